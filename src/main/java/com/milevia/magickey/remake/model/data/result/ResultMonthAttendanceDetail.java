/*
 * Gives one month of the user's attendance: a count for each kind of day and, beside it, a list of
 * the dates of that kind. Each count pairs with its list, lateTimes with lateList, holidayTimes
 * with holidayList and so on; dates stay as text, and nothing here parses them.
 */
package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * The user's attendance of one month: counts per kind and the days of each kind.
 */
public class ResultMonthAttendanceDetail extends ResultBase {
    public DataBean data;

    public static class DataBean {
        public String groupName;
        /**
         * normalTimes is a double while every other count is an int, so it can hold a fraction
         * such as 20.5, and text built from it may show 20.0 unless formatted.
         */
        public double normalTimes;
        public int lateTimes;
        public int leaveEarlyTimes;
        public int cardMissingTimes;
        public int absenteeismTimes;
        public int outOfPositionTimes;
        public int holidayTimes;
        public int fieldTimes;
        public int overTimeTimes;
        public List<LateListBean> lateList;
        public List<LeaveEarlyListBean> leaveEarlyList;
        public List<CardMissingListBean> cardMissingList;
        public List<AbsenteeismListBean> absenteeismList;
        public List<OutOfPositionListBean> outOfPositionList;
        public List<HolidayListBean> holidayList;
        public List<FieldListBean> fieldList;
        public List<OverTimeListBean> overTimeList;

        public static class LateListBean {
            public String lateDate;
        }

        public static class LeaveEarlyListBean {
            public String leaveEarlyDate;
        }

        public static class CardMissingListBean {
            public String cardMissingDate;
        }

        public static class AbsenteeismListBean {
            public String absenteeismDate;
        }

        public static class OutOfPositionListBean {
            public String outOfPositionDate;
        }

        /**
         * The only list item that carries a name, holidayName, next to its date.
         */
        public static class HolidayListBean {
            public String holidayName;
            public String holidayDate;
        }

        public static class FieldListBean {
            public String fieldDate;
        }

        public static class OverTimeListBean {
            public String overTimeDate;
        }
    }
}
