/*
 * Pairs a package name, version name and integer version code with a firmware model and version;
 * Gson binds each to its snake_case key.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceCheckUpgrade(
        @SerializedName("package_name")
        var packageName: String,
        @SerializedName("version_name")
        var versionName: String,
        @SerializedName("version_code")
        var versionCode: Int,
        @SerializedName("fw_model")
        var fwModel: String,
        @SerializedName("fw_version")
        var fwVersion: String) {
}
