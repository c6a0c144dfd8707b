package com.alipay.android.glass2pay.service;

/**
 * Stands in for the payment SDK's glasses-pay service (closed SDK), whose own file in pending/ can't
 * compile: only the notification id that InnerService posts under.
 */
public class Glass2PayService {
    static final int GRAY_SERVICE_ID = 1001;
}
