/*
 * Lists members whose device authorization failed and lets the user retry authorization for a
 * selected set of them. Each member is an expandable row whose children give a device name and
 * error reason. Rows come either from a ResultAbnormalList passed in the intent or from
 * abnormalList, which runs at start when nothing was passed and again one second after typing in
 * the search box stops. createItemList builds the two-level Item tree and rebuilds allIdList,
 * which select-all copies. The adapter reads selectMode and checkedMemberIdList on every bind, so
 * each change to them is followed by notifyDataSetChanged.
 */
package com.milevia.magickey.remake.view;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityFailureListBinding;
import com.milevia.magickey.http.result.ResultAbnormalList;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FailureListActivity extends BaseActivityRemake<ActivityFailureListBinding, ViewModel> {

    public static final String EXTRA_NAME_DATA = "EXTRA_NAME_DATA";

    /**
     * Member ids chosen in select mode; the ids are longs, so remove below goes through
     * remove(Object) and drops the value rather than an index.
     */
    private List<Long> checkedMemberIdList = new ArrayList<>();
    /**
     * Ids of every member in the current list, refilled by createItemList and used by select-all.
     */
    private List<Long> allIdList = new ArrayList<>();
    private Adapter adapter;
    /**
     * Last search text, reused to reload the same filtered list after authorization.
     */
    private String queryText;
    private boolean selectMode = false;
    private Disposable searchDisposable;

    @Override
    protected ActivityFailureListBinding bindView() {
        return ActivityFailureListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        binding.toolbar.toolbarTitleTv.setText("失败列表");
        binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuTv.setText("选择");

        adapter = new Adapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Item item = (Item) adapter.getItem(position);
                // Child rows ignore taps; only member rows toggle selection or expansion.
                if (item.getLevel() != Item.LEVEL_0) return;

                // In select mode a tap adds or removes the member's id. Otherwise it expands or
                // collapses the member's failure rows.
                if (selectMode) {
                    if (checkedMemberIdList.contains(item.dataBean.memberId)) {
                        checkedMemberIdList.remove(item.dataBean.memberId);
                    } else {
                        checkedMemberIdList.add(item.dataBean.memberId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (item.isExpanded()) {
                        adapter.collapse(position);
                    } else {
                        adapter.expand(position);
                    }
                }
            }
        });
        binding.rv.setAdapter(adapter);

        // The subscription is kept so onDestroy can dispose it and stop searches after the screen
        // closes.
        searchDisposable = RxTextView.textChanges(binding.searchEt)
                // skip the initial text emitted on subscribe
                .skip(1)
                .debounce(1, TimeUnit.SECONDS) // query once input has been idle for one second
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        queryText = charSequence.toString();
                        abnormalList(queryText);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_menu_rl:
                // Switching mode shows or hides the bottom bar and the row checkboxes. The current
                // selection is kept.
                selectMode = !selectMode;
                binding.toolbar.toolbarMenuTv.setText(selectMode ? "取消" : "选择");
                binding.bottomCl.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;

            case R.id.select_all_ctv:
                // The checked view is toggled here by hand, and then the selection is rebuilt from
                // scratch: checked gives every id in allIdList, unchecked gives an empty list.
                binding.selectAllCtv.toggle();
                checkedMemberIdList.clear();
                if (binding.selectAllCtv.isChecked()) {
                    checkedMemberIdList.addAll(allIdList);
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.authorize_cv:
                // Simulating the toolbar tap leaves select mode before the request. The body is
                // the selected ids as a JSON array, for example [12,34], and a success reloads the
                // list with the current query.
                binding.toolbar.toolbarMenuRl.callOnClick();
                showLoading();
                String bodyString = JSON.toJSONString(checkedMemberIdList);
                getHttpService().abnormalExec(bodyString).enqueue(new HttpHelper.ServiceCallback<ResultAbnormalList>() {
                    @Override
                    public void onServiceResponse(Call<ResultAbnormalList> call, Response<ResultAbnormalList> response) {
                        dismissLoading();
                        ToastUtils.showLong("授权完成");
                        abnormalList(queryText);
                    }

                    @Override
                    public void onServiceFailure(Call<ResultAbnormalList> call, HttpHelper.ServiceException exception) {
                        super.onServiceFailure(call, exception);
                        dismissLoading();
                        showServiceFailure(exception);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // A result passed in is shown without a network call. Otherwise the full list is fetched
        // with a null query.
        ResultAbnormalList resultAbnormalList = (ResultAbnormalList) getIntent().getSerializableExtra(EXTRA_NAME_DATA);
        if (ObjectUtils.isEmpty(resultAbnormalList)) {
            abnormalList(null);
            return;
        }
        adapter.setNewData(createItemList(resultAbnormalList.data));
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Each DataBean becomes a level-0 item, with one level-1 child for each entry in
     * abnormalAuthList. For example, a member with two failed devices gives one parent with two
     * children. allIdList is cleared first so it matches only the newest list.
     */
    public List<Item> createItemList(List<ResultAbnormalList.DataBean> data) {
        List<Item> list = new ArrayList<>();
        allIdList.clear();
        for (ResultAbnormalList.DataBean dataBean : data) {
            Item item = new Item();
            item.dataBean = dataBean;

            List<Item> subItemList = new ArrayList<>();
            for (ResultAbnormalList.DataBean.AbnormalAuthListBean abnormalAuthListBean : dataBean.abnormalAuthList) {
                Item subItem = new Item(Item.LEVEL_1);
                subItem.abnormalAuthListBean = abnormalAuthListBean;
                subItemList.add(subItem);
            }
            item.setSubItems(subItemList);

            list.add(item);

            allIdList.add(dataBean.memberId);
        }
        return list;
    }

    /**
     * Uses a plain Callback, so a failure only hides the loader and shows no message, and a null
     * body leaves the shown list unchanged.
     */
    private void abnormalList(String queryText) {
        showLoading();
        getHttpService().abnormalList(queryText).enqueue(new Callback<ResultAbnormalList>() {
            @Override
            public void onResponse(Call<ResultAbnormalList> call, Response<ResultAbnormalList> response) {
                dismissLoading();
                if (response.body() == null) return;
                adapter.setNewData(createItemList(response.body().data));
            }

            @Override
            public void onFailure(Call<ResultAbnormalList> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Maps each item level to its own row layout, because an item's level is also its view type.
     */
    class Adapter extends BaseMultiItemQuickAdapter<Item, BaseViewHolder> {

        public Adapter(List<Item> data) {
            super(data);
            addItemType(Item.LEVEL_0, R.layout.item_failure_list_l0);
            addItemType(Item.LEVEL_1, R.layout.item_failure_list_l1);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            switch (item.getItemType()) {
                case Item.LEVEL_0:
                    // The checkbox is visible only in select mode, and it is checked when the
                    // member's id is in checkedMemberIdList.
                    helper.setGone(R.id.item_ctv, selectMode);
                    helper.setChecked(R.id.item_ctv, checkedMemberIdList.contains(item.dataBean.memberId));

                    ImageView itemIv = helper.getView(R.id.item_iv);

                    GlideApp.with(helper.itemView.getContext())
                            .load(item.dataBean.profileImg)
                            .circleCrop()
                            .into(itemIv);
                    helper.setText(R.id.item_name_tv, item.dataBean.realName);
                    // The arrow and the divider follow the expanded state; the divider shows only
                    // while the row is collapsed.
                    helper.setBackgroundRes(R.id.item_arrow_v, item.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                    helper.setGone(R.id.line_v, !item.isExpanded());
                    break;

                case Item.LEVEL_1:
                    // Each child row shows the device name followed by that device's failure
                    // reason.
                    helper.setText(R.id.item_tv, String.format("%s设备授权失败：%s", item.abnormalAuthListBean.deviceName, item.abnormalAuthListBean.errorReason));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Tree node for the list. Level 0 rows carry dataBean and level 1 rows carry
     * abnormalAuthListBean, and getItemType returns the level.
     */
    static class Item extends AbstractExpandableItem<Item> implements MultiItemEntity {

        public final static int LEVEL_0 = 0;
        public final static int LEVEL_1 = 1;
        /**
         * The no-argument constructor leaves this at LEVEL_0, which is how member rows are built.
         */
        public int level = LEVEL_0;

        public String key;
        public String value;

        public Item() {
        }

        public Item(int level) {
            this.level = level;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        public int getItemType() {
            return getLevel();
        }

        public ResultAbnormalList.DataBean dataBean;
        public ResultAbnormalList.DataBean.AbnormalAuthListBean abnormalAuthListBean;
    }
}
