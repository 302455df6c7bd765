/*
 * Checks a banner filled by setPages with TextHolder pages. With looping on and turning started at
 * 4000 ms, it must move one page per 4000 ms of main-looper time and wrap from the last page to
 * the first. After stopTurning, more looper time must leave the page where it stopped. idleFor
 * advances looper time, so the test does not wait in real time.
 */
package com.milevia.magickey.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milevia.magickey.view.banner.holder.CBViewHolderCreator;
import com.milevia.magickey.view.banner.holder.Holder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The old main screen's banner: pages from holders, automatic turning that wraps round, stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvenientBannerTest {

    /**
     * Gives each page a plain TextView and writes the page's string into it when the banner binds
     * it.
     */
    static class TextHolder implements Holder<String> {
        TextView tv;

        @Override
        public View createView(Context context) {
            // Keeps the view it returns so UpdateUI can write to it; createView must therefore run
            // before UpdateUI.
            return tv = new TextView(context);
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            tv.setText(data);
        }
    }

    @Test
    public void turnsThroughPagesAndWrapsRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        activity.setContentView(banner);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder<String> createHolder() {
                return new TextHolder();
            }
        }, Arrays.asList("a", "b", "c")).setPageIndicator(new int[]{android.R.drawable.star_off, android.R.drawable.star_on});
        // With looping on, the turn after the last page goes to page 0.
        banner.setCanLoop(true);
        assertEquals(0, banner.getCurrentItem());

        banner.startTurning(4000);
        assertTrue(banner.isTurning());
        int[] expected = {1, 2, 0, 1}; // a -> b -> c -> a -> b
        for (int page : expected) {
            // Each 4000 ms of looper time is one turn interval, so exactly one page change is
            // expected per pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
            assertEquals(page, banner.getCurrentItem());
        }
        banner.stopTurning();
        assertFalse(banner.isTurning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        // Still page 1 after two more intervals, because turning has stopped.
        assertEquals(1, banner.getCurrentItem());
    }
}
