/*
 * Converts by a safe cast: it returns the object itself when it is an
 * AVListenableActivityRegistry, otherwise null.
 */
package com.ss.android.ugc.tools.view.activity

open class SimpleActivityRegistryConverter : ActivityRegistryConverter {
    override fun convert(any: Any): AVListenableActivityRegistry? =
        any as? AVListenableActivityRegistry
}
