/*
 * Registers a Kodein module that binds three home-feature view models, each as a singleton per
 * requesting Fragment. Constructor dependencies are resolved by type with instance() from bindings
 * elsewhere in the Kodein graph.
 */
package com.lannerex.supervision.feature.home.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindViewModel
import com.lannerex.supervision.feature.home.presentation.home.HomeViewModel
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

// View models are scoped to the lifecycle of the fragment that requests them.
val presentationModule = Kodein.Module(
    name = "HomePresentationModule",
    init = {
        bind<HomeViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            // Here context is the Fragment from scoped<Fragment>, and the lambda is the factory
            // handed to KotlinViewModelProvider.
            KotlinViewModelProvider.of(context) {
                // The seven instance() calls are resolved by type in constructor order; a missing
                // binding fails at retrieval time.
                HomeViewModel(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                )
            }
        }
        bind<TutorialViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            // Built directly rather than through KotlinViewModelProvider, so its per-Fragment
            // reuse comes from the Kodein scope alone.
            TutorialViewModel(instance())
        }
        bind<DeviceBindViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
            KotlinViewModelProvider.of(context) {
                DeviceBindViewModel(instance())
            }
        }
    }
)
