/*
 * Base for view models that keeps lazily created LiveData channels in two maps, one keyed by data
 * class and one keyed by name. Repositories and screens that use the same key share one instance.
 * initData must run before loadingLiveData is used, because the field is null until then.
 * Subclasses supply getData and reach the network through getHttpService.
 */
package com.milevia.magickey.remake.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.remake.model.data.result.StatusData;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewModel extends AndroidViewModel {
    public Map<Class, MutableLiveData> classLiveDataMap = new HashMap<>();
    public Map<String, MutableLiveData> nameLiveDataMap = new HashMap<>();

    public MutableLiveData<Boolean> loadingLiveData;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData() {
        loadingLiveData = new MutableLiveData<>();

    }

    protected void observeData() {

    }

    public abstract void getData();

    /**
     * Returns the channel stored for this class, or creates, stores and returns a new one, so
     * repeated calls with the same class get the same instance. The cast is unchecked, so a class
     * key must be used with a single payload type.
     */
    public <D> MutableLiveData<StatusData<D>> getLiveData(Class<D> classed) {
        MutableLiveData<StatusData<D>> liveData = (MutableLiveData<StatusData<D>>) classLiveDataMap.get(classed);


        if (ObjectUtils.isEmpty(liveData)) {
            liveData = new MutableLiveData<>();
            classLiveDataMap.put(classed, liveData);
        }
        return liveData;
    }

    /**
     * Same lazy lookup keyed by name, as used for DeviceManageViewModel's delete-result channel.
     */
    public MutableLiveData<StatusData> getLiveData(String name) {
        MutableLiveData<StatusData> liveData = nameLiveDataMap.get(name);

        if (ObjectUtils.isEmpty(liveData)) {
            liveData = new MutableLiveData<>();
            nameLiveDataMap.put(name, liveData);
        }
        return liveData;
    }

    protected HttpHelper.Service getHttpService() {
        return HttpHelper.INSTANCE.getService();
    }

    /**
     * Shows the exception's info text in a long toast.
     */
    protected void showServiceFailure(HttpHelper.ServiceException serviceException) {
        ToastUtils.showLong(serviceException.info);
    }
}
