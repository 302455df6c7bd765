/*
 * Navigation bar settings from the page: title, colours, status-bar flag, tint, right-side menu
 * entries and the bounce switch, all behind plain accessors.
 */
package com.milevia.magickey.http.js.jsdata;

import java.util.ArrayList;

public class JsdNavBar {

    /**框架标题 */
    private String title ;
    /**标题颜色标题*/
    private String titleColor ;
    /**导航容器背景色*/
    private String barColor ;
    /**是否隐藏iphondx安全位置 1-隐藏, 其他-显示 */
    private String statusBar ;

    /**文本和按钮颜色*/
    private String tintColor ;

    /**右上角按钮数组 */
    private ArrayList<String> menuList ;

    /**是否允许弹性效果 1-允许 0-不允许 */
    private int bounces;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBarColor() {
        return barColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }

    /**
     * statusBar is a String, so the hide case is the text "1", not the number; null or any other
     * text means show.
     */
    public String getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(String statusBar) {
        this.statusBar = statusBar;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }

    /**
     * The list is stored and returned by reference, so a caller's later changes to it show up
     * here.
     */
    public ArrayList<String> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<String> menuList) {
        this.menuList = menuList;
    }

    /**
     * bounces is an int, so an unset value reads as 0, which the field comment treats as not
     * allowed.
     */
    public int getBounces() {
        return bounces;
    }

    public void setBounces(int bounces) {
        this.bounces = bounces;
    }
}
