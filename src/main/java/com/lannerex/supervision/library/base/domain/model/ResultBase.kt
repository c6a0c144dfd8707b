/*
 * Base result holding a mutable resultCode, which defaults to -1.
 */
package com.lannerex.supervision.library.base.domain.model

import androidx.annotation.Keep

@Keep
open class ResultBase(var resultCode: Int = -1)
