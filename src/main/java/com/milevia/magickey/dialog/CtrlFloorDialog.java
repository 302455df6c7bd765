/*
 * Builds a bottom-anchored dialog whose grid of items picks a floor or a direction. If setList
 * supplied a list, create shows a four-column grid of floors; if the list is null, it shows a
 * two-column grid with the labels 上 and 下. Either way the builder's mac, name and color go to the
 * adapter, and a tapped item is passed back through the matching item listener before the dialog
 * is dismissed. Setters may be called in any order before create or show.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;
import com.milevia.magickey.adapter.HTDialogAdapter;
import com.milevia.magickey.adapter.ItemDecoration.DividerGridItemDecoration;
import com.milevia.magickey.adapter.TKDialogAdapter;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.ViewLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class CtrlFloorDialog extends Dialog {

    public CtrlFloorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private RecyclerView mRecyclerView;
        /**
         * Null selects the up/down grid in create; an empty non-null list still selects the floor
         * grid.
         */
        private List<Floor> mlist;
        private String mac;
        private String name;
        /**
         * Stays 0 unless setColor is called.
         */
        private int color;
        private TKDialogAdapter.MyItemClickListener tkItemClickListener;
        private HTDialogAdapter.MyItemClickListener htItemClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        /**
         * Assigned by create and read at click time, so item callbacks dismiss the dialog most
         * recently built by this builder.
         */
        private CtrlFloorDialog mdialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setList(List<Floor> list) {
            mlist = list;
            return this;
        }
        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return this;
        }
        public Builder setTkItemClickListener(TKDialogAdapter.MyItemClickListener tkItemClickListener) {
            this.tkItemClickListener = tkItemClickListener;
            return this;
        }
        public Builder setHtItemClickListener(HTDialogAdapter.MyItemClickListener htItemClickListener) {
            this.htItemClickListener = htItemClickListener;
            return this;
        }

        public CtrlFloorDialog create() {
            //获取Layout填充器
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mdialog = new CtrlFloorDialog(mContext, R.style.doorliststyle2);
            View layout = inflater.inflate(R.layout.floorlist_dialog, null);
            // An outside touch cancels the dialog and runs the listener from setOnCancelListener;
            // the dismiss after an item tap does not run that listener.
            mdialog.setCanceledOnTouchOutside(true);
            mRecyclerView = layout.findViewById(R.id.ryv_floors);
            mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
            //有楼层列表时显示楼层，否则显示上/下两个按钮
            if (mlist != null) {
                //对应的条目Adapter
                TKDialogAdapter mAdapter = new TKDialogAdapter(mContext, mlist, mac, name, color);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new TKDialogAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, String mac, String name, int color, Floor floor) {
                        // With no floor listener set, a tap is neither reported nor dismisses, so
                        // the dialog stays open.
                        if (tkItemClickListener != null) {
                            tkItemClickListener.onItemClick(view, mac, name, color, floor);
                            mdialog.dismiss();
                        }
                    }
                });
                //随条目数量来设置RecyclerView的高度
                ViewLayoutUtil.setRecyclerViewHeightRelativeLayoutOnChildren(mRecyclerView,4);
            } else {

                // Double-brace initialization: an anonymous ArrayList subclass whose initializer
                // adds the two labels.
                List<String> strings = new ArrayList<String>(){{add("上");add("下");}};

                //对应的条目Adapter
                HTDialogAdapter mAdapter = new HTDialogAdapter(mContext, strings, mac, name, color);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new HTDialogAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, String mac, String name, int color, int action) {
                        // Same rule as the floor grid: without a direction listener the tap is
                        // ignored.
                        if (htItemClickListener != null) {
                            htItemClickListener.onItemClick(view, mac, name, color, action);
                            mdialog.dismiss();
                        }
                    }
                });
                //随条目数量来设置RecyclerView的高度
                ViewLayoutUtil.setRecyclerViewHeightRelativeLayoutOnChildren(mRecyclerView,2);
            }
            //取消事件
            mdialog.setOnCancelListener(onCancelListener);
            // The inflated layout fills the window width and wraps its height.
            mdialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = mdialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wp = dialogWindow.getAttributes();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            // Window width is 95% of the display width, truncated; for example, a 1080 px display
            // gives 1026 px.
            wp.width = (int) (d.getWidth() * 0.95);
            // With BOTTOM gravity, y is the offset up from the bottom edge, so the dialog sits 65
            // dp above it.
            wp.y = DensityUtil.dip2px(mContext, 65.0f);
            dialogWindow.setAttributes(wp);
            dialogWindow.setWindowAnimations(R.style.dialoganim2);
            return mdialog;
        }

        /**
         * Calls create, shows the result and returns it so the caller can dismiss it later.
         */
        public CtrlFloorDialog show() {
            CtrlFloorDialog mDialog = create();
            mDialog.show();
            return mDialog;
        }
    }
}
