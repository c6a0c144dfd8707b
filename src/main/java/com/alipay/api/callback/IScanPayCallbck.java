/*
 * Repeats ScanCallBack's three scan callbacks and adds a payment result that carries a result code
 * and a trade number.
 */
package com.alipay.api.callback;

import com.alipay.android.glassapi.AlipayScanResult;

public interface IScanPayCallbck {

    void onScanProcess(int process, String tip);

    void onScanFailed(int error);

    void onScanSuccess(AlipayScanResult result);

    void onPayResult(String code, String tradeNo);
}
