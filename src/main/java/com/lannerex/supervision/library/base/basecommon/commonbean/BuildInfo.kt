/*
 * Holds one immutable build value, the root directory name; @Keep keeps this class from being
 * removed or renamed when the code is shrunk.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

import androidx.annotation.Keep

@Keep
data class BuildInfo(
    val rootDirName: String
)
