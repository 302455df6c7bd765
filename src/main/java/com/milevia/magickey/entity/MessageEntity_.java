/*
 * Describes MessageEntity to ObjectBox: its name, entity id 2, its 26 properties, which one is the
 * key, how to read the key from an object and how to build cursors. One shared instance is created
 * first and passed into every Property, and the properties are then collected into
 * __ALL_PROPERTIES in ordinal order. ObjectBox calls the overridden getters on that instance,
 * while query code uses the static Property fields directly. MessageEntityIdGetter reads the id
 * field, and the cursor factory comes from MessageEntityCursor.
 */
package com.milevia.magickey.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MessageEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MessageEntity_ implements EntityInfo<MessageEntity> {

    public static final String __DB_NAME = "MessageEntity";

    /**
     * getEntityId returns this same literal 2, so a change to one must be made to the other as
     * well.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "MessageEntity";

    /**
     * This must be declared before the Property fields: static initializers run top to bottom, so
     * any Property built earlier would be given a null entity.
     */
    public static final MessageEntity_ __INSTANCE = new MessageEntity_();

    /**
     * The arguments are the entity info, the ordinal (position in __ALL_PROPERTIES), the model
     * property id, the Java type and the name; true marks this as the id property and "id" is its
     * DB name.
     */
    public static final Property<MessageEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal and property id differ: opcName is ordinal 1 but property id 27. Ordinals follow
     * field order, while the id is the value that cursors in this package pass with each written
     * value.
     */
    public static final Property<MessageEntity> opcName =
            new Property<>(__INSTANCE, 1, 27, String.class, "opcName");

    public static final Property<MessageEntity> messageStyle =
            new Property<>(__INSTANCE, 2, 2, int.class, "messageStyle");

    public static final Property<MessageEntity> messageSummary =
            new Property<>(__INSTANCE, 3, 3, String.class, "messageSummary");

    public static final Property<MessageEntity> messageCategory =
            new Property<>(__INSTANCE, 4, 4, int.class, "messageCategory");

    public static final Property<MessageEntity> categoryName =
            new Property<>(__INSTANCE, 5, 28, String.class, "categoryName");

    public static final Property<MessageEntity> categoryShortName =
            new Property<>(__INSTANCE, 6, 30, String.class, "categoryShortName");

    public static final Property<MessageEntity> categoryImg =
            new Property<>(__INSTANCE, 7, 29, String.class, "categoryImg");

    public static final Property<MessageEntity> categoryMsgColor =
            new Property<>(__INSTANCE, 8, 31, String.class, "categoryMsgColor");

    public static final Property<MessageEntity> createTime =
            new Property<>(__INSTANCE, 9, 5, long.class, "createTime");

    public static final Property<MessageEntity> title =
            new Property<>(__INSTANCE, 10, 8, String.class, "title");

    public static final Property<MessageEntity> htmlContent =
            new Property<>(__INSTANCE, 11, 9, String.class, "htmlContent");

    public static final Property<MessageEntity> imageUrl =
            new Property<>(__INSTANCE, 12, 10, String.class, "imageUrl");

    public static final Property<MessageEntity> linkUrl =
            new Property<>(__INSTANCE, 13, 11, String.class, "linkUrl");

    public static final Property<MessageEntity> source =
            new Property<>(__INSTANCE, 14, 12, String.class, "source");

    public static final Property<MessageEntity> author =
            new Property<>(__INSTANCE, 15, 13, String.class, "author");

    public static final Property<MessageEntity> businessId =
            new Property<>(__INSTANCE, 16, 16, String.class, "businessId");

    public static final Property<MessageEntity> businessType =
            new Property<>(__INSTANCE, 17, 15, int.class, "businessType");

    public static final Property<MessageEntity> businessStatus =
            new Property<>(__INSTANCE, 18, 24, int.class, "businessStatus");

    /**
     * endFlag and read are the only boolean properties; the rest are long, int or String.
     */
    public static final Property<MessageEntity> endFlag =
            new Property<>(__INSTANCE, 19, 25, boolean.class, "endFlag");

    public static final Property<MessageEntity> imageUrlList =
            new Property<>(__INSTANCE, 20, 21, String.class, "imageUrlList");

    public static final Property<MessageEntity> areaMonitor =
            new Property<>(__INSTANCE, 21, 32, String.class, "areaMonitor");

    public static final Property<MessageEntity> proId =
            new Property<>(__INSTANCE, 22, 33, int.class, "proId");

    public static final Property<MessageEntity> cmpId =
            new Property<>(__INSTANCE, 23, 34, int.class, "cmpId");

    public static final Property<MessageEntity> officialAccountCode =
            new Property<>(__INSTANCE, 24, 35, String.class, "officialAccountCode");

    public static final Property<MessageEntity> read =
            new Property<>(__INSTANCE, 25, 23, boolean.class, "read");

    /**
     * This array must list the properties by ordinal, 0 through 25, and must come after them;
     * declared earlier, it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MessageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            opcName,
            messageStyle,
            messageSummary,
            messageCategory,
            categoryName,
            categoryShortName,
            categoryImg,
            categoryMsgColor,
            createTime,
            title,
            htmlContent,
            imageUrl,
            linkUrl,
            source,
            author,
            businessId,
            businessType,
            businessStatus,
            endFlag,
            imageUrlList,
            areaMonitor,
            proId,
            cmpId,
            officialAccountCode,
            read
    };

    /**
     * This is the only property built with the id flag set to true.
     */
    public static final Property<MessageEntity> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public static final Class<MessageEntity> __ENTITY_CLASS = MessageEntity.class;

    /**
     * getCursorFactory hands this to ObjectBox, which uses it to create a cursor for each
     * transaction on this entity.
     */
    public static final CursorFactory<MessageEntity> __CURSOR_FACTORY = new MessageEntityCursor.Factory();

    /**
     * It is package-private so that cursors in this package can read it directly, as
     * ReadNumEntityCursor and StateEntityCursor do with their own getters.
     */
    @SuppressWarnings("unused")
    static final MessageEntityIdGetter __ID_GETTER = new MessageEntityIdGetter();

    @Override
    public Class<MessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // This is the same text as __DB_NAME and __ENTITY_NAME; all three are written as separate
        // literals.
        return "MessageEntity";
    }

    @Override
    public Property<MessageEntity>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every later caller sees.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "MessageEntity";
    }

    /** Lookup for easy retrieval of the ID from an entity by ObjectBox. */
    static final class MessageEntityIdGetter implements IdGetter<MessageEntity> {
        @Override
        public long getId(MessageEntity object) {
            // Reads the public field with no check, so a null object throws NullPointerException.
            return object.id;
        }
    }
}
