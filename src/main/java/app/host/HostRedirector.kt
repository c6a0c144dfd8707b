/*
 * Switches the API host in three steps: it records a country code in MMKV, drops the stored
 * BASE_URL_NEW entry, and writes HostConfig.getBaseUrl() into DeviceInfo2's BASE_URL_NEW field by
 * reflection. Reflection errors are swallowed, so a missing or unwritable field only produces a
 * log line.
 */
package app.host

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.HostConfig
import timber.log.Timber
import java.lang.reflect.Field

/**
 *  通过反射来进行域名的切换
 */
class HostRedirector {
    private val tag = "AppHostRedirect"
    private var configClass: Class<DeviceInfo2> = DeviceInfo2::class.java

    private fun findBaseUrlField(): Field? {
        return runCatching { configClass.getDeclaredField("BASE_URL_NEW") }.getOrNull()
    }

    private fun writeBaseUrlField(fieldValue: Any?) {
        val field = findBaseUrlField()
        field?.apply {
            runCatching {
                this.isAccessible = true
                // The Class object is passed as the target, so this works for a static field; for
                // an instance field, set throws and runCatching discards the error.
                this.set(configClass, fieldValue)
            }
            Timber.tag(tag).d("fieldName: %s fieldValue %s", "BASE_URL_NEW", fieldValue)
        } ?: Timber.tag(tag).d("fieldName: %s Not Found!", "BASE_URL_NEW")
    }

    private fun updateHost(hostUrl: String) {
        // When hostUrl equals this fixed URL, the field is left as is, but the log line below
        // still runs.
        if ("https://health.api.example" != hostUrl) writeBaseUrlField(hostUrl)
        Timber.tag(tag).d("updateHost -->hostUrl: %s ", hostUrl)
    }

    fun resetRegion() {
        switchCountry("CN")
    }

    /**
     * 切换国家（地区）
     * @param countryCode 国家（地区码）
     */
    fun switchCountry(countryCode: String) {
        MMKVUtils.put("CountryRegionCode", countryCode)
        MMKVUtils.remove("BASE_URL_NEW")
        updateHost(HostConfig.getBaseUrl())

    }
}
