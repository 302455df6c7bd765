/*
 * Carries one answer about a department: its chain of parents, its child departments and its
 * members. The nested beans are Serializable so they can ride in a Bundle or Intent extra;
 * SubDeptListBean and MembersBean are the types OrgStructureData wraps and BatchData copies into
 * its own lists.
 */
package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.io.Serializable;
import java.util.List;

/**
 * One level of the organisation: the path of parent departments, the sub-departments and the
 * members of the department asked for.
 */
public class ResultDepartInfo extends ResultBase {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<ParentDeptListBean> parentDeptList;
        public List<SubDeptListBean> subDeptList;
        public List<MembersBean> members;

        public static class ParentDeptListBean implements Serializable {
            public long id;
            public String name;
        }

        public static class SubDeptListBean implements Serializable {
            /**
             * id here and member_id below are the values BatchData gathers into the JSON id arrays
             * it sends.
             */
            public long id;
            public String text;
            public int memberCount;
            public long parent_deptid;
            public int subCount;
        }

        public static class MembersBean implements Serializable {
            public long member_id;
            public String realname;
            public String phone;
            public String departName;
            public long dept_id;
            public String profileImg;
            public CardBean cardBean;

            public static class CardBean implements Serializable {
                public String cardSerial;
            }
        }
    }
}
