/*
 * Wraps a BindingCallBack and forwards every call to it unchanged. The failure and success
 * callbacks first call an empty hook that a subclass can override to act before the wrapped
 * callback sees the result.
 */
package com.alipay.glass.ui.proxy;

import com.alipay.api.callback.BindingCallBack;

import java.util.Map;

public class BaseBindingCallbackProxy implements BindingCallBack {
    /**
     * Must be non-null: every method uses it without a check.
     */
    private final BindingCallBack mRealCallback;

    public BaseBindingCallbackProxy(BindingCallBack realCallback) {
        this.mRealCallback = realCallback;
    }

    /**
     * Gets the same error code just before the wrapped onBindingFailed; anything it throws keeps
     * the failure from being forwarded.
     */
    protected void beforeOnBindingFailed(String errorCode) {
    }

    protected void beforeOnBindingSuccess() {
    }

    @Override // com.alipay.api.callback.BindingCallBack
    public String getReturnUrl() {
        return this.mRealCallback.getReturnUrl();
    }

    @Override // com.alipay.api.callback.BindingCallBack
    public void onBindingFailed(String errorCode) {
        beforeOnBindingFailed(errorCode);
        this.mRealCallback.onBindingFailed(errorCode);
    }

    @Override // com.alipay.api.callback.BindingCallBack
    public void onBindingSuccess() {
        beforeOnBindingSuccess();
        this.mRealCallback.onBindingSuccess();
    }

    @Override // com.alipay.api.callback.BindingCallBack
    public Map<String, Object> onGetBindExtInfo(Map<String, Object> extInfo, String extParam) {
        return this.mRealCallback.onGetBindExtInfo(extInfo, extParam);
    }

    @Override // com.alipay.api.callback.BindingCallBack
    public void onGetBindingSchemeSuccess(String bindQrCodeUrl, String schemeFromGw) {
        this.mRealCallback.onGetBindingSchemeSuccess(bindQrCodeUrl, schemeFromGw);
    }
}
