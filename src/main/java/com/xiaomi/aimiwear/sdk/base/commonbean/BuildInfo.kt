/*
 * Keep-annotated data class holding a single value: the root directory name.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep

@Keep
data class BuildInfo(
    val rootDirName: String,
)
