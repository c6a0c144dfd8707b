package com.lannerex.supervision.app.presentation.agreement

import com.lannerex.supervision.feature.login.LoginScreenHost
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.lannerex.supervision.app.SuperVisionApplication
import shadows.ShadowMMKV

/** Job 2: the first-run consent dialog. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.agreement"])
class UserAgreementDialogTest {

    @After
    fun clearStore() = ShadowMMKV.store.clear()

    private fun show(host: LoginScreenHost) = UserAgreementDialog().also {
        it.show(host.supportFragmentManager, "UserAgreementDialog")
        LoginScreenHost.idle()
    }

    @Test
    fun agreeingStoresTheFlagsAndAnswersTheSplash() {
        val host = LoginScreenHost.start()
        val results = mutableListOf<Any?>()
        host.supportFragmentManager.setFragmentResultListener("UserAgreementDialog", host) { _, bundle ->
            results += bundle.getParcelable<UserAgreementAction>("UserAgreementResult")
        }
        val dialog = show(host)

        dialog.viewBinding.ivChecked.performClick()
        dialog.viewBinding.ivCheckedPlan.performClick()
        dialog.viewBinding.tvConfirm.performClick()
        LoginScreenHost.idle()

        assertEquals(listOf(UserAgreementAction.SureAction), results)
        assertTrue(MMKVUtils.getBoolean("ProductPlanningFlag"))
        // Signed out: the consent is recorded once the user signs in.
        assertTrue(MMKVUtils.getBoolean("AppPrivicyRecord"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun disagreeingFinishesTheApp() {
        val host = LoginScreenHost.start()
        show(host).viewBinding.tvCancel.performClick()
        LoginScreenHost.idle()

        assertTrue(host.isFinishing)
        assertFalse(MMKVUtils.getBoolean("ProductPlanningFlag"))
    }
}
