/*
 * Request adding a macList of strings to the inherited token fields.
 */
package com.milevia.magickey.http.request;

import java.util.List;

public class ByDeviceRequest extends BaseRequest {
    public List<String> macList;
}
