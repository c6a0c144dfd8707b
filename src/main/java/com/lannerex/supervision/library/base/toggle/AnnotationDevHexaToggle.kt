package com.lannerex.supervision.library.base.toggle

/**
 * Marks a HexaToggle key field as a developer toggle: the toggle screen lists it with this name,
 * description, default value and the values it can take.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnnotationDevHexaToggle(
    val name: String,
    val desc: String,
    val defValue: String,
    val selectArray: Array<String>,
)
