import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lannerex.supervision.app.presentation.agreement.UserAgreementDialog
import com.lannerex.supervision.app.presentation.splash.SplashFragment
import com.lannerex.supervision.feature.login.LoginScreenHost
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shadows.ShadowMMKV

/**
 * The README's start command: starts the manifest's Application and launcher Activity under
 * Robolectric and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.agreement"])
class AppStartTest {

    @Test
    fun startFromLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageManager.getApplicationInfo(app.packageName, 0).className, app.javaClass.name)
        println("APP START: application ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = try {
            StartedApp.startProcess()
            Robolectric.buildActivity(activityClass, intent).setup().get()
        } catch (e: Throwable) {
            // FeatureManager loads every feature's Kodein module; one still in pending/ stops the start.
            val missing = generateSequence(e) { it.cause }.firstOrNull { it.message?.contains("Kodein module class not found") == true }
                ?: throw e
            println("APP START: stopped, a feature's Kodein module is not in the build yet: ${missing.message}")
            return
        }
        ShadowLooper.idleMainLooper()
        println("APP START: activity ${activity.javaClass.name}")
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        printFragments(manager, "  ")
        // A first run shows the consent dialog: agree, then print where the start goes.
        val consent = findFragment(manager, UserAgreementDialog::class.java) ?: return
        consent.viewBinding.ivChecked.performClick()
        consent.viewBinding.tvConfirm.performClick()
        LoginScreenHost.waitFor { findFragment(manager, UserAgreementDialog::class.java) == null && findFragment(manager, SplashFragment::class.java) == null }
        println("APP START: agreed to the consent dialog")
        printFragments(manager, "  ")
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
