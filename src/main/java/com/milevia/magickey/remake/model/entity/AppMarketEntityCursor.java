/*
 * Writes AppMarketEntity objects in one native call and returns the key, which put also stores
 * back into primaryKey.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for AppMarketEntity.
 */
public final class AppMarketEntityCursor extends Cursor<AppMarketEntity> {
    private final static AppMarketEntity_.AppMarketEntityIdGetter ID_GETTER =
            AppMarketEntity_.__ID_GETTER;

    private final static int __ID_list = AppMarketEntity_.list.id;

    public AppMarketEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppMarketEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AppMarketEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AppMarketEntity entity) {
        String list = entity.list;
        // A null list passes id 0, so the string slot is skipped.
        int __id1 = list != null ? __ID_list : 0;

        // Flag 3 is a single-call put: only the first string slot is used and every other slot has
        // id 0. A primaryKey of 0 makes the store pick a new key.
        long pk = collect313311(cursor, entity.primaryKey,
                3, __id1, list, 0, null,
                0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Keeps the object in step with its record, so a second put updates it rather than
        // inserting a new one.
        entity.primaryKey = pk;
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<AppMarketEntity> {
        @Override
        public Cursor<AppMarketEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppMarketEntityCursor(tx, cursor, boxStore);
        }
    }
}
