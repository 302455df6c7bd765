/*
 * Shows a dialog anchored to the bottom of the screen that lists scanned doors. Tapping a row, or
 * the adapter's countdown firing, looks up that row's MAC in Constant.mpMacName, passes the result
 * to OnDealOneDoor.onOpen and dismisses the dialog. Constant.floating_window picks one of two
 * layouts and styles; the floating one adds a refresh icon, closes on a tap on the background and
 * computes the height of rl_bg. Builder keeps the list, adapter, list view and dialog in fields
 * shared by create, show and notifyDataSetChanged, so notifyDataSetChanged does nothing until
 * create has run.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.ContactAdminActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.ScanDevAdapter;
import com.milevia.magickey.adapter.base.OnDealOneDoor;
import com.milevia.magickey.adapter.base.ScanDev;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.ViewLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; Builder supplies the theme and all content.
 */
public class DoorListDialog extends Dialog {

    public DoorListDialog(Context context, int theme) {
        super(context, theme);
    }



    /**
     * Fired by the refresh icon of the floating layout; the builder is passed so the handler can
     * call notifyDataSetChanged with new rows.
     */
    public interface OnRefreshListener{
        void onRefresh(View view, Builder builder,DialogInterface dialog);
    }

    public static class Builder {
        /**
         * Devices whose MACs are sent for the admin lookup; the contact-admin click iterates it,
         * so it must be set whenever that label is shown and can be tapped.
         */
        private List<BleDevContext> filterList;
        private boolean contactAdmin = false;

        private View mLayout;
        private OnRefreshListener onRefresh;
        private RelativeLayout rl_bg;
        private DoorListDialog mdialog;
        private ListView mdoorlistView;

        /**
         * Row data; adapter positions index straight into this list to fetch each row's MAC.
         */
        private ArrayList<ScanDev> mlist;
        private ScanDevAdapter doorAdapter;
        private Context mContext;
        private OnDealOneDoor onDealOneDoor;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setList(ArrayList<ScanDev> list) {
            this.mlist = list;
            return this;
        }

        public Builder setFilterList(List<BleDevContext> filterList) {
            this.filterList = filterList;
            return this;
        }

