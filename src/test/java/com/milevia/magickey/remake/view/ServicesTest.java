package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import com.milevia.magickey.KeyFreeWebActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Services, Subscriptions and App market tabs of the main screen, against the stand-in server (issues 14, 15). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private SignedIn user;
    private MainActivityRemake main;

    @Before
    public void logIn() throws Exception {
        user = new SignedIn();
        main = user.main;
    }

    @After
    public void tearDown() {
        user.stop();
    }

    /** The first tab, as the main screen opens on it. */
    private void servicesTab() {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(0).select();
        SignedIn.idle();
    }

    @Test
    public void servicesTabShowsShopsAndCards() {
        servicesTab();
        RecyclerView cards = main.findViewById(R.id.rv);
        waitFor(() -> texts(cards).contains("Canteen"));
        assertTrue(texts(cards).toString(), texts(cards).contains("Door access") && texts(cards).contains("Attendance"));
        RecyclerView shops = main.findViewById(R.id.expand_rv);
        waitFor(() -> texts(shops).contains("Meeting rooms"));
    }

    /** The screen a tab shows, once its fragment has a view. */
    private View tab(int index) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(index).select();
        SignedIn.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void feedShowsPostsAndDeletesOwn() {
        View feed = tab(1);
        waitFor(() -> texts(feed).contains("The new lab opens on Monday."));
        feed.findViewById(R.id.item_more_ll).performClick();
        SignedIn.idle();
        SignedIn.clickText("删除");
        waitFor(() -> !texts(feed).contains("The new lab opens on Monday."));
    }

    @Test
    public void appOpensItsPage() {
        View market = tab(2);
        waitFor(() -> texts(market).contains("Meeting rooms"));
        View app = market.findViewById(R.id.item_rv);
        ((RecyclerView) app).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(KeyFreeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Meeting rooms", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("id=2"));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Runs the main looper until done, for up to 20 s of real time while the stand-in answers. */
    static void waitFor(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("not done in time");
    }
}
