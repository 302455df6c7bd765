/*
 * Wraps either a department or a member so one adapter list can show both kinds of row; the
 * constructor chosen fixes type, and getItemType hands it to the adapter to pick the row layout.
 */
package com.milevia.magickey.remake.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;

/**
 * One row of the organisation list: a department (type 0) or a member (type 1).
 */
public class OrgStructureData implements MultiItemEntity {
    public static final int TYPE_DEPART = 0;
    public static final int TYPE_MEMBER = 1;

    /**
     * Set only by the constructors, so the bean that does not match type stays null.
     */
    public int type;
    public ResultDepartInfo.DataBean.SubDeptListBean subDeptListBean;
    public ResultDepartInfo.DataBean.MembersBean membersBean;

    public OrgStructureData(ResultDepartInfo.DataBean.SubDeptListBean subDeptListBean) {
        this.type = TYPE_DEPART;
        this.subDeptListBean = subDeptListBean;
    }

    public OrgStructureData(ResultDepartInfo.DataBean.MembersBean membersBean) {
        this.type = TYPE_MEMBER;
        this.membersBean = membersBean;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
