/*
 * Offers a preview item to the activity first, then to each of its fragments in manager order,
 * stopping at the first handler that returns true.
 */
package com.volcengine.effectone.ui

import androidx.fragment.app.FragmentActivity
import app.menu.tool.PreviewHost

interface ItemHandler {

    fun handleItem(item: PreviewHost): Boolean

    companion object {

        fun dispatchItem(activity: FragmentActivity?, item: PreviewHost) {
            activity ?: return
            //如果Activity处理了，就不再往Fragment中分发
            if (activity is ItemHandler && activity.handleItem(item)) {
                return
            }
            // Only fragments held by the activity's own manager are asked, not their child
            // fragments.
            val fragments = activity.supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is ItemHandler && fragment.handleItem(item)) {
                    return
                }
            }
        }
    }
}
