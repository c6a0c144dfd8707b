/*
 * Registers five livestream screen view models in a Kodein module so that fragments can inject
 * them. Each binding is scoped to the requesting Fragment and built through
 * KotlinViewModelProvider.of. The provider is given that fragment as context and a lambda that
 * constructs the view model with no arguments.
 */
package com.lannerex.supervision.feature.livestream.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.livestream.presentation.home.BaseLiveHomeListViewModel
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.lannerex.supervision.feature.livestream.presentation.view.network.ConfigNewNetworkViewModel
import com.lannerex.supervision.feature.livestream.presentation.view.onLiving.OnLivingViewModel
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * The name string identifies this module when it is imported into a Kodein container.
 */
val presentationModule = Kodein.Module("livestreamPresentationModule") {
    // multiItem keeps a separate registry per Fragment, so two fragments asking for this type get
    // different instances. Repeated lookups from the same fragment return the first one created,
    // until that fragment's lifecycle is destroyed.
    bind<BaseLiveHomeListViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
        .singleton {
            // Here context is the Fragment that the scope is keyed on, and the lambda is only the
            // factory handed to the provider.
            KotlinViewModelProvider.of(context) {
                BaseLiveHomeListViewModel()
            }
        }
    bind<BaseLiveSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
        .singleton {
            KotlinViewModelProvider.of(context) {
                BaseLiveSettingViewModel()
            }
        }

    // This binding follows the same per-fragment pattern, written on one line.
    bind<WifiDeviceViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            WifiDeviceViewModel()
        }
    }

    bind<OnLivingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            OnLivingViewModel()
        }
    }

    // A new screen view model needs its own binding like this one, or injecting it from a fragment
    // fails at lookup.
    bind<ConfigNewNetworkViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            ConfigNewNetworkViewModel()
        }
    }
}
