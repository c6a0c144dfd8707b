/*
 * Wraps one native handle, made in the constructor, that serves both an audio encoder and a file
 * source. Encoder methods open or create the encoder, write float frames, flush and report its
 * format. File-source methods create a source, then read, seek and report frame count, channels,
 * rate, bits and position. Each of these passes the same handle to its native method, except the
 * two MIDI readers, which take only a file path and track index and return event or note arrays
 * built in native code.
 */
package com.alroren.audiosdk;

import android.util.Log;

import com.alroren.audiosdk.structures.AudioEncoderSettings;
import com.alroren.audiosdk.structures.MidiEvent;
import com.alroren.audiosdk.structures.MidiNote;

public class SAMICoreIo {
    /**
     * Assigned once in the constructor and never changed by Java code, so every call on this
     * instance reaches the same native object.
     */
    private long nativePtr;

    public SAMICoreIo() {
        nativePtr = Native_CreateSAMICoreIo();
    }

    public int openEncoder(String filename, int sampleRate, int num_channels, long bitrate) {
        return Native_AudioEncoderOpen(nativePtr, filename, sampleRate, num_channels, bitrate);
    }

    public void closeEncoder() {
        Native_AudioEncoderClose(nativePtr);
    }

    /**
     * Success means the native create call hands back this object's own handle: a returned 0 or
     * any other value gives -1, and an equal value gives 0.
     */
    public int createAudioEncoder(AudioEncoderSettings settings) {
        if (Native_AudioEncoderCreateWithAudioEncoderSettings(nativePtr, settings) != nativePtr) {
            return -1;
        }
        return 0;
    }

    public int getEncoderNumChannels() {
        return Native_AudioEncoderGetNumChannels(nativePtr);
    }

    public int getEncoderSampleRate() {
        return Native_AudioEncoderGetSampleRate(nativePtr);
    }

    /**
     * buffer is an array of float arrays rather than one flat array; the channel and frame counts
     * go alongside it, and the native result comes back unchanged as a long.
     */
    public long writePlanarData(float[][] buffer, int num_channels, long frames) {
        return Native_AudioEncoderWritePlanarData(nativePtr, buffer, num_channels, frames);
    }

    /**
     * Flat counterpart of writePlanarData: one float array plus the channel and frame counts.
     */
    public long writeInterleavedData(float[] buffer, int num_channels, long frames) {
        return Native_AudioEncoderWriteInterleaveData(nativePtr, buffer, num_channels, frames);
    }

    public void flushEncoder() {
        Native_AudioEncoderFlush(nativePtr);
    }

    public boolean isEncoderOpen() {
        return Native_AudioEncoderIsOpen(nativePtr);
    }

    /**
     * Same rule as createAudioEncoder: 0 only when native code returns this object's handle, else
     * -1.
     */
    public int createFileSource(String filename) {
        if (Native_FileSourceCreate(nativePtr, filename) != nativePtr) {
            return -1;
        }
        return 0;
    }

    public void closeFileSource() {
        Native_FileSourceClose(nativePtr);
    }

    /**
     * The caller owns buffer, and the int result comes straight from native code.
     */
    public int readFileSource(float[] buffer, long frames) {
        return Native_FileSourceRead(nativePtr, buffer, frames);
    }

    public boolean seekFileSource(long position) {
        return Native_FileSourceSeek(nativePtr, position);
    }

    public long getFileSourceNumFrames() {
        return Native_FileSourceGetNumFrames(nativePtr);
    }

    public long getFileSourceNumChannels() {
        return Native_FileSourceGetNumChannel(nativePtr);
    }

    public long getFileSourceSampleRate() {
        return Native_FileSourceGetSampleRate(nativePtr);
    }

    public long getFileSourceNumBits() {
        return Native_FileSourceGetNumBit(nativePtr);
    }

    public long getFileSourcePosition() {
        return Native_FileSourceGetPosition(nativePtr);
    }

    /**
     * No handle is passed, so the result does not depend on this object's encoder or source state.
     */
    public MidiEvent[] readMidiEvents(String midiFile, int trackIdx) {
        return Native_ReadMidiEventsFromFile(midiFile, trackIdx);
    }

    public MidiNote[] readMidiNotes(String midiFile, int trackIdx , boolean onlyInstrumentTrack) {
        return Native_ReadMidiNotesFromFile(midiFile, trackIdx, onlyInstrumentTrack);
    }

    private native long Native_CreateSAMICoreIo();
    private native int Native_AudioEncoderOpen(long nativePtr, String filename, int sampleRate, int num_channels, long bitrate);
    private native long Native_AudioEncoderCreateWithAudioEncoderSettings(long nativePtr, AudioEncoderSettings audioEncoderSettings);
    private native int Native_AudioEncoderGetNumChannels(long nativePtr);
    private native int Native_AudioEncoderGetSampleRate(long nativePtr);
    private native void Native_AudioEncoderFlush(long nativePtr);
    private native long Native_AudioEncoderWritePlanarData(long nativePtr, float[][] samples, int num_channels, long frames);
    private native long Native_AudioEncoderWriteInterleaveData(long nativePtr, float[] samples, int num_channels, long frames);
    private native void Native_AudioEncoderClose(long nativePtr);
    private native boolean Native_AudioEncoderIsOpen(long nativePtr);
    private native long Native_FileSourceCreate(long nativePtr, String path);
    private native void Native_FileSourceClose(long nativePtr);
    private native int Native_FileSourceRead(long nativePtr, float[] buffer, long frames);
    private native boolean Native_FileSourceSeek(long nativePtr, long position);
    private native long Native_FileSourceGetNumFrames(long nativePtr);
    private native long Native_FileSourceGetNumChannel(long nativePtr);
    private native long Native_FileSourceGetSampleRate(long nativePtr);
    private native long Native_FileSourceGetNumBit(long nativePtr);
    private native long Native_FileSourceGetPosition(long nativePtr);
    private native MidiEvent[] Native_ReadMidiEventsFromFile(String midiFile, int track_index);
    private native MidiNote[] Native_ReadMidiNotesFromFile(String midiFile, int track_index, boolean onlyInstrumentTrack);

    static {
        // Runs once when the class is initialized, before the constructor's native call can
        // happen; System.loadLibrary throws UnsatisfiedLinkError if the library can't be found.
        Log.i("SAMICore", "jni libName:" + "bdaudioeffect");
        System.loadLibrary("bdaudioeffect");
    }
}
