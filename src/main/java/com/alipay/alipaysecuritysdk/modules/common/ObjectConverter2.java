/*
 * Converter contract that converts an object and can say which classes to skip.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public interface ObjectConverter2 {
    Object convert(Object obj) throws Exception;

    boolean shouldSkipClass(Class<?> cls);
}
