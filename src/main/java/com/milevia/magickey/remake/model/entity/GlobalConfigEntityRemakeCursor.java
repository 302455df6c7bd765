/*
 * Writes GlobalConfigEntityRemake objects through an ObjectBox cursor. put pairs each of the three
 * URL strings with its cached property id and sends them all in one collect call flagged first and
 * complete. It then copies the returned id into the object. The nested Factory lets
 * GlobalConfigEntityRemake_ give the store a way to create this cursor for a transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GlobalConfigEntityRemakeCursor extends Cursor<GlobalConfigEntityRemake> {
    private final static GlobalConfigEntityRemake_.GlobalConfigEntityRemakeIdGetter ID_GETTER = GlobalConfigEntityRemake_.__ID_GETTER;

    /**
     * Property ids are read once from GlobalConfigEntityRemake_ when the class loads.
     */
    private final static int __ID_applicationMarketUrl = GlobalConfigEntityRemake_.applicationMarketUrl.id;
    private final static int __ID_applicationAuthorizeUrl = GlobalConfigEntityRemake_.applicationAuthorizeUrl.id;
    private final static int __ID_multipleFacesUrl = GlobalConfigEntityRemake_.multipleFacesUrl.id;

    public GlobalConfigEntityRemakeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GlobalConfigEntityRemake_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GlobalConfigEntityRemake entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GlobalConfigEntityRemake entity) {
        String applicationMarketUrl = entity.applicationMarketUrl;
        // A null URL is passed with property id 0 in place of its real id; the two lines below do
        // the same for the other URLs.
        int __id1 = applicationMarketUrl != null ? __ID_applicationMarketUrl : 0;
        String applicationAuthorizeUrl = entity.applicationAuthorizeUrl;
        int __id2 = applicationAuthorizeUrl != null ? __ID_applicationAuthorizeUrl : 0;
        String multipleFacesUrl = entity.multipleFacesUrl;
        int __id3 = multipleFacesUrl != null ? __ID_multipleFacesUrl : 0;

        // All three strings fit the first three string slots, so one call writes the whole record
        // with entity.id as the key; the fourth string slot and all numeric slots are 0 or null.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, applicationMarketUrl, __id2, applicationAuthorizeUrl, __id3, multipleFacesUrl, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Copying the assigned id back lets a later put of the same object reuse its key.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<GlobalConfigEntityRemake> {
        @Override
        public Cursor<GlobalConfigEntityRemake> createCursor(Transaction tx, long cursor,
                                                             BoxStore boxStore) {
            return new GlobalConfigEntityRemakeCursor(tx, cursor, boxStore);
        }
    }
}
