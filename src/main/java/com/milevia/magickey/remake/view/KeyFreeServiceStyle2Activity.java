/*
 * Lists the shop entries stored with layout 2, ordered by sortType, and acts on a tapped entry
 * according to its type: it opens a web page, confirms and then posts an upload-event message,
 * posts that message at once, launches another app or a store link, or opens a web page in a
 * second mode. The ServiceEntity passed in the intent is shared state. A tap on an entry stamps
 * and saves it. The toolbar "more" sheet flips its pinned flag, saves it and broadcasts an update
 * event. initData fills the adapter that initView creates. The unread-message badge is recomputed
 * on every resume.
 */
package com.milevia.magickey.remake.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SecurityCenterRemakeActivity;
import com.milevia.magickey.databinding.ActivityKeyfreeServiceStyle2Binding;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.MenuData;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.model.entity.ShopEntity;
import com.milevia.magickey.remake.model.entity.ShopEntity_;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.tool.util.AppInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * KeyFree服务号界面
 * H5应用场景
 * shop布局类型type=2
 */
public class KeyFreeServiceStyle2Activity extends BaseActivityRemake<ActivityKeyfreeServiceStyle2Binding, ViewModel> implements View.OnClickListener {
    /**
     * Read from the launching intent in initData and may be null; item taps then skip the save,
     * and the "more" menu returns early.
     */
    private ServiceEntity serviceEntity;
    private List<MenuData> menuDataList;
    private BottomFunctionAdapter bottomFunctionAdapter;
    /**
     * Created empty in initView; its rows come only from the ObjectBox query in initData.
     */
    private H5AppAdapter h5AppAdapter;

