/*
 * ObjectBox cursor that writes UserSettingsEntity objects. The nested factory builds one per
 * transaction and native cursor handle and passes the shared UserSettingsEntity_ metadata to the
 * base class. put encodes both flags as longs, and it takes property ids and the id getter from
 * UserSettingsEntity_, so that class must keep ids that match the stored schema.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @formatter:off
 */
public final class UserSettingsEntityCursor extends Cursor<UserSettingsEntity> {
    private final static UserSettingsEntity_.UserSettingsEntityIdGetter ID_GETTER = UserSettingsEntity_.__ID_GETTER;
    /**
     * These are cached once at class load and are schema ids (2 and 4), not the positions (1 and
     * 2) in UserSettingsEntity_.
     */
    private final static int __ID_serviceAd = UserSettingsEntity_.serviceAd.id;
    private final static int __ID_moneyVisible = UserSettingsEntity_.moneyVisible.id;

    public UserSettingsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSettingsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserSettingsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each boolean is sent as 1L or 0L, and the unused value slots are padded with id 0 and value
     * 0L. A primaryKey of 0 asks ObjectBox for a new id, which is then stored back into the
     * entity.
     */
    @Override
    public final long put(UserSettingsEntity entity) {
        // flags 3: first and complete put; the assigned id is written back to the entity
        return entity.primaryKey = collect004000(cursor, entity.primaryKey, 3, __ID_serviceAd, entity.serviceAd ? 1L : 0L, __ID_moneyVisible, entity.moneyVisible ? 1L : 0L, 0, 0L, 0, 0L);
    }

    static final class Factory implements CursorFactory<UserSettingsEntity> {
        @Override
        public Cursor<UserSettingsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UserSettingsEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
