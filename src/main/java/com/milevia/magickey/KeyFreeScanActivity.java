/*
 * Runs a camera scanning screen that reads a code, sorts it by its text and then returns a value
 * to the caller, opens a follow-up screen, or asks the server through KFHttp and shows the answer.
 * The camera opens only after the preview surface exists and the camera permission is granted.
 * Opening it creates the CaptureActivityHandler and computes the crop rectangle. Decoded text
 * arrives in handleDecode, and the manual-add button feeds a fixed string into the same path. Each
 * server callback first checks for result 408, which sends a logout message and closes the screen;
 * otherwise it dismisses the shared loading dialog and continues on the main thread.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.flyco.dialog.widget.MaterialTipDialog;
import com.google.zxing.Result;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.milevia.magickey.camera.CameraManager;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.ScanMjResultDialog;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultMultiCmpScanLogin;
import com.milevia.magickey.http.result.ResultScanLogin;
import com.milevia.magickey.http.result.ResultScanLoginOCS;
import com.milevia.magickey.http.result.ResultScanLoginSys;
import com.milevia.magickey.http.result.ResultScanNewQRcode;
import com.milevia.magickey.http.result.ResultScanQRcode;
import com.milevia.magickey.http.result.ResultUSScanLogin;
import com.milevia.magickey.model.OpenRecord;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.RecordTool;
import com.milevia.magickey.tool.util.SoundManager;
import com.milevia.magickey.tool.util.ViewLayoutUtil;
import com.milevia.magickey.tool.util.capture.CaptureActivityHandler;
import com.milevia.magickey.tool.util.capture.InactivityTimer;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback for the preview surface and View.OnClickListener for the back,
 * add and open-door buttons. The public getters, handleDecode and restartPreviewAfterDelay are the
 * members reachable from outside the class.
 */
