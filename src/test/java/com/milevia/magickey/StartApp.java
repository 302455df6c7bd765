/*
 * Runs the app in a Robolectric JVM and walks its first screens. start() brings up StandIn on port
 * 8765 and points the app at it, enables the Bluetooth adapter, makes binding to BleService return
 * that service's binder, grants every permission the manifest requests and places a StandInDoor.
 * follow() then goes from screen to screen, and the finally block closes the door and stops the
 * server even when follow throws. follow() resolves the launcher, then for at most 8 screens
 * builds each activity, runs 6 s of looper time, prints its visible texts, saves screenshots, taps
 * the agree text in a showing dialog and moves on to the next started activity.
 */
package com.milevia.magickey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.StandInDoor;
import cn.com.milevia.rfBleService.util.ByteUtils;
import com.milevia.magickey.http.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (see README): starts the manifest's Application and launcher under Robolectric as a phone
 * would, follows the screens it opens, and for each prints the activity's name and visible texts and saves a
 * screenshot under target/screens/. The stand-in server runs on 127.0.0.1:8765 (the address in the login page's
 * server list) and a stand-in door is near. Not part of the test suite (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A new server on a fixed port, not the shared one, so it must be stopped in the finally
        // block.
        StandIn server = new StandIn(8765);
        server.pointAppAt(app);
        System.out.println("Stand-in server: " + server.domain);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService ble = Robolectric.setupService(BleService.class);
        // Any bindService to BleService now hands back this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), ble.onBind(null));
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The 18 hex digits give a 9-byte array.
        StandInDoor door = new StandInDoor("C0:FF:EE:00:00:01", ByteUtils.hexString2Byte("C0A1B2C3D4010000A1"));
        try {
            follow(app);
        } finally {
            door.close();
            server.stop();
        }
    }

    private void follow(Application app) throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        // If several activities match, the first is used.
        String name = found.get(0).activityInfo.name;
        Class<?> cls;
        try {
            // The manifest can name an activity that has no class, in which case the walk stops
            // here.
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + name + " is not built yet (see not-built.txt).");
            return;
        }
        // Same action and category as the query, now with an explicit class.
        Intent intent = new Intent(launch).setClassName(app, name);
        File dir = new File("target/screens");
        dir.mkdirs();
        List<String> seen = new ArrayList<>();
        // The walk stops after 8 screens or when no next intent is found.
        for (int step = 1; intent != null && step <= 8; step++) {
            // asSubclass throws ClassCastException if the class is not an Activity.
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            // Runs messages posted up to 6 s ahead, such as timed moves to the next screen.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            String shown = activity.getClass().getName();
            seen.add(shown);
            System.out.println("== Screen " + step + ": " + shown);
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            for (String t : texts) {
                System.out.println("   " + t);
            }
            File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("   screenshot: " + png.getPath());
            // The latest dialog may belong to an earlier screen; only one still showing is
            // reported.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                // A fresh list, so the screen's texts are not printed again with the dialog's.
                texts(dialog.getWindow().getDecorView(), texts = new ArrayList<>());
                for (String t : texts) {
                    System.out.println("     " + t);
                }
                png = new File(dir, step + "-" + activity.getClass().getSimpleName() + "-dialog.png");
                screenshot(dialog.getWindow().getDecorView(), png);
                System.out.println("   screenshot: " + png.getPath());
                // A new user agrees to the privacy terms.
                View agree = find(dialog.getWindow().getDecorView(), "\u540c\u610f");
                if (agree != null) {
                    System.out.println("   tapped: \u540c\u610f");
                    agree.performClick();
                    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
                }
            }
            // A start made through the application context is queued on the application, not the
            // activity, so both queues are checked.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            // A class already seen ends the walk, so two screens that open each other cannot loop.
            if (intent == null || intent.getComponent() == null || seen.contains(intent.getComponent().getClassName())) {
                break;
            }
            cls = Class.forName(intent.getComponent().getClassName());
        }
    }

    private static void texts(View view, List<String> out) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text made only of spaces is dropped; the rest is trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        // Unlike texts(), this matches hidden views too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void screenshot(View root, File file) throws Exception {
        // createBitmap throws for a zero size, so a view never laid out (0 by 0) gives a 1 by 1
        // image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
