/*
 * Callbacks the decoder uses to dump debug images, query a code's status and log.
 */
package com.alipay.ma;

public interface IMaDecodeCallBack {
    void debugMaSdkImage(byte[] image, int width, int height, int imageType, boolean isCrop, String codeInfo);

    int getCodeStatus(String codeInfo);

    void scanFrameLog(String tag, String message);

    void uploadLog();
}
