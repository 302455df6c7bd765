// Stand-in for ObjectBox's Box (ObjectBox's native library isn't served for Arm): puts objects through their
// generated Cursor into the in-memory table, and reads them back by making the entity class and setting its
// fields from the *_ class's properties.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the object; an id of 0 gets the next free id, which the Cursor writes back. */
    public long put(T entity) {
        long[] id = new long[1];
        synchronized (store.tables) {
            store.withCursor(info, cursor -> id[0] = cursor.put(entity));
        }
        return id[0];
    }

    /** Stores all objects in one transaction. */
    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) return;
        store.runInTx(() -> store.withCursor(info, cursor -> {
            for (T entity : entities) cursor.put(entity);
        }));
    }

    @SafeVarargs
    public final void put(T... entities) {
        if (entities != null) put(java.util.Arrays.asList(entities));
    }

    public T get(long id) {
        synchronized (store.tables) {
            Map<Integer, Object> record = store.table(info).rows.get(id);
            return record == null ? null : read(id, record);
        }
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : records().entrySet()) all.add(read(e.getKey(), e.getValue()));
        return all;
    }

    public boolean contains(long id) {
        synchronized (store.tables) {
            return store.table(info).rows.containsKey(id);
        }
    }

    public long count() {
        synchronized (store.tables) {
            return store.table(info).rows.size();
        }
    }

    public void removeAll() {
        synchronized (store.tables) {
            store.table(info).rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The stored objects as property id to value, by id in ascending order. */
    @Internal
    public Map<Long, Map<Integer, Object>> records() {
        synchronized (store.tables) {
            return new LinkedHashMap<>(store.table(info).rows);
        }
    }

    /** Makes the object from its stored values: through the no-argument constructor and the property fields,
     *  or, for a class without one, through the constructor taking every property in order. */
    @Internal
    public T read(long id, Map<Integer, Object> record) {
        Property<T>[] properties = info.getAllProperties();
        Class<T> cls = info.getEntityClass();
        try {
            Constructor<T> noArgs;
            try {
                noArgs = cls.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                Constructor<T> all = cls.getDeclaredConstructor(parameterTypes(properties));
                all.setAccessible(true);
                Object[] args = new Object[properties.length];
                for (int i = 0; i < properties.length; i++) args[i] = value(properties[i], id, record);
                return all.newInstance(args);
            }
            noArgs.setAccessible(true);
            T entity = noArgs.newInstance();
            for (Property<T> p : properties) p.field(cls).set(entity, value(p, id, record));
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + cls.getName() + " from the store", e);
        }
    }

    private static Class<?>[] parameterTypes(Property<?>[] properties) {
        Class<?>[] types = new Class<?>[properties.length];
        for (int i = 0; i < properties.length; i++) types[i] = properties[i].type;
        return types;
    }

    private static Object value(Property<?> p, long id, Map<Integer, Object> record) {
        return Property.convert(p.isId ? (Object) id : record.get(p.id), p.type);
    }
}
