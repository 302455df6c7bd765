/*
 * Glide app module whose nested URL model drops the query string from the cache key.
 */
package com.milevia.magickey.remake.tools.helpers;

import android.net.Uri;

import com.bumptech.glide.module.AppGlideModule;

public class GlideHelper extends AppGlideModule {

    /**
     * 修改GlideUrl，让同一个图片能走缓存
     */
    public static class GlideUrl extends com.bumptech.glide.load.model.GlideUrl {

        public GlideUrl(String url) {
            super(url == null ? "url" : url);
        }

        @Override
        public String getCacheKey() {
            // Keys for the same path with queries ?t=1 and ?t=2 both become the path alone.
            return Uri.parse(super.getCacheKey()).buildUpon().clearQuery().build().toString();
        }
    }
}
