/*
 * Records a payment flow as timestamped event lines in a per-instance list, and tracks a
 * PayInfoState that advances as the camera, scan, code-parse and confirm steps proceed. exit
 * appends a summary line carrying the stage reached and the trade-number flag, then report sends
 * the batch as a "pay_info_v2" event with the connected device OS as param2. start clears the list
 * and sets CAMERA_STAGE. The delimiter constants declared here are also used by CoffeeStateReport.
 */
package com.alipay.log;

import com.alipay.android.phone.inside.log.cons.Constants;
import com.alipay.glass.log.Log;
import com.alipay.zoloz.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PayStateReport {

    /**
     * Each delimiter is element 1 of the library's Constants array. CoffeeStateReport imports
     * these statically, so both reports share one line format.
     */
    public static final String SPLIT     = Constants.CONTAINER_SEPARATOR[1];
    public static final String OUT_START = Constants.RECORD_START[1];
    public static final String OUT_END   = Constants.RECORD_END[1];
    public static final String LINE_START = Constants.CONTAINER_START[1];
    public static final String LINE_END  = Constants.CONTAINER_END[1];

    private final List<String> LOGS             = new ArrayList<>();
    private String             mConnectDeviceOs = "";

    /**
     * Stage flow: start sets CAMERA, a successful cameraOpened sets SCAN, a successful scanResult
     * sets PARSE_CODE, a successful parseCode sets VOICE, and confirmPay sets PAY. A failed step
     * leaves the stage unchanged.
     */
    private PayInfoState       mCurState        = PayInfoState.START_STAGE;

    private boolean            mHasTradeNo      = false;

    public enum PayInfoState {
        START_STAGE,
        CAMERA_STAGE,
        SCAN_STAGE,
        PARSE_CODE_STAGE,
        VOICE_STAGE,
        PAY_STAGE
    }

    private String currentTime() {
        return TimeUtils.getReportTimeString(System.currentTimeMillis());
    }

    private synchronized void report() {
        if (LOGS.isEmpty()) {
            return;
        }
        //只有一条退出日志时不上报
        if (LOGS.size() == 1 && LOGS.get(0).split(SPLIT)[1].equals("exit")) {
            Log.i("PayStateReport", "only exit log, not report");
            LOGS.clear();
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(OUT_START);
        for (int i = 0; i < LOGS.size(); i++) {
            builder.append(LOGS.get(i));
            if (i < LOGS.size() - 1) {
                builder.append(SPLIT);
            }
        }
        builder.append(OUT_END);
        // The device OS is sent as param2, so it should be set before exit is called.
        InsideLogUtil.submitEvent("pay_info_v2", builder.toString(), mConnectDeviceOs);
        LOGS.clear();
    }

    private String wrap(Object value) {
        if (value == null) {
            return "-";
        }
        if (value instanceof CharSequence && ((CharSequence) value).length() == 0) {
            return "-";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return value.toString();
    }

    public void cameraOpened(boolean success, long spend, String errCode, String errReason) {
        // Each argument becomes one field. For example, cameraOpened(true, 120, null, "") gives
        // "1", "120", "-" and "-".
        LOGS.add(LINE_START + currentTime() + SPLIT + "camera" + SPLIT + wrap(success) + SPLIT + wrap(spend) + SPLIT + wrap(errCode) + SPLIT + wrap(errReason)
                 + LINE_END);
        if (success) {
            mCurState = PayInfoState.SCAN_STAGE;
        }
    }

    public void confirmPay(boolean insufficient, String money, String currency, long spend, boolean scanCodeAutoPay) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "confirmPay" + SPLIT + wrap(insufficient) + SPLIT + wrap(spend) + SPLIT + wrap(money) + SPLIT + wrap(currency) + SPLIT + wrap(scanCodeAutoPay) + LINE_END);
        // PAY_STAGE is set even when insufficient is true.
        mCurState = PayInfoState.PAY_STAGE;
    }

    public void exit(String type, BizLogUtil.ExitReason exitReason, String reason, String reason2) {
        //上传日志
        LOGS.add(LINE_START + currentTime() + SPLIT + "exit" + SPLIT + wrap(type) + SPLIT + wrap(exitReason.name()) + SPLIT + wrap(mCurState.name()) + SPLIT + wrap(reason) + SPLIT + wrap(reason2) + SPLIT + wrap(mHasTradeNo) + LINE_END);
        report();
    }

    public PayInfoState getCurState() {
        return mCurState;
    }

    public void intent(String action, String data, String arouse) {
    }

    public void parseCode(boolean success, String codeTakenTimes, String encodeTakenTimes, String playVoiceTime, String money, String currency, String errReason, boolean scanCodeAutoPay) {
        // In the line, errReason comes before currency, which is not the parameter order.
        LOGS.add(LINE_START + currentTime() + SPLIT + "parseCode" + SPLIT + wrap(success) + SPLIT + wrap(codeTakenTimes) + SPLIT + wrap(encodeTakenTimes) + SPLIT + wrap(playVoiceTime) + SPLIT + wrap(money) + SPLIT + wrap(errReason) + SPLIT + wrap(currency) + SPLIT + wrap(scanCodeAutoPay) + LINE_END);
        if (success) {
            mCurState = PayInfoState.VOICE_STAGE;
        }
    }

    public void payResult(boolean success, long spend, String errCode, String errReason, String money, String currency, String outTradeNo) {
        //支付信息不作为保存状态依据
        LOGS.add(LINE_START + currentTime() + SPLIT + "pay" + SPLIT + wrap(success) + SPLIT + wrap(spend) + SPLIT + wrap(errCode) + SPLIT + wrap(errReason) + SPLIT + wrap(money) + SPLIT + wrap(outTradeNo) + SPLIT + wrap(currency) + LINE_END);
    }

    public void reset() {
        // The buffered lines and mHasTradeNo are left as they are. Only the next start clears the
        // list.
        mCurState        = PayInfoState.START_STAGE;
        mConnectDeviceOs = "";
    }

    public void scanResult(boolean success, String spend, String decodeTakenTimes, String decodeString, boolean showScanView, String faceSDK, String errReason) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "scan" + SPLIT + wrap(success) + SPLIT + wrap(spend) + SPLIT + wrap(decodeTakenTimes) + SPLIT + wrap(decodeString) + SPLIT + wrap(showScanView) + SPLIT + wrap(faceSDK) + SPLIT + wrap(errReason) + LINE_END);
        if (success) {
            mCurState = PayInfoState.PARSE_CODE_STAGE;
        }
    }

    public void setConnectDeviceOs(String connectDeviceOs) {
        mConnectDeviceOs = connectDeviceOs;
    }

    public void setCurState(PayInfoState payInfoState) {
        mCurState = payInfoState;
    }

    public void setHasTradeNo(boolean hasTradeNo) {
        mHasTradeNo = hasTradeNo;
    }

    public void start(boolean arouse, String limitAmount,boolean scanCodeAutoPay) {
        // Lines left over from a previous flow that never reached exit are dropped here.
        LOGS.clear();
        LOGS.add(LINE_START + currentTime() + SPLIT + "start" + SPLIT + wrap(arouse) + SPLIT + wrap(limitAmount) + SPLIT + wrap(scanCodeAutoPay) + LINE_END);
        mCurState = PayInfoState.CAMERA_STAGE;
    }

    public void verify(String stage, String result) {
    }
}
