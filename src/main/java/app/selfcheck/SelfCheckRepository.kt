/*
 * Implements the self-check data source over Retrofit calls. Start, stop and status each check
 * network connectivity first, and when offline they return a result built locally with header code
 * -1 and empty strings instead of calling the service.
 */
package app.selfcheck

import app.selfcheck.api.SelfCheckApi
import app.selfcheck.source.SelfCheckDataSource
import com.lannerex.supervision.feature.detection.data.model.RequestData
import com.lannerex.supervision.feature.detection.data.model.SelfCheckBaseResult
import com.lannerex.supervision.feature.detection.data.model.SelfCheckMYResult
import com.lannerex.supervision.feature.detection.data.model.SelfCheckResultHeader
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2

class SelfCheckRepository(
    private val retrofitService: SelfCheckApi,
    private val appEnvironment: DeviceInfo2
) : SelfCheckDataSource {

    override suspend fun startSelfCheck(id: String): SelfCheckBaseResult {
        if (appEnvironment.isNetworkConnected().not()) {
            // The -1 code marks this locally built offline result, and no request is sent.
            return SelfCheckBaseResult(SelfCheckResultHeader( -1,""),"")
        }
        return retrofitService.postMatData(id)
    }

    override suspend fun stopSelfCheck(id: String): SelfCheckBaseResult {
        if (appEnvironment.isNetworkConnected().not()) {
            return SelfCheckBaseResult(SelfCheckResultHeader( -1,""),"")
        }
        return retrofitService.postMatRecord(id)
    }

    override suspend fun getSelfCheckResult(id: String): SelfCheckBaseResult {
        if (appEnvironment.isNetworkConnected().not()) {
            return SelfCheckBaseResult(SelfCheckResultHeader( -1,""),"")
        }
        return retrofitService.postMatStatus(id)
    }

    /**
     * Unlike the other calls, this one skips the connectivity check and wraps the id in
     * RequestData, so an offline failure comes from the Retrofit call itself.
     */
    override suspend fun getSelfCheckMYResult(id: String): SelfCheckMYResult {
        return retrofitService.postTestingResult(RequestData(id))
    }

}
