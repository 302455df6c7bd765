/*
 * Builds an ACTION_VIEW intent for the file with the APK MIME type and starts it. NEW_TASK is set
 * so that a context that is not an Activity can start it.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调起系统安装界面安装下载好的 APK（Android 7.0 起经 FileProvider 授权读取）
 */
public class ApkUtil {

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Throws ActivityNotFoundException if no activity handles the intent.
        context.startActivity(intent);
    }
}
