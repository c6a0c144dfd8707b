/*
 * Plays back one recorded audio file and shows the face-to-face translation records stored under
 * that recording's timestamp, which is used as the group id. Events come in through reduce and
 * change a single immutable state by copying it. Three collectors started at construction copy the
 * player's playback state, position and duration into that state. The records are loaded 20 at a
 * time in ascending order, and an effect can deliver the full list at once. The item must arrive
 * through Init before any playback or loading event does anything.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db.F2fTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.data.RecordFileHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A page that comes back with exactly this many rows is taken to mean that more rows may exist.
 */
private const val F2F_PAGE_SIZE = 20

class RecordTranslateInfoViewModel : BaseMVIViewModel<RecordInfoState, RecordInfoEffect, RecordInfoEvent>() {

    /**
     * The player is built on the application context, and onCleared stops and releases it.
     */
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)

    private val dbHelper = F2fTranslateDbHelper()

    init {
        observePlayState()
    }

    /**
     * Each flow gets its own coroutine in viewModelScope, so the collectors run until the
     * ViewModel is cleared. Every update copies mState.value at the moment the value arrives.
     */
    private fun observePlayState() {
        viewModelScope.launch {
            audioPlayer.playbackState.collect { state ->
                when (state) {
                    is AudioPlayerController.PlaybackState.PlayingState -> {
                        updateState(mState.value.copy(isPlaying = true, playStatus = 1))
                    }
                    is AudioPlayerController.PlaybackState.PausedState -> {
                        updateState(mState.value.copy(isPlaying = false, playStatus = 2))
                    }
                    is AudioPlayerController.PlaybackState.StoppedState -> {
                        // Status 3 makes the next play toggle load the file again and start it
                        // from the beginning.
                        updateState(
                            mState.value.copy(
                                isPlaying = false,
                                playbackProgress = 0L,
                                playStatus = 3
                            )
                        )
                        audioPlayer.stopPlayback()
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            audioPlayer.position.collect { position ->
                Timber.d("currentPosition: $position")
                // Negative positions are dropped, so the stored progress keeps its last
                // non-negative value.
                if (position >= 0) {
                    updateState(mState.value.copy(playbackProgress = position))
                }
            }
        }

        viewModelScope.launch {
            audioPlayer.duration.collect { duration ->
                Timber.d("duration: $duration")
                // Only a positive duration is stored, and SeekTo does nothing until one has been
                // stored.
                if (duration > 0) {
                    updateState(mState.value.copy(totalDuration = duration))
                }
            }
        }
    }

    /**
     * The status values come from observePlayState: 1 means playing and stops playback, 2 means
     * paused and resumes, and 0 or 3 load the file again and play it. If no item is set, 0 and 3
     * do nothing.
     */
    private fun handlePlayOrPause() {
        Timber.d("handlePlayOrPause:${mState.value.playStatus}")
        when (mState.value.playStatus) {
            0 -> mState.value.item?.let { restartPlay(it.fileName) }
            1 -> audioPlayer.stopPlayback()
            2 -> audioPlayer.startPlayback(viewModelScope)
            3 -> mState.value.item?.let { restartPlay(it.fileName) }
        }
    }

    override fun createInitialState(): RecordInfoState = RecordInfoState()

    override fun reduce(oldState: RecordInfoState, event: RecordInfoEvent) {
        Timber.d("reduce:$oldState,$event")
        when (event) {
            is RecordInfoEvent.Init -> {
                val item = event.item
                // The paging fields are reset and marked as loading before the first page is
                // requested, so a load-more event is refused during that request.
                updateState(
                    oldState.copy(
                        item = item,
                        f2fTranslateRecords = emptyList(),
                        f2fRecordsCurrentPage = 0,
                        isF2fRecordsLoading = true,
                        canF2fRecordsLoadMore = true
                    )
                )
                item?.let {
                    val uri = Uri.parse(RecordFileHandler.filePath(it.fileName))
                    audioPlayer.load(uri)

                    loadF2fRecordsPage(1, item.timestamp)
                } ?: run {
                    // When there is no item, loading is cleared and further paging is switched
                    // off, so Pause can never start a request.
                    updateState(
                        mState.value.copy(
                            isF2fRecordsLoading = false,
                            canF2fRecordsLoadMore = false
                        )
                    )
                }
            }

            RecordInfoEvent.Stop -> handlePlayOrPause()
            is RecordInfoEvent.SeekTo -> {
                if (mState.value.totalDuration > 0) {
                    // Progress is a fraction of the total length: 0.25 × 200000 ms gives a seek to
                    // 50000 ms.
                    val seekPosition = (event.progress * mState.value.totalDuration).toLong()
                    audioPlayer.seekTo(seekPosition)
                }
            }
            RecordInfoEvent.Pause -> {
                // Setting the loading flag before the coroutine starts blocks repeated triggers
                // while a page is being fetched.
                if (!mState.value.isF2fRecordsLoading && mState.value.canF2fRecordsLoadMore) {
                    Timber.d("触发加载更多 F2f 记录")
                    updateState(
                        mState.value.copy(
                            isF2fRecordsLoading = true
                        )
                    )

                    mState.value.item?.let { currentItem ->
                        loadF2fRecordsPage(
                            mState.value.f2fRecordsCurrentPage + 1,
                            currentItem.timestamp
                        )
                    }
                }
            }
            // Emits every record of the group at once as an effect and leaves the paged list in
            // state unchanged.
            RecordInfoEvent.Play -> {
                mState.value.item?.let { currentItem ->
                    loadAllF2fRecordsForCopy(currentItem.timestamp)
                }
            }
        }
    }

    private fun loadAllF2fRecordsForCopy(groupId: Long) {
        viewModelScope.launch {
            Timber.d("查询全部 F2fTranslateRecord，groupId: $groupId")
            // 使用 F2fTranslateDbHelper 查询全部 F2fTranslateRecord
            val allF2fRecords =
                dbHelper.queryAllTranslateRecordsByGroupId(
                    groupId = groupId
                )
            Timber.d("查询到全部 F2fTranslateRecord 数量: ${allF2fRecords.size}")
            // 发送全部F2f数据到UI层
            sendEffect(RecordInfoEffect.OnAllF2fRecordsLoaded(allF2fRecords))
        }
    }

    private fun loadF2fRecordsPage(pageToLoad: Int, groupId: Long) {
        viewModelScope.launch {
            Timber.d("查询 F2fTranslateRecord，groupId: $groupId, pageNum: $pageToLoad, pageSize: $F2F_PAGE_SIZE")
            // 使用 F2fTranslateDbHelper 查询 F2fTranslateRecord
            val f2fRecords =
                dbHelper.queryTranslateRecordAsc(
                    pageNum = pageToLoad.toLong(),
                    pageSize = F2F_PAGE_SIZE.toLong(),
                    groupId = groupId
                )
            Timber.d("查询到 F2fTranslateRecord 数量: ${f2fRecords.size}")

            // 添加新数据到现有列表的末尾
            val updatedRecords = if (pageToLoad == 1) f2fRecords else mState.value.f2fTranslateRecords + f2fRecords
            updateState(
                mState.value.copy(
                    f2fTranslateRecords = updatedRecords,
                    f2fRecordsCurrentPage = pageToLoad,
                    isF2fRecordsLoading = false,
                    canF2fRecordsLoadMore = (f2fRecords.size == F2F_PAGE_SIZE) // 如果返回数量小于页面大小，说明没有更多数据了
                )
            )
        }
    }

    /**
     * The file is loaded again before each restart, so playback begins from the start of the file.
     */
    private fun restartPlay(fileName: String) {
        Timber.d("restartPlay:$fileName")
        val uri = Uri.parse(RecordFileHandler.filePath(fileName))
        audioPlayer.load(uri)
        audioPlayer.startPlayback(viewModelScope)
    }

    /**
     * Playback is stopped before the player is released.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared")
        audioPlayer.stopPlayback()
        audioPlayer.release()
    }
}
