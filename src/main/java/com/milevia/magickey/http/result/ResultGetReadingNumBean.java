/*
 * Result with data kept as a string; numeric use needs parsing.
 */
package com.milevia.magickey.http.result;

public class ResultGetReadingNumBean extends ResultBase {

    /**
     * data : 0
     */

    public String data;
}
