/*
 * Shows the user's special devices (permission records of type 101) as a one-group expandable tree
 * and lets them open a device by tapping it. onCreate either calls loadData to build the tree from
 * the local permissions database, or starts a refresh when the last refresh is over an hour old. A
 * refresh asks Constant.mainHandler to fetch permissions, spins the refresh icon and arms a 20
 * second timeout. Results come back as messages on the static Constant.permissionHandler, and
 * mIsRotate tells them whether a refresh started here is still running. Device taps go to the main
 * handler as MSG_SPECIAL_DEVICE, and their outcomes come back through EventBus as toasts.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.milevia.magickey.adapter.PermissionsAdapter;
import com.milevia.magickey.adapter.base.ItemSpecialClickCallBack;
import com.milevia.magickey.databinding.ActivityManageDoorlistBinding;
import com.milevia.magickey.dialog.RefreshResultDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.ReloadView;
import com.milevia.magickey.view.base.DepartmentNode;
import com.milevia.magickey.view.base.DoorNode;
import com.milevia.magickey.view.base.TreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialDoorListActivity extends RefactorBaseActivity implements View.OnClickListener, ItemSpecialClickCallBack {

    /**
     * How long, in milliseconds, a result dialog stays up before runnableCloseDialog closes it.
     * Every showDialog call here pairs with a postDelayed of that runnable.
     */
    private final static int DialogDispalyTime = 2000;
    /**
     * SharedPreferences key holding the millisecond timestamp of the last successful refresh.
     * onCreate compares it against now plus one hour, and the MSG_RefreshPermissionViewRoundRight
     * case writes it.
     */
    public static final String LastRefreshPermissionTime = "LastRefreshPermissionTime";
    /**
     * Failure codes passed to RefreshResultDialog.showDialog, which picks the message to show. The
     * success case passes msg.arg1 instead.
     */
    private static final int Refresh_failed_no_net = 11;
    private static final int Refresh_failed_timeout = 12;
    private static final int Refresh_failed_getdata_error = 13;
    private static final int Refresh_failed_too_much_request = 14;

    Context context;
    private ListView mlistview;
    private ReloadView reloadView;
    private PermissionsAdapter permissionsAdapter = null;
    /**
     * Flattened list of currently visible tree nodes that the adapter renders. The adapter holds
     * this same instance, so it is cleared and refilled by rootNode.filterVisibleNode rather than
     * reassigned.
     */
    private ArrayList<TreeNode> nodeList = new ArrayList<>();
    TreeNode rootNode;
    private List<PermissionData> permissionDataList;
    private Button btn_menu_back;
    private Button btn_menu_refresh;
    private Animation rotate;
    /**
     * True while a refresh started by this screen is in flight. It blocks a second refresh and
     * makes the handler ignore results that arrive when no refresh is pending.
     */
    private boolean mIsRotate = false;
    private ImageView iv_refresh;
    /**
     * Id of a group node to open on load. The default -1 never matches, because loadData requires
     * expandId > 0.
     */
    private int expandId = -1;

    /**
     * Timeout posted 20 seconds after a refresh starts. If the refresh is still marked running, it
     * stops the spinner and shows the timeout failure. The handler cancels it as soon as a success
     * or error message arrives.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (mIsRotate == true) {
                iv_refresh.clearAnimation();
                mIsRotate = false;
                if (!isFinishing()) {
                    RefreshResultDialog.showDialog(SpecialDoorListActivity.this, Refresh_failed_timeout);
                    Constant.permissionHandler.postDelayed(runnableCloseDialog,
                            DialogDispalyTime);
                }
            }

        }
    };

    /**
     * Closes whichever result dialog is showing. It is always posted with a DialogDispalyTime
     * delay.
     */
    private Runnable runnableCloseDialog = new Runnable() {
        @Override
        public void run() {
            RefreshResultDialog.closeDialog();
        }
    };

    private ActivityManageDoorlistBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onDataSynEvent to receive device results, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        binding = ActivityManageDoorlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleTv.setText("特殊设备");

        context = this;
        // Group id to expand, read from the launching intent. Without the extra it stays -1 and
        // nothing is pre-expanded.
        expandId=getIntent().getIntExtra("expandId",-1);
        rotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        mlistview = findViewById(R.id.listView);
        iv_refresh = findViewById(R.id.iv_refresh);
        reloadView = findViewById(R.id.reloadView);
        reloadView.setOnClickListener(new ReloadView.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_menu_refresh.callOnClick();
            }
        });
        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_menu_refresh = findViewById(R.id.btn_menu_refresh);
        btn_menu_back.setOnClickListener(this);
        btn_menu_refresh.setOnClickListener(this);

        initPermissionHandler();

        permissionsAdapter = new PermissionsAdapter(context, nodeList);
        permissionsAdapter.setOnSpecialDeviceClick(this);
        mlistview.setAdapter(permissionsAdapter);
        mlistview.setOnItemClickListener(listViewItemClickListener);

        // Offline at start, the reload view replaces the list, and tapping it simulates a
        // refresh-button click.
        if (NetworkUtil.checkNetState(SpecialDoorListActivity.this)) {
            reloadView.setVisibility(View.GONE);
            mlistview.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
            // Refreshed within the last hour: use local data, otherwise refresh from server
            if (prefs.getLong(LastRefreshPermissionTime, 0) + 3600000 > System.currentTimeMillis()) {
                loadData();
            } else {
                // Routes through the same refresh branch of onClick as a real button tap.
                btn_menu_refresh.callOnClick();
            }
        } else {
            reloadView.setVisibility(View.VISIBLE);
            mlistview.setVisibility(View.GONE);
        }

        ActivityCollectorTool.addActivity(this);
    }

    /**
     * Installs a new Handler in the static Constant.permissionHandler, replacing any previous one,
     * so refresh results posted there by other code reach this instance. The no-argument Handler
     * binds to the calling thread's Looper, which is the main thread from onCreate and onClick.
     */
    public void initPermissionHandler() {
        Constant.permissionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Data changed: show the list again and rebuild the tree from the database.
                    case Constant.MSG_RefreshPermissionView:
                        reloadView.setVisibility(View.GONE);
                        mlistview.setVisibility(View.VISIBLE);
                        loadData();
                        break;
                    // Refresh succeeded. Only a refresh started here shows the result dialog (code
                    // in arg1) and records the refresh time. The timestamp is written even when
                    // the activity is finishing.
                    case Constant.MSG_RefreshPermissionViewRoundRight:
                        if (mIsRotate == true) {
                            if (!isFinishing()) {
                                RefreshResultDialog.showDialog(SpecialDoorListActivity.this,
                                        msg.arg1);
                                Constant.permissionHandler.postDelayed(runnableCloseDialog,
                                        DialogDispalyTime);
                                iv_refresh.clearAnimation();
                                mIsRotate = false;
                            }
                            SharedPreferences prefs = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(LastRefreshPermissionTime, System.currentTimeMillis());
                            editor.apply();
                        }
                        // Cancels the pending timeout so it cannot later report a timeout for a
                        // refresh that already finished.
                        Constant.permissionHandler.removeCallbacks(runnableRef);
                        break;
                    case Constant.MSG_RefreshPermissionViewRoundError:
                        if (mIsRotate == true && !isFinishing()) {
                            reloadView.setVisibility(View.VISIBLE);
                            mlistview.setVisibility(View.GONE);
                            // Falls back to a generic server-error text when the message bundle
                            // has no ErrorMsg entry.
                            String errorMsg = msg.getData().getString("ErrorMsg", "验证信息或服务器错误");
                            RefreshResultDialog.showDialog(SpecialDoorListActivity.this, errorMsg);
                            Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
                            iv_refresh.clearAnimation();
                            mIsRotate = false;
                        }
                        Constant.permissionHandler.removeCallbacks(runnableRef);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;
            case R.id.btn_menu_refresh:
                // The handler is static and onDestroy sets it to null, so it is rebuilt here
                // before anything is posted to it.
                if (Constant.permissionHandler == null) {
                    initPermissionHandler();

                }
                // Drops any pending dialog close, so the only close timer left is the one posted
                // for this click's dialog.
                Constant.permissionHandler.removeCallbacks(runnableCloseDialog);
                if (!NetworkUtil.checkNetState(SpecialDoorListActivity.this)) {
                    reloadView.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);
                    RefreshResultDialog.showDialog(SpecialDoorListActivity.this, Refresh_failed_no_net);
                    Constant.permissionHandler.postDelayed(runnableCloseDialog,
                            DialogDispalyTime);
                    return;
                }

                // Number of requests AbHttpUtil is currently running. A new refresh starts only
                // when fewer than 4 are running and none is already pending here.
                int state = AbHttpUtil.getInstance(this).getExecutingCount();
                if (mIsRotate == false && state < 4) {
                    // Marks both permission versions as "-1" in memory and in prefs. The previous
                    // stored version is saved under lastPermissionVersion before being
                    // overwritten.
                    Constant.userAccount.setPermissionVersion("-1");
                    Constant.userAccount.setElevatorPermissionVersion("-1");
                    SharedPreferences prefs = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    String lastVersion = prefs.getString("PermissionVersion", "-1");
                    editor.putString("PermissionVersion", "-1");
                    editor.putString("lastPermissionVersion", lastVersion);
                    editor.apply();

                    // Removing queued MSG_GetPermissions first leaves at most one such request
                    // waiting on the main handler. If the main handler is null, the spinner and
                    // timeout still start, so the timeout dialog will eventually appear.
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.removeMessages(Constant.MSG_GetPermissions);
                        Message msgGroup = Message.obtain();
                        msgGroup.what = Constant.MSG_GetPermissions;
                        msgGroup.arg1 = 0;
                        msgGroup.arg2 = Constant.PermissionLimit;
                        Constant.mainHandler.sendMessage(msgGroup);
                    }

                    iv_refresh.setAnimation(rotate);
                    iv_refresh.startAnimation(rotate);
                    mIsRotate = true;
                    Constant.permissionHandler.postDelayed(runnableRef, 20000);
                } else {
                    // A click during a running refresh with fewer than 4 requests in flight is
                    // ignored without feedback.
                    if (state >= 4) {
                        RefreshResultDialog.showDialog(SpecialDoorListActivity.this,
                                Refresh_failed_too_much_request);
                        Constant.permissionHandler.postDelayed(runnableCloseDialog,
                                DialogDispalyTime);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (ObjectUtils.isNotEmpty(permissionDataList)) {
            permissionDataList.clear();
        }
        EventBus.getDefault().unregister(this);
        RefreshResultDialog.closeDialog();
        // Passing null removes every pending callback and message, including the timeout and
        // dialog-close runnables. Nulling the static field stops it from keeping this activity
        // alive.
        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.removeCallbacksAndMessages(null);
            Constant.permissionHandler = null;
        }

        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    /**
     * Builds the tree from the local table in stages. It reads all rows ordered by mcId, drops
     * rows whose start time is still in the future, keeps one row per mac, and keeps only type
     * 101. It then groups the rows under DepartmentNodes beneath rootNode and refreshes the
     * adapter.
     */
    private void loadData(){
        Constant.permissionsDao.startReadableDatabase();
        permissionDataList = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
        Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
        Constant.permissionsDao.closeDatabase();
        // On an empty table it returns before touching nodeList, so the list keeps whatever it
        // showed before.
        if(permissionDataList.size() <= 0)
            return;
        // Drop permissions that have not started yet
        List<PermissionData> lstInvalid = new ArrayList<PermissionData>();
        for(PermissionData iter : permissionDataList){
            // Rows without a start date are treated as already started and kept.
            if (ObjectUtils.isEmpty(iter.get_startDate())) {
                continue;
            }

            try {
                Date nowDate = TimeUtils.getNowDate();
                // The start date is parsed with minutes precision. If parsing or the comparison
                // throws, the exception is caught and the row is kept.
                if(nowDate.before(TimeUtils.string2Date(iter.get_startDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm"))))
                    lstInvalid.add(iter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        permissionDataList.removeAll(lstInvalid);
        //按mac去除重复项
        Map<String, PermissionData> mapPermission = new LinkedHashMap<String, PermissionData>();
        for(PermissionData iter : permissionDataList){
            mapPermission.put(iter.get_mac(), iter);
        }
        permissionDataList.clear();
        permissionDataList.addAll(mapPermission.values());
        //按特殊设备
        List<PermissionData> permissionDataFilter = new ArrayList<PermissionData>();
        for (PermissionData iter : permissionDataList) {
            int type = iter.get_type();
            // Every kept row is given the same mcId (-101) and group name, so the grouping loop
            // below creates exactly one group.
            if (type == 101) {
                iter.set_mcId(-101);
                iter.set_mcName("特殊设备");
                permissionDataFilter.add(iter);
            }
        }
        permissionDataList.clear();
        permissionDataList.addAll(permissionDataFilter);

        // mccId holds the previous row's mcId, and a new group starts whenever it changes. Group
        // ids count up from 2 because the root uses 1, so the single group here gets id 2.
        int mccId = -1;
        long valideTime=System.currentTimeMillis();
        int deptId = 2;
        int curMCId = -1;
        rootNode = new DepartmentNode(1, "keyfree", "2015-09-30", null, 0,1);
        TreeNode dept = null;
        Date time=new Date(System.currentTimeMillis());
        for (PermissionData iter : permissionDataList) {
            curMCId = iter.get_mcId();
            if (curMCId != mccId) {

                String mcName = iter.get_mcName() != null ? iter.get_mcName() : "";
                String expireTip = "";
                // The expiry tip shows the remaining days when AbDateUtil.getOffectDay gives 1 to
                // 7. Otherwise it shows the first 10 characters of the expire string, the
                // yyyy-MM-dd part. If the date cannot be parsed, the tip stays empty.
                Date date = AbDateUtil.getDateByFormat(iter.get_expire(), "yyyy-MM-dd HH:mm");
                if(date!=null) {
                    int day=AbDateUtil.getOffectDay(date.getTime(),valideTime);
                    if(day<=7&&day>0){
                        expireTip= "离线时间剩余"+day+"天";
                    }else{
                        if(iter.get_expire()!=null){
                            expireTip=iter.get_expire().substring(0, 10);
                        }
                    }
                }

                int source=0;
                //获取source
                for (int i = 0; i < KeyFreeMainActivity.lstVillage.size(); i++) {
                    if (KeyFreeMainActivity.lstVillage.get(i).getUid() == iter.get_proId()){
                        source = KeyFreeMainActivity.lstVillage.get(i).getSource();
                    }
                }

                dept = new DepartmentNode(deptId, mcName, expireTip, rootNode, 1,source);
                deptId += 1;
                //展开指定的分组
                if(expandId>0&&dept.getId()==expandId){
                    dept.setExpandStatus(1);
                }
                rootNode.add(dept);
                mccId = curMCId;
            }
            if (dept != null) {
                Date startDate = null;
                if (!TextUtils.isEmpty(iter.get_startDate()))
                    startDate = AbDateUtil.getDateByFormat(iter.get_startDate(), "yyyy-MM-dd HH:mm:ss");
                Date endDate = null;
                if (!TextUtils.isEmpty(iter.get_stopDate()))
                    endDate = AbDateUtil.getDateByFormat(iter.get_stopDate(), "yyyy-MM-dd HH:mm:ss");

                // The door's expiry state comes from getExpireTypeMulti, which runs one extra
                // database query per door.
                DoorNode subDept = new DoorNode(1, iter.get_name(), iter.get_mac(), iter.get_type(), iter.get_colorId(), iter.get_online(), getExpireTypeMulti(iter), dept, 2,iter.get_source(),iter.get_qrmac(),iter.get_typeId());
                dept.add(subDept);
            }

        }

        //主动加入展开条目
        rootNode.setExpandStatus(1);
        // The visible list is rebuilt from the root after the root is forced open, so the adapter
        // sees the new tree.
        nodeList.clear();
        rootNode.filterVisibleNode(nodeList);
        permissionsAdapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Status 2 toggles the node's check state and lets the parent recompute its own.
            // Status 1 collapses the node and status 0 expands it. Both of those rebuild the
            // visible list, so tapping an open group hides its doors.
            TreeNode node = nodeList.get(position);
            if (node.getExpandStatus() == 2) {
                node.setCheckStatus(node.getCheckStatus() == 0 ? 1 : 0);
                node.getParent().UpChecked();
                permissionsAdapter.notifyDataSetChanged();
            }
            if (node.getExpandStatus() == 1) {
                node.setExpandStatus(0);
                nodeList.clear();
                rootNode.filterVisibleNode(nodeList);
                permissionsAdapter.notifyDataSetChanged();
            } else if (node.getExpandStatus() == 0) {
                node.setExpandStatus(1);
                nodeList.clear();
                rootNode.filterVisibleNode(nodeList);
                permissionsAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Queries the raw table for every row with this mac, including rows loadData filtered out. It
     * returns the first 0 or 1 that getExpireType yields in query order, and 2 only when every
     * row, or no row at all, yields 2.
     */
    private int getExpireTypeMulti(PermissionData permissiondata) {
        Constant.permissionsDao.startReadableDatabase();
        List<PermissionData> listData = Constant.permissionsDao.queryList(null, "mac = ?", new String[]{String.valueOf(permissiondata.get_mac())}, null, null, null, null);
        Constant.permissionsDao.closeDatabase();
        for (PermissionData iter : listData) {
            Date startDate = null;
            Date endDate = null;
            if (!TextUtils.isEmpty(iter.get_startDate()))
                startDate = AbDateUtil.getDateByFormat(iter.get_startDate(), "yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(iter.get_stopDate()))
                endDate = AbDateUtil.getDateByFormat(iter.get_stopDate(), "yyyy-MM-dd HH:mm:ss");
            Date now = TimeUtils.getNowDate();
            int type = getExpireType(now, startDate, endDate);
            if (type == 0 || type == 1)
                return type;
        }
        return 2;
    }

    /**
     * Returns 0 when any date is missing or when more than 15 days remain. It returns 2 when now
     * is outside [start, end], and 1 when the end falls within the next 15 days. For example, now
     * on day 1 gives a day-16 limit: an end on day 10 returns 1, an end on day 20 returns 0.
     */
    private int getExpireType(Date curDate, Date startDate, Date endDate) {
        if (curDate == null || startDate == null || endDate == null) {
            return 0;
        }
        if (curDate.before(startDate) || curDate.after(endDate)) {
            return 2;
        }
        // Expires within the next 15 days
        Date afterWeek = getDateByOffset(curDate, Calendar.DAY_OF_MONTH, 15);
        if (afterWeek.after(endDate))
            return 1;
        return 0;
    }

    /**
     * The calendar starts at the current time. If setTime or add throws, the exception is caught
     * and the result is now, or the unshifted date, rather than the requested offset.
     */
    private Date getDateByOffset(Date date, int field, int offest) {
        GregorianCalendar gc = new GregorianCalendar();
        try {
            gc.setTime(date);
            gc.add(field, offest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gc.getTime();
    }

    @Override
    public void onClick(String mac) {
        if (Constant.rfBleKey != null && Constant.mainHandler != null) {
            Message msgData = Message.obtain();
            msgData.what = Constant.MSG_SPECIAL_DEVICE;
            msgData.getData().putString("mac", mac);
            Constant.mainHandler.sendMessage(msgData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMessage eventMessage) {
        if ("specialdevice".equals(eventMessage.getMsg())) {
            int status = eventMessage.getArg1();
            switch (status) {
                case 1:
                    Toast.makeText(this, "设备打开成功", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(this, "设备通讯中", Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    Toast.makeText(this, "未授权哦！", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(this, "授权时间过期啦！", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(this, "未搜索到该设备！", Toast.LENGTH_SHORT).show();
                    break;
                case -4:
                    Toast.makeText(this, "设备打开失败请重试！", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

}
