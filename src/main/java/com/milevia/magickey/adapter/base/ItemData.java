/*
 * Holds a public, mutable id and type pair set by the constructor.
 */
package com.milevia.magickey.adapter.base;

public class ItemData {
    public int id;
    public int type;

    public ItemData(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
