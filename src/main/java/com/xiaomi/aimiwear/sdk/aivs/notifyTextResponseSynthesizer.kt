package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyTextResponseSynthesizer(
        engine: AiSpeechEngine,
        dialogId: String?,
        sessionId: String,
        result: String,
        isFinal: Boolean,
        instructionJson: String,
        streamId: String?
) {
    // Listeners receive whatever imageQueryDialogId returns for the incoming dialogId, which may
    // be null, rather than dialogId itself.
    val textDialogId = engine.imageEventProcess.imageQueryDialogId(dialogId)
    engine.chatObserverMaps.forEach { (_, listener) ->
        listener.onTextResponseSynthesizer(sessionId, textDialogId, result, isFinal, instructionJson, streamId)
    }
}
