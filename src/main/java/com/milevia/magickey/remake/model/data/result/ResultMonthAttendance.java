package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * How many normal, faulty and holiday days the user had this month.
 */
public class ResultMonthAttendance extends ResultBase {
    public DataBean data;

    public static class DataBean {
        public int normalTimes;
        public int errorTimes;
        public int holidayTimes;
    }
}
