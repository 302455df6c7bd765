package com.milevia.magickey;

import android.animation.ValueAnimator;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.milevia.rfBleService.OnCompletedListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.milevia.magickey.adapter.AlipayGridViewAdapter;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.IKFHttpSLCompletedListener;
import com.milevia.magickey.http.IKFHttpTERCompletedListener;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.receiver.ForcedOfflineReceiver;
import com.milevia.magickey.tool.util.SoundManager;
import com.milevia.magickey.view.AlipayGridView;
import com.milevia.magickey.view.BlurringView;
import com.milevia.magickey.view.IconButton;
import com.milevia.magickey.view.LoadTost;
import com.milevia.magickey.view.RollView;
import com.milevia.magickey.view.banner.ConvenientBanner;
import com.milevia.magickey.view.layout.IrRelativeLayout;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;
import com.milevia.magickey.view.layout.ShadowLayout;
import com.milevia.magickey.view.loadView.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the sensor, click and touch listener, so those callbacks run on
 * this one object.
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnClickListener, MessageDataLoadCallBack, View.OnTouchListener {
    private IconButton ibtn_opendoor;
    private Thread checkUploadRecordsThread;
    // 震动
    private Vibrator vibrator;
    private BlackDialog blackDialog;
    private LoadingView pb_floating_loading;
    /**
     * Intent extra key. The sending and reading sides must use this exact string, or the result
     * arrives as missing.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    private IrRelativeLayout rl_zz;
    private RelativeLayout rl_safe;

    private CustAlertDialog custAlertDialog;
    private AlipayGridView mGridview;

    private ConvenientBanner mBanner;

    private TextView tv_tint;

    private RelativeLayout rl_tint;

    private RelativeLayout rl_body;
    private int pauseCount;

    // 底部九宫格布局
    private RelativeLayout rl_gv;
    // 底部横向商铺布局
    private RelativeLayout rl_banner;
    // 底部横向商铺布局渐变色
    private RelativeLayout rl_bannerTint;

    private boolean activityRunState;

    /**
     * Boxed, so null can mark an id that is not set yet. Compare with equals, not ==, because ==
     * tests identity and only values from -128 to 127 are cached.
     */
    private Integer mCurOpcId;
    /**
     * Same rule as mCurOpcId: it may be null, and it needs equals for comparison.
     */
    private Integer mCurLocOpcId;

    private int mNewMessageCount;

    private boolean keepBtnMoveRight;

    private LikeSpinnerRelativeLayout rl_spinner;

    private AbPullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener;

    // 缓慢产生拉动圆形时间(缓存面积比)
    private ValueAnimator mOozeStartAnim;
    // 快速消耗圆形时间(缓存面积比)
    private ValueAnimator mOozeEndAnim;
    // 手机回弹时间(缓存位移)
    private ValueAnimator mBounceAnim;

    // 模糊背景
    private BlurringView mBlurringView;

    private ShopViewGroup mShopViewGroup;

    private List<ShopInfo> mlstHorShop;

    /**
     * Boxed, so it starts as null rather than false. Unboxing it in a condition throws
     * NullPointerException until a value has been assigned.
     */
    private Boolean mHasNotGetAllNewMessages;

    private GetDataAsyncTask getDataAsyncTask;

    private LoadTost mLoadTost;

    private QMUIDialog selectCmpDialog;

    private static final long[] VIRHZ = {100, 400};

    /**
     * Static, so one list is shared by every instance of this activity and lives as long as the
     * process, not the activity. ArrayList has no synchronization of its own, so any threads that
     * change it must coordinate.
     */
    public static ArrayList<Company> lstVillage = new ArrayList<>();

    private LinearLayout mLinearLayout;

    private AlipayGridViewAdapter mAlipayGridViewAdapter;

    // 扫码开门跳转返回参数
    public static final int KF_SUCCESS = 200;
    public static final int KF_SAME_VERSION = 304; // 无需更新
    private static final int KF_ACCESS_CHANGED = 305; // 通行证变更
    private static final int KF_ELEVATOR_CHANGED = 306; // 电梯变更
    private static final int KF_EXPIRE_TOKEN = 408; // 二维码失效
    private static final int KF_NOTFINDMAC = 491;//未找到绑定的mac、找不到对应的company

    private List<CarouselPic> mlstBanner;

    private boolean _touch_over;
    private boolean _touch_filter;  // 移动和点击事件判别
    private Animation mTickAnim = null;
    private SensorManager sensorManager;
    private long downTime;
    private long lastClickTime;
    private SoundManager doorbellManager;

    private ValueAnimator mAnimator;
    private ShadowLayout btn_move;
    private ImageView iv_move;
    private ImageView iv_floating_icon;

    private int btnWidth, btnHeight;
    private int _xDelta, _yDelta, _xDown, _yDown;
    private int _MOVE_UNIT ;
    private int sWidth, sHeight;
    long finalClickTime; //两次点击事件的时间间隔
    long currentClickTime;

    // 动态广播:强制下线
    private static final String FORCEDOFFLINE = "com.milevia.magickey.FORCED_OFFLINE";

    // 订阅强制下线事件
    private ForcedOfflineReceiver forcedOfflineReceiver;

    // 小icon右上方的小红点（默认隐藏）
    private ImageView iv_menu_reddot;

    private MainPresenter mMainPresenter;
    private int preferedOpcId;
    private boolean canCheckUploadRecords;
    private static final int TOTAL_MESSAGE_NUM = 2000;

    // 序列:在线记录,序列:离线记录
    private static final int REALTIME = 1;
    private static final int RETENTION = 2;

    private OnCompletedListener onCompletedListener;
    private Runnable freeBleKeyRunable;

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    /*******
     * rollTextView展现样式内容,滚动加入新内容
     **************************************************************************************************************/
    private List<RollView.TagContent> listRollView;

    private RollView rollView;

    private static final String UNKNOWN_DEV = "Unknown device";
    private boolean mIsRegisterShake;

    // 基础设置获取回调
    private IKFHttpCompletedListener getBasicSettingCallBack;
    // 首页广告图回调
    private IKFHttpCompletedListener getShowImagesCallBack;
    // 获取小区/商场信息回调
    private IKFHttpSLCompletedListener getShopsCallBack;

    private IKFHttpCompletedListener getOpcIdByLocCallBack;
    private IKFHttpCompletedListener getAccountInfoCallBack;

    // 更新账户信息回调
    private IKFHttpCompletedListener updateAccountInfoCallBack;

    private int realPermissionIndex;

    private IKFHttpSLCompletedListener getOfflinePermissionsCallBack;
    private IKFHttpTERCompletedListener uploadRecordCallBack;
    private IKFHttpCompletedListener versionUpdateStatisticsCallBack;
    private IKFHttpTERCompletedListener getUrlCallBack;
    private IKFHttpTERCompletedListener downloadFileCallBack;
    private IKFHttpCompletedListener getNewVersionCallBack;
    private IKFHttpCompletedListener uploadEventCallBack;

    private IKFHttpCompletedListener getOpCompanyCallBack;
    private IKFHttpCompletedListener getListCompanyCallBack;

    private IKFHttpCompletedListener hasPermissionCallBack;
    private IKFHttpCompletedListener uploadAppAgent;
    /**
     * Kept as a field so the same instance can be posted and later cancelled.
     * Handler.removeCallbacks matches by identity, so a new lambda would not cancel an earlier
     * post.
     */
    public Runnable closeRefreshRunable;
    /**
     * Same identity rule as closeRefreshRunable.
     */
    public Runnable closeLoadToastRunable;
}
