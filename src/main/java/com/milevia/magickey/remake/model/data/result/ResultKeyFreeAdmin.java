package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * Whether the signed-in user is an administrator of the current company.
 */
public class ResultKeyFreeAdmin extends ResultBase {
    public boolean data;
}
