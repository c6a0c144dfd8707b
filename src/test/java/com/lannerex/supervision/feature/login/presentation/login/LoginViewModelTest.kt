package com.lannerex.supervision.feature.login.presentation.login

import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import com.lannerex.supervision.feature.login.data.repository.AccountDataRepositoryNew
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

/** SMS-code sign-in as the login screen drives it: code request, a wrong code, the right code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LoginViewModelTest {

    private fun <T> awaitState(viewModel: LoginViewModel, pick: (LoginState) -> T?, done: (T?) -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = viewModel.loginState.value?.let(pick)
            if (done(value)) return value
            Thread.sleep(20)
        }
        return viewModel.loginState.value?.let(pick)
    }

    @Test
    fun smsCodeSignInSavesTheAccountOnlyForTheSentCode() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        // The phone is on Wi-Fi with internet access.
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
        val phone = "13800000001"
        val viewModel = LoginViewModel(
            AccountManager2,
            AccountDataRepositoryNew(RetrofitFactory.createService(AccountApi::class.java))
        )
        assertTrue(!AccountManager2.isLoggedIn())

        viewModel.dispatch(LoginAction.GetPhoneCode(phone))
        assertEquals(FetchCodeState.Success, awaitState(viewModel, { it.fetchCodeState }) { it is FetchCodeState.Success || it is FetchCodeState.FetchCodeFailed })
        val code = cloud.sentCodes[phone]!!

        viewModel.dispatch(LoginAction.LoginWithSmsCode(phone, if (code == "111111") "222222" else "111111"))
        assertTrue(awaitState(viewModel, { it.loginFetchState }) { it is FetchLoginState.FetchLoginFailed } is FetchLoginState.FetchLoginFailed)
        assertEquals(null, AccountManager2.getAccountFlow().value)

        viewModel.dispatch(LoginAction.LoginWithSmsCode(phone, code))
        assertEquals(FetchLoginState.LoggedIn, awaitState(viewModel, { it.loginFetchState }) { it == FetchLoginState.LoggedIn })
        // The account the server made for this phone is the one stored.
        assertEquals(phone, AccountManager2.getAccountFlow().value?.phone)
        assertTrue(AccountManager2.getUserId().toLong() > 0)
    }
}
