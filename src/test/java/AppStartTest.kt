import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: starts the manifest's Application and launcher Activity under
 * Robolectric and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startFromLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = intent.component!!.className
        val appClass = app.packageManager.getApplicationInfo(app.packageName, 0).className
        if (runCatching { Class.forName(appClass) }.isFailure) {
            // The launcher injects from the application's Kodein container, so it can't start without it.
            println("APP START: application $appClass is not in the build yet (pending/)")
            return
        }
        val activityClass = try {
            Class.forName(launcher).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("APP START: launcher $launcher is not in the build yet (pending/)")
            return
        }
        println("APP START: application ${app.javaClass.name}")
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        ShadowLooper.idleMainLooper()
        println("APP START: activity ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.let { printFragments(it.supportFragmentManager, "  ") }
    }

    private fun printFragments(manager: androidx.fragment.app.FragmentManager, indent: String) {
        for (fragment in manager.fragments) {
            println("APP START: ${indent}screen ${fragment.javaClass.name}")
            printFragments(fragment.childFragmentManager, "$indent  ")
        }
    }
}
