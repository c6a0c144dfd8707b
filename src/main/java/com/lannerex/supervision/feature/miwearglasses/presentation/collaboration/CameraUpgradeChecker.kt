/*
 * Decides whether a camera upgrade applies by probing a system property, a ROM build flag, the
 * installed versionCode of com.milink.service, and boolean meta-data flags in the manifests of two
 * packages. isUpgradeEligible runs three probes in order: the OS version code must be 2, the
 * lite-ROM flag must not be true, and the MiLink versionCode must exceed the threshold. The first
 * false result stops the chain. Probe results are kept in fields of this object, so later calls
 * skip the reflection and package lookups. isCameraUpgradeSupported adds the meta-data checks on
 * top of eligibility, while isFullyCompatible checks the version and both flags without the OS or
 * ROM probes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.collaboration

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import timber.log.Timber

/**
 * 小米眼镜相机升级检查器
 *
 * 根据 HyperOS 版本、轻量版 ROM、MiLink 版本号及应用元数据判断是否支持升级
 *
 * @see MILINK_PACKAGE MiLink 包名
 * @see MI_CONNECT_PACKAGE Mi Connect 包名
 */
object CameraUpgradeChecker {

    /** 日志标签 */
    private const val TAG = "MiWearCameraUpgradeChecker"

    /** MiLink 应用包名 */
    private const val MILINK_PACKAGE = "com.milink.service"

    /** MiLink 支持 O95 的元数据键 */
    private const val MILINK_O95_KEY = "miui.supportO95"

    /** MiLink 版本号阈值，需大于此值 */
    private const val MILINK_MIN_VERSION_CODE = 160000000

    /** Mi Connect 服务包名 */
    private const val MI_CONNECT_PACKAGE = "com.xiaomi.mi_connect_service"

    /** Mi Connect 支持 O95 的元数据键 */
    private const val MI_CONNECT_O95_KEY = "feature.miwear.o95"

    // 缓存检查结果
    private var hyperOsVersionCache: Int = -1
    /**
     * Null means not yet read or the last read failed, so the reflection lookup is repeated on the
     * next call.
     */
    private var miuiLiteRomCache: Boolean? = null
    /**
     * Follows the same null rule and stays null while the MiLink package is not installed.
     */
    private var normalVersionCache: Boolean? = null

