/*
 * Describes the OpcEntity table to ObjectBox: its names, entity id 13, the four properties with
 * their ordinals, model ids and Java types, which one is the key, and how to read the key and
 * build a cursor. OpcEntityCursor copies the model ids from the static Property fields here, so
 * these ids must agree with the store's model.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OpcEntity", entity id 13 in MyObjectBox's model.
 */
public final class OpcEntity_ implements EntityInfo<OpcEntity> {

    public static final String __DB_NAME = "OpcEntity";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "OpcEntity";

    public static final Class<OpcEntity> __ENTITY_CLASS = OpcEntity.class;

    public static final CursorFactory<OpcEntity> __CURSOR_FACTORY = new OpcEntityCursor.Factory();
    /**
     * Also used by OpcEntityCursor as its ID_GETTER.
     */
    static final OpcEntityIdGetter __ID_GETTER = new OpcEntityIdGetter();

    /**
     * Declared before the properties, which are bound to it.
     */
    public static final OpcEntity_ __INSTANCE = new OpcEntity_();

    /**
     * Arguments are the ordinal in this class, the model id, the Java type and the name; the
     * trailing true marks uid as the id property, stored under the name "uid".
     */
    public static final Property<OpcEntity> uid = new Property<>(__INSTANCE, 0, 1, long.class, "uid", true, "uid");
    public static final Property<OpcEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<OpcEntity> appLogo = new Property<>(__INSTANCE, 2, 3, String.class, "appLogo");
    public static final Property<OpcEntity> source = new Property<>(__INSTANCE, 3, 4, int.class, "source");

    /**
     * Listed in ordinal order, 0 to 3, matching the second argument of each Property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OpcEntity>[] __ALL_PROPERTIES = new Property[]{
            uid,
            name,
            appLogo,
            source
    };

    public static final Property<OpcEntity> __ID_PROPERTY = uid;

    @Override
    public Class<OpcEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<OpcEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OpcEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OpcEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OpcEntity> getCursorFactory() {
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
     * Returns uid, the same field put writes the store's key back into.
     */
    static final class OpcEntityIdGetter implements IdGetter<OpcEntity> {
        @Override
        public long getId(OpcEntity object) {
            return object.uid;
        }
    }
}
