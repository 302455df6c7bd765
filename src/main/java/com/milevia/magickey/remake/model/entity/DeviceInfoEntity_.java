/*
 * Describes DeviceInfoEntity to ObjectBox. It gives the database name, entity id 20, and each
 * property's ordinal, property id and Java type, and marks id as the key. It also supplies how to
 * read the key off an object and which cursor factory writes the entity. DeviceInfoEntityCursor
 * reads its property ids from the Property fields here, and the same fields serve as the static
 * handles for building queries on this entity.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DeviceInfoEntity_
        implements EntityInfo<DeviceInfoEntity> {
    public final static String __DB_NAME = "DeviceInfoEntity";
    public final static int __ENTITY_ID = 20;
    public final static String __ENTITY_NAME = "DeviceInfoEntity";
    public final static Class<DeviceInfoEntity> __ENTITY_CLASS = DeviceInfoEntity.class;
    public final static CursorFactory<DeviceInfoEntity> __CURSOR_FACTORY = new DeviceInfoEntityCursor.Factory();
    /**
     * The same getter instance is cached by DeviceInfoEntityCursor for its getId.
     */
    final static DeviceInfoEntityIdGetter __ID_GETTER = new DeviceInfoEntityIdGetter();
    /**
     * __INSTANCE must be declared before the Property fields because each Property constructor
     * receives it, and static fields initialize in textual order; moved lower, the properties
     * would get null.
     */
    public final static DeviceInfoEntity_ __INSTANCE = new DeviceInfoEntity_();
    /**
     * The arguments are ordinal, property id, Java type and name; the extra true and "id" mark
     * this as the key property and give its database name. Here the ordinal is 0 and the id is 1,
     * and for every property below the id is the ordinal plus one, e.g. hexMacCode is ordinal 10,
     * id 11.
     */
    public final static Property<DeviceInfoEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DeviceInfoEntity> code = new Property<>(__INSTANCE, 1, 2, String.class, "code");
    public final static Property<DeviceInfoEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<DeviceInfoEntity> typeId = new Property<>(__INSTANCE, 3, 4, int.class, "typeId");
    public final static Property<DeviceInfoEntity> createTime = new Property<>(__INSTANCE, 4, 5, long.class, "createTime");
    public final static Property<DeviceInfoEntity> proPic = new Property<>(__INSTANCE, 5, 6, String.class, "proPic");
    public final static Property<DeviceInfoEntity> blueTooth = new Property<>(__INSTANCE, 6, 7, int.class, "blueTooth");
    public final static Property<DeviceInfoEntity> macCode = new Property<>(__INSTANCE, 7, 8, int.class, "macCode");
    public final static Property<DeviceInfoEntity> firmwareVersion = new Property<>(__INSTANCE, 8, 9, String.class, "firmwareVersion");
    public final static Property<DeviceInfoEntity> groupId = new Property<>(__INSTANCE, 9, 10, int.class, "groupId");
    public final static Property<DeviceInfoEntity> hexMacCode = new Property<>(__INSTANCE, 10, 11, String.class, "hexMacCode");
    /**
     * The array is ordered by ordinal, so each property's ordinal is also its index here, from id
     * at 0 to hexMacCode at 10.
     */
    public final static Property<DeviceInfoEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            code,
            name,
            typeId,
            createTime,
            proPic,
            blueTooth,
            macCode,
            firmwareVersion,
            groupId,
            hexMacCode
    };

    public final static Property<DeviceInfoEntity> __ID_PROPERTY = id;

    @Override
    public Property<DeviceInfoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceInfoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceInfoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceInfoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DeviceInfoEntity> getEntityClass() {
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
     * Reads the public id field directly; this is the value put sends as the key.
     */
    final static class DeviceInfoEntityIdGetter implements IdGetter<DeviceInfoEntity> {

        @Override
        public long getId(DeviceInfoEntity object) {
            return object.id;
        }
    }

}
