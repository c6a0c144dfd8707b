/*
 * Holds one feedback report (app version, device model, firmware, tags, text, log file name and
 * contact) for Gson, whose JSON keys come from the snake_case SerializedName annotations rather
 * than the property names.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking tools from renaming fields that Gson reads by reflection; only platform (0)
 * and position (empty) have defaults, so callers must supply every other value.
 */
@Keep
data class MiWearFeedbackData(
    @SerializedName("module_id") var moduleId: Int,
    @SerializedName("platform") var platform: Int = 0,
    @SerializedName("version_code") var versionCode: String,
    @SerializedName("version_name") var versionName: String,
    @SerializedName("model") var model: String,
    @SerializedName("fw_version") var fwVersion: String,
    @SerializedName("tags") var tags: List<String>,
    @SerializedName("mi_wide_tag_id") var miWideTagId: String,
    @SerializedName("mi_tag_id") var miTagId: String,
    @SerializedName("content") var content: String,
    @SerializedName("logfile") var logFile: String,
    @SerializedName("position") var position: String = "",
    @SerializedName("contact") var contact: MiWearContact)
