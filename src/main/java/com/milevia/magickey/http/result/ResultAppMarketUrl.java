/*
 * Result that carries a single string in its data field.
 */
package com.milevia.magickey.http.result;

public class ResultAppMarketUrl extends ResultBase {

    public String data;
}
