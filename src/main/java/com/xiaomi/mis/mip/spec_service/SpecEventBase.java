/*
 * Base for outgoing spec events. Subclasses supply the event IID and the argument encoding, while
 * this class holds the from and to addresses, maps null to "", and by default requests no
 * confirmation.
 */
package com.xiaomi.mis.mip.spec_service;

import androidx.annotation.NonNull;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

import java.util.Objects;

public abstract class SpecEventBase {
    @NonNull
    private String mFrom = "";
    @NonNull
    private String mTo = "";

    abstract public int getEventIID();

    abstract public MipSpecProto.MipSpec.Arguments serializeTo();

    abstract public boolean deserializeFrom(MipSpecProto.MipSpec.Arguments serialized);

    /**
     * Subclasses may override this to ask for confirmation; PropertyChangeReason keeps false.
     */
    public boolean isConfirmRequired() {
        return false;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(@NonNull String from) {
        if (Objects.isNull(from)) {
            mFrom = "";
        } else {
            mFrom = from;
        }
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(@NonNull String to) {
        if (Objects.isNull(to)) {
            mTo = "";
        } else {
            mTo = to;
        }
    }

    @Override
    public String toString() {
        return String.format("{event_iid=%d from '%s' :to '%s'}", getEventIID(), mFrom, mTo);
    }
}
