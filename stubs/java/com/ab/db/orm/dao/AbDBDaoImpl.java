// Stand-in for AndBase's AbDBDaoImpl (AndBase is not served by any registry): reads and writes
// rows of one model class in its table through SQLite, mapping each @Column field to its column;
// the @Id field is the autoincrement key (0 or null on insert lets SQLite pick it).
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final String table;
    private final List<Field> fields;
    private Field idField;
    private boolean inTransaction;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        this.table = AbDBHelper.tableName(clazz);
        this.fields = AbDBHelper.columns(clazz);
        for (Field f : fields) {
            if (f.isAnnotationPresent(Id.class)) idField = f;
        }
    }

    // The helper keeps one connection open for all threads; start/close only mark a transaction.
    private SQLiteDatabase db() {
        return dbHelper.getWritableDatabase();
    }

    public void startReadableDatabase() {
        db();
    }

    public synchronized void startWritableDatabase(boolean transaction) {
        if (transaction && !inTransaction) {
            db().beginTransaction();
            inTransaction = true;
        }
    }

    public synchronized void closeDatabase() {
        if (inTransaction) {
            db().setTransactionSuccessful();
            db().endTransaction();
            inTransaction = false;
        }
    }

    public long insert(T entity) {
        ContentValues values = values(entity);
        Object id = get(idField, entity);
        if (id instanceof Number && ((Number) id).longValue() != 0) {
            values.put(name(idField), ((Number) id).longValue());
        }
        return db().insert(table, null, values);
    }

    public long insertList(List<T> entities) {
        long count = 0;
        for (T e : entities) {
            if (insert(e) != -1) count++;
        }
        return count;
    }

    public int update(T entity) {
        return db().update(table, values(entity), name(idField) + " = ?", new String[]{String.valueOf(get(idField, entity))});
    }

    public int updateList(List<T> entities) {
        int count = 0;
        for (T e : entities) count += update(e);
        return count;
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public int deleteAll() {
        return db().delete(table, null, null);
    }

    public int queryCount(String selection, String[] selectionArgs) {
        try (Cursor c = db().query(table, new String[]{"COUNT(*)"}, selection, selectionArgs, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public List<T> queryList() {
        return queryList(null, null, null, null, null, null, null);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        return queryList(null, selection, selectionArgs, null, null, null, null);
    }

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)) {
            while (c.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(name(f));
                    if (i >= 0 && !c.isNull(i)) f.set(entity, read(c, i, f.getType()));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private ContentValues values(T entity) {
        ContentValues values = new ContentValues();
        for (Field f : fields) {
            if (f == idField) continue;
            Object v = get(f, entity);
            String n = name(f);
            if (v == null) values.putNull(n);
            else if (v instanceof Boolean) values.put(n, (Boolean) v ? 1 : 0);
            else if (v instanceof Number) {
                if (v instanceof Float || v instanceof Double) values.put(n, ((Number) v).doubleValue());
                else values.put(n, ((Number) v).longValue());
            } else if (v instanceof byte[]) values.put(n, (byte[]) v);
            else values.put(n, v.toString());
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private static String name(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    private static Object get(Field f, Object entity) {
        try {
            return f == null ? null : f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
