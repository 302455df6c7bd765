package com.milevia.magickey.remake.model.data;

/**
 * One menu entry of a service page: its name, the page it opens (url) and its place in the menu tree.
 */
public class MenuData {
    public long id;
    public long parentsId;
    public String name;
    public String url;
    public int type;
}
