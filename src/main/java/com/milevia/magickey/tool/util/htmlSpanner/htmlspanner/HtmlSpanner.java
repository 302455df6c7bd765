/*
 * Converts an HTML string to styled text with android.text.Html, through one shared instance.
 */
package com.milevia.magickey.tool.util.htmlSpanner.htmlspanner;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;

/**
 * Turns HTML into styled text. One shared instance.
 */
public class HtmlSpanner {

    private static final HtmlSpanner INSTANCE = new HtmlSpanner();

    public static HtmlSpanner getInstance() {
        return INSTANCE;
    }

    public CharSequence fromHtml(String html) {
        if (html == null) {
            // A null input gives empty text instead of passing null to Html.
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY matches the one-argument fromHtml, which is used below API 24.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
