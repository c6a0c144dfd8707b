/*
 * Defines the effects a media transfer screen can emit: exiting with a reason, signalling that the
 * list refreshed, starting downloads for a media list, and Reset2.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * Being sealed, all subclasses appear here, so a when over MediaTransEffect can be exhaustive.
 */
@Keep
sealed class MediaTransEffect : UiEffect {
    /**
     * 退出界面
     */
    data class ExitEffect(val exitReason: String) : MediaTransEffect()

    /**
     * 列表刷新完成
     */
    object Refresh : MediaTransEffect()

    /**
     * 开始下载
     */
    data class StartDownloadService(val list: List<MediaBean>) : MediaTransEffect()

    object Reset2 : MediaTransEffect()
}
