/*
 * Models each phase of fetching the alive clarity config as a sealed hierarchy, so a when over it
 * can be exhaustive.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig

@Keep
sealed class FetchAliveConfigState {
    /**
     * Success can still carry a null config, so readers must null-check configData.
     */
    data class FetchAliveConfigSuccess(val configData: AliveClarityConfig?) : FetchAliveConfigState()
    data class FetchAliveFailed(val msg: String?) : FetchAliveConfigState()
    object FetchAliveConfigLoading : FetchAliveConfigState()
    object FetchAliveConfigIdle : FetchAliveConfigState()
    object FetchAliveConfigEmpty : FetchAliveConfigState()
    object FetchAliveConfigCancelled : FetchAliveConfigState()
}
