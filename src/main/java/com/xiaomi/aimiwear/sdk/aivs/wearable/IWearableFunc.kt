/*
 * Declares what a wearable device backend must provide. It forwards named actions with a typed or
 * string payload, executes directives, sets properties, and starts recording or translation. It
 * also reports location, supported abilities, wear, battery, charging, co-wakeup and glass color
 * state.
 */
package com.xiaomi.aimiwear.sdk.aivs.wearable

import android.location.Location
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceSupportContext
import com.xiaomi.ai.wear.spec.device.EarphoneElectricityContext
import com.xiaomi.ai.wear.spec.device.EarphoneWearingContext

interface IWearableFunc {
    fun action(name: String, payload: InstructionPayload)
    fun action(name: String, payloadStr: String)
    fun execute(directive: String)
    fun setProperty(name: String, value: String)
    /**
     * The query text comes back through the onQuery callback rather than as a return value, and it
     * may be null.
     */
    fun queryUserQuery(dialogId: String?, onQuery: (String?) -> Unit)
    fun curLocation(): Location?
    fun getDeviceSupportAbility(): DeviceSupportContext
    fun startRecord()
    fun stopRecord()
    fun getEarphoneWearStatus(): EarphoneWearingContext
    fun getGlassWearStatus(): Boolean
    fun getGlassElectricity(): Int
    fun getGlassChargingStatus(): Boolean
    fun getEarphoneElectricity(): EarphoneElectricityContext
    /**
     * Returns null when no co-wakeup context is available.
     */
    fun getCoWakeupContext(): CoWakeupContext?
    fun getGlassColorAbility(): Triple<Int, Int, IntArray>?
    fun startRecordTranslate()
    fun startF2fTranslate()
}
