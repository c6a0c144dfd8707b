/*
 * Supplies helpers for self-check requests: encodeWrapper turns a request wrapper into Base64
 * JSON, and buildHeader signs a body string with an MD5 over fixed prefix and suffix constants and
 * attaches the current user id. Other members read the device's first non-loopback address, parse
 * issue info from JSON and hold preference key names.
 */
package selfcheck.util

import android.util.Base64
import account.AccountManager2
import com.google.gson.Gson
import com.lannerex.supervision.feature.detection.data.model.CheckSelfRequestWrapper
import com.lannerex.supervision.feature.detection.data.model.ExistIssueInfo
import com.lannerex.supervision.feature.detection.data.model.SelfCheckHeader
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.xiaomi.wearable.core.gson
import timber.log.Timber
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SelfCheckHelper {

    const val headerPrefix = "YOUR_APP_KEY"
    const val headerSuffix = "YOUR_SIGN_SECRET"

    private fun md5(s: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(s.toByteArray(Charsets.UTF_8))
            val no = BigInteger(1, messageDigest)
            // %032X pads the result to 32 uppercase hex digits, so a digest that starts with a
            // zero byte keeps the leading zeros that BigInteger would drop.
            String.format("%1\$032X", no)
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e.toLogString())
            ""
        }
    }


    /**
     * Returns the first non-loopback address in the order interfaces and addresses are enumerated,
     * which may be IPv4 or IPv6. Returns null if none is found or if enumeration throws.
     */
    fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    fun encodeWrapper(wrapper: CheckSelfRequestWrapper): String {
        val dataString = Gson().toJson(wrapper)
        val data = dataString.toByteArray()
        // toByteArray encodes the JSON as UTF-8, and NO_WRAP keeps the Base64 output on one line
        // with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    fun buildHeader(bodyJson: String, method: String): SelfCheckHeader {
        // The sign is the MD5 of the body wrapped in the fixed prefix and suffix
        val signSource = headerPrefix + bodyJson + headerSuffix
        val sign = md5(signSource)
        return SelfCheckHeader(sign = sign, operator_id = AccountManager2.getUserId(), method = method)
    }

    fun isEnabled(): Boolean {
        return false
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, and logs the failure.
     */
    fun parseExistIssueInfo(jsonString: String) :ExistIssueInfo? {
        try {
            return gson.fromJson(jsonString, ExistIssueInfo::class.java)
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return null
    }

    const val validUserKey = "miTestingTool.validUser"
    const val testingServiceInfoKey = "miTestingTool.testingServiceInfo"
    const val testingResultKey = "miTestingTool.testingResult"


}
