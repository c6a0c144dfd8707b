package com.alipay.glass.ui.impl.rayneo;

import android.content.Context;

import com.alipay.api.callback.BindingCallBack;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseBindingCallbackProxy;

/**
 * 对 BindingCallBack 进行封装，在回调前推送绑定结果事件
 */
public class RayNeoStartBindingCallbackWrapper extends BaseBindingCallbackProxy {

    private final Context mContext;
    private final String TAG = "RayNeoStartBindingCallbackWrapper";

    public RayNeoStartBindingCallbackWrapper(Context context, BindingCallBack realCallback) {
        super(realCallback);
        this.mContext = context;
    }

    @Override
    protected void beforeOnBindingFailed(String errorCode) {
        // The base hook runs first, then the failure event is pushed, so state listeners learn of
        // the failure before the wrapped callback is called, as the class comment states.
        super.beforeOnBindingFailed(errorCode);
        // users may need to more handling to check the response for binding action
        GlassStateMachine.pushEvent(EventState.BIND_EVENT_FAIL);
        Log.d(TAG, "beforeOnBindingFailed: errorCode=" + errorCode);
    }

    @Override
    protected void beforeOnBindingSuccess() {
        // The base hook runs first, then the success event is pushed before the wrapped callback
        // runs.
        super.beforeOnBindingSuccess();
        // users may need to more handling to check the response for binding action
        GlassStateMachine.pushEvent(EventState.BIND_EVENT_SUCCESS);
        Log.d(TAG, "beforeOnBindingSuccess: Binding successful");
    }

}
