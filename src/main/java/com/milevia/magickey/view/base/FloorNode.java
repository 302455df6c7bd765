/*
 * Leaf tree node with type code 2 that stores a name, a code and a numeric value, plus a parent
 * link, a layer and mutable check and expand states. getName returns the stored floorName. Like
 * DoorNode, it adds only itself to a visible-node list and returns a NullIterator, and
 * expandAllNode does nothing.
 */
package com.milevia.magickey.view.base;

import java.util.ArrayList;
import java.util.Iterator;

public class FloorNode extends TreeNode{

    private static final long serialVersionUID = 3850069050326254578L;
    int id;
    String floorName;
    String floorCode;
    int floorValue;
    int layer;
    int type;
    /**
     * Both states start at these defaults, and only the setters below change them.
     */
    int checkStatus = 0;
    int expandStatus = 2;
    TreeNode parentNode;


    /**
     * The name argument is stored as floorName, and type is fixed at 2 rather than passed in.
     */
    public FloorNode(int id, String name, String code, int value, TreeNode parent, int layer){
        this.id = id;
        this.floorName = name;
        this.floorCode = code;
        this.floorValue = value;
        this.parentNode = parent;
        this.layer = layer;
        type = 2;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getFloorCode() {
        return floorCode;
    }

    @Override
    public int getFloorValue() {
        return floorValue;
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
        return floorName;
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
     * Only this node is added, since it holds no children.
     */
    @Override
    public void filterVisibleNode(ArrayList<TreeNode> nodelist) {
        nodelist.add(this);
    }

    @Override
    public void print() {
        // Output is floorName and id joined by a dash, for example "F3-12".
        System.out.println(floorName + "-" + id);
    }

    @Override
    public void expandAllNode() {

    }

    @Override
    public Iterator<TreeNode> createIterator() {
        return new NullIterator();
    }
}
