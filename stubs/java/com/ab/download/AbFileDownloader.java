// Stand-in for AndBase's AbFileDownloader (AndBase is not served by any registry): downloads a
// DownFile into the app's download folder (one thread; download() blocks until it ends).
package com.ab.download;

import android.content.Context;

import com.ab.util.AbFileUtil;

import java.io.File;

public class AbFileDownloader {
    private final Context context;
    private final DownFile downFile;
    private AbDownloadThread threads;
    private volatile boolean flag = true;

    public AbFileDownloader(Context context, DownFile downFile, int threadNum) {
        this.context = context;
        this.downFile = downFile;
    }

    public void download(AbDownloadProgressListener listener) {
        if (downFile.getDownPath() == null || downFile.getDownPath().isEmpty()) {
            String name = Integer.toHexString(downFile.getDownUrl().hashCode()) + (downFile.getSuffix() == null ? "" : downFile.getSuffix());
            downFile.setDownPath(new File(AbFileUtil.getCacheDownloadDir(context), name).getAbsolutePath());
        }
        DownFileDao dao = DownFileDao.getInstance(context);
        dao.save(downFile);
        threads = new AbDownloadThread(downFile, dao, listener);
        if (flag) {
            threads.run();
        }
    }

    /** false stops the download. */
    public void setFlag(boolean flag) {
        this.flag = flag;
        if (!flag && threads != null) {
            threads.setFlag(false);
        }
    }

    public AbDownloadThread getThreads() {
        return threads;
    }
}
