/*
 * Writes ServiceEntity objects into ObjectBox: put spreads the twenty-three properties over five
 * native collect calls, because each call has a fixed number of string and number slots. The first
 * call carries PUT_FLAG_FIRST and a key of 0, the middle ones neither, and the last the real id
 * with PUT_FLAG_COMPLETE, so the calls must stay in this order within one put. Property ids are
 * read once from ServiceEntity_, and Factory lets the store make a cursor for a transaction.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ServiceEntity".
 */
public final class ServiceEntityCursor extends Cursor<ServiceEntity> {
    private static final ServiceEntity_.ServiceEntityIdGetter ID_GETTER = ServiceEntity_.__ID_GETTER;

    /**
     * Copied into ints once so each put passes plain numbers instead of reading Property objects.
     */
    private static final int __ID_cmpId = ServiceEntity_.cmpId.id;
    private static final int __ID_name = ServiceEntity_.name.id;
    private static final int __ID_code = ServiceEntity_.code.id;
    private static final int __ID_logoUrl = ServiceEntity_.logoUrl.id;
    private static final int __ID_type = ServiceEntity_.type.id;
    private static final int __ID_isDefault = ServiceEntity_.isDefault.id;
    private static final int __ID_status = ServiceEntity_.status.id;
    private static final int __ID_createTime = ServiceEntity_.createTime.id;
    private static final int __ID_updateTIme = ServiceEntity_.updateTIme.id;
    private static final int __ID_cardInfo = ServiceEntity_.cardInfo.id;
    private static final int __ID_menuList = ServiceEntity_.menuList.id;
    private static final int __ID_menuVersion = ServiceEntity_.menuVersion.id;
    private static final int __ID_walletVersion = ServiceEntity_.walletVersion.id;
    private static final int __ID_wallet = ServiceEntity_.wallet.id;
    private static final int __ID_lastEventTime = ServiceEntity_.lastEventTime.id;
    private static final int __ID_top = ServiceEntity_.top.id;
    private static final int __ID_lastMsgId = ServiceEntity_.lastMsgId.id;
    private static final int __ID_lastMsgTime = ServiceEntity_.lastMsgTime.id;
    private static final int __ID_lastMsgTitle = ServiceEntity_.lastMsgTitle.id;
    private static final int __ID_unreadCount = ServiceEntity_.unreadCount.id;
    private static final int __ID_biz = ServiceEntity_.biz.id;
    private static final int __ID_itemType = ServiceEntity_.itemType.id;

    public ServiceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServiceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ServiceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box: eleven strings in the first three calls, the numbers after
     * them, and the key (id, assignable) with PUT_FLAG_COMPLETE in the last call.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ServiceEntity entity) {
        String name = entity.name;
        // Each string is paired with its property id, or with 0 when null so the store writes
        // nothing for it; every string below follows the same pattern.
        int __id1 = name != null ? __ID_name : 0;
        String code = entity.code;
        int __id2 = code != null ? __ID_code : 0;
        String logoUrl = entity.logoUrl;
        int __id3 = logoUrl != null ? __ID_logoUrl : 0;
        String createTime = entity.createTime;
        int __id4 = createTime != null ? __ID_createTime : 0;
        // This call takes four string pairs; it opens the write with PUT_FLAG_FIRST and key 0,
        // since the key is sent only in the last call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, name, __id2, code, __id3, logoUrl, __id4, createTime);

        String updateTIme = entity.updateTIme;
        int __id5 = updateTIme != null ? __ID_updateTIme : 0;
        String cardInfo = entity.cardInfo;
        int __id6 = cardInfo != null ? __ID_cardInfo : 0;
        String menuList = entity.menuList;
        int __id7 = menuList != null ? __ID_menuList : 0;
        String menuVersion = entity.menuVersion;
        int __id8 = menuVersion != null ? __ID_menuVersion : 0;
        collect400000(cursor, 0, 0,
                __id5, updateTIme, __id6, cardInfo, __id7, menuList, __id8, menuVersion);

        String walletVersion = entity.walletVersion;
        int __id9 = walletVersion != null ? __ID_walletVersion : 0;
        String wallet = entity.wallet;
        int __id10 = wallet != null ? __ID_wallet : 0;
        String lastMsgTitle = entity.lastMsgTitle;
        int __id11 = lastMsgTitle != null ? __ID_lastMsgTitle : 0;
        // Sends the last three strings with a 0 and null pair for the unused fourth string slot,
        // then six number pairs for cmpId, lastEventTime, lastMsgId, type, isDefault and status;
        // the trailing zeros are unused slots.
        collect313311(cursor, 0, 0,
                __id9, walletVersion, __id10, wallet, __id11, lastMsgTitle, 0, null,
                __ID_cmpId, entity.cmpId, __ID_lastEventTime, entity.lastEventTime, __ID_lastMsgId, entity.lastMsgId,
                __ID_type, entity.type, __ID_isDefault, entity.isDefault, __ID_status, entity.status,
                0, 0, 0, 0);

        // Sends the four remaining numbers, lastMsgTime, unreadCount, biz and itemType, in one
        // call with no flag.
        collect004000(cursor, 0, 0,
                __ID_lastMsgTime, entity.lastMsgTime, __ID_unreadCount, entity.unreadCount,
                __ID_biz, entity.biz, __ID_itemType, entity.itemType);

        // top goes in as 1 or 0 because the slots take numbers; this call carries entity.id and
        // PUT_FLAG_COMPLETE, ending the write, so a service with id 42 is put under key 42.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_top, entity.top ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writes the returned key back so the caller's object matches what was stored.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ServiceEntity> {
        @Override
        public Cursor<ServiceEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ServiceEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
