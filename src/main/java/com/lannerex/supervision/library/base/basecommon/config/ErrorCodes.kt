/*
 * Collects numeric codes from requests, account services and device binding, and turns them into
 * user-facing text. getLoginErrorResId maps login and account codes to a string resource ID for
 * the caller to resolve. getErrorMessage turns bind-flow codes into a finished String through
 * LibBaseApplication.instance, so it may only run after the application has attached its base
 * context. Both use a single when, where the first matching branch wins and the else branch
 * catches every unlisted code. The STATE_ constants share the values 1 to 9 with a range in
 * getErrorMessage.
 */
package com.lannerex.supervision.library.base.basecommon.config

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import resources.R

/**
 * EventId错误码集合
 */
object ErrorCodes {
    // 通用事件ID
    const val SUCCESS = 200
    //无网络
    const val NO_NETWORK = 0
    // 错误请求
    const val BAD_REQUEST = 400
    //未登录
    const val UNAUTHORIZED = 401
    /**
     * getLoginErrorResId treats FORBIDDEN the same as UNAUTHORIZED, and both show the
     * not-logged-in message.
     */
    const val FORBIDDEN = 403
    // 请求服务器出错
    const val SERVER_ERROR = 500
    // 定义为注销错误
    const val LOGOUT_ERROR = 999

    /**
     * Only 500010001 through 500010003 fall in getErrorMessage's bind-failure range; 500010004
     * lies outside it and yields the unknown-error text.
     */
    const val ERROR_500010001 = 500010001
    const val ERROR_500010002 = 500010002
    const val ERROR_500010003 = 500010003
    const val ERROR_500010004 = 500010004

    // 注册成功
    const val REGISTER_SUCCESS = 600000001

    // 通用错误码
    // 手机号码或邮箱已存在
    const val PHONE_OR_EMAIL_EXISTED = 600000002

    // 请求参数不符合要求
    const val PARAMS_INVALID = 600000003

    // 账号或密码错误
    const val ACCOUNT_OR_PWD_WRONG = 600000004

    // 验证码已过期
    const val VERIFICATION_CODE_EXPIRED = 600000005
    //验证码错误
    const val VERIFICATION_CODE_WRONG = 600000006

    // 今日验证码发送上限
    const val SEND_CODE_DAY_LIMIT = 600000007

    // 验证码错误
    const val VERIFICATION_CODE_ERROR = 600000008

    // 发送验证码过于频繁
    const val VERIFICATION_CODE_TOO_OFTEN = 600000009

    // 验证码过期
    const val VERIFICATION_CODE_TIMEOUT = 600000010

    // 未知的id类型
    const val LOGIN_UNKNOWN_ID_TYPE = 600010001

    // 登录失败，请检查用户名或密码
    const val LOGIN_FAILED = 600010002

    // 验证码无效
    const val VERIFICATION_CODE_INVALID = 600010003

    // 用户注册账号不存在
    const val USER_NOT_EXIST = 600010004

    // 密码错误
    const val PWD_WRONG = 600010005

    // 该手机号或邮箱已经由其他账号绑定
    const val PHONE_OR_EMAIL_BOUND_BY_OTHER = 600010006

    // 请求参数不符合要求
    const val PARAMS_ILLEGAL = 600010007

    // 输入的用户名和密码格式有误
    const val LOGIN_FAILED_USER_PWD_WRONG = 600010008

    // 邮箱或手机号码已被绑定
    const val PHONE_OR_EMAIL_ALREADY_BOUND = 600010009

    // 该手机发送验证码过于频繁
    const val SMS_CODE_SENT_TOO_OFTEN = 600010010

    // 手机号码不能识别
    const val PHONE_NUM_NOT_RECOGNIZED = 600010011

    // 手机号码为空
    const val PHONE_IS_BLANK = 600010012

    // 手机号码格式有误
    const val PHONE_FORMAT_WRONG = 600010013

    // 手机号码不符合要求
    const val PHONE_IS_NOT_VALID = 600010014

    // 验证码已经过期
    const val CODE_HAS_EXPIRED = 600010015

    // 该用户尚未注册账号
    const val USER_NOT_REGISTERED = 600010016

    // 手机号尚未设置密码
    const val NO_PWD_HAS_BEEN_SET = 600010017

    //邮箱不存在或该邮箱尚未绑定督导账号
    const val EMAIL_NOT_EXISTED = 600010018

    // 该帐号已被绑定
    const val ACCOUNT_HAS_BIND = 600010019

    // 未知的ID类型
    const val BIND_UNKNOWN_ID_TYPE = 600010020

    //未知的平台类型
    const val UNKNOWN_PLATFORM_TYPE = 600010021

    // 该账号未解绑
    const val ACCOUNT_UNBIND_NOT_EXIST = 600010022

    // 性别参数不符合要求
    const val GENDER_ILLEGAL = 600010023

    // 账号为空
    const val ACCOUNT_IS_BLANK = 600010024

