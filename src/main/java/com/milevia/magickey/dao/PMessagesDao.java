/*
 * Gives AbDBDaoImpl access to PMessageData records; the constructor wraps the supplied context in
 * a new DBHelper.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.PMessageData;

/**
 * 消息数据表Dao
 */
public class PMessagesDao extends AbDBDaoImpl<PMessageData> {

    public PMessagesDao(Context context) {
        super(new DBHelper(context), PMessageData.class);
    }

}
