package com.milevia.magickey.view.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A node of the door permission tree: departments (DepartmentNode) hold doors (DoorNode) or floors
 * (FloorNode). A node answers only what its kind has; anything else throws
 * UnsupportedOperationException.
 */
public abstract class TreeNode implements Serializable {

    private static final long serialVersionUID = 3850069050326254576L;

    public int getType() {
        throw new UnsupportedOperationException();
    }

    public int getId() {
        throw new UnsupportedOperationException();
    }

    public int getLayer() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public String getMac() {
        throw new UnsupportedOperationException();
    }

    public int getDoorType() {
        throw new UnsupportedOperationException();
    }

    public int getColorId() {
        throw new UnsupportedOperationException();
    }

    public int getIsOnline() {
        throw new UnsupportedOperationException();
    }

    public int getExpireType() {
        throw new UnsupportedOperationException();
    }

    public int getCompanyType() {
        throw new UnsupportedOperationException();
    }

    public String getQrmac() {
        throw new UnsupportedOperationException();
    }

    public int getTypeId() {
        throw new UnsupportedOperationException();
    }

    public String getFloorCode() {
        throw new UnsupportedOperationException();
    }

    public int getFloorValue() {
        throw new UnsupportedOperationException();
    }

    public String getDate() {
        throw new UnsupportedOperationException();
    }

    public int getCompanySource() {
        throw new UnsupportedOperationException();
    }

    public int getCheckStatus() {
        throw new UnsupportedOperationException();
    }

    public void setCheckStatus(int status) {
        throw new UnsupportedOperationException();
    }

    /**
     * 0 collapsed, 1 expanded, 2 a leaf (it is checked, not expanded).
     */
    public int getExpandStatus() {
        throw new UnsupportedOperationException();
    }

    public void setExpandStatus(int status) {
        throw new UnsupportedOperationException();
    }

    public TreeNode getParent() {
        throw new UnsupportedOperationException();
    }

    public void add(TreeNode node) {
        throw new UnsupportedOperationException();
    }

    /**
     * Recomputes this node's check status from its children, then its parent's.
     */
    public void UpChecked() {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds to nodelist the nodes to show, in display order.
     */
    public abstract void filterVisibleNode(ArrayList<TreeNode> nodelist);

    public abstract void print();

    public abstract void expandAllNode();

    public abstract Iterator<TreeNode> createIterator();
}
