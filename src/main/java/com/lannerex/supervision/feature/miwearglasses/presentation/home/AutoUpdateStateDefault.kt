/*
 * Builds a Compose mutable state seeded from the stored is_auto_update flag, defaulting to false;
 * each call creates a new state holding the stored value.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils

internal object AutoUpdateStateDefault : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(
            value = MMKVUtils.getBoolean("is_auto_update", false)
        )
    }
}
