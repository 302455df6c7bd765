// Stand-in for Umeng share (not served by any registry): an image given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
