/*
 * Collects analytics event properties per thread and sends them as one event through
 * DataPointManager. Callers chain addEventProperty, then call doEvent, which appends any given
 * list and runs dataPointTransform to turn the calling thread's properties into a map, send it
 * with appTrack and clear the list. doEvent and addEventProperty only act when a per-user MMKV
 * flag is true. The other methods pass device events, login, logout and common params straight to
 * DataPointManager by app id.
 */
package com.xiaomi.aimiwear.sdk.aivs.onetrack

import android.content.Context
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.aimiwear.sdk.base.BuildConfig
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object StatisticHelper : CoroutineScope {
    /**
     * 每个线程各自缓存待上报的事件属性
     */
    private val threadLocalContainer = object :
        ThreadLocal<java.util.ArrayList<CustomEventProperty<*>>>() {
        override fun initialValue(): java.util.ArrayList<CustomEventProperty<*>> {
            return arrayListOf()
        }
    }


    /**
     * Uses the build-config device app id; the overload below takes an explicit one.
     */
    fun deviceTrack(eventName: String, params: Map<String, Any>?) {
        val appId = BuildConfig.ONETRACK_APPID_FORDEVICE
        DataPointManager.trackInternal(appId, eventName, params)
    }


    fun deviceTrack(appId: String, eventName: String, params: Map<String, Any>?) {
        DataPointManager.trackInternal(appId, eventName, params)
    }


    @JvmStatic
    fun dataPointTransform(eventKey: String) {
        val propertyMap = hashMapOf<String, Any>()
        var finalEventKey = eventKey
        //去掉枚举自定义的前缀
        if (eventKey.contains("EventKey_SV1_")) {
            finalEventKey = eventKey.replace("EventKey_SV1_", "", true)
        } else if (eventKey.contains("EventKey_BUDOU_")) {
            finalEventKey = eventKey.replace("EventKey_BUDOU_", "", true)
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StatisticHelper", "eventKey：    $finalEventKey")
        }
        val threadLocalList = threadLocalContainer.get()

        threadLocalList?.forEach {
            // For example "Property_Mode" becomes "mode"; a null value is stored as "", and a
            // repeated key keeps its last value.
            val propertyKey = it.enName.replace("Property_", "", true).lowercase(Locale.ROOT)
            propertyMap[propertyKey] = it.enValue ?: ""
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + StatisticHelper.javaClass.simpleName,
                    "propertyKey： $propertyKey = ${it.enValue}"
                )
            }
        }

        // toMap passes a copy, so clearing propertyMap below does not empty what was sent.
        DataPointManager.appTrack(finalEventKey, propertyMap.toMap())

        propertyMap.clear()
        //埋点发送完成后，清空
        threadLocalList?.clear()
    }

    // 协程中的异常在此被忽略
    val handlerCoroutine: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ -> }

    /**
     * Returns the object so calls can be chained; when the flag is false the property is dropped.
     */
    fun addEventProperty(propertyKey: String, propertyValue: Any?): StatisticHelper {
        //先判断是否走一线场景
        val cacheKey = String.format("ProductPlanning_%s", MiAccountManager.getUserID())
        if (MMKVUtils.decodeBoolean(cacheKey)) {
            threadLocalContainer.get()?.add(CustomEventProperty(propertyKey, propertyValue))
        }
        return StatisticHelper
    }

    fun doEvent(
        eventKey: String,
        eventValue: String? = null,
        propertyList: List<CustomEventProperty<*>>? = null,
    ) {
        // Every Throwable is swallowed, so tracking never fails the caller.
        try {
            //先判断是否走一线场景
            val cacheKey = String.format("ProductPlanning_%s", MiAccountManager.getUserID())
            if (MMKVUtils.decodeBoolean(cacheKey)) {
                propertyList?.let { threadLocalContainer.get()?.addAll(it) }
                dataPointTransform(eventKey)
            }
        } catch (e: Throwable) {
        }

    }

    private val baseDialogJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = baseDialogJob + Dispatchers.Default + handlerCoroutine

    fun initBaseInfo(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "StatisticHelper",
                "xiaomi app did not use this initBaseInfo",
            )
        }
    }

    fun login(appId: String, userId: String) {
        DataPointManager.login(appId, userId)
    }

    fun logout(appId: String) {
        DataPointManager.logout(appId)
    }

    fun setCommonParams(appId: String, params: Map<String, Any>) {
        DataPointManager.setCommonParams(appId, params)
    }

}
