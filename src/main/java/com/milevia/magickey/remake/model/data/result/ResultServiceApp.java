package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The menu of a service (JSON text of MenuData items) and its version.
 */
public class ResultServiceApp extends ResultBase {
    public String menuList;
    public String version;
}
