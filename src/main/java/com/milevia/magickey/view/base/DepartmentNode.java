/*
 * Holds one group of the tree with its own child list and passes recursive work down through it:
 * filterVisibleNode flattens the rows to show, expandAllNode opens every group below, and print
 * writes names depth first. UpChecked works the other way, climbing from this group to the root
 * through the parent given at construction. Children join only through add.
 */
package com.milevia.magickey.view.base;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Group node of the door tree, marked with type 0. The root (layer 0) is not shown itself; a
 * group shows its children only while expanded.
 */
public class DepartmentNode extends TreeNode {

    private static final long serialVersionUID = 3850069050326254575L;
    int id;
    String name;
    String date;
    int layer;
    int type;
    int source;
    /**
     * New groups start unchecked and collapsed.
     */
    int checkStatus = 0;
    int expandStatus = 0;
    TreeNode parentNode;
    ArrayList<TreeNode> children = new ArrayList<TreeNode>();

    public DepartmentNode(int id, String name, String date, TreeNode parent, int layer, int source) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.parentNode = parent;
        this.layer = layer;
        this.source = source;
        type = 0;
    }

    @Override
    public int getType() {
        return type;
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
    public String getDate() {
        return date;
    }

    @Override
    public int getCompanySource() {
        return source;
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
    public int getExpandStatus() {
        return expandStatus;
    }

    @Override
    public void setExpandStatus(int status) {
        expandStatus = status;
    }

    @Override
    public TreeNode getParent() {
        return parentNode;
    }

    @Override
    public void add(TreeNode node) {
        children.add(node);
    }

    /**
     * Checked when every child is checked.
     */
    @Override
    public void UpChecked() {
        // A group with no children is unchecked. Otherwise the status starts as checked and is
        // cleared by any child whose status is not 1, so children with statuses 1, 1 and 0 give 0.
        int status = children.isEmpty() ? 0 : 1;
        for (TreeNode child : children) {
            if (child.getCheckStatus() != 1) {
                status = 0;
                break;
            }
        }
        checkStatus = status;
        if (parentNode != null) {
            // Recurses up to the root, so one leaf change updates every ancestor.
            parentNode.UpChecked();
        }
    }

    @Override
    public void filterVisibleNode(ArrayList<TreeNode> nodelist) {
        // The root adds no row of its own, but its children are still visited when it is expanded.
        if (layer != 0) {
            nodelist.add(this);
        }
        // A collapsed group adds itself and none of its descendants.
        if (expandStatus == 1) {
            for (TreeNode child : children) {
                child.filterVisibleNode(nodelist);
            }
        }
    }

    @Override
    public void print() {
        System.out.println(name + "-" + id);
        for (TreeNode child : children) {
            child.print();
        }
    }

    @Override
    public void expandAllNode() {
        expandStatus = 1;
        for (TreeNode child : children) {
            child.expandAllNode();
        }
    }

    @Override
    public Iterator<TreeNode> createIterator() {
        // Walks this node's own child list directly, in the order the children were added.
        return children.iterator();
    }
}
