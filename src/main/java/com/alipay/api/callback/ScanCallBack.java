/*
 * Receives scan progress with a tip, a failure as an int error code, or the successful scan
 * result.
 */
package com.alipay.api.callback;

import com.alipay.android.glassapi.AlipayScanResult;

public interface ScanCallBack {

    /**
     * 扫描中
     */
    void onScanProcess(int process, String tip);

    /**
     * 扫描失败
     */
    void onScanFailed(int error);

    /**
     * 扫描成功
     */
    void onScanSuccess(AlipayScanResult result);
}
