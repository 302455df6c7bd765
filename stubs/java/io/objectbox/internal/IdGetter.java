// Stand-in for ObjectBox's IdGetter (ObjectBox's native library isn't served for Arm): reads an entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
