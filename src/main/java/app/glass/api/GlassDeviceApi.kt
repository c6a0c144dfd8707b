/*
 * Each call is a suspend function that returns a Flow wrapping a DataResult, so a caller suspends
 * to obtain the flow and then collects it to read the result. Request and query parameters pass as
 * plain string maps.
 */
package app.glass.api

import com.lannerex.lib.channel.data.model.AvatorResponse
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.feature.audioglasses.data.model.SensitivityData
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Cloud calls of the audio glasses: wear-detection sensitivities, neck-posture avatar and data,
 * device update and eyeglass frames.
 */
interface GlassDeviceApi {

    suspend fun getSensitivities(request: Map<String, String>): Flow<DataResult<List<SensitivityData>>>

    suspend fun setAvatar(request: Map<String, String>): Flow<DataResult<Boolean>>

    suspend fun getAvatar(): Flow<DataResult<AvatorResponse>>

    /**
     * The device id travels separately from the map of fields to change.
     */
    suspend fun updateDevice(deviceId: Long, request: Map<String, String>): Flow<DataResult<Boolean>>

    suspend fun glassesFrame(request: Map<String, String>): Flow<DataResult<List<GlassFrameResponse>>>

    /**
     * Extra query parameters go in the map beside the device id.
     */
    suspend fun getCervicalSpineData(deviceId: Long, queries: Map<String, String>): Flow<DataResult<CervicalSpineData>>

    /**
     * The device id is the only argument, with no map.
     */
    suspend fun deleteCervicalSpineData(deviceId: Long): Flow<DataResult<Boolean>>
}
