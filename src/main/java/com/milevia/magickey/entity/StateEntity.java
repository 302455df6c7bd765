/*
 * Holds a long primary key and a flag that starts false.
 */
package com.milevia.magickey.entity;

public class StateEntity {
    public long primaryKey;

    public boolean messageUpdateAll = false;
}
