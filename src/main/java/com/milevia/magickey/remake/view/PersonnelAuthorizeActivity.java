/*
 * Shows the company's organisation tree as a breadcrumb of parent departments above a list of
 * sub-departments and members, and lets the user browse it, search it, edit or delete entries,
 * issue cards over BLE, and launch batch actions. Data enters through the view model's LiveData:
 * observeData turns each department result into new contents for both adapters, and tapping a
 * crumb, a department row or typing a search asks the view model for the next result. Selection
 * mode and the checked department and member lists live on the view model and are shared by the
 * click handlers, both adapters' rendering and the batch buttons.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityPersonnelAuthorizeBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultAbnormalList;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.component.CustomCtv;
import com.milevia.magickey.remake.model.data.BatchData;
import com.milevia.magickey.remake.model.data.OrgStructureData;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.viewmodel.PersonnelAuthorizeViewModel;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 人员授权
 */

public class PersonnelAuthorizeActivity extends BaseActivityRemake<ActivityPersonnelAuthorizeBinding, PersonnelAuthorizeViewModel> {

    /**
     * Breadcrumb adapter whose rows are the parent departments of the current result; its last row
     * is the department being shown.
     */
    private HierarchyAdapter hierarchyAdapter;
    /**
     * Mixed list adapter with view type 0 for sub-departments and 1 for members, fed by the
     * department LiveData observer.
     */
    private OrgStructureAdapter orgStructureAdapter;

