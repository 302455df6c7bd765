/*
 * Writes AppEntity objects to the store in one native call and copies the assigned key back into
 * primaryKey. The nested Factory creates a cursor for each transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for AppEntity.
 */
public final class AppEntityCursor extends Cursor<AppEntity> {
    private final static AppEntity_.AppEntityIdGetter ID_GETTER =
            AppEntity_.__ID_GETTER;

    /**
     * These resolve to property ids 5 and 6 from AppEntity_, not 1 and 2.
     */
    private final static int __ID_serviceContactNumber = AppEntity_.serviceContactNumber.id;
    private final static int __ID_appMarketUrl = AppEntity_.appMarketUrl.id;

    public AppEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AppEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AppEntity entity) {
        String serviceContactNumber = entity.serviceContactNumber;
        int __id1 = serviceContactNumber != null ? __ID_serviceContactNumber : 0;
        String appMarketUrl = entity.appMarketUrl;
        int __id2 = appMarketUrl != null ? __ID_appMarketUrl : 0;

        // Flag 3 marks a put done in a single call. The two strings fill the first two string
        // slots, and a null one passes id 0 and is skipped. Every other slot is unused with id 0,
        // and a primaryKey of 0 gets a new key.
        long pk = collect313311(cursor, entity.primaryKey,
                3, __id1, serviceContactNumber, __id2, appMarketUrl,
                0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.primaryKey = pk;
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<AppEntity> {
        @Override
        public Cursor<AppEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppEntityCursor(tx, cursor, boxStore);
        }
    }
}
