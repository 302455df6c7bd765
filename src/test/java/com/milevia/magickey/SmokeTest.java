package com.milevia.magickey;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void appName() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("KeyFree", app.getString(R.string.app_name));
        System.out.println("feature BLE=" + app.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"));
    }
}
