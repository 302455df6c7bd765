/*
 * These tests walk the admin's scene and device-word pages. They open the scenario list from the
 * main screen, open a device's scene page, pick a scene in a popup, fill the fields and submit,
 * then read the result back on the scene viewer. saved() copies the finished page's result into
 * the scenario list with receiveResult, and that result reloads the list. Row taps are sent as raw
 * down and up touch events, and popup options are found through the root views of every window.
 * Texts of lists and toasts come from ServicesTest.texts.
 */
package com.milevia.magickey.remake.view;

import static com.milevia.magickey.remake.view.ServicesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lf.keyfree.main.ui.DeviceWordsActivity;
import com.lf.keyfree.main.ui.LookSceneActivity;
import com.lf.keyfree.main.ui.SettingScenarioActivity;
import com.lf.keyfree.main.ui.UsageSceneActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 7-inch door devices' scenes and device words, from the Mine tab as the stand-in's admin. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * A fresh login for each test, whose main screen holds the entries these pages start from.
     */
    private SignedIn admin;
    /**
     * The scenario page and its list are set by openScenarios, so the tests that use them call
     * that first.
     */
    private SettingScenarioActivity scenarios;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        admin = new SignedIn();
    }

    private void openScenarios() {
        // The entry is on the main screen. The device name in the list shows the server's data has
        // loaded.
        admin.main.findViewById(R.id.rl_usage_scene).performClick();
        scenarios = admin.next(admin.main, SettingScenarioActivity.class);
        list = scenarios.findViewById(R.id.recyclerView);
        SignedIn.await(() -> texts(list).contains("Meeting room screen"));
    }

    private LookSceneActivity look() {
        // The first row is the device these tests configure.
        tap(list, 0);
        return admin.next(scenarios, LookSceneActivity.class);
    }

    /** A finger's tap on a row (the list takes row taps through a touch listener). */
    static void tap(RecyclerView list, int position) {
        // The holder must be bound, or this throws. Callers wait for the list's text first.
        tap(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void tap(RecyclerView list, View row) {
        // The centre of the row, in the list's coordinates, since getLeft and getTop are relative
        // to the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at the same point, which the touch listener takes as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling, which starts the next page.
        SignedIn.idle();
    }

    @Test
    public void deviceAndItsScene() {
        openScenarios();
        assertTrue(texts(list).contains("单人办公室"));
        LookSceneActivity scene = look();
        // The viewer loads the scene asynchronously, so the test waits for its label.
        SignedIn.await(() -> "单人办公室".equals(text(scene, R.id.usage_scene)));
        assertEquals("Meeting room screen", text(scene, R.id.device_name));
    }

    @Test
    public void companyDoorThenSingleOfficeScene() {
        openScenarios();
        UsageSceneActivity usage = setScene("公司大门");
        // Submitting empty fields must be refused with a toast.
        usage.findViewById(R.id.btn_submit).performClick();
        assertTrue(toastSays("公司简称不能为空"));
        type(usage, R.id.company_name, "Demo");
        type(usage, R.id.company_words, "Welcome");
        type(usage, R.id.company_desc, "Doors that know you");
        saved(usage, "公司大门");
        LookSceneActivity door = look();
        SignedIn.await(() -> "Doors that know you".equals(text(door, R.id.company_desc)));
        assertEquals("Demo", text(door, R.id.company_name));

        // The same device is switched to another scene, which needs its own fields.
        UsageSceneActivity office = setScene("单人办公室");
        type(office, R.id.room_name, "Room 7");
        EditText person = office.findViewById(R.id.room_person);
        person.setText("Bob");
        // The search action starts the person lookup, and its matches appear in a popup that
        // clickInWindows searches.
        person.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Matched by prefix, so "Bob" typed leads to the full name offered.
        SignedIn.await(() -> clickInWindows("Bob Builder"));
        saved(office, "单人办公室");
        LookSceneActivity room = look();
        SignedIn.await(() -> "Bob Builder".equals(text(room, R.id.room_person)));
        assertEquals("Room 7", text(room, R.id.room_name));
    }

    @Test
    public void deviceWordsSavedAndReadBack() {
        admin.main.findViewById(R.id.rl_device_words).performClick();
        DeviceWordsActivity words = admin.next(admin.main, DeviceWordsActivity.class);
        SignedIn.await(() -> text(words, R.id.tv_word_tip).contains("门禁设备上展示"));
        type(words, R.id.my_words, "Back at 3");
        // Submitting with words but no status is refused with a toast.
        words.findViewById(R.id.btn_submit).performClick();
        assertTrue(toastSays("请选择状态"));
        words.findViewById(R.id.meeting_status).performClick();
        words.findViewById(R.id.btn_submit).performClick();
        // A finished page shows the save was accepted.
        SignedIn.await(words::isFinishing);

        admin.main.findViewById(R.id.rl_device_words).performClick();
        // Opened again to prove the words and status are read back from the server, not kept in
        // the page.
        DeviceWordsActivity again = admin.next(admin.main, DeviceWordsActivity.class);
        SignedIn.await(() -> "Back at 3".equals(text(again, R.id.my_words)));
        assertTrue(again.findViewById(R.id.meeting_status).isSelected());
    }

    /** Opens the first device's scene page (through the list's result launcher) and picks the scene. */
    private UsageSceneActivity setScene(String scene) {
        // The set-scene control inside the first row opens the scene page.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_set_scene).performClick();
        UsageSceneActivity usage = admin.next(scenarios, UsageSceneActivity.class);
        // The label leaves its placeholder once the page has loaded the device's current scene.
        SignedIn.await(() -> !"请选择".equals(text(usage, R.id.usage_scene)));
        usage.findViewById(R.id.usage_scene).performClick();
        SignedIn.await(() -> clickInWindows(scene));
        return usage;
    }

    /** Submits; the page closes with RESULT_OK, which reloads the list, now showing the scene. */
    private void saved(UsageSceneActivity usage, String scene) {
        // The intent is kept before submit so the result can be delivered as the answer to that
        // request.
        Intent request = usage.getIntent();
        usage.findViewById(R.id.btn_submit).performClick();
        SignedIn.await(usage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(usage).getResultCode());
        // The result is handed to the list page by the test itself, and the list reloads on it.
        shadowOf(scenarios).receiveResult(request, Activity.RESULT_OK, null);
        SignedIn.await(() -> texts(list).contains(scene));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean toastSays(String text) {
        // Idling shows any toast still queued before the latest one is read.
        SignedIn.idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && texts(toast.getView()).contains(text);
    }

    /** Clicks the first option starting with text in a popup window (OptionsPopupWindow). */
    private static boolean clickInWindows(String text) {
        // WindowManagerGlobal is reached by reflection. mViews holds the root view of each window
        // added, popups included.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ScenesTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        // From the last root to the first, so the most recently added window, the popup on top, is
        // searched first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View option = find(roots.get(i), text);
            if (option != null) {
                option.performClick();
                SignedIn.idle();
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        // Only a shown CheckBox whose text starts with the given text matches.
        if (view instanceof CheckBox && ((CheckBox) view).getText().toString().startsWith(text) && view.isShown()) return view;
        // The loop condition checks for ViewGroup, so views that are not groups end the loop at
        // once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
