/*
 * Decodes SBC audio through one shared SBCDecoder when a flag stored in MMKV allows it. When the
 * flag is off, the input comes back untouched. The flag defaults to on, and setEnabled changes it
 * for later calls.
 */
package app.security

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.selteto.sbc_decoder.SBCDecoder
import timber.log.Timber

object SbcDecodeHelper {
    private const val KEY_SBC_DECODE_ENABLE = "key_sbc_decode_enable"

    // 解码输出缓冲区相对输入长度的倍数
    private const val EXPANSION_FACTOR = 6

    private val decoder = SBCDecoder()

    /**
     * 解码 SBC 数据，未开启解码时直接返回原始数据，解码失败返回 null。
     */
    fun decode(input: ByteArray): ByteArray? {
        if (!isEnabled()) return input
        val debugTime = System.currentTimeMillis()
        var rawData: ByteArray? = null
        try {
            val dataSize = input.size
            // The output buffer is six times the input, so 100 input bytes give a 600-byte buffer.
            val decodedDataBuffer = ByteArray(dataSize * EXPANSION_FACTOR)
            val decodedLength = decoder.decode(input, dataSize, decodedDataBuffer)
            Timber.d("decodeSBC: $dataSize, ${decodedDataBuffer.size}, $decodedLength")
            // Only the bytes the decoder reports are kept. A zero or negative length, or an
            // exception from the decoder, yields null.
            rawData = if (decodedLength > 0) {
                decodedDataBuffer.copyOfRange(0, decodedLength)
            } else {
                null
            }
        } catch (t: Throwable) {
            Timber.e(t, "Error decoding SBC")
        }

        Timber.d("decodeSBC complete." + (System.currentTimeMillis() - debugTime))
        return rawData
    }
    /**
     * 判断是否开启 SBC 解码，默认开启
     */
    private fun isEnabled(): Boolean = MMKVUtils.getBoolean(KEY_SBC_DECODE_ENABLE, true)

    fun setEnabled(enabled: Boolean) {
        Timber.d("setSbcDecodeEnable:$enabled")
        MMKVUtils.put(KEY_SBC_DECODE_ENABLE, enabled)
    }
}
