/*
 * Resets all logged-in account state. First the in-memory account fields and global lookup
 * collections are cleared. Then the saved preferences, the token, permission and data-dictionary
 * tables, local records, stored messages and other saved user data are wiped. The global feature
 * toggles go back to their defaults, and the main handler is told so it can react. The flags used
 * by other tools are cleared here as well, so the next login runs those steps again.
 */
package com.milevia.magickey.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.tool.util.SharedPreferencesUtils;

public class AccountTool {

    /**
     * 清除账号信息
     */
    public static void clearAccountContent(Context context){
        // These two collections are filled by PermissionTool.readAllPermission. They are emptied
        // together with the permissions table so the lookups do not outlive the data they came
        // from.
        Constant.whitelist.clear();
        Constant.mpMacName.clear();
        Constant.userAccount.setToken("");
        Constant.userAccount.setImageVersion("");
        // The permission versions are reset to "-1", while the image, shop and company versions
        // become empty strings. The message versions below are likewise reset to -1L.
        Constant.userAccount.setPermissionVersion("-1");
        Constant.userAccount.setElevatorPermissionVersion("-1");
        Constant.userAccount.setShopVersion("");
        Constant.userAccount.setMac("");
        Constant.userAccount.setName("");
        Constant.userAccount.setUsername("");
        Constant.userAccount.setTitle("");
        Constant.userAccount.setCompanyVersion("");
        Constant.userAccount.setServerTime(null);
        Constant.userAccount.setMsgVersion(-1L);
        Constant.userAccount.setMsgCategoryVersion(-1L);
        // With the flag cleared, GetNetDataTool.updateNetDataWithLoc will send MSG_GetOpcIdByLoc
        // again after the next login.
        GetNetDataTool.isLocUpdated = false;

        SharedPreferences sp = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareData = sp.edit();
        shareData.putBoolean("CompanyAutoTab", true);
        shareData.putBoolean("UploadAppAgent", false);
        shareData.putString("PermissionVersion", "");
        shareData.putString("Username", "");
        shareData.putString("Name", "");
        shareData.putString("Address", "");
        shareData.putString("AppTitle", "");
        shareData.putInt("ProId", -1);
        shareData.putString("OpcName", "");
        shareData.putString("CompanyVersion", "");
        shareData.putLong("lastSignTime", 0L);
        shareData.putString("points", "0");
        shareData.putString("moreIntegralUrl", "");
        // apply() writes to disk asynchronously. The in-memory preference values are updated at
        // once.
        shareData.apply();

        SPHelper.INSTANCE.getSP().put("messageversion", -1L);

        // Each DAO is opened for writing, cleared and closed in that order, matching the
        // open/query/close pattern the other tools use.
        Constant.tokenDao.startWritableDatabase(false);
        Constant.tokenDao.deleteAll();
        Constant.tokenDao.closeDatabase();

        Constant.permissionsDao.startWritableDatabase(false);
        Constant.permissionsDao.deleteAll();
        Constant.permissionsDao.closeDatabase();

        Constant.dataDicDao.startWritableDatabase(false);
        Constant.dataDicDao.deleteAll();
        Constant.dataDicDao.closeDatabase();

        // lst_record is set to null, not just emptied, so RecordTool.insert stops adding to the
        // in-memory cache until something sets it again. lst_door and lstPM keep their list
        // objects.
        if (Constant.lst_record != null) {
            Constant.lst_record.clear();
            Constant.lst_record = null;
        }
        if (Constant.lst_door != null) {
            Constant.lst_door.clear();
        }
        if (Constant.lstPM != null) {
            Constant.lstPM.clear();
        }

        SysApplication.sContext.getDaoSession().getLocalRecordDataDao().deleteAll();
        ObjectBoxDBHelper.INSTANCE.messageEntityBox.removeAll();

        SharedPreferencesUtils.clearData(context);

        Constant.GpsEnable = true;
        Constant.CanShake = false;
        Constant.CanUpload = true;
        Constant.AlertSound = true;
        Constant.intell_check = false;
        Constant.econom = true;
        Constant.floating_window = true;
        // The null check covers the case where no main handler has been set, and the message is
        // skipped then.
        if (Constant.mainHandler != null) Constant.mainHandler.sendEmptyMessage(Constant.MSG_CHANGEFLOATINGBUTTON);
    }

}
