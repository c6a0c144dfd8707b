package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.cervical.CervicalSpineApi
import com.lannerex.lib.channel.data.model.AvatorResponse
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult
import com.lannerex.supervision.feature.audioglasses.data.model.SensitivityData
import com.lannerex.supervision.feature.audioglasses.data.respository.AudioGlassesDataRepository
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RestResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/**
 * Refreshing the cervical-spine page loads today's record through the glasses repository: the pie
 * counts, the wearing time as hours and minutes, and the posture label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CervicalSpineViewModelTest {

    /** The cloud answers one monitoring record for the day asked. */
    private class MonitoringApi(private val record: CervicalSpineData) : CervicalSpineApi {
        val queries = mutableListOf<Map<String, String>>()
        override suspend fun getMonitoringData(deviceId: Long, hashMap: Map<String, String>): RestResult<CervicalSpineData> {
            queries += hashMap
            return RestResult(200, "ok", record, null)
        }
        override suspend fun getAvatar(): RestResult<AvatorResponse> = RestResult(404, "", null, null)
        override suspend fun postAvatar(hashMap: Map<String, String>): RestResult<Boolean> = RestResult(404, "", null, null)
        override suspend fun getGlassFrames(hashMap: Map<String, String>): RestResult<List<GlassFrameResponse>> = RestResult(404, "", null, null)
        override suspend fun updateDevice(deviceId: Long, hashMap: Map<String, String>): RestResult<Boolean> = RestResult(404, "", null, null)
        override suspend fun getSensitivities(hashMap: Map<String, String>): RestResult<List<SensitivityData>> = RestResult(404, "", null, null)
        override suspend fun deleteMonitoring(deviceId: Long): RestResult<Boolean> = RestResult(404, "", null, null)
    }

    @Test
    fun refreshShowsTodaysRecord() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // The phone is on Wi-Fi with internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val pie = PieChartResult(excellent = 50, good = 20, mild = 15, moderate = 10, severe = 5)
        val api = MonitoringApi(CervicalSpineData(pie, System.currentTimeMillis(), 125, "mild", emptyList()))
        val viewModel = CervicalSpineViewModel(AudioGlassesDataRepository(api))

        viewModel.onAction(CervicalSpineAction.Refresh)
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value!!
        assertEquals(pie, state.pieChartResult)
        assertEquals("2小时5分钟", state.wearTime.toString())
        assertEquals(app.getString(R.string.ssHealthStatu2), state.headDownRatio)
        assertEquals("0", api.queries.single()["dateType"])
    }
}
