/*
 * Describes DeviceTypeEntity to ObjectBox under entity id 21. typeId is the key property (ordinal
 * 0, id 1) and name is the only other one (ordinal 1, id 2). DeviceTypeEntityCursor takes name's
 * id from here, and the id getter reads typeId off each object.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DeviceTypeEntity_
        implements EntityInfo<DeviceTypeEntity> {
    public final static String __DB_NAME = "DeviceTypeEntity";
    public final static int __ENTITY_ID = 21;
    public final static String __ENTITY_NAME = "DeviceTypeEntity";
    public final static Class<DeviceTypeEntity> __ENTITY_CLASS = DeviceTypeEntity.class;
    public final static CursorFactory<DeviceTypeEntity> __CURSOR_FACTORY = new DeviceTypeEntityCursor.Factory();
    final static DeviceTypeEntityIdGetter __ID_GETTER = new DeviceTypeEntityIdGetter();
    /**
     * Declared before the Property fields because they pass it to their constructors during static
     * initialization.
     */
    public final static DeviceTypeEntity_ __INSTANCE = new DeviceTypeEntity_();
    /**
     * name is declared before typeId, but ordinals, not declaration order, fix its position: it is
     * ordinal 1 with property id 2.
     */
    public final static Property<DeviceTypeEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public final static Property<DeviceTypeEntity> typeId = new Property<>(__INSTANCE, 0, 1, long.class, "typeId", true, "typeId");
    /**
     * Listed by ordinal, typeId at index 0 and name at 1, which is not the order in which the
     * fields are declared.
     */
    public final static Property<DeviceTypeEntity>[] __ALL_PROPERTIES = new Property[]{
          typeId, name
    };
    public final static Property<DeviceTypeEntity> __ID_PROPERTY = typeId;

    @Override
    public Property<DeviceTypeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceTypeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceTypeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceTypeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DeviceTypeEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads typeId rather than a field called id, because typeId is the key here.
     */
    final static class DeviceTypeEntityIdGetter implements IdGetter<DeviceTypeEntity> {
        @Override
        public long getId(DeviceTypeEntity object) {
            return object.typeId;
        }
    }

}
