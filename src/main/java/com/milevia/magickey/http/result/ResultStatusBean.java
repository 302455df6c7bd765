/*
 * Status list result; each DataBean has a business id, type, status, end flag and member name.
 */
package com.milevia.magickey.http.result;

import java.util.List;

public class ResultStatusBean  extends ResultBase {


    /**
     * data : [{"businessId":"123","businessType":2,"businessStatus":1,"endFlag":true}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * businessId : 123
         * businessType : 2
         * businessStatus : 1
         * endFlag : true
         */

        public String businessId;
        public int businessType;
        public int businessStatus;
        public boolean endFlag;
        /**
         * memberName does not appear in the sample above; like businessId it is null until set.
         */
        public String memberName;
    }
}
