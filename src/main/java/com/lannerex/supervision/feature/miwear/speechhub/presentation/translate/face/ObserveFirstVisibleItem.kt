package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.theme.SizeTokens

private suspend fun observeFirstVisibleItem(
    fragment: Face2fTranslateFragment,
    listState: LazyListState,
    listHeightPx: MutableIntState
) {
    // Fires only when the first visible index changes, so Close is sent once per return to index 0
    // while the height exceeds SizeTokens.dpSize100_2.
    snapshotFlow { listState.firstVisibleItemIndex }
        .distinctUntilChanged()
        .filter {
            listHeightPx.intValue > SizeTokens.dpSize100_2.value * Resources.getSystem().displayMetrics.density && it == 0
        }
        .collect {
            fragment.viewModel.sendEvent(TranslateAction.Close)
        }
}
