package com.lannerex.supervision.library.base.basecommon.config

object ApiHosts {
    // 帐号
    const val accountHost = "account.vendor.example"

    // HLTH服务
    const val hlthHost = "hlth.io.brand.example"
    const val pvHost = "pv.hlth.io.brand.example"
    const val stagingHost = "staging-hlth.io.brand.example"

    // 文件相关服务
    const val cdnHost = "cdn.eco.brand.example"
    const val fdsHost = "fds.api.vendor"
    const val resHost = "res.eco.brand.example"
    const val deviceHost = "device.eco.brand.example"
    const val deviceTestHost = "device-eco.test.brand.example"
    const val aspHost = "asp.brand.example"
    const val appHost = "app.eco.brand.example"
    const val appTestHost = "app-eco.test.brand.example"
    const val fdsComHost = "fds.api.vendor.example"

    // 海外区域
    const val usHost = "us.hlth.io.brand.example"
    const val ruHost = "ru.hlth.io.brand.example"
    const val deHost = "de.hlth.io.brand.example"
    const val sgHost = "sg.hlth.io.brand.example"

    val trustedDomains = setOf(
        "partner-net.example",
        "vendor.example",
        "brand.example",
        "glassmaker.example",
        "brand-img.example"
    )

    // 检查是否为设备API HOST
    fun isDeviceHost(host: String?): Boolean {
        // Exact match only: subdomains and null return false.
        return host == deviceHost || host == deviceTestHost
    }

    // 检查是否为FDS HOST
    fun isFdsHost(host: String?): Boolean {
        // Matches fdsComHost itself or any subdomain of it, but fdsHost alone does not,
        // since it is shorter. A null host returns false.
        return host != null && (host == fdsComHost || host.endsWith(".$fdsComHost"))
    }

    // 检查是否为ASP HOST
    fun isAspHost(host: String?): Boolean {
        return host == aspHost
    }
}
