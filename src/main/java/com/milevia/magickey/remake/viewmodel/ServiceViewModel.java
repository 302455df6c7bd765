/*
 * Builds an ObjectBox query for the service entries of the current user's company and wraps it in
 * LiveData, so observers get the entries again whenever the box changes. The company id is read
 * once in initData, so a company change needs initData to run again.
 */
package com.milevia.magickey.remake.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.model.entity.ServiceEntity_;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class ServiceViewModel extends BaseViewModel {
    private Query<ServiceEntity> serviceQuery;
    private ObjectBoxLiveData<ServiceEntity> serviceLiveData;

    private MutableLiveData<Object> msgCategoryLiveData;
    private MutableLiveData<Object> msgLiveData;

    public ServiceViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        // Does not call super.initData, so loadingLiveData stays null for this model.
        serviceQuery = ObjectBoxDBHelper.INSTANCE.serviceEntityBox.query().equal(ServiceEntity_.cmpId, Constant.userAccount.getCmpId()).build();
        // ObjectBoxLiveData runs the query and delivers results only while it has an active
        // observer.
        serviceLiveData = new ObjectBoxLiveData(serviceQuery);

        msgCategoryLiveData = new MutableLiveData<>();
        msgLiveData = new MutableLiveData<>();
    }

    @Override
    protected void observeData() {
        super.observeData();
    }

    @Override
    public void getData() {

    }
}
