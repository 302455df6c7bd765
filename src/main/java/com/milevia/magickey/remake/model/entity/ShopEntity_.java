/*
 * Static ObjectBox metadata for ShopEntity: it names the entity, lists its fourteen properties
 * with their positions and schema ids, and supplies the cursor factory and id getter the store
 * uses to read and write objects. One shared instance serves every EntityInfo caller, and each
 * getter just returns a static field, so all lookups see the same objects.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ShopEntity_ implements EntityInfo<ShopEntity> {

    public static final String __DB_NAME = "ShopEntity";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "ShopEntity";

    public static final Class<ShopEntity> __ENTITY_CLASS = ShopEntity.class;

    public static final CursorFactory<ShopEntity> __CURSOR_FACTORY = new ShopEntityCursor.Factory();
    static final ShopEntityIdGetter __ID_GETTER = new ShopEntityIdGetter();

    /**
     * This must be created before the Property fields below. Static fields initialise top to
     * bottom and each Property receives this instance, so moving it lower would hand them null.
     */
    public static final ShopEntity_ __INSTANCE = new ShopEntity_();

    // Properties
    public static final Property<ShopEntity> uid = new Property<>(__INSTANCE, 0, 1, long.class, "uid", true, "uid");
    /**
     * The arguments are position, schema id, type and name. Positions run 0 to 13 in declaration
     * order, but schema ids do not: logoResId is position 5 but id 14, and sortType is position 13
     * but id 16. The uid line above also passes true, marking it as the id property.
     */
    public static final Property<ShopEntity> type = new Property<>(__INSTANCE, 1, 2, int.class, "type");
    public static final Property<ShopEntity> layout = new Property<>(__INSTANCE, 2, 3, int.class, "layout");
    public static final Property<ShopEntity> eventId = new Property<>(__INSTANCE, 3, 4, int.class, "eventId");
    public static final Property<ShopEntity> logo = new Property<>(__INSTANCE, 4, 5, String.class, "logo");
    public static final Property<ShopEntity> logoResId = new Property<>(__INSTANCE, 5, 14, int.class, "logoResId");
    public static final Property<ShopEntity> name = new Property<>(__INSTANCE, 6, 6, String.class, "name");
    public static final Property<ShopEntity> url = new Property<>(__INSTANCE, 7, 7, String.class, "url");
    public static final Property<ShopEntity> logoNewPath = new Property<>(__INSTANCE, 8, 15, String.class, "logoNewPath");
    public static final Property<ShopEntity> msg = new Property<>(__INSTANCE, 9, 8, String.class, "msg");
    public static final Property<ShopEntity> intent = new Property<>(__INSTANCE, 10, 9, String.class, "intent");
    public static final Property<ShopEntity> aStore = new Property<>(__INSTANCE, 11, 10, String.class, "aStore");
    public static final Property<ShopEntity> shopUid = new Property<>(__INSTANCE, 12, 11, long.class, "shopUid");
    public static final Property<ShopEntity> sortType = new Property<>(__INSTANCE, 13, 16, int.class, "sortType");

    /**
     * Keep this order in step with each property's position argument, so that index i holds the
     * property whose position is i, from 0 to 13.
     */
    public static final Property<ShopEntity>[] __ALL_PROPERTIES = new Property[]{
            uid,
            type,
            layout,
            eventId,
            logo,
            logoResId,
            name,
            url,
            logoNewPath,
            msg,
            intent,
            aStore,
            shopUid,
            sortType
    };

    /**
     * uid is the key property, and the id getter below reads the same field, so the two must
     * change together.
     */
    public static final Property<ShopEntity> __ID_PROPERTY = uid;

    @Override
    public Class<ShopEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ShopEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ShopEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShopEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShopEntity> getCursorFactory() {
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

    static final class ShopEntityIdGetter implements IdGetter<ShopEntity> {
        ShopEntityIdGetter() {
        }

        @Override
        public long getId(ShopEntity object) {
            // Returns uid unchanged, so the id the store sees is whatever that field currently
            // holds.
            return object.uid;
        }
    }
}
