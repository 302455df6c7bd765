// Stand-in for Baidu's location SDK (not served by any registry): takes fixes from the platform
// LocationManager (network provider, and GPS when the option asks for it) and hands the latest to the
// registered listeners on the main thread, every scanSpan ms, or once when scanSpan is below 1000.
// Without location permission or providers, or while no fix has come, fixes of type
// TypeCriteriaException come instead (as the SDK answers each scan, fix or not).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocation latest;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BDLocation bd = latest;
            if (bd == null) {
                bd = new BDLocation();
                bd.setLocType(BDLocation.TypeCriteriaException);
            }
            deliver(bd);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
            else stop();
        }
    };

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bd = new BDLocation();
            bd.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            // The platform's coordinates are used as given, and the coordinate type passed to
            // setCoorType is not applied in this stub, unlike Baidu's SDK, which returns
            // coordinates in the requested system such as bd09ll or gcj02.
            bd.setLatitude(location.getLatitude());
            bd.setLongitude(location.getLongitude());
            if (option.scanSpan >= 1000) {
                latest = bd;
                return;
            }
            deliver(bd);
            stop();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        latest = null;
        try {
            boolean requested = false;
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps) continue;
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
                            platformListener, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) fail();
            else if (option.scanSpan >= 1000) handler.postDelayed(tick, option.scanSpan);
        } catch (SecurityException e) {
            fail();
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(platformListener);
    }

    private void fail() {
        handler.post(tick);
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }
}