public class KeyFreeScanActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = KeyFreeScanActivity.class.getSimpleName();
    /**
     * Message shown through toScanResultActivity with code 1001 whenever a request fails, or when
     * an add-device response comes back with no result text.
     */
    private static final String INVAILD_REQUEST = "网络请求失败";
    /**
     * Result code the callbacks treat as success: it opens the next screen, or writes the open
     * records in initScanMjDialog.
     */
    private static final int KF_SUCCESS = 200;
    private static final int KF_SAME_VERSION = 304;
    /**
     * A response carrying this result makes every callback send MSG_Logout to Constant.mainHandler
     * and close the screen instead of showing anything.
     */
    private static final int KF_EXPIRE_TOKEN = 408;
    /**
     * Fed to startDecode by the add button. It is longer than 6 characters and starts with $$$TM,
     * so requestForScanNewResult sends it to KFHttp.scanAddDevice just like a scanned add-device
     * code.
     */
    private static final String HAND_ADD_QRCODE = "$$$TM;MANUAL;";

    /**
     * Backgrounds for the result dialog, index-aligned with resulttips. Index 0 goes with result
     * 200 and index 2 with 460. Index 1 covers 403, every other result code and the parse-failure
     * case.
     */
    private static final int[] images = new int[]{R.drawable.scan_qrcode_success, R.drawable.scan_qrcode_error, R.drawable.scan_qrcode_defense};
    /**
     * Messages paired with the images above by index in initScanMjDialog; the default branch shows
     * the server's own text instead.
     */
    private static final int[] resulttips = new int[]{R.string.scan_result_success, R.string.scan_result_permission, R.string.scan_result_defense};

    private ImageView scanAdd;
    private ImageView openDoorIv;
    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;

    /**
     * Crop area in camera preview coordinates. It stays null until initCrop runs after a
     * successful openDriver, so getCropRect returns null before the camera opens.
     */
    private Rect mCropRect = null;

    private boolean isHasSurface = false;
    /**
     * When true, handleDecode returns the decoded text to the caller instead of routing it; set
     * from the forResult extra, false when absent.
     */
    private boolean forResult;
    /**
     * Scan mode passed to CaptureActivityHandler, 768 when the intent has no mode extra. Only 256,
     * 512 and 768 change the title and hint texts.
     */
    private int mode = 768;
    private TextView titleTextView;
    private TextView hintTextView;
    /**
     * One loading dialog shared by all requests. Each result path dismisses it if it is still
     * showing before moving on, and a new request replaces the reference.
     */
    private BlackDialog loadingDialog;
    /**
     * Most recent result dialog, closed by the delayed task that initScanMjDialog posts two
     * seconds after showing it.
     */
    private ScanMjResultDialog scanMjResultDialog;

    private ViewGroup rootViewGroup;

    private InactivityTimer inactivityTimer;
    /**
     * Created once the camera is open and cleared in onPause. While it is null no decoding runs
     * and restartPreviewAfterDelay does nothing.
     */
    private CaptureActivityHandler handler;

    private CameraManager cameraManager;

    private SurfaceHolder surfaceHolder;

    private Button btn_menu_back;

    private SoundManager beepManager;

    /**
     * Permission strings of the camera group, compared with containsAll so that the camera opens
     * only when all of them are granted.
     */
    private List<String> cameraList = Arrays.asList(PermissionConstants.getPermissions(PermissionConstants.CAMERA));

    /**
     * Returns null while the camera is closed or the activity is paused.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Missing extras fall back to mode 768 and forResult false.
        mode = getIntent().getIntExtra("mode", 768);
        forResult = getIntent().getBooleanExtra("forResult", false);
        // Keeps the display on for as long as this window is shown, so the preview is not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture_qrcode_zxing);

        rootViewGroup = findViewById(R.id.rl_container);
        btn_menu_back = findViewById(R.id.btn_menu_back);
        titleTextView = findViewById(R.id.title_tv);
        scanPreview = findViewById(R.id.capture_preview);
        // The callbacks registered here drive the camera: surfaceCreated asks for the permission
        // and opens it, and surfaceDestroyed closes it again.
        SurfaceHolder surfaceHolder = scanPreview.getHolder();
        surfaceHolder.addCallback(this);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        scanAdd = findViewById(R.id.iv_scan_add);
        openDoorIv = findViewById(R.id.iv_open_door);
        hintTextView = findViewById(R.id.hint_tv);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new SoundManager(this, R.raw.beep, true);
        btn_menu_back.setOnClickListener(this);
        scanAdd.setOnClickListener(this);
        openDoorIv.setOnClickListener(this);
        // 256 shows barcode texts, while 512 and 768 share the QR code texts; any other mode
        // leaves the title and hint as the layout defines them.
        switch (mode) {
            case 256:
                titleTextView.setText("条形码");

                hintTextView.setText(String.format("将%s放入框内，即可自动扫描", "条形码"));
                break;
            case 512:
            case 768:
                titleTextView.setText("二维码");
                hintTextView.setText(String.format("将%s放入框内，即可自动扫描", "二维码"));
                break;
        }
        // Built from the application context; the driver is opened later in initCamera, once a
        // surface exists and the permission is granted.
        cameraManager = new CameraManager(getApplication());

        // The scan line slides from its start position down by 90 percent of its parent's height.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // Each pass takes 6000 ms and repeats without end (-1 means infinite), restarting from the
        // top, until startDecode or onDestroy clears it.
        mAnimation.setDuration(6000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
        // The inactivity timer is started here already, and onResume calls it again on every
        // resume.
        inactivityTimer.onResume();

        // Registered with ActivityCollectorTool here and removed in onDestroy.
        ActivityCollectorTool.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inactivityTimer.onResume();
        // Recreates the decode handler when the camera stayed open across a pause, since onPause
        // dropped it. On first start the camera is still closed, so initCamera creates the handler
        // instead.
        if (cameraManager.isOpen() && handler == null) {
            handler = new CaptureActivityHandler(this, cameraManager, mode);
        }
    }

    @Override
    protected void onPause() {
        // quitSynchronously stops decoding before the pause completes. Setting the field to null
        // makes getHandler and restartPreviewAfterDelay do nothing until the camera is reopened or
        // onResume restores the handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Pairs with inactivityTimer.onResume; the timer is shut down for good only in onDestroy.
        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the animation, closes the beep sound and shuts down the inactivity timer before
        // deregistering and letting the activity be torn down.
        scanLine.clearAnimation();
        beepManager.close();
        inactivityTimer.shutdown();
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    private void startScan() {

    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Asks for the camera permission each time the surface is created. initCamera runs only
        // inside onGranted, so the camera never opens without the full permission group.
        PermissionUtils.permission(PermissionConstants.CAMERA)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionsGranted.containsAll(cameraList)) {
                           initCamera(holder);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A forever-denied permission cannot be requested again, so the dialog
                        // offers to refuse or to open this app's system settings page. Both
                        // actions close the scanner.
                        if (permissionsDeniedForever.containsAll(cameraList)) {
                            new QMUIDialog.MessageDialogBuilder(KeyFreeScanActivity.this)
                                    .setMessage("拒绝【相机】权限将无法使用此功能，建议在系统设置中授权").addAction("拒绝", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    KeyFreeScanActivity.this.finish();
                                }
                            }).addAction("授权", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
                                    KeyFreeScanActivity.this.startActivity(intent);
                                    KeyFreeScanActivity.this.finish();
                                }
                            }).setCanceledOnTouchOutside(false).show();
                        } else if (permissionsDenied.containsAll(cameraList)) {
                            finish();
                        }
                    }
                })
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // Continues the request immediately whenever the system would show a
                        // rationale.
                        shouldRequest.again(true);
                    }
                })
                .request();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pairs with openDriver in initCamera; the next surfaceCreated goes through the permission
        // check again and reopens the camera.
        cameraManager.closeDriver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skips the camera and routes the fixed manual string as if it had been scanned.
            case R.id.iv_scan_add:
                startDecode(HAND_ADD_QRCODE);
                break;
            case R.id.iv_open_door:
                // Returns openDoorOnly=true with RESULT_OK to the caller without scanning
                // anything.
                Intent intent = new Intent();
                intent.putExtra("openDoorOnly", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for decoded codes. In result mode the raw text goes back to the caller under
     * code and the screen closes, with no network request. Otherwise the text goes to startDecode.
     */
    public void handleDecode(final Result rawResult, Bundle bundle) {
        String resultString = rawResult.getText();
        if (forResult) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("code", resultString);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            startDecode(resultString);
        }
    }

    private void startDecode(String qrcode) {
        // Reports activity to the inactivity timer even for a null text, before the null check.
        inactivityTimer.onActivity();
        // A null text is ignored. Otherwise the scan line stops, the beep plays and the text is
        // routed.
        if (qrcode != null) {

            scanLine.clearAnimation();
            beepManager.play();
            requestForScanNewResult(qrcode);
        }
    }

    /**
     * Routes by the same $$$ prefixes as requestForScanNewResult but has no kf- branch and no
     * $$$MU; case. It sends $$$US and $$$APPMUTI to KFHttp.scanLogin with the US login callback.
     */
    private void requestForScanResult(final String resultStr) {
        int mjIndex = resultStr.indexOf("$$$");
        if (mjIndex != -1) {
            String subStr = resultStr.substring(mjIndex);
            if (subStr.length() > 6) {
                if (subStr.startsWith("$$$MJ")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanQRcode(this, subStr, scanQRcodeCallBack);
                } else if (subStr.startsWith("$$$LG")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLogin(this, subStr, scanLoginCallBack);
                } else if (subStr.startsWith("$$$US")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLogin(this, subStr, scanUSLoginCallBack);
                } else if (subStr.startsWith("$$$APPMUTI")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLogin(this, subStr, scanUSLoginCallBack);
                } else if (subStr.startsWith("$$$AD")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLoginSys(this, subStr, scanLoginSysCallBack);
                } else if (subStr.startsWith("$$$MA")) {
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_OPENDOOR);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mac", subStr.substring("$$$MA;".length()).trim().toUpperCase());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (subStr.startsWith("$$$TM")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanAddDevice(this, subStr, scanAddDeviceCallBack);
                } else if (subStr.startsWith("$$$OL")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLoginOCS(this, subStr, scanLoginOCSCallBack);
                } else {
                    toScanResultActivity(1000, resultStr);
                }
            } else {
                toScanResultActivity(1000, resultStr);
            }
        } else {
            if (resultStr.toLowerCase().startsWith("http://") || resultStr.toLowerCase().startsWith("https://")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeWebActivity.class);
                        intent.putExtra("url", resultStr);
                        intent.putExtra("title", "KeyFree");
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                toScanResultActivity(1000, resultStr);
            }
        }
    }

    /**
     * Chooses what to do with scanned text in three tiers. Text containing $$$ is cut from the
     * first $$$ and matched by prefix. Otherwise, text containing kf- is searched for the kf-mac
     * and kf-code keys. Otherwise, only an http or https link opens the web screen. Anything
     * unmatched goes to the result screen with code 1000 and the full original text.
     */
    private void requestForScanNewResult(final String resultStr) {
        int mjIndex = resultStr.indexOf("$$$");
        int saIndex = resultStr.indexOf("kf-");
        String subStr;
        // The $$$ tier wins even when kf- is also present, because it is tested first.
        if (mjIndex != -1) {
            // Leading text before the first $$$ is dropped, so "ab$$$TM;MANUAL;" becomes
            // "$$$TM;MANUAL;".
            subStr = resultStr.substring(mjIndex);
            // Text of 6 characters or fewer after the cut, such as "$$$MA;", goes to the result
            // screen without any request.
            if (subStr.length() > 6) {
                // Prefixes are tested in this order and the first match wins. Each request shows
                // the loading dialog first, so that its callback can dismiss it.
                if (subStr.startsWith("$$$MJ")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanQRcode(this, subStr, scanQRcodeCallBack);
                } else if (subStr.startsWith("$$$LG")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLogin(this, subStr, scanLoginCallBack);
                } else if (subStr.startsWith("$$$US")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.usScanLogin(this, subStr, scanUSLoginCallBack);
                } else if (subStr.startsWith("$$$MU;")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanMultiCmpScanLogin(this, subStr, multiCmpScanLoginCallBack);
                } else if (subStr.startsWith("$$$AD")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLoginSys(this, subStr, scanLoginSysCallBack);
                } else if (subStr.startsWith("$$$MA")) {
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_OPENDOOR);
                    }
                    Intent intent = new Intent();
                    // Everything after the 6-character prefix is trimmed and upper-cased, so
                    // "$$$MA; ab12 " yields "AB12".
                    intent.putExtra("mac", subStr.substring("$$$MA;".length()).trim().toUpperCase());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (subStr.startsWith("$$$TM")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanAddDevice(this, subStr, scanAddDeviceCallBack);
                } else if (subStr.startsWith("$$$OL")) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanLoginOCS(this, subStr, scanLoginOCSCallBack);
                } else {
                    toScanResultActivity(1000, resultStr);
                }
            } else {
                toScanResultActivity(1000, resultStr);
            }
        } else if (saIndex != -1) {
            if (resultStr.contains("kf-mac") && resultStr.contains("kf-code")) {
                // skip the "kf-mac" key and its separator; the next 18 characters are the MAC
                subStr = resultStr.substring(resultStr.indexOf("kf-mac") + "kf-mac".length() + 1);
                // This message is sent before the length check, so it goes out even when the
                // result screen opens because too few characters follow kf-mac.
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_OPENDOOR);
                }
                // Fewer than 18 remaining characters send the whole scan to the result screen with
                // code 1000; the trimmed, upper-cased slice is returned as mac otherwise.
                if (subStr.length() >= 18) {
                    Intent intent = new Intent();
                    intent.putExtra("mac", subStr.substring(0, 18).trim().toUpperCase());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toScanResultActivity(1000, resultStr);
                }
            } else if (resultStr.contains("kf-code")) {
                subStr = resultStr.substring(resultStr.indexOf("kf-code") + "kf-code".length() + 1);
                if (subStr.length() >= 18) {
                    loadingDialog = new BlackDialog.Builder(this).setType(BlackDialog.LOADING).setContent("处理中..").show();
                    KFHttp.scanNewQRcode(this, subStr.substring(0, 18), scanQRNewcodeCallBack);
                } else {
                    toScanResultActivity(1000, resultStr);
                }
            } else {
                toScanResultActivity(1000, resultStr);
            }
        } else {
            if (resultStr.toLowerCase().startsWith("http://") || resultStr.toLowerCase().startsWith("https://")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeWebActivity.class);
                        intent.putExtra("url", resultStr);
                        intent.putExtra("title", "KeyFree");
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                toScanResultActivity(1000, resultStr);
            }
        }
    }

    /**
     * Handles the $$$MJ request. Any result other than 408 and 301 shows the timed result dialog
     * and keeps the scanner open; 301 hands the whole response to KeyFreeCaptureQROpenActivity.
     */
    private IKFHttpCompletedListener scanQRcodeCallBack = new IKFHttpCompletedListener<ResultScanQRcode>() {
        @Override
        public void onSuccess(final ResultScanQRcode resultScanQRcode) {
            if (resultScanQRcode.getResult() == KF_EXPIRE_TOKEN) {
                // The logout message is sent from the callback's own thread before the UI work is
                // posted.
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                // Dismissing and finishing are posted with runOnUiThread, so they run on the main
                // thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // initScanMjDialog handles 200, 403, 460 and every other code here; only
                        // 301 leaves for the result screen.
                        if (resultScanQRcode.getResult() != 301) {
                            initScanMjDialog(resultScanQRcode);
                        } else {
                            toScanResultActivity(resultScanQRcode);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure() {
            // A network failure goes to the result screen with code 1001 and the failure message;
            // toScanResultActivity also dismisses the loading dialog.
            Log.e("scanQRcodeCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$LG. On 200, KeyFreeScanQRLoginActivity opens with the returned accounts, type 0
     * and the uuid. Other results go to the result screen with the server's code and text.
     */
    private IKFHttpCompletedListener scanLoginCallBack = new IKFHttpCompletedListener<ResultScanLogin>() {
        @Override
        public void onSuccess(final ResultScanLogin resultScanLogin) {
            if (resultScanLogin.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else if (resultScanLogin.getResult() == KF_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeScanQRLoginActivity.class);
                        Bundle bundle = new Bundle();
                        // Arrays.asList gives a fixed-size list backed by the array; the cast
                        // works because that list class implements Serializable.
                        bundle.putSerializable("accounts", (Serializable) Arrays.asList(resultScanLogin.getAccounts()));
                        intent.putExtras(bundle);
                        intent.putExtra("type", 0);
                        intent.putExtra("uuid", resultScanLogin.getUuid());
                        startActivity(intent);
                        KeyFreeScanActivity.this.finish();
                    }
                });
            } else {
                toScanResultActivity(resultScanLogin.getResult(), resultScanLogin.getResultInfo());
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanLoginCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$MU;. On 200, the company list and uuid open KeyFreeScanQRLoginActivity with type
     * 3 and multiCmpScanLogin set to true.
     */
    private IKFHttpCompletedListener multiCmpScanLoginCallBack = new IKFHttpCompletedListener<ResultMultiCmpScanLogin>() {
        @Override
        public void onSuccess(final ResultMultiCmpScanLogin resultMultiCmpScanLogin) {
            if (resultMultiCmpScanLogin.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else if (resultMultiCmpScanLogin.getResult() == KF_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeScanQRLoginActivity.class);
                        Bundle bundle = new Bundle();
                        // The list is put in the bundle as it is, so its runtime type must be
                        // Serializable for the cast to pass.
                        bundle.putSerializable("accounts", (Serializable) resultMultiCmpScanLogin.data.companyList);
                        intent.putExtra("multiCmpScanLogin", true);
                        intent.putExtras(bundle);
                        intent.putExtra("type", 3);
                        intent.putExtra("uuid", resultMultiCmpScanLogin.data.uuid);
                        startActivity(intent);
                        KeyFreeScanActivity.this.finish();
                    }
                });
            } else {
                toScanResultActivity(resultMultiCmpScanLogin.getResult(), resultMultiCmpScanLogin.getResultInfo());
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanLoginCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$US. On 200, the whole response object is passed under data to
     * KeyFreeCaptureUSLoginActivity.
     */
    private IKFHttpCompletedListener scanUSLoginCallBack = new IKFHttpCompletedListener<ResultUSScanLogin>() {
        @Override
        public void onSuccess(final ResultUSScanLogin resultUSScanLogin) {
            if (resultUSScanLogin.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else if (resultUSScanLogin.getResult() == KF_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeCaptureUSLoginActivity.class);
                        intent.putExtra("data", resultUSScanLogin);
                        startActivity(intent);
                        KeyFreeScanActivity.this.finish();
                    }
                });
            } else {
                toScanResultActivity(resultUSScanLogin.getResult(), resultUSScanLogin.getResultInfo());
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanLoginCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles kf-code scans. The flow matches scanQRcodeCallBack, except that 301 first converts
     * the response to ResultScanQRcode and the dialog path also handles 720.
     */
    private IKFHttpCompletedListener scanQRNewcodeCallBack = new IKFHttpCompletedListener<ResultScanNewQRcode>() {
        @Override
        public void onSuccess(final ResultScanNewQRcode resultScanNewQRcode) {
            Log.e("scanQRNewcodeCallBack", "net success");
            if (resultScanNewQRcode.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (resultScanNewQRcode.getResult() != 301) {
                            initScanMjDialog(resultScanNewQRcode);
                        } else {
                            // A JSON round trip copies the fields whose names match into a
                            // ResultScanQRcode, the type toScanResultActivity accepts; fields the
                            // target class lacks are not carried over.
                            ResultScanQRcode resultScanQRcode = JSON.parseObject(JSON.toJSONString(resultScanNewQRcode), ResultScanQRcode.class);
                            toScanResultActivity(resultScanQRcode);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanQRNewcodeCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$AD. On 200, opens KeyFreeScanQRLoginActivity with type 1 plus the user id, uuid,
     * role and phone from the response.
     */
    private IKFHttpCompletedListener scanLoginSysCallBack = new IKFHttpCompletedListener<ResultScanLoginSys>() {
        @Override
        public void onSuccess(final ResultScanLoginSys resultScanLoginSys) {
            if (resultScanLoginSys.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else if (resultScanLoginSys.getResult() == KF_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeScanQRLoginActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("userId", resultScanLoginSys.getUserId());
                        intent.putExtra("uuid", resultScanLoginSys.getUuid());
                        intent.putExtra("role", resultScanLoginSys.getRole());
                        intent.putExtra("phone", resultScanLoginSys.getPhone());
                        startActivity(intent);
                        KeyFreeScanActivity.this.finish();
                    }
                });
            } else {
                toScanResultActivity(resultScanLoginSys.getResult(), resultScanLoginSys.getResultInfo());
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanLoginSysCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$OL. On 200, opens KeyFreeScanQRLoginActivity with type 2, plus the uuid and the
     * two names from the response.
     */
    private IKFHttpCompletedListener scanLoginOCSCallBack = new IKFHttpCompletedListener<ResultScanLoginOCS>() {
        @Override
        public void onSuccess(final ResultScanLoginOCS resultScanLoginOCS) {
            if (resultScanLoginOCS.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else if (resultScanLoginOCS.getResult() == KF_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeScanQRLoginActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("uuid", resultScanLoginOCS.getUuid());
                        intent.putExtra("cmpName", resultScanLoginOCS.getCmpName());
                        intent.putExtra("proName", resultScanLoginOCS.getProName());
                        // The phone comes from the signed-in account rather than the response, so
                        // Constant.userAccount has to be set when this runs.
                        intent.putExtra("phone", Constant.userAccount.getUsername());
                        startActivity(intent);
                        KeyFreeScanActivity.this.finish();
                    }
                });
            } else {
                toScanResultActivity(resultScanLoginOCS.getResult(), resultScanLoginOCS.getResultInfo());
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanLoginSysCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Handles $$$TM, including the manual add button. The result text itself is used: an http or
     * https link opens the web screen, other text is shown on the result screen behind a label,
     * and missing text counts as a failed request.
     */
    private IKFHttpCompletedListener scanAddDeviceCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase resultBase) {
            if (resultBase.getResult() == KF_EXPIRE_TOKEN) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            } else {
                // Every result other than 408 goes through this text check, so a non-200 code that
                // carries a link still opens the page.
                final String resultStr = resultBase.getResultInfo();
                if (resultStr != null) {
                    if (resultStr.toLowerCase().startsWith("http://") || resultStr.toLowerCase().startsWith("https://")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeWebActivity.class);
                                intent.putExtra("url", resultStr);
                                intent.putExtra("title", "添加设备");
                                startActivity(intent);
                                KeyFreeScanActivity.this.finish();
                            }
                        });
                    } else {
                        toScanResultActivity(1000, "返回url:" + resultStr);
                    }
                } else {
                    toScanResultActivity(1001, INVAILD_REQUEST);
                }
            }
        }

        @Override
        public void onFailure() {
            Log.e("scanAddDeviceCallBack", "net error");
            toScanResultActivity(1001, INVAILD_REQUEST);
        }
    };

    /**
     * Shows a full server response on KeyFreeCaptureQROpenActivity and closes the scanner. It is
     * posted to the main thread because callbacks call it.
     */
    private void toScanResultActivity(final ResultScanQRcode resultScanQRcode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeCaptureQROpenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultScanQRcode", resultScanQRcode);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Wraps a code and a message into a new ResultScanQRcode for the same screen. Within this
     * file, 1000 marks scans that matched no route and 1001 marks network failures or missing
     * text. Server codes are passed through unchanged.
     */
    private void toScanResultActivity(int result, String resultInfo) {
        ResultScanQRcode resultScanQRcode = new ResultScanQRcode();
        resultScanQRcode.setResult(result);
        resultScanQRcode.setResultInfo(resultInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(KeyFreeScanActivity.this, KeyFreeCaptureQROpenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultScanQRcode", resultScanQRcode);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Opens the camera on the given surface, then creates the decode handler and the crop
     * rectangle. initCrop comes after openDriver because it reads the camera resolution.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second surfaceCreated while the camera is open returns here, leaving the existing
        // handler and crop in place.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Failures are logged and a message is shown; dismissing it closes the activity.
        try {
            cameraManager.openDriver(surfaceHolder);
            // Avoids replacing a handler that already exists.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, mode);
            }
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Shows the camera error dialog. It cannot be closed by touching outside it, and closing it
     * any other way finishes the activity.
     */
    private void displayFrameworkBugMessageAndExit() {
        MaterialTipDialog dialog = new MaterialTipDialog(KeyFreeScanActivity.this);
        dialog.isTitleShow(true).title("提示").titleTextSize(18).content("无法获取摄像头数据，请检查是否已经打开摄像头权限").show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyFreeScanActivity.this.finish();
            }
        });
    }

    /**
     * Asks the decode handler to restart the preview after delayMS by posting restart_preview;
     * nothing happens while the handler is null.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    // Maps the crop view's area inside the preview container onto camera preview coordinates;
    // the camera resolution is landscape, so its x and y are swapped.
    private void initCrop() {
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is subtracted to measure from
        // below it.
        int cropTop = location[1] - ViewLayoutUtil.getStatusBarHeight(this);

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        // A zero container size makes the divisions below throw ArithmeticException, which
        // initCamera's RuntimeException catch turns into the error dialog.
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Each value is scaled by the ratio of camera size to container size, with integer
        // division truncating. Example: resolution 1920x1080 gives cameraWidth 1080 and
        // cameraHeight 1920. With a 720x1280 container, a crop at left 110, top 200, 500x500 maps
        // to x 165, y 300, width 750 and height 750, giving the rectangle (165,300)-(915,1050).
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, x + width, y + height);
    }

    /**
     * Shows the result dialog for an $$$MJ response and, on 200, writes the open to two stores. A
     * null response shows a JSON parse message. Every branch then posts a task that dismisses the
     * dialog after 2000 ms.
     */
    private void initScanMjDialog(ResultScanQRcode resultScanQRcode) {
        if (resultScanQRcode != null) {
            switch (resultScanQRcode.getResult()) {
                case KF_SUCCESS:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[0]).setBackgroundResource(images[0]).show();
                    OpenRecord scanRecord = new OpenRecord();
                    // Each record takes the next index from the shared counter, so the two records
                    // get different ids. With recordStartIndex at 5, this one gets 6 and the local
                    // one gets 7.
                    scanRecord.set_realid(++Constant.recordStartIndex);
                    scanRecord.set_username(Constant.userAccount.getUsername());
                    scanRecord.set_result(0);
                    scanRecord.set_upload(3);
                    scanRecord.set_switch(Constant.CanUpload ? 1 : 0);
                    scanRecord.set_color(9);
                    // Both records here store a fixed string of 18 zeros as the MAC, with the
                    // device name taken from the response.
                    scanRecord.set_mac("000000000000000000");
                    scanRecord.set_name(resultScanQRcode.getDevice());
                    scanRecord.set_date(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    RecordTool.insert(scanRecord);

                    LocalRecordData scanRecordLocal = new LocalRecordData();
                    scanRecordLocal.set_realid(++Constant.recordStartIndex);
                    scanRecordLocal.set_username(Constant.userAccount.getUsername());
                    scanRecordLocal.set_result(0);
                    scanRecordLocal.set_upload(3);
                    scanRecordLocal.set_switch(Constant.CanUpload ? 1 : 0);
                    scanRecordLocal.set_color(9);
                    scanRecordLocal.set_mac("000000000000000000");
                    scanRecordLocal.set_name(resultScanQRcode.getDevice());
                    scanRecordLocal.set_date(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    // The id type is set only on the local copy; the OpenRecord has no such field
                    // set.
                    scanRecordLocal.setIdType(4);
                    RecordTool.insertLocalRecord(scanRecordLocal);
                    break;
                case 403:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[1]).setBackgroundResource(images[1]).show();
                    break;
                case 460:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[2]).setBackgroundResource(images[2]).show();
                    break;
                default:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resultScanQRcode.getResultInfo()).setBackgroundResource(images[1]).show();
                    break;
            }
        } else {
            scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage("json解析错误").setBackgroundResource(images[1]).show();
        }
        // The task is posted on the root view and reads the field when it runs, so a null dialog
        // is skipped. It closes whichever dialog the field holds two seconds later.
        rootViewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isNotEmpty(scanMjResultDialog)) {
                    scanMjResultDialog.dismiss();
                }
            }
        }, 2000L);
    }


    /**
     * Same as the other overload, except that the OpenRecord keeps the MAC from the response while
     * the local record still gets zeros. Result 720 returns that MAC to the caller like a $$$MA
     * scan, with no dialog.
     */
    private void initScanMjDialog(ResultScanNewQRcode resultScanNewQRcode) {
        if (resultScanNewQRcode != null) {
            switch (resultScanNewQRcode.getResult()) {
                case KF_SUCCESS:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[0]).setBackgroundResource(images[0]).show();
                    OpenRecord scanRecord = new OpenRecord();
                    scanRecord.set_realid(++Constant.recordStartIndex);
                    scanRecord.set_username(Constant.userAccount.getUsername());
                    scanRecord.set_result(0);
                    scanRecord.set_upload(3);
                    scanRecord.set_switch(Constant.CanUpload ? 1 : 0);
                    scanRecord.set_color(9);
                    scanRecord.set_mac(resultScanNewQRcode.getMac());
                    scanRecord.set_name(resultScanNewQRcode.getDevice());
                    scanRecord.set_date(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    RecordTool.insert(scanRecord);

                    LocalRecordData scanRecordLocal = new LocalRecordData();
                    scanRecordLocal.set_realid(++Constant.recordStartIndex);
                    scanRecordLocal.set_username(Constant.userAccount.getUsername());
                    scanRecordLocal.set_result(0);
                    scanRecordLocal.set_upload(3);
                    scanRecordLocal.set_switch(Constant.CanUpload ? 1 : 0);
                    scanRecordLocal.set_color(9);
                    scanRecordLocal.set_mac("000000000000000000");
                    scanRecordLocal.set_name(resultScanNewQRcode.getDevice());
                    scanRecordLocal.set_date(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    scanRecordLocal.setIdType(4);
                    RecordTool.insertLocalRecord(scanRecordLocal);
                    break;
                case 403:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[1]).setBackgroundResource(images[1]).show();
                    break;
                case 460:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resulttips[2]).setBackgroundResource(images[2]).show();
                    break;
                // This case finishes with the mac result; the delayed dismiss below is still
                // posted and acts on whatever dialog the field held before.
                case 720:
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_OPENDOOR);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mac", resultScanNewQRcode.getMac());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage(resultScanNewQRcode.getResultInfo()).setBackgroundResource(images[1]).show();
                    break;
            }
        } else {
            scanMjResultDialog = new ScanMjResultDialog.Builder(this).setMessage("json解析错误").setBackgroundResource(images[1]).show();
        }
        rootViewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isNotEmpty(scanMjResultDialog)) {
                    scanMjResultDialog.dismiss();
                }
            }
        }, 2000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
