package shadows

import com.brirevan.common.util.LameInterface
import de.sciss.jump3r.lowlevel.LameEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import javax.sound.sampled.AudioFormat

/**
 * The native LAME library behind LameInterface is built for Android only; under Robolectric its
 * pcmToMp3 encodes 16-bit little-endian PCM with jump3r, the served pure-Java port of LAME.
 * Both callers pass the sample rate third and the channel count fourth (the Java declaration names
 * them the other way round); the native function takes them in that order.
 */
@Implements(LameInterface::class)
class ShadowLameInterface {
    companion object {
        @JvmStatic @Implementation
        fun __staticInitializer__() {
        }
    }

    @Implementation
    protected fun pcmToMp3(pcmPath: String, mp3Path: String, sampleRate: Int, channels: Int, bitrate: Int, quality: Int): Int =
        runCatching {
            val format = AudioFormat(sampleRate.toFloat(), 16, channels, true, false)
            val mode = if (channels == 1) LameEncoder.CHANNEL_MODE_MONO else LameEncoder.CHANNEL_MODE_JOINT_STEREO
            val encoder = LameEncoder(format, bitrate, mode, quality, false)
            val pcm = File(pcmPath).readBytes()
            val out = ByteArray(encoder.getMP3BufferSize())
            File(mp3Path).outputStream().use { mp3 ->
                var at = 0
                while (at < pcm.size) {
                    val n = minOf(encoder.getPCMBufferSize(), pcm.size - at)
                    mp3.write(out, 0, encoder.encodeBuffer(pcm, at, n, out))
                    at += n
                }
                mp3.write(out, 0, encoder.encodeFinish(out))
            }
            encoder.close()
            0
        }.getOrDefault(-1)
}
