package com.milevia.magickey;

import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Makes Robolectric's device a phone: it has the hardware a phone has (Bluetooth LE, camera,
 * location, telephony, accelerometer), from the first call on, so checks made in
 * SysApplication.onCreate pass. Registered for all tests in robolectric.properties.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class PhoneShadowPackageManager extends ShadowApplicationPackageManager {

    private static final List<String> PHONE_FEATURES = Arrays.asList(
            PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_BLUETOOTH_LE,
            PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_ANY,
            PackageManager.FEATURE_CAMERA_FRONT, PackageManager.FEATURE_CAMERA_AUTOFOCUS,
            PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS,
            PackageManager.FEATURE_LOCATION_NETWORK, PackageManager.FEATURE_TELEPHONY,
            PackageManager.FEATURE_SENSOR_ACCELEROMETER, PackageManager.FEATURE_WIFI,
            PackageManager.FEATURE_TOUCHSCREEN);

    @Implementation
    @Override
    protected boolean hasSystemFeature(String name) {
        return PHONE_FEATURES.contains(name) || super.hasSystemFeature(name);
    }
}
