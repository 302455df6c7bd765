package com.milevia.magickey.adapter.base;

/**
 * A date section of the access-record list: its label ("今天" or the date), the list position of
 * its first record and its section index.
 */
public class RecordDateModel {
    private String name;
    private int startIndex;
    private int uploadIndex;

    public RecordDateModel(String name, int startIndex, int uploadIndex) {
        this.name = name;
        this.startIndex = startIndex;
        this.uploadIndex = uploadIndex;
    }

    public String getName() {
        return name;
    }
}
