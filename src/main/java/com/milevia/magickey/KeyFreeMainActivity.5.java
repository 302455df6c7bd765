package com.milevia.magickey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.milevia.magickey.adapter.AlipayGridViewAdapter;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.http.base.Image;
import com.milevia.magickey.http.base.Shop;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.PMessageData;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.view.AlipayGridView;
import com.milevia.magickey.view.LoadTost;
import com.milevia.magickey.view.banner.ConvenientBanner;
import com.milevia.magickey.view.banner.holder.CBViewHolderCreator;
import com.milevia.magickey.view.banner.holder.Holder;
import com.milevia.magickey.view.layout.IrRelativeLayout;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;
import com.milevia.magickey.view.layout.ShadowLayout;
import com.milevia.magickey.view.loadView.LoadingView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {
    private List<CarouselPic> mlstBanner;

    private AlipayGridView mGridview;
    private List<ShopInfo> mlstHorShop;
    private ShopViewGroup mShopViewGroup;
    private AlipayGridViewAdapter mAlipayGridViewAdapter;


    //浮动按钮部分
    private ShadowLayout btn_move;//浮动按钮
    private ImageView iv_move;//浮动按钮
    private RelativeLayout rl_gv;//快捷服务列表
    private Animation mTickAnim;//按钮图标夸张动画
    private ValueAnimator mOozeStartAnim;//流动的泡泡动画，先变长
    private ValueAnimator mOozeEndAnim;//流动的泡泡动画，再变短再消失
    private ValueAnimator mBounceAnim;//气泡的反弹动画
    private IrRelativeLayout rl_zz;//小区和浮动按钮的父容器
    private RelativeLayout rl_tint;//气泡布局
    private TextView tv_tint;//气泡文本
    private int sWidth;//屏幕宽度
    private LoadingView pb_floating_loading;//按钮点击开门时候加载动画
    public static ArrayList<Company> lstVillage = new ArrayList<>();
    private LikeSpinnerRelativeLayout rl_spinner;

    private int btnWidth;
    private ImageView iv_floating_icon;
    //刷新
    private AbPullToRefreshView mAbPullToRefreshView;
    //加载框
    private LoadTost mLoadTost;
    //广告轮播
    private ConvenientBanner mBanner;

    private Integer mCurOpcId;//当前小区的opcid
    private boolean keepBtnMoveRight = false;
    //根据点击的浮动按钮将气泡显示在按钮那侧

    public Runnable closeRefreshRunable;
    public Runnable closeLoadToastRunable;

    class ImageHolder implements Holder<CarouselPic> {
        private ImageView iv;

        @Override
        public View createView(Context context) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        public void UpdateUI(Context context, final int position, final CarouselPic data) {
            //加载图片的方法
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            Glide.with(context).load(data.get_image()).error(R.mipmap.default_banner)
                    .transition(DrawableTransitionOptions.with(factory)).into(iv);
        }
    }


    /**
     * Shows the text bubble next to the floating button. It blurs rl_zz behind it, grows the
     * bubble out of the button, shrinks it to its own width, shakes it, then hides it and removes
     * the blur. This does nothing unless Constant.floating_window is set.
     */
    private void showBubble(String data, int maxLines) {
        if (!Constant.floating_window) {
            return;
        }
        // A fully transparent tint, so only the blur shows.
        Blurry.with(KeyFreeMainActivity.this).radius(10).sampling(1).color(Color.parseColor("#00FFFFFF")).onto(rl_zz);
        rl_tint.setVisibility(View.VISIBLE);
        tv_tint.setMaxLines(maxLines);
        RelativeLayout.LayoutParams moveBtnParams = (RelativeLayout.LayoutParams) btn_move.getLayoutParams();
        tv_tint.setText(data);
        // MeasureSpec 0 is UNSPECIFIED, so this gives the bubble's natural size for the text just
        // set. tmpWidth and sHeight depend on it.
        rl_tint.measure(0, 0);
        final int tmpWidth = rl_tint.getMeasuredWidth();
        // This is a dp value, turned into px as deltaX below. It sets both the bubble's start
        // inset and the shake amplitude.
        final int deltaY = 20;
        final int top = moveBtnParams.topMargin + DensityUtil.dip2px(this, 12);
        int deltaX = DensityUtil.dip2px(this, deltaY);
        int rWidth = (btnWidth - deltaX);
        int sHeight = rl_tint.getMeasuredHeight();
        // Both sides are worked in px. On the left, the bubble starts at deltaX with width rWidth
        // = btnWidth - deltaX. The ooze grows it to rWidth + tmpWidth. The shrink then moves its
        // left edge by rWidth, so it ends at lpEndLeft = btnWidth with width tmpWidth. On the
        // right, it starts at sWidth - btnWidth and grows leftward. It ends at sWidth - btnWidth -
        // tmpWidth, so its right edge stays at sWidth - btnWidth.
        final int lpStartLeft = keepBtnMoveRight ? sWidth - btnWidth : deltaX;
        final int distanceWidth = keepBtnMoveRight ? sWidth - btnWidth - tmpWidth : btnWidth;
        final int lpEndLeft = distanceWidth;
        RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams(rWidth, sHeight);
        lp4tip.leftMargin = lpStartLeft;
        lp4tip.topMargin = top;
        rl_tint.setLayoutParams(lp4tip);

        mOozeStartAnim = ObjectAnimator.ofFloat(0, 1);
        mOozeEndAnim = ObjectAnimator.ofFloat(0, 1);
        mOozeStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams((int) (rWidth + tmpWidth * (float) animation.getAnimatedValue()), sHeight);
                lp4tip.leftMargin = keepBtnMoveRight ? lpStartLeft - (int) (tmpWidth * (float) animation.getAnimatedValue()) : lpStartLeft;
                lp4tip.topMargin = top;
                rl_tint.setLayoutParams(lp4tip);
            }
        });
        mOozeEndAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp4tip = new RelativeLayout.LayoutParams(rWidth + tmpWidth - (int) (rWidth * (float) animation.getAnimatedValue()), sHeight);
                lp4tip.leftMargin = keepBtnMoveRight ? lpEndLeft : lpStartLeft + (int) (rWidth * (float) animation.getAnimatedValue());
                lp4tip.topMargin = top;
                rl_tint.setLayoutParams(lp4tip);
            }
        });
        mOozeStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOozeEndAnim.setDuration(150).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The text stays hidden while the shape stretches and reappears once the shrink
                // ends.
                tv_tint.setVisibility(View.INVISIBLE);
            }
        });
        mOozeEndAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_tint.setVisibility(View.VISIBLE);
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBounceAnim.setDuration(200).start();
                    }
                }, 1000);
            }
        });
        mOozeStartAnim.setDuration(150).start();

        // Keyframes swing the bubble's x by ±deltaX/2 around lpEndLeft and settle on it. It moves
        // the view's x property, not its layout params. It is built after the ooze animations
        // start, but it only runs at least 1300 ms later (150 + 150 + 1000), so the field is set
        // by then.
        mBounceAnim = ObjectAnimator.ofFloat(rl_tint, "x", lpEndLeft - deltaX / 2, lpEndLeft + deltaX / 2, lpEndLeft - deltaX / 2, lpEndLeft + deltaX / 2, lpEndLeft);
        mBounceAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The bubble stays 500 ms after the shake, and the blur is removed together with
                // it.
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_tint.setVisibility(View.GONE);
                        Blurry.delete(rl_zz);
                    }
                }, 500);
            }
        });
    }

    private void setClickMoveBtnUI() {
        if (!Constant.floating_window) {
            return;
        }
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor);
        btn_move.setShadowColor(getResources().getColor(R.color.trans));

    }

    //先显示加载动画
    private void setMoveBtnFloatLoadingUI() {
        if (!Constant.floating_window) {
            return;
        }
        // Touch on rl_zz stays off until the success or error UI turns it back on.
        rl_zz.setCanTouch(false);
        iv_floating_icon.setVisibility(View.GONE);
        pb_floating_loading.setVisibility(View.VISIBLE);
    }

    private void setMoveBtnErrorUI() {
        if (!Constant.floating_window) {
            return;
        }
        rl_zz.setCanTouch(true);
        pb_floating_loading.setVisibility(View.GONE);
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor_error);
        iv_floating_icon.setVisibility(View.VISIBLE);
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 26);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 28);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_error);
        // Loaded once and shared by the success and error states.
        if (mTickAnim == null) {
            mTickAnim = AnimationUtils.loadAnimation(this, R.anim.floating_tick);
        }
        iv_floating_icon.startAnimation(mTickAnim);
    }

    private void setMoveBtnSuccessUI() {
        if (!Constant.floating_window) {
            return;
        }
        rl_zz.setCanTouch(true);
        pb_floating_loading.setVisibility(View.GONE);
        iv_floating_icon.setVisibility(View.VISIBLE);
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 24);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 41);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_success);
        if (mTickAnim == null) {
            mTickAnim = AnimationUtils.loadAnimation(this, R.anim.floating_tick);
        }
        iv_floating_icon.startAnimation(mTickAnim);
    }

    private void resetMoveBtnUI() {
        if (!Constant.floating_window) {
            return;
        }
        iv_floating_icon.getLayoutParams().height = DensityUtil.dip2px(this, 36);
        iv_floating_icon.getLayoutParams().width = DensityUtil.dip2px(this, 30);
        iv_floating_icon.setBackgroundResource(R.drawable.floating_door);
        btn_move.setShadowColor(getResources().getColor(R.color.shadow));
        iv_move.setBackgroundResource(R.mipmap.floating_opendoor_normal);

    }


    /**
     * Switches the spinner to the village with this opcId. The title and ProId are only saved to
     * prefs and reported when the id actually changes and the name is not null. Images and shops
     * are refetched even for the same id. An id not in lstVillage changes nothing.
     */
    private void changeOpcTitle(int opcId) {
        // Holds the lock on lstVillage so the index found stays valid for attachDataSource and
        // get.
        synchronized (lstVillage) {
            int index = getOpcIndex(opcId);
            String name;
            if (index != -1) {
                rl_spinner.attachDataSource(lstVillage, index);
                if (mCurOpcId != opcId) {
                    mCurOpcId = opcId;
                    name = lstVillage.get(index).getName();
                    Constant.userAccount.setTitle(name);
                    if (name != null) {
                        Constant.userAccount.setTitle(name);

                        SharedPreferences mSharedPreferences = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                        mEditor.putString("AppTitle", name);
                        mEditor.putInt("ProId", mCurOpcId);
                        mEditor.apply();
                    }
                    UmsAgent.onEvent("event_change_proid", mCurOpcId);
                }
                GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            }
        }
    }

    //获得轮播广告图片
    private void refreshImagePlayViewTitle(final int opcid) {
        CarouselPic mcarouselPic;
        Constant.carouselPicDao.startReadableDatabase();
        // Rows come ordered by realid, so banner order follows the server order kept by
        // updateCarouselPic.
        List<CarouselPic> list = Constant.carouselPicDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.carouselPicDao.closeDatabase();
        mlstBanner.clear();
        mBanner.destroyDrawingCache();
        // With no stored images, one placeholder page holding the default banner resource id is
        // shown.
        if (list.size() == 0) {
            mcarouselPic = new CarouselPic();
            mcarouselPic.set_image(String.valueOf(R.mipmap.default_banner));
            mlstBanner.add(mcarouselPic);
        } else for (CarouselPic carouselPic : list) {
            mlstBanner.add(carouselPic);
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder<CarouselPic> createHolder() {
                return new ImageHolder();
            }
        }, mlstBanner)
                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_pressed})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置两个点图片作为翻页指示器

        // Looping only makes sense with more than one page.
        mBanner.setCanLoop(mlstBanner.size() > 1);
        // Loading is done, so the spinner is enabled again and the pending timeout runnables are
        // dropped.
        if (mLoadTost != null) {
            mLoadTost.success();
            rl_spinner.setEnabled(true);
            Constant.mainHandler.removeCallbacks(closeLoadToastRunable);
        }
        mAbPullToRefreshView.onHeaderRefreshFinish(true);
        Constant.mainHandler.removeCallbacks(closeRefreshRunable);
    }


    /**
     * The list always ends with the "扫一扫" entry, and other quick entries are inserted before it.
     */
    private void initHorShop() {
        ShopInfo shopInfo;
        if (mlstHorShop == null) {
            mlstHorShop = new ArrayList<ShopInfo>();
        } else {
            mlstHorShop.clear();
        }
        shopInfo = new ShopInfo();
        shopInfo.set_type(0);//扫一扫
        shopInfo.set_name("扫一扫");
        mlstHorShop.add(shopInfo);

    }

    /**
     * sIndex 0 rebuilds from scratch, resetting the group and quick list. A larger sIndex only
     * adds rows with realid >= sIndex. Layout 2 goes to the shop group, and layout 1 to the quick
     * grid.
     */
    private void refreshShopGroupViewTitle(final int opcid, final int sIndex) {
        if (sIndex == 0) {
            mShopViewGroup.init();
            initHorShop();
            rl_gv.setVisibility(View.GONE);
        }
        Constant.shopInfoDao.startReadableDatabase();
        List<ShopInfo> list = Constant.shopInfoDao.queryList(null, " opcid=" + opcid + " and realid >= " + sIndex, null, null, null, "realid", null);
        Constant.shopInfoDao.closeDatabase();
        for (ShopInfo shopInfo : list) {
            if (shopInfo.get_layout() == 2) {
                mShopViewGroup.addItem(shopInfo);
            } else if (shopInfo.get_layout() == 1 && mlstHorShop.size() < 4) {
                // 新项插在最后的“扫一扫”之前
                if (mlstHorShop.size() >= 1) {
                    mlstHorShop.add(mlstHorShop.size() - 1, shopInfo);
                }
            }

        }
        if (rl_gv.getVisibility() == View.GONE) {
            rl_gv.setVisibility(View.VISIBLE);
        }
        mAlipayGridViewAdapter.setCurOpcId(mCurOpcId);
        mAlipayGridViewAdapter.setCurOpcName(Constant.userAccount.getTitle());
        mAlipayGridViewAdapter.notifyDataSetChanged();
        // One column per entry, so the grid is always a single row.
        mGridview.setNumColumns(mlstHorShop.size());
    }


    /**
     * Reuses the stored rows by position and rewrites them with the new server list. Extra rows
     * are inserted and leftover rows deleted. Example: with 5 rows stored and 3 images returned,
     * rows 0–2 are updated, and rows with realid 3 and 4 are deleted.
     */
    private void updateCarouselPic(int opcid) {
        Constant.carouselPicDao.startReadableDatabase();
        List<CarouselPic> list = Constant.carouselPicDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.carouselPicDao.closeDatabase();
        CarouselPic carouselPic;
        Image image;
        Constant.carouselPicDao.startWritableDatabase(false);
        int index = 0;
        for (; index < Constant.resultGetShowImages.getShowImages().length; index++) {
            image = Constant.resultGetShowImages.getShowImages()[index];
            if (list.size() > index) {
                carouselPic = list.get(index);
                carouselPic.set_opcid(opcid);
                carouselPic.set_realid(index);
                carouselPic.set_title(image.getTitle());
                carouselPic.set_image(image.getImage());
                carouselPic.set_url(image.getUrl());
                Constant.carouselPicDao.update(carouselPic);
            } else {
                carouselPic = new CarouselPic();
                carouselPic.set_opcid(opcid);
                carouselPic.set_realid(index);
                carouselPic.set_title(image.getTitle());
                carouselPic.set_image(image.getImage());
                carouselPic.set_url(image.getUrl());
                Constant.carouselPicDao.insert(carouselPic);
            }
        }
        // index equals the new image count here, so only rows past the end go.
        Constant.carouselPicDao.delete(" realid >= " + index + " and opcid=" + opcid, null);
        Constant.carouselPicDao.closeDatabase();
    }

    /**
     * sIndex is the realid of the first shop in this page. With sIndex 0, every stored row for
     * opcid is deleted first, so the list below is empty and every shop is inserted.
     */
    private void updateShopInfo(int opcid, int sIndex) {
        ShopInfo mShopInfo;
        Shop shop;
        if (sIndex == 0) {
            Constant.shopInfoDao.startWritableDatabase(false);
            Constant.shopInfoDao.delete(" opcid=" + opcid, null);
            Constant.shopInfoDao.closeDatabase();
        }
        Constant.shopInfoDao.startReadableDatabase();
        List<ShopInfo> list = Constant.shopInfoDao.queryList(null, " opcid=" + opcid, null, null, null, "realid", null);
        Constant.shopInfoDao.closeDatabase();

        Constant.shopInfoDao.startWritableDatabase(false);
        for (int index = 0; index < Constant.resultGetShops.getShops().length; index++) {
            // Example: with sIndex 20, the page's third shop gets realid 22. It is updated in
            // place only if at least 23 rows are stored, since rows are found by position in
            // realid order.
            int realid = sIndex + index;
            shop = Constant.resultGetShops.getShops()[index];
            if (list.size() > realid) {
                mShopInfo = list.get(realid);
                mShopInfo.set_opcid(opcid);
                mShopInfo.set_realid(realid);
                mShopInfo.set_uid(shop.getUid());
                mShopInfo.set_type(shop.getType());
                mShopInfo.set_layout(shop.getLayout());
                mShopInfo.set_eventId(shop.getEventId());
                mShopInfo.set_logo(shop.getLogo());
                mShopInfo.set_name(shop.getName());
                mShopInfo.set_msg(shop.getMsg());
                mShopInfo.set_intent(shop.getIntent());
                mShopInfo.set_aStore(shop.getaStore());
                mShopInfo.set_url(shop.getUrl());
                mShopInfo.set_shopUid(shop.getShopUid());
                Constant.shopInfoDao.update(mShopInfo);
            } else {
                mShopInfo = new ShopInfo();
                mShopInfo.set_opcid(opcid);
                mShopInfo.set_realid(realid);
                mShopInfo.set_uid(shop.getUid());
                mShopInfo.set_type(shop.getType());
                mShopInfo.set_layout(shop.getLayout());
                mShopInfo.set_eventId(shop.getEventId());
                mShopInfo.set_logo(shop.getLogo());
                mShopInfo.set_name(shop.getName());
                mShopInfo.set_msg(shop.getMsg());
                mShopInfo.set_intent(shop.getIntent());
                mShopInfo.set_aStore(shop.getaStore());
                mShopInfo.set_url(shop.getUrl());
                mShopInfo.set_shopUid(shop.getShopUid());
                Constant.shopInfoDao.insert(mShopInfo);
            }
        }
        Constant.shopInfoDao.closeDatabase();

    }

    // 推送消息超过2000条时删除多出的部分
    private void checkAndDelPushMessage(String username) {
        if (username == null || username.equals("")) {
            return;
        }
        List<PMessageData> lst = null;
        Constant.pMessagesDao.startReadableDatabase();
        int num = Constant.pMessagesDao.queryCount(" username=?", new String[]{username});
        if (num > 2000) {
            // The last argument is the SQL LIMIT, so exactly the excess is selected.
            lst = Constant.pMessagesDao.queryList(null, " username=?", new String[]{username}, null, null, "uid", String.valueOf(num - 2000));
        }
        Constant.pMessagesDao.closeDatabase();
        if (lst == null) {
            return;
        }
        // Builds "username=? and uid in (a,b,…)". The username stays a bound argument, while the
        // uids are written inline.
        StringBuffer sb = new StringBuffer();
        boolean flag = false;
        sb.append(" username=?");
        for (PMessageData pMessageData : lst) {
            if (!flag) {
                flag = true;
                sb.append(" and uid in (");
            } else {
                sb.append(",");
            }
            sb.append(pMessageData.get_uid());
        }
        if (flag) {
            sb.append(") ");

        }
        Constant.pMessagesDao.startWritableDatabase(false);
        Constant.pMessagesDao.delete(sb.toString(), new String[]{username});
        Constant.pMessagesDao.closeDatabase();
    }

}
