package com.xiaomi.mis.sdk

import android.content.ContentResolver
import android.os.Bundle

/**
 * Stand-in for the cross-device (MIS) SDK's provider call into the system's car/cross-device
 * service. That service does not exist on this host, so there is nothing to call: the answer is null.
 */
object CallMethod {
    @Suppress("UNUSED_PARAMETER")
    fun doCall(resolver: ContentResolver, method: String, arg: String?, extras: Bundle?): Bundle? = null
}
