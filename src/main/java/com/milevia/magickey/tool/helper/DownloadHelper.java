package com.milevia.magickey.tool.helper;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads a new version of the app (an APK at url) into the app's download folder and, when
 * install is true, opens the system installer on it once the download has finished.
 */
public class DownloadHelper {

    public static final DownloadHelper INSTANCE = new DownloadHelper();

    private DownloadHelper() {
    }

    public void downlod(Context context, String url, final boolean install) {
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "keyfree.apk");
        ToastUtils.showShort("正在下载...");
        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (install) {
                            AppUtils.installApp(file);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        file.delete();
                        ToastUtils.showLong("下载失败");
                    }
                })
                .start();
    }
}
