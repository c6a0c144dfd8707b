/*
 * Defines the face-to-face translation screen's events as a sealed hierarchy, so a handler can
 * match every case exhaustively. Objects carry no data, while data classes carry the context,
 * speaker role, record or language pair that the handler needs. StartTranslate needs an Activity,
 * but StopTranslate takes any Context and a sendCmd flag that defaults to true.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

/**
 * Implementing UiEvent lets these actions be passed as events through the shared MVI base.
 */
sealed class TranslateAction : UiEvent {
    /**页面关闭*/
    object Dismiss : TranslateAction()
    /**初始化*/
    data class Init(
        val context: Context,
        val lifecycleOwner: LifecycleOwner,
    ) : TranslateAction()
    /**启动面对面翻译*/
    data class StartTranslate(val context: Activity, val role: SpeakerRole) : TranslateAction()
    /**停止面对面翻译，sendCmd 默认为 true*/
    data class StopTranslate(val context: Context, val role: SpeakerRole, val sendCmd : Boolean = true) : TranslateAction()
    /**关闭翻译*/
    object Close : TranslateAction()
    /**删除气泡*/
    data class ItemDeleteAction(val item: F2fTranslateRecord) : TranslateAction()
    /**播放item的语音*/
    data class ItemTtsAction(val speakRole: SpeakerRole ,val item: F2fTranslateRecord, val isPlay: Boolean) : TranslateAction()
    /**更换语言*/
    data class LanguageSwitch(val source: LanguageItem, val target: LanguageItem) :
        TranslateAction()
    /**重置第二个页面*/
    object Reset2 : TranslateAction()
    /**刷新页面*/
    object Refresh : TranslateAction()
}
