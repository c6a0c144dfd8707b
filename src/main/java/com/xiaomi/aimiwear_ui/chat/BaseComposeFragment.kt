/*
 * Hosts a Compose screen inside a Fragment and also serves as that fragment's coroutine scope.
 * Coroutines launched from it run on the main dispatcher under one supervisor job, so one failing
 * child does not cancel the others, and the empty handler swallows their uncaught exceptions.
 * onDestroy cancels the job. One lazily created loading dialog lives in the child fragment manager
 * and is driven by showLoading and hideLoading; their failures are only logged, and only when
 * debug logging is on.
 */
package com.xiaomi.aimiwear_ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.presentation.dialog.LoadingDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseComposeFragment : Fragment(), CoroutineScope {

    abstract val contentView: @Composable () -> Unit
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog()
    }

    /**
     * 忽略协程中未捕获的异常
     */
    val handlerCoroutine: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
        }
    /**
     * A new context is built on each read, but every read uses the same parentJob, so cancelling
     * it reaches every coroutine launched from this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main + handlerCoroutine

    private val parentJob: CompletableJob = SupervisorJob()

    open val pageName: String
        get() = ""

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return ComposeView(
            requireContext()
        ).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, not when
            // the fragment itself is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(contentView)
        }
    }

    fun setCancelable(cancelable: Boolean) {
        loadingDialog.isCancelable = cancelable
    }

    fun showLoading(loadingTips: String? = null) {
        runCatching {
            // A dialog that is already added but hidden is first removed synchronously and then
            // shown again under the same tag; the loading text is applied only after show.
            if (!loadingDialog.isAdded) {
                loadingDialog.show(childFragmentManager, "loadingview")
                loadingDialog.setLoadingStyle(loadingTips)
            } else if (!loadingDialog.isVisible) {
                try {
                    childFragmentManager.beginTransaction().remove(loadingDialog).commitNowAllowingStateLoss()
                    loadingDialog.show(childFragmentManager, "loadingview")
                    loadingDialog.setLoadingStyle(loadingTips)
                } catch (e: Exception) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "re-show loadingDialog failed: $e")
                    }
                }
            }
        }.getOrElse {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "loadingDialog--$it")
            }
        }
    }

    fun hideLoading() {
        runCatching {
            // The dialog is finished only when it is both attached and on screen; otherwise the
            // call does nothing.
            if (loadingDialog.isAdded && loadingDialog.isVisible) {
                loadingDialog.finishLoading()
            }
        }.getOrElse {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "loadingDialog--$it")
            }
        }
    }

    /**
     * 是否需要默认的页面背景色
     */
    open fun needDefaultbackground(): Boolean {
        return true
    }

    override
    fun onDestroy() {
        // The parent job is cancelled before the fragment is torn down, so pending coroutines
        // stop.
        cancel()
        super.onDestroy()
    }

    override
    fun onDestroyView() {
        // Any loading dialog still showing is dismissed together with the view.
        hideLoading()
        super.onDestroyView()
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses override needDefaultbackground to return false and keep their own background.
        if (needDefaultbackground()) {
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pageBackground))
        }
    }
}
