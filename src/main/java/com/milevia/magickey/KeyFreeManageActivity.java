/*
 * Shows the management home screen for the signed-in account: a header with name, masked phone
 * number, avatar, version and company, plus menu rows that open other screens. Door, special-door
 * and record counts come either from the shared Constant.lst_door cache or from a background
 * AsyncTask that queries local databases. Counts and account info can also be pushed in through
 * the static Constant.manageHandle handler, which exists only between onCreate and onDestroy. Two
 * network calls run at start: one stores face data in preferences, and the other decides whether
 * the device-manage and personnel-authorize rows are shown. That second call is repeated when an
 * ACTION_CHANGE_CMP event arrives over EventBus.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.lf.keyfree.router.AppRouter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.databinding.ActivityManageBinding;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultChechFace;
import com.milevia.magickey.remake.model.data.result.ResultKeyFreeAdmin;
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.view.ChangeCmpActivity;
import com.milevia.magickey.remake.view.DeviceManageActivity;
import com.milevia.magickey.remake.view.MicroMonitorActivity;
import com.milevia.magickey.remake.view.PersonnelAuthorizeActivity;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.RoundedLetterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class KeyFreeManageActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_reddot;
    private TextView tv_name;
    private TextView welcomeTv;
    private TextView tv_version;
    private TextView txt_cmp_name;
    private TextView tv_door_count;
    private TextView tv_special_door_count;
    private TextView tv_record_count;
    private ImageView riv_avatar;
    private RoundedLetterView riv_avatar1;

    /**
     * Two separate task instances are kept because an AsyncTask can be executed only once; both
     * are cancelled in onDestroy.
     */
    private GetDataAsyncTask doorListTask;
    private GetDataAsyncTask recordListTask;
    /**
     * These keys are passed as the task's first argument and returned unchanged from
     * doInBackground, so onPostExecute uses them to pick which count to display.
     */
    private static final String GET_DOORLIST = "getDoorList";
    private static final String GET_RECORDLIST = "getRecordList";
    /**
     * Filled from preferences or from the account-info message; read by getMergeName for the
     * header text and by setLetterView for the letter avatar.
     */
    private String name = "";
    private String userName = "";

    /**
     * Stays null until the record task has loaded data, and the record row refuses to open while
     * it is null.
     */
    private List<LocalRecordData> localRecordDatas;
    private View btn_menu_back;
    private View btn_menu_help;
    private RelativeLayout rl_change_cmp;
    private RelativeLayout rl_face_detect;
    private RelativeLayout rl_doorlist;
    private RelativeLayout rl_special_doorlist;
    private RelativeLayout rl_record;
    private RelativeLayout rl_integration;
    private RelativeLayout rl_account;
    private RelativeLayout rl_secret;
    private RelativeLayout rl_avatar;
    private RelativeLayout rl_app_authorize;
    private RelativeLayout rl_gesture;
    private RelativeLayout rl_about;
    private View manageFaceView;
    private ActivityManageBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; without it onEvent would never
        // receive the company-change action.
        EventBus.getDefault().register(this);
        immerseStatusBar();
        binding = ActivityManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        iv_reddot = findViewById(R.id.iv_reddot);
        tv_name = findViewById(R.id.tv_name);
        welcomeTv = findViewById(R.id.txt_title);
        tv_version = findViewById(R.id.tv_version);
        txt_cmp_name = findViewById(R.id.txt_cmp_name);
        tv_door_count = findViewById(R.id.tv_door_count);
        tv_special_door_count = findViewById(R.id.tv_special_door_count);
        tv_record_count = findViewById(R.id.tv_record_count);
        riv_avatar = findViewById(com.milevia.magickey.R.id.iv_avatar);
        riv_avatar1 = findViewById(R.id.riv_avatar1);
        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_menu_help = findViewById(R.id.btn_menu_help);
        rl_avatar = findViewById(R.id.rl_avatar);
        rl_change_cmp = findViewById(R.id.rl_change_cmp);
        rl_face_detect = findViewById(R.id.rl_face_detect);
        rl_app_authorize = findViewById(R.id.rl_app_authorize);
        rl_doorlist = findViewById(R.id.rl_doorlist);
        rl_special_doorlist = findViewById(R.id.rl_special_doorlist);
        rl_record = findViewById(R.id.rl_record);
        rl_integration = findViewById(R.id.rl_integration);
        rl_account = findViewById(R.id.rl_account);
        rl_secret = findViewById(R.id.rl_secret);
        rl_gesture = findViewById(R.id.rl_gesture);
        rl_about = findViewById(R.id.rl_about);
        btn_menu_back.setOnClickListener(this);
        btn_menu_help.setOnClickListener(this);
        rl_avatar.setOnClickListener(this);
        rl_change_cmp.setOnClickListener(this);
        binding.rlPersonnelAuthorize.setOnClickListener(this);
        binding.rlDeviceManage.setOnClickListener(this);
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
        // Published through a static field so that other code can post count and account updates
        // to this screen; onDestroy clears its queue and nulls it.
        Constant.manageHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // There is no break after this case, so control falls into the next case and
                    // writes the same arg1 into the special-door count as well.
                    case Constant.MSG_RefreshManageDoorsCount:
                        StringBuffer stringBuffer = new StringBuffer().append(msg.arg1 + "").append(getString(R.string.unit_ge));
                        tv_door_count.setText(stringBuffer.toString());
                        // 同时更新特殊门禁数量
                    case Constant.MSG_RefreshManageSpecialDoorsCount:
                        StringBuffer specialBuffer = new StringBuffer().append(msg.arg1 + "").append(getString(R.string.unit_ge));
                        tv_special_door_count.setText(specialBuffer.toString());
                        break;
                    case Constant.MSG_RefreshManageRecordsCount:
                        StringBuffer stringBuffer1 = new StringBuffer();
                        // Caps the shown number, so an arg1 of 1500 is displayed as 1000 while 999
                        // is shown as is.
                        msg.arg1 = msg.arg1 < 1000 ? msg.arg1 : 1000; // 显示上限
                        tv_record_count.setText(stringBuffer1.append("" + msg.arg1).append(getString(R.string.unit_tiao)).toString());
                        break;
                    case Constant.MSG_RefreshAccountInfo:
                        // The bundle uses the same Name, Username and Avatar keys as the
                        // preferences read further down in onCreate, and the header is rebuilt in
                        // the same way.
                        Bundle iconBundle = msg.getData();
                        if (null != iconBundle) {
                            name = iconBundle.getString("Name", "");
                            userName = iconBundle.getString("Username", "");
                            tv_name.setText(getMergeName(name, userName));
                            String avatarPath = iconBundle.getString("Avatar", "");
                            // An empty path, or one ending in "null", counts as no avatar, so the
                            // coloured letter view replaces the image view.
                            if (avatarPath.equals("") || avatarPath.endsWith("null")) {
                                riv_avatar.setVisibility(View.GONE);
                                riv_avatar1.setVisibility(View.VISIBLE);
                                setLetterView(KeyFreeManageActivity.this);
                            } else {
                                riv_avatar.setVisibility(View.VISIBLE);
                                riv_avatar1.setVisibility(View.GONE);
                                Glide.with(KeyFreeManageActivity.this).load(avatarPath).circleCrop()
                                        .into(riv_avatar);
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        };

        // Initial header values come from preferences, so the screen is filled before any
        // account-info refresh arrives.
        SharedPreferences shp = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
        name = shp.getString("Name", "");
        userName = shp.getString("Username", "");
        tv_name.setText(getMergeName(name, userName));
        String appTitle = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString("AppTitle", "");
        // When the stored app title contains this specific organisation name, the welcome heading
        // is replaced with a fixed title; otherwise the layout's own text stays.
        if (ObjectUtils.isNotEmpty(appTitle) && appTitle.contains("锦江区教育局")) {
            welcomeTv.setText("欢迎使用校门安全综合管理平台");
        }
        // The version shows as "V" followed by versionName, or stays blank when package info is
        // unavailable.
        PackageInfo info = AppInfoUtil.getAppInfo(getApplicationContext());
        if (info != null) {
            tv_version.setText("V" + info.versionName);
        } else {
            tv_version.setText("");
        }
        String avatarPath = shp.getString("Avatar", "");
        if (avatarPath.equals("") || avatarPath.endsWith("null")) {
            riv_avatar.setVisibility(View.GONE);
            riv_avatar1.setVisibility(View.VISIBLE);
            setLetterView(KeyFreeManageActivity.this);
        } else {
            riv_avatar.setVisibility(View.VISIBLE);
            riv_avatar1.setVisibility(View.GONE);
            Glide.with(KeyFreeManageActivity.this).load(avatarPath).circleCrop()
                    .into(riv_avatar);
        }
        // Account info is requested only when the network is reachable. Pending copies are removed
        // first, so repeated creations do not pile up requests in the main handler's queue.
        if (NetworkUtil.checkNetState(this)) {
            if (Constant.mainHandler != null) {
                Constant.mainHandler.removeMessages(Constant.MSG_GetAccountInfo);
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo);
            }
        }

        doorListTask = new GetDataAsyncTask();
        recordListTask = new GetDataAsyncTask();
        // A null door list means nothing has been loaded yet, so the background task fills
        // Constant.lst_door. Otherwise both counts are shown at once: doors from the cache and
        // special doors from a type=101 query.
        if (Constant.lst_door == null) {
            tv_door_count.setText(getString(R.string.getting));
            doorListTask.execute(GET_DOORLIST);
        } else {
            int doorCount = Constant.lst_door.size();
            // The database is opened just for the single query that counts special doors and is
            // closed right after it.
            Constant.permissionsDao.startWritableDatabase(false);
            int special_doorCount = Constant.permissionsDao.queryList("type=101", null).size();
            Constant.permissionsDao.closeDatabase();
            StringBuffer stringBuffer = new StringBuffer().append(doorCount).append(getString(R.string.unit_ge));
            tv_door_count.setText(stringBuffer.toString());
            StringBuffer stringBuffer1 = new StringBuffer().append(special_doorCount).append(getString(R.string.unit_ge));
            tv_special_door_count.setText(stringBuffer1.toString());
        }
        // The record count is always reloaded in the background, because localRecordDatas starts
        // as null on every creation.
        tv_record_count.setText(getString(R.string.getting));
        recordListTask.execute(GET_RECORDLIST, Constant.userAccount.getUsername());

        // Registers this activity with the collector; onDestroy removes it again.
        ActivityCollectorTool.addActivity(this);
        // The red dot is shown only when Constant.haveNewVersion is set, and hidden otherwise.
        if (Constant.haveNewVersion) {
            iv_reddot.setVisibility(View.VISIBLE);
        } else {
            iv_reddot.setVisibility(View.GONE);
        }

        KFHttp.checkFace(this, new IKFHttpCompletedListener<ResultChechFace>() {
            @Override
            public void onSuccess(ResultChechFace resultChechFace) {
                // The returned face data is stored under "faceBase64". A failure is only logged
                // and leaves any stored value as it was.
                SPHelper.INSTANCE.getSP().put("faceBase64", resultChechFace.data);
            }

            @Override
            public void onFailure() {
                Log.d("checkFace", "onFailure: ");
            }
        });

        // The response's boolean data controls both admin rows together: true shows device
        // management and personnel authorisation, and false hides both.
        HttpHelper.INSTANCE.getService().checkKeyFreeAdmin(null).enqueue(new HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
            @Override
            public void onServiceResponse(Call<ResultKeyFreeAdmin> call, Response<ResultKeyFreeAdmin> response) {
                binding.rlDeviceManage.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
                binding.rlPersonnelAuthorize.setVisibility(response.body().data ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onServiceFailure(Call<ResultKeyFreeAdmin> call, HttpHelper.ServiceException exception) {
                // On failure the base callback's handling runs, and the admin rows keep whatever
                // visibility they already had.
                super.onServiceFailure(call, exception);
            }
        });

    }

    /**
     * Makes the status bar translucent with dark icons, then pads the content container by the
     * bar's height so the layout starts below the bar instead of under it.
     */
    private void immerseStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(
                0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0
        );
    }

    @Override
    public void onDestroy() {
        // Removing queued messages and nulling the static handler stops later updates from
        // reaching the views of this destroyed activity.
        if (Constant.manageHandle != null) {
            Constant.manageHandle.removeCallbacksAndMessages(null);
            Constant.manageHandle = null;
        }
        // cancel(true) means a task still in progress does not get its onPostExecute, so it never
        // touches these views after destruction.
        doorListTask.cancel(true);
        recordListTask.cancel(true);
        EventBus.getDefault().unregister(this);
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_menu_back: {
                super.onBackPressed();
                break;
            }
            case R.id.rl_change_cmp: {// 切换区域
                startActivity(new Intent(this, ChangeCmpActivity.class));
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.rl_avatar: {// 仅调试版本可进入监控页
                if (!AppUtils.isAppDebug()) {
                    return;
                }
                Intent intent = new Intent(this, MicroMonitorActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.rl_device_manage: {// 设备管理
                Intent intent = new Intent(this, DeviceManageActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.rl_personnel_authorize: {// 人员授权
                Intent intent = new Intent(this, PersonnelAuthorizeActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.rl_doorlist: {// 普通门禁管理
                // Both the normal and the special door screens need Constant.lst_door. While it is
                // null, a toast says data is still loading and nothing opens.
                if (Constant.lst_door == null) {
                    Toast.makeText(this, R.string.data_getting, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageDoorListActivity.class));
                break;
            }
            case R.id.rl_face_detect: {// 人脸检测
                AppRouter.nextKeyFreeFaceDetectPage(this);
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.rl_app_authorize: {// 应用授权
                Intent intent = new Intent(this, KeyFreeWebActivity.class);
                // The authorisation URL comes from the first stored global config entry; if no
                // entry exists, the click does nothing.
                GlobalConfigEntityRemake globalConfig = ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.query().build().findFirst();
                if (ObjectUtils.isNotEmpty(globalConfig)) {
                    intent.putExtra("url", globalConfig.applicationAuthorizeUrl);
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_gesture: {// 手势登录
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageGestureActivity.class));
                break;
            }
            case R.id.rl_about: {// 关于
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageAboutActivity.class));
                break;
            }
            case R.id.rl_special_doorlist: {// 特殊门禁管理
                if (Constant.lst_door == null) {
                    Toast.makeText(this, R.string.data_getting, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(KeyFreeManageActivity.this, SpecialDoorListActivity.class));
                break;
            }
            case R.id.rl_integration: {//积分排行榜
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreePointsActivity.class));
                break;
            }
            case R.id.rl_record: {// 通行记录
                // Gated on localRecordDatas, which only the record task assigns.
                if (localRecordDatas == null) {
                    Toast.makeText(this, R.string.data_getting, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageRecordActivity.class));

                break;
            }
            case R.id.rl_account: {// 账号安全
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageAccountActivity.class));
                break;
            }
            case R.id.rl_secret: {// 密码安全
                startActivity(new Intent(KeyFreeManageActivity.this, KeyFreeManageSecretActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the company name is refreshed after returning from the
        // company-change screen.
        if (ObjectUtils.isNotEmpty(Constant.userAccount.getCmpEntityRemake())) {
            txt_cmp_name.setText(Constant.userAccount.getCmpEntityRemake().cmpName);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * doInBackground loads data off the main thread into shared fields, either Constant.lst_door
     * or localRecordDatas. onPostExecute then formats the counts on the main thread from those
     * same fields.
     */
    private class GetDataAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals(GET_DOORLIST)) {// 获取门禁数据
                Constant.permissionsDao.startReadableDatabase();
                // Loads all permission rows, ordered by mcId, into the shared cache that the
                // door-list screens and later creations of this screen read.
                Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
                Constant.permissionsDao.closeDatabase();
            } else if (params[0].equals(GET_RECORDLIST)) {// 获取记录数据
                // Loads only the records whose username matches the current account and whose
                // _result equals 0.
                localRecordDatas = SysApplication.sContext.getDaoSession().getLocalRecordDataDao().queryBuilder()
                        .where(LocalRecordDataDao.Properties._username.eq(Constant.userAccount.getUsername()),
                                LocalRecordDataDao.Properties._result.eq(0)).list();
            }
            return params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 任务执行进度
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            StringBuffer stringBuffer = new StringBuffer();
            if (s.equals(GET_DOORLIST)) {// 获取门禁数据
                // The door count is capped at 1000 for display, so 1234 doors show as 1000. The
                // special-door count is queried fresh and shown without a cap.
                tv_door_count.setText(stringBuffer.append("" + (Constant.lst_door.size() < 1000 ? Constant.lst_door.size() : 1000)).append(getString(R.string.unit_ge)).toString());
                Constant.permissionsDao.startWritableDatabase(false);
                int special_doorCount = Constant.permissionsDao.queryList("type=101", null).size();
                Constant.permissionsDao.closeDatabase();
                tv_special_door_count.setText(new StringBuffer().append(special_doorCount).append(getString(R.string.unit_ge)).toString());

            } else if (s.equals(GET_RECORDLIST)) {// 获取记录数据
                // The same 1000 cap applies to the record count, so 250 records show as 250 and
                // 4000 show as 1000.
                tv_record_count.setText(stringBuffer.append("" + (localRecordDatas.size() < 1000 ? localRecordDatas.size() : 1000)).append(getString(R.string.unit_tiao)).toString());
            }
        }

    }

    /**
     * Colours the letter avatar from the last digit of an 11-character username, then shows the
     * last two characters of the name. For example, username 12345678905 gives 5, which maps to
     * record6. Usernames of any other length leave the letter view untouched.
     */
    private void setLetterView(Context context) {
        if (riv_avatar1 != null && !userName.equals("") && userName.length() == 11) {
            int lastDigit = 0;
            try {
                // 11 位手机号超出 int 范围，按 long 解析
                lastDigit = (int) (Long.parseLong(userName) % 10);
            } catch (Exception e) {
            }
            // If parsing fails, the digit stays 0 and record1 is used. A negative number gives a
            // negative remainder that matches no case, so no background colour is set.
            switch (lastDigit) {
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
            riv_avatar1.setTitleText(getSimpleName(name));
        }
    }

    /**
     * Returns the last two characters, so "ABCD" gives "CD". Names of two characters or fewer are
     * returned whole, and null gives an empty string.
     */
    private String getSimpleName(String name) {
        if (name == null)
            return "";
        int length = name.length();
        if (length <= 2) {
            return name;
        } else {
            return name.substring(length - 2);
        }
    }

    /**
     * Masks an 11-digit username, keeping characters 0-2 and 7-10: name "Li" with 12345678901
     * gives "Li 123****8901". Usernames shorter than 11 return only the name; a null argument
     * gives an empty string.
     */
    private String getMergeName(String name, String username) {
        if (name == null || username == null)
            return "";
        if (username.length() < 11)
            return name;
        return new StringBuffer().append(name).append(" ")
                .append(username.substring(0, 3))
                .append("****")
                .append(username.substring(7, 11)).toString();

    }

    /**
     * Events are delivered on the main thread, so the views can be changed directly in this
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        switch (event.action) {
            case "ACTION_CHANGE_CMP":
                // Both admin rows are hidden first, so rights from the previous company are not
                // shown while the new check is pending. The reply then shows or hides them as in
                // onCreate.
                binding.rlDeviceManage.setVisibility(View.GONE);
                binding.rlPersonnelAuthorize.setVisibility(View.GONE);
                HttpHelper.INSTANCE.getService().checkKeyFreeAdmin(null)
                        .enqueue(new HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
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
