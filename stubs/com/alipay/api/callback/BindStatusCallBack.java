package com.alipay.api.callback;

import java.util.Map;

/** Stands in for the payment SDK's bind-status callback (closed SDK). */
public interface BindStatusCallBack {
    void onGetBindStatus(boolean isBinded, Map<String, Object> extInfo);
}
