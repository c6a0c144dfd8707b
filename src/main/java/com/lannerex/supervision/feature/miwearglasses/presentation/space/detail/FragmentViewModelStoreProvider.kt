/*
 * Supplies the host activity's ViewModelStore, so ViewModels obtained through it belong to the
 * activity; this throws if the fragment is not attached.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
