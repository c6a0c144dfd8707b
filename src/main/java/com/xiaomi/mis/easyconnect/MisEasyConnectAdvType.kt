/*
 * Limits annotated Int fields and parameters to the two ADV_TYPE constants, checked only at source
 * level.
 */
package com.xiaomi.mis.easyconnect

import androidx.annotation.IntDef

@IntDef(EasyConnConstants.ADV_TYPE_UNKNOWN, EasyConnConstants.ADV_TYPE_HOTSPOT)
@Retention(
    AnnotationRetention.SOURCE
)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class MisEasyConnectAdvType
