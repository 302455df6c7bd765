/*
 * Spinner-like layout that shows the selected Company either as a logo image or as its name, and
 * opens a PopupWindow list of companies when tapped. attachDataSource must run before anything
 * works: it installs the adapter, sizes the popup to the widest item plus 15dp and to the summed
 * item heights, and selects an index. Selection is kept both in this view and in the adapter, and
 * both setSelectedIndex and item taps update the two together. The dismiss time is recorded so
 * that taps within 200 ms of a dismissal are ignored.
 */
package com.milevia.magickey.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.milevia.magickey.R;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.tool.util.DensityUtil;

import java.util.List;

public class LikeSpinnerRelativeLayout extends RelativeLayout {

    /**
     * Stays null until attachDataSource runs, so the click handler and setSelectedIndex check it
     * first.
     */
    private CustomSpinnerAdapter adapter;
    private TextView tv;
    private ImageView iv;
    private PopupWindow popupWindow;
    private View container;
    private ListView listView;

    private int[] location = new int[2];
    /**
     * Set by the dismiss listener and compared in the click handler.
     */
    private long dismissTime = 0;
    /**
     * A value of 0 shows the text view at start, and any other value shows the image.
     */
    private int viewMode;

    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    private Context context;

    private int selectedIndex;
    /**
     * Width last computed on open, kept so the popup can be centred under this view.
     */
    private int maxWidth;

    /**
     * Delegates to the two-argument constructor, which calls init.
     */
    public LikeSpinnerRelativeLayout(Context context) {
        this(context, null);
    }


    public LikeSpinnerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Selects index 0, so an empty list throws IllegalArgumentException because 0 is not below a
     * count of 0.
     */
    public void attachDataSource(List<Company> items) {
        attachDataSource(items, 0);
    }

    /**
     * listView and popupWindow already exist because the constructor ran init. Width and height
     * are recomputed for the new items before the selection is applied.
     */
    public void attachDataSource(List<Company> items, int index) {
        adapter = new CustomSpinnerAdapter(context, items);
        listView.setAdapter(adapter);
        popupWindow.setWidth(getMaxWidth());
        measurePopupWindowHeight();
        setSelectedIndex(index);
    }

