/*
 * Result listing managers for a device query, each ManageListBean holding a name, phone and face
 * image address.
 */
package com.milevia.magickey.http.result;

import java.io.Serializable;
import java.util.List;

public class ResultByDevice extends ResultBase {


    public DataBean data;


    public static class DataBean implements Serializable {
        public List<ManageListBean> managerList;

        public static class ManageListBean implements Serializable {
            /**
             * Each field starts with a non-null default that stays unless overwritten.
             */
            public String managerName = "管理员";
            public String phone = "13000000000";
            public String faceUrl = "https://b-gold-cdn.xitu.io/v3/static/img/logo.a7995ad.svg";
        }
    }
}
