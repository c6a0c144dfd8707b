/*
 * Turns an app link into a fragment push with a slide animation. It looks up the link's host in
 * routes, and only when the scheme is lannerex.
 */
package deeplink

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import router.RouteNavigator
import timber.log.Timber

/**
 * Opens the page an app link (lannerex://<page>) names, through its ARouter path.
 */
object DeepLinkNavigator {
    private val routes = mapOf(
        "devicelist" to "/device/DeviceListFragment",
    )

    fun navigate(navHostFragment: NavHostFragment, uri: Uri) {
        val path = if (uri.scheme == "lannerex") routes[uri.host] else null
        if (path == null) {
            Timber.d("DeepLinkNavigator no page for $uri")
            return
        }
        navHostFragment.navController.push(RouteNavigator.getFragment(path)::class) {
            applySlideInOut()
        }
    }
}
