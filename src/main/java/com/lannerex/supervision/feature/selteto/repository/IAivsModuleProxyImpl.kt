/*
 * Routed by ARouter under its path, this class implements IAivsModuleProxy by handing each call to
 * AiSpeechManager or InhibitionNotifier and keeps no state of its own.
 */
package com.lannerex.supervision.feature.selteto.repository

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.library.base.superhexainterfaces.aivs.IAivsModuleProxy
import app.selteto.inhibition.InhibitionNotifier

@Route(path = "/selteto/Inhibition_notification")
class IAivsModuleProxyImpl: IAivsModuleProxy {
    override fun init(context: Context?) {
        // Adds nothing beyond the interface's default init.
        super.init(context)
    }

    override fun startAiSpeechService(context: Context) {
        AiSpeechManager.startAiSpeech(context)
    }

    override fun startInhibitionNotification(context: Context) {
        InhibitionNotifier.startInhibitionNotification(context)
    }

    override fun stopAiSpeechService(context: Context) {
        AiSpeechManager.stopAiSpeech(context)
    }

}
