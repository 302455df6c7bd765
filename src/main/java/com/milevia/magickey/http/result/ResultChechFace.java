/*
 * Result whose data is a string, such as the file name in the sample.
 */
package com.milevia.magickey.http.result;

public class ResultChechFace extends ResultBase {

    /**
     * data : 1P2A4060.tar.gz
     */

    public String data;
}
