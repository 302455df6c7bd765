/*
 * Launch screen that gates entry to the app. On create it asks the presenter to show the privacy
 * dialog, and accepting that dialog stores an agreement flag and starts the runtime permission
 * request. Once location permissions are settled, permissionCompleted checks for Bluetooth LE and
 * GPS. Then skip sends the user to login, to gesture unlock, or to the home screen; for a VIEW
 * intent with data, the home screen also receives a nested target intent. onActivityResult
 * re-enters this chain through the request codes declared on the class, while a background task
 * loads a locally saved launch image and clears its stored path when nothing can be loaded.
 */
package com.milevia.magickey;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.milevia.rfBleService.BleService;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskObjectListener;
import com.ab.task.AbTaskPool;
import com.ab.util.AbImageUtil;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lf.keyfree.constant.ConstConstant;
import com.lf.keyfree.main.contract.WelcomeContract;
import com.lf.keyfree.main.presenter.WelcomePresenter;
import com.lf.keyfree.router.AppRouter;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.view.MainActivityRemake;
import com.milevia.magickey.remake.view.MicroMonitorActivity;
import com.milevia.magickey.tool.ActivityCollectorTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of WelcomeContract: the presenter is attached in onCreate and detached in onDestroy,
 * and it calls back into showPrivacy, permissionAction and updateImage(Drawable).
 */
public class KeyFreeStartUpActivity extends Activity implements WelcomeContract.View {


    /**
     * onActivityResult dispatches on these four values, so they must stay distinct from each other
     * and from any other request code this activity uses.
     */
    public static final int REQUEST_CODE_PERMISSION = 4096;
    public static final int REQUEST_CODE_LOGIN = 4097;

    public static final int REQUEST_CODE_GESTURE_UNLOCK = 4098;
    public static final int REQUEST_CODE_BLUETOOTH_ENABLE = 1;


    private RelativeLayout rootRl;
    /**
     * Everything requested in one batch; only the location subset in locationList decides whether
     * the flow moves on.
     */
    private List<String> permissionList;
    /**
     * LOCATION expands into its individual permission strings so the list can be compared with the
     * granted and denied lists the callback returns; on Q and later, background location joins it,
     * so that permission becomes required too.
     */
    private List<String> locationList;
    private ImageView mIvLaunchTop;
    private final WelcomePresenter mPresenter = new WelcomePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.dTag("debug", "KeyFreeStartUpActivity onCreate");
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; both window
        // changes therefore come first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_startup);

        permissionList = new ArrayList<>();
        permissionList.add(PermissionConstants.LOCATION);
        permissionList.add(PermissionConstants.STORAGE);
        permissionList.add(Manifest.permission.READ_PHONE_STATE);

