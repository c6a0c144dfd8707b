package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.fragment.app.Fragment

/**
 * Function that returns the fragment owning the ViewModelStore
 */
class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, never a new one.
     */
    override fun invoke() = fragment
}
