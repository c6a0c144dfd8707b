/*
 * Turns requests from feature screens into fragment navigation: each nested object groups the
 * calls for one area, and each call gets the caller fragment's NavController with
 * findNavController and pushes a destination with the fragivity push extension. Screens imported
 * into this file are pushed by their class directly. All other screens are looked up at run time
 * from a route string through RouteNavigator.getFragment, and the runtime class of the instance it
 * returns is what gets pushed. The block passed to push is where the animations and the argument
 * bundle entries for the new screen are set. The object holds no state, so calls need no setup or
 * ordering; the caller only has to be a fragment hosted by a NavController, and HighlightMoment is
 * the one group that starts work on the home screen instead of navigating.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.router

import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.SellingPointsGuideListFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.AiSpeechGuideListFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.moreguide.MiWearMoreGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item.UpdateGuideItemFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.instruction.MiWearInstructionGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl.GestureSettingFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.moreNavOptions
import com.github.fragivity.popTo
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.collaboration.MiWearCameraCollaboration
import com.lannerex.supervision.feature.miwearglasses.presentation.law.LawInfoFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragmentHomeFeatureItems21
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.MiWearOTAFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication.CommunicationGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication.CommunicationPermissionDetailFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.base.presentation.views.WebViewFragment
import router.RouteNavigator

/**
 * Holds no fields and serves only as a namespace: a caller writes, for example,
 * HexaRouter.Web.navigateToWebView(this, url), and every nested group below is likewise an object
 * with no state of its own.
 */
object HexaRouter {

