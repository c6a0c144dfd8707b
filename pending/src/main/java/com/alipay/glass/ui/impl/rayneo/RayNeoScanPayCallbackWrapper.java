/*
 * Extends BaseScanCallbackProxy by overriding its before-hooks for scan failure, progress and
 * success. Each override calls super first. Failures and successes are then turned into events
 * pushed to GlassStateMachine. A failure becomes an error dialog event built from ErrorCode's UI
 * config when one exists, or from a generic message otherwise. A success becomes an event carrying
 * the scan result as JSON.
 */
package com.alipay.glass.ui.impl.rayneo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseScanCallbackProxy;

public class RayNeoScanPayCallbackWrapper extends BaseScanCallbackProxy {
    public static final String TAG = "RayNeoScanPayCallbackWrapper";

    private Context mContext;

    public RayNeoScanPayCallbackWrapper(Context context, RayNeoGlassUI glassUI, ScanCallBack realCallback) {
        super(realCallback);
        this.mContext = context;
    }

    @Override
    protected void beforeOnScanFailed(int errorCode) {
        super.beforeOnScanFailed(errorCode);
        // Code 1005 returns right after super, so no dialog event is pushed for it.
        if (errorCode == 1005) { // 用户主动取消
            Log.d(TAG, "beforeOnScanFailed: ignore user cancel errorCode=" + errorCode);
            return;
        }

        // Q100566 is the fallback handed to getErrorCodeByInt. A null result leads to a null UI
        // config and the generic branch below.
        final ErrorCode intErrorCodeInstance = ErrorCode.getErrorCodeByInt(errorCode, ErrorCode.Q100566);

        final ErrorCode.ErrorUIConfig errorUIConfig;
        if (intErrorCodeInstance == null) {
            errorUIConfig = null;
        } else {
            errorUIConfig = ErrorCode.getErrorUIConfig(intErrorCodeInstance);
        }

        if (errorUIConfig != null) {
            // 说明失败了, 需要展示 UI
            Log.d(TAG, "beforeOnScanFailed: show dialog for errorCode=" + errorCode);

            // The configured dialog auto-exits after 5 seconds and is marked to ignore command
            // exits.
            final NormalEventData eventData = new NormalEventData();
            eventData.setErrorCode(intErrorCodeInstance.name());
            eventData.setMessage(errorUIConfig.message);
            eventData.setSubMessage(errorUIConfig.subMessage);
            eventData.setTipMessage(errorUIConfig.tipMessage);
            eventData.setAutoExitTimeInSeconds(5);
            eventData.setIgnoreCommandExit(true);
            GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, eventData);

        } else {
            Log.d(TAG, "beforeOnScanFailed: show dialog for errorCode=" + errorCode);

            // In the generic dialog the error code becomes its decimal string, for example 2001
            // becomes "2001". It uses a fixed message and the same 5-second auto-exit, but does
            // not ignore command exits.
            final NormalEventData eventData = new NormalEventData();
            eventData.setErrorCode("" + errorCode);
            eventData.setMessage("扫码失败");
            eventData.setAutoExitTimeInSeconds(5);
            GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, eventData);
        }
    }

    @Override
    protected void beforeOnScanProcess(int process, String tips) {
        super.beforeOnScanProcess(process, tips);
        Log.d(TAG, "beforeOnScanProcess: process=" + process + ", tips=" + tips);
    }

    @Override
    protected void beforeOnScanSuccess(AlipayScanResult scanResult) {
        super.beforeOnScanSuccess(scanResult);
        Log.d(TAG, "beforeOnScanSuccess: " + scanResult);
        final String messageStr;
        // A null result still pushes SCAN_EVENT_SUCCESS, with an empty message.
        if (scanResult == null) {
            messageStr = "";
        } else {
            messageStr = JSON.toJSONString(scanResult);
        }
        final NormalEventData eventData = new NormalEventData();
        eventData.setMessage(messageStr);

        GlassStateMachine.pushEvent(EventState.SCAN_EVENT_SUCCESS, eventData);
    }
}
