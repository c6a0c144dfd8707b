package com.xiaomi.aimiwear_ui.components

/**
 * One body-record card: the reading, its unit of time and its label.
 */
data class BodyRecordData(
    val timeUnit: String,
    val value: String,
    val label: String,
)