    /**
     * All three bind tutorial entry points resolve their screen by route string and hand their
     * values to an options object. They differ only in the route and in which options class packs
     * the arguments.
     */
    object BindTutorial {
        /**
         * findNavController needs a NavController for this fragment. If the fragment is not inside
         * a navigation host, the androidx call throws IllegalStateException before anything is
         * pushed, and the same holds for every push in this file.
         */
        fun navigateToNewBindTutorial(fragment: Fragment, scene: Int) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/BindTutorialNewBindFragment")::class) {
                    // Inside the push block, this is the fragivity options builder.
                    // BindTutorialNewNavOptions is built from scene alone and then invoked with
                    // that builder, so whatever it sets ends up in this push.
                    BindTutorialNewNavOptions(scene).invoke(this)
                }
        }

        /**
         * Two-image tutorial (the reset steps); every value goes under its bind_tutorial_* key.
         */
        fun navigateToResetBindTutorial(
            fragment: Fragment,
            backgroundTitleId: Int,
            imageId: Int,
            imageTitleId: Int,
            imageDescId: Int,
            imageSecondId: Int,
            imageTitleSecondId: Int,
            imageDescSecondId: Int,
            buttonDescId: Int,
            scene: Int
        ) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/BindTutorialPluralFragment")::class) {
                    // All nine arguments are Int and are passed by position, so their order must
                    // match BindTutorialPluralNavOptions' constructor exactly. Swapping two of
                    // them, such as imageTitleSecondId and imageDescSecondId, would still compile
                    // and would show the wrong text.
                    BindTutorialPluralNavOptions(
                        backgroundTitleId, imageId, imageTitleId, imageDescId,
                        imageSecondId, imageTitleSecondId, imageDescSecondId, buttonDescId, scene
                    ).invoke(this)
                }
        }

        /**
         * One-image tutorial; cancelDescId is optional and 0 leaves the cancel button out.
         */
        fun navigateToSingleTutorial(
            fragment: Fragment,
            backgroundTitleId: Int,
            imageId: Int,
            imageTitleId: Int,
            imageDescId: Int,
            buttonDescId: Int,
            scene: Int,
            cancelDescId: Int = 0
        ) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/BindTutorialFragment")::class) {
                    // cancelDescId comes fifth here although it is the last parameter of
                    // navigateToSingleTutorial. If a caller leaves it out, the default 0 is what
                    // reaches BindTutorialSingleNavOptions in that position.
                    BindTutorialSingleNavOptions(
                        backgroundTitleId, imageId, imageTitleId, imageDescId,
                        cancelDescId, buttonDescId, scene
                    ).invoke(this)
                }
        }

    }

    object Ota {
        /**
         * The push block is empty, so the update guide opens with no custom animation and no
         * arguments, unlike the animated pushes elsewhere in this file.
         */
        fun navigateToUpdateGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(UpdateGuideItemFragment::class) {
                }
        }
    }

    /**
     * Each Alipay call resolves its route, pushes the runtime class of the returned fragment and
     * sets neither animations nor arguments. A route string that does not match a registered
     * screen is only noticed at run time, inside RouteNavigator.
     */
    object Alipay {
        fun navigateToAgentChoose(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/alipay/AgentsChooseFragment")::class) {
                }
        }

        fun navigateToAliPayHome(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/alipay/BaseAliPayHomeFragment")::class) {
                }
        }

        fun navigateToAliPayParkingHome(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/alipay/AliPayParkingHomeFragment")::class) {
                }
        }
    }

    /**
     * Only this group takes MiWearHomeFragment instead of a plain Fragment, because it uses that
     * class's showLoading and initHelper, and it pushes nothing onto the back stack.
     */
    object HighlightMoment {
        /** The one-tap highlight video: loading shows until the effect SDK's start reports back. */
        fun navigateToHighlightMoment(fragment: MiWearHomeFragment) {
            // showLoading runs before startHLM, so the loading indicator is already up by the time
            // the start call begins.
            fragment.showLoading()
            // The callback object is built from the same home fragment that shows the loading
            // indicator. requireActivity throws IllegalStateException if the fragment is not
            // attached to an activity at this point.
            fragment.initHelper.startHLM(fragment.requireActivity(), MiWearHomeFragmentHomeFeatureItems21(fragment))
        }
    }

    object Calorie {
        /**
         * The calorie home screen is reached by route, with no arguments and no animation.
         */
        fun navigateToCalorieHome(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/calorie/BaseCalorieHomeFragment")::class) {
                }
        }
    }

    /**
     * The web view and both legal-terms overloads push with the same four animation resources that
     * the AudioGlasses guides use.
     */
    object Web {
        /**
         * The two flags travel as the strings "true" and "false" rather than as Boolean extras, so
         * the receiving screen has to read them as strings. title may be null, and putString then
         * stores a null entry under web_title.
         */
        fun navigateToWebView(
            fragment: Fragment,
            url: String,
            showTitle: Boolean = false,
            title: String? = null,
            isFullScreen: Boolean = false,
            onCloseCallback: (() -> Unit)? = null
        ) {
            // Here the options are built ahead of time with moreNavOptions and passed as a value.
            // The trailing lambda returns a WebViewFragment built with url, so the address reaches
            // the screen both through its constructor and through the web_url entry.
            fragment.findNavController().push(WebViewFragment::class, moreNavOptions {
                anim {
                    enter = R.anim.base_fragment_push_enter_anim
                    exit = R.anim.base_fragment_push_exit_anim
                    popEnter = R.anim.base_fragment_push_pop_enter_anim
                    popExit = R.anim.base_fragment_push_pop_exit_anim
                }
                // 传入参数
                this.putString("web_url", url)
                // Example: showTitle = true and isFullScreen = false give web_show_title = "true"
                // and web_fullscreen = "false", and leaving both at their defaults gives "false"
                // for each.
                this.putString("web_show_title", if (showTitle) "true" else "false")
                this.putString("web_title", title)
                this.putString("web_fullscreen", if (isFullScreen) "true" else "false")
            }) { WebViewFragment(url) }
        }

        /**
         * 使用LegalTermsAction导航到法务条款网页
         * @param fragment 当前Fragment
         * @param terms 法务条款类型
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, terms: LegalTermsAction) {
            // This overload sends the whole LegalTermsAction as a Parcelable under
            // legal_terms_action and sets neither term_code nor full_name.
            fragment.findNavController().push(LegalTermsFragment::class) {
                // enter and exit run when the legal page is pushed over the caller; popEnter and
                // popExit run when it is popped back.
                anim {
                    enter = R.anim.base_fragment_push_enter_anim
                    exit = R.anim.base_fragment_push_exit_anim
                    popEnter = R.anim.base_fragment_push_pop_enter_anim
                    popExit = R.anim.base_fragment_push_pop_exit_anim
                }
                // 传入terms参数
                this.putParcelable("legal_terms_action", terms)
            }
        }

        /**
         * 使用termCode字符串导航到法务条款网页
         * @param fragment 当前Fragment
         * @param fullName 条款完整名称
         * @param termCode 条款代码
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, fullName: String?, termCode: String) {
            // A call with a nullable first string and a non-null String picks this overload rather
            // than the LegalTermsAction one. fullName may be null and is then stored as a null
            // full_name entry, while termCode must be non-null.
            fragment.findNavController().push(LegalTermsFragment::class) {
                anim {
                    enter = R.anim.base_fragment_push_enter_anim
                    exit = R.anim.base_fragment_push_exit_anim
                    popEnter = R.anim.base_fragment_push_pop_enter_anim
                    popExit = R.anim.base_fragment_push_pop_exit_anim
                }
                // 传入termCode和fullName参数
                this.putString("term_code", termCode)
                this.putString("full_name", fullName)
            }
        }

        /**
         * Opens the legal page for a product code; type names the page ("user-agreements" or
         * "privacy-policies") and travels as the full name.
         */
        fun navigateToLegalTermsByCode(fragment: Fragment, code: String, type: String) {
            // The order of the arguments turns around here: code goes to the third parameter,
            // termCode, and type goes to the second, fullName. For example, code = "A1" with type
            // = "user-agreements" gives term_code = "A1" and full_name = "user-agreements".
            navigateToLegalTermsWebView(fragment, type, code)
        }
    }

    /**
     * Settings screens of this module are pushed by class. Only navigateToSettings and
     * navigateToGestureControl set the push animations; the permission, guide and WLAN pages set
     * none.
     */
    object Settinng {
        fun navigateToSettings(fragment: Fragment, did: String) {
            // The device id is required and is passed under glasses_setting_sid.
            fragment.findNavController().push(MiWearSettingFragment::class) {
                anim {
                    enter = R.anim.base_fragment_push_enter_anim
                    exit = R.anim.base_fragment_push_exit_anim
                    popEnter = R.anim.base_fragment_push_pop_enter_anim
                    popExit = R.anim.base_fragment_push_pop_exit_anim
                }
                this.putString("glasses_setting_sid", did)
            }
        }

        fun navigateToGestureControl(fragment: Fragment) {
            // No arguments are passed, so anything the gesture screen shows has to come from its
            // own sources, not from this call.
            fragment.findNavController().push(GestureSettingFragment::class) {
                anim {
                    enter = R.anim.base_fragment_push_enter_anim
                    exit = R.anim.base_fragment_push_exit_anim
                    popEnter = R.anim.base_fragment_push_pop_enter_anim
                    popExit = R.anim.base_fragment_push_pop_exit_anim
                }
            }
        }

        /**
         * The permission detail page and its guide are pushed with empty blocks: no animation and
         * no bundle entries.
         */
        fun navigateToPhoneCallPermission(fragment: Fragment) {
            fragment.findNavController()
                .push(CommunicationPermissionDetailFragment::class) {
                }
        }

        fun navigateToPhoneCallPermissionGuide(fragment: Fragment) {
            fragment.findNavController().push(CommunicationGuideFragment::class) {
            }
        }

        /**
         * The WLAN settings page gets no arguments and no animation.
         */
        fun navigateToWlan(fragment: Fragment) {
            fragment.findNavController().push(MiWearWlanSettingFragment::class) {

            }
        }
    }

    object Profile {
        /**
         * The value given is deviceModel, but the bundle key is imei, and it is the only entry
         * this route receives. Anything reading the feedback screen's arguments must look under
         * imei.
         */
        fun navigateToQuestionFeedback(fragment: Fragment, deviceModel: String) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/profile/QuestionFeedbackFragment")::class) {
                    putString("imei", deviceModel)
                }
        }

        /**
         * The profile settings route is pushed with no arguments.
         */
        fun navigateToPersion(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/profile/SettingFragment")::class) {
                }
        }
    }

    object Device {
        fun navigateToDeviceList(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/device/DeviceListFragment")::class) {
                }
        }

        /**
         * Same destination as navigateToDeviceList, but every entry of params is copied into the
         * push arguments with putAll. An empty Bundle makes this behave exactly like
         * navigateToDeviceList, and nothing else is written that a caller's key could clash with.
         */
        fun navigateToDeviceListAndPullDialogUp(fragment: Fragment, params: Bundle) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/device/DeviceListFragment")::class) {
                    this.putAll(params)
                }
        }

    }

    object Detection {
        /**
         * The detection home screen is reached by route, with an empty options block.
         */
        fun navigationToDetection(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/detection/DetectionHomeFragment")::class) {
                }
        }
    }

    object BackToMain {
        /**
         * A null fragment is accepted and does nothing, because of the safe calls. Otherwise popTo
         * goes back on this fragment's back stack to the main screen's class instead of pushing a
         * new copy of it.
         */
        fun popToMain(fragment: Fragment?) {
            fragment?.findNavController()?.apply {
                popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
            }
        }
    }

    object GoToStreamLiving {
        /**
         * The live-stream screen is pushed by route, with no arguments.
         */
        fun navigateToOnLiving(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/livestream/OnLivingFragment")::class) {
                }
        }
    }

    object BaseLive {
        /**
         * The base live home sits under the same /livestream prefix as OnLivingFragment and is
         * pushed the same plain way.
         */
        fun navigateToBaseLive(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/livestream/BaseLiveHomeFragment")::class) {
                }
        }
    }

    /**
     * Speech hub routes use their own /miwear/speechHub prefix and are pushed without animation or
     * arguments.
     */
    object MiSpeechHub {
        fun navigateToSpeechHub(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwear/speechHub/TranslateHubFragment")::class) {
                }
        }

        /**
         * Opens the recording list route; like navigateToSpeechHub, it passes nothing to the
         * screen.
         */
        fun navigateToRecord(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwear/speechHub/NormalRecordingListFragment")::class) {
                }
        }
    }

    /**
     * Every entry in this group except navigateToDeviceInfo sets the same four push animations.
     * Screens imported here are pushed by class, and the rest are looked up by their route
     * strings.
     */
    object AudioGlasses {
        fun navigateToUseGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/MiWearUseGuideFragment")::class) {
                    // The same four animation resources are repeated in every animated block of
                    // this file, so a change to the transition has to be made in each block
                    // separately.
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToSellingPointsGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(SellingPointsGuideListFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToCaloriesGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/SellingPointsCaloriesItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToTranslateGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/SellingPointsTranslateItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToRecordingGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/SellingPointsRecordingItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToFileSpace(fragment: Fragment) {
            fragment.findNavController()
                .push(MediaExplorerO95Fragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToMusicGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/MiWearMusicGuideFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToCallUsageGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/MiWearCallGuideFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(AiSpeechGuideListFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        /**
         * The six AiSpeech item functions differ only in their route. Each string must match its
         * registration with RouteNavigator exactly, because the compiler never checks it.
         */
        fun navigateToAiSpeechControlItemFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechControlItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechChatItemFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechChatItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechBaikeItemFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechBaikeItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechAssistantItem(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechAssistantItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechMusicItemFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechMusicItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToAiSpeechRecordItemFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/AiSpeechRecordItemFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToPhotoGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/MiWearPhotoGuideFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        /**
         * MiWearCameraCollaboration is pushed by its imported class, with animations but no
         * arguments.
         */
        fun navigateMiWearCameraCollaboration(fragment: Fragment) {
            fragment.findNavController()
                .push(MiWearCameraCollaboration::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToLawInfo(fragment: Fragment) {
            fragment.findNavController()
                .push(LawInfoFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateMiWearInstructionGuideFragment(fragment: Fragment) {
            fragment.findNavController()
                .push(MiWearInstructionGuideFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        fun navigateToLensAdjustGuide(fragment: Fragment) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/miwearglasses/MiWearLensAdjustGuideFragment")::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }

        /**
         * This is the only entry in this group without animations, and it routes to an
         * /audioglasses path instead of /miwearglasses. Both sn and model are non-null strings.
         */
        fun navigateToDeviceInfo(fragment: Fragment, sn: String, model: String) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/audioglasses/SSDeviceInfoFragment")::class) {
                    // The device info screen reads both under these keys.
                    this.putString("glasses_setting_device_sn", sn)
                    this.putString("glasses_setting_device_model", model)
                }
        }

        /**
         * If mode is left out it defaults to 1, so navigateToOTA(fragment) and
         * navigateToOTA(fragment, 1) push identical arguments.
         */
        fun navigateToOTA(fragment: Fragment, mode: Int = 1) {
            fragment.findNavController()
                .push(MiWearOTAFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                    // mode is written after the animation setup and read as an Int by the OTA
                    // screen, under glasses_device_ota_status.
                    putInt("glasses_device_ota_status", mode)
                }
        }

        fun navigateToMoreUsageGuide(fragment: Fragment) {
            // MiWearMoreGuideFragment is pushed by class with the standard animations and no
            // arguments.
            fragment.findNavController()
                .push(MiWearMoreGuideFragment::class) {
                    anim {
                        enter = R.anim.base_fragment_push_enter_anim
                        exit = R.anim.base_fragment_push_exit_anim
                        popEnter = R.anim.base_fragment_push_pop_enter_anim
                        popExit = R.anim.base_fragment_push_pop_exit_anim
                    }
                }
        }
    }

}