    /**
     * Before any data is attached, the call is silently ignored. An out-of-range index throws, and
     * the listener is not notified on this path.
     */
    public void setSelectedIndex(int index) {
        if (adapter == null) {
            return;
        }
        if (index < 0 || index >= adapter.getCount()) {
            throw new IllegalArgumentException("Position must be lower than adapter count!");
        }
        adapter.setSelectedIndex(index);
        selectedIndex = index;
        setTextOrImg(adapter.getItemInDataset(index));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * Only popup item taps invoke it, passing null parent and view and the position as both
     * position and id.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void init(AttributeSet attrs) {

        View view = View.inflate(context, R.layout.layout_like_spinner, this);

        tv = view.findViewById(R.id.tv_spinner);
        iv = view.findViewById(R.id.iv_spinner);

        // Styled attributes must be recycled, hence the finally block.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LikeSpinnerRelativeLayout);
        try {
            // Reads the first attribute of the styleable by index, defaulting to 0 (text mode).
            viewMode = attributes.getInt(0, 0);
        } finally {
            attributes.recycle();
        }

        // Only the initial state: setTextOrImg later picks text or image from the company's logo
        // regardless of viewMode.
        tv.setVisibility(viewMode ==  0 ? VISIBLE : GONE);
        iv.setVisibility(viewMode ==  0 ? GONE : VISIBLE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only with a non-empty adapter and at least 200 ms since the last
                // dismissal, so the tap that closes an outside-touchable popup does not reopen it
                // at once.
                if (adapter != null && adapter.getCount()!=0 && System.currentTimeMillis() - dismissTime > 200) {
                    v.getLocationOnScreen(location);
                    measurePopupWindowHeight();
                    maxWidth = getMaxWidth();
                    popupWindow.setWidth(maxWidth);
                    // x centres the popup under the view. For example, a view at 100 with width
                    // 200 and a popup of 300 gives 100+100-150 = 50, and y places it just below
                    // the view's bottom edge.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                            location[0] + v.getWidth() / 2 - maxWidth / 2,
                            location[1] + v.getHeight());
                }
            }
        });

        initPopupWindow();
    }

    private void initPopupWindow() {
        // Inflated once with no parent, and the list is looked up inside it by id.
        container = inflate(context, R.layout.customspinner, null);
        listView = container.findViewById(R.id.formcustomspinner_list);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(container);
        popupWindow.setAnimationStyle(R.style.dialoganim1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.spinner_drawable));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // 记录PopupWindow 消失时间
                dismissTime = System.currentTimeMillis();
            }
        });
    }

    private void setTextOrImg(Company company) {
        // A logo is used only when it is non-null, non-empty and does not end with the text
        // "null". Otherwise the name is shown.
        if (company.getAppLogo() != null && !company.getAppLogo().equals("") && !company.getAppLogo().endsWith("null")) {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            // Glide loads the logo into the image view, with a requested size of 1000x200 pixels.
            Glide.with(context)
                    .load(company.getAppLogo())
                    .override(1000, 200)
                    .into(iv);
        }else{
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setText(company.getName());
        }
    }

    /**
     * 用于设置下拉框宽度为内容的最大宽度
     * @return 返回一个宽度
     */
    private int getMaxWidth(){

        // Measures a freshly inflated view for every item with unspecified specs (0,0). It then
        // fixes the list width to the widest one and returns that width plus 15dp for the popup,
        // so it requires a non-null adapter.
        int maxItemWidth = 0;
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {

            View itemView = adapter.getView(i, null, listView);
            itemView.measure(0,0);

            // Using <= means ties simply keep the same maximum.
            if(maxItemWidth <= itemView.getMeasuredWidth()){

                maxItemWidth = itemView.getMeasuredWidth();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //将最大宽度设置给listview的宽度
        params.width = maxItemWidth;
        listView.setLayoutParams(params);

        //弹窗宽度在最大条目宽度上再加15dp
        return maxItemWidth + DensityUtil.dip2px(context,15);
    }

    /**
     * List height is the sum of the item heights plus a 3dp gap between neighbours. For example, 4
     * items of 40px at a 3dp gap of 9px give 160+27 = 187px. With more than 6 items, the height is
     * instead a third of the screen.
     */
    private void measurePopupWindowHeight() {

        int count = adapter.getCount();

        int maxItemHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i,null,listView);
            view.measure(0, 0);
            maxItemHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listview的高度：各条目高度之和 + 条目之间的间距
        params.height = maxItemHeight + (adapter.getCount() -1)* DensityUtil.dip2px(context,3);

        if (adapter.getCount() > 6) {
            //条目超过6个时，listview的高度限制为屏幕高度的三分之一
            params.height = ScreenUtils.getScreenHeight()/3;
        }
        listView.setLayoutParams(params);

        //测量popupWindow的内容
        container.measure(0, 0);

        //为popupWindow设置新的高度
        popupWindow.setHeight(container.getMeasuredHeight());
    }

    /**
     * Inner, non-static class because item taps write the outer view's selection, listener, label
     * and popup.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {

        private List<Company> list;
        private Context context;
        /**
         * Defaults to 0 and decides which row shows the check mark.
         */
        int selectedIndex;

        public CustomSpinnerAdapter(Context context, List<Company> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Company getItem(int position) {
            return list.get(position);
        }

        public Company getItemInDataset(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            // Inflates only when no recycled view is passed, reusing the holder stored as the tag
            // otherwise.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.customspinner_item, null);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
                holder.textView = convertView.findViewById(R.id.itemText);
                holder.checkView = convertView.findViewById(R.id.check_v);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            if (position == selectedIndex) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }


            holder.textView.setText(getItem(position).getName());// 给Spinner中条目中的TextView赋值
            // The listener is set on every bind, so it always captures the position this view
            // currently shows.
            holder.ll_item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Updates both the adapter copy and the outer field before notifying the
                    // listener, then refreshes the label. Dismissing the popup triggers the
                    // dismiss listener, which records dismissTime.
                    selectedIndex = position;
                    LikeSpinnerRelativeLayout.this.selectedIndex = position;


                    if(onItemSelectedListener != null){

                        onItemSelectedListener.onItemSelected(null,null,position,position);

                    }
                    adapter.setSelectedIndex(position);
                    setTextOrImg(adapter.getItemInDataset(position));
                    popupWindow.dismiss();
                }
            });
            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public class ViewHolder {
            public View checkView;
            public TextView textView;
            public View ll_item;
        }
    }
}
