/*
 * Answers certificate requests that arrive from a MiWear device. onReceivedCertData inspects the
 * packet's interconnection section: a server-certificate request fetches the server certificate
 * from the backend, and a device-certificate request forwards the request payload to the backend
 * to obtain a device certificate. The fetched object is serialized to JSON and returned to the
 * device in a WearPacket whose id is 35 (server) or 37 (device). A failed fetch still sends a
 * reply with error code -1 and an empty result. Both kinds of fetch share certJob, so starting
 * either one cancels whichever fetch is still running. The numbered log lines trace the steps of
 * this exchange.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.cert

import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.fitness.device.contact.export.DataParser
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.fitness.device.contact.remote.DeviceContactEngineImpl
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * MiWear 配件，证书相关协议
 */
class MiWearCertHandler : AppCoroutineScope() {
    companion object {
        private const val TAG = "MiWearCertHandler_TAG"
        private const val SUCCESS_CODE = 0
        private const val ERROR_CODE = -1
    }

    /**
     * Catches exceptions thrown inside the device-certificate coroutine and logs only the first
     * line of the stack trace; no reply is sent to the device in that case.
     */
    class DeviceCertExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Timber.tag(TAG).d("getDeviceCert失败 %s", stackTraceOf(throwable).lines().firstOrNull())
        }
    }

    /**
     * Same as DeviceCertExceptionHandler, but used for the server-certificate coroutine.
     */
    class ServerCertExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Timber.tag(TAG).d("getServerCert失败 %s", stackTraceOf(throwable).lines().firstOrNull())
        }
    }

    /**
     * The single in-flight fetch, shared by both certificate kinds.
     */
    private var certJob: Job? = null

    /**
     * Lazy, so the Retrofit service and repository are built only when the first request arrives.
     */
    private val serverApi by lazy {
        MiWearBindDataRepository(
            MiWearRetrofitFactory.provideService(
                MiWearBindService::class.java
            )
        )
    }

    private fun getRepository(): MiWearBindDataRepository {
        return serverApi
    }

    /**
     * 获取设备证书
     */
    private fun getDeviceCert(did: String, payload: String) {
        Timber.tag(TAG)
            .d("5.-----------------------getDeviceCert-----------------------$payload")
        // Cancels any fetch still running, whether server or device, before starting this one.
        certJob?.cancel()
        certJob = launch(DeviceCertExceptionHandler(CoroutineExceptionHandler)) {
            getRepository().getDeviceCert(did, payload, {
                Timber.tag(TAG)
                    .d("6.-----------------------getDeviceCert--success-----------------------")
                Timber.d("getDeviceCert--success=" + it.cert)
                // On success, replies with id 37, code 0 and the returned object as JSON.
                sendCertResponse(
                    did,
                    37,
                    SUCCESS_CODE,
                    GsonUtils2.toJson3(it)
                )
            }, {
                Timber.tag(TAG)
                    .d("6.-----------------------getDeviceCert--error-----------------------")
                Timber.tag(TAG).d("getDeviceCert--error=$it")
                // On failure, replies on the same id with code -1 and an empty result, so the
                // device still receives an answer.
                sendCertResponse(did, 37, ERROR_CODE, "")
            })
        }
    }

    /**
     * 获取服务器证书
     */
    private fun getServerCert2(did: String) {
        Timber.tag(TAG)
            .d("1.-----------------------getServerCert-----------------------")
        // Same cancel-then-replace step as in getDeviceCert, on the shared job.
        certJob?.cancel()
        certJob = launch(ServerCertExceptionHandler(CoroutineExceptionHandler)) {
            getRepository().getServerCert({
                Timber.tag(TAG)
                    .d("2.-----------------------getServerCert--success-----------------------")
                Timber.tag(TAG).d("getServerCert--success=" + it.cert)
                sendCertResponse(
                    did,
                    35,
                    SUCCESS_CODE,
                    GsonUtils2.toJson3(it)
                )
            }, {
                Timber.tag(TAG)
                    .d("2.-----------------------getServerCert--error-----------------------")
                Timber.tag(TAG).d("getServerCert--error=$it")
                sendCertResponse(did, 35, ERROR_CODE, "")
            })
        }
    }


    /**
     * 检测是否含有设备证书请求
     */
    private fun hasCertDeviceRequest(wearPacket: WearProtos.WearPacket): Boolean {
        // A packet without an interconnection section yields null, and null == true is false.
        return wearPacket.interconnection?.hasCertDeviceRequest() == true
    }

    /**
     * 检测是否含有服务器证书请求
     */
    private fun hasCertServerRequest(wearPacket: WearProtos.WearPacket): Boolean {
        return wearPacket.interconnection?.hasCertServerRequest() == true
    }

    /**
     * 发送回复，packetId 35 为服务器证书，37 为设备证书
     */
    private fun sendCertResponse(
        did: String,
        packetId: Int,
        errorCode: Int,
        result: String
    ) {
        // The reply is nested: the Cert.Response goes inside an Interconnection, which goes inside
        // the WearPacket.
        val certResponse = InterconnectionProtos.Cert.Response().apply {
            setResult(result)
            this.errorCode = errorCode
        }

        val interconnection = InterconnectionProtos.Interconnection().apply {
            setCertResponse(certResponse)
        }

        val packet = WearProtos.WearPacket().apply {
            // Both reply kinds use the same packet type; only id tells the device which
            // certificate this is.
            type = 23
            id = packetId
            setInterconnection(interconnection)
        }

        // Any id other than 35 is logged as a device-certificate reply.
        if (packetId == 35) {
            Timber.tag(TAG)
                .d("3.-----------------------sendServerCert-----------------------")
        } else {
            Timber.tag(TAG)
                .d("7.-----------------------sendDeviceCert-----------------------")
        }

        // The callback only logs the outcome; a failed send is neither retried nor reported to the
        // caller.
        DeviceContactEngineImpl.call(
            did,
            DataParser.getDataByWearPacket(packet),
            false,
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    if (packetId == 35) {
                        Timber.tag(TAG)
                            .d("4.-----------------------sendServerCert--error-----------------------")
                    } else {
                        Timber.tag(TAG)
                            .d("8.-----------------------sendDeviceCert--error-----------------------")
                    }
                    Timber.tag(TAG)
                        .d("sendCertResponse----onSyncError--type=$type ,code = $code, packetId=$packetId")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    if (packetId == 35) {
                        Timber.tag(TAG)
                            .d("4.-----------------------sendServerCert--success-----------------------")
                    } else {
                        Timber.tag(TAG)
                            .d("8.-----------------------sendDeviceCert--success-----------------------")
                    }
                    Timber.tag(TAG)
                        .d("sendCertResponse----onSyncSuccess--packetId=$packetId")
                }
            })
    }

    /**
     * 是否是证书请求
     */
    fun isCertRequest(packet: WearProtos.WearPacket) =
        hasCertServerRequest(packet) || hasCertDeviceRequest(packet)

    /**
     * 接收到证书请求
     */
    fun onReceivedCertData(did: String, packet: WearProtos.WearPacket) {
        "onReceivedCertData:$did,$packet".apply { Timber.tag(TAG).d(this) }
        // The server request is checked first, so a packet that carries both requests gets only
        // the server certificate.
        if (hasCertServerRequest(packet)) {
            getServerCert2(did)
        } else if (hasCertDeviceRequest(packet)) {
            // The device's payload string is passed to the backend unchanged.
            val data = packet.interconnection.certDeviceRequest.payload
            getDeviceCert(did, data)
        }
    }
}
