/*
 * Maps CmpEntityRemake to ObjectBox: five properties with positions and property ids, cmpId as the
 * id property, and entity id 12. It also holds the names, an id getter reading cmpId and the
 * factory for CmpEntityRemakeCursor. The cursor takes its write ids from these constants.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Metadata for {@link CmpEntityRemake}.
 */
public final class CmpEntityRemake_ implements EntityInfo<CmpEntityRemake> {

    /**
     * Declared first because each Property below takes it as owner and statics initialize in text
     * order.
     */
    public static final CmpEntityRemake_ __INSTANCE = new CmpEntityRemake_();

    /**
     * cmpId is at position 0 with property id 1; true makes it the id property returned by
     * getIdProperty.
     */
    public static final io.objectbox.Property<CmpEntityRemake> cmpId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "cmpId", true, "cmpId");

    public static final io.objectbox.Property<CmpEntityRemake> cmpName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "cmpName");

    public static final io.objectbox.Property<CmpEntityRemake> proId = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "proId");

    /**
     * Ids and positions diverge here: proName sits at position 3 with id 5, and admin at position
     * 4 with id 4.
     */
    public static final io.objectbox.Property<CmpEntityRemake> proName = new io.objectbox.Property<>(__INSTANCE, 3, 5, String.class, "proName");

    public static final io.objectbox.Property<CmpEntityRemake> admin = new io.objectbox.Property<>(__INSTANCE, 4, 4, boolean.class, "admin");

    /**
     * Kept in position order, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<CmpEntityRemake>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            cmpId,
            cmpName,
            proId,
            proName,
            admin
    };

    public static final io.objectbox.Property<CmpEntityRemake> __ID_PROPERTY = cmpId;

    /**
     * Shared factory returned by getCursorFactory.
     */
    public static final CursorFactory<CmpEntityRemake> __CURSOR_FACTORY = new CmpEntityRemakeCursor.Factory();

    @Internal
    static final CmpEntityRemakeIdGetter __ID_GETTER = new CmpEntityRemakeIdGetter();


    @Override
    public io.objectbox.Property<CmpEntityRemake> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CmpEntityRemake> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CmpEntityRemake> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns cmpId, which the cursor's getId and ObjectBox use as the object's key.
     */
    static final class CmpEntityRemakeIdGetter implements IdGetter<CmpEntityRemake> {

        @Override
        public long getId(CmpEntityRemake object) {
            return object.cmpId;
        }
    }

    @Override
    public Class<CmpEntityRemake> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static Class<CmpEntityRemake> __ENTITY_CLASS = CmpEntityRemake.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public final static String __ENTITY_NAME = "CmpEntityRemake";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Entity id 12 in the store's model.
     */
    public final static int __ENTITY_ID = 12;

    @Override
    public io.objectbox.Property<CmpEntityRemake>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static String __DB_NAME = "CmpEntityRemake";

}
