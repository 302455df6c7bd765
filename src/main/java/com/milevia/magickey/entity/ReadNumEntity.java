/*
 * Plain object with a public long id and a public String num.
 */
package com.milevia.magickey.entity;

public class ReadNumEntity {
    public long id;
    public String num;

    public ReadNumEntity(long id, String num) {
        this.id = id;
        this.num = num;
    }
}
