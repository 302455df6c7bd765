/*
 * Holds one named integer version constant whose name matches its value.
 */
package com.milevia.magickey.remake;

public class VersionConstant {
    public static final int VERSION_2021043017 = 2021043017;

}
