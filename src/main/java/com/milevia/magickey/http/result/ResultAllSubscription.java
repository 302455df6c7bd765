/*
 * Subscription list result with a version string; each SubcriptionListBean describes one
 * subscription's name, counts, logo, limits, company and timestamps.
 */
package com.milevia.magickey.http.result;

import java.util.List;

public class ResultAllSubscription extends ResultBase {

    public List<SubcriptionListBean> subscriptionList;
    public String version;

    /**
     * Overrides getVerison to expose the version field as an Object.
     */
    @Override
    protected Object getVerison() {
        return version;
    }

    public static class SubcriptionListBean {

        public int id;
        public String name;
        public int count;
        public String logoUrl;
        public int msgLimit;
        public int cmpId;
        public String description;
        public boolean shield;
        public long createTime;
        public long updateTIme;
    }
}