        locationList = ArrayUtils.asArrayList(PermissionConstants.getPermissions(PermissionConstants.LOCATION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            locationList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        mPresenter.attach(this);
        rootRl = findViewById(R.id.root_rl);
        // Posting defers the privacy dialog until after onCreate returns, so it is shown on a
        // window that is already attached.
        rootRl.post(new Runnable() {
            @Override
            public void run() {
                // 未同意隐私声明则先弹窗，同意后再申请权限
                mPresenter.showPrivacy();
            }
        });
        // The view must be found before updateImage, because the task result is written into
        // mIvLaunchTop.
        mIvLaunchTop = findViewById(R.id.iv_launch_top);
        updateImage();

        // Registration lets ActivityCollectorTool.exit(), used when BLE is unsupported, close this
        // screen as well; onDestroy removes it again.
        ActivityCollectorTool.addActivity(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        schemeSkip(intent);
    }


    @Override
    public void showPrivacy() {
        // 隐私声明弹窗
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);

        // Two clickable spans each open a web page through ACTION_VIEW; LinkMovementMethod is what
        // lets the spans receive taps in a plain TextView.
        TextView textView = dialogView.findViewById(R.id.tv_privacy);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("你可阅读").append("《服务协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.company.example/business/appInfo/agreement.shtml"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link colour is forced and underline removed, overriding the default span
                // styling.
                ds.setColor(Color.parseColor("#1691d7"));
                ds.setUnderlineText(false);
            }
        }).append("，").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.company.example/business/appInfo/privacy.shtml"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#1691d7"));
                ds.setUnderlineText(false);
            }
        }).append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanUtils.create());

        // Declining exits the whole app; accepting stores AGREE_PRIVACY as true before the
        // permission request starts.
        new CustAlertDialog.Builder(this).setView(dialogView).setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.exitApp();
            }
        }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPHelper.INSTANCE.getSP().put(ConstConstant.INSTANCE.getAGREE_PRIVACY(), true);
                permissionAction();
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public void permissionAction() {
        if (DeviceUtils.getSDKVersionCode() < 23) {
            // 6.0以下无需动态申请权限
            permissionCompleted();
        } else {
            // The request covers every entry in permissionList, but each callback branch below
            // only looks at whether all of locationList ended up granted or denied.
            PermissionUtils.permission(permissionList.toArray(new String[permissionList.size()])).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // If any location permission is missing from the granted list, nothing happens
                    // here and the flow stops.
                    if (permissionsGranted.containsAll(locationList)) {
                        // 定位权限OK
                        permissionCompleted();
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Branches are checked in order: all location permissions denied forever, then
                    // all denied but still askable, then a partial result.
                    if (permissionsDeniedForever.containsAll(locationList)) {
                        // 禁定位权限
                        new QMUIDialog.MessageDialogBuilder(KeyFreeStartUpActivity.this).setMessage("拒绝【定位】权限将对蓝牙开门功能造成影响，建议在系统设置中授权").addAction("拒绝", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                permissionCompleted();
                            }
                        }).addAction("授权", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
                                // The settings screen returns through REQUEST_CODE_PERMISSION, and
                                // onActivityResult then continues with permissionCompleted
                                // whatever the user changed.
                                startActivityForResult(intent, REQUEST_CODE_PERMISSION);
                            }
                        }).setCanceledOnTouchOutside(false).show();
                    } else if (permissionsDenied.containsAll(locationList)) {
                        // 拒绝但未禁定位权限
                        new QMUIDialog.MessageDialogBuilder(KeyFreeStartUpActivity.this).setMessage("拒绝【定位】权限将对蓝牙开门功能造成影响，建议授权").addAction("拒绝", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                permissionCompleted();
                            }
                        }).addAction("授权", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Re-requests the full permission list, not just location, and
                                // lands back in this same callback.
                                permissionAction();
                            }
                        }).setCanceledOnTouchOutside(false).show();
                    } else if (!PermissionUtils.isGranted(locationList.toArray(new String[0]))) {
                        // 其他权限没关系，允许进入（定位权限已全部授予时由onGranted处理）
                        permissionCompleted();
                    }
                }
            }).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    // The rationale step always asks again straight away, without showing any
                    // explanation of its own.
                    shouldRequest.again(true);
                }
            }).request();

        }
    }

    private void permissionCompleted() {
        // Requires API 18 or later, the BLE system feature and a non-null default adapter;
        // ObjectUtils.isEmpty treats a null adapter as empty, which sends a device without
        // Bluetooth to the exit dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && !ObjectUtils.isEmpty(BluetoothAdapter.getDefaultAdapter())) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so network-only location still shows the prompt;
            // both prompt buttons continue the flow without opening any settings screen.
            if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                LogUtils.dTag("debug", "KeyFreeStartUpActivity locationCompleted");
                locationCompleted();
            } else {
                new QMUIDialog.MessageDialogBuilder(this).setMessage("为保障应用正常运行，请开启位置信息（GPS）").addAction("以后再说", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        locationCompleted();
                    }
                }).addAction("开启了", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        locationCompleted();
                    }
                }).setCanceledOnTouchOutside(false).show();
            }


        } else {
            // 设备不支持bluetooth le，提示并退出进程
            CustAlertDialog.Builder alertDialog = new CustAlertDialog.Builder(this);
            // Confirming closes every activity registered with ActivityCollectorTool instead of
            // only this one.
            alertDialog.setMessage(R.string.ble_not_supported1).setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ActivityCollectorTool.exit();
                }
            }).show();
        }
    }


    /**
     * Public entry into navigation, also reached from the Bluetooth-enable result.
     */
    public void locationCompleted() {
        skip();
    }

    private void skip() {
        // 未登录则先登录，登录回调(REQUEST_CODE_LOGIN)后再跳转
        if (Constant.userAccount.getToken().equals("")) {
            AppRouter.nextLoginPage(this, null);
            return;
        }

        // Both flags must be true; on success the unlock result calls skip() again, which reaches
        // the else branch only if gestureLocked is false by then.
        if (Constant.HasPattern && Constant.gestureLocked) {
            // 手势解锁
            Intent intentLockPatternActivity = new Intent(this, KeyFreeGestureUnlockActivity.class);
            startActivityForResult(intentLockPatternActivity, REQUEST_CODE_GESTURE_UNLOCK);

        } else {
            // A pending deep link takes precedence over the plain home screen, and schemeSkip
            // starts the home screen itself.
            if (schemeSkip(getIntent())){
                return;
            }


            startActivity(new Intent(this, MainActivityRemake.class));
        }
    }

    /**
     * Returns true only for ACTION_VIEW with non-null data, and in that case always starts the
     * home screen, even when no target matched and subIntent stays null, such as /message without
     * a url.
     */
    private boolean schemeSkip(Intent intent){
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            // 判断是否为scheme跳转
            String url = intent.getStringExtra("url");
            String tts = intent.getStringExtra("tts");
            int uid = intent.getIntExtra("uid", 0);

            String path = uri.getPath();
            // getPath() can be null for an opaque URI, and a switch on a null String throws
            // NullPointerException, so null becomes the empty path, which falls to default.
            if (path == null) {
                path = "";
            }
            Intent subIntent = null;
            switch (path) {
                case "/micromonitor": {
                    // Uses the current top activity as the context, not this one.
                    subIntent = new Intent(ActivityUtils.getTopActivity(), MicroMonitorActivity.class);
                    break;
                }
                case "/message": {
                    // 消息详情
                    if (ObjectUtils.isNotEmpty(url)) {
                        subIntent = new Intent(this, KeyFreeWebActivity.class);
                        subIntent.putExtra("title", "消息详情");
                        subIntent.putExtra("url", url);
                    }
                    break;
                }
                case "/points": {
                    // 跳转到积分页面
                    subIntent = new Intent(this, KeyFreePointsActivity.class);
                    break;
                }
                case "/keys": {
                    // 可能带companyId参数，打开门禁列表
                    String expandId = uri.getQueryParameter("companyId");
                    if (!ObjectUtils.isEmpty(expandId)) {
                        try {
                            Integer intExpandId = Integer.valueOf(expandId);
                        } catch (NumberFormatException e) {
                            LogUtils.dTag("debug", "invalid companyId: " + expandId);
                        }
                    }
                    subIntent = new Intent(this, KeyFreeManageDoorListActivity.class).putExtra("expandId", expandId);
                    break;
                }
                default: {
                    // 消息通知
                    if (ObjectUtils.isNotEmpty(url)) {
                        subIntent = new Intent(this, KeyFreeWebActivity.class);
                        subIntent.putExtra("title", "详情");
                        subIntent.putExtra("url", url);
                    }
                }
            }

            // The target is not started here; it rides along as the parcelable extra "skip" for
            // the home screen to handle.
            Intent homeIntent = new Intent(this, MainActivityRemake.class);
            homeIntent.putExtra("skip", subIntent);
            startActivity(homeIntent);
            return true;
        }
        return false;
    }



    /**
     * Binds through the application context, so the binding is not tied to this activity's
     * lifecycle; BIND_AUTO_CREATE creates the service if it is not running, and the connection
     * object is shared through Constant.
     */
    public void bindBleService() {
        Intent intent = new Intent(this.getApplicationContext(), BleService.class);
        this.getApplicationContext().bindService(intent, Constant.mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    private void updateImage() {
        // 异步加载本地保存的启动图
        AbTaskObjectListener<Drawable> listener = new AbTaskObjectListener<Drawable>() {

            @Override
            public Drawable getObject() {
                // Mode 0 is MODE_PRIVATE; resetLaunch must use the same file name and key for the
                // reset to take effect.
                SharedPreferences sp = getSharedPreferences("keyfree_prefs.xml", 0);
                String path = sp.getString("LaunchImage", "");
                Log.e("tupian", "" + path);
                // Example: an empty stored path returns null, and update then calls resetLaunch,
                // which writes the empty string again.
                if (path != null && !path.equals("")) {
                    File file = new File(path);
                    if (file.exists()) {
                        Bitmap bitmap = AbImageUtil.getBitmap(file);
                        if (bitmap != null) {
                            return AbImageUtil.bitmapToDrawable(bitmap);
                        }
                    }
                }
                return null;
            }

            @Override
            public void update(Drawable drawable) {
                if (drawable != null) {
                    updateImage(drawable);
                } else {
                    resetLaunch();
                }
            }
        };
        AbTaskItem item = new AbTaskItem(listener);
        AbTaskPool mAbTaskPool = AbTaskPool.getInstance(this);
        mAbTaskPool.execute(item);
    }


    @Override
    public void updateImage(Drawable drawable) {
        // Used as the background, so the image is stretched to the view bounds.
        mIvLaunchTop.setBackground(drawable);
    }

    /**
     * No progress UI on this screen; these two callbacks intentionally do nothing.
     */
    @Override
    public void showProgress(String... args) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // 从权限设置返回，继续
                permissionCompleted();
                break;
            }
            case REQUEST_CODE_BLUETOOTH_ENABLE: {
                // 对打开蓝牙提示框回调
                if (RESULT_OK != resultCode) {
                    finish();
                } else {
                    locationCompleted();
                }
                break;
            }
            case REQUEST_CODE_LOGIN: {
                // 登录回调
                if (Activity.RESULT_OK != resultCode) {
                    finish();
                } else {
                    skip();
                }
                break;
            }
            case REQUEST_CODE_GESTURE_UNLOCK: {
                // 手势解锁回调
                if (Activity.RESULT_OK != resultCode) {
                    finish();
                } else {
                    skip();
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back moves the whole task behind other apps instead of finishing, so this screen and its
        // pending flow stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Backgrounds are dropped to free memory; updateImage only runs in onCreate, so after a
        // restart the launch image stays blank.
        rootRl.setBackground(null);
        mIvLaunchTop.setBackground(null);
    }

    @Override
    public void onDestroy() {
        // Unregisters the activity and detaches the presenter before super.onDestroy(), so no
        // presenter callback reaches a destroyed view.
        ActivityCollectorTool.delActivity(this);
        mPresenter.detach();
        super.onDestroy();
    }


    private void resetLaunch() {
        // An empty string is what getObject treats as no image; apply() writes asynchronously
        // without blocking the caller.
        SharedPreferences sp = getSharedPreferences("keyfree_prefs.xml", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LaunchImage", "");
        editor.apply();
    }
}
