/*
 * Runs the full bluetooth binding of an SV device, or the shorter channel re-creation for a device
 * that is already bound, and returns the derived session key in both cases. bindProcess alternates
 * device commands sent through SVBleClient with server calls made through BindDataRepository, and
 * each step feeds values from the one before. The device random goes to registration, the server
 * key material goes to the device, the returned keys feed the OOB HMACs, and the device's bind
 * sign goes to server verification. Each server call suspends on a continuation that a flow
 * collector later resumes. Progress reaches observers only through postAction, and startTime is
 * shared between the OOB send and verifyOob, so those two must run in that order.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import android.util.Base64
import app.channel.response.StartChannelResponse
import com.google.crypto.tink.subtle.Hex
import com.google.crypto.tink.subtle.Hkdf
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.model.BindKeysResult
import com.lannerex.lib.channel.data.model.BindRegisterResult
import com.lannerex.lib.channel.data.model.BindVerifyResult
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.lib.channel.data.toBondDevice
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendBindPhrase2
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendChannelVerify
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendEncryptedBindData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendSetOOB
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendStartBind
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendStartChannel
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SVBleClient
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.base64Decode
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.randomAlphanumeric
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.lannerex.supervision.library.statistic.BuglyPointReporter
import app.ble.command.BleCommand
import ble2.BleResponse2
import com.lannerex.lib.channel.model.DeviceCodeChecker
import app.crypto.AesCipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.session.BindPhrase2Response
import app.session.OobVerifyResponse
import app.session.RandomDeviceInfo
import timber.log.Timber

/**
 * SV设备绑定处理器
 * 处理SV设备的完整绑定流程
 */
