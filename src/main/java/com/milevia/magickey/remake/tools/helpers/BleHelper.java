/*
 * Connects the app to the BLE service and prepares its key object once the service binds. init
 * must run before bindBleService, because binding passes the connection that init creates. The
 * connection callback then fetches the service and, only when Bluetooth is on, reads permissions,
 * obtains the key and stores whether its initialisation succeeded. unBindBleService releases the
 * binding if a connection exists.
 */
package com.milevia.magickey.remake.tools.helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.milevia.rfBleService.BleService;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.tool.PermissionTool;

import java.util.ArrayList;

public enum BleHelper{
    INSTANCE;

    private static final boolean USE_WHITE_LIST = false;
    private ArrayList<byte[]> whiteList;
    private ServiceConnection serviceConnection;
    private BleService bleService;
    private BleService.RfBleKey rfBleKey;
    /**
     * Result of the key's init call; stays false if the binder is not the local type or Bluetooth
     * was off at connect time.
     */
    private boolean init;

    BleHelper(){
        whiteList = new ArrayList<>();
        init = false;
    }

    public void init(){
        serviceConnection = new ServiceConnection() {//创建服务连接对象ServiceConnection
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof BleService.LocalBinder) {
                    bleService = ((BleService.LocalBinder)service).getService();//获取Service

                    if(BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        PermissionTool.readAllPermission();
                        rfBleKey = bleService.getRfBleKey();
                        init = rfBleKey.init(null);
                    }

                }
            }

            // Leaves bleService and rfBleKey holding their last values.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    public void bindBleService(){
        Intent intent = new Intent(Utils.getApp(),BleService.class);
        Utils.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindBleService(){
        try{
            // Skips when init never ran; any exception from unbinding, such as for a connection
            // not currently bound, is ignored.
            if (ObjectUtils.isNotEmpty(serviceConnection)) Utils.getApp().unbindService(serviceConnection);
        }
        catch (Exception e){}
    }
}
