/*
 * Stores door-open records. insert writes one OpenRecord through its DAO. When the in-memory cache
 * exists and the result is 0, insert also adds the record to the front of that cache and sends the
 * new count to the manage handler. insertLocalRecord writes a batch of local records in one
 * transaction and reports the table's total row count instead.
 */
package com.milevia.magickey.tool;

import android.os.Message;

import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.model.OpenRecord;

public class RecordTool {
    public static void insert(OpenRecord item) {
        Constant.openRecordesDao.startWritableDatabase(false);
        Constant.openRecordesDao.insert(item);
        Constant.openRecordesDao.closeDatabase();
        // Only records with result 0 enter the cache. Nothing is cached while lst_record is null,
        // which is the state AccountTool.clearAccountContent leaves it in.
        if (Constant.lst_record != null && item.get_result() == 0) {
            Constant.lst_record.add(0, item);
            // The list holds newest first, so when an add brings it to 1001 entries, removing
            // index 1000 drops the oldest and keeps 1000.
            if (Constant.lst_record.size() > 1000) {
                Constant.lst_record.remove(1000);
            }
            if (Constant.manageHandle != null) {
                Message message = Message.obtain();
                message.what = Constant.MSG_RefreshManageRecordsCount;
                message.arg1 = Constant.lst_record.size();
                Constant.manageHandle.sendMessage(message);
            }
        }
    }

    /**
     * 插入本地开门记录
     */
    public static void insertLocalRecord(LocalRecordData... data) {
        LocalRecordDataDao dao = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
        // insertInTx writes all the given entities in one transaction. With no arguments there is
        // nothing to insert, but the count is still sent.
        dao.insertInTx(data);
        if (Constant.manageHandle != null) {
            Message message = Message.obtain();
            message.what = Constant.MSG_RefreshManageRecordsCount;
            // count() returns a long, which is narrowed to int to fit in the message's arg1.
            message.arg1 = (int) dao.count();
            Constant.manageHandle.sendMessage(message);
        }
    }
}
