/*
 * Checks one ScanDevAdapter row: its door icon and its countdown to an automatic open. The
 * computation scheduler is replaced with a TestScheduler, so advanceTimeBy drives each countdown
 * tick, and the main-thread scheduler is trampolined so view updates run inline. Both plugin hooks
 * are reset after each test.
 */
package com.milevia.magickey.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.ScanDev;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanDevAdapterTest {

    @After
    public void resetSchedulers() {
        // Without these resets, the swapped schedulers would carry over into later tests in the
        // same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void nearestDoorOpensWhenTheCountdownEnds() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        ScanDevAdapter adapter = new ScanDevAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new ScanDev("1号门", 3, 1, 2, new byte[6])));
        View row = adapter.getView(0, null, null);
        // An ordinary door (type 1) shows the first icon row in its colour.
        assertEquals(R.drawable.door_com_3, shadowOf(row.findViewById(R.id.iv_item_door_color).getBackground()).getCreatedFromResId());

        // The array lets the lambda record the code; -1 means the listener has not fired.
        int[] opened = {-1};
        adapter.setCountDownOpenListener(code -> opened[0] = code);
        adapter.startCountDownOpen();
        View badge = row.findViewById(R.id.item_open_count_down_cv);
        android.widget.TextView seconds = row.findViewById(R.id.item_open_count_down_tv);

        // One second in, the badge shows 5s. At five seconds it shows 1s and nothing has opened
        // yet. The sixth second fires the listener with 0 and hides the badge.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5s", seconds.getText().toString());
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals("1s", seconds.getText().toString());
        assertEquals(-1, opened[0]);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(0, opened[0]);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
