/*
 * Shrinks 16-bit PCM sample frames into a packed form and expands them back, and reads and writes
 * WAV data. encodeSamples reduces each sample to one byte within a window of -1024 to 1023 and
 * packs a row's four samples into two shorts; decodeSamples reverses that, losing the low three
 * bits. readWav parses a little-endian WAV byte array into rows of interleaved samples. toBase64,
 * concatRows and concatChannels serialize or join the row-major and channel-major arrays these
 * methods pass around. getInstance hands out one shared instance, and no method reads or writes
 * instance fields.
 */
package com.renneto.helper;

import audio.AudioBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Base64;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WaveCodec {
    /**
     * Channel count of encoded output; concatChannels joins exactly this many channels.
     */
    private static final int CHANNEL_COUNT = 2;
    private final ConcurrentLinkedQueue<Short>[] queues = new ConcurrentLinkedQueue[2];
    private static WaveCodec instance;

    /**
     * Puts b1 in the high byte and b2 in the low byte. b2 is masked so its sign bit does not
     * spread into the high byte, and the short cast discards b1's sign-extended upper bits, so
     * bytes 0x12 and 0xFD give 0x12FD.
     */
    private short combineBytes(byte b1, byte b2) {
        return (short) ((b1 << 8) | (b2 & 0xFF));
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls still end up with
     * one instance.
     */
    public static synchronized WaveCodec getInstance() {
        if (instance == null) {
            instance = new WaveCodec();
        }
        return instance;
    }

    /**
     * Clamps the sample to [-range/2, range/2 - 1] and maps that window linearly onto 0..255,
     * stored in a signed byte. With range 2048, sample 1000 gives (2024 * 256) / 2048 = 253,
     * sample 0 gives 128, and anything at or below -1024 gives 0.
     */
    private byte quantizeSample(short sample, int range) {
        int minValue = -range / 2;
        int halfRange = range / 2;
        short clamped = (short) Math.max(minValue, Math.min(halfRange - 1, sample));
        return (byte) (((clamped + halfRange) * 256) / range);
    }

    /**
     * Splits a short into big-endian bytes, high byte first, as combineBytes expects.
     */
    private byte[] toBytes(short s) {
        return new byte[] {
                (byte)((s >> 8) & 0xFF),
                (byte)(s & 0xFF)
        };
    }

    /**
     * Masks the byte back to 0..255, scales by 8 (which equals 2048 / 256) and shifts down by
     * range / 2. Byte 253 gives 253 * 8 - 1024 = 1000; sample 1003 also quantizes to 253, so
     * decoded values are -1024 plus a multiple of 8.
     */
    private short dequantizeSample(byte quantizedSample, int range) {
        return (short)((quantizedSample & 0xFF) * 8 - range / 2);
    }

    /**
     * Writes a 44-byte PCM header followed by the samples as 16-bit little-endian values, one row
     * per frame. The size fields assume every row holds channelCount samples; for 44100 Hz stereo
     * the byte rate is 176400 and the block align 4.
     */
    private void writeWav(String filename, short[][] data, int sampleRate, int channelCount) throws IOException {
        ByteArrayOutputStream audioData = new ByteArrayOutputStream();

        // WAV header construction
        ByteBuffer header = ByteBuffer.allocate(44)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes())
                .putInt(36 + data.length * channelCount * 2)
                .put("WAVEfmt ".getBytes())
                .putInt(16)
                .putShort((short)1) // PCM
                .putShort((short)channelCount)
                .putInt(sampleRate)
                .putInt(sampleRate * channelCount * 2)
                .putShort((short)(channelCount * 2))
                .putShort((short)16)
                .put("data".getBytes())
                .putInt(data.length * channelCount * 2);

        // Write data
        ByteBuffer dataBuffer = ByteBuffer.allocate(data.length * channelCount * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short[] frame : data) {
            for (short sample : frame) {
                dataBuffer.putShort(sample);
            }
        }

        FileOutputStream fos = new FileOutputStream(filename);
        fos.write(header.array());
        fos.write(dataBuffer.array());
        fos.close();
    }

    /**
     * Keeps columns 2 to 5 of each row as a four-channel buffer. Every row needs at least six
     * samples, or System.arraycopy throws IndexOutOfBoundsException.
     */
    public AudioBuffer extractFrames(short[][] input) {
        AudioBuffer audioBuffer = new AudioBuffer();

        // Extract frames
        short[][] frames = new short[input.length][4];
        for (int i = 0; i < input.length; i++) {
            System.arraycopy(input[i], 2, frames[i], 0, 4);
        }

        audioBuffer.setChannelCount(4);
        audioBuffer.setSamples(frames);
        return audioBuffer;
    }

    /**
     * DataOutputStream writes each short high byte first, so rows become big-endian pairs of four
     * bytes before Base64 encoding, and an empty array yields an empty string. A row of any other
     * length stops with IllegalArgumentException and discards what was written.
     */
    public String toBase64(short[][] data) {
        if (data == null) {
            throw new IllegalArgumentException("Input data cannot be null");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (DataOutputStream dos = new DataOutputStream(baos)) {
            for (short[] pair : data) {
                if (pair.length != 2) {
                    throw new IllegalArgumentException("All rows must contain exactly 2 elements");
                }
                dos.writeShort(pair[0]);
                dos.writeShort(pair[1]);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Serialization failed: " + e.getMessage(), e);
        }

        byte[] encodedBytes = baos.toByteArray();
        return Base64.getEncoder().encodeToString(encodedBytes);
    }

    /**
     * Treats each argument as channel-major, one array per channel, and appends the second's
     * samples after the first's for each of the first CHANNEL_COUNT channels. Both arguments need
     * at least that many channels, and any further channels are dropped.
     */
    public short[][] concatChannels(short[][] channels1, short[][] channels2) {
        short[][] result = new short[CHANNEL_COUNT][];
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            int len1 = channels1[i].length;
            int len2 = channels2[i].length;

            result[i] = new short[len1 + len2];
            System.arraycopy(channels1[i], 0, result[i], 0, len1);
            System.arraycopy(channels2[i], 0, result[i], len1, len2);
        }
        return result;
    }

    /**
     * Packs each row's four samples into two shorts: samples 0 and 1 become the high and low byte
     * of the first short, samples 2 and 3 those of the second. Rows need at least four samples,
     * and later columns are ignored.
     */
    public AudioBuffer encodeSamples(short[][] input) {
        AudioBuffer audioBuffer = new AudioBuffer();

        // Process audio
        short[][] result = new short[input.length][2];
        for (int i = 0; i < input.length; i++) {
            int range = 2048;
            byte byte1 = quantizeSample(input[i][0], range);
            byte byte2 = quantizeSample(input[i][1], range);
            result[i][0] = combineBytes(byte1, byte2);

            byte1 = quantizeSample(input[i][2], range);
            byte2 = quantizeSample(input[i][3], range);
            result[i][1] = combineBytes(byte1, byte2);
        }

        audioBuffer.setChannelCount(CHANNEL_COUNT);
        audioBuffer.setSamples(result);
        return audioBuffer;
    }

    /**
     * Reverses encodeSamples: each short's high byte and then its low byte are dequantized, giving
     * four samples per row. A sample that lay inside [-1024, 1023] comes back less than 8 below
     * its original value.
     */
    public short[][] decodeSamples(short[][] input) throws IOException {
        short[][] samples = new short[input.length][4];

        for (int i = 0; i < input.length; i++) {
            byte[] bytes1 = toBytes(input[i][0]);
            samples[i][0] = dequantizeSample(bytes1[0], 2048);
            samples[i][1] = dequantizeSample(bytes1[1], 2048);

            byte[] bytes2 = toBytes(input[i][1]);
            samples[i][2] = dequantizeSample(bytes2[0], 2048);
            samples[i][3] = dequantizeSample(bytes2[1], 2048);
        }
        return samples;
    }

    /**
     * Only the 44-byte minimum and the RIFF tag are checked. Channel count and sample rate come
     * from the fixed offsets 22 and 24, and every sample is read as 16 bits without looking at the
     * bits-per-sample field.
     */
    public AudioBuffer readWav(byte[] data) throws IOException {
        // Validate minimum file size
        if (data.length < 44) {
            throw new IOException("Invalid WAV file: header too short");
        }

        // Validate RIFF header
        if (!"RIFF".equals(new String(data, 0, 4))) {
            throw new IOException("Not a valid RIFF file");
        }

        AudioBuffer audioBuffer = new AudioBuffer();

        // Read format information
        short tmp = ByteBuffer.wrap(data, 22, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int t = ByteBuffer.wrap(data, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();

        audioBuffer.setChannelCount((int) tmp);
        audioBuffer.setSampleRate(t);

        // Handle variable-length header
        int dataOffset = 44;
        // Without a LIST chunk at offset 36, the data chunk header is taken to sit at 36 and the
        // audio to start at 44. With one, 44 already covers the LIST header, so adding the size
        // padded to even plus the 8-byte data header lands on the audio: listSize 26 gives 78, and
        // 27 gives 80.
        String label = new String(data, 36, 4);
        if ("LIST".equals(label)) {
            int listSize = ByteBuffer.wrap(data, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            dataOffset += listSize + (listSize & 1) + 8;
        }

        // Read audio data
        ByteBuffer audioBytes = ByteBuffer.wrap(data, dataOffset, data.length - dataOffset).order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shortBuffer = audioBytes.asShortBuffer();

        // Only whole frames are read, so a trailing partial frame or odd byte is dropped; a
        // channel count of zero makes this division throw ArithmeticException.
        int totalSamples = shortBuffer.remaining() / tmp;
        short[][] audio = new short[totalSamples][tmp];

        for (int i = 0; i < audio.length; i++) {
            for (int j = 0; j < tmp; j++) {
                audio[i][j] = shortBuffer.get();
            }
        }

        audioBuffer.setSamples(audio);
        return audioBuffer;
    }

    /**
     * Copies row references, not samples, so the result shares its rows with both inputs and later
     * changes to an input row show in it; the length-2 rows allocated here are overwritten by
     * those references.
     */
    public short[][] concatRows(short[][] array1, short[][] array2) {
        int totalLength = array1.length + array2.length;
        short[][] result = new short[totalLength][2];

        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);

        return result;
    }
}
