package shadows

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The native LAME library ("lame") that LameInterface loads is built for the phone only and not
 * shipped: under Robolectric nothing is loaded, and, as the other encoder's stand-in
 * (stubs/com/naman14/androidlame) does, a conversion writes its output file with no audio in it.
 */
@Implements(className = "com.brirevan.common.util.LameInterface", isInAndroidSdk = false)
class ShadowLameInterface {
    companion object {
        @JvmStatic @Implementation fun __staticInitializer__() = Unit
    }

    @Implementation protected fun pcmToMp3(pcmPath: String, mp3Path: String, channelCount: Int, sampleRate: Int, bitrate: Int, quality: Int) = convert(pcmPath, mp3Path)
    @Implementation protected fun mp3ToPcm(mp3Path: String, pcmPath: String) = convert(mp3Path, pcmPath)
    @Implementation protected fun stringFromJNI() = "lame stand-in"

    private fun convert(from: String, to: String): Int {
        if (!File(from).isFile) return -1
        File(to).writeBytes(ByteArray(0))
        return 0
    }
}
