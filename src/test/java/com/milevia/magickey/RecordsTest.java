package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lf.keyfree.router.AppRouter;
import com.lf.keyfree.mine.ui.FaceDetectActivity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultMemberSign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's other pages (issue 13) for a signed-in user with doors, records, points and messages on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        user = new SignedIn();
        SignedIn.await(() -> Constant.lst_door != null && !Constant.lst_door.isEmpty());
    }

    @After
    public void tearDown() {
        user.stop();
    }

    private <T extends Activity> T row(int id, Class<T> page) {
        user.main.findViewById(id).performClick();
        return user.next(user.main, page);
    }

    @Test
    public void passRecords() {
        SignedIn.await(() -> !((TextView) user.main.findViewById(R.id.txt_record_count)).getText().toString().equals(user.main.getString(R.string.getting)));
        KeyFreeManageRecordActivity records = row(R.id.rl_record, KeyFreeManageRecordActivity.class);
        TextView count = records.findViewById(R.id.month_num_tv);
        SignedIn.await(() -> count.getText().toString().equals("0"));
        records.findViewById(R.id.month_tv).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pointsAndHistory() {
        // A day's sign-in (as the services page does) gives the history a row.
        boolean[] signed = {false};
        KFHttp.memberSign(user.app, new IKFHttpCompletedListener<ResultMemberSign>() {
            public void onSuccess(ResultMemberSign r) { signed[0] = true; }
            public void onFailure() { }
        });
        SignedIn.await(() -> signed[0]);
        AppRouter.INSTANCE.schemeSkip(user.main, new Intent(Intent.ACTION_VIEW, Uri.parse("keyfree://app/points")));
        // The main screen opens the page the link names (its "skip").
        Intent skip = shadowOf(user.main).getNextStartedActivity().getParcelableExtra("skip");
        KeyFreePointsActivity points = Robolectric.buildActivity(KeyFreePointsActivity.class, skip).setup().get();
        TextView total = points.getWindow().getDecorView().findViewById(R.id.tv_points);
        SignedIn.await(() -> total.getText().toString().equals("125"));
        points.findViewById(R.id.iv_points_details).performClick();
        KeyFreePointsDetailActivity history = user.next(points, KeyFreePointsDetailActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        SignedIn.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void faceDeleted() {
        // A face the user uploaded earlier (the same call the capture makes); the Mine tab finds it on returning to it.
        boolean[] uploaded = {false};
        KFHttp.uploadFace(user.app, "ZmFjZQ==", new IKFHttpCompletedListener<ResultBase>() {
            public void onSuccess(ResultBase r) { uploaded[0] = true; }
            public void onFailure() { }
        });
        SignedIn.await(() -> uploaded[0]);
        user.screen.pause().resume();
        SignedIn.await(() -> !SPHelper.INSTANCE.getSP().getString("faceBase64").isEmpty());
        FaceDetectActivity face = row(R.id.rl_face_detect, FaceDetectActivity.class);
        SignedIn.clickText("同意");
        assertEquals("已有人脸上传", ((TextView) face.findViewById(R.id.hint_tv_2)).getText().toString());
        face.findViewById(R.id.delete_face_btn).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        SignedIn.await(face::isFinishing);
    }

    @Test
    public void messageCentre() {
        SecurityCenterRemakeActivity centre = row(R.id.rl_my_msg, SecurityCenterRemakeActivity.class);
        RecyclerView categories = centre.findViewById(R.id.rv);
        SignedIn.await(() -> categories.getAdapter().getItemCount() > 0);
    }
}
