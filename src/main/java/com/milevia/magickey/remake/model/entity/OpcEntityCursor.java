/*
 * Writes OpcEntity objects into ObjectBox through a native cursor: put hands the strings name and
 * appLogo, the int source and the key uid to a single collect313311 call, then copies the key the
 * store returns back into the entity. Property ids are read once from OpcEntity_, and Factory lets
 * the store make a cursor for a transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "OpcEntity".
 */
public final class OpcEntityCursor extends Cursor<OpcEntity> {
    private static final OpcEntity_.OpcEntityIdGetter ID_GETTER = OpcEntity_.__ID_GETTER;

    private static final int __ID_name = OpcEntity_.name.id;
    private static final int __ID_appLogo = OpcEntity_.appLogo.id;
    private static final int __ID_source = OpcEntity_.source.id;

    public OpcEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OpcEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OpcEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box in one call; uid is assignable, so it is the key.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(OpcEntity entity) {
        String name = entity.name;
        // A null string is sent with property id 0, which tells the store to write nothing for
        // that slot.
        int __id1 = name != null ? __ID_name : 0;
        String appLogo = entity.appLogo;
        int __id2 = appLogo != null ? __ID_appLogo : 0;

        // One call is both first and complete, since the four properties fit its slots; the pairs
        // of zeros are unused slots.
        long __assignedId = collect313311(cursor, entity.uid, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, name, __id2, appLogo, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_source, entity.source, 0, 0, 0, 0,
                0, 0, 0, 0);
        // Copies the returned id into uid so the entity and the store agree on its key.
        entity.uid = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<OpcEntity> {
        @Override
        public Cursor<OpcEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OpcEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
