package locator

import com.alibaba.android.arouter.launcher.ARouter
import com.lannerex.supervision.library.base.arouter.RouteTables

/**
 * Finds a module's service (an ARouter provider) by its interface, through the provider tables in
 * com.alibaba.android.arouter.routes.
 */
object ServiceLocator {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(service: Class<out T>): T {
        RouteTables.load()
        val route = RouteTables.providers[service.name]
            ?: throw IllegalStateException("No provider for ${service.name}")
        return ARouter.getInstance().build(route.path).navigation() as T
    }
}
