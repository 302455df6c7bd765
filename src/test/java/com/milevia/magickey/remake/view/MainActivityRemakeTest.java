package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen starts with its four tabs; switching tabs shows each tab's first screen in fragment_container. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRemakeTest {

    @Test
    public void tabsShowTheirScreens() {
        MainActivityRemake activity = Robolectric.buildActivity(MainActivityRemake.class).setup().get();
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals(4, tab.getTabCount());
        Class<?>[] screens = {ServiceFragment.class, SubscriptionFragment.class, NativeAppMarketFragment.class,
                com.lf.keyfree.main.ui.MineFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tab.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                    assertEquals("one screen at a time", null, shown);
                    shown = f;
                }
            }
            assertTrue("tab " + i + " shows " + shown, screens[i].isInstance(shown) && shown.getView() != null);
        }
    }
}
