/*
 * Holds one dependency of a resource entry, read by Gson from the requirements list. Missing keys
 * keep empty-string defaults, and type falls back to model.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResResourceRequirement(
    @SerializedName(value = "resourceId")
    var resourceId: String = "",

    @SerializedName(value = "md5")
    var md5: String = "",

    //依赖类型，默认model
    @SerializedName(value = "type")
    var type: String = "model",

    @SerializedName(value = "relativePath")
    var relativePath: String = ""
)
