/*
 * Holds the StartupRecord of the current launch. UmsAgent replaces the session on each start and
 * updates the record in place.
 */
package com.milevia.magickey.statistics;

import com.milevia.magickey.model.StartupRecord;

public class UmsSession {

    private StartupRecord startupRecord;

    public StartupRecord getStartupRecord() {

        return startupRecord;
    }

    public void setStartupRecord(StartupRecord startupRecord) {
        this.startupRecord = startupRecord;
    }
}
