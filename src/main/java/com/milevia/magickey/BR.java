/*
 * Holds one integer constant, _all, set to zero.
 */
package com.milevia.magickey;

public class BR {
    public static final int _all = 0;
}
