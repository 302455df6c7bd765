/*
 * Loads push messages for one category, given by the list_uid extra, and filters them by a
 * business-status bit mask kept in keyfree_prefs.xml. onCreate installs a handler in
 * Constant.messageKQHandler so other code can ask for a reload or a new mask, then sets up the
 * title and KQFragment, then calls loadItem. loadItem queries the messages in a task, moves
 * status-1 messages to the front and replaces lstMT. initDatas then rebuilds approval_datas
 * through filterState, and the fragment is told to redraw. A reload message also zeroes the
 * category's unread count and notifies the main message handler.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.dialog.KQFilterDialog;
import com.milevia.magickey.fragment.KQFragment;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.MessageCategoryData;
import com.milevia.magickey.model.PMessageData;
import com.milevia.magickey.tool.ActivityCollectorTool;

import java.util.ArrayList;
import java.util.List;

public class KeyFreeMessageKQActivity extends Activity implements View.OnClickListener {
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_UID = "list_uid";
    public static final String PARAM_IS_SKIP = "is_skip";

    private ArrayList<PushMessage> lstMT = new ArrayList<PushMessage>();
    private ArrayList<PushMessage> approval_datas = new ArrayList<PushMessage>();

    private Button btn_menu_back;
    private TextView tv_main;

    /**
     * Static and public, so it outlives this instance. It is -1 when the list_uid extra is
     * missing, and it serves both as the categoryId queried and as the uid whose unread count is
     * cleared.
     */
    public static int curCategoryId = -1;
    private boolean isSkip;
    private ImageButton ibtn_filter;
    private KQFragment approvalFragment;
    /**
     * Bit mask of statuses to show, read from preferences in onCreate; 0 means no filtering.
     */
    private int curFilterStatus = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_2);

        btn_menu_back = findViewById(R.id.btn_menu_back);
        ibtn_filter = findViewById(R.id.ibtn_filter);

        btn_menu_back.setOnClickListener(this);
        ibtn_filter.setOnClickListener(this);

        // Stored globally so other code can post to this screen; onDestroy clears it and sets it
        // to null.
        Constant.messageKQHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.MSG_UPDATE_NEW_MESSAGE_SUCCESS:
                        loadItem();
                        updateReadState();
                        break;
                    case Constant.MSG_UPDATE_FILTER:
                        // arg1 carries the new mask, and an unchanged mask skips the refilter and
                        // redraw. Refiltering reuses lstMT without a new query.
                        if (curFilterStatus != msg.arg1) {
                            curFilterStatus = msg.arg1;
                            updateFilterIcon(curFilterStatus);
                            initDatas(lstMT);
                            updateView();
                        }
                        break;
                }
            }
        };

        SharedPreferences app_prefs = getSharedPreferences( "keyfree_prefs.xml", Context.MODE_PRIVATE );
        // Read before initUI so updateFilterIcon draws the saved mask.
        curFilterStatus = app_prefs.getInt("KQ_Filter_Status", 0);

        isSkip = getIntent().getBooleanExtra(PARAM_IS_SKIP, false);
        curCategoryId = getIntent().getIntExtra(PARAM_UID, -1);

        // initUI runs before loadItem, so approvalFragment exists by the time loaded data is
        // pushed to it.
        initUI();
        loadItem();
        ActivityCollectorTool.addActivity(this);
    }

    @Override
    public void onDestroy() {
        ActivityCollectorTool.delActivity(this);
        // Removing pending messages before clearing the field keeps queued reloads from being
        // dispatched to this destroyed activity.
        if (Constant.messageKQHandler != null) {
            Constant.messageKQHandler.removeCallbacksAndMessages(null);
            Constant.messageKQHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadItem() {
        // get fills this list and update then adopts it, so lstMT is replaced whole rather than
        // edited.
        final ArrayList<PushMessage> loaded = new ArrayList<PushMessage>();
        AbTaskItem task = new AbTaskItem(new AbTaskListener() {
            @Override
            public void update() {
                lstMT = loaded;
                initDatas(lstMT);
                updateView();
            }

            @Override
            public void get(Message msg) {
                Constant.pMessagesDao.startReadableDatabase();
                // Newest uid first; curCategoryId is bound as a query argument.
                List<PMessageData> lst = Constant.pMessagesDao.queryList(null, "categoryId = ?", new String[]{ Integer.toString(curCategoryId) }, null, null, "uid desc", null);
                Constant.pMessagesDao.closeDatabase();

                // Messages with status 1 are moved to the front, keeping their order
                int i = 0;
                // For statuses 2, 1, 3, 1 in query order, i places the two status-1 messages at 0
                // and 1 and the others are appended, giving 1, 1, 2, 3.
                for (PMessageData tmp : lst) {
                    if ( tmp.get_businessStatus() != 1 ) {
                        loaded.add(new PushMessage(tmp));
                    } else {
                        loaded.add(i, new PushMessage(tmp));
                        i++;
                    }
                }
            }

        });
        AbTaskPool.getInstance(this).execute(task);
    }

    private void initUI() {
        tv_main = findViewById(R.id.tv_main);
        setUI();
    }

    /**
     * The title comes from the title extra; when it is absent the layout's own text stays.
     */
    private void setUI() {
        String title = getIntent().getStringExtra(PARAM_TITLE);

        if (title != null) {
            tv_main.setText(title);
        }

        updateFilterIcon(curFilterStatus);
        displayFragment();
    }

    private void updateView(){
        if (approvalFragment != null) {
            approvalFragment.updateView();
        }
    }

    private void updateFilterIcon(int filter){
        // Any non-zero mask, 15 included, gets the selected drawable; only 0 gets the selector.
        if (filter != 0)
            ibtn_filter.setBackgroundResource(R.drawable.kq_filter_select);
        else
            ibtn_filter.setBackgroundResource(R.drawable.btn_kq_filter_selector);
    }

    /**
     * 分类过滤
     */
    private void initDatas(ArrayList<PushMessage> datas){
        // A null list leaves approval_datas as it was; otherwise the list is cleared and refilled
        // in lstMT's order.
        if (datas != null) {
            approval_datas.clear();

            for (PushMessage data : datas) {
                if (filterState(data.getBusinessStatus())) {
                    approval_datas.add(data);
                }
            }
        }
    }

    // Filter status is a bit mask; 0 and 15 both mean "show all"
    private boolean filterState( int state ){
        boolean ret = false;

        if ( curFilterStatus == 0 ||  curFilterStatus == 15 ) {
            ret = true;
        }  else {
            // Status 1 uses bit 1, status 3 uses bit 2, status 5 uses bit 4 and status 2 uses bit
            // 8, so 15 sets all four. For example, mask 9 keeps statuses 1 and 2. Any other status
            // is hidden unless the mask is 0 or 15.
            switch ( state ) {
                case 1 :
                    ret = (curFilterStatus & 1) > 0;
                    break;
                case 2 :
                    ret = (curFilterStatus & 8) > 0;
                    break;
                case 3 :
                    ret = (curFilterStatus & 2) > 0;
                    break;
                case 5 :
                    ret = (curFilterStatus & 4) > 0;
                    break;
            }
        }

        return ret;
    }

    //切换Fragment
    private void displayFragment(){
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();

        // The fragment instance is reused across calls, so replace puts the same object back.
        if ( approvalFragment == null ) {
            approvalFragment = new KQFragment();
        }

        fragmentTransaction.replace(R.id.content, approvalFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public ArrayList<PushMessage> getApprovalDatas(){
        // The live list is returned rather than a copy, so later refilters change what callers
        // hold.
        return approval_datas;
    }

    @Override
    public void onClick ( View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back:
                onBackPressed();
                break;
            case R.id.ibtn_filter:
                // A new dialog is built on each tap; this class picks up a changed mask only
                // through MSG_UPDATE_FILTER.
                new KQFilterDialog.Builder(this).show();
                break;
        }
    }

    private void updateReadState() {
        StringBuffer sb = new StringBuffer();

        sb.append(" username=?");
        // The username is bound as an argument, while the category id is appended directly into
        // the clause.
        sb.append(" and uid=").append(curCategoryId);
        String[] args = new String[]{ String.valueOf(Constant.userAccount.getUsername()) };

        Constant.messageCategoryDao.startReadableDatabase();
        List<MessageCategoryData> lst = Constant.messageCategoryDao.queryList(null, sb.toString(), args, null, null, null, null);
        Constant.messageCategoryDao.closeDatabase();

        // With no matching row, nothing is written and the main handler is not told.
        if (lst.size() != 0) {
            MessageCategoryData item = lst.get(0);
            // Only the first row's unread count is zeroed, but the whole list is written back.
            item.set_unReadNum(0);

            Constant.messageCategoryDao.startWritableDatabase(false);
            Constant.messageCategoryDao.updateList(lst);
            Constant.messageCategoryDao.closeDatabase();

            // The main message handler is notified only if it is set; arg1 tells it which category
            // changed.
            if (Constant.messageMainHandler != null) {
                Message msg = Message.obtain();
                msg.what = Constant.MSG_REFRESH_MESSAGE_TAG;
                msg.arg1 = curCategoryId;
                Constant.messageMainHandler.sendMessage(msg);
            }
        }
    }
}
