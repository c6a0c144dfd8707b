package com.xiaomi.wearable.standin

import app.security.EcdsaSigner
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSResponseType
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.Af00Profile
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.ResponseParser
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.intToBytesSized
import com.lannerex.supervision.library.consts.jniinterface.SuperhexasStandIn
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the audio glasses of the SS family (SS 4865, SSS 6148, SS2 12550) on their BLE link
 * (service AF00: the app writes on AF06, it notifies on AF05), for runs and tests where no glasses
 * exist. It reads the SS frames the app writes (header, business byte, command, length, sequence,
 * payload, trailer: checked with the project's ResponseParser) and answers each with a response frame
 * (type 0x04, the same command and sequence, a status byte and the content the app's response classes
 * read), from the state it keeps:
 * - GetCommonInfo / GetCommand: the items it holds for the ids asked (length, id, value each): its
 *   bind state (0x100: 1 bound to a user, 0 not, as the app's SetBindState writes it), supported functions (0x101: API level then a bit per function, function
 *   1000 + n on bit n), battery (0x117), name (0x008), and every value a SetCommonInfo stored,
 * - SetCommonInfo: stores each item it is sent under its id (gestures, volume, speed dial, standby,
 *   wear detection, game mode, dual connection, ...; a gesture replaces that gesture type's one, an SS2
 *   gesture record (0x139) that gesture code's);
 *   the connection item (0x107) connects, disconnects, unpairs or prioritises a phone of its
 *   connection list; the sound item (0x106) plays the find-glasses sound (counted; a play count of
 *   0 stops it), the restart item (0x13A) restarts it (counted), the record item (0x131) starts or stops
 *   a recording: the phone-status item (0x130: phone state, ear, recording state, real time) takes it and
 *   is pushed (message F4: length, id, value) after the answer; while it records and sends the
 *   recording as it goes (real time 0), each recording heartbeat of the app (0x14B) gets the audio
 *   recorded since the last one, pushed as message 0x136: the transfer type (the real-time byte),
 *   its offset in the recording, the Opus frames (what its microphone hears: a 440 Hz tone, computed
 *   and encoded with Concentus, the served pure-Java Opus codec, as 20 ms frames of 16 kHz mono at
 *   24 kbit/s CBR, 60 bytes each) and their CRC32,
 * - GetCommand: the same items, asked as entries (a length counting itself, id, arguments),
 * - GetBasicInfo: its name, firmware version and battery (each temple's too, the last flagging whether it charges),
 * - GetDeviceList: the phones of its connection list (the app's own phone flagged, connected or not,
 *   address, name),
 * - CertifyStep1 / CertifyStep2: the certification, signed with its model's key pair
 *   (SuperhexasStandIn.glassesKeys) and checking the app's signature with the app's public key,
 * - the firmware update (0xE1-0xE6, reboot 0x03) of a package in its format (firmwarePackage: a
 *   header of magic, version, image length and CRC32, then the image): where the header lies (E1),
 *   whether it takes that header (E2), entering update mode with the first block it asks for (E3),
 *   each block (E5, its CRC32 checked; the answer asks for the next, 0/0 once all came), the
 *   result (E6: the whole package came and the image's CRC32 matches), the reboot, after which its
 *   firmware version is the package's, and leaving update mode (E4),
 * - any other command: status 1 (not supported).
 * Its advertisement carries its model code, whether it is bound and its 6-byte id (by default its
 * address's bytes), which the app keeps as the glasses' mac (macId).
 */
class SsGlassesStandIn(
    address: String,
    val modelCode: Int = 4865,
    private val id: ByteArray = address.split(":").map { it.toInt(16).toByte() }.toByteArray(),
    var name: String = "SS",
    var firmwareVersion: ByteArray = byteArrayOf(0x01, 0x20),
    var battery: Int = 80,
    var charging: Boolean = false,
    functions: List<Int> = listOf(1000, 1002, 1005, 1006, 1007, 1013, 1014, 1015, 1016, 1022),
) : BleGlassesPeer(address, Af00Profile.serviceUUID, Af00Profile.writeUUID, Af00Profile.notificationUUID) {

    /** A phone on its connection list: connected or not, and whether it is the phone the app runs on. */
    data class Phone(val mac: ByteArray, val name: String, var inUse: Boolean, val current: Boolean = false, val type: Int = 1)

    /** Its common-info items by id, as the app reads and sets them. */
    val items = ConcurrentHashMap<Int, ByteArray>()

    val phones = mutableListOf(Phone(byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66), "Phone", inUse = true, current = true))

    /** How often it played the find-glasses sound, and restarted. */
    @Volatile var soundsPlayed = 0
        private set
    @Volatile var restarts = 0
        private set

    private var deviceRandom = ByteArray(0)

    /** How many bytes of audio of the running (or last) recording it sent the phone. */
    @Volatile var audioSent = 0
        private set

    /** Its microphone's encoder for the running recording, and the samples it heard so far. */
    private var microphone: OpusEncoder? = null
    private var heard = 0

    /** The items a command changed that it pushes, and how many pushes it sent. */
    private val changed = mutableListOf<Int>()
    private var pushes = 0

    /** The header of the firmware package it took (E2), and the package as its blocks came. */
    private var update: ByteArray? = null
    private var received = ByteArray(0)
    private var receivedLength = 0

    /** The id as the app's scan reads it (the glasses' mac kept with the bind): each nibble, dot-separated. */
    val macId: String get() = id.joinToString(".") { "${(it.toInt() shr 4) and 0xF}.${it.toInt() and 0xF}" }

    init {
        items[BIND_STATE] = byteArrayOf(1)
        val bits = functions.fold(0L) { acc, f -> acc or (1L shl (f - 1000)) }
        items[SUPPORT] = byteArrayOf(1) + ByteArray(4) { ((bits shr (8 * (3 - it))) and 0xFF).toByte() }
        items[NAME] = name.toByteArray()
        items[GAME_MODE] = byteArrayOf(0)
        items[DUAL_CONNECT] = byteArrayOf(0)
        // The phone's state (idle), the ear it is on, the recording state (none), real time (1).
        items[PHONE_STATUS] = byteArrayOf(0, 0, 0, 1)
    }

    override fun advertisement(): ByteArray {
        val bound = items[BIND_STATE]?.firstOrNull() == 1.toByte()
        val data = byteArrayOf(0x8F.toByte(), 0x03, 0, 0, (modelCode shr 8).toByte(), (0xF0 or ((modelCode and 7) shl 1)).toByte(),
            if (bound) 1 else 0, 0, 0, 0, 0, 0, 0) + id
        return adStructure(0x01, byteArrayOf(0x06)) + adStructure(0xFF, data)
    }

    override fun onWrite(value: ByteArray) {
        val (valid, frame) = ResponseParser.tryParseFrame(value)
        val head = BleCons.headerBytes.size
        if (!valid || frame.size < head + 5) return
        val command = frame[head + 1].toInt() and 0xFF
        val seq = frame[head + 4]
        val payload = frame.copyOfRange(head + 5, frame.size - BleCons.trailerBytes.size)
        val (status, content) = answer(SSCommandType.fromCode(command), payload)
        val body = byteArrayOf(status.toByte(), seq) + content
        notify(BleCons.headerBytes + byteArrayOf(SSResponseType.Response.code.toByte(), command.toByte()) +
            intToBytesSized(body.size, false) + body + BleCons.trailerBytes)
        // What a command changed that the glasses report on their own (the phone and recording status), pushed after the answer.
        while (changed.isNotEmpty()) push(changed.removeAt(0))
    }

    /** Pushes an item as a message (F4): its length, id and value. */
    private fun push(itemId: Int) {
        val value = items[itemId] ?: return
        val body = byteArrayOf(pushes++.toByte(), (value.size + 2).toByte()) + intToBytesSized(itemId, false) + value
        notify(BleCons.headerBytes + byteArrayOf(SSResponseType.PUSH.code.toByte(), SSCommandType.NotifyCommandF4.code.toByte()) +
            intToBytesSized(body.size, false) + body + BleCons.trailerBytes)
    }

    private fun answer(command: SSCommandType?, payload: ByteArray): Pair<Int, ByteArray> = when (command) {
        SSCommandType.GetCommonInfo -> 0 to itemEntries((0 until payload.size / 2).map { i ->
            ((payload[2 * i].toInt() and 0xFF) shl 8) or (payload[2 * i + 1].toInt() and 0xFF)
        })
        // Asked as entries (a length that counts itself, id, arguments): the item of each id.
        SSCommandType.GetCommand -> 0 to itemEntries(generateSequence(0) { it + maxOf(1, payload[it].toInt() and 0xFF) }
            .takeWhile { it + 2 < payload.size }.map { ((payload[it + 1].toInt() and 0xFF) shl 8) or (payload[it + 2].toInt() and 0xFF) }.toList())
        SSCommandType.SetCommonInfo -> {
            ResponseParser.parseTvCommands(payload).forEach { (itemId, value) -> setItem(itemId, value) }
            0 to ByteArray(0)
        }
        SSCommandType.GetBasicInfo -> 0 to (field(0, name.toByteArray()) + field(1, firmwareVersion) + field(2, byteArrayOf(battery.toByte())) +
            field(3, ByteArray(4)) + field(4, byteArrayOf(1)) + field(5, byteArrayOf(0)) + field(6, firmwareVersion) +
            field(7, ByteArray(3) { if (it == 2 && charging) (battery or 0x80).toByte() else battery.toByte() }))
        SSCommandType.GetDeviceList -> {
            val from = payload.getOrElse(0) { 0 }.toInt()
            val to = payload.getOrElse(1) { phones.size.toByte() }.toInt()
            0 to phones.filterIndexed { i, _ -> i in from..to }.fold(ByteArray(0)) { acc, p ->
                val entry = byteArrayOf(((if (p.current) 0x80 else 0) or p.type).toByte(), (if (p.inUse) 1 else 0).toByte()) + p.mac + p.name.toByteArray()
                acc + byteArrayOf(entry.size.toByte()) + entry
            }
        }
        SSCommandType.CertifyStep1 -> {
            val appRandom = payload.copyOfRange(1, payload.size)
            val signature = EcdsaSigner.derSignatureToRaw(EcdsaSigner.sign(keys().private, appRandom))
            deviceRandom = ByteArray(16).also { SecureRandom().nextBytes(it) }
            0 to (byteArrayOf(signature.size.toByte()) + signature + byteArrayOf(deviceRandom.size.toByte()) + deviceRandom)
        }
        SSCommandType.CertifyStep2 -> {
            val signature = EcdsaSigner.rawSignatureToDer(payload.copyOfRange(1, payload.size))
            val ok = deviceRandom.isNotEmpty() && EcdsaSigner.verify(SuperhexasStandIn.appKeys.public, deviceRandom, signature)
            (if (ok) 0 else 1) to ByteArray(0)
        }
        SSCommandType.GetUpdateFileInfoOffset -> 0 to (intToBytesSized(0) + intToBytesSized(PACKAGE_HEADER, false))
        SSCommandType.IfCanUpdate -> {
            val takes = payload.size == PACKAGE_HEADER && payload.copyOfRange(0, PACKAGE_MAGIC.size).contentEquals(PACKAGE_MAGIC)
            update = payload.takeIf { takes }
            0 to byteArrayOf(if (takes) 0 else 1)
        }
        SSCommandType.EnterUpdateMode -> update?.let { header ->
            received = ByteArray(PACKAGE_HEADER + java.math.BigInteger(1, header.copyOfRange(6, 10)).toInt())
            receivedLength = 0
            0 to (byteArrayOf(0) + intToBytesSized(0) + intToBytesSized(minOf(BLOCK, received.size), false) + byteArrayOf(1))
        } ?: (1 to ByteArray(0))
        SSCommandType.SendFirmwareUpdateBlock -> {
            val block = payload.copyOfRange(0, maxOf(0, payload.size - 4))
            if (update == null || receivedLength + block.size > received.size ||
                !FileAndDirUtils.computeCrc32Bytes(block).contentEquals(payload.copyOfRange(block.size, payload.size))) {
                1 to ByteArray(0)
            } else {
                block.copyInto(received, receivedLength)
                receivedLength += block.size
                val more = receivedLength < received.size
                0 to (byteArrayOf(0) + intToBytesSized(if (more) receivedLength else 0) +
                    intToBytesSized(if (more) minOf(BLOCK, received.size - receivedLength) else 0, false) + ByteArray(2))
            }
        }
        SSCommandType.GetDeviceRefreshFirmwareStatus -> 0 to byteArrayOf(if (updateComplete()) 0 else 1)
        SSCommandType.SetDeviceReboot -> {
            if (updateComplete()) firmwareVersion = received.copyOfRange(PACKAGE_MAGIC.size, PACKAGE_MAGIC.size + 2)
            update = null
            0 to ByteArray(0)
        }
        SSCommandType.ExitUpdateMode -> {
            update = null
            0 to byteArrayOf(0)
        }
        else -> 1 to ByteArray(0)
    }

    /** The items of these ids it holds: length, id, value each. */
    private fun itemEntries(ids: List<Int>) = ids.fold(ByteArray(0)) { acc, itemId ->
        val value = itemValue(itemId) ?: return@fold acc
        acc + byteArrayOf((value.size + 2).toByte()) + intToBytesSized(itemId, false) + value
    }

    /** The whole package it took came, and its image matches the header's CRC32. */
    private fun updateComplete() = update?.let { header ->
        receivedLength == received.size && received.copyOfRange(0, PACKAGE_HEADER).contentEquals(header) &&
            FileAndDirUtils.computeCrc32Bytes(received.copyOfRange(PACKAGE_HEADER, received.size)).contentEquals(header.copyOfRange(10, 14))
    } == true

    private fun keys() = SuperhexasStandIn.glassesKeys(modelCode.toString())

    private fun itemValue(itemId: Int): ByteArray? = when (itemId) {
        BATTERY -> byteArrayOf(battery.toByte(), 0)
        NAME -> name.toByteArray()
        else -> items[itemId]
    }

    private fun setItem(itemId: Int, value: ByteArray) {
        when (itemId) {
            NAME -> name = String(value).trim()
            CONNECTION -> {
                val phone = phones.firstOrNull { it.mac.contentEquals(value.copyOfRange(1, value.size)) } ?: return
                when (value[0].toInt()) {
                    0 -> phone.inUse = false
                    1 -> phone.inUse = true
                    2 -> phones.remove(phone)
                    3 -> { phones.remove(phone); phones.add(0, phone) }
                }
            }
            // Its gestures: one (type, left, right) triple per gesture type; a set replaces that type's.
            GESTURES -> items[GESTURES] = value.toList().chunked(3).fold(items[GESTURES]?.toList()?.chunked(3).orEmpty()) { kept, set ->
                kept.filter { it.first() != set.first() } + listOf(set)
            }.flatten().toByteArray()
            // The SS2 gestures: one record (index, gesture code, function bits) per gesture; a set replaces that gesture's.
            SS2_GESTURES -> items[SS2_GESTURES] = value.toList().chunked(SS2_GESTURE_RECORD).fold(items[SS2_GESTURES]?.toList()?.chunked(SS2_GESTURE_RECORD).orEmpty()) { kept, set ->
                if (kept.none { it.subList(2, 4) == set.subList(2, 4) }) kept + listOf(set) else kept.map { if (it.subList(2, 4) == set.subList(2, 4)) set else it }
            }.flatten().toByteArray()
            // Recording (start 1 or stop 0, its type: 1 call, 2 face to face, 3 video): the phone status's recording state.
            RECORD -> {
                items[PHONE_STATUS] = items[PHONE_STATUS]!!.copyOf().also { it[2] = if (value[0].toInt() == 1) value[1] else 0 }
                if (value[0].toInt() == 1) {
                    audioSent = 0
                    microphone = null
                    heard = 0
                }
                changed += PHONE_STATUS
            }
            RECORD_HEARTBEAT -> items[PHONE_STATUS]!!.takeIf { it[2].toInt() != 0 && it[3].toInt() == 0 }?.let { status ->
                val frames = hear(FRAMES_PER_BEAT)
                items[RECORD_DATA] = byteArrayOf(status[3]) + intToBytesSized(audioSent) + frames + FileAndDirUtils.computeCrc32Bytes(frames)
                audioSent += frames.size
                changed += RECORD_DATA
            }
            SOUND -> if (value.getOrElse(1) { 0 } > 0) soundsPlayed++
            RESTART -> restarts++
            else -> items[itemId] = value
        }
    }

    /** The next [count] Opus frames of what its microphone hears: a 440 Hz tone. */
    private fun hear(count: Int): ByteArray {
        val encoder = microphone ?: OpusEncoder(SAMPLE_RATE, 1, OpusApplication.OPUS_APPLICATION_AUDIO).apply {
            setBitrate(OPUS_FRAME * 8 * SAMPLE_RATE / FRAME_SAMPLES)
            setUseVBR(false)
        }.also { microphone = it }
        return ByteArray(count * OPUS_FRAME).also { frames ->
            repeat(count) { n ->
                val pcm = ShortArray(FRAME_SAMPLES) { (8000 * kotlin.math.sin(2 * Math.PI * 440 * (heard + it) / SAMPLE_RATE)).toInt().toShort() }
                heard += FRAME_SAMPLES
                encoder.encode(pcm, 0, FRAME_SAMPLES, frames, n * OPUS_FRAME, OPUS_FRAME)
            }
        }
    }

    /** A basic-info field: its length (type and data), type, data. */
    private fun field(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data

    companion object {
        const val BIND_STATE = 0x100
        const val SUPPORT = 0x101
        const val NAME = 0x008
        const val BATTERY = 0x117
        const val GESTURES = 0x002
        const val SS2_GESTURES = 0x139
        private const val SS2_GESTURE_RECORD = 8
        const val GAME_MODE = 0x123
        const val DUAL_CONNECT = 0x004
        const val CONNECTION = 0x107
        const val SOUND = 0x106
        const val PHONE_STATUS = 0x130
        const val RECORD = 0x131
        const val RESTART = 0x13A
        const val RECORD_HEARTBEAT = 0x14B
        const val RECORD_DATA = 0x136
        /** The Opus frames of a recording it sends per heartbeat, a frame's size, and its samples (20 ms) at the recording's rate. */
        private const val FRAMES_PER_BEAT = 3
        private const val OPUS_FRAME = 60
        private const val FRAME_SAMPLES = 320
        private const val SAMPLE_RATE = 16000

        private val PACKAGE_MAGIC = "SSFW".toByteArray()
        private const val PACKAGE_HEADER = 14
        /** The block size it asks the app for. */
        private const val BLOCK = 128

        /** A firmware package for these glasses: magic, version (2 bytes, as GetBasicInfo gives it), the image's length and CRC32, the image. */
        fun firmwarePackage(version: ByteArray, image: ByteArray) =
            PACKAGE_MAGIC + version + intToBytesSized(image.size) + FileAndDirUtils.computeCrc32Bytes(image) + image
    }
}
