/*
 * Writes DeviceInfoEntity objects into an ObjectBox store through a native cursor handle. put
 * reads each field and pairs it with the property id cached from DeviceInfoEntity_. It sends them
 * to the inherited collect calls in two steps: the first opens the record and the second completes
 * it and returns the id the store assigned. The nested Factory is what DeviceInfoEntity_ gives the
 * store so it can build this cursor for a transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DeviceInfoEntityCursor extends Cursor<DeviceInfoEntity> {
    /**
     * The id getter and the property ids are read once from DeviceInfoEntity_ when the class
     * loads, so put does no property lookups per call.
     */
    private final static DeviceInfoEntity_.DeviceInfoEntityIdGetter ID_GETTER = DeviceInfoEntity_.__ID_GETTER;
    private final static int __ID_code = DeviceInfoEntity_.code.id;
    private final static int __ID_name = DeviceInfoEntity_.name.id;
    private final static int __ID_typeId = DeviceInfoEntity_.typeId.id;
    private final static int __ID_createTime = DeviceInfoEntity_.createTime.id;
    private final static int __ID_proPic = DeviceInfoEntity_.proPic.id;
    private final static int __ID_blueTooth = DeviceInfoEntity_.blueTooth.id;
    private final static int __ID_macCode = DeviceInfoEntity_.macCode.id;
    private final static int __ID_firmwareVersion = DeviceInfoEntity_.firmwareVersion.id;
    private final static int __ID_groupId = DeviceInfoEntity_.groupId.id;
    private final static int __ID_hexMacCode = DeviceInfoEntity_.hexMacCode.id;

    public DeviceInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceInfoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DeviceInfoEntity entity) {
        String code = entity.code;
        // A null string is passed with 0 in place of its property id, so no property id is
        // attached to that value; the same pattern repeats for every string field below.
        int __id1 = code != null ? __ID_code : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        String proPic = entity.proPic;
        int __id5 = proPic != null ? __ID_proPic : 0;
        String firmwareVersion = entity.firmwareVersion;
        int __id8 = firmwareVersion != null ? __ID_firmwareVersion : 0;
        // First of two calls: the four strings go in with PUT_FLAG_FIRST and a key of 0, and the
        // record is not finished until the PUT_FLAG_COMPLETE call below, so this call must come
        // first.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, code, __id2, name, __id5, proPic, __id8, firmwareVersion);
        String hexMacCode = entity.hexMacCode;
        int __id10 = hexMacCode != null ? __ID_hexMacCode : 0;
        // Second call: hexMacCode, then the long createTime and the ints typeId, blueTooth,
        // macCode and groupId, with 0 or null in every unused slot; it carries entity.id as the
        // key and returns the id the store used.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id10, hexMacCode, 0, null, 0, null, 0, null, __ID_createTime, entity.createTime, __ID_typeId, entity.typeId, __ID_blueTooth, entity.blueTooth, __ID_macCode, entity.macCode, __ID_groupId, entity.groupId, 0, 0,0, 0, 0, 0);
        // The returned id is written back so that later puts of the same object carry its key.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DeviceInfoEntity> {
        @Override
        public Cursor<DeviceInfoEntity> createCursor(Transaction tx, long cursor,
                                                     BoxStore boxStore) {
            return new DeviceInfoEntityCursor(tx, cursor, boxStore);
        }
    }
}
