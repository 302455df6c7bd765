/*
 * Lists the administrators of a device, each row showing a photo, a name and a call button. The
 * data comes from the ResultByDevice.DataBean passed as the serializable "data" extra. onCreate
 * binds the layout, then initView builds the list and its adapter before initData fills dataList.
 * The adapter holds dataList by reference, so notifyDataSetChanged shows the added rows. Tapping a
 * call button asks for the phone permission group and, once granted, starts a call intent to that
 * administrator's number.
 */
package com.milevia.magickey;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.databinding.ActivityContactAdminBinding;
import com.milevia.magickey.http.base.StateRecord;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系管理员
 */
public class ContactAdminActivity extends RefactorBaseActivity {

    private ActivityContactAdminBinding binding;

    private boolean action = false;

    private List<StateRecord> stateRecordList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; initData appends to it in place rather than replacing
     * it.
     */
    private List<ResultByDevice.DataBean.ManageListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactAdminBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        initData();
    }

    private Adapter adapter;

    private void initView() {
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(R.layout.item_contact_admin, dataList);
        binding.rv.setAdapter(adapter);
        // The adapter shows this view whenever dataList is empty, such as when the extra holds no
        // managers.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView emptyTv = emptyView.findViewById(R.id.view_empty_tv);
        emptyTv.setText("未能获取管理员信息");
        adapter.setEmptyView(emptyView);
    }

    private void initData() {
        ResultByDevice.DataBean mData = (ResultByDevice.DataBean) getIntent().getSerializableExtra("data");
        // An empty or null managerList leaves dataList empty, so the empty view with its message
        // stays visible.
        if (ObjectUtils.isNotEmpty(mData.managerList)) {
            dataList.addAll(mData.managerList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String configTitle() {
        return "联系管理员";
    }

    class Adapter extends BaseQuickAdapter<ResultByDevice.DataBean.ManageListBean, BaseViewHolder> {
        public Adapter(int layoutResId, List<ResultByDevice.DataBean.ManageListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ResultByDevice.DataBean.ManageListBean item) {
            // Loads the face image into photo_iv, cropped to fill the view.
            GlideApp.with(helper.itemView.getContext())
                    .load(item.faceUrl)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.photo_iv));
            helper.setText(R.id.name_tv, item.managerName);
            helper.getView(R.id.call_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is requested on each tap; the denial callback does nothing, so a
                    // refused request leaves the row as it is.
                    PermissionUtils.permission("PHONE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    // Checks CALL_PHONE itself before the call intent is started,
                                    // and returns silently if that permission is not held.
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(IntentUtils.getCallIntent(item.phone));
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            })
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                                    // Continues the request straight away without showing a
                                    // rationale of its own.
                                    shouldRequest.again(true);
                                }
                            })
                            .request();

                }
            });
        }
    }
}
