/*
 * Describes ReadNumEntity to ObjectBox: entity id 5, a long key property id and a String property
 * num. The shared __INSTANCE is passed into both Property objects, and __ALL_PROPERTIES lists them
 * by ordinal. ReadNumEntityCursor reads the num property's id and this class's __ID_GETTER, so
 * changes here carry into how that cursor writes.
 */
package com.milevia.magickey.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ReadNumEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ReadNumEntity_ implements EntityInfo<ReadNumEntity> {

    public static final String __DB_NAME = "ReadNumEntity";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "ReadNumEntity";

    /**
     * Declared before the properties because static fields initialize in order; moved below them,
     * both Property objects would get a null entity.
     */
    public static final ReadNumEntity_ __INSTANCE = new ReadNumEntity_();

    public static final Property<ReadNumEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * num has ordinal 1 and model id 2; the cursor sends the model id, not the ordinal.
     */
    public static final Property<ReadNumEntity> num =
            new Property<>(__INSTANCE, 1, 2, String.class, "num");

    @SuppressWarnings("unchecked")
    public static final Property<ReadNumEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            num
    };

    public static final Property<ReadNumEntity> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public static final Class<ReadNumEntity> __ENTITY_CLASS = ReadNumEntity.class;

    public static final CursorFactory<ReadNumEntity> __CURSOR_FACTORY = new ReadNumEntityCursor.Factory();

    @SuppressWarnings("unused")
    static final ReadNumEntityIdGetter __ID_GETTER = new ReadNumEntityIdGetter();

    @Override
    public Class<ReadNumEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME, kept as a separate literal.
        return "ReadNumEntity";
    }

    @Override
    public Property<ReadNumEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ReadNumEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ReadNumEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReadNumEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Repeats the value of __ENTITY_ID; keep the two equal.
        return 5;
    }

    @Override
    public String getEntityName() {
        return "ReadNumEntity";
    }

    /** Lookup for easy retrieval of the ID from an entity by ObjectBox. */
    static final class ReadNumEntityIdGetter implements IdGetter<ReadNumEntity> {
        @Override
        public long getId(ReadNumEntity object) {
            // Returns the public id field as is; a null object throws NullPointerException.
            return object.id;
        }
    }
}