        public Builder setOnDealOneDoor(OnDealOneDoor onDealOneDoor) {
            this.onDealOneDoor = onDealOneDoor;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnRefresh(OnRefreshListener onRefresh) {
            this.onRefresh = onRefresh;
            return this;
        }

        public Builder setContactAdmin(boolean contactAdmin) {
            this.contactAdmin = contactAdmin;
            return this;
        }

        /**
         * Does nothing before create, because it looks views up in the built dialog. It replaces
         * the adapter rather than notifying the old one, and the new adapter gets no
         * CountDownOpenListener here.
         */
        public void notifyDataSetChanged(ArrayList<ScanDev> list){
            if (mdialog==null) return;
            mlist = list;
            doorAdapter = new ScanDevAdapter(mContext, mlist);
            mdoorlistView = mdialog.findViewById(R.id.door_listView);
            mdoorlistView.setVerticalScrollBarEnabled(false);
            mdoorlistView.setAdapter(doorAdapter);
            // Must run before the list height is read below, because it writes the height computed
            // from the child rows into the list's layout params.
            ViewLayoutUtil.setListViewHeightRelativeLayoutOnChildren(mdoorlistView);
            rl_bg = mdialog.findViewById(R.id.rl_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_bg.getLayoutParams();
            int realContentHeight = DensityUtil.getScreenHeight(mContext) - DensityUtil.getStatusHeight(mContext);
            int wrapperListHeight = mdoorlistView.getLayoutParams().height;
            // Half of the usable height plus the list height, minus 45dp; e.g. screen 1920 minus
            // status bar 60 gives 1860, list 600 gives (1860+600)/2 = 1230, minus 135 px at
            // density 3 leaves 1095.
            params.height = (realContentHeight + wrapperListHeight) / 2 - DensityUtil.dip2px(mContext, 45);
        }


        public DoorListDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The adapter is built before the branch so both layouts share it and its countdown
            // callback.
            doorAdapter = new ScanDevAdapter(mContext, mlist);
            doorAdapter.setCountDownOpenListener(new ScanDevAdapter.CountDownOpenListener() {
                @Override
                public void onCountDownOpen(int position) {
                    // Checks that the dialog is still showing, so a countdown that ends after
                    // dismissal opens nothing; the lookup key is the row MAC as an uppercase
                    // string, and whatever the map returns, null included, goes to onOpen.
                    if (!ObjectUtils.isEmpty(mdialog)&&mdialog.isShowing()){
                        if (Builder.this.onDealOneDoor != null) {
                            Builder.this.onDealOneDoor.onOpen(Constant.mpMacName.get(MacFormatTool.bytesToString(mlist.get(position).getMac()).toUpperCase()));
                        }
                        mdialog.dismiss();
                    }
                }
            });
            // The non-floating layout gets no refresh icon, no background-tap handler and no rl_bg
            // sizing.
            if (!Constant.floating_window){
                mdialog = new DoorListDialog(mContext, R.style.doorliststyle);
                mLayout = inflater.inflate(R.layout.doorlist_dialog, null);
                //获取布局中ListView的控件
                mdoorlistView = mLayout.findViewById(R.id.door_listView);
                mdoorlistView.setVerticalScrollBarEnabled(false);
                mdoorlistView.setAdapter(doorAdapter);
                ViewLayoutUtil.setListViewHeightRelativeLayoutOnChildren(mdoorlistView);
                mdialog.setOnCancelListener(onCancelListener);

                mdialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                View contactAdminTv = mLayout.findViewById(R.id.contact_admin_tv);
                // The label is hidden unless setContactAdmin(true) was called before create.
                contactAdminTv.setVisibility(contactAdmin?View.VISIBLE:View.GONE);
                contactAdminTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a progress toast, then converts every filter device MAC to an
                        // uppercase string for the server query.
                        ToastUtils.showLong("正在获取管理员信息");
                        List<String> list = new ArrayList<>();
                        for (BleDevContext devContext:filterList){
                            list.add(MacFormatTool.bytesToString(devContext.mac).toUpperCase());
                        }
                        KFHttp.byDevice(Builder.this.mContext, list, new IKFHttpCompletedListener<ResultByDevice>() {
                            @Override
                            public void onSuccess(ResultByDevice resultByDevice) {
                                // Only result code 200 is acted on; any other code shows nothing,
                                // and an empty manager list shows the failure toast instead of
                                // opening the activity.
                                if (resultByDevice.getResult()==200){
                                    if (ObjectUtils.isEmpty(resultByDevice.data.managerList)){
                                        ToastUtils.showLong("未能获取管理员信息");
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, ContactAdminActivity.class);
                                    intent.putExtra("data",resultByDevice.data);
                                    mContext.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.showLong("未能获取管理员信息");
                            }
                        });
                    }
                });
            }else {
                // Floating variant with its own style and layout.
                mdialog = new DoorListDialog(mContext, R.style.doorliststyle1);
                mLayout = inflater.inflate(R.layout.doorlist_dialog1, null);
                //获取布局中ListView的控件
                mdoorlistView = mLayout.findViewById(R.id.door_listView);
                mdoorlistView.setVerticalScrollBarEnabled(false);
                mdoorlistView.setAdapter(doorAdapter);
                //获取布局中刷新图标的控件
                View iv_refresh = mLayout.findViewById(R.id.iv_refresh);
                iv_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Builder.this.onRefresh != null) {
                            // The builder is passed so the listener can call notifyDataSetChanged
                            // on this same dialog.
                            Builder.this.onRefresh.onRefresh(view,Builder.this,mdialog);
                        }
                    }
                });
                //获取布局背景控件
                rl_bg = mLayout.findViewById(R.id.rl_bg);
                rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //布局背景点击事件
                        if(Builder.this.onCancelListener!=null){
                            // dismiss alone does not call an OnCancelListener, so the listener is
                            // invoked by hand first to treat a background tap as a cancel.
                            Builder.this.onCancelListener.onCancel(mdialog);
                        }
                        mdialog.dismiss();
                    }
                });
                // Sizes the list before its height is read for the rl_bg formula below.
                ViewLayoutUtil.setListViewHeightRelativeLayoutOnChildren(mdoorlistView);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_bg.getLayoutParams();
                int realContentHeight = DensityUtil.getScreenHeight(mContext) - DensityUtil.getStatusHeight(mContext);
                int wrapperListHeight = mdoorlistView.getLayoutParams().height;
                // Same formula as in notifyDataSetChanged.
                params.height = (realContentHeight + wrapperListHeight) / 2 - DensityUtil.dip2px(mContext, 45);

                mdialog.setOnCancelListener(onCancelListener);

                mdialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                View contactAdminTv = mLayout.findViewById(R.id.contact_admin_tv);
                contactAdminTv.setVisibility(contactAdmin?View.VISIBLE:View.GONE);
                // Same admin lookup as in the non-floating branch.
                contactAdminTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showLong("正在获取管理员信息");
                        List<String> list = new ArrayList<>();
                        for (BleDevContext devContext:filterList){
                            list.add(MacFormatTool.bytesToString(devContext.mac).toUpperCase());
                        }
                        KFHttp.byDevice(Builder.this.mContext, list, new IKFHttpCompletedListener<ResultByDevice>() {
                            @Override
                            public void onSuccess(ResultByDevice resultByDevice) {
                                if (resultByDevice.getResult()==200){
                                    if (ObjectUtils.isEmpty(resultByDevice.data.managerList)){
                                        ToastUtils.showLong("未能获取管理员信息");
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, ContactAdminActivity.class);
                                    intent.putExtra("data",resultByDevice.data);
                                    mContext.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.showLong("未能获取管理员信息");
                            }
                        });
                    }
                });
            }
            // A touch outside cancels the dialog, which reaches the listener set by
            // setOnCancelListener.
            mdialog.setCanceledOnTouchOutside(true);
            //设置列表的点击事件
            mdoorlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    if (Builder.this.onDealOneDoor != null) {
                        // Row i maps to mlist.get(i), so mlist must match what the adapter shows.
                        Builder.this.onDealOneDoor.onOpen(Constant.mpMacName.get(MacFormatTool.bytesToString(mlist.get(i).getMac()).toUpperCase()));
                    }
                    mdialog.dismiss();
                }
            });
            //获取dialog的window以实现自动化改变控件自身属性
            Window window = mdialog.getWindow();
            // With BOTTOM gravity, y lifts the window 60dp off the bottom edge; width is 80% of
            // the display, e.g. 1080 px gives 864.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.width = (int) (manager.getDefaultDisplay().getWidth() * 0.8);
            layoutParams.y = DensityUtil.dip2px(mContext, 60);
            window.setAttributes(layoutParams);
            // Only the non-floating style gets the dialoganim2 animation.
            if (!Constant.floating_window){
                window.setWindowAnimations(R.style.dialoganim2);
            }
            return mdialog;
        }


        /**
         * Builds a new dialog each call and overwrites the builder's fields.
         */
        public DoorListDialog show() {
            final DoorListDialog dialog = create();
            dialog.show();
            if (Constant.userAccount.isCountdownEnable()){//开启了倒计时自动开门
                // Posted to the list view so the countdown starts after the shown list is queued
                // for layout; the isShowing check covers a dismissal before the runnable runs.
                mdoorlistView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!dialog.isShowing()){
                            return;
                        }
                        doorAdapter.startCountDownOpen();
                    }
                });
            }
            return dialog;
        }

    }
}
