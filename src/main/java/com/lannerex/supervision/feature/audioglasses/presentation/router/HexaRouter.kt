/*
 * Navigation helpers for the app, grouped by feature, each taking a caller's fragment, finding its
 * NavController and pushing a target fragment class with fragivity's push or popTo extensions.
 * Parameters travel in a Bundle under fixed string keys. Some targets are imported classes; others
 * are looked up by path string through RouteNavigator, and only the runtime class of the returned
 * object is passed on, except the add-device dialog, which is shown as that object. Most
 * after-sale test pages pop the current entry before pushing, so each step replaces the last.
 * NavigateGuard is a shared check that skips a push when the same destination is already on top,
 * and no state is kept between calls.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

import com.github.fragivity.popTo
import com.github.fragivity.push
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestLightFragment
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestMicFragment
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestPowerFragement
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestReportFragement
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestSARFragment
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestSpeakerFragment
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestToolFragment
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestTouchFragment
import com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume.AutomaticVolumeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.DeviceMangerFragment
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.DeviceMangerState
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.PriorityConnectionFragment
import com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe.EyeglassFrameFragment
import com.lannerex.supervision.feature.audioglasses.presentation.fastdial.EditNumberFragment
import com.lannerex.supervision.feature.audioglasses.presentation.fastdial.FastDialFragment
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesFragment
import com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect.HearingProtectFragment
import com.lannerex.supervision.feature.audioglasses.presentation.info.SSDeviceInfoFragment
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.EditFileNameFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.HomeRecordFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPlayFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionFragment
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GestureSettingFragment
import com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2.SS2GestureSettingFragment
import com.lannerex.supervision.feature.audioglasses.presentation.settingmore.SettingMoreFragment
import com.lannerex.supervision.feature.audioglasses.presentation.standby.AutoStandbyFragment
import com.lannerex.supervision.feature.audioglasses.presentation.weardetection.WearDetectionFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment

import router.RouteNavigator


import kotlin.reflect.KClass

import timber.log.Timber

/**
 * Stateless singleton. Every method needs a fragment hosted in a NavHost, because
 * findNavController throws IllegalStateException otherwise; the nullable-fragment variants only
 * guard against a null fragment, not a missing controller.
 */
object HexaRouter {

    /**
     * Device screens, all resolved by path string through RouteNavigator rather than by direct
     * class import.
     */
    object Device {
        /**
         * A null fragment makes this a no-op through the safe calls; the empty lambda means the
         * target gets no arguments.
         */
        fun navigateToDeviceAbout(fragment: Fragment?) {
            fragment?.findNavController()?.push(
                RouteNavigator.getFragment("/device/DeviceAboutFragment")::class
            ) {
            }
        }

        fun showDeviceUpdateDialog(
            fragment: Fragment?,
            deviceUpdateInfo: DeviceUpdateInfo,
            pageFrom: String
        ) {
            // The class is resolved once so that the guard and the push compare and push the same
            // class.
            val deviceUpdateClass = RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment")::class
            // The guard skips the push when the top destination's label already contains this
            // class's simple name, so calling this twice in a row does not push a second copy over
            // the first.
            NavigateGuard.navigateIfNotCurrent(fragment, deviceUpdateClass) {
                fragment?.findNavController()?.push(deviceUpdateClass) {
                    // bundleOf throws IllegalArgumentException at runtime if a value's type cannot
                    // go into a Bundle, so DeviceUpdateInfo must be a type Bundle accepts.
                    arguments = bundleOf(
                        "deviceUpdateInfo" to deviceUpdateInfo,
                        "pageFrom" to pageFrom
                    )
                }
            }
        }

        /**
         * Non-null fragment, so unlike navigateToDeviceAbout this fails loudly instead of silently
         * doing nothing.
         */
        fun navigateToDeviceList(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/device/DeviceListFragment")::class
            ) {
            }
        }