    /** 通过 SystemProperties 读取 ro.mi.os.version.code，结果为 2 时返回 true */
    @SuppressLint("PrivateApi")
    private fun isHyperOS2(): Boolean {
        // -1 marks the code as unread. After the first attempt the field holds the parsed code or
        // 0, so the lookup runs only once.
        if (hyperOsVersionCache == -1) {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                // Reflectively calls the static get(key, default). A missing property yields "0",
                // which parses to 0 and fails the == 2 test.
                val resultCode = method(clazz, "ro.mi.os.version.code", "0") as String
                Timber.d("isHyperOS2 called resultCode :$resultCode")
                hyperOsVersionCache = Integer.parseInt(resultCode)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d("isHyperOS2 called occur exception :${e.message}").also {
                    // A reflection failure or a non-numeric value stores 0, so the negative answer
                    // is also cached.
                    hyperOsVersionCache = 0
                }
            }
        }
        Timber.d("isHyperOS2 called result ==> $hyperOsVersionCache")
        return hyperOsVersionCache == 2
    }


    private fun isMiuiLiteRom(): Boolean {
        if (miuiLiteRomCache == null) {
            try {
                val clazz: Class<*> = Class.forName("miui.os.Build")
                val field = clazz.getDeclaredField("IS_MIUI_LITE_VERSION")
                val value: Any? = field[null]
                // A null or non-Boolean field value throws here and is caught below, the same way
                // as a missing class.
                val booleanValue = value as Boolean
                Timber.tag(TAG).i("isMiuiLiteRom result ==> $booleanValue")
                miuiLiteRomCache = booleanValue
            } catch (e: Throwable) {
                Timber.tag(TAG).i("isMiuiLiteRom failed ==> ${e.message}")
                // Left null, so a device without this class retries the reflection on every call
                // and is treated as not lite.
                miuiLiteRomCache = null
            }
        }
        Timber.tag(TAG).i("isMiuiLiteRom result ==> $miuiLiteRomCache")
        return miuiLiteRomCache == true
    }

    private fun isNormalVersion(context: Context): Boolean {
        if (normalVersionCache == null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(MILINK_PACKAGE, 0)
                // Reads the integer versionCode despite the variable name.
                val versionName =  packageInfo.versionCode
                Timber.tag(TAG).i("isNormalVersion baseVersion ==> $versionName")
                // The comparison is strict: 160000001 passes, and 160000000 itself fails.
                normalVersionCache = versionName > MILINK_MIN_VERSION_CODE
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.tag(TAG).i("isNormalVersion exception ==> ${e.message}")
                e.printStackTrace()
                normalVersionCache = null
            }
        }
        Timber.tag(TAG).i("isNormalVersion result ==> $normalVersionCache")
        return normalVersionCache == true
    }

    /**
     * The checks stop at the first failure, so the package lookup is reached only on an OS code 2,
     * non-lite device.
     */
    internal fun isUpgradeEligible(context: Context): Boolean {
        if (!isHyperOS2()) {
            Timber.tag(TAG).d("isSupportConnectivityUpgrade isHyperOS2 return false")
            return false
        }
        if (isMiuiLiteRom()) {
            Timber.d("isMiuiLiteRom called return false")
            return false
        }
        return isNormalVersion(context)
    }

    /**
     * Returns true only when the package is installed, has a meta-data bundle, and the key is
     * false or absent. Every other case, including lookup errors, returns false.
     */
    private fun isMetaFlagDisabled(context: Context, packageName: String, key: String): Boolean {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
            Timber.tag(TAG).e("query checkUpgrade error, package or key is null")
            return false
        }
        return try {
            val appInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val metaData = appInfo.metaData
            if (metaData == null) {
                false
            } else {
                val supported = metaData.getBoolean(key, false)
                Timber.tag(TAG).i("$key checkUpgrade support: $supported")
                !supported
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("catch exception ${e.message}")
            false
        }
    }

    /**
     * Where the bundle exists this has the opposite sense to isMetaFlagDisabled. It returns true
     * only when the key is present and set to true, and a missing package, bundle or key gives
     * false.
     */
    private fun readMetaBoolean(context: Context, packageName: String, key: String): Boolean {
        if (packageName.isNullOrEmpty() || key.isNullOrEmpty()) {
            Timber.tag(TAG).i("query checkUpgrade error, package or key is null")
            return false
        }
        return try {
            val appInfo =
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val bundle = appInfo.metaData
            val supported = bundle?.getBoolean(key, false) ?: false
            Timber.tag(TAG).i("$key checkUpgrade support: $supported")
            supported
        } catch (e: Exception) {
            Timber.tag(TAG).i("catch exception:${stackTraceOf(e)}")
            false
        }
    }

    /**
     * 检查是否支持相机功能升级
     *
     * 检查条件
     * - 设备是否符合升级条件
     * - 应用元数据中的支持标志是否已禁用
     *
     * @param context 应用上下文
     * @return true 表示支持相机功能升级，false 表示不支持
     */
    fun isCameraUpgradeSupported(context: Context): Boolean {
        // Only an eligible device reaches the meta-data checks.
        if (!isUpgradeEligible(context)) return false
        // True if either package reports the flag as false or absent. The second package is
        // queried only when the first returned false.
        return isMetaFlagDisabled(context, MILINK_PACKAGE, MILINK_O95_KEY) ||
            isMetaFlagDisabled(context, MI_CONNECT_PACKAGE, MI_CONNECT_O95_KEY)
    }

    /**
     * 检查是否完全兼容
     *
     * 检查条件
     * - MiLink 版本号大于阈值
     * - MiLink 应用元数据支持
     * - Mi Connect 应用元数据支持
     *
     * @param context 应用上下文
     * @return true 表示完全兼容，false 表示不完全兼容
     */
    fun isFullyCompatible(context: Context): Boolean {
        // Runs no OS or lite-ROM probe, but shares the MiLink version cache with
        // isUpgradeEligible.
        val isNormalVersion = isNormalVersion(context)
        val checkO95 = readMetaBoolean(context, MILINK_PACKAGE, MILINK_O95_KEY)
        val checkMiConnectO95 = readMetaBoolean(context, MI_CONNECT_PACKAGE, MI_CONNECT_O95_KEY)
        Timber.tag(TAG).i("normalVersion:$isNormalVersion,checkO95:$checkO95,checkO951:$checkMiConnectO95")
        // All three results must be true. Both meta-data reads always run because they are
        // evaluated before this conjunction.
        return isNormalVersion && checkO95 && checkMiConnectO95
    }
}
