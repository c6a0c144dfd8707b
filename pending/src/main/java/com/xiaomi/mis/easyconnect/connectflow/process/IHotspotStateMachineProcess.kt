/*
 * Runs a two-device connection flow in which one side asks to join and the other answers with
 * hotspot credentials, and drives every step through a hierarchical state machine on its own
 * HandlerThread. Bytes from the link enter at handleMessage, which parses or decrypts a
 * JoinApFrame and posts a REMOTE_* message; steps this side starts post LOCAL_* messages. Each
 * state handles only the messages that fit its stage and passes the rest to defaultState, which
 * reports the outcome through mOnProcessLifecycleCallback and returns to startState. The stages
 * are: link connect, request, four-frame key agreement (PairFourOne to PairFourFour), encrypted AP
 * response, join, then acknowledgement. Request ids, random numbers, the peer MAC address and the
 * session key pass between steps through saveData/getData keys, so each step depends on earlier
 * steps having stored them.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.protobuf.ByteString
import com.xiaomi.mis.NearbyConnectFlow.ApInfo
import com.xiaomi.mis.NearbyConnectFlow.HandShakeFrame
import com.xiaomi.mis.NearbyConnectFlow.JoinApFrame
import com.xiaomi.mis.NearbyConnectFlow.PairFourFour
import com.xiaomi.mis.NearbyConnectFlow.PairFourOne
import com.xiaomi.mis.NearbyConnectFlow.PairFourThree
import com.xiaomi.mis.NearbyConnectFlow.PairFourTwo
import com.xiaomi.mis.NearbyConnectFlow.RequestFrame
import com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrame
import com.xiaomi.mis.NearbyConnectFlow.ResponseFrame
import com.xiaomi.mis.easyconnect.ConnectionResultCode
import com.xiaomi.mis.easyconnect.connectflow.ConnectFlowConstants
import com.xiaomi.mis.easyconnect.connectflow.OnProcessLifecycleCallback
import com.xiaomi.mis.easyconnect.connectflow.auth.SecurityUtils
import com.xiaomi.mis.easyconnect.connectflow.machine.State
import com.xiaomi.mis.easyconnect.connectflow.machine.StateMachine
import com.xiaomi.mis.easyconnect.hotspot.ApConfig
import com.xiaomi.mis.easyconnect.hotspot.NetworkUtils
import com.xiaomi.mis.easyconnect.utils.DeviceUtils
import com.xiaomi.mis.easyconnect.utils.HashUtils
import com.xiaomi.mis.easyconnect.utils.ProtocolUtils
import com.xiaomi.mis.proxy_device.DeviceIdUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger

import java.util.Base64
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Base for a process that serves both roles of the hotspot join flow. Subclasses supply the host's
 * hotspot configuration and the dialogs; this class builds the frames, writes them with write(),
 * and sequences the steps in NearbyConnectStateMachine.
 */
