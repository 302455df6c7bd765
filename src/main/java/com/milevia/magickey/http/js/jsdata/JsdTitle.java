package com.milevia.magickey.http.js.jsdata;

/**
 * A web page's request to set the title bar text (URL-encoded).
 */
public class JsdTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
