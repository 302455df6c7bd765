package com.milevia.magickey.remake.model.data;

import com.alibaba.fastjson.JSON;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The departments, members and devices picked for a batch authorisation, passed from page to page.
 * The get*Param methods give the id lists as the JSON arrays the server takes.
 */
public class BatchData implements Serializable {
    public List<ResultDepartInfo.DataBean.SubDeptListBean> deptList;
    public List<ResultDepartInfo.DataBean.MembersBean> memberList;
    public List<Long> deviceList = new ArrayList<>();

    public BatchData(List<ResultDepartInfo.DataBean.SubDeptListBean> deptList,
                     List<ResultDepartInfo.DataBean.MembersBean> memberList) {
        this.deptList = new ArrayList<>(deptList);
        this.memberList = new ArrayList<>(memberList);
    }

    public String getMemberIdParam() {
        List<Long> ids = new ArrayList<>();
        for (ResultDepartInfo.DataBean.MembersBean member : memberList) {
            ids.add(member.member_id);
        }
        return JSON.toJSONString(ids);
    }

    public String getDeptIdParam() {
        List<Long> ids = new ArrayList<>();
        for (ResultDepartInfo.DataBean.SubDeptListBean dept : deptList) {
            ids.add(dept.id);
        }
        return JSON.toJSONString(ids);
    }

    public String getDeviceIdParam() {
        return JSON.toJSONString(deviceList);
    }
}
