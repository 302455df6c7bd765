/*
 * A message category entry that extends MessageItem. It holds display fields (name, short name,
 * colour string, image and logo URLs), a main flag, an unread count and a list of SimpleMessage
 * children. It is filled in one of two ways: through setters after the no-argument constructor,
 * which leaves children null, or by copying every field from a MessageCategoryData record, which
 * also starts children as an empty list.
 */
package com.milevia.magickey.adapter.base;

import com.milevia.magickey.model.MessageCategoryData;

import java.util.ArrayList;

public class MessageCategory extends MessageItem {
    private int uid;
    private int isMain;
    private String name;
    private String imgUrl;
    private String shortName;
    private String msgColor;
    private String picLogo;
    private int unreadNum;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMsgColor() {
        return msgColor;
    }

    public void setMsgColor(String msgColor) {
        this.msgColor = msgColor;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public void setPicLogo(String picLogo) {
        this.picLogo = picLogo;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * Leaves children null, so setChildren must be called before the children are iterated or
     * added to.
     */
    public MessageCategory() {

    }

    // 消息列表项
    private ArrayList<SimpleMessage> children;

    /**
     * Returns the stored list itself, so adding to it changes this category.
     */
    public ArrayList<SimpleMessage> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SimpleMessage> children) {
        this.children = children;
    }

    public MessageCategory(MessageCategoryData messageCategoryData) {
        this.uid = messageCategoryData.get_uid();
        this.isMain = messageCategoryData.get_isMain();
        this.name = messageCategoryData.get_name();
        this.imgUrl = messageCategoryData.get_imgUrl();
        this.shortName = messageCategoryData.get_shortName();
        this.msgColor = messageCategoryData.get_msgColor();
        this.picLogo = messageCategoryData.get_picLogo();
        this.unreadNum = messageCategoryData.get_unReadNum();
        // Starting with an empty list lets callers add SimpleMessage entries at once, without a
        // null check.
        this.setChildren(new ArrayList<SimpleMessage>());
    }
}
