/*
 * Scans for nearby BLE devices, lists those that match a locally stored device model and are not
 * already registered, and registers a tapped one with the server. initData reads the company id
 * and the registered-device list from the intent, then calls search. search waits until BLE is
 * ready plus three seconds, then filters the discovered devices into the adapter. Tapping an
 * item's add button asks the server for a type by the device's hex MAC, and falls back to a
 * user-picked type if that lookup fails or returns a non-200 result. deviceAdd then posts the
 * device and closes the screen once a response arrives.
 */
package com.milevia.magickey.remake.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityAddDeviceBinding;
import com.milevia.magickey.databinding.LayoutAddDeviceEmptyViewBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.data.result.ResultTypeByCode;
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity;
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity_;
import com.milevia.magickey.remake.model.entity.DeviceTypeEntity;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.repository.DataRepository;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddDeviceActivity extends BaseActivityRemake<ActivityAddDeviceBinding, ViewModel> {
    /**
     * Intent key for a serializable list of already-registered devices; their codes are compared
     * with scanned MACs to hide duplicates.
     */
    public static final String EXTRA_NAME_DEVICE_DATA = "EXTRA_NAME_DEVICE_DATA";
    private List<ResultDeviceList.DataBean.DevicesBean> existDeviceList;
    private Adapter adapter;
    /**
     * Company the device is added under; defaults to the logged-in account's company when the
     * intent has no EXTRA_NAME_CMP_ID.
     */
    private long cmpId;

    @Override
    protected ActivityAddDeviceBinding bindView() {
        return ActivityAddDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("添加设备");

        // Starts with no data, so the empty view shows until the first scan result is set.
        adapter = new Adapter(null);
        LayoutAddDeviceEmptyViewBinding viewBinding = LayoutAddDeviceEmptyViewBinding.inflate(getLayoutInflater());
        adapter.setEmptyView(viewBinding.getRoot());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BleDevContext item = (BleDevContext) adapter.getItem(position);
                // The full MAC as a hex string is the device code for both the type lookup and
                // deviceAdd.
                String code = ConvertUtils.bytes2HexString(item.mac);
                showLoading();
                getHttpService().getTypeByCode(code).enqueue(new HttpHelper.ServiceCallback<ResultTypeByCode>() {
                    @Override
                    public void onServiceResponse(Call<ResultTypeByCode> call, Response<ResultTypeByCode> response) {
                        dismissLoading();
                        ResultTypeByCode data = response.body();
                        // Any result other than 200 falls back to manual type selection; with 200
                        // the server's typeId is used directly.
                        if (data.getResult() != 200) {
                            selectDeviceType(item);
                        } else {
                            deviceAdd(code, item.name, data.data.typeId);
                        }
                    }

                    @Override
                    public void onServiceFailure(Call<ResultTypeByCode> call, HttpHelper.ServiceException serviceException) {
                        super.onServiceFailure(call, serviceException);
                        dismissLoading();
                        // A network failure also falls back to manual selection instead of
                        // aborting the add.
                        selectDeviceType(item);
                    }
                });
            }
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.research_cv) {
            search();
        }
    }

    private void selectDeviceType(BleDevContext item) {
        // Names are built in the same order as deviceTypeList, so the selected position indexes
        // straight back into that list.
        List<DeviceTypeEntity> deviceTypeList = DataRepository.INSTANCE.getDeviceTypeList(0);
        String[] names = new String[deviceTypeList.size()];
        for (int i = 0; i < deviceTypeList.size(); i++) {
            names[i] = deviceTypeList.get(i).name;
        }
        // The null icon array and -1 checked position give plain rows with nothing preselected;
        // the popup is destroyed when dismissed.
        new XPopup.Builder(binding.getRoot().getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择设备类型", names,
                        null, -1,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                DeviceTypeEntity entity = deviceTypeList.get(position);
                                // typeId is converted to a string because deviceAdd takes the type
                                // as a String.
                                deviceAdd(ConvertUtils.bytes2HexString(item.mac), item.name, String.valueOf(entity.typeId));
                            }
                        })
                .show();
    }

    private void deviceAdd(String code, String name, String typeId) {
        showLoading();
        getHttpService().deviceAdd(cmpId, code, name, typeId).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
            @Override
            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                dismissLoading();
                // Any response that reaches onServiceResponse is treated as success, and the
                // screen closes.
                ToastUtils.showLong("添加设备完成");
                finish();
            }

            @Override
            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                dismissLoading();
                showServiceFailure(serviceException);
            }
        });
    }

    @Override
    protected void initData() {
        cmpId = getIntent().getLongExtra("EXTRA_NAME_CMP_ID", Constant.userAccount.getCmpId());
        existDeviceList = (List<ResultDeviceList.DataBean.DevicesBean>) getIntent().getSerializableExtra(EXTRA_NAME_DEVICE_DATA);
        // A missing or empty extra becomes an empty list, so the duplicate check in search needs
        // no null check.
        if (ObjectUtils.isEmpty(existDeviceList)) {
            existDeviceList = new ArrayList<>();
        }

        search();
    }

    private void search() {
        // The shield view and tips stay visible until the delayed callback below hides them.
        binding.shieldV.setVisibility(View.VISIBLE);
        binding.tip0Tv.setText("扫描中…");
        binding.tip1Tv.setText("请将手机靠近设备");
        binding.tip1Tv.setVisibility(View.VISIBLE);
        // The discovered-device list is read 3000 ms after BLE reports ready.
        runOnBleReady(new Runnable() {
            @Override
            public void run() {
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.shieldV.setVisibility(View.GONE);
                        binding.tip0Tv.setText("扫描完成");
                        binding.tip1Tv.setVisibility(View.INVISIBLE);

                        ArrayList<BleDevContext> container = Constant.rfBleKey.getDiscoveredDevices();
                        List<BleDevContext> data = new ArrayList<>();
                        for (BleDevContext item : container) {
                            //有效设备
                            DeviceInfoEntity deviceInfoEntity = ObjectBoxDBHelper.INSTANCE.deviceInfoEntityBox.query().equal(DeviceInfoEntity_.hexMacCode, ConvertUtils.bytes2HexString(new byte[]{item.mac[1]}).toLowerCase()).build().findFirst();
                            if (ObjectUtils.isNotEmpty(deviceInfoEntity)){
                                // Stored on the scan item so the adapter can show the model's
                                // picture and name.
                                item.deviceInfoEntity = deviceInfoEntity;

                                //过滤掉已存在设备
                                boolean exist = false;
                                String mac = ConvertUtils.bytes2HexString(item.mac);
                                for (ResultDeviceList.DataBean.DevicesBean devicesBean : existDeviceList) {
                                    // Compares the full hex MAC with each registered device code,
                                    // ignoring case; a match hides the device.
                                    if (mac.toLowerCase().equals(devicesBean.code.toLowerCase())) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    data.add(item);
                                }
                            }
                        }
                        // Replaces the whole list; an empty result shows the empty view again.
                        adapter.setNewData(data);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Each row shows a scanned device's model picture, model name and hex MAC.
     */
    class Adapter extends BaseQuickAdapter<BleDevContext, BaseViewHolder> {
        public Adapter(@Nullable List<BleDevContext> data) {
            super(R.layout.item_add_ble_device_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BleDevContext item) {
            // Registers the add button as a child click, which reaches the
            // OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.item_add_cv);

            ImageView imageView = helper.getView(R.id.item_iv);
            // With no model, Glide is given the literal "default" and the placeholder drawable,
            // and the name stays null so the name text is empty.
            String url = "default";
            String name = null;
            if(ObjectUtils.isNotEmpty(item.deviceInfoEntity)){
                url = item.deviceInfoEntity.proPic;
                name = item.deviceInfoEntity.name;
            }

            GlideApp.with(helper.itemView.getContext())
                    .load(url)
                    .placeholder(R.drawable.bg_list_default)
                    .centerCrop()
                    .into(imageView);

            helper.setText(R.id.item_name_tv, name);
            helper.setText(R.id.item_mac_tv, ConvertUtils.bytes2HexString(item.mac));
        }

    }
}
