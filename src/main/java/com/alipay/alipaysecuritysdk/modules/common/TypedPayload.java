/*
 * Base holder that pairs a reflected type with raw bytes. Subclasses give the meaning of both.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.lang.reflect.Type;

public abstract class TypedPayload {
    public Type mType;
    public byte[] mData;

    public TypedPayload(Type mType, byte[] mData) {
        this.mType = mType;
        this.mData = mData;
    }
}
