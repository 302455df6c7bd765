/*
 * Covers the Mine tab's door lists, a special door opened over BLE, pass records with a month
 * picker, points and their history, a frozen-account notice, taking and deleting a face photo, and
 * the message centre. The user is signed in through SignedIn with data from its server. Each test
 * starts from cleared shared preferences and a SignedIn whose door list has loaded, and stops it
 * afterwards. Helpers find texts and clickable views in dialogs, make award calls straight to the
 * server and drive pull-to-refresh by touch. The nested shadows give the camera a JPEG picture and
 * make the face detector report one face.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.StandInDoor;
import cn.com.milevia.rfBleService.util.ByteUtils;

import com.ab.http.AbHttpUtil;
import com.lf.keyfree.router.AppRouter;
import com.lf.keyfree.mine.ui.FaceDetectActivity;
import com.milevia.magickey.dialog.ChangePointsDialog;
import com.milevia.magickey.dialog.PointsForbiddenDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultMemberSign;
import com.milevia.magickey.http.result.ResultScanQRcode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's other pages for a signed-in user with doors, records, points and messages on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        SPHelper.INSTANCE.getSP().clear(); // a new install each test (SPUtils keeps its preferences for the JVM)
        user = new SignedIn();
        // Holds setUp until the door list has come back non-empty, because the pages under test
        // list or use those doors.
        SignedIn.await(() -> Constant.lst_door != null && !Constant.lst_door.isEmpty());
    }

    @After
    public void tearDown() {
        user.stop();
    }

    /**
     * Clicks a Mine row and returns the page it started, as an activity of the given class.
     */
    private <T extends Activity> T row(int id, Class<T> page) {
        user.main.findViewById(id).performClick();
        return user.next(user.main, page);
    }

    @Test
    public void myDoors() {
        // The door page refuses a refresh while 4 or more requests are in flight, so the test
        // first waits until requests have stopped.
        quiet();
        KeyFreeManageDoorListActivity doors = row(R.id.rl_doorlist, KeyFreeManageDoorListActivity.class);
        ListView tree = doors.findViewById(R.id.listView);
        // One root row, the company, and the refresh-success text shown in a dialog.
        SignedIn.await(() -> tree.getAdapter().getCount() == 1 && shownClickable(doors.getString(R.string.refresh_success_msg)) != null);
        assertTrue(texts(tree.getAdapter().getView(0, null, tree)).contains("Demo Company"));
        // Tapping the root expands it, so its three doors follow at positions 1 to 3.
        tree.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Main entrance", "Lab door", "Lift A"), Arrays.asList(name(tree, 1), name(tree, 2), name(tree, 3)));
        // The body of the row at position 3 opens the floor page for that door, which lists its 2
        // floors.
        tree.getAdapter().getView(3, null, tree).findViewById(R.id.rl_body).performClick();
        KeyFreeDoorListFloorActivity floors = user.next(doors, KeyFreeDoorListFloorActivity.class);
        ListView floorList = floors.findViewById(R.id.listView);
        assertEquals(2, floorList.getAdapter().getCount());
        assertEquals("Lift A", ((TextView) floors.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("1F", "Lobby"), texts(floorList.getAdapter().getView(0, null, floorList)));
        // A second tap on the root collapses it back to one row.
        tree.performItemClick(null, 0, 0);
        assertEquals(1, tree.getAdapter().getCount());
    }

    @Test
    public void specialDoorOpens() throws Exception {
        // The admin grants the user the gym locker, a special device (type 101), which is near.
        HttpHelper.INSTANCE.getService().batchAuthorize("2020-01-01 00:00", "2099-12-31 00:00", "[11]", "[]", "[105]").execute();
        // Bluetooth on; the app's BLE service bound, as the start-up screen binds it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The grant above ran synchronously through execute(). Robolectric binds no real service,
        // so this maps the BleService component to the binder of a set-up BleService, which
        // bindBleService then receives.
        shadowOf(user.app).setComponentNameAndServiceForBindService(new ComponentName(user.app, BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        ((SysApplication) user.app).bindBleService();
        // A StandInDoor at that address with its byte id. It is closed in finally, so it does not
        // outlive the test even when an assertion fails.
        StandInDoor locker = new StandInDoor("C0:FF:EE:00:00:05", ByteUtils.hexString2Byte("C0A1B2C3D4050000A5"));
        try {
            // The key arrives only after the service is bound and has been given it.
            SignedIn.await(() -> Constant.rfBleKey != null);
            quiet();
            SpecialDoorListActivity special = row(R.id.rl_special_doorlist, SpecialDoorListActivity.class);
            ListView tree = special.findViewById(R.id.listView);
            SignedIn.await(() -> tree.getAdapter().getCount() == 1);
            tree.performItemClick(null, 0, 0);
            assertEquals("Gym locker", name(tree, 1));
            // The row's open button sends the open over BLE. The success toast follows, and the
            // door's first recorded event begins with "open".
            tree.getAdapter().getView(1, null, tree).findViewById(R.id.tv_item_door_opendoor).performClick();
            SignedIn.await(() -> "设备打开成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(locker.events.get(0).startsWith("open"));
        } finally {
            locker.close();
        }
    }

    @Test
    public void passRecords() {
        // The user opened the main entrance with its QR code today (the scan page's call).
        boolean[] opened = {false};
        // A one-element array, because the anonymous listener cannot assign a local variable.
        KFHttp.scanQRcode(user.app, "$$$MJ;DC0001", new IKFHttpCompletedListener<ResultScanQRcode>() {
            public void onSuccess(ResultScanQRcode r) { opened[0] = true; }
            public void onFailure() { }
        });
        // The scan must have succeeded and the main screen's record count must have loaded, so
        // that the record page reads the new record.
        SignedIn.await(() -> opened[0] && !((TextView) user.main.findViewById(R.id.txt_record_count)).getText().toString().equals(user.main.getString(R.string.getting)));
        KeyFreeManageRecordActivity records = row(R.id.rl_record, KeyFreeManageRecordActivity.class);
        TextView count = records.findViewById(R.id.month_num_tv);
        ListView list = records.findViewById(R.id.lv_records);
        // This month's count is 1, with one row naming the main entrance.
        SignedIn.await(() -> count.getText().toString().equals("1") && list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Main entrance"));
        // last month, in the month picker
        records.findViewById(R.id.month_tv).performClick();
        SignedIn.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.popup_dp) != null));
        // Several dialogs may have been shown; the one still showing that holds the date picker is
        // used.
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.popup_dp) != null).findFirst().get();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ((DatePicker) picker.findViewById(R.id.popup_dp)).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        // The picker was set to day 1 of last month. Calendar rolls January back to December of
        // the previous year.
        picker.findViewById(R.id.confirm_cv).performClick();
        // Calendar months start at 0, so 1 is added to match the label.
        String month = String.format("%d年%d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        // Last month has no records, so both the count and the list are empty.
        SignedIn.await(() -> count.getText().toString().equals("0") && list.getAdapter().getCount() == 0);
        assertEquals(month, ((TextView) records.findViewById(R.id.month_tv)).getText().toString());
    }

    @Test
    public void pointsAndHistory() throws Exception {
        // A day's sign-in (as the services page does) gives the history a row.
        boolean[] signed = {false};
        KFHttp.memberSign(user.app, new IKFHttpCompletedListener<ResultMemberSign>() {
            public void onSuccess(ResultMemberSign r) { signed[0] = true; }
            public void onFailure() { }
        });
        SignedIn.await(() -> signed[0]);
        // schemeSkip makes the main screen start an activity whose "skip" extra is the intent for
        // the points page, which is then built directly.
        AppRouter.INSTANCE.schemeSkip(user.main, new Intent(Intent.ACTION_VIEW, Uri.parse("keyfree://app/points")));
        // The main screen opens the page the link names (its "skip").
        Intent skip = shadowOf(user.main).getNextStartedActivity().getParcelableExtra("skip");
        KeyFreePointsActivity points = Robolectric.buildActivity(KeyFreePointsActivity.class, skip).setup().get();
        // Searched from the decor view, since tv_points may sit outside the content view.
        TextView total = points.getWindow().getDecorView().findViewById(R.id.tv_points);
        SignedIn.await(() -> total.getText().toString().equals("125"));
        // the goods, and a good's exchange code
        RecyclerView goods = points.findViewById(R.id.ryv_goods);
        // View holders exist only after a layout pass, so the test waits for position 1 before
        // reading it.
        SignedIn.await(() -> goods.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(goods.findViewHolderForAdapterPosition(1).itemView).contains("Coffee voucher"));
        // The good's exchange button shows ChangePointsDialog.
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_points_exchage).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangePointsDialog);
        points.findViewById(R.id.iv_points_details).performClick();
        KeyFreePointsDetailActivity history = user.next(points, KeyFreePointsDetailActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        SignedIn.await(() -> rows.getAdapter().getItemCount() == 1);
        // Two more point awards on the server; a pull on the list puts them in front, newest first.
        award("A");
        award("B");
        // After the pull the list has 3 rows, newest first: B, A, then the day's sign-in.
        pullDown((ViewGroup) history.findViewById(R.id.layout_swipe_refresh));
        SignedIn.await(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);
        List<String> details = new ArrayList<>();
        for (int i = 0; i < 3; i++) details.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals(Arrays.asList("业务 B", "业务 A", "签到"), details);
        // A full page of new awards; after the pull, paging to the end shows each of the 23 rows once.
        for (int i = 0; i < 20; i++) award("C" + i);
        // 20 awards more after the 3 rows gives 23 expected rows.
        pullDown((ViewGroup) history.findViewById(R.id.layout_swipe_refresh));
        SignedIn.await(() -> rows.getAdapter().getItemCount() == 23);
        // Scrolling to the last row may ask for a next page. The sleep-and-idle loop lets any such
        // reply land, and the count staying 23 shows that no row came twice.
        rows.scrollToPosition(22);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            SignedIn.idle(); // the next page, if one is asked for, comes in here
        }
        assertEquals(23, rows.getAdapter().getItemCount());
    }

    @Test
    public void frozenAccountNotice() throws Exception {
        // the system has frozen the user's sign-in and exchange (the stand-in's operator line)
        user.server.send("FROZEN " + SignedIn.PHONE + " sign,exchaneg");
        // Reads the server's FROZEN output line before going on, so the freeze is in place before
        // the points page loads.
        user.server.line("FROZEN ");
        try {
            AppRouter.INSTANCE.schemeSkip(user.main, new Intent(Intent.ACTION_VIEW, Uri.parse("keyfree://app/points")));
            Robolectric.buildActivity(KeyFreePointsActivity.class, shadowOf(user.main).getNextStartedActivity().<Intent>getParcelableExtra("skip")).setup();
            SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PointsForbiddenDialog);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号操作经系统判定涉嫌违规，现被冻结签到、积分兑换功能，如需解封请联系大区经理"));
        } finally {
            // Resets the freeze in finally, so later tests run unfrozen whatever happens here.
            user.server.send("FROZEN " + SignedIn.PHONE + " none");
            user.server.line("FROZEN ");
        }
    }

    @Test
    @Config(shadows = {FrontCamera.class, PhoneFaceDetector.class})
    public void faceTakenUploadedDeleted() {
        // a phone with a front camera, the camera allowed
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
        // Camera 0 is declared as front-facing, so the face page can open a front camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        FaceDetectActivity face = row(R.id.rl_face_detect, FaceDetectActivity.class);
        // Accepts the consent dialog, which starts the capture.
        SignedIn.clickText("同意");
        // the 4 s countdown, the picture, then the question whether to upload it
        SignedIn.await(() -> shownClickable("上传") != null);
        // shownClickable returns the view that takes the tap, which may be the button around the
        // text.
        shownClickable("上传").performClick();
        SignedIn.await(() -> "上传成功！".equals(((TextView) face.findViewById(R.id.hint_tv_2)).getText().toString()));
        // opened again: the face is there; deleted
        FaceDetectActivity again = row(R.id.rl_face_detect, FaceDetectActivity.class);
        // Opened again, the page says a face is already uploaded. Deleting it asks for
        // confirmation, and confirming finishes the page.
        assertEquals("已有人脸上传", ((TextView) again.findViewById(R.id.hint_tv_2)).getText().toString());
        again.findViewById(R.id.delete_face_btn).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        SignedIn.await(again::isFinishing);
    }

    @Test
    public void messageCentre() {
        SecurityCenterRemakeActivity centre = row(R.id.rl_my_msg, SecurityCenterRemakeActivity.class);
        RecyclerView categories = centre.findViewById(R.id.rv);
        // One row a category of the stored messages, security notices (28) first, their read counts from the stand-in.
        SignedIn.await(() -> categories.getAdapter().getItemCount() == 3 && categories.findViewHolderForAdapterPosition(0) != null
                && ObjectBoxDBHelper.INSTANCE.readNumEntityBox.get(2) != null);
        // Categories are read only once the read-count entity with id 2 is stored, so the badges
        // reflect the server's read counts.
        assertTrue(texts(categories.findViewHolderForAdapterPosition(0).itemView).contains("Fire drill"));
        categories.scrollToPosition(2);
        SignedIn.await(() -> categories.findViewHolderForAdapterPosition(2) != null);
        View approvals = categories.findViewHolderForAdapterPosition(2).itemView;
        // The approvals category at position 2 shows an unread badge.
        assertTrue(approvals.findViewById(R.id.category_unread_num_cv).isShown());
        approvals.findViewById(R.id.top_area_v).performClick();
        RefactorMessageCategoryActivity category = user.next(centre, RefactorMessageCategoryActivity.class);
        RecyclerView messages = category.findViewById(R.id.rv);
        SignedIn.await(() -> texts(messages).contains("Field check-in") && texts(messages).contains("审批中"));
        // filter: field check-ins awaiting approval; select all, agree
        category.findViewById(R.id.toolbar_menu_v).performClick();
        // Ticking the two filter boxes and confirming leaves the one field check-in awaiting
        // approval.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.chb_wqqd).performClick();
        filter.findViewById(R.id.chb_spz).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        SignedIn.await(() -> messages.getAdapter().getItemCount() == 1);
        // Select all, agree, then confirm. The message's status turns to agreed.
        category.findViewById(R.id.all_check_cb).performClick();
        category.findViewById(R.id.action_agree_cv).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        SignedIn.await(() -> texts(messages).contains("Field check-in") && texts(messages).contains("已同意"));
        // back in the centre, the category's messages were read
        shadowOf(centre).receiveResult(new Intent(centre, RefactorMessageCategoryActivity.class), Activity.RESULT_CANCELED, null);
        // A RESULT_CANCELED result stands in for pressing back. The centre then reloads, and the
        // category's badge is hidden.
        SignedIn.await(() -> categories.findViewHolderForAdapterPosition(2) != null
                && !categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.category_unread_num_cv).isShown());
    }

    /** Until the app has had no request in flight for a few checks in a row: the door pages refuse a refresh while 4 or more are. */
    private void quiet() {
        // An array so the lambda can keep its counter between polls.
        int[] checks = {0};
        // Counts polls in a row with no request running and resets to 0 when one is running; it
        // stops at 3. For example, running counts 0,2,0,0,0 give checks 1,0,1,2,3.
        SignedIn.await(() -> (AbHttpUtil.getInstance(user.app).getExecutingCount() == 0 ? ++checks[0] : (checks[0] = 0)) >= 3);
    }

    /** In the dialogs on screen, the view showing text or the nearest parent that takes its clicks. */
    private static View shownClickable(String text) {
        // Searches only the dialogs still showing and returns the first match; null if none of
        // them shows the text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? clickable(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. From it, the search climbs
     * to the nearest ancestor with a click listener. If none has one, the climb stops at the
     * topmost View, the window's decor view.
     */
    private static View clickable(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The stand-in front camera: a picture taken is a JPEG of what it shows, a face. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * The real Camera, handed to the picture callback as the camera that took the picture.
         */
        @RealObject private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 480×640 bitmap with a filled circle of radius 150 at its centre, drawn with a
            // default (black) paint, compressed to JPEG at quality 90. Only the jpeg callback is
            // called; shutter and raw are ignored.
            Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            new Canvas(picture).drawCircle(240, 320, 150, new Paint());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** The phone's face detector (native code): it finds the one face the stand-in camera shows. */
    @Implements(FaceDetector.class)
    public static class PhoneFaceDetector {
        /**
         * An empty constructor, so none of the real constructor's native set-up runs.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // Reports one face for any bitmap.
            return 1;
        }
    }

    private static String name(ListView tree, int position) {
        // Builds the row at that position through the adapter and reads its tv_name.
        return ((TextView) tree.getAdapter().getView(position, null, tree).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The texts a view shows. */
    private static List<String> texts(View view) {
        // Depth-first, in child order. A view counts only if it is VISIBLE itself, and hidden
        // groups are not entered, so text under a hidden parent is left out.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Points the user got elsewhere (the stand-in's award call, which this app never makes itself). */
    private void award(String businessType) throws Exception {
        // setDoOutput makes this a POST. The body is form-encoded from the current token and
        // businessType, which is not URL-encoded, and the server must answer 200.
        HttpURLConnection c = (HttpURLConnection) new URL(user.server.domain + "v1/integral/addIntegral").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + Constant.userAccount.getToken() + "&businessType=" + businessType).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * A finger pulls the list down from its top. The layout's spinner then animates into place and, at the animation's
     * end, asks the page to refresh; Robolectric draws no frames, so the end is delivered here as the last frame would.
     */
    private static void pullDown(ViewGroup layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y=10, then ten moves 80 px and 16 ms apart down to y=810, then up at 200 ms,
        // which is far enough to pass the layout's pull threshold.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
        // onAnimationEnd is not public on View, so it is reached by reflection. It is called on
        // each child that still holds an animation, the spinner among them.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) end.invoke(layout.getChildAt(i));
        }
    }
}
