/*
 * Builds a record request from a recording type and an action, each a sealed set of singletons
 * carrying an integer code. getMedia copies both codes into a RecordRequest inside a Media
 * message, sent with packed id 20.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
data class RequestRecord(
    val recordType: RecordType,
    val recordModel: RecordAction,
) : MediaCommand() {
    /**
     * Action codes do not follow declaration order: Start is 0, Stop is 1 and EnterMode is 2.
     */
    sealed class RecordAction(val code: Int) {
        /**
         * Overridden so that logging a RequestRecord shows the numeric action, for example
         * "action:1" for Stop.
         */
        override fun toString(): String = "action:$code"

        /**
         * 开始录制
         */
        object Start : RecordAction(0)

        /**
         * 进入录制模式
         */
        object EnterMode : RecordAction(2)

        /**
         * 结束录制
         */
        object Stop : RecordAction(1)
    }

    /**
     * Types 0 to 4 use literal codes, while the last three take their codes from MediaProtos
     * constants.
     */
    sealed class RecordType(val code: Int) {
        /**
         * 普通录制
         */
        object Normal : RecordType(0) {
        }

        /**
         * 小目标检测录制
         */
        object SmallTargetDetection : RecordType(1) {
        }

        /**
         * 阅读模式录制
         */
        object ReadingMode : RecordType(2) {
        }

        /**
         * 图传视频录制
         */
        object ImageTransmission : RecordType(3) {
        }

        /**
         * 皮皮业务录制
         */
        object PipiBusiness : RecordType(4) {
        }

        /**
         * 眼镜实时录音 (RecordRequest type RECORD_REALTIME)
         */
        object GlassRecord : RecordType(MediaProtos.RECORD_REALTIME)

        /**
         * 录音翻译 (RECORD_TRANSLATION)
         */
        object Translate : RecordType(MediaProtos.RECORD_TRANSLATION)

        /**
         * 面对面翻译 (RECORD_TRANSLATION_FACE)
         */
        object FaceToFace : RecordType(MediaProtos.RECORD_TRANSLATION_FACE)
    }

    override fun getPackedId(): Int = 20
    override fun getMedia(): MediaProtos.Media = MediaProtos.Media().apply {
            this.recordRequest = MediaProtos.RecordRequest().apply {
                // The type and action codes are set independently, so any pairing of type and
                // action is accepted here.
                this.type = recordType.code
                this.action = recordModel.code
            }
        }
}
