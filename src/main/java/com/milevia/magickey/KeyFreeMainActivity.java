/*
 * Runs the main screen that opens Bluetooth door and floor controllers, and drives the background
 * sync behind it. Taps, shakes, a scanned code or an EventBus request go through openDoor to
 * executeOpenDoor. That method either calls Constant.rfBleKey directly or posts MSG_HasPermission,
 * so that hasPermissionCallBack opens the door after a server check; onCompletedListener then
 * reports the result and stores and queues a record. Network work runs as messages on
 * Constant.mainHandler, built in initHandler, and the HTTP callbacks write preferences, DAO tables
 * and Constant fields and then post the next page or step. Constant.Opendoorstate and the buttons'
 * enabled flags block a second attempt until MSG_ENABLE_OPENDOOR arrives.
 */
package com.milevia.magickey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.NotificationManagerCompat;
import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.HTAction;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.com.milevia.rfBleService.util.ByteUtils;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbDateUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.milevia.magickey.adapter.AlipayGridViewAdapter;
import com.milevia.magickey.adapter.HTDialogAdapter;
import com.milevia.magickey.adapter.TKDialogAdapter;
import com.milevia.magickey.adapter.base.OnDealOneDoor;
import com.milevia.magickey.adapter.base.ScanDev;
import com.milevia.magickey.comparator.ScanDevNameComparator;
import com.milevia.magickey.db.GreenDaoDBHelper;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.CtrlFloorDialog;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.dialog.CustomTipDialog;
import com.milevia.magickey.dialog.DoorListDialog;
import com.milevia.magickey.dialog.UpdateSalaryDialog;
import com.milevia.magickey.dialog.UpgradeDialog;
import com.milevia.magickey.entity.CmpEntity;
import com.milevia.magickey.entity.CmpEntityDao;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.GlobalConfigEntity;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.IKFHttpSLCompletedListener;
import com.milevia.magickey.http.IKFHttpTERCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.http.base.Image;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.http.base.Shop;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.http.result.ResultGetAccountInfo;
import com.milevia.magickey.http.result.ResultGetBasicSetting;
import com.milevia.magickey.http.result.ResultGetListCompany;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.http.result.ResultGetOffLinePermissions;
import com.milevia.magickey.http.result.ResultGetOpCompany;
import com.milevia.magickey.http.result.ResultGetOpcIdByLoc;
import com.milevia.magickey.http.result.ResultGetShops;
import com.milevia.magickey.http.result.ResultGetShowImages;
import com.milevia.magickey.http.result.ResultGetUrl;
import com.milevia.magickey.http.result.ResultHasPermission;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.model.PMessageData;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.receiver.ForcedOfflineReceiver;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.AccountTool;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.PermissionTool;
import com.milevia.magickey.tool.RecordTool;
import com.milevia.magickey.tool.helper.DownloadHelper;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.CheckUtils;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.tool.util.SoundManager;
import com.milevia.magickey.view.AlipayGridView;
import com.milevia.magickey.view.BlurringView;
import com.milevia.magickey.view.IconButton;
import com.milevia.magickey.view.LoadTost;
import com.milevia.magickey.view.RollView;
import com.milevia.magickey.view.banner.ConvenientBanner;
import com.milevia.magickey.view.banner.holder.CBViewHolderCreator;
import com.milevia.magickey.view.banner.holder.Holder;
import com.milevia.magickey.view.layout.IrRelativeLayout;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;
import com.milevia.magickey.view.layout.ShadowLayout;
import com.milevia.magickey.view.loadView.LoadingView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.message.PushAgent;
import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself as the sensor, click and touch listener, so those callbacks run on
 * this one object.
 *
 * Main screen activity. Most of this part is HTTP result callbacks. They write into the
 * keyfree_prefs.xml preferences and the DAOs held on Constant, then hand further work to
 * Constant.mainHandler as numbered messages. When a handler is null, its message is skipped.
 *
 * 主Activity界面
 *
 *
 * Open-door results, record uploads and logout are coordinated through message codes sent to
 * Constant.mainHandler.
 *
 * Main screen of the keyless-entry flow. Every open attempt ends by posting message 42 to the main
 * handler, either when a dialog closes or after a 2000 ms delay, so the screen returns to its idle
 * state.
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnClickListener, MessageDataLoadCallBack, View.OnTouchListener {
    /**
     * Fixed open button, visible only while Constant.floating_window is off. updateFloatingButton
     * shows either it or btn_move, and the handler's enable and disable cases choose the visible
     * one by the same flag.
     */
    private IconButton ibtn_opendoor;
    /**
     * Background poller for retained records. startUploadRecordsThread keeps at most one alive at
     * a time, and clearUploadRecordsThread interrupts it and drops the reference.
     */
    private Thread checkUploadRecordsThread;
    // 震动
    private Vibrator vibrator;
    // 黑色提示气泡
    private BlackDialog blackDialog;
    // loading
    // 按钮点击开门时候加载动画
    private LoadingView pb_floating_loading;
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    // 小区和浮动按钮的父容器
    private IrRelativeLayout rl_zz;
    /**
     * Tapping this area opens SecurityCenterRemakeActivity through onClick.
     */
    private RelativeLayout rl_safe;

    /**
     * Most recent alert, reused by the upgrade check, event upload, shop confirmation and logout.
     * Logout and getNewVersionCallBack test it with CustAlertDialog.isShowed, so a second alert is
     * not stacked on one that is already open.
     */
    private CustAlertDialog custAlertDialog;
    /**
     * Horizontal grid bound to mlstHorShop. Its column count is reset to the list size after each
     * change, so every entry sits on a single row.
     */
    private AlipayGridView mGridview;

    //广告轮播
    private ConvenientBanner mBanner;

    // 气泡文本
    private TextView tv_tint;

    // 气泡布局
    private RelativeLayout rl_tint;

    /**
     * Invalidated at the end of every onTouch call so the dragged button is redrawn at its new
     * margins.
     */
    private RelativeLayout rl_body;
    // 应用进入后台的次数
    private int pauseCount = 0;

    // 底部九宫格布局
    // 快捷服务列表
    private RelativeLayout rl_gv;
    // 底部横向商铺布局
    private RelativeLayout rl_banner;
    // 底部横向商铺布局渐变色
    private RelativeLayout rl_bannerTint;

    // Activity运行状态
    private boolean activityRunState = false;

    /**
     * Boxed, so null can mark an id that is not set yet. Compare with equals, not ==, because ==
     * tests identity and only values from -128 to 127 are cached.
     */
    // 当前小区的opcid
    private Integer mCurOpcId = 0;
    /**
     * 根据位置获取的物业ID
     */
    private Integer mCurLocOpcId = 0;

    private int mNewMessageCount = 0;

    /**
     * Side the floating button is docked to. onTouch sets it on ACTION_UP from the half the button
     * ends in, and showBubble grows the bubble to the left of a right-docked button and to the
     * right of a left-docked one.
     */
    private boolean keepBtnMoveRight = true;

    /**
     * 物业选择控件
     */
    private LikeSpinnerRelativeLayout rl_spinner;

    /**
     * 下拉刷新回调
     */
    /**
     * 下拉刷新回调函数
     */
    private AbPullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new AbPullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(AbPullToRefreshView view) {
            // The pull-down gesture goes to refreshTask. It either finishes the header at once
            // when no property or network is available, or starts a reload that
            // refreshImagePlayViewTitle or a 10 s timeout finishes.
            refreshTask();
        }
    };

    // 缓慢产生拉动圆形时间(缓存面积比)
    // 流动的泡泡动画，先变长
    private ValueAnimator mOozeStartAnim = null;
    // 快速消耗圆形时间(缓存面积比)
    // 流动的泡泡动画，再变短再消失
    private ValueAnimator mOozeEndAnim = null;
    // 手机回弹时间(缓存位移)
    // 气泡的反弹动画
    private ValueAnimator mBounceAnim = null;

    // 模糊背景
    private BlurringView mBlurringView;

    /**
     * Builds the vertical list of layout-2 shop rows inside mLinearLayout;
     * refreshShopGroupViewTitle clears it with init when a first page arrives.
     */
    private ShopViewGroup mShopViewGroup = null;

    /**
     * Entries for the horizontal grid. initHorShop seeds it with a single scan entry, and layout-1
     * shops are inserted before that entry until the list holds 4.
     */
    private List<ShopInfo> mlstHorShop = null;

    /**
     * Boxed; it starts as false, so unboxing it in a condition never meets null.
     */
    private Boolean mHasNotGetAllNewMessages = false;

    /**
     * Started once from onCreate to load cached properties, banners, shops and roll messages off
     * the main thread.
     */
    private GetDataAsyncTask getDataAsyncTask;

    /**
     * 切换物业时的加载提示
     */
    //加载框
    private LoadTost mLoadTost = null;

    /**
     * 选择管理公司
     */
    private QMUIDialog selectCmpDialog;

    /**
     * Vibration pattern for a successful open. With a repeat index of -1 the device waits 100 ms,
     * then vibrates once for 400 ms.
     */
    private static final long[] VIRHZ = {100, 400};

    /**
     * Static, so the list is shared by every instance; all lookups below return the first match.
     */
    // 系统信息中支持的单位
    public static ArrayList<Company> lstVillage = new ArrayList<>();

    /**
     * Parent that ShopViewGroup adds shop rows and separator lines to, and removes them from.
     */
    private LinearLayout mLinearLayout = null;

    private AlipayGridViewAdapter mAlipayGridViewAdapter;

    // 扫码开门跳转返回参数
    public static final int KF_SUCCESS = 200;
    /**
     * Result codes compared with result.getResult() in the HTTP callbacks below. 408 is tested as
     * a bare literal in several of them and always leads to sendOfflineBroadcast.
     */
    public static final int KF_SAME_VERSION = 304; // 无需更新
    private static final int KF_ACCESS_CHANGED = 305; // 通行证变更
    private static final int KF_ELEVATOR_CHANGED = 306; // 电梯变更
    private static final int KF_EXPIRE_TOKEN = 408; // 二维码失效
    private static final int KF_NOTFINDMAC = 491;//未找到绑定的mac、找不到对应的company

    /**
     * Pages of the banner. GetDataAsyncTask creates the list from Constant.lstCP, and
     * refreshImagePlayViewTitle clears and refills the same list before handing it to mBanner
     * again.
     */
    private List<CarouselPic> mlstBanner;

    // 移动和点击事件判别
    private boolean _touch_filter = false, _touch_over = true;
    // 按钮图标夸张动画
    private Animation mTickAnim = null;
    /**
     * 摇一摇开门
     */
    private SensorManager sensorManager;
    /**
     * Time of the last ACTION_DOWN on the floating button; an ACTION_UP within 300 ms of it is
     * treated as a tap.
     */
    private long downTime;
    /**
     * Time of the last shake that triggered an open; onSensorChanged ignores further shakes for
     * 1000 ms after it.
     */
    private long lastClickTime;
    // 门铃
    //语音播报
    private SoundManager doorbellManager;

    /**
     * Snap-to-edge animation started on ACTION_UP. The next ACTION_DOWN cancels it so that the old
     * animation's margin updates cannot overwrite a new drag.
     */
    private ValueAnimator mAnimator;
    // 悬浮开门
    //浮动按钮部分
    // 浮动按钮
    private ShadowLayout btn_move;
    // 浮动按钮
    private ImageView iv_move;
    /**
     * Status icon on the floating button. It is swapped between door, success and error drawables,
     * and hidden while pb_floating_loading spins.
     */
    private ImageView iv_floating_icon;

    /**
     * Floating button size in pixels, both set from 90 dp in onCreate. They are used for clamping,
     * edge snapping and bubble geometry.
     */
    private int btnWidth, btnHeight;
    /**
     * _xDelta and _yDelta hold the finger's offset from the button's margins at ACTION_DOWN, so
     * ACTION_MOVE keeps that offset. _xDown and _yDown hold the margins at ACTION_DOWN for the
     * drag threshold test.
     */
    private int _xDelta, _yDelta, _xDown, _yDown;
    // 按键移动距离
    private int _MOVE_UNIT ;
    // 屏幕宽度
    private int sWidth, sHeight;
    long finalClickTime; //两次点击事件的时间间隔
    long currentClickTime;

    // 动态广播:强制下线
    private static final String FORCEDOFFLINE = "com.milevia.magickey.FORCED_OFFLINE";

    // 订阅强制下线事件
    // 通知被迫下线的广播接收器
    private ForcedOfflineReceiver forcedOfflineReceiver;

    // 小icon右上方的小红点（默认隐藏）
    /**
     * 菜单上的新版本提示红点
     */
    // 菜单小红点
    private ImageView iv_menu_reddot;

    /**
     * Supplies the management-company DAO, category updates, the upgrade task and roll-view data.
     * It calls back loadSuccess through the MessageDataLoadCallBack interface.
     */
    private MainPresenter mMainPresenter;
    /**
     * 优先切换的物业ID
     */
    private int preferedOpcId = 0;
    /**
     * Loop flag of the upload poller. It is set before the thread starts and cleared by
     * clearUploadRecordsThread before the interrupt.
     */
    private boolean canCheckUploadRecords = false;
    /**
     * Per-user cap on stored push messages, used by checkAndDelPushMessage.
     */
    private static final int TOTAL_MESSAGE_NUM = 2000;

    // 序列:在线记录,序列:离线记录
    private static final int REALTIME = 1;
    /**
     * Record kinds for uploads. REALTIME marks the single record written right after an open;
     * RETENTION marks batches of up to 10 taken from Constant.needUploadRecords. The value travels
     * as arg1, comes back as type in uploadRecordCallBack and is written to each record with
     * set_upload.
     */
    private static final int RETENTION = 2;

    /**
     * 开门结果回调
     */
    private OnCompletedListener onCompletedListener = new OnCompletedListener() {
        // Called by the Bluetooth key when an open or floor command finishes; result 0 means
        // success. UI work is wrapped in runOnUiThread, while the record building and message
        // posting below run on the calling thread.
        @Override
        public void onCompleted(final byte[] mac, final int result) {
            LogUtils.dTag("openDoor", "OnCompleted");
            // Vibrates only for a success and only when alert sounds are enabled.
            if (result == 0 && vibrator != null && Constant.AlertSound) {
                vibrator.vibrate(VIRHZ, -1);
            }
            String strMac = MacFormatTool.bytesToString(mac);
            // Constant.mpMacName is keyed by upper-case MAC text, so the formatted MAC is
            // upper-cased before lookup. The permission is null for a device with no known
            // permission, and every later use checks for that.
            final Permission permission = Constant.mpMacName.get(strMac.toUpperCase());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Constant.floating_window) {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        // Any earlier result dialog is dismissed first so only one is on screen.
                        // The result code is passed straight to showResultDialog.
                        blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).showResultDialog(result);
                    } else {
                        // In floating mode the result is shown as a bubble and on the button icon
                        // instead of in a dialog. A success with a permission name gets two bubble
                        // lines so the name fits below the success text.
                        if (result == 0) {
                            if (permission != null && permission.getName() != null) {
                                showBubble("已成功开启\n" + permission.getName(), 2);
                            } else {
                                showBubble("开门成功");
                            }
                            setMoveBtnSuccessUI();
                            // For a permission of type 101 the result is also posted on EventBus
                            // as a specialdevice event, with arg1 1 for success here and -4 for
                            // failure below.
                            if (permission != null && permission.getType() == 101) {
                                EventMessage eventMessage = new EventMessage("specialdevice");
                                eventMessage.setArg1(1);
                                EventBus.getDefault().post(eventMessage);
                            }
                        } else {
                            // Debug builds also toast the raw result and the RSSI seen for this
                            // MAC, which is -1000 when the device is not in the scan list.
                            if (AppUtils.isAppDebug()) {
                                ToastUtils.showLong("result：" + result + "rssi:" + getCurRssiByMac(mac));
                            }
                            setMoveBtnErrorUI();
                            StringBuffer buffer = new StringBuffer();
                            // The failure text is built from parts: a prefix for online
                            // permissions, then one of three messages chosen by result 1, result 2
                            // or anything else.
                            if (permission != null && permission.getOnline() == 1) {
                                buffer.append(getResources().getString(R.string.online_device));
                            }
                            if (result == 1) {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg1));
                            } else if (result == 2) {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg2));
                            } else {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg3));
                            }
                            showBubble(buffer.toString());
                            if (permission != null && permission.getType() == 101) {
                                EventMessage eventMessage = new EventMessage("specialdevice");
                                eventMessage.setArg1(-4);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }
                        CheckUtils.isSysSupport(KeyFreeMainActivity.this, result, getCurRssiByMac(mac));
                    }
                }
            });

            // Re-enabling is delayed. After a success the dialog closes and the button returns
            // after 2000 ms. After a failure the dialog closes at 2000 ms, but the button and
            // Opendoorstate only reset at 3000 ms, which leaves one more second before a retry.
            if (result == 0) {
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        Constant.Opendoorstate = 0;
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                    }
                }, 2000L);
            } else {
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                    }
                }, 2000L);
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.Opendoorstate = 0;
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                    }
                }, 3000L);
            }

            //开启时间偏移时，上午记录提前15分钟，下午记录推后15分钟
            long timeOffset = 0L;
            // With the timeOffset preference on, the stored date is shifted by 900000 ms, which is
            // 15 minutes. For example, a curOpenDoorTime of 09:00:00 is saved as 08:45:00, and
            // 14:00:00 is saved as 14:15:00; the openTime field is not shifted.
            if (SPHelper.INSTANCE.getSP().getBoolean("timeOffset", false)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int amPm = calendar.get(Calendar.AM_PM);
                if (amPm == Calendar.AM) {
                    timeOffset = -900000L;
                } else if (amPm == Calendar.PM) {
                    timeOffset = 900000L;
                }
            }

            LocalRecordData record = new LocalRecordData();
            // Constant.recordStartIndex is pre-incremented, so each record gets the next id.
            // uploadRecordCallBack later finds the row again by this _realid to mark it uploaded.
            record.set_realid(++Constant.recordStartIndex);
            record.set_username(Constant.userAccount.getUsername());
            record.set_result(result);
            record.set_appVersion(Constant.userAccount.getAppVersion());
            record.set_systemVersion(Constant.userAccount.getRomVersion());
            // The switch field stores whether uploading was allowed at the moment of the open, as
            // 1 or 0.
            record.set_switch(Constant.CanUpload ? 1 : 0);
            record.set_color(Constant.curOpenDoorColor);
            // Doors carry no floor, so -1 is stored when curOpenDoorFloor is null.
            record.set_floor(Constant.curOpenDoorFloor != null ? Constant.curOpenDoorFloor.intValue() : -1);
            record.set_mac(strMac);
            record.set_openTime(UmsAgent.getStartTime());
            Log.d("debug", "localRecordData permission.getType():" + (permission != null ? permission.getType() : null));
            // The stored name depends on the permission type. Unknown devices get UNKNOWN_DEV;
            // type 51 appends the floor name; type 52 appends an up or down mark chosen by floor
            // code 0 versus any other value; other types use the plain name.
            if (permission == null) {
                record.set_name(UNKNOWN_DEV);
            } else if (permission.getType() == 51 && Constant.curOpenDoorFloorName != null) {
                record.set_name(permission.getName() + "-" + Constant.curOpenDoorFloorName);
            } else if (permission.getType() == 52 && Constant.curOpenDoorFloor != null) {
                String direction = Constant.curOpenDoorFloor.intValue() == 0 ? "-上" : "-下";
                record.set_name(permission.getName() + direction);
            } else {
                record.set_name(permission.getName());
            }
            // curOpenDoorTime was set when the attempt started, so the record keeps the start time
            // rather than the completion time. TimeUtils parses and formats it with its default
            // pattern.
            record.set_date(TimeUtils.millis2String(TimeUtils.string2Millis(Constant.curOpenDoorTime) + timeOffset));
            record.setIdType(4);
            // The record is stored locally before any upload is tried, so it survives a failed or
            // skipped request and can be sent later as a retained record.
            RecordTool.insertLocalRecord(record);

            // Realtime upload of this single record. arg2 carries its _realid, which comes back as
            // endorRealid so the callback can mark the row.
            Message msg = Message.obtain();
            msg.what = Constant.MSG_UploadRecords;
            msg.arg1 = REALTIME;
            msg.arg2 = record.get_realid();
            List<Record> lstRecord = new ArrayList<>();
            lstRecord.add(new Record(record, REALTIME));
            msg.obj = lstRecord;
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendMessage(msg);
            }

            // Failed opens are also reported to the failure statistics request, as a one-element
            // list.
            if (record.get_result() != 0) {
                Message failMsg = Message.obtain();
                failMsg.what = Constant.MSG_BluetoothFailStatistics;
                List<BluetoothFailRecord> lstFailRecord = new ArrayList<>();
                lstFailRecord.add(new BluetoothFailRecord(record));
                failMsg.obj = lstFailRecord;
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.sendMessage(failMsg);
                }
            }
            // Remembers on the account object the MAC of the last device that answered.
            Constant.userAccount.setMac(MacFormatTool.bytesToString(mac));
        }

        @Override
        public void onDataCompleted(byte[] mac, byte cmd, byte[] data) {
        }
    };

    private Runnable freeBleKeyRunable = new Runnable() {
        @Override
        public void run() {
            Constant.rfBleKey.free();
        }
    };

    /**
     * 物业切换回调
     */
    /**
     * UI控件的选择监听
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Spinner positions index lstVillage directly. A property without stored management
        // companies switches at once. Otherwise a non-cancelable dialog lists the companies with
        // the saved cmpId pre-checked, or none pre-checked (-1) when nothing matches, and the
        // choice is saved before changeOpc runs.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Created lazily here because changeOpc calls mLoadTost.show() without a null check,
            // and this listener is where the spinner reaches changeOpc.
            if (mLoadTost == null) {
                mLoadTost = new LoadTost(KeyFreeMainActivity.this);
                mLoadTost.setText("切换中...");
            }
            int uid = lstVillage.get(position).getUid();
            List<CmpEntity> list = mMainPresenter.getCmpEntityDao().queryBuilder().where(CmpEntityDao.Properties.ProId.eq(uid)).build().list();
            if (ObjectUtils.isEmpty(list)) {
                changeOpc(uid);
            } else {
                String[] arr = new String[list.size()];
                long cmpId = SPHelper.INSTANCE.getSP().getLong("cmpId", -1);
                int defaultSelectId = -1;
                for (int i = 0; i < list.size(); i++) {
                    // If several companies share the saved cmpId, the last one wins as the
                    // pre-checked index.
                    if (list.get(i).cmpId.longValue() == cmpId) {
                        defaultSelectId = i;
                    }
                    arr[i] = list.get(i).cmpName;
                }
                // A selection while the dialog is still open does nothing, so repeated spinner
                // events cannot stack dialogs.
                if (ObjectUtils.isNotEmpty(selectCmpDialog) && selectCmpDialog.isShowing()) {
                    return;
                }
                selectCmpDialog = new QMUIDialog.CheckableDialogBuilder(KeyFreeMainActivity.this)
                        .setTitle("请选择管理公司")
                        .setCheckedIndex(defaultSelectId)
                        .addItems(arr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CmpEntity cmpEntity = list.get(which);
                                // The chosen company is saved before changeOpc, so later
                                // MSG_ChangeOpcTitle handling finds a matching cmpId and skips its
                                // own dialog.
                                SPHelper.INSTANCE.getSP().put("cmpId", cmpEntity.cmpId.longValue());
                                SPHelper.INSTANCE.getSP().put("cmpName", cmpEntity.cmpName);
                                changeOpc(uid);
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /*******
     * rollTextView展现样式内容,滚动加入新内容
     **************************************************************************************************************/
    private List<RollView.TagContent> listRollView;

    private RollView rollView;

    private static final String UNKNOWN_DEV = "Unknown device";

    // 是否已注册摇一摇
    private boolean mIsRegisterShake = false;

    // 基础设置获取回调

    /**
     * http请求回调函数:获取物业首页背景等
     */
    private IKFHttpCompletedListener getBasicSettingCallBack = new IKFHttpCompletedListener<ResultGetBasicSetting>() {
        @Override
        public void onSuccess(ResultGetBasicSetting result) {
        }

        @Override
        public void onFailure() {
        }
    };
    // 首页广告图回调

    /**
     * http请求回调函数:获取物业首页轮播广告图片
     */
    private IKFHttpCompletedListener getShowImagesCallBack = new IKFHttpCompletedListener<ResultGetShowImages>() {
        @Override
        public void onSuccess(final ResultGetShowImages result) {
            // Stored before the stale-reply check because updateCarouselPic reads the images from
            // Constant.resultGetShowImages, not from its argument.
            Constant.resultGetShowImages = result;
            // An expired session is reported before the property check and without returning. The
            // broadcast therefore goes out even for a reply about another property.
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            }

            if (result.getOpcId() != mCurOpcId) return;    //防止旧消息，在切换公司后进行显示更新

            // On new images the carousel table is rewritten first, and only then is the refresh
            // message sent, because refreshImagePlayViewTitle reads from the table, not from the
            // reply.
            if (result.getResult() == KF_SUCCESS) {

                updateCarouselPic(result.getOpcId());
                if (Constant.mainHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_RefreshImagePlayViewTitle;
                    msg.arg1 = result.getOpcId();
                    Constant.mainHandler.sendMessage(msg);
                }

                // The new version is kept on the account and on the matching OpCompany row; only
                // the first row with this uid is updated.
                Constant.userAccount.setImageVersion(result.getVersion());

                Constant.opCompanyDao.startReadableDatabase();
                List<OpCompany> lst = Constant.opCompanyDao.queryList(null, " uid = " + result.getOpcId(), null, null, null, null, null);
                Constant.opCompanyDao.closeDatabase();

                if (lst.size() != 0) {
                    OpCompany opCompany = lst.get(0);
                    opCompany.set_imageVersion(result.getVersion());
                    Constant.opCompanyDao.startWritableDatabase(false);
                    Constant.opCompanyDao.update(opCompany);
                    Constant.opCompanyDao.closeDatabase();
                }
            } else if (result.getResult() == KF_SAME_VERSION) {
                if (Constant.mainHandler == null) return;
                Message msg = Message.obtain();
                msg.what = Constant.MSG_RefreshImagePlayViewTitle;
                msg.arg1 = result.getOpcId();
                Constant.mainHandler.sendMessage(msg);

            } else {
                Log.e("getShowImagesCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getShowImagesCallBack", "net error");
        }
    };
    // 获取小区/商场信息回调

    /**
     * http请求回调函数:获取商铺信息
     */
    private IKFHttpSLCompletedListener getShopsCallBack = new IKFHttpSLCompletedListener<ResultGetShops>() {
        // Shops arrive in pages starting at sIndex, with page size requestCount. A success writes
        // the page and redraws from sIndex onward. It then either asks for the next page, or trims
        // rows past the end and saves the version.
        @Override
        public void onSuccess(ResultGetShops result, final int sIndex, final int requestCount) {
            // Stored globally first because updateShopInfo and the counting loop below read the
            // page from Constant.resultGetShops.
            Constant.resultGetShops = result;
            synchronized (mCurOpcId) {

                if (result.getOpcId() != mCurOpcId) return; //防止旧消息，在切换公司后进行显示更新

                if (result.getResult() == KF_SUCCESS) {
                    updateShopInfo(result.getOpcId(), sIndex);
                    if (Constant.mainHandler == null) return;
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_RefreshShopViewTitle;
                    msg.arg1 = result.getOpcId();
                    msg.arg2 = sIndex;
                    Constant.mainHandler.sendMessage(msg);

                    // Only layout-2 shops count toward a full page. For example, with requestCount
                    // 20 and sIndex 0, twenty layout-2 shops post a request for sIndex 20. A page
                    // of 12 shops instead ends the paging and deletes stored rows with realid 12
                    // or more.
                    int startCount = 0;
                    for (Shop item : Constant.resultGetShops.getShops()) {
                        if (item.getLayout() == 2) startCount++;
                    }

                    //本页已满，继续加载下一页
                    if (startCount == requestCount) {
                        Message nextMsg = Message.obtain();
                        nextMsg.what = Constant.MSG_GetShops;
                        nextMsg.getData().putInt("opcId", result.getOpcId());
                        nextMsg.arg1 = sIndex + requestCount;
                        nextMsg.arg2 = requestCount;
                        Constant.mainHandler.sendMessage(nextMsg);
                    } else {
                        //拉到了最后一条数据，删除其后的数据
                        int toRealId = sIndex + result.getShops().length;
                        // Rows left over from a longer earlier list for this property are removed,
                        // so the table matches the server's count.
                        Constant.shopInfoDao.startWritableDatabase(false);
                        Constant.shopInfoDao.delete(" realid >= " + toRealId + " and opcid=" + result.getOpcId(), null);
                        Constant.shopInfoDao.closeDatabase();

                        Constant.userAccount.setShopVersion(result.getVersion());
                        Constant.opCompanyDao.startReadableDatabase();
                        List<OpCompany> lst = Constant.opCompanyDao.queryList(null, " uid = " + result.getOpcId(), null, null, null, null, null);
                        Constant.opCompanyDao.closeDatabase();

                        if (lst.size() != 0) {
                            OpCompany opCompany = lst.get(0);
                            opCompany.set_shopVersion(result.getVersion());
                            Constant.opCompanyDao.startWritableDatabase(false);
                            Constant.opCompanyDao.update(opCompany);
                            Constant.opCompanyDao.closeDatabase();
                        }
                    }
                } else if (result.getResult() == KF_SAME_VERSION) {
                    // Unchanged shops: the view is redrawn from the first row, which resets the
                    // shop views in refreshShopGroupViewTitle.
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_RefreshShopViewTitle;
                    msg.arg1 = result.getOpcId();
                    msg.arg2 = 0;
                    Constant.mainHandler.sendMessage(msg);
                } else {
                    Log.e("getShopsCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                            append("ResultInfo:").append(result.getResultInfo()).toString());
                }
            }
        }

        @Override
        public void onFailure() {
            Log.e("getShopsCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:根据位置获取物业ID
     */
    private IKFHttpCompletedListener getOpcIdByLocCallBack = new IKFHttpCompletedListener<ResultGetOpcIdByLoc>() {
        // The location result picks a property only while the CompanyAutoTab preference is still
        // true (its default) and no property is selected yet. After one such switch the flag is
        // cleared, so later location replies never move the user.
        @Override
        public void onSuccess(ResultGetOpcIdByLoc result) {
            if (result.getResult() == KF_SUCCESS) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                boolean bAutoTab = settings.getBoolean("CompanyAutoTab", true);  //首次加载

                if (Constant.mainHandler != null && bAutoTab) {
                    // mCurLocOpcId is kept even when a property is already selected.
                    // getOpCompanyCallBack falls back to it after the preferred id, and then
                    // clears it.
                    mCurLocOpcId = result.getOpcId();
                    if (mCurOpcId == 0) {
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_ChangeOpcTitle;
                        msg.arg1 = mCurLocOpcId;
                        Constant.mainHandler.sendMessage(msg);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("CompanyAutoTab", false);
                        editor.apply();
                        LogUtils.dTag("debug", "getOpcIdByLocCallBack MSG_ChangeOpcTitle");
                    }
                }
            } else {
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:获取用户个人信息
     */
    private IKFHttpCompletedListener getAccountInfoCallBack = new IKFHttpCompletedListener<ResultGetAccountInfo>() {
        // Each field of the reply that is not null goes to the preferences file and the message
        // bundle for the management screen; uid and name also go to the account object. Fields
        // that are null keep their stored values.
        @Override
        public void onSuccess(final ResultGetAccountInfo result) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == KF_SUCCESS) {
                Message message = Message.obtain();

                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                if (result.getUid() != null) {
                    editor.putString("Username", result.getUid());
                    message.getData().putString("Username", result.getUid());
                    Constant.userAccount.setUsername(result.getUid());
                }

                if (result.getName() != null) {
                    editor.putString("Name", result.getName());
                    message.getData().putString("Name", result.getName());
                    Constant.userAccount.setName(result.getName());
                }

                if (result.getAddress() != null) {
                    editor.putString("Address", result.getAddress());
                    message.getData().putString("Address", result.getAddress());
                }

                if (result.getAvatar() != null) {
                    editor.putString("Avatar", result.getAvatar());
                    message.getData().putString("Avatar", result.getAvatar());
                }

                editor.apply();

                // The refreshed fields reach the management screen only when its handler exists;
                // the preferences are written either way.
                if (Constant.manageHandle != null) {
                    message.what = Constant.MSG_RefreshAccountInfo;
                    Constant.manageHandle.sendMessage(message);
                }
            } else {
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    // 更新账户信息回调

    /**
     * http请求回调函数:更新个人信息
     */
    private IKFHttpCompletedListener updateAccountInfoCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            // After a successful update the account info is fetched again, so the stored copy and
            // the management screen show what the server holds.
            if (result.getResult() == KF_SUCCESS) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo);
            } else {
                Log.e("updateAInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("updateAInfoCallBack", "net error");
        }
    };

    /**
     * Running index of stored permissions. It gives each row its realid and its color, (index % 8)
     * + 1, so colors cycle from 1 to 8. A full reload resets it to 0; a partial reload restarts it
     * after the rows that were kept.
     */
    private int realPermissionIndex = 0;

    /**
     * http请求回调函数:获取离线锁
     */
    private IKFHttpSLCompletedListener getOfflinePermissionsCallBack = new IKFHttpSLCompletedListener<ResultGetOffLinePermissions>() {
        // Offline permissions come in pages. sIndex 0 is the first page of a run and decides what
        // is deleted before the new block is added.
        @Override
        public void onSuccess(final ResultGetOffLinePermissions result, final int sIndex, final int requestCount) {
            LogUtils.dTag("getOfflinePermissionsCallBack", "onSuccess");
            switch (result.getResult()) {
                case 408:
                    sendOfflineBroadcast();
                    break;
                case KF_SUCCESS: {
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SUCCESS");
                    // A first page of a full reload wipes the stored table, the in-memory
                    // whitelist and the MAC map, so the new blocks rebuild them from empty.
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        Constant.permissionsDao.deleteAll();
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        realPermissionIndex = 0;
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                // Unchanged permissions: a first page only extends expiry dates, while a later
                // page saves the versions and reloads permissions.
                case KF_SAME_VERSION: {
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SAME_VERSION");
                    if (sIndex == 0) {
                        updatePermissionExpire();
                    } else {
                        updatePermissionVersion(result);
                    }
                }
                break;

                // Access permissions changed: rows of type 51 are kept and all others deleted. The
                // index restarts at the cached door count minus the deleted rows; for example, 10
                // cached and 7 deleted gives 3. The kept rows get new expiry dates before the new
                // block is added.
                case KF_ACCESS_CHANGED: {
                    //保留类型51，删除其它
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        int count = Constant.permissionsDao.delete(" type <> 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex -= count;
                        }

                        updatePermissionExpire();
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                // Floor permissions changed: the inverse of the case above, deleting type 51 rows
                // and keeping the rest, with the same index arithmetic.
                case KF_ELEVATOR_CHANGED: {
                    //保留普通权限，删除51
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        int count = Constant.permissionsDao.delete(" type = 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex -= count;
                        }

                        updatePermissionExpire();
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                // Any other code is shown on the permission screen as an error with the server's
                // text.
                default:
                    if (Constant.permissionHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_RefreshPermissionViewRoundError;
                        msg.getData().putString("ErrorMsg", "" + result.getResultInfo());
                        Constant.permissionHandler.sendMessage(msg);
                    }
                    break;
            }
        }

        @Override
        public void onFailure() {
            Log.e("getOPermissionsCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:上传开门记录
     */
    private IKFHttpTERCompletedListener uploadRecordCallBack = new IKFHttpTERCompletedListener<ResultBase>() {
        // Marks uploaded records and chains the next retained batch. For RETENTION, endorRealid is
        // taken as the exclusive end index in Constant.needUploadRecords of the batch just sent.
        // For REALTIME, it is the _realid of the single record.
        @Override
        public void onSuccess(final ResultBase result, final int type, final int endorRealid) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == KF_SUCCESS) {
                LocalRecordDataDao uploadDao = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
                if (type == RETENTION) {
                    List<LocalRecordData> lst;
                    // The batch start is the multiple of 10 at or below the end. For example, an
                    // end of 30 marks items 20 to 29, and an end of 23 marks items 20 to 22.
                    if (endorRealid % 10 == 0) {
                        lst = Constant.needUploadRecords.subList(endorRealid - 10, endorRealid);
                    } else {
                        lst = Constant.needUploadRecords.subList(endorRealid / 10 * 10, endorRealid);
                    }
                    for (LocalRecordData item : lst) {
                        item.set_upload(type);
                        uploadDao.update(item);
                    }

                    // If records remain, the next batch starts at endorRealid and holds at most
                    // 10. For example, with 35 records and an end of 30, end becomes 5 and items
                    // 30 to 34 are sent; any failed ones are also posted to the failure
                    // statistics.
                    if (Constant.needUploadRecords.size() > endorRealid) {
                        List<Record> lstRecord = new ArrayList<Record>();
                        List<BluetoothFailRecord> lstFailRecord = new ArrayList<>();
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_UploadRecords;
                        msg.arg1 = type;
                        msg.arg2 = endorRealid;
                        msg.obj = lstRecord;

                        int end = 0;
                        if (Constant.needUploadRecords.size() - endorRealid <= 10) {
                            end = Constant.needUploadRecords.size() - endorRealid;
                        } else {
                            end = 10;
                        }
                        for (int i = endorRealid; i < end + endorRealid; i++) {
                            LocalRecordData temp = Constant.needUploadRecords.get(i);
                            lstRecord.add(new Record(temp, type));
                            if (temp.get_result() != 0) {
                                BluetoothFailRecord failTemp = new BluetoothFailRecord(temp);
                                lstFailRecord.add(failTemp);
                            }
                        }

                        if (Constant.mainHandler != null) {
                            Constant.mainHandler.sendMessage(msg);
                        }

                        if (lstFailRecord.size() != 0) {
                            Message failMsg = Message.obtain();
                            failMsg.what = Constant.MSG_BluetoothFailStatistics;
                            failMsg.obj = lstFailRecord;
                            if (Constant.mainHandler != null) {
                                Constant.mainHandler.sendMessage(failMsg);
                            }
                        }

                    }

                } else {
                    // A realtime record is found by its _realid and marked with type 1; when no
                    // row matches, nothing is updated.
                    List<LocalRecordData> lst = uploadDao.queryBuilder().where(LocalRecordDataDao.Properties._realid.eq(endorRealid)).list();
                    if (lst.size() > 0) {
                        LocalRecordData record = lst.get(0);
                        record.set_upload(type);
                        uploadDao.update(record);
                    }
                }
            } else {
                Log.e("uploadRecordCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:版本更新统计
     */
    private IKFHttpCompletedListener versionUpdateStatisticsCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase res) {
            // IsVersionUpdate is set only after a success, so the upload poller keeps sending this
            // statistic on each pass until one request succeeds.
            if (res.getResult() == KF_SUCCESS) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("IsVersionUpdate", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * http请求回调函数:获取URL
     */
    private IKFHttpTERCompletedListener getUrlCallBack = new IKFHttpTERCompletedListener<ResultGetUrl>() {
        // Fetches four URLs in a chain keyed by type 1 to 4. Each reply is stored under name[type
        // - 1] when it differs from the stored value or the built-in default, then type + 1 is
        // requested. The type 4 URL is also downloaded as file type 2.
        @Override
        public void onSuccess(final ResultGetUrl result, final int type, final int opcId) {
            if (result.getResult() == KF_SUCCESS) {
                String name[] = {"UrlAboutInfo",
                        "UrlAboutNew",
                        "UrlAboutPrivacy",
                        "UrlAboutAdvert"};
                String url[] = {"http://vendor.example/",
                        "http://vendor.example/",
                        "http://vendor.example/yinsi.html",
                        "http://vendor.example/"};
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                // Types outside 1 to 4 are ignored, so the two arrays are never indexed out of
                // range.
                if (type >= 1 && type <= 4) {
                    if (!settings.getString(name[type - 1], url[type - 1]).equals(result.getUrl())) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(name[type - 1], result.getUrl());
                        editor.apply();
                    }

                    if (type < 4 && Constant.mainHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_GetUrl;
                        msg.arg1 = type + 1;
                        msg.getData().putInt("opcId", opcId);
                        Constant.mainHandler.sendMessage(msg);
                    } else if (type == 4 && Constant.mainHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_DownloadFile;
                        msg.arg1 = 2;
                        msg.getData().putString("url", result.getUrl());
                        Constant.mainHandler.sendMessage(msg);
                    }
                }
            } else {
                Log.e("getUrlCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:下载文件,目前为下载启动页
     */
    private IKFHttpTERCompletedListener downloadFileCallBack = new IKFHttpTERCompletedListener<String>() {
        @Override
        public void onSuccess(final String result, final int type, final int opcId) {
            // Only type 2 downloads are kept; the returned string is saved as LaunchImage.
            if (type == 2) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("LaunchImage", result);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
            Log.e("downloadFileCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:更新app
     */
    private IKFHttpCompletedListener getNewVersionCallBack = new IKFHttpCompletedListener<ResultGetNewVersion>() {
        // A success shows the menu dot and sets haveNewVersion before any version comparison. The
        // upgrade dialog then appears only when all of these hold: no alert is open, the user has
        // a token, the server version is higher, and at least a day has passed since the dialog
        // was last cancelled.
        @Override
        public void onSuccess(final ResultGetNewVersion result) {
            if (result.getResult() == KF_SUCCESS) {
                iv_menu_reddot.setVisibility(View.VISIBLE);
                Constant.haveNewVersion = true;

                if (CustAlertDialog.isShowed(custAlertDialog)) return;
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                String token = Constant.userAccount.getToken();
                if (token.equals("")) return; //判断是否登录

                // Versions are compared as integers from AppInfoUtil.getVersionInt, not as
                // strings.
                if (AppInfoUtil.getVersionInt(Constant.userAccount.getAppVersion()) < AppInfoUtil.getVersionInt(result.getVersion())) {
                    long currentTime = System.currentTimeMillis();

                    // Suppresses the prompt while AbDateUtil.getOffectDay reports less than one
                    // day since the last cancel.
                    if (AbDateUtil.getOffectDay(currentTime, Constant.userAccount.getLastVersionAlertTime()) < 1)
                        return;
                    String whatsNew = result.getWhatsNew() == null ? "" : result.getWhatsNew();
                    new UpgradeDialog.Builder(KeyFreeMainActivity.this)
                            .setMessage(whatsNew)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    //SharedPreference记录时间
                                    Constant.userAccount.setLastVersionAlertTime(currentTime);
                                    // Only cancelling records the alert time; choosing download
                                    // does not, so the prompt can come back on the next check.
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putLong("LastVersionAlertTime", Constant.userAccount.getLastVersionAlertTime());
                                    editor.apply();
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts the download of the reply's URL through
                                    // DownloadHelper.
                                    DownloadHelper.INSTANCE.downlod(KeyFreeMainActivity.this, result.getUrl(), true);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (result.getResult() == KF_SAME_VERSION) {
                // Same version, any other code or a network failure all hide the dot and clear
                // haveNewVersion.
                iv_menu_reddot.setVisibility(View.GONE);
                Constant.haveNewVersion = false;
            } else {
                Constant.haveNewVersion = false;
                iv_menu_reddot.setVisibility(View.GONE);
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Constant.haveNewVersion = false;
            iv_menu_reddot.setVisibility(View.GONE);
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:提交事件
     */
    private IKFHttpCompletedListener uploadEventCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            // Success confirms with an alert; code 304 is silently ignored and other codes are
            // only logged.
            if (result.getResult() == KF_SUCCESS) {
                custAlertDialog = new CustAlertDialog.Builder(KeyFreeMainActivity.this)
                        .setMessage(R.string.alert_event_commit_success)
                        .setPositiveButton(R.string.alert_dialog_comfirm, null)
                        .show();
            } else if (result.getResult() != KF_SAME_VERSION) {
                Log.e("uploadEventCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadEventCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:获取物业列表
     */
    private IKFHttpCompletedListener getOpCompanyCallBack = new IKFHttpCompletedListener<ResultGetOpCompany>() {

        // Merges the server's property list with stored rows. Known uids keep their stored image
        // and shop versions, new ones start with empty versions, and realid follows the server's
        // order. lstVillage is rebuilt from the same data under its lock, and the table is
        // replaced as a whole.
        @Override
        public void onSuccess(final ResultGetOpCompany result) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == KF_SUCCESS) {

                Map<Object, OpCompany> mapCompany = new HashMap<>();
                //获取数据库中物业数据
                Constant.opCompanyDao.startReadableDatabase();
                List<OpCompany> lst_db = Constant.opCompanyDao.queryList(null, null, null, null, null, "realid", null);
                Constant.opCompanyDao.closeDatabase();
                for (OpCompany opCompany : lst_db) {
                    mapCompany.put(opCompany.get_uid(), opCompany);
                }

                List<OpCompany> lstCompany = new ArrayList<OpCompany>();

                synchronized (lstVillage) {
                    lstVillage.clear();
                    for (int i = 0; i < result.getCompanies().length; i++) {
                        OpCompany company = mapCompany.get(result.getCompanies()[i].getUid());
                        if (company != null) {
                            company.set_realid(i);
                            company.set_name(result.getCompanies()[i].getName());
                            company.set_appLogo(result.getCompanies()[i].getAppLogo());
                            company.set_source(result.getCompanies()[i].getSource());
                        } else {
                            company = new OpCompany();
                            company.set_realid(i);
                            company.set_uid(result.getCompanies()[i].getUid());
                            company.set_name(result.getCompanies()[i].getName());
                            company.set_appLogo(result.getCompanies()[i].getAppLogo());
                            company.set_source(result.getCompanies()[i].getSource());
                            company.set_imageVersion("");
                            company.set_shopVersion("");
                        }
                        lstCompany.add(company);
                        // lstVillage gets its own Company object for each property, in server
                        // order, which is the order the spinner and getOpcIndex see.
                        lstVillage.add(new Company(company.get_uid(), company.get_name(), company.get_appLogo(), company.get_source()));
                    }
                }

                resetPushTags();
                Constant.opCompanyDao.startWritableDatabase(false);
                Constant.opCompanyDao.deleteAll();
                Constant.opCompanyDao.insertList(lstCompany);
                Constant.opCompanyDao.closeDatabase();

                //恢复账号之前所在公司
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                String title = settings.getString("AppTitle", "");
                // When no title is saved but a property is selected, the title is looked up again.
                // If that property is no longer listed the name is null and nothing is saved,
                // though the change event is still logged.
                if (title.equals("") && mCurOpcId != 0) {
                    title = getOpcName(mCurOpcId);
                    if (title != null) {
                        Constant.userAccount.setTitle(title);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("AppTitle", title);
                        editor.putInt("ProId", mCurOpcId);
                        editor.apply();
                    }

                    UmsAgent.onEvent("event_change_proid", mCurOpcId);
                }

                if (Constant.mainHandler != null) {
                    // Choice of property after the list loads, in this order: the preferred id
                    // from MSG_GetOpCompany if still listed; then the location id; then the first
                    // listed property after 3000 ms. With no properties at all, a plain image and
                    // shop refresh runs for the current id. The first two branches clear their id
                    // once used.
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_ChangeOpcTitle;

                    // 优先切换到指定的公司，不存在时再切换附近公司
                    if (preferedOpcId != 0 && getOpcIndex(preferedOpcId) != -1) {
                        msg.arg1 = preferedOpcId;
                        preferedOpcId = 0;
                        Constant.mainHandler.sendMessage(msg);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 0");
                    }
                    //切换到附近物业
                    else if (mCurLocOpcId != 0 && getOpcIndex(mCurLocOpcId) != -1) {
                        msg.arg1 = mCurLocOpcId;
                        mCurLocOpcId = 0;
                        Constant.mainHandler.sendMessage(msg);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 1");
                    }
                    //切换第一个物业
                    else if (lstVillage.size() > 0) {
                        msg.arg1 = lstVillage.get(0).getUid();
                        Constant.mainHandler.sendMessageDelayed(msg, 3000);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 2");
                    }
                    //没有物业时直接更新图片和商铺
                    else {
                        GetNetDataTool.updateNetImageAndShop(mCurOpcId);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 3");
                    }
                }

                // The list version is saved only when the reply carries one.
                if (result.getVersion() != null) {
                    Constant.userAccount.setCompanyVersion(result.getVersion());
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("CompanyVersion", result.getVersion());
                    editor.apply();
                }

            } else if (result.getResult() == KF_SAME_VERSION) {
                // Unchanged list: only the current property's images and shops are refreshed.
                GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            }
        }

        @Override
        public void onFailure() {
            Log.e("getOpCompanyCallBack", "net error");
        }

    };

    /**
     * http请求回调函数:获取管理公司列表
     */
    private IKFHttpCompletedListener getListCompanyCallBack = new IKFHttpCompletedListener<ResultGetListCompany>() {
        @Override
        public void onSuccess(ResultGetListCompany result) {
            // Management companies load before properties. A success replaces the stored company
            // table and version. Success, 304 and network failure all go on to request the
            // property list; 408 and other codes stop the chain.
            switch (result.getResult()) {
                case 408:
                    sendOfflineBroadcast();
                    break;
                case KF_SUCCESS:

                    CmpEntityDao cmpDao = mMainPresenter.getCmpEntityDao();
                    cmpDao.deleteAll();
                    // deleteAll followed by insertInTx replaces every company row, so companies
                    // the server dropped disappear.
                    cmpDao.insertInTx(result.data.companyBriefInfoDtoList);

                    if (ObjectUtils.isNotEmpty(result.data.version)) {
                        Constant.userAccount.setCmpVersion(result.data.version);
                        SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("CmpVersion", result.data.version);
                        editor.apply();
                    }
                    KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
                    break;

                case KF_SAME_VERSION:
                    KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure() {
            KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
        }
    };

    /**
     * http请求回调函数:校验开门权限并开门
     */
    private IKFHttpCompletedListener hasPermissionCallBack = new IKFHttpCompletedListener<ResultHasPermission>() {
        // Server check for an online device. When access is allowed, the MAC from the reply is
        // looked up locally and the matching Bluetooth command is sent. Otherwise an error code
        // goes to setOpenDoorErrorResult: 5 no local permission, 6 missing floor or refused
        // command, 4 not allowed, 7 for result 491, 10 other codes, 9 network failure.
        @Override
        public void onSuccess(final ResultHasPermission result) {
            if (result.getResult() == KF_SUCCESS) {
                if (result.getAllowed() == 1) {
                    //打开蓝牙锁
                    Permission perm = Constant.mpMacName.get(result.getMac().toUpperCase());
                    if (perm == null) {
                        setOpenDoorErrorResult(5);
                        return;
                    }
                    byte macdata[] = MacFormatTool.stringToBytes(perm.getMac());
                    int openResult = 0;
                    // Type 51 sends a floor command and type 52 an up or down command chosen by
                    // floor code 0. A missing floor reports error 6 and leaves openResult at 0, so
                    // the error is not reported twice.
                    if (perm.getType() == 51) {
                        if (Constant.curOpenDoorFloor != null) {
                            openResult = Constant.rfBleKey.ctrlTK(macdata, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor);
                        } else {
                            setOpenDoorErrorResult(6);
                        }
                    } else if (perm.getType() == 52) {
                        if (Constant.curOpenDoorFloor != null) {
                            openResult = Constant.rfBleKey.ctrlHT(macdata, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor == 0 ? HTAction.UP : HTAction.DOWN);
                        } else {
                            setOpenDoorErrorResult(6);
                        }
                    } else {
                        // Here a negative active time falls back to 30 and zero is passed through,
                        // unlike executeOpenDoor, which replaces zero with 30.
                        int activeTime = 30;
                        if (perm.getActiveTime() >= 0) {
                            activeTime = perm.getActiveTime();
                        }
                        openResult = Constant.rfBleKey.openDoor(macdata, Constant.userAccount.getUsername(), activeTime);
                    }

                    if (openResult != 0) {
                        //切换UI
                        setOpenDoorErrorResult(6);
                    }
                } else {
                    //切换UI
                    setOpenDoorErrorResult(4);
                    // The server's reason text is also toasted when access is denied.
                    Toast.makeText(KeyFreeMainActivity.this, result.getResultInfo(), Toast.LENGTH_SHORT).show();
                }
            } else if (result.getResult() == KF_NOTFINDMAC) {
                //切换UI
                setOpenDoorErrorResult(7);
            } else {
                //切换UI
                setOpenDoorErrorResult(10);
                Log.e("hasPermissionCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            //切换UI
            setOpenDoorErrorResult(9);
            Log.e("hasPermissionCallBack", "net error");
        }
    };

    private IKFHttpCompletedListener uploadAppAgent = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            // UploadAppAgent is set only after a success, so the flag stays false after a failed
            // request.
            if (result.getResult() == KF_SUCCESS) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("UploadAppAgent", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };

    //根据点击的浮动按钮将气泡显示在按钮那侧
    public Runnable closeRefreshRunable = new Runnable() {
        @Override
        public void run() {
            // Timeout posted 10 s after refreshTask. refreshImagePlayViewTitle removes it when
            // data arrives, so the header reports failure only when nothing came back in time.
            mAbPullToRefreshView.onHeaderRefreshFinish(false);
        }
    };

    public Runnable closeLoadToastRunable = new Runnable() {
        @Override
        public void run() {
            // Timeout posted 10 s after changeOpc. Unless refreshImagePlayViewTitle has removed it
            // first, it shows the loading toast's error state and re-enables the spinner.
            mLoadTost.error();
            rl_spinner.setEnabled(true);
        }
    };

    // 下拉刷新
    //刷新
    private AbPullToRefreshView mAbPullToRefreshView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before anything below posts to Constant.mainHandler, starting
        // with MSG_RfBleKey_Init.
        initHandler();
        LogUtils.dTag("init","initHandler");
        if (Constant.rfBleKey != null) {
            if(Constant.mainHandler != null){
                // The init message is handled only after onCreate returns. When setup gets as far
                // as the reset of mHasSetCompletedListener further down, that reset runs first, so
                // the completion listener is attached for this activity.
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_RfBleKey_Init);
            }
            LogUtils.dTag("rfBleKey","init:"+Constant.whitelist.size());
            Constant.rfBleKey.init(null);

        }
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_main);
        // The loading overlay is shown for a fixed 3000 ms, whatever the loading work does.
        showLoading();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 3000);
        // Without Bluetooth LE the activity stays registered with ActivityCollectorTool but skips
        // the rest of setup, including EventBus registration and all view lookups.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ActivityCollectorTool.addActivity(KeyFreeMainActivity.this);
            return;
        }

        EventBus.getDefault().register(this);

        initView();

        /**
         * 检查通知是否打开
         */
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Shown only when notifications are off. Its confirm button opens this app's system
            // settings page; cancel just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("为了更方便的使用keyfree,请您先打开通知哦！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }

        mMainPresenter = new MainPresenter();
        mMainPresenter.setMessageDataLoadCallBack(this);

        Constant.mHasSetCompletedListener = false;

        mShopViewGroup = new ShopViewGroup(this);
        // The grid starts with only the scan entry, so it has one column until shops arrive.
        initHorShop();
        mAlipayGridViewAdapter = new AlipayGridViewAdapter(KeyFreeMainActivity.this, mlstHorShop);
        mGridview.setAdapter(mAlipayGridViewAdapter);
        mGridview.setNumColumns(mlstHorShop.size());

        /**
         * 启动异步任务获取数据
         */
        getDataAsyncTask = new GetDataAsyncTask();
        getDataAsyncTask.execute("");

        // 计算移动的距离
        _MOVE_UNIT = DensityUtil.dip2px(KeyFreeMainActivity.this, 2);
        // 得到屏幕的宽和除去状态栏的高
        sWidth = DensityUtil.getScreenWidth(KeyFreeMainActivity.this);
        // _MOVE_UNIT, set just above, is 2 dp in pixels, so smaller movements still count as a
        // tap. The usable height here excludes the status bar, so the drag clamp keeps the button
        // below it.
        sHeight = DensityUtil.getScreenHeight(KeyFreeMainActivity.this)
                - DensityUtil.getStatusHeight(KeyFreeMainActivity.this);
        btnHeight = DensityUtil.dip2px(KeyFreeMainActivity.this, 90);
        btnWidth = DensityUtil.dip2px(KeyFreeMainActivity.this, 90);
        // 设置初始位置：靠右，垂直居中
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        // Initial position: flush with the right edge, with the top at half the usable height. For
        // example, a 1080 px wide screen and a 270 px button give a left margin of 810.
        params.leftMargin = sWidth - btnWidth;
        params.topMargin = sHeight / 2;
        btn_move.setLayoutParams(params);
        btn_move.setOnTouchListener(this);
        updateFloatingButton();
        ActivityCollectorTool.addActivity(KeyFreeMainActivity.this);

        LogUtils.dTag("updateCategory","onCreate");
        mMainPresenter.updateCategory();//获取分类列表
        mMainPresenter.getUpgradeTask();//检查升级

        // An intent passed in the skip extra is started right after the main screen is set up.
        Intent skip = (Intent) getIntent().getParcelableExtra("skip");
        if (ObjectUtils.isNotEmpty(skip)) startActivity(skip);
    }

    /**
     * 沉浸式状态栏
     */
    private void immerseStatusBar() {
        // 透明状态栏
        QMUIStatusBarHelper.translucent(this);

        // 设置字体为黑色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Content is padded by the status bar height so it does not sit under the translucent bar
        // set above.
        ViewGroup mContentView = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        // 为状态栏预留顶部内边距
        mContentView.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Shake listening is registered on every start when enabled; registerShake ignores repeats
        // through mIsRegisterShake.
        if (Constant.CanShake) {//使能摇一摇
            enableRegisterShake();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner pages every 4000 ms only while the screen is resumed; onPause stops it.
        if(!mBanner.isTurning()){
            mBanner.startTurning(4000);//开启自动翻页
        }
        activityRunState = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mBanner.isTurning()){
            mBanner.stopTurning();//停止自动翻页
        }
        pauseCount ++;
        // While activityRunState is false, onSensorChanged routes shakes through MSG_SENSOR_SHAKE
        // instead of clicking a button.
        activityRunState = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shake listening stays registered in the background only when background shake is
        // allowed.
        if (Constant.CanShake && !Constant.CanBackgroundShake)
            disableRegisterShake();//取消注册摇一摇
    }

    @Override
    public void onDestroy() {
        // Teardown releases the key, EventBus, sound, receiver and shake listener. It then removes
        // all pending handler work and nulls Constant.mainHandler, so the null checks elsewhere
        // skip their posts afterwards.
        Constant.rfBleKey.free();//释放蓝牙钥匙
        EventBus.getDefault().unregister(this);
        doorbellManager.close();
        if (forcedOfflineReceiver != null) {
            unregisterReceiver(forcedOfflineReceiver);//注销广播接收器
        }
        unregisterShake();
        ActivityCollectorTool.delActivity(KeyFreeMainActivity.this);
        ((SysApplication) this.getApplication()).unBindBleService();
        if(Constant.mainHandler != null){
            Constant.mainHandler.removeCallbacksAndMessages(null);
            Constant.mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 使能注册摇一摇事件
     */
    private void enableRegisterShake(){
        registerShake();
    }

    /**
     * 取消注册摇一摇事件
     */
    private void disableRegisterShake(){
        unregisterShake();
    }

    /**
     * 更新悬浮按钮
     */
    private void updateFloatingButton(){
        if(!Constant.floating_window){//关闭时
            ibtn_opendoor.setVisibility(View.VISIBLE);
            btn_move.setVisibility(View.GONE);
        }else{
            ibtn_opendoor.setVisibility(View.GONE);
            btn_move.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 反注册
     */
    private void unregisterShake(){
        // The flag makes unregistering and registering idempotent, so onStop, logout and onDestroy
        // can each call this.
        if(mIsRegisterShake)
        {
            mIsRegisterShake = false;
            sensorManager.unregisterListener(KeyFreeMainActivity.this);//取消注册
        }
    }

    /**
     * 注册
     */
    private void registerShake(){
        if(!mIsRegisterShake) {
            mIsRegisterShake = true;
            sensorManager.registerListener(KeyFreeMainActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 摇一摇事件
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // A shake is any accelerometer axis above 15 m/s², well over gravity's 9.8. In the
        // foreground it clicks whichever open button is visible. Otherwise it posts
        // MSG_SENSOR_SHAKE, which opens the strongest device without showing a list. Both paths
        // wait 1000 ms between shakes and require Opendoorstate 0.
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if(sensorType == Sensor.TYPE_ACCELEROMETER) {
            if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15)) {
                if(activityRunState){
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime > 1000) && Constant.Opendoorstate == 0) {
                        if (!Constant.floating_window) {//不是悬浮窗
                            ibtn_opendoor.callOnClick();//触发门按钮事件
                        } else {
                            btn_move.callOnClick();//触发门按钮事件
                        }
                        lastClickTime = currentTime;
                    }
                }else if(Constant.mainHandler != null){
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime > 1000) && Constant.Opendoorstate == 0) {
                        Message m = Message.obtain();
                        m.what = Constant.MSG_SENSOR_SHAKE;
                        Constant.mainHandler.sendMessage(m);
                        lastClickTime = currentTime;
                    }
                }
            }
        }
    }

    /**
     * 发送被迫下线广播
     */
    private void sendOfflineBroadcast(){
        Intent intent = new Intent();
        // The action string equals FORCEDOFFLINE; every 408 result in the callbacks above ends up
        // here.
        intent.setAction("com.milevia.magickey.FORCED_OFFLINE");
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so the handler, key listener
        // and shake listener stay alive.
        moveTaskToBack(true);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_menu_reddot = findViewById(R.id.iv_menu_reddot);
        mLinearLayout = findViewById(R.id.id_parent_Linear);
        rl_banner = findViewById(R.id.rl_banner);
        rl_bannerTint = findViewById(R.id.rl_bannerTint);
        mBanner = findViewById(R.id.banner);
        rollView = findViewById(R.id.rollView);
        ibtn_opendoor = findViewById(R.id.iconbutton);
        rl_safe = findViewById(R.id.rl_safe);
        rl_gv = findViewById(R.id.rl_gv);
        btn_move = findViewById(R.id.btn_move);
        ibtn_opendoor.setOnClickListener(this);
        rl_safe.setOnClickListener(this);
        rl_gv.setOnClickListener(this);
        btn_move.setOnClickListener(this);
        mAbPullToRefreshView = findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        rl_spinner = findViewById(R.id.rl_spinner);
        rl_spinner.setOnItemSelectedListener(mOnItemSelectedListener);
        sensorManager = (SensorManager)getSystemService(Service.SENSOR_SERVICE);//获取sensor服务
        vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);//震动
        doorbellManager = new SoundManager(KeyFreeMainActivity.this, R.raw.rq_door_open, false);

        // Banner height is a third of the display width, for example 360 px on a 1080 px wide
        // display.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        /**
         * 广告高度为屏幕宽度的三分之一
         */
        rl_banner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((float) width / 3)));
        mGridview = findViewById(R.id.gridview);
        rl_body = findViewById(R.id.rl_body);
        rl_tint = findViewById(R.id.rl_tint);
        tv_tint = findViewById(R.id.tv_tint);
        iv_move = findViewById(R.id.iv_move);
        iv_floating_icon = findViewById(R.id.iv_floating_icon);
        pb_floating_loading = findViewById(R.id.pb_floating_loading);
        rl_zz = findViewById(R.id.rl_zz);

        //不显示gridview控件
        rl_gv.setVisibility(View.GONE);

        findViewById(R.id.ButtonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu cannot be opened while an open attempt is running (Opendoorstate 1).
                if((Constant.Opendoorstate != 1)) {
                    Intent intent = new Intent(KeyFreeMainActivity.this,KeyFreeManageActivity.class);
                    startActivity(intent);
                }
            }
        });
        //更多应用
        findViewById(R.id.more_app_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one global configuration row; the first row's market URL is
                // opened in KeyFreeWebActivity without a title bar.
                if (GreenDaoDBHelper.INSTANCE.globalConfigEntityDao.count() <= 0) {
                    ToastUtils.showLong("缺失配置信息");
                    return;
                }
                GlobalConfigEntity gcEntity = (GlobalConfigEntity) GreenDaoDBHelper.INSTANCE.globalConfigEntityDao.loadAll().get(0);
                Intent intent = new Intent(KeyFreeMainActivity.this, KeyFreeWebActivity.class);
                intent.putExtra("hideTop", true);
                intent.putExtra("url", gcEntity.applicationMarketUrl);
                startActivity(intent);
            }
        });
    }

    private void initHandler() {
        // Created on the main thread in onCreate, so this no-argument Handler uses the main
        // looper. Every case below, including each KFHttp request, therefore starts on the main
        // thread.
        Constant.mainHandler = (new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //主动获取开启门命令
                    case Constant.MSG_OPENDOORBYMAC:
                        // Up to three sources can post this for one scan (see onActivityResult).
                        // The first to arrive clears the device listener and removes the other
                        // queued copies, so the door is opened once.
                        if (Constant.rfBleKey != null){
                            Constant.rfBleKey.setOnBleDevListChangeListener(null);
                        }
                        setClickMoveBtnUI();
                        openDoorByMac(msg.getData().getString("mac"));
                        Constant.mainHandler.removeMessages(Constant.MSG_OPENDOORBYMAC);
                        break;
                    //禁止点击开门按钮
                    case Constant.MSG_DISABLE_OPENDOOR:
                        if (!Constant.floating_window) {
                            ibtn_opendoor.setEnabled(false);
                        } else {
                            btn_move.setEnabled(false);
                        }
                        // The fixed button turns gray here even in floating mode, where it is
                        // hidden.
                        ibtn_opendoor.setBackgroundResource(R.drawable.gray_radius_shape);
                        break;
                    //允许点击开门按钮
                    case Constant.MSG_ENABLE_OPENDOOR:
                        if (!Constant.floating_window) {
                            ibtn_opendoor.setEnabled(true);
                        } else {
                            btn_move.setEnabled(true);
                            resetMoveBtnUI();
                        }
                        ibtn_opendoor.setBackgroundResource(R.drawable.keyfree_button_selector);
                        break;
                    case Constant.MSG_REFRESHROLLMSG:
                        updateRollView();
                        break;
                    case Constant.MSG_SKIPCAPTUREACTIVITY: {
                        Intent intent = new Intent(KeyFreeMainActivity.this, KeyFreeScanActivity.class);
                        // Request code 2002 is handled in onActivityResult, which opens the
                        // scanned MAC.
                        startActivityForResult(intent, 2002);
                    }
                    break;

                    case Constant.MSG_CancelDeviceToken:
                        cancelDeviceToken();
                        break;
                    case Constant.MSG_StartUploadRecordsThread:
                        startUploadRecordsThread();
                        break;
                    case Constant.MSG_ClearUploadRecordsThread:
                        clearUploadRecordsThread();
                        break;
                    case Constant.MSG_Logout:
                        logout();
                        break;
                    case Constant.MSG_RequestShutDown:
                        requestShutdown();
                        break;
                    case Constant.MSG_ClearAccount:
                        AccountTool.clearAccountContent(KeyFreeMainActivity.this);
                        break;
                    case Constant.MSG_RfBleKey_Init:
                        // The completion listener is attached once per activity; the flag stops
                        // later init messages from setting it again.
                        if (!Constant.mHasSetCompletedListener) {
                            if (Constant.rfBleKey != null) {
                                Constant.rfBleKey.setOnCompletedListener(onCompletedListener);
                                Constant.mHasSetCompletedListener = true;
                            }
                        }
                        break;
                    case Constant.MSG_ENABLE_SHAKE:
                        enableRegisterShake();
                        break;
                    case Constant.MSG_DISABLE_SHAKE:
                        disableRegisterShake();
                        break;
                    case Constant.MSG_INITPUSHSDK:
                        initPushSDK();
                        break;
                    case Constant.MSG_SENSOR_SHAKE:
                        openDoorByRssiSort();
                        break;
                    case Constant.MSG_SPECIAL_DEVICE: {
                        String mac = msg.getData().getString("mac");
                        // The MAC must be present in the bundle. It is upper-cased to match the
                        // keys of Constant.mpMacName.
                        openDoor(Constant.mpMacName.get(mac.toUpperCase()));
                    }
                    break;
                    case Constant.MSG_GetBasicSetting: {
                        KFHttp.getBasicSetting(KeyFreeMainActivity.this, getBasicSettingCallBack);
                    }
                    break;
                    case Constant.MSG_GetShowImages: {
                        KFHttp.getShowImages(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), getShowImagesCallBack);
                    }
                    break;
                    case Constant.MSG_GetShops: {
                        // arg1 is the start index and arg2 the page size of the shop page,
                        // matching sIndex and requestCount in getShopsCallBack.
                        KFHttp.getShops(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), msg.arg1, msg.arg2, getShopsCallBack);
                    }
                    break;
                    case Constant.MSG_BluetoothFailStatistics: {
                        KFHttp.bluetoothFailStatistics(KeyFreeMainActivity.this, (List) msg.obj, null);
                    }
                    break;
                    case Constant.MSG_GetOpcIdByLoc: {
                        KFHttp.getOpcIdByLoc(KeyFreeMainActivity.this, getOpcIdByLocCallBack);
                    }
                    break;
                    case Constant.MSG_GetAccountInfo: {
                        KFHttp.getAccountInfo(KeyFreeMainActivity.this, mCurOpcId, getAccountInfoCallBack);
                    }
                    break;
                    case Constant.MSG_UpdateAccountInfo: {
                        KFHttp.updateAccountInfo(KeyFreeMainActivity.this, msg.getData().getString("name"), msg.getData().getString("address"), updateAccountInfoCallBack);
                    }
                    break;
                    case Constant.MSG_GetPermissions: {
                        KFHttp.getOfflinePermissions(KeyFreeMainActivity.this, msg.arg1, msg.arg2, getOfflinePermissionsCallBack);
                    }
                    break;
                    case Constant.MSG_UploadRecords: {
                        KFHttp.uploadRecord(KeyFreeMainActivity.this, msg.arg1, msg.arg2, (List) msg.obj, uploadRecordCallBack);
                    }
                    break;
                    case Constant.MSG_VersionUpdateStatistics: {
                        KFHttp.versionUpdateStatistics(KeyFreeMainActivity.this, versionUpdateStatisticsCallBack);
                    }
                    break;
                    case Constant.MSG_GetUrl: {
                        KFHttp.getUrl(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), msg.arg1, getUrlCallBack);
                    }
                    break;
                    case Constant.MSG_DownloadFile: {
                        KFHttp.downloadFile(KeyFreeMainActivity.this, msg.arg1, msg.getData().getString("url"), downloadFileCallBack);
                    }
                    break;
                    case Constant.MSG_GetNewVersion: {
                        KFHttp.getNewVersion(KeyFreeMainActivity.this, getNewVersionCallBack);
                    }
                    break;
                    case Constant.MSG_UploadEvent: {
                        KFHttp.uploadEvent(KeyFreeMainActivity.this, mCurOpcId, msg.arg1, uploadEventCallBack);
                    }
                    break;
                    case Constant.MSG_HasPermission: {
                        // Plain doors put no floor in the bundle, so -1000 is sent for them; floor
                        // and up/down commands put their code.
                        KFHttp.hasPermission(KeyFreeMainActivity.this, msg.getData().getString("mac"), msg.getData().getString("time"),
                                msg.getData().getInt("floor", -1000), hasPermissionCallBack);
                    }
                    break;
                    case Constant.MSG_UploadAppAgent: {
                        KFHttp.uploadAppAgent(KeyFreeMainActivity.this, uploadAppAgent);
                    }
                    break;
                    // Switches property from code paths rather than the spinner. A property with
                    // no management companies, or with one matching the saved cmpId, switches at
                    // once. Otherwise a non-cancelable dialog lists the companies with nothing
                    // pre-checked. Pending copies of this message are removed after a switch so
                    // that delayed ones do not switch again.
                    case Constant.MSG_ChangeOpcTitle: {
                        final int opcId = msg.arg1;
                        final List<CmpEntity> queryList = mMainPresenter.getCmpEntityDao().queryBuilder().where(CmpEntityDao.Properties.ProId.eq(msg.arg1)).build().list();
                        if (ObjectUtils.isEmpty(queryList)) {
                            changeOpcTitle(opcId);
                            Constant.mainHandler.removeMessages(Constant.MSG_ChangeOpcTitle);
                            return;
                        }
                        boolean isChoose = false;
                        String[] names = new String[queryList.size()];
                        long cmpId = SPHelper.INSTANCE.getSP().getLong("cmpId", -1);
                        // The loop stops at the first company matching the saved cmpId. names is
                        // needed, and fully filled, only when none matches.
                        for (int i = 0; i < queryList.size(); i++) {
                            final CmpEntity cmpEntity = queryList.get(i);
                            if (cmpEntity.cmpId.longValue() == cmpId) {
                                isChoose = true;
                                break;
                            }
                            names[i] = cmpEntity.cmpName;
                        }
                        if (isChoose) {
                            changeOpcTitle(opcId);
                            Constant.mainHandler.removeMessages(Constant.MSG_ChangeOpcTitle);
                            return;
                        }
                        if (ObjectUtils.isNotEmpty(selectCmpDialog) && selectCmpDialog.isShowing()) {
                            return;
                        }
                        selectCmpDialog = new QMUIDialog.CheckableDialogBuilder(KeyFreeMainActivity.this)
                                .setTitle("请选择管理公司")
                                .addItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final CmpEntity cmpEntity = queryList.get(which);
                                        SPHelper.INSTANCE.getSP().put("cmpId", cmpEntity.cmpId.longValue());
                                        SPHelper.INSTANCE.getSP().put("cmpName", cmpEntity.cmpName);
                                        changeOpcTitle(opcId);
                                        Constant.mainHandler.removeMessages(Constant.MSG_ChangeOpcTitle);
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                    break;
                    case Constant.MSG_RefreshImagePlayViewTitle: {
                        refreshImagePlayViewTitle(msg.arg1);
                    }
                    break;
                    case Constant.MSG_RefreshShopViewTitle: {
                        refreshShopGroupViewTitle(msg.arg1, msg.arg2);
                    }
                    break;
                    case Constant.MSG_HasNetwork: {
                        // MSG_HasNetwork hides the offline mask over the banner and
                        // MSG_HasnotNetwork shows it.
                        if (KeyFreeMainActivity.this.rl_bannerTint.getVisibility() == View.VISIBLE) {
                            KeyFreeMainActivity.this.rl_bannerTint.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case Constant.MSG_HasnotNetwork: {
                        KeyFreeMainActivity.this.rl_bannerTint.setVisibility(View.VISIBLE);
                    }
                    break;
                    case Constant.MSG_GetOpCompany: {
                        LogUtils.dTag("debug", "MSG_GetOpCompany");
                        // A zero arg1 means keep the current property. After the company and
                        // property lists reload, getOpCompanyCallBack switches to preferedOpcId if
                        // it is still listed.
                        KeyFreeMainActivity.this.preferedOpcId = msg.arg1;
                        if (KeyFreeMainActivity.this.preferedOpcId == 0) {
                            KeyFreeMainActivity.this.preferedOpcId = KeyFreeMainActivity.this.mCurOpcId;
                        }
                        KFHttp.getListCompany(KeyFreeMainActivity.this, KeyFreeMainActivity.this.getListCompanyCallBack);
                    }
                    break;
                    case Constant.MSG_ENABLE_FLOATINGWINDOW: {
                        enableFloatingWindow();
                    }
                    break;
                    case Constant.MSG_DISABLE_FLOATINGWINDOW: {
                        disableFloatingWindow();
                    }
                    break;
                    case Constant.MSG_CHANGEFLOATINGBUTTON: {
                        updateFloatingButton();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Switches to a property chosen in the spinner. Comparing with the boxed mCurOpcId unboxes it,
     * so equal ids return early. Title and id are saved only when the name is found. The loading
     * toast and the disabled spinner last until refreshImagePlayViewTitle runs or the 10 s timeout
     * fires.
     */
    private void changeOpc(int opcId) {
        if (opcId == mCurOpcId) return;
        mCurOpcId = opcId;

        String opcName = getOpcName(mCurOpcId);
        if (opcName != null) {
            Constant.userAccount.setTitle(opcName);
            SharedPreferences sp = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("AppTitle", opcName);
            editor.putInt("ProId", mCurOpcId);
            editor.apply();
        }
        UmsAgent.onEvent("event_change_proid", mCurOpcId);
        // Requires mLoadTost to be set; the spinner listener creates it before calling here.
        mLoadTost.show();
        Constant.mainHandler.postDelayed(closeLoadToastRunable, 10000);
        rl_spinner.setEnabled(false);
        // Online, images and shops are fetched for the new id; offline, both views are redrawn
        // from what is stored for it.
        if (NetworkUtil.checkNetState(this)) {
            GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_HasNetwork);
            }
        } else {
            if (Constant.mainHandler != null) {
                Message msg = Message.obtain();
                msg.what = Constant.MSG_RefreshImagePlayViewTitle;
                msg.arg1 = mCurOpcId;
                Constant.mainHandler.sendMessage(msg);
                msg = Message.obtain();
                msg.what = Constant.MSG_RefreshShopViewTitle;
                msg.arg1 = mCurOpcId;
                msg.arg2 = 0;
                Constant.mainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Index of the first property with this name, or -1 for an empty name or no match.
     */
    private int getOpcIndex(String opcName) {
        if (!opcName.equals("")) {
            for (int i = 0; i < lstVillage.size(); i++) {
                if (opcName.equals(lstVillage.get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Index of the first property with this uid; uid 0, which the placeholder company uses, always
     * gives -1.
     */
    private int getOpcIndex(int opcId) {
        if (opcId != 0) {
            for (int i = 0; i < lstVillage.size(); i++) {
                if (opcId == lstVillage.get(i).getUid()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Uid of the first property with this name, or 0 when none matches. GetDataAsyncTask calls it
     * on its background thread.
     */
    private int getOpcId(String opcName) {
        for (Company item : lstVillage) {
            if (item.getName() != null && item.getName().equals(opcName)) {
                return item.getUid();
            }
        }
        return 0;
    }

    /**
     * Name of the first property with this uid, or null when it is not listed.
     */
    private String getOpcName(int opcId) {
        for (Company item : lstVillage) {
            if (item.getUid() == opcId) {
                return item.getName();
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each open button disables itself before openDoor, so a second tap or simulated click is
        // ignored until MSG_ENABLE_OPENDOOR. The floating button also needs _touch_over, which is
        // false while a drag or snap animation is running.
        switch (view.getId()) {
            case R.id.iconbutton:
                if (ibtn_opendoor.isEnabled()) {
                    ibtn_opendoor.setEnabled(false);
                    openDoor();
                }
                break;
            case R.id.rl_safe: {
                Intent intent = new Intent();
                intent.setClass(this, SecurityCenterRemakeActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_move:
                if (btn_move.isEnabled() && _touch_over) {
                    btn_move.setEnabled(false);
                    setClickMoveBtnUI();
                    openDoor();
                }
                break;
            default:
                break;
        }
    }

    private void showBubble(String info) {
        showBubble(info, 1);
    }

    /**
     * Animated hint beside the floating button, shown only in floating mode. Sequence: the
     * background is blurred; the bubble grows from the button edge by the text width over 150 ms;
     * it shrinks to the text width over 150 ms; 1000 ms later it bounces for 200 ms; 500 ms after
     * that it hides and the blur is removed.
     */
    private void showBubble(String data, int maxLines) {
        if (!Constant.floating_window) {
            return;
        }
        Blurry.with(KeyFreeMainActivity.this).radius(10).sampling(1).color(Color.parseColor("#00FFFFFF")).onto(rl_zz);
        rl_tint.setVisibility(View.VISIBLE);
        tv_tint.setMaxLines(maxLines);
        RelativeLayout.LayoutParams moveBtnParams = (RelativeLayout.LayoutParams) btn_move.getLayoutParams();
        tv_tint.setText(data);
        // Unspecified measure specs give the bubble's natural size for the new text.
        rl_tint.measure(0, 0);
        final int tmpWidth = rl_tint.getMeasuredWidth();
        final int deltaY = 20;
        final int top = moveBtnParams.topMargin + DensityUtil.dip2px(this, 12);
        // deltaX is 20 dp in pixels (deltaY holds the 20), and the starting width rWidth is the
        // button width minus it.
        int deltaX = DensityUtil.dip2px(this, deltaY);
        int rWidth = (btnWidth - deltaX);
        int sHeight = rl_tint.getMeasuredHeight();
        // Example with a 1080 px screen, 270 px button, 60 px deltaX and 300 px text.
        // Right-docked, the bubble starts at left 810 with width 210, grows to width 510 at left
        // 510, then shrinks to width 300 at left 510, ending beside the button. Left-docked, it
        // starts at left 60 and ends at left 270 with width 300.
        final int lpStartLeft = keepBtnMoveRight ? sWidth - btnWidth : deltaX;
        final int distanceWidth = keepBtnMoveRight ? sWidth - btnWidth - tmpWidth : btnWidth;
        final int lpEndLeft = distanceWidth;
        RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams(rWidth, sHeight);
        lp4tip.leftMargin = lpStartLeft;
        lp4tip.topMargin = top;
        rl_tint.setLayoutParams(lp4tip);

        mOozeStartAnim = ObjectAnimator.ofFloat(0, 1);
        mOozeEndAnim = ObjectAnimator.ofFloat(0, 1);
        mOozeStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams((int) (rWidth + tmpWidth * (float) animation.getAnimatedValue()), sHeight);
                lp4tip.leftMargin = keepBtnMoveRight ? lpStartLeft - (int) (tmpWidth * (float) animation.getAnimatedValue()) : lpStartLeft;
                lp4tip.topMargin = top;
                rl_tint.setLayoutParams(lp4tip);
            }
        });
        mOozeEndAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams(rWidth + tmpWidth - (int) (rWidth * (float) animation.getAnimatedValue()), sHeight);
                lp4tip.leftMargin = keepBtnMoveRight ? lpEndLeft : lpStartLeft + (int) (rWidth * (float) animation.getAnimatedValue());
                lp4tip.topMargin = top;
                rl_tint.setLayoutParams(lp4tip);
            }
        });
        mOozeStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOozeEndAnim.setDuration(150).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                tv_tint.setVisibility(View.INVISIBLE);
            }
        });
        mOozeEndAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_tint.setVisibility(View.VISIBLE);
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBounceAnim.setDuration(200).start();
                    }
                }, 1000);
            }
        });
        mOozeStartAnim.setDuration(150).start();

        // Built after the first animation starts but used only about 1300 ms later, from the end
        // listener, which reads the field when it runs.
        mBounceAnim = ObjectAnimator.ofFloat(rl_tint, "x", lpEndLeft - deltaX / 2, lpEndLeft + deltaX / 2, lpEndLeft - deltaX / 2, lpEndLeft + deltaX / 2, lpEndLeft);
        mBounceAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_tint.setVisibility(View.GONE);
                        Blurry.delete(rl_zz);
                    }
                }, 500);
            }
        });
    }

    /**
     * Pressed look for the floating button: open-door background and no shadow, until
     * resetMoveBtnUI restores them.
     */
    private void setClickMoveBtnUI() {
        if (!Constant.floating_window) {
            return;
        }
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor);
        btn_move.setShadowColor(getResources().getColor(R.color.trans));

    }

    //先显示加载动画
    private void setMoveBtnFloatLoadingUI() {
        if (!Constant.floating_window) {
            return;
        }
        // While loading, rl_zz stops accepting touches; the success and error states turn touches
        // back on.
        rl_zz.setCanTouch(false);
        iv_floating_icon.setVisibility(View.GONE);
        pb_floating_loading.setVisibility(View.VISIBLE);
    }

    private void setMoveBtnErrorUI() {
        if (!Constant.floating_window) {
            return;
        }
        rl_zz.setCanTouch(true);
        pb_floating_loading.setVisibility(View.GONE);
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor_error);
        iv_floating_icon.setVisibility(View.VISIBLE);
        // The error and success icons each set their own size; resetMoveBtnUI restores the door
        // icon's 30 by 36 dp.
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 26);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 28);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_error);
        // The tick animation is loaded once and reused for both result icons.
        if (mTickAnim == null) {
            mTickAnim = AnimationUtils.loadAnimation(this, R.anim.floating_tick);
        }
        iv_floating_icon.startAnimation(mTickAnim);
    }

    private void setMoveBtnSuccessUI() {
        if (!Constant.floating_window) {
            return;
        }
        rl_zz.setCanTouch(true);
        pb_floating_loading.setVisibility(View.GONE);
        iv_floating_icon.setVisibility(View.VISIBLE);
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 24);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 41);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_success);
        if (mTickAnim == null) {
            mTickAnim = AnimationUtils.loadAnimation(this, R.anim.floating_tick);
        }
        iv_floating_icon.startAnimation(mTickAnim);
    }

    private void resetMoveBtnUI() {
        if (!Constant.floating_window) {
            return;
        }
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 36);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 30);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_door);
        btn_move.setShadowColor(getResources().getColor(R.color.shadow));
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor_normal);

    }

    /**
     * Runs under the lstVillage lock so the list cannot change between the index lookup and its
     * use. An unlisted id does nothing. For a listed id the spinner is pointed at it, the title
     * and stored id change only when the id is new, and images and shops are refreshed even for
     * the same id.
     */
    private void changeOpcTitle(int opcId) {
        synchronized (lstVillage) {
            int index = getOpcIndex(opcId);
            String name;
            if (index != -1) {
                rl_spinner.attachDataSource(lstVillage, index);
                if (mCurOpcId != opcId) {
                    mCurOpcId = opcId;
                    name = lstVillage.get(index).getName();
                    Constant.userAccount.setTitle(name);
                    if (name != null) {
                        Constant.userAccount.setTitle(name);

                        SharedPreferences mSharedPreferences = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                        mEditor.putString("AppTitle", name);
                        mEditor.putInt("ProId", mCurOpcId);
                        mEditor.apply();
                    }
                    UmsAgent.onEvent("event_change_proid", mCurOpcId);
                }
                GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            }
        }
    }

    //获得轮播广告图片
    private void refreshImagePlayViewTitle(final int opcid) {
        // Redraws the banner from the rows stored for this property, ordered by realid. With none
        // stored, a single placeholder page holds the default banner's resource id as text.
        // Looping is on only for more than one page. This also ends both loading waits and cancels
        // their timeouts.
        CarouselPic mcarouselPic;
        Constant.carouselPicDao.startReadableDatabase();
        List<CarouselPic> list = Constant.carouselPicDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.carouselPicDao.closeDatabase();
        mlstBanner.clear();
        mBanner.destroyDrawingCache();
        if (list.size() == 0) {
            mcarouselPic = new CarouselPic();
            mcarouselPic.set_image(String.valueOf(R.mipmap.default_banner));
            mlstBanner.add(mcarouselPic);
        } else for (CarouselPic carouselPic : list) {
            mlstBanner.add(carouselPic);
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder<CarouselPic> createHolder() {
                return new ImageHolder();
            }
        }, mlstBanner)
                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_pressed})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置两个点图片作为翻页指示器

        mBanner.setCanLoop(mlstBanner.size() > 1);
        if (mLoadTost != null) {
            mLoadTost.success();
            rl_spinner.setEnabled(true);
            Constant.mainHandler.removeCallbacks(closeLoadToastRunable);
        }
        mAbPullToRefreshView.onHeaderRefreshFinish(true);
        Constant.mainHandler.removeCallbacks(closeRefreshRunable);
    }

    /**
     * Resets the grid list to just the scan entry; shops are later inserted before it.
     */
    private void initHorShop() {
        ShopInfo shopInfo;
        if (mlstHorShop == null) {
            mlstHorShop = new ArrayList<ShopInfo>();
        } else {
            mlstHorShop.clear();
        }
        shopInfo = new ShopInfo();
        shopInfo.set_type(0);//扫一扫
        shopInfo.set_name("扫一扫");
        mlstHorShop.add(shopInfo);

    }

    /**
     * sIndex 0 rebuilds both shop views from scratch; later pages only add rows with realid at or
     * above sIndex. Layout-2 rows go to the vertical list, and layout-1 rows go into the grid
     * while it holds fewer than 4.
     */
    private void refreshShopGroupViewTitle(final int opcid, final int sIndex) {
        if (sIndex == 0) {
            mShopViewGroup.init();
            initHorShop();
            rl_gv.setVisibility(View.GONE);
        }
        Constant.shopInfoDao.startReadableDatabase();
        List<ShopInfo> list = Constant.shopInfoDao.queryList(null, " opcid=" + opcid + " and realid >= " + sIndex, null, null, null, "realid", null);
        Constant.shopInfoDao.closeDatabase();
        for (ShopInfo shopInfo : list) {
            if (shopInfo.get_layout() == 2) {
                mShopViewGroup.addItem(shopInfo);
            } else if (shopInfo.get_layout() == 1 && mlstHorShop.size() < 4) {
                // 新项插在最后的“扫一扫”之前
                if (mlstHorShop.size() >= 1) {
                    mlstHorShop.add(mlstHorShop.size() - 1, shopInfo);
                }
            }

        }
        if (rl_gv.getVisibility() == View.GONE) {
            rl_gv.setVisibility(View.VISIBLE);
        }
        mAlipayGridViewAdapter.setCurOpcId(mCurOpcId);
        mAlipayGridViewAdapter.setCurOpcName(Constant.userAccount.getTitle());
        mAlipayGridViewAdapter.notifyDataSetChanged();
        mGridview.setNumColumns(mlstHorShop.size());
    }

    /**
     * Rewrites the carousel rows of a property to match the reply by position: existing rows are
     * updated, extra images inserted, and rows past the last index deleted. For example, 5 stored
     * and 3 new images update realid 0 to 2 and delete 3 and 4.
     */
    private void updateCarouselPic(int opcid) {
        Constant.carouselPicDao.startReadableDatabase();
        List<CarouselPic> list = Constant.carouselPicDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.carouselPicDao.closeDatabase();
        CarouselPic carouselPic;
        Image image;
        Constant.carouselPicDao.startWritableDatabase(false);
        int index = 0;
        for (; index < Constant.resultGetShowImages.getShowImages().length; index++) {
            image = Constant.resultGetShowImages.getShowImages()[index];
            if (list.size() > index) {
                carouselPic = list.get(index);
                carouselPic.set_opcid(opcid);
                carouselPic.set_realid(index);
                carouselPic.set_title(image.getTitle());
                carouselPic.set_image(image.getImage());
                carouselPic.set_url(image.getUrl());
                Constant.carouselPicDao.update(carouselPic);
            } else {
                carouselPic = new CarouselPic();
                carouselPic.set_opcid(opcid);
                carouselPic.set_realid(index);
                carouselPic.set_title(image.getTitle());
                carouselPic.set_image(image.getImage());
                carouselPic.set_url(image.getUrl());
                Constant.carouselPicDao.insert(carouselPic);
            }
        }
        Constant.carouselPicDao.delete(" realid >= " + index + " and opcid=" + opcid, null);
        Constant.carouselPicDao.closeDatabase();
    }

    /**
     * Writes one shop page at realid sIndex + index. A first page deletes every row of the
     * property beforehand, so all of it is inserted. Later pages update a row only if one already
     * exists at that position, and insert otherwise.
     */
    private void updateShopInfo(int opcid, int sIndex) {
        ShopInfo mShopInfo;
        Shop shop;
        if (sIndex == 0) {
            Constant.shopInfoDao.startWritableDatabase(false);
            Constant.shopInfoDao.delete(" opcid=" + opcid, null);
            Constant.shopInfoDao.closeDatabase();
        }
        Constant.shopInfoDao.startReadableDatabase();
        List<ShopInfo> list = Constant.shopInfoDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.shopInfoDao.closeDatabase();

        Constant.shopInfoDao.startWritableDatabase(false);
        for (int index = 0; index < Constant.resultGetShops.getShops().length; index++) {
            int realid = sIndex + index;
            shop = Constant.resultGetShops.getShops()[index];
            if (list.size() > realid) {
                mShopInfo = list.get(realid);
                mShopInfo.set_opcid(opcid);
                mShopInfo.set_realid(realid);
                mShopInfo.set_uid(shop.getUid());
                mShopInfo.set_type(shop.getType());
                mShopInfo.set_layout(shop.getLayout());
                mShopInfo.set_eventId(shop.getEventId());
                mShopInfo.set_logo(shop.getLogo());
                mShopInfo.set_name(shop.getName());
                mShopInfo.set_msg(shop.getMsg());
                mShopInfo.set_intent(shop.getIntent());
                mShopInfo.set_aStore(shop.getaStore());
                mShopInfo.set_url(shop.getUrl());
                mShopInfo.set_shopUid(shop.getShopUid());
                Constant.shopInfoDao.update(mShopInfo);
            } else {
                mShopInfo = new ShopInfo();
                mShopInfo.set_opcid(opcid);
                mShopInfo.set_realid(realid);
                mShopInfo.set_uid(shop.getUid());
                mShopInfo.set_type(shop.getType());
                mShopInfo.set_layout(shop.getLayout());
                mShopInfo.set_eventId(shop.getEventId());
                mShopInfo.set_logo(shop.getLogo());
                mShopInfo.set_name(shop.getName());
                mShopInfo.set_msg(shop.getMsg());
                mShopInfo.set_intent(shop.getIntent());
                mShopInfo.set_aStore(shop.getaStore());
                mShopInfo.set_url(shop.getUrl());
                mShopInfo.set_shopUid(shop.getShopUid());
                Constant.shopInfoDao.insert(mShopInfo);
            }
        }
        Constant.shopInfoDao.closeDatabase();

    }

    // 推送消息超过2000条时删除多出的部分
    private void checkAndDelPushMessage(String username) {
        // Keeps each user's push messages at TOTAL_MESSAGE_NUM; a null or empty username does
        // nothing. When the count is above the cap, the surplus with the lowest uid values is
        // fetched and deleted in one statement of the form username=? and uid in (...). For
        // example, 2005 messages delete the 5 lowest uids.
        if (username == null || username.equals("")) {
            return;
        }
        List<PMessageData> lst = null;
        Constant.pMessagesDao.startReadableDatabase();
        int num = Constant.pMessagesDao.queryCount(" username=?", new String[]{username});
        if (num > TOTAL_MESSAGE_NUM) {
            lst = Constant.pMessagesDao.queryList(null, " username=?", new String[]{username}, null, null, "uid", String.valueOf(num - TOTAL_MESSAGE_NUM));
        }
        Constant.pMessagesDao.closeDatabase();
        if (lst == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        boolean flag = false;
        sb.append(" username=?");
        for (PMessageData pMessageData : lst) {
            if (!flag) {
                flag = true;
                sb.append(" and uid in (");
            } else {
                sb.append(",");
            }
            sb.append(pMessageData.get_uid());
        }
        if (flag) {
            sb.append(") ");

        }
        Constant.pMessagesDao.startWritableDatabase(false);
        Constant.pMessagesDao.delete(sb.toString(), new String[]{username});
        Constant.pMessagesDao.closeDatabase();
    }

    /**
     * After 4 s the poller waits in 3 s steps while more than 4 HTTP requests are running or there
     * is no network. On its first online pass it posts the version statistics (until they
     * succeed), a new-version check 6 s later, and the first batch of up to 10 retained records,
     * then ends. uploadRecordCallBack chains the remaining batches.
     */
    private void startUploadRecordsThread() {
        canCheckUploadRecords = true;
        if (checkUploadRecordsThread != null && checkUploadRecordsThread.isAlive()) {
            // The flag is set before the alive check, so a thread that is still running keeps
            // looping.
            return;
        }
        checkUploadRecordsThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                    AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(KeyFreeMainActivity.this);
                    while (canCheckUploadRecords) {
                        Log.d("debug", "checkUploadRecordsThread");
                        if (abHttpUtil.getExecutingCount() <= 4) {
                            boolean checkNetState = NetworkUtil.checkNetState(getApplicationContext());
                            if (!checkNetState) {
                                Thread.sleep(3000);
                                continue;
                            } else {
                                List<Record> tempMTask = new ArrayList<>();
                                List<BluetoothFailRecord> mTemFailRecords = new ArrayList<>();
                                if (Constant.mainHandler != null) {
                                    SharedPreferences prefs = KeyFreeMainActivity.this.getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                                    boolean isVersionUpdate = prefs.getBoolean("IsVersionUpdate", false);
                                    if (!isVersionUpdate) {
                                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_VersionUpdateStatistics);
                                    }
                                    Constant.mainHandler.sendEmptyMessageDelayed(Constant.MSG_GetNewVersion, 6000);
                                }
                                // With nothing retained, the thread ends after the version
                                // messages.
                                if (Constant.needUploadRecords == null || Constant.needUploadRecords.size() == 0)
                                    return;
                                Message msg = Message.obtain();
                                msg.what = Constant.MSG_UploadRecords;
                                msg.arg1 = RETENTION;
                                msg.arg2 = 0;
                                // 每次最多上传10条记录
                                int step = (Constant.needUploadRecords.size() > 10) ? 10 : Constant.needUploadRecords.size();
                                // At most 10 records per request. For example, 23 retained records
                                // send items 0 to 9 here, and the callback continues from there.
                                for (int i = 0; i < step; i++) {
                                    LocalRecordData rd = Constant.needUploadRecords.get(i);
                                    Record record = new Record(rd, RETENTION);
                                    tempMTask.add(record);
                                    int resultCode = rd.get_result();
                                    if (resultCode != 0) {
                                        BluetoothFailRecord btRecord = new BluetoothFailRecord(rd);
                                        mTemFailRecords.add(btRecord);
                                    }
                                }
                                msg.obj = tempMTask;                                                    //  将待上传任务集封装至Message
                                if (Constant.mainHandler != null) {
                                    Constant.mainHandler.sendMessage(msg);
                                }
                                if (mTemFailRecords.size() == 0) {
                                    return;
                                }
                                Message msg2 = Message.obtain();
                                msg2.what = Constant.MSG_BluetoothFailStatistics;
                                msg2.obj = mTemFailRecords;
                                if (Constant.mainHandler != null) {
                                    Constant.mainHandler.sendMessage(msg2);
                                }
                                return;
                            }
                        } else {
                            Thread.sleep(3000);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        checkUploadRecordsThread.start();
    }

    private void clearUploadRecordsThread() {
        if (checkUploadRecordsThread == null) return;
        if (checkUploadRecordsThread.isAlive()) {
            // Clearing the flag and interrupting wakes any sleep; the InterruptedException is
            // caught and the thread ends. A thread that has already finished keeps its reference.
            canCheckUploadRecords = false;
            checkUploadRecordsThread.interrupt();
            checkUploadRecordsThread = null;
        }
    }

    /**
     * Reports a failed open from any thread. The dialog or bubble is posted with runOnUiThread,
     * the dialog closes after 2000 ms, and Opendoorstate resets and the button returns after 3000
     * ms, the same timing as a failed onCompleted.
     */
    private void setOpenDoorErrorResult(final int errorCode) {
        KeyFreeMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (blackDialog != null && blackDialog.isShowing()) {
                    blackDialog.dismiss();
                }
                if (Constant.floating_window == false) {
                    blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this)
                            .showResultDialog(errorCode);
                } else {
                    // In floating mode only code 9 gets its own text; every other code shows one
                    // generic message.
                    if (errorCode == 9) {
                        setMoveBtnErrorUI();
                        showBubble("请检查网络");
                    } else {
                        setMoveBtnErrorUI();
                        showBubble("在线设备应答错误");
                    }
                }
            }
        });
        Constant.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (blackDialog != null && blackDialog.isShowing()) {
                    blackDialog.dismiss();
                }
            }
        }, 2000);
        Constant.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.Opendoorstate = 0;
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001: {

                break;
            }
            // A scan result opens its MAC by three routes: a fallback after 2000 ms, a listener
            // that fires when that MAC is newly discovered, and an immediate post if it is already
            // in the scan list. MSG_OPENDOORBYMAC handles the first to arrive and cancels the
            // rest.
            case 2002: {
                if (data != null) {
                    final String mac = data.getStringExtra("mac");
                    if (mac == null) return;
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_OPENDOORBYMAC;
                    msg.getData().putString("mac", mac);
                    Constant.mainHandler.sendMessageDelayed(msg, 2000);
                    if (Constant.rfBleKey != null) {
                        Constant.rfBleKey.setOnBleDevListChangeListener(new BleService.OnBleDevListChangeListener() {
                            @Override
                            public void onNewBleDev(BleDevContext baseDevBeen) {
                                if (Constant.mainHandler != null) {
                                    String mac2 = MacFormatTool.bytesToString(baseDevBeen.mac);
                                    // The scanned text is compared exactly with MacFormatTool's
                                    // formatting of the discovered MAC, with no case change.
                                    if (mac.equals(mac2)) {
                                        Message msg = Message.obtain();
                                        msg.what = Constant.MSG_OPENDOORBYMAC;
                                        msg.getData().putString("mac", mac);
                                        Constant.mainHandler.sendMessage(msg);
                                    }
                                }
                            }

                            @Override
                            public void onUpdateBleDev(BleDevContext baseDevBeen) {

                            }

                            @Override
                            public void onGoneBleDev(BleDevContext baseDevBeen) {

                            }
                        });
                        ArrayList<BleDevContext> baseDevBeenArrayList = Constant.rfBleKey.getDiscoveredDevices();
                        for (BleDevContext baseDevBeen : baseDevBeenArrayList) {
                            String mac2 = MacFormatTool.bytesToString(baseDevBeen.mac);
                            if (mac.equals(mac2)) {
                                Message msg1 = Message.obtain();
                                msg1.what = Constant.MSG_OPENDOORBYMAC;
                                msg1.getData().putString("mac", mac);
                                Constant.mainHandler.sendMessage(msg1);
                                break;
                            }
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * Ends the session on the top activity, and does nothing if an alert is already showing there.
     * On any screen but the start-up screen the user confirms first; on the start-up screen logout
     * runs at once. Either way, pending logout messages are removed and shake listening stops.
     */
    private void logout() {
        final Activity curActivity = ActivityCollectorTool.getTopActivity(KeyFreeMainActivity.this);
        if (curActivity == null) {
            return;
        }
        if (CustAlertDialog.isShowed(custAlertDialog) &&
                custAlertDialog.getContext() == curActivity) {
            return;
        }
        if (!curActivity.getLocalClassName().equals("KeyFreeStartUpActivity")) {
            custAlertDialog = new CustAlertDialog.Builder(curActivity)
                    .setMessage(R.string.alert_token_invalid)
                    .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Order on confirm: stop statistics, reset HTTP and upload work, open
                            // login with the last user name, clear the account, close the
                            // collected activities and finish this one.
                            UmsAgent.onStop();
                            requestShutdown();
                            Intent intent = new Intent(curActivity, KeyFreeLoginActivity.class);
                            intent.putExtra("lastUser",
                                    Constant.userAccount.getUsername());
                            KeyFreeMainActivity.this.startActivity(intent);
                            AccountTool.clearAccountContent(KeyFreeMainActivity.this);
                            ActivityCollectorTool.logoff();
                            dialog.dismiss();
                            KeyFreeMainActivity.this.finish();
                        }
                    })
                    .show();
        }else {
            if (CustAlertDialog.isShowed(custAlertDialog)) {
                custAlertDialog.dismiss();
            }
            UmsAgent.onStop();
            requestShutdown();
            KeyFreeLoginActivity.start(this, Constant.userAccount.getUsername());
            AccountTool.clearAccountContent(KeyFreeMainActivity.this);
            ActivityCollectorTool.logoff();
        }
        Constant.mainHandler.removeMessages(Constant.MSG_Logout);
        unregisterShake();
    }

    /**
     * Restarts the HTTP client off the main thread. Afterwards, through the main handler if it
     * still exists, it cancels a queued upload-thread start, stops the running poller and posts
     * the device-token cancel.
     */
    private void requestShutdown() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AbHttpUtil.getInstance(KeyFreeMainActivity.this).shutdownHttpClient();
                AbHttpUtil.getInstance(KeyFreeMainActivity.this).restart();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.removeMessages(Constant.MSG_StartUploadRecordsThread);
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ClearUploadRecordsThread);
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_CancelDeviceToken);
                }
            }
        }.execute();
    }

    /**
     * Needs a selected property and network; otherwise the header finishes at once as failed. The
     * current id is passed as the preferred property so the reload returns to it, and a 10 s
     * timeout closes the header if no data arrives.
     */
    private void refreshTask() {
        if (mCurOpcId.intValue() == 0 || !NetworkUtil.checkNetState(this)) {
            mAbPullToRefreshView.onHeaderRefreshFinish(false);
            return;
        }
        if (Constant.mainHandler != null) {
            Message message = Message.obtain();
            message.what = Constant.MSG_GetOpCompany;
            message.arg1 = mCurOpcId;
            Constant.mainHandler.sendMessage(message);
            Constant.mainHandler.postDelayed(closeRefreshRunable, 10 * 1000);
            Constant.mainHandler.sendEmptyMessage(Constant.MSG_HasNetwork);
        }
        LogUtils.dTag("updateCategory", "refreshTask");
        mMainPresenter.updateCategory();
    }

    /**
     * The newest six stored messages by descending id, as tags for the roll view; an empty box
     * gives an empty list.
     */
    private List<RollView.TagContent> getRollViewData() {
        List<RollView.TagContent> contentList = new ArrayList<>();
        List<MessageEntity> entities = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                .orderDesc(MessageEntity_.id).build().find(0, 6);
        if (ObjectUtils.isEmpty(entities)) return contentList;
        for (MessageEntity entity : entities) {
            RollView.TagContent tagContent = new RollView.TagContent(entity.categoryShortName, entity.categoryMsgColor, entity.messageSummary);
            contentList.add(tagContent);
        }
        return contentList;
    }

    /**
     * Shake from the background: opens the device with the strongest signal, without type,
     * permission or RSSI filters. When that device has no known permission, openDoor returns at
     * its empty check and nothing is shown.
     */
    private void openDoorByRssiSort() {
        if (Constant.rfBleKey == null) {
            return;
        }
        // sort discovered devices by signal strength, strongest first
        ArrayList<BleDevContext> baseDevBeenList = sortBleDevList(Constant.rfBleKey.getDiscoveredDevices());
        if (baseDevBeenList.size() == 0) {
            return;
        }
        String mac = MacFormatTool.bytesToString(baseDevBeenList.get(0).mac).toUpperCase();
        openDoor(Constant.mpMacName.get(mac));
    }

    /**
     * Insertion sort by RSSI into a new list, strongest first. Equal values keep their scan order
     * because only a strictly stronger device is placed ahead. For example, -60, -80, -70 give
     * -60, -70, -80. Null or empty input is returned as is.
     */
    private ArrayList<BleDevContext> sortBleDevList(ArrayList<BleDevContext> baseDevBeenList) {
        if (baseDevBeenList == null || baseDevBeenList.size() == 0) {
            return baseDevBeenList;
        }
        ArrayList<BleDevContext> list = new ArrayList<>();

        for (BleDevContext device : baseDevBeenList) {
            // list is empty always add device to list
            boolean flag = false;

            // list not empty, find the position to add,compare device
            // with sortedDevice whom sorted in list.
            int index = 0;
            for (BleDevContext sortedDevice : list) {
                if (device.rssi > sortedDevice.rssi) {
                    list.add(index, device);
                    flag = true;
                    break;
                }
                index++;
            }
            if (!flag) {
                list.add(device);
            }

        }
        return list;
    }

    /**
     * RSSI of the discovered device with this exact MAC, or -1000 when there is no key, no scan
     * list or no match.
     */
    private int getCurRssiByMac(byte[] macUtil) {
        if (Constant.rfBleKey == null) return -1000;
        ArrayList<BleDevContext> baseDevBeen = Constant.rfBleKey.getDiscoveredDevices();
        if (baseDevBeen == null || baseDevBeen.size() == 0) return -1000;
        for (BleDevContext dev : baseDevBeen) {
            if (Arrays.equals(macUtil, dev.mac)) {
                return dev.rssi;
            }
        }
        return -1000;
    }

    private boolean checkInfoForOpenDoor() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bAdapter = manager.getAdapter();
        // With Bluetooth off the attempt stops: the user is told, and the button returns after
        // 2000 ms. Opendoorstate is not touched because no attempt started.
        if (!bAdapter.isEnabled()) {
            if (Constant.floating_window == false) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION)
                        .setTitle("蓝牙未打开").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("蓝牙未打开");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
            return false;
        }

        return true;
    }

    /**
     * Button flow. Devices of types 0x65 and 0x66 are dropped, then devices without a permission
     * are moved to filterList. If no devices remain, a tip is shown. If only unlicensed devices
     * remain, the user is offered to contact an administrator. Otherwise, after an optional RSSI
     * filter, a single licensed device with no unlicensed ones opens directly, and anything else
     * shows DoorListDialog.
     */
    private void openDoor() {
        if (!checkInfoForOpenDoor()) {
            return;
        }
        if (Constant.rfBleKey != null) {
            ArrayList<BleDevContext> lstDev = Constant.rfBleKey.getDiscoveredDevices();
            // 0x65 is 101, the type onCompletedListener reports as a specialdevice event. Devices
            // of this type and of 0x66 are left out of the button flow.
            devTypeFilter(lstDev, Constant.mpMacName, 0x65);
            devTypeFilter(lstDev, Constant.mpMacName, 0x66);
            if (ObjectUtils.isEmpty(lstDev)) {
                CustomTipDialog dialog = new CustomTipDialog(this);
                dialog.setTip("您附近暂无蓝牙开门设备");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                    }
                });
                dialog.show();
                return;
            } else {
                List<BleDevContext> filterList = devPermissionFilter(lstDev, Constant.mpMacName);
                if (ObjectUtils.isEmpty(lstDev)) {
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
                                    // 获取管理员信息并跳转到联系管理员页面
                                    List<String> macs = new ArrayList<>();
                                    for (BleDevContext info : filterList) {
                                        macs.add(MacFormatTool.bytesToString(info.mac).toUpperCase());
                                    }
                                    // Debug builds replace the collected MACs with fixed test
                                    // values before the lookup.
                                    if(AppUtils.isAppDebug()){
                                        macs.clear();
                                        macs.add("62394D57506D445933");
                                        macs.add("623855344973304673");
                                        macs.add("6238524C3467545373");
                                    }
                                    KFHttp.byDevice(KeyFreeMainActivity.this, macs, new IKFHttpCompletedListener<ResultByDevice>() {
                                        @Override
                                        public void onSuccess(ResultByDevice result) {
                                            if (result.getResult() == KF_SUCCESS) {
                                                Intent intent = new Intent(KeyFreeMainActivity.this, ContactAdminActivity.class);
                                                intent.putExtra("data", result.data);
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
                            }).show();
                    // The button is re-enabled at once because this dialog does not start an
                    // attempt.
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                } else {
                    // 开启智能检测时按信号强度排序
                    if (Constant.intell_check) {
                        filterByRssi(lstDev, Constant.mpMacName);
                    }
                    ArrayList<ScanDev> lst_info = getScanList(lstDev);
                    // A direct open needs exactly one remaining device and no unlicensed ones
                    // nearby. When unlicensed devices are present, the user still sees the list
                    // with the contact option.
                    if ((1 == lst_info.size()) && filterList.size() <= 0) {
                        String str_mac = MacFormatTool.bytesToString(lst_info.get(0).getMac()).toUpperCase();
                        Permission curPermission = Constant.mpMacName.get(str_mac);
                        openDoor(curPermission);
                    } else {
                        /*-------------------- 展示界面 ---------------------*/
                        new DoorListDialog.Builder(this)
                                .setList(lst_info)
                                .setFilterList(filterList)
                                .setContactAdmin(filterList.size() > 0)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                    }
                                })
                                .setOnDealOneDoor(new OnDealOneDoor() {
                                    @Override
                                    public void onOpen(Permission permission) {
                                        KeyFreeMainActivity.this.openDoor(permission);
                                    }
                                })
                                .setOnRefresh(new DoorListDialog.OnRefreshListener() {
                                    @Override
                                    public void onRefresh(View v, DoorListDialog.Builder builder, DialogInterface dialog) {
                                        // Refresh rescans and repeats the filters. The unlicensed
                                        // list that devPermissionFilter returns is discarded here,
                                        // and only the licensed list is handed to the builder.
                                        ArrayList<BleDevContext> lstDev = Constant.rfBleKey.getDiscoveredDevices();
                                        devTypeFilter(lstDev, Constant.mpMacName, 0x65);
                                        devTypeFilter(lstDev, Constant.mpMacName, 0x66);
                                        devPermissionFilter(lstDev, Constant.mpMacName);
                                        if (Constant.intell_check) {
                                            filterByRssi(lstDev, Constant.mpMacName);
                                        }
                                        builder.notifyDataSetChanged(getScanList(lstDev));
                                        if (ObjectUtils.isEmpty(lstDev)) {
                                            ToastUtils.showLong("您当前暂无附近设备的开启权限");
                                        }
                                    }
                                }).show();
                    }
                }
            }
        } else {
            // Without the key object, the Bluetooth service is unbound and bound again, and the
            // button returns after 2000 ms.
            if (!Constant.floating_window) {
                showTip("门禁服务重启", 1);
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION)
                        .setTitle("门禁服务重启..").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("门禁服务重启..");
            }
            ((SysApplication) getApplication()).unBindBleService();
            ((SysApplication) getApplication()).bindBleService();
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
        }
    }

    // 将扫描到的设备转换为列表项，并按名称排序
    private ArrayList<ScanDev> getScanList(List<BleDevContext> lstDev) {
        // Builds list rows for the dialog, sorted by name. Unknown devices get the unknown-device
        // text and color 8. Signal is 2 for an RSSI of -70 or more, 1 for -85 or more, and 0
        // otherwise; for example, -72 gives 1.
        ArrayList<ScanDev> lstScan = new ArrayList<>();
        for (BleDevContext info : lstDev) {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(ByteUtils.byte2HexString(info.mac));
            String str_mac = sBuffer.toString();
            Permission curPermission = Constant.mpMacName.get(str_mac.toUpperCase());
            if (curPermission == null) {
                curPermission = new Permission();
                curPermission.setName("Unknown device");
                curPermission.setColorId(8);
            }
            int signal = 0;
            int rssi = info.rssi;
            if (rssi >= -70) {
                signal = 2;
            } else if (rssi >= -85) {
                signal = 1;
            }
            ScanDev scanDev = new ScanDev(curPermission.getName(), curPermission.getColorId(), curPermission.getType(), signal, info.mac);
            lstScan.add(scanDev);
        }
        //根据名称排序
        Collections.sort(lstScan, new ScanDevNameComparator());
        return lstScan;
    }

    private void openDoor(Permission curPermission) {
        openDoor(curPermission, true);
    }

    /**
     * For a device-side open, the permission may be swapped for the first stored row with the same
     * MAC whose window holds. A row is skipped when now is at or after expiry, at or before start,
     * or at or after stop. If no row qualifies, the original permission goes on, and
     * executeOpenDoor checks its dates again.
     */
    private void openDoor(Permission curPermission, boolean isFromDeviceAndNotAccount) {
        List<PermissionData> validityOpenPermissions = null;
        if (ObjectUtils.isEmpty(curPermission)) return;
        if (isFromDeviceAndNotAccount) {
            Constant.permissionsDao.startReadableDatabase();
            validityOpenPermissions = Constant.permissionsDao.queryList(null,
                    "mac = \"" + curPermission.getMac() + "\"", null, null, null, null, null);
            Constant.permissionsDao.closeDatabase();
            for (PermissionData validityOpenPermission : validityOpenPermissions) {
                Date now = TimeUtils.getNowDate();

                Date startTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_startDate()) ? ""
                        : validityOpenPermission.get_startDate());
                Date stopTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_stopDate()) ? ""
                        : validityOpenPermission.get_stopDate());
                Date expiresTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_expire()) ? ""
                        : validityOpenPermission.get_expire());
                // Each bound is checked only when ObjectUtils sees a date for it.
                if ((!ObjectUtils.isEmpty(expiresTime) && !now.before(expiresTime))
                        || (!ObjectUtils.isEmpty(startTime) && !now.after(startTime))
                        || (!ObjectUtils.isEmpty(stopTime) && !now.before(stopTime))) {
                    continue;
                }
                curPermission = PermissionData.getPermission(validityOpenPermission);
                break;
            }
        }
        executeOpenDoor(curPermission);
    }

    /**
     * Checks the permission's dates and starts the matching command. It returns true whenever the
     * window holds, even if the command then fails, and false for a missing or expired permission.
     * The EventBus message is posted only at the end, which is reached just on those two false
     * paths.
     */
    private boolean executeOpenDoor(final Permission curPermission) {
        EventMessage message = new EventMessage("specialdevice");
        if (curPermission == null) {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION)
                        .setTitle("设备未获授权").show();
            } else {
                setMoveBtnErrorUI();
                message.setArg1(-1); // 设备未授权
                showBubble("设备未获授权");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
        } else {
            // Static fields on BlackDialog are set from the permission before any dialog for this
            // attempt is built.
            BlackDialog.deviceType = curPermission.getType();
            BlackDialog.isOnline = curPermission.getOnline();
            Date curTime = new Date(System.currentTimeMillis());
            Date expires = null;
            if (!TextUtils.isEmpty(curPermission.getExpires())) {
                expires = AbDateUtil.getDateByFormat(curPermission.getExpires(), "yyyy-MM-dd HH:mm:ss");
            }
            Date startDate = null;
            if (!TextUtils.isEmpty(curPermission.getStartDate())) {
                startDate = AbDateUtil.getDateByFormat(curPermission.getStartDate(), "yyyy-MM-dd HH:mm:ss");
            }
            Date stopDate = null;
            if (!TextUtils.isEmpty(curPermission.getStopDate())) {
                stopDate = AbDateUtil.getDateByFormat(curPermission.getStopDate(), "yyyy-MM-dd HH:mm:ss");
            }
            // A missing bound is open-ended. curTime must be strictly before expiry and stop, and
            // strictly after start.
            if (((expires == null) || curTime.before(expires))
                    && ((startDate == null) || curTime.after(startDate))
                    && ((stopDate == null) || curTime.before(stopDate))) {
                // 0x33 is 51 and 0x34 is 52, the types that hasPermissionCallBack routes to the
                // floor command and the up/down command.
                if (0x33 == curPermission.getType()) {  //TK
                    CtrlFloorDialog.Builder builder = new CtrlFloorDialog.Builder(KeyFreeMainActivity.this);
                    builder.setList(Arrays.asList(curPermission.getFloors()))
                            .setName(curPermission.getName()).setColor(curPermission.getColorId()).setMac(curPermission.getMac())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                }
                            })
                            .setTkItemClickListener(new TKDialogAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, String mac, String name, int color, Floor floor) {

                                    // Online devices go through the server. Opendoorstate becomes
                                    // 1, the chosen floor is remembered for the record, and
                                    // MSG_HasPermission carries its code. Offline devices
                                    // re-enable the button and send the floor command directly
                                    // through ctrlTK.
                                    if (1 == curPermission.getOnline()) {
                                        Constant.Opendoorstate = 1; // 开门中；
                                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                        Constant.curOpenDoorColor = curPermission.getColorId();
                                        Constant.curOpenDoorFloor = floor.getFloorCode();
                                        Constant.curOpenDoorFloorName = floor.getFloorName();
                                        Message msgTime = Message.obtain();
                                        msgTime.what = Constant.MSG_HasPermission;
                                        msgTime.getData().putString("mac", curPermission.getMac());
                                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                                        msgTime.getData().putInt("floor", floor.getFloorCode());
                                        Constant.mainHandler.sendMessage(msgTime);
                                        if (!Constant.floating_window) {
                                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                                    .setContent("认证中...").show();
                                        } else {
                                            setMoveBtnFloatLoadingUI();
                                        }
                                        if (Constant.AlertSound) {
                                            doorbellManager.play();
                                        }
                                    } else {
                                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                        ctrlTK(mac, name, color, floor);
                                    }
                                }
                            }).create().show();
                } else if (0x34 == curPermission.getType()) { //HT
                    CtrlFloorDialog.Builder builder = new CtrlFloorDialog.Builder(KeyFreeMainActivity.this);
                    builder.setName(curPermission.getName()).setColor(curPermission.getColorId()).setMac(curPermission.getMac())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                }
                            })
                            .setHtItemClickListener(new HTDialogAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, String mac, String name, int color, int action) {

                                    if (1 == curPermission.getOnline()) {
                                        Constant.Opendoorstate = 1;
                                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                        Constant.curOpenDoorColor = curPermission.getColorId();
                                        // The up/down action is kept in curOpenDoorFloor. Code 0
                                        // is named up in onCompletedListener and sent as
                                        // HTAction.UP.
                                        Constant.curOpenDoorFloor = action;
                                        Message msgTime = Message.obtain();
                                        msgTime.what = Constant.MSG_HasPermission;
                                        msgTime.getData().putString("mac", curPermission.getMac());
                                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                                        msgTime.getData().putInt("floor", action);
                                        Constant.mainHandler.sendMessage(msgTime);
                                        if (!Constant.floating_window) {
                                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                                    .setContent("认证中...").show();
                                        } else {
                                            setMoveBtnFloatLoadingUI();
                                        }
                                        if (Constant.AlertSound) {
                                            doorbellManager.play();
                                        }
                                    } else {
                                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                        ctrlHT(mac, name, color, action);
                                    }
                                }
                            }).create().show();
                } else {  //门禁
                    // Offline door: the command goes straight to the key, with 30 used when the
                    // active time is 0. A return of 0 means the command was accepted, and
                    // onCompletedListener reports the outcome. Any other return ends the attempt
                    // here, with code 3 getting its own text.
                    if (0 == curPermission.getOnline()) {
                        int validTime = 30;

                        if (curPermission.getActiveTime() != 0) {
                            validTime = curPermission.getActiveTime();
                        }
                        int result = Constant.rfBleKey.openDoor(MacFormatTool.stringToBytes(curPermission.getMac()),
                                Constant.userAccount.getUsername(), validTime);
                        LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor");
                        if (result == 0) {// 正在开门
                            LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor result == 0");
                            Constant.Opendoorstate = 1;
                            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            Constant.curOpenDoorColor = curPermission.getColorId(); // 开的是那个颜色的；
                            Constant.curOpenDoorFloor = null; // 门不要设置楼层；
                            if (!Constant.floating_window) {
                                blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                        .setContent("认证中...").show();
                            } else {
                                setMoveBtnFloatLoadingUI();
                            }
                            if (Constant.AlertSound) {
                                doorbellManager.play();
                            }
                        } else { // 失败 ，或者异常
                            // Opendoorstate goes back to 0 because no attempt is running after a
                            // refused command.
                            Constant.Opendoorstate = 0;
                            if (!Constant.floating_window) {
                                blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setType(BlackDialog.EXCEPTION)
                                        .setContent(result == 3 ? "搜索对象过期" : "设备参数错误").show();
                            } else {
                                setMoveBtnErrorUI();
                                message.setArg1(-3); // 开门异常
                                showBubble(result == 3 ? "搜索对象过期" : "设备参数错误");
                            }
                            Constant.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (blackDialog != null && blackDialog.isShowing()) {
                                        blackDialog.dismiss();
                                    }
                                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                                }
                            }, 2000);
                        }
                    } else if (1 == curPermission.getOnline()) {
                        // Online door: the server check in hasPermissionCallBack sends the open
                        // command, so only the state and the request are set here.
                        Constant.Opendoorstate = 1;
                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        Constant.curOpenDoorColor = curPermission.getColorId();
                        Constant.curOpenDoorFloor = null; // 门不要设置楼层；
                        Message msgTime = Message.obtain();
                        msgTime.what = Constant.MSG_HasPermission;
                        msgTime.getData().putString("mac", curPermission.getMac());
                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                        Constant.mainHandler.sendMessage(msgTime);
                        if (!Constant.floating_window) {
                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                    .setContent("认证中...").show();
                        } else {
                            setMoveBtnFloatLoadingUI();
                        }
                        if (Constant.AlertSound) {
                            doorbellManager.play();
                        }
                    }
                }
                return true;
            } else {
                message.setArg1(-2); // 授权时间过期了；
                if (!Constant.floating_window) {
                    blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION)
                            .setTitle("授权时间过期啦").show();
                } else {
                    setMoveBtnErrorUI();
                    showBubble("授权时间过期啦");
                }
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                    }
                }, 2000);
            }
        }

        EventBus.getDefault().post(message);
        return false;
    }

    /**
     * Sends a floor command directly. If the MAC is not 18 characters of hex text or the key is
     * missing, the method returns with no UI and without re-enabling the button. A 0 return starts
     * the attempt. Anything else shows an error, with a separate text for code 3, and re-enables
     * the button after 2000 ms.
     */
    private void ctrlTK(final String mac, String name, final int color, final Floor floor) {
        if (mac == null || mac.length() != 18 || Constant.rfBleKey == null) {
            return;
        }
        int ret = Constant.rfBleKey.ctrlTK(ByteUtils.hexString2Byte(mac), Constant.userAccount.getUsername(), floor.getFloorCode());
        if (ret == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = floor.getFloorCode();
            Constant.curOpenDoorFloorName = floor.getFloorName();
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setTitle(name).setContent(floor.getFloorName() + "\u8ba4\u8bc1\u4e2d...").show();
            } else {
                setMoveBtnFloatLoadingUI();
            }

            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION).setContent(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef").show();
            } else {
                setMoveBtnErrorUI();
                showBubble(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
        }
    }

    /**
     * Same as ctrlTK for an up/down command: action 0 sends HTAction.UP and any other value
     * HTAction.DOWN.
     */
    private void ctrlHT(String mac, String name, int color, int action) {

        if (mac == null || mac.length() != 18 || Constant.rfBleKey == null) {
            return;
        }
        HTAction htAction = action == 0 ? HTAction.UP : HTAction.DOWN;
        int ret = Constant.rfBleKey.ctrlHT(ByteUtils.hexString2Byte(mac), Constant.userAccount.getUsername(), htAction);
        if (ret == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = action;

            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setTitle(name).setContent((action == 0 ? "\u4e0a " : "\u4e0b ") + "\u8ba4\u8bc1\u4e2d...").show();
            } else {
                setMoveBtnFloatLoadingUI();
            }
            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION).setContent(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef").show();
            } else {
                setMoveBtnErrorUI();
                showBubble(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
        }
    }

    /**
     * Opens a scanned MAC only if it is valid and has a permission whose MAC is in the current
     * scan list, compared in MacFormatTool's text form. Otherwise an error is shown and the button
     * returns after 2000 ms.
     */
    private void openDoorByMac(String mac) {
        if (!checkInfoForOpenDoor()) {
            return;
        }
        if (mac == null || MacFormatTool.stringToBytes(mac) == null) {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION).setTitle("\u8bbe\u5907Mac").setContent("\u4e0d\u5408\u6cd5").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("\u8bbe\u5907Mac\u4e0d\u5408\u6cd5");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
            return;
        }
        Permission permission = Constant.mpMacName.get(mac.toUpperCase());
        ArrayList<BleDevContext> devs = Constant.rfBleKey.getDiscoveredDevices();
        boolean bContainMac = false;
        if (permission != null) {
            for (BleDevContext device : devs) {
                if (permission.getMac().equals(MacFormatTool.bytesToString(device.mac))) {
                    bContainMac = true;
                    break;
                }
            }
        }
        if (bContainMac) {
            openDoor(permission);
        } else {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(BlackDialog.EXCEPTION).setTitle("\u672a\u641c\u7d22\u5230").setContent("\u8bf7\u91cd\u8bd5").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("\u672a\u641c\u7d22\u5230\u8bf7\u91cd\u8bd5");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_OPENDOOR);
                }
            }, 2000);
        }
    }

    /**
     * Removes devices without a permission and devices weaker than the permission's RSSI
     * threshold. For example, with a threshold of -80, a device at -75 stays and one at -85 is
     * removed.
     */
    private static void filterByRssi(List<BleDevContext> bleData, HashMap<String, Permission> permissionsByMac) {
        for (Iterator<BleDevContext> itor = bleData.iterator(); itor.hasNext(); ) {
            BleDevContext ctx = itor.next();
            Permission permission = permissionsByMac.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase());
            if (permission != null && permission.getRssi() <= ctx.rssi) {
                continue;
            } else {
                itor.remove();
            }
        }
    }

    /**
     * Removes every device whose permission has the given type. Matches are collected first and
     * removed afterwards, because removing from a standard list during a for-each would throw.
     */
    private static void devTypeFilter(List<BleDevContext> bleData, HashMap<String, Permission> permissionsByMac, int filter) {
        List<BleDevContext> remove = new ArrayList<>();

        for (BleDevContext ctx : bleData) {
            Permission permission = permissionsByMac.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase());
            if (ObjectUtils.isNotEmpty(permission) && permission.getType() == filter) {
                remove.add(ctx);
            }

        }
        bleData.removeAll(remove);
    }

    /**
     * Removes devices with no permission from the list in place and returns them, so the caller
     * keeps both the licensed and the unlicensed devices.
     */
    private static List<BleDevContext> devPermissionFilter(List<BleDevContext> bleData, HashMap<String, Permission> permissionsByMac) {
        List<BleDevContext> remove = new ArrayList<>();
        for (BleDevContext ctx : bleData) {
            if (ObjectUtils.isEmpty(permissionsByMac.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase()))) {
                //不在白名单内的
                remove.add(ctx);
            }
        }
        bleData.removeAll(remove);
        return remove;
    }

    private void cancelDeviceToken() {
    }

    private void updateRollView() {
        listRollView = getRollViewData();
        rollView.startWithList(listRollView);
    }

    /**
     * Pushes stored expiry dates forward to now plus each permission's period in days. A row whose
     * expiry is 0 days from the new date by AbDateUtil.getOffectDay is left alone. If formatting
     * the date fails, every stored permission is deleted. The in-memory map gets the same new
     * date.
     */
    private void updatePermissionExpire() {
        // The door list is loaded once, ordered by mcId, and reused on later calls.
        if (Constant.lst_door == null) {
            Constant.permissionsDao.startReadableDatabase();
            Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
            Constant.permissionsDao.closeDatabase();
        }

        Constant.permissionsDao.startWritableDatabase(false);

        for (PermissionData pd : Constant.lst_door) {
            if (null != MacFormatTool.stringToBytes(pd.get_mac())) {
                Date dtSrc = null;

                if (null != pd.get_expire()) {
                    dtSrc = AbDateUtil.getDateByFormat(pd.get_expire(), "yyyy-MM-dd HH:mm:ss");
                }

                // For example, a period of 7 gives now plus 7 × 86400000 ms; the long literal
                // keeps the product from overflowing int.
                long delt = System.currentTimeMillis() + 24L * 3600 * 1000 * pd.get_period();
                if (dtSrc != null) {
                    int day = AbDateUtil.getOffectDay(delt, dtSrc.getTime());
                    if (day == 0) {
                        continue;
                    }
                }
                Date dtExp = new Date(delt);
                String dts = AbDateUtil.getStringByFormat(dtExp, "yyyy-MM-dd HH:mm:ss");
                if (dts == null) {
                    Constant.permissionsDao.deleteAll();
                    Constant.permissionsDao.closeDatabase();
                    return;
                } else {
                    pd.set_expire(dts);
                    Constant.permissionsDao.update(pd);
                    Permission pe = Constant.mpMacName.get(pd.get_mac().toUpperCase());
                    if (pe != null) {
                        pe.setExpires(dts);
                    }
                }
            }
        }
        Constant.permissionsDao.closeDatabase();

        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionView);
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionViewRoundRight);
        }
    }

    private void resetPushTags() {
    }

    private void enableFloatingWindow() {
    }

    private void disableFloatingWindow() {
    }

    private void updateFloatingWindow() {
    }

    /**
     * Drag handler for the floating button. The parameter hides the field of the same name, so the
     * tap below uses this.btn_move. Returning _touch_filter consumes the events of a real drag.
     * For a tap, if the view's own click handling also fires, onClick's enabled check lets only
     * the first through.
     */
    @Override
    public boolean onTouch(final View btn_move, MotionEvent motionEvent) {
        int X = (int) motionEvent.getRawX();
        int Y = (int) motionEvent.getRawY();

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_move.getLayoutParams();
        final int oriX = layoutParams.leftMargin;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                _xDown = layoutParams.leftMargin;
                _yDown = layoutParams.topMargin;

                _xDelta = X - layoutParams.leftMargin;
                _yDelta = Y - layoutParams.topMargin;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                _touch_filter = false;
                _touch_over = false;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //吸附动效
                int targetMargin;
                // Snaps to the nearer side by the button's left edge. For example, with a 1080 px
                // width and a 270 px button the midpoint is 405, so a margin of 300 snaps to 0 and
                // docks left.
                if (layoutParams.leftMargin < (sWidth - btnWidth) / 2) {
                    targetMargin = 0;
                    keepBtnMoveRight = false;
                } else {
                    targetMargin = sWidth - btnWidth;
                    keepBtnMoveRight = true;
                }
                // At an edge there is nothing to animate, so the touch is over at once; otherwise
                // _touch_over becomes true when the 200 ms snap ends.
                if (layoutParams.leftMargin == 0 || layoutParams.leftMargin == sWidth - btnWidth) {
                    if (layoutParams.leftMargin == 0) {
                        keepBtnMoveRight = false;
                    } else {
                        keepBtnMoveRight = true;
                    }
                    _touch_over = true;

                } else {
                    mAnimator = ValueAnimator.ofInt(oriX, targetMargin);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            layoutParams.leftMargin = value;
                            btn_move.setLayoutParams(layoutParams);
                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            _touch_over = true;
                        }
                    });
                    mAnimator.setDuration(200);
                    mAnimator.setTarget(btn_move);
                    mAnimator.start();
                }

                long currentTime = System.currentTimeMillis();
                // An up within 300 ms of the down counts as a tap, even if the finger moved.
                if (currentTime - downTime <= 300) {//点击事件
                    this.btn_move.callOnClick();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The button follows the finger at the offset taken on ACTION_DOWN and is clamped
                // inside the usable area.
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                //确保移动不超出屏幕范围
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0;
                } else if (layoutParams.leftMargin + btnWidth > sWidth) {
                    layoutParams.leftMargin = sWidth - btnWidth;
                }
                if (layoutParams.topMargin < 0) {
                    layoutParams.topMargin = 0;
                } else if (layoutParams.topMargin + btnHeight > sHeight) {
                    layoutParams.topMargin = sHeight - btnHeight;
                }
                // Once the button has moved more than _MOVE_UNIT on either axis from where the
                // touch began, the gesture stays a drag until the next ACTION_DOWN.
                if (_touch_filter || Math.abs(layoutParams.leftMargin - _xDown) > _MOVE_UNIT || Math.abs(layoutParams.topMargin - _yDown) > _MOVE_UNIT) {
                    _touch_filter = true;
                } else {
                    _touch_filter = false;
                }
                break;

        }
        btn_move.setLayoutParams(layoutParams);
        rl_body.invalidate();
        return _touch_filter;
    }

    private void initPushSDK() {
    }

    @Override
    public void loadSuccess() {
        // Presenter callback after message data loads; the roll view restarts with the presenter's
        // list.
        rollView.startWithList(mMainPresenter.getRollViewData());
    }

    /**
     * Stores one block of permissions. Each permission gets the next color and realid; only rows
     * whose MAC parses as hex are inserted and counted, but every permission enters the MAC map. A
     * full block requests the next one at startIndex + blockSize, and a short block saves the
     * versions. For example, with blockSize 50, 50 results ask for 50 onward and 17 results
     * finish.
     */
    private void addPermissionBlock(ResultGetOffLinePermissions rgop, int startIndex, int blockSize) {
        Constant.permissionsDao.startWritableDatabase(false);

        for (Permission p : rgop.getPermissions()) {
            p.setColorId((realPermissionIndex % 8) + 1);
            PermissionData pd = new PermissionData();
            pd.set_realid(realPermissionIndex);
            pd.set_expire(p.getExpires());
            pd.set_name(p.getName());
            pd.set_key(p.getKey());
            pd.set_mac(p.getMac().trim());
            pd.set_period(p.getPeriod());
            pd.set_activeTime(p.getActiveTime());
            pd.set_mcId(p.getMcId());
            pd.set_mcName(p.getMcName());
            pd.set_online(p.getOnline());
            pd.set_type(p.getType());
            pd.set_rssi(p.getRssi());
            pd.set_colorId(p.getColorId());
            pd.set_startDate(p.getStartDate());
            pd.set_stopDate(p.getStopDate());
            pd.set_floors(GsonUtil.getInstance().toJson(p.getFloors()));
            pd.set_proId(p.getProId());
            pd.set_source(p.getSource());
            pd.set_qrmac(p.getQrmac() != null ? p.getQrmac() : "");
            pd.set_typeId(p.getTypeId());
            if (ObjectUtils.isNotEmpty(MacFormatTool.hexStringToByte(p.getMac().trim()))) {
                //mac地址合法性校验
                realPermissionIndex++;
                Constant.permissionsDao.insert(pd);
            }
            // The map key is upper-cased and trimmed, matching how the lookups above format MACs.
            Constant.mpMacName.put(p.getMac().toUpperCase().trim(), p);
        }
        Constant.permissionsDao.closeDatabase();

        if (Constant.manageHandle != null) {
            Message msg = Message.obtain();
            msg.what = Constant.MSG_RefreshManageDoorsCount;
            msg.arg1 = realPermissionIndex;
            Constant.manageHandle.sendMessage(msg);
        }

        if (rgop.getPermissions().length >= blockSize) {
            if (Constant.mainHandler != null) {
                Message msg = Message.obtain();
                msg.what = Constant.MSG_GetPermissions;
                msg.arg1 = startIndex + blockSize;
                msg.arg2 = blockSize;
                Constant.mainHandler.sendMessage(msg);
            }
        } else {
            updatePermissionVersion(rgop);
        }
    }

    /**
     * Saves the door and floor permission versions, reloads permissions into memory,
     * re-initialises the key after that reload, and tells the permission screen to refresh.
     */
    private void updatePermissionVersion(ResultGetOffLinePermissions rgop) {
        //save version
        Constant.userAccount.setPermissionVersion(rgop.getDoorVersion());
        Constant.userAccount.setElevatorPermissionVersion(rgop.getElevatorVersion());

        SharedPreferences.Editor editor = getSharedPreferences("keyfree_prefs.xml", 0).edit();
        editor.putString("PermissionVersion", rgop.getDoorVersion());
        editor.putString("ElevatorPermissionVersion", rgop.getElevatorVersion());
        editor.apply();

        PermissionTool.readAllPermission();
        LogUtils.dTag("readAllPermission", "updatePermissionVersion readAllPermission size:" + Constant.whitelist.size());
        if (Constant.rfBleKey != null) {
            LogUtils.dTag("rfBleKey", "init:" + Constant.whitelist.size());
            Constant.rfBleKey.init(null);
        }

        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionView);
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionViewRoundRight);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * EventBus delivers these on the main thread. New messages reload the categories; a salary
     * update shows its value in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMessage messageEvent) {
        if ("havenewmessage".equals(messageEvent.getMsg())) {
            if (mMainPresenter != null) {
                LogUtils.dTag("updateCategory", "onDataSynEvent");
                mMainPresenter.updateCategory();
            }
        } else if ("updatesalary".equals(messageEvent.getMsg())) {
            UpdateSalaryDialog updateSalaryDialog = new UpdateSalaryDialog(this);
            updateSalaryDialog.setValue(String.valueOf(messageEvent.getArg1()));
            updateSalaryDialog.show();
        }
    }

    /**
     * Loads cached data off the main thread and applies it to the views in onPostExecute.
     */
    private class GetDataAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            //加载所有运营公司数据
            Constant.opCompanyDao.startReadableDatabase();
            List<OpCompany> lv = Constant.opCompanyDao.queryList(null, null, null, null, null, "realid", null);
            Constant.opCompanyDao.closeDatabase();

            // With no stored properties, a placeholder with uid 0 is listed and the company
            // version is cleared, so the next property request does not report an old version.
            lstVillage.clear();
            if (lv.size() == 0) {
                Constant.userAccount.setCompanyVersion("");
                lstVillage.add(new Company(0, "未获取运营公司", null, 0));
            } else {
                for (OpCompany tmp : lv) {
                    lstVillage.add(new Company(tmp.get_uid(), tmp.get_name(), tmp.get_appLogo(), tmp.get_source()));
                }
            }

            //获得当前选中的运营公司id
            mCurOpcId = getOpcId(Constant.userAccount.getTitle());
            // mCurOpcId, set just above from the saved title, is 0 when no property matches; the
            // banner and shop queries below use it.
            LogUtils.dTag("debug", "getOpcId(Constant.userAccount.getTitle()" + String.valueOf(mCurOpcId));

            //获取当前运营公司Banner滚动图
            Constant.carouselPicDao.startReadableDatabase();
            Constant.lstCP = Constant.carouselPicDao.queryList(null, " opcid=" + String.valueOf(mCurOpcId), null, null, null, "realid", null);
            Constant.carouselPicDao.closeDatabase();

            //获取当前运营公司商家数据
            Constant.shopInfoDao.startReadableDatabase();
            Constant.lstSd = Constant.shopInfoDao.queryList(null, " opcid=" + String.valueOf(mCurOpcId), null, null, null, "realid", null);
            Constant.shopInfoDao.closeDatabase();

            listRollView = getRollViewData();

            return strings[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A copy, so later clears of mlstBanner leave Constant.lstCP intact.
            mlstBanner = new ArrayList<CarouselPic>(Constant.lstCP);

            // 设置图片加载器
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder<CarouselPic> createHolder() {
                    return new ImageHolder();
                }
            }, mlstBanner)
                    .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_pressed})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mBanner.setCanLoop(mlstBanner.size() > 1);

            rollView.startWithList(listRollView);

            // Cached shops fill the vertical list and the grid by the same layout rules as
            // refreshShopGroupViewTitle; the grid is shown only when some shop is cached.
            if (Constant.lstSd.size() != 0) {
                for (ShopInfo tmp : Constant.lstSd) {
                    if (tmp.get_layout() == 2)
                        mShopViewGroup.addItem(tmp);
                    else if (tmp.get_layout() == 1) {
                        // Only a list already holding 1 to 3 items takes a layout-1 shop, and it
                        // goes in at size-1 so the last entry stays at the end. For example,
                        // with [A] a shop S gives [S, A], and a second shop T gives [S, T,
                        // A]. Once the list holds 4, further layout-1 shops are dropped, so the
                        // grid never exceeds 4 columns.
                        if (mlstHorShop.size() < 4 && mlstHorShop.size() >= 1)
                            mlstHorShop.add(mlstHorShop.size() - 1, tmp);
                    }
                }

                if (rl_gv.getVisibility() == View.GONE)
                    rl_gv.setVisibility(View.VISIBLE);
                mGridview.setNumColumns(mlstHorShop.size());
                mAlipayGridViewAdapter.setCurOpcId(mCurOpcId);
                mAlipayGridViewAdapter.setCurOpcName(Constant.userAccount.getTitle());
                mAlipayGridViewAdapter.notifyDataSetChanged();
            }

            // Online and logged in, the default network refresh starts; offline, the banner mask
            // is shown.
            if (NetworkUtil.checkNetState(KeyFreeMainActivity.this) == true) {
                //已登录时更新网络数据
                if (Constant.userAccount.getToken() != null && !Constant.userAccount.getToken().equals(""))
                    GetNetDataTool.updateNetDataDefault();
            } else {
                //遮罩显示
                rl_bannerTint.setVisibility(View.VISIBLE);
            }

            //实例化显示数据
            int curIndex = getOpcIndex(Constant.userAccount.getTitle());
            // The spinner starts at the saved property, or at the first entry when the title is
            // not listed.
            rl_spinner.attachDataSource(lstVillage, curIndex == -1 ? 0 : curIndex);
        }
    }

    /**
     * Banner page holder: one center-cropped ImageView per page, loaded with a cross-fade and
     * falling back to the default banner on error.
     */
    class ImageHolder implements Holder<CarouselPic> {

        private ImageView iv;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        public void UpdateUI(Context context, int position, CarouselPic data) {
            //加载动画
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();

            Glide.with(context)
                    .load(data.get_image())
                    .error(R.mipmap.default_banner)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .into(iv);
        }
    }

    /**
     * Builds clickable shop rows with separator lines into mLinearLayout and tracks the ids of
     * both in lst and sllst, so init can remove them. The image and text ids are shared by all
     * rows; they are unique within each row, which is where findViewById looks them up.
     */
    public class ShopViewGroup {
        private int imageViewId;
        private int textViewId;
        private Context context;
        private List<Integer> lst;
        private List<Integer> sllst;

        public ShopViewGroup(Context context) {
            this.context = context;
            lst = new ArrayList<>();
            sllst = new ArrayList<>();
            this.imageViewId = View.generateViewId();
            this.textViewId = View.generateViewId();
        }

        public int getCount() {
            return lst.size();
        }

        /**
         * Wraps the row at index, or returns null past the end.
         */
        public ShopView get(int index) {
            if (lst.size() <= index)
                return null;

            RelativeLayout relativeLayout = mLinearLayout.findViewById(lst.get(index));
            return new ShopView(relativeLayout, imageViewId, textViewId);
        }

        public void init() {
            RelativeLayout rl;
            for (Integer rowId : lst) {
                rl = mLinearLayout.findViewById(rowId);
                mLinearLayout.removeView(rl);
            }
            lst.clear();

            for (Integer lineId : sllst) {
                View line = mLinearLayout.findViewById(lineId);
                mLinearLayout.removeView(line);
            }
            sllst.clear();
        }

        /**
         * Builds one row: a 30 dp logo, the name, a right arrow, then a 2 px separator. The click
         * action depends on the shop type, 1 to 5; other types do nothing.
         */
        public void addItem(final ShopInfo shop) {
            //动态生成商家条目并显示出来

            //先生成容器RelativeLayout
            RelativeLayout relativeLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams layoutParamsrl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(layoutParamsrl);
            relativeLayout.setMinimumHeight(DensityUtil.dip2px(context, 53));
            relativeLayout.setClickable(true);
            relativeLayout.setFocusable(true);
            relativeLayout.setBackgroundResource(R.drawable.keyfree_selector);

            //设置ImageView布局
            RelativeLayout.LayoutParams layoutParamsImageView = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsImageView.height = DensityUtil.dip2px(context, 30);
            layoutParamsImageView.width = DensityUtil.dip2px(context, 30);
            layoutParamsImageView.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 20), 0);
            layoutParamsImageView.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView imageView = new ImageView(context);
            imageView.setId(this.imageViewId);
            relativeLayout.addView(imageView, layoutParamsImageView);

            if (shop.get_logo() != null) {
                Glide.with(context).load(shop.get_logo()).override(80, 80).into(imageView);
            }

            //设置TextView布局
            RelativeLayout.LayoutParams layoutParamsTextView = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsTextView.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsTextView.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsTextView.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsTextView.setMargins(DensityUtil.dip2px(context, 51), 0, 0, 0);
            TextView textView = new TextView(context);
            textView.setId(this.textViewId);
            if (shop.get_name() != null)
                textView.setText(shop.get_name());
            else
                textView.setText("");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(getResources().getColor(R.color.gray_black2));
            relativeLayout.addView(textView, layoutParamsTextView);

            //设置ImageView布局，作为尖头
            RelativeLayout.LayoutParams layoutParamsArrows = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsArrows.width = DensityUtil.dip2px(context, 8);
            layoutParamsArrows.height = DensityUtil.dip2px(context, 16);
            layoutParamsArrows.setMarginEnd(DensityUtil.dip2px(context, 15));
            layoutParamsArrows.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsArrows.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView imageViewArrows = new ImageView(context);
            imageViewArrows.setBackgroundResource(R.drawable.ios_arrow_right);
            relativeLayout.addView(imageViewArrows, layoutParamsArrows);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 opens the shop's web page with its title, the current property and
                    // the shop uid. Type 2 confirms before posting its event, and type 3 posts its
                    // event at once. Type 4 launches an app, and type 5 opens a web page with
                    // special type 1.
                    if (shop.get_type() == 1) {
                        //启动自己的webactivity
                        Intent intentWebActivity = new Intent(context, KeyFreeWebActivity.class);
                        intentWebActivity.putExtra("url", shop.get_url());
                        intentWebActivity.putExtra("title", ((TextView) relativeLayout.findViewById(textViewId)).getText());
                        intentWebActivity.putExtra("specialType", 0);
                        intentWebActivity.putExtra("opcId",mCurOpcId);
                        intentWebActivity.putExtra("opcName",Constant.userAccount.getTitle());
                        WebViewExtendData wved=new WebViewExtendData();
                        wved.shopUid=shop.get_shopUid();
                        intentWebActivity.putExtra("extenddata",wved);
                        startActivity(intentWebActivity);

                    } else if (shop.get_type() == 2) {
                        //弹出确认对话框，确认后通知主线程处理该事件
                        custAlertDialog = new CustAlertDialog.Builder(context)
                                .setMessage(shop.get_msg())
                                .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (Constant.mainHandler != null) {
                                            Message msg = Message.obtain();
                                            msg.what = Constant.MSG_UploadEvent;
                                            msg.arg1 = shop.get_eventId();
                                            Constant.mainHandler.sendMessage(msg);

                                            dialogInterface.dismiss();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.alert_dialog_cancel, null)
                                .show();

                    } else if (shop.get_type() == 3) {
                        //直接通知主线程处理该事件
                        if (Constant.mainHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = Constant.MSG_UploadEvent;
                            msg.arg1 = shop.get_eventId();
                            Constant.mainHandler.sendMessage(msg);
                        }
                    } else if (shop.get_type() == 4) {
                        // The intent field is tried first as a URI, then as a package name to
                        // launch. Finally, the store link from the aStore field is opened if
                        // something can handle it.
                        Uri uri = Uri.parse(shop.get_intent());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Intent launchIntent=context.getPackageManager().getLaunchIntentForPackage(shop.get_intent());
                        if(AppInfoUtil.isCallable(context,intent)){
                            context.startActivity(intent);
                        }else if(launchIntent!=null&&AppInfoUtil.isCallable(context,launchIntent)){
                            context.startActivity(launchIntent);
                        }else{
                            Intent launcherIntent = new Intent();
                            launcherIntent.setAction(Intent.ACTION_VIEW);
                            launcherIntent.setData(Uri.parse(shop.get_aStore()));
                            if (IntentUtils.isIntentAvailable(launcherIntent)) {
                                try{
                                    context.startActivity(launcherIntent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (shop.get_type() == 5) {
                        //启动自己的webactivity
                        Intent intentWebActivity = new Intent(context, KeyFreeWebActivity.class);
                        intentWebActivity.putExtra("url", shop.get_url());
                        intentWebActivity.putExtra("title", shop.get_name());
                        intentWebActivity.putExtra("specialType", 1);
                        intentWebActivity.putExtra("opcId",mCurOpcId);
                        intentWebActivity.putExtra("opcName",Constant.userAccount.getTitle());
                        context.startActivity(intentWebActivity);
                    }
                }
            });

            // Generated ids let init find and remove exactly the rows and lines added here.
            int rowId= View.generateViewId();
            relativeLayout.setId(rowId);
            lst.add(rowId);
            mLinearLayout.addView(relativeLayout);

            LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            lineLayout.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12), 0);

            View line=new View(context);
            line.setBackgroundResource(R.color.gray_line1);
            int lineId=View.generateViewId();
            line.setId(lineId);
            sllst.add(lineId);
            mLinearLayout.addView(line,lineLayout);
        }
    }

        /**
         * Thin wrapper over an existing row, used to rename it or point its click at a web page.
         */
        public class ShopView {
        private int imageViewId;
        private int textViewId;
        private RelativeLayout relativeLayout;

        public ShopView(RelativeLayout relativeLayout, int imageViewId, int textViewId) {
            this.relativeLayout = relativeLayout;
            this.imageViewId = imageViewId;
            this.textViewId = textViewId;
        }

        public void setName(String s) {
            ((TextView) this.relativeLayout.findViewById(this.textViewId)).setText(s);
        }

        /**
         * Replaces the row's click listener, so the shop-type action set in addItem no longer
         * runs.
         */
        public void setUrl(final String url) {
            this.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), KeyFreeWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", ((TextView) relativeLayout.findViewById(textViewId)).getText());
                    intent.putExtra("specialType", 0);
                    intent.putExtra("opcId",mCurOpcId);
                    intent.putExtra("opcName",Constant.userAccount.getTitle());
                    startActivity(intent);
                }
            });
        }

    }
}
