/*
 * Data access object for StartupRecord rows, handing AbDBDaoImpl a new DBHelper built from the
 * context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.StartupRecord;

public class StartupRecordDao extends AbDBDaoImpl<StartupRecord> {
    public StartupRecordDao(Context context) {
        super(new DBHelper(context), StartupRecord.class);
    }
}
