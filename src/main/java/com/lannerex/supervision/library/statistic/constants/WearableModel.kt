/*
 * Groups the model strings "app", "o97" and "o95"; SOURCE retention keeps uses of the annotation
 * out of compiled classes.
 */
package com.lannerex.supervision.library.statistic.constants

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class WearableModel {
    companion object {
        const val APP = "app"
        const val O97 = "o97"
        const val O95 = "o95"
    }
}
