/*
 * Writes DeviceTypeEntity objects through an ObjectBox cursor. put sends name, the only stored
 * field besides the key, in a single collect call flagged both first and complete. It then writes
 * the returned id back into typeId. The nested Factory is what DeviceTypeEntity_ hands the store
 * so it can create this cursor.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DeviceTypeEntityCursor extends Cursor<DeviceTypeEntity> {
    private final static DeviceTypeEntity_.DeviceTypeEntityIdGetter ID_GETTER = DeviceTypeEntity_.__ID_GETTER;

    private final static int __ID_name = DeviceTypeEntity_.name.id;


    public DeviceTypeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceTypeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceTypeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DeviceTypeEntity entity) {
        String name = entity.name;
        // A null name is sent with property id 0 instead of its real id.
        int __id2 = name != null ? __ID_name : 0;


        // One call is enough because the single string fits the first string slot; it carries
        // typeId as the key, and every other slot is 0 or null.
        long __assignedId = collect313311(cursor, entity.typeId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, 0, null, 0, null, 0, null, 0, 0,  0, 0, 0, 0, 0, 0, 0, 0,  0, 0,0, 0, 0, 0);
        // Writing the assigned id back means later puts of the same object carry its key.
        entity.typeId = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DeviceTypeEntity> {
        @Override
        public Cursor<DeviceTypeEntity> createCursor(Transaction tx, long cursor,
                                                     BoxStore boxStore) {
            return new DeviceTypeEntityCursor(tx, cursor, boxStore);
        }
    }
}
