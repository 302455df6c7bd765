package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The advertisement shown on a device's horizontal screen.
 */
public class ResultHorizontalScreenAd extends ResultBase {
    public DataBean data;

    public static class DataBean {
        public String code;
        public String imageUrl;
        public String linkUrl;
    }
}
