/*
 * Base fragment that is at once a main-thread coroutine scope, a Kodein container and a host for a
 * loading dialog and an empty-state overlay. Coroutines share one SupervisorJob and a handler that
 * routes uncaught errors to NetErrorUtil, and onDestroy cancels them. Dependencies come from a
 * lazily built Kodein extending the nearest parent one, triggered in onViewCreated. onResume
 * reapplies rotateConfig.
 */
package com.lannerex.supervision.library.base.presentation.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.presentation.dialog.LoadingDialog
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.KodeinTrigger
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.android.x.closestKodein
import timber.log.Timber

abstract class InjectionFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), CoroutineScope, KodeinAware {

    /**
     * newOrientation lives in the companion, so every instance shares it. The last
     * onConfigurationChanged from any subclass decides what isLandScope returns everywhere, and
     * the value stays portrait until a change arrives.
     */
    companion object {
        // 默认竖屏
        private var newOrientation = Configuration.ORIENTATION_PORTRAIT
    }

    open fun needDefaultbackground() = true
    //用于异常处理
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Receives only exceptions no coroutine caught, such as failures inside launch, and passes
         * each to NetErrorUtil.handleException instead of the thread's default handler.
         */
        override fun handleException(context: CoroutineContext, e: Throwable) {
            //异常处理
            NetErrorUtil.handleException(e)
        }
    }

    /**
     * A single dialog instance, created on the first showLoading or hideLoading. Because
     * onDestroyView calls hideLoading, it is created then even if it was never shown.
     */
    private val loadingDialog by lazy { LoadingDialog() }
    private var emptyBind: EmptyViewLayout? = null

    /**怎么使用:
    private val coroutineScope = CoroutineScope(handlerCoroutine)
     */
    val handlerCoroutine: CoroutineExceptionHandler =
        CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
     */
    private val parentJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main + handlerCoroutine

    override val kodeinContext: KodeinContext<Fragment> = KodeinContext.invoke(TT(FragmentTypeReference()), this)
    private val parentKodein: Kodein by closestKodein()
    /**
     * Kodein.lazy defers extending parentKodein until first use, so the parent lookup, which needs
     * the fragment attached, does not run at construction.
     */
    override val kodein: Kodein = Kodein.lazy {
        //获取上一级kodein
        extend(parentKodein)
    }
    final override val kodeinTrigger: KodeinTrigger? by lazy { super.kodeinTrigger }

    /** 点击提供空页面时的按钮事件*/
    open fun onEmptyBtnClick() {}

    //如果需要屏幕旋转,就重写掉它
    @SuppressLint("SourceLockedOrientationActivity")
    open fun rotateConfig() {
        // Runs on every onResume, so a subclass that does not override this is forced back to
        // portrait each time it resumes.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    open fun onBackPressed() = false

    class FragmentTypeReference : TypeReference<Fragment>()

    /**是否处于 -- 横屏--*/
    fun isLandScope() = newOrientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newOrientation = newConfig.orientation
    }

    // 系统自动旋转开关检测
    protected fun isSystemRotateSwitcherOpen(): Boolean =
        Settings.System.getInt(
            requireActivity().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) != 1

    /**
     * Builds the overlay only on the first call; later calls reuse it until onDestroyView clears
     * it.
     */
    protected fun showEmptyView(emptyState: EmptyViewLayout.EmptyState) {
        if (emptyBind == null) {
            emptyBind = getEmptyViewBind()
        }
        emptyBind?.showEmptyView(emptyState)
    }

    protected fun hideEmptyView() {
        emptyBind?.hideEmptyView()
    }

    /**
     * 获取空页面
     */
    private fun getEmptyViewBind(): EmptyViewLayout {
        val emptyBind = EmptyViewLayout(requireContext())
        // The overlay is appended as the root's last child, filling it, only when the root is a
        // ViewGroup. Otherwise it is built but never attached.
        if (view != null && view is ViewGroup) {
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            emptyBind.rootView.layoutParams = layoutParams
            (view as ViewGroup).addView(emptyBind.rootView)
        }
        emptyBind.setOnEmptyBtnClickListener {
            onEmptyBtnClick()
        }
        return emptyBind
    }

    /**
     * 显示加载中
     * loadingTips loading显示的文字 默认的loading可以为null
     */
    fun showLoading(loadingTips: String? = null) {
        // The isAdded check keeps a second call from adding the dialog again. Errors from show,
        // such as a transaction after state is saved, are only logged.
        runCatching {
            if (loadingDialog.isAdded.not()) {
                loadingDialog.show(childFragmentManager, "loadingview")
                loadingDialog.setLoadingStyle(loadingTips)
            }
        }.onFailure {
            Timber.d("loadingDialog---->%s", it.toString())
        }

    }

    /**
     * 隐藏加载中
     */
    fun hideLoading() {
        runCatching {
            loadingDialog.finishLoading()
        }.onFailure {
            Timber.d("loadingDialog---->%s", it.toString())

        }
    }

    open fun getPageColorRes() = R.color.pageBackground

    open fun getPageName(): String {
        return ""
    }

    /**
     * 事件总线接受方法  ,需要接受消息的话,重写这个方法,格式如下,然后再注册
     * @Subscribe(threadMode = ThreadMode.MAIN)
     * fun onEvent( type: EventBusGlobaInbox) {} */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(type: String?) {}

    /**
     * Fires the Kodein trigger after the background is set, so lazily injected properties resolve
     * only once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needDefaultbackground()) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    getPageColorRes()
                )
            )
        }
        // 触发Kodein延迟注入
        kodeinTrigger?.trigger()
    }

    override fun onResume() {
        super.onResume()
        rotateConfig()
    }

    override fun onDestroyView() {
        // Hides loading and nulls emptyBind before super, so the next view builds its own overlay
        // instead of reusing one tied to the old view.
        hideLoading()
        emptyBind = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels parentJob and every coroutine launched on this fragment before the base destroy
        // runs.
        cancel()
        super.onDestroy()
    }
}
