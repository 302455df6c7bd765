// Stand-in for AndBase's DownFileDao (AndBase is not served by any registry): the known downloads,
// keyed by URL, kept as JSON in the app's shared preferences.
package com.ab.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class DownFileDao {
    private static DownFileDao instance;
    private final SharedPreferences prefs;

    private DownFileDao(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ab_download_files", Context.MODE_PRIVATE);
    }

    public static synchronized DownFileDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownFileDao(context);
        }
        return instance;
    }

    /** The stored download of url, or null. */
    public DownFile getDownFile(String url) {
        String json = prefs.getString(url, null);
        return json == null ? null : JSON.parseObject(json, DownFile.class);
    }

    public void save(DownFile downFile) {
        prefs.edit().putString(downFile.getDownUrl(), JSON.toJSONString(downFile)).apply();
    }

    public void delete(String url) {
        prefs.edit().remove(url).apply();
    }
}
