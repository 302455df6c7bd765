/*
 * Carries one preferred opc id for a company refresh; it reads 0 until set.
 */
package com.milevia.magickey.http.js.jsdata;

public class JsdRefreshCompany {

    private int preferedOpcId;

    public int getPreferedOpcId() {
        return preferedOpcId;
    }

    public void setPreferedOpcId(int preferedOpcId) {
        this.preferedOpcId = preferedOpcId;
    }
}
