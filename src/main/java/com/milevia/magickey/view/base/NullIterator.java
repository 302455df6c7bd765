package com.milevia.magickey.view.base;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator of a leaf: it has nothing to give.
 */
public class NullIterator implements Iterator<TreeNode> {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public TreeNode next() {
        throw new NoSuchElementException();
    }
}
