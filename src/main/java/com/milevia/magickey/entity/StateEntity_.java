/*
 * Describes StateEntity to ObjectBox: entity id 6, a long key named primaryKey and one boolean,
 * messageUpdateAll. The shared __INSTANCE goes into both Property objects, which are then listed
 * by ordinal in __ALL_PROPERTIES. StateEntityCursor takes the flag's property id and __ID_GETTER
 * from here, and the id getter reads primaryKey rather than a field named id.
 */
package com.milevia.magickey.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StateEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StateEntity_ implements EntityInfo<StateEntity> {

    public static final String __DB_NAME = "StateEntity";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "StateEntity";

    /**
     * Must precede the Property fields, since static initializers run in order and a Property
     * built earlier would get a null entity.
     */
    public static final StateEntity_ __INSTANCE = new StateEntity_();

    /**
     * The true flag marks primaryKey as the key property, so it serves as the id even though it is
     * not named id.
     */
    public static final Property<StateEntity> primaryKey =
            new Property<>(__INSTANCE, 0, 1, long.class, "primaryKey", true, "primaryKey");

    public static final Property<StateEntity> messageUpdateAll =
            new Property<>(__INSTANCE, 1, 2, boolean.class, "messageUpdateAll");

    @SuppressWarnings("unchecked")
    public static final Property<StateEntity>[] __ALL_PROPERTIES = new Property[]{
            primaryKey,
            messageUpdateAll
    };

    /**
     * Points at primaryKey, the only property built with the id flag set to true.
     */
    public static final Property<StateEntity> __ID_PROPERTY = primaryKey;

    @SuppressWarnings("unchecked")
    public static final Class<StateEntity> __ENTITY_CLASS = StateEntity.class;

    public static final CursorFactory<StateEntity> __CURSOR_FACTORY = new StateEntityCursor.Factory();

    @SuppressWarnings("unused")
    static final StateEntityIdGetter __ID_GETTER = new StateEntityIdGetter();

    @Override
    public Class<StateEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME, written again as a literal.
        return "StateEntity";
    }

    @Override
    public Property<StateEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StateEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StateEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StateEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID; the two must stay equal.
        return 6;
    }

    @Override
    public String getEntityName() {
        return "StateEntity";
    }

    /** Lookup for easy retrieval of the ID from an entity by ObjectBox. */
    static final class StateEntityIdGetter implements IdGetter<StateEntity> {
        @Override
        public long getId(StateEntity object) {
            // Returns primaryKey directly; a null object throws NullPointerException.
            return object.primaryKey;
        }
    }
}