class SVBindHandler(
    client: SVBleClient
) : BaseDownloader() {

    /**
     * Shared device link: every device step and every postAction state update goes through it, and
     * the derived session key is finally written into its encryptKey.
     */
    private val bleClient = client

    /**
     * Retrofit service wrapped by the repository below; every server step calls the repository,
     * never this field directly.
     */
    private val retrofitService: BindRetrofitService =
        RetrofitFactory.createService(BindRetrofitService::class.java)
    private val repository: BindDataRepository = BindDataRepository(retrofitService)

    /**
     * Reset just before the OOB value is shown and read again by verifyOob, so the measured OOB
     * time spans the display and the device's reply.
     */
    private var startTime: Long = System.currentTimeMillis()
    /**
     * Holds the milliseconds elapsed since startTime once verifyOob runs; it appears only in that
     * method's log lines.
     */
    private var oobDuration = System.currentTimeMillis()
    /**
     * Assigned when the device's OOB confirmation matches.
     */
    private var oobCompleteTime: Long = System.currentTimeMillis()

    /**
     * Log tag for the numbered step logs in bindProcess and reCreateChannelProcess; the helper
     * methods log without it.
     */
    internal val TAG = SVBindHandler::class.java.simpleName
    /**
     * Built on the same client; both flows call it last, after the channel is verified, to sync
     * device information and configuration.
     */
    private val deviceInfoHandler: SVDeviceInfoHandler = SVDeviceInfoHandler(client)

    /**
     * 执行SV设备绑定
     */
    suspend fun bindProcess(deviceInfo: DeviceInfo): ByteArray {
        Timber.tag(TAG).d("1.Ble连上之后读取基本设备信息 did sn apiLevel")
        // Must run first because it fills did and sn in deviceInfo, and step 3 rejects a did of 0.
        readBasicDeviceInfo(deviceInfo)

        Timber.tag(TAG).d("2. App 向设备发送命令<Start Binding>")
        val startBindResponseData = awaitStartBind()

        Timber.tag(TAG).d("3. App 同服务器交互获取 < bind_id, pub_s_tk, random_s, sign_s> ")
        // Sends the device random from step 2 together with model, did and sn; the returned bindId
        // ties the later keys and verify calls to this registration.
        val bindRegisterResult = setBindPhrase2Data(startBindResponseData, deviceInfo)

        Timber.tag(TAG).d("4. App 同Device 交互 获取 <pub_d_tk, sign_d> ")
        // The server's temporary public key and sign arrive as Base64 and are decoded to raw
        // bytes, while randomServer is sent as the bytes of its string without decoding.
        val bindPhrase2Response = awaitSetBindPhrase2Command(
            Base64.decode(bindRegisterResult.publicTempKeyServer, Base64.NO_WRAP),
            bindRegisterResult.randomServer.toByteArray(),
            Base64.decode(bindRegisterResult.signServer, Base64.NO_WRAP)
        )

        Timber.tag(TAG).d("5. App 同服务器交互获取 <device_key, token_key, IR_key, oob, random_bind>")
        // Returns the device's public key and signed random to the server, keyed by did and the
        // bindId from step 3, and yields deviceKey, irKey, tokenKey, oob and randomBind.
        val bindKeysResult = awaitStartOOB(
            bindPhrase2Response,
            deviceInfo.did,
            bindRegisterResult.bindId
        )

        Timber.tag(TAG).d("6. App 同Device 交互 进行oob验证 <random_a, confirm_a, random_bind>")
        // Suspends for up to OOB_TIMEOUT_MS while the OOB value is displayed and the device
        // answers; the name is only forwarded to the OobDisplay state.
        val oobVerifyResponse = awaitSetOOBResponse(bindKeysResult, deviceInfo.name)

        Timber.tag(TAG).d("7. App 验证 OOB")
        // Throws before any verify request if the device's confirmation does not match, so a
        // failed OOB never reaches step 8.
        verifyOob(bindKeysResult, oobVerifyResponse)

        Timber.tag(TAG).d("8. App 同服务器交互获取 进行绑定请求 绑定成功后获取加密数据")
        // The bindSign returned by the device in step 6 is the value the server checks to complete
        // the bind.
        val bindVerifyResult =
            awaitBindVerify(deviceInfo.did, bindRegisterResult.bindId, oobVerifyResponse.bindSign)

        val data = Base64.decode(bindVerifyResult.encryptedData, Base64.NO_WRAP)
        val iv = bindVerifyResult.iv.toByteArray()
        // encryptedData is Base64 decoded, but iv is taken as the raw bytes of its string, and the
        // iv bytes come first. For example, an iv of 12 ASCII characters plus 48 decoded bytes
        // gives a 60-byte payload.
        val encryptedData = iv + data
        Timber.tag(TAG).d("9. App 同Device 交互 验证绑定过程")

        // Only the command's success flag decides the branch; the response data is not inspected.
        if (setEncryptedBindData(encryptedData)) {
            Timber.tag(TAG).d("10. 绑定成功 数据库保存相关设备信息irKey tokenKey")
            // Both keys are stored as the Base64 strings received from the server, the same form
            // that deriveSessionKey decodes and that reCreateChannelProcess takes as its tokenKey
            // argument.
            saveBindKeysToDb(deviceInfo, bindKeysResult.irKey, bindKeysResult.tokenKey)

            Timber.tag(TAG).d("11. 向服务器端更新刚绑定的设备名称，确保同设备返回的一致")
            // The returned Job is not joined, so channel negotiation below proceeds without
            // waiting for the rename request.
            updateDeviceName(deviceInfo)

            // 设备协商通道
            val bizRandom = randomAlphanumeric(RANDOM_LENGTH)
            Timber.tag(TAG).d("12. 生成随机数，同设备协商开启加密通道")
            // The random is sent to the device, and the response must carry the device's own
            // random plus a sign that step 14 checks.
            val channelResponse = createBizChannel(bizRandom)

            // 生成协商密钥
            Timber.tag(TAG).d("13. 利用第四步同服务器协商的tokenKey 生成 sessionKey")
            // Computed only from tokenKey and the fixed salt and info constants, so the same
            // tokenKey always yields the same 16-byte key.
            val sessionKey = deriveSessionKey(bindKeysResult.tokenKey)

            Timber.tag(TAG).d("14. 利用sessionKey生成加密数据")
            // Throws if the device's channel sign does not verify under the session key, in which
            // case nothing is sent in step 15.
            val signDevice = encryptDeviceData(channelResponse, sessionKey, bizRandom)

            Timber.tag(TAG).d("15. 加密数据发给设备端进行验证")
            // Throws on a failed or empty response, so the lines after it run only once the device
            // has answered with data.
            setEncryptedDeviceData(signDevice)
            // The client receives the key only after step 15 succeeds; any earlier throw leaves
            // encryptKey untouched.
            bleClient.encryptKey = sessionKey
            // Stores the integer value of the Success state as this did's deviceStatus.
            saveStatusToDb(deviceInfo.did, SVConnectState.Success(ByteArray(0)).value)

            Timber.tag(TAG).d("16. 设备端验证通过！")

            // 设备信息以及配置同步
            deviceInfoHandler.syncDeviceInfoConfig()
            Timber.tag(TAG).d("17. 同步时间，获取设备信息和配置")

            // Callers get the same key that was just assigned to the client.
            return sessionKey
        } else {
            Timber.tag(TAG).d("9 - 1. 异常 ！ App 同Device 交互 验证绑定不成功，向服务器发送解绑")
            // If the unbind call completes normally, its Boolean is discarded and the exception
            // below is thrown either way.
            awaitUnBindDevice(deviceInfo.did)
            throw IllegalStateException("SV OOB确认后向设备发命令同步数据失败")
        }
    }

    /**
     * 1. Ble连上之后读取基本设备信息 did sn apiLevel
     */
    private suspend fun readBasicDeviceInfo(deviceInfo: DeviceInfo) {
        Timber.d("连上设备后 读取设备信息前 %s", deviceInfo)
        // A null read is replaced with an empty array, so setDeviceReadInfo always receives a
        // non-null value.
        deviceInfo.setDeviceReadInfo(bleClient.readDeviceInfo() ?: ByteArray(0))
        // Copies the sn just read into the stored bond record for this did.
        BlueDeviceDbHelper.updateBondDevice(deviceInfo.did) { bondDevice ->
            bondDevice.sn = deviceInfo.sn
        }
        Timber.d("连上设备后 读取设备信息成功 %s", deviceInfo)
        // First progress state of both flows; createBizChannel posts Authenticating again later.
        postAction(SVAction.SyncStateAction(SVConnectState.Authenticating))
    }

    /**
     * 2. App 向设备发送命令<Start Binding>
     */
    private suspend fun awaitStartBind(): RandomDeviceInfo {
        val sendStartBind = SendStartBind
        // writeDataWithResponse suspends until the device replies; a failure flag or a missing
        // payload ends the bind with an exception.
        val startBindCommandRes = bleClient.writeDataWithResponse<BleResponse2>(BleCommand(sendStartBind))

        Timber.d("StartBindCommand data %s", startBindCommandRes)
        if (!startBindCommandRes.isSuccess() || startBindCommandRes.dataOrNull == null) {
            throw IllegalStateException("StartBindCommand 命令失败")
        } else {
            // The payload is cast with as, so a payload of another type throws ClassCastException
            // here.
            return startBindCommandRes.dataOrNull as RandomDeviceInfo
        }
    }

    /**
     * 3. App 同服务器交互获取 < bind_id, pub_s_tk, random_s, sign_s>
     */
    private suspend fun setBindPhrase2Data(
        startBindResponse: RandomDeviceInfo,
        deviceInfo: DeviceInfo
    ): BindRegisterResult =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
            }
            Timber.d("SV 绑定 StartBindResponse %s deviceInfo %s", startBindResponse, deviceInfo)
            // A did of 0 is rejected: the continuation fails at once and no server request is
            // launched.
            if (deviceInfo.did == 0L) {
                cont.resumeWithException(IllegalStateException("SV 开始绑定异常 deviceInfo.did == 0"))
                // Returning here stops the launch below from running after the continuation has
                // already been resumed.
                return@suspendCancellableCoroutine
            }
            // launch resolves against the handler itself as a CoroutineScope, so the request runs
            // in the handler's scope while the caller stays suspended.
            launch {
                // A null model is sent as an empty string.
                val flow = repository.bindRegister(
                    deviceInfo.model ?: "",
                    deviceInfo.did,
                    startBindResponse.randomDevice,
                    deviceInfo.sn,
                )
                // The collector is given the continuation; this suspension ends when the collector
                // resumes or fails cont, or when the caller is cancelled.
                flow.collect(BindResultCollector(this@SVBindHandler, cont))
            }
        }

    /**
     * 4. App 同Device 交互 获取 <pub_d_tk, sign_d>
     */
    private suspend fun awaitSetBindPhrase2Command(
        publicTempKeyServer: ByteArray,
        randomServer: ByteArray,
        signServer: ByteArray
    ): BindPhrase2Response {
        val sendBindPhrase2 =
            SendBindPhrase2(publicTempKeyServer, randomServer, signServer)
        // Carries the server's key, random and sign to the device; the reply holds the device's
        // public key and the signed random used in step 5.
        val commandRes = bleClient.writeDataWithResponse<BleResponse2>(BleCommand(sendBindPhrase2))
        Timber.d("BindPhrase2Command data %s", commandRes)
        // The throw branch has type Nothing, so the if expression still yields a
        // BindPhrase2Response.
        return if (!commandRes.isSuccess() || commandRes.dataOrNull == null) {
            throw IllegalStateException("BindPhrase2Command 命令失败")
        } else {
            commandRes.dataOrNull as BindPhrase2Response
        }
    }

    /**
     * 5. App 同服务器交互获取 <device_key, token_key, IR_key, oob, random_bind>
     */
    private suspend fun awaitStartOOB(
        bindPhrase2Response: BindPhrase2Response,
        did: Long,
        bindId: Long
    ): BindKeysResult =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
            }
            Timber.d("server api 2 bindKeys start")
            // Ready is posted before the keys request is sent.
            postAction(SVAction.SyncStateAction(SVConnectState.Ready))
            launch {
                // Raw device bytes are Base64 encoded with NO_WRAP, so no line breaks end up in
                // the request values.
                val pubDeviceB64 =
                    Base64.encodeToString(bindPhrase2Response.pubDevice, Base64.NO_WRAP)
                val signedDeviceRandomB64 =
                    Base64.encodeToString(bindPhrase2Response.signedDeviceRandom, Base64.NO_WRAP)

                val flow = repository.bindKeys(
                    did,
                    bindId,
                    pubDeviceB64,
                    signedDeviceRandomB64
                )
                // Follows the same continuation pattern as step 3; the collector's resume supplies
                // the BindKeysResult.
                flow.collect(StartOOBCollector(this@SVBindHandler, cont))
            }
        }

    /**
     * 6. App 同Device 交互 进行oob验证 <random_a, confirm_a, random_bind>
     */
    private suspend fun awaitSetOOBResponse(
        bindKeysResponse: BindKeysResult,
        deviceName: String?
    ): OobVerifyResponse {
        // The HMAC input below is randomA's bytes followed by the oob bytes. For example, 10 ASCII
        // characters plus a 6-character oob give 16 input bytes.
        val randomA = randomAlphanumeric(RANDOM_LENGTH)
        val oob = bindKeysResponse.oob
        val deviceKey =
            Base64.decode(bindKeysResponse.deviceKey, Base64.NO_WRAP)
        // irKey and tokenKey are decoded here only for the size log; storing and key derivation
        // use the original strings.
        val irKey =
            Base64.decode(bindKeysResponse.irKey, Base64.NO_WRAP)
        val tokenKey =
            Base64.decode(bindKeysResponse.tokenKey, Base64.NO_WRAP)
        val randomBind =
            bindKeysResponse.randomBind
        Timber.d("server api 2 bindKeys succ deviceKeyB64=%s", deviceKey)
        Timber.d(
            "connectManager.irKey size %s tokenKey size %s",
            irKey.size,
            tokenKey.size
        )
        // confirmApp is an HMAC-SHA256 keyed with the decoded deviceKey, so it is always 32 bytes
        // whatever the input length.
        val randomAConfirm = Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(deviceKey, "HmacSHA256"))
            doFinal(randomA.toByteArray() + oob.toByteArray())
        }
        // Set right before the OOB state is posted, so oobDuration in verifyOob covers the display
        // time and the device's answer.
        startTime = System.currentTimeMillis()

        Timber.d("awaitSetOOBCommand 开始时间 %s", startTime)
        // Shows the server's oob with the device name before the device is asked to confirm.
        postAction(SVAction.SyncStateAction(SVConnectState.OobDisplay(bindKeysResponse.oob, deviceName)))
        // randomBind is sent as the bytes of its string, not Base64 decoded, unlike the keys
        // above.
        val oobVerifyResponse =
            awaitSetOOBCommand(randomA.toByteArray(), randomAConfirm, randomBind.toByteArray())

        val currentTimeMillis = System.currentTimeMillis()
        Timber.d(
            "awaitSetOOBCommand 完成时间 %s 耗时 %s",
            currentTimeMillis,
            currentTimeMillis - startTime
        )
        return oobVerifyResponse
    }

    /**
     * 向设备发送 OOB 数据并等待设备的验证结果
     */
    private suspend fun awaitSetOOBCommand(
        randomA: ByteArray,
        confirmApp: ByteArray,
        randomBind: ByteArray
    ): OobVerifyResponse {
        val setOOBCommand =
            SendSetOOB(randomA, confirmApp, randomBind)
        // withTimeout gives the device 60000 ms, which is 60 seconds, to answer.
        val oobVerifyResponseRes =
            bleClient.writeDataWithResponse<BleResponse2>(BleCommand(setOOBCommand).withTimeout(OOB_TIMEOUT_MS.toLong()))
        Timber.d("OOBVerifyResponse res $oobVerifyResponseRes")
        // A failure flag or null data throws; a payload of another type fails the cast instead.
        return if (!oobVerifyResponseRes.isSuccess() || oobVerifyResponseRes.dataOrNull == null) {
            throw IllegalStateException("SV SetOOBCommand 命令请求异常！")
        } else {
            oobVerifyResponseRes.dataOrNull as OobVerifyResponse
        }
    }

    /**
     * 7. App 验证 OOB
     */
    private fun verifyOob(bindKeysResponse: BindKeysResult, oobVerifyResponse: OobVerifyResponse) {
        // Milliseconds since startTime was set in awaitSetOOBResponse, which is why this method
        // must run after it.
        oobDuration =
            System.currentTimeMillis() - startTime

        val deviceKey = Base64.decode(bindKeysResponse.deviceKey, Base64.NO_WRAP)
        val oob = bindKeysResponse.oob
        // Recomputes the HMAC the device should have produced: randomD2 followed by the oob bytes,
        // keyed with the same deviceKey used for confirmApp.
        val confirmA = Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(deviceKey, "HmacSHA256"))
            doFinal(oobVerifyResponse.randomD2 + oob.toByteArray())
        }
        // contentEquals compares byte by byte, so a difference in length alone makes the check
        // fail.
        if (confirmA.contentEquals(oobVerifyResponse.confirmDevice)) {
            postAction(SVAction.SyncStateAction(SVConnectState.Confirming))
            Timber.d("confirm app verify passed. use $oobDuration ms")
            // 验证通过，准备请求
            Timber.d("server api 3 bindKeys start")
            oobCompleteTime = System.currentTimeMillis()
        } else {
            Timber.e("confirm app verify fail! use $oobDuration ms")
            // Both values are logged as hex, and only on a mismatch, before the exception is
            // thrown.
            Timber.d("confirm is ${confirmA.toHexStringWithSeparator()}")
            Timber.d("recieved is  ${oobVerifyResponse.confirmDevice.toHexStringWithSeparator()}")
            throw IllegalStateException("SV OOB数据同设备端验证异常！")
        }
    }

    /**
     * 8. App 同服务器交互获取 进行绑定请求 绑定成功后获取加密数据
     */
    private suspend fun awaitBindVerify(
        did: Long,
        bindId: Long,
        bindSign: ByteArray
    ): BindVerifyResult =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
            }
            // Bonding is posted before the verify request starts.
            postAction(SVAction.SyncStateAction(SVConnectState.Bonding))
            launch {
                // The device's bindSign bytes become a NO_WRAP Base64 string for the request.
                val bindSignB64 =
                    Base64.encodeToString(bindSign, Base64.NO_WRAP)

                val flow = repository.bindVerify(did, bindId, bindSignB64)
                // Unlike the collectors in steps 3 and 5, this one receives only the continuation.
                flow.collect(BindVerifyCollector(cont))
            }
        }

    /**
     * 9. App 同Device 交互 验证绑定过程
     */
    private suspend fun setEncryptedBindData(encryptedData: ByteArray): Boolean {
        val setEncryptedBindDataCmd = SendEncryptedBindData(encryptedData)
        // Only isSuccess is checked and the payload is ignored; a failure returns false instead of
        // throwing, so bindProcess can still send the unbind request.
        val encryptedBindDataRes = bleClient.writeDataWithResponse<BleResponse2>(BleCommand(setEncryptedBindDataCmd))
        return if (encryptedBindDataRes.isSuccess()) {
            Timber.d("SetEncryptedBindData onSendSuccess")
            true
        } else {
            Timber.e("SetEncryptedBindData onSendFailed")
            // The failure is sent to the error reporter before returning false.
            BuglyPointReporter.reportError("绑定失败_向设备发送验证信息失败")
            false
        }
    }

    /**
     * 9 - 1. 异常 ！ App 同Device 交互 验证绑定不成功，向服务器发送解绑
     */
    private suspend fun awaitUnBindDevice(did: Long): Boolean =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
            }
            Timber.d("SV OOB确认后向设备发命令同步数据失败 发送解绑请求给服务器端")

            launch {
                val flow = repository.unbindDevice(did)
                // The repository flow is wrapped in UnBindFilterFlow before collection, and the
                // collector ends this suspension through cont.
                UnBindFilterFlow(flow).collect(UnBindCollector(cont))
            }
        }

    /**
     * 10. 绑定成功 数据库保存相关设备信息irKey tokenKey
     */
    private fun saveBindKeysToDb(
        deviceInfo: DeviceInfo,
        irKey: String,
        tokenKey: String
    ) {
        // The record is rebuilt from deviceInfo and given both key strings before it is saved.
        val bondDevice = deviceInfo.toBondDevice()
        bondDevice.irKey = irKey
        bondDevice.tokenKey = tokenKey
        BlueDeviceDbHelper.saveBondDevice(bondDevice)
        // The did is posted before the Finished state, so observers see the device id first.
        postAction(SVAction.SyncDidAction(deviceInfo.did))
        postAction(SVAction.SyncStateAction(SVConnectState.Finished))
    }

    /**
     * 11. 向服务器端更新刚绑定的设备名称，确保同设备返回的一致
     */
    private fun updateDeviceName(deviceInfo: DeviceInfo): Job = launch {
        // A null name is sent as an empty string.
        val flow = repository.changeDeviceName(deviceInfo.did, deviceInfo.name ?: "")
        // Runs inside the launched job, so bindProcess continues while this request is in flight.
        flow.collect(DeviceNameUpdateCollector(this@SVBindHandler, deviceInfo))
    }

    /**
     * 12. 生成随机数，同设备协商开启加密通道
     */
    private suspend fun createBizChannel(bizChannelRandom: String): StartChannelResponse {
        // Posts Authenticating; encryptDeviceData and setEncryptedDeviceData post the same state
        // again.
        postAction(SVAction.SyncStateAction(SVConnectState.Authenticating))
        // The device gets CHANNEL_TIMEOUT_MS, 15 seconds, to answer, a quarter of the OOB wait.
        val startChannelRes =
            bleClient.writeDataWithResponse<BleResponse2>(
                BleCommand(SendStartChannel(bizChannelRandom)).withTimeout(CHANNEL_TIMEOUT_MS.toLong())
            )
        Timber.d("SV StartChannelResponse data %s", startChannelRes)
        return if (!startChannelRes.isSuccess() || startChannelRes.dataOrNull == null) {
            // The code and message of the failed response are logged before throwing.
            Timber.w("SV StartChannelCommand命令响应异常 %s %s", startChannelRes.codeOrNull, startChannelRes.messageOrNull)
            throw IllegalStateException("SV StartChannelCommand命令响应异常")
        } else {
            startChannelRes.dataOrNull as StartChannelResponse
        }
    }

    /**
     * 13. 利用第四步同服务器协商的tokenKey 生成 sessionKey
     */
    private fun deriveSessionKey(tokenKey: String): ByteArray {
        Timber.d("setBizChannelPhrase2Data")
        // tokenKey is Base64 text, and its decoded bytes are the HKDF input key material.
        val decode = base64Decode(tokenKey)
        // HKDF
        val salt = Hex.decode(HKDF_SALT_HEX)
        val info = HKDF_INFO.toByteArray() // “lannerex-bind”作为附加信息（info）加入到密钥中
        val keyMaterial = decode // tokenKey 作为密钥材料

        // HKDF with HMAC-SHA256 over the decoded tokenKey, the salt and the info bytes, asked for
        // 16 bytes, gives a 128-bit session key.
        val sessionKey = Hkdf.computeHkdf("HMACSHA256", keyMaterial, salt, info, 16)
        Timber.d("sessionKey derived, size %s", sessionKey.size)
        return sessionKey
    }

    /**
     * 14. 利用sessionKey生成加密数据
     * 根据第13步生成的sessionKey进行第12步根据随机数生成加密数据
     */
    private fun encryptDeviceData(bizChannelResponse: StartChannelResponse, sessionKey: ByteArray, bizChannelRandom: String): ByteArray {
        postAction(SVAction.SyncStateAction(SVConnectState.Authenticating))
        // The expected sign is an HMAC keyed by the session key over the app's random followed by
        // the device's random; swapping that order would produce a different value.
        val signDevice = Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(sessionKey, "HmacSHA256"))
            doFinal(bizChannelRandom.toByteArray() + bizChannelResponse.randomDevice)
        }
        return if (signDevice.contentEquals(bizChannelResponse.signDevice)) {
            Timber.d("设备Channel签名验证通过")
            // On a match, the fixed plaintext "device_info_data" is encrypted with AES-GCM under
            // the session key, and this ciphertext, not the HMAC, is what step 15 sends.
            AesCipher().encryptGcmWithIv("device_info_data".toByteArray(), sessionKey)
        } else {
            Timber.e("signDevice app verify fail!")
            Timber.d("signDevice is ${signDevice.toHexStringWithSeparator()}")
            Timber.d("recieved is  ${bizChannelResponse.signDevice.toHexStringWithSeparator()}")
            throw IllegalStateException("设备Channel签名验证失败！")
        }
    }

    /**
     * 15. 加密数据发给设备端进行验证
     */
    private suspend fun setEncryptedDeviceData(signDevice: ByteArray): Boolean {
        postAction(SVAction.SyncStateAction(SVConnectState.Authenticating))
        // The ciphertext from step 14 is sent for the device to check.
        val channelVerifyCommand = SendChannelVerify(signDevice)
        val channelVerifyResponseRes = bleClient.writeDataWithResponse<BleResponse2>(BleCommand(channelVerifyCommand))

        // A failure flag or a null payload throws, so this method returns true only when the
        // device answered with data and never returns false.
        if (!channelVerifyResponseRes.isSuccess() || channelVerifyResponseRes.dataOrNull == null) {
            Timber.e("SV ChannelVerifyCommand命令响应异常")
            throw IllegalStateException("SV ChannelVerifyCommand命令响应异常")
        } else {
            val data = channelVerifyResponseRes.dataOrNull
            Timber.d("SV ChannelVerifyCommand data %s", data)
            return true
        }
    }

    internal fun postAction(action: SVAction) {
        // Every state change in this class passes through the client's stateLiveData.
        bleClient.stateLiveData.onValue(action)
    }

    /**
     * 查询所在有我的设备列表
     */
    fun queryMyDevices(action: () -> Unit): Job = launch {
        // Requests only the bound devices of the default model code.
        val flow = repository.getBindDevices(mapOf("models" to DeviceCodeChecker.getDefaultCode()))
        // The callback is handed to the collector together with the handler.
        flow.collect(DevicesCollector(this@SVBindHandler, action))
    }

    /**
     * 保存设备列表并通知
     */
    internal fun queryDevicesSuccess(
        bondDevices: List<BondDevice>,
        onSyncResult: () -> Unit = {}
    ) {
        // Local records are synced to the given list first, then the current model's devices are
        // read back and posted, and only then does the callback run.
        BlueDeviceDbHelper.syncDevices(bondDevices)
        postAction(SVAction.SyncBondDeviceAction(BlueDeviceDbHelper.getBondDeviceOfCurrentModel()))
        onSyncResult()
    }

    /**
     * 保存连接状态到数据库
     */
    private fun saveStatusToDb(did: Long, connectState: Int) {
        // Changes only deviceStatus on the existing row for this did.
        BlueDeviceDbHelper.updateBondDevice(did) { bondDevice ->
            bondDevice.deviceStatus = connectState
        }
    }

    /**
     * 重连链接
     */
    suspend fun reCreateChannelProcess(tokenKey: String, did: Long, deviceInfo: DeviceInfo): ByteArray {
        Timber.tag(TAG).d("重连SV  1.Ble连上之后读取基本设备信息 did sn apiLevel")
        // 读设备基础信息
        readBasicDeviceInfo(deviceInfo)

        // 设备协商通道
        val bizRandom = randomAlphanumeric(RANDOM_LENGTH)
        Timber.tag(TAG).d("重连SV  2. 生成随机数，同设备协商开启加密通道")
        // Reconnecting skips binding steps 2 to 11 and goes straight to channel negotiation with a
        // fresh random.
        val channelResponse = createBizChannel(bizRandom)

        // 生成协商密钥
        Timber.tag(TAG).d("重连SV  3. 利用tokenKey 生成 sessionKey")
        // tokenKey must be the Base64 string form saved at bind time, because deriveSessionKey
        // decodes it.
        val sessionKey = deriveSessionKey(tokenKey)

        Timber.tag(TAG).d("重连SV  4. 利用sessionKey生成加密数据")
        val signDevice = encryptDeviceData(channelResponse, sessionKey, bizRandom)

        Timber.tag(TAG).d("重连SV  5. 加密数据发给设备端进行验证")
        setEncryptedDeviceData(signDevice)
        // As in bindProcess, the key reaches the client only after the device accepts the channel
        // verify.
        bleClient.encryptKey = sessionKey
        // The status is stored for the did argument, not for deviceInfo.did.
        saveStatusToDb(did, SVConnectState.Success(ByteArray(0)).value)

        Timber.tag(TAG).d("重连SV  6. 设备端验证通过！")

        // 设备信息以及配置同步
        deviceInfoHandler.syncDeviceInfoConfig()
        Timber.tag(TAG).d("重连SV  7. 同步时间，获取设备信息和配置")

        // Returns the newly derived key, the same one now set on the client.
        return sessionKey
    }

    companion object {
        /**
         * Length of randomA and of the channel random.
         */
        const val RANDOM_LENGTH = 10
        /**
         * 60000 ms, a 60-second wait for the device's OOB reply.
         */
        const val OOB_TIMEOUT_MS = 60000
        /**
         * Hex text decoded into the HKDF salt.
         */
        const val HKDF_SALT_HEX = "202122232425262728292a2b"
        /**
         * Its bytes become the HKDF info input.
         */
        const val HKDF_INFO = "lannerex-bind"
        const val SESSION_KEY_LENGTH = 16
        /**
         * 15000 ms, a 15-second wait for the StartChannel reply.
         */
        private const val CHANNEL_TIMEOUT_MS = 15000
    }
}
