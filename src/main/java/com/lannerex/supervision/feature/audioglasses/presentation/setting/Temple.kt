/*
 * Serializable sealed set of three temple singletons, compared by identity when used as a dialog
 * state's editTemple value.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class Temple : Serializable {
    object Left : Temple()
    object Right : Temple()
    object Double : Temple()
}
