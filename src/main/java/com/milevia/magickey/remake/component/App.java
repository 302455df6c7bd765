/*
 * Application entry point that sets up process-wide helpers each time a process starts: the
 * utility library, the local database, the file downloader, and the push, location and Bluetooth
 * helpers. It then gives WebView a separate data directory in secondary processes. Utils.init runs
 * first, so later code calling Utils.getApp finds the application already set.
 */
package com.milevia.magickey.remake.component;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.milevia.magickey.remake.tools.helpers.BleHelper;
import com.milevia.magickey.remake.tools.helpers.LocationHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.PushHelper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ObjectBoxDBHelper.INSTANCE.init();
        FileDownloader.setup(this);
        PushHelper.INSTANCE.init();
        LocationHelper.INSTANCE.init();
        BleHelper.INSTANCE.init();
        adaptiveSDKVersion();
    }

    private void adaptiveSDKVersion() {
        // 非主进程的 WebView 使用单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            String packageName = getPackageName();
            // The main process carries the package name and keeps the default directory. The
            // suffix must be set before any WebView exists in the process, which is why this runs
            // in onCreate.
            if (!processName.equals(packageName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
