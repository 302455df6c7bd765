/*
 * Stacks a ViewPager under a row of dot images and drives both from the datas list. With looping
 * on and at least two pages, the adapter reports LOOP_ROUNDS copies of the list and reduces every
 * position modulo the list size, so the pager starts in the middle and can be swiped either way
 * for a long time. Each page change repaints the dots. Automatic turning reposts a runnable on
 * this view's message queue. setPages stores the holder creator used to build pages and rebuilds
 * the pager position and the dots for the new count.
 */
package com.milevia.magickey.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milevia.magickey.view.banner.holder.CBViewHolderCreator;
import com.milevia.magickey.view.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: pages made by the holders of a CBViewHolderCreator, dots showing the current
 * page, optional endless looping and automatic turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * With looping on, the pager holds this many rounds of the pages and starts in the middle.
     */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> dots = new ArrayList<>();
    /**
     * Replaced, not copied, by setPages; its size is the real page count behind every position
     * calculation.
     */
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator<Holder<T>> holderCreator;
    /**
     * Kept so refresh can rebuild the dots when the page count changes.
     */
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private boolean turning;
    private long autoTurningTime;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once turning is off or there are no pages; stopTurning also removes
            // any run still pending.
            if (!turning || getPageCount() == 0) return;
            int next = viewPager.getCurrentItem() + 1;
            // Wraps to pager position 0 after the last one; with looping on, this happens only
            // after size * LOOP_ROUNDS steps.
            if (next >= adapter.getCount()) next = 0;
            viewPager.setCurrentItem(next, true);
            // Reposting after each turn keeps the turns at a fixed period.
            postDelayed(this, autoTurningTime);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            int size = getPageCount();
            // Example: 4 pages with looping give 1200 positions. A single page never loops, so it
            // cannot be swiped.
            return canLoop && size > 1 ? size * LOOP_ROUNDS : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps a pager position to a list index; position 602 with 4 pages shows page 2.
            int real = toRealPosition(position);
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            // The holder fills its view for that index before the view is added to the container.
            holder.UpdateUI(getContext(), real, datas.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which new datas or a
            // change to looping require.
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, lp);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // Null becomes an empty list, so getPageCount never reads a null list.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        refresh();
        return this;
    }

    /**
     * Two drawables: a page not shown, the page shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        indicatorLayout.removeAllViews();
        dots.clear();
        // With fewer than two drawables no dots are made, and updateDots then has nothing to index
        // in the array.
        if (pageIndicatorId != null && pageIndicatorId.length >= 2) {
            int pad = (int) (3 * getResources().getDisplayMetrics().density);
            // One dot per current page; refresh reruns this after setPages, so the dots follow the
            // new count.
            for (int i = 0; i < getPageCount(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(pad, 0, pad, 0);
                indicatorLayout.addView(dot);
                dots.add(dot);
            }
        }
        updateDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // RelativeLayout keeps earlier rules, including the CENTER_HORIZONTAL set in the
        // constructor, so all three horizontal rules are cleared before one is added.
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) return;
        // Read before the flag changes, because both toRealPosition and firstPosition depend on
        // it. The same page is then reopened in the new range: page 1 of 4 becomes position 601
        // when looping turns on, and position 1 when it turns off.
        int real = getCurrentItem();
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(firstPosition() + real, false);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Turns to the next page every autoTurningTime ms.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Dropping the pending run first keeps two runnables from posting side by side.
        if (turning) stopTurning();
        turning = true;
        this.autoTurningTime = autoTurningTime;
        postDelayed(turnRunnable, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnRunnable);
    }

    /**
     * The index in the page list of the page shown, -1 with no pages.
     */
    public int getCurrentItem() {
        // -1 matches no dot index, so no dot is drawn as selected.
        return getPageCount() == 0 ? -1 : toRealPosition(viewPager.getCurrentItem());
    }

    public int getPageCount() {
        return datas.size();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Jumps without animation to the middle of the range; 4 pages with looping give position
        // 600, which is page 0.
        viewPager.setCurrentItem(firstPosition(), false);
        setPageIndicator(pageIndicatorId);
    }

    private int firstPosition() {
        int size = getPageCount();
        // Starting LOOP_ROUNDS / 2 rounds in leaves 150 rounds on each side.
        return canLoop && size > 1 ? size * (LOOP_ROUNDS / 2) : 0;
    }

    private int toRealPosition(int position) {
        int size = getPageCount();
        // Checking for zero pages keeps the modulo from dividing by zero.
        return size == 0 ? 0 : position % size;
    }

    private void updateDots() {
        int current = getCurrentItem();
        for (int i = 0; i < dots.size(); i++) {
            // Drawable 1 goes to the page shown, drawable 0 to every other page.
            dots.get(i).setImageResource(pageIndicatorId[i == current ? 1 : 0]);
        }
    }
}
