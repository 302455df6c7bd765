package com.milevia.magickey;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.milevia.magickey.adapter.MessageItemAdapter;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.MessageCategoryData;
import com.milevia.magickey.model.PMessageData;
import com.milevia.magickey.tool.ActivityCollectorTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the push messages of one category, taken from the PARAM_UID extra. Message 70 on
 * Constant.messageItemHandler reloads the list and clears that category's unread count.
 */
public class KeyFreeMessageItemActivity extends Activity implements View.OnClickListener {
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_UID = "list_uid";
    public static final String PARAM_LOGO_URL = "logo_url";
    public static final String PARAM_IS_SKIP = "is_skip";

    private ArrayList<PushMessage> lstMT = new ArrayList<PushMessage>();

    private Button btn_menu_back;
    private ListView listView;
    private TextView tv_main;
    private MessageItemAdapter messageAdapter;

    /**
     * This is static so other code can read which category is open. It is -1 when no extra is
     * given and is reset to -1 in onDestroy.
     */
    public static int curCategoryId = -1;
    /**
     * Only the category whose id equals ALARM_Id gets a MessageItemAdapter with the flag set to
     * true.
     */
    private static int ALARM_Id = 27;

    private String logoUrl;                          //消息图标

    private boolean isSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_1);

        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_menu_back.setOnClickListener(this);

        // The handler is published through Constant so other code can post to this screen.
        // onDestroy clears it.
        Constant.messageItemHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.MSG_UPDATE_NEW_MESSAGE_SUCCESS:
                        loadItem();
                        // loadItem runs through the task pool, while the unread count is reset
                        // right here on the handler's thread.
                        updateReadState();
                        break;
                }
            }
        };
        tv_main = findViewById(R.id.tv_main);
        listView = findViewById(R.id.lsv_push_message);

        String title = getIntent().getStringExtra(PARAM_TITLE);
        logoUrl = getIntent().getStringExtra(PARAM_LOGO_URL);
        if (title != null) {
            tv_main.setText(title);
        }

        isSkip = getIntent().getBooleanExtra(PARAM_IS_SKIP, false);
        curCategoryId = getIntent().getIntExtra(PARAM_UID, -1);

        if (curCategoryId == ALARM_Id) {
            messageAdapter = new MessageItemAdapter(this, lstMT, logoUrl, true);
        }else {
            messageAdapter = new MessageItemAdapter(this, lstMT, logoUrl, false);
        }

        listView.setAdapter(messageAdapter);

        // The first load does not reset the unread count; only message 70 does.
        loadItem();
        ActivityCollectorTool.addActivity(this);
    }

    @Override
    public void onDestroy() {
        curCategoryId = -1;
        if (Constant.messageItemHandler != null) {
            // Passing null removes every pending callback and message, so none runs after the
            // activity is gone.
            Constant.messageItemHandler.removeCallbacksAndMessages(null);
            Constant.messageItemHandler = null;
        }
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back:
                onBackPressed();
                break;
        }
    }

    /**
     * get() adds the stored messages of curCategoryId to lstMT, and update() then refreshes the
     * adapter.
     */
    private void loadItem() {
        AbTaskItem task = new AbTaskItem(new com.ab.task.AbTaskListener() {

            @Override
            public void update() {
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void get(Message msg) {
                Constant.pMessagesDao.startReadableDatabase();
                // "uid desc" puts the highest uid first.
                List<PMessageData> lst = Constant.pMessagesDao.queryList(null, "categoryId=" + curCategoryId, null, null, null, "uid desc", null);
                Constant.pMessagesDao.closeDatabase();

                for (PMessageData item : lst) {
                    lstMT.add(new PushMessage(item));
                }
            }

        });

        AbTaskPool.getInstance(this).execute(task);
    }

    /**
     * Sets unread to 0 on the first category row matching the current user and curCategoryId, then
     * writes the rows back. It then sends 804 with the category id in arg1 to messageMainHandler,
     * if that handler exists. Nothing is written or sent when no row matches.
     */
    private void updateReadState() {
        StringBuffer sb = new StringBuffer();
        sb.append(" username=?");
        sb.append(" and uid=").append(curCategoryId);
        String[] args = new String[]{ String.valueOf(Constant.userAccount.getUsername()) };
        Constant.messageCategoryDao.startReadableDatabase();
        List<MessageCategoryData> lst = Constant.messageCategoryDao.queryList(null, sb.toString(), args, null, null, null, null);
        Constant.messageCategoryDao.closeDatabase();

        if (lst.size() != 0) {
            MessageCategoryData item = lst.get(0);
            item.set_unReadNum(0);

            Constant.messageCategoryDao.startWritableDatabase(false);
            Constant.messageCategoryDao.updateList(lst);
            Constant.messageCategoryDao.closeDatabase();

            if (Constant.messageMainHandler != null) {
                Message msg = Message.obtain();
                msg.what = Constant.MSG_REFRESH_MESSAGE_TAG;
                msg.arg1 = curCategoryId;
                Constant.messageMainHandler.sendMessage(msg);
            }
        }
    }
}
