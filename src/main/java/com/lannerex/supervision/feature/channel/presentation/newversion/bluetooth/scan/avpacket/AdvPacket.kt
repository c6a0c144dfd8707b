/*
 * Holds the fields of an advertisement packet (product id, frame counter, mac, combo key, two
 * integer arrays) and five optional nested sections, all as Parcelize types that Android can write
 * to and read from a Parcel. Every section is nullable, and the derived properties and toString
 * check for null before reading one. isComboPacket reads both capability and frameControl; every
 * other predicate reads only frameControl.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.avpacket

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

/**
 * As a data class, equals and hashCode cover every constructor property. The nested section
 * classes and the IntArray fields compare by identity, so two packets with equal-looking sections
 * are equal only if they share those objects.
 */
@Parcelize
data class AdvPacket(
    var frameControl: FrameControl? = null,
    var productId: Int = 0,
    var frameCounter: Int = 0,
    var mac: String? = null,
    var capability: Capability? = null,
    var comboKey: String? = null,
    var ioCapability: IoCapability? = null,
    var event: Event? = null,
    var extendedFrameCounter: IntArray? = null,
    var messageIntegrityCheck: IntArray? = null,
    var mesh: Mesh? = null
) : Parcelable {
    /**
     * A missing frameControl yields 0, the same value as FrameControl.RC4_AUTH_MODE.
     */
    fun getAuthMode(): Int {
        return if (frameControl != null) {
            frameControl!!.authMode
        } else {
            0
        }
    }

    /**
     * This and the other flag properties return false when frameControl is null.
     */
    val isBinding: Boolean
        get() = if (frameControl != null && frameControl!!.bindingCfm) true else false

    val isBondNew: Boolean
        get() = if (frameControl != null && frameControl!!.bondNew) true else false

    /**
     * True only when capability.bindable is exactly 3 and frameControl.version is at least 3. For
     * example, bindable 3 with version 2 gives false.
     */
    val isComboPacket: Boolean
        get() = if (capability != null && capability!!.bindable == 3 && frameControl != null && frameControl!!.version >= 3) true else false

    val isRegistered: Boolean
        get() = if (frameControl != null && frameControl!!.registered) true else false

    override fun toString(): String {
        val sb = StringBuilder()
        // %2x pads with spaces, not zeros, so productId 10 prints "productId= a(10)".
        sb.append(String.format("productId=0x%2x(%d)", productId, productId))
        sb.append(", ")
        sb.append(String.format("frameCounter=%d", frameCounter))
        sb.append(", ")
        sb.append(String.format("mac=%s", mac))
        // Each section that is present goes on its own line. extendedFrameCounter and
        // messageIntegrityCheck are never printed.
        if (frameControl != null) {
            sb.append("\n").append("FrameControl:").append(frameControl.toString())
        }
        if (capability != null) {
            // Capability does not override toString, so this line shows the default class name and
            // hash text.
            sb.append("\n").append("Capability:").append(capability.toString())
        }
        if (event != null) {
            sb.append("\n").append("Event:").append(event.toString())
        }
        if (ioCapability != null) {
            sb.append("\n").append("IoCapability:").append(ioCapability.toString())
        }
        if (mesh != null) {
            sb.append("\n").append("Mesh:").append(mesh.toString())
        }
        // comboKey is printed only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(comboKey)) {
            sb.append("\n").append(String.format("comboKey:%s", comboKey))
        }
        return sb.toString()
    }

    @Parcelize
    class FrameControl(
        var bondNew: Boolean = false,
        var encrypted: Boolean = false,  //数据包是否加密
        var withMac: Boolean = false,  //是否有mac地址
        var withCapability: Boolean = false,  //是否有capability
        var withEvent: Boolean = false,  //是否有event信息
        var withMesh: Boolean = false,  //是否有mesh信息
        var registered: Boolean = false,  //是否已经被注册
        var bindingCfm: Boolean = false,
        var authMode: Int = 0,
        var version: Int = 0
    ) : Parcelable {
        override fun toString(): String {
            // Lists bondNew last, although it is the first property declared.
            return "encrypted=" + encrypted +
                    ", withMac=" + withMac +
                    ", withCapability=" + withCapability +
                    ", withEvent=" + withEvent +
                    ", withMesh=" + withMesh +
                    ", registered=" + registered +
                    ", bindingCfm=" + bindingCfm +
                    ", authMode=" + authMode +
                    ", version=" + version +
                    ", bondNew=" + bondNew
        }

        companion object {
            /**
             * The default authMode of 0 matches this constant.
             */
            const val RC4_AUTH_MODE = 0
            const val SECURE_AUTH_MODE = 1
            const val STANDARD_AUTH_MODE = 2
        }
    }

    @Parcelize
    class Capability(
        var connectable: Boolean = false,  //是否可以连接
        var centralable: Boolean = false,  //是否可以作为主机
        var encryptable: Boolean = false,  //是否加密
        var bindable: Int = 0,
        var ioCapabilityable: Boolean = false
    ) : Parcelable

    @Parcelize
    class Event(
        var eventId: Int = 0,
        var eventLength: Int = 0
    ) : Parcelable {
        override fun toString(): String {
            val sb = StringBuilder()
            // The id is printed in hex without padding, so 4097 prints eventId=0x1001.
            sb.append(String.format("eventId=0x%x", eventId))
            sb.append(", ")
            sb.append("eventLength=").append(eventLength)
            return sb.toString()
        }
    }

    @Parcelize
    class IoCapability(
        var inputCapability: Int = 0,
        var outputCapability: Int = 0
    ) : Parcelable {
        /**
         * The non-zero values are distinct powers of two, so OR-ing them gives a value in which
         * each can be tested by mask. For example, SIX_NUMBER or QR_CODE is 9.
         */
        companion object {
            const val INPUT_CAPABILITY_NONE = 0
            const val INPUT_CAPABILITY_SIX_NUMBER = 1
            const val INPUT_CAPABILITY_SIX_CHAR = 2
            const val INPUT_CAPABILITY_NFC_TAG = 4
            const val INPUT_CAPABILITY_QR_CODE = 8
            const val OUTPUT_CAPABILITY_NONE = 0
            const val OUTPUT_CAPABILITY_SIX_NUMBER = 1
            const val OUTPUT_CAPABILITY_SIX_CHAR = 2
            const val OUTPUT_CAPABILITY_NFC_TAG = 4
            const val OUTPUT_CAPABILITY_QR_CODE = 8
        }
    }

    @Parcelize
    class Mesh(
        var pbType: Int = 0,
        var state: Int = 0,
        var version: Int = 0
    ) : Parcelable {
        override fun toString(): String {
            return "pbType=" + pbType +
                    ", state=" + state +
                    ", version=" + version
        }
    }
}
