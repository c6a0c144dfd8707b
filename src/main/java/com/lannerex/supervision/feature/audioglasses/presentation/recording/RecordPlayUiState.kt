/*
 * Immutable screen state for playing back one recording, implementing UiState so updates are made
 * by copying; a new instance starts loading, not playing, at position zero, with no file and empty
 * strings.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import java.io.File

@Keep
data class RecordPlayUiState(
    //是否加载中
    val isLoading: Boolean = true,
    //是否播放中
    val isPlaying: Boolean = false,
    //当前播放位置
    val positionMs: Long = 0L,
    //是否显示更多
    val isShowMore:Boolean = false,
    //是否显示删除当前文件
    val isShowDeleteFile:Boolean = false,
    //数据列表
    val dataList: List<Double> = mutableListOf(),
    //录音类型
    val recordType: Int = 0,
    //文件
    val file:File?=null,
    //文件名
    val fileName: String ="",
    //录音自定义昵称
    val nickName: String ="",
    //时长
    val duration:String = "",
    //pcm文件地址
    val pcmPathDn:String = "",
    //pcm文件地址
    val pcmPathUp:String = "",

) : UiState
