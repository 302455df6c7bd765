/*
 * Runs the home screen, which has a four-tab bar that swaps fragments, and the whole door-opening
 * flow built on the shared Bluetooth key in Constant.rfBleKey. A tap on the floating view, a
 * shake, a scan result or a handler message leads into an openDoor variant. That variant picks a
 * Permission, checks its date window, and then does one of three things: drives the key directly,
 * asks the server first through MSG_HasPermission (whose callback then drives the key), or shows a
 * floor dialog. The key reports back through onCompletedListener, which shows the outcome,
 * vibrates, and saves and queues an open record. State passes through static Constant fields such
 * as Opendoorstate, curOpenDoorTime, curOpenDoorColor, curOpenDoorFloor and mainHandler, so these
 * must be set before a key call for the later record to be right.
 */
package com.milevia.magickey.remake.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.HTAction;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.com.milevia.rfBleService.util.ByteUtils;

import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lf.keyfree.app.LoginHelper;
import com.lf.keyfree.app.PermissionHelper;
import com.milevia.magickey.KeyFreeStartUpActivity;
import com.lf.keyfree.router.AppRouter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.milevia.magickey.ContactAdminActivity;
import com.milevia.magickey.KeyFreeScanActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.ScanDev;
import com.milevia.magickey.databinding.ActivityMainRemakeBinding;
import com.milevia.magickey.databinding.TabMainBinding;
import com.milevia.magickey.dialog.CtrlFloorDialog;
import com.milevia.magickey.dialog.CustomTipDialog;
import com.milevia.magickey.dialog.DoorListDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.http.result.ResultHasPermission;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.component.OnceRunnable;
import com.milevia.magickey.remake.component.UpgradeDialog;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.viewmodel.MainViewModel;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.AccountTool;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.RecordTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.CheckUtils;
import com.milevia.magickey.tool.util.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 首页 */
public class MainActivityRemake extends BaseActivityRemake<ActivityMainRemakeBinding, MainViewModel> implements SensorEventListener, View.OnClickListener {
    /**
     * Request code for the scan screen; its result carries either an openDoorOnly flag or a mac,
     * and onActivityResult handles both.
     */
    public static final int REQUEST_CAPTURE_ACTIVITY = 2002;//扫一扫 请求码
    public static final int REQUEST_HMS_RESOLVE_ERROR = 2001;

    /**
     * Request code for the system prompt that turns Bluetooth on, started by runOnBleReady; a
     * RESULT_OK reply replays the deferred openDoorRunnable.
     */
    public final static int REQUEST_CODE_BLUETOOTH_ENABLE = 1;
    /**
     * Server result code that each of the three HTTP callbacks below treats as success.
     */
    public static final int KF_SUCCESS = 200;
    /**
     * Reply code from getNewVersion that clears haveNewVersion; uploadEventCallBack ignores it
     * without logging.
     */
    public static final int KF_SAME_VERSION = 304;
    /**
     * hasPermission reply code that is mapped to local result 7, which shows the
     * open_macNotExite_msg text.
     */
    private static final int KF_NOTFINDMAC = 491;
    /**
     * Compared with Permission.getOnline() in the floor dialogs: a match sends the choice to the
     * server first, and any other value drives the key at once.
     */
    private static final int REALTIME = 1;
    /**
     * Vibrator pattern in milliseconds: wait 100 ms, then vibrate for 400 ms; it is played with
     * repeat index -1, so it runs once.
     */
    private static final long[] VIRHZ = new long[]{100, 400}; // 振动频率
    /**
     * Position of the fourth tab, used by both initTab and selectTab; at this position the tab
     * shows MineFragment.
     */
    private static final int TAB_ATTENDANCE = 3;
    /**
     * Number of tabs initTab builds. Each index from 0 to 3 needs a case in both initTab and
     * selectTab, or that tab gets no icon, no label and no fragment.
     */
    private static final int TAB_COUNT = 4;
    private Vibrator vibrator;
    /**
     * Obtained in initView before registerShake runs, because registerShake calls it directly.
     */
    private SensorManager sensorManager;
    // 摇一摇监听是否已注册
    private boolean mIsRegisterShake = false;

    // 用于记录开门时的时间，以避免误操作
    private long lastClickTime = 0;
    /**
     * Stamped at the start of each performOpenDoor call, even one that is refused; onCompleted
     * logs the time elapsed since this stamp.
     */
    private long lastOpenDoorPerformTime = 0;
    /**
     * Stamped on every key completion. openDoor refuses a new attempt that comes within 3000 ms of
     * this stamp.
     */
    private long lastBleCompletedTime = 0;
    /**
     * Time of the last back press; a second press within 3 s exits the app.
     */
    private long lastBackPressedMills;

    /**
     * Fragment currently shown; the next selectTab hides it before it shows or adds the new one.
     */
    private Fragment selectedFragment;
    /**
     * The tab fragments are created on their first selection and afterwards only hidden and shown,
     * so each one keeps its state while the user switches tabs.
     */
    private ServiceFragment serviceFragment;
    private SubscriptionFragment subscriptionFragment;
    private NativeAppMarketFragment appMarketFragment;
    private com.lf.keyfree.main.ui.MineFragment mineFragment;
    /**
     * Shared by logout and uploadEventCallBack. logout returns early while any popup held here is
     * showing, and that includes the event-success popup.
     */
    private ConfirmPopupView confirmPopupView;

    /**
     * Plays the open sound when Constant.AlertSound is set; onDestroy closes it.
     */
    private SoundManager doorbellManager;
    /**
     * Deferred retry of an open. It is stored when Bluetooth is off or the key is missing, then
     * replayed by onActivityResult after Bluetooth is enabled, or after 3 s on MSG_RfBleKey_Init.
     */
    private OnceRunnable openDoorRunnable;
    private FragmentManager fm;
    /**
     * Binding of tab 1, kept so that subscription updates can show its dot and selecting the tab
     * can hide it.
     */
    private TabMainBinding subscriptionTabBinding;

    /**
     * Kept so that a second version check does not stack a new dialog on a visible one.
     */
    private UpgradeDialog upgradeDialog;//检查更新对话框

    @SuppressLint("RestrictedApi")
    @Override
    protected void configStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void configToolBar() {
    }

