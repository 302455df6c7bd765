/*
 * Upgrade task result: an Object version, an awarded integral and a task result flag.
 */
package com.milevia.magickey.http.result;

public class ResultGetUpgradeTask extends ResultBase {

    /**
     * version is an Object, unlike the String version fields elsewhere; awardIntegral reads 0 and
     * taskResult false when unset.
     */
    private Object version;

    private int awardIntegral;

    private boolean taskResult;

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public int getAwardIntegral() {
        return awardIntegral;
    }

    public void setAwardIntegral(int awardIntegral) {
        this.awardIntegral = awardIntegral;
    }

    public boolean isTaskResult() {
        return taskResult;
    }

    public void setTaskResult(boolean taskResult) {
        this.taskResult = taskResult;
    }

}
