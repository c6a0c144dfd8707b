/*
 * Shows a web page in a WebView with back and close arrows, an optional extent text button, and
 * PDF downloads sent to the browser. A non-blank extentText turns on the default background, shows
 * and wires the extent button, and skips the status bar reset on pause. onViewCreated configures
 * the view and loads the url; onDestroyView tears the WebView down.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.databinding.FragmentWebViewBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.views.BaseWebViewFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class DietManagementWebViewFragment(private val url: String, private val extentText: String? = null, private val callback: (() -> Unit)? = null) :
    BaseWebViewFragment(R.layout.fragment_web_view) {
    /**
     * Fragments need a public no-argument constructor so the system can recreate them; this one
     * passes fixed defaults and no callback.
     */
    constructor() : this("", "")

    override fun getPageName(): String {
        return "ScreenName_DIET_MANAGEMENT_WEB_VIEW"
    }

    /**
     * 清理并销毁WebView
     */
    private fun clearWebView(webView: WebView) {
        // 移除所有回调
        webView.handler?.removeCallbacksAndMessages(null)

        // 清理WebView
        webView.removeAllViews()

        // 从父容器中移除
        (webView.parent as? ViewGroup)?.removeView(webView)

        // 清理WebChromeClient
        webView.webChromeClient = null

        // 销毁WebView
        webView.destroy()
    }

    private val binding by FragmentViewBindingDelegate(FragmentWebViewBinding::class.java, this)


    override fun needDefaultbackground(): Boolean = !extentText.isNullOrBlank()

    override fun provideWebView(): WebView {
        return binding.webView
    }

    private fun initListener() {
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Timber.d("url %s, userAgent %s, contentDisposition %s, mimetype %s, conLength %s", url, userAgent, contentDisposition, mimetype, contentLength)
            // Only downloads whose mimetype contains pdf in any case, such as application/PDF, go
            // to the browser; every other download is just logged.
            if (mimetype.isNotEmpty() && mimetype.contains("pdf", true)) {
                downloadByBrowser(requireContext(), url)
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces dark rendering of the page content.
        binding.webView.settings.forceDark = WebSettings.FORCE_DARK_ON
        binding.backArrow.setOnClickListener {
            // Steps back through the page history first, pops the navigation back stack only when
            // there is no history, and logs whether the pop succeeded.
            if (binding.webView.canGoBack()) binding.webView.goBack() else Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
        }
        binding.closeArrow.setOnClickListener {
            Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
        }

        binding.webView.loadValidUrl(url)

        binding.tvExtent.setVisible(!extentText.isNullOrBlank())
        // Both arrows are tinted white.
        binding.backArrow.setColorFilter(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )
        binding.closeArrow.setColorFilter(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )
        if (!extentText.isNullOrBlank()) {
            binding.tvExtent.text = extentText
            // Clicks pass through throttleFirst(1000L) before the optional callback runs, and
            // collection is launched in the view lifecycle scope, so it stops when the view is
            // destroyed.
            binding.tvExtent.clicks().throttleFirst(1000L).onEach { callback?.invoke() }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        initListener()
    }

    override fun onPause() {
        super.onPause()
        // Only the variant without extent text restores the page background status bar colour and
        // dark icons on pause.
        if (extentText.isNullOrBlank()) {
            StatusBarUtils.applyStatusBarColor(
                requireActivity(),
                colorRes = R.color.pageBackground
            )
            StatusBarUtils.setDarkStatusBarIcons(requireActivity())
        }
    }

    override fun onDestroyView() {
        // Cleanup runs ahead of the superclass teardown: queued messages and child views are
        // removed, then the view is detached and its chrome client dropped, and destroy comes
        // last.
        clearWebView(binding.webView)
        super.onDestroyView()
    }
}
