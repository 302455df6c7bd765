/*
 * Data access object for CarouselPic rows; it hands a new DBHelper for the given context to the
 * AbDBDaoImpl base.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.CarouselPic;

public class CarouselPicDao extends AbDBDaoImpl<CarouselPic> {
    public CarouselPicDao(Context context) {
        super(new DBHelper(context), CarouselPic.class);
    }
}
