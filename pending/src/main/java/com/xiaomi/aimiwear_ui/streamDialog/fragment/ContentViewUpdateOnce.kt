/*
 * Runs updateConfig once each time this composable enters composition. updateKey is of type Unit,
 * so its value never changes and LaunchedEffect never restarts while the composable stays
 * composed.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun ContentViewUpdateOnce(
    updateKey: Unit,
    fragment: AgentFragment,
    titleStr: MutableState<String>,
    iconUrl: MutableState<String>,
    hasLoadedRecords: MutableState<Boolean>,
) {
    LaunchedEffect(updateKey) { updateConfig(fragment, titleStr, iconUrl, hasLoadedRecords) }
}
