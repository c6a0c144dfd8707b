/*
 * Serializes a Kotlin Long as its decimal string, such as 123L as "123", and parses it back. The
 * descriptor declares a STRING primitive, so formats encode the value as a string.
 */
package app.serial.longstring

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Long -> String 的 序列化，可以在序列化实体对象字段前面，标注时使用。
 */
object LongAsStringSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

    /**
     * Non-numeric or out-of-range input makes toLong throw NumberFormatException.
     */
    override fun deserialize(decoder: Decoder): Long = decoder.decodeString().toLong()

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeString(value.toString())
}
