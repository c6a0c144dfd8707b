/*
 * Byte-array property stored as a boxed Byte[] and carried in the bytes field of a
 * PropertyChangedInd. serializeTo and deserializeFrom copy element by element between Byte[] and
 * byte[].
 */
package com.xiaomi.mis.mip.spec_service;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

abstract public class SpecPropertyBytes extends SpecPropertyBase<Byte[]> {
    @Override
    public MipSpecProto.MipSpec.PropertyChangedInd serializeTo() {
        MipSpecProto.MipSpec.PropertyChangedInd property = new MipSpecProto.MipSpec.PropertyChangedInd();
        property.piid = getPropertyIID();
        Byte[] byteArray = getValue();
        // A null value produces a message that carries only the property IID, with no bytes value
        // set.
        if (byteArray != null) {
            byte[] result = new byte[byteArray.length];
            for (int i = 0; i < byteArray.length; i++) {
                result[i] = byteArray[i].byteValue();
            }
            property.setBytesVal(result);
        }
        return property;
    }

    @Override
    public boolean deserializeFrom(MipSpecProto.MipSpec.PropertyChangedInd serialized) {
        if (serialized == null) {
            return false;
        }
        byte[] bytesVal = serialized.getBytesVal();
        // A null byte array reports failure and leaves the current value unchanged. An empty array
        // is accepted and stores a zero-length Byte[].
        if (bytesVal == null) {
            return false;
        }
        Byte[] byteArray = new Byte[bytesVal.length];
        for (int i = 0; i < bytesVal.length; i++) {
            byteArray[i] = bytesVal[i];
        }
        setValue(byteArray);
        return true;
    }
}
