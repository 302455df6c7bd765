/*
 * Shows the signed-in user's profile tab: name with a masked username, avatar, app version,
 * company name, door, special-door and record counts, and rows that open other screens. Counts
 * reach the screen in two ways. A GetDataAsyncTask queries the local databases off the main thread
 * and writes its result into shared fields. A Handler stored in the static Constant.manageHandle
 * is also messaged by other code with new counts or account details. initData starts network calls
 * that store face data and show or hide the admin-only rows, and an ActionEvent after a company
 * change repeats the admin check; onDestroy clears the shared handler and cancels both tasks.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lf.keyfree.router.AppRouter;
import com.milevia.magickey.KeyFreeManageAboutActivity;
import com.milevia.magickey.KeyFreeManageAccountActivity;
import com.milevia.magickey.KeyFreeManageDoorListActivity;
import com.milevia.magickey.KeyFreeManageGestureActivity;
import com.milevia.magickey.KeyFreeManageRecordActivity;
import com.milevia.magickey.KeyFreeManageSecretActivity;
import com.milevia.magickey.KeyFreePointsActivity;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SecurityCenterRemakeActivity;
import com.milevia.magickey.SpecialDoorListActivity;
import com.milevia.magickey.databinding.FragmentMineBinding;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultChechFace;
import com.milevia.magickey.remake.component.BaseFragmentRemake;
import com.milevia.magickey.remake.model.data.result.ResultKeyFreeAdmin;
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.RoundedLetterView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the menu rows wired in initView, routing each view id to a screen
 * in onClick.
 */
public class MineFragment extends BaseFragmentRemake implements View.OnClickListener {

