package com.lannerex.supervision.feature.login.presentation.login.passport

import account.AccountManager2
import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Account sign-in on a phone without the system account: the page falls back to the in-app account login. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LoginAccessViewModelTest {

    @Test
    fun withoutSystemAccountSignInGoesToLocalLogin() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val viewModel = LoginAccessViewModel(AccountManager2, DeviceInfo2(LibBaseApplication.instance))

        viewModel.accessAccount()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.getLoginInfo().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(LoginAccessViewModel.AccessCode.CODE_4, viewModel.getLoginInfo().value?.code)
        assertEquals(null, viewModel.getLoginInfo().value?.account)
    }
}
