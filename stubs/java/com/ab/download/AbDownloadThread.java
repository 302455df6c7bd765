// Stand-in for AndBase's AbDownloadThread (AndBase is not served by any registry): copies a URL into
// the download's file from where it stopped (HTTP Range), reporting progress, until done or stopped.
package com.ab.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbDownloadThread extends Thread {
    private final DownFile downFile;
    private final DownFileDao dao;
    private final AbDownloadProgressListener listener;
    private volatile boolean flag = true;

    AbDownloadThread(DownFile downFile, DownFileDao dao, AbDownloadProgressListener listener) {
        this.downFile = downFile;
        this.dao = dao;
        this.listener = listener;
    }

    /** false stops the copy after the current block; what was copied stays for a later resume. */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        long done = downFile.getDownLength();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(downFile.getDownUrl()).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(downFile.getDownPath(), "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buf = new byte[8192];
                for (int n; flag && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    downFile.setDownLength(done);
                    listener.onDownloadSize(done);
                }
            }
            if (flag && downFile.getTotalLength() <= 0) {
                downFile.setTotalLength(done);
            }
            if (done == downFile.getTotalLength()) {
                downFile.setState(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        dao.save(downFile);
    }
}
