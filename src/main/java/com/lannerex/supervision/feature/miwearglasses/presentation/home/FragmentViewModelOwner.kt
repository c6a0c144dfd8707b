/*
 * Returns the same wrapped fragment on every call, serving as a view model owner producer.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.fragment.app.Fragment

/**
 * viewModels 默认的 ownerProducer，返回 Fragment 本身。
 */
class FragmentViewModelOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
