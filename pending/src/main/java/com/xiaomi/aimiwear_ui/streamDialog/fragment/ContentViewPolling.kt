package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Composable
internal fun ContentViewPolling(
    hasLoadedRecords: MutableState<Boolean>,
    fragment: AgentFragment,
    titleStr: MutableState<String>,
    iconUrl: MutableState<String>,
    updateKey: Unit,
) {
    // Unit key: starts once per entry into composition and is cancelled when this leaves it.
    LaunchedEffect(updateKey) {
        // Retry the config update every 100 ms, at most 10 times, until the records are loaded
        repeat(10) {
            // Checked before each wait, so an already loaded state triggers no update; at most 10
            // updates over about one second.
            if (hasLoadedRecords.value) return@LaunchedEffect

            delay(100)
            updateConfig(fragment, titleStr, iconUrl, hasLoadedRecords)
        }
    }
}
