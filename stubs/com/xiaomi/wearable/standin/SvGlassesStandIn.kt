package com.xiaomi.wearable.standin

import app.crypto.AesCipher
import cloud.VideoGlassesCloud
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.DeviceInfoProfile
import java.nio.ByteBuffer
import java.security.KeyPair
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the video glasses (SV, model 65537) on their BLE link (the device-info service: the
 * app writes on 0x1802, they notify on 0x1801, the device-info characteristic 0x1800 reads their API
 * level, device id, serial number and key status), for runs and tests where no glasses exist. They
 * read the SV frames the app writes (sequence, command, content; a BizData frame carries a command
 * encrypted with the session key) and answer each with the response the app's classes read
 * (sequence, type, body; an encrypted command is answered with an encrypted BizData frame), from the
 * state they keep:
 * - the bind: StartBind (their random), BindPhrase2 (checks the cloud's sign with the secret they
 *   were made with, answers their ECDH key and sign), SetOOB (checks the app's confirm over the OOB
 *   code both sides derive, answers theirs and the bind sign), SetEncryptedBindData (takes the token
 *   and IR keys the cloud issued); until then they advertise unbound,
 * - the channel: StartChannel / ChannelVerify, with the session key derived from the token key,
 * - UnBind (forgets the keys), ReadSettings / WriteSettings (the settings they keep, by key),
 *   SyncDeviceInfo (battery, charging, files not yet fetched, firmware version and channel),
 *   CreateWifiAP (opens their hotspot: its name, passphrase and their address, where [lan] serves
 *   their media), WlanConfig / ReadWlanConfig (the network they join), Screenshot (counted),
 *   OperatingApp (opens or closes the app named, [openApp]; an app opens only on the network they
 *   joined, which their live app streams over: 0 done, 1 refused), OpenBt (their classic Bluetooth name),
 * - on their classic Bluetooth serial link ([listenClassic]): the messages the phone sends (the walking guide
 *   it relays), kept in [classicMessages],
 * - anything else, or a frame that fails a check: a BusinessError frame.
 * Bound glasses advertise a random value and its AES-CTR encryption under the IR key, which the app
 * checks to find its own glasses.
 */
