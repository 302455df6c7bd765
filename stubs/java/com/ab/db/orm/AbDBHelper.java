// Stand-in for AndBase's AbDBHelper (AndBase is not served by any registry): an SQLiteOpenHelper
// that makes one table per model class from its @Table/@Column/@Id annotations, and on a version
// change drops and makes them again.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
            List<Field> fields = columns(c);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(f.getAnnotation(Column.class).name()).append(' ')
                        .append(f.isAnnotationPresent(Id.class) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
        }
        onCreate(db);
    }

    /**
     * A downgrade is treated here like an upgrade: every model table is dropped and made again, so
     * its rows are lost. AndBase's helper handles onCreate and onUpgrade only, so a downgrade
     * there falls to SQLiteOpenHelper, which throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.name() : c.getSimpleName();
    }

    /** The @Column fields of c, made accessible, in declaration order. */
    public static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "TEXT";
    }
}
