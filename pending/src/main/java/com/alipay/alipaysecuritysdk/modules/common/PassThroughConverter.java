/*
 * A converter that returns its input unchanged both ways. It decides skipping by
 * CommonUtil2.isSimpleType.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.lang.reflect.Type;

public class PassThroughConverter implements ObjectConverter, ObjectConverter2 {
    @Override
    public Object convert(Object obj) throws Exception {
        return obj;
    }

    @Override
    public Object deserialize(Object obj, Type type) throws Exception {
        return obj;
    }

    @Override
    public boolean shouldSkipClass(Class<?> cls) {
        return CommonUtil2.isSimpleType(cls);
    }
}