    /**
     * Calls vm.getData on every start, including when the user comes back from the edit, create,
     * batch and detail screens launched here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        vm.getData();
    }

    @Override
    protected ActivityPersonnelAuthorizeBinding bindView() {
        return ActivityPersonnelAuthorizeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected PersonnelAuthorizeViewModel bindVM() {
        return getVM(PersonnelAuthorizeViewModel.class);
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("人员授权");
        binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuTv.setText("选择");

        binding.orgNameTv.setText(Constant.userAccount.getCmpEntityRemake().cmpName);

        // skip(1) drops the value RxTextView emits on subscription, so no search runs on screen
        // open; debounce waits one second after the last change before searching with department
        // id 0 and the typed text.
        RxTextView.textChanges(binding.searchEt)
                .skip(1)
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        vm.getDepartInfo(Constant.userAccount.getCmpId(), 0L, charSequence.toString());
                    }
                });
        hierarchyAdapter = new HierarchyAdapter(null);
        hierarchyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the last crumb is ignored. For example, with three crumbs at positions 0
                // to 2, tapping 2 does nothing, while tapping 0 loads that department's info.
                boolean isLast = position == adapter.getItemCount() - 1;
                if (!isLast) {
                    ResultDepartInfo.DataBean.ParentDeptListBean item = (ResultDepartInfo.DataBean.ParentDeptListBean) adapter.getItem(position);
                    vm.getDepartInfo(Constant.userAccount.getCmpId(), item.id);
                }
            }
        });
        binding.hierarchyRv.setAdapter(hierarchyAdapter);

        orgStructureAdapter = new OrgStructureAdapter(null);
        orgStructureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same item serves all three swipe-menu buttons; which one was tapped is
                // chosen by the view id.
                OrgStructureData item = (OrgStructureData) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.swip_menu_issue_card_tv:
                        // Card issuing is refused when the installed version code is at or below a
                        // fixed threshold.
                        int versionCode = AppUtils.getAppVersionCode();
                        if (versionCode <= 2021043017){
                            ToastUtils.showLong("当前版本暂未支持该功能");
                            return;
                        }
                        // Scanning work runs only inside runOnBleReady's callback; the tip stays
                        // up for 3000 ms before the discovered devices are read.
                        runOnBleReady(new Runnable() {
                            @Override
                            public void run() {
                                showTip("搜索中");
                                // give the BLE scan time to discover devices
                                binding.getRoot().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissTip();
                                        // Constant.rfBleKey is global; when it is empty the BLE
                                        // layer is treated as not initialised and no popup is
                                        // shown.
                                        if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                                            ToastUtils.showLong("蓝牙初始化出错，请重试");
                                        } else {
                                            ArrayList<BleDevContext> discoveredDevices = Constant.rfBleKey.getDiscoveredDevices();
                                            if (ObjectUtils.isEmpty(discoveredDevices)) {
                                                ToastUtils.showLong("未搜索到设备请重试");
                                            } else {
                                                // The popup receives the tapped member and the list
                                                // of devices found during the wait.
                                                IssueCardPopup issueCardPopup = new IssueCardPopup(mContext);
                                                issueCardPopup.setMembersBean(item.membersBean);
                                                issueCardPopup.setDevList(discoveredDevices);
                                                new XPopup.Builder(mContext).enableDrag(true).isDestroyOnDismiss(true).asCustom(issueCardPopup).show();
                                            }
                                        }
                                    }
                                }, 3000L);
                            }
                        });
                        break;
                    case R.id.swip_menu_del_tv:
                        // The view type picks the delete path: 0 goes to the department check, 1
                        // to member confirmation; any other type does nothing.
                        int itemViewType = adapter.getItemViewType(position);
                        switch (itemViewType) {
                            case 0:
                                departDelete(item);
                                break;
                            case 1:
                                memberDelete(item);
                                break;
                        }
                        break;
                    case R.id.swip_menu_edit_tv:
                        int itemViewType_edit = adapter.getItemViewType(position);
                        switch (itemViewType_edit) {
                            case 0:
                                // Only the department id is passed on; the new name comes from the
                                // input dialog.
                                editDepart(item.subDeptListBean.id);
                                break;
                            case 1:
                                Intent intent = new Intent(view.getContext(), EditMemberActivity.class);
                                intent.putExtra("EXTRA_NAME_MEMBER_DATA", item.membersBean);
                                startActivity(intent);
                                break;
                        }
                        break;
                }

            }
        });
        binding.orgStructureRv.setAdapter(orgStructureAdapter);
        binding.orgStructureRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrgStructureData item = (OrgStructureData) adapter.getItem(position);
                int itemType = item.getItemType();
                switch (itemType) {
                    case 0:
                        // In select mode a tap toggles the department in or out of the checked
                        // list, then the whole list redraws because convert reads that list to set
                        // each checkbox; contains and remove depend on the bean's equality.
                        if (vm.selectMode) {
                            if (vm.checkedDeptList.contains(item.subDeptListBean)) {
                                vm.checkedDeptList.remove(item.subDeptListBean);
                            } else {
                                vm.checkedDeptList.add(item.subDeptListBean);
                            }
                            orgStructureAdapter.notifyDataSetChanged();
                        } else {
                            // Outside select mode a department tap drills into it, which replaces
                            // both breadcrumb and list when the result arrives.
                            vm.getDepartInfo(Constant.userAccount.getCmpId(), item.subDeptListBean.id);
                        }
                        break;
                    case 1:
                        // Members follow the same toggle rule as departments but use the checked
                        // member list.
                        if (vm.selectMode) {
                            if (vm.checkedMemberList.contains(item.membersBean)) {
                                vm.checkedMemberList.remove(item.membersBean);
                            } else {
                                vm.checkedMemberList.add(item.membersBean);
                            }
                            orgStructureAdapter.notifyDataSetChanged();
                        } else {
                            // Outside select mode a member tap opens the member detail screen with
                            // the member bean as an extra.
                            Intent intent = new Intent(view.getContext(), MemberInfoActivity.class);
                            intent.putExtra("EXTRA_NAME_MEMBER", item.membersBean);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        binding.failureListRl.setShadowElevation(10);
    }

    @Override
    protected void initData() {
        // vm.initData runs before the observers are registered.
        vm.initData();
        observeData();
    }

    @Override
    protected void observeData() {
        super.observeData();
        vm.loadingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the base class loading view, false dismisses it.
                if (aBoolean) {
                    showLoading();
                } else {
                    dismissLoading();
                }
            }
        });
        vm.departInfoLiveData.observe(this, new Observer<ResultDepartInfo.DataBean>() {
            @Override
            public void onChanged(ResultDepartInfo.DataBean dataBean) {
                // The breadcrumb is replaced wholesale by the parent list of each new result.
                hierarchyAdapter.setNewData(dataBean.parentDeptList);

                // Departments are added before members, so every type 0 row precedes every type 1
                // row. For example, two sub-departments and three members give departments at
                // positions 0 and 1 and members at 2 to 4. Either list may be empty and is then
                // skipped.
                List<OrgStructureData> list = new ArrayList<>();
                if (ObjectUtils.isNotEmpty(dataBean.subDeptList)) {
                    for (ResultDepartInfo.DataBean.SubDeptListBean item : dataBean.subDeptList) {
                        list.add(new OrgStructureData(item));
                    }
                }
                if (ObjectUtils.isNotEmpty(dataBean.members)) {
                    for (ResultDepartInfo.DataBean.MembersBean item : dataBean.members) {
                        list.add(new OrgStructureData(item));
                    }
                }
                orgStructureAdapter.setNewData(list);
            }
        });
        // A mode change carries no data; it only forces a redraw so the checkboxes appear or
        // disappear.
        vm.modeLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                orgStructureAdapter.notifyDataSetChanged();
            }
        });
        vm.abnormalListLiveData.observe(this, new Observer<ResultAbnormalList>() {
            @Override
            public void onChanged(ResultAbnormalList resultAbnormalList) {
                // The failure entry is shown only when the abnormal list has data, otherwise it is
                // removed from layout.
                binding.failureListRl.setVisibility(ObjectUtils.isNotEmpty(resultAbnormalList.data) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_menu_rl:
                // Leaving select mode clears both checked lists and restores the button text.
                // Search is disabled while selecting, so a search result cannot replace the list
                // during a selection.
                vm.selectMode = !vm.selectMode;
                if (vm.selectMode) {
                    binding.toolbar.toolbarMenuTv.setText("取消");
                    binding.bottomSelectRl.setVisibility(View.VISIBLE);
                } else {
                    vm.checkedDeptList.clear();
                    vm.checkedMemberList.clear();
                    binding.toolbar.toolbarMenuTv.setText("选择");
                    binding.bottomSelectRl.setVisibility(View.GONE);
                }
                binding.searchEt.setEnabled(!vm.selectMode);
                orgStructureAdapter.notifyDataSetChanged();
                break;
            case R.id.search_cv:
                binding.searchEt.requestFocus();
                break;
            case R.id.add_member_tv:
                // The popup is built for the department currently shown by the view model.
                new XPopup.Builder(this)
                        .hasNavigationBar(false)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new AddMemberPopup(this, vm.currentDeptBean))
                        .show();
                break;
            case R.id.add_sub_department_tv:
                Intent intent = new Intent(this, CreateDepartActivity.class);
                intent.putExtra("EXTRA_NAME_DEPART_DATA", vm.currentDeptBean);
                startActivity(intent);
                break;
            case R.id.batch_authorize_cv:
                // Batch authorisation needs at least one checked department or member; with both
                // lists empty it only shows a toast.
                if (vm.checkedDeptList.isEmpty() && vm.checkedMemberList.isEmpty()) {
                    ToastUtils.showLong("请选择部门或者人员");
                    return;
                }
                Intent intent_batch = new Intent(this, AuthorizedDeviceListActivity.class);
                intent_batch.putExtra("EXTRA_NAME_BATCH_DATA", new BatchData(vm.checkedDeptList, vm.checkedMemberList));
                startActivity(intent_batch);
                // After the next screen is started, the menu click is replayed to leave select
                // mode, which clears both checked lists and hides the bottom bar.
                binding.toolbar.toolbarMenuRl.callOnClick();
                break;
            case R.id.batch_change_depart_cv:
                // Moving departments has the same guard: at least one department or member must be
                // checked.
                if (vm.checkedDeptList.isEmpty() && vm.checkedMemberList.isEmpty()) {
                    ToastUtils.showLong("请选择部门或者人员");
                    return;
                }
                Intent intent_depart = new Intent(this, BatchChangeDepartActivity.class);
                // Both checked lists are passed as separate Serializable extras rather than
                // wrapped in BatchData.
                intent_depart.putExtra("EXTRA_NAME_DEPT_LIST", (Serializable) vm.checkedDeptList);
                intent_depart.putExtra("EXTRA_NAME_MEMBER_LIST", (Serializable) vm.checkedMemberList);
                startActivity(intent_depart);
                binding.toolbar.toolbarMenuRl.callOnClick();
                break;
            case R.id.failure_list_rl:
                Intent intent_failure = new Intent(this, FailureListActivity.class);
                // Passes whatever abnormal list the LiveData holds at tap time.
                intent_failure.putExtra("EXTRA_NAME_DATA", vm.abnormalListLiveData.getValue());
                startActivity(intent_failure);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when vm.back returns false; otherwise the view model has
        // handled the press.
        if (!vm.back()) {
            super.onBackPressed();
        }
    }

    /**
     * Renders each crumb as a span: earlier crumbs in blue followed by a dark "/", the last in
     * dark with no separator. For example, crumbs A, B, C read "A/B/C" with only C dark.
     */
    class HierarchyAdapter extends BaseQuickAdapter<ResultDepartInfo.DataBean.ParentDeptListBean, BaseViewHolder> {
        private int COLOR_DEFAULT = Color.parseColor("#ff179dff");
        private int COLOR_LAST = Color.parseColor("#ff333333");

