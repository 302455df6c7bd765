/*
 * Runs the app's process-wide startup as an Application subclass, then fills the shared static
 * state in Constant that the rest of the app reads. The first steps run on every device: logging,
 * a one-time preference reset, a crash handler with Bugly, WebView limits and library setup.
 * Devices with BLE support on API 18 or higher also get these steps: the account is rebuilt from
 * the token table and preferences, a greenDAO session is opened, a BleService connection callback
 * is stored in Constant, the Baidu location listener is registered, and GetDataAsyncTask is
 * started. That task checks the stored versions and creates the DAOs, then loads the switch
 * settings. When it finishes on the main thread it starts location if a network is available. The
 * location callback stops the client, writes coordinates into the account, notifies the optional
 * listener and, on the first result only, may ask the main handler to upload the app agent.
 */
package com.milevia.magickey.global;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import cn.com.milevia.rfBleService.BleService;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lf.android.base.ui.base.LfBaseApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.milevia.magickey.dao.CarouselPicDao;
import com.milevia.magickey.dao.DataDicDao;
import com.milevia.magickey.dao.MessageCategoryDao;
import com.milevia.magickey.dao.OpCompanyDao;
import com.milevia.magickey.dao.OpenRecordsDao;
import com.milevia.magickey.dao.PMessagesDao;
import com.milevia.magickey.dao.PermissionsDao;
import com.milevia.magickey.dao.ShopInfoDao;
import com.milevia.magickey.dao.StartupRecordDao;
import com.milevia.magickey.dao.TokenDao;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.db.MyDevOpenHelper;
import com.milevia.magickey.entity.DaoMaster;
import com.milevia.magickey.entity.DaoSession;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.model.Token;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.tools.helpers.UMHelper;
import com.milevia.magickey.security.AES;
import com.milevia.magickey.service.InitializeService;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.PermissionTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.LockPatternUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.tencent.bugly.Bugly;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SysApplication extends LfBaseApplication {

    /**
     * Set in onCreate only after the BLE check passes. showToast depends on it, so on devices
     * without BLE it stays null.
     */
    public static SysApplication sContext;

    /**
     * File name of the SQLite database that greenDAO opens through MyDevOpenHelper.
     */
    private static String DB_NAME = "keyfree_magic.db";
    private DaoSession daoSession;

    /**
     * Filled by onServiceConnected when a LocalBinder arrives and cleared by
     * onServiceDisconnected.
     */
    public static BleService mService;
    /**
     * Becomes true only at the end of a full onCreate, so it stays false when the BLE check
     * returns early.
     */
    public static boolean bCreated=false;

    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * A single AsyncTask instance, which can be executed only once. The location callback also
     * cancels this same instance.
     */
    private GetDataAsyncTask getDataAsyncTask;
    private PushAgent mPushAgent;

    /**
     * Counts location callbacks since the last startLocation. startLocation resets it to 0, and
     * the first callback after a reset is discarded.
     */
    private long onReceiveTime;
    /**
     * Lets the upload-agent message be considered at most once per process. It is cleared after
     * the first qualifying location result, or in onPostExecute when there is no network.
     */
    private boolean isAppStartLoc = true;
    /**
     * Set from initAccount when the UploadAppAgent preference is false or absent, and always by
     * initSetting.
     */
    private boolean needUploadAppAgent = false;
    /**
     * Coordinate system name passed to setCoorType for every location request.
     */
    private static final String COOR_TYPE = "gcj02";
    /**
     * Fallback latitude and longitude written into the account when a location result is not a
     * GPS, network or offline fix.
     */
    private static final String latitude_default = "30.288603";
    private static final String lontitude_default = "120.110552";
    private AppLifeCycle mAppLifeCycle;//监听前后台切换

    private LockPatternUtil mLockPatternUtils;

    @Override
    public void onCreate() {
        LogUtils.dTag("debug","SysApplication onCreate");
        super.onCreate();
        // Registers the application with the utility library, so the later SPUtils, AppUtils and
        // ProcessUtils calls have a context.
        Utils.init(this);

        // Log output is also written to files, and only one day of log files is kept.
        LogUtils.getConfig()
                .setLog2FileSwitch(true)//设置是否将日志写入文件
                .setSaveDays(1);

        // Runs before any code reads the message, category or shop versions, so the reset values
        // are what later syncs see.
        resetVersion();
        initBugly();
        initWebViewSetting();

        ObjectBoxDBHelper.INSTANCE.init();
        FileDownloader.setup(this);//FileDownloader
        UMHelper.INSTANCE.init();//UM

        /**
         * API18以下 SDK 不可用，必须是4.3以上的系统
         */
        boolean isSupportBle=getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // Early exit. Devices without BLE, or below API 18, get only the library setup above: no
        // account, database, service connection, location or data task.
        if(!isSupportBle || Build.VERSION.SDK_INT<18){//非 BLE 设备不予使用
            return;
        }

        mLockPatternUtils = new LockPatternUtil(getApplicationContext());

        sContext = SysApplication.this;
        // The account object and TokenDao must exist before initAccount, which reads the token
        // through this DAO.
        Constant.userAccount = new UserAccount();
        Constant.tokenDao = new TokenDao(getApplicationContext());

        initAccount(Constant.userAccount);

        // Must run before GetDataAsyncTask starts, because doInBackground calls getDaoSession().
        initGreenDao();

        // Stored in Constant so that bindBleService and unBindBleService use the same connection
        // object. Nothing is bound here; binding waits for bindBleService.
        Constant.mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className,IBinder rawBinder) {//连接成功
                LogUtils.dTag("init","onServiceConnected");
                //it should be locallBinder because both service and activity run on the same process
                //实例化mService指针，调用mService可以操作BleService方法
                if (rawBinder instanceof BleService.LocalBinder) {
                    mService=((BleService.LocalBinder) rawBinder).getService();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // The key is set up only while Bluetooth is on. If the adapter is off,
                    // mService is still set, but rfBleKey keeps its previous value and no event is
                    // sent.
                    if(mBluetoothAdapter.isEnabled()){
                        //重读白名单后初始化 rfBleKey
                        PermissionTool.readAllPermission();

                        Constant.rfBleKey = mService.getRfBleKey();
                        LogUtils.dTag("rfBleKey","init:"+Constant.whitelist.size());
                        Constant.rfBleKey.init(null);

                        LogUtils.dTag("init","onServiceConnected sendEmptyMessage");
                        // The handler is optional. The EventBus post below reaches subscribers
                        // even when no handler is registered.
                        if(Constant.mainHandler!=null) {
                            Constant.mainHandler.sendEmptyMessage(Constant.MSG_RfBleKey_Init);
                        }

                        EventBus.getDefault().post(new ActionEvent("ACTION_RF_BLE_KEY_INIT"));
                    }
                }
            }

            public void onServiceDisconnected(ComponentName classname) {
                // Both references are cleared together, so code does not keep using a key from a
                // service that has gone away.
                mService = null;
                Constant.rfBleKey = null;
            }
        };

        mAppLifeCycle = new AppLifeCycle();
        //采集统计
        if(Constant.userAccount.getToken() != null && !Constant.userAccount.getToken().equals("")) {
            UmsAgent.init(getApplicationContext());
        }
        this.registerActivityLifecycleCallbacks(mAppLifeCycle);

        //定位：
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        //取数据、定位，同时进行
        getDataAsyncTask = new GetDataAsyncTask();
        // The empty string passed in becomes the task's result, since doInBackground returns
        // params[0].
        getDataAsyncTask.execute("");


        InitializeService.start(this);

        bCreated = true;
        LogUtils.dTag("debug","SysApplication complete");
    }

    /**
     * From API 28, processes of one app may not share a WebView data directory, so WebView is
     * disabled in every process whose name differs from the package name.
     */
    private void initWebViewSetting() {
        if (Build.VERSION.SDK_INT >= 28)
        {
            String packageName = getPackageName();
            String processName = ProcessUtils.getCurrentProcessName();
            LogUtils.iTag(this.getClass().getSimpleName(),
                    String.format("packageName:%s processName:%s",
                            packageName, processName));
            if (!processName.equals(packageName))
                WebView.disableWebView();
        }
    }

    /**
     * Guarded by a boolean flag, so the reset runs once until the preferences are cleared. The
     * reset values, -1 for versions and empty for shop, are the same ones initSetting uses for
     * unsynced data.
     */
    private void resetVersion() {
        //只执行一次：重置消息版本、分类版本和商户版本
        SPUtils sp = SPHelper.INSTANCE.getSP();
        if(sp.getBoolean("SP_KEY_RESET_VERSION_3_6_0", false)){
            return;
        }
        sp.put("messageversion", -1L);
        sp.put("categotyversion", -1L);
        sp.put("ShopVersion", "");
        sp.put("SP_KEY_RESET_VERSION_3_6_0", true);
    }

    /**
     * The default handler is replaced before Bugly starts. An uncaught exception on any thread
     * passed to this handler ends with AppUtils.exitApp().
     */
    private void initBugly() {
        //崩溃时退出应用
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                AppUtils.exitApp();
            }
        });
        // 初始化 Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug());
    }

    /**
     * Opens or creates DB_NAME as writable and keeps one DaoSession. getDaoSession returns that
     * session until the process ends.
     */
    private void initGreenDao() {
        // 获取可写数据库
        SQLiteDatabase db = new MyDevOpenHelper(this, DB_NAME).getWritableDatabase();

        // 获取 Database Manager
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The result arrives asynchronously in
     * onServiceConnected. This needs onCreate to have built mServiceConnection first.
     */
    public void bindBleService(){
        Intent bindIntent=new Intent(getApplicationContext(),BleService.class);
        getApplicationContext().bindService(bindIntent,Constant.mServiceConnection,Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound. Any
     * exception here is swallowed, so calling this twice has no visible effect.
     */
    public void unBindBleService(){
        try {
            if(Constant.mServiceConnection!=null)
                getApplicationContext().unbindService(Constant.mServiceConnection);
        } catch (Exception e) {
        }
    }

    /**
     * Posting to the main looper lets callers on any thread show a toast. The toast uses sContext.
     */
    public static void showToast(final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Toast needs a Looper on its thread, so it is shown on the main looper.
                Toast.makeText(sContext, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public LockPatternUtil getLockPatternUtils() {
        return mLockPatternUtils;
    }

    /**
     * Rebuilds the in-memory account. The token comes from the first row of the token table,
     * decrypted with a key derived from the installation ID. All other fields come from
     * keyfree_prefs.xml. An empty table gives an empty token.
     */
    private void initAccount(UserAccount userAccount) {
        /**
         * 解密本地保存的 token，密钥由安装 ID 生成
         */
        try {
            String aest = "";
            Constant.tokenDao.startReadableDatabase();
            List<Token> tokens = Constant.tokenDao.queryList();
            Constant.tokenDao.closeDatabase();

            if (tokens.size() > 0) {
                aest = tokens.get(0).get_token();
            }
            if (!aest.equals("")) {
                // ISO-8859-1 maps each char to exactly one byte and back, so the stored string
                // keeps the cipher bytes unchanged.
                byte[] tmpB = aest.getBytes("ISO-8859-1");
                UUID tmpUUID = UUID.fromString(Installation.id(getApplicationContext()));
                // The 16-byte AES key is the installation UUID's most significant 8 bytes followed
                // by its least significant 8 bytes, both big-endian, which is ByteBuffer's default
                // order.
                ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
                bb.putLong(tmpUUID.getMostSignificantBits());
                bb.putLong(tmpUUID.getLeastSignificantBits());

                byte[] mT = new AES().decrypt(tmpB, bb.array());

                // Only the first 43 characters of the decrypted text are kept as the token.
                userAccount.setToken(new String(mT, "ISO-8859-1").substring(0, 43));
            } else {
                userAccount.setToken("");
            }
            SharedPreferences prefs = this.getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
            userAccount.setCompanyVersion(prefs.getString("CompanyVersion", ""));//公司数据版本
            userAccount.setImageVersion(prefs.getString("ImageVersion", ""));
            userAccount.setShopVersion(prefs.getString("ShopVersion", ""));
            // The default of "-1" for both permission versions matches the value initSetting
            // writes when it resets data.
            userAccount.setPermissionVersion(prefs.getString("PermissionVersion", "-1"));
            userAccount.setElevatorPermissionVersion(prefs.getString("ElevatorPermissionVersion", "-1"));
            userAccount.setUsername(prefs.getString("Username", ""));
            userAccount.setName(prefs.getString("Name", ""));
            userAccount.setAddress(prefs.getString("Address", ""));
            userAccount.setTitle(prefs.getString("AppTitle", ""));
            userAccount.setPushToken(prefs.getString("PushToken", ""));
            String appVersion = prefs.getString("AppVersion", "");
            userAccount.setAppVersion(appVersion);   //版本更新
            userAccount.setAppBuild(prefs.getString("AppBuild", ""));
            userAccount.setDbVersion(prefs.getInt("DbVersion", 0));
            userAccount.setLastVersionAlertTime(prefs.getLong("LastVersionAlertTime", 0));
            userAccount.setWxImageUrl(prefs.getString("wxImageUrl", ""));
            userAccount.setContactPhotoUrl(prefs.getString("contactPhotoUrl", ""));
            userAccount.setBackgroundShake(prefs.getBoolean("backgroundShake", false));
            userAccount.setFloatingWindow(prefs.getBoolean("ShowDesk", false));
            // A missing preference reads as false, so a fresh or cleared install also requests the
            // agent upload.
            Boolean UploadAppAgent = prefs.getBoolean("UploadAppAgent", false);
            if (UploadAppAgent == false) {
                needUploadAppAgent = true;
            }
            userAccount.setDomain(prefs.getString("Domain", "https://api.example/app-api/"));
            userAccount.setRomSys(DeviceUtils.getManufacturer());
            userAccount.setRomVersion(DeviceUtils.getSDKVersionName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread before the settings are read. If the stored DbVersion differs
     * from DBHelper.getVersion(), everything is reset. For example, on a fresh install the missing
     * pref reads 0, so any other schema version triggers initSetting. Otherwise only a change in
     * versionName is recorded.
     */
    private void chkVersion() {
        PackageInfo packageInfo = AppInfoUtil.getAppInfo(getApplicationContext());
        if(packageInfo == null)
            return;
        int version = Constant.userAccount.getDbVersion();
        if (version != DBHelper.getVersion()) {//db库更新
            //清除数据并初始化本地配置，需要重新同步数据，上传记录；
            initSetting(packageInfo);
        } else {
            String appVersion = packageInfo.versionName;
            if (!appVersion.equals(Constant.userAccount.getAppVersion())){
                SharedPreferences prefs = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                // Same database version but a new app version: IsVersionUpdate is reset and the
                // new version stored; no data is cleared.
                prefs.edit().putBoolean("IsVersionUpdate", false).putString("AppVersion", appVersion).apply();
                Constant.userAccount.setAppVersion(appVersion);
            }
        }
    }

    /**
     * Resets the Constant switches to their defaults and wipes every key in keyfree_prefs.xml,
     * then writes the current version keys. Only the version fields of the in-memory account are
     * reset. Values such as Username or PushToken, loaded earlier by initAccount, stay in memory.
     * The token lives in the token table and is untouched.
     */
    private void initSetting(PackageInfo packageInfo) {

        // These defaults are overwritten in doInBackground by any matching DataDic rows.
        Constant.GpsEnable = true;
        Constant.CanShake = false;
        Constant.CanUpload = true;
        Constant.AlertSound = true;
        Constant.intell_check = false;
        Constant.econom = true;
        Constant.floating_window = true;

        SharedPreferences prefs = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();

        //保存版本号
        editor.putString("AppVersion", packageInfo.versionName);
        editor.putString("AppBuild", packageInfo.versionCode + "");
        editor.putInt("DbVersion", DBHelper.getVersion());
        editor.putBoolean("IsVersionUpdate", false);
        // apply() writes asynchronously, so the in-memory account fields below are what the rest
        // of startup uses.
        editor.apply();
        needUploadAppAgent = true;
        //清除数据并初始化本地配置，需要重新同步数据，上传记录；
        Constant.userAccount.setCompanyVersion("");//公司数据版本
        Constant.userAccount.setImageVersion("");
        Constant.userAccount.setShopVersion("");
        Constant.userAccount.setPermissionVersion("-1");
        Constant.userAccount.setElevatorPermissionVersion("-1");
        Constant.userAccount.setMsgVersion(-1L);
        Constant.userAccount.setMsgCategoryVersion(-1L);
        Constant.userAccount.setServerTime(null);
        Constant.userAccount.setAppVersion(packageInfo.versionName);
        Constant.userAccount.setAppBuild(packageInfo.versionCode + "");
        Constant.userAccount.setDbVersion(DBHelper.getVersion());

    }

    /**
     * 未在定位时重新开始定位
     */
    public synchronized void startLocation(){
        //重新定位
        if (!mLocationClient.isStarted()){
            initLocation();
            GetNetDataTool.isLocUpdated = false;
            onReceiveTime = 0;//返回很多次
            mLocationClient.start();
        }
    }
    /**
     * Receives true with the address and coordinates as strings on success, or false with three
     * nulls on failure.
     */
    public interface CusLocationListener {
        public void onResult(boolean blSuccess, String strAddress, String longitude, String latitude);
    }

    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    private CusLocationListener cusLocationListener;

    public void setCusLocationListener(CusLocationListener cusLocationListener) {
        this.cusLocationListener = cusLocationListener;
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * With a 1000 ms scan span the client reports repeatedly. The first report is skipped and
         * the second is used, after which the client is stopped. So each start yields one handled
         * result.
         */
        @Override
        public void onReceiveLocation(BDLocation location){
            onReceiveTime++;
            if(onReceiveTime == 1){//忽略第一次返回的结果
                return;
            }
            mLocationClient.stop();
            getDataAsyncTask.cancel(true);//onPostExecute、onProgressUpdate不执行
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            boolean blResult = location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation;
            if(blResult) {
                LogUtils.iTag("BDLocationListener", "onReceiveLocation");
                //纬度
                Constant.userAccount.setLatitude(location.getLatitude()+"");
                //经度
                Constant.userAccount.setLongitude(location.getLongitude()+"");
                Constant.userAccount.setCity(location.getCity());
                if(cusLocationListener != null) {
                    StringBuffer buffer = new StringBuffer();
                    // The province is left out for the four municipalities, whose city name would
                    // repeat it. A result for 上海市 therefore starts at the city, while other
                    // provinces are prefixed. Missing parts add nothing.
                    if (location.getProvince() != null) {
                        if (!location.getProvince().equals("北京市") && !location.getProvince().equals("上海市") && !location.getProvince().equals("天津市") && !location.getProvince().equals("重庆市"))
                            buffer.append(location.getProvince());
                    }
                    buffer.append(location.getCity() == null ? "" : location.getCity())
                            .append(location.getDistrict() == null ? "" : location.getDistrict())
                            .append(location.getStreet() == null ? "" : location.getStreet())
                            .append(location.getStreetNumber() == null ? "" : location.getStreetNumber())
                            .append(location.getLocationDescribe() == null ? "" : location.getLocationDescribe());

                    cusLocationListener.onResult(true, buffer.toString(), location.getLongitude()+"", location.getLatitude()+"");
                }
            }else {
                // Debug builds show the failing location type code.
                if(AppUtils.isAppDebug()) {
                    ToastUtils.showLong("定位失败:"+location.getLocType());
                }
                //定位失败时使用默认坐标
                Constant.userAccount.setLatitude(latitude_default);
                Constant.userAccount.setLongitude(lontitude_default);
                Constant.userAccount.setCity("杭州");
                if(cusLocationListener != null) {
                    cusLocationListener.onResult(false, null, null, null);
                }
            }

            // Posting the upload message needs the handler, a non-empty token and the first
            // startup fix. isAppStartLoc is cleared even when no upload is needed. If the handler
            // is still null, the next handled fix checks again.
            if(Constant.mainHandler != null){
                if(!Constant.userAccount.getToken().equals("") && isAppStartLoc){
                    if(needUploadAppAgent) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_UploadAppAgent);
                    }
                    isAppStartLoc = false;
                }
            }
        }
    }

    /**
     * Configures a repeating high-accuracy request with address, description and nearby POIs. GPS
     * use follows Constant.GpsEnable, which doInBackground may have loaded from DataDic.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(COOR_TYPE);//可选，默认gcj02，设置返回的定位结果坐标系
        // 1000 ms between requests. This is what makes the listener receive more than one result.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔， 0 定位一次     >1000 =1000
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(Constant.GpsEnable);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5*60*1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setNeedNewVersionRgc(true);//可选，设置是否需要最新版本的地址信息。默认需要，即参数为true

        option.setIsNeedLocationDescribe(true);   //可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);  //可选，设置是否需要周边POI信息

        mLocationClient.setLocOption(option);
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //multidex
        MultiDex.install(this);
    }

    /**
     * Loads settings off the main thread, then on the main thread starts location and tells the UI
     * to refresh the floating button.
     */
    private class GetDataAsyncTask extends AsyncTask<String, Integer, String> {
        // 后台操作，请不要操作UI
        @Override
        protected String doInBackground(String... params) {

            // Runs first, so any initSetting defaults are in place before the DataDic rows below
            // override them.
            chkVersion();

            Constant.shopInfoDao = new ShopInfoDao(getApplicationContext());
            Constant.carouselPicDao = new CarouselPicDao(getApplicationContext());
            Constant.openRecordesDao = new OpenRecordsDao(getApplicationContext());
            Constant.permissionsDao = new PermissionsDao(getApplicationContext());
            Constant.dataDicDao = new DataDicDao(getApplicationContext());
            Constant.opCompanyDao = new OpCompanyDao(getApplicationContext());

            Constant.pMessagesDao = new PMessagesDao(getApplicationContext());
            Constant.messageCategoryDao = new MessageCategoryDao(getApplicationContext());

            Constant.startupRecordDao = new StartupRecordDao(getApplicationContext());

            Constant.openRecordesDao.startReadableDatabase();
            // recordStartIndex is the total number of local records. needUploadRecords holds the
            // rows whose _upload flag is 0.
            Constant.recordStartIndex =  (int)getDaoSession().getLocalRecordDataDao().count();
            Constant.needUploadRecords = getDaoSession().getLocalRecordDataDao().queryBuilder().where(LocalRecordDataDao.Properties._upload.eq(0)).list();
            /**
             * 获取权限
             * 下次进入直接读数据库
             */
            PermissionTool.readAllPermission();
            LogUtils.dTag("readAllPermission","doInBackground readAllPermission size:"+Constant.whitelist.size());

            StringBuffer bf = new StringBuffer();
            // Builds the selection "realid > 0 and realid < 10", which covers the switch rows 1 to
            // 9. Row 10, read next, holds the pattern flag.
            bf.append("realid").append(" > ").append(0).append(" and ").append("realid").append(" < ").append(10);
            Constant.dataDicDao.startReadableDatabase();
            List<DataDic> dataDics = Constant.dataDicDao.queryList(null, bf.toString(), null, null, null, "realid", null);
            List<DataDic> pattern = Constant.dataDicDao.queryList(null, " realid =10", null, null, null, "realid", null);
            Constant.dataDicDao.closeDatabase();
            // Each row's content is parsed as a boolean. Any text other than "true", ignoring
            // case, gives false. Realid values that match no case are ignored.
            if(dataDics.size() != 0) {
                for (DataDic o : dataDics) {
                    switch (o.get_realid()) {
                        case Constant.DATA_SWITCH_GPS:
                            Constant.GpsEnable = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_SHAKE:
                            Constant.CanShake = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_UPLOAD:
                            Constant.CanUpload = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_ALERTSOUND:
                            Constant.AlertSound = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_INTELL_CHECK:
                            Constant.intell_check = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_ECONOM:
                            Constant.econom = Boolean.parseBoolean(o.get_content());
                            break;
                        case Constant.DATA_SWITCH_FLOATING_WINDOW:
                            Constant.floating_window = Boolean.parseBoolean(o.get_content());
                            break;
                    }
                }
            }
            // These two flags come from the account preferences, not from DataDic.
            Constant.CanBackgroundShake = Constant.userAccount.getBackgroundShake();
            Constant.CanShowDesk = Constant.userAccount.getFloatingWindow();

            // HasPattern keeps its earlier value when the row is absent.
            if(pattern.size() != 0){
                Constant.HasPattern = Boolean.parseBoolean(pattern.get(0).get_content());
            }

            return params[0];
        }
        // doInBackground方法执行结束之后运行，并且运行在UI线程
        @Override
        protected void onPostExecute(String result) {
            // Without a network no location is requested. isAppStartLoc is cleared so that a later
            // location in this process does not send the upload message.
            if (NetworkUtil.checkNetState(getApplicationContext())) {
                startLocation();
            } else {
                isAppStartLoc = false;
            }
            // Sent after the switches, including floating_window, are loaded, so the handler sees
            // the final values.
            if(Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_CHANGEFLOATINGBUTTON);
            }
        }
    }
}