    @Override
    protected ActivityMainRemakeBinding bindView() {
        return ActivityMainRemakeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected MainViewModel bindVM() {
        return getVM(MainViewModel.class);
    }

    @Override
    protected void initView() {
        // Asks for location access; the callback does nothing.
        PermissionHelper.requestLocation(this, () -> null);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Shake detection starts only when the account enables it; later it is switched on and off
        // by MSG_ENABLE_SHAKE and MSG_DISABLE_SHAKE.
        if (Constant.userAccount.isShakeEnable()) {
            registerShake();
        }
        doorbellManager = new SoundManager(this, R.raw.rq_door_open, false);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // fm must be set before initTab, because initTab ends by selecting tab 0, which runs
        // selectTab and begins a transaction on fm.
        fm = getSupportFragmentManager();
        initTab();
        checkCompat();
        // Registration paired with the unregister in onDestroy; it lets onEvent receive
        // ActionEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        LogUtils.iTag(getClass().getSimpleName(), "initData");
        showLoading("加载中");
        // The loading indicator is dismissed after 3 s whether or not the data has loaded.
        binding.getRoot().postDelayed(this::dismissLoading, 3000);
        vm.initData();
        // From here on, handler messages routed by the view model reach viewHandleMessage.
        vm.setViewHandleMessage(this::viewHandleMessage);
        // A main screen made anew (turned, or after a new login) takes the key's results over from
        // the one before it, as the old main screen does (message 60 attaches them).
        Constant.mHasSetCompletedListener = false;
        // Sent only when the key already exists, so that its completed listener is attached to
        // this screen at once.
        if (Constant.rfBleKey != null) Constant.mainHandler.sendEmptyMessage(Constant.MSG_RfBleKey_Init);
        vm.getInitData();
        // Handles the launch intent; onNewIntent does the same for intents that arrive later.
        skip(getIntent());
        observeData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        skip(intent);
    }

    private void skip(Intent intent) {
        // The "skip" extra is an Intent to forward. It is started only when it resolves to an
        // activity of this package, and the URI-grant flags are stripped first, so the forwarded
        // intent carries no URI access grants.
        Intent skipIntent = intent.getParcelableExtra("skip");
        if (ObjectUtils.isNotEmpty(skipIntent) && isOwnActivity(skipIntent)) {
            skipIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            startActivity(skipIntent);
        }
    }

    private boolean isOwnActivity(Intent target) {
        // resolveActivity returns null when nothing handles the intent, which makes this check
        // false.
        android.content.ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    @Override
    public void onClick(View v) {
        // Only the floating view is handled; a tap on it runs the full openDoor flow.
        if (v.getId() == R.id.floating_view) {
            openDoor();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        long now = TimeUtils.getNowMills();
        // The absolute difference tolerates a clock that moves backwards. For example, presses at
        // t and t+2000 exit the app, while a second press at t+3500 shows the toast again and
        // restarts the window.
        if (Math.abs(now - lastBackPressedMills) < 3000l) {
            AppUtils.exitApp();
        } else {
            lastBackPressedMills = now;
            ToastUtils.showLong("再按一次退出应用");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from every source of callbacks before tearing down the handler and calling
        // super.
        EventBus.getDefault().unregister(this);
        unregisterShake();
        doorbellManager.close();
        ActivityCollectorTool.delActivity(this);
        // 解绑蓝牙服务
        ((SysApplication) getApplication()).unBindBleService();
        if (Constant.mainHandler != null) {
            // Drops every pending message and nulls the shared handler. After this, the paths
            // below that check for a null handler skip their sends.
            Constant.mainHandler.removeCallbacksAndMessages(null);
            Constant.mainHandler = null;
        }

        super.onDestroy();
    }

    /**
     * Dispatcher for handler messages that the view model routes here. Each what value maps to one
     * action, and unknown values are ignored.
     */
    public void viewHandleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case Constant.MSG_UploadEvent: {
                // arg1 is the event id sent to uploadEvent; on success, uploadEventCallBack shows
                // a confirm popup.
                KFHttp.uploadEvent(Utils.getApp(), Constant.userAccount.getProId(), msg.arg1, uploadEventCallBack);
                break;
            }
            case Constant.MSG_HasPermission: {
                // The floor defaults to -1000 when the bundle has none, which is the case for
                // plain door opens sent from performOpenDoor.
                KFHttp.hasPermission(Utils.getApp(), msg.getData().getString("mac"), msg.getData().getString("time"), msg.getData().getInt("floor", -1000), hasPermissionCallBack);
                break;
            }
            case Constant.MSG_OPENDOORBYMAC: {
                if (Constant.rfBleKey != null)
                    Constant.rfBleKey.setOnBleDevListChangeListener(null);
                openDoorByMac(msg.getData().getString("mac"));
                Constant.mainHandler.removeMessages(Constant.MSG_OPENDOORBYMAC);
                break;
            }
            case Constant.MSG_SKIPCAPTUREACTIVITY:
                //扫一扫
                Intent intent1 = new Intent(Utils.getApp(), KeyFreeScanActivity.class);
                // The scan result returns through onActivityResult under REQUEST_CAPTURE_ACTIVITY.
                startActivityForResult(intent1, REQUEST_CAPTURE_ACTIVITY);
                break;
            case Constant.MSG_ENABLE_SHAKE://开启摇一摇
                enableRegisterShake();
                break;
            case Constant.MSG_DISABLE_SHAKE://关闭摇一摇
                disableRegisterShake();
                break;
            case Constant.MSG_SENSOR_SHAKE:
                // A shake message opens the closest-ranked device without showing a list.
                openDoorByRssiSort();
                break;
            case Constant.MSG_Logout:
                logout();
                break;
            case Constant.MSG_RfBleKey_Init:
                // The completed listener is attached once per main screen (initData clears the
                // global flag). The retry below waits 3 s behind a
                // loading indicator before replaying a deferred open.
                if (!Constant.mHasSetCompletedListener && Constant.rfBleKey != null) {
                    Constant.rfBleKey.setOnCompletedListener(onCompletedListener);
                    Constant.mHasSetCompletedListener = true;
                }
                if (ObjectUtils.isNotEmpty(openDoorRunnable)) {
                    showLoading("正在初始化...");
                    binding.getRoot().postDelayed(openDoorRunnable, 3000l);
                }
                break;
            case Constant.MSG_SPECIAL_DEVICE: {
                String mac = msg.getData().getString("mac");
                // Every lookup in mpMacName uses an uppercased MAC string; a mac with no entry
                // gives null, and openDoor returns at once on null.
                Permission permission = Constant.mpMacName.get(mac.toUpperCase());
                openDoor(permission);
                break;
            }
            case Constant.MSG_GetNewVersion: {
                // The reply goes to getNewVersionCallBack, which may open the upgrade dialog.
                KFHttp.getNewVersion(Utils.getApp(), getNewVersionCallBack);
                break;
            }
        }
    }

    @Override
    protected void observeData() {
        super.observeData();
        ((MainViewModel) vm).subscriptionUpdateLiveData.observe(this, o -> {
            // Updates that arrive before tab 1 has been built are ignored.
            if (ObjectUtils.isEmpty(subscriptionTabBinding))
                return;
            subscriptionTabBinding.tabDotIv.setVisibility(View.VISIBLE);
        });
    }

    // 检查应用配置项
    @SuppressLint("RestrictedApi")
    private void checkCompat() {
        // 检查app的通知是否开启了
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            new QMUIDialog.MessageDialogBuilder(binding.getRoot().getContext())
                    .setMessage("开启消息通知，不错过重要新消息")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("前往开启", (dialog, index) -> {
                        dialog.dismiss();
                        startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName()));
                    })
                    .show();
        }
    }

    private void initTab() {
        for (int i = 0; i < TAB_COUNT; i++) {
            Drawable icon = null;
            String text = null;
            // Inflated with no parent; the root is attached to the tab through setCustomView.
            View customTab = getLayoutInflater().inflate(R.layout.tab_main, null);
            TabMainBinding tabMainBinding = TabMainBinding.bind(customTab);
            switch (i) {
                case 0:
                    icon = getResources().getDrawable(R.drawable.selector_tab_main_service);
                    text = "服务号";
                    break;
                case 1:
                    subscriptionTabBinding = tabMainBinding;
                    icon = getResources().getDrawable(R.drawable.selector_tab_main_subscription);
                    text = "订阅号";
                    break;
                case 2:
                    icon = getResources().getDrawable(R.drawable.selector_tab_main_appmar);
                    text = "应用市场";
                    break;
                case TAB_ATTENDANCE:
                    icon = getResources().getDrawable(R.drawable.selector_tab_main_mine);
                    text = "我的";
                    break;
            }
            tabMainBinding.tabIconCtv.setBackground(icon);
            tabMainBinding.tabLabelCtv.setText(text);
            // Added with setSelected false, so no listener runs while tabs are built; the explicit
            // selection at the end triggers the first onTabSelected.
            binding.tab.addTab(binding.tab.newTab().setCustomView(tabMainBinding.getRoot()), false);
        }
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Opening tab 1 hides its update dot.
                if (tab.getPosition() == 1 && ObjectUtils.isNotEmpty(subscriptionTabBinding))
                    subscriptionTabBinding.tabDotIv.setVisibility(View.GONE);
                // The icon and label are CheckedTextViews, and their checked state switches the
                // selector drawables between selected and unselected looks.
                CheckedTextView tabIcon = tab.getCustomView().findViewById(R.id.tab_icon_ctv);
                CheckedTextView tabLabel = tab.getCustomView().findViewById(R.id.tab_label_ctv);
                tabIcon.setChecked(true);
                tabLabel.setChecked(true);
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CheckedTextView tabIcon = tab.getCustomView().findViewById(R.id.tab_icon_ctv);
                CheckedTextView tabLabel = tab.getCustomView().findViewById(R.id.tab_label_ctv);
                tabIcon.setChecked(false);
                tabLabel.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Must come after the listener is added, because selecting tab 0 here is what shows the
        // first fragment through selectTab.
        binding.tab.selectTab(binding.tab.getTabAt(0));
    }

    private void selectTab(int tabPosition) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The previous fragment is hidden instead of removed, so switching back shows it again in
        // the same state.
        if (ObjectUtils.isNotEmpty(selectedFragment))
            fragmentTransaction.hide(selectedFragment);
        switch (tabPosition) {
            case 0:
                if (ObjectUtils.isEmpty(serviceFragment))
                    fragmentTransaction.add(R.id.fragment_container, serviceFragment = new ServiceFragment());
                else
                    fragmentTransaction.show(serviceFragment);
                selectedFragment = serviceFragment;
                break;
            case 1:
                if (ObjectUtils.isEmpty(subscriptionFragment))
                    fragmentTransaction.add(R.id.fragment_container, subscriptionFragment = new SubscriptionFragment());
                else
                    fragmentTransaction.show(subscriptionFragment);
                selectedFragment = subscriptionFragment;
                break;
            case 2:
                if (ObjectUtils.isEmpty(appMarketFragment))
                    fragmentTransaction.add(R.id.fragment_container, appMarketFragment = new NativeAppMarketFragment());
                else
                    fragmentTransaction.show(appMarketFragment);
                selectedFragment = appMarketFragment;
                break;
            case TAB_ATTENDANCE:
                if (ObjectUtils.isEmpty(mineFragment))
                    fragmentTransaction.add(R.id.fragment_container, mineFragment = new com.lf.keyfree.main.ui.MineFragment());
                else
                    fragmentTransaction.show(mineFragment);
                selectedFragment = mineFragment;
                break;
        }
        // commit schedules the transaction, and the fragment change is applied later on the main
        // thread.
        fragmentTransaction.commit();
    }

    /**
     * Acts only while some activity is on top, and returns early if the token-invalid popup is
     * already showing. If the top activity is anything but the start screen (KeyFreeStartUpActivity), the user must confirm;
     * the popup cannot be dismissed by touch or back. Otherwise the account is cleared and the
     * login page is opened directly.
     */
    private void logout() {
        // Nothing happens when no activity is on top.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            if ((confirmPopupView != null) && (confirmPopupView.isShow()))
                return;
            //topActivity是否是KeyFreeStartUpActivity
            if (!topActivity.getLocalClassName().equals(KeyFreeStartUpActivity.class.getSimpleName())) {
                confirmPopupView = new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asConfirm(null, getResources().getString(R.string.alert_token_invalid),
                                "",
                                "确认", () -> LoginHelper.exitAppBackLoginPage(this), null, true, 0);
                // Posted so that the confirm button colour is set on a later pass of the main loop
                // rather than during building.
                confirmPopupView.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmPopupView.getConfirmTextView().setTextColor(Color.parseColor("#ff179dff"));
                    }
                });
                confirmPopupView.show();
            } else {
                // The username is read for the login page before clearAccountContent runs, so this
                // order must stay.
                if (confirmPopupView != null && confirmPopupView.isShow())
                    confirmPopupView.dismiss();
                UmsAgent.onStop();
                vm.requestShutdown();
                AppRouter.nextLoginPage(this, Constant.userAccount.getUsername());
                AccountTool.clearAccountContent(this);
                ActivityCollectorTool.logoff();
            }
            // Runs in both branches: pending logout messages are dropped and shake detection
            // stops.
            Constant.mainHandler.removeMessages(Constant.MSG_Logout);
            unregisterShake();
        }
    }

    /**
     * Plain holder built by getOpenDoorResult; type takes one of the three constants below and
     * picks the dialog style.
     */
    class OpenDoorResult {
        public static final int EXCEPTION = 1002;
        public static final int FAILED = 1001;
        public static final int SUCCESS = 1000;

        public int deviceType; // 用于记录设备类型
        public String resultText;
        public int type;
        public int isOnline;
        public int result;
    }

    /**
     * Maps type to the showTip style: SUCCESS gives 2, FAILED gives 3, and anything else gives 4.
     * setOpenDoorErrorResult and onCompleted repeat this same mapping.
     */
    private void showOpenDoorResult(Permission permission, final int result) {
        OpenDoorResult info = getOpenDoorResult(permission, result);
        int dialogType = 0;
        switch (info.type) {
            case OpenDoorResult.SUCCESS:
                dialogType = 2;
                break;
            case OpenDoorResult.FAILED:
                dialogType = 3;
                break;
            default:
                dialogType = 4;
        }
        showTip(info.resultText, dialogType);
    }

    /**
     * Turns a numeric result into a type and text. Code 0 is success; codes 1 to 3 are FAILED with
     * three retry texts; codes 4 to 7 and 9 are EXCEPTION with their own texts; any other code,
     * such as 8 or 10, gives the generic exception text. With no permission, deviceType stays 0.
     */
    private OpenDoorResult getOpenDoorResult(Permission permission, final int result) {
        OpenDoorResult resultInfo = new OpenDoorResult();
        if (ObjectUtils.isNotEmpty(permission)) {
            resultInfo.deviceType = permission.getType();
            resultInfo.isOnline = permission.getOnline();
        }
        Context context = Utils.getApp();
        switch (result) {
            case 0:
                resultInfo.type = OpenDoorResult.SUCCESS;
                // Device type 2 gets the kq_success_msg text. Other types show the name, so a
                // device named "A门" gives "已成功开启\nA门"; a null permission or an empty name gives
                // open_success_msg.
                if (resultInfo.deviceType == 2) {
                    resultInfo.resultText = context.getResources().getString(R.string.kq_success_msg);
                } else {
                    if (ObjectUtils.isEmpty(permission) || ObjectUtils.isEmpty(permission.getName()))
                        resultInfo.resultText = context.getResources().getString(R.string.open_success_msg);
                    else
                        resultInfo.resultText = String.format("已成功开启\n%s", permission.getName());
                }
                break;
            case 1:
                resultInfo.type = OpenDoorResult.FAILED;
                resultInfo.resultText = context.getResources().getString(R.string.open_needRepeat_msg1);
                break;
            case 2:
                resultInfo.type = OpenDoorResult.FAILED;
                resultInfo.resultText = context.getResources().getString(R.string.open_needRepeat_msg2);
                break;
            case 3:
                resultInfo.type = OpenDoorResult.FAILED;
                resultInfo.resultText = context.getResources().getString(R.string.open_needRepeat_msg3);
                break;
            case 4:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_hasnotPermission_msg);
                break;
            case 5:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_noPermission_msg);
                break;
            case 6:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_deviceExpire_msg);
                break;
            case 7:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_macNotExite_msg);
                break;
            case 9:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_netError_msg);
                break;
            default:
                resultInfo.type = OpenDoorResult.EXCEPTION;
                resultInfo.resultText = context.getResources().getString(R.string.open_exception_msg);
                break;
        }
        return resultInfo;
    }

    /**
     * Used by failures that happen before the key runs. Opendoorstate is cleared first so shakes
     * can start new opens. runOnUiThread runs the block at once when already on the main thread
     * and posts it otherwise.
     */
    private void setOpenDoorErrorResult(final int result) {
        Constant.Opendoorstate = 0;
        runOnUiThread(() -> {
            OpenDoorResult info = getOpenDoorResult(null, result);
            int dialogType = 0;
            switch (info.type) {
                case OpenDoorResult.SUCCESS:
                    dialogType = 2;
                    break;
                case OpenDoorResult.FAILED:
                    dialogType = 3;
                    break;
                default:
                    dialogType = 4;
            }
            showTip(info.resultText, dialogType);
        });
    }

    /**
     * Attached to the key once per main screen. onCompleted gets the device mac bytes and the
     * key's result code, and it closes out the attempt that performOpenDoor or a ctrl method
     * started.
     */
    private OnCompletedListener onCompletedListener = new OnCompletedListener() {
        @Override
        public void onCompleted(final byte[] mac, int result) {
            // Clearing the state lets shakes trigger again, and the completion time starts
            // openDoor's 3 s throttle.
            Constant.Opendoorstate = 0;
            lastBleCompletedTime = TimeUtils.getNowMills();
            long elapsedTime = TimeUtils.getNowMills() - lastOpenDoorPerformTime;
            LogUtils.iTag("openDoor", String.format("elapsedTime:%d result:%d", elapsedTime, result));
            // The "认证中..." tip is removed before the auto-dismissing result tip is shown.
            dismissTip();
            // 如果开门成功且开启了提示音，则提示开门成功振动频率
            if (result == 0 && vibrator != null && Constant.AlertSound) {
                vibrator.vibrate(VIRHZ, -1);// -1不重复，非-1为从pattern[]的指定下标开始重复
            }
            String macStr = MacFormatTool.bytesToString(mac);
            // p is null when the mac is not in mpMacName; the result text and the record name
            // below then fall back to their no-permission forms.
            Permission p = Constant.mpMacName.get(macStr.toUpperCase());
            OpenDoorResult info = getOpenDoorResult(p, result);
            int dialogType = 0;
            switch (info.type) {
                case OpenDoorResult.SUCCESS:
                    dialogType = 2;
                    break;
                case OpenDoorResult.FAILED:
                    dialogType = 3;
                    break;
                default:
                    dialogType = 4;
            }
            showAutoDismissTip(info.resultText, dialogType);
            if (result != 0) {
                // Devices of type 101 also post a "specialdevice" EventMessage, with arg1 -4 on
                // failure and 1 on success.
                if (p != null && p.getType() == 101) {
                    EventMessage eventMessage = new EventMessage("specialdevice");
                    eventMessage.setArg1(-4);
                    EventBus.getDefault().post(eventMessage);
                }
            } else {
                if (p != null && p.getType() == 101) {
                    EventMessage eventMessage = new EventMessage("specialdevice");
                    eventMessage.setArg1(1);
                    EventBus.getDefault().post(eventMessage);
                }
            }
            CheckUtils.isSysSupport(MainActivityRemake.this, result, vm.getCurRssiByMac(mac));
            long timeOffset = 0;
            // With the "timeOffset" preference on, the record time moves 900000 ms (15 minutes)
            // earlier before noon and later after noon. For example, an open started at 09:00:00
            // is recorded as 08:45:00, and one at 14:00:00 as 14:15:00.
            boolean isHalf = SPHelper.INSTANCE.getSP().getBoolean("timeOffset", false);
            if (isHalf) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int amOrPm = calendar.get(Calendar.AM_PM);
                switch (amOrPm) {
                    case 0:
                        timeOffset = -900000;
                        break;
                    case 1:
                        timeOffset = 900000;
                        break;
                    default:
                        break;
                }
            }
            // 记录本地开门记录
            LocalRecordData data = new LocalRecordData();
            // Pre-increments the global counter, so each record gets the next index; the same
            // value is sent as arg2 of the upload message.
            data.set_realid(++Constant.recordStartIndex);
            data.set_username(Constant.userAccount.getUsername());
            data.set_result(result);
            data.set_appVersion(Constant.userAccount.getAppVersion());
            data.set_systemVersion(Constant.userAccount.getRomVersion());
            data.set_switch(Constant.CanUpload ? 1 : 0);
            data.set_color(Constant.curOpenDoorColor);
            // Plain-door opens set curOpenDoorFloor to null, so they are recorded with floor -1.
            data.set_floor((Constant.curOpenDoorFloor != null) ? Constant.curOpenDoorFloor : -1);
            data.set_mac(macStr);
            data.set_openTime(UmsAgent.getStartTime());
            // 在设备备注后面添加楼层名或上/下
            if (p != null && p.getType() == 51 && Constant.curOpenDoorFloorName != null) {
                data.set_name(p.getName() + "-" + Constant.curOpenDoorFloorName);
            } else if (p != null && p.getType() == 52 && Constant.curOpenDoorFloor != null) {
                // Floor 0 gives the "-上" suffix and any other floor gives "-下"; a type-52 device
                // named "1号梯" at floor 0 is saved as "1号梯-上".
                String postfix = Constant.curOpenDoorFloor == 0 ? "-上" : "-下";
                data.set_name(p.getName() + postfix);
            } else {
                data.set_name(p != null ? p.getName() : null);
            }
            // The base time is curOpenDoorTime, which was set when the open was started, not when
            // it completed; the preference offset is then added.
            data.set_date(TimeUtils.millis2String(TimeUtils.string2Millis(Constant.curOpenDoorTime) + timeOffset));
            data.setIdType(4);
            // 存储到本地数据库
            RecordTool.insertLocalRecord(data);
            // Sends the saved record for upload: arg1 is 1, arg2 is the record index, and obj is a
            // one-item Record list.
            Message msg = Message.obtain();
            msg.what = Constant.MSG_UploadRecords;
            msg.arg1 = 1;
            msg.arg2 = data.get_realid();
            List<Record> records = new ArrayList<>();
            records.add(new Record(data, 1));
            msg.obj = records;
            if (Constant.mainHandler != null)
                Constant.mainHandler.sendMessage(msg);

            // 插入失败记录
            if (data.get_result() != 0) {
                // Only results other than 0 also go to the failure statistics as a one-item
                // BluetoothFailRecord list; both sends are skipped once onDestroy has nulled the
                // handler.
                Message msg1 = Message.obtain();
                msg1.what = Constant.MSG_BluetoothFailStatistics;
                List<BluetoothFailRecord> list = new ArrayList<>();
                list.add(new BluetoothFailRecord(data));
                msg1.obj = list;
                if (Constant.mainHandler != null)
                    Constant.mainHandler.sendMessage(msg1);
            }

            // Stores the MAC of the last completed device on the account.
            Constant.userAccount.setMac(MacFormatTool.bytesToString(mac));
        }

        @Override
        public void onDataCompleted(byte[] mac, byte type, byte[] data) {
        }
    };
    /**
     * Server verdict for online devices, sent through MSG_HasPermission. When allowed is 1, the
     * key call is picked by device type; a missing floor or any key return other than 0 shows
     * result 6. A missing floor skips the key call, so result 6 is shown once.
     */
    private IKFHttpCompletedListener hasPermissionCallBack = new IKFHttpCompletedListener<ResultHasPermission>() {
        @Override
        public void onSuccess(final ResultHasPermission dataT) {
            if (dataT.getResult() == KF_SUCCESS) {
                int allowed = dataT.getAllowed();
                if (allowed == 1) {
                    // Looked up by the MAC the server returns, uppercased; an unknown MAC shows
                    // result 5.
                    Permission p = Constant.mpMacName.get(dataT.getMac().toUpperCase());
                    if (p == null) {
                        setOpenDoorErrorResult(5);
                        return;
                    }
                    int result = 0;

                    byte[] mac = MacFormatTool.stringToBytes(p.getMac());
                    if (p.getType() == 51) {
                        if (Constant.curOpenDoorFloor != null)
                            result = Constant.rfBleKey.ctrlTK(mac, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor);
                        else
                            setOpenDoorErrorResult(6);
                    } else if (p.getType() == 52) {
                        if (Constant.curOpenDoorFloor != null)
                            result = Constant.rfBleKey.ctrlHT(mac, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor == 0 ? HTAction.UP : HTAction.DOWN);
                        else
                            setOpenDoorErrorResult(6);
                    } else {
                        // Here only a negative active time falls back to 30 s, and 0 is sent as
                        // is.
                        int activeTime = p.getActiveTime() >= 0 ? p.getActiveTime() : 30;

                        result = Constant.rfBleKey.openDoor(mac, Constant.userAccount.getUsername(), activeTime); //此方法耗时
                    }

                    if (result != 0) {
                        setOpenDoorErrorResult(6);
                    }
                } else {
                    // When the server denies access, result 4 is shown and the server's own text
                    // is toasted.
                    setOpenDoorErrorResult(4);
                    Toast.makeText(Utils.getApp(), dataT.getResultInfo(), Toast.LENGTH_SHORT).show();
                }
            } else if (dataT.getResult() == KF_NOTFINDMAC) {
                setOpenDoorErrorResult(7);
            } else {
                // Any other server code falls into the generic-exception default and is logged.
                setOpenDoorErrorResult(10);
                Log.e("hasPermissionCallBack", new StringBuffer()
                        .append("Result:").append(dataT.getResult() + " ")
                        .append("ResultInfo:").append(dataT.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            // Network failure shows result 9, the network-error text.
            setOpenDoorErrorResult(9);
            Log.e("hasPermissionCallBack", "net error");
        }
    };
    private IKFHttpCompletedListener getNewVersionCallBack = new IKFHttpCompletedListener<ResultGetNewVersion>() {
        @Override
        public void onSuccess(final ResultGetNewVersion dataT) {
            if (dataT.getResult() == KF_SUCCESS) {
                // The flag is set on any 200 reply, before the versions are compared.
                Constant.haveNewVersion = true;
                if (ObjectUtils.isNotEmpty(upgradeDialog) && upgradeDialog.isVisible())
                    return;
                // Versions are compared as integers, and an equal or newer installed version shows
                // nothing.
                int currentVerion = AppInfoUtil.getVersionInt(Constant.userAccount.getAppVersion());
                int latestVersion = AppInfoUtil.getVersionInt(dataT.getVersion());
                if (currentVerion >= latestVersion)
                    return;
                // The dialog opens only when getOffectDay reports at least one day since the
                // stored last-alert time.
                int interval = AbDateUtil.getOffectDay(System.currentTimeMillis(), Constant.userAccount.getLastVersionAlertTime());
                if (interval >= 1) {
                    String content = "";
                    if (dataT.getWhatsNew() != null)
                        content = dataT.getWhatsNew();

                    upgradeDialog = new UpgradeDialog();
                    upgradeDialog.setResultGetNewVersion(dataT);
                    upgradeDialog.show(getSupportFragmentManager(), null);
                }
            } else if (dataT.getResult() == KF_SAME_VERSION) {
                Constant.haveNewVersion = false;
            } else {
                Constant.haveNewVersion = false;
                Log.e("getAccountInfoCallBack", new StringBuffer()
                        .append("Result:").append(dataT.getResult() + " ")
                        .append("ResultInfo:").append(dataT.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Constant.haveNewVersion = false;
            Log.e("getAccountInfoCallBack", "net error");
        }
    };
    /**
     * Result of MSG_UploadEvent; a 200 reply shows a confirm popup through the shared
     * confirmPopupView field.
     */
    private IKFHttpCompletedListener uploadEventCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase dataT) {
            if (dataT.getResult() == KF_SUCCESS) {
                confirmPopupView = new XPopup.Builder(MainActivityRemake.this)
                        .asConfirm(null, getResources().getString(R.string.alert_event_commit_success),
                                "",
                                "确认", null, null, true, 0);
                confirmPopupView.show();
            } else if (dataT.getResult() == KF_SAME_VERSION) {
            } else {
                Log.e("uploadEventCallBack", new StringBuffer()
                        .append("Result:").append(dataT.getResult() + " ")
                        .append("ResultInfo:").append(dataT.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadEventCallBack", "net error");
        }
    };

    // ****************************************************************************
    // 蓝牙操作模块
    // ****************************************************************************

    /**
     * 检查蓝牙工作状态
     */
    private boolean runOnBleReady() {
        // When Bluetooth is off, this starts the system enable prompt and returns false, and the
        // caller stores a retry. When it is on, it binds the service each time it is called and
        // returns true.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_BLUETOOTH_ENABLE, null);
            return false;
        } else {
            bindBleService();
        }
        return true;
    }

    /**
     * 绑定蓝牙服务
     */
    public void bindBleService() {
        Intent gattServiceIntent = new Intent(getApplicationContext(), BleService.class);
        // Binds from the application context with the shared Constant.mServiceConnection;
        // BIND_AUTO_CREATE starts the service if it is not running.
        getApplicationContext().bindService(gattServiceIntent, Constant.mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 摇一摇，排序附近蓝牙设备，信号最强的快速开门
     */
    private void openDoorByRssiSort() {
        if (Constant.rfBleKey != null) {
            // The first element of the sorted list is opened. A missing key or an empty list does
            // nothing, and a MAC with no permission makes openDoor return.
            List<BleDevContext> res = vm.sortBleDevList(Constant.rfBleKey.getDiscoveredDevices());
            if (res.size() != 0) {
                BleDevContext bleDevContext = res.get(0);
                byte[] mac = bleDevContext.mac;
                String macStr = MacFormatTool.bytesToString(mac);
                Permission p = Constant.mpMacName.get(macStr.toUpperCase());
                openDoor(p);
            }
        }
    }

    /**
     * 操作的开门逻辑
     */
    private void openDoor() {
        long elapsedTime = TimeUtils.getNowMills() - lastBleCompletedTime;
        // For example, a completion at t followed by a tap at t+2500 shows "操作过于频繁" and stops.
        if (elapsedTime < 3000l) {
            showAutoDismissTip("操作过于频繁");
            return;
        }
        dismissLoading();
        // Bluetooth off: a retry is stored for onActivityResult. Key missing: a retry is stored
        // and the service is rebound, and MSG_RfBleKey_Init replays the retry after 3 s.
        if (!runOnBleReady()) {
            openDoorRunnable = new OnceRunnable() {
                @Override
                public void run() {
                    super.run();
                    openDoor();
                }
            };
            return;
        }
        if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
            openDoorRunnable = new OnceRunnable() {
                @Override
                public void run() {
                    super.run();
                    openDoor();
                }
            };
            ((SysApplication) getApplication()).unBindBleService();
            ((SysApplication) getApplication()).bindBleService();
            return;
        }
        ArrayList<BleDevContext> originalScanList = Constant.rfBleKey.getDiscoveredDevices();
        // devTypeFilter is given the list and its return value is not used, so its effect reaches
        // later steps only through the list itself.
        vm.devTypeFilter(originalScanList, Constant.mpMacName, 101); //去除直通设备
        vm.devTypeFilter(originalScanList, Constant.mpMacName, 102); //去除子设备中的虚拟设备
        // When nothing is left, a tip dialog opens and a rescan starts after 100 ms; the dialog's
        // refresh button starts another scan.
        if (ObjectUtils.isEmpty(originalScanList)) {
            CustomTipDialog dialog = new CustomTipDialog(this);
            dialog.setTip("您附近暂无蓝牙开门设备");
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    Constant.rfBleKey.startScan();
                }
            }, 100);
            dialog.setOnRefresh(v -> Constant.rfBleKey.startScan());
            dialog.show();
            return;
        }
        // This list feeds both the contact-admin MAC ids and the list dialog's filter list.
        List<BleDevContext> filterBleList = vm.devPermissionFilter(originalScanList, Constant.mpMacName);
        if (ObjectUtils.isEmpty(originalScanList)) {
            PermissionHelper.recordPermissionLog("无附近设备的开启权限", this);
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("您当前暂无附近设备的开启权限，是否联系管理员开通")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // 1、得到所有蓝牙设备的id；
                            List<String> ids = new ArrayList<>();
                            // 2、调接口获取管理员列表；
                            // 3、将管理员列表传给联系管理员界面；
                            for (BleDevContext bluteeh : filterBleList) {
                                // MACs are uppercased the same way as the mpMacName keys before
                                // being sent to byDevice.
                                ids.add(MacFormatTool.bytesToString(bluteeh.mac).toUpperCase());
                            }
                            // On a 200 reply the admin data is passed to ContactAdminActivity, and
                            // a failure shows a toast; the dialog is dismissed without waiting for
                            // the reply.
                            KFHttp.byDevice(Utils.getApp(), ids, new IKFHttpCompletedListener<ResultByDevice>() {
                                @Override
                                public void onSuccess(ResultByDevice dataT) {
                                    if (dataT.getResult() == KF_SUCCESS) {
                                        Intent intent = new Intent(MainActivityRemake.this, ContactAdminActivity.class);
                                        intent.putExtra("data", dataT.data);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.showLong("未能获取管理员信息");
                                }
                            });
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        if (Constant.intell_check) {
            // With intelligent check on, the list is filtered by signal strength before choosing.
            vm.filterByRssi(originalScanList, Constant.mpMacName);
        }

        //筛选可开门设备
        ArrayList<ScanDev> scanList = vm.getScanList(originalScanList);
        // Exactly one openable device opens at once, with no dialog; zero or several show the list
        // dialog.
        if (scanList.size() == 1) {
            Permission p = Constant.mpMacName.get(MacFormatTool.bytesToString(scanList.get(0).getMac()).toUpperCase());
            openDoor(p);
            return;
        }
        // The contact-admin entry appears only when filterBleList is not empty, and picking an
        // item runs openDoor for that permission.
        DoorListDialog.Builder doorListDialog = new DoorListDialog.Builder(this)
                .setList(scanList)
                .setFilterList(filterBleList)
                .setContactAdmin(filterBleList.size() > 0)
                .setOnCancelListener(dialog -> {

                })
                .setOnDealOneDoor(p -> {
                    openDoor(p);
                })
                .setOnRefresh((v, builder, dialog) -> {
                    // Refresh rebuilds the list from freshly discovered devices with the same
                    // filter chain, then pushes the result into the open dialog.
                    ArrayList<BleDevContext> t = Constant.rfBleKey.getDiscoveredDevices();
                    vm.devTypeFilter(t, Constant.mpMacName, 101);
                    vm.devTypeFilter(t, Constant.mpMacName, 102); //去除子设备中的虚拟设备
                    vm.devPermissionFilter(t, Constant.mpMacName);
                    if (Constant.intell_check) {
                        vm.filterByRssi(t, Constant.mpMacName);
                    }
                    ArrayList<ScanDev> l = vm.getScanList(t);
                    builder.notifyDataSetChanged(l);
                    if (ObjectUtils.isEmpty(t))
                        ToastUtils.showLong("您当前暂无附近设备的开启权限");
                });
        doorListDialog.show();
    }

    /**
     * Opens the device named by a scanned MAC string. It uses the same readiness and retry steps
     * as openDoor, with the retry keeping the mac, then checks the format, the permission and
     * whether the device was discovered.
     */
    private void openDoorByMac(String mac) {
        dismissLoading();
        if (!runOnBleReady()) {
            openDoorRunnable = new OnceRunnable() {
                @Override
                public void run() {
                    super.run();
                    openDoorByMac(mac);
                }
            };
            return;
        }
        if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
            openDoorRunnable = new OnceRunnable() {
                @Override
                public void run() {
                    super.run();
                    openDoorByMac(mac);
                }
            };
            ((SysApplication) getApplication()).unBindBleService();
            ((SysApplication) getApplication()).bindBleService();
            return;
        }
        // A null mac, or one that stringToBytes cannot convert, stops here.
        if (mac == null || MacFormatTool.stringToBytes(mac) == null) {
            showAutoDismissTip("设备Mac不合法", 4);
            return;
        }
        Permission p = Constant.mpMacName.get(mac.toUpperCase());
        if (ObjectUtils.isEmpty(p)) {
            showAutoDismissTip("设备未获授权", 3);
            return;
        }
        ArrayList<BleDevContext> discoveredList = Constant.rfBleKey.getDiscoveredDevices();
        boolean isDiscovered = false;
        if (p != null) {
            for (BleDevContext i : discoveredList) {
                String macFromList = MacFormatTool.bytesToString(i.mac);
                // Compared with equals, so the stored permission MAC must match the formatter's
                // output exactly, case included.
                if (p.getMac().equals(macFromList)) {
                    isDiscovered = true;
                    break;
                }
            }
        }
        if (isDiscovered) {
            openDoor(p);
        } else {
            showAutoDismissTip("未搜索到请重试", 4);
        }
    }

    private void openDoor(final Permission p) {
        // Plain callers always take the local-database path.
        openDoor(p, true);
    }

    /**
     * With isCloud, p is replaced by the first local permission row for its MAC whose date window
     * is current. If no row qualifies, the passed p goes on unchanged, and performOpenDoor checks
     * its own dates.
     */
    private void openDoor(Permission p, boolean isCloud) {
        if (ObjectUtils.isEmpty(p))
            return;
        if (isCloud) {
            Date nowDate;
            Date startDate;
            Date stopDate;
            Date expires;

            Constant.permissionsDao.startReadableDatabase();
            String whereCause = "mac = \"" + p.getMac() + "\"";
            // The readable database is opened just for this query and closed before the rows are
            // checked.
            List<PermissionData> list = Constant.permissionsDao.queryList(null, whereCause, null, null, null, null, null);
            Constant.permissionsDao.closeDatabase();
            for (PermissionData cur : list) {
                nowDate = TimeUtils.getNowDate();
                startDate = TimeUtils.string2Date(ObjectUtils.isEmpty(cur.get_startDate()) ? "" : cur.get_startDate());
                stopDate = TimeUtils.string2Date(ObjectUtils.isEmpty(cur.get_stopDate()) ? "" : cur.get_stopDate());
                expires = TimeUtils.string2Date(ObjectUtils.isEmpty(cur.get_expire()) ? "" : cur.get_expire());
                // A row is skipped when now is at or after expiry, at or before start, or at or
                // after stop. Now exactly equal to the start time is refused, and a second later
                // it is accepted. A field that yields no Date does not block the row.
                if ((!ObjectUtils.isEmpty(expires) && !nowDate.before(expires))
                        || (!ObjectUtils.isEmpty(startDate) && !nowDate.after(startDate))
                        || (!ObjectUtils.isEmpty(stopDate) && !nowDate.before(stopDate))) {
                    // 已经过期
                    continue;
                }
                // 有可用授权
                p = PermissionData.getPermission(cur);
                break;
            }
        }
        performOpenDoor(p);
    }

    /**
     * Checks p and its own date window, then branches. Type 51 opens the floor-list dialog and
     * type 52 the up/down dialog. Other types go by getOnline: 0 drives the key directly, 1 asks
     * the server first, and any other value does nothing. The caller ignores the boolean that is
     * returned.
     */
    private boolean performOpenDoor(final Permission p) {
        LogUtils.iTag("openDoor", "performOpenDoor");
        lastOpenDoorPerformTime = TimeUtils.getNowMills();
        if (ObjectUtils.isEmpty(p)) {
            showAutoDismissTip("设备未获授权", 3);
            return false;
        }
        Date nowDate = null;
        Date expires = null;
        Date startDate = null;
        Date stopDate = null;
        boolean isPermitted = true;
        try {
            nowDate = TimeUtils.getNowDate();
            expires = TimeUtils.string2Date(p.getExpires());
            startDate = TimeUtils.string2Date(p.getStartDate());
            stopDate = TimeUtils.string2Date(p.getStopDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 授权未过期、已生效且未停用时才可以通过认证
        isPermitted = !((!ObjectUtils.isEmpty(expires) && !nowDate.before(expires))
                || (!ObjectUtils.isEmpty(startDate) && !nowDate.after(startDate))
                || (!ObjectUtils.isEmpty(stopDate) && !nowDate.before(stopDate)));
        if (!isPermitted) {
            showAutoDismissTip("授权时间过期啦", 3);
            return false;
        }
        switch (p.getType()) {
            case 51: {
                showCtrlTKDialog(p);
                break;
            }
            case 52: {
                showCtrlHTDialog(p);
                break;
            }
            default: {
                switch (p.getOnline()) {
                    case 0: {
                        // 蓝牙单元
                        int activeTime = 30;
                        if (p.getActiveTime() != 0)
                            activeTime = p.getActiveTime();
                        int result = Constant.rfBleKey.openDoor(MacFormatTool.stringToBytes(p.getMac()), Constant.userAccount.getUsername(), activeTime); //此方法耗时
                        LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor");
                        if (result == 0) {
                            LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor result == 0");
                            // The shared state read later by onCompletedListener is set only after
                            // the key accepts the request; Opendoorstate 1 blocks shakes until
                            // completion clears it.
                            Constant.Opendoorstate = 1;
                            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            Constant.curOpenDoorColor = p.getColorId();
                            Constant.curOpenDoorFloor = null;
                            showTip("认证中...", 1);
                            if (Constant.AlertSound) {
                                doorbellManager.play();
                            }
                        } else {
                            Constant.Opendoorstate = 0;
                            // A rejected key request is shown with no permission, so only the
                            // result code picks the text.
                            showOpenDoorResult(null, result);
                        }
                        break;
                    }
                    case 1: {
                        // The state is set before the server check; hasPermissionCallBack later
                        // makes the key call, so the record uses this time and a null floor.
                        Constant.Opendoorstate = 1;
                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        Constant.curOpenDoorColor = p.getColorId();
                        Constant.curOpenDoorFloor = null;
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_HasPermission;
                        msg.getData().putString("mac", p.getMac());
                        msg.getData().putString("time", Constant.curOpenDoorTime);
                        Constant.mainHandler.sendMessage(msg);
                        showTip("认证中...", 1);
                        if (Constant.AlertSound) {
                            doorbellManager.play();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
        return true;
    }


    /**
     * The cancel action and the direct-key path both send MSG_ENABLE_OPENDOOR. In real-time mode,
     * the chosen floor goes into the server check and into curOpenDoorFloor; otherwise ctrlHT
     * drives the key at once.
     */
    private void showCtrlHTDialog(Permission p) {
        new CtrlFloorDialog.Builder(this)
                .setName(p.getName())
                .setColor(p.getColorId())
                .setMac(p.getMac())
                .setOnCancelListener(inter -> {
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                })
                .setHtItemClickListener((mchColorButton, mac, colorStr, color, floor) -> {
                    if (REALTIME == p.getOnline()) {  //实时上报
                        Constant.Opendoorstate = 1;
                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        Constant.curOpenDoorColor = p.getColorId();
                        Constant.curOpenDoorFloor = floor;
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_HasPermission;
                        msg.getData().putString("mac", p.getMac());
                        msg.getData().putString("time", Constant.curOpenDoorTime);
                        // hasPermissionCallBack reads this floor back from curOpenDoorFloor, not
                        // from the bundle: 0 means UP and anything else means DOWN.
                        msg.getData().putInt("floor", floor);//添加楼层
                        Constant.mainHandler.sendMessage(msg);
                        showTip("认证中...", 1);
                        if (Constant.AlertSound) {
                            doorbellManager.play();
                        }
                    } else {    //非实时上报
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                        ctrlHT(mac, colorStr, color, floor);
                    }
                })
                .create()
                .show();
    }

    /**
     * Same flow as the up/down dialog, but with the permission's floor list. Both the floor code
     * and the floor name are stored, and the record name later appends the name.
     */
    private void showCtrlTKDialog(Permission p) {
        new CtrlFloorDialog.Builder(this)
                .setList(Arrays.asList(p.getFloors()))
                .setName(p.getName())
                .setColor(p.getColorId())
                .setMac(p.getMac())
                .setOnCancelListener(inter -> {
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                })
                .setTkItemClickListener((mchColorButton, mac, colorStr, color, floor) -> {
                    if (REALTIME == p.getOnline()) {  //实时上报
                        Constant.Opendoorstate = 1;
                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        Constant.curOpenDoorColor = p.getColorId();
                        Constant.curOpenDoorFloor = floor.getFloorCode();
                        Constant.curOpenDoorFloorName = floor.getFloorName();
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_HasPermission;
                        msg.getData().putString("mac", p.getMac());
                        msg.getData().putString("time", Constant.curOpenDoorTime);
                        msg.getData().putInt("floor", floor.getFloorCode());//添加楼层
                        Constant.mainHandler.sendMessage(msg);
                        showTip("认证中...", 1);
                        if (Constant.AlertSound) {
                            doorbellManager.play();
                        }
                    } else {    //非实时上报
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                        ctrlTK(mac, colorStr, color, floor);
                    }
                })
                .create()
                .show();
    }

    private void ctrlTK(String mac, String colorStr, int color, Floor floor) {
        // Only a MAC string of exactly 18 characters is accepted; any other length, like a missing
        // key, returns with no message and no state change.
        if (mac == null || mac.length() != 18) {
            return;
        }

        if (null == Constant.rfBleKey) {
            return;
        }

        byte[] macBuff = ByteUtils.hexString2Byte(mac);
        int result = Constant.rfBleKey.ctrlTK(macBuff, Constant.userAccount.getUsername(), floor.getFloorCode());
        if (result == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = floor.getFloorCode();
            Constant.curOpenDoorFloorName = floor.getFloorName();
            showTip(String.format("%s\n认证中...", colorStr), 1);
            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            // Key result 3 shows "搜索对象过期", and any other non-zero result shows "设备参数错误".
            showAutoDismissTip(result == 3 ? "搜索对象过期" : "设备参数错误", 3);
        }
    }

    private void ctrlHT(String mac, String colorStr, int color, int floor) {
        if (mac == null || mac.length() != 18) {
            return;
        }

        if (null == Constant.rfBleKey) {
            return;
        }

        // Floor 0 means UP and any other value means DOWN; the tip shows "上 " or "下 " to match.
        HTAction action = floor == 0 ? HTAction.UP : HTAction.DOWN;
        byte[] macBuff = ByteUtils.hexString2Byte(mac);
        int result = Constant.rfBleKey.ctrlHT(macBuff, Constant.userAccount.getUsername(), action);
        if (result == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = floor;
            showTip(String.format("%s\n%s%s", colorStr, (floor == 0 ? "上 " : "下 "), "认证中..."), 1);
            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            showAutoDismissTip(result == 3 ? "搜索对象过期" : "设备参数错误", 3);
        }
    }

    // ****************************************************************************
    // 摇一摇服务
    // ****************************************************************************
    public void enableRegisterShake() {
        // Called for MSG_ENABLE_SHAKE; the flag inside registerShake prevents a double
        // registration.
        registerShake();
    }

    public void disableRegisterShake() {
        unregisterShake();
    }

    public void registerShake() {
        // The flag keeps the listener from being registered twice; the accelerometer is sampled at
        // the normal rate with this activity as listener.
        if (!mIsRegisterShake) {
            mIsRegisterShake = true;
            sensorManager.registerListener(this, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterShake() {
        if (mIsRegisterShake) {
            mIsRegisterShake = false;
            // unregisterListener(this) removes this listener from every sensor.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ENABLE: {
                // A refusal shows a tip and drops nothing, so a later RESULT_OK can still run the
                // stored retry.
                if (Activity.RESULT_OK != resultCode) {
                    showAutoDismissTip("蓝牙开启失败", 3);
                } else {
                    if (ObjectUtils.isNotEmpty(openDoorRunnable))
                        openDoorRunnable.run();
                }
                break;
            }
            case REQUEST_CAPTURE_ACTIVITY: {
                // With no data returned, nothing happens.
                if (ObjectUtils.isEmpty(data))
                    return;
                boolean openDoorOnly = data.getBooleanExtra("openDoorOnly", false);
                // openDoorOnly runs the full nearby-device flow; otherwise the MAC is queued as
                // MSG_OPENDOORBYMAC, which viewHandleMessage turns into openDoorByMac.
                if (openDoorOnly) {
                    openDoor();
                } else {
                    String scanResult = data.getStringExtra("mac");
                    if (scanResult == null)
                        return;
                    Message message = Message.obtain();
                    message.what = Constant.MSG_OPENDOORBYMAC;
                    message.getData().putString("mac", scanResult);
                    Constant.mainHandler.sendMessage(message);
                }
                break;
            }
        }
    }

    // 摇一摇检测
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Fires when any axis passes 15 m/s²; gravity alone, about 9.8, never does.
            if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15)) {
                long currentTime = System.currentTimeMillis();
                long time = currentTime - lastClickTime;
                // At most one trigger per 1000 ms. Readings at t and t+600 trigger only once, and
                // lastClickTime moves only when a trigger happens. openDoor still applies its own
                // 3 s limit after each completion.
                if (time > 1000 && Constant.Opendoorstate == 0) { // 当前不在开门过程中才触发
                    openDoor();
                    lastClickTime = currentTime;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    // ****************************************************************************
    // EventBus
    // ****************************************************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent msg) {
        String action = msg.action;
        // Delivered on the main thread; only ACTION_LOGOUT is handled, and it runs the same logout
        // as MSG_Logout.
        if (action.equals("ACTION_LOGOUT")) {
            logout();
        }
    }
}
