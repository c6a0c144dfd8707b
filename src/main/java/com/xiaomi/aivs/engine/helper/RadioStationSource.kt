/*
 * Defines an IntDef annotation limiting annotated Int parameters and types to NOT_SET (0) or FM
 * (4), checked by lint at source level only.
 */
package com.xiaomi.aivs.engine.helper

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(RadioStationSource.NOT_SET, RadioStationSource.FM)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class RadioStationSource {
    companion object {
        const val NOT_SET = 0
        const val FM = 4
    }
}