    @Override
    protected ActivityKeyfreeServiceStyle2Binding bindView() {
        return ActivityKeyfreeServiceStyle2Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("KeyFree服务号");

        binding.rv.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));

        binding.toolbar.moreV.setVisibility(View.VISIBLE);
        // The activity itself is the listener, so this click reaches onClick and is routed by view
        // id.
        binding.toolbar.moreV.setOnClickListener(this);

        h5AppAdapter = new H5AppAdapter(null);
        h5AppAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stamps and saves the service, if present, as used before dispatching, so it
                // happens even when the shop type matches no case below.
                if (serviceEntity != null) {
                    serviceEntity.lastEventTime = TimeUtils.getNowMills();
                    ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                }

                // The cast holds because this adapter is only ever given ShopEntity rows.
                ShopEntity shopEntity = (ShopEntity) adapter.getItem(position);
                // A type outside 1 to 5 matches no case, so the tap only saves the service entity
                // above.
                switch (shopEntity.getType()) {
                    case 1://type=1展现为H5页面，URL字段为H5页面地址
                        Intent webIntent = new Intent(binding.getRoot().getContext(), KeyFreeWebActivity.class);
                        webIntent.putExtra("url", shopEntity.url);
                        webIntent.putExtra("title", shopEntity.name);
                        // Type 1 differs from type 5 only here (specialType 0 instead of 1) and in
                        // the extenddata carrying shopUid.
                        webIntent.putExtra("specialType", 0);
                        webIntent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);//使用当前账号数据

                        WebViewExtendData data = new WebViewExtendData();
                        data.shopUid = shopEntity.shopUid;
                        webIntent.putExtra("extenddata", data);

                        startActivity(webIntent);
                        break;
                    case 2://type=2展现一个对话框，文字描述为Msg字段，【确定】按钮响应为触发Event事件，【取消】按钮返回空白
                        new CustAlertDialog.Builder(binding.getRoot().getContext())
                                .setMessage(shopEntity.msg)
                                .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The message is sent and the dialog dismissed only when
                                        // the shared main handler exists; with no handler,
                                        // pressing confirm does nothing here.
                                        if (Constant.mainHandler != null) {
                                            // The message is taken from Android's pool; what marks
                                            // it as an upload event and arg1 carries the shop's
                                            // eventId for the handler.
                                            Message msg = Message.obtain();
                                            msg.what = Constant.MSG_UploadEvent;
                                            msg.arg1 = shopEntity.eventId;
                                            Constant.mainHandler.sendMessage(msg);
                                            dialogInterface.dismiss();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.alert_dialog_cancel, null)
                                .show();
                        break;
                    case 3://type=3触发Event事件
                        // This sends the same message as type 2 but with no confirmation, and it
                        // is dropped silently when no handler is set.
                        if (Constant.mainHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = Constant.MSG_UploadEvent;
                            msg.arg1 = shopEntity.eventId;
                            Constant.mainHandler.sendMessage(msg);
                        }
                        break;
                    case 4://type=4拉起其他APP
                        // The intent field is used twice, first as a URI for ACTION_VIEW and then
                        // as a package name for a launch intent. The order of tries is the view
                        // intent if something can handle it, then the package's launch intent,
                        // then the aStore URI.
                        Uri uri = Uri.parse(shopEntity.intent);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(shopEntity.intent);
                        if (AppInfoUtil.isCallable(binding.getRoot().getContext(), intent)) {
                            startActivity(intent);
                        } else if (launchIntent != null && AppInfoUtil.isCallable(binding.getRoot().getContext(), launchIntent)) {
                            startActivity(launchIntent);
                        } else {
                            Intent browse = new Intent();
                            browse.setAction(Intent.ACTION_VIEW);
                            browse.setData(Uri.parse(shopEntity.aStore));
                            // The store link opens only if an activity can resolve it. Any
                            // exception from starting it is printed and ignored, so the user sees
                            // nothing.
                            if (IntentUtils.isIntentAvailable(browse)) {
                                try {
                                    startActivity(browse);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 5://type=5展现为H5页面，URL字段为H5页面地址
                        Intent intent2 = new Intent(binding.getRoot().getContext(), KeyFreeWebActivity.class);
                        intent2.putExtra("url", shopEntity.url);
                        intent2.putExtra("title", shopEntity.name);
                        // specialType 1 tells the web screen to use its other mode, and no shopUid
                        // extenddata is sent.
                        intent2.putExtra("specialType", 1);
                        intent2.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);//使用当前账号数据
                        startActivity(intent2);
                        break;
                }
            }
        });
        binding.rv.setAdapter(h5AppAdapter);

        binding.securityCenterCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(binding.getRoot().getContext(), SecurityCenterRemakeActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // This is null if the caller did not put a Serializable under the key "ServiceEntity".
        serviceEntity = (ServiceEntity) getIntent().getSerializableExtra("ServiceEntity");

        //shop布局类型type=2
        List<ShopEntity> shopEntityList = ObjectBoxDBHelper.INSTANCE.shopEntityBox.query()
                .equal(ShopEntity_.layout, 2L)
                .order(ShopEntity_.sortType)
                .build().find();
        // setNewData replaces any existing rows and refreshes the list.
        h5AppAdapter.setNewData(shopEntityList);
    }

    private void updateUnReadData(){
        // All stored messages whose read flag is false are counted, with no filter by service.
        long unReadData = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                .equal(MessageEntity_.read, false)
                .build().count();
        // The badge is hidden at 0. The text caps at "99+", so 120 unread shows "99+" and 7 shows
        // "7".
        binding.itemUnreadNumCv.setVisibility(unReadData>0?View.VISIBLE:View.GONE);
        binding.itemUnreadNumTv.setText(unReadData>99?"99+":String.valueOf(unReadData));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing on each resume picks up messages marked read on other screens while this one
        // was in the background.
        updateUnReadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_v:
                if (serviceEntity == null) {
                    LogUtils.d("serviceEntity数据为空");
                    return;
                }
                // The single sheet item is labeled from the current pinned state, so the sheet
                // offers the opposite action.
                String top = serviceEntity.top ? "取消置顶" : "置顶服务号";
                new QMUIBottomSheet.BottomListSheetBuilder(KeyFreeServiceStyle2Activity.this)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(KeyFreeServiceStyle2Activity.this))
                        .setAddCancelBtn(true)
                        .setAllowDrag(true)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet holds only one item, so any position toggles the pin.
                                // The timestamp is updated and the entity saved before the event
                                // is posted, so listeners that reload from the database see the
                                // new state.
                                serviceEntity.top = !serviceEntity.top;
                                serviceEntity.lastEventTime = TimeUtils.getNowMills();
                                ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                                EventBus.getDefault().post(new ActionEvent("ACTION_SERVICE_UPDATE_FORM_DB"));
                                dialog.dismiss();
                            }
                        })
                        .addItem(top)
                        .build()
                        .show();
                break;
            case R.id.toolbar_back_vg:
                // The default back behaviour runs, which finishes this screen.
                onBackPressed();
                break;
        }
    }

    /**
     * 菜单
     */
    class BottomFunctionAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

        public BottomFunctionAdapter(List<MenuData> data) {
            super(R.layout.item_bottom_function, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuData item) {
            // The expand area shows only for menu items whose type is 0 and is hidden for every
            // other type.
            helper.setVisible(R.id.item_expand_ll, item.type == 0);

            helper.setText(R.id.item_function_tv, item.name);
        }
    }

    /**
     * H5 APP
     */
    class H5AppAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

        public H5AppAdapter(List<ShopEntity> data) {
            super(R.layout.item_h5_app, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopEntity item) {
            ImageView logoIv = helper.getView(R.id.item_iv);
            // The logo is loaded from the entry's logo value and center-cropped into the row's
            // image view.
            GlideApp
                    .with(helper.itemView.getContext())
                    .load(item.logo)
                    .centerCrop()
                    .into(logoIv);

            helper.setText(R.id.item_tv, item.name);
        }
    }
}
