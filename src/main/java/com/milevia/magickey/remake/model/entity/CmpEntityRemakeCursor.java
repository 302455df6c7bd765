/*
 * Writes CmpEntityRemake objects to the store in one native call, using cmpId as the key, and
 * returns that key. The nested Factory builds a cursor for each transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for CmpEntityRemake.
 */
public final class CmpEntityRemakeCursor extends Cursor<CmpEntityRemake> {
    private final static CmpEntityRemake_.CmpEntityRemakeIdGetter ID_GETTER =
            CmpEntityRemake_.__ID_GETTER;

    /**
     * Property ids from CmpEntityRemake_: cmpName 2, proId 3, proName 5, admin 4.
     */
    private final static int __ID_cmpName = CmpEntityRemake_.cmpName.id;
    private final static int __ID_proId = CmpEntityRemake_.proId.id;
    private final static int __ID_proName = CmpEntityRemake_.proName.id;
    private final static int __ID_admin = CmpEntityRemake_.admin.id;

    public CmpEntityRemakeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CmpEntityRemake_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CmpEntityRemake entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(CmpEntityRemake entity) {
        String cmpName = entity.cmpName;
        int __id2 = cmpName != null ? __ID_cmpName : 0;
        String proName = entity.proName;
        // proName defaults to an empty string, so it is normally written; only an explicit null
        // passes id 0 and skips the slot.
        int __id4 = proName != null ? __ID_proName : 0;

        // Flag 3 marks a single-call put. The two strings use the first string slots, proId goes
        // in the first long slot and admin goes as 1 or 0 in the second. The remaining slots pass
        // id 0, and the caller's cmpId is passed as the key.
        long cmpId = collect313311(cursor, entity.cmpId,
                3, __id2, cmpName, __id4, proName,
                0, null, 0, null,
                __ID_proId, entity.proId, __ID_admin, entity.admin ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stores the returned key back into cmpId.
        entity.cmpId = cmpId;
        return cmpId;
    }

    @Internal
    static final class Factory implements CursorFactory<CmpEntityRemake> {
        @Override
        public Cursor<CmpEntityRemake> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CmpEntityRemakeCursor(tx, cursor, boxStore);
        }
    }
}
