/*
 * Leaf node of a tree that carries door-related values fixed at construction, plus a parent link,
 * a layer and mutable check and expand states. Its type code is always 1. Because it has no
 * children, it contributes only itself to a visible-node list, hands out a NullIterator, and
 * expanding it does nothing.
 */
package com.milevia.magickey.view.base;

import java.util.ArrayList;
import java.util.Iterator;

public class DoorNode extends TreeNode{

    private static final long serialVersionUID = 3850069050326254577L;
    int id;
    String name;
    int layer;
    int type;
    String mac;
    int doorType;
    int colorId;
    int isOnline;
    int expireType;
    int companyType;
    String qrmac;
    int typeId;

    /**
     * Only the two setters change these defaults of 0 and 2.
     */
    int checkStatus = 0;
    int expandStatus = 2;
    TreeNode parentNode;


    /**
     * Argument order differs from field order: parent comes after expireType and before layer, so
     * positional mistakes here compile silently when the types line up.
     */
    public DoorNode(int id, String name,String mac,int doorType,int colorId,int isOnline,int expireType , TreeNode parent,int layer,int companyType,String qrmac,int typeId){
        this.id = id;
        this.name = name;
        this.parentNode = parent;
        this.layer = layer;
        // Type is not a parameter: this class always reports 1, while FloorNode always reports 2.
        type = 1;
        this.mac = mac;
        this.doorType = doorType;
        this.colorId = colorId;
        this.isOnline = isOnline;
        this.expireType = expireType;
        this.companyType = companyType;
        this.qrmac = qrmac;
        this.typeId = typeId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public int getDoorType() {
        return doorType;
    }

    @Override
    public int getColorId() {
        return colorId;
    }

    @Override
    public int getIsOnline() {
        return isOnline;
    }

    @Override
    public int getExpireType() {
        return expireType;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getCompanyType() {
        return companyType;
    }

    @Override
    public String getQrmac() {
        return qrmac;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public int getCheckStatus() {
        return checkStatus;
    }

    @Override
    public void setCheckStatus(int status) {
        checkStatus = status;
    }

    @Override
    public TreeNode getParent() {
        return parentNode;
    }

    @Override
    public int getExpandStatus() {
        return expandStatus;
    }

    @Override
    public void setExpandStatus(int status) {
        expandStatus = status;
    }

    /**
     * Only this node is added, because there are no children below it to consider, whatever
     * expandStatus holds.
     */
    @Override
    public void filterVisibleNode(ArrayList<TreeNode> nodelist) {
        nodelist.add(this);
    }

    @Override
    public void print() {
        // Prints the name and id joined by a dash, for example "Lobby-7".
        System.out.println(name + "-" + id);
    }

    @Override
    public void expandAllNode() {

    }

    /**
     * Returns a NullIterator instead of walking children.
     */
    @Override
    public Iterator<TreeNode> createIterator() {
        return new NullIterator();
    }
}
