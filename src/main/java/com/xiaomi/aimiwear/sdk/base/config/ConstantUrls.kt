/*
 * Fixed web addresses for policies, FAQs, help pages and the store, built partly from
 * ConstantDomain hosts. Addresses made only from constants are const and fixed at compile time,
 * while those declared with get() are rebuilt as a new string on every read. Two functions fill a
 * %s placeholder at call time, one with a region code and one with a locale.
 */
package com.xiaomi.aimiwear.sdk.base.config

import java.util.Date
import java.util.Locale

/**
 * 存放各种固定的URL字符串
 */
object ConstantUrls {

    const val ONLINE_REGION_URL = "https://%sapi.brand.example"

    /**
     * Getter rather than const, so each read builds the string again; the value stays the same
     * because MAIN_DOMAIN is const.
     */
    val BASE_URL get() = "https://${ConstantDomain.MAIN_DOMAIN}"

    val TEST_URL get() = "https://${ConstantDomain.TEST_DOMAIN}"

    val PREVIEW_URL get() = "https://${ConstantDomain.PRE_DOMAIN}"
    /**
     * 获取条款的接口地址
     */
    const val POLICIES_URL = "https://${ConstantDomain.ECO_RES_DOMAIN}/policies/getPolicies"

    val APP_ICP_URL get() = "https://${ConstantDomain.CDN_DOMAIN}/camera-glasses-fds/policies/vendor/zh_CN/case-number-display.html"
    /**
     * 中国区LLM ICP备案地址
     */
    val LLM_ICP_URL get() = "https://${ConstantDomain.LLM_ICP_DOMAIN}/camera-glasses-fds/policies/vendor/zh_CN/case-number-display-o95.html"

    const val APP_USER_AGREEMENT = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/user_agreement"

    const val APP_PRIVACY_POLICIES = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/privacy_policy"

    const val Q_A_URL = "https://app.eco.brand.example/static/sv1-qa/#/?platform=android"

    /**
     * Each read appends the current epoch milliseconds, so two reads usually differ; at time 1234
     * the result ends "platform=android&hcwrand=1234", the "&" following the "?platform=android"
     * already in Q_A_URL.
     */
    val Q_A_URL_WITH_DATE get() = "$Q_A_URL&hcwrand=${Date().time}"

    /**
     * Same path as Q_A_URL but on the OLD_TEST_DOMAIN host; Q_A_URL_WITH_DATE is built only from
     * the production Q_A_URL.
     */
    const val Q_A_URL_TEST = "https://app-eco.test.brand.example/static/sv1-qa/#/?platform=android"

    const val Q_A_URL_O95 = "https://watch.iot.brand.example/html/earphone_faq/index.html?model=miwear.phovideo.o95cn#/"

    const val Q_A_O95_PAIR_URL = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/bind_tips"
    /**
     * SS 的FAQ
     */
    val Q_A_SS_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/ss/zh_CN/mi_faq.html"

    /**
     * SSS 的FAQ
     */
    val Q_A_SSS_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/sss/zh_CN/mi_faq.html"

    /**
     * SS2 FAQ
     */
    val Q_A_SS2_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/ss2/zh_CN/mi_faq.html"

    /**
     * SS2 录制FAQ
     */
    val Q_A_SS2_RECORDING_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/ss2/zh_CN/recording-faq.html"

    /**
     * SS 语音通知入口地址
     */
    val Q_A_SS_NOTIFY_SPEECH get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/ss/zh_CN/mi_faq_broadcast.html"
    /**
     * SS 绑定常见问题
     */
    val Q_A_SS_BIND_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/ss/zh_CN/faq_bind.html"
    /**
     * SSS 绑定常见问题
     */
    val Q_A_SSS_BIND_URL get() = "https://cdn.eco.brand.example/camera-glasses-fds/policies/vendor/sss/zh_CN/faq_bind.html"

    const val COLLECTED_PERSONAL_INFO_LIST = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/data_share"

    const val SHARED_PERSONAL_INFO = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/info_collect"

    const val USER_PRIVACY_POLICY_SUMMARY = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/privacy_abstract"

    fun getDelXiaomiAccountUrl(locale: Locale = Locale.getDefault()):String{
        val appLocaleStr = locale.toString()
        return "https://${ConstantDomain.ACCOUNT_DOMAIN}/pass/del?_locale=%s".format(appLocaleStr)
    }

    fun getOnlineRegionUrl(regionCode: String): String = ONLINE_REGION_URL.format(regionCode)

    /**
     * WiFi 帮助信息
     * */
    const val WIFI_HELP = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/wifi_tips"

    const val CAMERA_COORD = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/camera_coord_guide"

    const val APP_EXPERIENCE = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/index"

    /**
     *  眼镜商城网页
     */
    const val GLASSES_STORE_URL = "https://watch.iot.brand.example/libai/glasses-store.html?platform=android"
}
