/*
 * Data access object for MessageCategoryData rows; each instance creates its own DBHelper from the
 * given context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.MessageCategoryData;

/**
 * 消息分类数据表的Dao
 */
public class MessageCategoryDao extends AbDBDaoImpl<MessageCategoryData> {

    public MessageCategoryDao(Context context) {
        super(new DBHelper(context), MessageCategoryData.class);
    }
}
