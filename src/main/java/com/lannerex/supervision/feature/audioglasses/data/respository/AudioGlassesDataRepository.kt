/*
 * Implements GlassDeviceApi by passing each operation to one CervicalSpineApi call, wrapped as a
 * lambda in DataSource.getDataResult, and returning that Flow of DataResult. No state is kept
 * besides the injected service, so the calls need no order. Request maps and device ids are
 * forwarded as given.
 */
package com.lannerex.supervision.feature.audioglasses.data.respository

import app.cervical.CervicalSpineApi
import app.glass.api.GlassDeviceApi
import com.lannerex.lib.channel.data.model.AvatorResponse
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.feature.audioglasses.data.model.SensitivityData
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow

class AudioGlassesDataRepository(
    private val retrofitService: CervicalSpineApi
) : GlassDeviceApi {

    /**
     * The service call runs only when DataSource.getDataResult invokes the lambda, not when this
     * method is entered.
     */
    override suspend fun getSensitivities(request: Map<String, String>): Flow<DataResult<List<SensitivityData>>> {
        return DataSource.getDataResult { retrofitService.getSensitivities(request) }
    }
    
    /**
     * Setting the avatar maps onto the service's postAvatar.
     */
    override suspend fun setAvatar(request: Map<String, String>): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult { retrofitService.postAvatar(request) }
    }

    override suspend fun getAvatar(): Flow<DataResult<AvatorResponse>> {
        return DataSource.getDataResult { retrofitService.getAvatar() }
    }

    override suspend fun updateDevice(deviceId: Long, request: Map<String, String>): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult { retrofitService.updateDevice(deviceId, request) }
    }

    override suspend fun glassesFrame(request: Map<String, String>): Flow<DataResult<List<GlassFrameResponse>>> {
        return DataSource.getDataResult { retrofitService.getGlassFrames(request) }
    }

    /**
     * Cervical spine data is read through getMonitoringData with the same device id and query map.
     */
    override suspend fun getCervicalSpineData(
        deviceId: Long,
        queries: Map<String, String>,
    ): Flow<DataResult<CervicalSpineData>> {
        return DataSource.getDataResult { retrofitService.getMonitoringData(deviceId, queries) }
    }
    /**
     * Deletion goes through deleteMonitoring for the given deviceId.
     */
    override suspend fun deleteCervicalSpineData(deviceId: Long): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult { retrofitService.deleteMonitoring(deviceId) }
    }
}
