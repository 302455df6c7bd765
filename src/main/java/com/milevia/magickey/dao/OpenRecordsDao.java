/*
 * Data access object for OpenRecord rows, built on AbDBDaoImpl with a DBHelper from the context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.OpenRecord;

public class OpenRecordsDao extends AbDBDaoImpl<OpenRecord> {
    public OpenRecordsDao(Context context) {
        super(new DBHelper(context), OpenRecord.class);
    }
}
