/*
 * Keeps one shared analytics entry point, on only while the current user's ProductPlanning flag is
 * set in MMKV. Properties are collected per thread by addProperty and sent by recordEvent, so the
 * addProperty calls must run on the same thread just before it. The event key and property names
 * are normalised before the event goes to DataPointManager. Other calls pass straight to
 * OneTrackHelper.
 */
package com.lannerex.supervision.library.statistic

import android.content.Context
import account.AccountManager2
import app.setting.NamedValue
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import java.util.Locale
import kotlin.coroutines.CoroutineContext

@Suppress("unused")
object StatisticTracker : CoroutineScope {
    private const val PROPERTY_PREFIX = "Property_"
    private const val EVENT_PREFIX_SV1 = "EventKey_SV1_"
    private const val EVENT_PREFIX_BUDOU = "EventKey_BUDOU_"
    val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            NetErrorUtil.handleException(throwable)
        }

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others started in this
     * scope.
     */
    private val coroutineScope: CompletableJob = SupervisorJob()

    /**
     * Launched coroutines run on the Default dispatcher, and uncaught errors go to
     * NetErrorUtil.handleException.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Default + exceptionHandler

    /**
     * A ThreadLocal keeps properties added on one thread out of events recorded on another; each
     * thread starts with an empty ArrayList.
     */
    private val propertyHolder: ThreadLocal<MutableList<NamedValue<*>>> =
        object : ThreadLocal<MutableList<NamedValue<*>>>() {
            override fun initialValue(): MutableList<NamedValue<*>> {
                return ArrayList()
            }
        }

    /**
     * Sends the event with the properties collected on this thread, then clears them.
     */
    private fun reportEvent(eventKey: String) {
        val properties = HashMap<String, Any>()
        var targetEventKey = eventKey
        // The SV1 prefix is checked first, so at most one kind of prefix is stripped. contains is
        // case-sensitive but replace ignores case, e.g. "EventKey_SV1_login" becomes "login".
        if (eventKey.contains(EVENT_PREFIX_SV1)) {
            targetEventKey = eventKey.replace(EVENT_PREFIX_SV1, "", true)
        } else {
            if (eventKey.contains(EVENT_PREFIX_BUDOU)) {
                targetEventKey = eventKey.replace(EVENT_PREFIX_BUDOU, "", true)
            }
        }
        Timber.d("eventKey：    %s", targetEventKey)
        val attributesList = propertyHolder.get()
        if (attributesList != null) {
            for (attribute in attributesList) {
                // Example: "Property_UserName" becomes "username"; if two properties map to the
                // same key, the later value wins.
                val targetPropertyKey = attribute.enName.replace(PROPERTY_PREFIX, "", true).lowercase(
                    Locale.ROOT)
                val targetPropertyValue = attribute.value
                // Null values are sent as an empty string, since the map holds only non-null
                // values.
                properties[targetPropertyKey] = targetPropertyValue ?: ""
                Timber.d("propertyKey： %s = %s", targetPropertyKey, attribute.value)
            }
        }
        DataPointManager.trackAppEvent(targetEventKey, properties.toMap())
        properties.clear()
        // Clearing after sending means the next event on this thread starts with no leftover
        // properties.
        propertyHolder.get()?.clear()
    }

    /**
     * Returns this so calls can be chained before recordEvent; while tracking is off, the property
     * is dropped.
     */
    fun addProperty(propertyKey: String, value: Any?): StatisticTracker {
        if (isEnabled) {
            propertyHolder.get()?.add(NamedValue(propertyKey, value))
        }
        return this
    }

    fun trackEventForApp(appId: String, eventName: String, properties: Map<String, Any>?) {
        if (!isEnabled) return
        OneTrackHelper.trackAppEvent(appId, eventName, properties)
    }

    fun trackEvent(eventName: String, properties: Map<String, Any>?) {
        if (!isEnabled) return
        OneTrackHelper.trackDeviceEvent(eventName, properties)
    }

    /**
     * Records a single event with the properties added through addProperty;
     * eventName and properties are not used.
     */
    fun recordEvent(eventKey: String, eventName: String? = null,
        properties: List<NamedValue<*>>? = null) {
        // failures while reporting are ignored
        runCatching {
            // The Result from runCatching is read and then discarded, so recordEvent never throws
            // to its caller.
            if (isEnabled) {
                reportEvent(eventKey)
            }
        }.exceptionOrNull()
    }

    fun initStatistic(context: Context) {
        // Does nothing but log.
        Timber.d("xiaomi app did not use this initBaseInfo")
    }

    /**
     * Tracking is on only when the user's ProductPlanning flag is set.
     */
    val isEnabled: Boolean
        get() =
            MMKVUtils.getBoolean(String.format("ProductPlanning_%s", AccountManager2.getUserId()))

    /**
     * Unlike the track methods, login, logout and common properties are forwarded even when
     * isEnabled is false.
     */
    fun setUserId(appId: String, userId: String) {
        OneTrackHelper.login(appId, userId)
    }

    fun clearUser(appId: String) {
        OneTrackHelper.logout(appId)
    }

    fun setUserProperties(appId: String, params: Map<String, Any>) {
        OneTrackHelper.setCommonProperty(appId, params)
    }
}
