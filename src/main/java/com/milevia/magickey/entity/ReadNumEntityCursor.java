/*
 * Writes ReadNumEntity objects through ObjectBox's native put. put packs num into one collect call
 * with the current id and stores the returned id back on the object. Factory lets ObjectBox create
 * this cursor for a transaction.
 */
package com.milevia.magickey.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ReadNumEntityCursor extends Cursor<ReadNumEntity> {

    private static final ReadNumEntity_.ReadNumEntityIdGetter ID_GETTER = ReadNumEntity_.__ID_GETTER;

    public ReadNumEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReadNumEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ReadNumEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ReadNumEntity entity) {
        String num = entity.num;
        // A null num is sent under property id 0, like every unused slot, so no value is written
        // for it. A non-null num goes under its model id from ReadNumEntity_.
        int __id1 = num != null ? __ID_num : 0;
        // The result replaces entity.id, so after put the object carries the id ObjectBox stored
        // it under.
        entity.id = collect313311(cursor, entity.id, 3, __id1, num, 0, null, 0, null, 0, null, 0, 0, 0, 0,
                0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        return entity.id;
    }

    /**
     * This is read once when the class loads, from the property id that ReadNumEntity_ gives num.
     */
    private static final int __ID_num = ReadNumEntity_.num.id;

    static final class Factory implements CursorFactory<ReadNumEntity> {
        @Override
        public Cursor<ReadNumEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ReadNumEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
