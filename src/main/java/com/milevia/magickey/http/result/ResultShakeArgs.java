/*
 * Holds one int, lingmin; unlike its siblings it does not extend ResultBase.
 */
package com.milevia.magickey.http.result;

public class ResultShakeArgs {
    private int lingmin;

    public int getLingmin() {
        return lingmin;
    }

    public void setLingmin(int lingmin) {
        this.lingmin = lingmin;
    }

}
