package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * Whether the user may send subscription messages, and to which subscriptions.
 */
public class ResultReleaseSubscriptionButton extends ResultBase {
    public boolean firstSend;
    public boolean show;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String name;
        public int officialType;
    }
}
