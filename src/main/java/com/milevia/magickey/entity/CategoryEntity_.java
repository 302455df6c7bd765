/*
 * Describes CategoryEntity to ObjectBox: its entity name and id, one Property for each stored
 * field, the id property, an id getter and the cursor factory. The store reads these through the
 * EntityInfo methods. CategoryEntityCursor copies each Property's id for its put calls, and the
 * Property constants can also be used to build queries. Static initialisation order matters,
 * because every Property constant passes __INSTANCE as its owner.
 */
package com.milevia.magickey.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CategoryEntity_ implements EntityInfo<CategoryEntity> {

    public static final String __DB_NAME = "CategoryEntity";
    /**
     * Must match the entity id in the store's model, just as each property id below must match its
     * stored property.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<CategoryEntity> __ENTITY_CLASS = CategoryEntity.class;

    public static final CursorFactory<CategoryEntity> __CURSOR_FACTORY = new CategoryEntityCursor.Factory();

    static final CategoryEntityIdGetter __ID_GETTER = new CategoryEntityIdGetter();

    /**
     * Declared before the Property constants that pass it as their owner. If it were moved after
     * them, they would capture null, because static fields initialise in textual order.
     */
    public final static CategoryEntity_ __INSTANCE = new CategoryEntity_();

    /**
     * The arguments are ordinal, property id, type and field name. The true flag marks this as the
     * id property, with database name "id".
     */
    public final static Property<CategoryEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The second number is the property id that CategoryEntityCursor passes to put; for example,
     * isMain is 2. The first number is the ordinal, from 0 to 10.
     */
    public final static Property<CategoryEntity> isMain = new Property<>(__INSTANCE, 1, 2, int.class, "isMain");
    public final static Property<CategoryEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<CategoryEntity> imgUrl = new Property<>(__INSTANCE, 3, 4, String.class, "imgUrl");
    public final static Property<CategoryEntity> shortName = new Property<>(__INSTANCE, 4, 5, String.class, "shortName");
    public final static Property<CategoryEntity> msgColor = new Property<>(__INSTANCE, 5, 6, String.class, "msgColor");
    public final static Property<CategoryEntity> picLogo = new Property<>(__INSTANCE, 6, 7, String.class, "picLogo");
    public final static Property<CategoryEntity> title = new Property<>(__INSTANCE, 7, 8, String.class, "title");
    public final static Property<CategoryEntity> time = new Property<>(__INSTANCE, 8, 9, long.class, "time");
    public final static Property<CategoryEntity> newMessageNum = new Property<>(__INSTANCE, 9, 10, int.class, "newMessageNum");
    public final static Property<CategoryEntity> firstDescrib = new Property<>(__INSTANCE, 10, 11, String.class, "firstDescrib");

    /**
     * Listed in ordinal order, so each property's index in this array equals its first constructor
     * argument.
     */
    public final static Property<CategoryEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            isMain,
            name,
            imgUrl,
            shortName,
            msgColor,
            picLogo,
            title,
            time,
            newMessageNum,
            firstDescrib
    };

    public final static Property<CategoryEntity> __ID_PROPERTY = id;

    @Override
    public Class<CategoryEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<CategoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CategoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CategoryEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CategoryEntity> getCursorFactory() {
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
     * Reads the public id field with no null check. Used by CategoryEntityCursor.getId and
     * returned by getIdGetter.
     */
    static final class CategoryEntityIdGetter implements IdGetter<CategoryEntity> {
        @Override
        public long getId(CategoryEntity object) {
            return object.id;
        }
    }

}
