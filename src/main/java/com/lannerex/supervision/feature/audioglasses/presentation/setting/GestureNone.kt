/*
 * Singleton "no gesture" option with value -1, the same byte that GestureKey maps to the
 * no-gesture text.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object GestureNone : GestureVisibility(
    -1,
    R.string.dialogGestureNone
), Serializable
