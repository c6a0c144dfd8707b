/*
 * Declares JNI methods for MP3 and PCM conversion. The static block loads the native library when
 * the class initializes, before any native method can be called.
 */
package com.brirevan.common.util;

public class LameInterface {
    static {
        System.loadLibrary("lame");
    }

    public native int mp3ToPcm(String mp3Path, String pcmPath);

    public native int pcmToMp3(String pcmPath, String mp3Path, int channelCount, int sampleRate, int bitrate, int quality);

    public native String stringFromJNI();
}
