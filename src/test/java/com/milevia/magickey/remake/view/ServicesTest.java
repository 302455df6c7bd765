/*
 * Drives the signed-in main screen under Robolectric and checks which activity or intent a click
 * produces. Each test gets a new SignedIn user, selects a tab, then clicks cards, shop-bar rows,
 * the advert or menu entries. Server answers arrive off the main thread, so checks go through
 * waitFor, which keeps running the main looper until a condition holds or 30 seconds of real time
 * pass. Started intents pile up in the screen's and the application's shadows. next and started
 * pull them one at a time and pass over those aimed at com.blankj classes. Tests drain that queue
 * before a click, so the next intent read belongs to that click.
 */
package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import com.milevia.magickey.KeyFreePointsActivity;
import com.milevia.magickey.KeyFreeScanActivity;
import com.milevia.magickey.KeyFreeWebActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;
import com.milevia.magickey.remake.model.entity.ShopEntity;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Services, Subscriptions and App market tabs of the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")  // a tall phone: all the cards fit
public class ServicesTest {
    /**
     * Created before each test and stopped after it; its main field is the screen the helpers
     * below look views up in.
     */
    private SignedIn user;
    /**
     * Shortcut for user.main, taken once in logIn.
     */
    private MainActivityRemake main;

    @Before
    public void logIn() throws Exception {
        // a new user's app holds no list versions (the stored ones outlive a test in this JVM, the app's store does not)
        SPUtils.getInstance("keyfree_version").clear();
        // Built only after the clear above, so the versions are already gone while the signed-in
        // screen is set up.
        user = new SignedIn();
        main = user.main;
    }

    @After
    public void tearDown() {
        user.screen.pause().stop().destroy();  // its tab pages stop hearing the app's events (the next test opens a new main screen)
        user.stop();
    }

    /** The first tab, as the main screen opens on it. */
    private void servicesTab() {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(0).select();
        // Lets the tab switch and its fragment work run before a caller looks for views.
        SignedIn.idle();
    }

