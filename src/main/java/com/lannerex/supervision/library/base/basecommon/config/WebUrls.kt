/*
 * Holds the web addresses the app opens or requests, built from ApiHosts hosts or fixed strings.
 * Values marked @JvmField appear to Java as static fields without getters. Several contain a %s
 * placeholder that is filled with String.format, either by the caller or here by
 * getDeleteAccountUrl and getRegionApiUrl. The getter functions rebuild their string on each call,
 * and getAppUrlWithRandom adds the current time.
 */
package com.lannerex.supervision.library.base.basecommon.config

import java.util.Date
import java.util.Locale

object WebUrls {
    // 基础地址
    private const val cdnBaseUrl = "https://${ApiHosts.cdnHost}"
    // 眼镜常见问题
    @JvmField
    val glassesFaqUrl = "https://watch.iot.brand.example/html/earphone_faq/index.html?model=miwear.phovideo.o95cn#/"

    // 应用相关URL
    @JvmField
    val appUrl = "https://${ApiHosts.appHost}/static/sv1-qa/#/?platform=android"
    /**
     * Differs from appUrl only in host; in both, ?platform=android follows the # and so belongs to
     * the fragment, which browsers do not send to the server.
     */
    @JvmField
    val appTestUrl = "https://${ApiHosts.appTestHost}/static/sv1-qa/#/?platform=android"

    fun stripScheme(url: String): String = url.removePrefix("https://")

    // 隐私政策相关URL
    @JvmField
    val privacyAbstractUrl = "https://watch.iot.brand.example/html/general/index.html?locale=%s#/glasses/privacy_abstract"

    /**
     * As in privacyAbstractUrl, the %s sits in the query before the fragment and must be filled
     * with String.format before use, or a literal %s is sent.
     */
    @JvmField
    val infoCollectUrl = "https://watch.iot.brand.example/html/general/index.html?locale=%s#/glasses/info_collect"

    @JvmField
    val dataShareUrl = "https://watch.iot.brand.example/html/general/index.html?locale=%s#/glasses/data_share"

    // WiFi设置相关URL
    @JvmField
    val wifiTipsUrl = "https://watch.iot.brand.example/html/general/index.html?locale=zh_cn#/glasses/wifi_tips"

    /**
     * Camera 校准引导 URL
     */
    @JvmField
    val cameraCoordGuideUrl = "https://watch.iot.brand.example/html/general/index.html" +
        "?locale=zh_cn#/glasses/camera_coord_guide"

    // 协议相关URL
    @JvmField
    val userExpUrl = "https://watch.iot.brand.example/html/privacy/index.html?locale=%s&type=glass_user_exp"

    @JvmField
    val userLicenseUrl = "https://watch.iot.brand.example/html/privacy/index.html?locale=%s&type=glass_user_license"

    @JvmField
    val privacyPolicyUrl = "https://watch.iot.brand.example/html/privacy/index.html?locale=%s&type=glass_privacy_policy"

    // 其他服务URL
    @JvmField
    val beehiveUrl = "https://m.beehive.brand-os.example/QJvC2nJPGqYsXUxpCAmMVA"

    // HLTH列表URL
    @JvmField
    val hlthUrl = "https://${ApiHosts.hlthHost}"

    @JvmField
    val pvHlthUrl = "https://${ApiHosts.pvHost}"

    @JvmField
    val stagingHlthUrl = "https://${ApiHosts.stagingHost}"

    // 海外hlth地址
    @JvmField
    val usHlthUrl = "https://${ApiHosts.usHost}"

    @JvmField
    val ruHlthUrl = "https://${ApiHosts.ruHost}"

    @JvmField
    val deHlthUrl = "https://${ApiHosts.deHost}"

    @JvmField
    val sgHlthUrl = "https://${ApiHosts.sgHost}"

    // 各国Api地址
    const val regionApiUrlFormat = "https://%sapi.brand.example"

    fun getRegionApiUrl(regionCode: String): String {
        return String.format(regionApiUrlFormat, regionCode)
    }

    // 资源请求地址
    @JvmField
    val policiesUrl = "https://${ApiHosts.resHost}/policies/getPolicies"

    // 删除账号URL
    private const val deleteAccountUrl = "https://${ApiHosts.accountHost}/pass/del?_locale=%s"

    /**
     * Formats the locale with Locale.toString, so Locale.SIMPLIFIED_CHINESE yields _locale=zh_CN
     * and Locale.ENGLISH yields _locale=en.
     */
    fun getDeleteAccountUrl(locale: Locale = Locale.getDefault()): String {
        return String.format(deleteAccountUrl, locale.toString())
    }

    @JvmField
    val bindTipsUrl = "https://watch.iot.brand.example/html/general/index.html?locale=%s#/glasses/bind_tips"

    // 眼镜商店URL
    @JvmField
    val glassesStoreUrl = "https://watch.iot.brand.example/libai/glasses-store.html?platform=android"

    /**
     * Gives the same string as cdnBaseUrl plus the path; the getters below either use cdnBaseUrl
     * or spell out the host, with equal results.
     */
    fun getCaseNumberDisplayUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/zh_CN/case-number-display.html"
    }

    fun getCaseNumberDisplayO95Url(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/zh_CN/case-number-display-o95.html"
    }

    fun getSsMiFaqUrl(): String {
        return "${cdnBaseUrl}/camera-glasses-fds/policies/hexa/ss/zh_CN/mi_faq.html"
    }

    fun getSsFaqBindUrl(): String {
        return "${cdnBaseUrl}/camera-glasses-fds/policies/hexa/ss/zh_CN/faq_bind.html"
    }

    fun getSsMiFaqBroadcastUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/ss/zh_CN/mi_faq_broadcast.html"
    }

    fun getSs2MiFaqUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/ss2/zh_CN/mi_faq.html"
    }

    fun getRecordingFaqUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/ss2/zh_CN/recording-faq.html"
    }

    fun getSssFaqBindUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/sss/zh_CN/faq_bind.html"
    }

    fun getSssMiFaqUrl(): String {
        return "https://${ApiHosts.cdnHost}/camera-glasses-fds/policies/hexa/sss/zh_CN/mi_faq.html"
    }

    /**
     * 获取应用URL，添加时间戳参数
     */
    fun getAppUrlWithRandom(): String {
        // Date().time is milliseconds since the epoch, so two calls in the same millisecond return
        // identical URLs; hcwrand, like platform, sits after the # and so is in the fragment.
        return String.format(
            "https://${ApiHosts.appHost}/static/sv1-qa/#/?platform=android&hcwrand=%s",
            Date().time.toString()
        )
    }
}
