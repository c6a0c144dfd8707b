/*
 * Registers, in one Kodein module, how each device-feature screen gets its ViewModel. Every
 * binding is scoped to a Fragment through AndroidLifecycleScope, so the first retrieval for a
 * given Fragment runs the factory block and later retrievals for that same Fragment reuse the
 * result while the scope lasts. Each block passes the Fragment and a ViewModel constructor lambda
 * to KotlinViewModelProvider. Constructor arguments come from instance() lookups against the
 * container that imports this module. Other code reaches the module only through the accessor at
 * the bottom.
 */
package com.lannerex.supervision.feature.device.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragmentViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceBluetoothViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceConfigViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceCountryViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceHexaLabViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceNameEditViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceVoiceControlViewModel
import com.lannerex.supervision.feature.device.presentation.legal.LegalInfoViewModel
import com.lannerex.supervision.feature.device.presentation.screenshot.DeviceScreenshotViewModel
import com.lannerex.supervision.feature.device.presentation.setnet.DeviceWlanConfigViewModel
import com.lannerex.supervision.feature.device.presentation.setting.DeviceSettingViewModel
import com.lannerex.supervision.feature.device.presentation.update.DeviceUpdateViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * Private, so callers get the module only through getDevicePresentationModule; the name string
 * identifies the module inside Kodein.
 */
private val presentationModule = Kodein.Module("DevicePresentationModule") {

    //单设备首页viewModel
    bind<DeviceSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Here context is the Fragment the scope was resolved for, so the provider call is tied to
        // that Fragment.
        KotlinViewModelProvider.of(context) {
            // instance() infers the needed type from the constructor parameter; if the importing
            // container has no binding for that type, resolution fails when this ViewModel is
            // retrieved, not when the module is built.
            DeviceSettingViewModel(instance())
        }
    }
    //设备配置viewModel
    bind<DeviceConfigViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceConfigViewModel()
        }
    }

    //截屏
    bind<DeviceScreenshotViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceScreenshotViewModel()
        }
    }

    //编辑名称
    bind<DeviceNameEditViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceNameEditViewModel()
        }
    }

    //固件升级
    bind<DeviceUpdateViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            // Each argument is looked up separately, by the type of its own constructor parameter.
            DeviceUpdateViewModel(instance(),instance())
        }
    }

    //设备列表
    bind<DeviceListFragmentViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            // Adding a constructor parameter here means adding an instance() call and a matching
            // binding in the container.
            DeviceListFragmentViewModel(instance(),instance(),instance())
        }
    }

    //设备网络配置
    bind<DeviceWlanConfigViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceWlanConfigViewModel()
        }
    }

    //法律透明
    bind<LegalInfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            LegalInfoViewModel(instance())
        }
    }

    //设备地区配置
    bind<DeviceCountryViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceCountryViewModel()
        }
    }
    //设备语音配置
    bind<DeviceVoiceControlViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceVoiceControlViewModel()
        }
    }
    //HexaLab配置
    bind<DeviceHexaLabViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceHexaLabViewModel()
        }
    }

    // Same per-Fragment pattern as the bindings above; the no-argument constructor needs no other
    // bindings.
    bind<DeviceBluetoothViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            DeviceBluetoothViewModel()
        }
    }
}

/**
 * Returns the same module object on every call rather than building a new one.
 */
fun getDevicePresentationModule(): Kodein.Module {
    return presentationModule
}
