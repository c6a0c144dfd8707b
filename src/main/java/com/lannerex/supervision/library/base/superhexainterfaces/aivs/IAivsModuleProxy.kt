/*
 * Declares Context-taking operations that a module exposes through IModuleApi, including a paired
 * start and stop of a speech service.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.aivs

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface IAivsModuleProxy : IModuleApi {
    fun startInhibitionNotification(context: android.content.Context)

    fun startAiSpeechService(context: android.content.Context)

    fun stopAiSpeechService(context: android.content.Context)
}
