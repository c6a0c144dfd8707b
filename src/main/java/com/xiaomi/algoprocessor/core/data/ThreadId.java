/*
 * Annotation with a single string value, allowed on fields, methods and types. Its source
 * retention means it is dropped at compile time and has no effect at runtime.
 */
package com.xiaomi.algoprocessor.core.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface ThreadId {
    String value();
}
