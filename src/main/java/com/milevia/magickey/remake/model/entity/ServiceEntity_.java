/*
 * Describes the ServiceEntity table to ObjectBox: entity id 10, the twenty-three properties with
 * their ordinals, model ids and Java types, the key property, and the objects that read keys and
 * build cursors. ServiceEntityCursor copies the model ids from the static Property fields here, so
 * these ids must agree with the store's model. Ordinals run 0 to 22 in field order, while model
 * ids do not.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ServiceEntity", entity id 10 in MyObjectBox's model. The id property
 * has property id 3; property id 1 belongs to type.
 */
public final class ServiceEntity_ implements EntityInfo<ServiceEntity> {

    public static final String __DB_NAME = "ServiceEntity";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "ServiceEntity";

    public static final Class<ServiceEntity> __ENTITY_CLASS = ServiceEntity.class;

    public static final CursorFactory<ServiceEntity> __CURSOR_FACTORY = new ServiceEntityCursor.Factory();
    /**
     * Also used by ServiceEntityCursor as its ID_GETTER.
     */
    static final ServiceEntityIdGetter __ID_GETTER = new ServiceEntityIdGetter();

    /**
     * Declared before the properties, which are bound to it.
     */
    public static final ServiceEntity_ __INSTANCE = new ServiceEntity_();

    /**
     * Second argument is the ordinal (place in __ALL_PROPERTIES), third the model id; for id they
     * are 0 and 3, and the trailing true marks it as the key, stored under the name "id".
     */
    public static final Property<ServiceEntity> id = new Property<>(__INSTANCE, 0, 3, long.class, "id", true, "id");
    /**
     * cmpId has ordinal 1 but the highest model id, 26, so a model id cannot be inferred from
     * field order; read it from its own line.
     */
    public static final Property<ServiceEntity> cmpId = new Property<>(__INSTANCE, 1, 26, long.class, "cmpId");
    public static final Property<ServiceEntity> name = new Property<>(__INSTANCE, 2, 4, String.class, "name");
    public static final Property<ServiceEntity> code = new Property<>(__INSTANCE, 3, 5, String.class, "code");
    public static final Property<ServiceEntity> logoUrl = new Property<>(__INSTANCE, 4, 6, String.class, "logoUrl");
    /**
     * No property uses model id 2, 15 or 16, which is why 23 properties reach a highest id of 26.
     */
    public static final Property<ServiceEntity> type = new Property<>(__INSTANCE, 5, 1, int.class, "type");
    public static final Property<ServiceEntity> isDefault = new Property<>(__INSTANCE, 6, 8, int.class, "isDefault");
    public static final Property<ServiceEntity> status = new Property<>(__INSTANCE, 7, 9, int.class, "status");
    public static final Property<ServiceEntity> createTime = new Property<>(__INSTANCE, 8, 10, String.class, "createTime");
    public static final Property<ServiceEntity> updateTIme = new Property<>(__INSTANCE, 9, 11, String.class, "updateTIme");
    public static final Property<ServiceEntity> cardInfo = new Property<>(__INSTANCE, 10, 12, String.class, "cardInfo");
    public static final Property<ServiceEntity> menuList = new Property<>(__INSTANCE, 11, 13, String.class, "menuList");
    public static final Property<ServiceEntity> menuVersion = new Property<>(__INSTANCE, 12, 14, String.class, "menuVersion");
    public static final Property<ServiceEntity> walletVersion = new Property<>(__INSTANCE, 13, 18, String.class, "walletVersion");
    public static final Property<ServiceEntity> wallet = new Property<>(__INSTANCE, 14, 19, String.class, "wallet");
    public static final Property<ServiceEntity> lastEventTime = new Property<>(__INSTANCE, 15, 21, long.class, "lastEventTime");
    /**
     * Stored as a boolean property, though the cursor sends it as 1 or 0.
     */
    public static final Property<ServiceEntity> top = new Property<>(__INSTANCE, 16, 22, boolean.class, "top");
    public static final Property<ServiceEntity> lastMsgId = new Property<>(__INSTANCE, 17, 23, long.class, "lastMsgId");
    public static final Property<ServiceEntity> lastMsgTime = new Property<>(__INSTANCE, 18, 24, long.class, "lastMsgTime");
    public static final Property<ServiceEntity> lastMsgTitle = new Property<>(__INSTANCE, 19, 25, String.class, "lastMsgTitle");
    /**
     * Ordinal 20 but model id 17, lower than the ids of the properties around it.
     */
    public static final Property<ServiceEntity> unreadCount = new Property<>(__INSTANCE, 20, 17, long.class, "unreadCount");
    public static final Property<ServiceEntity> biz = new Property<>(__INSTANCE, 21, 7, int.class, "biz");
    public static final Property<ServiceEntity> itemType = new Property<>(__INSTANCE, 22, 20, int.class, "itemType");

    /**
     * Listed in ordinal order, 0 through 22, matching the second argument of each Property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ServiceEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            cmpId,
            name,
            code,
            logoUrl,
            type,
            isDefault,
            status,
            createTime,
            updateTIme,
            cardInfo,
            menuList,
            menuVersion,
            walletVersion,
            wallet,
            lastEventTime,
            top,
            lastMsgId,
            lastMsgTime,
            lastMsgTitle,
            unreadCount,
            biz,
            itemType
    };

    /**
     * The same object as id, so getIdProperty and the ordinal-0 entry agree.
     */
    public static final Property<ServiceEntity> __ID_PROPERTY = id;

    @Override
    public Class<ServiceEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ServiceEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ServiceEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ServiceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ServiceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns id, the field ServiceEntityCursor.put writes the store's key back into.
     */
    static final class ServiceEntityIdGetter implements IdGetter<ServiceEntity> {
        @Override
        public long getId(ServiceEntity object) {
            return object.id;
        }
    }
}
