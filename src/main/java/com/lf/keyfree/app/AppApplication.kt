/*
 * Application subclass that adds nothing to LfBaseApplication's own startup.
 */
package com.lf.keyfree.app

import com.lf.android.base.ui.base.LfBaseApplication

class AppApplication : LfBaseApplication() {
    override fun onCreate() {
        super.onCreate()
    }

}
