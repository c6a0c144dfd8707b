package com.lannerex.supervision.library.base.extension

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.PermissionFragment
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runtime permissions asked through the fragment helper, answered in part: the held and the refused lists are both
 * reported, then the ask completes. The held-only path is the started app's (MediaExplorerFragmentTest's storage);
 * the asks for two groups (Wi-Fi and location, on the glasses' Wi-Fi pages) have no started-app test that answers
 * the system dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {

    @Test
    fun aMixedAnswerReportsBothListsThenCompletes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        shadowOf(activity.application).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val events = mutableListOf<String>()
        fragment.requestPermissions(
            { all, granted -> events.add("granted $all $granted") },
            { never, denied, _ -> events.add("denied $never $denied") },
            android.R.string.ok,
            PermissionWrapper.GET_ACCOUNTS, PermissionWrapper.COARSE_LOCATION,
            onComplete = { events.add("complete") }
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The system permission dialog is an activity started for a result.
        val asked = shadowOf(activity).nextStartedActivityForResult
        val names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        val answers = names.map {
            if (it == Manifest.permission.GET_ACCOUNTS) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
            .onRequestPermissionsResult(asked.requestCode, names, answers.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(
                "granted false [${Manifest.permission.GET_ACCOUNTS}]",
                "denied true [${Manifest.permission.ACCESS_COARSE_LOCATION}]",
                "complete"
            ),
            events
        )
        assertEquals(0, activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().size)
    }
}
