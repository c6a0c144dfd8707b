package com.lannerex.supervision.feature.login.presentation.login

import account.AccountManager2
import android.accounts.Account
import cloud.newSession
import com.lannerex.supervision.feature.login.LoginResources.StringResources
import com.lannerex.supervision.feature.login.presentation.login.passport.PassportFragment
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import org.robolectric.shadows.ShadowSystemProperties
import android.widget.EditText
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.feature.login.presentation.reset.ResetAuthorFragment
import com.lannerex.supervision.feature.login.presentation.reset.ResetNewPasswordFragmentOld
import com.lannerex.supervision.feature.login.presentation.reset.ResetPasswordFinishFragment
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.ProfileResources.IdResources
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import com.xiaomi.passport.accountmanager.SignInPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/**
 * The access page's sign-in on a phone without the system account falls back to the account SDK's local sign-in,
 * whose page the signed-out SDK hands back and the app opens. A user who signed in with an SMS code resets the password from the account sign-in page (code
 * sent to the phone, new password) and then signs in with it. On both code pages a wrong code is refused first.
 * On a MIUI phone whose system account app holds the user's account, the access page's sign-in reaches the passport
 * page, whose sign-in with that account opens the home.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.login.presentation.login"])
class PasswordSignInTest {

    @After
    fun signOut() {
        XiaomiAccountManager.installSystemAccount(false)
        XiaomiAccountManager.signIn(null, null)
        ShadowSystemProperties.reset()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun root(activity: NavHostActivity) = StartedApp.page(activity)!!.requireView()

    /**
     * Sends the code to [phone] from the page shown and types it into its [field]-th field. A wrong code first, with
     * [submit] tapped: the cloud refuses it, the page says so and stays, and no account is saved.
     */
    private fun typeSentCode(activity: NavHostActivity, phone: String, field: Int, submit: String) {
        CloudServer.shared.sentCodes.remove(phone)
        ProfilePages.tapText(root(activity), activity.getString(R.string.action_send_code))
        ProfilePages.waitFor { synchronized(CloudServer.shared) { CloudServer.shared.sentCodes[phone] } != null }
        val code = synchronized(CloudServer.shared) { CloudServer.shared.sentCodes[phone]!! }
        val page = StartedApp.page(activity)
        val toasts = ShadowToast.shownToastCount()
        ProfilePages.type(root(activity), field, if (code == "111111") "222222" else "111111")
        ProfilePages.tapText(root(activity), submit)
        ProfilePages.waitFor { ShadowToast.shownToastCount() > toasts }
        assertTrue(ShadowToast.shownToastCount() > toasts)
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) === page)
        assertNull(AccountManager2.getAccountFlow().value)
        ProfilePages.type(root(activity), field, code)
    }

    @Test
    fun resetPasswordThenSignInWithIt() {
        StartedApp.online()
        StartedApp.agreed()
        val activity = StartedApp.launch().get()
        ProfilePages.waitFor { StartedApp.page(activity) is LoginAccessFragment }
        val phone = "13800000091"

        // The access page's sign-in: no system account, so the SDK's local sign-in page opens; the user backs out of it.
        val access = StartedApp.page(activity)
        ProfilePages.tapText(root(activity), activity.getString(R.string.action_sign_in))
        ProfilePages.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signInPage = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SignInPageActivity::class.java.name, activity.packageManager.resolveActivity(signInPage, 0)?.activityInfo?.name)
        assertEquals("user_id_login", signInPage.getStringExtra("init_page"))
        shadowOf(activity).receiveResult(signInPage, android.app.Activity.RESULT_CANCELED, null)
        ProfilePages.settle()
        assertTrue(StartedApp.page(activity) === access)
        assertNull(AccountManager2.getAccountFlow().value)

        // Signed in on the SMS page, then signed out from the settings hub.
        HexaRouter.Login.navigateToLogin(StartedApp.page(activity))
        ProfilePages.waitFor { StartedApp.page(activity) is LoginFragment }
        ProfilePages.type(root(activity), 0, phone)
        typeSentCode(activity, phone, 1, activity.getString(R.string.action_sign_in))
        ProfilePages.tapText(root(activity), activity.getString(R.string.action_sign_in))
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment && ProfilePages.home(activity) != null }
        ProfilePages.open(activity, ProfilePages.home(activity)!!, resources.AppResourceIds.ViewIds.toProfile)
        ProfilePages.waitFor { StartedApp.page(activity) is SettingFragment }
        val userId = AccountManager2.getUserId()
        StartedApp.page(activity)!!.requireView().findViewById<android.view.View>(IdResources.tvSignOut)!!.performClick()
        ProfilePages.waitFor { StartedApp.page(activity) is LoginAccessFragment }
        assertNull(AccountManager2.getAccountFlow().value)
        // The cloud ended the session.
        assertTrue(synchronized(CloudServer.shared) { userId in CloudServer.shared.signedOut })

        // SMS page, account sign-in, forgotten password.
        HexaRouter.Login.navigateToLogin(StartedApp.page(activity))
        ProfilePages.waitFor { StartedApp.page(activity) is LoginFragment }
        ProfilePages.tapText(root(activity), activity.getString(R.string.login_with_account))
        ProfilePages.waitFor { StartedApp.page(activity) is AccountLoginFragment }
        ProfilePages.tapText(root(activity), activity.getString(R.string.forgot_password))
        ProfilePages.waitFor { StartedApp.page(activity) is ResetAuthorFragment }
        ProfilePages.type(root(activity), 0, phone)
        typeSentCode(activity, phone, 1, activity.getString(R.string.libs_next))
        ProfilePages.tapText(root(activity), activity.getString(R.string.libs_next))
        ProfilePages.waitFor { StartedApp.page(activity) is ResetNewPasswordFragmentOld }
        root(activity).findViewById<EditText>(R.id.password)!!.setText("new-secret-91")
        root(activity).findViewById<EditText>(R.id.passwordAgain)!!.setText("new-secret-91")
        root(activity).findViewById<android.view.View>(R.id.nextStep)!!.performClick()
        ProfilePages.waitFor { StartedApp.page(activity) is ResetPasswordFinishFragment }
        root(activity).findViewById<android.view.View>(R.id.nextStep)!!.performClick()
        ProfilePages.waitFor { StartedApp.page(activity) is AccountLoginFragment }

        ProfilePages.type(root(activity), 0, phone)
        ProfilePages.type(root(activity), 1, "new-secret-91")
        ProfilePages.tapText(root(activity), activity.getString(R.string.action_sign_in))
        ProfilePages.waitFor { AccountManager2.getAccountFlow().value != null }

        assertEquals(phone, AccountManager2.getAccountFlow().value?.phone)
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment }
        assertTrue(StartedApp.page(activity) is MainFragment)
    }

    @Test
    fun systemAccountSignsInThroughThePassportPage() {
        // A MIUI phone whose system account app holds the user's account; its account server issues the user's session.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140")
        XiaomiAccountManager.installSystemAccount(true)
        val token = CloudServer.shared.newSession("7093")
        XiaomiAccountManager.signIn(Account("7093", "com.xiaomi")) { token }
        // A first run (once the consent was given before, the app's resume check starts this sign-in by itself).
        StartedApp.online()
        val activity = StartedApp.launch().get()
        ProfilePages.agreeOnFirstRun(activity)
        ProfilePages.waitFor { StartedApp.page(activity) is LoginAccessFragment }

        // The access page asks for the system account, and the passport page shows it.
        ProfilePages.tapText(root(activity), activity.getString(R.string.action_sign_in))
        ProfilePages.waitFor { StartedApp.page(activity) is PassportFragment && "7093" in ProfilePages.texts(root(activity)) }
        assertTrue(StartedApp.page(activity) is PassportFragment)
        assertNull(AccountManager2.getAccountFlow().value)

        // Signing in with it: the account's tokens are kept and the home opens.
        ProfilePages.tapText(root(activity), activity.getString(StringResources.login_with_system_account_by_passport))
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment && ProfilePages.home(activity) != null }
        assertTrue(StartedApp.page(activity) is MainFragment)
        assertEquals(listOf("7093", token), listOf(AccountManager2.getUserId(), AccountManager2.getMiWearServiceToken()))
    }
}
