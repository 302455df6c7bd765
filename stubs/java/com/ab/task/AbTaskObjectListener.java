// Stand-in for AndBase's AbTaskObjectListener (AndBase is not served by any registry): getObject
// runs off the main thread and its result is handed to update on the main thread.
package com.ab.task;

public abstract class AbTaskObjectListener<T> extends AbTaskListener {

    public abstract T getObject();

    public abstract void update(T result);
}
