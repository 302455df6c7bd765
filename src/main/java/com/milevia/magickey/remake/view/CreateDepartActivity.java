/*
 * Adds a child department under the department passed in the intent. initData shows the parent's
 * name, the toolbar's 完成 menu checks the entered name, and departAdd sends the parent id and the
 * name, then closes the screen on success.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityCreateDepartBinding;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.network.HttpHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建子部门
 */
public class CreateDepartActivity extends BaseActivityRemake<ActivityCreateDepartBinding, ViewModel> {
    /**
     * Intent key for the parent department, stored as a Serializable ParentDeptListBean; initData
     * reads it and uses its name without a null check, so the starting screen must supply it.
     */
    public static final String EXTRA_NAME_DEPART_DATA = "EXTRA_NAME_DEPART_DATA";
    private ResultDepartInfo.DataBean.ParentDeptListBean departBean;

    @Override
    protected ActivityCreateDepartBinding bindView() {
        return ActivityCreateDepartBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("添加子部门");
        binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuTv.setText("完成");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        departBean = (ResultDepartInfo.DataBean.ParentDeptListBean) intent.getSerializableExtra(EXTRA_NAME_DEPART_DATA);
        binding.parentDepartTv.setText(departBean.name);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.toolbar_menu_rl) {
            String departName = binding.departNameEt.getText().toString();
            // An empty name shows a prompt and sends nothing.
            if (ObjectUtils.isEmpty(departName)) {
                ToastUtils.showLong("请输入部门名称");
            } else {
                departAdd(departBean.id,departName);
            }
        }
    }


    public void departAdd(long id, String departName) {
        showLoading();
        // On success the screen shows a toast and finishes. On failure the base callback runs
        // first, then showServiceFailure, and the screen stays open.
        getHttpService().departAdd(id, departName).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                dismissLoading();
                ToastUtils.showLong("添加子部门完成");
                finish();
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException e) {
                super.onServiceFailure(call, e);
                showServiceFailure(e);
            }
        });
    }
}
