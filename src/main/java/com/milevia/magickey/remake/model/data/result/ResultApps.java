package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * The app market: list is JSON text of ListBean groups, each with its apps.
 */
public class ResultApps extends ResultBase {
    public String list;

    public static class ListBean {
        public String bizName;
        public List<AppListBean> appList;

        public static class AppListBean {
            public long id;
            public String name;
            public String logoPath;
            public long shopUid;
        }
    }
}
