/*
 * Hosts a web page of memory content inside a Compose screen and chooses between the page, a
 * loading spinner and a no-network view from a few Compose state flags. onCreateView wires the
 * inputs: a network listener that is active between start and stop, a shared reload signal and the
 * speech engine observer. onViewCreated resets the flags, starts an 8-second load timeout and
 * routes any entry_page extras. The WebView built in WebViewScreen reports success through its
 * client and page listener, while errors and the timeout force the offline view. Every reload path
 * clears forceOffline and calls startWebLoadTimeout before webView.reload(), so a load that never
 * finishes still ends on the offline view.
 */
package com.xiaomi.aimiwear_ui.memory

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.webviewhelper.PageType
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.theme.colorChatPageBg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BaseMemoryFragment : ShowLoadingFragment(), ISpeechChatListener {
    /**
     * Set from WebViewScreen on each composition and cleared in onDestroyView; while it is null
     * every reload path does nothing.
     */
    internal var webView: WebView? = null
    /**
     * At most one timeout is tracked: startWebLoadTimeout cancels the previous job before
     * launching, and a counted page finish cancels it.
     */
    private var webLoadTimeoutJob: Job? = null
    /**
     * Set true only by a counted onPageFinished or onContentLoadFinish; every reload path resets
     * it to false so the mask and the timeout check treat the reload as pending.
     */
    internal val isWebViewLoaded = mutableStateOf(false)
    /**
     * True only when the listener reports a network that is also Wi-Fi; the timeout also sets it
     * to false.
     */
    internal val isNetworkAvailable = mutableStateOf(false)
    /**
     * Scoped to the activity, so any component using the same activity's provider shares this
     * instance and its reload signal.
     */
    private val reloadStatusViewModel: ReloadStatusViewModel by lazy {
        ViewModelProvider(requireActivity())[ReloadStatusViewModel::class.java]
    }
    /**
     * Kept until a main-frame error records it as failed; onLocalMemory overwrites it.
     */
    internal var lastLocalMemoryDialogId: String? = null
    /**
     * Overrides everything else: while true the page is hidden, the mask is not drawn and finishes
     * are not counted.
     */
    internal val forceOffline = mutableStateOf(false)
    /**
     * Reset only in onViewCreated, so after one good load the page stays visible through later
     * network loss.
     */
    internal val hadFirstSuccess = mutableStateOf(false)

    /**
     * Delay in milliseconds before onLocalMemory reloads the page.
     */
    private val oneThousand = 1000L
    /**
     * Raised only by the reload signal and lowered after a counted finish, so a visible page is
     * masked for the whole reload.
     */
    internal val keepLoadingForReload = mutableStateOf(false)
    /**
     * The switcher is drawn first and the mask second, so the mask covers both the page and the
     * offline view while it is shown.
     */
    @Composable
    fun ContentView(
        onCloseClick: () -> Unit
    ) {
      if (LOG_DEBUG) {
        mLogHooker?.d("${TAG_PREFIX}BaseMemoryFragment", "ContentView${this}")
      }
      ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorChatPageBg)
            .statusBarsPadding()
      ) {
        NetworkAwareComponent(content = {
          WebViewScreen(modifier = Modifier.fillMaxSize())
        })
        // The mask covers the page until it reports a load, unless offline mode was forced. During
        // a requested reload it stays up even if an earlier load already succeeded, until an error
        // or the timeout forces offline.
        if ((!isWebViewLoaded.value || keepLoadingForReload.value) && !forceOffline.value) {
          MemoryContentLoadingMask()
        }
      }
    }

    @Composable
    internal fun MemoryContentLoadingMask() {
        // The opaque page-colored background hides whatever the switcher shows underneath while
        // the spinner runs.
        Box(
            modifier = Modifier
              .fillMaxSize()
              .background(colorChatPageBg),
            contentAlignment = Alignment.Center
        ) {
            AndroidView(
                factory = { context -> ProgressBar(context) },
                modifier = Modifier.height(85.dp)
            )
        }
    }

    /**
     * Both children stay composed at all times and only their alpha changes, so the WebView stays
     * attached and keeps loading while hidden. Example: online false, hadFirstSuccess false,
     * forceOffline false gives showWeb false, so the offline box is opaque and the page box
     * transparent.
     */
    @Composable
    fun NetworkAwareComponent(
        content: @Composable () -> Unit,
        offlineContent: @Composable () -> Unit = {
          NoNetWorkView()
        }
    ) {

        // Once the page has loaded successfully it stays visible while offline, unless an error forced offline mode
        val showWeb = !forceOffline.value && (isNetworkAvailable.value || hadFirstSuccess.value)
        Box(modifier = Modifier.fillMaxSize()) {
          Box(modifier = Modifier
              .fillMaxSize()
              .alpha(if (showWeb) 1f else 0f)
          ) {
            content()
          }
          Box(modifier = Modifier
              .fillMaxSize()
              .alpha(if (showWeb) 0f else 1f)
          ) {
            offlineContent()
          }
        }
    }

    /**
     * A static image and message with no retry control; recovery comes only from the network
     * listener, the reload signal, onLocalMemory or a later timeout cycle.
     */
    @Composable
    fun NoNetWorkView() {
        Column(
            modifier = Modifier
              .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_o95_no_internet),
                contentDescription = null,
                modifier = Modifier
                  .size(88.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            val text = stringResource(R.string.no_internet_try_again)
            Text(
                text = text,
                color = colorResource(R.color.white_50),
                fontSize = 13.sp
            )
        }

    }

    /**
     * Builds and configures one WebView, attaches the load callbacks and the page listener, then
     * embeds it with AndroidView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebViewScreen(
        modifier: Modifier
    ) {
        val context = LocalContext.current

        // remember keeps one WebView across recompositions; it is rebuilt only if this composable
        // leaves the composition and re-enters.
        val webView = remember {
            WebView(context).apply {
                setBackgroundColor(context.getColor(R.color.transparent))
                // No cached copy is used, so every load and reload goes to the network and can
                // fail offline.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.domStorageEnabled = true

                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowFileAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

                setScrollContainer(true)
                requestFocusFromTouch()

                webChromeClient = WebChromeClient()

                this.isFocusable = true
                this.isFocusable = true
                this.isFocusableInTouchMode = true

                // hasCalledFinished makes onPageFinished count at most once per navigation;
                // onPageStarted re-arms it.
                webViewClient = object : WebViewClient() {
                    private var hasCalledFinished = false
                    override fun onPageFinished(view: WebView?, url: String?) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX, ">>>onPageFinished")
                        }
                        // While any of these guards returns early the finish is not counted and
                        // the timeout keeps running, so it can still force offline after 8
                        // seconds.
                        if (!isAdded) return
                        if (hasCalledFinished) return
                        if (!isNetworkAvailable.value) return
                        if (forceOffline.value) return
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX, ">>>loadingsuccess")
                        }
                        hasCalledFinished = true
                        webLoadTimeoutJob?.cancel()
                        isWebViewLoaded.value = true
                        hadFirstSuccess.value = true
                        // The flag is cleared through the view's lifecycle scope, so the clear is
                        // dropped if the view is destroyed first.
                        if (keepLoadingForReload.value) {
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                keepLoadingForReload.value = false
                            }
                        }
                    }

                    override fun onPageStarted(
                        view: WebView?, url: String?,
                        favicon: Bitmap?
                    ) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX, ">>>onPageStarted")
                        }
                        if (!isAdded) return
                        super.onPageStarted(view, url, favicon)
                        // Re-arms the finish guard so the finish of this new navigation, including
                        // a reload, can be counted.
                        hasCalledFinished = false
                    }

                    // A main-frame error switches to the offline view until the network
                    // listener or a reload clears forceOffline.
                    override fun onReceivedError(
                        view: WebView?, request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        // Only main-frame failures act; a null request gives null == false, which
                        // is false, so it is treated as a main-frame error.
                        if (!isAdded || request?.isForMainFrame == false) return
                        aiLogW("onReceivedError: $error")
                        // The running timeout is not cancelled; when it fires it finds the page
                        // not loaded and also sets isNetworkAvailable to false.
                        isWebViewLoaded.value = false
                        forceOffline.value = true
                        // The pending local-memory dialog is reported as failed once and then
                        // cleared, so a second error does not report it again.
                        lastLocalMemoryDialogId?.let {
                            EventStatsManager.recordResult(it, ProcessResult.Failed)
                            lastLocalMemoryDialogId = null
                        }

                    }
                }

                // Page-side callbacks: navigation requests, a content-ready signal and a pop
                // request.
                val jsInterface = object : MemoryWebInterfaceListener() {
                    override fun nativeToPage(url: String, pageType: String, originUrl: String?) {
                        // Navigation is ignored unless NetworkMonitor reports a validated network;
                        // pageType values outside the three cases below are dropped.
                        if (!NetworkMonitor.isNetworkValidated()) return
                        when (pageType) {
                            PageType.MEMORY_PAGE.value -> {
                                // Routing is launched on the main dispatcher in the fragment's own
                                // lifecycle scope, not the view's.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    MemoryRouter.navigateToMemoryDetail(
                                        this@BaseMemoryFragment,
                                        url
                                    )
                                }
                            }

                            PageType.MEMORY_IMAGE_PAGE.value -> {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    MemoryRouter.navigateToMemoryImage(
                                        this@BaseMemoryFragment,
                                        url
                                    )
                                }
                            }

                            PageType.MEMORY_EDIT.value -> {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    MemoryRouter.navigateToMemoryEdit(
                                        this@BaseMemoryFragment,
                                        url,
                                        originUrl
                                    )
                                }
                            }
                        }
                    }

                    // Unlike onPageFinished it cancels the timeout even when the result is not
                    // counted, has no once-per-navigation guard and never sets hadFirstSuccess.
                    override fun onContentLoadFinish() {
                        if (!isAdded) return
                        super.onContentLoadFinish()
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX, ">>> onContentLoadFinish")
                        }
                        webLoadTimeoutJob?.cancel()
                        if (isNetworkAvailable.value && !forceOffline.value) {
                            isWebViewLoaded.value = true
                            if (keepLoadingForReload.value) {
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                    keepLoadingForReload.value = false
                                }
                            }
                        }
                    }

                    // Runs the base handling first, then asks the router on the main dispatcher to
                    // pop this fragment.
                    override fun popFragment() {
                        super.popFragment()
                        lifecycleScope.launch(Dispatchers.Main) {
                            MemoryRouter.popFragment(this@BaseMemoryFragment)
                        }
                    }
                }
                // The helper receives this WebView, the context and the fragment's lifecycle
                // scope; initWebView hands it the listener built above.
                val page = MemoryWebPageHelper(
                    this,
                    context,
                    null,
                    lifecycleScope
                )
                page.initWebView(jsInterface)
            }
        }

        // Refreshing the field on every composition lets the reload paths reach the remembered
        // instance.
        this.webView = webView

        Box(modifier = modifier) {
            // The factory returns the remembered instance rather than making a new view.
            AndroidView(
                factory = { webView },
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .alpha(1f)
            )
        }

    }

    /**
     * Of the speech listener callbacks in this class, only onLocalMemory changes any state; the
     * others do nothing here.
     */
    override fun addToChatHistory(
        sessionId: String?,
        dialogId: String,
        content: String,
        type: Int,
        timestamp: Long,
        isAgent: Boolean,
        isAiGenerate: Boolean
    ) {

    }

    override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
    override fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
    override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {}

    override fun onAlipayTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
    }

    override fun onChatHistoryInstruction(
        dialogId: String?,
        sessionId: String?,
        instructionJson: String?
    ) {
    }

    /**
     * Registers the network, reload and speech observers against the view lifecycle, then returns
     * a ComposeView that shows ContentView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A network counts only if it is also Wi-Fi: (true, false) for cellular data gives false
        // and the offline view unless a load already succeeded.
        val onNetworkStateChanged: (Boolean, Boolean) -> Unit = { isNetworkAvailable, isWifi ->
            if (isAdded) {
                this.isNetworkAvailable.value = isNetworkAvailable && isWifi
                // Recovery happens only when the network is back and offline was forced; a page
                // that stayed visible offline is not reloaded.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (this@BaseMemoryFragment.isNetworkAvailable.value && forceOffline.value) {
                        forceOffline.value = false
                        startWebLoadTimeout()
                        webView?.reload()
                    }
                }
            }
        }
        // Each signal restarts loading with the mask held up even over an already visible page,
        // clearing any forced offline state first.
        reloadStatusViewModel.isReloadStatusChanged().observe(viewLifecycleOwner) {
            keepLoadingForReload.value = true
            isWebViewLoaded.value = false
            forceOffline.value = false
            startWebLoadTimeout()
            webView?.reload()
        }

        // Registered with the view lifecycle and the key string, so chat callbacks such as
        // onLocalMemory reach this fragment.
        val speechEngine = AiSpeechEngine.INSTANCE
        speechEngine.addChatDataObserver(
          "MemoryFragment",
          viewLifecycleOwner.lifecycle,
          this
        )
        // The network listener is added on each start and removed on each stop, so state changes
        // while stopped are not seen until the next start.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    NetworkMonitor.addNetworkStateListener(viewLifecycleOwner.lifecycle, onNetworkStateChanged)
                }

                Lifecycle.Event.ON_STOP -> {
                    NetworkMonitor.removeNetworkStateListener(onNetworkStateChanged)
                }

                else -> {}
            }
        })

        // ContentView reads the state fields, so the screen recomposes whenever a callback,
        // listener or timeout changes them.
        return ComposeView(requireContext()).apply {
            setContent {
                ContentView(onCloseClick = {
                    activity?.finish()
                })
            }
        }
    }

    /**
     * Cancels the timeout, then replaces the client with a plain one before stopping and
     * destroying, so callbacks raised during teardown no longer touch the fragment's flags.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseMemoryFragment", ">>>>ViewDestroy")
        }
        webLoadTimeoutJob?.cancel()
        webLoadTimeoutJob = null
        webView?.webViewClient = WebViewClient()
        webView?.apply {
            stopLoading()
            webChromeClient = null
            clearCache(true)
            clearHistory()
            destroy()
        }

        // Clearing the field makes later network, reload or speech callbacks skip the reload.
        webView = null
    }

    /**
     * The id is stored even if no WebView exists; the reload runs 1000 ms later on the UI thread
     * and resets loaded and forced-offline state first, so the mask shows until a counted finish
     * or an error.
     */
    override fun onLocalMemory(dialogId: String?, sessionId: String?) {
        lastLocalMemoryDialogId = dialogId
        webView?.postDelayed({
            isWebViewLoaded.value = false
            forceOffline.value = false
            startWebLoadTimeout()
            webView?.reload()
        }, oneThousand)
    }

    /**
     * Has no effect; the blank check wraps an empty block.
     */
    override fun onQueryRecognize(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        isFromPostImageForLinkImgId: Boolean?,
        instructionJson: String?,
        streamId: String?
    ) {
        if (!query.isNullOrBlank()) {
        }
    }

    override fun onTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
    }

    /**
     * Resets the flags for the new view, including hadFirstSuccess, and starts the timeout before
     * any page load can finish.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseMemoryFragment", ">>>ViewCreated")
        }
        isWebViewLoaded.value = false
        forceOffline.value = false
        hadFirstSuccess.value = false
        startWebLoadTimeout()
        // For a known entry_page with a non-blank url, the fragment routes once and removes the
        // extras so a recreated view does not route again; a blank url or unknown value leaves the
        // extras in place.
        activity?.let { activity ->
            val entryPage = activity.intent?.getStringExtra("entry_page")
            if (entryPage != null) {

                when (entryPage) {
                    "image" -> {
                        val sourceUrl = activity.intent?.getStringExtra("url") ?: ""
                        if (!sourceUrl.isBlank()) {
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryImage(this@BaseMemoryFragment, sourceUrl)
                            }
                            activity.intent?.removeExtra("entry_page")
                            activity.intent?.removeExtra("url")
                        }
                    }
                    "edit" -> {
                        val sourceUrl = activity.intent?.getStringExtra("url") ?: ""
                        val title = activity.intent?.getStringExtra("title")
                        if (!sourceUrl.isBlank()) {
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryEdit(this@BaseMemoryFragment, sourceUrl, title)
                            }
                            activity.intent?.removeExtra("entry_page")
                            activity.intent?.removeExtra("url")
                            activity.intent?.removeExtra("title")
                        }
                    }
                    "detail" -> {
                        val sourceUrl = activity.intent?.getStringExtra("url") ?: ""
                        if (!sourceUrl.isBlank()) {
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryDetail(this@BaseMemoryFragment, sourceUrl)
                            }
                            activity.intent?.removeExtra("entry_page")
                            activity.intent?.removeExtra("url")
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Launches the job in the view's lifecycle scope, so destroying the view cancels it; without a
     * view nothing is scheduled. Example: reload at 0 s with no counted finish by 8 s sets
     * forceOffline, hiding the page until the network listener reports Wi-Fi again and triggers a
     * reload.
     */
    fun startWebLoadTimeout() {
        webLoadTimeoutJob?.cancel()
        if (view != null && isAdded) {
            val lifecycleScope = viewLifecycleOwner.lifecycleScope
            webLoadTimeoutJob = lifecycleScope.launch {
                delay(8000)
                if (!isAdded) {
                    return@launch
                }
                if (!isWebViewLoaded.value) {
                    isNetworkAvailable.value = false
                    isWebViewLoaded.value = false
                    forceOffline.value = true
                }
            }
        }
    }
}