abstract class IHotspotStateMachineProcess(override val context: Context) :
    IAuthProcess(context) {

    /**
     * Lock object for the host's wait of up to one second after it shows the verification dialog
     * in LOCAL_STATE_HOST_JOIN_AP_RESPONSE_STEP. The broadcast receiver notifies on it to end that
     * wait early.
     */
    private val notifyResponseFrameObj = Object()
    private var currentRequestId = -1
    /**
     * Assigned in init and bound to the looper of a dedicated HandlerThread. Every state's
     * processMessage runs on that one thread, so a blocking call in a state, such as the
     * one-second wait or the 200 ms sleep, stalls all queued messages.
     */
    val nearbyConnectMachine: NearbyConnectStateMachine
    /**
     * Gets code 1 with a verification code and the peer name when the device must confirm, and
     * code 2 with a "status" int when the flow ends. If it is null, toConfim posts a logic error
     * instead, and defaultState sends no report.
     */
    var mOnProcessLifecycleCallback: OnProcessLifecycleCallback? = null
    /**
     * Called on the host when a request arrives and again when the AP response is built. A null
     * result, or an ssid or pwd that is empty, makes the host refuse with
     * WIFI_SWITCH_CLOSE_ERROR_STATUS.
     */
    protected abstract fun getHotspotInfo(): ApConfig?

    protected abstract fun popDialog(isToast: Boolean = false, showId: Int, extraInfo: Bundle?): Int

    /**
     * The `what` codes of every state-machine message. Local and remote steps share one code space
     * with the lifecycle messages, so the values must stay distinct. REMOTE_* codes are posted
     * from handleMessage when the matching peer frame arrives; the others are posted from inside
     * the flow.
     */
    companion object {
        const val REMOTE_STATE_HOST_AUTH_PAIR_01_STEP = 12
        const val LOCAL_STATE_DEVICE_AUTH_PAIR_02_STEP = 13
        const val REMOTE_STATE_HOST_AUTH_PAIR_03_STEP = 14
        const val LOCAL_STATE_DEVICE_AUTH_PAIR_04_STEP = 15
        const val REMOTE_STATE_HOST_JOIN_AP_STEP = 16
        const val LOCAL_STATE_DEVICE_TO_CONFIRM_STEP = 17
        const val LOCAL_STATE_DEVICE_JOIN_AP_ACK_STEP = 18
        const val REMOTE_STATE_DEVICE_REQUEST_MSG = 19
        const val LOCALE_STATE_HOST_AUTH_PAIR_01_STEP = 20
        const val REMOTE_STATE_DEVICE_AUTH_PAIR_02_STEP = 21
        const val LOCAL_STATE_HOST_AUTH_PAIR_03_STEP = 22
        const val REMOTE_STATE_DEVICE_AUTH_PAIR_04_STEP = 23
        const val LOCAL_STATE_HOST_JOIN_AP_RESPONSE_STEP = 24
        const val REMOTE_STATE_DEVICE_JOIN_AP_ACK_STEP = 25
        /**
         * Posted with a 10-second delay when an outgoing connection completes. connectedState.exit
         * removes it, so it only fires if the peer's request never moves the machine on.
         */
        const val STATE_CONNECTED_WAITED_TIME_OUT = 26
        const val LOCAL_STATE_DEVICE_AUTH_MSG = 11

        /**
         * Handled only by endState, which turns it into STATE_PROCESS_FINISH. This gives the
         * host's final result the same reporting path as the device's.
         */
        const val STATE_PROCESS_END_STEP = 7
        const val STATE_PROCESS_FINISH = 9
        const val STATE_PROCESS_LOGIC_ERROR_MSG = 8
        const val STATE_CANCEL_PROCESS_MSG = 6

        private const val STATE_BASE_MSG = 0
        const val STATE_REQUST_CONNECT_MSG = 1
        const val STATE_CONNECTING_JUDGE_MAC_CHANGE_MSG = 2
        const val STATE_CONNECTED_MSG = 3
        const val STATE_CONNECT_FAILED_MSG = 4
        const val STATE_CANCEL_CONNECT_MSG = 5

        const val LOCAL_STATE_DEVICE_REQUEST_MSG = 10
    }

    /**
     * The thread is started before its looper is read, because the looper exists only once the
     * thread runs. The state machine starts itself at the end of its own init block.
     */
    init {
        val thread = HandlerThread("NearbyConnectTd")
        thread.start()
        val looper = thread.looper
        nearbyConnectMachine = NearbyConnectStateMachine("NearbyConnect", looper)
    }

    /**
     * Device side of pairing step two. It sends this side's public key and a fresh random value,
     * both Base64 encoded, in a PairFourTwo frame tagged with the local request id. It returns
     * silently if there is no stored request id (no REQUEST sent yet) or no public key.
     * key_mac_address must already hold a String, because the cast does not accept null.
     */
    private fun devicePair02() {
        val requestId = getData("key_local_device_request_id") as Int? ?: return
        val publicKeyBytes = getPublicKey() ?: return
        val pbStr = Base64.getEncoder().encodeToString(publicKeyBytes)
        val randomValue = SecurityUtils.getRandomValue()
        val nbStr = Base64.getEncoder().encodeToString(randomValue)
        // Stored under the same key that the host fills from the peer's PairFourTwo, so both sides
        // hold the device nonce under one name.
        saveData("key_device_random_num", nbStr)
        val handShakeFrame = HandShakeFrame.newBuilder()
            .setType(HandShakeFrame.MessageType.PAIR)
            .setTwo(PairFourTwo.newBuilder().setPb(pbStr).setNb(nbStr).build())
            .build()
        val joinApFrame = JoinApFrame.newBuilder()
            .setType(JoinApFrame.FrameType.HAND_SHAKE)
            .setRequestId(requestId)
            .setHandshake(handShakeFrame)
            .build()
        val macAddress = getData("key_mac_address") as String
        val bytes = joinApFrame.toByteArray()
        val bundle = Bundle()
        bundle.putString("key_mac_address", macAddress)
        // A failed write is only logged. The machine stays in authState waiting for PairFourThree,
        // which will then never arrive.
        if (write(bytes, bundle)) {
            MisLogger.i("NearbyConnect", "devicePair02 success")
        } else {
            MisLogger.e("NearbyConnect", "devicePair02 error")
        }
    }

    /**
     * Device side of step four. It tells the host whether pairing finished, and the caller always
     * passes true. The session key is created only after the frame has been written successfully.
     */
    private fun devicePair04(isFinish: Boolean) {
        val requestId = getData("key_local_device_request_id") as Int? ?: return
        val handShakeFrame = HandShakeFrame.newBuilder()
            .setType(HandShakeFrame.MessageType.PAIR)
            .setFour(PairFourFour.newBuilder().setFinish(isFinish).build())
            .build()
        val joinApFrame = JoinApFrame.newBuilder()
            .setType(JoinApFrame.FrameType.HAND_SHAKE)
            .setRequestId(requestId)
            .setHandshake(handShakeFrame)
            .build()
        val macAddress = getData("key_mac_address") as String
        val bytes = joinApFrame.toByteArray()
        val bundle = Bundle()
        bundle.putString("key_mac_address", macAddress)
        if (write(bytes, bundle)) {
            MisLogger.e("NearbyConnect", "devicePair04 success")
            // Created after the write so that the host, which calls createSessionKey when it
            // receives this frame, and the device derive their keys at the same point. If the
            // write fails, this side has no session key, and joinApAck cannot encrypt later.
            createSessionKey()
        } else {
            MisLogger.e("NearbyConnect", "devicePair04 failed")
        }
    }

    /**
     * With true, it takes ConnectFlowConstants.REQUEST_ID and stores it as the local request id,
     * which requestFrame uses for a new attempt. With false, it reads the stored id back, or 0
     * when none was stored.
     */
    private fun getRequestId(isGenerateOrGet: Boolean): Int {
        if (isGenerateOrGet) {
            val requestId = ConnectFlowConstants.REQUEST_ID
            saveData("key_local_device_request_id", requestId)
            return requestId
        }
        return getData("key_local_device_request_id") as Int? ?: 0
    }

    /**
     * Host side of step one. It draws a random value, keeps it Base64 encoded under
     * key_host_random_num for step three, and sends only the SHA-256 value that
     * getVerifySha256Value derives from it, so the peer receives the hash before the value itself.
     */
    private fun hostPair01() {
        val randomValue = SecurityUtils.getRandomValue()
        MisLogger.i("NearbyConnect", "host\u7aef\u968f\u673a\u6570\uff1a $randomValue")
        val randomStr = Base64.getEncoder().encodeToString(randomValue)
        saveData("key_host_random_num", randomStr)
        val verifySha256Value = getVerifySha256Value(randomValue)
        MisLogger.i(
            "NearbyConnect",
            "host\u7aef\u7684sha256 securityCode : " + HashUtils.toHexString(verifySha256Value, "")
        )
        // A null hash ends pairing here. Nothing is sent to the peer, so the peer waits in
        // authState.
        if (verifySha256Value == null) {
            MisLogger.e("NearbyConnect", "hostPair01 error: securityCode is null")
            return
        }
        val handShakeFrame = HandShakeFrame.newBuilder()
            .setType(HandShakeFrame.MessageType.PAIR)
            .setOne(PairFourOne.newBuilder().setSha256A(ByteString.copyFrom(verifySha256Value)).build())
            .build()
        val joinApFrame = JoinApFrame.newBuilder()
            .setType(JoinApFrame.FrameType.HAND_SHAKE)
            .setRequestId(getData("key_remote_device_request_id") as Int)
            .setHandshake(handShakeFrame)
            .build()
        val macAddress = getData("key_mac_address") as String
        val bytes = joinApFrame.toByteArray()
        val bundle = Bundle()
        bundle.putString("key_mac_address", macAddress)
        if (write(bytes, bundle)) {
            MisLogger.i("NearbyConnect", "hostPair01 success")
        } else {
            MisLogger.e("NearbyConnect", "hostPair01 error")
        }
    }

    /**
     * Host side of step three. It sends the host public key and the random value stored by
     * hostPair01 in a PairFourThree frame. It returns silently if there is no remote request id or
     * no public key. If the stored random value is missing or not a String, it only logs.
     */
    private fun hostPair03() {
        val requestId = getData("key_remote_device_request_id") as Int? ?: return
        val publicKeyBytes = getPublicKey() ?: return
        MisLogger.i("NearbyConnect", "publicKeyBytes -> " + HashUtils.toHexString(publicKeyBytes, ""))
        val paStr = Base64.getEncoder().encodeToString(publicKeyBytes)
        val randomNa = getData("key_host_random_num")
        if (randomNa is String) {
            val handShakeFrame = HandShakeFrame.newBuilder()
                .setType(HandShakeFrame.MessageType.PAIR)
                .setThree(PairFourThree.newBuilder().setPa(paStr).setNa(randomNa).build())
                .build()
            val joinApFrame = JoinApFrame.newBuilder()
                .setType(JoinApFrame.FrameType.HAND_SHAKE)
                .setRequestId(requestId)
                .setHandshake(handShakeFrame)
                .build()
            val macAddress = getData("key_mac_address") as String
            MisLogger.i("NearbyConnect", "hostPair03\uff1a $joinApFrame")
            val bytes = joinApFrame.toByteArray()
            val bundle = Bundle()
            bundle.putString("key_mac_address", macAddress)
            if (write(bytes, bundle)) {
                MisLogger.e("NearbyConnect", "hostPair03 success")
            } else {
                MisLogger.e("NearbyConnect", "hostPair03 failed")
            }
            return
        }
        MisLogger.e("NearbyConnect", "hostPair03 get KEY_HOST_RANDOM_NUM error")
    }

    /**
     * Device join. NetworkUtils.callJoinApMethod returns a code, which is posted as arg1 of
     * LOCAL_STATE_DEVICE_JOIN_AP_ACK_STEP; hotspotState treats 0 as accepted.
     */
    private fun joinAp(ssid: String, pwd: String) {
        val joinCode = NetworkUtils.callJoinApMethod(context, ssid, pwd)
        MisLogger.i("NearbyConnect", "joinAp joinCode: $joinCode")
        nearbyConnectMachine.sendMessage(LOCAL_STATE_DEVICE_JOIN_AP_ACK_STEP, joinCode)
    }

    /**
     * Sends the device's join result as a RESPONSE_ACK frame encrypted with AES-GCM under the
     * session key. If no session key is stored, it returns before the log line, so nothing is
     * logged or sent. A null result from encryption or a failed write ends at the failure log.
     */
    private fun joinApAck(code: Int, codeDescription: String) {
        val responseAckFrame = ProtocolUtils.ResponseAckFrameBuilder(code, codeDescription).build()
        val joinApFrame = ProtocolUtils.toJoinApFrame(
            JoinApFrame.FrameType.RESPONSE_ACK,
            getRequestId(false)
        ) {
            responseAckFrame
        }
        val key = getData("key_session_secret") as String?
        val sessionKey = key?.let { Base64.getDecoder().decode(it) } ?: return
        val encryptBytes = SecurityUtils.encryptAesGcm(joinApFrame.toByteArray(), sessionKey)
        val macAddress = getData("key_mac_address") as String
        if (encryptBytes != null) {
            val bundle = Bundle()
            bundle.putString("key_mac_address", macAddress)
            if (write(encryptBytes, bundle)) {
                MisLogger.d("NearbyConnect", "joinApAck success")
                return
            }
        }
        MisLogger.e("NearbyConnect", "joinApAck failed")
    }

    /**
     * First frame from the side that connected while idle. getRequestId(true) takes a fresh
     * request id, and the frame carries device id, name, type and the timeout. Only a successful
     * write posts LOCAL_STATE_DEVICE_AUTH_MSG, which moves connectedState into authState to wait
     * for PairFourOne.
     */
    private fun requestFrame() {
        MisLogger.i("NearbyConnect", "requestFrame")
        val deviceId: String = DeviceUtils.getDeviceId(context)
        MisLogger.i("NearbyConnect", "requestFrame deviceIds: " + DeviceIdUtils.getMisDid(context))
        val deviceName = DeviceUtils.getDeviceName(context) ?: "unknown"
        val deviceType = DeviceUtils.getCurrentDeviceType()
        val joinApFrame = ProtocolUtils.toJoinApFrame(
            JoinApFrame.FrameType.REQUEST,
            getRequestId(true)
        ) {
            ProtocolUtils.RequestFrameBuilder(deviceId, deviceName)
                .setDeviceType(deviceType)
                .setTimeOut(getTimeoutSeconds())
                .build()
        }
        val macAddress = getData("key_mac_address") as String
        MisLogger.d("NearbyConnect", "requestFrame msgData value: $joinApFrame}")
        val bytes = joinApFrame.toByteArray()
        val bundle = Bundle()
        bundle.putString("key_mac_address", macAddress)
        if (write(bytes, bundle)) {
            MisLogger.i("NearbyConnect", "requestFrame success")
            nearbyConnectMachine.sendMessage(LOCAL_STATE_DEVICE_AUTH_MSG)
        } else {
            MisLogger.i("NearbyConnect", "requestFrame error")
        }
    }

    /**
     * Builds the host's RESPONSE frame. With isNeedSecret it is encrypted under the session key,
     * and if that key is missing it returns without logging. Without isNeedSecret the frame is
     * sent in plain form, which the request-stage refusals use because no session key exists yet.
     */
    private fun responseFrame(
        responseCode: Int,
        responseStr: String,
        ssid: String,
        pwd: String,
        isNeedSecret: Boolean
    ) {
        val joinApFrame = ProtocolUtils.toJoinApFrame(
            JoinApFrame.FrameType.RESPONSE,
            getRequestId(false)
        ) {
            ProtocolUtils.ResponseFrameBuilder(responseCode, responseStr)
                .setPwd(pwd)
                .setSsid(ssid)
                .setDeviceName(DeviceUtils.getCarDeviceName(context))
                .setConfirm(isDirectConnect())
                .build()
        }
        // handleMessage accepts a code-0 RESPONSE only from a decrypted frame, so the accept call
        // must pass true here.
        val bytes = if (isNeedSecret) {
            val key = getData("key_session_secret") as String?
            val sessionKey = key?.let { Base64.getDecoder().decode(it) } ?: return
            SecurityUtils.encryptAesGcm(joinApFrame.toByteArray(), sessionKey)
        } else {
            joinApFrame.toByteArray()
        }
        val macAddress = getData("key_mac_address") as String
        if (bytes != null) {
            val bundle = Bundle()
            bundle.putString("key_mac_address", macAddress)
            if (write(bytes, bundle)) {
                MisLogger.d("NearbyConnect", "responseFrame success")
                return
            }
        }
        MisLogger.e("NearbyConnect", "responseFrame failed")
    }

    /**
     * Copies name, type, private data and timeout from the peer's RequestFrame into the peer
     * fields. An empty name leaves the previous name in place. Any other object type is ignored.
     */
    private fun savePeerDeviceInfo(obj: Any?) {
        if (obj != null && obj is RequestFrame) {
            if (obj.name.isNotEmpty()) {
                setPeerDeviceName(obj.name)
            }
            setPeerDeviceType(obj.deviceType)
            setPeerPrivateData(obj.privateData.toByteArray())
            setTimeoutPeriod(obj.timeout)
            MisLogger.d(
                "NearbyConnect",
                "did value: ${getPeerDeviceId()}, name: ${getPeerDeviceName()}, type: " +
                        "${getPeerDeviceType()}, timeout: ${getTimeoutSeconds()}"
            )
        }
    }

    /**
     * Device confirmation when the flow is not direct. It hands the shared code and the host's
     * name to the callback with code 1. The flow then needs a later
     * LOCAL_STATE_DEVICE_TO_CONFIRM_STEP carrying a Boolean to go on.
     */
    private fun toConfim(remoteCarName: String?) {
        if (mOnProcessLifecycleCallback != null) {
            val bundle = Bundle()
            bundle.putString("verificationCode", getSharedCode())
            bundle.putString("key_remote_car_device_name", remoteCarName)
            mOnProcessLifecycleCallback!!.onProcessLifecycleCallback(1, bundle)
        } else {
            nearbyConnectMachine.sendMessage(STATE_PROCESS_LOGIC_ERROR_MSG)
        }
    }

    /**
     * Role 0 means this side cancels: once the machine is at CONNECTED or a later status, it first
     * sends a plain RESPONSE frame carrying the status code and reason, so the peer sees a
     * refusal. handleMessage calls this with role 1 for a refusal from the peer, so nothing is
     * sent back. In both cases the local machine gets STATE_CANCEL_CONNECT_MSG with the status
     * code as arg1.
     */
    override fun handleCancelConnect(role: Int, status: IConnectProcess.ConnectStatus) {
        MisLogger.i("NearbyConnect", "handleCancelConnect role: $role, status: $status")
        if (role == 0) {
            val macAddress = getData("key_mac_address")
            // The comparison follows the declaration order of StateStatus (enum compareTo).
            if (nearbyConnectMachine.currentStateStatus >= StateStatus.CONNECTED) {
                if (macAddress != null && macAddress is String) {
                    val connectBytes = ProtocolUtils.toJoinApFrame(
                        JoinApFrame.FrameType.RESPONSE,
                        getRequestId(false)
                    ) {
                        ProtocolUtils.ResponseFrameBuilder(status.status, status.reason)
                            .setDeviceName(DeviceUtils.getCarDeviceName(context))
                            .build()
                    }.toByteArray()
                    val bundle = Bundle()
                    bundle.putString("key_mac_address", macAddress)
                    write(connectBytes, bundle)
                }
            }
        }
        // defaultState turns this message into a result report and a return to startState.
        if (nearbyConnectMachine.currentStateStatus != StateStatus.DEFAULT) {
            nearbyConnectMachine.sendMessage(STATE_CANCEL_CONNECT_MSG, status.status)
        }
    }

    /**
     * Incoming frame from the peer. A plain parse is tried first, and only a failed parse falls
     * back to AES-GCM decryption with the session key. Before the key exists, encrypted frames are
     * dropped without any log. AP credentials are taken only from a decrypted frame.
     */
    override fun handleMessage(msgData: ByteArray, bundle: Bundle?) {
        var data: JoinApFrame? = null
        var decrypted = false
        try {
            data = JoinApFrame.parseFrom(msgData)
        } catch (e: Exception) {
            // Not a plain frame: try again with the session key
            val key = getData("key_session_secret") as String?
            val decryptKeyParams = key?.let { Base64.getDecoder().decode(it) } ?: return
            MisLogger.i("NearbyConnect", "handleMessage continue, decryptAesGcm")
            try {
                val decryptBytes = SecurityUtils.decryptAesGcm(msgData, decryptKeyParams)
                data = JoinApFrame.parseFrom(decryptBytes)
                decrypted = true
            } catch (e: Exception) {
                MisLogger.e("NearbyConnect", "handleMessage e: " + e.message, e)
                return
            }
        }
        if (data == null) {
            MisLogger.e("NearbyConnect", "handleMessage data null")
            return
        }
        val requestId = data.requestId
        MisLogger.i(
            "NearbyConnect",
            "handleMessage requestId: $requestId, type: ${data.type}"
        )
        when (data.type) {
            JoinApFrame.FrameType.REQUEST -> {
                // Kept so that hostPair01 and hostPair03 can tag their frames with the requester's
                // id.
                saveData("key_remote_device_request_id", requestId)
                nearbyConnectMachine.sendMessage(REMOTE_STATE_DEVICE_REQUEST_MSG, data.request)
            }

            JoinApFrame.FrameType.HAND_SHAKE -> {
                val handShakeFrame: HandShakeFrame = data.handshake
                // Only PAIR handshakes take part in the flow, and any other type is dropped
                // without a log.
                if (handShakeFrame.type != HandShakeFrame.MessageType.PAIR) {
                    return
                }
                // The else-if chain forwards only the first sub-frame present, checked in the
                // order one, two, three, four. authState is the only state that handles these
                // codes, and in any other state they fall to defaultState, which does not handle
                // them.
                if (handShakeFrame.hasOne()) {
                    MisLogger.i("NearbyConnect", "handleMessage handshake type: one")
                    nearbyConnectMachine.sendMessage(
                        REMOTE_STATE_HOST_AUTH_PAIR_01_STEP,
                        handShakeFrame.one
                    )
                } else if (handShakeFrame.hasTwo()) {
                    MisLogger.i("NearbyConnect", "handleMessage handshake type: two")
                    nearbyConnectMachine.sendMessage(
                        REMOTE_STATE_DEVICE_AUTH_PAIR_02_STEP,
                        handShakeFrame.two
                    )
                } else if (handShakeFrame.hasThree()) {
                    MisLogger.i("NearbyConnect", "handleMessage handshake type: three")
                    nearbyConnectMachine.sendMessage(
                        REMOTE_STATE_HOST_AUTH_PAIR_03_STEP,
                        handShakeFrame.three
                    )
                } else if (handShakeFrame.hasFour()) {
                    MisLogger.i("NearbyConnect", "handleMessage handshake type: four")
                    nearbyConnectMachine.sendMessage(
                        REMOTE_STATE_DEVICE_AUTH_PAIR_04_STEP,
                        handShakeFrame.four
                    )
                }
            }

            JoinApFrame.FrameType.RESPONSE -> {
                val response: ResponseFrame = data.response
                // The host sends its accept only encrypted; only refusals travel in plain frames.
                if (response.code == 0 && !decrypted) return
                if (response.code == 0) {
                    val message = nearbyConnectMachine.obtainMessage()
                    // The host's confirm flag decides later in hotspotState whether the device
                    // joins at once or asks its user first.
                    setDirectConnect(response.isConfirm)
                    MisLogger.d(
                        "NearbyConnect",
                        "responseFrame isConfirm: " + isDirectConnect()
                    )
                    message.what = REMOTE_STATE_HOST_JOIN_AP_STEP
                    // The ApInfo goes as msg.obj and the host name goes in the message bundle,
                    // because hotspotState reads each from there.
                    message.obj = response.apInfo
                    val bundle = Bundle()
                    bundle.putString(
                        "key_remote_car_device_name",
                        response.name
                    )
                    message.data = bundle
                    nearbyConnectMachine.sendMessage(message)
                } else {
                    MisLogger.w("NearbyConnect", "handleMessage responseFrame refuse")
                    // Role 1 stops handleCancelConnect from answering a refusal with another
                    // frame.
                    handleCancelConnect(
                        1,
                        IConnectProcess.ConnectStatus.getConnectStatus(response.code)
                    )
                }
            }

            JoinApFrame.FrameType.RESPONSE_ACK -> {
                val responseAck: ResponseAckFrame = data.responseAck
                // arg1 carries the device's join code and arg2 is unused (0). hotspotState reads
                // only arg1.
                nearbyConnectMachine.sendMessage(
                    REMOTE_STATE_DEVICE_JOIN_AP_ACK_STEP,
                    responseAck.code,
                    0,
                    responseAck.staInfo
                )
            }

            else -> {
                MisLogger.i("NearbyConnect", "ignore, not support this msg type")
            }
        }
    }

    /**
     * Registers a local broadcast receiver and returns. Each call adds another receiver. The
     * trigger action starts host pairing step one, but only when the broadcast's device id matches
     * the current peer id.
     */
    fun registerDialogPopEvent() {
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val action = intent.action
                if (action == "com.xiaomi.mis.ACTION_INTERAL_TRIGGER_DEVICE_CONNECT") {
                    // Objects.equals also counts two null ids as a match.
                    if (Objects.equals(intent.getStringExtra("key_connect_device_id"), getPeerDeviceId())) {
                        nearbyConnectMachine.sendMessage(LOCALE_STATE_HOST_AUTH_PAIR_01_STEP)
                    }
                } else if (action == "com.xiaomi.mis.ACTION_SHARED_DIALOG_CREATED_NOTIFY") {
                    // notify must run while holding the monitor, which is the same object the host
                    // waits on in LOCAL_STATE_HOST_JOIN_AP_RESPONSE_STEP. Waking it lets the host
                    // send its response before the one-second limit.
                    synchronized(notifyResponseFrameObj) {
                        try {
                            notifyResponseFrameObj.notify()
                        } catch (e: Exception) {
                            MisLogger.i("NearbyConnect", "notify error, check it")
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("com.xiaomi.mis.ACTION_INTERAL_TRIGGER_DEVICE_CONNECT")
        broadcastManager.registerReceiver(receiver, filter)
    }

    /**
     * Stores the direct-connect choice and opens the link. The callback turns link events into
     * machine messages: success becomes STATE_CONNECTED_MSG, and failure becomes
     * STATE_CONNECT_FAILED_MSG.
     */
    private fun initiateConnection(connectParams: ConnectParams) {
        setDirectConnect(connectParams.isDirectConnect)
        connect(
            connectParams.type,
            connectParams.params,
            object : IConnectProcess.ConnectionLifecycleCallback {
                override fun onConnectionStatus(status: Int, obj: Any?) {
                    if (status == IConnectProcess.ConnectStatus.CONNECT_SUCCESS_STATUS.status) {
                        nearbyConnectMachine.sendMessage(STATE_CONNECTED_MSG, 0)
                    } else if (status == IConnectProcess.ConnectStatus.CONNECT_FAILED_STATUS.status) {
                        val currentState = nearbyConnectMachine.currentStateStatus
                        // A failure while the machine is still at START is only logged. This keeps
                        // a late failure from an old attempt from producing a second result
                        // report.
                        if (currentState.ordinal > StateStatus.START.ordinal) {
                            nearbyConnectMachine.sendMessage(STATE_CONNECT_FAILED_MSG)
                        } else {
                            MisLogger.w(
                                "NearbyConnect",
                                "ignore, Check to see if the process is reasonable"
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Hierarchical machine. startState is top-level, and the other states are children of
     * defaultState, so any message a child does not handle goes up to defaultState. States are
     * created as property initializers, before init adds them, which is why the init block comes
     * last.
     */
    inner class NearbyConnectStateMachine(name: String, val looper: Looper) : StateMachine(name, looper) {

        /**
         * Set in each state's enter. It is also read off the machine thread, by
         * handleCancelConnect and the connection callback, to decide whether to notify the peer or
         * report a failure.
         */
        var currentStateStatus: StateStatus = StateStatus.START
            private set

        /**
         * Catches terminal messages for every child state. Each case it handles puts a "status"
         * into the report bundle, moves to startState and reports code 2.
         */
        private val defaultState = object : State() {
            override fun enter() {
                super.enter()
                currentStateStatus = StateStatus.DEFAULT
            }

            override fun exit() {
                super.exit()
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg != null) {
                    MisLogger.i("NearbyConnect", "defaultState msg: ${msg.what}")
                    var bundle: Bundle? = null
                    // The bundle is allocated only when a callback exists, and the report below
                    // checks the callback again before it uses bundle!!.
                    if (mOnProcessLifecycleCallback != null) {
                        bundle = Bundle()
                    }
                    when (msg.what) {
                        STATE_PROCESS_FINISH -> {
                            MisLogger.d("NearbyConnect", "STATE_PROCESS_FINISH enter")
                            val broadcastManager = LocalBroadcastManager.getInstance(context)
                            val intent = Intent()
                            intent.action = "com.xiaomi.mis.ACTION_DIALOG_CLOSE"
                            broadcastManager.sendBroadcast(intent)
                            // arg1 is the result that came with the finish message, for example
                            // the device's join code, which is 0 on success.
                            bundle?.putInt("status", msg.arg1)
                            transitionTo(startState)
                        }
                        STATE_CANCEL_PROCESS_MSG -> {
                            bundle?.putInt(
                                "status",
                                ConnectionResultCode.CODE_CONN_CANCELLED.code
                            )
                            // A cancelled process also closes the link before the machine goes
                            // back to idle.
                            disconnect()
                            transitionTo(startState)
                        }
                        STATE_PROCESS_LOGIC_ERROR_MSG -> {
                            bundle?.putInt(
                                "status",
                                ConnectionResultCode.CODE_CONN_FAILED.code
                            )
                            transitionTo(startState)
                        }
                        STATE_CANCEL_CONNECT_MSG -> {
                            val status = msg.arg1
                            // Maps cancel reasons to result codes. For example,
                            // DIALOG_TIMEOUT_ERROR_STATUS is reported as CODE_CONN_TIMEOUT, and
                            // any reason not listed is reported as CODE_CONN_CANCELLED.
                            if (status == IConnectProcess.ConnectStatus.DIALOG_TIMEOUT_ERROR_STATUS.status) {
                                bundle?.putInt(
                                    "status",
                                    ConnectionResultCode.CODE_CONN_TIMEOUT.code
                                )
                            } else if (status == IConnectProcess.ConnectStatus.WIFI_SWITCH_CLOSE_ERROR_STATUS.status) {
                                bundle?.putInt(
                                    "status",
                                    ConnectionResultCode.CODE_CONN_WIFI_CLOSE.code
                                )
                            } else if (status == IConnectProcess.ConnectStatus.NON_PARKING_MODE_STATUS.status) {
                                bundle?.putInt(
                                    "status",
                                    ConnectionResultCode.NON_PARKING_MODE_STATUS.code
                                )
                            } else {
                                bundle?.putInt(
                                    "status",
                                    ConnectionResultCode.CODE_CONN_CANCELLED.code
                                )
                            }
                            transitionTo(startState)
                        }
                        STATE_CONNECT_FAILED_MSG -> {
                            transitionTo(startState)
                            bundle?.putInt(
                                "status",
                                ConnectionResultCode.CODE_CONN_FAILED.code
                            )
                        }
                        else -> {
                            MisLogger.w(
                                "NearbyConnect",
                                "defaultState ignore, unrecognized message id"
                            )
                            // Returning false here leaves the message unhandled, and no report is
                            // sent.
                            return false

                        }

                    }
                    if (mOnProcessLifecycleCallback != null) {
                        MisLogger.i("NearbyConnect", "mOnProcessLifecycleCallback report")
                        mOnProcessLifecycleCallback?.onProcessLifecycleCallback(
                            2,
                            bundle!!
                        )
                    }
                    return true
                }
                return false

            }

        }
        /**
         * Idle state. It accepts only a connect request, or a connection completed without one,
         * and logs and drops everything else.
         */
        private val startState: State = object : State() {

            override fun enter() {
                super.enter()
                MisLogger.i("NearbyConnect", "startState enter")
                currentStateStatus = StateStatus.START
            }

            override fun exit() {
                super.exit()
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                MisLogger.i("NearbyConnect", "startState msgWhat: ${msg.what}")
                when (msg.what) {
                    STATE_REQUST_CONNECT_MSG -> {
                        val obj = msg.obj
                        // A missing or wrong obj still counts as handled, so the request is
                        // dropped without a transition.
                        if (obj != null && obj is ConnectParams) {
                            transitionTo(connectingState)
                            initiateConnection(msg.obj as ConnectParams)
                        }
                    }

                    STATE_CONNECTED_MSG -> {
                        // Connected without going through connectingState, so this side sends the
                        // REQUEST. The queued message runs after this handler returns, so
                        // connectedState receives it.
                        transitionTo(connectedState)
                        sendMessage(LOCAL_STATE_DEVICE_REQUEST_MSG)
                    }

                    else -> {
                        MisLogger.w(
                            "NearbyConnect",
                            "startState ignore, unrecognized message id"
                        )
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Waits for the link result after initiateConnection. It can also restart the attempt when
         * the target address changes.
         */
        private val connectingState: State = object : State() {

            private var isReceiveRequest = false
            private var requestFrame: RequestFrame? = null

            override fun enter() {
                super.enter()
                isReceiveRequest = false
                currentStateStatus = StateStatus.CONNECTING
            }

            override fun exit() {
                super.exit()
                isReceiveRequest = false
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                MisLogger.i("NearbyConnect", "connectingState msgWhat: ${msg.what}")
                when (msg.what) {
                    STATE_CONNECTED_MSG -> {
                        MisLogger.d("NearbyConnect", "connectingState enter")
                        transitionTo(connectedState)
                        // The side that opened the link waits up to 10000 ms for the peer's
                        // REQUEST. If the request does not come, connectedState disconnects.
                        sendMessageDelayed(STATE_CONNECTED_WAITED_TIME_OUT, 10000L)
                    }

                    // Reconnects only when the new ConnectParams holds GattParams with an address
                    // different from the stored key_mac_address. Other params, or the same
                    // address, are consumed without any effect.
                    STATE_CONNECTING_JUDGE_MAC_CHANGE_MSG -> {
                        val macAddress =
                            getData("key_mac_address") as String
                        val obj = msg.obj
                        if (obj != null && obj is ConnectParams) {
                            val params = obj.params
                            if (params is GattParams) {
                                if (macAddress != params.macAddress) {
                                    MisLogger.i(
                                        "NearbyConnect",
                                        "ble broadcast address changle"
                                    )
                                    disconnect()
                                    try {
                                        // Sleeps 200 ms on the machine thread between disconnect
                                        // and reconnect. Because of finally, initiateConnection
                                        // runs even if the sleep is interrupted.
                                        Thread.sleep(200)
                                    } catch (e: Exception) {
                                        MisLogger.i(
                                            "NearbyConnect",
                                            "exception: ${e.message}"
                                        )
                                    } finally {
                                        initiateConnection(obj)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Link is up. The requesting side sends its REQUEST from here. The answering side checks
         * its hotspot and either starts pairing or sends a plain refusal.
         */
        private val connectedState: State = object : State() {

            override fun enter() {
                super.enter()
                currentStateStatus = StateStatus.CONNECTED
                MisLogger.i("NearbyConnect", "connectedState enter")
            }

            override fun exit() {
                super.exit()
                if (hasMessages(STATE_CONNECTED_WAITED_TIME_OUT)) {
                    MisLogger.d(
                        "NearbyConnect",
                        "connectedState exit removeMessages STATE_CONNECTED_WAITED_TIME_OUT"
                    )
                    removeMessages(STATE_CONNECTED_WAITED_TIME_OUT)
                }
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                MisLogger.i("NearbyConnect", "connectedState msgWhat: ${msg.what}")
                when (msg.what) {
                    LOCAL_STATE_DEVICE_REQUEST_MSG -> {
                        requestFrame()
                    }

                    LOCAL_STATE_DEVICE_AUTH_MSG -> {
                        transitionTo(authState)
                    }

                    // Host side. The peer's info is saved, and authState is entered, only when a
                    // hotspot configuration exists.
                    REMOTE_STATE_DEVICE_REQUEST_MSG -> {
                        val hotspotInfo = getHotspotInfo()
                        if (hotspotInfo != null) {
                            savePeerDeviceInfo(msg.obj)
                            transitionTo(authState)
                            // In direct mode pairing starts at once. Otherwise a dialog is shown,
                            // and LOCALE_STATE_HOST_AUTH_PAIR_01_STEP from the broadcast receiver
                            // starts pairing later.
                            if (isDirectConnect()) {
                                hostPair01()
                            } else {
                                val msgWhat = popDialog(false, 1, null)
                                if (msgWhat == -1) {
                                    MisLogger.i(
                                        "NearbyConnect",
                                        "no p_park_gear, notify peer device"
                                    )
                                    val status =
                                        IConnectProcess.ConnectStatus.NON_PARKING_MODE_STATUS
                                    responseFrame(
                                        status.status,
                                        status.reason,
                                        "unknown",
                                        "unknown",
                                        false
                                    )
                                    // The one-second delay gives the plain refusal frame time to
                                    // be written before STATE_CANCEL_PROCESS_MSG disconnects.
                                    sendMessageDelayed(STATE_CANCEL_PROCESS_MSG, 1000L)
                                }
                            }
                        } else {
                            MisLogger.i(
                                "NearbyConnect",
                                "getHotspotInfo error, notify peer device"
                            )
                            val status = IConnectProcess.ConnectStatus.WIFI_SWITCH_CLOSE_ERROR_STATUS
                            responseFrame(
                                status.status,
                                status.reason,
                                "unknown",
                                "unknown",
                                false
                            )
                            sendMessageDelayed(STATE_CANCEL_PROCESS_MSG, 1000L)
                        }
                    }

                    // Only closes the link. Any result report comes from the messages that the
                    // connection callback and defaultState produce after that.
                    STATE_CONNECTED_WAITED_TIME_OUT -> {
                        disconnect()
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Key agreement for both roles. The host goes through 01 local, 02 remote, 03 local, 04
         * remote. The device goes through 01 remote, 02 local, 03 remote, 04 local. Both end in
         * hotspotState, and the host then starts the AP response.
         */
        private val authState: State = object : State() {

            override fun enter() {
                super.enter()
                currentStateStatus = StateStatus.AUTH
                MisLogger.i("NearbyConnect", "authState enter")
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                val msgWhat = msg.what
                MisLogger.i("NearbyConnect", "authState msgWhat: $msgWhat")
                when (msgWhat) {
                    LOCALE_STATE_HOST_AUTH_PAIR_01_STEP -> {
                        hostPair01()
                    }

                    REMOTE_STATE_HOST_AUTH_PAIR_01_STEP -> {
                        val pairFourOne = msg.obj
                        if (pairFourOne != null) {
                            pairFourOne as PairFourOne
                            val sha256 =
                                HashUtils.toHexString(pairFourOne.sha256A.toByteArray(), "")
                            saveData("key_host_sha256_security_data", sha256)
                        }
                        // Step two is sent even when obj is null. In that case no hash was stored
                        // for the later check.
                        sendMessage(LOCAL_STATE_DEVICE_AUTH_PAIR_02_STEP)
                    }

                    LOCAL_STATE_DEVICE_AUTH_PAIR_02_STEP -> {
                        devicePair02()
                    }

                    REMOTE_STATE_HOST_AUTH_PAIR_03_STEP -> {
                        val pairFourThree = msg.obj
                        if (pairFourThree != null) {
                            pairFourThree as PairFourThree
                            val randomNa = pairFourThree.na
                            saveData("key_host_random_num", randomNa)
                            val publicKeyBytes = Base64.getDecoder().decode(pairFourThree.pa)
                            val publicKey = SecurityUtils.decodedPublicKey(publicKeyBytes)
                            // The shared key is created from the host's public key before that key
                            // is checked.
                            createShareKey(publicKey)
                            // PairFourFour is sent only when isVerifySha256ValueSame accepts the
                            // host key. Otherwise the device logs and stays in authState without
                            // telling the host.
                            if (isVerifySha256ValueSame(publicKey, false)) {
                                sendMessage(LOCAL_STATE_DEVICE_AUTH_PAIR_04_STEP)
                            } else {
                                MisLogger.e(
                                    "NearbyConnect",
                                    "REMOTE_STATE_HOST_AUTH_PAIR_03_STEP isVerifySha256Same error"
                                )
                            }
                        } else {
                            MisLogger.e(
                                "NearbyConnect",
                                "REMOTE_STATE_HOST_AUTH_PAIR_03_STEP msg.obj error"
                            )
                        }
                    }

                    LOCAL_STATE_DEVICE_AUTH_PAIR_04_STEP -> {
                        devicePair04(true)
                        // The transition happens whether or not devicePair04 managed to write the
                        // frame.
                        transitionTo(hotspotState)
                    }

                    REMOTE_STATE_DEVICE_AUTH_PAIR_02_STEP -> {
                        MisLogger.i(
                            "NearbyConnect",
                            "REMOTE_STATE_DEVICE_AUTH_PAIR_02_STEP"
                        )
                        val pairTwo = msg.obj
                        if (pairTwo != null) {
                            pairTwo as PairFourTwo
                            val randomNb = pairTwo.nb
                            saveData("key_device_random_num", randomNb)
                            val publicKeyBytes = Base64.getDecoder().decode(pairTwo.pb)
                            MisLogger.i(
                                "NearbyConnect",
                                "REMOTE_STATE_DEVICE_AUTH_PAIR_02_STEP: " + HashUtils.toHexString(
                                    publicKeyBytes,
                                    ""
                                ) + " "
                            )
                            val publicKey = SecurityUtils.decodedPublicKey(publicKeyBytes)
                            createShareKey(publicKey)
                        }
                        // Step three follows even when obj is null, in which case no shared key
                        // was created from the device key.
                        sendMessage(LOCAL_STATE_HOST_AUTH_PAIR_03_STEP)
                    }

                    LOCAL_STATE_HOST_AUTH_PAIR_03_STEP -> {
                        hostPair03()
                    }

                    REMOTE_STATE_DEVICE_AUTH_PAIR_04_STEP -> {
                        MisLogger.i(
                            "NearbyConnect",
                            "REMOTE_STATE_DEVICE_AUTH_PAIR_04_STEP"
                        )
                        val frame = msg.obj
                        if (frame != null && frame is PairFourFour) {
                            // finish=true lets the host create its session key and then send the
                            // encrypted AP response. The queued message is handled in
                            // hotspotState. finish=false is reported through defaultState as a
                            // logic error.
                            if (frame.finish) {
                                createSessionKey()
                                transitionTo(hotspotState)
                                sendMessage(LOCAL_STATE_HOST_JOIN_AP_RESPONSE_STEP)
                            } else {
                                sendMessage(STATE_PROCESS_LOGIC_ERROR_MSG)
                            }
                        }
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Carries the AP credentials. The host answers with an encrypted response, the device
         * saves the credentials and joins, and each side moves to endState with its result.
         */
        private val hotspotState: State = object : State() {

            override fun enter() {
                super.enter()
                currentStateStatus = StateStatus.HOTSPOT
                MisLogger.i("NearbyConnect", "hotspotState enter")
            }


            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                MisLogger.i("NearbyConnect", "hotspotState msgWhat: ${msg.what}")
                val msgWhat = msg.what
                when (msgWhat) {
                    REMOTE_STATE_HOST_JOIN_AP_STEP -> {
                        val obj = msg.obj
                        if (obj != null && obj is ApInfo) {
                            val password = (msg.obj as ApInfo).password
                            saveData("key_ap_pwd", password)
                            val ssid = (msg.obj as ApInfo).ssid
                            saveData("key_ap_ssid", ssid)
                            // A direct flow confirms for itself, with a boxed Boolean so that the
                            // value goes in msg.obj. Otherwise the user is asked through toConfim.
                            if (isDirectConnect()) {
                                sendMessage(LOCAL_STATE_DEVICE_TO_CONFIRM_STEP, java.lang.Boolean.TRUE)
                            } else {
                                toConfim(msg.data.getString("key_remote_car_device_name"))
                            }
                        }

                    }

                    LOCAL_STATE_DEVICE_TO_CONFIRM_STEP -> {
                        // A message without obj is consumed and nothing happens.
                        val confirm = msg.obj ?: return true
                        if (confirm as Boolean) {
                            val pwd = getData("key_ap_pwd")
                            val ssid = getData("key_ap_ssid")
                            if (ssid != null && ssid is String && pwd != null && pwd is String) {
                                joinAp(ssid, pwd)
                            } else {
                                MisLogger.i(
                                    "NearbyConnect",
                                    "LOCAL_STATE_DEVICE_TO_CONFIRM_STEP error"
                                )
                            }
                        } else {
                            // A refusal is reported as join code -1, which becomes a "refuse"
                            // acknowledgement.
                            nearbyConnectMachine.sendMessage(
                                LOCAL_STATE_DEVICE_JOIN_AP_ACK_STEP,
                                -1
                            )
                        }
                    }

                    LOCAL_STATE_HOST_JOIN_AP_RESPONSE_STEP -> {
                        val hotspotInfo = getHotspotInfo()
                        // The host answers only when ssid and pwd are both non-empty. Otherwise it
                        // sends an encrypted WIFI_SWITCH_CLOSE refusal and finishes with that
                        // status.
                        if (hotspotInfo != null && hotspotInfo.ssid.isNotEmpty() && hotspotInfo.pwd.isNotEmpty()) {
                            if (isDirectConnect()) {
                                MisLogger.i(
                                    "NearbyConnect",
                                    "ignore, not need pop prompt dialog by direct connect"
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putString("verificationCode", getSharedCode())
                                popDialog(false, 2, bundle)
                                // Give the dialog up to one second before answering the peer
                                synchronized(notifyResponseFrameObj) {
                                    try {
                                        // wait releases the monitor while it blocks and returns on
                                        // notify or after TimeUnit.SECONDS.toMillis(1) = 1000 ms.
                                        // Either way the accept is sent next.
                                        notifyResponseFrameObj.wait(TimeUnit.SECONDS.toMillis(1L))
                                    } catch (e: Exception) {
                                        MisLogger.i("NearbyConnect", "wait error, continue")
                                    }
                                }
                            }
                            responseFrame(0, "accept", hotspotInfo.ssid, hotspotInfo.pwd, true)
                        } else {
                            val status = IConnectProcess.ConnectStatus.WIFI_SWITCH_CLOSE_ERROR_STATUS
                            responseFrame(
                                status.status,
                                status.reason,
                                "unknown",
                                "unknown",
                                true
                            )
                            // defaultState receives this finish and reports the refusal status.
                            sendMessage(STATE_PROCESS_FINISH, status.status)
                        }
                    }

                    LOCAL_STATE_DEVICE_JOIN_AP_ACK_STEP -> {
                        val resultCode = msg.arg1
                        // 0 gives "accept". Any other code, such as -1 from a declined
                        // confirmation, gives "refuse".
                        var statusMsg: String = if (resultCode == 0) {
                            "accept"
                        } else {
                            "refuse"
                        }
                        joinApAck(resultCode, statusMsg)
                        // endState does not handle STATE_PROCESS_FINISH, so defaultState processes
                        // it after this transition and reports resultCode.
                        transitionTo(endState)
                        sendMessage(STATE_PROCESS_FINISH, resultCode)
                    }

                    REMOTE_STATE_DEVICE_JOIN_AP_ACK_STEP -> {
                        val resultCode = msg.arg1
                        transitionTo(endState)
                        // endState turns this into STATE_PROCESS_FINISH carrying the device's
                        // code. A toast is shown only for code 0.
                        sendMessage(STATE_PROCESS_END_STEP, resultCode)
                        if (resultCode == 0) {
                            popDialog(true, 0, null)
                        }
                    }

                    else -> {
                        MisLogger.w(
                            "NearbyConnect",
                            "hotspotState processMessage ignore, continue"
                        )
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Final state. It relays STATE_PROCESS_END_STEP as STATE_PROCESS_FINISH and leaves
         * everything else to defaultState.
         */
        private val endState: State = object : State() {

            override fun enter() {
                super.enter()
                currentStateStatus = StateStatus.END
            }

            override fun processMessage(msg: Message?): Boolean {
                if (msg == null) {
                    return false
                }
                val msgWhat = msg.what
                MisLogger.i("NearbyConnect", "endState msgWhat: $msgWhat")
                if (msgWhat == STATE_PROCESS_END_STEP) {
                    sendMessage(STATE_PROCESS_FINISH, msg.arg1)
                    return true
                }
                return false
            }
        }

        init {
            // startState has no parent, so messages it does not handle are not passed to
            // defaultState.
            addState(startState)
            addState(defaultState)
            addState(connectingState, defaultState)
            addState(connectedState, defaultState)
            addState(authState, defaultState)
            addState(hotspotState, defaultState)
            addState(endState, defaultState)
            setInitialState(startState)
            setLogRecSize(50)
            // Keeps at most 50 log records, and only for transitions; setDbg(false) turns off
            // debug output.
            setLogOnlyTransitions(true)
            setDbg(false)
            start()
        }

    }
}
