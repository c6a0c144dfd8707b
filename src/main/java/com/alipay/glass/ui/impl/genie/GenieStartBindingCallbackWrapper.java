/*
 * Proxy around a BindingCallBack whose hooks first call the base hook, then push BIND_EVENT_FAIL
 * or BIND_EVENT_SUCCESS to GlassStateMachine, then log. The failure's error code is only logged
 * and is not passed with the event.
 */
package com.alipay.glass.ui.impl.genie;

import android.content.Context;

import com.alipay.api.callback.BindingCallBack;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseBindingCallbackProxy;

public class GenieStartBindingCallbackWrapper extends BaseBindingCallbackProxy {
    private final String TAG = "GenieStartBindingCallbackWrapper";
    private final Context mContext;

    public GenieStartBindingCallbackWrapper(Context context, BindingCallBack callBack) {
        super(callBack);
        this.mContext = context;
    }

    @Override
    protected void beforeOnBindingFailed(String errorCode) {
        super.beforeOnBindingFailed(errorCode);
        GlassStateMachine.pushEvent(EventState.BIND_EVENT_FAIL);
        Log.d(TAG, "beforeOnBindingFailed: errorCode=" + errorCode);
    }

    @Override
    protected void beforeOnBindingSuccess() {
        super.beforeOnBindingSuccess();
        GlassStateMachine.pushEvent(EventState.BIND_EVENT_SUCCESS);
        Log.d(TAG, "beforeOnBindingSuccess: Binding successful");
    }
}
