/* Stand-in for ExoPlayer (not served by any registry): a plain placeholder with only the members the app calls; it decodes and renders nothing. */
package com.google.android.exoplayer2.database;

import android.content.Context;

public class ExoDatabaseProvider {
    public ExoDatabaseProvider(Context context) {
    }
}
