/*
 * Captures a face photo with the front camera, checks that it holds a single face, and uploads it
 * as a Base64 JPEG. onCreate builds the views, reads the stored face and the consent flag from
 * SPHelper, and asks the server for the face status. takePicture requests the camera permission,
 * opens the camera through initCamera, runs a four-second countdown and then shoots. The picture
 * callback rotates and mirrors the image and passes it to detect, which runs FaceDetector off the
 * main thread and lets the user upload or retake. The bitmap, camera and disposable fields link
 * these steps, and onDestroy releases them.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.milevia.magickey.databinding.ActivityFaceDetectBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultFaceStatus;
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.tool.util.CameraUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KeyFreeFaceDetectActivity extends RefactorBaseActivity {

    /**
     * Request code used when opening the system app-details settings screen; onActivityResult
     * matches it to either retry the capture or close the screen.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x1000;

    private TextView hintTextView1;
    private TextView hintTextView2;
    private TextView countDownTextView;
    private View shadeView;
    private View bottomView;
    private View confirmView;
    private View cancelView;
    private ImageView faceImageView;
    /**
     * RGB_565 copy made in detect; it is shown as the preview, encoded by upload, and recycled on
     * retake or in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Set to true only once the user chooses to upload; after that, detect returns at once, so a
     * later capture cannot replace the bitmap being encoded.
     */
    private boolean detect = false;
    /**
     * Every permission string in the CAMERA group; the permission callbacks check the granted and
     * denied lists against all of them with containsAll.
     */
    private List<String> cameraList = Arrays.asList(PermissionConstants.getPermissions("CAMERA"));
    private SurfaceView sv;
    /**
     * Previously uploaded face read from storage; when it is empty, capture can start without
     * asking, otherwise the user is first asked whether to replace it.
     */
    private String faceBase64;
    private Camera camera;
    /**
     * Chosen in initCamera from the supported preview sizes to fit the surface view's current
     * width and height.
     */
    private Camera.Size previewSize;
    /**
     * Subscription of the upload encoding pipeline, disposed in onDestroy so its result is not
     * delivered after the screen is gone.
     */
    private Disposable disposable;
    private ActivityFaceDetectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceDetectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView looks views up in the layout set just above, so it must follow setContentView;
        // initData only starts an asynchronous status request and does not wait for it.
        initView();
        initData();
    }

    private void initView() {
        hintTextView1 = findViewById(R.id.hint_tv_1);
        hintTextView2 = findViewById(R.id.hint_tv_2);
        faceImageView = findViewById(R.id.face_iv);
        countDownTextView = findViewById(R.id.countDown_tv);
        shadeView = findViewById(R.id.shade_v);
        bottomView = findViewById(R.id.bottom_ll);
        confirmView = findViewById(R.id.confirm_btn);
        cancelView = findViewById(R.id.cancel_btn);
        sv = findViewById(R.id.sv);
        findViewById(R.id.btn_menu_back)
                .setOnClickListener(v -> onBackPressed());
        // The stored face and the consent flag together decide how the screen starts, as the
        // branches below show.
        faceBase64 = SPHelper.INSTANCE.getSP().getString("faceBase64");
        boolean faceUpload = SPHelper.INSTANCE.getSP().getBoolean("faceUpload", false);
        // No stored face with consent given starts capture; no stored face without consent waits
        // for the dialog below; a stored face is shown with confirm and cancel buttons.
        if (ObjectUtils.isEmpty(faceBase64)) {
            if (faceUpload) {
                // Posting to the root defers capture until after the layout pass, so sv reports a
                // real size when initCamera passes it to getOptimalSize.
                binding.getRoot().post(this::takePicture);
            }
        } else {
            // Asks the user to confirm it is really them, and whether to replace the face already
            // uploaded.
            hintTextView1.setText("请确认是本人操作");
            hintTextView2.setText("已有人脸上传，请问是否需要修改人脸信息");
            Glide.with(this)
                    .load(EncodeUtils.base64Decode(faceBase64))
                    .circleCrop()
                    .into(faceImageView);
            // Confirm hides the status text and the button bar before a fresh capture replaces the
            // shown face.
            confirmView.setOnClickListener(v -> {
                binding.faceStatusTv.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.GONE);
                takePicture();
            });
            cancelView.setOnClickListener(v -> finish());
            bottomView.setVisibility(View.VISIBLE);
        }
        // Opens a web page whose address comes from the first global config record; if there is no
        // record, nothing happens.
        binding.multiBtn.setOnClickListener(v -> {
            GlobalConfigEntityRemake globalConfigEntityRemake = ObjectBoxDBHelper.INSTANCE
                    .globalConfigEntityRemakeBox
                    .query()
                    .build()
                    .findFirst();
            if (ObjectUtils.isEmpty(globalConfigEntityRemake)) return;
            Intent intent = new Intent(this, KeyFreeWebActivity.class);
            intent.putExtra("url", globalConfigEntityRemake.multipleFacesUrl);
            startActivity(intent);
        });
        binding.privacyTv.setOnClickListener(v -> new PrivacyDialogBuilder(v.getContext()).show());
        // The consent dialog appears only while the flag is false; rejecting closes the screen,
        // and agreeing stores the flag so later visits skip the dialog.
        if (!faceUpload) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("隐私提示")
                    .setMessage("KeyFree将获取您所上传人脸图像进行信息提取，是否同意获取您本人的人脸信息做为刷脸验证服务")
                    .addAction("拒绝", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction("同意", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            SPHelper.INSTANCE.getSP().put("faceUpload", true);
                            // With a stored face, capture is not started here; it starts only
                            // through the confirm button set up above.
                            if (ObjectUtils.isEmpty(faceBase64)) takePicture();
                        }
                    })
                    .show();
        }
    }

    private void initData() {
        // The failure callback is empty, so if the request fails, both the multi-face button and
        // the status text stay in their layout state.
        KFHttp.faceStatus(this, new IKFHttpCompletedListener<ResultFaceStatus>() {
            @Override
            public void onSuccess(ResultFaceStatus resultFaceStatus) {
                // The payload arrives as a JSON string in data and is parsed into DataBean before
                // the result code is checked.
                ResultFaceStatus.DataBean dataBean = JSON.parseObject(resultFaceStatus.data, ResultFaceStatus.DataBean.class);
                if (resultFaceStatus.getResult() == 200) {
                    // Status 1 shows the multi-face button and status 2 shows the face status
                    // text; 0 and any other value change nothing.
                    switch (dataBean.status) {
                        default:
                        case 0:
                            break;
                        case 1:
                            binding.multiBtn.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            binding.faceStatusTv.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Opens and configures the camera; called lazily from takePicture, so the opened camera is
     * reused on every retake until onDestroy releases it.
     */
    private void initCamera() {
        int cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras(); // get cameras number
        // Takes the first front-facing camera; if none is found, cameraId keeps its initial 0 and
        // camera 0 is opened instead.
        for (int i = 0; i < numberOfCameras; i++) {   // for every camera to find the one matches
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {           // take the front camera
                cameraId = i;
                break;      // id for front camera is got.
            }
        }
        if (cameraId < 0) {
            return;
        }

        camera = Camera.open(cameraId); // 得到camera的对象
        // Rotates the preview to match the current display orientation.
        CameraUtil.setCameraDisplayOrientation(this, cameraId, camera); // match the orientation of the preview display
        Camera.Parameters parameters = camera.getParameters();
        // set a preview size that is closest to the viewsize of defined in Xml
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sizes come from sv at call time, which is why capture is started only after layout.
        previewSize = CameraUtil.getOptimalSize(sizes, sv.getWidth(), sv.getHeight());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // set auto focus mode for pic clear.may not work on all phone models。
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Picture size choice: the first supported size with width up to 720 and an exact 3:4
        // height-to-width ratio; for example, 640x480 gives 480/640 = 0.75 and is taken.
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> bestList = new ArrayList<>();
        Camera.Size pictureSize = null;
        for (Camera.Size size : pictureSizes) {
            if (size.width <= 720) bestList.add(size);
        }
        for (Camera.Size size : bestList) {
            // The exact float compare works for such sizes because 0.75 is exactly representable;
            // for example, 720x540 also yields exactly 0.75.
            if ((float) size.height / size.width == 0.75f) {
                pictureSize = size;
                break;
            }
        }
        // With no 3:4 match, the first supported size with width up to 1080 is used in the
        // device's list order, whatever its ratio.
        if (ObjectUtils.isEmpty(pictureSize)) {
            bestList.clear();
            for (Camera.Size size : pictureSizes)
                if (size.width <= 1080) bestList.add(size);
            pictureSize = bestList.get(0);
        }
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // Quality 50 keeps the captured JPEG small; upload later re-encodes the bitmap at quality
        // 100 anyway.
        parameters.setJpegQuality(50);
        camera.setParameters(parameters);

    }

    // 开始拍照
    private void takePicture() {
        // 检查权限结果回调
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Continues only if all CAMERA group permissions were granted.
                        if (!permissionsGranted.containsAll(cameraList)) return;
                        // Opens the camera on the first call only; the second check stops if
                        // camera is still null afterwards.
                        if (ObjectUtils.isEmpty(camera)) initCamera();
                        if (ObjectUtils.isEmpty(camera)) return;
                        // Preview failures are only printed, and the countdown still starts.
                        try {
                            camera.setPreviewDisplay(sv.getHolder());
                            camera.startPreview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hintTextView1.setText("刷脸验证身份");
                        hintTextView2.setText("请保证完整的人脸，处于正中央的位置");
                        faceImageView.setImageBitmap(null);
                        countDownTextView.setVisibility(View.VISIBLE);
                        // Four-second countdown with one-second ticks; integer division truncates,
                        // so 3999 ms left shows as 3 seconds.
                        CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                countDownTextView.setText(String.format("%d秒", millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                // The timer keeps running after the activity closes; onDestroy has
                                // then nulled and released camera, so the shot is skipped.
                                if (isDestroyed()) return;
                                hintTextView2.setText("人脸识别中...");
                                countDownTextView.setVisibility(View.INVISIBLE);
                                try {
                                    // Only the JPEG callback is given; the shutter and raw
                                    // callbacks are null.
                                    camera.takePicture(null, null, new Camera.PictureCallback() {
                                        @Override
                                        public void onPictureTaken(byte[] bytes, Camera camera1) {
                                            // The decoded image is rotated by -90 degrees and then
                                            // scaled by -1 on x to mirror it; the recycle flag
                                            // frees each intermediate bitmap.
                                            Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                                            bitmap = ImageUtils.rotate(bitmap, -90, 0, 0, true);
                                            // mirror horizontally
                                            bitmap = ImageUtils.scale(bitmap, -1.0F, 1.0F, true);
                                            detect(bitmap);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showLong("拍照失败，请重试");
                                    finish();
                                }
                            }
                        };
                        countDownTimer.start();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        hintTextView2.setText("请启用相机访问权限");
                        hintTextView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE_PERMISSION);
                            }
                        });
                        // A permanent denial offers the settings screen or closing; an ordinary
                        // denial closes the screen at once.
                        if (permissionsDeniedForever.containsAll(cameraList)) {
                            new QMUIDialog.MessageDialogBuilder(KeyFreeFaceDetectActivity.this)
                                    .setMessage("拒绝【相机】权限将无法使用此功能，建议在系统设置中授权")
                                    .addAction("拒绝", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .addAction("授权", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
                                            startActivityForResult(intent, REQUEST_CODE_PERMISSION);
                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .show();
                        } else if (permissionsDenied.containsAll(cameraList)) {
                            finish();
                        }
                    }
                })
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // 对权限进行说明 true为继续请求 false为结束请求
                        shouldRequest.again(true);
                    }
                })
                .request();
    }

    /**
     * Ends the pending upload encoding, detaches and releases the camera, and recycles the
     * captured bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(disposable)) disposable.dispose();
        if (ObjectUtils.isNotEmpty(camera)) {
            // Clears the preview callback before stopping, so no frame callback reaches a camera
            // that is about to be released.
            camera.setPreviewCallback(null); // 关闭后回调会执行，设置为空
            camera.stopPreview(); // 结束预览
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.release(); // 释放
        }
        // Nulling camera lets a countdown that finishes late, and its isDestroyed guard, see that
        // no camera is usable.
        camera = null;
        if (ObjectUtils.isNotEmpty(bitmap)) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Encodes the bitmap field as a quality-100 JPEG and then Base64 on the single scheduler, and
     * calls uploadFace on the main thread.
     */
    private void upload() {
        // The status text is posted to the view's queue rather than set directly.
        hintTextView2.post(new Runnable() {
            @Override
            public void run() {
                hintTextView2.setText("正在上传...");
            }
        });
        disposable = Observable.just(bitmap).subscribeOn(Schedulers.single())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                        return EncodeUtils.base64Encode2String(bytes);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        KFHttp.uploadFace(KeyFreeFaceDetectActivity.this, base64, new IKFHttpCompletedListener<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase resultBase) {
                                // A non-200 result, a request failure and an encoding exception
                                // all end in error.
                                if (resultBase.getResult() != 200) {
                                    KeyFreeFaceDetectActivity.this.error();
                                } else {
                                    hintTextView2.setText("上传成功！");
                                    // The stored face is saved before the isDestroyed check, so a
                                    // successful upload is remembered even if the screen has
                                    // already closed.
                                    SPHelper.INSTANCE.getSP().put("faceBase64", base64);
                                    if (isDestroyed()) return;
                                    shadeView.setVisibility(View.VISIBLE);
                                    // Asks the main handler to refresh the account info, then
                                    // shows the shade and closes the screen after three seconds.
                                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo);
                                    Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure() {
                                KeyFreeFaceDetectActivity.this.error();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KeyFreeFaceDetectActivity.this.error();
                    }
                });
    }

    private void stop() {
    }

    /**
     * The copy is made on the io scheduler and the result handled on the main thread; the source
     * bitmap is recycled once the copy exists.
     */
    private void detect(Bitmap bitmap) {
        if (detect) return;
        Observable.just(bitmap).subscribeOn(Schedulers.io())
                .map(new Function<Bitmap, Integer>() {
                    @Override
                    public Integer apply(Bitmap source) throws Exception {
                        // android.media.FaceDetector accepts only RGB_565 bitmaps, hence the
                        // conversion before findFaces.
                        KeyFreeFaceDetectActivity.this.bitmap = source.copy(Bitmap.Config.RGB_565, true);
                        source.recycle();
                        // The maximum face count is 1, so findFaces returns 0 or 1, and any count
                        // other than 1 goes to error.
                        FaceDetector detector = new FaceDetector(KeyFreeFaceDetectActivity.this.bitmap.getWidth(), KeyFreeFaceDetectActivity.this.bitmap.getHeight(), 1);
                        FaceDetector.Face[] face = new FaceDetector.Face[1];
                        return detector.findFaces(KeyFreeFaceDetectActivity.this.bitmap, face);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        // A result arriving after the activity is destroyed is dropped.
                        if (isDestroyed()) return;
                        if (count != 1) {
                            KeyFreeFaceDetectActivity.this.error();
                            return;
                        }

                        // Shows the circle-cropped capture, then a bottom sheet that an outside
                        // touch cannot dismiss, offering upload at position 0 or retake at
                        // position 1.
                        Glide.with(binding.getRoot().getContext())
                                .load(KeyFreeFaceDetectActivity.this.bitmap)
                                .circleCrop()
                                .into(faceImageView);
                        QMUIBottomSheet bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(KeyFreeFaceDetectActivity.this)
                                .setGravityCenter(true)
                                .setSkinManager(QMUISkinManager.defaultInstance(binding.getRoot().getContext()))
                                .setTitle("是否上传此照片？")
                                .addItem("上传")
                                .addItem("重拍")
                                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                        dialog.dismiss();
                                        switch (position) {
                                            case 0:
                                                // Setting the flag before upload makes any later
                                                // detect call return at once.
                                                detect = true;
                                                upload();
                                                break;
                                            case 1:
                                                // Retake clears the preview and recycles and nulls
                                                // the bitmap, then runs the countdown again with the
                                                // already opened camera.
                                                faceImageView.setImageBitmap(null);
                                                try {
                                                    KeyFreeFaceDetectActivity.this.bitmap.recycle();
                                                    KeyFreeFaceDetectActivity.this.bitmap = null;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                takePicture();
                                                break;
                                        }
                                    }
                                })
                                .build();
                        bottomSheet.setCanceledOnTouchOutside(false);
                        bottomSheet.show();
                    }
                });
    }

    /**
     * Called from network and Rx callbacks, so the UI work runs on the UI thread; the hint is set
     * before the isDestroyed check, while the shade and the three-second close come after it.
     */
    private void error() {
        runOnUiThread(() -> {
            hintTextView2.setText("照片特征值提取失败\r\n请重新上传");
            if (isDestroyed()) return;
            shadeView.setVisibility(View.VISIBLE);
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    finish();
                }
            });
        });
    }

    // 设置权限
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen, capture is retried if CAMERA is now granted, and
        // otherwise the screen closes; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                if (PermissionUtils.isGranted(PermissionConstants.getPermissions("CAMERA"))) takePicture();
                else finish();
                break;
        }
    }

    /**
     * Dialog that shows the biometric privacy page in a WebView, with a close button.
     */
    public static class PrivacyDialogBuilder extends QMUIDialog.CustomDialogBuilder {

        public PrivacyDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_face_privacy, parent, false);
            WebView webView = view.findViewById(R.id.webview);
            // Returning true after loadUrl keeps tapped links inside this WebView instead of
            // handing them to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled so the page loaded below can run its scripts.
            webSettings.setJavaScriptEnabled(true);
            String url = "https://service.example/business/appInfo/biometricsPrivacy.shtml";
            webView.loadUrl(url);
            // The close view dismisses the dialog that hosts this content.
            View dismiss = view.findViewById(R.id.dismiss_cv);
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return view;
        }

    }
}
