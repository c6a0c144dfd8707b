/*
 * Checks that LocationPolicy hands a simulated network fix to its callback and then returns that
 * same fix as the last location. Permissions and an enabled provider are set before the fix is
 * simulated.
 */
package com.lannerex.supervision.feature.selteto.presentation.observer

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone's location for the voice assistant: a fix is handed to the caller and kept for later asks. */
@RunWith(RobolectricTestRunner::class)
class LocationPolicyTest {

    @Test
    fun aFixReachesTheCallerAndStaysAsTheLastLocation() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 39.9; longitude = 116.4
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(fix)

        var got: Location? = null
        LocationPolicy.getLocation(context) { got = it }
        // Polls up to 200 times at 10 ms, about 2 s. It idles the main looper so that callbacks
        // posted there run; once got is set, the remaining turns do nothing.
        repeat(200) {
            if (got == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        }

        assertEquals(39.9, got!!.latitude, 1e-9)
        assertEquals(got, LocationPolicy.getLastLocation())
    }
}
