/*
 * Immutable device record with timestamps and nested detail, marked @Keep so code shrinking keeps
 * its members.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

@Keep
data class MiWearSourceDevice(
    val sid: String,
    val identifier: String,
    val name: String,
    val model: String,
    val status: String,
    val create_time: Long,
    val update_time: Long,
    val detail: MiWearDeviceDetail
) {
    /**
     * Builds the text by concatenation and leaves out create_time and update_time.
     */
    override fun toString(): String {
        return "sid = " + sid + ", identifier= " + identifier + ", name= " + name + ", model=" + model +
            ", status=" + status + ", detail=" + detail
    }
}
