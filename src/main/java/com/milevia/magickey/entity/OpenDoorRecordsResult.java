/*
 * Holds one month's open-door records, that month's record count and the server's request time,
 * exposed only through getters.
 */
package com.milevia.magickey.entity;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * getOpenDoorRecords 的返回：某月的开门记录、当月记录数和服务器请求时间。
 */
public class OpenDoorRecordsResult extends ResultBase {

    private List<RecordsData> records;
    private int monthRecordCount;
    private String requstTime;

    public List<RecordsData> getRecords() {
        return records;
    }

    public int getMonthRecordCount() {
        return monthRecordCount;
    }

    public String getRequstTime() {
        return requstTime;
    }
}
