/*
 * Binds OpCompany records to the AbDBDaoImpl operations through a new DBHelper for the passed
 * context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.OpCompany;

/**
 * OpCompany数据表的Dao
 */
public class OpCompanyDao extends AbDBDaoImpl<OpCompany> {

    public OpCompanyDao(Context context) {
        super(new DBHelper(context), OpCompany.class);
    }
}