        public HierarchyAdapter(List<ResultDepartInfo.DataBean.ParentDeptListBean> data) {
            super(R.layout.item_hierarchy, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDepartInfo.DataBean.ParentDeptListBean item) {
            // Registering item_tv as a child click target is what lets the breadcrumb listener set
            // in initView receive taps.
            helper.addOnClickListener(R.id.item_tv);
            // Last is judged by adapter position, matching the rule the click listener uses to
            // ignore the current department.
            boolean isLast = helper.getAdapterPosition() == getItemCount() - 1;
            SpanUtils spanUtils = SpanUtils.with((TextView) helper.getView(R.id.item_tv))
                    .append(item.name)
                    .setForegroundColor(isLast ? COLOR_LAST : COLOR_DEFAULT);
            if (!isLast) {
                spanUtils.append("/").setForegroundColor(COLOR_LAST);
            }
            helper.setText(R.id.item_tv, spanUtils.create());
        }
    }

    /**
     * Each row's checkbox state and visibility are read from the view model during convert, so any
     * change to selection mode or the checked lists needs notifyDataSetChanged to show.
     */
    class OrgStructureAdapter extends BaseMultiItemQuickAdapter<OrgStructureData, BaseViewHolder> {

        public OrgStructureAdapter(List<OrgStructureData> data) {
            super(data);
            addItemType(0, R.layout.item_org_structure_department);
            addItemType(1, R.layout.item_org_structure_member);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgStructureData item) {
            // All three swipe-menu buttons are registered on every row; convert then hides the
            // ones that do not apply.
            helper.addOnClickListener(R.id.swip_menu_issue_card_tv, R.id.swip_menu_edit_tv, R.id.swip_menu_del_tv);
            switch (item.getItemType()) {
                case 0:
                    // Departments cannot be issued cards, so that button is removed from layout;
                    // in the member branch it is shown again because rows are recycled between
                    // types.
                    helper.setGone(R.id.swip_menu_issue_card_tv, false);
                    CustomCtv nameCtv = helper.getView(R.id.item_department_name_ctv);
                    nameCtv.setCompoundDrawableVisible(vm.selectMode);
                    nameCtv.setChecked(vm.checkedDeptList.contains(item.subDeptListBean));
                    // Label is the department name with its member count, for example "Sales（5人）".
                    helper.setText(R.id.item_department_name_ctv, String.format("%s（%d人）", item.subDeptListBean.text, item.subDeptListBean.memberCount));
                    break;
                case 1:
                    helper.setGone(R.id.swip_menu_issue_card_tv, true);
                    // The member checkbox is shown only in select mode and gets its checked state
                    // from the checked member list.
                    helper.setGone(R.id.item_ctv, vm.selectMode);
                    helper.setChecked(R.id.item_ctv, vm.checkedMemberList.contains(item.membersBean));
                    ImageView avatarIv = helper.getView(R.id.item_portrait_iv);
                    // The avatar is loaded from the member's profile image URL, center-cropped
                    // into the portrait view.
                    GlideApp.with(helper.itemView.getContext())
                            .load(item.membersBean.profileImg)
                            .centerCrop()
                            .into(avatarIv);
                    helper.setText(R.id.item_member_name_tv, item.membersBean.realname);
                    // The card marker uses setVisible, so when the member has no card it becomes
                    // invisible but keeps its space in the row.
                    helper.setVisible(R.id.item_card_v, ObjectUtils.isNotEmpty(item.membersBean.cardBean));
                    break;
            }
        }
    }

