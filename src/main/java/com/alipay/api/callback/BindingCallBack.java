/*
 * Declares the callbacks a binding flow uses: it supplies a return URL and extra bind info, and
 * receives the scheme, success or failure.
 */
package com.alipay.api.callback;

import java.util.Map;

public interface BindingCallBack {
    /**
     * 获取二维码
     */
    String getReturnUrl();
    void onGetBindingSchemeSuccess(String result, String forecastScheme);

    /**
     * 获取额外信息
     */
    Map<String, Object> onGetBindExtInfo(Map<String, Object> bindParamPassed, String bindType);

    /**
     * 二维码扫描成功或者扫描后返回成功
     */
    void onBindingSuccess();

    /**
     * 绑定失败或者二维码过期
     */
    void onBindingFailed(String msg);
}
