/* Stand-in for ExoPlayer (not served by any registry): a plain placeholder with only the members the app calls; it decodes and renders nothing. */
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
    }
}
