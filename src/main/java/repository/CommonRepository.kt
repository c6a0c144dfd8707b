/*
 * Declares cloud calls as DataResult flows: a device's alive state, a legal document by term code,
 * firmware update lookups, a wear upgrade lookup, and posting a user action record with a string
 * map.
 */
package repository

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.domain.model.AliveState
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Device, legal-terms, OTA and user-record calls of the cloud API; CommonDataRepository
 * implements it.
 */
interface CommonRepository {

    suspend fun getAliveState(deviceId: Long): Flow<DataResult<AliveState>>

    /**
     * Every parameter except termCode is nullable, so a caller may leave any of them unset.
     */
    suspend fun getLegalInfo(
        productId: Int?,
        termCode: String,
        language: String?,
        platform: Int?,
        platformVersion: String?,
        reserved: Long?,
        version: String?
    ): Flow<DataResult<TermsPrivacyResultDomainModel>>

    suspend fun getDeviceUpdateInfo(
        deviceId: Long,
        productId: Long,
        version: String,
        otaVersion: String,
        channel: Int
    ): Flow<DataResult<List<DeviceUpdateInfo>>>

    suspend fun getMiWearUpgradeInfo(
        sn: String,
        versionCode: String,
        companyCode: String,
        model: String
    ): Flow<DataResult<MiWearUpgradeInfo>>

    /**
     * Adds fwVer to the parameters of getDeviceUpdateInfo and, like it, yields a list of
     * DeviceUpdateInfo.
     */
    suspend fun getDeviceUpdateInfoByVersion(
        deviceId: Long,
        productId: Long,
        version: String,
        otaVersion: String,
        fwVer: String,
        channel: Int,
    ): Flow<DataResult<List<DeviceUpdateInfo>>>

    suspend fun sendUserRecord(action: UserAction, map: Map<String, String>): Flow<DataResult<Boolean>>

    /**
     * Drops otaVersion and returns a single DeviceUpdateInfo instead of a list.
     */
    suspend fun getUpdateInfoByVersion(
        deviceId: Long,
        productId: Long,
        version: String,
        channel: Int,
    ): Flow<DataResult<DeviceUpdateInfo>>
}
