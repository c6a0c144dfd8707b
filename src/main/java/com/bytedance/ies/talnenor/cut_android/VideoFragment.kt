/*
 * Gson-mapped description of a video fragment, where SerializedName ties each camelCase property
 * to its snake_case JSON key.
 */
package com.bytedance.ies.talnenor.cut_android

import com.google.gson.annotations.SerializedName

data class VideoFragment(
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("material_id")
    val materialId: String = "",
    @SerializedName("video_width")
    val videoWidth: Int = 0,
    @SerializedName("video_height")
    val videoHeight: Int = 0,
    @SerializedName("relation_video_group")
    var relationVideoGroup: String = "",
    @SerializedName("is_cartoon")
    @Deprecated("using cartoon_type")
    var isCartoon: Boolean = false,
    @SerializedName("cartoon_type")
    var cartoonType: Int = 0,
    @SerializedName("gameplay_algorithm")
    var gamePlayAlgorithm: String = "",
    @SerializedName("volume")
    var volume: Float = 0f
)
