// Stand-in for AndBase's AbTaskItem (AndBase is not served by any registry): one unit of work for
// AbTaskPool, carrying its listener.
package com.ab.task;

public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskItem() {
    }

    public AbTaskItem(AbTaskListener listener) {
        this.listener = listener;
    }

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
