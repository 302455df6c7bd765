/*
 * Result carrying a single int opcId, which reads 0 until set.
 */
package com.milevia.magickey.http.result;

public class ResultGetOpcIdByLoc extends ResultBase {
    private int opcId;

    public int getOpcId() {
        return opcId;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

}
