/*
 * Tags a class with a screen name, kept at runtime so reflection can read it.
 */
package com.lannerex.supervision.library.statistic.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class StatisticAnnotation(val screenName: String)
