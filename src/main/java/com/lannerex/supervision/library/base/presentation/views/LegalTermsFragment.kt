/*
 * Shows a legal-terms page in a WebView. onViewCreated reads a LegalTermsAction from the
 * arguments, sets up the WebView and buttons, then hands the action to the view model, whose
 * callback supplies the URL to load. Back moves through WebView history before popping the
 * navigation stack, while close always pops. PDF downloads are handed to the browser, and the
 * WebView is torn down before the base class's own view cleanup.
 */
package com.lannerex.supervision.library.base.presentation.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.databinding.FragmentWebViewBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber

class LegalTermsFragment : BaseWebViewFragment(AppResources.layout.fragment_web_view) {
    private val binding: FragmentWebViewBinding by FragmentViewBindingDelegate(FragmentWebViewBinding::class.java, this)
    private val viewModel: LegalTermsViewModel by Instance(TT(object : TypeReference<LegalTermsViewModel>() {}), null)

    override fun getPageName() = "ScreenName_SV1_HELP_CENTER"

    override fun needDefaultbackground(): Boolean = true

    override fun provideWebView(): WebView {
        return binding.webView
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mWebView.settings.apply {
            javaScriptEnabled = true
        }
        binding.run {
            backArrow.setColorFilter(
                ContextCompat.getColor(
                    requireContext(), AppResources.ColorResources.white
                )
            )
            closeArrow.setColorFilter(
                ContextCompat.getColor(
                    requireContext(), AppResources.ColorResources.white
                )
            )
        }
    }

    /**
     * The optional callback goes to the view model unchanged; here it is how the URL to load comes
     * back.
     */
    private fun dispatchAction(action: LegalTermsAction, callback: ((String) -> Unit)? = null) {
        viewModel.handleAction(action, callback)
    }

    override fun onDestroyView() {
        // The WebView is cleared first, while the binding still resolves, and only then does the
        // base teardown run.
        binding.webView.clearWebView()
        super.onDestroyView()
    }

    // Detaches and destroys the WebView so it does not outlive the view hierarchy
    private fun WebView.clearWebView() {
        // A null token drops every pending callback and message; handler is null when the view is
        // detached, so the safe call skips it.
        handler?.removeCallbacksAndMessages(null)
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
        setWebChromeClient(null)
        destroy()
    }

    private fun initListener() {
        binding.backArrow.setOnClickListener {
            // Back walks the page history first and leaves the screen only when there is none
            // left.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // popBackStack returns whether anything was popped, and that result is logged.
                val popLog = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popLog")
            }
        }

        binding.closeArrow.setOnClickListener {
            val popLog = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popLog")
        }

        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Timber.d(
                "url %s, userAgent %s, contentDisposition %s, mimetype %s, conLength %s",
                url, userAgent, contentDisposition, mimetype, contentLength
            )
            // Only MIME types containing "pdf" in any case, e.g. "application/PDF", are sent to
            // the browser; other downloads are just logged.
            if (mimetype.isNotEmpty() && mimetype.contains("pdf", true)) {
                downloadByBrowser(requireContext(), url)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup failures are logged, not thrown; a missing argument bundle or action leaves the
        // WebView unconfigured and nothing loaded.
        try {
            arguments?.apply {
                getParcelable<LegalTermsAction>("legal_terms_fragment_key")?.apply {
                    initWebView()
                    initListener()
                    dispatchAction(this) {
                        Timber.d("onViewCreated url:$it")
                        binding.webView.loadValidUrl(it)
                    }
                    // this@apply resolves to the innermost apply receiver, so the action itself is
                    // logged.
                    Timber.d("${this@apply}")
                }
            }
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
    }
}
