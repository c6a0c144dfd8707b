/*
 * Keeps one process-wide media transfer snapshot in a StateFlow and changes it only through
 * suspending calls that switch to the IO dispatcher and take one mutex, so each read-modify-emit
 * runs alone. dispatchAction maps each MediaSpaceAction to a new snapshot. Summary and thumbnail
 * syncs apply only while the state is Idle or Failed, so they do not overwrite a running transfer.
 * A task id stored by SetTaskId lets a later InterruptTask reset the snapshot, but only for that
 * same id.
 */
package com.lannerex.supervision.filetrans.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 媒体空间
 */
object MediaSpaceHandler {
    private val mutableState = MutableStateFlow(MediaStateData())
    val state: StateFlow<MediaStateData> = mutableState
    private val mutex = Mutex()

    suspend fun dispatchAction(action: MediaSpaceAction) {
        withContext(Dispatchers.IO) {
            // Reading oldValue and emitting newValue form one locked step, so two concurrent
            // actions cannot start from the same snapshot and lose an update.
            mutex.withLock {
                val oldValue = mutableState.value
                Timber.d("同步MediaStateData--action=${action},oldValue=${oldValue}")
                val newValue = when (action) {
                    is MediaSpaceAction.SyncSummary -> {
						// A positive count moves the state to Failed, the state
						// recoverTransStateToWaiting uses for waiting. A count of zero or less
						// returns the state to Idle.
						if (oldValue.transState is MediaSpaceTransState.Idle
							|| oldValue.transState as? MediaSpaceTransState.Failed != null
						) {
							oldValue.copy(
								mediaSummary = action.summary,
								mediaType = action.mediaType,
								transState = if (action.summary <= 0) {
									// 如果没有mediaSummary，就恢复到Idle
									MediaSpaceTransState.Idle
								} else {
									MediaSpaceTransState.Failed
								}
							)
						} else {
							oldValue
						}
                    }
                    is MediaSpaceAction.SyncSummaryAndThumb -> {
						if (oldValue.transState is MediaSpaceTransState.Idle
							|| oldValue.transState as? MediaSpaceTransState.Failed != null
						) {
							oldValue.copy(
								mediaSummary = action.summary,
								thumbPath = action.thumbPath,
								mediaType = action.mediaType,
								transState = if (action.summary <= 0) {
									// 如果没有mediaSummary，就恢复到Idle
									MediaSpaceTransState.Idle
								} else {
									MediaSpaceTransState.Failed
								}
							)
						} else {
							oldValue
						}
                    }
                    is MediaSpaceAction.SyncThumb -> {
						// This changes only the thumbnail and never changes the transfer state or
						// count.
						if (oldValue.transState is MediaSpaceTransState.Idle
							|| oldValue.transState as? MediaSpaceTransState.Failed != null
						) {
							oldValue.copy(
								thumbPath = action.thumbPath
							)
						} else {
							oldValue
						}
                    }
                    is MediaSpaceAction.SyncMediaTransState -> {
                        // Example: summary 10, failing at currentIndex 4, leaves mediaSummary 6.
                        if (oldValue.transState is MediaSpaceTransState.Downloading && action.state is MediaSpaceTransState.Failed) {
							// 下载过程中出错，要把summary数量，减掉没下载成功的个数
							val failCnt = oldValue.mediaSummary - oldValue.transState.currentIndex
							oldValue.copy(mediaSummary = failCnt , transState = action.state)
						} else {
							oldValue.copy(transState = action.state)
						}
                    }
                    is MediaSpaceAction.Reset2 -> {
                        // Restores the same defaults as InterruptTask, whatever the task id is,
                        // and leaves currentTaskId untouched.
                        oldValue.copy(mediaSummary = 0, thumbPath = "", mediaType = SummaryType.Audio, transState = MediaSpaceTransState.Idle)
                    }
                    is MediaSpaceAction.SetTaskId -> {
                        currentTaskId = action.taskId
                        // StateFlow drops values equal to the current one, so collectors see no
                        // update here.
                        oldValue.copy()
                    }
                    is MediaSpaceAction.InterruptTask -> {
                        // A stale id, or no recorded id, leaves the snapshot unchanged.
                        if (currentTaskId != null && action.taskId == currentTaskId) {
                            currentTaskId = null
                            oldValue.copy(mediaSummary = 0, thumbPath = "", mediaType = SummaryType.Audio, transState = MediaSpaceTransState.Idle)
                        } else {
                            oldValue
                        }
                    }
                }
                // tryEmit on a MutableStateFlow always succeeds, so the value is set before the
                // lock is released.
                mutableState.tryEmit(newValue)
            }
        }
    }

    // 恢复到等待状态（不重置任何参数），只是恢复状态
    suspend fun recoverTransStateToWaiting() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
				// Keeps the count, type and thumbnail.
				val newValue = mutableState.value.copy(transState = MediaSpaceTransState.Failed)
				mutableState.tryEmit(newValue)
            }
        }
    }

    /**
     * Read and written only inside dispatchAction while the mutex is held.
     */
    private var currentTaskId: Int? = null

    fun isTransferring(): Boolean {
        return state.value.transState is MediaSpaceTransState.Completed
    }

    fun isActive(): Boolean {
        // True whenever summary and thumbnail syncs would be ignored.
        return state.value.transState !is MediaSpaceTransState.Idle && state.value.transState !is MediaSpaceTransState.Failed
    }
}
