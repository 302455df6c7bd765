/*
 * Edits one member's name, phone and department. initData reads the member passed in the intent
 * and fills the form. Tapping the department row opens DepartStructureActivity with the current
 * choice. The new choice comes back as an ACTION_CHECKED_DEPART EventBus event, which is why the
 * activity registers in bindView. The toolbar menu sends memberEdit with the typed values and the
 * chosen or original department, then closes the screen on success.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityEditMemberBinding;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class EditMemberActivity extends BaseActivityRemake<ActivityEditMemberBinding, ViewModel> {

    public static final String EXTRA_NAME_MEMBER_DATA = "EXTRA_NAME_MEMBER_DATA";

    private ResultDepartInfo.DataBean.MembersBean membersBean;
    private ResultDepartInfo.DataBean.ParentDeptListBean checkedParentDepart;
    /**
     * Set only by onEvent; while null, saving keeps the member's original dept_id.
     */
    private ResultDepartInfo.DataBean.SubDeptListBean checkedDepart;
    /**
     * Parent chain of the chosen department, kept only so the next picker launch can show it
     * again.
     */
    private List<ResultDepartInfo.DataBean.ParentDeptListBean> checkedParentDepartList;

    @Override
    protected ActivityEditMemberBinding bindView() {
        // Registering while the view is inflated puts the subscriber in place before the
        // department picker can post its result.
        EventBus.getDefault().register(this);
        return ActivityEditMemberBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("编辑人员");
        binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuTv.setText("完成");
    }

    @Override
    protected void initData() {
        // Callers must pass the member under EXTRA_NAME_MEMBER_DATA, because the three field reads
        // below dereference it straight away.
        membersBean = (ResultDepartInfo.DataBean.MembersBean) getIntent().getSerializableExtra(EXTRA_NAME_MEMBER_DATA);
        binding.memberNameEt.setText(membersBean.realname);
        binding.phoneEt.setText(membersBean.phone);
        binding.departTv.setText(membersBean.departName);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_menu_rl:
                // The department id falls back to membersBean.dept_id when no department was
                // picked, so saving only a name or phone change leaves the department as it was.
                getHttpService()
                        .memberEdit(
                                membersBean.member_id,
                                binding.phoneEt.getText().toString(),
                                ObjectUtils.isNotEmpty(checkedDepart) ? checkedDepart.id : membersBean.dept_id,
                                binding.memberNameEt.getText().toString()
                        )
                        .enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
                            @Override
                            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                ToastUtils.showLong("编辑完成");
                                finish();
                            }

                            @Override
                            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException exception) {
                                super.onServiceFailure(call, exception);
                                showServiceFailure(exception);
                            }
                        });
                break;

            case R.id.depart_rl:
                Intent intent = new Intent(this, DepartStructureActivity.class);
                // Both extras are null on the first open and carry the last pick on later opens,
                // so the picker can mark the current selection.
                intent.putExtra("EXTRA_NAME_CHECKED_DATA", (Serializable) checkedDepart);
                intent.putExtra("EXTRA_NAME_CHECKED_PARENT_DATA", (Serializable) checkedParentDepartList);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it writes to departTv. data holds the chosen sub-department
     * and extendData holds its parent list, and both are stored for the save call and the next
     * picker launch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        switch (actionEvent.action) {
            case "ACTION_CHECKED_DEPART":
                checkedDepart = (ResultDepartInfo.DataBean.SubDeptListBean) actionEvent.data;
                checkedParentDepartList = ((List<ResultDepartInfo.DataBean.ParentDeptListBean>) actionEvent.extendData);
                binding.departTv.setText(checkedDepart.text);
                break;

            default:
                break;
        }
    }

}
