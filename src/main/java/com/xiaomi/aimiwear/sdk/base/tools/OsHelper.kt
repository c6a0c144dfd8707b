/*
 * Detects the device's vendor ROM by running the getprop shell command on a fixed series of vendor
 * properties and falling back to Build.DISPLAY. The detected name and version are cached in two
 * fields. check runs detection once and afterwards only compares against the cache, while getName
 * and getVersion call check("") to fill it. isHonor, isSamsung and isHarmonyOS bypass the cache
 * and read Build fields or use reflection, and getHarmonyVersion uses reflection as well. Each
 * uncached getProp spawns a process, which is the cost the class comment warns about.
 */
package com.xiaomi.aimiwear.sdk.base.tools

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * 系统类型判断工具类
 *
 * !!! 该方法包含一定程度的耗时，请不要在UI线程使用，请在工作线程使用或者初始化的时候缓存结果
 *
 * 目前支持：
 *      小米
 *      EMUI
 *      Flyme
 *      FuntouchOS
 *      ColorOS
 *      360 OS
 *      坚果
 *      HONOR
 *      Harmony OS
 *
 */
object OsHelper {
    const val ROM_VIVO = "VIVO"
    const val ROM_OPPO = "OPPO"
    const val ROM_FLYME = "FLYME"
    const val ROM_MIUI = "MIUI"
    const val ROM_EMUI = "EMUI"
    const val ROM_QIKU = "QIKU"
    const val ROM_SMARTISAN = "SMARTISAN"

    private var sName: String? = null
    private var sVersion: String? = null

    /**
     * Returns only the first line of output. It returns null when exec or reading throws
     * IOException, or when the command prints nothing, because readLine gives null at end of
     * stream. The finally block closes the streams and destroys the process on every path,
     * including the early return.
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun getProp(name: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        var p: Process? = null
        try {
            p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
        } catch (ex: IOException) {
            return null
        } finally {
            try {
                input?.close()
                p?.errorStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            p?.destroy()
        }
        return line
    }

    /**
     * The first non-empty property wins and sets both fields, so the order of these checks decides
     * the result. For example, with an empty ro.miui.ui.version.name and ro.build.version.emui set
     * to "x", the name becomes ROM_EMUI and check(ROM_MIUI) returns false.
     */
    fun check(rom: String): Boolean {
        // Once the name is cached, no process is spawned and rom is only compared.
        if (sName != null) {
            return sName == rom
        }
        // MIUI
        getProp("ro.miui.ui.version.name")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_MIUI
                sVersion = it
                return ROM_MIUI == rom
            }
        }
        // MIUI
        getProp("ro.mi.os.version.name")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_MIUI
                sVersion = it
                return ROM_MIUI == rom
            }
        }
        // EMUI
        getProp("ro.build.version.emui")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_EMUI
                sVersion = it
                return ROM_EMUI == rom
            }
        }
        // OPPO
        getProp("ro.build.version.opporom")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_OPPO
                sVersion = it
                return ROM_OPPO == rom
            }
        }
        // VIVO
        getProp("ro.vivo.os.version")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_VIVO
                sVersion = it
                return ROM_VIVO == rom
            }
        }
        // SMARTISAN
        getProp("ro.smartisan.version")?.let {
            if (!TextUtils.isEmpty(it)) {
                sName = ROM_SMARTISAN
                sVersion = it
                return ROM_SMARTISAN == rom
            }
        }

        // Locale.ROOT keeps uppercasing independent of the device locale.
        Build.DISPLAY.uppercase(Locale.ROOT).run {
            when {    // FLYME
                contains(ROM_FLYME) -> {
                    sName = ROM_FLYME
                    sVersion = Build.DISPLAY
                    return ROM_FLYME == rom
                }
                else -> {
                    // The sentinel is stored so that detection is not repeated on later calls,
                    // which then return false unless rom is exactly "UNKNOWN".
                    sName = "UNKNOWN"
                    sVersion = "unknown"
                }
            }
        }
        return false
    }

    /**
     * 当前系统名称
     */
    fun getName() = if (sName == null) {
        check("")
        if (sName == "UNKNOWN") null else sName
    } else {
        if (sName == "UNKNOWN") null else sName
    }

    /**
     * 当前系统版本
     */
    fun getVersion(): String? {
        // An undetected ROM returns the literal "unknown" here, whereas getName returns null in
        // the same case.
        if (sVersion == null) {
            check("")
        }
        return sVersion
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection instead of spawning a process. A
     * blank value or any Throwable, including a missing class or method, gives "".
     */
    fun getHarmonyVersion(): String {
        try {
            val s = Class.forName("android.os.SystemProperties")
            val m = s.getDeclaredMethod("get", String::class.java)
            val i = m.invoke(null, "hw_sc.build.platform.version") as? String
            if (!i.isNullOrBlank()) return i
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    // MIUI
    fun isMiui() = check(ROM_MIUI)

    /**
     * Case-insensitive match on either the manufacturer or the brand, with no use of the cache.
     */
    fun isHonor() = Build.MANUFACTURER.equals("HONOR", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)

    fun isEmui() = check(ROM_EMUI)

    /**
     * On devices without this class, the Throwable is caught and the result is false.
     */
    fun isHarmonyOS(): Boolean =
        try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val m = clz.getMethod("getOsBrand")
            "Harmony".equals(m.invoke(null)?.toString(), true)
        } catch (t: Throwable) {
            false
        }

    // ColorOS
    fun isOppo(): Boolean {
        // Matches when the cached name is ROM_OPPO or when the brand contains "OPPO" in any case.
        return check(ROM_OPPO) || Build.BRAND?.contains(
            ROM_OPPO,
            ignoreCase = true
        ) == true
    }

    fun isSamsung(): Boolean {
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }

    // FuntouchOS
    fun isVivo() = check(ROM_VIVO)

    // Flyme
    fun isFlyme() = check(ROM_FLYME)

    // 360 OS
    fun is360() = check(ROM_QIKU) || check("360")
    fun isSmartisan() = check(ROM_SMARTISAN)
}