    /**
     * An empty name leaves the dialog open with a toast; a non-empty name dismisses it and sends
     * the update with the company id.
     */
    private void editDepart(long deptId) {
        InputConfirmPopupView inputDialog = createInputDialog("编辑部门", "部门名称");
        inputDialog.setListener(
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (ObjectUtils.isEmpty(text)) {
                            ToastUtils.showLong("请输入部门名称");
                            return;
                        }
                        inputDialog.dismiss();
                        vm.departUpdate(Constant.userAccount.getCmpId(), deptId, text);
                    }
                }, null);
        inputDialog.show();
    }

    /**
     * Departments that still have members cannot be deleted: memberCount 3 shows a notice with no
     * confirm action, while memberCount 0 shows a red confirmation that calls vm.departDelete.
     */
    private void departDelete(OrgStructureData orgStructureData) {
        if (orgStructureData.subDeptListBean.memberCount > 0) {
            showConfirmDialog(null, "部门下仍有成员\n请先移动部门下成员再进行删除", DEFAULT_CONFIRM_COLOR, null, true);
        } else {
            showConfirmDialog(null, "确认删除该部门？", Color.parseColor("#FF0000"), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    vm.departDelete(Constant.userAccount.getCmpId(), orgStructureData.subDeptListBean.id);
                }
            }, false);
        }
    }

    /**
     * Members are deleted by member_id only after the red confirmation is accepted.
     */
    private void memberDelete(OrgStructureData orgStructureData) {
        showConfirmDialog(null, "确认删除该人员？", Color.parseColor("#FF0000"), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                vm.memberDelete(Constant.userAccount.getCmpId(), orgStructureData.membersBean.member_id);
            }
        }, false);
    }

}
