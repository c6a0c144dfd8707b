/*
 * Overrides the scan-callback proxy's before-hooks to turn scan outcomes into GlassStateMachine
 * events, calling the super hook first each time. On failure, code 1005 is only logged. A code
 * with an ErrorUIConfig becomes either a TTS event, for Q100012, or an error dialog built from
 * that config. Any other code becomes a generic error dialog. On success, the scan result is
 * serialized to JSON and pushed as the message of SCAN_EVENT_SUCCESS.
 */
package com.alipay.glass.ui.impl.genie;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseScanCallbackProxy;

public class GenieScanPayCallbackWrapper extends BaseScanCallbackProxy {

    public static final String TAG = "GenieScanPayCallbackWrapper";
    private Context mContext;

    public GenieScanPayCallbackWrapper(Context context, ScanCallBack callBack) {
        super(callBack);
        this.mContext = context;
    }

    @Override
    protected void beforeOnScanFailed(int code) {
        super.beforeOnScanFailed(code);
        if (code == 1005) {
            // User cancelled, do not show error
            Log.d(TAG, "beforeOnScanFailed: ignore user cancel errorCode=" + code);
        } else {
            // Q100566 is passed as the fallback argument of the lookup. If the lookup yields null,
            // or the code has no UI config, the generic dialog branch below is used.
            ErrorCode errorCode = ErrorCode.getErrorCodeByInt(code, ErrorCode.Q100566);
            ErrorCode.ErrorUIConfig config = errorCode == null ? null : ErrorCode.getErrorUIConfig(errorCode);
            if (config != null) {
                Log.d(TAG, "beforeOnScanFailed: show dialog for errorCode=" + code);
                if (errorCode == ErrorCode.Q100012) {
                    // 这个错误用TTS
                    TTSEventData ttsEventData = new TTSEventData();
                    // This error gets spoken feedback only, at priority 2, and no dialog event is
                    // pushed.
                    ttsEventData.setPriority(2);
                    ttsEventData.setVoiceMsg(config.ttsMessage);
                    GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
                } else {
                    NormalEventData normalEventData = new NormalEventData();
                    // The dialog carries the enum name as its error code and every text from the
                    // config. It exits on its own after 5 seconds and is set to ignore command
                    // exits.
                    normalEventData.setErrorCode(errorCode.name());
                    normalEventData.setMessage(config.message);
                    normalEventData.setSubMessage(config.subMessage);
                    normalEventData.setTipMessage(config.tipMessage);
                    normalEventData.setTtsMessage(config.ttsMessage);
                    normalEventData.setAutoExitTimeInSeconds(5);
                    normalEventData.setIgnoreCommandExit(true);
                    GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
                }
            } else {
                Log.d(TAG, "beforeOnScanFailed: show dialog for errorCode=" + code);
                NormalEventData normalEventData = new NormalEventData();
                // The error code is the decimal text of the raw int, so 4001 becomes "4001". The
                // message is a fixed scan-failure text, and ignoreCommandExit is left unset,
                // unlike the configured branch.
                normalEventData.setErrorCode("" + code);
                normalEventData.setMessage("扫码失败");
                normalEventData.setAutoExitTimeInSeconds(5);
                GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
            }
        }
    }

    @Override
    protected void beforeOnScanProcess(int process, String tips) {
        super.beforeOnScanProcess(process, tips);
        Log.d(TAG, "beforeOnScanProcess: process=" + process + ", tips=" + tips);
    }

    @Override
    protected void beforeOnScanSuccess(final AlipayScanResult qrCodeResults) {
        super.beforeOnScanSuccess(qrCodeResults);
        Log.d(TAG, "beforeOnScanSuccess: " + qrCodeResults);
        // A null result still pushes the success event, with an empty string as its message.
        final String payInfo = qrCodeResults == null ? "" : JSON.toJSONString(qrCodeResults);
        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(payInfo);
        GlassStateMachine.pushEvent(EventState.SCAN_EVENT_SUCCESS, normalEventData);
    }
}
