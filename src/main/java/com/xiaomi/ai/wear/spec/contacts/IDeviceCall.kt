package com.xiaomi.ai.wear.spec.contacts

/** Dials the number a contact lookup found on the device; an empty number means none matched. */
interface IDeviceCall {
    fun makeCall(phoneNumber: String, dialogId: String)
}
