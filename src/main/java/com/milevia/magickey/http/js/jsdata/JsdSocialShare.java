package com.milevia.magickey.http.js.jsdata;

/**
 * A web page's request to share a link (title and subtitle URL-encoded) to a given kind of target.
 */
public class JsdSocialShare {
    private String title;
    private String subTitle;
    private String url;
    private String imageUrl;
    private int shareType;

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

    public int getShareType() {
        return shareType;
    }
}
