package com.lannerex.supervision.library.base.arouter

import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`

/**
 * Loads the route tables of com.alibaba.android.arouter.routes into ARouter (the build has no
 * ARouter register plugin to do it): the groups listed by the root table, and the providers by
 * interface. Needs ARouter.init first.
 */
object RouteTables {
    private val providerTables = listOf(
        "app",
        "feature_alipay",
        "feature_alive",
        "feature_area",
        "feature_audioglasses",
        "feature_detection",
        "feature_device",
        "feature_home",
        "feature_kaluli",
        "feature_livestream",
        "feature_login",
        "feature_miwearglasses",
        "feature_profile",
        "feature_videoeditor",
        "feature_selteto",
    )

    private var groupsLoaded = false

    /** Provider routes by the name of the interface they implement. */
    val providers: Map<String, RouteMeta> by lazy {
        val map = HashMap<String, RouteMeta>()
        providerTables.forEach { name ->
            runCatching { Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$$name") }
                .getOrNull()?.let { (it.getConstructor().newInstance() as IProviderGroup).loadInto(map) }
        }
        map
    }

    @Synchronized
    fun load() {
        if (groupsLoaded) return
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$app`().loadInto(groups)
        groups.values.forEach { ARouter.getInstance().addRouteGroup(it.getConstructor().newInstance()) }
        groupsLoaded = true
    }
}
