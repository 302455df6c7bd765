package com.milevia.magickey.remake.view;

import static com.milevia.magickey.remake.view.ServicesTest.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Organisation admin (issue 16): the pages of the Mine tab's manage block, as the stand-in's admin. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private SignedIn admin;

    @Before
    public void setUp() throws Exception {
        admin = new SignedIn();
    }

    @After
    public void tearDown() {
        admin.stop();
    }

    @Test
    public void deviceListThenDelete() {
        admin.main.findViewById(R.id.rl_device_manage).performClick();
        DeviceManageActivity devices = admin.next(admin.main, DeviceManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv);
        SignedIn.await(() -> texts(list).contains("Main entrance") && texts(list).contains("Lab door"));
        View labDoor = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(labDoor).contains("Lab door"));
        labDoor.findViewById(R.id.swip_menu_del_tv).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        SignedIn.await(() -> !texts(list).contains("Lab door") && texts(list).contains("Main entrance"));
    }
}
