/*
 * Describes GlobalConfigEntityRemake to ObjectBox under entity id 17. It declares four properties:
 * id as the key, and three String URLs. It names GlobalConfigEntityRemakeCursor.Factory as the way
 * to build cursors and supplies the getter that reads id off each object. The cursor reads the URL
 * property ids from the Property fields here.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GlobalConfigEntityRemake_
        implements EntityInfo<GlobalConfigEntityRemake> {
    public final static String __DB_NAME = "GlobalConfigEntityRemake";
    public final static int __ENTITY_ID = 17;
    public final static String __ENTITY_NAME = "GlobalConfigEntityRemake";
    public final static Class<GlobalConfigEntityRemake> __ENTITY_CLASS = GlobalConfigEntityRemake.class;
    public final static CursorFactory<GlobalConfigEntityRemake> __CURSOR_FACTORY = new GlobalConfigEntityRemakeCursor.Factory();
    final static GlobalConfigEntityRemakeIdGetter __ID_GETTER = new GlobalConfigEntityRemakeIdGetter();
    /**
     * Must precede the Property fields, which receive it in their constructors while the class
     * initializes.
     */
    public final static GlobalConfigEntityRemake_ __INSTANCE = new GlobalConfigEntityRemake_();
    /**
     * Although declared ahead of id, the three URL properties take ordinals 1 to 3 and property
     * ids 2 to 4; id holds ordinal 0 and id 1.
     */
    public final static Property<GlobalConfigEntityRemake> applicationMarketUrl = new Property<>(__INSTANCE, 1, 2, String.class, "applicationMarketUrl");
    public final static Property<GlobalConfigEntityRemake> applicationAuthorizeUrl = new Property<>(__INSTANCE, 2, 3, String.class, "applicationAuthorizeUrl");
    public final static Property<GlobalConfigEntityRemake> multipleFacesUrl = new Property<>(__INSTANCE, 3, 4, String.class, "multipleFacesUrl");
    public final static Property<GlobalConfigEntityRemake> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordered by ordinal, with id first, so indexes match ordinals 0 to 3.
     */
    public final static Property<GlobalConfigEntityRemake>[] __ALL_PROPERTIES = new Property[]{
            id,
            applicationMarketUrl,
            applicationAuthorizeUrl,
            multipleFacesUrl
    };
    public final static Property<GlobalConfigEntityRemake> __ID_PROPERTY = id;

    @Override
    public Property<GlobalConfigEntityRemake>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GlobalConfigEntityRemake> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GlobalConfigEntityRemake> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GlobalConfigEntityRemake> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<GlobalConfigEntityRemake> getEntityClass() {
        return __ENTITY_CLASS;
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
     * Returns the public id field, the same value the cursor sends as the key.
     */
    final static class GlobalConfigEntityRemakeIdGetter implements IdGetter<GlobalConfigEntityRemake> {

        @Override
        public long getId(GlobalConfigEntityRemake object) {
            return object.id;
        }
    }

}
