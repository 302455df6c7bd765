/* Stand-in for ExoPlayer (not served by any registry): a plain placeholder with only the members the app calls; it decodes and renders nothing. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
