/*
 * Wraps a ScanCallBack and forwards its three scan callbacks. Each first calls an empty
 * overridable hook with the same arguments, so a subclass can react to progress, failure or
 * success before the wrapped callback does.
 */
package com.alipay.glass.ui.proxy;

import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.api.callback.ScanCallBack;

public class BaseScanCallbackProxy implements ScanCallBack {
    /**
     * Must be non-null: every callback uses it without a check.
     */
    private final ScanCallBack mRealCallback;

    public BaseScanCallbackProxy(ScanCallBack realCallback) {
        this.mRealCallback = realCallback;
    }

    protected void beforeOnScanFailed(int errorCode) {
    }

    protected void beforeOnScanProcess(int process, String content) {
    }

    protected void beforeOnScanSuccess(AlipayScanResult alipayScanResult) {
    }

    @Override // com.alipay.api.callback.ScanCallBack
    public void onScanFailed(int errorCode) {
        beforeOnScanFailed(errorCode);
        this.mRealCallback.onScanFailed(errorCode);
    }

    @Override // com.alipay.api.callback.ScanCallBack
    public void onScanProcess(int process, String tips) {
        // The hook receives tips as its content argument; both get the same string.
        beforeOnScanProcess(process, tips);
        this.mRealCallback.onScanProcess(process, tips);
    }

    @Override // com.alipay.api.callback.ScanCallBack
    public void onScanSuccess(AlipayScanResult scanResult) {
        beforeOnScanSuccess(scanResult);
        this.mRealCallback.onScanSuccess(scanResult);
    }
}
