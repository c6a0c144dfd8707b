/*
 * Supplies device and request identifiers. A platform id provider is looked up once by reflection
 * and asked for an OAID. getDeviceId prefers that OAID and otherwise falls back to a random UUID
 * kept in private shared preferences, so the fallback stays the same across launches.
 */
package com.xiaomi.ai.capability.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import java.lang.reflect.Method
import java.util.UUID

object DeviceUtil {
    private const val PREF_KEY_DEVICE_ID = "device_id"
    private const val TAG = "DeviceUtil"

    private var sIdProivderImpl: Any? = null
    private var sGetOAID: Method? = null
    private var sCachedOAID: String? = null

    /**
     * If the class or method is missing, the fields stay null and every OAID lookup returns null
     * without throwing.
     */
    init {
        try {
            val clazz = Class.forName("com.android.id.impl.IdProviderImpl")
            sIdProivderImpl = clazz.newInstance()
            sGetOAID = clazz.getMethod("getOAID", Context::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "reflect exception!", e)
        }
    }

    private fun invokeMethod(context: Context?, method: Method?): String? {
        if (sIdProivderImpl != null && context != null && method != null) {
            try {
                val ret = method.invoke(sIdProivderImpl, context)
                if (ret != null) {
                    // A result that is not a String fails this cast inside the try, so it also
                    // yields null.
                    return ret as String
                }
            } catch (e: Exception) {
                Log.e(TAG, "invoke exception!", e)
            }
        }
        return null
    }

    fun generateRequestId(): String {
        val uuid = UUID.randomUUID()
        // toHexString drops leading zeros, so the id has at most 32 hex digits and can be shorter.
        return java.lang.Long.toHexString(uuid.mostSignificantBits) + java.lang.Long.toHexString(uuid.leastSignificantBits)
    }

    fun getDeviceId(context: Context): String {
        val oaid = getOAID(context)
        if (oaid.isNotEmpty()) {
            return oaid
        }
        val pref = getPref(context)
        var uuid = pref.getString(PREF_KEY_DEVICE_ID, "") ?: ""
        if (uuid.isNotEmpty()) {
            Log.i(TAG, "getDeviceId, cached uuid: $uuid")
            return uuid
        }

        uuid = UUID.randomUUID().toString()
        with(pref.edit()) {
            putString(PREF_KEY_DEVICE_ID, uuid)
            // apply writes the new UUID in the background, and the preferences in memory already
            // return it to later calls.
            apply()
        }
        Log.i(TAG, "getDeviceId, uuid: $uuid")
        return uuid
    }

    fun getOAID(context: Context?): String {
        // Only a non-empty OAID stays cached, so a null or empty result is retried on the next
        // call.
        if (TextUtils.isEmpty(sCachedOAID)) {
            sCachedOAID = invokeMethod(context, sGetOAID)
        }

        return sCachedOAID ?: ""
    }

    fun getPref(ctx: Context): SharedPreferences {
        return ctx.getSharedPreferences("pref_ai_capability", Context.MODE_PRIVATE)
    }

}
