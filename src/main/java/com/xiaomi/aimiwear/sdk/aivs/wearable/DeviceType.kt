/*
 * Source-only IntDef that limits annotated parameters and types to SINGLE (1) or MULTI (2).
 */
package com.xiaomi.aimiwear.sdk.aivs.wearable

import androidx.annotation.IntDef

@IntDef(DeviceType.SINGLE, DeviceType.MULTI)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceType {
    companion object {
        const val SINGLE = 1
        const val MULTI = 2
    }
}
