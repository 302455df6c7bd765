package com.milevia.magickey;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import com.ab.view.pullview.AbPullToRefreshView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.adapter.AlipayGridViewAdapter;
import com.milevia.magickey.db.GreenDaoDBHelper;
import com.milevia.magickey.entity.GlobalConfigEntity;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.receiver.ForcedOfflineReceiver;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.SoundManager;
import com.milevia.magickey.view.AlipayGridView;
import com.milevia.magickey.view.IconButton;
import com.milevia.magickey.view.RollView;
import com.milevia.magickey.view.banner.ConvenientBanner;
import com.milevia.magickey.view.layout.IrRelativeLayout;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;
import com.milevia.magickey.view.layout.ShadowLayout;
import com.milevia.magickey.view.loadView.LoadingView;
import com.umeng.message.PushAgent;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {

    private LinearLayout mLinearLayout;
    /**
     * 摇一摇开门
     */
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private boolean activityRunState;//Activity运行状态

    private int pauseCount;//应用进入后台的次数
    private MainPresenter mMainPresenter;
    private SoundManager doorbellManager;//门铃


    private AbPullToRefreshView mAbPullToRefreshView;//下拉刷新

    private ConvenientBanner mBanner;

    private ForcedOfflineReceiver forcedOfflineReceiver;//通知被迫下线的广播接收器

    private IconButton ibtn_opendoor;
    private RelativeLayout rl_safe;
    private AlipayGridView mGridview;
    private AlipayGridViewAdapter mAlipayGridViewAdapter;
    private List<ShopInfo> mlstHorShop;
    private LikeSpinnerRelativeLayout rl_spinner;
    private RelativeLayout rl_body;
    private RelativeLayout rl_banner;
    private RelativeLayout rl_bannerTint;
    private RelativeLayout rl_tint;
    private RelativeLayout rl_gv;
    private TextView tv_tint;
    private ImageView iv_menu_reddot;//菜单小红点
    private ShadowLayout btn_move;//悬浮开门
    private ImageView iv_move;
    private LoadingView pb_floating_loading;//loading
    private ImageView iv_floating_icon;
    private RollView rollView;
    private IrRelativeLayout rl_zz;
    private ShopViewGroup mShopViewGroup;

    private boolean mIsRegisterShake ;//是否已注册摇一摇
    private int _MOVE_UNIT;//按键移动距离
    private int sWidth;
    private int sHeight;
    private int btnHeight;
    private int btnWidth;
    private long lastClickTime;

    private GetDataAsyncTask getDataAsyncTask;

    /**
     * 下拉刷新回调函数
     */
    private AbPullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener;

    /**
     * UI控件的选择监听
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        LogUtils.dTag("init","initHandler");
        if (Constant.rfBleKey != null) {
            if(Constant.mainHandler != null){
                Constant.mainHandler.sendEmptyMessage(60);
            }
            LogUtils.dTag("rfBleKey","init:"+Constant.whitelist.size());
            Constant.rfBleKey.init(null);

        }
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_main);
        showLoading();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 3000);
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
        sHeight = DensityUtil.getScreenHeight(KeyFreeMainActivity.this)
                - DensityUtil.getStatusHeight(KeyFreeMainActivity.this);
        btnHeight = DensityUtil.dip2px(KeyFreeMainActivity.this, 90);
        btnWidth = DensityUtil.dip2px(KeyFreeMainActivity.this, 90);
        // 设置初始位置：靠右，垂直居中
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        params.leftMargin = sWidth - btnWidth;
        params.topMargin = sHeight / 2;
        btn_move.setLayoutParams(params);
        btn_move.setOnTouchListener(this);
        updateFloatingButton();
        ActivityCollectorTool.addActivity(KeyFreeMainActivity.this);

        LogUtils.dTag("updateCategory","onCreate");
        mMainPresenter.updateCategory();//获取分类列表
        mMainPresenter.getUpgradeTask();//检查升级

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
        if (Constant.CanShake) {//使能摇一摇
            enableRegisterShake();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        activityRunState = false;
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Constant.CanShake && !Constant.CanBackgroundShake)
            disableRegisterShake();//取消注册摇一摇
    }

    @Override
    public void onDestroy() {
        Constant.rfBleKey.free();//释放蓝牙钥匙
        EventBus.getDefault().unregister(this);
        doorbellManager.close();
        unregisterReceiver(forcedOfflineReceiver);//注销广播接收器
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
                    Message m = Message.obtain();
                    m.what = 703;
                    Constant.mainHandler.sendMessage(m);
                }
            }
        }
    }

    /**
     * 发送被迫下线广播
     */
    private void sendOfflineBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.milevia.magickey.FORCED_OFFLINE");
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_menu_reddot = (ImageView)findViewById(R.id.iv_menu_reddot);
        mLinearLayout = (LinearLayout) findViewById(R.id.id_parent_Linear);
        rl_banner = (RelativeLayout)findViewById(R.id.rl_banner);
        rl_bannerTint = (RelativeLayout)findViewById(R.id.rl_bannerTint);
        mBanner = (ConvenientBanner) findViewById(R.id.banner);
        rollView = (RollView)findViewById(R.id.rollView);
        ibtn_opendoor = (IconButton)findViewById(R.id.iconbutton);
        rl_safe = (RelativeLayout)findViewById(R.id.rl_safe);
        rl_gv = (RelativeLayout)findViewById(R.id.rl_gv);
        btn_move = (ShadowLayout)findViewById(R.id.btn_move);
        ibtn_opendoor.setOnClickListener(this);
        rl_safe.setOnClickListener(this);
        rl_gv.setOnClickListener(this);
        btn_move.setOnClickListener(this);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        rl_spinner = (LikeSpinnerRelativeLayout) findViewById(R.id.rl_spinner);
        rl_spinner.setOnItemSelectedListener(mOnItemSelectedListener);
        sensorManager = (SensorManager)getSystemService(Service.SENSOR_SERVICE);//获取sensor服务
        vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);//震动
        doorbellManager = new SoundManager(KeyFreeMainActivity.this, R.raw.rq_door_open, false);

        int width = getWindowManager().getDefaultDisplay().getWidth();
        /**
         * 广告高度为屏幕宽度的三分之一
         */
        rl_banner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((float) width / 3)));
        mGridview = (AlipayGridView)findViewById(R.id.gridview);
        rl_body = (RelativeLayout)findViewById(R.id.rl_body);
        rl_tint = (RelativeLayout)findViewById(R.id.rl_tint);
        tv_tint = (TextView)findViewById(R.id.tv_tint);
        iv_move = (ImageView)findViewById(R.id.iv_move);
        iv_floating_icon = (ImageView)findViewById(R.id.iv_floating_icon);
        pb_floating_loading = (LoadingView)findViewById(R.id.pb_floating_loading);
        rl_zz = (IrRelativeLayout)findViewById(R.id.rl_zz);

        //不显示gridview控件
        rl_gv.setVisibility(View.GONE);

        findViewById(R.id.ButtonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
}
