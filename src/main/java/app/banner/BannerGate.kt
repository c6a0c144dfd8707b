/*
 * Decides whether a banner may appear by combining a remote flag with a per-banner "suppressed
 * until" time stored in MMKV. suppress stores now plus a number of days, shouldShow hides the
 * banner until that time passes, and clearExpired resets a passed time to 0. Each banner id has
 * its own key, so ids are suppressed independently.
 */
package app.banner

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class BannerGate {

    private fun suppressKey(bannerId: String) = "banner_suppress_until_$bannerId"

    fun shouldShow(remoteFlag: Boolean, bannerId: String = "default"): Boolean {
        if (!remoteFlag) {
            Timber.d("BannerGate.shouldShow id=%s remoteFlag=false -> hide", bannerId)
            return false
        }
        // A missing key or a failed read gives 0, which is in the past, so the banner shows.
        val until = runCatching { MMKVUtils.getLong(suppressKey(bannerId)) }.getOrDefault(0L)
        val now = System.currentTimeMillis()
        Timber.d("BannerGate.shouldShow id=%s now=%d until=%d(%s) -> %s", bannerId, now, until, if (until==0L) "unset" else Date(until).toString(), if (now >= until) "show" else "hide")
        // For example, until = now + 1000 hides the banner, while an unset value of 0 shows it.
        return now >= until
    }

    fun suppress(bannerId: String = "default", days: Long = 30) {
        val until = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)
        MMKVUtils.put(suppressKey(bannerId), until)
    }

    fun clearExpired(bannerId: String = "default") {
        val key = suppressKey(bannerId)
        val until = MMKVUtils.getLong(key)
        // An unset value of 0 and a suppression still in the future are both left untouched.
        if (until != 0L && System.currentTimeMillis() >= until) {
            runCatching { MMKVUtils.put(key, 0L) }
        }
    }
}
