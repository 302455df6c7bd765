/*
 * Shows the face management screen: its add button opens the face detection page through AppRouter
 * with no transition animation, and its back button closes the screen.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lf.keyfree.router.AppRouter;

public class KeyFreeManagerFaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manag_face);

        findViewById(R.id.btn_add_face).setOnClickListener(view -> {
            AppRouter.nextKeyFreeFaceDetectPage(KeyFreeManagerFaceActivity.this);
            // Passing 0 for both animations suppresses the transition into the next page.
            overridePendingTransition(0, 0);
        });
        findViewById(R.id.btn_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
