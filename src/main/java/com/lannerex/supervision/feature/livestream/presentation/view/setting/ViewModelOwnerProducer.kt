/*
 * Wraps a fixed fragment as a function that returns a Fragment and gives back that same fragment
 * on every call.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.fragment.app.Fragment

class ViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
