/*
 * Lets the user switch the current organization. getData posts a company-fetch event and, after
 * three seconds, reads organization headers (OpcEntity) and their companies (CmpEntityRemake) from
 * ObjectBox into one flat list, which a two-type adapter shows as header rows and company rows.
 * Tapping a company's change card sends setCurrentOrganization, and only a successful reply runs
 * updateData(adapter, item). That method switches the account locally, clears the cached version
 * and web storage, posts a change event and redraws after five seconds, so the current-company
 * marker moves. The click handler and the adapter both compare rows against Constant.userAccount's
 * company id.
 */
package com.milevia.magickey.remake.view;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityChangeCmpBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake_;
import com.milevia.magickey.remake.model.entity.OpcEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.tencent.smtt.sdk.WebStorage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换组织
 */
public class ChangeCmpActivity extends BaseActivityRemake<ActivityChangeCmpBinding, ViewModel> implements View.OnClickListener {

    /**
     * Flat row list in which each organization header is followed directly by its companies;
     * updateData() builds it again from the database each time it runs.
     */
    private List<ItemData> dataList;
    private Adapter adapter;

    @Override
    protected ActivityChangeCmpBinding bindView() {
        return ActivityChangeCmpBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("切换组织");

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        // Rows arrive later, through setNewData in updateData(), once the three-second delay in
        // getData has passed.
        adapter = new Adapter(dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the change card reacts, and the adapter registers it for child clicks only
                // on company rows, so header rows never reach this branch.
                if (view.getId() == R.id.change_cmp_cv) {
                    ItemData itemData = (ItemData) adapter.getItem(position);
                    if (itemData == null) return;
                    // Tapping the company that is already current sends no request; the adapter
                    // also hides the change card for that row.
                    if (Constant.userAccount.getCmpId() == itemData.cmpEntity.cmpId) {
                        return;
                    } else {
                        // proId and cmpId are narrowed to int for the request, and the local state
                        // changes only after the server accepts the switch.
                        getHttpService()
                                .setCurrentOrganization((int) itemData.cmpEntity.proId, (int) itemData.cmpEntity.cmpId)
                                .enqueue(new Callback<ResultBase>() {
                                    @Override
                                    public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                        // Retrofit calls onResponse for any HTTP status, so the
                                        // local switch runs only for a successful response whose
                                        // result is 200 or 20000. Only a transport error reaches onFailure.
                                        if (!response.isSuccessful() || response.body() == null
                                                || (response.body().getResult() != 200 && response.body().getResult() != 20000)) {
                                            ToastUtils.showShort(response.body() == null ? response.message() : response.body().getResultInfo());
                                            return;
                                        }
                                        updateData(adapter, itemData);
                                    }

                                    @Override
                                    public void onFailure(Call<ResultBase> call, Throwable t) {
                                        // Network or conversion failures only show the message;
                                        // the local organization stays as it was.
                                        ToastUtils.showShort(t.getMessage());
                                    }
                                });
                    }
                }
            }
        });
        binding.rv.setAdapter(adapter);
    }

    /**
     * Local half of a switch, run only after the server has accepted it.
     */
    private void updateData(BaseQuickAdapter adapter, ItemData item) {
        Constant.userAccount.setCmpEntityRemake(item.cmpEntity);
        // The version held by HttpHelper and all web storage data are cleared before the change
        // event is posted, so listeners of ACTION_CHANGE_CMP see the new company already recorded.
        HttpHelper.INSTANCE.clearVersion();
        WebStorage.getInstance().deleteAllData();
        EventBus.getDefault().post(new ActionEvent("ACTION_CHANGE_CMP"));
        showLoading("正在切换");
        // After five seconds the loading indicator is dismissed and every row is bound again, so
        // convert compares each row against the new company id and the current marker moves.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the screen has closed; skipping it then avoids
                // touching the dialog and views of a finished activity.
                if (isFinishing() || isDestroyed())
                    return;
                ChangeCmpActivity.this.dismissLoading();
                adapter.notifyDataSetChanged();
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Posts ACTION_GET_COMPANY and then, after a fixed three seconds, reads whatever the database
     * holds at that moment; building the rows does not wait for the event to be handled.
     */
    private void getData() {
        EventBus.getDefault().post(new ActionEvent("ACTION_GET_COMPANY"));
        showLoading();
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                updateData();
            }
        }, 3000);
    }

    /**
     * Builds the grouped list. For example, organizations with uid 1 and 2, companies c1 and c2
     * with proId 1, and c3 with proId 2 give the rows [org1, c1, c2, org2, c3]. A company whose
     * proId matches no organization is left out.
     */
    private void updateData() {
        dataList = new ArrayList<>();
        for (OpcEntity opcEntity : ObjectBoxDBHelper.INSTANCE.opcEntityBox.getAll()) {
            ItemData itemData = new ItemData(ItemData.ITEM_TYPE_OPC);
            itemData.opcEntity = opcEntity;
            dataList.add(itemData);
            for (CmpEntityRemake cmpEntityRemake : ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.query().equal(CmpEntityRemake_.proId, opcEntity.uid).build().find()) {
                ItemData cmpData = new ItemData(ItemData.ITEM_TYPE_CMP);
                cmpData.cmpEntity = cmpEntityRemake;
                dataList.add(cmpData);
            }
        }
        adapter.setNewData(dataList);
    }

    /**
     * One adapter row. itemType picks the layout registered in Adapter, and only the matching
     * entity field is set: opcEntity for headers, cmpEntity for companies.
     */
    class ItemData implements MultiItemEntity {
        public static final int ITEM_TYPE_OPC = 0;
        public static final int ITEM_TYPE_CMP = 1;
        int itemType;
        public OpcEntity opcEntity;
        public CmpEntityRemake cmpEntity;

        public ItemData(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * Binds header rows to the organization name, and company rows to either the current marker or
     * a tappable change card.
     */
    class Adapter extends BaseMultiItemQuickAdapter<ItemData, BaseViewHolder> {

        private final int COLOR_BLUE = Color.parseColor("#108ee9");

        public Adapter(List<ItemData> data) {
            super(data);
            addItemType(ItemData.ITEM_TYPE_OPC, R.layout.item_change_cmp_opc);
            addItemType(ItemData.ITEM_TYPE_CMP, R.layout.item_change_cmp_cmp);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemData item) {
            switch (item.itemType) {
                case ItemData.ITEM_TYPE_OPC:
                    helper.setText(R.id.item_opc_name_tv, item.opcEntity.name);
                    break;
                case ItemData.ITEM_TYPE_CMP:
                    helper.addOnClickListener(R.id.change_cmp_cv);
                    MaterialCardView changeCmpCv = helper.getView(R.id.change_cmp_cv);
                    // Exactly one of the two cards is visible, chosen by comparing the row with
                    // the account's current company id; binding the rows again after a switch
                    // flips them.
                    if (Constant.userAccount.getCmpId() == item.cmpEntity.cmpId) {
                        helper.setVisible(R.id.current_cmp_cv, true);
                        helper.setVisible(R.id.change_cmp_cv, false);
                    } else {
                        helper.setVisible(R.id.change_cmp_cv, true);
                        helper.setVisible(R.id.current_cmp_cv, false);
                    }
                    helper.setText(R.id.item_cmp_name_tv, item.cmpEntity.cmpName);
                    break;
            }
        }
    }
}
