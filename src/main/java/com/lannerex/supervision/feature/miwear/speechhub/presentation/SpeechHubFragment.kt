package com.lannerex.supervision.feature.miwear.speechhub.presentation

import androidx.compose.runtime.Composable

/**
 * Empty composable; invoking it emits no UI.
 */
val speechHubLambda: @Composable () -> Unit = {}
