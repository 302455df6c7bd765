/*
 * Robolectric tests of MainActivityRemake signed in against the StandIn server: its four tabs, the
 * data its start-up sync stores, the launch image, switching organisation, the upgrade prompt with
 * its download, and a lost session. setUp logs in as the login page would and saves the token
 * through LoginModel; start() builds the screen and keeps its controller in screen so a test can
 * pause and resume it. The server comes from StandIn.shared() and is not stopped, so state a test
 * changes on it, such as the current organisation, is set back in setUp. waitFor drives the main
 * looper while background work runs.
 */
package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lf.keyfree.login.model.LoginModel;
import com.milevia.magickey.KeyFreeStartUpActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.remake.component.UpgradeDialog;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen as the start screen opens it after login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandIn server;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Unlike StandInServerTest's own server, the shared one is reused across tests.
        server = StandIn.shared();
        server.pointAppAt(app);
        // logged in as the login page does it
        HttpHelper.INSTANCE.getService().sendMsgCode(PHONE, "", 1).execute();
        // The code is read from the server's log and exchanged for the token the two saves below
        // store.
        token = HttpHelper.INSTANCE.getService().getUserToken(PHONE, server.line("SMS " + PHONE + " "), 1).execute().body().getResultInfo();
        new LoginModel().insertDBToken(token);
        new LoginModel().updateAccountMsg(PHONE, token);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Constant.mpMacName.clear(); // a new process holds none yet
        // Sets the server's current organisation back to 1001, which the switching test moves to
        // 1002 on the same shared server.
        HttpHelper.INSTANCE.getService().setCurrentOrganization(2001, 1001).execute(); // the user's organisation is the first
    }

    private ActivityController<MainActivityRemake> screen;

    private MainActivityRemake start() {
        // setup runs the activity from create through resume.
        screen = Robolectric.buildActivity(MainActivityRemake.class).setup();
        return screen.get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 100 ms and sleeps 20 ms of real time, so both
        // looper tasks and background threads make progress; the condition is checked first, so a
        // true one returns at once.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) { // 30 s of real time
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A condition still false after 30 s fails here.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tabsShowTheirScreens() {
        MainActivityRemake activity = start();
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals(4, tab.getTabCount());
        Class<?>[] screens = {ServiceFragment.class, SubscriptionFragment.class, NativeAppMarketFragment.class,
                com.lf.keyfree.main.ui.MineFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tab.getTabAt(i).select();
            // Idles so the tab switch's fragment transaction runs before the fragments are read.
            ShadowLooper.idleMainLooper();
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only visible fragments in the screen's container count, so each tab must show
                // exactly one.
                if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                    assertEquals("one screen at a time", null, shown);
                    shown = f;
                }
            }
            // The shown fragment must be the tab's own screen and have its view built.
            assertTrue("tab " + i + " shows " + shown, screens[i].isInstance(shown) && shown.getView() != null);
        }
    }

    @Test
    public void startUpSyncBringsTheServersData() throws Exception {
        start();
        // the organisation, the door permissions of this member (4 doors, one expired), message categories, account, about pages
        waitFor(() -> Constant.userAccount.getCmpEntityRemake() != null && Constant.mpMacName.size() == 4
                && ObjectBoxDBHelper.INSTANCE.categoryEntityBox.count() == 2
                && "Alice Admin".equals(Constant.userAccount.getName()));
        // The organisation synced is the first one, as setUp left it on the server.
        assertEquals("Demo Company", Constant.userAccount.getCmpEntityRemake().cmpName);
        // The door list is keyed by the door's id.
        assertTrue(Constant.mpMacName.containsKey("C0A1B2C3D4030000A3"));
        assertEquals(1, ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.count());
        // The privacy page address arrives by a later request, so it gets its own wait.
        waitFor(() -> app.getSharedPreferences("keyfree_prefs.xml", 0).getString("UrlAboutPrivacy", "").endsWith("web/privacy"));
    }

    @Test
    public void launchImageArrivesAndTheLaunchScreenShowsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
        start();
        // The "-" default names no file, so the wait holds until the image is saved and its path
        // stored.
        waitFor(() -> new File(app.getSharedPreferences("keyfree_prefs.xml", 0).getString("LaunchImage", "-")).isFile());
        // A fresh start-up screen reads the stored path.
        ImageView launch = Robolectric.buildActivity(KeyFreeStartUpActivity.class).setup().get().findViewById(R.id.iv_launch_top);
        // The background must become a bitmap 160 pixels high, the image the server sent.
        waitFor(() -> launch.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) launch.getBackground()).getBitmap().getHeight() == 160);
    }

    @Test
    public void switchingOrganisationShowsTheNewOne() throws Exception {
        MainActivityRemake main = start();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(3).select();
        // Tab 3 is the Mine screen, whose change-organisation row is there once the organisation
        // has loaded.
        waitFor(() -> Constant.userAccount.getCmpEntityRemake() != null && main.findViewById(R.id.rl_change_cmp) != null);
        main.findViewById(R.id.rl_change_cmp).performClick();
        // Built from the intent the main screen started.
        ChangeCmpActivity change = Robolectric.buildActivity(ChangeCmpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> find(change.getWindow().getDecorView(), "Second Company") != null);
        ((View) find(change.getWindow().getDecorView(), "Second Company").getParent()).findViewById(R.id.change_cmp_cv).performClick();
        // The switch button sits under the name's parent view; cmpId reaching 1002 means the
        // switch went through.
        waitFor(() -> Constant.userAccount.getCmpId() == 1002);
        change.finish();
        // Pausing and resuming the main screen lets it refresh the name it shows.
        screen.pause().resume();
        waitFor(() -> "Second Company".contentEquals(((TextView) main.findViewById(R.id.txt_cmp_name)).getText()));
        // the server keeps it: the next start-up brings the same organisation
        assertEquals("Second Company", HttpHelper.INSTANCE.getService().getCurrentOrganization(Constant.userAccount.getToken(), "0")
                .execute().body().data.cmpInfo.cmpName);
    }

    @Test
    public void newerVersionBringsTheUpdatePrompt() throws Exception {
        MainActivityRemake activity = start();
        // Start-up adds the prompt as an UpgradeDialog fragment once the server reports a newer
        // version.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpgradeDialog));
        // "update" downloads the package from the server through FileDownloader's service, then opens the installer
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // FileDownloader binds its separate-process service; Robolectric has no second process, so
        // the bind is answered with a service built in this one.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        ShadowLooper.idleMainLooper();
        ((UpgradeDialog) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpgradeDialog).findFirst().get())
                .getDialog().findViewById(R.id.confirm_cv).performClick();
        Intent[] installer = {null};
        // Other activities may start first; only an ACTION_VIEW one is kept as the installer.
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) installer[0] = next;
            return installer[0] != null;
        });
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "keyfree.apk");
        // The saved file must hold exactly the bytes the server serves.
        assertEquals("Stand-in package of version 3.7.0", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void lostSessionReturnsToLogin() throws Exception {
        // A token the server does not know, so the screen's first call with it fails.
        new LoginModel().updateAccountMsg(PHONE, "session-the-server-forgot");
        start();
        // the 408 reply brings the confirm popup
        waitFor(() -> shown("确认") != null);
        View confirm = shown("确认");
        // The current security manager is kept to be restored afterwards.
        SecurityManager phone = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the relaunch ends the process: keep the test's
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
            // Every other check is allowed, so only the exit is stopped.
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            // The SecurityException thrown at exit is expected and swallowed, so the test goes on
            // to check what the click left behind.
            confirm.performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(phone);
        }
        // The token is cleared before the relaunch.
        assertEquals("", Constant.userAccount.getToken());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.milevia.magickey.KeyFreeStartUpActivity", relaunch.getComponent().getClassName());
    }

    /** The view showing text in a dialog on screen. */
    private static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier but closed since are skipped.
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // Shares the text search of OpenDoorTest.
        return OpenDoorTest.find(view, text);
    }
}
