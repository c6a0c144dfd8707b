/*
 * Wraps the content in a pull-to-refresh box whose spinner runs on a local flag rather than on the
 * caller's state. A pull sets the flag and calls onRefresh, and a timed effect clears it after
 * delayTime milliseconds, however long the caller's work takes.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeRefresh(
    modifier: Modifier,
    onRefresh: () -> Unit,
    delayTime: Long = 1500,
    content: (@Composable BoxScope.() -> Unit)
){
    var isRefreshing by remember { mutableStateOf(false) }
    // The lambda sets the flag before calling onRefresh so the indicator shows at once.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, {
        isRefreshing = true
        onRefresh()
    })

    // Restore refreshing state to false after Delay Time
    LaunchedEffect(isRefreshing) {
        // The effect restarts on every change of the flag and does nothing once it is false, so
        // with the default value the spinner stays for 1.5 s.
        if (isRefreshing) {
            delay(delayTime)
            isRefreshing = false
        }
    }

    Box(
        modifier = modifier
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        content()
        // The indicator is drawn after the content so it sits on top of it.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
