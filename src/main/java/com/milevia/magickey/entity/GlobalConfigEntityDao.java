/*
 * Maps GlobalConfigEntity objects to the GLOBAL_CONFIG_ENTITY table through greenDAO's
 * AbstractDao, with Void as the key type. The id field is kept only as an ordinary nullable
 * INTEGER column. bindValues writes all four fields for inserts and updates, and readEntity
 * rebuilds them from a cursor. Every key method returns null or false, so the DAO never sees a key
 * for any row. Bind indexes 1 to 4, cursor offsets 0 to 3 and the CREATE column order must stay
 * aligned.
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
 * DAO for table "GLOBAL_CONFIG_ENTITY".
*/
public class GlobalConfigEntityDao extends AbstractDao<GlobalConfigEntity, Void> {

    public static final String TABLENAME = "GLOBAL_CONFIG_ENTITY";

    /**
     * Properties of entity GlobalConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag means id is not the primary key; it maps to a plain ID column.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property ApplicationMarketUrl = new Property(1, String.class, "applicationMarketUrl", false, "APPLICATION_MARKET_URL");
        public final static Property ApplicationAuthorizeUrl = new Property(2, String.class, "applicationAuthorizeUrl", false, "APPLICATION_AUTHORIZE_URL");
        public final static Property MultipleFacesUrl = new Property(3, String.class, "multipleFacesUrl", false, "MULTIPLE_FACES_URL");
    }


    public GlobalConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GlobalConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when requested, so a repeated call on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are no NOT NULL constraints and no primary key, so every column accepts NULL,
        // matching the Long and String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_CONFIG_ENTITY\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"APPLICATION_MARKET_URL\" TEXT," + // 1: applicationMarketUrl
                "\"APPLICATION_AUTHORIZE_URL\" TEXT," + // 2: applicationAuthorizeUrl
                "\"MULTIPLE_FACES_URL\" TEXT);"); // 3: multipleFacesUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GlobalConfigEntity entity) {
        // Cleared first, so each null field stays unbound and is written as NULL instead of
        // reusing the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes 1 to 4 are the property positions 0 to 3 plus one.
            stmt.bindLong(1, id);
        }
 
        String applicationMarketUrl = entity.getApplicationMarketUrl();
        if (applicationMarketUrl != null) {
            stmt.bindString(2, applicationMarketUrl);
        }
 
        String applicationAuthorizeUrl = entity.getApplicationAuthorizeUrl();
        if (applicationAuthorizeUrl != null) {
            stmt.bindString(3, applicationAuthorizeUrl);
        }
 
        String multipleFacesUrl = entity.getMultipleFacesUrl();
        if (multipleFacesUrl != null) {
            stmt.bindString(4, multipleFacesUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlobalConfigEntity entity) {
        // The same binding as the DatabaseStatement overload above, for the SQLiteStatement path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String applicationMarketUrl = entity.getApplicationMarketUrl();
        if (applicationMarketUrl != null) {
            stmt.bindString(2, applicationMarketUrl);
        }
 
        String applicationAuthorizeUrl = entity.getApplicationAuthorizeUrl();
        if (applicationAuthorizeUrl != null) {
            stmt.bindString(3, applicationAuthorizeUrl);
        }
 
        String multipleFacesUrl = entity.getMultipleFacesUrl();
        if (multipleFacesUrl != null) {
            stmt.bindString(4, multipleFacesUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With Void as the key type there is nothing to read, so this returns null without looking
        // at any column.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public GlobalConfigEntity readEntity(Cursor cursor, int offset) {
        // Each column from offset + 0 to offset + 3 is null-checked, so NULL cells become null
        // fields. With offset 0, for example, id comes from column 0 and multipleFacesUrl from
        // column 3.
        GlobalConfigEntity entity = new GlobalConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // applicationMarketUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // applicationAuthorizeUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // multipleFacesUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GlobalConfigEntity entity, int offset) {
        // Overwrites all four fields of the given object from the row, setting null wherever a
        // cell is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplicationMarketUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApplicationAuthorizeUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMultipleFacesUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(GlobalConfigEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(GlobalConfigEntity entity) {
        // Always null, whatever the entity holds. updateKeyAfterInsert also leaves id untouched,
        // so the field keeps only what the caller set or what readEntity loaded.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GlobalConfigEntity entity) {
        // Always false, so every entity counts as having no key, even when its id field is set.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
