package com.milevia.magickey.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of the newest messages that rolls up to the next every few seconds: each line is the
 * message category tag in its colour, then the summary.
 */
public class RollView extends ViewFlipper {

    private static final int ROLL_INTERVAL = 3000;

    public RollView(Context context) {
        this(context, null);
    }

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(ROLL_INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Replaces the lines with the list; rolling runs only with more than one line.
     */
    public void startWithList(List<TagContent> list) {
        stopFlipping();
        removeAllViews();
        if (list == null) return;
        for (TagContent content : list) {
            addView(createLine(content));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    private TextView createLine(TagContent content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(content.tag)) {
            text.append(content.tag);
            text.setSpan(new ForegroundColorSpan(content.getColor()), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("  ");
        }
        if (content.content != null) {
            text.append(content.content);
        }
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(text);
        return tv;
    }

    /**
     * One line: the tag (category short name), its colour (e.g. "#FF8800"), and the text.
     */
    public static class TagContent {
        public String tag;
        public String color;
        public String content;

        public TagContent(String tag, String color, String content) {
            this.tag = tag;
            this.color = color;
            this.content = content;
        }

        /**
         * The tag colour; a missing or unreadable colour gives dark grey.
         */
        public int getColor() {
            if (TextUtils.isEmpty(color)) return Color.DKGRAY;
            try {
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                return Color.DKGRAY;
            }
        }
    }
}
