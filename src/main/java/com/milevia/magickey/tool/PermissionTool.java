/*
 * Rebuilds the in-memory key permissions from the database. All rows are read into lst_door,
 * ordered by mcId. Each row whose MAC parses into bytes adds those bytes to whitelist and maps its
 * upper-cased, trimmed MAC to a Permission in mpMacName.
 */
package com.milevia.magickey.tool;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.model.PermissionData;

public class PermissionTool {

    /**
     * 读取钥匙权限
     */
    public static synchronized void readAllPermission(){
        Constant.permissionsDao.startReadableDatabase();
        // The database is closed before the loop, because the rows are already loaded into the
        // list.
        Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
        Constant.permissionsDao.closeDatabase();
        for (PermissionData item : Constant.lst_door) {
            byte[] mac = MacFormatTool.stringToBytes(item.get_mac());
            // A row whose MAC text gives null is kept in lst_door but left out of both lookups.
            if (mac != null) {
                Constant.whitelist.add(mac);
                Permission permission = PermissionData.getPermission(item);
                // Rows whose MACs differ only in case or in surrounding spaces map to the same
                // key, and the later row wins.
                Constant.mpMacName.put(permission.getMac().toUpperCase().trim(), permission);

            }
        }

    }
}