    // 邮箱格式有误
    const val EMAIL_FORMAT_WRONG = 600010025

    // 邮箱不符合要求
    const val EMAIL_IS_NOT_VALID = 600010026

    // 用户已在非中国大陆注册过
    const val USER_REGISTERED_OTHER_REGION = 600010027

    // 用户已使用其他登录方式登录过
    const val USER_HAS_BIND_OTHER_TYPE = 600010028

    // 接入样例安全选项错误
    const val SECURITY_OPTION_ERROR = 600010029

    // ssecurity 未能解出正确的内容
    const val SSECURITY_DECRYPT_FAILED = 600010030

    //微信授权登录异常
    const val WECHAT_LOGIN_ERROR = 600010031

    // 厂商服务器出错
    const val VENDOR_SERVER_ERROR = 600010032

    //获取到的accessToken与原来Kessiontoken不一致,重新绑定
    const val ACCESS_TOKEN_MISMATCH = 600020003

    //设备未支持此功能，与底层交互异常，强制升级（不刷新user信息）
    const val FORCE_UPGRADE = 600030001

    //加载连接页异常，返回主页
    const val CONNECT_PAGE_LOAD_ERROR = 600030002

    //账号授权异常/眼镜SN账号failed返回时
    const val ACCOUNT_AUTH_ERROR = 600030003
    const val GLASSES_SN_ACCOUNT_FAILED = 600030004

    //绑定失败/获取失败/刷新眼镜时详情时多次超时
    const val BIND_TIMEOUT = 600030005

    //已绑定其他账号
    const val BOUND_TO_OTHER_ACCOUNT = 600030006

    //绑定异常，强制解绑，跳转首页重新绑定
    const val BIND_ERROR_FORCE_UNBIND = 600030007

    /**
     * Upper bound of the CONNECT_PAGE_LOAD_ERROR..ERROR_600030008 range in getErrorMessage, so
     * codes 600030002 to 600030008 all show the bind-failure text, while 600030009 and above, such
     * as ACCOUNT_FETCH_FAILED, reach the else branch.
     */
    const val ERROR_600030008 = 600030008

    //账号拉取失败
    const val ACCOUNT_FETCH_FAILED = 600030009

    //数据异常，强制解绑   (体验机跳转绑定页特殊处理(不做强制解绑))
    const val DATA_ERROR_FORCE_UNBIND = 600030010

    //账号授权取消
    const val ACCOUNT_AUTH_CANCELLED = 600030012

    //绑定时sn为空
    const val BIND_SN_EMPTY = 600030013

    //开始绑定返回-8
    const val START_BIND_ERROR_8 = 600030011

    /**
     * Lower bound of a getErrorMessage range that runs to ZIGBEE_WIFI_CONNECT_FAILED, covering
     * 700030001 to 700030004, NEARBY_DEVICE_PERMISSION_DENIED included.
     */
    const val ERROR_700030001 = 700030001

    //由于您还未授权`附近设备`权限，App无法正常使用，请点击权限管理选择“使用时允许”或“仅本次允许”
    const val NEARBY_DEVICE_PERMISSION_DENIED = 700030002

    const val ERROR_700030003 = 700030003

    //设备端zigbee异常，连接WiFi失败
    const val ZIGBEE_WIFI_CONNECT_FAILED = 700030004

    //蓝牙不可用
    const val BLE_UNAVAILABLE = 700030005

    /**
     * Starts the second 700030xxx range, which runs through START_ERROR_4 (700030006 to
     * 700030010); BLE_UNAVAILABLE at 700030005 sits in the gap between the two ranges and gets its
     * own branch.
     */
    const val ERROR_700030006 = 700030006
    //开始-1
    const val START_ERROR_1 = 700030007
    //开始-2
    const val START_ERROR_2 = 700030008
    //开始-3
    const val START_ERROR_3 = 700030009

    //开始-4, 蓝牙异常;-5返回重新配对
    const val START_ERROR_4 = 700030010


    /**
     * Values 1 to 9 hit getErrorMessage's in 1..9 branch and show the bind-failure text; STATE_10
     * does not and ends in the unknown-error text.
     */
    const val STATE_1 = 1
    const val STATE_2 = 2
    const val STATE_3 = 3
    const val STATE_4 = 4
    const val STATE_5 = 5
    const val STATE_6 = 6
    const val STATE_7 = 7
    const val STATE_8 = 8
    const val STATE_9 = 9
    const val STATE_10 = 10

