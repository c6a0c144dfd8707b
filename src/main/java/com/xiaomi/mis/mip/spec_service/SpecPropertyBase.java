/*
 * Generic holder for one spec property value. Subclasses give the property IID, which of set, get
 * and notify are allowed, and how the value maps to and from a PropertyChangedInd message.
 */
package com.xiaomi.mis.mip.spec_service;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

abstract public class SpecPropertyBase<T> {
    private T mValue;

    abstract public int getPropertyIID();

    abstract public boolean isSetAllowed();

    abstract public boolean isGetAllowed();

    abstract public boolean isNotifyAllowed();

    abstract public MipSpecProto.MipSpec.PropertyChangedInd serializeTo();

    abstract public boolean deserializeFrom(MipSpecProto.MipSpec.PropertyChangedInd serialized);

    /**
     * May be null until setValue is called. SpecPropertyBoolean sets a default in its constructor,
     * and SpecPropertyBytes checks for null when serializing.
     */
    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.format("{p_iid=%d value: %s}", getPropertyIID(), getValue());
    }
}
