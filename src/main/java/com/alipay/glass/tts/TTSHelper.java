/*
 * Wraps a single Android TextToSpeech engine in static state. init() creates the engine and
 * attaches a progress listener that only logs, and speak() sends text to that engine with a fixed
 * bundle of parameters. init() must run before speak(), since speak() uses the static engine field
 * without a check. Calling init() again replaces the engine reference.
 */
package com.alipay.glass.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.alipay.glass.log.Log;

public class TTSHelper {

    private static final String TAG = "TTSHelper";

    private static TextToSpeech tts;
    private static int ttsSessionId;

    public static void init(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // This is the only assignment to ttsSessionId, and it sets 0, so every speak()
                // call sends session id 0.
                ttsSessionId = 0;
                Log.i(TAG, "initTTS status=" + status);
            }

        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
                Log.i(TAG, "tts onDone:" + utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                Log.i(TAG, "tts onError:" + utteranceId);
            }

            @Override
            public void onStart(String utteranceId) {
                Log.i(TAG, "tts onStart");
            }
        });
    }

    public static void speak(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("streamType", 3);
        bundle.putInt("sessionId", ttsSessionId);
        bundle.putString("utteranceId", "tts_playback");
        // The bundle carries "tts_playback" under "utteranceId", while the separate utterance id
        // argument is an empty string.
        tts.speak(text, 0, bundle, "");
    }


}
