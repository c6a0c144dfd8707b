/*
 * Host names for production, test, preview, resource, account and storage servers, plus an
 * allow-set of base domains and three predicates that classify a host string.
 */
package com.xiaomi.aimiwear.sdk.base.config

object ConstantDomain {
    /**
     * 正式环境设备url
     */
    const val DEVICE_DOMAIN = "device.eco.brand.example"

    /**
     * 测试环境设备url
     */
    const val TEST_DEVICE_DOMAIN = "device-eco.test.brand.example"

    /**
     * app资源服务器
     */
    const val ECO_RES_DOMAIN = "res.eco.brand.example"

    /**
     * 主服务器
     */
    const val MAIN_DOMAIN = "hlth.io.brand.example"

    /**
     * 测试服务器
     */
    const val TEST_DOMAIN = "staging-hlth.io.brand.example"

    const val OLD_MAIN_DOMAIN = "app.eco.brand.example"
    const val OLD_TEST_DOMAIN = "app-eco.test.brand.example"

    /**
     * cdn 的url
     */
    const val CDN_DOMAIN = "cdn.eco.brand.example"

    /**
     *  PREVIEW 环境域名
     */
    const val PRE_DOMAIN = "pv.hlth.io.brand.example"

    const val APS_DOMAIN = "asp.brand.example"

    const val ACCOUNT_DOMAIN = "account.brand-global.example"

    const val MIJIA_FDS_DOMAIN = "fds.api.brand-global.example"

    const val FDS_BASE_PREFIX = "fds.api.brand-global"

    /**
     * 中国区LLM ICP域名
     */
    const val LLM_ICP_DOMAIN = "cdn.cnbj1.fds.api.brand-img.example"


    /**
     * Private so callers get it read-only through getUrlCheckWhiteList; entries are base domains,
     * not full hosts.
     */
    private val UrlCheckWhiteList =
        setOf("eco-net.example","brand-global.example","brand.example","glasses.example","brand-img.example")
    fun getUrlCheckWhiteList():Set<String> = UrlCheckWhiteList

    /**
     * Substring match: any host containing MIJIA_FDS_DOMAIN counts, e.g.
     * "cdn.fds.api.brand-global.example" is true; null is false.
     */
    fun isFdsDomain(domain: String?) = domain?.contains(MIJIA_FDS_DOMAIN)==true
    fun isASPDomain(domain: String?) = domain == APS_DOMAIN
    /**
     * Exact equality only, so a subdomain such as "a.device.eco.brand.example" is false; null is
     * false.
     */
    fun isDeviceDomain(domain: String?) = domain == DEVICE_DOMAIN || domain == TEST_DEVICE_DOMAIN
}
