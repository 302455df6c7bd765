/*
 * Maps LocalRecordData objects to rows of the LOCAL_RECORD_DATA SQLite table through greenDAO's
 * AbstractDao, keyed by the Long primaryKey column "_id". Each column has one ordinal from 0 to
 * 12, and three places must agree on it. Properties gives each column its ordinal, createTable
 * lists the columns in that order, and bindValues and readEntity use it: bind index = ordinal + 1,
 * cursor column = offset + ordinal. Writes go through bindValues and then updateKeyAfterInsert.
 * Reads go through readKey and readEntity. Adding a column means updating all of these in step.
 */
package com.milevia.magickey.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_RECORD_DATA".
*/
public class LocalRecordDataDao extends AbstractDao<LocalRecordData, Long> {

    public static final String TABLENAME = "LOCAL_RECORD_DATA";

    /**
     * Properties of entity LocalRecordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal used as cursor offset and bind index minus
         * one. The last is the SQL column name, which differs from the field name, for example
         * _proId maps to _PRO_ID.
         */
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "_id");
        public final static Property _realid = new Property(1, int.class, "_realid", false, "_REALID");
        public final static Property _username = new Property(2, String.class, "_username", false, "_USERNAME");
        public final static Property _mac = new Property(3, String.class, "_mac", false, "_MAC");
        public final static Property _name = new Property(4, String.class, "_name", false, "_NAME");
        public final static Property _result = new Property(5, int.class, "_result", false, "_RESULT");
        public final static Property _date = new Property(6, String.class, "_date", false, "_DATE");
        public final static Property _upload = new Property(7, int.class, "_upload", false, "_UPLOAD");
        public final static Property _switch = new Property(8, int.class, "_switch", false, "_SWITCH");
        public final static Property _color = new Property(9, int.class, "_color", false, "_COLOR");
        public final static Property _floor = new Property(10, int.class, "_floor", false, "_FLOOR");
        public final static Property _proId = new Property(11, int.class, "_proId", false, "_PRO_ID");
        public final static Property IdType = new Property(12, int.class, "idType", false, "ID_TYPE");
    }


    /**
     * Both constructors pass through to AbstractDao; the second also links the DAO to the session
     * that owns it.
     */
    public LocalRecordDataDao(DaoConfig config) {
        super(config);
    }
    
    public LocalRecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the int columns are NOT NULL, matching the primitive fields that are always bound.
        // The four String columns allow NULL because null strings are left unbound. "_id" is
        // INTEGER PRIMARY KEY, so SQLite chooses the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_RECORD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"_REALID\" INTEGER NOT NULL ," + // 1: _realid
                "\"_USERNAME\" TEXT," + // 2: _username
                "\"_MAC\" TEXT," + // 3: _mac
                "\"_NAME\" TEXT," + // 4: _name
                "\"_RESULT\" INTEGER NOT NULL ," + // 5: _result
                "\"_DATE\" TEXT," + // 6: _date
                "\"_UPLOAD\" INTEGER NOT NULL ," + // 7: _upload
                "\"_SWITCH\" INTEGER NOT NULL ," + // 8: _switch
                "\"_COLOR\" INTEGER NOT NULL ," + // 9: _color
                "\"_FLOOR\" INTEGER NOT NULL ," + // 10: _floor
                "\"_PRO_ID\" INTEGER NOT NULL ," + // 11: _proId
                "\"ID_TYPE\" INTEGER NOT NULL );"); // 12: idType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_RECORD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalRecordData entity) {
        // The statement is reused across entities. Without clearing, a null string field, which is
        // skipped below, would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long primaryKey = entity.getPrimaryKey();
        // An unbound key stays NULL, and SQLite then assigns a new row id on insert.
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
        // Bind indexes are 1-based and equal the column ordinal plus one: _realid has ordinal 1,
        // so it is bound at 2.
        stmt.bindLong(2, entity.get_realid());
 
        // Null strings are not bound, so after clearBindings they are stored as NULL.
        String _username = entity.get_username();
        if (_username != null) {
            stmt.bindString(3, _username);
        }
 
        String _mac = entity.get_mac();
        if (_mac != null) {
            stmt.bindString(4, _mac);
        }
 
        String _name = entity.get_name();
        if (_name != null) {
            stmt.bindString(5, _name);
        }
        stmt.bindLong(6, entity.get_result());
 
        String _date = entity.get_date();
        if (_date != null) {
            stmt.bindString(7, _date);
        }
        // The int columns are bound unconditionally because primitives cannot be null, which keeps
        // the NOT NULL constraints satisfied.
        stmt.bindLong(8, entity.get_upload());
        stmt.bindLong(9, entity.get_switch());
        stmt.bindLong(10, entity.get_color());
        stmt.bindLong(11, entity.get_floor());
        stmt.bindLong(12, entity.get_proId());
        stmt.bindLong(13, entity.getIdType());
    }

    /**
     * Same binding as the DatabaseStatement overload above, for a plain Android SQLiteStatement;
     * any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalRecordData entity) {
        stmt.clearBindings();
 
        Long primaryKey = entity.getPrimaryKey();
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
        stmt.bindLong(2, entity.get_realid());
 
        String _username = entity.get_username();
        if (_username != null) {
            stmt.bindString(3, _username);
        }
 
        String _mac = entity.get_mac();
        if (_mac != null) {
            stmt.bindString(4, _mac);
        }
 
        String _name = entity.get_name();
        if (_name != null) {
            stmt.bindString(5, _name);
        }
        stmt.bindLong(6, entity.get_result());
 
        String _date = entity.get_date();
        if (_date != null) {
            stmt.bindString(7, _date);
        }
        stmt.bindLong(8, entity.get_upload());
        stmt.bindLong(9, entity.get_switch());
        stmt.bindLong(10, entity.get_color());
        stmt.bindLong(11, entity.get_floor());
        stmt.bindLong(12, entity.get_proId());
        stmt.bindLong(13, entity.getIdType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL "_id" instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalRecordData readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. With offset 0, "_id" is
        // read from column 0 and ID_TYPE from column 12. The NOT NULL int columns are read without
        // an isNull check.
        LocalRecordData entity = new LocalRecordData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.getInt(offset + 1), // _realid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _name
            cursor.getInt(offset + 5), // _result
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _date
            cursor.getInt(offset + 7), // _upload
            cursor.getInt(offset + 8), // _switch
            cursor.getInt(offset + 9), // _color
            cursor.getInt(offset + 10), // _floor
            cursor.getInt(offset + 11), // _proId
            cursor.getInt(offset + 12) // idType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalRecordData entity, int offset) {
        // Refills an existing object in place with the same column mapping. _appVersion,
        // _systemVersion and _openTime are not touched and keep whatever values they held.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_realid(cursor.getInt(offset + 1));
        entity.set_username(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_mac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_result(cursor.getInt(offset + 5));
        entity.set_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_upload(cursor.getInt(offset + 7));
        entity.set_switch(cursor.getInt(offset + 8));
        entity.set_color(cursor.getInt(offset + 9));
        entity.set_floor(cursor.getInt(offset + 10));
        entity.set_proId(cursor.getInt(offset + 11));
        entity.setIdType(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalRecordData entity, long rowId) {
        // Writes the SQLite row id into the entity, so a later update or delete of the same object
        // finds its row.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalRecordData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalRecordData entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getPrimaryKey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows updates of stored rows, which rely on a non-null primaryKey to pick the row.
        return true;
    }
    
}
