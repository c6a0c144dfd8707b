/*
 * Base for an incoming action request tied to one spec connection. It keeps the connection id, the
 * service object that received the request, whether the sender wants a reply, and the from and to
 * addresses. SpecActionResponseBase reads all of these to build and route its reply. Subclasses
 * supply the action IID and the argument encoding.
 */
package com.xiaomi.mis.mip.spec_service;

import androidx.annotation.NonNull;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

import java.util.Objects;

abstract public class SpecActionRequestBase {
    private final SpecServiceControlleeBase mSpecService;
    private final int mSpecId;
    private final boolean mResponseRequired;
    @NonNull
    private String mFrom = "";
    @NonNull
    private String mTo = "";

    /**
     * specConnId is the id that SpecActionResponseBase.send later passes back to sendSpecMessage.
     */
    public SpecActionRequestBase(int specConnId,
                                 @NonNull SpecServiceControlleeBase specService, boolean responseRequired) {
        mSpecId = specConnId;
        mSpecService = specService;
        mResponseRequired = responseRequired;
    }

    abstract public int getActionIID();

    abstract public boolean deserializeFrom(MipSpecProto.MipSpec.Arguments serialized);

    abstract public MipSpecProto.MipSpec.Arguments serializeTo();

    public SpecServiceControlleeBase getSpecService() {
        return mSpecService;
    }

    public int getSpecId() {
        return mSpecId;
    }

    public String getFrom() {
        return mFrom;
    }

    /**
     * Null is stored as "" despite the annotation, so getFrom never returns null; setTo does the
     * same for the destination.
     */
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

    public boolean isResponseRequired() {
        return mResponseRequired;
    }

    @Override
    public String toString() {
        return String.format("{a_iid=%d, spec id=%d, from '%s' :to '%s'}",
                getActionIID(),
                getSpecId(),
                mFrom,
                mTo);
    }
}
