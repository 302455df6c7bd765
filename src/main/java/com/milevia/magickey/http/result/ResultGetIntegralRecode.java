/*
 * Result holding an array of IndetalDetail records; the array is returned by reference and is null
 * until set.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.IndetalDetail;

public class ResultGetIntegralRecode extends ResultBase {
    private IndetalDetail[] indetalDetail;

    public IndetalDetail[] getIndetalDetail() {
        return indetalDetail;
    }

    public void setIndetalDetail(IndetalDetail[] indetalDetail) {
        this.indetalDetail = indetalDetail;
    }
}
