package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The advertisement code of a device.
 */
public class ResultHorizontalCode extends ResultBase {
    public String data;
}
