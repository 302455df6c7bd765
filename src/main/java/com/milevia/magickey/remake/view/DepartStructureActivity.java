/*
 * Lets the user pick a department from the company's tree by browsing one level at a time, and
 * hands the pick back through EventBus. Each getDepartInfo call replaces both lists: the
 * breadcrumb of ancestors in hierarchyAdapter and the child departments in orgStructureAdapter. It
 * also keeps that ancestor list in parentDeptList. Tapping a child toggles it as the selection and
 * copies the ancestors current at that moment, so the pick keeps its path while the user browses
 * elsewhere. Confirming posts an ACTION_CHECKED_DEPART event with the department and that path,
 * then closes the screen.
 */
package com.milevia.magickey.remake.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityDepartStructureBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class DepartStructureActivity extends BaseActivityRemake<ActivityDepartStructureBinding, ViewModel> {
    public static final String EXTRA_NAME_CHECKED_DATA = "EXTRA_NAME_CHECKED_DATA";
    public static final String EXTRA_NAME_CHECKED_PARENT_DATA = "EXTRA_NAME_CHECKED_PARENT_DATA";
    private HierarchyAdapter hierarchyAdapter;
    private OrgStructureAdapter orgStructureAdapter;
    // 选中的部门id
    private long checkedDeptId = 0;
    // 选中的部门数据
    private ResultDepartInfo.DataBean.SubDeptListBean checkedDepart;
    // 部门选中的父部门数据
    private List<ResultDepartInfo.DataBean.ParentDeptListBean> checkedParentDeptList;
    // 展开部门的上级部门列表
    private List<ResultDepartInfo.DataBean.ParentDeptListBean> parentDeptList;

    @Override
    protected ActivityDepartStructureBinding bindView() {
        return ActivityDepartStructureBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("选择上级部门");
        binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuTv.setText("确认");
        // Both adapters start empty and are filled only by getDepartInfo.
        hierarchyAdapter = new HierarchyAdapter(null);
        hierarchyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The last breadcrumb is the level being shown, so only earlier crumbs reload the
                // view at that ancestor.
                boolean isLast = position == adapter.getItemCount() - 1;
                if (!isLast) {
                    ResultDepartInfo.DataBean.ParentDeptListBean parentDeptListBean = (ResultDepartInfo.DataBean.ParentDeptListBean) adapter.getItem(position);
                    getDepartInfo(parentDeptListBean.id);
                }
            }
        });
        binding.hierarchyRv.setAdapter(hierarchyAdapter);
        orgStructureAdapter = new OrgStructureAdapter(null);
        orgStructureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResultDepartInfo.DataBean.SubDeptListBean subDeptListBean = (ResultDepartInfo.DataBean.SubDeptListBean) adapter.getItem(position);
                // Tapping the selected department again clears the selection, where 0 means none.
                // Any other tap selects it and snapshots parentDeptList, the ancestors of the
                // level being shown.
                if (subDeptListBean.id == checkedDeptId) {
                    checkedDeptId = 0;
                    checkedDepart = null;
                } else {
                    checkedDeptId = subDeptListBean.id;
                    checkedDepart = subDeptListBean;
                    checkedParentDeptList = parentDeptList;
                }
                // A full refresh is needed because the previously checked row and the newly
                // checked row both redraw their state from checkedDeptId.
                orgStructureAdapter.notifyDataSetChanged();
            }
        });
        orgStructureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResultDepartInfo.DataBean.SubDeptListBean subDeptListBean = (ResultDepartInfo.DataBean.SubDeptListBean) adapter.getItem(position);
                // Only the lower-level button drills down, and a department that is currently
                // checked is not opened.
                if (view.getId() == R.id.item_lower_level_ctv) {
                    if (subDeptListBean.id == checkedDeptId) return;
                    getDepartInfo(subDeptListBean.id);
                }
            }
        });
        binding.orgStructureRv.setAdapter(orgStructureAdapter);
    }

    @Override
    protected void initData() {
        // A previous pick passed in is restored as the selection together with its saved ancestor
        // path. The first load then opens its parent, so the pick shows as checked among its
        // siblings. Without a pick, the first request uses id 0.
        checkedDepart = (ResultDepartInfo.DataBean.SubDeptListBean) getIntent().getSerializableExtra(EXTRA_NAME_CHECKED_DATA);
        long deptId = 0;
        if (ObjectUtils.isNotEmpty(checkedDepart)) {
            checkedDeptId = checkedDepart.id;
            checkedParentDeptList = (List<ResultDepartInfo.DataBean.ParentDeptListBean>) getIntent().getSerializableExtra(EXTRA_NAME_CHECKED_PARENT_DATA);
            deptId = checkedDepart.parent_deptid;
        }
        getDepartInfo(deptId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_menu_rl) {
            // checkedDeptId stays 0 while nothing is selected, so confirming without a pick only
            // shows a toast and keeps the screen open.
            if (checkedDeptId <= 0) {
                ToastUtils.showLong("请选取上级部门");
                return;
            }
            // The department goes in data and its ancestor list in extendData, and the activity
            // finishes right after posting.
            ActionEvent actionEvent = new ActionEvent("ACTION_CHECKED_DEPART");
            actionEvent.data = checkedDepart;
            actionEvent.extendData = checkedParentDeptList;
            EventBus.getDefault().post(actionEvent);
            finish();
        }
    }

    /**
     * Loads one level of the tree for the signed-in account's company: deptId is the department
     * whose children are listed. It is called from initData, from breadcrumb taps and from
     * lower-level taps. A failure only hides the loading dialog, so both lists keep showing the
     * previous level.
     */
    public void getDepartInfo(long deptId) {
        showLoading();
        getHttpService()
                .getDepartInfo(Constant.userAccount.getCmpId(), deptId, null)
                .enqueue(new HttpHelper.ServiceCallback<ResultDepartInfo>() {
                    @Override
                    public void onServiceResponse(Call<ResultDepartInfo> call, Response<ResultDepartInfo> response) {
                        dismissLoading();
                        // The list is stored as well as shown because a later selection copies it
                        // into checkedParentDeptList.
                        parentDeptList = response.body().data.parentDeptList;
                        hierarchyAdapter.setNewData(parentDeptList);

                        orgStructureAdapter.setNewData(response.body().data.subDeptList);
                    }

                    @Override
                    public void onServiceFailure(Call<ResultDepartInfo> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }

    class HierarchyAdapter extends BaseQuickAdapter<ResultDepartInfo.DataBean.ParentDeptListBean, BaseViewHolder> {
        private int COLOR_DEFAULT = Color.parseColor("#ff179dff");
        private int COLOR_LAST = Color.parseColor("#ff333333");

        public HierarchyAdapter(List<ResultDepartInfo.DataBean.ParentDeptListBean> data) {
            super(R.layout.item_hierarchy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDepartInfo.DataBean.ParentDeptListBean item) {
            // Registers item_tv so taps reach the child-click listener set in initView.
            helper.addOnClickListener(R.id.item_tv);
            // For crumbs A, B, C this renders A and B in COLOR_DEFAULT, each followed by a slash
            // in COLOR_LAST. C is rendered in COLOR_LAST with no slash, marking the current level.
            boolean isLast = helper.getAdapterPosition() == getItemCount() - 1;
            SpanUtils spanUtils = SpanUtils.with((TextView) helper.getView(R.id.item_tv))
                    .append(item.name)
                    .setForegroundColor(isLast ? COLOR_LAST : COLOR_DEFAULT);
            if (!isLast)
                spanUtils.append("/")
                        .setForegroundColor(COLOR_LAST);
            helper.setText(R.id.item_tv, spanUtils.create());
        }
    }

    class OrgStructureAdapter extends BaseQuickAdapter<ResultDepartInfo.DataBean.SubDeptListBean, BaseViewHolder> {
        public OrgStructureAdapter(List<ResultDepartInfo.DataBean.SubDeptListBean> data) {
            super(R.layout.item_depart_structure_department, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDepartInfo.DataBean.SubDeptListBean item) {
            // Registers the lower-level button so taps reach the child-click listener that drills
            // down.
            helper.addOnClickListener(R.id.item_lower_level_ctv);
            helper.setText(R.id.item_department_name_ctv, item.text);
            // The name and the lower-level button both take their checked state from
            // checkedDeptId, so at most one row looks selected.
            helper.setChecked(R.id.item_department_name_ctv, item.id == checkedDeptId);
            helper.setChecked(R.id.item_lower_level_ctv, item.id == checkedDeptId);
            // The lower-level button is visible only when the department has sub-departments
            // (subCount > 0); otherwise it is gone.
            helper.setGone(R.id.item_lower_level_ctv, item.subCount > 0);
        }
    }
}
