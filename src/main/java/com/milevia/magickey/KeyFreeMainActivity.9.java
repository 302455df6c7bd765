package com.milevia.magickey;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.milevia.magickey.adapter.AlipayGridViewAdapter;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.AlipayGridView;
import com.milevia.magickey.view.RollView;
import com.milevia.magickey.view.banner.ConvenientBanner;
import com.milevia.magickey.view.banner.holder.CBViewHolderCreator;
import com.milevia.magickey.view.banner.holder.Holder;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {

    public static ArrayList<Company> lstVillage = new ArrayList<>();//系统信息中支持的单位

    private ConvenientBanner mBanner;
    private List<RollView.TagContent> listRollView;
    private RollView rollView;
    private AlipayGridViewAdapter mAlipayGridViewAdapter;
    private RelativeLayout rl_bannerTint, rl_gv;
    private LinearLayout mLinearLayout;

    private ShopViewGroup mShopViewGroup;

    private List<CarouselPic> mlstBanner;
    private List<ShopInfo> mlstHorShop;
    private Integer mCurOpcId;

    private CustAlertDialog custAlertDialog;

    private LikeSpinnerRelativeLayout rl_spinner;
    private AlipayGridView mGridview;

    private class GetDataAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            //加载所有运营公司数据
            Constant.opCompanyDao.startReadableDatabase();
            List<OpCompany> lv = Constant.opCompanyDao.queryList(null, null, null, null, null, "realid", null);
            Constant.opCompanyDao.closeDatabase();

            // With no stored operating company, the company version is cleared and a placeholder
            // with id 0 is listed, so the spinner below always has an entry.
            if (lv.size() == 0) {
                Constant.userAccount.setCompanyVersion("");
                lstVillage.add(new Company(0, "未获取运营公司", null, 0));
            } else {
                for (OpCompany tmp : lv) {
                    lstVillage.add(new Company(tmp.get_uid(), tmp.get_name(), tmp.get_appLogo(), tmp.get_source()));
                }
            }

            //获得当前选中的运营公司id
            mCurOpcId = getOpcId(Constant.userAccount.getTitle());
            LogUtils.dTag("debug", "getOpcId(Constant.userAccount.getTitle()" + String.valueOf(mCurOpcId));

            //获取当前运营公司Banner滚动图
            Constant.carouselPicDao.startReadableDatabase();
            Constant.lstCP = Constant.carouselPicDao.queryList(null, " opcid=" + String.valueOf(mCurOpcId), null, null, null, "realid", null);
            Constant.carouselPicDao.closeDatabase();

            //获取当前运营公司商家数据
            Constant.shopInfoDao.startReadableDatabase();
            Constant.lstSd = Constant.shopInfoDao.queryList(null, " opcid=" + String.valueOf(mCurOpcId), null, null, null, "realid", null);
            Constant.shopInfoDao.closeDatabase();


            // Fields and Constant lists are filled on the worker thread. onPostExecute reads them
            // on the UI thread only after doInBackground returns, so all view changes must stay in
            // onPostExecute.
            listRollView = getRollViewData();

            // The task must be executed with at least one argument, or this index throws.
            return strings[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mlstBanner = new ArrayList<CarouselPic>(Constant.lstCP);

            // 设置图片加载器
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder<CarouselPic> createHolder() {
                    return new ImageHolder();
                }
            }, mlstBanner)
                    .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_pressed})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Looping is turned on only with more than one picture, so a single banner does not
            // scroll to itself.
            mBanner.setCanLoop(mlstBanner.size() > 1);

            rollView.startWithList(listRollView);

            // The grid is shown and refreshed only when at least one shop was loaded. Otherwise it
            // keeps its previous visibility.
            if (Constant.lstSd.size() != 0) {
                for (ShopInfo tmp : Constant.lstSd) {
                    if (tmp.get_layout() == 2)
                        mShopViewGroup.addItem(tmp);
                    else if (tmp.get_layout() == 1) {
                        // Only a list already holding 2 or 3 items takes a layout-1 shop, and it
                        // goes in at size-2 so the last two entries stay at the end. For example,
                        // with [A, B] a shop S gives [S, A, B], and a second shop T gives [S, T,
                        // A, B]. Once the list holds 4, further layout-1 shops are dropped, so the
                        // grid never exceeds 4 columns.
                        if (mlstHorShop.size() < 4 && mlstHorShop.size() >= 2)
                            mlstHorShop.add(mlstHorShop.size() - 2, tmp);
                    }
                }

                if (rl_gv.getVisibility() == View.GONE)
                    rl_gv.setVisibility(View.VISIBLE);
                // One column per entry keeps every horizontal shop in a single row.
                mGridview.setNumColumns(mlstHorShop.size());
                mAlipayGridViewAdapter.setCurOpcId(mCurOpcId);
                mAlipayGridViewAdapter.setCurOpcName(Constant.userAccount.getTitle());
                mAlipayGridViewAdapter.notifyDataSetChanged();
            }


            if (NetworkUtil.checkNetState(KeyFreeMainActivity.this) == true) {
                //已登录时更新网络数据
                if (Constant.userAccount.getToken() != null && !Constant.userAccount.getToken().equals(""))
                    GetNetDataTool.updateNetDataDefault();
            } else {
                //遮罩显示
                rl_bannerTint.setVisibility(View.VISIBLE);
            }

            //实例化显示数据
            int curIndex = getOpcIndex(Constant.userAccount.getTitle());
            // When the current title matches no company, the spinner falls back to the first
            // entry.
            rl_spinner.attachDataSource(lstVillage, curIndex == -1 ? 0 : curIndex);
        }
    }

    class ImageHolder implements Holder<CarouselPic> {

        private ImageView iv;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            iv = new ImageView(context);
            // Center crop fills the banner without distorting the picture.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        public void UpdateUI(Context context, int position, CarouselPic data) {
            //加载动画
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();

            // On load failure the default banner image is shown. The cross-fade applies when a new
            // image replaces the current one.
            Glide.with(context)
                    .load(data.get_image())
                    .error(R.mipmap.default_banner)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .into(iv);
        }
    }

    /**
     * Each addItem call appends one shop row and one separator line to mLinearLayout and records
     * their generated ids in lst and sllst. init removes both sets, so the two lists must stay in
     * step with what was added.
     */
    public class ShopViewGroup {
        /**
         * The same image and text ids are reused in every row. A lookup must therefore start from
         * the row's own RelativeLayout, as the click handlers and ShopView do, not from
         * mLinearLayout.
         */
        private int imageViewId;
        private int textViewId;
        private Context context;
        private List<Integer> lst;
        private List<Integer> sllst;

        public ShopViewGroup(Context context) {
            this.context = context;
            lst = new ArrayList<>();
            sllst = new ArrayList<>();
            this.imageViewId = View.generateViewId();
            this.textViewId = View.generateViewId();
        }

        public int getCount() {
            return lst.size();
        }

        /**
         * Returns null when the index is past the last row.
         */
        public ShopView get(int index) {
            if (lst.size() <= index)
                return null;

            RelativeLayout relativeLayout = (RelativeLayout) mLinearLayout.findViewById(lst.get(index));
            return new ShopView(relativeLayout, imageViewId, textViewId);
        }

        public void init() {
            RelativeLayout rl;
            for (Integer tmp : lst) {
                rl = (RelativeLayout) mLinearLayout.findViewById(tmp);
                mLinearLayout.removeView(rl);
            }
            lst.clear();

            for (Integer tmp : sllst) {
                View tmpRl = mLinearLayout.findViewById(tmp);
                mLinearLayout.removeView(tmpRl);
            }
            sllst.clear();
        }

        public void addItem(final ShopInfo tmpSi) {
            //动态生成商家条目并显示出来

            //先生成容器RelativeLayout
            RelativeLayout relativeLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams layoutParamsrl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(layoutParamsrl);
            // The minimum height of 53dp keeps each row's height even when the text is short.
            relativeLayout.setMinimumHeight(DensityUtil.dip2px(context, 53));
            relativeLayout.setClickable(true);
            relativeLayout.setFocusable(true);
            relativeLayout.setBackgroundResource(R.drawable.keyfree_selector);

            //设置ImageView布局
            RelativeLayout.LayoutParams layoutParamsImageView = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsImageView.height = DensityUtil.dip2px(context, 30);
            layoutParamsImageView.width = DensityUtil.dip2px(context, 30);
            layoutParamsImageView.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 20), 0);
            layoutParamsImageView.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView imageView = new ImageView(context);
            imageView.setId(this.imageViewId);
            relativeLayout.addView(imageView, layoutParamsImageView);

            if (tmpSi.get_logo() != null) {
                // Shops with a null logo keep an empty icon. Otherwise the logo is decoded at
                // 80x80 pixels.
                Glide.with(context).load(tmpSi.get_logo()).override(80, 80).into(imageView);
            }

            //设置TextView布局
            RelativeLayout.LayoutParams layoutParamsTextView = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsTextView.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsTextView.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsTextView.addRule(RelativeLayout.CENTER_VERTICAL);
            // The icon spans 12dp margin plus 30dp width, or 42dp, so a 51dp left margin leaves a
            // 9dp gap before the text. The text is not laid out relative to the icon, so the
            // icon's 20dp right margin has no effect on it.
            layoutParamsTextView.setMargins(DensityUtil.dip2px(context, 51), 0, 0, 0);
            TextView textView = new TextView(context);
            textView.setId(this.textViewId);
            if (tmpSi.get_name() != null)
                textView.setText(tmpSi.get_name());
            else
                textView.setText("");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(getResources().getColor(R.color.gray_black2));
            relativeLayout.addView(textView, layoutParamsTextView);

            //设置ImageView布局，作为尖头
            RelativeLayout.LayoutParams layoutParamsArrows = new RelativeLayout.LayoutParams(layoutParamsrl);
            layoutParamsArrows.width = DensityUtil.dip2px(context, 8);
            layoutParamsArrows.height = DensityUtil.dip2px(context, 16);
            layoutParamsArrows.setMarginEnd(DensityUtil.dip2px(context, 15));
            layoutParamsArrows.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsArrows.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView imageViewArrows = new ImageView(context);
            imageViewArrows.setBackgroundResource(R.drawable.ios_arrow_right);
            relativeLayout.addView(imageViewArrows, layoutParamsArrows);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 opens the in-app web page with the shop uid. Types 2 and 3 post
                    // message 12 carrying the event id to the main handler, type 2 only after
                    // confirmation. Type 4 launches another app, and type 5 opens the web page
                    // with specialType 1. Any other type does nothing.
                    if (tmpSi.get_type() == 1) {
                        //启动自己的webactivity
                        Intent intentWebActivity = new Intent(context, KeyFreeWebActivity.class);
                        intentWebActivity.putExtra("url", tmpSi.get_url());
                        // The title comes from the row's TextView, which holds "" when the shop
                        // name is null.
                        intentWebActivity.putExtra("title", ((TextView) relativeLayout.findViewById(textViewId)).getText());
                        intentWebActivity.putExtra("specialType", 0);
                        intentWebActivity.putExtra("opcId",mCurOpcId);
                        intentWebActivity.putExtra("opcName",Constant.userAccount.getTitle());
                        WebViewExtendData wved=new WebViewExtendData();
                        wved.shopUid=tmpSi.get_shopUid();
                        intentWebActivity.putExtra("extenddata",wved);
                        startActivity(intentWebActivity);

                    } else if (tmpSi.get_type() == 2) {
                        //弹出确认对话框，确认后通知主线程处理该事件
                        custAlertDialog = new CustAlertDialog.Builder(context)
                                .setMessage(tmpSi.get_msg())
                                .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Without a main handler the event is not sent.
                                        if (Constant.mainHandler != null) {
                                            Message msg = Message.obtain();
                                            msg.what = 12;
                                            msg.arg1 = tmpSi.get_eventId();
                                            Constant.mainHandler.sendMessage(msg);

                                            // Dismissal sits inside the handler check, so it only
                                            // happens when the event was sent.
                                            dialogInterface.dismiss();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.alert_dialog_cancel, null)
                                .show();


                    } else if (tmpSi.get_type() == 3) {
                        //直接通知主线程处理该事件
                        if (Constant.mainHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = 12;
                            msg.arg1 = tmpSi.get_eventId();
                            Constant.mainHandler.sendMessage(msg);
                        }
                    } else if (tmpSi.get_type() == 4) {
                        // The same string is tried first as a URI to view, then as a package name
                        // to launch. Only if neither resolves is the store address opened.
                        Uri uri = Uri.parse(tmpSi.get_intent());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Intent launchIntent=context.getPackageManager().getLaunchIntentForPackage(tmpSi.get_intent());
                        if(AppInfoUtil.isCallable(context,intent)){
                            context.startActivity(intent);
                        }else if(launchIntent!=null&&AppInfoUtil.isCallable(context,launchIntent)){
                            context.startActivity(launchIntent);
                        }else{
                            Intent launcherIntent = new Intent();
                            launcherIntent.setAction(Intent.ACTION_VIEW);
                            launcherIntent.setData(Uri.parse(tmpSi.get_aStore()));
                            // Opening the store is skipped when nothing handles it, and a failure
                            // to start it is only logged.
                            if (IntentUtils.isIntentAvailable(launcherIntent)) {
                                try{
                                    context.startActivity(launcherIntent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (tmpSi.get_type() == 5) {
                        //启动自己的webactivity
                        Intent intentWebActivity = new Intent(context, KeyFreeWebActivity.class);
                        intentWebActivity.putExtra("url", tmpSi.get_url());
                        // Unlike type 1, this passes the raw name, which may be null.
                        intentWebActivity.putExtra("title", tmpSi.get_name());
                        intentWebActivity.putExtra("specialType", 1);
                        intentWebActivity.putExtra("opcId",mCurOpcId);
                        intentWebActivity.putExtra("opcName",Constant.userAccount.getTitle());
                        context.startActivity(intentWebActivity);
                    }
                }
            });

            int tmpId= View.generateViewId();
            relativeLayout.setId(tmpId);
            lst.add(tmpId);
            mLinearLayout.addView(relativeLayout);

            // The separator is 2 pixels tall, not 2dp, inset 12dp on each side.
            LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            lineLayout.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12), 0);

            View line=new View(context);
            line.setBackgroundResource(R.color.gray_line1);
            int tmpId2=View.generateViewId();
            line.setId(tmpId2);
            sllst.add(tmpId2);
            mLinearLayout.addView(line,lineLayout);
        }
    }

        /**
         * Wraps an existing shop row so its text and click target can be changed after creation.
         */
        public class ShopView {
        private int imageViewId;
        private int textViewId;
        private RelativeLayout relativeLayout;

        public ShopView(RelativeLayout relativeLayout, int imageViewId, int textViewId) {
            this.relativeLayout = relativeLayout;
            this.imageViewId = imageViewId;
            this.textViewId = textViewId;
        }

        public void setName(String s) {
            ((TextView) this.relativeLayout.findViewById(this.textViewId)).setText(s);
        }


        /**
         * This replaces the click listener that addItem set on the row, so the row's type-specific
         * behaviour is lost.
         */
        public void setUrl(final String url) {
            this.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), KeyFreeWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", ((TextView) relativeLayout.findViewById(textViewId)).getText());
                    intent.putExtra("specialType", 0);
                    intent.putExtra("opcId",mCurOpcId);
                    intent.putExtra("opcName",Constant.userAccount.getTitle());
                    startActivity(intent);
                }
            });
        }


    }
}
