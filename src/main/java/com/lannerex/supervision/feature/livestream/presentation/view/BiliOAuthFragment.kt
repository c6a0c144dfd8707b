/*
 * Runs a Bilibili OAuth login from an otherwise empty Compose fragment and reports the outcome
 * through a static callback. On view creation it builds an OAuthManager for the host activity,
 * sets a code listener and starts the flow. Activity results arrive as EventBus events and are
 * passed on to the manager. A returned code is exchanged through LiveStreamManager for account
 * info. Either way the callback is told the result and the fragment pops itself off the back
 * stack; if no callback is set, the result is only logged.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.bilibili.lib.accountoauth.OAuthManager
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.library.base.basecommon.event.ActivityResultEvent
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@Route(path = "/livestream/BiliOAuthFragment")
class BiliOAuthFragment : BaseComposeFragment() {

    /**
     * Receives the final outcome, just before the fragment pops itself, on both the failure path
     * and the code-exchange path.
     */
    interface BiliAuthCallback {
        /**
         * 用户授权完成时触发。
         *
         * @param isSuccess 用户是否授权成功
         * @param errorMsg 授权失败时携带的信息
         * @param authInfo 授权成功时携带的用户授权信息，详见[LiveAuthInfo]
         */
        fun onAuthResult(isSuccess: Boolean, errorMsg: String = "", authInfo: BiliAuthInfo?)
    }

    /**
     * Renders nothing; the fragment only hosts the OAuth flow and its activity-result routing.
     */
    override val contentView: @Composable () -> Unit = {
    }

    /**
     * Assigned in onViewCreated; onEvent and onDestroy use it, so they depend on the view having
     * been created first.
     */
    private lateinit var manager: OAuthManager

    companion object {
        /**
         * Kept in the companion, so one callback is shared by every instance and each
         * updateCallback call replaces the previous one.
         */
        var biliAuthCallback: BiliAuthCallback? = null

        /**
         * 更新平台授权回调
         *
         * @param callback 新的回调
         */
        fun updateCallback(callback: BiliAuthCallback) {
            biliAuthCallback = callback
        }

        /**
         * 清除授权回调
         */
        fun clearCallback() {
            biliAuthCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets the OAuth screen's result, delivered to the activity as an
        // ActivityResultEvent, reach the manager.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        manager.finish()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN mode delivers on the UI thread, so the manager's callback can use the NavController
     * from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityResultEvent) {
        Timber.i("ActivityResultEvent event -> $event")
        manager.onActivityResult(event.requestCode, event.resultCode, event.data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the host activity's package name alongside the client id.
        manager = OAuthManager(requireActivity(), "YOUR_BILIBILI_CLIENT_ID", requireActivity().packageName)
        manager.setOAuthCallback(object : OAuthManager.IOauthCallback {
            override fun onGetCode(code: String?, msg: String?) {
                Timber.d("授权结束：code=$code, msg=$msg")
                // An empty code is handled like null, as a failure or a cancellation.
                if (code.isNullOrEmpty()) {
                    // 授权失败或用户取消
                    Timber.e("授权失败或用户取消，msg=$msg")
                    biliAuthCallback?.onAuthResult(false, msg ?: "", null)
                    // popBackStack reports whether an entry was popped; that value is only logged.
                    Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
                } else {
                    // 授权成功，用 code 获取授权信息
                    LiveStreamManager.getInstance().postEvent(
                        LiveEvent.GetLiveAuthInfo(LivePlatform.BILIBILI, code) { ok, info ->
                            Timber.d("getAuthInfo, success -> $ok, authInfo -> $info")
                            // The safe cast turns an info of any other type into null, so success
                            // can still arrive with null authInfo.
                            biliAuthCallback?.onAuthResult(ok, if (ok) "" else "auth failed", info as? BiliAuthInfo)
                            Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
                        }
                    )
                }
            }
        })
        // Started only after setOAuthCallback, so the listener is in place before any code
        // returns.
        manager.startOauth()
    }
}
