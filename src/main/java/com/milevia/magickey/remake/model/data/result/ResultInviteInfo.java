package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The invitation page to share for joining a department.
 */
public class ResultInviteInfo extends ResultBase {
    public DataBean data;

    public static class DataBean {
        public String url;
        public String title;
        public String subTitle;
        public String imageUrl;
    }
}
