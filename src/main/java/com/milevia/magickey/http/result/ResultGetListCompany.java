/*
 * Company list result: a DataBean with a version and a list of CmpEntity items.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.entity.CmpEntity;

import java.util.List;

public class ResultGetListCompany extends ResultBase {


    /**
     * data : {"companyBriefInfoDtoList":[{"cmpId":"211478028607488","companyIcon":"","companyName":"技术部"},{"cmpId":"1393222552539136","companyIcon":"","companyName":"产品部"}],"version":2}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * companyBriefInfoDtoList : [{"cmpId":"211478028607488","companyIcon":"","companyName":"技术部"},{"cmpId":"1393222552539136","companyIcon":"","companyName":"产品部"}]
         * version : 2
         */

        public String version;
        /**
         * version above is a String even though the sample shows it as the number 2; each list
         * item is a CmpEntity.
         */
        public List<CmpEntity> companyBriefInfoDtoList;

    }
}
