/*
 * Shows the account-removal notice in a web view, with a checkbox that must be ticked before the
 * confirm button works, a cancel button and a back button. onViewCreated wires the listeners first
 * and then loads the page. The page URL is read first from an MMKV cache keyed by the app
 * language, then asked for again through the view model, whose callback loads the returned URL.
 * The selected field is the one piece of shared state between the checkbox handler and the confirm
 * button's enabled flag.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentRemoveAccountReminderBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.views.BaseWebViewFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

class RemoveAccountReminderFragment :
    BaseWebViewFragment(R.layout.fragment_remove_account_reminder) {

    private val viewModel: RemoveAccountReminderViewModel by instance()

    private val viewBinding: FragmentRemoveAccountReminderBinding by FragmentViewBindingDelegate(
        FragmentRemoveAccountReminderBinding::class.java,
        this
    )

    /**
     * Starts false, so tvSure begins disabled until the user ticks the checkbox.
     */
    private var selected = false;

    private fun initLisener() {
        viewBinding.apply {
            titlebar.setOnBackClickListener {
                val popUpStateSingle: Boolean = findNavController().popBackStack()
                Timber.tag("NavController").d(message = "pop() $popUpStateSingle")
            }

            // The confirm button is only enabled while the checkbox is ticked
            checkBox.setImageResource(if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_default)
            tvSure.isEnabled = selected
            // Each click flow is collected in viewLifecycleOwner.lifecycleScope, so collection
            // stops when the fragment's view is destroyed.
            checkBox.clicks().throttleFirst(1000L).onEach {
                // Image and enabled flag are both set from the flipped value, so they always match
                // selected.
                selected = !selected
                viewBinding.checkBox.setImageResource(if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_default)
                tvSure.isEnabled = selected
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            tvCancel.clicks().throttleFirst(1000L).onEach {
                val popUpStateSingle: Boolean = tvCancel.findNavController().popBackStack()
                Timber.tag("NavController").d(message = "pop() $popUpStateSingle")
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            tvSure.clicks().throttleFirst(1000L).onEach {
                // The fragment is passed as the navigation origin, with "remove_account_page" as
                // the source tag.
                HexaRouter.Login.navigateToResetPassword(this@RemoveAccountReminderFragment,
                    "remove_account_page")
            }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebview() {
        // For example, if hexaLanguage resolved to "en", the key would be "LogOutUrl_en".
        val key = String.format("LogOutUrl_%s", getString(R.string.hexaLanguage))
        val webViewUrl = MMKVUtils.getString(key)
        // The ?: "" is needed because the extension check does not smart-cast webViewUrl to
        // non-null.
        if (webViewUrl.isNotNullOrEmpty()) viewBinding.webview.loadValidUrl(webViewUrl ?: "")

        // Runs even when a cached URL was loaded, so the web view may load a page twice, with the
        // fetched URL loaded second.
        viewModel.loadCancellationNotice {
            viewBinding.webview.loadValidUrl(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set up before the web view starts loading.
        initLisener()
        initWebview()
    }

    /**
     * Hands the bound web view to BaseWebViewFragment.
     */
    override fun provideWebView(): WebView {
        return viewBinding.webview
    }
}
