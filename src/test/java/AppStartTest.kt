import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import account.AccountManager2
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.app.presentation.agreement.UserAgreementDialog
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.app.presentation.splash.SplashFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The README's start command: starts the manifest's Application and launcher Activity under
 * Robolectric and prints the screens that show. A first run shows the splash with the consent
 * dialog; agreeing leads to the login-access page signed out, to the home signed in. A feature
 * Kodein module missing from the build stops the start, and the test fails with it.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.agreement"])
class AppStartTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun firstRunSignedOutAgreesToTheLoginAccessPage() =
        assertEquals(LoginAccessFragment::class.java.name, startAndAgree())

    @Test
    fun firstRunSignedInAgreesToTheHome() {
        StartedApp.signIn(7L)
        assertEquals(MainFragment::class.java.name, startAndAgree())
    }

    /** Starts from the launcher as the system does, agrees to the consent dialog and gives the page that follows. */
    private fun startAndAgree(): String {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageManager.getApplicationInfo(app.packageName, 0).className, app.javaClass.name)
        println("APP START: application ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        StartedApp.online()
        StartedApp.startProcess()
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get() as NavHostActivity
        StartedApp.idle()
        println("APP START: activity ${activity.javaClass.name}")
        val manager = activity.supportFragmentManager
        printFragments(manager, "  ")
        assertNotNull("the first run shows the splash", findFragment(manager, SplashFragment::class.java))
        val consent = findFragment(manager, UserAgreementDialog::class.java)
        assertNotNull("the first run shows the consent dialog", consent)
        consent!!.viewBinding.ivChecked.performClick()
        consent.viewBinding.tvConfirm.performClick()
        StartedApp.waitFor { findFragment(manager, UserAgreementDialog::class.java) == null && StartedApp.shown(activity) != SplashFragment::class.java.name }
        println("APP START: agreed to the consent dialog")
        printFragments(manager, "  ")
        return StartedApp.shown(activity)
    }

    private fun <T : Fragment> findFragment(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else findFragment(it.childFragmentManager, type) }

    private fun printFragments(manager: FragmentManager, indent: String) {
        for (fragment in manager.fragments) {
            println("APP START: ${indent}screen ${fragment.javaClass.name}")
            printFragments(fragment.childFragmentManager, "$indent  ")
        }
    }
}