        /**
         * Shown as a dialog in the child fragment manager, so it never enters the navigation back
         * stack and NavigateGuard cannot see it; the tag lets findFragmentByTag locate it later.
         */
        fun showAddDeviceDialog(fragment: Fragment, args: Bundle? = null) {
            RouteNavigator.getDialogFragment("/home/addDeviceDialog").apply {
                if (args != null) {
                    // Assigned only when args are given, so a null args keeps whatever arguments
                    // the returned dialog already carries; this happens before show so the dialog
                    // has them when created.
                    arguments = args
                }
            }.show(fragment.childFragmentManager, "BindDeviceDialog")
        }
    }

    object Web {

        fun navigateToLegalTermsLinkWebView(fragment: Fragment, url: String) {
            fragment.findNavController().push(LegalTermsFragment::class) {
                // The url is wrapped in LegalTermsAction.Permalink, which must itself be a
                // Bundle-storable type for bundleOf to accept it.
                arguments = bundleOf("legal_terms_fragment_key" to LegalTermsAction.Permalink(url))
            }
        }
    }

    object Home {
        fun navigateToMain(fragment: Fragment?) {
            // popTo pops the stack back to the main fragment's entry instead of pushing a new one;
            // a null fragment does nothing.
            fragment?.findNavController()?.popTo(
                RouteNavigator.getFragment("/app/MainFragment")::class
            )
        }

        fun navigateToMediaExplorer(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/videoeditor/FileExplorerFragment")::class
            ) {
            }
        }
    }


    object Profile {

        fun navigateToPersion(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/profile/SettingFragment")::class
            ) {
            }
        }

        fun navigateToQuestionFeedback(fragment: Fragment, deviceModel: String) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/profile/QuestionFeedbackFragment")::class
            ) {
                // The device model string is stored under the key "question_feedback_data".
                arguments = bundleOf("question_feedback_data" to deviceModel)
            }
        }
    }

    object AudioGlasses {

        fun navigateToSS2GestureSettings(fragment: Fragment) {
            fragment.findNavController().push(SS2GestureSettingFragment::class) {
            }
        }

        fun navigateToSSDeviceInfo(fragment: Fragment, sn: String, model: String) {
            fragment.findNavController().push(SSDeviceInfoFragment::class) {
                // Serial number and model go under two separate keys in one Bundle.
                arguments = bundleOf("glasses_setting_device_sn" to sn, "glasses_setting_device_model" to model)
            }
        }

        fun navigateToSettingMore(fragment: Fragment) {
            fragment.findNavController().push(SettingMoreFragment::class) {
            }
        }

        fun navigateToStandbySetting(fragment: Fragment, standbyType: String) {
            fragment.findNavController().push(AutoStandbyFragment::class) {
                // The standby type is passed as a String under "ss_standby_setting_data".
                arguments = bundleOf("ss_standby_setting_data" to standbyType)
            }
        }

        fun navigateToDeviceManger(fragment: Fragment) {
            fragment.findNavController().push(DeviceMangerFragment::class) {
            }
        }

        fun navigateToPriorityConnection(fragment: Fragment, state: DeviceMangerState?) {
            fragment.findNavController().push(PriorityConnectionFragment::class) {
                // state may be null; bundleOf stores a null value without throwing, so the target
                // must cope with a missing state.
                arguments = bundleOf("device_manger_state" to state)
            }
        }

        /**
         * Nullable fragment: a null fragment skips navigation. The path is stored under the
         * capitalised key "FilePath".
         */
        fun navigateToDeviceOTA(fragment: Fragment?, filePath: String) {
            fragment?.findNavController()?.push(
                RouteNavigator.getFragment("/audioglasses/DeviceOTAFragment")::class
            ) {
                arguments = bundleOf("FilePath" to filePath)
            }
        }

        fun navigateToOnboardingFragment(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/audioglasses/OnboardingFragment")::class
            ) {
            }
        }

        fun navigateToTextField(fragment: Fragment, text: String) {
            fragment.findNavController().push(EditNumberFragment::class) {
                // The same "edit_number_text" key is used by navigateToEditFileName, so both edit
                // screens read their starting text from one key name.
                arguments = bundleOf("edit_number_text" to text)
            }
        }

        /**
         * isOpenSAR defaults to true, so a caller that does not know the SAR switch shows it open.
         */
        fun navigateToWearCheck(fragment: Fragment, level: Int, isOpenSAR: Boolean = true) {
            // Sensitivity level is an Int and the SAR switch a Boolean, each under its own key.
            fragment.findNavController().push(WearDetectionFragment::class) {
                arguments = bundleOf(
                    "wear_detection_sensitivity" to level,
                    "wear_detection_sar" to isOpenSAR
                )
            }
        }

        fun navigateToAfterSaleLightPage(fragment: Fragment) {
            // popBackStack removes the current entry and returns false if nothing was popped,
            // which the log records. The push then lands on what remains, e.g. [Tool, Power]
            // becomes [Tool] and then [Tool, Light], so Back skips the previous test step.
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestLightFragment::class) {
            }
        }

        fun navigateToAfterSaleMicPage(fragment: Fragment) {
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestMicFragment::class) {
            }
        }

        fun navigateToAfterSalePowerPage(fragment: Fragment) {
            // Unlike the other test pages, there is no pop first, so Power stacks on top of the
            // calling screen and Back returns to it.
            fragment.findNavController().push(AfterSaleTestPowerFragement::class) {
            }
        }

        fun navigateToAfterSaleReportPage(fragment: Fragment) {
            // Same pop-then-push replacement as the light page, so the report takes the place of
            // the last test step.
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestReportFragement::class) {
            }
        }

        fun navigateToAfterSaleSARPage(fragment: Fragment) {
            // Pop-then-push replacement, as for the light page.
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestSARFragment::class) {
            }
        }

        fun navigateToAfterSaleSpeakerPage(fragment: Fragment) {
            // Pop-then-push replacement, as for the light page.
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestSpeakerFragment::class) {
            }
        }

        fun navigateToAfterSaleTool(fragment: Fragment, sn: String, model: String) {
            // Entry point of the after-sale tool; it pushes without popping and passes serial
            // number and model under the short keys "sn" and "model".
            fragment.findNavController().push(AfterSaleTestToolFragment::class) {
                arguments = bundleOf("sn" to sn, "model" to model)
            }
        }

        fun navigateToAfterSaleTouchPage(fragment: Fragment) {
            // Pop-then-push replacement, as for the light page.
            fragment.findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
            fragment.findNavController().push(AfterSaleTestTouchFragment::class) {
            }
        }

        fun navigateToGestureSettings(fragment: Fragment) {
            fragment.findNavController().push(GestureSettingFragment::class) {
            }
        }

        fun navigateToHearingProtect(fragment: Fragment) {
            fragment.findNavController().push(HearingProtectFragment::class) {
            }
        }

        fun navigateToNotifySpeech(fragment: Fragment) {
            fragment.findNavController().push(NotifySpeechFragment::class) {
            }
        }

        fun navigateToAutomaticVolume(fragment: Fragment) {
            fragment.findNavController().push(AutomaticVolumeFragment::class) {
            }
        }

        fun navigateToFastDial(fragment: Fragment) {
            fragment.findNavController().push(FastDialFragment::class) {
            }
        }

        fun navigateToEditFileName(fragment: Fragment, text: String) {
            fragment.findNavController().push(EditFileNameFragment::class) {
                // Reuses the "edit_number_text" key from navigateToTextField for the starting file
                // name.
                arguments = bundleOf("edit_number_text" to text)
            }
        }

        fun navigateToRecordTranscription(fragment: Fragment, file: RecordingPhoneFile) {
            // Logs the nickname and the three paths of the recording before navigating; the
            // multi-line template is trimmed of its indent by trimIndent.
            Timber.d("""
                navigateToRecordTranscription called nickName: ${file.nickName},
                file.absolutePath: ${file.file.absolutePath},
                file.fileUpPath: ${file.fileUpPath},
                file.fileDnPath: ${file.fileDnPath},
                """.trimIndent()
            )
            // putBinder accepts only an IBinder, so BinderWrapperBean must implement it; the
            // recording object is handed over under "Record" through the binder wrapper instead of
            // being written into the Bundle field by field.
            val bundle = Bundle().apply {
                putBinder("Record", BinderWrapperBean(file))
            }
            fragment.findNavController().push(RecordTranscriptionFragment::class) {
                arguments = bundle
            }
        }

        fun navigateToRecord(fragment: Fragment, ssType: Int) {
            fragment.findNavController().push(RecordPageFragment::class) {
                // The Int type is stored under "recording_type".
                arguments = bundleOf("recording_type" to ssType)
            }
        }

        fun navigateToRecordList(
            fragment: Fragment,
            from: String = "",
            pageTab: String = ""
        ) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/audioglasses/RecordListFragment")::class
            ) {
                // Both parameters default to empty strings, so both keys are always present in the
                // Bundle even when the caller passes nothing.
                arguments = bundleOf("record_exp_page_from" to from, "record_exp_page_tab" to pageTab)
            }
        }

        fun navigateToRecordHome(fragment: Fragment) {
            fragment.findNavController().push(HomeRecordFragment::class) {
            }
        }

        fun navigateToRecordPlay(
            fragment: Fragment,
            duration: String,
            path: String,
            pathUp: String,
        ) {
            // path is stored as the "dn" path and pathUp as the "up" path, alongside the duration
            // string.
            fragment.findNavController().push(RecordPlayFragment::class) {
                arguments = bundleOf(
                    "play_file_duration" to duration,
                    "play_file_path_dn" to path,
                    "play_file_path_up" to pathUp
                )
            }
        }

        fun navigateToGlassFrame(fragment: Fragment, deviceId: Long, model: String) {
            // Navigation is refused when deviceId is 0 or the model is blank (empty or only
            // whitespace); e.g. model "  " logs the values and returns without pushing.
            if (deviceId == 0L || model.isBlank()) {
                Timber.d("navigateToGlassFrame deviceId %s model %s", deviceId, model)
                return
            }
            fragment.findNavController().push(EyeglassFrameFragment::class) {
                // The model key is the capitalised "Model", unlike the lower-case "model" used by
                // navigateToAfterSaleTool.
                arguments = bundleOf("deviceId" to deviceId, "Model" to model)
            }
        }

        fun navigateToFindGlasses(fragment: Fragment) {
            fragment.findNavController().push(FindGlassesFragment::class) {
            }
        }
    }

    /**
     * Runs [block] unless the top back stack destination's label already names [clazz];
     * any failure while checking runs [block] as well.
     */
    object NavigateGuard {
        /**
         * currentBackStack is a restricted Navigation API, so the lint warning is suppressed for
         * this method.
         */
        @SuppressLint("RestrictedApi")
        fun navigateIfNotCurrent(
            fragment: Fragment?,
            clazz: KClass<out Fragment>,
            block: (KClass<out Fragment>) -> Unit,
        ) {
            // runCatching also covers findNavController throwing when the fragment has no
            // NavController; that case ends in onFailure.
            runCatching {
                // Takes a snapshot of the current back stack; it is null when the fragment is
                // null, and then the safe calls stop at the fragment.
                val backStack: List<NavBackStackEntry>? = fragment?.findNavController()?.currentBackStack?.value
                if (backStack.isNullOrEmpty()) {
                    // With a null or empty stack there is nothing to compare against, so block
                    // runs; for a null fragment the block's own safe calls decide what happens.
                    block(clazz)
                } else {
                    // The top destination is the last entry of the stack, which is non-empty at
                    // this point. The label is compared by substring against the class's simple
                    // name, so block runs unless the label is present and contains that
                    // name. When the label is null, block runs.
                    val topDestLabel = backStack.last().destination.label
                    // For example, a top label "DeviceUpdateFragment" and a class named
                    // DeviceUpdateFragment match, so block is skipped.
                    if (topDestLabel == null ||
                        !topDestLabel.contains(clazz.simpleName.orEmpty())
                    ) {
                        block(clazz)
                    }
                }
            }.onFailure {
                // Any failure during the check falls back to navigating, so an error leads to
                // showing the destination rather than dropping it.
                block(clazz)
            }
        }
    }
}
