/*
 * Holds an identity type code together with its identifier and token.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep

@Keep
data class IdentifyData(
    val identityType: Int,
    val identifier: String,
    val identifierToken: String,
)
