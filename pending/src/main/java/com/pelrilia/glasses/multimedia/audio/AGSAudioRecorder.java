/*
 * Streams raw microphone audio to a callback on a worker thread. The constructor builds one
 * AudioRecord from the params. recordAudio checks the RECORD_AUDIO permission, starts the recorder
 * and launches a loop that reads params.bufferSize chunks into the callback. stopRecording clears
 * the shared volatile flag, waits for the loop to end, then releases the recorder.
 */
package com.pelrilia.glasses.multimedia.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.pelrilia.glasses.multimedia.face.IAGSAudioCallback;
import com.pelrilia.glasses.multimedia.face.IAGSAudioRecorder;
import com.pelrilia.glasses.multimedia.model.AGSAudioParams;
import com.pelrilia.glasses.multimedia.utils.PermissionTool;

public class AGSAudioRecorder implements IAGSAudioRecorder {
    private static final String TAG = "AGSAudioRecorder";
    private static final int BUFFER_SIZE_FACTOR = 1;

    private AudioRecord audioRecord;
    /**
     * Written by stopRecording on the caller's thread and read by the worker loop, so volatile
     * keeps the loop's exit check current.
     */
    private volatile boolean isRecording = false;
    private Thread recordingThread;
    private Context context;
    private AGSAudioParams params;

    @SuppressLint("MissingPermission")
    public AGSAudioRecorder(Context context, AGSAudioParams params) {
        this.context = context;
        this.params = params;
        this.audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                params.sampleRate,
                params.channelConfig,
                params.audioFormat,
                params.bufferSize
        );
    }

    @Override
    public void recordAudio(IAGSAudioCallback callback) {
        if(!PermissionTool.hasPermission(context, android.Manifest.permission.RECORD_AUDIO)) {
            Log.d(TAG, "no permission found");
            // The callback gets the error and the method returns without starting the recorder or
            // a thread.
            callback.onError(1002, "no permission");
            return;
        }
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int bufferSize = params.bufferSize;
                    // One buffer is reused for every read, so onData must consume or copy the
                    // bytes before returning.
                    byte[] audioBuffer = new byte[bufferSize];
                    while (isRecording && audioRecord != null) {
                        int bytesRead = audioRecord.read(audioBuffer, 0, bufferSize);
                        // bytesRead is passed on as returned, so onData can receive a negative
                        // AudioRecord error code instead of a byte count.
                        callback.onData(audioBuffer, bytesRead);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        });

        // The flag is set before the thread starts; if the thread started first, the loop
        // condition could read false and exit at once.
        audioRecord.startRecording();
        isRecording = true;
        recordingThread.start();
        Log.d(TAG, "recordAudio");
    }

    @Override
    public void stopRecording() {
        if (audioRecord == null || !isRecording) {
            return;
        }

        try {
            isRecording = false;
            audioRecord.stop();

            if (recordingThread != null) {
                try {
                    // Waiting here ensures the worker has finished its last read before release()
                    // frees the recorder underneath it.
                    recordingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "", e);
                }

                recordingThread = null;
            }
            audioRecord.release();
            // Because this is null, a repeated stopRecording returns at the first check.
            audioRecord = null;
            Log.d(TAG, "stopRecording");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }
}
