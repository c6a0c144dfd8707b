/*
 * Hosts a memory-editing web page inside a Compose screen that has a back/title bar, showing a
 * loading indicator until the page reports it has loaded and an offline view when there is no
 * network and nothing has loaded yet. onCreateView reads the title and URL from the arguments,
 * ties a network listener to the view lifecycle's start and stop events, and returns a ComposeView
 * that renders MemoryEditScreen. Two observable states, isWebViewLoaded and isNetworkAvailable,
 * are written by WebView, helper and network callbacks and read during composition, so each write
 * recomposes the screen. A single remembered WebView is handed to MemoryWebPageHelper, whose
 * listener routes page requests through MemoryRouter and signals an activity-scoped
 * ReloadStatusViewModel before popping back.
 */
package com.xiaomi.aimiwear_ui.memory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.webviewhelper.PageType
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.theme.colorChatPageBg
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.sp_18
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment whose whole UI is Compose; loading-indicator control comes from ShowLoadingFragment.
 */
class MemoryEditFragment : ShowLoadingFragment() {

    /**
     * Set to true by onPageFinished or by the helper's onContentLoadFinish; nothing in this class
     * sets it back to false.
     */
    val isWebViewLoaded = mutableStateOf(false)
    /**
     * True only when the listener reports both hasNetwork and canConnected; it starts false, so
     * before the first callback the offline view shows unless the page has already loaded.
     */
    val isNetworkAvailable = mutableStateOf(false)

    @Composable
    fun MemoryEditScreen(title: String?, url: String) {
        // Show the loading indicator until the page has finished loading
        if (isWebViewLoaded.value.not()) {
            // Called during composition, so every recomposition that reads isWebViewLoaded calls
            // showLoading or hideLoading again.
            showLoading()
        } else {
            hideLoading()
        }
        val modifier = Modifier
            .fillMaxSize()
            .background(colorChatPageBg)
            .statusBarsPadding()
        ConstraintLayout(
            modifier = modifier
        ) {
            // The title is pinned 13dp below the top at 32dp high; the web content spans from 12dp
            // below the title to the bottom.
            val (titleBar, webViewContent) = createRefs()
            TitleBar(title, modifier = Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top, margin = 13.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.value(32.dp)
            })

            // The constraint modifier is built inside the content lambda, so only the web content
            // is given the constrained slot.
            NetworkAwareComponent(
                content = {
                    WebViewScreen(modifier = Modifier.constrainAs(webViewContent) {
                        top.linkTo(titleBar.bottom, margin = 12.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }, url)
                }
            ) { NoNetWorkView() }
        }
    }

