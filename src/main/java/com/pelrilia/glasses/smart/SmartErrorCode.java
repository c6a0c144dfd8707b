/*
 * Error and event codes reported to the host callback, each holding a base message and a note.
 * SmartInterface passes the constant name as the code string. getErrorCodeByInt maps a number to
 * the constant named Q plus that number. getMessage returns the base message, formatted with
 * arguments when some are given.
 */
package com.pelrilia.glasses.smart;

import com.pelrilia.glasses.framework.log.Logger;

/**
 * 错误码
 *
 */
public enum SmartErrorCode {

    Q100000("支付成功", "无需处理"),
    /**
     * 9990 移动支付SDK退出，通知厂商侧语音助手退出技能，恢复到Idle状态等待下次唤醒
     */
    Q9990("AlipayGlassSDKExit", "眼镜SDK已退出，通知厂商侧语音助手退出技能，恢复到Idle状态等待下次唤醒"),
    /**
     * 9991 SDK 状态机切换
     */
    Q9991("AlipayGlobalStateChange", "通知厂商SDK状态机变化"),
    /**
     * 9992 通用
     */
    Q9992("系统繁忙,请稍后再试", "通用错误提示"),
    /**
     * 9993 设备没有绑定
     */
    Q9993("AGSDeviceUnbind", "设备未绑定用户"),
    /**
     * 9994 用户没有开明服务
     */
    Q9994("AGSServiceUnavailable", "用户服务未开通"),
    ;

    private static final String TAG = "AGSErrorCode";

    private final String baseMsg;
    private final String noteMsg;

    SmartErrorCode(String baseMsg, String noteMsg) {
        this.baseMsg = baseMsg;
        this.noteMsg = noteMsg;
    }

    /**
     * Falls back to Q9992 when no name matches. For example, 9993 finds Q9993 while 123 gives
     * Q9992; the match ignores case.
     */
    public static SmartErrorCode getErrorCodeByInt(int code) {
        SmartErrorCode result = Q9992;
        for(SmartErrorCode eCode : SmartErrorCode.values()) {
            if (eCode.name().equalsIgnoreCase("Q" + code)) {
                result = eCode;
                break;
            }
        }

        return result;
    }

    /**
     * With null or no arguments the base message is returned as is. Otherwise it goes through
     * String.format, and a format failure is logged and also returns the raw base message.
     */
    public String getMessage(Object... args) {
        if (null == args) {
            return baseMsg;
        } else if (args.length == 0) {
            return baseMsg;
        }

        try {
            return String.format(baseMsg, args);
        } catch (Throwable t) {
            Logger.error(TAG, "get error message failed");
        }
        return baseMsg;
    }
}
