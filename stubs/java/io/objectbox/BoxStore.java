// Stand-in for ObjectBox's BoxStore (ObjectBox's native library isn't served for Arm): an in-memory store.
// Tables are kept per store directory in a static map, so a store re-opened on the same directory in the same
// process sees the data put before.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class BoxStore {
    private static final Map<String, Map<Integer, Table>> STORES = new HashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    /** Entity id to table, shared by every store on this directory; also the store's lock. */
    final Map<Integer, Table> tables;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(String directory, Iterable<EntityInfo<?>> infos) {
        synchronized (STORES) {
            Map<Integer, Table> t = STORES.get(directory);
            if (t == null) STORES.put(directory, t = new HashMap<>());
            tables = t;
        }
        synchronized (tables) {
            for (EntityInfo<?> info : infos) {
                entities.put(info.getEntityClass(), info);
                if (!tables.containsKey(info.getEntityId())) tables.put(info.getEntityId(), new Table());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            boxes.put(entityClass, box = new Box<>(this, info));
        }
        return box;
    }

    /** Runs the work as one transaction: when it throws, every table is put back as it was. */
    public void runInTx(Runnable runnable) {
        synchronized (tables) {
            Map<Integer, Table> saved = new HashMap<>();
            for (Map.Entry<Integer, Table> e : tables.entrySet()) saved.put(e.getKey(), e.getValue().copy());
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                for (Map.Entry<Integer, Table> s : saved.entrySet()) tables.get(s.getKey()).restore(s.getValue());
                throw e;
            }
        }
    }

    Table table(EntityInfo<?> info) {
        return tables.get(info.getEntityId());
    }

    /** Makes a cursor for the entity and keeps it open under its handle while the work runs. */
    <T> void withCursor(EntityInfo<T> info, java.util.function.Consumer<Cursor<T>> work) {
        long handle = HANDLES.incrementAndGet();
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), handle, this);
        Cursor.OPEN.put(handle, cursor);
        try {
            work.accept(cursor);
        } finally {
            Cursor.OPEN.remove(handle);
        }
    }

    /** One entity's objects: property id to value, by object id; ids are never given out twice. */
    static final class Table {
        TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;

        long put(long id, Map<Integer, Object> record) {
            if (id == 0) id = lastId + 1;
            if (id < 0) throw new IllegalArgumentException("Illegal id " + id);
            lastId = Math.max(lastId, id);
            rows.put(id, record);
            return id;
        }

        Table copy() {
            Table t = new Table();
            t.rows = new TreeMap<>(rows);
            t.lastId = lastId;
            return t;
        }

        void restore(Table saved) {
            rows = saved.rows;
            lastId = saved.lastId;
        }
    }
}
