/*
 * Builds the fragment-scoped EyeglassFrameFragmentViewModel for a Kodein binding, pulling both
 * constructor dependencies from the binding's container.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe.EyeglassFrameFragmentViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object EyeglassFrameViewModelBinding :
    (NoArgSimpleBindingKodein<Fragment>) -> EyeglassFrameFragmentViewModel {

    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): EyeglassFrameFragmentViewModel {
        // Both lookups sit inside create, so they run only when the fragment's store has no model
        // yet; a retained model keeps the dependencies it was first built with.
        return ViewModelProvider(provider.context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The tokens resolve BindRepository, then GlassDeviceApi, each with a null tag,
                // matching constructor order.
                @Suppress("UNCHECKED_CAST")
                return EyeglassFrameFragmentViewModel(
                    provider.dkodein.Instance(
                        TT(EyeglassFrameFirstDependencyRef()),
                        null
                    ),
                    provider.dkodein.Instance(TT(EyeglassFrameSecondDependencyRef()), null)
                ) as U
            }
        }).get(EyeglassFrameFragmentViewModel::class.java)
    }
}
