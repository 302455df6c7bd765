package com.milevia.magickey.http.result;

/**
 * The address of the web page asked for by getUrl.
 */
public class ResultGetUrl extends ResultBase {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
