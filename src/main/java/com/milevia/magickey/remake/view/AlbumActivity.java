/*
 * Activity with no layout of its own that opens the system picker for the MIME type given by the
 * caller and returns the picked item's Uri. Videos are returned unchanged. Images are decoded to
 * fit 720x1280, rotated by their stored orientation, compressed toward 50 KB when larger, and
 * written as a new JPEG in the app's external Pictures folder, and that file's Uri is returned
 * instead. Any exception during processing returns the original Uri.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileDescriptor;

public class AlbumActivity extends AppCompatActivity {
    public static final String EXTRA_NAME_TYPE = "EXTRA_NAME_TYPE";
    public static final int REQUEST_CODE_ALBUM = 1;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra(EXTRA_NAME_TYPE);

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(type);

        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled pick finishes without setting a result, so the caller
        // receives RESULT_CANCELED.
        if (-1 != resultCode) {
            finish();
            return;
        }

        if (REQUEST_CODE_ALBUM == requestCode) {
            Uri scaled = optimizeImage(data.getData());
            Intent intent = new Intent();
            intent.setData(scaled);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    public Uri optimizeImage(Uri resourcesUri) {
        try {
            String type = getContentResolver().getType(resourcesUri);
            // A video Uri is returned untouched; everything else goes through resizing and
            // re-encoding.
            if (type.contains("video")) {
                return resourcesUri;
            }

            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(resourcesUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            int w = 720;//最大像素
            int h = 1280;//最大像素

            // Decodes with sampling so the bitmap fits within about 720x1280 instead of loading
            // full resolution.
            Bitmap bitmap = ImageUtils.getBitmap(fileDescriptor, w, h);
            parcelFileDescriptor.close();
            //调整照片的旋转角度
            //获取照片exif信息
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            // Reads the ORIENTATION column from the media store; a positive angle such as 90
            // rotates the bitmap about (0,0), and the old bitmap is recycled.
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), resourcesUri, orientationColumn);
            int degree;
            try {
                cursor.moveToFirst();
                degree = cursor.getInt(0);
            } finally {
                cursor.close();
            }

            if (degree > 0) {
                bitmap = ImageUtils.rotate(bitmap, degree, 0, 0, true);
            }

            //压缩图片长度
            int length = 50;
            byte[] compressed = null;
            // getByteCount is the raw pixel size; for example 720x960 ARGB is 2,764,800 bytes, far
            // above 51,200, so almost every image goes through quality compression.
            if (bitmap.getByteCount() > length * 1024) {
                compressed = ImageUtils.compressByQuality(bitmap, length * 1024L, true);
            }

            //创建保存位置
            String fileName = String.format("%d.jpg", System.currentTimeMillis());
            // A millisecond timestamp names each file, so every pick writes a new file and earlier
            // ones remain.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);

            //保存图片
            if (compressed != null)
                FileIOUtils.writeFileFromBytesByStream(file, compressed);
            else
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);

            //输出Uri
            return UriUtils.file2Uri(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any exception, so the caller still gets the original, unprocessed Uri.
        return resourcesUri;
    }
}
