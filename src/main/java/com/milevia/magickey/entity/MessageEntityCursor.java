/*
 * Writes MessageEntity objects into an ObjectBox box, taking each field through the library's
 * native collect calls. put reads every field of the entity and sends the values in batches in a
 * fixed order. The first batch opens the put and the last one completes it and returns the
 * object's id. That id is written back to entity.id. The property ids used to tag each value are
 * resolved once from MessageEntity_, and Factory lets the store create this cursor for a
 * transaction.
 */
package com.milevia.magickey.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "MessageEntity".
 */
public final class MessageEntityCursor extends Cursor<MessageEntity> {
    /**
     * Reads the id field of a MessageEntity; getId delegates to it.
     */
    private static final MessageEntity_.MessageEntityIdGetter ID_GETTER = MessageEntity_.__ID_GETTER;

    /**
     * Each constant holds a property id from MessageEntity_, read once when the class loads. put
     * tags every value with one of these so the store knows which field it belongs to.
     */
    private static final int __ID_opcName = MessageEntity_.opcName.id;
    private static final int __ID_messageStyle = MessageEntity_.messageStyle.id;
    private static final int __ID_messageSummary = MessageEntity_.messageSummary.id;
    private static final int __ID_messageCategory = MessageEntity_.messageCategory.id;
    private static final int __ID_categoryName = MessageEntity_.categoryName.id;
    private static final int __ID_categoryShortName = MessageEntity_.categoryShortName.id;
    private static final int __ID_categoryImg = MessageEntity_.categoryImg.id;
    private static final int __ID_categoryMsgColor = MessageEntity_.categoryMsgColor.id;
    private static final int __ID_createTime = MessageEntity_.createTime.id;
    private static final int __ID_title = MessageEntity_.title.id;
    private static final int __ID_htmlContent = MessageEntity_.htmlContent.id;
    private static final int __ID_imageUrl = MessageEntity_.imageUrl.id;
    private static final int __ID_linkUrl = MessageEntity_.linkUrl.id;
    private static final int __ID_source = MessageEntity_.source.id;
    private static final int __ID_author = MessageEntity_.author.id;
    private static final int __ID_businessId = MessageEntity_.businessId.id;
    private static final int __ID_businessType = MessageEntity_.businessType.id;
    private static final int __ID_businessStatus = MessageEntity_.businessStatus.id;
    private static final int __ID_endFlag = MessageEntity_.endFlag.id;
    private static final int __ID_imageUrlList = MessageEntity_.imageUrlList.id;
    private static final int __ID_areaMonitor = MessageEntity_.areaMonitor.id;
    private static final int __ID_proId = MessageEntity_.proId.id;
    private static final int __ID_cmpId = MessageEntity_.cmpId.id;
    private static final int __ID_officialAccountCode = MessageEntity_.officialAccountCode.id;
    private static final int __ID_read = MessageEntity_.read.id;

    /**
     * tx and cursor are the transaction and native cursor handle this object works on; the handle
     * is passed to every collect call in put.
     */
    public MessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageEntity_.__INSTANCE, boxStore);
    }

    /**
     * Gives the store the entity's current id without writing anything.
     */
    @Override
    public final long getId(MessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MessageEntity entity) {
        String opcName = entity.opcName;
        // A property id of 0 marks an empty slot. A null string therefore passes 0 and is left out
        // of the stored object instead of being written.
        int __id1 = opcName != null ? __ID_opcName : 0;
        String messageSummary = entity.messageSummary;
        int __id2 = messageSummary != null ? __ID_messageSummary : 0;
        String categoryName = entity.categoryName;
        int __id3 = categoryName != null ? __ID_categoryName : 0;
        String categoryShortName = entity.categoryShortName;
        int __id4 = categoryShortName != null ? __ID_categoryShortName : 0;
        // Each collect400000 call carries up to four string properties. PUT_FLAG_FIRST marks this
        // call as the start of the put, so it must come before the others.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, opcName, __id2, messageSummary, __id3, categoryName, __id4, categoryShortName);

        String categoryImg = entity.categoryImg;
        int __id5 = categoryImg != null ? __ID_categoryImg : 0;
        String categoryMsgColor = entity.categoryMsgColor;
        int __id6 = categoryMsgColor != null ? __ID_categoryMsgColor : 0;
        String title = entity.title;
        int __id7 = title != null ? __ID_title : 0;
        String htmlContent = entity.htmlContent;
        int __id8 = htmlContent != null ? __ID_htmlContent : 0;
        // Middle batches pass flags 0: they add values to the put opened above without starting or
        // finishing it.
        collect400000(cursor, 0, 0,
                __id5, categoryImg, __id6, categoryMsgColor, __id7, title, __id8, htmlContent);

        String imageUrl = entity.imageUrl;
        int __id9 = imageUrl != null ? __ID_imageUrl : 0;
        String linkUrl = entity.linkUrl;
        int __id10 = linkUrl != null ? __ID_linkUrl : 0;
        String source = entity.source;
        int __id11 = source != null ? __ID_source : 0;
        String author = entity.author;
        int __id12 = author != null ? __ID_author : 0;
        collect400000(cursor, 0, 0,
                __id9, imageUrl, __id10, linkUrl, __id11, source, __id12, author);

        String businessId = entity.businessId;
        int __id13 = businessId != null ? __ID_businessId : 0;
        String imageUrlList = entity.imageUrlList;
        int __id14 = imageUrlList != null ? __ID_imageUrlList : 0;
        String areaMonitor = entity.areaMonitor;
        int __id15 = areaMonitor != null ? __ID_areaMonitor : 0;
        String officialAccountCode = entity.officialAccountCode;
        int __id16 = officialAccountCode != null ? __ID_officialAccountCode : 0;
        collect400000(cursor, 0, 0,
                __id13, businessId, __id14, imageUrlList, __id15, areaMonitor, __id16, officialAccountCode);

        // The scalar batch. The four leading empty pairs fill string and byte-array slots this put
        // does not use. createTime, messageStyle and messageCategory go into the long slots,
        // businessType, businessStatus and proId go into the int slots, and the last two empty
        // pairs fill the float and double slots.
        collect313311(cursor, 0, 0,
                 0, null, 0, null,0, null, 0, null,
                 __ID_createTime, entity.createTime,
                 __ID_messageStyle, entity.messageStyle,
                 __ID_messageCategory, entity.messageCategory,
                 __ID_businessType, entity.businessType,
                 __ID_businessStatus, entity.businessStatus,
                  __ID_proId, entity.proId,
                 0, 0,
                 0, 0);

        // PUT_FLAG_COMPLETE closes the put and returns the stored id. cmpId fills a long slot, and
        // the two booleans are stored as 1 for true and 0 for false. entity.id is passed as the
        // key.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
        __ID_cmpId, entity.cmpId,
        __ID_endFlag, entity.endFlag ? 1 : 0,
        __ID_read, entity.read ? 1 : 0,
        0, 0);
        // The assigned id is written back so that a later put of the same object updates it
        // instead of adding another.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Lets the store build a MessageEntityCursor for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<MessageEntity> {
        @Override
        public Cursor<MessageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MessageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
