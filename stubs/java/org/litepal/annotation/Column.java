// Replacement for the LitePal ORM (not served by a registry), written for this project:
// the column annotation the models put on their fields.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** Whether the column may hold NULL; every column of this replacement does. */
    boolean nullable() default true;
}
