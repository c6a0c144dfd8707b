/*
 * Boolean property whose value travels in the bool field of a PropertyChangedInd tagged with its
 * property IID.
 */
package com.xiaomi.mis.mip.spec_service;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

abstract public class SpecPropertyBoolean extends SpecPropertyBase<Boolean> {
    /**
     * Starts at false, so serializeTo has a value to unbox before any deserializeFrom call.
     */
    public SpecPropertyBoolean() {
        setValue(Boolean.FALSE);
    }

    @Override
    public MipSpecProto.MipSpec.PropertyChangedInd serializeTo() {
        MipSpecProto.MipSpec.PropertyChangedInd property = new MipSpecProto.MipSpec.PropertyChangedInd();
        property.piid = getPropertyIID();
        property.setBoolVal(getValue());
        return property;
    }

    @Override
    public boolean deserializeFrom(MipSpecProto.MipSpec.PropertyChangedInd serialized) {
        if (serialized == null) {
            return false;
        }
        // Any non-null message is accepted and reported as success; the value comes from
        // getBoolVal.
        setValue(serialized.getBoolVal());
        return true;
    }
}
