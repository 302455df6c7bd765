package com.milevia.magickey.tool;

import android.os.Message;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.MessageCategoryData;
import com.milevia.magickey.model.PMessageData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageDBTool {

    /**
     * Builds " username=<name> and uid in ( 1,k1,k2 ) ". Example: keys {3,5} give "uid in ( 1,3,5
     * )". The username is added without quotes.
     */
    public static void updateReadTag(Map<Integer, Integer> entry){
        StringBuffer buffer = new StringBuffer();
        buffer.append(" username=");
        buffer.append(Constant.userAccount.getUsername()).append(" and uid in ( ").append("1");
        Set<Integer> set = entry.keySet();
        for (int key : set){
            if(buffer.length()!=0)
                buffer.append(",");
            buffer.append(key);
        }
        buffer.append(" ) ");
        if(buffer.length()==0)
            return;
        Constant.messageCategoryDao.startReadableDatabase();
        List<MessageCategoryData> itemTemp = Constant.messageCategoryDao.queryList(null, buffer.toString(), null, null, null, "uid", null);
        Constant.messageCategoryDao.closeDatabase();//关闭数据库
        // Writes back only when some rows matched.
        if(itemTemp.size()!=0){
            for (MessageCategoryData data:itemTemp) {
                // The uid 1 row is fetched but keeps its count, and every other row takes its
                // count from entry.
                if(data.get_uid()!=1){
                    data.set_unReadNum(entry.get(data.get_uid()));
                }
            }
            Constant.messageCategoryDao.startWritableDatabase(false);
            Constant.messageCategoryDao.updateList(itemTemp);
            Constant.messageCategoryDao.closeDatabase();//关闭数据库
        }
    }




    /**
     * 更新推送信息已读标签
     * @param id 推送中携带的id
     */
    public static void delReadTag(long id){
        // Acts only on ids recorded in mapNotifyMSGClick. It finds the message, then its category,
        // and lowers that unread count by one.
        if(Constant.mapNotifyMSGClick!=null&&Constant.mapNotifyMSGClick.get(id)!=null) {
            //未被清除，但已点击的数据
            StringBuffer buffer = new StringBuffer();
            buffer.append(" username=");
            // id is matched against the message uid, and get_categoryId() then selects the
            // category row.
            buffer.append(Constant.userAccount.getUsername()).append(" and uid = ").append(id);
            Constant.pMessagesDao.startReadableDatabase();
            List<PMessageData> tem = Constant.pMessagesDao.queryList(null, buffer.toString(), null, null, null, "uid", null);
            Constant.pMessagesDao.closeDatabase();
            if (tem.size() == 0)
                return;
            buffer.delete(0,buffer.length());
            buffer.append(" username=").append(Constant.userAccount.getUsername()).append(" and uid = ").append(tem.get(0).get_categoryId());
            Constant.messageCategoryDao.startReadableDatabase();
            List<MessageCategoryData> categoryDatas = Constant.messageCategoryDao.queryList(null, buffer.toString(), null, null, null, "uid", null);
            Constant.messageCategoryDao.closeDatabase();
            if (categoryDatas.size() == 0)
                return;
            // A count of zero is left unchanged and nothing is written.
            if (categoryDatas.get(0).get_unReadNum() != 0) {
                //未读置减1
                categoryDatas.get(0).set_unReadNum(categoryDatas.get(0).get_unReadNum() - 1);
                Constant.messageCategoryDao.startWritableDatabase(false);
                Constant.messageCategoryDao.updateList(categoryDatas);
                Constant.messageCategoryDao.closeDatabase();
                if (Constant.messageMainHandler != null) {
                    Message message = Message.obtain();
                    // arg1 carries the category uid and arg2 is 1.
                    message.what = Constant.MSG_REFRESH_MESSAGE_TAG;
                    message.arg1 = categoryDatas.get(0).get_uid();
                    message.arg2 = 1;
                    Constant.messageMainHandler.sendMessage(message);
                }
                //清除数据
                Constant.mapNotifyMSGClick.remove(id);
            }
        }
    }


}
