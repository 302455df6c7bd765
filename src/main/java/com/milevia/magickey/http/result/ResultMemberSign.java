/*
 * Sign-in result with the integral added, the new total and a sign result.
 */
package com.milevia.magickey.http.result;

public class ResultMemberSign extends ResultBase{
    /**
     * All three fields are boxed, so unset values stay null and unboxing them, as in an int
     * assignment, throws NullPointerException.
     */
    private Integer addIntegral;

    private Integer totalIntegral;

    private Boolean signResult;

    public Integer getAddIntegral() {
        return addIntegral;
    }

    public void setAddIntegral(Integer addIntegral) {
        this.addIntegral = addIntegral;
    }

    public Integer getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(Integer totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public Boolean getSignResult() {
        return signResult;
    }

    public void setSignResult(Boolean signResult) {
        this.signResult = signResult;
    }

}
