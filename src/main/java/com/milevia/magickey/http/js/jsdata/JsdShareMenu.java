package com.milevia.magickey.http.js.jsdata;

/**
 * A web page's request to offer a share menu for a link (title and subtitle URL-encoded).
 */
public class JsdShareMenu {
    private String title;
    private String subTitle;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
