/*
 * Runs a headless fetch of live-stream config for one scene and turns the outcome into navigation
 * or a callback on the host fragment. show hooks a result listener onto the host's child fragment
 * manager and adds a fresh instance there. The instance sends its scene to the view model and
 * watches the fetch status. Success, empty, cancelled or idle statuses post a Bundle and remove
 * the instance, and dispatchResult then acts on the original scene.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.alive.R
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformSettingAction
import com.lannerex.supervision.feature.alive.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance

/**
 * Description: AliveConfigFragment
 * 拉取直播配置，通过 FragmentResult 回传结果后移除自身
 *
 */
class AliveConfigFragment(private val scene: AliveConfigAction) :
    InjectionFragment(R.layout.fragment_alive_config) {
    private val viewModel: AliveConfigViewModel by instance()

    companion object {
        private val fragmentTag = AliveConfigFragment::class.java.simpleName
        private const val AliveConfigRequestKey = "aliveConfigRequestKey"
        private const val AliveConfigData = "aliveConfigData"
        fun show(
            fragment: Fragment,
            scene: AliveConfigAction,
            function: ((AliveConfigAction) -> Unit)? = null
        ) {
            val lastFragmentManager = fragment.childFragmentManager
            // Only one listener is kept per key in a manager, so a later show call replaces the
            // earlier scene and callback. Binding to the host's view lifecycle means show needs
            // the host to have a view, and results are delivered only while that view is started.
            fragment.childFragmentManager.setFragmentResultListener(AliveConfigRequestKey,fragment.viewLifecycleOwner){_, result ->
                dispatchResult(fragment,scene,result,function)
            }
            val fragmentAliveConfig =
                lastFragmentManager?.findFragmentByTag(fragmentTag)
            // A leftover instance under the same tag is removed first, so repeated calls do not
            // stack fetch fragments.
            fragmentAliveConfig?.let {
                lastFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            val alive = AliveConfigFragment(scene)
            // The instance is added with a tag and no container, and its parentFragmentManager is
            // this child manager, where it posts its result.
            lastFragmentManager.beginTransaction().add(alive, fragmentTag).commitAllowingStateLoss()
        }


        // 分发操作
        private fun dispatchResult(
            fragment: Fragment,
            scene: AliveConfigAction,
            result: Bundle,
            function: ((AliveConfigAction) -> Unit)?
        ){
            when(scene) {
                is AliveConfigAction.FaceBookInitialtion ,
                is AliveConfigAction.RTMPInitialtion,
                is AliveConfigAction.WeChatInitialtion,
                is AliveConfigAction.AlivingConfigInitialtion ->{
                    // An empty result bundle gives null here, so these scenes navigate only after
                    // a successful fetch.
                    val config =
                        result.getSerializable(AliveConfigData) as? AliveClarityConfig
                    config?.let {
                        // For example, RTMPInitialtion with a fetched config becomes
                        // PlatformSettingAction.RTMP(config), and AlivingConfigInitialtion falls
                        // to the else branch.
                        val action = when(scene){
                            is AliveConfigAction.RTMPInitialtion ->{
                                PlatformSettingAction.RTMP(it)
                            }
                            is AliveConfigAction.FaceBookInitialtion ->{
                                PlatformSettingAction.FaceBook(it)
                            }
                            is AliveConfigAction.WeChatInitialtion ->{
                                PlatformSettingAction.Wechat(it)
                            }
                            else -> {
                                PlatformSettingAction.AlivingSetting(it)
                            }
                        }
                        HexaRouter.Alive.navigateToDeviceAliveSetting(fragment,action)
                    }
                }
                is AliveConfigAction.SubmitFaceBookConfig,
                is AliveConfigAction.SubmitRTMPConfig-> {
                    // The bundle is not read here, so even an empty result leads to the timing
                    // screen.
                    HexaRouter.Alive.navigateToAliveTiming(fragment, true)
                }
                is AliveConfigAction.SubmitWechatConfig ->{
                    //微信不需要跳转
                }
                is AliveConfigAction.CloseAlive,
                is AliveConfigAction.SubmitAlivingConfig ->{
                    // The callback receives the original scene, not the fetched data.
                    function?.invoke(scene)
                }

            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // Observation is set up before the scene reaches the view model.
        viewModel.onAction(scene)

    }

    private fun initData() {
        viewModel.state.observeState(viewLifecycleOwner, AliveConfigState::fetchStatus) { status ->
            when (status) {
                is FetchAliveConfigState.FetchAliveConfigLoading -> {
                    showLoading()
                }
                is FetchAliveConfigState.FetchAliveFailed -> {
                    hideLoading()
                    launchToast(status.msg)
                    // The fragment is removed without posting, so dispatchResult never runs after
                    // a failure.
                    removeSelf()
                }
                is FetchAliveConfigState.FetchAliveConfigSuccess -> {
                    setFragmentForresult(bundleOf(AliveConfigData to status.configData))
                }
                is FetchAliveConfigState.FetchAliveConfigEmpty,
                is FetchAliveConfigState.FetchAliveConfigCancelled,
                is FetchAliveConfigState.FetchAliveConfigIdle -> {
                    // An empty bundle still fires the listener: init scenes find no config and
                    // stop, while submit and close scenes proceed.
                    setFragmentForresult(
                        bundleOf()
                    )
                }
                else -> {
                }
            }
        }

    }

    /**
     * Uses the same manager that show added it to; runCatching swallows any exception, and its
     * Result is discarded.
     */
    private fun removeSelf() = kodein.runCatching {
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this@AliveConfigFragment)
            ?.commitAllowingStateLoss()
    }

    private fun setFragmentForresult(result: Bundle) {
        hideLoading()
        // The result is posted before removal so the listener registered by show receives it.
        parentFragmentManager.setFragmentResult(AliveConfigRequestKey, result)
        removeSelf()
    }

}
