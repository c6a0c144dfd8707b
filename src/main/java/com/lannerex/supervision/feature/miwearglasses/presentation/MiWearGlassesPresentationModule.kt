/*
 * Registers, under one named Kodein module, how each screen's view model of the glasses feature is
 * created when a fragment asks for it. Each of the eleven bindings is scoped to the requesting
 * Fragment through AndroidLifecycleScope.multiItem, so Kodein keeps one instance per fragment and
 * drops it when that fragment's lifecycle is destroyed. The factory lambdas hand construction to
 * KotlinViewModelProvider with the fragment as context. getPresentationModule is the only public
 * way in, and the module must be imported into a Kodein container before any of these types can be
 * injected.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.media.MediaTransManagerViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.MiWearOTAViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.DeviceNameSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl.GestureSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.space.MiWearFileSpaceViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95ViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * The module name must stay unique among modules imported into the same container, and each view
 * model type may be bound only once here, since Kodein rejects duplicate bindings unless
 * overriding is allowed.
 */
private val presentationModule = Kodein.Module("miwearglassesPresentationModule") {
    // Inside a scoped singleton, context is the Fragment being injected, so two fragments asking
    // for MiWearHomeViewModel get separate instances, while repeated lookups from one fragment
    // reuse the first.
    bind<MiWearHomeViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearHomeViewModel() }
    }
    bind<MiWearSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearSettingViewModel() }
    }
    bind<MiWearWlanSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearWlanSettingViewModel() }
    }
    bind<GestureSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { GestureSettingViewModel() }
    }
    bind<MiWearOTAViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearOTAViewModel() }
    }
    bind<MiWearFileSpaceViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearFileSpaceViewModel() }
    }
    bind<MediaExplorerO95ViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MediaExplorerO95ViewModel() }
    }
    bind<DeviceNameSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { DeviceNameSettingViewModel() }
    }
    bind<MediaTransManagerViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MediaTransManagerViewModel() }
    }
    bind<MiWearUsageGuideViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { MiWearUsageGuideViewModel() }
    }
    // A new screen's view model needs its own bind line in this same form, otherwise injecting it
    // from a fragment fails at lookup time.
    bind<UpdateGuideItemViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { UpdateGuideItemViewModel() }
    }
}

/**
 * Returns the same module object on every call rather than building a new one.
 */
fun getPresentationModule(): Kodein.Module {
    return presentationModule
}
