/*
 * Logs each incoming JSON string and, when it is not empty and fromJson2 decodes it, replaces the
 * grant result held in a Compose state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.BiliGrantResultResponseData
import timber.log.Timber

internal class GrantResultCallback(
    private val grantResult: MutableState<BiliGrantResultResponseData>
) : Function1<String, Unit> {
    override fun invoke(jsonString: String) {
        Timber.i("grantResult jsonString -> " + jsonString)
        if (jsonString.length == 0) {
            return
        }
        // A null from fromJson2 triggers the elvis return, so the state keeps its previous result
        // instead of being cleared.
        this.grantResult.value = BiliGrantResultResponseData.fromJson2(jsonString) ?: return
    }
}
