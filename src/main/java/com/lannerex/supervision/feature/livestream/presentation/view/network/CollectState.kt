package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

/** Hands the screen's state to [onState] each time its control state changes. */
@Composable
internal fun CollectState(viewModel: ConfigNewNetworkViewModel, onState: (ConfigNewNetworkState) -> Unit) {
    val state by viewModel.mState.collectAsState()
    LaunchedEffect(state.controlState) { onState(state) }
}
