/*
 * Maps CmpEntity objects to the CMP_ENTITY SQLite table through greenDAO's AbstractDao, with cmpId
 * as the Long primary key in column _id. The static createTable and dropTable methods manage the
 * schema. bindValues fills insert and update statements from the getters, and readKey and
 * readEntity rebuild objects from cursor columns starting at a given offset. The column order must
 * agree everywhere: positions 0 to 3 in Properties, the CREATE statement, bind indexes 1 to 4 and
 * the cursor offsets.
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
 * DAO for table "CMP_ENTITY".
*/
public class CmpEntityDao extends AbstractDao<CmpEntity, Long> {

    public static final String TABLENAME = "CMP_ENTITY";

    /**
     * Properties of entity CmpEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks cmpId as the primary key, stored in column _id.
         */
        public final static Property CmpId = new Property(0, Long.class, "cmpId", true, "_id");
        public final static Property CmpName = new Property(1, String.class, "cmpName", false, "CMP_NAME");
        public final static Property ProId = new Property(2, double.class, "proId", false, "PRO_ID");
        public final static Property Admin = new Property(3, boolean.class, "admin", false, "ADMIN");
    }


    public CmpEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CmpEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is set, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRO_ID and ADMIN are NOT NULL because their fields are primitives; _id and CMP_NAME may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CMP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cmpId
                "\"CMP_NAME\" TEXT," + // 1: cmpName
                "\"PRO_ID\" REAL NOT NULL ," + // 2: proId
                "\"ADMIN\" INTEGER NOT NULL );"); // 3: admin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CMP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CmpEntity entity) {
        // Bindings are cleared first, so a null cmpId or cmpName leaves its parameter unbound (SQL
        // NULL) instead of keeping the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long cmpId = entity.getCmpId();
        if (cmpId != null) {
            // Statement parameters count from 1, one more than the column position, so cmpId at
            // position 0 binds to parameter 1.
            stmt.bindLong(1, cmpId);
        }
 
        String cmpName = entity.getCmpName();
        if (cmpName != null) {
            stmt.bindString(2, cmpName);
        }
        stmt.bindDouble(3, entity.getProId());
        // The boolean is stored as 1 or 0, and readEntity turns it back with != 0.
        stmt.bindLong(4, entity.getAdmin() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CmpEntity entity) {
        // The same binding as the DatabaseStatement overload above, for the Android
        // SQLiteStatement path.
        stmt.clearBindings();
 
        Long cmpId = entity.getCmpId();
        if (cmpId != null) {
            stmt.bindLong(1, cmpId);
        }
 
        String cmpName = entity.getCmpName();
        if (cmpName != null) {
            stmt.bindString(2, cmpName);
        }
        stmt.bindDouble(3, entity.getProId());
        stmt.bindLong(4, entity.getAdmin() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 0, the key is
        // read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CmpEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a NULL cmpId or cmpName becomes a null field.
        CmpEntity entity = new CmpEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cmpId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cmpName
            cursor.getDouble(offset + 2), // proId
            cursor.getShort(offset + 3) != 0 // admin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CmpEntity entity, int offset) {
        // Refills an existing object in place, reading the same columns in the same order as the
        // constructor form.
        entity.setCmpId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCmpName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProId(cursor.getDouble(offset + 2));
        entity.setAdmin(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CmpEntity entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the row id that SQLite assigns on insert becomes
        // the entity's cmpId.
        entity.setCmpId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CmpEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getCmpId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CmpEntity entity) {
        // Unlike getKey, this has no null check, so entity must be non-null.
        return entity.getCmpId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
