/*
 * Phone-call funnel stages in declared order; code() lowercases each name, e.g. hang_up.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

enum class PhoneCallFunnelStage {
    INSTRUCTION_RECEIVED,
    CONTACT_MATCHED,
    DEVICE_ACTION_SENT,
    CALL_DIALED,
    HANG_UP;

    fun code(): String = name.lowercase()
}
