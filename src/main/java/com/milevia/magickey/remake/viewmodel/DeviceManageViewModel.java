/*
 * Loads the company's device list and deletes devices through DataRepository, which publishes
 * results into the base class LiveData channels. cmpId must be set before initData, getDeviceList
 * or deviceDelete, since each passes it to the repository.
 */
package com.milevia.magickey.remake.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.repository.DataRepository;

public class DeviceManageViewModel extends BaseViewModel {
    public final static String LIVE_DATA_NAME_DEVICE_DELETE = "LIVE_DATA_NAME_DEVICE_DELETE";
    /**
     * Set to deviceId before each delete request is sent.
     */
    public long lastDeleteId;
    public long cmpId;

    public DeviceManageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the device list load, then asks the repository for device types and product info.
        getDeviceList();

        //缓存设备类型
        DataRepository.INSTANCE.getDeviceTypeList(1);
        //缓存产品信息
        DataRepository.INSTANCE.allProductInfo(1);
    }

    @Override
    public void getData() {

    }

    public void getDeviceList() {
        // Results go to the channel keyed by ResultDeviceList.DataBean, so observers must request
        // that same class to receive them.
        DataRepository.INSTANCE.getDeviceList(cmpId, getLiveData(ResultDeviceList.DataBean.class));
    }

    public void deviceDelete(long deviceId, int removePermission) {
        lastDeleteId = deviceId;
        DataRepository.INSTANCE.deviceDelete(cmpId, deviceId, removePermission, getLiveData(LIVE_DATA_NAME_DEVICE_DELETE));
    }
}
