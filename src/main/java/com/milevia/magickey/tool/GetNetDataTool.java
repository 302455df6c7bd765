/*
 * Starts network refreshes by queuing messages on the main handler, which does the actual
 * fetching. Every method returns without doing anything when no handler is set. The three refresh
 * methods are synchronized on the class. updateNetDataWithLoc runs once until
 * AccountTool.clearAccountContent clears isLocUpdated.
 */
package com.milevia.magickey.tool;

import android.os.Message;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.model.OpCompany;

import java.util.List;

public class GetNetDataTool {

    public static boolean isLocUpdated = false;

    public static synchronized void updateNetDataDefault(){
        if(Constant.mainHandler==null)
            return;

        // Messages sent together with no delay are handled in the order they were sent: push
        // setup, message categories, permissions, record upload, then basic settings.
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_INITPUSHSDK);
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetMessageCategory);
        Message mess = Message.obtain();
        mess.what = Constant.MSG_GetPermissions;
        mess.arg1 = 0;
        // The permissions request carries arg1 0 and arg2 PermissionLimit, the same pair of values
        // used for the shops request below.
        mess.arg2 = Constant.PermissionLimit;
        Constant.mainHandler.sendMessage(mess);
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_StartUploadRecordsThread);
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetBasicSetting);


    }

    /**
     * 按运营公司刷新图片、商城及公司数据
     * @param opcId
     */
    public static synchronized void updateNetImageAndShop(int opcId){
        // A zero or negative company id is ignored.
        if(Constant.mainHandler==null||opcId <=0)
            return;
        // Pending requests are dropped first, so repeated calls leave at most one queued request
        // of each kind, and it belongs to the latest opcId.
        Constant.mainHandler.removeMessages(Constant.MSG_GetShowImages);
        Constant.mainHandler.removeMessages(Constant.MSG_GetShops);
        Constant.mainHandler.removeMessages(Constant.MSG_GetUrl);

        Constant.opCompanyDao.startReadableDatabase();
        List<OpCompany> companies = Constant.opCompanyDao.queryList(null, " uid = " + opcId, null, null, null, null, null);
        Constant.opCompanyDao.closeDatabase();
        // If no stored company matches, the account's image and shop versions are left as they
        // were.
        if (companies.size() != 0) {
            Constant.userAccount.setImageVersion(companies.get(0).get_imageVersion());
            Constant.userAccount.setShopVersion(companies.get(0).get_shopVersion());
        }
        Message msg = Message.obtain();
        // getData() creates the Message's Bundle when it is first needed. Each of the three
        // messages carries the company id this way.
        msg.getData().putInt("opcId",opcId);
        msg.what = Constant.MSG_GetShowImages;
        Constant.mainHandler.sendMessage(msg);
        msg = Message.obtain();
        msg.getData().putInt("opcId",opcId);
        msg.what = Constant.MSG_GetShops;
        msg.arg1 = 0;
        msg.arg2 = Constant.ShopLimit;
        Constant.mainHandler.sendMessage(msg);
        msg = Message.obtain();
        msg.getData().putInt("opcId", opcId);
        msg.arg1 = 1;
        msg.what = Constant.MSG_GetUrl;
        Constant.mainHandler.sendMessage(msg);
    }


    /**
     * 只在首次获取位置后刷新一次
     */
    public static synchronized void updateNetDataWithLoc(){
        // Reading and setting the flag inside the synchronized method means only the first call
        // sends the request. If the handler is missing, the flag stays false so a later call can
        // try again.
        if(!isLocUpdated){
            if(Constant.mainHandler!=null){
                isLocUpdated = true;
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetOpcIdByLoc);
            }
        }
    }


    /**
     * 上传pushToken
     */
    public static void uploadPushToken(String pushToken) {
        try {
            // ThreadUtils.runOnUiThread runs the block at once when already on the main thread,
            // and otherwise posts it. The catch below covers only that hand-off, not exceptions
            // thrown inside a posted block.
            ThreadUtils.runOnUiThread(() -> {
                Constant.userAccount.setPushToken(pushToken);
                KFHttp.uploadPushToken(Utils.getApp(),null);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
