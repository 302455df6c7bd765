// Stand-in for AndBase's ORM annotation Column (AndBase is not served by any registry): marks the
// column a field is stored in; read by AbDBHelper and AbDBDaoImpl.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();
}
