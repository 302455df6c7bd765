/*
 * ObjectBox metadata for UserSettingsEntity: three properties, one shared instance, the cursor
 * factory and the id getter, each returned unchanged by the EntityInfo methods.
 * UserSettingsEntityCursor reads the property ids and the id getter from here when its class
 * loads.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * @formatter:off
 */
public final class UserSettingsEntity_ implements EntityInfo<UserSettingsEntity> {
    public static final String __DB_NAME = "UserSettingsEntity";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "UserSettingsEntity";
    public static final Class<UserSettingsEntity> __ENTITY_CLASS = UserSettingsEntity.class;
    public static final CursorFactory<UserSettingsEntity> __CURSOR_FACTORY = new UserSettingsEntityCursor.Factory();
    final static UserSettingsEntityIdGetter __ID_GETTER = new UserSettingsEntityIdGetter();
    /**
     * Declared before the properties, because each Property constructor receives this instance
     * during static initialisation.
     */
    public final static UserSettingsEntity_ __INSTANCE = new UserSettingsEntity_();
    public final static Property<UserSettingsEntity> primaryKey = new Property<UserSettingsEntity>(__INSTANCE, 0, 1, long.class, "primaryKey", true, "primaryKey");
    public final static Property<UserSettingsEntity> serviceAd = new Property<UserSettingsEntity>(__INSTANCE, 1, 2, boolean.class, "serviceAd");
    /**
     * Position 2 but schema id 4. The cursor writes moneyVisible under whatever id this holds, so
     * it must match the stored schema.
     */
    public final static Property<UserSettingsEntity> moneyVisible = new Property<UserSettingsEntity>(__INSTANCE, 2, 4, boolean.class, "moneyVisible");
    /**
     * Listed in position order 0, 1, 2.
     */
    public final static Property<UserSettingsEntity>[] __ALL_PROPERTIES = new Property[]{primaryKey, serviceAd, moneyVisible};
    public final static Property<UserSettingsEntity> __ID_PROPERTY = primaryKey;

    @Override
    public Class<UserSettingsEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<UserSettingsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserSettingsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserSettingsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserSettingsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    final static class UserSettingsEntityIdGetter implements IdGetter<UserSettingsEntity> {
        @Override
        public long getId(UserSettingsEntity object) {
            // primaryKey is 0 on a fresh UserSettingsEntity(), and put writes the id it gets back
            // into that field.
            return object.primaryKey;
        }
    }
}
