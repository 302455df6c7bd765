/*
 * Shows a list of departments that arrives as a JSON string in the "deptList" extra, lets the user
 * tap one, and returns it under "checkedItem" with RESULT_OK when confirm_tv is clicked. The
 * selection lives in checkedItem, which the click listener writes and the adapter's convert reads
 * to tick the matching row. initData fills the adapter that initView creates, so initView has to
 * run first.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityReleaseRangeBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultMemberParentDept;

import java.util.List;

public class ReleaseRangeActivity extends BaseActivityRemake<ActivityReleaseRangeBinding, ViewModel> implements View.OnClickListener{


    /**
     * Current selection; starts as the "checkedItem" extra and stays null if that extra is absent
     * and no row is tapped.
     */
    private ResultMemberParentDept.DeptListBean checkedItem;
    private Adapter adapter;
    @Override
    protected ActivityReleaseRangeBinding bindView() {
        return ActivityReleaseRangeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResultMemberParentDept.DeptListBean item = ((Adapter)adapter).getItem(position);
                // Tapping the row that is already selected returns early and skips a full redraw.
                if (ObjectUtils.isNotEmpty(checkedItem) && item.id == checkedItem.id){
                    return;
                }
                checkedItem = item;
                // Every row is rebound because each row's check state is recomputed from
                // checkedItem in convert, which clears the old tick and sets the new one.
                adapter.notifyDataSetChanged();
            }
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        checkedItem = (ResultMemberParentDept.DeptListBean) getIntent().getSerializableExtra("checkedItem");
        List<ResultMemberParentDept.DeptListBean> list = JSON.parseArray(getIntent().getStringExtra("deptList"), ResultMemberParentDept.DeptListBean.class);
        adapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.confirm_tv:
                Intent intent = new Intent();
                // The returned item is whatever checkedItem holds, so confirming without a tap
                // hands back the item that was passed in.
                intent.putExtra("checkedItem",checkedItem);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    class Adapter extends BaseQuickAdapter<ResultMemberParentDept.DeptListBean, BaseViewHolder> {

        public Adapter(List<ResultMemberParentDept.DeptListBean> data){
            super(R.layout.item_release_range,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultMemberParentDept.DeptListBean item) {
            if (ObjectUtils.isNotEmpty(checkedItem)){
                // Rows are matched by id rather than by object, so the deserialized extra still
                // ticks the list entry with the same id.
                helper.setChecked(R.id.item_ctv, item.id == (checkedItem.id));
            }else{
                helper.setChecked(R.id.item_ctv, false);
            }
            // Entries flagged oneself get a fixed "only visible to me" label; the rest read as
            // visible to everyone under the quoted department name, e.g. name Sales gives
            // “Sales”下所有人可见.
            if (item.oneself){
                helper.setText(R.id.item_ctv, "仅自己可见");
            }else{
                helper.setText(R.id.item_ctv, String.format("“%s”下所有人可见",item.name));
            }
        }
    }
}
