/*
 * Describes AppMarketEntity to ObjectBox: a primaryKey id property, a list string and entity id
 * 22. It also holds the names, an id getter that reads primaryKey and the factory for
 * AppMarketEntityCursor, whose put writes by the property ids set here.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Metadata for {@link AppMarketEntity}.
 */
public final class AppMarketEntity_ implements EntityInfo<AppMarketEntity> {

    /**
     * Has to come before the properties that take it as owner, since statics initialize top to
     * bottom.
     */
    public static final AppMarketEntity_ __INSTANCE = new AppMarketEntity_();

    /**
     * Position 0, property id 1, marked as the id property by true.
     */
    public static final io.objectbox.Property<AppMarketEntity> primaryKey = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "primaryKey", true, "primaryKey");

    /**
     * Position 1, property id 2; AppMarketEntityCursor reads this id into __ID_list.
     */
    public static final io.objectbox.Property<AppMarketEntity> list = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "list");

    /**
     * Listed in position order, so each index matches the first Property argument.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<AppMarketEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            primaryKey,
            list
    };

    public static final io.objectbox.Property<AppMarketEntity> __ID_PROPERTY = primaryKey;

    public static final CursorFactory<AppMarketEntity> __CURSOR_FACTORY = new AppMarketEntityCursor.Factory();

    @Internal
    static final AppMarketEntityIdGetter __ID_GETTER = new AppMarketEntityIdGetter();


    @Override
    public io.objectbox.Property<AppMarketEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AppMarketEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppMarketEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns primaryKey to the cursor's getId and to ObjectBox through getIdGetter.
     */
    static final class AppMarketEntityIdGetter implements IdGetter<AppMarketEntity> {

        @Override
        public long getId(AppMarketEntity object) {
            return object.primaryKey;
        }
    }

    @Override
    public Class<AppMarketEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static Class<AppMarketEntity> __ENTITY_CLASS = AppMarketEntity.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public final static String __ENTITY_NAME = "AppMarketEntity";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Entity id 22, distinct from the other entities here (9, 12 and 18).
     */
    public final static int __ENTITY_ID = 22;

    @Override
    public io.objectbox.Property<AppMarketEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static String __DB_NAME = "AppMarketEntity";

}
