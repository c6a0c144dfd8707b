/*
 * Registers, in one Kodein module, how each audio-glasses screen's view model is created and how
 * long it is kept. Every binding is a scoped singleton keyed by an Android lifecycle owner, so
 * repeated requests under the same owner return the same object and a different owner gets its
 * own. Some bindings call a constructor directly, some pull a constructor argument from the
 * container with instance(), and the Fragment-typed ones hand construction to helper functions or
 * to ViewModelProvider. Nothing is built until the module is imported into a Kodein container and
 * a view model is requested under a lifecycle owner context.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume.AutomaticVolumeViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.DeviceMangerViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.PriorityConnectionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe.EyeglassFrameFragmentViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.fastdial.FastDialViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect.HearingProtectViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.onboarding.OnboardingViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTAViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.HomeRecordViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPlayViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GestureSettingViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GlassesSettingViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2.SS2GestureSettingViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.settingmore.SettingMoreViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.weardetection.WearDetectionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalHealthyViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSpineViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config.CervicalSpineDialogFragmentViewModel
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

/**
 * Kodein throws on a second binding of the same type unless overriding is allowed, so each view
 * model type is bound here once; a new screen needs its own type rather than a repeated bind.
 */
internal val presentationModule = Kodein.Module(name = "presentationModule") {

    // One view model instance per lifecycle owner
    val scope = AndroidLifecycleScope.multiItem

    // scoped<Fragment> types the scope context as Fragment, so this binding can only be resolved
    // from a Fragment context; the binding receiver (this) is passed whole to the helper that
    // builds the view model.
    bind<SSHomeViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { HomeViewModelBinding(this) }
    // Kodein alone creates this object by a plain constructor call and caches it per lifecycle
    // owner in scope; any LifecycleOwner, activity or fragment, can serve as the context.
    bind<GestureSettingViewModel>() with scoped(scope).singleton {
        GestureSettingViewModel()
    }
    bind<GlassesSettingViewModel>() with scoped(scope).singleton {
        GlassesSettingViewModel()
    }
    bind<HearingProtectViewModel>() with scoped(scope).singleton {
        HearingProtectViewModel()
    }
    bind<AutomaticVolumeViewModel>() with scoped(scope).singleton {
        AutomaticVolumeViewModel()
    }
    bind<FastDialViewModel>() with scoped(scope).singleton {
        FastDialViewModel()
    }
    // Same Fragment-only pattern as the home binding, with the receiver passed to a factory
    // function instead.
    bind<WearDetectionViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { WearDetectionViewModelFactory(this) }
    bind<CervicalSettingViewModel>() with scoped(scope).singleton {
        // instance() resolves whatever type the constructor parameter needs; if no imported module
        // binds that type, the failure shows up when this view model is first requested, not when
        // the module is loaded.
        CervicalSettingViewModel(instance())
    }
    bind<CervicalSpineDialogFragmentViewModel>() with scoped(scope).singleton {
        CervicalSpineDialogFragmentViewModel(instance())
    }
    bind<CervicalSpineViewModel>() with scoped(scope).singleton {
        CervicalSpineViewModel(instance())
    }
    bind<CervicalHealthyViewModel>() with scoped(scope).singleton {
        CervicalHealthyViewModel(instance())
    }
    bind<DeviceMangerViewModel>() with scoped(scope).singleton {
        DeviceMangerViewModel()
    }
    bind<PriorityConnectionViewModel>() with scoped(scope).singleton {
        PriorityConnectionViewModel()
    }
    // These Binding helpers receive the Kodein binding receiver, which gives them the Fragment
    // context and access to further instances from the container.
    bind<FindGlassesViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { FindGlassesViewModelBinding(this) }
    bind<NotifySpeechViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { NotifySpeechViewModelBinding(this) }
    bind<DeviceOTAViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { DeviceOtaViewModelBinding(this) }
    bind<EyeglassFrameFragmentViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { EyeglassFrameViewModelBinding(this) }
    bind<SS2GestureSettingViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { SS2GestureSettingViewModelBinding(this) }
    bind<RecordPageViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RecordPageViewModelBinding(this) }
    // Unlike the other bindings, this one goes through androidx ViewModelProvider with the
    // Fragment as store owner, so the object also lives in that Fragment's ViewModelStore while
    // Kodein caches it per Fragment.
    bind<RecordListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // context is the Fragment typed by scoped<Fragment>; get() returns the RecordListViewModel
        // already in that store, or has RecordListViewModelFactory create one on the first call.
        ViewModelProvider(context, RecordListViewModelFactory()).get(RecordListViewModel::class.java)
    }
    // The remaining bindings follow the plain constructor pattern, so each accepts any lifecycle
    // owner as context and takes no injected arguments.
    bind<RecordPlayViewModel>() with scoped(scope).singleton {
        RecordPlayViewModel()
    }
    bind<HomeRecordViewModel>() with scoped(scope).singleton {
        HomeRecordViewModel()
    }
    bind<SettingMoreViewModel>() with scoped(scope).singleton {
        SettingMoreViewModel()
    }
    bind<OnboardingViewModel>() with scoped(scope).singleton {
        OnboardingViewModel()
    }
    bind<RecordTranscriptionViewModel>() with scoped(scope).singleton {
        RecordTranscriptionViewModel()
    }
}
