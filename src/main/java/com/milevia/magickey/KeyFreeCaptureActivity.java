/*
 * Captures a photo or a video with the system camera and hands the resulting Uri back to the
 * calling activity. onCreate requests the camera permission group, and only a full grant leads to
 * initialUI. initialUI reads the "mode" extra, prepares an output Uri (a new MediaStore entry on
 * API 24 and above, otherwise a file in the app's external pictures or movies directory) and
 * starts the capture for GET_MEDIA_REQ. mode, mediaUri and mediaFile are set there and read back
 * in onActivityResult, so initialUI must run before a result arrives. Photos then pass through
 * optimizeImage, which writes a scaled, rotated and compressed copy and deletes the original
 * entry.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class KeyFreeCaptureActivity extends Activity {
    private final String TAG = "KeyFreeCameraActivity";
    private int mode;//0：拍照  1：录像
    private Uri mediaUri;
    private File mediaFile;

    /**
     * Request code that onActivityResult matches to recognise the capture result.
     */
    public static final int GET_MEDIA_REQ = 5000;
    public final static String IMAGEFILEPATH = "ImageFilePath";
    public final static String IMAGE_PATH = "image_path";

    // 相机权限组
    private List<String> cameraList = Arrays.asList(PermissionConstants.getPermissions("CAMERA"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // initialUI runs only when every permission of the camera group appears in
                        // the granted list.
                        if (permissionsGranted.containsAll(cameraList))
                            initialUI();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Permanent denial shows a non-cancelable dialog, and both of its actions
                        // finish the activity; the second first opens this app's details page in
                        // system settings. Ordinary denial simply finishes.
                        if (permissionsDeniedForever.containsAll(cameraList)) {
                            new QMUIDialog.MessageDialogBuilder(KeyFreeCaptureActivity.this)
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
                                            startActivity(intent);
                                            finish();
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
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .request();
    }


    public void initialUI() {
        // A missing extra defaults to 0, so the photo path is taken.
        mode = this.getIntent().getIntExtra("mode", 0);
        Intent intent = null;
        switch (mode) {
            case 0:
                String imgName = String.format("%d.jpg", System.currentTimeMillis());
                // On API 24 and above the output is a new, empty MediaStore entry named by the
                // current milliseconds. Below that it is a plain file in the app-specific
                // directory, converted with UriUtils.file2Uri.
                if (Build.VERSION.SDK_INT >= 24) { // android7.0以上通过MediaStore创建
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imgName);
                    mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    mediaFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imgName);
                    mediaUri = UriUtils.file2Uri(mediaFile);
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case 1://录制视频
                String videoName = String.format("%d.mp4", System.currentTimeMillis());
                if (Build.VERSION.SDK_INT >= 24) { // android7.0以上通过MediaStore创建
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoName);
                    mediaUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    mediaFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), videoName);
                    mediaUri = UriUtils.file2Uri(mediaFile);
                }
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                break;
        }
        // EXTRA_OUTPUT tells the camera app to write the full capture to mediaUri, and the write
        // grant lets it write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, GET_MEDIA_REQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK skips setResult, so the caller sees the platform default
        // RESULT_CANCELED once finish runs.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case GET_MEDIA_REQ:
                    try {
                        Uri fileUri = null;
                        switch (mode) {
                            case 0:
                                fileUri = optimizeImage();
                                break;
                            case 1:
                                // Videos are returned without processing, as the MediaStore Uri or
                                // a Uri for the recorded file.
                                fileUri = Build.VERSION.SDK_INT >= 24 ? mediaUri : UriUtils.file2Uri(mediaFile);
                                break;
                        }
                        Intent intent = new Intent();
                        intent.setData(fileUri);
                        setResult(RESULT_OK, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Reached only for request codes other than GET_MEDIA_REQ.
                    setResult(RESULT_CANCELED, null);
                    break;
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Returns a Uri for a new JPEG built from the captured photo, or the untouched mediaUri if any
     * step throws.
     */
    public Uri optimizeImage() {
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(mediaUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // Decodes the photo scaled down by the library toward 720 by 1280 pixels, so the
            // working bitmap stays small.
            Bitmap bitmap = ImageUtils.getBitmap(fileDescriptor, 720, 1280);

            // 是否旋转
            int degree = 0;
            // The ExifInterface constructor that takes a FileDescriptor exists from API 24. Older
            // versions therefore read the orientation from the file path instead, and only when
            // the file is non-empty.
            if (Build.VERSION.SDK_INT >= 24) {
                degree = getRotateDegree(fileDescriptor);
            } else {
                if (ObjectUtils.isNotEmpty(mediaFile) & mediaFile.length() > 0)
                    degree = ImageUtils.getRotateDegree(mediaFile.getAbsolutePath());
            }
            // The descriptor is closed only after the orientation has been read from it.
            parcelFileDescriptor.close();
            // A getRotateDegree result of -1 (read failure) or 0 leaves the bitmap as decoded.
            if (degree > 0)
                bitmap = ImageUtils.rotate(bitmap, degree, 0, 0, true);

            // 是否压缩
            byte[] newImage = null;
            // The threshold is 50 * 1024 = 51,200 bytes of raw pixel data. A 720 by 1280 bitmap at
            // 4 bytes per pixel holds 3,686,400 bytes, so typical photos are quality-compressed
            // toward 50 KB, while smaller ones are saved as JPEG directly.
            if (bitmap.getByteCount() > 50 * 1024) {// 50k
                newImage = ImageUtils.compressByQuality(bitmap, 50 * 1024L, true);
            }

            String fileName = String.format("%d.jpg", System.currentTimeMillis());
            File tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            if (newImage != null)
                FileIOUtils.writeFileFromBytesByStream(tempFile, newImage);
            else
                ImageUtils.save(bitmap, tempFile, Bitmap.CompressFormat.JPEG, true);
            // The original is deleted only after the new file has been written, so the capture
            // still exists if writing throws.
            getContentResolver().delete(mediaUri, null, null); // 删除原文件，节省用户空间
            return UriUtils.file2Uri(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaUri;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees, returns 0 for any other value, and
     * returns -1 if the data cannot be read.
     */
    public static int getRotateDegree(FileDescriptor fd) {
        try {
            ExifInterface exifInterface = new ExifInterface(fd);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
