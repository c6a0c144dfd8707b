/*
 * Tracks a material fetch as one of three singleton states: idle, loading or completed.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.annotation.Keep

@Keep
sealed class MaterialFetchState {

    object IdleState : MaterialFetchState()

    object LoadingState : MaterialFetchState()

    object CompletedState : MaterialFetchState()

}
