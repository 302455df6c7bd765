/*
 * Gives AbDBDaoImpl access to DataDic records through a DBHelper built from the given context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.DataDic;

public class DataDicDao extends AbDBDaoImpl<DataDic> {
    public DataDicDao(Context context) {
        super(new DBHelper(context), DataDic.class);
    }
}
