/*
 * Binds ShopInfo records to AbDBDaoImpl through a DBHelper created from the given context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.ShopInfo;

public class ShopInfoDao extends AbDBDaoImpl<ShopInfo> {
    public ShopInfoDao(Context context) {
        super(new DBHelper(context), ShopInfo.class);
    }
}
