/*
 * Describes MonitorDataEntity to ObjectBox under entity id 16. It lists five properties with
 * deviceId as the key, names MonitorDataEntityCursor.Factory for building cursors, and supplies
 * the getter that reads deviceId off each object. The cursor takes the property ids for
 * deviceName, type, url and snapshotUrl from the Property fields here.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MonitorDataEntity_
        implements EntityInfo<MonitorDataEntity> {
    public final static String __DB_NAME = "MonitorDataEntity";
    public final static int __ENTITY_ID = 16;
    public final static String __ENTITY_NAME = "MonitorDataEntity";
    public final static Class<MonitorDataEntity> __ENTITY_CLASS = MonitorDataEntity.class;
    public final static CursorFactory<MonitorDataEntity> __CURSOR_FACTORY = new MonitorDataEntityCursor.Factory();
    final static MonitorDataEntityIdGetter __ID_GETTER = new MonitorDataEntityIdGetter();
    /**
     * Declared before the Property fields because each passes it to its constructor during static
     * initialization.
     */
    public final static MonitorDataEntity_ __INSTANCE = new MonitorDataEntity_();
    /**
     * deviceId is ordinal 0 with id 1 and the key flag; the rest follow as deviceName 1/2, type
     * 2/3, url 3/4 and snapshotUrl 4/5.
     */
    public final static Property<MonitorDataEntity> deviceId = new Property<>(__INSTANCE, 0, 1, long.class, "deviceId", true, "deviceId");
    public final static Property<MonitorDataEntity> deviceName = new Property<>(__INSTANCE, 1, 2, String.class, "deviceName");
    public final static Property<MonitorDataEntity> type = new Property<>(__INSTANCE, 2, 3, int.class, "type");
    public final static Property<MonitorDataEntity> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");
    public final static Property<MonitorDataEntity> snapshotUrl = new Property<>(__INSTANCE, 4, 5, String.class, "snapshotUrl");
    /**
     * Order matches the ordinals, deviceId at index 0 through snapshotUrl at 4.
     */
    public final static Property<MonitorDataEntity>[] __ALL_PROPERTIES = new Property[]{
            deviceId, deviceName, type, url, snapshotUrl
    };
    public final static Property<MonitorDataEntity> __ID_PROPERTY = deviceId;

    @Override
    public Property<MonitorDataEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MonitorDataEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MonitorDataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MonitorDataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MonitorDataEntity> getEntityClass() {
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
     * Returns deviceId because it, not a field named id, is the key for this entity.
     */
    final static class MonitorDataEntityIdGetter implements IdGetter<MonitorDataEntity> {
        @Override
        public long getId(MonitorDataEntity object) {
            return object.deviceId;
        }
    }

}
