/*
 * Declares the single hook a scan flow calls for a too-close QR code.
 */
package com.alipay.InnerScanApi;

public interface ScanBackFlowCallback {
    /**
     * 检测到二维码距离过近时回调
     */
    boolean onDetectTooClosedQRCode();
}
