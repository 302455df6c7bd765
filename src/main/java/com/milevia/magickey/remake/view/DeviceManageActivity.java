/*
 * Lists a company's devices. Each row offers swipe actions for the Wi-Fi and IP setup screens and
 * for delete, and tapping a row opens DeviceInfoActivity. Data comes from DeviceManageViewModel as
 * LiveData of StatusData: status 0 shows loading, 1 delivers the result and -1 shows the error
 * text. The company id is read from the intent, or from the signed-in account if absent, and is
 * put on the view model before vm.initData. onRestart reloads the list so that changes made on
 * screens started from here show up on return.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityDeviceManageBinding;
import com.milevia.magickey.databinding.LayoutEmptyBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.data.result.StatusData;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.viewmodel.DeviceManageViewModel;

import java.io.Serializable;
import java.util.List;

public class DeviceManageActivity extends BaseActivityRemake<ActivityDeviceManageBinding, DeviceManageViewModel> {
    private Adapter adapter;

    @Override
    protected ActivityDeviceManageBinding bindView() {
        return ActivityDeviceManageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected DeviceManageViewModel bindVM() {
        return getVM(DeviceManageViewModel.class);
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("设备管理");
        adapter = new Adapter(null);
        // An empty device list shows this placeholder with its own text instead of a blank area.
        LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.inflate(getLayoutInflater());
        emptyBinding.emptyTv.setText("暂无设备");
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResultDeviceList.DataBean.DevicesBean item = (ResultDeviceList.DataBean.DevicesBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Each setup button passes the row's device under EXTRA_NAME_DATA.
                    case R.id.swip_menu_set_wifi_tv:
                        Intent intent1 = new Intent(DeviceManageActivity.this, SetWifiActivity.class);
                        intent1.putExtra("EXTRA_NAME_DATA", item);
                        startActivity(intent1);
                        break;
                    case R.id.swip_menu_set_ip_tv:
                        Intent intent = new Intent(DeviceManageActivity.this, SetIpActivity.class);
                        intent.putExtra("EXTRA_NAME_DATA", item);
                        startActivity(intent);
                        break;
                    case R.id.swip_menu_del_tv:
                        showConfirmDialog("确认删除该设备吗？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The first delete attempt passes 0 as the second argument; the
                                // delete observer may repeat it with 1.
                                vm.deviceDelete(item.id, 0);
                            }
                        });
                        break;
                }
            }
        });
        binding.rv.setAdapter(adapter);
        // Row taps come through an item-touch listener on the RecyclerView, separate from the
        // child-click listener that handles the menu buttons.
        binding.rv.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResultDeviceList.DataBean.DevicesBean item = (ResultDeviceList.DataBean.DevicesBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                intent.putExtra(DeviceInfoActivity.EXTRA_NAME_DATA, item);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_device_cv:
                Intent addDeviceIntent = new Intent(this, AddDeviceActivity.class);
                // The add screen receives the current device list and the company id.
                addDeviceIntent.putExtra("EXTRA_NAME_DEVICE_DATA", (Serializable) adapter.getData());
                addDeviceIntent.putExtra("EXTRA_NAME_CMP_ID", vm.cmpId);
                startActivity(addDeviceIntent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from being stopped, such as after returning from a
        // screen started here, so edits made there appear.
        vm.getDeviceList();
    }

    @Override
    protected void initData() {
        // The intent's company id is used when present; otherwise the signed-in account's company
        // id is used. It is set before vm.initData and before the observers are attached.
        vm.cmpId = getIntent().getLongExtra("EXTRA_NAME_CMP_ID", Constant.userAccount.getCmpId());
        vm.initData();
        vm.getLiveData(ResultDeviceList.DataBean.class).observe(this, new Observer<StatusData<ResultDeviceList.DataBean>>() {
            @Override
            public void onChanged(StatusData<ResultDeviceList.DataBean> dataBeanStatusData) {
                switch (dataBeanStatusData.status) {
                    case 0:
                        showLoading();
                        break;
                    case 1:
                        dismissLoading();
                        // A successful load replaces the whole list, and an empty result shows the
                        // placeholder view.
                        adapter.setNewData(dataBeanStatusData.data.devices);
                        break;
                    case -1:
                        dismissLoading();
                        ToastUtils.showLong(dataBeanStatusData.info);
                        break;
                }
            }
        });
        vm.getLiveData("LIVE_DATA_NAME_DEVICE_DELETE").observe(this, new Observer<StatusData>() {
            @Override
            public void onChanged(StatusData deviceDeleteResultStatusData) {
                switch (deviceDeleteResultStatusData.status) {
                    case 0:
                        showLoading();
                        break;
                    case 1:
                        dismissLoading();
                        // Result 1201 asks the user to confirm, then repeats the delete for
                        // vm.lastDeleteId with 1 as the second argument. Any other result counts
                        // as deleted and reloads the list.
                        if (1201 == deviceDeleteResultStatusData.result) {
                            showConfirmDialog("用户有相应的设备开启规则，是否移除并删除设备？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    vm.deviceDelete(vm.lastDeleteId, 1);
                                }
                            });
                        } else {
                            ToastUtils.showLong("设备已删除");
                            vm.getDeviceList();
                        }
                        break;
                    case -1:
                        dismissLoading();
                        ToastUtils.showLong(deviceDeleteResultStatusData.info);
                        break;
                }
            }
        });
    }

    class Adapter extends BaseQuickAdapter<ResultDeviceList.DataBean.DevicesBean, BaseViewHolder> {
        public Adapter(List<ResultDeviceList.DataBean.DevicesBean> data) {
            super(R.layout.item_device_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDeviceList.DataBean.DevicesBean item) {
            // The three swipe-menu buttons are registered so their taps reach the child-click
            // listener set in initView.
            helper.addOnClickListener(R.id.swip_menu_set_ip_tv);
            helper.addOnClickListener(R.id.swip_menu_set_wifi_tv);
            helper.addOnClickListener(R.id.swip_menu_del_tv);
            ImageView iv = helper.getView(R.id.item_iv);
            // The product picture is loaded center-cropped into item_iv, with a default drawable
            // shown as the placeholder.
            GlideApp.with(helper.itemView.getContext())
                    .load(item.proPic)
                    .placeholder(R.drawable.bg_list_default)
                    .centerCrop()
                    .into(iv);
            helper.setText(R.id.item_name_tv, item.name);
            helper.setText(R.id.item_code_tv, item.code);
        }
    }
}
