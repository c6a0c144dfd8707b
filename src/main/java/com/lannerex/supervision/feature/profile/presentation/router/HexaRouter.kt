/*
 * Sends the user from a given Fragment to other screens by calling fragivity's push or pushTo on
 * that fragment's NavController, with the call sites grouped into nested objects by feature area.
 * Some destinations are named by class directly. Others are looked up through
 * RouteNavigator.getFragment with a route path, and only the runtime class of the returned object
 * is used. Input reaches the target screen in one of three ways: a Bundle set as arguments inside
 * the options block, values written into the Bundle handed to a factory lambda that builds the
 * fragment, or constructor arguments such as callbacks. The nested objects hold no state, and
 * every method needs the fragment to be attached to a NavController; the two result-listener
 * methods also need its view to exist.
 */
package com.lannerex.supervision.feature.profile.presentation.router

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.moreNavOptions
import com.github.fragivity.push
import com.github.fragivity.pushTo
import com.lannerex.lib.channel.data.model.MyFeedBackInfo
import com.lannerex.lib.channel.data.model.TagItem
import com.lannerex.lib.channel.data.model.WideTag
import com.lannerex.supervision.feature.profile.presentation.about.AboutAppFragment
import com.lannerex.supervision.feature.profile.presentation.account.AccountManagerFragment
import com.lannerex.supervision.feature.profile.presentation.account.OtherAccountFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.MediaPagerFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.MiWearQuestionClassify
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionClassify
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionFeedbackFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.classify.mijia.QuestionClassifyFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear.MiWearQuestionClassifyFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear.label.MiWearQuestionClassifyLabelFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback.FeedBackDetailFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback.MyFeedBackFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.FeedbackFileUtil
import com.lannerex.supervision.feature.profile.presentation.help.HelpFragment
import com.lannerex.supervision.feature.profile.presentation.history.HistoryFileFragment
import com.lannerex.supervision.feature.profile.presentation.permiss.PermissionManagerFragment
import com.lannerex.supervision.feature.profile.presentation.persion.NickEditFragment
import com.lannerex.supervision.feature.profile.presentation.persion.PersionFragement
import com.lannerex.supervision.feature.profile.presentation.persion.SexChooseFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.PrivacyManagerFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.PrivacySetFragment
import com.lannerex.supervision.feature.profile.presentation.toggle.HexaToggleFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.base.presentation.views.WebViewFragment
import router.RouteNavigator

/**
 * 页面路由管理类
 */
class HexaRouter {

    /**
     * 主页面相关页面导航
     */
    object Home {
        /**
         * 跳转到主页面
         */
        fun navigateToMainFragment(
            fragment: Fragment
        ) = fragment.findNavController().pushTo(RouteNavigator.getFragment("/app/MainFragment")::class)

        /**
         * 媒体资源管理器
         */
        fun navigateToMediaExplorer(fragment: Fragment) {
            // Unlike navigateToMainFragment, which calls pushTo without an options block, this
            // calls push and sets the slide animation. Its block body discards the push result,
            // while the expression-bodied methods return it to the caller.
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/videoeditor/FileExplorerFragment")::class) { applySlideInOut() }
        }
    }

    /**
     * 登录账号相关页面导航
     */
    object Login {
        /**
         * 跳转到登录界面
         */
        fun navigateToLogin(
            fragment: Fragment
        ) = fragment.findNavController().pushTo(RouteNavigator.getFragment("/login/SmsLoginFragment")::class) {
            // applySlideInOut is the only option set for this route, so the login screen is opened
            // without any arguments.
            applySlideInOut()
        }

        /**
         * 跳转账号登录界面
         */
        fun navigateToPassportLogin(
            fragment: Fragment
        ) = fragment.findNavController().pushTo(RouteNavigator.getFragment("/login/LoginAccessFragment")::class) { }

        /**
         * 去移除账号页面-注销账号提醒
         */
        fun navigateToRemoveAccountReminder(
            fragment: Fragment
        ) = fragment.findNavController().push(RouteNavigator.getFragment("/login/CancellationNoticeFragment")::class) {
            // Among the Login methods, this one and navigateToResetPassword use push, while the
            // two login screens are opened with pushTo.
            applySlideInOut()
        }

