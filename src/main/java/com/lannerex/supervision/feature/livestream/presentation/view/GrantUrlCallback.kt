/*
 * Stores each non-empty incoming string unchanged as the grant URL in a Compose state, after
 * logging it.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import timber.log.Timber

internal class GrantUrlCallback(
    private val grantUrl: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(jsonString: String) {
        Timber.i("grantUrl jsonString -> " + jsonString)
        if (jsonString.length == 0) {
            return
        }
        // No parsing happens here; OpenGrantUrlAction later opens this value.
        this.grantUrl.value = jsonString
    }
}
