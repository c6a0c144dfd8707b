/*
 * Acts as a suspending block over a CoroutineScope that passes the latest effect state, which may
 * be null, to the fragment's effect handler.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * 处理当前副作用（对应 Compose）
 */
internal class NormalRecordingListFragmentContentView11(
    private val fragment: NormalRecordingListFragment,
    private val context: Context,
    private val effect: State<RecordListEffect?>
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * The scope argument is unused. effect.value is read when the block runs, so each run sees the
     * State's current value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 处理副作用
        fragment.handleEffect(context, effect.value)
    }
}
