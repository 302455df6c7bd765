// Stand-in for AndBase's AbFileUtil (AndBase is not served by any registry): the app's download
// cache folder, and the size a server reports for a URL.
package com.ab.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbFileUtil {

    /** The download cache folder, made if missing. */
    public static String getCacheDownloadDir(Context context) {
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Content-Length of url, or -1 when unknown or unreachable. */
    public static int getContentLengthFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("HEAD");
                return conn.getContentLength();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
