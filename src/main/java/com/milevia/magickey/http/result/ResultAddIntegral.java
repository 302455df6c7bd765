/*
 * Result of adding integral: points added, the new total and a sign result flag.
 */
package com.milevia.magickey.http.result;

public class ResultAddIntegral extends ResultBase {
    private int addIntegral;

    private int totalIntegral;


    /**
     * Fields are primitives, so missing values read as 0 or false; ResultMemberSign uses boxed
     * types that stay null instead.
     */
    private boolean signResult;

    public int getAddIntegral() {
        return addIntegral;
    }

    public void setAddIntegral(int addIntegral) {
        this.addIntegral = addIntegral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public boolean isSignResult() {
        return signResult;
    }

    public void setSignResult(boolean signResult) {
        this.signResult = signResult;
    }
}
