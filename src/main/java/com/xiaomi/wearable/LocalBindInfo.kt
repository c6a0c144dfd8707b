/*
 * Holds the sn, did and model strings together as one value.
 */
package com.xiaomi.wearable

data class LocalBindInfo(
    val sn: String,
    val did: String,
    val model: String,
)
