package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.os.Bundle
import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut

/**
 * Configures navigation options for opening the audio transcription page.
 *
 * @param bundle Bundle.
 */
internal fun PushAudioTranscriptionOptions(bundle: Bundle): MoreNavOptionsBuilder.() -> Unit = {
    setArgumentsValue(bundle)
    applySlideInOut()
}
