/*
 * Plays text through the Android TextToSpeech engine as a SpeechPlayer. The engine is created
 * lazily. Before each play or setParams, reflection checks whether the engine still holds its
 * service connection; if not, the engine is rebuilt and the speak runs once the new one reports
 * SUCCESS. Each speak first reapplies the user's stored speech rate and tags the utterance with an
 * increasing id. The progress listener requests audio focus when an utterance starts and abandons
 * it when one ends. After the most recently queued utterance finishes, the engine is stopped. stop
 * and release are posted to the main dispatcher through the coroutine scope.
 */
package com.lannerex.supervision.library.speech.sdk

import android.app.KeyguardManager
import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.AudioFocusHelper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.speech.model.SpeechParams
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

internal class HexaSpeechSynthesisAndroidImpl : AppCoroutineScope(), SpeechPlayer {

    private var tts: TextToSpeech? = null
    /**
     * Blocks a second engine from being built while a constructor's init callback is still
     * pending; the callback clears it on both success and failure.
     */
    private var initializing = false

    /**
     * Written by nextUtteranceId on the caller's thread and read in onDone on the listener's
     * thread.
     */
    @Volatile
    private var lastUtteranceId = ""
    private var utteranceSeq = 0L

    /**
     * The pre-increment makes the first id "1". After two speaks lastUtteranceId is "2", so only
     * the onDone for "2" stops the engine.
     */
    private fun nextUtteranceId(): String = (++utteranceSeq).toString().also { lastUtteranceId = it }

    /**
     * If an initialization is already pending, initTTS returns at once and this action does not
     * run.
     */
    private fun checkEngineIsBound(action: () -> Unit = {}) {
        if (isServiceConnectionBound(tts)) {
            action()
        } else {
            Timber.e("isBindServiceConnection false")
            tts?.shutdown()
            initTTS(action)
        }
    }

    /**
     * Cache of the last rate applied, so setSpeechRate is called only when the stored value
     * changes; initTTS sets the rate directly without updating it.
     */
    private var speechRate = 1f
    private fun updateSpeechRate() {
        val target = readUserSpeechRate()
        if (target != speechRate) {
            val result = tts?.setSpeechRate(target)
            Timber.d("speechRate:$target result:$result")
            speechRate = target
        }
    }

    /**
     * Returns 1f when the key is absent, and also when the service lookup or the read throws.
     */
    private fun readUserSpeechRate() =
        try {
            MMKVUtils.getFloat(ServiceLocator.get(IAudioGlassesApi::class.java).getUserSpeechRateKey(), 1f)
        } catch (t: Throwable) {
            1f
        }.also { Timber.d("getUserRate:$it") }

    // Uses reflection to check whether the engine still holds its service connection.
    private fun isServiceConnectionBound(speech: TextToSpeech?): Boolean {
        // A null engine counts as unbound. Otherwise the result stays true unless the matching
        // field is found holding null. Reflection errors are only logged, so they leave the result
        // true.
        if (speech == null) return false
        val fields = speech.javaClass.declaredFields
        var isBound = true
        fields.forEach { field ->
            try {
                field.isAccessible = true
                if (TextUtils.equals(SERVICE_CONNECTION_FIELD, field.name) &&
                    TextUtils.equals(
                        CONNECTION_CLASS_NAME, field.type.name
                    ) &&
                    field.get(speech) == null
                ) {
                    Timber.d("反射判断 tts mServiceConnection == null")
                    isBound = false
                }
            } catch (e: Exception) {
                Timber.e(e.toLogString())
            }
        }
        return isBound
    }

    private fun isScreenLocked(): Boolean {
        val keyguardManager =
            LibBaseApplication.instance.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isLocked = keyguardManager.isKeyguardLocked
        Timber.d("手机锁屏状态检查: $isLocked")
        return isLocked
    }

    private fun initTTS(action: () -> Unit = {}) {
        Timber.e("TextToSpeech isInitializing $initializing")
        if (initializing) return
        initializing = true
        // The callback receives the init status. Only on SUCCESS is the engine configured and the
        // pending action run.
        tts = TextToSpeech(LibBaseApplication.instance) {
            if (it == TextToSpeech.SUCCESS) {
                tts?.apply {
                    setPitch(1.0f)
                    setSpeechRate(readUserSpeechRate())
                    setLanguage(Locale.CHINA)
                    setOnUtteranceProgressListener(utteranceListener)
                }
                Timber.e("TextToSpeech init success")
                action()
            } else {
                Timber.e("TextToSpeech init fail $it")
            }
            initializing = false
        }
        // Runs right after construction, before the init callback has necessarily fired.
        Timber.d("TextToSpeech engines ${tts?.engines}")
    }

    override fun isPlaying(): Boolean {
        val isSpeaking = tts?.isSpeaking ?: false
        Timber.d("TextToSpeech isSpeaking $isSpeaking")
        return isSpeaking
    }

    override fun init(context: Context) {
        initTTS()
    }

    override fun setParams(params: SpeechParams) {
        checkEngineIsBound {
            updateSpeechRate()
            // Uses the caller's queue mode, whereas play always appends with QUEUE_ADD.
            val result = tts?.speak(params.ttsText, params.queueMode, bundleOf(), nextUtteranceId())
            Timber.d(
                "TextToSpeech play $result ${params.ttsText} $tts"
            )
        }
    }

    override fun pause() {
        Timber.e("TextToSpeech not support pause")
    }

    override fun play(text: String) {
        checkEngineIsBound {
            updateSpeechRate()
            val result = tts?.speak(text, TextToSpeech.QUEUE_ADD, bundleOf(), nextUtteranceId())
            Timber.d("TextToSpeech play $result $text $tts")
        }
    }

    override fun release() {
        // The tts reference is kept after shutdown, so a later speak depends on the reflection
        // check to rebuild the engine.
        launch(Dispatchers.Main) {
            tts?.stop()
            tts?.shutdown()
        }
    }

    override fun stop() {
        launch(Dispatchers.Main) {
            val result = tts?.stop()
            Timber.d("TextToSpeech stop $tts $result")
        }
    }

    override fun prepare() {
        Timber.e("TextToSpeech not support resume")
    }

    companion object {
        /**
         * These names are matched against TextToSpeech's private members in
         * isServiceConnectionBound.
         */
        private const val SERVICE_CONNECTION_FIELD = "mServiceConnection"
        private const val CONNECTION_CLASS_NAME = "android.speech.tts.TextToSpeech\$Connection"
    }

    private val utteranceListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            // Focus is requested on every utterance start; onDone, onStop and both onError
            // overloads each abandon it.
            AudioFocusHelper.requestAudioFocus()
        }

        override fun onDone(utteranceId: String?) {
            AudioFocusHelper.abandonAudioFocus()
            // Stop the engine after the last queued utterance unless the phone is locked.
            if (utteranceId == lastUtteranceId && !isScreenLocked()) {
                stop()
            }
        }

        override fun onStop(utteranceId: String?, interrupted: Boolean) {
            super.onStop(utteranceId, interrupted)
            AudioFocusHelper.abandonAudioFocus()
        }

        override fun onError(utteranceId: String?) {
            AudioFocusHelper.abandonAudioFocus()
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            AudioFocusHelper.abandonAudioFocus()
        }
    }
}
