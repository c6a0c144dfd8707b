package com.lannerex.supervision.app.presentation.agreement

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.After
import cloud.CloudServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 2: the consent dialog the splash shows on the app's first run. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.agreement"])
class UserAgreementDialogTest {

    @After
    fun clearStore() = ShadowMMKV.store.clear()

    private fun consent(activity: NavHostActivity): UserAgreementDialog? {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance<UserAgreementDialog>().firstOrNull()
    }

    /** Starts the app for the first time and waits for the splash's consent dialog. */
    private fun firstRun(): Pair<NavHostActivity, UserAgreementDialog> {
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { consent(activity) != null }
        return activity to consent(activity)!!
    }

    @Test
    fun agreeingStoresTheFlagsAndTheSplashGoesOn() {
        // The cloud publishes the current versions of the three terms.
        val cloud = CloudServer.shared
        cloud.publishTerms("privacy-policies", "en", "3", "${cloud.baseUrl}/privacy-v3.html")
        cloud.publishTerms("user-agreements", "en", "2", "${cloud.baseUrl}/terms-v2.html")
        cloud.publishTerms("experience-improvement-program", "en", "4", "${cloud.baseUrl}/plan-v4.html")
        StartedApp.online()
        val (activity, dialog) = firstRun()

        dialog.viewBinding.ivChecked.performClick()
        dialog.viewBinding.ivCheckedPlan.performClick()
        dialog.viewBinding.tvConfirm.performClick()
        StartedApp.waitFor { StartedApp.page(activity) is LoginAccessFragment }

        assertNull(consent(activity))
        assertTrue(MMKVUtils.getBoolean("ProductPlanningFlag"))
        // Signed out: the consent is recorded once the user signs in.
        assertTrue(MMKVUtils.getBoolean("AppPrivicyRecord"))
        // The signed-out user goes on to the sign-in page.
        assertTrue(StartedApp.page(activity) is LoginAccessFragment)
        // The consent fetched the terms: the versions kept are the ones the cloud published, with the programme's page.
        val kept = { listOf("UserPrivicyVersion__", "UserAgreementVersion__", "UserExperienceVersion__", "ProductPlanning_en").map { MMKVUtils.getString(it) } }
        StartedApp.waitFor { kept().none { it.isNullOrEmpty() } }
        assertEquals(listOf("3", "2", "4", "${cloud.baseUrl}/plan-v4.html"), kept())
    }

    @Test
    fun disagreeingFinishesTheApp() {
        val (activity, dialog) = firstRun()
        dialog.viewBinding.tvCancel.performClick()
        StartedApp.idle()

        assertTrue(activity.isFinishing)
        assertFalse(MMKVUtils.getBoolean("ProductPlanningFlag"))
    }
}
