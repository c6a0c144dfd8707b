/*
 * Adds Cookie headers to each request according to login state. A logged-in session on one exact
 * manufacturer string gets cookies built from the account: a token for the resolved host, the user
 * id and a fixed ecoName. Other logged-in devices replay the cookie strings saved under "Cookies",
 * read from MMKV with a SharedPreferences fallback. Logged-out requests get only the fixed ecoName
 * cookie, and each cookie goes out as its own Cookie header.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import app.host.R
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Response

class AccountCookieInterceptor(
    private val context: Context,
    private val accountManager: AccountManager2
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //基于已有请求构建新的请求对象，之后修改请求
        val builder = chain.request().newBuilder()

        if (accountManager.isLoggedIn()) {
            // The string comparison is exact and case-sensitive.
            if (DeviceInfo2.manufacturer == "XIAOMI") {
                //构建了cookie
                for (c in buildAccountCookies()) {
                    // Only the name and value are sent; the domain, path and secure flag set on
                    // the built Cookie play no part here.
                    builder.addHeader("Cookie", "${c.name}=${c.value}")
                }
            } else {
                //get cookies from MMKV
                val CookiesJsonAll = MMKVUtils.getStringSet("Cookies")
                val cookiesEmptySet = CookiesJsonAll.isNullOrEmpty()

                //设置 cookie 头部到新的请求 builder
                val cookies = if (cookiesEmptySet) context.getSharedPreferences(
                    "AppConfig",
                    Context.MODE_PRIVATE
                ).getStringSet("Cookies", HashSet<String>())
                else CookiesJsonAll

                cookies?.forEach { cookie ->
                    builder.addHeader("Cookie", cookie)
                }
            }
        } else {
            val cookiesWithoutLogin = buildDefaultCookies()
            for (cookie in cookiesWithoutLogin) {
                builder.addHeader("Cookie", "${cookie.name}=${cookie.value}")
            }
        }
        // 设置语言cookie
        builder.addHeader("Cookie", "locale=${LibBaseApplication.instance.getString(R.string.hexaLanguage)}")
        return chain.proceed(builder.build())
    }


    // 获取当前环境的请求host
    private fun resolveHost(): String {
        val STAGING_HOST = "staging.api.example"
        val Pv_HOST = "preview.api.example"
        val RELEASE_HOST = "api.example"

        // The staging flag is checked first, so it wins when both the staging and preview flags
        // are set.
        return if (MMKVUtils.getBoolean("StagingAccount", false)) STAGING_HOST
        else if (MMKVUtils.getBoolean("PreviewAccount", false)) Pv_HOST
        else RELEASE_HOST
    }

    private fun resolveNetworkEnv(): String {
        // A thrown error, missing meta-data or a missing key all yield "release".
        return try {
            val appInfo: ApplicationInfo? = LibBaseApplication.instance.packageManager
                ?.getApplicationInfo(
                    LibBaseApplication.instance.packageName, PackageManager.GET_META_DATA
                )
            val metaData = appInfo?.metaData
            metaData?.getString("NETWORK_ENV", "release")
        } catch (e: Throwable) {
            "release"
        } ?: "release"
    }

    private fun buildDefaultCookies(): List<Cookie> {
        val HOST = "res.api.example"
        val cookies = ArrayList<Cookie>()
        val builder = Cookie.Builder().secure().domain(HOST).path("/")
        cookies.add(builder.name("ecoName").value("glass").build())
        return cookies
    }


    private fun buildAccountCookies(): List<Cookie> {
        val host = resolveHost()
        val cookies = ArrayList<Cookie>()
        val builder = Cookie.Builder().secure().domain(host).path("/")
        // The token is looked up for the same host that the cookie domain uses, and the one
        // builder's name and value are overwritten before each build.
        cookies.add(builder.name("serviceToken").value(accountManager.getTokenFor(host)).build())
        cookies.add(builder.name("userId").value(accountManager.getUserId()).build())
        cookies.add(builder.name("ecoName").value("glass").build())
        return cookies
    }

}
