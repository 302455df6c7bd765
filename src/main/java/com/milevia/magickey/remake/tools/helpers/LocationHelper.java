/*
 * init builds the location client on the application context, asks for gcj02 coordinates with a
 * scan span of 0, registers a listener and starts the client. Each fix the listener gets replaces
 * lastLocation.
 */
package com.milevia.magickey.remake.tools.helpers;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.Utils;

/**
 * Enum singleton that takes one location fix at start-up and keeps the latest one.
 */
public enum LocationHelper {
    INSTANCE;

    private LocationClient locationClient;
    private BDLocation lastLocation;

    public void init() {
        locationClient = new LocationClient(Utils.getApp());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("gcj02");
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Runs in the client's callback and overwrites the field without synchronization;
                // the newest fix wins.
                lastLocation = location;
            }
        });
        locationClient.start();
    }

    public BDLocation getLastLocation() {
        // Null before init has been called and until the first fix arrives.
        return lastLocation;
    }
}
