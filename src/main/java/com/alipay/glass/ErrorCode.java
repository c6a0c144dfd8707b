/*
 * Lists the payment and SDK result codes, each with a user-facing base message and a note for
 * developers. getErrorCodeByInt turns a numeric code into a constant by matching the name "Q" plus
 * the number. A static table adds screen and speech texts for some of the codes. getMessage
 * formats the base message with optional arguments.
 */
package com.alipay.glass;

import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
    Q100000("支付成功","无需处理"),
    Q9990("AlipayGlassSDKExit","眼镜SDK已退出，通知厂商侧语音助手退出技能，恢复到Idle状态等待下次唤醒"),
    Q9991("AlipayGlobalStateChange","通知厂商SDK状态机变化"),
    Q100001("扫码超时","检查二维码是否破损并重试"),
    Q100002("摄像头异常","重启设备，检查摄像头是否正常"),
    Q100003("网络异常","检查网络是否正常"),
    Q100004("系统繁忙","绑定失败重试超过100次/码路由信息解析异常"),
    Q100005("用户取消扫码","用户主动关闭，无需处理"),
    Q100006("无效二维码，请扫描支付宝收款码","更换支持的支付宝收款码、经营码等"),
    Q100007("还没绑定支付宝哦，去眼镜app完成绑定吧","重新绑定设备"),
    Q100010("网络或蓝牙连接异常，请使用手机支付宝付款","网络或蓝牙连接异常，请使用手机支付宝付款"),
    Q100011("网络或蓝牙连接异常", "网络或蓝牙连接异常"),
    Q100012("支付APP已断开", "眼镜端glassApp已断开，手机端sdk进行释放重置，请稍后再重试"),
    Q100500("支付结果未知，请和商家确认", "通用错误提示"),
    Q100501("支付结果未知，请和商家确认", "请求失败"),
    Q100504("支付账号已解绑，请重新绑定","通用错误提示"),
    Q100507("支付结果未知，请和商家确认", "支付请求网络失败"),
    Q100558("支付账号已解绑，请重新绑定", "PAY_RESULT_ALREADY_UNBIND"),
    Q100559("请在手机端打开付款功能", "PAY_RESULT_PAYMENT_CLOSED"),
    Q100560("支付超出限额，请用手机支付宝付款", "PAY_RESULT_EXCEED_LIMIT"),
    Q100561("无效二维码，请扫描支付宝收款码", "PAY_RESULT_UNSUPPORT_CODE"),
    Q100562("资金不足，支付失败", "PAY_RESULT_BALANCE_NOT_ENOUGH"),
    Q100563("疑似非本人操作", "PAY_RESULT_VERIFY_FAIL"),
    Q100564("请不要扫自己的码", "PAY_RESULT_UNSUPPORT_CODE"),
    Q100565("没听清，请说确认支付", "PAY_RESULT_CODE_VERIFY_PENDING"),
    Q100566("二维码无法识别", "通用错误提示"),
    Q100599("支付结果未知，请和商家确认", "PAY_RESULT_FAIL"),
    Q100598("支付结果未知，请和商家确认", "客户端代码异常"),
    Q100597("支付结果未知，请和商家确认", "json解析异常"),
    Q100596("支付结果未知，请和商家确认", "出了点问题，问问商家支付成功了吗"),
    Q100595("已退出支付","支付过程中如果双击退出则不在遍历结果"),
    Q100594("订单交易失败，请在手机端支付", "PAY_RESULT_TRADE_FAIL--缴费、点咖啡等创单失败"),
    Q100570("支付结果未知，请和商家确认","等待码路由结果超时"),
    Q100571("退出支付","语音意图主动退出支付"),
    Q100572("退出支付","command退出支付"),
    Q100573("输入金额超时","输入金额超时"),
    Q100574("确认支付超时","确认支付超时");

    /**
     * Filled once by the static block below with ten entries, and read only through
     * getErrorUIConfig.
     */
    private static Map<ErrorCode, ErrorUIConfig> sErrorUIConfigMap=new HashMap<>();
    private final String baseMsg;
    private final String noteMsg;

    public static ErrorCode getErrorCodeByInt(int intCode) {
        // Any number that matches no constant falls back to Q100500.
        return getErrorCodeByInt(intCode,Q100500);
    }

    public static ErrorCode getErrorCodeByInt(int intCode, ErrorCode defaultErrCode) {
        ErrorCode[] codes = ErrorCode.values();
        int length = codes.length;
        // Codes below 2000 are mapped into the Q100xxx range
        if (intCode < 2000) {
            intCode = intCode % 1000 + 100000;
        }

        for (int i = 0; i < length; ++i) {
            ErrorCode code = codes[i];
            // This is a linear scan over all constants that compares names without regard to case.
            // The first match wins.
            if (code.name().equalsIgnoreCase("Q" + intCode)) {
                return code;
            }
        }

        return defaultErrCode;
    }

    ErrorCode(String baseMsg, String noteMsg) {
        this.baseMsg = baseMsg;
        this.noteMsg = noteMsg;
    }

    /**
     * Returns null for any code that has no entry in the table, for example Q100005 or Q100599.
     */
    public static ErrorUIConfig getErrorUIConfig(ErrorCode errorCode) {
        return sErrorUIConfigMap.get(errorCode);
    }
    static{
        // Each entry is an anonymous subclass whose instance initializer sets the four public
        // fields.
        sErrorUIConfigMap.put(Q100001, new ErrorUIConfig() {
            {
                message = "扫码超时";
                subMessage = "检查二维码是否破损";
                tipMessage = "请保持1米内扫码，确保光线充足";
                ttsMessage = "扫码超时，请重试";
            }
        });
        sErrorUIConfigMap.put(Q100002, new ErrorUIConfig() {
            {
                message = "摄像头异常";
                subMessage = "无法启动摄像头";
                tipMessage = "请重启设备或检查摄像头权限";
                ttsMessage = "摄像头异常";
            }
        });
        sErrorUIConfigMap.put(Q100003, new ErrorUIConfig() {
            {
                message = "网络或蓝牙连接异常";
                subMessage = "请使用手机支付宝付款";
                tipMessage = "请检查Wi-Fi或移动数据是否开启";
                ttsMessage = "网络或蓝牙连接异常";
            }
        });
        sErrorUIConfigMap.put(Q100004, new ErrorUIConfig() {
            {
                message = "系统繁忙";
                subMessage = "系统繁忙";
                tipMessage = "请等待1分钟后重试";
                ttsMessage = "系统繁忙，请稍候";
            }
        });
        sErrorUIConfigMap.put(Q100007, new ErrorUIConfig() {
            {
                message = "未绑定账号";
                subMessage = "请在手机APP中绑定";
                tipMessage = "进入支付宝-设备管理完成绑定";
                ttsMessage = "请先绑定支付宝账号";
            }
        });
        sErrorUIConfigMap.put(Q100010, new ErrorUIConfig() {
            {
                message = "支付失败";
                subMessage = "网络连接异常";
                tipMessage = "请检查网络后重新扫码";
                ttsMessage = "网络连接异常，请检查网络";
            }
        });
        sErrorUIConfigMap.put(Q100011, new ErrorUIConfig() {
            {
                message = "支付中，请勿重复发起支付";
                subMessage = "请勿重复发起支付";
                tipMessage = "请勿重复发起支付";
                ttsMessage = "请勿重复发起支付";
            }
        });
        sErrorUIConfigMap.put(Q100012, new ErrorUIConfig() {
            {
                message = "请先绑定支付宝，可在手机App上找到看一下支付";
                subMessage = "请到手机App绑定支付宝账号";
                tipMessage = "请到手机App绑定支付宝账号";
                ttsMessage = "请到手机App绑定支付宝账号";
            }
        });
        sErrorUIConfigMap.put(Q100500, new ErrorUIConfig() {
            {
                message = "支付结果未知，请和商家确认";
                subMessage = "支付结果未知，请和商家确认";
                tipMessage = "支付结果未知，请和商家确认";
                ttsMessage = "支付结果未知，请和商家确认";
            }
        });
        sErrorUIConfigMap.put(Q100564, new ErrorUIConfig() {
            {
                message = "请不要扫自己的收款码";
                subMessage = "扫码失败";
                tipMessage = "请不要扫自己的收款码";
                ttsMessage = "请不要扫自己的收款码";
            }
        });
    }

    /**
     * The base message serves as a format string. A null or empty argument list returns it as it
     * is. Extra arguments are ignored when the message has no format specifiers. If formatting
     * throws, the error is logged and the unformatted message is returned.
     */
    public String getMessage(Object... args) {
        if (null == args) {
            return baseMsg;
        } else if (0 == args.length) {
            return baseMsg;
        } else {
            try {
                return String.format(baseMsg, args);
            } catch (Throwable e) {
                Log.e(e);
                return baseMsg;
            }
        }
    }

    public String getNoteMsg() {
        return noteMsg;
    }
    /**
     * This is a plain holder for the four texts, with public mutable fields and no validation.
     */
    public static class ErrorUIConfig{
        public String message;
        public String subMessage;
        public String tipMessage;
        public String ttsMessage;
    }
}
