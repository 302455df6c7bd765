/*
 * Tells ObjectBox how AppEntity is stored: three properties with their positions and property ids,
 * and entity id 9. It also holds the names, the id getter that reads primaryKey and the factory
 * for AppEntityCursor.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Metadata for {@link AppEntity}.
 */
public final class AppEntity_ implements EntityInfo<AppEntity> {

    /**
     * Declared before the properties, which take it as their owner; declared later, it would still
     * be null when they are built.
     */
    public static final AppEntity_ __INSTANCE = new AppEntity_();

    public static final io.objectbox.Property<AppEntity> primaryKey = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "primaryKey", true, "primaryKey");

    /**
     * Position 1 but property id 5; appMarketUrl likewise has position 2 and id 6. The cursor
     * writes by these ids.
     */
    public static final io.objectbox.Property<AppEntity> serviceContactNumber = new io.objectbox.Property<>(__INSTANCE, 1, 5, String.class, "serviceContactNumber");

    public static final io.objectbox.Property<AppEntity> appMarketUrl = new io.objectbox.Property<>(__INSTANCE, 2, 6, String.class, "appMarketUrl");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<AppEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            primaryKey,
            serviceContactNumber,
            appMarketUrl
    };

    /**
     * primaryKey is the id property, as the true flag in its declaration also marks.
     */
    public static final io.objectbox.Property<AppEntity> __ID_PROPERTY = primaryKey;

    public static final CursorFactory<AppEntity> __CURSOR_FACTORY = new AppEntityCursor.Factory();

    @Internal
    static final AppEntityIdGetter __ID_GETTER = new AppEntityIdGetter();


    @Override
    public io.objectbox.Property<AppEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AppEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns primaryKey for the cursor's getId and for ObjectBox through getIdGetter.
     */
    static final class AppEntityIdGetter implements IdGetter<AppEntity> {

        @Override
        public long getId(AppEntity object) {
            return object.primaryKey;
        }
    }

    @Override
    public Class<AppEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static Class<AppEntity> __ENTITY_CLASS = AppEntity.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public final static String __ENTITY_NAME = "AppEntity";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Entity id in the model; the other entities here use 12, 18 and 22.
     */
    public final static int __ENTITY_ID = 9;

    @Override
    public io.objectbox.Property<AppEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static String __DB_NAME = "AppEntity";

}
