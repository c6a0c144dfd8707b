package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe.EyeglassFrameFragmentViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTAViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2.SS2GestureSettingViewModel
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * Each view model is bound per Fragment: AndroidLifecycleScope keeps one instance per fragment and
 * drops it when that fragment is destroyed.
 */
val presentationModule = Kodein.Module("AudioGlassesPresentationModule") {
    // Bindings go through ViewModelProvider, so the fragment's ViewModelStore decides reuse; an
    // instance already stored is returned without calling the factory.
    bind<SSHomeViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { HomeViewModelBinding(this) }
    bind<FindGlassesViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { FindGlassesViewModelBinding(this) }
    bind<NotifySpeechViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { NotifySpeechViewModelBinding(this) }
    bind<DeviceOTAViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { DeviceOtaViewModelBinding(this) }
    bind<EyeglassFrameFragmentViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { EyeglassFrameViewModelBinding(this) }
    bind<SS2GestureSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { SS2GestureSettingViewModelBinding(this) }
    bind<RecordPageViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RecordPageViewModelBinding(this) }
    // Same pattern, but the factory is a separate class and ViewModelProvider is built inline.
    bind<RecordListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, RecordListViewModelFactory()).get(RecordListViewModel::class.java)
    }
}
