/*
 * Base for the reply to an action request. Subclasses encode the output arguments, and send wraps
 * them into an action-response spec message with the request's module, service and action IIDs and
 * a response code. The reply's from and to are the request's to and from swapped, so it travels
 * back to the requester over the same connection id.
 */
package com.xiaomi.mis.mip.spec_service;

import androidx.annotation.NonNull;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

abstract public class SpecActionResponseBase {
    private static final String TAG = "MisSpec";
    private final SpecActionRequestBase mRequest;
    /**
     * Defaults to 200 unless setResponseCode is called before send.
     */
    private int mResponseCode = 200;

    public SpecActionResponseBase(@NonNull SpecActionRequestBase request) {
        mRequest = request;
    }

    public SpecActionRequestBase getRequest() {
        return mRequest;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public SpecActionResponseBase setResponseCode(int code) {
        mResponseCode = code;
        return this;
    }

    abstract public MipSpecProto.MipSpec.Arguments serializeTo();

    abstract public boolean deserializeFrom(MipSpecProto.MipSpec.Arguments serialized);

    /**
     * Returns -1 when there is no request and 0 when the request asked for no reply; in both cases
     * nothing is sent. Otherwise it returns the result of sendSpecMessage.
     */
    public int send() {
        if (mRequest == null) {
            SpecLogger.e(TAG, this + ", send: request is null");
            return -1;
        }
        if (mRequest.isResponseRequired() == false) {
            SpecLogger.d(TAG, this + ", isResponse NOT Required");
            return 0;
        }
        MipSpecProto.MipSpec.ActionRsp actionRsp = new MipSpecProto.MipSpec.ActionRsp();
        actionRsp.miid = mRequest.getSpecService().getModuleIID();
        actionRsp.siid = mRequest.getSpecService().getServiceIID();
        actionRsp.aiid = mRequest.getActionIID();
        actionRsp.code = getResponseCode();
        actionRsp.out = serializeTo();
        MipSpecProto.MipSpec spec = new MipSpecProto.MipSpec();
        // Spec message type of an action response
        spec.type = 11;
        spec.from = mRequest.getTo();
        spec.to = mRequest.getFrom();
        spec.setActionRsp(actionRsp);

        int ret = mRequest.getSpecService().sendSpecMessage(mRequest.getSpecId(), spec);
        SpecLogger.d(TAG, this + ", sendResponse ret:" + ret);
        return ret;
    }

    @Override
    public String toString() {
        return String.format("{for request=%s with responseCode=%d}",
                mRequest, mResponseCode);
    }


}
