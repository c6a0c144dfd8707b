/*
 * Declares a marker annotation for functions, kept at runtime for reflection.
 */
package com.xiaomi.wearable.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BreakSilentUpgrade
