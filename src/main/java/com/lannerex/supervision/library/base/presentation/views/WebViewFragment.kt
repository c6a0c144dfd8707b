/*
 * A fragment that shows a URL in a WebView with back and close arrows, optional JavaScript,
 * optional extent text that triggers a callback, and status bar styling. Its settings come from
 * constructor parameters. onViewCreated wires the listeners and loads the page. onResume and
 * onPause switch the status bar look while the fragment is in front, and onDestroyView tears the
 * WebView down before the base class runs its own cleanup.
 */
package com.lannerex.supervision.library.base.presentation.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.library.base.R
import androidx.core.view.isVisible
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.databinding.FragmentWebViewBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class WebViewFragment(
    private val url: String,
    private val isJavaScriptEnabled: Boolean = false,
    private val extentText: String? = null,
    val callback: (() -> Unit)? = null,
    private val statusFollowApp: Boolean = false,
) :
    BaseWebViewFragment(R.layout.fragment_web_view) {
    private val binding by FragmentViewBindingDelegate(FragmentWebViewBinding::class.java, this)

    /**
     * The no-argument constructor gives an empty url, JavaScript off, blank extent text and no
     * callback, so the status bar switching in onResume and onPause is active.
     */
    constructor() : this("", false, "", null, false)

    /**
     * Teardown order: clear the WebView handler's queued callbacks and messages, remove its child
     * views, detach it from its parent, drop its chrome client, and call destroy last, once it is
     * out of the view tree.
     */
    private fun clearWebView(webView: WebView) {
        webView.handler?.removeCallbacksAndMessages(null)
        webView.removeAllViews()
        val parentViewGroup: ViewGroup? = webView.parent as? ViewGroup
        parentViewGroup?.removeView(webView)
        webView.webChromeClient = null
        webView.destroy()
    }

    private fun initListener() {

        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Timber.d(
                "url %s, userAgent %s, contentDisposition %s, mimetype %s, conLength %s",
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
            // Only downloads whose mimetype contains "pdf", in any letter case, are handed on. An
            // empty or other mimetype is only logged.
            if (mimetype.length > 0) {
                if (mimetype.contains("pdf", true)) {
                    // PDF files are handed over to the browser
                    downloadByBrowser(requireContext(), url)
                }
            }
        }
    }


    override fun provideWebView(): WebView = binding.webView
    override fun needDefaultbackground(): Boolean {
        // The default background is wanted only when extent text is shown.
        return !extentText.isNullOrBlank()
    }
    override fun getPageName(): String = "ScreenName_SV1_HELP_CENTER"

    override fun onDestroyView() {
        clearWebView(binding.webView)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the fragment sets the pageBackground colour with dark icons, which undoes the
        // white bar and light icons set in onResume. Both methods use the same condition, so they
        // must change together.
        if (extentText.isNullOrBlank() && !statusFollowApp) {
            StatusBarUtils.apply {
                applyStatusBarColor(
                    requireActivity(),
                    colorRes = R.color.pageBackground
                )
                setDarkStatusBarIcons(requireActivity())
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (extentText.isNullOrBlank() && !statusFollowApp) {
            StatusBarUtils.apply {
                setLightStatusBarIcons(requireActivity())
                applyStatusBarColor(requireActivity(), colorRes = R.color.white)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow steps back through the WebView's history first and leaves the screen only
        // when there is no history left. The close arrow always leaves.
        binding.backArrow.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                findNavController().popBackStack().also {
                    Timber.tag("NavController").d("pop() $it")
                }
            }
        }

        binding.closeArrow.setOnClickListener {
            findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
        }

        // JavaScript is only ever switched on here; when the flag is false the existing setting is
        // left as it is.
        if (isJavaScriptEnabled) {
            mWebView.settings.javaScriptEnabled = true
        }

        binding.webView.loadValidUrl(url)

        // The extent label appears only for non-blank text, which matches the checks in
        // needDefaultbackground and the status bar code.
        binding.tvExtent.isVisible = !extentText.isNullOrBlank()

        binding.backArrow.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        binding.closeArrow.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )

        if (!extentText.isNullOrBlank()) {
            binding.tvExtent.text = extentText
            // The click flow is launched in the view lifecycle's scope, so it stops when the view
            // is destroyed and a recreated view starts a fresh one. The callback may be null, in
            // which case clicks do nothing.
            binding.tvExtent.clicks().throttleFirst(1000).onEach {
                callback?.invoke()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        initListener()
    }

    companion object {
        const val ARG_URL = "URLPARA"
    }
}
