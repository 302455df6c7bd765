// Stand-in for ObjectBox's @Entity (ObjectBox's native library isn't served for Arm): marks a stored class.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Entity {
}
