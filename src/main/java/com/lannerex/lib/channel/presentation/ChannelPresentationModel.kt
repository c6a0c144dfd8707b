/*
 * Declares a Kodein module for the channel presentation layer, binding one container-wide
 * DeviceUpdateInteractor and four view models, each created once per Fragment through
 * KotlinViewModelProvider.of from a DeviceInfo2 or CommonRepository resolved in the same
 * container.
 */
package com.lannerex.lib.channel.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckViewModel
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton
import repository.CommonRepository

/**
 * Nothing here binds CommonRepository or DeviceInfo2, so the container importing this module must
 * supply them, or retrieval fails at runtime.
 */
val presentationModule = Kodein.Module("ChannelPresentationModule") {
    bind<DeviceUpdateInteractor>() with singleton { DeviceUpdateInteractor(instance<CommonRepository>()) }
    // The multiItem scope keeps a separate instance for each Fragment, released when that Fragment
    // is destroyed; context is that Fragment.
    bind<ConnectDeviceAndOpenWifiFragmentViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { ConnectDeviceAndOpenWifiFragmentViewModel(instance<DeviceInfo2>()) }
    }
    bind<ConnectMiWearAPViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { ConnectMiWearAPViewModel(instance<DeviceInfo2>()) }
    }
    bind<ConnectMiWearP2PViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { ConnectMiWearP2PViewModel(instance<DeviceInfo2>()) }
    }
    bind<DeviceCheckViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) { DeviceCheckViewModel(instance<CommonRepository>()) }
    }
}
