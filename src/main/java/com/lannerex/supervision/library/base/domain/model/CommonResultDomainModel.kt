/*
 * Nullable success flag plus an errorCode forwarded as ResultBase's resultCode.
 */
package com.lannerex.supervision.library.base.domain.model

import androidx.annotation.Keep

@Keep
data class CommonResultDomainModel(
    val success: Boolean?,
    val errorCode: Int,
) : ResultBase(errorCode)