        /**
         * 跳转到重设密码界面
         */
        fun navigateToResetPassword(
            fragment: Fragment,
            fromPage: String = "reset_password_page"
        ) = fragment.findNavController().push(RouteNavigator.getFragment("/login/ResetAuthorFragment")::class) {
            // The caller's origin is passed under the key frome_type. For example, calling with
            // only a fragment stores "reset_password_page" there.
            arguments = bundleOf("frome_type" to fromPage)
            applySlideInOut()
        }
    }

    /**
     * 个人中心相关页面导航
     */
    object Profile {
        /**
         * 导航到关于应用页面
         */
        fun navigateToAboutApp(fragment: Fragment) {
            // From here on, Profile destinations are referenced by their class directly, not
            // resolved from a route path as in Home and Login.
            fragment.findNavController().push(AboutAppFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到账户管理页面
         */
        fun navigateToAccountManager(fragment: Fragment) {
            fragment.findNavController().push(AccountManagerFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到反馈详情页
         */
        fun navigateToFeedBackDetailFragment(
            fragment: Fragment, myFeedBackItem: MyFeedBackInfo
        ) {
            fragment.findNavController().push(FeedBackDetailFragment::class) {
                // The Bundle is filled and then assigned as arguments inside the options block, so
                // the three values reach FeedBackDetailFragment as its arguments.
                Bundle().let { bundle ->
                    bundle.putString("feed_back_title", myFeedBackItem.content)
                    // feedbackId and inputTime are converted with toString before storing, so the
                    // detail screen reads all three entries as strings. The time is reformatted by
                    // FeedbackFileUtil from that string form.
                    bundle.putString(
                        "feed_back_code",
                        myFeedBackItem.feedbackId.toString()
                    )
                    bundle.putString(
                        "feed_back_time",
                        FeedbackFileUtil.formatFeedbackTime(
                            myFeedBackItem.inputTime.toString()
                        )
                    )
                    arguments = bundle
                }
                applySlideInOut()
            }
        }

        /**
         * 导航到帮助界面
         */
        fun navigateToHelpFragment(fragment: Fragment) {
            fragment.findNavController().push(HelpFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 设置界面
         */
        fun navigateToHexaToggle(fragment: Fragment) {
            fragment.findNavController().push(HexaToggleFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到媒体历史文件页面
         */
        fun navigateToHistoryFile(fragment: Fragment) {
            fragment.findNavController().push(HistoryFileFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到媒体预览界面
         * @param mediaList 媒体列表
         * @param position 当前预览媒体的位置
         */
        fun navigateToMediaPager(
            fragment: Fragment,
            mediaList: ArrayList<String>,
            position: Int
        ) {
            fragment.findNavController().push(MediaPagerFragment::class) {
                Bundle().let { bundle ->
                    bundle.putStringArrayList("media_list", mediaList)
                    // position is stored as given and is not checked against mediaList here. For
                    // example, a three-item list with position 2 asks the pager to start on the
                    // last item.
                    bundle.putInt("current_position", position)
                    arguments = bundle
                }
                applySlideInOut()
            }
        }

        /**
         * 导航到 Miwear 问题分类选择页面
         */
        fun navigateToMiWearQuestionClassify(
            fragment: Fragment,
            deviceModel: String,
            wideTagId: Int = 0,
            tagId: Int = 0,
            action: (MiWearQuestionClassify) -> Unit
        ) {
            // The listener is registered on the parent FragmentManager before the push, so it is
            // in place when the classify screen posts its result. Because it is bound to
            // viewLifecycleOwner, this method must be called while the caller's view exists. The
            // listener is dropped when that view is destroyed, and a later registration with the
            // same request key replaces it.
            fragment.parentFragmentManager.setFragmentResultListener(
                "miwear_question_classify_request",
                fragment.viewLifecycleOwner
            ) { _, bundle ->
                val result =
                    bundle.getParcelable<MiWearQuestionClassify>(
                        "miwear_question_classify_result"
                    )
                // getParcelable returns null when the key is missing or holds another type, and in
                // that case the action is simply not called.
                if (result != null) action.invoke(result)
            }
            // Animation goes in as a NavOptions argument built by moreNavOptions because the
            // trailing lambda here is the fragment factory, not an options builder.
            fragment.findNavController().push(
                MiWearQuestionClassifyFragment::class,
                moreNavOptions { applySlideInOut() }) {
                // The values are written into the Bundle passed to the factory. For example,
                // calling with only deviceModel stores that model plus 0 for both the wide tag id
                // and the tag id.
                it.putString("miwear_question_classify_module_id", deviceModel)
                it.putInt("miwear_question_classify_wide_tag_id", wideTagId)
                it.putInt("miwear_question_classify_tag_id", tagId)
                // The factory must return the instance to push; this one takes no constructor
                // arguments, so everything it needs comes from the Bundle above.
                MiWearQuestionClassifyFragment()
            }
        }

        /**
         * 跳转到Miwear问题子分类选择页面
         */
        fun navigateToMiWearQuestionClassifyLabel(
            fragment: Fragment,
            tagId: Int = 0,
            wideItem: WideTag?,
            callback: (TagItem) -> Unit
        ) {
            fragment.findNavController().push(
                MiWearQuestionClassifyLabelFragment::class,
                moreNavOptions { applySlideInOut() }) {
                // tagId and wideItem go in the Bundle; callback goes through the constructor, so
                // it exists only on this instance.
                it.putInt(MiWearQuestionClassifyLabelFragment.TAG_ID, tagId)
                // wideItem may be null, and putSerializable stores the key with a null value
                // rather than omitting it.
                it.putSerializable(MiWearQuestionClassifyLabelFragment.WIDE_ITEM, wideItem)
                // Unlike the two classify pickers, no fragment result listener is registered here,
                // so the chosen TagItem comes back only through the callback.
                MiWearQuestionClassifyLabelFragment(callback)
            }
        }

        /**
         * 导航到我的反馈页面
         */
        fun navigateToMyFeedBackFragment(fragment: Fragment) {
            fragment.findNavController().push(MyFeedBackFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到国家或地区页面
         */
        fun navigateToNation(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/area/CountryFragment")::class) {
                // The fixed country_pick_from value tells the shared country screen that it was
                // opened from the profile settings flow.
                arguments = bundleOf("country_pick_from" to "profile_setting_country")

                applySlideInOut()
            }
        }

        /**
         * 导航到编辑昵称界面
         */
        fun navigateToNickEdit(fragment: Fragment) {
            fragment.findNavController().push(NickEditFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到其他账号页面
         */
        fun navigateToOtherAccount(fragment: Fragment) {
            fragment.findNavController().push(OtherAccountFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到权限管理页面
         */
        fun navigateToPermissManager(fragment: Fragment) {
            fragment.findNavController().push(PermissionManagerFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到个人信息界面
         */
        fun navigateToPersion(fragment: Fragment) {
            fragment.findNavController().push(PersionFragement::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到隐私管理页面
         */
        fun navigateToPrivacyManager(fragment: Fragment) {
            fragment.findNavController().push(PrivacyManagerFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到隐私设置页面
         */
        fun navigateToPrivacySet(fragment: Fragment) {
            fragment.findNavController().push(PrivacySetFragment::class) {
                applySlideInOut()
            }
        }

        /**
         * 导航到问题分类选择页面
         */
        fun navigateToQuestionClassify(
            fragment: Fragment,
            questionType: Int,
            model: String,
            action: (QuestionClassify) -> Unit
        ) {
            // Same listener pattern as the MiWear picker: it is registered before the push, scoped
            // to the caller's view lifecycle, and replaced by any later registration with this
            // request key.
            fragment.parentFragmentManager.setFragmentResultListener(
                "question_classify_request",
                fragment.viewLifecycleOwner
            ) { _, bundle ->
                val result =
                    bundle.getSerializable("question_classify_result") as QuestionClassify
                // The value was cast above to the non-null QuestionClassify type, so this listener
                // expects the result Bundle to always carry question_classify_result. The MiWear
                // variant instead skips its action when the value is absent.
                action.invoke(result)
            }
            fragment.findNavController().push(
                QuestionClassifyFragment::class,
                moreNavOptions { applySlideInOut() }) {
                // The question type and device model reach QuestionClassifyFragment only through
                // the factory's Bundle.
                it.putInt("question_classify_type", questionType)
                it.putString("question_classify_model", model)
                QuestionClassifyFragment()
            }
        }

        /**
         * 导航到问题反馈页面
         */
        fun navigateToQuestionFeedback(fragment: Fragment, deviceModel: String) {
            fragment.findNavController().push(QuestionFeedbackFragment::class) {
                // The device model is the only argument and is stored under
                // question_feedback_data.
                arguments = bundleOf("question_feedback_data" to deviceModel)
                applySlideInOut()
            }
        }

        /**
         * 导航到性别选择页面
         */
        fun navigateToSexChoose(fragment: Fragment) {
            fragment.findNavController().push(SexChooseFragment::class) {
                applySlideInOut()
            }
        }

    }

    /**
     * 录音列表相关页面导航
     */
    object AudioGlasses {
        /**
         * 导航到录音列表页面
         */
        fun navigateToRecordList(
            fragment: Fragment,
            from: String = "",
            pageTab: String = ""
        ) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/audioglasses/RecordListFragment")::class
            ) {
                // Both keys are always written, even when the caller omits from or pageTab, so the
                // target always finds them in its arguments.
                arguments = bundleOf(
                    "record_exp_page_from" to from,
                    "record_exp_page_tab" to pageTab
                )
                applySlideInOut()
            }
        }
    }

    /**
     * Destinations here are all resolved by route path, and each is opened with the slide
     * animation.
     */
    object MiWearGlasses {
        /**
         * 文件空间
         */
        fun navigateToMiWearFileSpace(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/miwearglasses/MiWearFileSpaceFragment")::class
            ) {
                applySlideInOut()
            }
        }
        /**
         * Defaults the origin to record_exp_page_from_history. It writes under the same
         * record_exp_page_from key that AudioGlasses.navigateToRecordList uses.
         */
        fun navigateToRecordPage(fragment: Fragment, from: String = "record_exp_page_from_history") {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/miwear/speechHub/NormalRecordingListFragment")::class
            ) {
                // Only the origin is passed; no tab key is written for this route.
                arguments = bundleOf("record_exp_page_from" to from)
                applySlideInOut()
            }
        }
        fun navigateToTranslatePage(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/miwear/speechHub/RecordTranslateHistoryFragment")::class
            ) {
                applySlideInOut()
            }
        }
        /**
         * Although grouped with MiWearGlasses, this route path lives under the profile prefix.
         */
        fun navigateToSubPage(fragment: Fragment) {
            fragment.findNavController().push(
                RouteNavigator.getFragment("/profile/HistoryFileO95SubFragment")::class
            ) {
                applySlideInOut()
            }
        }
    }

    /**
     * Web 业务页面导航
     */
    object Web {
        /**
         * 配置并导航到通用的WebView页面
         *
         * @param fragment 当前的Fragment，用于查找NavController
         * @param url 要加载的网页URL
         * @param isJavaScriptEnabled 是否启用JavaScript
         * @param extentText 附加文本
         * @param statusFollowApp 状态栏是否跟随应用
         * @param callback 回调
         */
        fun navigateToWebView(
            fragment: Fragment,
            url: String,
            isJavaScriptEnabled: Boolean = false,
            extentText: String? = null,
            statusFollowApp: Boolean = false,
            callback: (() -> Unit)? = null
        ) {
            // All WebView settings, including the optional callback, go through the constructor
            // rather than a Bundle, so they exist only on the instance built by this factory.
            fragment.findNavController()
                .push(WebViewFragment::class, moreNavOptions { applySlideInOut() }) {
                    // Arguments are passed in constructor order. Note that callback comes before
                    // statusFollowApp, which differs from the order of this method's own
                    // parameters.
                    WebViewFragment(
                        url,
                        isJavaScriptEnabled,
                        extentText,
                        callback,
                        statusFollowApp
                    )
                }
        }

        /**
         * Unlike navigateToWebView, this screen gets its input from a Bundle, so it relies on
         * arguments rather than constructor values.
         */
        fun navigateToLegalTermsWebView(
            fragment: Fragment,
            terms: LegalTermsAction,
        ) {
            fragment.findNavController()
                .push(LegalTermsFragment::class) {
                    // bundleOf accepts terms only if LegalTermsAction is a type a Bundle can hold,
                    // such as Parcelable or Serializable; otherwise it throws at runtime.
                    arguments = bundleOf("legal_terms_fragment_key" to terms)
                    applySlideInOut()
                }
        }
    }



}