    @Test
    public void servicesTabShowsShopsAndCards() {
        servicesTab();
        // The service cards list. Its footer, with the phone and market links, sits inside the
        // same RecyclerView, which is why those views are looked up through cards below.
        RecyclerView cards = main.findViewById(R.id.rv);
        // Cards come from the server, so the test first waits for one of them. The assert then
        // checks the others, with the whole text list as its failure message.
        waitFor(() -> texts(cards).contains("Canteen"));
        assertTrue(texts(cards).toString(), texts(cards).contains("Door access") && texts(cards).contains("Attendance"));
        RecyclerView shops = main.findViewById(R.id.expand_rv);
        // The shop bar is a second list filled on its own, so it gets its own wait.
        waitFor(() -> texts(shops).contains("Meeting rooms"));
        // The advert view exists only once its data has arrived, hence a wait on findViewById
        // rather than a plain lookup.
        waitFor(() -> main.findViewById(R.id.ad_iv) != null);
        while (started() != null) ;
        main.findViewById(R.id.ad_iv).performClick();  // the top advert
        // Read straight from the screen's shadow. The drain loop before the click emptied the
        // queue, so this is the advert's intent.
        Intent ad = shadowOf(main).getNextStartedActivity();
        // Checked by suffix, so the server's base address may vary; the url itself is the failure
        // message.
        assertTrue(ad.getStringExtra("url"), ad.getStringExtra("url").endsWith("web/ad?code=AD1"));
        // the footer calls the contact phone (the stand-in gives the user's own number)
        TextView phone = cards.findViewById(R.id.contact_number_tv);
        waitFor(() -> SignedIn.PHONE.equals(phone.getText().toString()));
        // Granted before the click, so any permission check the click makes already passes.
        shadowOf(user.app).grantPermissions("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
        phone.performClick();
        SignedIn.idle();
        // next() drops only com.blankj intents, so the call intent is found even if such intents
        // were queued first.
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + SignedIn.PHONE, call.getDataString());
        // its app market link: known once the app market tab has loaded it
        cards.findViewById(R.id.app_market_tv).performClick();
        // Waits instead of asserting once: the toast appears only after the looper runs, and
        // getLatestToast is null until one shows.
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("无效的应用市场地址"));
        // Opening the app market tab makes it load its list; the wait on one of its entries
        // confirms the load.
        View market = tab(2);
        waitFor(() -> texts(market).contains("Meeting rooms"));
        // Back on the first tab the same cards view is used again, so the second click now finds a
        // market address.
        servicesTab();
        cards.findViewById(R.id.app_market_tv).performClick();
        Intent page = next();
        assertEquals(KeyFreeWebActivity.class.getName(), page.getComponent().getClassName());
        // The market page url ends with the user's phone number, the same number the footer
        // showed.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/market/" + SignedIn.PHONE));
    }

    /** Clicks the row of list showing text, once it shows. */
    static void click(RecyclerView list, String text) {
        // Waits first, so the loop only runs once the text is in the list; if it never appears,
        // waitFor fails the test.
        waitFor(() -> texts(list).contains(text));
        // Only direct children are scanned. A row counts when any text in its subtree equals text
        // exactly, and only the first such row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Lets the click's work run before the caller checks for a started activity.
                SignedIn.idle();
                return;
            }
        }
    }

    /** The class of the activity the last click started, passing over the permission requests the main screen makes. */
    private String started() {
        // Returns null once no started intent is left, which is how the drain loops while
        // (started() != null) end.
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Intent next() {
        // Each pass asks the screen's shadow first and the application's only when the screen has
        // nothing. Because of ||, an intent from the screen is never lost to the second poll. The
        // loop ends when both queues are empty.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null || (intent = shadowOf(user.app).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as the ACTION_CALL one, are returned. Those aimed
            // at a class under com.blankj are dropped and the next one is read.
            if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.blankj")) return intent;
        }
        return null;
    }

    /** Opens the card of a service on the first tab. */
    private <T extends Activity> T service(String name, Class<T> screen) {
        servicesTab();
        while (started() != null) ;
        // Leftover intents were drained just above, before the card is clicked.
        click(main.findViewById(R.id.rv), name);
        // Returns the opened screen typed as screen, through user.next on the main screen.
        return user.next(main, screen);
    }

    @Test
    public void shopBarItemsOpenByType() throws Exception {
        servicesTab();
        RecyclerView shops = main.findViewById(R.id.expand_rv);
        // The first four rows come from the server's shop list and each opens by its kind: the
        // scan screen, a web page and the points screen, then a confirmation dialog.
        click(shops, "扫一扫");
        assertEquals(KeyFreeScanActivity.class.getName(), started());
        click(shops, "Meeting rooms");
        assertEquals(KeyFreeWebActivity.class.getName(), started());
        click(shops, "Points");
        assertEquals(KeyFreePointsActivity.class.getName(), started());
        click(shops, "Call the lift");
        // The lift row asks for confirmation first; after 确定 is clicked, the latest dialog should
        // report 提交成功.
        SignedIn.clickText("确定");
        // The latest dialog may still be the confirmation until the server answers, so the test
        // waits for the result text.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
        // a park whose bar holds the other kinds (the bar shows its first three shops)
        ObjectBoxDBHelper.INSTANCE.shopEntityBox.put(shop(3, "Open the gate", null), shop(4, "Parking", "market://details?id=com.example.parking"), shop(5, "Menu", "web/menu"));
        // Each ServiceFragment is refreshed by hand so its bar is rebuilt from the updated box.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ServiceFragment) ((ServiceFragment) f).updateShop();
        // Kept so the wait below can tell the new result dialog from this one, which already shows
        // the same text.
        android.app.Dialog submitted = ShadowDialog.getLatestDialog();
        click(shops, "Open the gate");  // sends its event at once
        waitFor(() -> ShadowDialog.getLatestDialog() != submitted && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
        click(shops, "Parking");  // not installed: its store page
        // With no app in the package manager for com.example.parking, the intent carries the
        // shop's aStore link.
        assertEquals("market://details?id=com.example.parking", next().getDataString());
        android.content.ComponentName parking = new android.content.ComponentName("com.example.parking", "com.example.parking.Main");
        // This line and the three below make com.example.parking look installed: an activity plus
        // a MAIN and LAUNCHER filter, so a launch intent for the package can resolve.
        shadowOf(user.app.getPackageManager()).addActivityIfNotPresent(parking);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(user.app.getPackageManager()).addIntentFilterForActivity(parking, launcher);
        click(shops, "Parking");  // installed: the app itself
        // Now the same click starts that activity instead of the store link.
        assertEquals(parking, next().getComponent());
        click(shops, "Menu");
        Intent menu = next();
        assertEquals(KeyFreeWebActivity.class.getName(), menu.getComponent().getClassName());
        // The Menu shop (type 5) opens the web screen with specialType 1; 0 is only the default
        // used when the extra is absent.
        assertEquals(1, menu.getIntExtra("specialType", 0));
    }

    /**
     * Builds a shop whose type and eventId both equal type and whose uid is 100 + type. For
     * example, shop(4, "Parking", link) gives uid 104, type 4 and eventId 4. aStore and url both
     * hold link, and every shop built here names com.example.parking as its intent.
     */
    private static ShopEntity shop(int type, String name, String link) {
        ShopEntity shop = new ShopEntity();
        shop.uid = 100 + type;
        shop.type = shop.eventId = type;
        shop.layout = 1;
        shop.sortType = -1;  // before the stand-in's shops
        shop.name = name;
        shop.intent = "com.example.parking";
        shop.aStore = shop.url = link;
        return shop;
    }

    @Test
    public void serviceScreenShowsMessagesAndMenu() {
        BaseServiceActivity attendance = service("Attendance", AttendanceServiceActivity.class);
        // The Attendance list must show a request and its status from the server before the bottom
        // menu is tried.
        waitFor(() -> texts(attendance.findViewById(R.id.rv)).containsAll(Arrays.asList("Leave request", "审批中")));
        click(attendance.findViewById(R.id.bottom_function_rv), "My month");
        // The intent is read from the attendance screen's own shadow, since that screen started
        // it.
        assertEquals(KeyFreeWebActivity.class.getName(), shadowOf(attendance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceMenuOpensMicroMonitor() {
        // Door access opens the base service screen itself, and its Monitor menu entry starts
        // MicroMonitorActivity.
        BaseServiceActivity door = service("Door access", BaseServiceActivity.class);
        click(door.findViewById(R.id.bottom_function_rv), "Monitor");
        assertEquals(MicroMonitorActivity.class.getName(), shadowOf(door).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyFreeServiceListsItsApps() {
        // The KeyFree card has its own screen class, whose list rows open web pages.
        KeyFreeServiceStyle2Activity keyfree = service("KeyFree", KeyFreeServiceStyle2Activity.class);
        click(keyfree.findViewById(R.id.rv), "Visitors");
        assertEquals(KeyFreeWebActivity.class.getName(), shadowOf(keyfree).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsBalance() {
        ConsumptionServiceActivity canteen = service("Canteen", ConsumptionServiceActivity.class);
        TextView balance = canteen.findViewById(R.id.balance_tv);
        // Balance and subsidy are compared as formatted strings with two decimals each.
        waitFor(() -> balance.getText().toString().equals("56.50"));
        assertEquals("20.00", ((TextView) canteen.findViewById(R.id.subsidy_tv)).getText().toString());
        // Toggling money_ctv masks the balance as four asterisks.
        canteen.findViewById(R.id.money_ctv).performClick();
        assertEquals("****", balance.getText().toString());
    }

    @Test
    public void attendanceMonthAndDetail() {
        AttendanceServiceActivity attendance = service("Attendance", AttendanceServiceActivity.class);
        // Waits for the holiday figure to be filled before opening the month detail.
        waitFor(() -> ((TextView) attendance.findViewById(R.id.holiday_tv)).getText().length() > 0);
        attendance.findViewById(R.id.top_function_cl).performClick();
        MonthAttendanceDetailActivity detail = user.next(attendance, MonthAttendanceDetailActivity.class);
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(1).select();
        // The second detail tab lists the shift, company and leave entries.
        waitFor(() -> texts(detail.findViewById(R.id.rv)).containsAll(Arrays.asList("班次", "Demo Company", "请假")));
    }

    /** The screen a tab shows, once its fragment has a view. */
    private View tab(int index) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(index).select();
        // Lets the fragment transaction run, so the selected tab's fragment is attached before the
        // search.
        SignedIn.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in fragment_container that is not hidden.
            if (f.getId() == R.id.fragment_container && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void feedShowsPostsAndDeletesOwn() {
        View feed = tab(1);
        waitFor(() -> texts(feed).contains("The new lab opens on Monday."));
        // findViewById returns the first match, so this opens the menu of the first post in the
        // feed.
        feed.findViewById(R.id.item_more_ll).performClick();
        SignedIn.idle();
        SignedIn.clickText("删除");
        // The post text leaves the feed only after the delete has gone through, so this is a wait,
        // not an assert.
        waitFor(() -> !texts(feed).contains("The new lab opens on Monday."));
        // no own post left: the publish button shows its guide
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("点击这里发布订阅号内容"));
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

    /**
     * Collects the text of the view and every descendant, depth first, hidden ones included. Each
     * TextView adds its whole text as one entry, so contains matches whole strings only.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Runs the main looper until done, for up to 30 s of real time while the stand-in answers. */
    static void waitFor(Callable<Boolean> done) {
        try {
            // The deadline is wall-clock time, not looper time. Each pass runs all due main-looper
            // work, checks done, then sleeps 20 ms so replies from other threads can arrive.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
            }
        } catch (Exception e) {
            // An exception thrown by done, such as a NullPointerException from a view that is not
            // there yet, fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("not done in time");
    }
}