class SvGlassesStandIn(
    address: String,
    val did: Long,
    val sn: String,
    /** The secret the glasses were made with; the cloud holds it for the same device id. */
    private val factorySecret: ByteArray,
    val lan: SvGlassesLanServer,
    var battery: Int = 80,
    var charging: Boolean = false,
    val apiLevel: Int = 12,
    override val scanName: String = "SV-$sn",
) : BleGlassesPeer(address, DeviceInfoProfile.serviceUUID, DeviceInfoProfile.writeUUID, DeviceInfoProfile.notificationUUID) {

    /** The firmware they run: their LAN side installs an update there. */
    var firmwareVersion by lan::firmwareVersion

    /** The keys the cloud issued at the bind (null while unbound). */
    @Volatile var tokenKey: ByteArray? = null
    @Volatile var irKey: ByteArray? = null

    /** Settings by key, as the app reads and writes them. */
    val settings = ConcurrentHashMap<Byte, ByteArray>()

    /** The network the glasses join (name, passphrase), and how many screenshots they took. */
    @Volatile var wlan: Pair<String, String>? = null
    @Volatile var screenshots = 0
        private set

    /** The package of the app open on the glasses (their live app while they stream), or null. */
    @Volatile var openApp: String? = null

    /** The hotspot the glasses open for the phone: name and passphrase. */
    val hotspot = "SV-$sn" to "pw$did"

    /** The messages the phone sent over their classic Bluetooth serial link, in order. */
    val classicMessages: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Their end of the classic serial link: each frame is a type word, then (0: a message) its UTF text; read until it closes. */
    fun listenClassic(input: java.io.InputStream) = kotlin.concurrent.thread(isDaemon = true, name = "sv-classic-$sn") {
        val frames = java.io.DataInputStream(input)
        runCatching { while (true) if (frames.readInt() == 0) classicMessages += frames.readUTF() }
    }

    private var randomDevice = ""
    private var randomServer = ByteArray(0)
    private var ownKeys: KeyPair? = null
    private var shared: ByteArray? = null
    private var sessionKey: ByteArray? = null

    override val readUuid get() = DeviceInfoProfile.extraUuid

    /** The device-info characteristic: API level, device id, serial number and key status (0: keys valid). */
    override fun read(): ByteArray {
        val id = ByteBuffer.allocate(8).putLong(did).array()
        return byteArrayOf(apiLevel.toByte(), id.size.toByte()) + id + sn.length.toByte() + sn.toByteArray() + byteArrayOf(1, 0)
    }

    override fun advertisement(): ByteArray {
        val ir = irKey
        val model = ByteBuffer.allocate(4).putInt(MODEL).array()
        val irData = if (ir == null) ByteArray(6) else {
            val random = VideoGlassesCloud.randomBytes(3)
            random + AesCipher().encryptCtr(random, ByteArray(16), ir)
        }
        val manufacturer = byteArrayOf(COMPANY.toByte(), (COMPANY shr 8).toByte(), 1) + model + byteArrayOf(if (ir == null) 0 else 1) + irData
        return adStructure(0x01, byteArrayOf(0x06)) + adStructure(0xFF, manufacturer)
    }

    override fun onWrite(value: ByteArray) {
        if (value.size < 2) return
        val seq = value[0]
        val content = value.copyOfRange(2, value.size)
        runCatching {
            when (value[1].toInt()) {
                0x01 -> {
                    randomDevice = VideoGlassesCloud.randomText(16)
                    reply(seq, 0x01, lv(randomDevice.toByteArray()))
                }
                0x02 -> bindPhrase2(seq, content)
                0x03 -> setOob(seq, content)
                0x04 -> {
                    val data = fields(content)[0]
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(shared!!.copyOf(16), "AES"), GCMParameterSpec(128, data.copyOf(12)))
                    val keys = cipher.doFinal(data.copyOfRange(12, data.size))
                    tokenKey = keys.copyOf(16)
                    irKey = keys.copyOfRange(16, 32)
                    reply(seq, 0x04, ByteArray(0))
                }
                0x05 -> {
                    val appRandom = fields(content)[0]
                    val key = com.google.crypto.tink.subtle.Hkdf.computeHkdf("HMACSHA256", tokenKey!!, SALT, INFO, 16)
                    val random = VideoGlassesCloud.randomBytes(16)
                    sessionKey = null
                    pendingSession = key
                    reply(seq, 0x05, lv(random) + lv(VideoGlassesCloud.hmac(key, appRandom, random)))
                }
                0x06 -> {
                    val data = fields(content)[0]
                    val key = pendingSession!!
                    check(AesCipher().decryptGcmSafe(data.copyOf(12), data.copyOfRange(12, data.size), key).contentEquals("device_info_data".toByteArray()))
                    sessionKey = key
                    reply(seq, 0x06, byteArrayOf(0))
                }
                0x11 -> {
                    val data = fields(content)[0]
                    val plain = AesCipher().decryptGcmSafe(data.copyOf(12), data.copyOfRange(12, data.size), sessionKey!!)
                    check(plain.size >= 2)
                    biz(seq, ((plain[0].toInt() and 0xff) shl 8) or (plain[1].toInt() and 0xff), plain.copyOfRange(2, plain.size))
                }
                else -> error(seq)
            }
        }.onFailure { error(seq) }
    }

    private var pendingSession: ByteArray? = null

    private fun bindPhrase2(seq: Byte, content: ByteArray) {
        val (pubServer, random, sign) = fields(content)
        check(VideoGlassesCloud.hmac(factorySecret, pubServer, random, randomDevice.toByteArray()).contentEquals(sign))
        val keys = VideoGlassesCloud.ecKeys()
        ownKeys = keys
        randomServer = random
        shared = VideoGlassesCloud.sharedKey(keys, pubServer)
        val pub = keys.public.encoded
        reply(seq, 0x02, lv(pub) + lv(VideoGlassesCloud.hmac(factorySecret, pub, randomDevice.toByteArray(), random)))
    }

    private fun setOob(seq: Byte, content: ByteArray) {
        val (randomApp, confirmApp, randomBind) = fields(content)
        val deviceKey = VideoGlassesCloud.deviceKeyOf(shared!!)
        val oob = VideoGlassesCloud.oobOf(shared!!).toByteArray()
        check(VideoGlassesCloud.hmac(deviceKey, randomApp, oob).contentEquals(confirmApp))
        val random = VideoGlassesCloud.randomBytes(16)
        reply(seq, 0x03, lv(random) + lv(VideoGlassesCloud.hmac(deviceKey, random, oob)) +
            lv(VideoGlassesCloud.hmac(deviceKey, randomBind, did.toString().toByteArray())))
    }

    /** One encrypted command: its code and content; the answer goes back encrypted under the same code. */
    private fun biz(seq: Byte, code: Int, content: ByteArray) {
        val body: ByteArray = when (code) {
            0x0001 -> { tokenKey = null; irKey = null; sessionKey = null; ByteArray(0) }
            0x0002 -> {
                val ip = lan.ip.split('.').map { it.toInt().toByte() }.toByteArray()
                byteArrayOf(2) + lv(hotspot.first.toByteArray()) + lv(hotspot.second.toByteArray()) + lv(ip)
            }
            0x0003 -> content.flatMap { key -> (byteArrayOf(key) + lv(settings[key] ?: byteArrayOf(0))).toList() }.toByteArray()
            0x0004 -> {
                var i = 0
                while (i + 1 < content.size) {
                    val n = content[i + 1].toInt() and 0xff
                    settings[content[i]] = content.copyOfRange(i + 2, i + 2 + n)
                    i += 2 + n
                }
                byteArrayOf(0)
            }
            0x0005 -> byteArrayOf(battery.toByte(), if (charging) 1 else 0) + short(lan.media.size) + lv(firmwareVersion.toByteArray()) +
                lv(firmwareVersion.toByteArray()) + lv(byteArrayOf(0)) + lv(byteArrayOf(1)) + byteArrayOf(0) + short(3600)
            0x0007 -> {
                // The name and passphrase, then the app's open flag.
                val (ssid, password) = fields(content.copyOf(content.size - 1))
                wlan = String(ssid) to String(password)
                byteArrayOf(0)
            }
            // Its name, then no attributes, the open flag and, one byte on, the joined flag: they are on the network they were given.
            0x0008 -> wlan?.let { lv(it.first.toByteArray()) + byteArrayOf(0, 1, 1) } ?: lv(ByteArray(0))
            0x0009 -> { screenshots++; byteArrayOf(0) }
            0x000A -> {
                // The package name, then a fixed 1 and the open flag.
                val name = String(fields(content.copyOf(content.size - 2))[0])
                val done = if (content.last() == 1.toByte()) (wlan != null).also { if (it) openApp = name }
                    else (openApp == name).also { if (it) openApp = null }
                byteArrayOf(if (done) 0 else 1)
            }
            0x000B -> byteArrayOf(0, scanName.length.toByte()) + scanName.toByteArray()
            else -> return error(seq)
        }
        val plain = byteArrayOf((code shr 8).toByte(), code.toByte()) + body
        val encrypted = AesCipher().encryptGcmWithIv(plain, sessionKey ?: return error(seq))
        notify(byteArrayOf(seq, 0x11, encrypted.size.toByte()) + encrypted)
    }

    private fun reply(seq: Byte, type: Int, body: ByteArray) = notify(byteArrayOf(seq, type.toByte()) + body)

    private fun error(seq: Byte) = notify(byteArrayOf(seq, 0x13, 1))

    companion object {
        const val MODEL = 65537
        private const val COMPANY = 0x0A67
        private val SALT = com.google.crypto.tink.subtle.Hex.decode("202122232425262728292a2b")
        private val INFO = "lannerex-bind".toByteArray()

        private fun lv(bytes: ByteArray) = byteArrayOf(bytes.size.toByte()) + bytes
        private fun short(n: Int) = byteArrayOf((n shr 8).toByte(), n.toByte())

        /** The length-prefixed fields of a command's content. */
        private fun fields(content: ByteArray): List<ByteArray> {
            val out = mutableListOf<ByteArray>()
            var i = 0
            while (i < content.size) {
                val n = content[i].toInt() and 0xff
                out += content.copyOfRange(i + 1, i + 1 + n)
                i += 1 + n
            }
            return out
        }
    }
}
