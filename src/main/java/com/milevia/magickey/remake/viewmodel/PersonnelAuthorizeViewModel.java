/*
 * Drives a department browser. It fetches one department's contents, tracks the current department
 * and its parent chain, and re-fetches after each add, rename or delete. getDepartInfo posts the
 * loading flag and the data to LiveData and sets currentDeptId from the last entry of the returned
 * parent chain; back uses that chain to step up one level. Calls must come after initData, which
 * creates the LiveData fields. The last search text is remembered so refreshes keep the same
 * filter.
 */
package com.milevia.magickey.remake.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultAbnormalList;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PersonnelAuthorizeViewModel extends BaseViewModel {
    public MutableLiveData<ResultDepartInfo.DataBean> departInfoLiveData;
    public MutableLiveData<Integer> modeLiveData;
    public List<ResultDepartInfo.DataBean.SubDeptListBean> checkedDeptList = new ArrayList<>();
    public List<ResultDepartInfo.DataBean.MembersBean> checkedMemberList = new ArrayList<>();
    public boolean selectMode = false;

    public MutableLiveData<ResultAbnormalList> abnormalListLiveData;


    /**
     * Department shown now. It is updated from each response, and back sets it to the parent id
     * before re-fetching.
     */
    public long currentDeptId;
    public ResultDepartInfo.DataBean.ParentDeptListBean currentDeptBean;
    /**
     * Filter used by the two-argument getDepartInfo, so refreshes after edits keep the current
     * search.
     */
    private String lastQueryText;


    public PersonnelAuthorizeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        super.initData();
        departInfoLiveData = new MutableLiveData<>();
        modeLiveData = new MutableLiveData<>();
        abnormalListLiveData=new MutableLiveData<>();
    }

    @Override
    public void getData() {
        getDepartInfo(Constant.userAccount.getCmpId(), currentDeptId);
        // The abnormal list is requested only when the app version code is above 2021043017.
        if (AppUtils.getAppVersionCode() > 2021043017) {
            abnormalList(null);
        }
    }

    public void getDepartInfo(long cmpId, long deptId) {
        getDepartInfo(cmpId, deptId, lastQueryText);
    }

    public void getDepartInfo(long cmpId, long deptId, String queryText) {
        // Stored first so later refreshes reuse this query, including a null one.
        lastQueryText = queryText;
        loadingLiveData.postValue(true);
        getHttpService().getDepartInfo(cmpId, deptId, queryText).enqueue(new HttpHelper.ServiceCallback<ResultDepartInfo>() {
            @Override
            public void onServiceResponse(Call<ResultDepartInfo> call, Response<ResultDepartInfo> response) {
                loadingLiveData.postValue(false);
                // The parent chain ends with the department just returned; for example, [Root,
                // Sales, East] makes East current. With an empty chain the requested deptId is
                // kept and currentDeptBean is cleared.
                final List<ResultDepartInfo.DataBean.ParentDeptListBean> parentDeptList = response.body().data.parentDeptList;
                if (ObjectUtils.isNotEmpty(parentDeptList)) {
                    currentDeptBean = parentDeptList.get(parentDeptList.size() - 1);
                    currentDeptId = currentDeptBean.id;
                } else {
                    currentDeptBean = null;
                    currentDeptId = deptId;
                }
                // Posted after the fields are set, so observers see the updated current
                // department.
                departInfoLiveData.postValue(response.body().data);
            }

            @Override
            public void onServiceFailure(Call<ResultDepartInfo> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                loadingLiveData.postValue(false);
                showServiceFailure(serviceException);
            }
        });
    }

    public void departAdd(long cmpId, long proId, long parentId, String deptName) {
        // Only parentId and deptName go to the server; cmpId is used for the refresh afterwards.
        getHttpService().departAdd(parentId, deptName).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                // Reloads the current department, not parentId, with the last search text.
                getDepartInfo(cmpId, currentDeptId);
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                showServiceFailure(serviceException);
            }
        });
    }

    public void departUpdate(long cmpId, long id, String deptName) {
        getHttpService().departUpdate(cmpId, id, deptName).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                // Same refresh of the current department after a rename succeeds.
                getDepartInfo(cmpId, currentDeptId);
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                showServiceFailure(serviceException);
            }
        });
    }

    public void departDelete(long cmpId, long deptId) {
        getHttpService().departDelete(cmpId, deptId).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                // Refreshes currentDeptId, so deleting a sub-department reloads the parent that
                // listed it.
                getDepartInfo(cmpId, currentDeptId);
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                showServiceFailure(serviceException);
            }
        });
    }

    public void memberDelete(long cmpId, long memberId) {
        getHttpService().memberDelete(cmpId, memberId).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                getDepartInfo(cmpId, currentDeptId);
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                showServiceFailure(serviceException);
            }
        });
    }

    /**
     * Posts the whole response body. Failures go only to the base callback, with no toast.
     */
    private void abnormalList(String data) {
        getHttpService().abnormalList(data).enqueue(new HttpHelper.ServiceCallback<ResultAbnormalList>() {
            @Override
            public void onServiceResponse(Call<ResultAbnormalList> call, Response<ResultAbnormalList> response) {
                abnormalListLiveData.postValue(response.body());
            }

            @Override
            public void onServiceFailure(Call<ResultAbnormalList> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call,serviceException);
            }
        });
    }

    /**
     * 返回上一级
     *
     * @return 是否还有可返回的上一级
     */
    public boolean back() {
        // Steps to the second-to-last entry of the parent chain and reloads through getData; for
        // example, East in [Root, Sales, East] goes to Sales. Returns false at the top level, when
        // the chain has one entry or none.
        final ResultDepartInfo.DataBean dataBean = departInfoLiveData.getValue();
        if (ObjectUtils.isNotEmpty(dataBean) && ObjectUtils.isNotEmpty(dataBean.parentDeptList) && dataBean.parentDeptList.size() > 1) {
            currentDeptId = dataBean.parentDeptList.get(dataBean.parentDeptList.size() - 2).id;
            getData();
            return true;
        }
        return false;
    }
}
