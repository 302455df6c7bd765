/*
 * Form screen for adding a member to a department passed in by the caller. initData reads the
 * department from the intent and shows its name. The confirm button sends the entered phone and
 * name under that department's id, and a failure is reported through the base activity's handler.
 */
package com.milevia.magickey.remake.view;

import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityMemberAddBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.network.HttpHelper;

import retrofit2.Call;
import retrofit2.Response;

public class AddMemberActivity extends BaseActivityRemake<ActivityMemberAddBinding, ViewModel> {
    /**
     * Intent key for the serializable department; AddMemberPopup supplies it, and initData reads
     * its name without a null check, so every caller must provide it.
     */
    public static final String EXTRA_NAME_DEPART = "EXTRA_NAME_DEPART";
    private ResultDepartInfo.DataBean.ParentDeptListBean deptBean;

    @Override
    protected ActivityMemberAddBinding bindView() {
        return ActivityMemberAddBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("添加成员");

    }

    @Override
    protected void initData() {
        deptBean = (ResultDepartInfo.DataBean.ParentDeptListBean) getIntent().getSerializableExtra(EXTRA_NAME_DEPART);

        binding.departEt.setText(deptBean.name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_cv) {
            // Sends the current user's phone, the entered phone and name, and the department id. On
            // success it only shows a toast and stays on this screen.
            getHttpService().memberAdd(Constant.userAccount.getUsername(), binding.phoneEt.getText()
                    .toString(), deptBean.id, binding.nameEt.getText()
                    .toString()).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
                @Override
                public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                    ToastUtils.showLong("添加成员完成");
                }

                @Override
                public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                    super.onServiceFailure(call, serviceException);
                    // Runs after the base callback's own failure handling.
                    showServiceFailure(serviceException);
                }
            });
        }
    }
}
