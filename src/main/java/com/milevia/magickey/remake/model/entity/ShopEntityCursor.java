/*
 * Writes ShopEntity objects into the ObjectBox store through a cursor that the store creates with
 * the nested Factory for a given transaction and native cursor handle. The property ids are read
 * once from ShopEntity_ into static fields. put pairs each id with the entity's value in two
 * native collect calls on the same cursor: the call flagged PUT_FLAG_FIRST starts the row, and the
 * call flagged PUT_FLAG_COMPLETE carries the key and finishes it. The key that comes back is
 * written into uid, so the entity and the stored row share one id.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ShopEntity".
 */
public final class ShopEntityCursor extends Cursor<ShopEntity> {
    /**
     * getId uses this getter to read the entity's uid.
     */
    private static final ShopEntity_.ShopEntityIdGetter ID_GETTER = ShopEntity_.__ID_GETTER;

    /**
     * Each id is looked up from the ShopEntity_ properties when the class loads, and put uses it
     * to tell the native call which column a value belongs to.
     */
    private static final int __ID_type = ShopEntity_.type.id;
    private static final int __ID_layout = ShopEntity_.layout.id;
    private static final int __ID_eventId = ShopEntity_.eventId.id;
    private static final int __ID_logo = ShopEntity_.logo.id;
    private static final int __ID_logoResId = ShopEntity_.logoResId.id;
    private static final int __ID_name = ShopEntity_.name.id;
    private static final int __ID_url = ShopEntity_.url.id;
    private static final int __ID_logoNewPath = ShopEntity_.logoNewPath.id;
    private static final int __ID_msg = ShopEntity_.msg.id;
    private static final int __ID_intent = ShopEntity_.intent.id;
    private static final int __ID_aStore = ShopEntity_.aStore.id;
    private static final int __ID_shopUid = ShopEntity_.shopUid.id;
    private static final int __ID_sortType = ShopEntity_.sortType.id;

    public ShopEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShopEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ShopEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box: four strings first, then the other three strings with the
     * numbers; uid is assignable, so it is the key of the last call.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ShopEntity entity) {
        String logo = entity.logo;
        // A null string is passed with 0 in place of its property id, so no column is named for
        // that value; __id2 to __id7 follow the same rule.
        int __id1 = logo != null ? __ID_logo : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        String url = entity.url;
        int __id3 = url != null ? __ID_url : 0;
        String logoNewPath = entity.logoNewPath;
        int __id4 = logoNewPath != null ? __ID_logoNewPath : 0;
        // The key argument is 0 here because only the completing call below supplies the entity's
        // uid; the four string slots hold logo, name, url and logoNewPath.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, logo, __id2, name, __id3, url, __id4, logoNewPath);

        String msg = entity.msg;
        int __id5 = msg != null ? __ID_msg : 0;
        String intent = entity.intent;
        int __id6 = intent != null ? __ID_intent : 0;
        String aStore = entity.aStore;
        int __id7 = aStore != null ? __ID_aStore : 0;
        // The unused fourth string slot gets 0 and null, and the trailing zeros fill the numeric
        // slots that are left over once shopUid and the five int fields (logoResId, sortType,
        // type, layout, eventId) are placed.
        long __assignedId = collect313311(cursor, entity.uid, PUT_FLAG_COMPLETE,
                __id5, msg, __id6, intent, __id7, aStore, 0, null,
                __ID_shopUid, entity.shopUid, __ID_logoResId, entity.logoResId, __ID_sortType, entity.sortType,
                __ID_type, entity.type, __ID_layout, entity.layout, __ID_eventId, entity.eventId,
                0, 0, 0, 0);
        // After this, callers can read the stored key from the same object without a second
        // lookup.
        entity.uid = __assignedId;
        return __assignedId;
    }

    /**
     * The store uses this factory to build a ShopEntityCursor for the transaction and native
     * handle it passes in.
     */
    static final class Factory implements CursorFactory<ShopEntity> {
        @Override
        public Cursor<ShopEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ShopEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
