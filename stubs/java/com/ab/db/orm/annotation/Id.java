// Stand-in for AndBase's ORM annotation Id (AndBase is not served by any registry): marks the
// field holding the row id, stored as an autoincrement primary key.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
