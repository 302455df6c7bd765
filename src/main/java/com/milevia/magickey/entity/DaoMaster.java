/*
 * Holds the greenDAO schema of three DAOs. The constructors register each DAO class with the
 * superclass, whose config map then feeds every new DaoSession. The static helpers create or drop
 * the three tables in the same order, and the nested OpenHelper creates them when the database is
 * first made.
 */
package com.milevia.magickey.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema: registers the three DAOs and creates or drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; raising it makes an existing database run the
     * subclass's onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CmpEntityDao.createTable(db, ifNotExists);
        GlobalConfigEntityDao.createTable(db, ifNotExists);
        LocalRecordDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CmpEntityDao.dropTable(db, ifExists);
        GlobalConfigEntityDao.dropTable(db, ifExists);
        LocalRecordDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CmpEntityDao.class);
        registerDaoClass(GlobalConfigEntityDao.class);
        registerDaoClass(LocalRecordDataDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes loads of the same key within one session return the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is first made; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // With ifNotExists false, creating a table that already exists fails, so this relies
            // on a fresh database.
            createAllTables(db, false);
        }
    }
}
