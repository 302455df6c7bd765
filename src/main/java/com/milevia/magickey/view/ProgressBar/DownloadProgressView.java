/*
 * Subclasses the platform progress bar so that both constructors give a determinate horizontal
 * bar; setMaxProgress only forwards to setMax.
 */
package com.milevia.magickey.view.ProgressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal download progress bar.
 */
public class DownloadProgressView extends ProgressBar {

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        // The third argument makes the horizontal bar the default style instead of the spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    public void setMaxProgress(int maxProgress) {
        setMax(maxProgress);
    }
}
