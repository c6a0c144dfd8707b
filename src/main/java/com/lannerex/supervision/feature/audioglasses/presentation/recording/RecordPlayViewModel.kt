/*
 * Loads one recording and plays it back, keeping the screen state in step with the player.
 * LoadPowerList looks up the database record by its paths, builds an RMS waveform from the PCM or
 * MP3 bytes, converts PCM to MP3 where needed and passes the file to playerHelper. Player
 * callbacks and audio-focus loss then feed back into mState, and playStartAction starts
 * timeUpdater polling the player position. PlayOrPause, ShareFile and DeleteFile read the file and
 * paths that LoadPowerList stored, so LoadPowerList has to run first.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.audioglasses.presentation.tools.AudioConvertHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.ExoPlayerHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.RecordingBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecordPlayViewModel : BaseMVIViewModel<RecordPlayUiState, RecordPlayEffect, RecordPlayUiEvent>() {

    /**
     * Started by playStartAction, stopped on pause, focus loss, end of playback and onCleared;
     * syncPlayEnd resets its position to -1.0.
     */
    val timeUpdater = RecordPlayTimeUpdater()
    private val playerHelper = ExoPlayerHelper()
    /**
     * Latest RMS list, written on the IO dispatcher by the loaders and copied into dataList.
     */
    private var waveform: List<Double> = emptyList()

    init {
        // Registered once, before any event arrives, so focus loss and player callbacks can change
        // state from the start.
        initListeners()
    }

    override fun createInitialState(): RecordPlayUiState = RecordPlayUiState()

    /**
     * Empty is treated as the end-of-playback signal; events not listed here are ignored.
     */
    override fun reduce(oldState: RecordPlayUiState, event: RecordPlayUiEvent) {
        when (event) {
            is RecordPlayUiEvent.LoadPowerList -> loadPowerList(oldState, event)
            is RecordPlayUiEvent.PlayOrPause -> playOrPause(oldState, event.isPlay)
            is RecordPlayUiEvent.SyncPositionMs -> syncPositionMs(event)
            is RecordPlayUiEvent.ShowMore -> showMore(oldState, event.isShow)
            is RecordPlayUiEvent.ShowDeleteFile -> updateState(
                oldState.copy(
                    isShowDeleteFile = event.isShow,
                    isShowMore = false
                )
            )

            is RecordPlayUiEvent.EditNickName -> editNickName(oldState, event)
            is RecordPlayUiEvent.ShareFile -> shareFile(oldState, event.action)
            is RecordPlayUiEvent.DeleteFile -> deleteFile(oldState, event.action)
            is RecordPlayUiEvent.Empty -> syncPlayEnd()
            else -> {}
        }
    }

    /**
     * Reads the DN PCM file, turns it into an RMS list and derives the duration at 30 entries per
     * second. For example, 95 entries gives 95 / 30.0 = 3.17, truncated to 3 seconds. Empty PCM
     * gives an empty waveform and 0 seconds. The return value is the converted MP3 and may be
     * null.
     */
    private suspend fun getOneStreamFile(data: RecordingBean): File? {
        val pcmBytes = RecordingHelper.readPcmChunks(File(data.fileDnPath))
        waveform =
            if (pcmBytes.isEmpty()) emptyList() else RecordingHelper.toRmsList(pcmBytes)
        //  1. 根据波形长度（帧数）计算准确时长
        val accurateDuration = RecordingHelper.formatSecondsHms((waveform.size / 30.0).toInt())
        Timber.e("PCM单路播放：原始时长=${mState.value.duration}, 计算时长=$accurateDuration, 帧数=${waveform.size}")
        //  更新 Activity 中的 duration 和 waveform
        withContext(Dispatchers.Main) {
            updateState(
                mState.value.copy(
                    dataList = waveform,
                    duration = accurateDuration
                )
            )
        }
        return AudioConvertHelper.convertToMp3(data.fileDnPath, data.fileNickName)
    }

    /**
     * Same as the one-stream path, but the DN and UP chunks are mixed into one RMS list. If either
     * stream is empty, the waveform is empty and the duration is 0 seconds.
     */
    private suspend fun getTwoStreamFile(data: RecordingBean): File? {
        val dn = RecordingHelper.readPcmChunks(File(data.fileDnPath))
        val up = RecordingHelper.readPcmChunks(File(data.fileUpPath))
        waveform = if (dn.isEmpty() || up.isEmpty()) {
            emptyList()
        } else {
            RecordingHelper.mixRmsLevels(dn, up)

        }
        // 1. 根据波形长度（帧数）计算准确时长
        val accurateDuration = RecordingHelper.formatSecondsHms((waveform.size / 30.0).toInt())
        Timber.e("PCM双路播放：原始时长=${mState.value.duration}, 计算时长=$accurateDuration, 帧数=${waveform.size}")

        //  更新 Activity 中的 duration 和 waveform
        withContext(Dispatchers.Main) {
            updateState(
                mState.value.copy(
                    dataList = waveform,
                    duration = accurateDuration
                )
            )
        }
        return AudioConvertHelper.convertMergedToMp3(data.fileDnPath, data.fileUpPath, data.fileNickName)
    }

    private fun initListeners() {
        // On focus loss the ticker is stopped before the player pauses, so no position update
        // follows the pause.
        RecordPlayUtils.setFocusLossAction {
            Timber.d("失去焦点 暂停播放")
            timeUpdater.stopPlay() // 停止 Kotlin 协程循环
            playerHelper.pause() // 主动通知 Player 暂停
            updateState(mState.value.copy(isPlaying = false))
        }
        playerHelper.setListener(object : ExoPlayerHelper.PlaybackCallback {
            // isPlaying only becomes true here, after the player reports it has started, not when
            // PlayOrPause is sent.
            override fun onPlayStart() {
                playStartAction()
            }

            override fun onReady() {
                // Clears the loading flag that loadPowerList set.
                updateState(mState.value.copy(isLoading = false))
            }

        })

    }

    /**
     * Runs on the IO dispatcher; every state update after the PCM or MP3 work is switched back to
     * Main.
     */
    private fun loadPowerList(
        oldState: RecordPlayUiState,
        event: RecordPlayUiEvent.LoadPowerList
    ) = viewModelScope.launch(Dispatchers.IO) {
        //将红点问题修改为false
        RecordingDbHelper.saveOrUpdate(RecordingBean(fileDnPath = event.pathDN)) { it.isRedPoint = false }
        // 根据传进来的地址找到所有的数据
        val data =
            RecordingDbHelper.findByPaths(event.pathDN, event.pathUP) ?: return@launch
        //直接先赋值，更新ui
        updateState(
            oldState.copy(
                isLoading = true,
                recordType = data.recordType,
                fileName = data.fileName,
                nickName = data.fileNickName,
                duration = event.duration,
                pcmPathDn = data.fileDnPath,
                pcmPathUp = data.fileUpPath
            )
        )

        //播放的文件
        var file: File?

        if (!data.fileDnPath.endsWith(".MP3", ignoreCase = true)) {
            //处理opus编码和单双路
            if (File(data.fileUpPath).exists()) {
                // A non-MP3 DN file whose UP file exists on disk is treated as two streams;
                // otherwise only DN is used.
                Timber.tag("Recording_Tag").i("decodeOpusData -> 2路数据")
                file = getTwoStreamFile(data)
            } else {
                Timber.tag("Recording_Tag").i("decodeOpusData -> 1路数据")
                file = getOneStreamFile(data)
            }
        } else {
            // MP3 recordings are played as they are, and the duration keeps the value from the
            // event.
            Timber.d("loadPowerList called path:${data.fileDnPath}")
            //不是PCM,就不需要处理单双路
            val mp3Bytes = RecordingHelper.readAudioChunks(File(data.fileDnPath))

            waveform = if (mp3Bytes.isEmpty()) emptyList() else RecordingHelper.toRmsList(mp3Bytes)
            withContext(Dispatchers.Main) { updateState(mState.value.copy(dataList = waveform)) }
            file = File(data.fileDnPath)
        }

        withContext(Dispatchers.Main) {
            Timber.tag("Recording_Tag").d("file :${file?.path}")
            // If conversion returned null, nothing is played and isLoading stays true.
            file?.path?.let {
                playerHelper.playUri(Uri.parse(it))
                updateState(mState.value.copy(file = file))
            }
        }
    }

    /**
     * Playing only asks the player to start once audio focus is granted; isPlaying is set later by
     * onPlayStart. Pausing uses oldState, so it overwrites with the state captured when the event
     * was reduced.
     */
    private fun playOrPause(oldState: RecordPlayUiState, isPlay: Boolean) = viewModelScope.launch {
        if (isPlay) {
            // 只有申请焦点成功，才执行 ExoPlayer 的播放
            if (RecordPlayUtils.requestAudioFocus()) {
                playerHelper.play()
            }
        } else {
            playerHelper.pause()
            timeUpdater.stopPlay()
            updateState(oldState.copy(isPlaying = false))
        }
    }

    private fun playStartAction() = viewModelScope.launch {
        // The duration is read once, when playback starts, and reused on every tick.
        val duration = playerHelper.duration
        timeUpdater.startPlay(viewModelScope) {
            val currentPos = playerHelper.getCurrentPosition()
            // 转成秒（例如 1234 转成 1.234）
            val calculatedSec = if (currentPos >= duration) {
                val increments = timeUpdater.nextTick()
                // 播放结束后每次额外增加 1/32 秒
                val finalSec = duration / 1000.0 + increments * 0.03125
                Timber.d("Playback ended. Extra increments applied: $increments")
                finalSec
            } else {
                currentPos / 1000.0
            }
            calculatedSec

        }
        Timber.d("获取到焦点 开始播放")
        updateState(mState.value.copy(isPlaying = true))
    }

    private fun deleteFile(oldState: RecordPlayUiState, action: () -> Unit) =
        viewModelScope.launch {
            val path = oldState.pcmPathDn
            val upPath = oldState.pcmPathUp
            val type = oldState.recordType

            // Type 1 recordings also remove the UP file; the database row is removed in the
            // callback after the DN file is deleted.
            if (type == 1) {
                RecordingHelper.deleteFile(upPath)
            }
            RecordingHelper.deleteFile(path) {
                //数据库的数据删除
                RecordingDbHelper.removeByDnPath(path)
            }
            updateState(oldState.copy(isShowDeleteFile = false))
            // The dialog is hidden first, and the caller's action runs after a half-second pause.
            delay(500)
            action()
        }

    /**
     * The database is updated only if a record matches both paths, but the on-screen nickname
     * changes either way.
     */
    private fun editNickName(oldState: RecordPlayUiState, event: RecordPlayUiEvent.EditNickName) =
        launch {
            val data =
                RecordingDbHelper.findByPaths(oldState.pcmPathDn, oldState.pcmPathUp)
            if (data != null) {
                RecordingDbHelper.saveOrUpdate(data) {
                    it.fileNickName = event.name
                }
            } else {
                Timber.e("editNickName:query not find")
            }
            updateState(mState.value.copy(nickName = event.name))
        }

    private fun shareFile(oldState: RecordPlayUiState, action: () -> Unit) = viewModelScope.launch {
        if (oldState.file == null) {
            Timber.d("shareFile file is null")
        } else {
            var file = oldState.file
            val fileName = file!!.name
            val nickName = oldState.nickName
            Timber.d("nickName:$nickName fileName:$fileName")
            // The file is renamed only when a nickname is set, the name does not already contain
            // it and the file is not the original DN recording. This leaves MP3 recordings, which
            // are played from their DN path, untouched.
            if (nickName.isNotEmpty() && !fileName.contains(nickName) && file.path != oldState.pcmPathDn) {
                Timber.d("Renaming file.")
                file = RecordingHelper.renameFile(file, nickName)
                updateState(oldState.copy(file = file))
            }
            delay(500)
            action()
        }
    }

    private fun showMore(oldState: RecordPlayUiState, isShow: Boolean) = viewModelScope.launch {
        updateState(oldState.copy(isShowMore = isShow))
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels the view model's own scope, then stops the ticker before releasing the player
        // and RecordPlayUtils.
        cancel()
        timeUpdater.stopPlay()
        playerHelper.release()
        RecordPlayUtils.release()
    }

    private fun syncPlayEnd() {
        Timber.d("syncPlayEnd 播放结束")
        updateState(mState.value.copy(isPlaying = false))
        timeUpdater.stopPlay()
        // The position is reset to -1.0 and the player is sought to 0, so the next play starts
        // from the beginning; audio focus is given up.
        timeUpdater.updatePosition(-1.0)
        playerHelper.pause()
        playerHelper.seekTo(0)
        RecordPlayUtils.abandonAudioFocus()
    }

    private fun syncPositionMs(
        event: RecordPlayUiEvent.SyncPositionMs
    ) = launch {
        Timber.e("event.positionMs :${event.positionMs}")
        // Seeks, then resumes through playOrPause, so a seek while paused also starts playback if
        // focus is granted.
        playerHelper.seekTo(event.positionMs)
        playOrPause(mState.value, true)
    }

}
