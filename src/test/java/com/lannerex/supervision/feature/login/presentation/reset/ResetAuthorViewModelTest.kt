package com.lannerex.supervision.feature.login.presentation.reset

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import com.lannerex.supervision.feature.login.data.repository.AccountDataRepositoryNew
import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import login.api.AccountApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/** First step of resetting the password: the code sent to the phone must be verified before step two. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ResetAuthorViewModelTest {

    private fun <T> awaitState(viewModel: ResetAuthorViewModel, pick: (ResetState) -> T?, done: (T?) -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = viewModel.state.value?.let(pick)
            if (done(value)) return value
            Thread.sleep(20)
        }
        return viewModel.state.value?.let(pick)
    }

    @Test
    fun onlyTheSentCodeOpensTheNewPasswordStep() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val connectivity = LibBaseApplication.instance.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        val phone = "13800000002"
        val viewModel = ResetAuthorViewModel(AccountDataRepositoryNew(RetrofitFactory.createService(AccountApi::class.java)))

        viewModel.dispatch(ResetAction.GetPhoneCode(phone))
        assertEquals(FetchCodeState.Success, awaitState(viewModel, { it.fetchCodeState }) { it is FetchCodeState.Success || it is FetchCodeState.FetchCodeFailed })
        val code = cloud.sentCodes[phone]!!

        viewModel.dispatch(ResetAction.VerifyPhoneCode(phone, if (code == "111111") "222222" else "111111"))
        assertTrue(awaitState(viewModel, { it.fetchResetState }) { it is FetchResetState.FetchResetFailed } is FetchResetState.FetchResetFailed)

        viewModel.dispatch(ResetAction.VerifyPhoneCode(phone, code))
        assertEquals(
            FetchResetState.FetchResetSuccess(phone, code),
            awaitState(viewModel, { it.fetchResetState }) { it is FetchResetState.FetchResetSuccess },
        )
    }
}
