package com.bytedance.ies.talnenor.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A canvas size; the export screen gets it as an intent extra. */
@Parcelize
data class Size(val width: Int, val height: Int) : Parcelable
