/*
 * Describes the event with IID 9, which carries two arguments: a property IID string and an
 * integer code. Both setters map null to the defaults "" and 0, so serializeTo has non-null values
 * to place into the Arguments message it builds. The from and to addresses come from
 * SpecEventBase.
 */
package com.xiaomi.mis.mip.spec_service;

import androidx.annotation.NonNull;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

import java.util.ArrayList;
import java.util.Objects;

public class PropertyChangeReason extends SpecEventBase {
    private static final String TAG = "MisSpec.PropertyChangeReason";
    public static final int E_IID = 9;
    public static final int S_IID = 2;
    public static final int M_IID = 14;
    private static final int ARGS_COUNT = 2;

    private String propertyIID = "";
    private Integer code = 0;

    @Override
    public int getEventIID() {
        return E_IID;
    }

    public String getArgPropertyIID() {
        return propertyIID;
    }

    public void setArgPropertyIID(String propertyIID) {
        if (Objects.isNull(propertyIID)) {
            this.propertyIID = "";
        } else {
            this.propertyIID = propertyIID;
        }
    }

    public Integer getArgCode() {
        return code;
    }

    public void setArgCode(Integer code) {
        if (Objects.isNull(code)) {
            this.code = 0;
        } else {
            this.code = code;
        }
    }

    @Override
    public MipSpecProto.MipSpec.Arguments serializeTo() {
        // The capacity matches the two arguments added below.
        ArrayList<MipSpecProto.MipSpec.Argument> params =
                new ArrayList<>(ARGS_COUNT);

        // Both arguments use the key "value", so a receiver can tell them apart only by position:
        // the string property IID comes first, then the code.
        MipSpecProto.MipSpec.Argument param;
        param = new MipSpecProto.MipSpec.Argument();
        param.setStrVal(propertyIID);
        param.key = "value";
        params.add(param);

        param = new MipSpecProto.MipSpec.Argument();
        // The code is unboxed here; setArgCode keeps it non-null, with 0 as the fallback.
        param.setIntVal(code);
        param.key = "value";
        params.add(param);

        MipSpecProto.MipSpec.Arguments args =
                new MipSpecProto.MipSpec.Arguments();
        args.args = params.toArray(new MipSpecProto.MipSpec.Argument[0]);

        return args;
    }

    @Override
    public boolean deserializeFrom(MipSpecProto.MipSpec.Arguments serialized) {
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "PropertyChangeReason{" + super.toString() + ", params=propertyIID=" + propertyIID
                + ", code=" + code + "}";
    }

    /**
     * No confirmation is requested for this event, the same as the base default.
     */
    @Override
    public boolean isConfirmRequired() {
        return false;
    }
}
