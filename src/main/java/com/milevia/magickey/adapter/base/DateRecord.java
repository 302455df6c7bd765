/*
 * Holds a date string together with its list of OneRecord entries; both stay null until set, and
 * the getter returns the stored list itself.
 */
package com.milevia.magickey.adapter.base;

import java.util.ArrayList;

public class DateRecord {
    private String date;
    private ArrayList<OneRecord> lstOR;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<OneRecord> getLstOR() {
        return lstOR;
    }

    public void setLstOR(ArrayList<OneRecord> lstOR) {
        this.lstOR = lstOR;
    }
}
