/*
 * Declares cloud calls for device binding as DataResult flows: fetching a public key, registering,
 * verifying and exchanging keys, listing and renaming bound devices, unbinding, a separate ss bind
 * and unbind pair, and uploading spine data. bindVerify and bindKeys both take a bindId alongside
 * the device id.
 */
package repository

import com.lannerex.lib.channel.data.model.BindKeysResult
import com.lannerex.lib.channel.data.model.BindRegisterResult
import com.lannerex.lib.channel.data.model.BindVerifyResult
import com.lannerex.lib.channel.data.model.PublicKeyResponse
import com.lannerex.lib.channel.data.model.SSBindResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine.CervialSpineRawData
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Device bind, key and unbind calls of the cloud API; BindDataRepository implements it.
 */
interface BindRepository {

    suspend fun getPublicKey(deviceId: Long): Flow<DataResult<PublicKeyResponse>>

    suspend fun bindRegister(model: String, deviceId: Long, randomDevice: String, sn: String): Flow<DataResult<BindRegisterResult>>

    suspend fun bindVerify(deviceId: Long, bindId: Long, bindSign: String): Flow<DataResult<BindVerifyResult>>

    suspend fun bindKeys(
        deviceId: Long,
        bindId: Long,
        publicTempKeyDevice: String,
        signDevice: String,
    ): Flow<DataResult<BindKeysResult>>

    /**
     * The request map's values may be null, as in ssBind.
     */
    suspend fun getBindDevices(request: Map<String, String?>): Flow<DataResult<List<BondDevice>>>

    suspend fun unbindDevice(deviceId: Long): Flow<DataResult<Boolean>>

    suspend fun changeDeviceName(deviceId: Long, name: String): Flow<DataResult<Boolean>>

    suspend fun ssBind(request: Map<String, String?>): Flow<DataResult<SSBindResponse>>

    suspend fun ssUnbind(deviceId: Long): Flow<DataResult<Boolean>>

    /**
     * The only call here whose flow itself may be null, so callers check it before collecting.
     */
    suspend fun postSpineData(deviceId: Long, request: Map<String, List<CervialSpineRawData>>): Flow<DataResult<Boolean>>?
}
