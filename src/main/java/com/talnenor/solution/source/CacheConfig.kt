/*
 * Parcelable holder of one flag, enableEffectPathCache, defaulting to true.
 */
package com.talnenor.solution.source

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CacheConfig(val enableEffectPathCache: Boolean = true) : Parcelable
