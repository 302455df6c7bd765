package com.milevia.magickey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lf.keyfree.login.model.LoginModel;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.view.MainActivityRemake;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** For tests of the Mine tab's jobs: a user signed in on the stand-in server (as the login page does), the main screen on the Mine tab. Not a test. */
public class SignedIn {
    public static final String PHONE = "13800000001";
    public final Application app = RuntimeEnvironment.getApplication();
    public final StandIn server;
    public final MainActivityRemake main;
    public final ActivityController<MainActivityRemake> screen;

    public SignedIn() throws Exception {
        server = StandIn.shared();
        server.pointAppAt(app);
        BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        IKFHttpCompletedListener<ResultBase> listener = new IKFHttpCompletedListener<ResultBase>() {
            public void onSuccess(ResultBase result) { replies.add(result); }
            public void onFailure() { replies.add("failure"); }
        };
        KFHttp.sendAuthCode(app, PHONE, listener);
        await(() -> !replies.isEmpty());
        replies.clear();
        KFHttp.getToken(app, PHONE, server.line("SMS " + PHONE + " "), listener);
        await(() -> !replies.isEmpty());
        String token = ((ResultBase) replies.poll()).getResultInfo();
        LoginModel login = new LoginModel();
        login.insertDBToken(token);
        login.updateAccountMsg(PHONE, token);
        Constant.haveNewVersion = false;
        screen = Robolectric.buildActivity(MainActivityRemake.class).setup();
        main = screen.get();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(3).select();
        idle();
        // 3 s on, the main screen asks for the newest version; the stand-in offers one: its prompt is put off, as a user does
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> Constant.haveNewVersion);
        for (Dialog prompt : ShadowDialog.getShownDialogs()) {
            if (prompt.isShowing() && find(prompt.getWindow().getDecorView(), "发现新版本") != null) prompt.findViewById(R.id.cancel_cv).performClick();
        }
        idle();
    }

    /** Runs the main looper (and Robolectric's clock by a little) until done says so, for up to 30 s of real time. */
    public static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the last click started, created and shown. */
    public <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) throw new AssertionError("started " + intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view showing text in the latest dialog that has it (XPopup and the app's dialogs show in one),
     *  passing over the main screen's upgrade prompt, which may show over any page. */
    public static void clickText(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            View found = shown.get(i).isShowing() && find(root, "发现新版本") == null ? find(root, text) : null;
            if (found != null) {
                found.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    public static boolean hasText(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shared server stays up for the next test (see StandIn.shared). */
    public void stop() {
    }
}
