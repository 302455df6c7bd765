/*
 * Writes StateEntity objects through ObjectBox's native put. put sends the flag together with the
 * current key and stores the returned key back on the object. Factory lets ObjectBox create this
 * cursor for each transaction.
 */
package com.milevia.magickey.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StateEntityCursor extends Cursor<StateEntity> {

    private static final StateEntity_.StateEntityIdGetter ID_GETTER = StateEntity_.__ID_GETTER;

    public StateEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StateEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StateEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StateEntity entity) {

        // The boolean is sent as 1 or 0 in an integer slot, always under its real property id,
        // since a primitive can't be null. The assignment then sets primaryKey to the key
        // ObjectBox stored the object under.
        return entity.primaryKey = collect004000(cursor, entity.primaryKey, 3,
                __ID_messageUpdateAll, entity.messageUpdateAll ? 1 : 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Read once when the class loads, from StateEntity_.
     */
    private static final int __ID_messageUpdateAll = StateEntity_.messageUpdateAll.id;

    static final class Factory implements CursorFactory<StateEntity> {
        @Override
        public Cursor<StateEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StateEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