    /**
     * Task keys passed as the first AsyncTask parameter; doInBackground returns the same key so
     * onPostExecute knows which label to fill.
     */
    private static final String GET_DOORLIST = "getDoorList";
    private static final String GET_RECORDLIST = "getRecordList";
    private TextView    tv_name;
    private TextView    welcomeTv;
    private TextView    tv_version;
    private TextView    tv_door_count;
    private TextView    txt_cmp_name;
    private TextView    tv_special_door_count;
    private TextView    tv_record_count;
    private ImageView   riv_avatar;
    private ImageView    iv_reddot;
    private RoundedLetterView riv_avatar1;
    private RelativeLayout rl_change_cmp;
    private RelativeLayout rl_device_manage;
    private RelativeLayout rl_special_doorlist;//特殊授权的门
    private RelativeLayout rl_doorlist;
    private RelativeLayout rl_record;
    private RelativeLayout rl_integration;
    private RelativeLayout rl_account;
    private RelativeLayout rl_secret;
    private RelativeLayout rl_about;
    private RelativeLayout rl_gesture;
    private RelativeLayout rl_face_detect;
    private RelativeLayout rl_app_authorize;
    /**
     * Display name and login username, first read from preferences in initView and replaced when
     * an account-info message arrives; getMergeName combines them for the header.
     */
    private String         name                = "";
    private String         userName            = "";
    /**
     * Records of the current user whose _result is 0; it stays null until the record task
     * finishes, and onClick uses that null to block opening the record list.
     */
    private List<LocalRecordData> localRecordDatas;
    /**
     * A new task object is built in each initView because an AsyncTask instance can execute only
     * once; onDestroy cancels both.
     */
    private GetDataAsyncTask doorListTask = null;
    private GetDataAsyncTask recordListTask = null;
    /**
     * Set in onCreateView before initView runs, since every view lookup and the network callbacks
     * go through it.
     */
    private  FragmentMineBinding binding;
    private View manageFaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so onEvent receives ActionEvent posts for the whole fragment
        // lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater);
        // initView must come first: it finds the views and builds the binding-based layout that
        // the callbacks started by initData write to.
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh reruns only the network part (initData), not the local counts;
        // finishRefresh(3000) closes the spinner after a 3000 ms delay instead of waiting for the
        // replies.
        binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(3000);
            }
        });
        iv_reddot                   = binding.getRoot().findViewById(R.id.iv_reddot);
        tv_name                 = binding.getRoot().findViewById(R.id.tv_name);
        welcomeTv = binding.getRoot().findViewById(R.id.welcome_tv);
        tv_version              = binding.getRoot().findViewById(R.id.tv_version);
        txt_cmp_name                 = binding.getRoot().findViewById(R.id.txt_cmp_name);
        tv_door_count           = binding.getRoot().findViewById(R.id.tv_door_count);
        tv_special_door_count   = binding.getRoot().findViewById(R.id.tv_special_door_count);
        tv_record_count         = binding.getRoot().findViewById(R.id.tv_record_count);
        riv_avatar              = binding.getRoot().findViewById(R.id.riv_avatar);
        riv_avatar1              = binding.getRoot().findViewById(R.id.riv_avatar1);
        rl_change_cmp              = binding.getRoot().findViewById(R.id.rl_change_cmp);
        rl_device_manage              = binding.getRoot().findViewById(R.id.rl_device_manage);
        rl_face_detect          = binding.getRoot().findViewById(R.id.rl_face_detect);
        rl_app_authorize          = binding.getRoot().findViewById(R.id.rl_app_authorize);
        rl_doorlist             = binding.getRoot().findViewById(R.id.rl_doorlist);
        rl_special_doorlist     = binding.getRoot().findViewById(R.id.rl_special_doorlist);
        rl_record               = binding.getRoot().findViewById(R.id.rl_record);
        rl_integration          = binding.getRoot().findViewById(R.id.rl_integration);
        rl_account              = binding.getRoot().findViewById(R.id.rl_account);
        rl_secret               = binding.getRoot().findViewById(R.id.rl_secret);
        rl_gesture              = binding.getRoot().findViewById(R.id.rl_gesture);
        rl_about                = binding.getRoot().findViewById(R.id.rl_about);
        rl_change_cmp.setOnClickListener(this);
        rl_device_manage.setOnClickListener(this);
        binding.rlPersonnelAuthorize.setOnClickListener(this);
        rl_face_detect.setOnClickListener(this);
        rl_app_authorize.setOnClickListener(this);
        rl_doorlist.setOnClickListener(this);
        rl_special_doorlist.setOnClickListener(this);
        rl_record.setOnClickListener(this);
        rl_integration.setOnClickListener(this);
        rl_account.setOnClickListener(this);
        rl_secret.setOnClickListener(this);
        rl_gesture.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        binding.rlMyMsg.setOnClickListener(this);
        // Publishes a main-thread Handler through the static Constant.manageHandle so other code
        // can push a count in arg1 or account details in the message data; only the most recently
        // built fragment's handler is reachable there.
        Constant.manageHandle = new Handler() {
            @Override
            public void handleMessage(Message paramMessage) {
                switch(paramMessage.what) {
                    case Constant.MSG_RefreshManageDoorsCount: {
                        StringBuffer stringBuffer = new StringBuffer();
                        // A door count message with arg1 42 shows "42" followed by the unit
                        // string.
                        stringBuffer.append("" + paramMessage.arg1).append(getString(R.string.unit_ge));
                        tv_door_count.setText(stringBuffer.toString());
                        break;
                    }
                    // 305 updates the special door count
                    case Constant.MSG_RefreshManageSpecialDoorsCount: {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("" + paramMessage.arg1).append(getString(R.string.unit_ge));
                        tv_special_door_count.setText(stringBuffer.toString());
                        break;
                    }
                    case Constant.MSG_RefreshManageRecordsCount: {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Caps the shown record count at 1000: arg1 1500 is shown as 1000, arg1 12
                        // stays 12.
                        paramMessage.arg1 = paramMessage.arg1 < 1000 ? paramMessage.arg1 : 1000;
                        stringBuffer.append("" + paramMessage.arg1).append(getString(R.string.unit_tiao));
                        tv_record_count.setText(stringBuffer.toString());
                        break;
                    }
                    case Constant.MSG_RefreshAccountInfo: {
                        // Uses the same Name, Username and Avatar keys as the preferences read
                        // below; a missing key falls back to an empty string.
                        if (paramMessage.getData() != null) {
                            name = paramMessage.getData().getString("Name", "");
                            userName = paramMessage.getData().getString("Username", "");
                            tv_name.setText(getMergeName(name, userName));
                            String avatar = paramMessage.getData().getString("Avatar", "");
                            Glide.with(getContext()).load(avatar).centerCrop().into(riv_avatar);
                        }
                        break;
                    }
                }
            }
        };
        // Initial header values come from keyfree_prefs.xml under the same keys the account-info
        // message uses, so the name shows before any network reply.
        SharedPreferences sp = getContext().getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
        name = sp.getString("Name", "");
        userName = sp.getString("Username", "");
        tv_name.setText(getMergeName(name, userName));
        String appTitle = getContext().getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString("AppTitle", "");
        // Replaces the welcome text only when the stored app title contains one specific title
        // string; otherwise the layout's own text stays.
        if (ObjectUtils.isNotEmpty(appTitle) ) {
            if (appTitle.contains("锦江区教育局"))
                welcomeTv.setText("欢迎使用校门安全综合管理平台");
        }
        // Shows "V" plus versionName, or an empty label when package info can't be read.
        PackageInfo packageInfo = AppInfoUtil.getAppInfo(Utils.getApp());
        if (packageInfo != null)
            tv_version.setText("V" + packageInfo.versionName);
        else
            tv_version.setText("");
        String avatar = sp.getString("Avatar", "");
        Glide.with(getContext()).load(avatar).centerCrop().into(riv_avatar);
        doorListTask = new GetDataAsyncTask();
        recordListTask = new GetDataAsyncTask();
        // Constant.lst_door is a shared cache: when it is null the door list is loaded in the
        // background, otherwise the counts are taken at once on the main thread. The special door
        // count is set only in this branch, as the number of permission rows matching type=101.
        if (Constant.lst_door == null) {
            tv_door_count.setText(getString(R.string.getting));
            doorListTask.execute(GET_DOORLIST);
        } else {
            int doorNum = Constant.lst_door.size();
            Constant.permissionsDao.startWritableDatabase(false);
            int specialDoorCount = Constant.permissionsDao.queryList("type=101",  null).size();
            Constant.permissionsDao.closeDatabase();
            StringBuffer stringBuffer = new StringBuffer();
            // This path shows the full list size, while the background path caps the door count at
            // 1000.
            stringBuffer.append(doorNum).append(getString(R.string.unit_ge));
            tv_door_count.setText(stringBuffer.toString());
            stringBuffer = new StringBuffer();
            stringBuffer.append(specialDoorCount).append(getString(R.string.unit_ge));
            tv_special_door_count.setText(stringBuffer.toString());
        }
        tv_record_count.setText(getString(R.string.getting));
        // The record count is reloaded for the current user on every initView;
        // Constant.userAccount must already be set when this fragment builds its view.
        recordListTask.execute(GET_RECORDLIST, Constant.userAccount.getUsername());
        // The red dot follows the shared Constant.haveNewVersion flag as it stands when the view
        // is built.
        if (Constant.haveNewVersion) {
            iv_reddot.setVisibility(View.VISIBLE);
        } else {
            iv_reddot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Account info is requested only when the network is up and the main handler exists;
        // removing any queued MSG_GetAccountInfo first keeps repeated refreshes from stacking
        // requests.
        if (NetworkUtil.checkNetState(getContext())) {
            if (Constant.mainHandler != null) {
                Constant.mainHandler.removeMessages(Constant.MSG_GetAccountInfo);
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo);
            }
        }
        // Stores the returned face data string in shared preferences under faceBase64; a failure
        // is only logged, so any earlier value stays in place.
        KFHttp.checkFace(getContext(), new IKFHttpCompletedListener<ResultChechFace>() {
            @Override
            public void onSuccess(ResultChechFace result) {
                SPHelper.INSTANCE.getSP().put("faceBase64", result.data);
            }

            @Override
            public void onFailure() {
                Log.d("checkFace", "onFailure: ");
            }
        });
        // The admin check decides whether the device-management and personnel-authorisation rows
        // are visible, both following the same boolean in the response body. On failure only the
        // ServiceCallback default runs, so the rows keep their current visibility.
        HttpHelper.INSTANCE.getService().checkKeyFreeAdmin(null).enqueue(new HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
            @Override
            public void onServiceResponse(Call<ResultKeyFreeAdmin> call, Response<ResultKeyFreeAdmin> response) {
                binding.rlDeviceManage.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
                binding.rlPersonnelAuthorize.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onServiceFailure(Call<ResultKeyFreeAdmin> call, HttpHelper.ServiceException e) {
                super.onServiceFailure(call, e);
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Counted on each start so the unread-message dot reflects messages read on other screens;
        // any message with read false makes it visible.
        long unreadMsgCount = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query().equal(MessageEntity_.read, false).build().count();
        binding.msgDot.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs one local query per execute, chosen by params[0], and passes the same key to
     * onPostExecute on the main thread.
     */
    private class GetDataAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only params[0] is used; an unknown key skips both queries but is still returned, and
            // onPostExecute then changes no label.
            if (params[0].equals(GET_DOORLIST)) {
                // 查询门
                Constant.permissionsDao.startReadableDatabase();
                // Fills the shared Constant.lst_door with all permission rows ordered by mcId;
                // once it is non-null, the door-list clicks in onClick are allowed through.
                Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
                Constant.permissionsDao.closeDatabase();
            } else if (params[0].equals(GET_RECORDLIST)) {
                // Loads, through the application's greenDAO session, the records of the current
                // username whose _result is 0.
                localRecordDatas = SysApplication.sContext.getDaoSession().getLocalRecordDataDao().queryBuilder().
                        where(LocalRecordDataDao.Properties._username.eq(Constant.userAccount.getUsername()),LocalRecordDataDao.Properties._result.eq(0)).list();
            }
            return params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringBuffer stringBuffer = new StringBuffer();
            if (result.equals(GET_DOORLIST)) {
                // Counts are capped for display: 2500 doors show as 1000 followed by the unit
                // string.
                stringBuffer.append("" + (Constant.lst_door.size() < 1000 ? Constant.lst_door.size() : 1000)).append(getString(R.string.unit_ge));
                tv_door_count.setText(stringBuffer.toString());
            } else if (result.equals(GET_RECORDLIST)) {
                stringBuffer.append("" + (localRecordDatas.size() < 1000 ? localRecordDatas.size() : 1000)).append(getString(R.string.unit_tiao));
                tv_record_count.setText(stringBuffer.toString());
            }
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.rl_avatar: {
                // The avatar row opens the monitor screen only in debug builds; in release builds
                // the click returns without doing anything.
                if (!AppUtils.isAppDebug()) {
                    return;
                }else {
                    startActivity(new Intent(getContext(),MicroMonitorActivity.class));
                }
                break;
            }
            case R.id.rl_about: {
                startActivity(new Intent(getContext(), KeyFreeManageAboutActivity.class));break;
            }
            case R.id.rl_account: {
                startActivity(new Intent(getContext(), KeyFreeManageAccountActivity.class));break;
            }
            case R.id.rl_doorlist: {
                // Both door-list screens open only after Constant.lst_door has been loaded; until
                // then a short loading toast is shown.
                if (Constant.lst_door == null)
                    Toast.makeText(getContext(), R.string.data_getting, Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(getContext(), KeyFreeManageDoorListActivity.class));
                break;
            }
            case R.id.rl_special_doorlist: {
                if (Constant.lst_door == null)
                    Toast.makeText(getContext(), R.string.data_getting, Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(getContext(), SpecialDoorListActivity.class));
                break;
            }
            case R.id.rl_record: {
                // Blocked with the same toast until the record task has set localRecordDatas.
                if (localRecordDatas == null)
                    Toast.makeText(getContext(), R.string.data_getting, Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(getContext(), KeyFreeManageRecordActivity.class));
                break;
            }
            case R.id.rl_integration: {
                startActivity(new Intent(getContext(), KeyFreePointsActivity.class));break;
            }
            case R.id.rl_secret: {
                startActivity(new Intent(getContext(), KeyFreeManageSecretActivity.class));break;
            }
            case R.id.rl_gesture: {
                startActivity(new Intent(getContext(), KeyFreeManageGestureActivity.class));break;
            }
            case R.id.rl_change_cmp: {
                startActivity(new Intent(getContext(), ChangeCmpActivity.class));break;
            }
            case R.id.rl_device_manage: {
                startActivity(new Intent(getContext(), DeviceManageActivity.class));break;
            }
            case R.id.rl_face_detect: {
                AppRouter.nextKeyFreeFaceDetectPage(getActivity());break;
            }
            case R.id.rl_app_authorize: {
                // Reads the first stored global config row; with none the click does nothing,
                // otherwise its applicationAuthorizeUrl goes to the web screen as the url extra.
                GlobalConfigEntityRemake globalConfigEntityRemake = ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.query().build().findFirst();
                if (ObjectUtils.isNotEmpty(globalConfigEntityRemake)) {
                    Intent intent = new Intent(getContext(), KeyFreeWebActivity.class);
                    intent.putExtra("url",globalConfigEntityRemake.applicationAuthorizeUrl);
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_my_msg: {
                startActivity(new Intent(getContext(), SecurityCenterRemakeActivity.class));
                break;
            }
            case R.id.rl_personnel_authorize: {
                startActivity(new Intent(getContext(), PersonnelAuthorizeActivity.class));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so a company chosen on another screen shows on return; with no
        // company entity the label keeps its previous text.
        if (ObjectUtils.isNotEmpty(Constant.userAccount.getCmpEntityRemake()))
            txt_cmp_name.setText(Constant.userAccount.getCmpEntityRemake().cmpName);
    }

    @Override
    public void onDestroy() {
        // Clearing the static handler stops later messages from reaching this fragment's views,
        // and removeCallbacksAndMessages(null) drops any still queued.
        if (Constant.manageHandle != null) {
            Constant.manageHandle.removeCallbacksAndMessages(null);
            Constant.manageHandle = null;
        }
        // cancel(true) may interrupt a running query; a task that was never started, such as the
        // door task when the cache was present, is just marked cancelled.
        doorListTask.cancel(true);
        recordListTask.cancel(true);
        super.onDestroy();
    }

    /**
     * 设置前人物头像LetterView
     */
    private void setLetterView(Context context) {
        if (riv_avatar1 != null) {
            // Only an 11-character username is used: the last digit of the parsed number picks one
            // of ten colours, so a value ending in 7 gives record8. If parsing throws, modNumber
            // stays 0 and record1 is used.
            if (!userName.equals("") && userName.length() == 11) {
                int modNumber = 0;
                try {
                    modNumber = Integer.parseInt(userName);
                } catch (Exception e) {
                }
                int mod = modNumber % 10;
                switch (mod) {
                    case 0:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record1));
                        break;
                    case 1:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record2));
                        break;
                    case 2:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record3));
                        break;
                    case 3:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record4));
                        break;
                    case 4:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record5));
                        break;
                    case 5:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record6));
                        break;
                    case 6:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record7));
                        break;
                    case 7:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record8));
                        break;
                    case 8:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record9));
                        break;
                    case 9:
                        riv_avatar1.setBackgroundColor(context.getResources().getColor(R.color.record10));
                        break;
                }
                // The letter view's title is the last two characters of the display name, taken
                // from getSimpleName.
                riv_avatar1.setTitleText(getSimpleName(name));
            }
        }
    }

    /**
     * 获取昵称简写（姓+名，返回名）
     */
    private String getSimpleName(String name) {
        // Null gives an empty string; names of up to two characters come back whole, longer ones
        // keep only the last two, so a four-character name ABCD gives CD.
        if (name == null)
            return "";
        int nameLength = name.length();
        if (nameLength <= 2) {
            return name;
        } else {
            return name.substring(nameLength - 2);
        }
    }

    /**
     * Masks the middle of the username: name "Li" with username "13812345678" gives "Li
     * 138****5678". A username shorter than 11 characters shows the name alone, a null argument
     * gives an empty string, and characters past the eleventh are dropped.
     */
    private String getMergeName(String name, String username) {
        if (name == null || username == null) {
            return "";
        } else {
            if (username.length() < 11)
                return name;
            else
                return new StringBuffer().append(name).append(" ").append(username.substring(0, 3)).append("****").append(username.substring(7, 11)).toString();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        // Only ACTION_CHANGE_CMP is handled, on the main thread. The admin-only rows are hidden
        // first, so they stay hidden unless the new company's admin check answers true.
        switch (event.action) {
            case "ACTION_CHANGE_CMP":
                binding.rlDeviceManage.setVisibility(View.GONE);
                binding.rlPersonnelAuthorize.setVisibility(View.GONE);
                HttpHelper.INSTANCE.getService().checkKeyFreeAdmin(null).enqueue(new HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
                    @Override
                    public void onServiceResponse(Call<ResultKeyFreeAdmin> call, Response<ResultKeyFreeAdmin> response) {
                        binding.rlDeviceManage.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
                        binding.rlPersonnelAuthorize.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
                    }
                });
                break;
        }
    }
}
