package com.milevia.magickey.db;

import android.content.Context;

import com.milevia.magickey.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens keyfree_magic.db for greenDAO. On a schema upgrade it only adds the tables that are
 * missing, so rows already stored (such as open records not yet uploaded) are kept.
 */
public class MyDevOpenHelper extends DaoMaster.OpenHelper {

    public MyDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
