/*
 * Door-sharing input from the page: a list of door strings and a limit-time string.
 */
package com.milevia.magickey.http.js.jsdata;

import java.util.List;

public class JsDoorShare {

    public List<String> doorArray;
    public String limitTime;
}
