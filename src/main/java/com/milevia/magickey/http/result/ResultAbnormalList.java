/*
 * Result listing members, each DataBean with phone, name and profile image, plus a list of
 * AbnormalAuthListBean entries for abnormal authorisations.
 */
package com.milevia.magickey.http.result;

import java.io.Serializable;
import java.util.List;

public class ResultAbnormalList extends ResultBase {


    public List<DataBean> data;

    public static class DataBean implements Serializable {


        public long memberId;
        public String phone;
        public String realName;
        public String profileImg;

        public List<AbnormalAuthListBean> abnormalAuthList;

        public static class AbnormalAuthListBean implements Serializable {

            /**
             * id : 2589940020196224
             * type : 1
             * startTime : null
             * endTime : 1589475913
             * errorNum : 10
             * errorReason : null
             */

            public long id;
            public int type;
            /**
             * startTime and endTime are Strings even though the sample above shows endTime as a
             * number and startTime as null.
             */
            public String startTime;
            public String endTime;
            public int errorNum;
            public String errorReason;
            public String memberName;
            public String deviceName;
        }
    }
}
