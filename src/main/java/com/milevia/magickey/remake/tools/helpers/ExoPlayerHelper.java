/*
 * Builds, once per process, a caching data-source factory for ExoPlayer that reads through a disk
 * cache before going to the network.
 */
package com.milevia.magickey.remake.tools.helpers;

import com.blankj.utilcode.util.Utils;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

public enum ExoPlayerHelper {
    INSTANCE;

    boolean init;

    public CacheDataSourceFactory cacheDataSourceFactory;

    ExoPlayerHelper(){
        init = false;
    }

    public void init(){
        // Repeated calls return here, so only one SimpleCache ever claims the cache folder;
        // ExoPlayer rejects a second instance on the same folder.
        if (init) return;

        // Least-recently-used entries are evicted past 100*1024*1024 = 104,857,600 bytes.
        SimpleCache simpleCache = new SimpleCache(Utils.getApp().getExternalCacheDir(),
                new LeastRecentlyUsedCacheEvictor(100*1024*1024),
                new ExoDatabaseProvider(Utils.getApp()));

        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(Utils.getApp(), Util.getUserAgent(Utils.getApp(),"keyfree"));

        cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, defaultDataSourceFactory);

        // Set last, so a throw during construction leaves init false and a later call tries again.
        init = true;
    }
}
