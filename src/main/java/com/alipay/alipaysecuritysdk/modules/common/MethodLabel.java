/*
 * A method annotation with one string value, kept at runtime so reflection can read it.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodLabel {
    String value();
}
