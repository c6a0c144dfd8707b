package com.xiaomi.wearable.standin

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.google.protobuf.nano.MessageNano
import com.xiaomi.common.crypt.HMAC
import com.xiaomi.miot.ble.security.SecurityUtil
import com.xiaomi.wear.protobuf.nano.AccountProtos
import com.xiaomi.wear.protobuf.nano.AivsProtos
import com.xiaomi.wear.protobuf.nano.FactoryProtos
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.spp.ISppClient
import com.xiaomi.wearable.spp.SppConnectListener
import com.xiaomi.wearable.spp.SppConnectStatusChangeListener
import com.xiaomi.wearable.spp.SppDataReceiver
import com.xiaomi.wearable.spp.SppDataSendCallBack
import com.xiaomi.wearable.spp.SppPacket
import com.xiaomi.wearable.spp.SppPacketProducer
import com.xiaomi.wearable.spp.SppUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Stand-in for the glasses on their SPP (RFCOMM) link: a plain replacement for the device and the
 * Bluetooth socket in front of it, for runs and tests where no glasses exist. It takes the place
 * of an ISppClient under the project's SppChannel / TransportV1 / SppVersionReader, parses the
 * bytes the app writes with the project's SppPacketProducer, and answers from the state it keeps
 * with the project's own messages (SppPacket frames carrying WearProtos packets):
 * - the version read on channel 0 gets the firmware link version,
 * - GetDeviceStatus (system id 1) gets the battery it holds,
 * - GetDeviceInfo (system id 2) gets its model, firmware version and serial number,
 * - SetDeviceName (system id 107) changes the name it reports,
 * - GetSystemSettings (system id 14) gets its voice wake-up and tones, media, headset and indicator-light settings;
 *   SetAIAssistant, SetMediaSetting, SetIndicatorVolume, SetHeadSet and SetIndicatorLight (system id 15) change them, GetAlertStatus (0x5a) the
 *   alerts it holds (it reports new ones with system id 91), Reset (system id 0) is kept as the reset asked for,
 *   GetWearStatus (0x5d) whether it is worn (1) or not (2),
 * - EnableWiFiAP (system id 0x58) opens its hotspot and answers with it, DisableWiFiAP (0x59)
 *   closes the hotspot it names,
 * - the factory mode query (factory id 6) gets its factory mode, the media summary (media id 14)
 *   the count of the photos it holds ([media], which its LAN server lists and serves),
 * - EnableWiFiP2P (system id 99) joins the phone's P2P group and answers with its address there
 *   ([lanAddress], also its hotspot's gateway),
 * - PrepareOta (system id 5) gets the prepare status it holds (0: ready) and the battery it needs;
 *   when ready and asked to fetch the package itself, it downloads it, checks its MD5, reports its
 *   progress (system id 87), runs the new version and restarts (the link drops); when the phone offers to
 *   push the package, it installs the one its LAN server is given ([takeOtaPackage]) the same way,
 *   RequestWiFiScan (system id 100) a started scan (code 1), then its result (system id 101: the
 *   [networksInRange], those it keeps flagged saved, the last kept one active),
 * - SetWiFiConfig (system id 56) keeps the network it is sent (one per SSID, the last one active)
 *   and reports it joined (Wi-Fi config result, system id 98, code 0),
 *   GetWiFiConfigList (0x56) lists the networks it keeps,
 * - SetSystemTime (system id 3) sets the clock it keeps, ReportData (system id 0x50) is counted as
 *   a log-report request,
 * - it asks the app for the server certificate (interconnection id 34) or for its own device
 *   certificate (id 36), and keeps what the app sends back (ids 35 and 37),
 * - the SPP auth on the auth channel (account ids 26 app verify, 27 app confirm): keys derived
 *   from the bind token it holds, its sign checked by the app and the app's sign checked here;
 *   its device confirm carries the capability words it was built with;
 *   after that, encrypted proto frames (data type 1) are read and answered with those keys,
 * - the bind on the unauthenticated link (account ids 17 bind start, 18 bind verify, 19 bind
 *   confirm): it gives its bind info and random, checks the server's sign with the bind secret it
 *   was made with, answers the server's ECDH key with its own, checks the server's confirm, takes
 *   the token the server sent (encrypted with the shared key) as its new bind token and signs it;
 *   its link reports version 1, so the app sends these plain on the account channel,
 * - the assistant's messages (AIVS: status, instructions, TTS) are kept in [aivsReceived]; [sendAivs] sends
 *   its own (wake-up, errors),
 * - messages of the phone's third-party apps to their glasses side (third-party app id 8) are kept in [appMessages],
 * - RequestRecord (media id 20) starts (action 0) or stops (1) its [recording]: refused with code 10 while one runs,
 *   4 when none runs; a stopped normal recording's file (REC_<start>.opus, what its [microphone] heard) joins its
 *   [media] and is named in the answer;
 *   GetRecordStatus (media id 21) answers status 0 recording (with its seconds so far) or 1 idle, and each start
 *   and stop is reported (ReportRecordStatus, media id 22); while a translation recording runs it sends what its
 *   [microphone] hears on the voice channel,
 * - every frame that asks for a response gets the link-level response first;
 * - it advertises over BLE ([advertisement]) as the bind scan looks for it.
 */
class GlassesStandIn(
    var model: String = "O95",
    var firmwareVersion: String = "1.0.0",
    var serialNumber: String = "SN0000001",
    var batteryCapacity: Int = 80,
    var voiceWakeup: Boolean = false,
    var mediaSetting: SystemProtos.SystemSetting.MediaSetting = SystemProtos.SystemSetting.MediaSetting(),
    var headset: SystemProtos.SystemSetting.Headset = SystemProtos.SystemSetting.Headset(),
    var worn: Boolean = true,
    var factoryMode: Int = 0,
    private var token: ByteArray = ByteArray(16),
    var did: String = "0",
    var mac: String = "",
    private val bindSecret: ByteArray = ByteArray(16),
    private val linkVersion: ByteArray = byteArrayOf(1, 0, 0),
    private val capabilityV2: Int = 0,
    private val capabilityV3: Long = 0L,
) : ISppClient {
    @Volatile
    var btName: String = model
        private set

    /** The clock the app last set (SetSystemTime). */
    @Volatile
    var systemTime: SystemProtos.SystemTime? = null
        private set

    /** Its assistant's voice tones: those it offers (3: both) and the one picked, which SetAIAssistant sets. */
    @Volatile
    var supportedTone: Int = 0
    @Volatile
    var selectedTone: Int = 0

    /** What it answers PrepareOta with: 0 ready, 1 busy, 3 low storage, 4 low battery, 9/10 temperature. */
    @Volatile
    var prepareOtaStatus: Int = 0

    /**
     * The live stream it pushes (LiveStreaming request 46, cmd 1 starts, 2 stops), null while none runs;
     * a test sets it for glasses still streaming from before the app started.
     * It streams straight over its hotspot (live mode 1) and reports each start and stop (status 47).
     */
    @Volatile
    var liveStream: InterconnectionProtos.LiveStreaming.Param? = null

    /** Its alerts (storage, battery, temperature...): GetAlertStatus answers them, [alert] reports them. */
    @Volatile
    var alertStatus: SystemProtos.AlertStatus = SystemProtos.AlertStatus()

    /** The reset mode the app last sent (Reset, system id 0: the unbind's factory reset); null until one came. */
    @Volatile
    var resetMode: Int? = null
        private set

    /**
     * What it advertises over BLE, so a phone's scan finds it: flags, the beacon service data
     * (0xFE95: frame control with its MAC, registered once [bound]; its product id [productId]; a frame counter; its [mac],
     * least significant byte first) and its name.
     */
    fun advertisement(productId: Int = 23169): ByteArray {
        val beacon = byteArrayOf(0x95.toByte(), 0xFE.toByte(), 0x10, (if (bound) 0x51 else 0x50).toByte(), productId.toByte(), (productId shr 8).toByte(), 1) +
            mac.split(':').map { it.toInt(16).toByte() }.reversed()
        return BleGlassesPeer.adStructure(0x01, byteArrayOf(6)) + BleGlassesPeer.adStructure(0x16, beacon) +
            BleGlassesPeer.adStructure(0x09, btName.toByteArray())
    }

    /** Reports [status] to the app as the glasses do when an alert starts (system id 91). */
    fun alert(status: SystemProtos.AlertStatus) {
        alertStatus = status
        val packet = WearProtos.WearPacket().apply {
            type = 2
            id = 91
            setSystem(SystemProtos.System().setAlertStatus(status))
        }
        handler.post { reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(packet)), 1) }
    }

    /** The update PrepareOta announced with the phone pushing the package (a transport offered), until it came. */
    @Volatile
    private var pushedOta: SystemProtos.PrepareOta.Request? = null

    /** The package the phone pushed to its LAN server (/v1/ota_package): installed if an update awaits it. */
    fun takeOtaPackage(pkg: ByteArray): Boolean {
        val ask = pushedOta ?: return false
        pushedOta = null
        install(ask, pkg)
        return true
    }

    /**
     * Downloads the package PrepareOta names (unless the phone [pushed] it), checks its MD5 and installs it,
     * reporting each step as the glasses do (OTA progress, system id 87: 0 start, 1 download percent, 2 install
     * percent, 3 download failed, 5 restart); then it runs the new firmware and restarts, which drops the link.
     */
    private fun install(ask: SystemProtos.PrepareOta.Request, pushed: ByteArray? = null) = Thread {
        fun report(code: Int, percent: Float = 0f) {
            Thread.sleep(500)
            val packet = WearProtos.WearPacket().apply {
                type = 2
                id = 87
                setSystem(SystemProtos.System().setOtaProgress(SystemProtos.OtaProgress().also { it.code = code; it.percent = percent }))
            }
            handler.post { reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(packet)), 1) }
        }
        val pkg = pushed ?: runCatching { java.net.URL(ask.fileUrl).readBytes() }.getOrNull()
        val md5 = pkg?.let { java.security.MessageDigest.getInstance("MD5").digest(it).joinToString("") { b -> "%02x".format(b) } }
        if (md5 == null || !md5.equals(ask.fileMd5, ignoreCase = true)) return@Thread report(3)
        if (pushed == null) {
            report(0)
            report(1, 50f)
            report(1, 100f)
        }
        report(2, 100f)
        firmwareVersion = ask.firmwareVersion
        report(5)
        Thread.sleep(500)
        disconnect()
    }.start()

    /** The assistant's messages the app sent it (AIVS packets: status 5, instructions 0, ...), as (id, message). */
    val aivsReceived = java.util.concurrent.CopyOnWriteArrayList<Pair<Int, AivsProtos.Aivs>>()

    /** Messages the phone's third-party apps sent to their glasses side, as (package, content). */
    val appMessages = java.util.concurrent.CopyOnWriteArrayList<Pair<String, ByteArray>>()

    /** Sends the app an assistant message as the glasses do (AIVS [id]: 10 wake-up event, 6 error, ...). */
    fun sendAivs(id: Int, message: AivsProtos.Aivs) {
        val packet = WearProtos.WearPacket().apply {
            type = WearProtos.WearPacket.AIVS
            this.id = id
            setAivs(message)
        }
        handler.post { reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(packet)), 1) }
    }

    /**
     * Sends the app its microphone's [audio] (mSBC frames) on the voice channel, as the glasses do once told to
     * listen: mass-data DATA packets of [framesPerPacket] frames, the first one typed first voice, the rest follow voice.
     */
    fun sendVoice(audio: ByteArray, framesPerPacket: Int = 4) {
        audio.toList().chunked(57 * framesPerPacket).forEachIndexed { index, chunk ->
            val packet = ByteBuffer.allocate(12 + chunk.size).put(0).put(2).putShort(0)
                .putShort(if (index == 0) 1 else 2).putInt(audio.size).putShort(chunk.size.toShort()).put(chunk.toByteArray())
            handler.post { reply(SppPacket.CHANNEL_VOICE, SppPacket.OPCODE_NOTIFY, 0, packet.array()) }
        }
    }

    /** The recording it makes, as (record type, start time), null while none runs (RequestRecord, media id 20). */
    @Volatile
    var recording: Pair<Int, Long>? = null
        private set

    /** What its microphone hears (mSBC frames, repeated): sent to the app while a translation recording runs. */
    @Volatile
    var microphone: ByteArray? = null

    private fun record(ask: MediaProtos.RecordRequest): MediaProtos.RecordResponse {
        val now = System.currentTimeMillis()
        val running = recording
        val response = MediaProtos.RecordResponse()
        when {
            ask.action == 0 && running != null -> response.code = 10
            ask.action == 0 -> (ask.type to now).let { started ->
                recording = started
                if (ask.type == MediaProtos.RECORD_TRANSLATION || ask.type == MediaProtos.RECORD_TRANSLATION_FACE) listen(started)
            }
            running == null -> response.code = 4
            else -> {
                recording = null
                val seconds = ((now - running.second) / 1000).toInt()
                if (running.first == MediaProtos.RECORD_NORMAL) {
                    val name = "REC_${running.second}.opus"
                    media[name] = microphone ?: ByteArray(0)
                    response.mediaFileId = MediaProtos.MediaFile.Identifier().apply { id = name }
                }
                response.setDuration(seconds)
            }
        }
        if (response.code == 0) {
            val report = WearProtos.WearPacket().apply {
                type = WearProtos.WearPacket.MEDIA
                id = 22
                setMedia(MediaProtos.Media().setRecordStatus(recordStatus()))
            }
            handler.post { reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(report)), 1) }
        }
        return response
    }

    /** Status 0 while it records (the file so far: its seconds), 1 while idle. */
    private fun recordStatus() = MediaProtos.RecordStatus().apply {
        val running = recording
        extraData = MediaProtos.RecordStatus.ExtraData().apply {
            status = if (running == null) 1 else 0
            if (running != null) mediaFile = MediaProtos.MediaFile().apply {
                type = MediaProtos.MediaFile.OPUS
                timestamp = running.second
                setDuration(((System.currentTimeMillis() - running.second) / 1000).toInt())
            }
        }
    }

    /**
     * While the translation recording [started] runs, sends what its microphone hears at its pace: mass-data packets
     * of real-time translation audio (command 0x43, format 4 mSBC, two length bytes, four 57-byte frames a packet).
     */
    private fun listen(started: Pair<Int, Long>) = Thread {
        var at = 0
        while (recording === started && connected) {
            val audio = microphone
            if (audio == null || audio.isEmpty()) { Thread.sleep(30); continue }
            val chunk = ByteArray(57 * 4) { audio[(at + it) % audio.size] }
            at = (at + chunk.size) % audio.size
            val packet = ByteBuffer.allocate(5 + chunk.size).put(0).put(0x43).put(4).putShort(chunk.size.toShort()).put(chunk)
            handler.post { reply(SppPacket.CHANNEL_VOICE, SppPacket.OPCODE_NOTIFY, 0, packet.array()) }
            Thread.sleep(30)
        }
    }.start()

    /** Its indicator light's settings, reported with the others. */
    var indicatorLight = SystemProtos.SystemSetting.IndicatorLight()

    /** The Wi-Fi networks the app configured on it (SetWiFiConfig), the last one active. */
    val wifiConfigs = java.util.concurrent.CopyOnWriteArrayList<SystemProtos.WiFiConfig>()

    /** The Wi-Fi networks around it (SSIDs): its scan lists them. */
    val networksInRange = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** The networks in range, each flagged saved if the app configured it; the last configured one active if in range. */
    private fun scanResult() = SystemProtos.WiFiConfig.List().apply {
        val around = networksInRange.toList()
        val saved = wifiConfigs.map { it.basicInfo?.ssid }
        list = Array(around.size) { i -> SystemProtos.WiFiConfig().apply { basicInfo = SystemProtos.WiFiConfig.BasicInfo().apply { ssid = around[i] } } }
        savedList = BooleanArray(around.size) { around[it] in saved }
        active = around.indexOf(saved.lastOrNull())
    }

    private fun sendSystem(id: Int, system: SystemProtos.System) {
        val packet = WearProtos.WearPacket().also { it.type = 2; it.id = id; it.setSystem(system) }
        reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(packet)), 1)
    }

    /** Its photos and recordings (.opus), by file name: the media summary counts them, its LAN server lists and serves them. */
    val media = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** Its address on the phone's P2P group and its hotspot's gateway: a test points it at its LAN server. */
    @Volatile
    var lanAddress = "192.168.43.1"

    /** The hotspot it has open (EnableWiFiAP), null while closed. */
    @Volatile
    var hotspot: SystemProtos.WiFiAP? = null
        private set

    /** How often the app asked for a log report (ReportData). */
    @Volatile
    var logReportRequests = 0
        private set

    /** The certificates the app sent down (its JSON results): the server's, and this device's own. */
    @Volatile
    var serverCert: String? = null
        private set

    @Volatile
    var deviceCert: String? = null
        private set

    /** Whether a bind went through (the token it now holds came from the server). */
    @Volatile
    var bound = false
        private set

    private var bindRandom = ByteArray(0)
    private var serverRandom = ByteArray(0)
    private var bindShared = ByteArray(0)

    private val thread = HandlerThread("GlassesStandIn").apply { isDaemon = true; start() }
    private val handler = Handler(thread.looper) { msg: Message ->
        if (msg.what == SppPacketProducer.PACKET_MSG) onPacket(msg.obj as SppPacket)
        true
    }
    private val producer = SppPacketProducer(handler)
    private val statusListeners = mutableListOf<SppConnectStatusChangeListener>()

    @Volatile
    private var receiver: SppDataReceiver? = null

    @Volatile
    private var connected = false

    private var appRandom = ByteArray(0)
    private var deviceRandom = ByteArray(0)
    private var deviceKey = ByteArray(0)
    private var appKey = ByteArray(0)
    private var deviceIV = ByteArray(0)
    private var appIV = ByteArray(0)
    private var appCounterHigh = 0
    private var lastAppCounter = 0

    /** Whether the glasses are within the phone's Bluetooth reach: out of it, a connect fails as the socket's does (2012). */
    @Volatile
    var inReach = true

    override fun connect(useDefault: Boolean, listener: SppConnectListener) {
        if (!inReach) return listener.onConnectFailure(2012, "socket connect error = -1")
        connected = true
        statusListeners.forEach { it.onConnectStatusChanged(true) }
        listener.onConnectSuccess()
    }

    override fun disconnect() {
        connected = false
        statusListeners.toList().forEach { it.onConnectStatusChanged(false) }
    }

    override fun close() = disconnect()

    /** The phone's socket client is done with; the glasses stay, and answer the next one the link makes. */
    override fun destroy() = disconnect()

    override fun isConnected(): Boolean = connected

    override fun getVersion(): Int = 1

    override fun getVersionName(): String = linkVersion.joinToString(".")

    override fun getConnectionType(): Int = 2

    override fun getLastConnectTime(): Long = 0

    override fun write(data: ByteArray?) {
        data?.let { producer.parseDataToPacket(it) }
    }

    override fun sendData(data: ByteArray?, sendCallBack: SppDataSendCallBack?) {
        data?.let { producer.parseDataToPacket(it) }
        sendCallBack?.onCallback(0, "")
    }

    override fun setDataReceiver(listener: SppDataReceiver?) {
        receiver = listener
    }

    override fun registerStatusChangeListener(listener: SppConnectStatusChangeListener) {
        statusListeners.add(listener)
    }

    override fun removeStatusChangeListener(listener: SppConnectStatusChangeListener) {
        statusListeners.remove(listener)
    }

    /** Asks the app for the server certificate, or with [payload] (its signing request) for its own. */
    fun requestCert(payload: String? = null) {
        val request = InterconnectionProtos.Cert.Request().apply { payload?.let { setPayload(it) } }
        val packet = WearProtos.WearPacket().apply {
            type = WearProtos.WearPacket.INTERCONNECTION
            id = if (payload == null) 34 else 36
            setInterconnection(InterconnectionProtos.Interconnection().apply {
                if (payload == null) setCertServerRequest(request) else setCertDeviceRequest(request)
            })
        }
        handler.post {
            reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(packet)), 1)
        }
    }

    private fun onPacket(packet: SppPacket) {
        if (packet.needResponse()) {
            val code = when (packet.opCode) {
                SppPacket.OPCODE_NOTIFY -> SppPacket.OPCODE_NOTIFY_RESPONSE
                SppPacket.OPCODE_WRITE -> SppPacket.OPCODE_WRITE_RESPONSE
                else -> SppPacket.OPCODE_READ_RESPONSE
            }
            val payload = if (packet.channelType == SppPacket.CHANNEL_VERSION) linkVersion else null
            reply(packet.channelType, code, packet.opCodeSN, payload)
        }
        val payload = packet.payLoad ?: return
        if (packet.channelType == SppUtil.wearChannelTypeToSppChannelType(100)) {
            val request = WearProtos.WearPacket.parseFrom(payload)
            authAnswer(request)?.let {
                reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, packet.opCodeSN, MessageNano.toByteArray(it), 2)
            }
        } else if (packet.channelType == SppPacket.CHANNEL_PROTO_TX) {
            val encrypted = packet.dataType.toInt() == 1
            val plain = if (encrypted) decrypt(payload) else payload
            answer(WearProtos.WearPacket.parseFrom(plain))?.let {
                val bytes = MessageNano.toByteArray(it)
                reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, packet.opCodeSN,
                    if (encrypted) encrypt(bytes) else bytes, if (encrypted) 1 else 0)
            }
        }
    }

    /** The device side of the SPP auth: verify (id 26) and confirm (id 27). */
    private fun authAnswer(request: WearProtos.WearPacket): WearProtos.WearPacket? {
        val account = request.account ?: return null
        val answer = AccountProtos.Account()
        when (request.id) {
            26 -> {
                appRandom = account.authAppVerify.appRandom
                deviceRandom = SecurityUtil.generateRandomBytes(16)
                val derived = SecurityUtil.deriveKey("miwear-auth", token, appRandom + deviceRandom)
                deviceKey = derived.copyOfRange(0, 16)
                appKey = derived.copyOfRange(16, 32)
                deviceIV = derived.copyOfRange(32, 36)
                appIV = derived.copyOfRange(36, 40)
                appCounterHigh = 0
                lastAppCounter = 0
                answer.setAuthDeviceVerify(AccountProtos.Auth.DeviceVerify().apply {
                    deviceRandom = this@GlassesStandIn.deviceRandom
                    deviceSign = HMAC.sha256Hmac(deviceKey, this@GlassesStandIn.deviceRandom + appRandom)
                })
            }
            27 -> {
                val expected = HMAC.sha256Hmac(appKey, appRandom + deviceRandom)
                answer.setAuthDeviceConfirm(AccountProtos.Auth.DeviceConfirm().apply {
                    confirmResult = expected.contentEquals(account.authAppConfirm.appSign)
                    setDeviceCapability2(capabilityV2)
                    setDeviceCapability3(capabilityV3)
                })
            }
            17 -> {
                bindRandom = SecurityUtil.generateRandomBytes(16)
                answer.setBindInfoV2(AccountProtos.BindInfoV2().apply {
                    model = this@GlassesStandIn.model
                    mac = this@GlassesStandIn.mac
                    serialNumber = this@GlassesStandIn.serialNumber
                    setDid(this@GlassesStandIn.did)
                    setDeviceRandom(bindRandom)
                })
            }
            18 -> {
                val server = account.pskServerVerify
                if (!hmac(bindSecret, server.serverPublicKey, server.serverRandom, bindRandom).contentEquals(server.serverSign)) {
                    answer.setErrorCode(AccountProtos.Account.VERIFY_ERROR)
                } else {
                    serverRandom = server.serverRandom
                    val keys = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair()
                    val agreement = javax.crypto.KeyAgreement.getInstance("ECDH").apply {
                        init(keys.private)
                        doPhase(java.security.KeyFactory.getInstance("EC").generatePublic(java.security.spec.X509EncodedKeySpec(server.serverPublicKey)), true)
                    }
                    bindShared = hmac(agreement.generateSecret(), "miwear-bind".toByteArray()).copyOf(16)
                    val pub = keys.public.encoded
                    answer.setPskDeviceVerify(AccountProtos.BindPsk.DeviceVerify().apply {
                        devicePublicKey = pub
                        deviceSign = hmac(bindShared, pub, serverRandom, bindRandom)
                    })
                }
            }
            19 -> {
                val confirm = account.pskAppConfirm
                val newToken = SecurityUtil.AESDecrypt(bindShared, ByteArray(12), confirm.bindKey)
                if (!hmac(bindShared, serverRandom, bindRandom).contentEquals(confirm.appSign) || newToken == null) {
                    answer.setErrorCode(AccountProtos.Account.VERIFY_ERROR)
                } else {
                    token = newToken
                    bound = true
                    answer.setPskDeviceConfirm(AccountProtos.BindPsk.DeviceConfirm().apply {
                        deviceRandom = bindRandom
                        deviceSign = hmac(bindShared, confirm.appRandom)
                        bindSign = hmac(bindShared, newToken, did.toByteArray())
                    })
                }
            }
            else -> return null
        }
        return WearProtos.WearPacket().apply {
            type = request.type
            id = request.id
            setAccount(answer)
        }
    }

    private fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray =
        javax.crypto.Mac.getInstance("HmacSHA256").run { init(javax.crypto.spec.SecretKeySpec(key, "HmacSHA256")); parts.forEach { update(it) }; doFinal() }

    /** App frames carry their 16-bit counter first; the nonce is the app IV, zeros and the counter. */
    private fun decrypt(data: ByteArray): ByteArray {
        val low = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)
        if (low < lastAppCounter) appCounterHigh++
        lastAppCounter = low
        val nonce = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
            .put(appIV).putInt(0).putShort(low.toShort()).putShort(appCounterHigh.toShort())
        return SecurityUtil.AESDecrypt(appKey, nonce.array(), data.copyOfRange(2, data.size))
    }

    private fun encrypt(data: ByteArray): ByteArray {
        val nonce = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).put(deviceIV).putInt(0).putInt(0)
        return SecurityUtil.AESEncrypt(deviceKey, nonce.array(), data)
    }

    private fun answer(request: WearProtos.WearPacket): WearProtos.WearPacket? {
        if (request.type == WearProtos.WearPacket.AIVS) {
            request.aivs?.let { aivsReceived += request.id to it }
            return null
        }
        if (request.type == 20 && request.id == 8) {
            request.thirdpartyApp?.messageContent?.let { appMessages += it.basicInfo?.packageName.orEmpty() to it.content }
            return null
        }
        if (request.type == WearProtos.WearPacket.INTERCONNECTION && request.id == 45) {
            return WearProtos.WearPacket().apply {
                type = request.type
                id = request.id
                setInterconnection(InterconnectionProtos.Interconnection().setLiveStreaming(InterconnectionProtos.LiveStreaming().apply {
                    supportedLiveMode = 1
                    currentLiveMode = if (liveStream != null) 1 else 0
                }))
            }
        }
        if (request.type == WearProtos.WearPacket.INTERCONNECTION && request.id == 46) {
            val live = request.interconnection?.liveStreamingRequest ?: return null
            liveStream = if (live.cmd == 1) live.param else null
            val status = WearProtos.WearPacket().apply {
                type = request.type
                id = 47
                setInterconnection(InterconnectionProtos.Interconnection().setLiveStreamingStatus(
                    InterconnectionProtos.LiveStreaming.Status().apply { code = if (live.cmd == 1) 1 else 2 }))
            }
            handler.post { reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, 0, encrypt(MessageNano.toByteArray(status)), 1) }
            return null
        }
        if (request.type == WearProtos.WearPacket.INTERCONNECTION) {
            val response = request.interconnection?.certResponse?.takeIf { it.errorCode == 0 } ?: return null
            if (request.id == 35) serverCert = response.result else if (request.id == 37) deviceCert = response.result
            return null
        }
        if (request.type == WearProtos.WearPacket.FACTORY && request.id == 6) {
            return WearProtos.WearPacket().apply {
                type = request.type
                id = request.id
                setFactory(FactoryProtos.Factory().setMode(factoryMode))
            }
        }
        if (request.type == WearProtos.WearPacket.MEDIA && request.id == 14) {
            return WearProtos.WearPacket().apply {
                type = request.type
                id = request.id
                setMedia(MediaProtos.Media().setMediaFileSummary(MediaProtos.MediaFile.Summary().apply {
                    val recordings = this@GlassesStandIn.media.keys.count { it.endsWith(".opus") }
                    val photos = this@GlassesStandIn.media.size - recordings
                    if (photos > 0) list = arrayOf(MediaProtos.MediaFile.Summary.Item().apply { type = 0; count = photos })
                    if (recordings > 0) list = list + MediaProtos.MediaFile.Summary.Item().apply { type = MediaProtos.MediaFile.OPUS; count = recordings }
                }))
            }
        }
        if (request.type == WearProtos.WearPacket.MEDIA && (request.id == 20 || request.id == 21)) {
            val media = MediaProtos.Media()
            if (request.id == 20) media.setRecordResponse(record(request.media?.recordRequest ?: return null))
            else media.setRecordStatus(recordStatus())
            return WearProtos.WearPacket().apply {
                type = request.type
                id = request.id
                setMedia(media)
            }
        }
        if (request.type != 2) return null
        val system = SystemProtos.System()
        when (request.id) {
            1 -> system.setDeviceStatus(SystemProtos.DeviceStatus().apply {
                battery = SystemProtos.DeviceStatus.Battery().apply { capacity = batteryCapacity }
            })
            2 -> system.setDeviceInfo(SystemProtos.DeviceInfo().apply {
                model = this@GlassesStandIn.model
                firmwareVersion = this@GlassesStandIn.firmwareVersion
                serialNumber = this@GlassesStandIn.serialNumber
            })
            14 -> system.setSystemSetting(SystemProtos.SystemSetting().apply {
                aiAssistant = SystemProtos.SystemSetting.AIAssistant().apply {
                    voiceWakeup = this@GlassesStandIn.voiceWakeup
                    supportedTone = this@GlassesStandIn.supportedTone
                    selectedTone = this@GlassesStandIn.selectedTone
                }
                mediaSetting = this@GlassesStandIn.mediaSetting
                headset = this@GlassesStandIn.headset
                indicatorLight = this@GlassesStandIn.indicatorLight
            })
            5 -> {
                system.prepareOtaResponse = SystemProtos.PrepareOta.Response().apply {
                    prepareStatus = prepareOtaStatus
                    minBattery = 30
                }
                // Ready, and no transport offered by the phone: it fetches the package itself over its Wi-Fi.
                val ask = request.system?.prepareOtaRequest
                if (prepareOtaStatus == 0 && ask != null && ask.hasFileUrl() && !ask.hasSupportTransport()) install(ask)
                // Ready, and the phone offers to push the package: it waits for it on its LAN server.
                if (prepareOtaStatus == 0 && ask != null && ask.hasSupportTransport()) pushedOta = ask
            }
            56 -> {
                val config = request.system?.wifiConfig ?: return null
                wifiConfigs.removeIf { it.basicInfo?.ssid == config.basicInfo?.ssid }
                wifiConfigs.add(config)
                return WearProtos.WearPacket().apply {
                    type = request.type
                    id = 98
                    setSystem(SystemProtos.System().setWifiConfigResult(SystemProtos.WiFiConfig.Result().apply {
                        code = 0
                        ssid = config.basicInfo?.ssid
                    }))
                }
            }
            0x56 -> system.wifiConfigList = SystemProtos.WiFiConfig.List().apply {
                list = wifiConfigs.toTypedArray()
                savedList = BooleanArray(list.size) { true }
                active = list.size - 1
            }
            100 -> {
                system.setWifiScanResponse(SystemProtos.WiFiConfig.ScanResponse().apply { code = 1 })
                // The scan's result (system id 101) follows the answer that started it.
                handler.post { sendSystem(101, SystemProtos.System().setWifiConfigList(scanResult())) }
            }
            0x5a -> system.setAlertStatus(alertStatus)
            0 -> {
                resetMode = request.system?.resetMode ?: 0
                return null
            }
            0x5d -> system.setWearStatus(if (worn) 1 else 2)
            107 -> {
                btName = request.system?.deviceName?.btName ?: btName
                return null
            }
            15 -> {
                request.system?.systemSetting?.aiAssistant?.let { voiceWakeup = it.voiceWakeup; selectedTone = it.selectedTone }
                request.system?.systemSetting?.mediaSetting?.let { set ->
                    // A media setting sent without the hint volume leaves the volume as it was.
                    if (!set.hasHintVolume() && mediaSetting.hasHintVolume()) set.setHintVolume(mediaSetting.hintVolume)
                    mediaSetting = set
                }
                request.system?.systemSetting?.headset?.let { headset = it }
                request.system?.systemSetting?.indicatorLight?.let { indicatorLight = it }
                return null
            }
            3 -> {
                systemTime = request.system?.systemTime ?: systemTime
                return null
            }
            0x50 -> {
                logReportRequests++
                return null
            }
            0x58 -> {
                val ap = hotspot ?: SystemProtos.WiFiAP().apply {
                    ssid = "$model-${serialNumber.takeLast(4)}"
                    setPassword(SecurityUtil.generateRandomBytes(6).joinToString("") { "%02x".format(it) })
                    setGateway(lanAddress)
                }
                hotspot = ap
                system.setWifiApResult(SystemProtos.WiFiAP.Result().apply { code = 0; wifiAp = ap })
            }
            99 -> system.setWifiP2PResult(SystemProtos.WiFiP2P.Result().apply { code = 0; ipAddress = lanAddress })
            0x59 -> {
                if (request.system?.wifiAp?.ssid == hotspot?.ssid) hotspot = null
                return null
            }
            else -> return null
        }
        return WearProtos.WearPacket().apply {
            type = request.type
            id = request.id
            setSystem(system)
        }
    }

    /**
     * Sends the app packet [index] of a [picture] its camera took on the voice channel, as the glasses do when the
     * assistant asks for one (image question): a mass-data DATA packet of up to [chunk] bytes, the first typed first
     * image, the rest follow image. One packet a call, at the link's pace: the app hands each packet to a coroutine of
     * its own, so packets sent at once may be handled out of order.
     */
    fun sendPicture(picture: ByteArray, index: Int, chunk: Int = 1024) {
        val part = picture.copyOfRange(index * chunk, minOf(picture.size, (index + 1) * chunk))
        val packet = ByteBuffer.allocate(12 + part.size).put(0).put(2).putShort(0)
            .putShort(if (index == 0) 3 else 4).putInt(picture.size).putShort(part.size.toShort()).put(part)
        handler.post { reply(SppPacket.CHANNEL_VOICE, SppPacket.OPCODE_NOTIFY, 0, packet.array()) }
    }

    private fun reply(channel: Int, opCode: Int, sn: Byte, payload: ByteArray?, dataType: Int = 0) {
        val packet = SppPacket.Builder()
            .channelType(channel)
            .needResponseFlag(false)
            .flag(if (payload == null) SppPacket.FLAG_RESPONSE else SppPacket.FLAG_DATA)
            .opCodeSN(sn)
            .dataType(dataType.toByte())
            .opCode(opCode)
            .payLoad(payload)
            .build()
        receiver?.onDataReceived(packet.toBytes())
    }
}
