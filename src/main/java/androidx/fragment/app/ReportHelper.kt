/*
 * Wraps whatever factory the manager already has, so fragments are still built exactly as before;
 * only a RuntimeException from that factory is intercepted, logged with the class name, and passed
 * on.
 */
package androidx.fragment.app

import timber.log.Timber

/**
 * Puts a fragment factory on the activity that reports fragments failing to be recreated.
 */
object ReportHelper {
    fun proxyFragmentFactory(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Read before the replacement; reading fragmentFactory inside the override would return
        // the wrapper itself and recurse.
        val factory = fragmentManager.fragmentFactory
        fragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    factory.instantiate(classLoader, className)
                } catch (e: RuntimeException) {
                    Timber.e(e, "fragment $className could not be instantiated")
                    // Rethrown unchanged, so recreation still fails as it would without the
                    // wrapper.
                    throw e
                }
        }
    }
}
