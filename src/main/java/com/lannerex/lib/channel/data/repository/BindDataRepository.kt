/*
 * Adapts the binding repository onto BindRetrofitService by wrapping each service call in
 * DataSource.getDataResult, so every method returns a Flow of DataResult rather than the raw
 * response. Typed arguments are packed into string maps for the service, with Long ids converted
 * by toString. The class holds no state beyond the injected service, so it does not check the
 * order in which its methods are called.
 */
package com.lannerex.lib.channel.data.repository

import repository.BindRepository
import com.lannerex.lib.channel.data.model.BindKeysResult
import com.lannerex.lib.channel.data.model.BindRegisterResult
import com.lannerex.lib.channel.data.model.BindVerifyResult
import com.lannerex.lib.channel.data.model.PublicKeyResponse
import com.lannerex.lib.channel.data.model.SSBindResponse
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine.CervialSpineRawData
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow

/**
 * 绑定模块数据仓库实现
 *
 * 直接委托给 BindRetrofitService。
 */
class BindDataRepository(
    private val bindRetrofitService: BindRetrofitService,
) : BindRepository {

    override suspend fun getPublicKey(deviceId: Long): Flow<DataResult<PublicKeyResponse>> =
        DataSource.getDataResult { bindRetrofitService.getPublicKey(deviceId) }

    /**
     * The three strings travel only as map values under the keys "model", "randomDevice" and "sn",
     * so renaming a key changes what the service receives.
     */
    override suspend fun bindRegister(
        model: String,
        deviceId: Long,
        randomDevice: String,
        sn: String,
    ): Flow<DataResult<BindRegisterResult>> =
        DataSource.getDataResult {
            bindRetrofitService.bindRegister(
                deviceId = deviceId,
                params = mapOf(
                    "model" to model,
                    "randomDevice" to randomDevice,
                    "sn" to sn,
                ),
            )
        }

    override suspend fun bindVerify(
        deviceId: Long,
        bindId: Long,
        bindSign: String,
    ): Flow<DataResult<BindVerifyResult>> =
        DataSource.getDataResult {
            // The map holds only Strings, so bindId is stringified; for example, 42 is sent as
            // "42".
            bindRetrofitService.bindVerify(
                deviceId = deviceId,
                params = mapOf("bindId" to bindId.toString(), "bindSign" to bindSign),
            )
        }

    override suspend fun bindKeys(
        deviceId: Long,
        bindId: Long,
        publicTempKeyDevice: String,
        signDevice: String,
    ): Flow<DataResult<BindKeysResult>> =
        DataSource.getDataResult {
            // As in bindVerify, bindId is converted to text, while the device key and signature
            // strings are passed through unchanged.
            bindRetrofitService.bindKeys(
                deviceId = deviceId,
                params = mapOf(
                    "bindId" to bindId.toString(),
                    "publicTempKeyDevice" to publicTempKeyDevice,
                    "signDevice" to signDevice,
                ),
            )
        }

    /**
     * The request map goes to the service untouched, including any null values.
     */
    override suspend fun getBindDevices(request: Map<String, String?>): Flow<DataResult<List<BondDevice>>> =
        DataSource.getDataResult { bindRetrofitService.getBindDevices(request) }

    override suspend fun unbindDevice(deviceId: Long): Flow<DataResult<Boolean>> =
        DataSource.getDataResult { bindRetrofitService.unbindDevice(deviceId) }

    /**
     * The name is sent through the general updateDevice call under the "nickname" key, so only
     * that field is included in the update map.
     */
    override suspend fun changeDeviceName(
        deviceId: Long,
        name: String,
    ): Flow<DataResult<Boolean>> =
        DataSource.getDataResult { bindRetrofitService.updateDevice(deviceId, mapOf("nickname" to name)) }

    override suspend fun ssBind(request: Map<String, String?>): Flow<DataResult<SSBindResponse>> =
        DataSource.getDataResult { bindRetrofitService.ssBind(request) }

    /**
     * This calls the same unbindDevice service method as unbindDevice, so both produce the same
     * request for a given id.
     */
    override suspend fun ssUnbind(deviceId: Long): Flow<DataResult<Boolean>> =
        DataSource.getDataResult { bindRetrofitService.unbindDevice(deviceId) }

    /**
     * The spine readings map is handed over as given, alongside the deviceId.
     */
    override suspend fun postSpineData(
        deviceId: Long,
        request: Map<String, List<CervialSpineRawData>>,
    ): Flow<DataResult<Boolean>>? =
        DataSource.getDataResult { bindRetrofitService.postSpineData(deviceId, request) }
}
