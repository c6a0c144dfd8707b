/*
 * Four consecutive integer codes, 10001 to 10004, for the transcription package.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription;

public final class TranscriptionCodes {
    public static final int codeFirst = 10001;
    public static final int codeSecond = 10002;
    public static final int codeThird = 10003;
    public static final int codeFourth = 10004;
}
