/*
 * Holds the visits shown on the visitor card; the list starts empty rather than null.
 */
package com.milevia.magickey.remake.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitor service's card: the latest visits.
 */
public class VisitorCardInfo {
    public List<VisitorListBean> visitorList = new ArrayList<>();

    public static class VisitorListBean {
        public String time;
        public String content;
        public String address;
    }
}
