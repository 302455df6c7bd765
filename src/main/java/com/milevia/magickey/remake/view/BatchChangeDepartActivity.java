/*
 * Moves a batch of departments and members into one target department. initData reads the selected
 * departments and members from the intent, collects their ids and shows the number of people
 * affected. The target is chosen in DepartStructureActivity, which reports back through an
 * EventBus ActionEvent rather than an activity result; onEvent stores it and shows its name.
 * "Complete" sends the target id and both id lists as JSON arrays to batchEdit and closes the
 * screen on success.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityBatchChangeDepartBinding;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class BatchChangeDepartActivity extends BaseActivityRemake<ActivityBatchChangeDepartBinding, ViewModel> {
	public static final String EXTRA_NAME_DEPT_LIST = "EXTRA_NAME_DEPT_LIST";
	public static final String EXTRA_NAME_MEMBER_LIST = "EXTRA_NAME_MEMBER_LIST";
	
	/**
	 * Both lists are replaced by the intent extras in initData; the empty initial lists are then
	 * discarded.
	 */
	public List<ResultDepartInfo.DataBean.SubDeptListBean> deptList = new ArrayList<>();
	public List<ResultDepartInfo.DataBean.MembersBean> memberList = new ArrayList<>();
	public List<Long> deptIdList = new ArrayList<>();
	public List<Long> memberIdList = new ArrayList<>();
	
	/**
	 * Null until an ACTION_CHECKED_DEPART event arrives, which blocks submission; it is also
	 * passed back to the picker with its parent chain.
	 */
	private ResultDepartInfo.DataBean.SubDeptListBean checkedDepart;
	private List<ResultDepartInfo.DataBean.ParentDeptListBean> checkedParentDepartList;
	
	@Override
	protected ActivityBatchChangeDepartBinding bindView() {
		// Registered as the layout is built, so the subscriber already exists when the department
		// picker posts its choice.
		EventBus.getDefault().register(this);
		return ActivityBatchChangeDepartBinding.inflate(getLayoutInflater());
	}
	
	@Override
	protected void initView() {
		binding.toolbar.toolbarTitleTv.setText("批量修改部门");
		binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
		binding.toolbar.toolbarMenuTv.setText("完成");
	}
	
	@Override
	protected void initData() {
		deptList = (List<ResultDepartInfo.DataBean.SubDeptListBean>)getIntent().getSerializableExtra(EXTRA_NAME_DEPT_LIST);
		memberList = (List<ResultDepartInfo.DataBean.MembersBean>)getIntent().getSerializableExtra(EXTRA_NAME_MEMBER_LIST);
		
		// Each department adds its whole memberCount and each member adds one: two departments of
		// 3 and 5 plus 2 members show "10人".
		long memberCount = 0;
		for (ResultDepartInfo.DataBean.SubDeptListBean subDeptListBean : deptList) {
			memberCount += subDeptListBean.memberCount;
			deptIdList.add(subDeptListBean.id);
		}
		for (ResultDepartInfo.DataBean.MembersBean membersBean : memberList) {
			memberCount++;
			memberIdList.add(membersBean.member_id);
		}
		binding.selectCountTv.setText(String.format("%d人", memberCount));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.depart_rl:
				// On first open both extras are null; afterwards the previous choice is handed to
				// the picker.
				Intent intent = new Intent(this, DepartStructureActivity.class);
				intent.putExtra("EXTRA_NAME_CHECKED_DATA", checkedDepart);
				intent.putExtra("EXTRA_NAME_CHECKED_PARENT_DATA", (Serializable)checkedParentDepartList);
				startActivity(intent);
				break;
			case R.id.toolbar_menu_rl:
				// A target department must be chosen before submitting
				if (checkedDepart == null) {
					ToastUtils.showLong("请选择部门");
					return;
				}
				// The id lists are sent as JSON array strings such as [12,34], or [] when a list
				// is empty.
				getHttpService().batchEdit(checkedDepart.id,
					JSON.toJSONString(deptIdList),
					JSON.toJSONString(memberIdList))
					.enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
						@Override
						public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
							ToastUtils.showLong("批量修改完成");
							BatchChangeDepartActivity.this.finish();
						}
						
						@Override
						public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException e) {
							super.onServiceFailure(call, e);
							BatchChangeDepartActivity.this.showServiceFailure(e);
						}
					});
				break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ActionEvent event) {
		// Only ACTION_CHECKED_DEPART is handled; other actions on the bus are ignored.
		switch (event.action) {
			case "ACTION_CHECKED_DEPART":
				checkedDepart = (ResultDepartInfo.DataBean.SubDeptListBean)event.data;
				checkedParentDepartList = (List<ResultDepartInfo.DataBean.ParentDeptListBean>)event.extendData;
				
				binding.departTv.setText(checkedDepart.text);
				break;
		}
	}
}
