/*
 * Looks up the launcher entry through the package manager under Robolectric, checks that it is
 * KeyFreeStartUpActivity, then starts that class by name with the launch intent. It then checks
 * that the top launch image is visible and has a background.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyFreeStartUpActivityTest {

    @Test
    public void launcherShowsLaunchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; if there were
        // none it would return null and the next line would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        assertEquals("com.milevia.magickey.KeyFreeStartUpActivity", launcher);

        // Started by the name the manifest gives, as a phone would.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        ImageView launchImage = activity.findViewById(R.id.iv_launch_top);
        // No launch image stored yet, so the layout's default one shows.
        assertEquals(View.VISIBLE, launchImage.getVisibility());
        // Only a non-null background is checked, not which drawable it is.
        assertNotNull(launchImage.getBackground());
    }
}
