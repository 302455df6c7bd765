// Stand-in for ObjectBox's @Internal (ObjectBox's native library isn't served for Arm): marks generated internals.
package io.objectbox.annotation.apihint;

public @interface Internal {
}
