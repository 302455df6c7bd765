/*
 * Describes to ObjectBox how SubscriptionMsgEntity is stored: one Property per field with its
 * position, database property id, type and name. It also holds entity id 18, the names, the id
 * getter and the cursor factory, all returned through the EntityInfo methods. The cursor reads its
 * write ids from these constants, so changing an id here changes where each field is written.
 */
package com.milevia.magickey.remake.model.data.result;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Metadata for {@link SubscriptionMsgEntity}.
 */
public final class SubscriptionMsgEntity_ implements EntityInfo<SubscriptionMsgEntity> {

    /**
     * Must stay above the Property fields. Statics initialize in text order and each Property
     * takes this instance, which would still be null if it were declared later.
     */
    public static final SubscriptionMsgEntity_ __INSTANCE = new SubscriptionMsgEntity_();

    /**
     * The arguments are position 0, property id 1, type and name; the trailing true marks this as
     * the id property.
     */
    public static final io.objectbox.Property<SubscriptionMsgEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position and property id differ here, 1 versus 9. The same happens from videoUrl on, where
     * positions 9 to 12 map to ids 10 to 13.
     */
    public static final io.objectbox.Property<SubscriptionMsgEntity> subscriptionId = new io.objectbox.Property<>(__INSTANCE, 1, 9, long.class, "subscriptionId");

    public static final io.objectbox.Property<SubscriptionMsgEntity> subscriptionName = new io.objectbox.Property<>(__INSTANCE, 2, 2, String.class, "subscriptionName");

    public static final io.objectbox.Property<SubscriptionMsgEntity> authorName = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "authorName");

    public static final io.objectbox.Property<SubscriptionMsgEntity> logoUrl = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "logoUrl");

    public static final io.objectbox.Property<SubscriptionMsgEntity> content = new io.objectbox.Property<>(__INSTANCE, 5, 5, String.class, "content");

    public static final io.objectbox.Property<SubscriptionMsgEntity> sendPerson = new io.objectbox.Property<>(__INSTANCE, 6, 6, boolean.class, "sendPerson");

    public static final io.objectbox.Property<SubscriptionMsgEntity> createTime = new io.objectbox.Property<>(__INSTANCE, 7, 7, long.class, "createTime");

    public static final io.objectbox.Property<SubscriptionMsgEntity> pictureUrlList = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "pictureUrlList");

    public static final io.objectbox.Property<SubscriptionMsgEntity> videoUrl = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "videoUrl");

    public static final io.objectbox.Property<SubscriptionMsgEntity> videoMark = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "videoMark");

    public static final io.objectbox.Property<SubscriptionMsgEntity> videoWidth = new io.objectbox.Property<>(__INSTANCE, 11, 12, int.class, "videoWidth");

    public static final io.objectbox.Property<SubscriptionMsgEntity> videoHeight = new io.objectbox.Property<>(__INSTANCE, 12, 13, int.class, "videoHeight");

    /**
     * Listed in position order, 0 to 12, matching the first Property argument.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<SubscriptionMsgEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            id,
            subscriptionId,
            subscriptionName,
            authorName,
            logoUrl,
            content,
            sendPerson,
            createTime,
            pictureUrlList,
            videoUrl,
            videoMark,
            videoWidth,
            videoHeight
    };

    public static final io.objectbox.Property<SubscriptionMsgEntity> __ID_PROPERTY = id;

    /**
     * Returned by getCursorFactory; its cursors write by the property ids above.
     */
    public static final CursorFactory<SubscriptionMsgEntity> __CURSOR_FACTORY = new SubscriptionMsgEntityCursor.Factory();

    @Internal
    static final SubscriptionMsgEntityIdGetter __ID_GETTER = new SubscriptionMsgEntityIdGetter();


    @Override
    public io.objectbox.Property<SubscriptionMsgEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SubscriptionMsgEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SubscriptionMsgEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field directly; the cursor's getId returns this value.
     */
    static final class SubscriptionMsgEntityIdGetter implements IdGetter<SubscriptionMsgEntity> {

        @Override
        public long getId(SubscriptionMsgEntity object) {
            return object.id;
        }
    }

    @Override
    public Class<SubscriptionMsgEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static Class<SubscriptionMsgEntity> __ENTITY_CLASS = SubscriptionMsgEntity.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public final static String __ENTITY_NAME = "SubscriptionMsgEntity";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Entity id in the store's model. Each entity described here has a different one: 9, 12, 18
     * and 22.
     */
    public final static int __ENTITY_ID = 18;

    @Override
    public io.objectbox.Property<SubscriptionMsgEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static String __DB_NAME = "SubscriptionMsgEntity";

}
