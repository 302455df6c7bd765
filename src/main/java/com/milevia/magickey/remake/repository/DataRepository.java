/*
 * Turns backend calls into LiveData status updates or stored ObjectBox rows. The device-list and
 * delete operations post loading at once, then success or failure from the Retrofit callback, so
 * callers observe the LiveData they pass in rather than a return value. The two catalogue methods
 * either read stored entities synchronously from the database, or, for the service source, only
 * start a download that writes into the same boxes and return null, so new data shows up on a
 * later database read.
 */
package com.milevia.magickey.remake.repository;

import androidx.lifecycle.MutableLiveData;

import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.data.result.ResultDeviceInfo;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.data.result.ResultDeviceTypeList;
import com.milevia.magickey.remake.model.data.result.StatusData;
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity;
import com.milevia.magickey.remake.model.entity.DeviceTypeEntity;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum DataRepository {
    INSTANCE;

    /**
     * Values for the dataSource argument of getDeviceTypeList and allProductInfo; any other value
     * falls through both switches and yields null.
     */
    public static final int DATA_SOURCE_DB = 0;
    public static final int DATA_SOURCE_SERVICE = 1;

    /**
     * Marker for dataSource parameters; with SOURCE retention it is dropped at compile time and
     * checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSource {}

    private final HttpHelper.Service service;

    DataRepository() {
        service = HttpHelper.INSTANCE.getService();
    }

    /**
     * Posts loading at once, then the body's data when the queued call completes; postValue allows
     * publishing from any thread. The query always passes the fixed arguments 1 and 1000.
     */
    public void getDeviceList(long cmpId, MutableLiveData<StatusData<ResultDeviceList.DataBean>> deviceListLiveData){
        deviceListLiveData.postValue(StatusData.loading());

        service.getDeviceList(cmpId, 1L, 1000L).enqueue(new HttpHelper.ServiceCallback<ResultDeviceList>() {
            @Override
            public void onServiceResponse(Call<ResultDeviceList> call, Response<ResultDeviceList> response) {
                deviceListLiveData.postValue(StatusData.success(response.body().data));
            }

            @Override
            public void onServiceFailure(Call<ResultDeviceList> call, HttpHelper.ServiceException e) {
                super.onServiceFailure(call, e);
                deviceListLiveData.postValue(StatusData.failure(e));
            }
        });
    }

    public void deviceDelete(long cmpId, long id, int removePermission, MutableLiveData<StatusData> resultLiveData){
        resultLiveData.postValue(StatusData.loading());

        // Uses a plain Retrofit callback rather than ServiceCallback, so the body and its result
        // code are checked here.
        service.deviceDelete(cmpId, id, removePermission).enqueue(new Callback<ResultBase>() {
            @Override
            public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                ResultBase body = response.body();
                // A missing body, such as the one Retrofit gives for an unsuccessful HTTP status,
                // becomes a failure with a fixed message.
                if (body == null) {
                    resultLiveData.postValue(StatusData.failure(new HttpHelper.ServiceException(response, "执行错误")));
                    return;
                }
                // Both codes count as success; the code is copied into the status so an observer
                // can still tell 200 from 1201.
                if (body.getResult() == 200 || body.getResult() == 1201){
                    StatusData status = StatusData.success();
                    status.result = body.getResult();
                    resultLiveData.postValue(status);
                }
                else {
                    resultLiveData.postValue(StatusData.failure(new HttpHelper.ServiceException(response, body.getResultInfo())));
                }
            }

            @Override
            public void onFailure(Call<ResultBase> call, Throwable t) {
                resultLiveData.postValue(StatusData.failure(new HttpHelper.ServiceException(t, "执行错误")));
            }
        });
    }

    /**
     * Database source returns every stored type entity at once. Service source queues a download
     * and returns null at once; its callback puts the received list into the box, overwriting
     * entities whose ids already exist.
     */
    public List<DeviceTypeEntity> getDeviceTypeList(@DataSource int dataSource){
        switch (dataSource){
            case DATA_SOURCE_DB:
                return ObjectBoxDBHelper.INSTANCE.deviceTypeEntityBox.getAll();
            case DATA_SOURCE_SERVICE:
                service.getTypeList(null).enqueue(new HttpHelper.ServiceCallback<ResultDeviceTypeList>() {
                    @Override
                    public void onServiceResponse(Call<ResultDeviceTypeList> call, Response<ResultDeviceTypeList> response) {
                            ObjectBoxDBHelper.INSTANCE.deviceTypeEntityBox.put(response.body().data);
                    }
                });
                return null;
        }
        return null;
    }

    /**
     * Same split as getDeviceTypeList, except that the service branch replaces the whole stored
     * product set rather than merging into it.
     */
    public List<DeviceInfoEntity> allProductInfo(@DataSource int dataSource){
        switch (dataSource){
            case DATA_SOURCE_DB:
                return ObjectBoxDBHelper.INSTANCE.deviceInfoEntityBox.getAll();
            case DATA_SOURCE_SERVICE:
                service.allProductInfo(null).enqueue(new HttpHelper.ServiceCallback<ResultDeviceInfo>() {
                    @Override
                    public void onServiceResponse(Call<ResultDeviceInfo> call, Response<ResultDeviceInfo> response) {
                        // Clearing and refilling run in one transaction, so other readers never
                        // see the emptied box, and a failure while putting rolls the removal back.
                        ObjectBoxDBHelper.INSTANCE.boxStore.runInTx(new Runnable() {
                            @Override
                            public void run() {
                                ObjectBoxDBHelper.INSTANCE.deviceInfoEntityBox.removeAll();
                                ObjectBoxDBHelper.INSTANCE.deviceInfoEntityBox.put(response.body().data);
                            }
                        });
                    }
                });
                return null;
        }
        return null;
    }
}
