/*
 * Writes MonitorDataEntity objects through an ObjectBox cursor. put pairs deviceName, url and
 * snapshotUrl with their cached property ids and sends them, plus the int type, in one collect
 * call flagged first and complete. deviceId is the key, and the returned id is written back into
 * it. The nested Factory lets MonitorDataEntity_ give the store a way to create this cursor.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MonitorDataEntityCursor extends Cursor<MonitorDataEntity> {
    private final static MonitorDataEntity_.MonitorDataEntityIdGetter ID_GETTER = MonitorDataEntity_.__ID_GETTER;
    /**
     * Property ids are cached from MonitorDataEntity_ once, when the class loads.
     */
    private final static int __ID_deviceName = MonitorDataEntity_.deviceName.id;
    private final static int __ID_type = MonitorDataEntity_.type.id;
    private final static int __ID_url = MonitorDataEntity_.url.id;
    private final static int __ID_snapshotUrl = MonitorDataEntity_.snapshotUrl.id;

    public MonitorDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonitorDataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MonitorDataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MonitorDataEntity entity) {
        String deviceName = entity.deviceName;
        // A null string is sent with property id 0 instead of its real id; url and snapshotUrl
        // below follow the same rule.
        int __id2 = deviceName != null ? __ID_deviceName : 0;
        String url = entity.url;
        int __id3 = url != null ? __ID_url : 0;
        String snapshotUrl = entity.snapshotUrl;
        int __id5 = snapshotUrl != null ? __ID_snapshotUrl : 0;
        // The three strings take the first three string slots and type takes the first int slot;
        // deviceId goes in as the key, and since it is assignable the caller's value is what is
        // sent.
        long __assignedId = collect313311(cursor, entity.deviceId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, deviceName, __id3, url, __id5, snapshotUrl, 0, null, __ID_type, entity.type, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id the store reports is written back into deviceId.
        entity.deviceId = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<MonitorDataEntity> {
        @Override
        public Cursor<MonitorDataEntity> createCursor(Transaction tx, long cursor,
                                                     BoxStore boxStore) {
            return new MonitorDataEntityCursor(tx, cursor, boxStore);
        }
    }
}
