/*
 * Data access object for PermissionData rows; it passes a fresh DBHelper and the entity class to
 * AbDBDaoImpl.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.PermissionData;

public class PermissionsDao extends AbDBDaoImpl<PermissionData> {

    public PermissionsDao(Context context) {
        super(new DBHelper(context), PermissionData.class);
    }
}
