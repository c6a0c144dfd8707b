/*
 * Describes one resource file by its paths, File, md5 and model flag, linked to its owning item
 * and requirement.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import java.io.File
import resource.EOResourceRequirement

/**
 * isModel has no default, so every caller must pass it, while every other field may be left out.
 */
@Keep
data class ResourceNode(
    var relativePath: String? = "",
    var md5: String? = "",
    var file: File? = null,
    var absPath: String? = null,
    var isModel: Boolean,
    var assetsPath:String? = null,
    var resourceItem: EOResourceItem? = null,
    var resourceRequirement: EOResourceRequirement? = null
)
