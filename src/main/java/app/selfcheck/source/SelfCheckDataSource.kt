package app.selfcheck.source

import com.lannerex.supervision.feature.detection.data.model.SelfCheckBaseResult
import com.lannerex.supervision.feature.detection.data.model.SelfCheckMYResult

/**
 * Requests of the glasses self-check service. The first three take the encoded request wrapper
 * whose header names the operation: stopSelfCheck carries validUser, startSelfCheck
 * testingServiceInfo and getSelfCheckResult testingResult.
 */
interface SelfCheckDataSource {

    suspend fun startSelfCheck(id: String): SelfCheckBaseResult

    suspend fun stopSelfCheck(id: String): SelfCheckBaseResult

    suspend fun getSelfCheckResult(id: String): SelfCheckBaseResult

    suspend fun getSelfCheckMYResult(id: String): SelfCheckMYResult
}