    /**
     * Returns a resource ID rather than text, so the caller resolves it with a Context; any code
     * not listed, including SUCCESS, SERVER_ERROR and PHONE_OR_EMAIL_EXISTED, falls to
     * Request_Error.
     */
    @StringRes
    fun getLoginErrorResId(code: Int): Int {
        return when (code) {
            ACCESS_TOKEN_MISMATCH -> R.string.aliveHasFinished
            BLE_UNAVAILABLE -> R.string.DEVICE_BLE_UNENABLE
            NO_NETWORK -> R.string.No_Network
            BAD_REQUEST -> R.string.BAD_REQUEST
            UNAUTHORIZED, FORBIDDEN -> R.string.NOT_LOGIN
            // Several codes share one message: the two expiry codes here and CODE_HAS_EXPIRED all
            // map to the expired text, and VERIFICATION_CODE_INVALID reuses the wrong-code text.
            VERIFICATION_CODE_EXPIRED, VERIFICATION_CODE_TIMEOUT -> R.string.VERIFICATION_CODE_EXPIRED
            VERIFICATION_CODE_WRONG -> R.string.VERIFICATION_CODE_WRONG
            VERIFICATION_CODE_ERROR -> R.string.VERIFICATION_CODE_ERROR
            SEND_CODE_DAY_LIMIT -> R.string.SEND_VERIFICATION_CODE_DAY_LIMIT
            VERIFICATION_CODE_TOO_OFTEN -> R.string.VERIFICATION_CODE_TOO_OFTEN
            VERIFICATION_CODE_INVALID -> R.string.VERIFICATION_CODE_WRONG
            PWD_WRONG -> R.string.PWD_WRONG
            PHONE_OR_EMAIL_BOUND_BY_OTHER, PHONE_OR_EMAIL_ALREADY_BOUND -> R.string.PHONE_OR_EMAIL_EXISTED
            SMS_CODE_SENT_TOO_OFTEN -> R.string.SMS_CODE_SENT_TOO_OFTEN
            PHONE_NUM_NOT_RECOGNIZED -> R.string.PHONE_NUM_CAN_NOT_RECOGNIZED
            PHONE_IS_BLANK -> R.string.PHONE_IS_BLANK
            // PHONE_FORMAT_WRONG and PHONE_IS_NOT_VALID both resolve to the same not-valid
            // message.
            PHONE_FORMAT_WRONG -> R.string.PHONE_IS_NOT_VALID
            PHONE_IS_NOT_VALID -> R.string.PHONE_IS_NOT_VALID
            CODE_HAS_EXPIRED -> R.string.VERIFICATION_CODE_EXPIRED
            USER_NOT_REGISTERED -> R.string.USER_NOT_REGISTERED
            NO_PWD_HAS_BEEN_SET -> R.string.NO_PWD_HAS_BEEN_SET
            LOGIN_FAILED_USER_PWD_WRONG -> R.string.LOGIN_FAILED_USER_PWD_WRONG
            LOGIN_UNKNOWN_ID_TYPE -> R.string.LOGIN_UNKNOWN_ID_TYPE
            LOGIN_FAILED -> R.string.LOGIN_FAILED
            USER_NOT_EXIST -> R.string.USER_NOT_EXIST
            PARAMS_ILLEGAL -> R.string.PARAMS_ILLEGAL
            ACCOUNT_HAS_BIND -> R.string.ACCONT_HAS_BIND
            BIND_UNKNOWN_ID_TYPE -> R.string.BIND_UNKNOWN_ID_TYPE
            UNKNOWN_PLATFORM_TYPE -> R.string.PLATFORT_UNKNOWN_ID_TYPE
            ACCOUNT_UNBIND_NOT_EXIST -> R.string.ACCOUNT_UNBIND_NOT_EXIT
            GENDER_ILLEGAL -> R.string.GENDER_UNKNOWN_ID_TYPE
            USER_REGISTERED_OTHER_REGION -> R.string.User_Registered_Other_Region
            USER_HAS_BIND_OTHER_TYPE -> R.string.User_Has_Bind_Other_Type
            else -> R.string.Request_Error
        }
    }

    /**
     * Resolves text at once through LibBaseApplication.instance, which is lateinit, so a call
     * before attachBaseContext throws UninitializedPropertyAccessException. For example, -4 falls
     * in -7..-1 and returns bindFailedReason, while -8, -9 and NO_NETWORK (0) match no branch and
     * return Unknown_Error.
     */
    @SuppressLint("StringFormatMatches")
    fun getErrorMessage(resultCode: Int):String {
        // 额外补充bindDevice回调的部分错误码
        return when (resultCode) {
            -100, -10, in -7..-1, in 1..9, in ERROR_500010001..ERROR_500010003,
            in CONNECT_PAGE_LOAD_ERROR..ERROR_600030008, in ERROR_700030001..ZIGBEE_WIFI_CONNECT_FAILED,
            in ERROR_700030006..START_ERROR_4 ->
                LibBaseApplication.instance.run { getString(R.string.bindFailedReason)}
            -11-> LibBaseApplication.instance.run { getString(R.string.bleUnavailable)}
            //此版本不支持此眼镜，通用错误
            FORCE_UPGRADE->LibBaseApplication.instance.run { getString( R.string.plsUpdateAppAndRetryBind)}
            //蓝牙不可用
            BLE_UNAVAILABLE-> LibBaseApplication.instance.run { getString(R.string.bleUnavailable)}
            else -> LibBaseApplication.instance.run { getString(R.string.Unknown_Error)}

        }
    }
}
