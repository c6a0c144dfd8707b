/*
 * Limits annotated Int fields and parameters to the three STAGE constants; it is retained in
 * source only.
 */
package com.xiaomi.mis.easyconnect

import androidx.annotation.IntDef

@IntDef(EasyConnConstants.STAGE_UNKNOWN, EasyConnConstants.STAGE_INITIAL, EasyConnConstants.STAGE_FINISHED)
@Retention(
    AnnotationRetention.SOURCE
)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class MisEasyConnectStage
