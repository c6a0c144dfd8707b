/*
 * Drives a device bind as a chain of callbacks. Start, serverVerify and appConfirm each send one
 * account packet over the unauthenticated link. On the glasses' reply, each step calls the server
 * through bindToServer, and the server's success starts the next step. Results of earlier steps,
 * such as the bind info and the apply result, are passed down as arguments instead of being
 * stored. Every step reports failure to the same BindCallback: -1 for a missing reply field and -2
 * for a server error.
 */
package com.xiaomi.fit.device.bind

import android.util.Base64
import com.google.protobuf.nano.MessageNano
import com.xiaomi.miot.ble.security.SecurityUtil
import com.xiaomi.wear.protobuf.nano.AccountProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.wear.api.BindCallback
import com.xiaomi.wearable.wear.api.WearBinder

/**
 * The bind exchange on the unauthenticated connection: the glasses' bind info (BIND_START_V2) goes
 * to the server (applyBind), the server's ECDH key and sign go to the glasses (BIND_VERIFY), their
 * ECDH key and sign go back to the server (verifyBind), the server's confirm and bind key go down
 * (BIND_CONFIRM), and the glasses' bind sign is confirmed with the server (confirmBind).
 */
class WearBinderV2(
    private val token: String,
    private val isRebind: Boolean,
    private val deviceInfo: DeviceInfo,
    private val bindToServer: BindToServer,
) : WearBinder {
    /**
     * Cancel writes this and reply callbacks read it, possibly on another thread. Start clears it,
     * so a binder can start again after a cancel.
     */
    @Volatile
    private var cancelled = false

    override fun start(callback: BindCallback) {
        cancelled = false
        val start = AccountProtos.BindStartV2().setDeviceName(deviceInfo.deviceName ?: "")
        send(AccountProtos.Account.BIND_START_V2, AccountProtos.Account().setBindStartV2(start), callback) { reply ->
            if (!reply.hasBindInfoV2()) return@send callback.onBindFailure(-1, "no bind info")
            val info = reply.bindInfoV2
            // The identity fields come from the glasses' reply, while the address is the one this
            // binder was created with.
            bindToServer.applyBind(info.verifyMode, info.model, info.mac, deviceInfo.address, "", "",
                info.serialNumber, info.did, info.deviceRandom, success = { apply ->
                    serverVerify(info, apply, callback)
                }, error = { callback.onBindFailure(-2, it.message) })
        }
    }

    private fun serverVerify(info: AccountProtos.BindInfoV2, apply: com.xiaomi.wearable.ApplyBindInfo, callback: BindCallback) {
        // The server sends its values as URL-safe Base64 text, and they are decoded to raw bytes
        // for the proto.
        val verify = AccountProtos.BindPsk.ServerVerify().apply {
            serverPublicKey = decode(apply.serverPublicKey)
            serverRandom = decode(apply.serverRandom)
            serverSign = decode(apply.serverSign)
        }
        send(AccountProtos.Account.BIND_VERIFY, AccountProtos.Account().setPskServerVerify(verify), callback) { reply ->
            if (!reply.hasPskDeviceVerify()) return@send callback.onBindFailure(-1, "no device verify")
            val device = reply.pskDeviceVerify
            // The glasses' key and sign go back as Base64 text. bindIndex and bindDid tie this
            // request to the earlier applyBind.
            bindToServer.verifyBind(apply.bindIndex, apply.bindDid, encode(device.devicePublicKey), encode(device.deviceSign),
                info.model, success = { verified -> appConfirm(info, apply, verified, callback) },
                error = { callback.onBindFailure(-2, it.message) })
        }
    }

    private fun appConfirm(info: AccountProtos.BindInfoV2, apply: com.xiaomi.wearable.ApplyBindInfo, verified: com.xiaomi.wearable.VerifyBindInfo, callback: BindCallback) {
        val confirm = AccountProtos.BindPsk.AppConfirm().apply {
            // A new 16-byte random is made on each attempt. appSign carries the server's deviceKey
            // field as it stands.
            appRandom = SecurityUtil.generateRandomBytes(16)
            appSign = decode(verified.deviceKey)
            bindKey = decode(verified.bindKey)
        }
        send(AccountProtos.Account.BIND_CONFIRM, AccountProtos.Account().setPskAppConfirm(confirm), callback) { reply ->
            if (!reply.hasPskDeviceConfirm()) return@send callback.onBindFailure(-1, "no device confirm")
            // A successful server call can still refuse the bind, in which case result.ret becomes
            // the failure code. On success, the reported ids come from the first reply.
            bindToServer.confirmBind("", apply.bindIndex, apply.bindDid, encode(reply.pskDeviceConfirm.bindSign), info.model,
                deviceInfo.deviceName ?: "", success = { result ->
                    if (result.isSuccess()) callback.onBindSuccess(info.model, info.did, info.mac, info.serialNumber)
                    else callback.onBindFailure(result.ret, "bind refused")
                }, error = { callback.onBindFailure(-2, it.message) })
        }
    }

    /** Sends an account packet to the glasses; their account reply goes to [onReply], an error code fails the bind. */
    private fun send(id: Int, account: AccountProtos.Account, callback: BindCallback, onReply: (AccountProtos.Account) -> Unit) {
        // The id names the step and the account body carries its data. The whole packet is
        // serialized before it is sent.
        val packet = WearProtos.WearPacket().apply {
            type = 1
            this.id = id
            setAccount(account)
        }
        IMiWearCoreClient.instance.unauthCall(deviceInfo.address, MessageNano.toByteArray(packet), true, object : ICallback.Stub() {
            override fun onCallback(result: WearApiResult?) {
                // A reply that arrives after cancel is dropped without any callback, so the caller
                // hears nothing more from this step.
                if (cancelled) return
                val data = result?.data
                // A failed call keeps the core's error code. With no result at all, the code is
                // -1.
                if (result == null || !result.isSuccess || data == null) return callback.onBindFailure(result?.code ?: -1, "glasses call failed")
                val reply = WearProtos.WearPacket.parseFrom(data).account
                    ?: return callback.onBindFailure(-1, "no account reply")
                // An error code of 0 counts as no error, so such a reply still reaches onReply.
                if (reply.hasErrorCode() && reply.errorCode != 0) return callback.onBindFailure(reply.errorCode, "glasses refused")
                onReply(reply)
            }
        }, 15 * 1000)
    }

    /**
     * Decode and encode use the same flags, so a value round-trips unchanged.
     */
    private fun decode(text: String): ByteArray = Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP)

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)

    /**
     * This takes effect at the next glasses reply. A server call already running still completes
     * and may send the next packet.
     */
    override fun cancel() {
        cancelled = true
    }
}
