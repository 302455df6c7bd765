// Stand-in for ObjectBox's @Id (ObjectBox's native library isn't served for Arm): marks the long id field.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Id {
    /** True lets the app put objects with ids it chose itself. */
    boolean assignable() default false;
}
