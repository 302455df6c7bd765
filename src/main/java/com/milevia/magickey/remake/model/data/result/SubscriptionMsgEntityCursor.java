/*
 * Writes SubscriptionMsgEntity objects into the ObjectBox store and returns the stored id. The
 * fields are split across two native collect calls. Property ids are read once from the
 * SubscriptionMsgEntity_ metadata, and getId reads the id through that class's id getter. The
 * nested Factory, exposed by the metadata, creates a cursor for each transaction.
 */
package com.milevia.magickey.remake.model.data.result;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for SubscriptionMsgEntity.
 */
public final class SubscriptionMsgEntityCursor extends Cursor<SubscriptionMsgEntity> {
    private final static SubscriptionMsgEntity_.SubscriptionMsgEntityIdGetter ID_GETTER =
            SubscriptionMsgEntity_.__ID_GETTER;

    /**
     * Each constant is the database property id, not the field position. subscriptionId has
     * position 1 but id 9 in the metadata, so this constant holds 9.
     */
    private final static int __ID_subscriptionId = SubscriptionMsgEntity_.subscriptionId.id;
    private final static int __ID_subscriptionName = SubscriptionMsgEntity_.subscriptionName.id;
    private final static int __ID_authorName = SubscriptionMsgEntity_.authorName.id;
    private final static int __ID_logoUrl = SubscriptionMsgEntity_.logoUrl.id;
    private final static int __ID_content = SubscriptionMsgEntity_.content.id;
    private final static int __ID_sendPerson = SubscriptionMsgEntity_.sendPerson.id;
    private final static int __ID_createTime = SubscriptionMsgEntity_.createTime.id;
    private final static int __ID_pictureUrlList = SubscriptionMsgEntity_.pictureUrlList.id;
    private final static int __ID_videoUrl = SubscriptionMsgEntity_.videoUrl.id;
    private final static int __ID_videoMark = SubscriptionMsgEntity_.videoMark.id;
    private final static int __ID_videoWidth = SubscriptionMsgEntity_.videoWidth.id;
    private final static int __ID_videoHeight = SubscriptionMsgEntity_.videoHeight.id;

    public SubscriptionMsgEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubscriptionMsgEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SubscriptionMsgEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SubscriptionMsgEntity entity) {
        String subscriptionName = entity.subscriptionName;
        // A null string passes property id 0, which tells the native side to skip that slot, so
        // the field is left out rather than written.
        int __id2 = subscriptionName != null ? __ID_subscriptionName : 0;
        String authorName = entity.authorName;
        int __id3 = authorName != null ? __ID_authorName : 0;
        String logoUrl = entity.logoUrl;
        int __id4 = logoUrl != null ? __ID_logoUrl : 0;
        String content = entity.content;
        int __id5 = content != null ? __ID_content : 0;
        // The first call carries only the four strings that do not fit the second call. Flag 1
        // marks the start of a multi-call put, and the key stays 0 because the id goes with the
        // closing call.
        collect400000(cursor,
                0, 1,
                __id2, subscriptionName,
                __id3, authorName, __id4, logoUrl, __id5, content);

        String pictureUrlList = entity.pictureUrlList;
        int __id9 = pictureUrlList != null ? __ID_pictureUrlList : 0;
        String videoUrl = entity.videoUrl;
        int __id10 = videoUrl != null ? __ID_videoUrl : 0;
        String videoMark = entity.videoMark;
        int __id11 = videoMark != null ? __ID_videoMark : 0;
        // The closing call uses flag 2 and the entity id; an id of 0 makes the store assign a new
        // one. videoWidth uses the third long slot and videoHeight the first int slot. sendPerson
        // goes as 1 or 0, and the unused byte-array, float and double slots pass id 0.
        long id = collect313311(cursor, entity.id,
                2, __id9, pictureUrlList, __id10, videoUrl, __id11, videoMark, 0, null,
                __ID_subscriptionId, entity.subscriptionId, __ID_createTime, entity.createTime,
                __ID_videoWidth, entity.videoWidth, __ID_videoHeight, entity.videoHeight,
                __ID_sendPerson, entity.sendPerson ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the assigned id back, so a later put of the same object updates its record
        // instead of inserting a new one.
        entity.id = id;
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<SubscriptionMsgEntity> {
        @Override
        public Cursor<SubscriptionMsgEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubscriptionMsgEntityCursor(tx, cursor, boxStore);
        }
    }
}
