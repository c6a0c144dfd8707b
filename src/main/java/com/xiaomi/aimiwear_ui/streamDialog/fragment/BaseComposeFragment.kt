/*
 * Base fragment that shows a subclass-supplied composable as its view and also serves as a
 * coroutine scope tied to the fragment's lifetime. Coroutines launched on it run on the main
 * dispatcher under one supervisor job, with uncaught failures routed to handlerCoroutine. The job
 * is cancelled in onDestroy, so any coroutine still running is stopped then. The composition is
 * disposed when the view's lifecycle owner is destroyed, and subclasses can skip the default page
 * background through needDefaultbackground.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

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
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class BaseComposeFragment : Fragment(), CoroutineScope {
    val handlerCoroutine: CoroutineExceptionHandler =
        ComposeCoroutineExceptionHandler(CoroutineExceptionHandler)

    /**
     * The context is rebuilt on every read, but always from the same parentJob. Every launch
     * therefore shares one supervisor, and a failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = parentJob.plus(Dispatchers.Main).plus(handlerCoroutine)

    open fun onEmptyBtnClick() {}
    open fun needDefaultbackground() = true

    open val pageName: String
        get() = ""

    fun showLoading() {
        runCatching {
        }.onFailure {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "loadingDialog---->$it")
        }
    }

    fun hideLoading() {
        runCatching {
        }.onFailure {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "loadingDialog---->$it")
        }
    }

    private val parentJob = SupervisorJob()
    abstract val contentView: @Composable () -> Unit
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // contentView is read here once per view creation, so a subclass must have it set by
            // the time onCreateView runs.
            setContent(contentView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only applies the pageBackground colour when the subclass leaves needDefaultbackground
        // returning true.
        if (needDefaultbackground()) {
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pageBackground))
        }
    }


    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels parentJob, which cancels every coroutine launched on this fragment.
        cancel()
        super.onDestroy()
    }
}
