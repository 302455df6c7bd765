package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.io.Serializable;
import java.util.List;

/**
 * The departments the user may send a subscription message to; oneself marks the user's own.
 */
public class ResultMemberParentDept extends ResultBase {
    public List<DeptListBean> deptList;

    public static class DeptListBean implements Serializable {
        public long id;
        public String name;
        public boolean oneself;
    }
}
