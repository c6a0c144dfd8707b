/*
 * Contract for turning an arbitrary object into an AVListenableActivityRegistry, or null when that
 * is not possible.
 */
package com.ss.android.ugc.tools.view.activity

interface ActivityRegistryConverter {
    fun convert(any: Any): AVListenableActivityRegistry?
}
