package com.alipay.api.callback;

import java.util.Map;

/** Stands in for the payment SDK's custom-info callback (closed SDK). */
public interface CustomInfoCallback {
    void onCustomInfo(String responseCode, Map<String, Object> extInfo);
}