    @Composable
    fun NetworkAwareComponent(
        content: @Composable () -> Unit,
        offlineContent: @Composable () -> Unit = { NoNetWorkView() },
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "MemoryEditFragment",
                "isNetworkAvailable.value = ${isNetworkAvailable.value}, isWebViewLoaded.value = ${isWebViewLoaded.value}"
            )
        }
        // Either flag is enough, so a loaded page stays visible when the network drops; for
        // example, network false and loaded true still shows content.
        if (isNetworkAvailable.value || isWebViewLoaded.value) {
            content()
        } else {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "MemoryEditFragment", "无网展示")
            }
            // Needed because MemoryEditScreen has just called showLoading in the same pass (loaded
            // is false here), which would otherwise leave the spinner over the offline view.
            hideLoading()
            offlineContent()
        }
    }

    @Composable
    fun NoNetWorkView() {
         Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                painterResource(R.drawable.ic_o95_no_internet),
                contentDescription = null,
                modifier = Modifier
                    .size(88.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(stringResource(R.string.no_internet_try_again), color = colorResource(R.color.white_50), fontSize = 13.sp)
        }
    }

    @Composable
    fun TitleBar(title: String?, modifier: Modifier) {
        Box(modifier = modifier) {
            Image(
                painter = painterResource(id = R.drawable.ic_memory_back),
                contentDescription = "back",
                modifier = Modifier
                    .padding(start = 22.dp)
                    .size(32.dp)
                    .clickable {
                        // Pops straight back, without the reload signal that popFragment sends.
                        findNavController().popBackStack()
                    }
            )
            // With a null title, only the back icon is drawn.
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = colorWhite, fontSize = sp_18),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebViewScreen(modifier: Modifier, url: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "MemoryEditFragment", "展示webView")
        }
        val context = LocalContext.current
        // remember without keys keeps one WebView across recompositions; a new one is built only
        // if this composable leaves and re-enters composition.
        val webView = remember {
            WebView(context).apply {
                setBackgroundColor(context.getColor(R.color.transparent))
                @Suppress("SetJavaScriptEnabled")
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // File and content access are disabled and mixed HTTP content is blocked, while
                // JavaScript and DOM storage stay on for the page.
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowFileAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setScrollContainer(true)
                requestFocusFromTouch()
                webChromeClient = WebChromeClient()
                isFocusable = true
                isFocusable = true
                isFocusableInTouchMode = true
                // The WebView is attached to the layout only after isWebViewLoaded turns true, so
                // this callback or onContentLoadFinish must set it while the view is still
                // detached.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        isWebViewLoaded.value = true
                        if (LOG_DEBUG) {
                            mLogHooker?.d("$TAG_PREFIX", "onPageFinished")
                        }
                        hideLoading()
                    }
                }
            }
        }
        // Keyed on the WebView, so the helper and its listener are created once per WebView
        // instance.
        val pageHelper = remember(webView) {
            MemoryWebPageHelper(webView, context, url, lifecycleScope).apply {
                initWebView(object : MemoryWebInterfaceListener() {
                    override fun nativeToPage(url: String, pageType: String, title: String?) {
                        // Page navigation requests are dropped unless NetworkMonitor reports a
                        // validated network.
                        if (NetworkMonitor.isNetworkValidated().not()) return
                        // pageType is matched against the PageType values; any other value does
                        // nothing. Each route runs on the Main dispatcher in the fragment's
                        // lifecycleScope, so it is cancelled if the fragment is destroyed.
                        if (pageType == PageType.MEMORY_PAGE.value) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryDetail(this@MemoryEditFragment, url)
                            }
                        } else if (pageType == PageType.MEMORY_IMAGE_PAGE.value) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryImage(this@MemoryEditFragment, url)
                            }
                        } else if (pageType == PageType.MEMORY_EDIT.value) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                MemoryRouter.navigateToMemoryEdit(this@MemoryEditFragment, url, title)
                            }
                        }
                    }

                    override fun onContentLoadFinish() {
                        super.onContentLoadFinish()
                        // Covers content-load completion reported through the helper, in addition
                        // to onPageFinished.
                        isWebViewLoaded.value = true
                    }

                    override fun popFragment() {
                        super.popFragment()
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The flag is set on the activity-scoped ViewModel before popping, so
                            // a screen sharing that ViewModel can see that an image was revised.
                            reloadStatusViewModel.onImgRevisedChanged(true)
                            findNavController().popBackStack()
                        }
                    }
                })
            }
        }
        Box(modifier = modifier) {
            // The Box keeps its constrained space even while the WebView is not yet attached.
            if (isWebViewLoaded.value) {
                AndroidView(
                    factory = { webView },
                    modifier = modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing URL becomes an empty string and is still passed on to the screen.
        val title = arguments?.getString("memory_edit_title")
        val url = arguments?.getString("show_url") ?: ""
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "MemoryEditFragment", "title = $title, url = $url")
        }
        // Held in a val so that the same lambda instance is given to both add and remove.
        val networkStateListener = { hasNetwork: Boolean, canConnected: Boolean ->
            isNetworkAvailable.value = hasNetwork && canConnected
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "当前是否有网： ${isNetworkAvailable.value}")
            }
        }
        // Registration follows the view lifecycle: added on ON_START and removed on ON_STOP, so
        // updates stop while stopped and the state keeps its last value.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                when (event) {
                    Lifecycle.Event.ON_START -> NetworkMonitor.addNetworkStateListener(
                        viewLifecycleOwner.lifecycle, networkStateListener
                    )

                    Lifecycle.Event.ON_STOP -> NetworkMonitor.removeNetworkStateListener(
                        networkStateListener
                    )

                    else -> {}
                }
            }
        })

        // Each new view creation builds a fresh ComposeView and a fresh composition over the same
        // fragment-level state.
        return ComposeView(requireContext()).apply {
            setContent {
                MemoryEditScreen(title, url)
            }
        }
    }

    /**
     * Scoped to the activity so other fragments share the instance; it is lazily created on first
     * use in popFragment, and requireActivity throws if the fragment is no longer attached.
     */
    private val reloadStatusViewModel: ReloadStatusViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ReloadStatusViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window resize for the soft keyboard so inputs in the page stay visible; it
        // changes the whole activity window, and nothing here restores it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

}
