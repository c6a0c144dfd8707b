/*
 * Shows a full-screen web page inside a fragment built with Compose, with a close icon row on top
 * and a looping Lottie spinner that covers the page area until the page is reported loaded. The
 * URL comes from the "show_url" argument and goes to WebViewScreen, which creates one WebView,
 * configures it and hands it to MemoryWebPageHelper together with a listener for calls coming back
 * from the page. The shared isWebViewLoaded state links the two composables: the WebView client
 * and the listener set it to true, which removes the spinner and attaches the WebView. Closing,
 * pressing back or a popFragment call from the page pops the navigation back stack. Closing and
 * back also call onImgRevisedChanged(true) on the activity-scoped ReloadStatusViewModel, and
 * whenever that view model's reload flag emits true, the stored WebView is reloaded.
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
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.webviewhelper.PageType
import com.xiaomi.aimiwear_ui.dialog.LoadingDialog
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.theme.colorChatPageBg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * WebView详情Fragment
 */
class MemoryDetailFragment : ShowLoadingFragment(){


    // WebView
    private var webView: WebView? = null
    /**
     * Compose state read by both MemoryDetailScreen and WebViewScreen, so flipping it to true
     * recomposes both: the spinner box leaves and the WebView is composed. Nothing here sets it
     * back to false, so a later reload does not bring the spinner back.
     */
    private val isWebViewLoaded = mutableStateOf(false)

    /**
     * Scoped to the activity rather than the fragment, so the same instance is shared with other
     * fragments of that activity; lazy because requireActivity() only works once the fragment is
     * attached.
     */
    private val reloadStatusViewModel: ReloadStatusViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ReloadStatusViewModel::class.java)
    }

    // 可选加载框（按需使用）
    private val showLoadingDialog = mutableStateOf(false)
    private val loadingDialog by lazy { LoadingDialog() }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun MemoryDetailScreen(
        url: String,
        onCloseClick: () -> Unit,
    ) {
        // Three children are placed by references: the close row at the top, then the web page and
        // the spinner below it, both stretched down to the bottom.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorChatPageBg)
                .statusBarsPadding()
        ) {
            val (closeIconRow, memoryDetailWebView, progressRing) = createRefs()

            Row(
                modifier = Modifier
                    .constrainAs(closeIconRow) {
                        // Placed 13dp below the status-bar padding applied to the parent.
                        top.linkTo(parent.top, margin = 13.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(32.dp)
                    .background(colorChatPageBg)
                    .zIndex(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 关闭图标在Row中左侧显示
                Image(
                    painter = painterResource(id = R.drawable.bt_close_memory_detial),
                    contentDescription = "Close",
                    modifier = Modifier
                        .padding(start = 22.dp)
                        .size(32.dp)
                        .clickable(onClick = onCloseClick),
                )
            }

           // Its top sits 28dp under the close row and its height fills down to the parent bottom;
           // the spinner box below uses the same constraints, so it covers exactly this area.
           WebViewScreen(
                modifier = Modifier
                    .constrainAs(memoryDetailWebView) {
                        top.linkTo(closeIconRow.bottom, margin = 28.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    },
               url = url
            )

            // Reading the state here makes this composable recompose when the page reports loaded,
            // which drops the spinner box.
            if (!isWebViewLoaded.value) {
                Box(
                    modifier = Modifier
                        .constrainAs(progressRing) {
                            top.linkTo(closeIconRow.bottom, margin = 28.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.fillToConstraints
                        }
                        .background(colorChatPageBg), // 覆盖 WebView 的白底
                    contentAlignment = Alignment.Center
                ) {
                    // The Lottie view is a classic View, so it is wrapped in AndroidView; the
                    // factory runs once when the box enters composition, and the animation starts
                    // there.
                    AndroidView(
                        factory = { ctx ->
                            LottieAnimationView(ctx).apply {
                                // Loaded from the "loading.json" asset and repeated without end;
                                // it only stops showing when the surrounding box is removed.
                                setAnimation("loading.json")
                                repeatCount = LottieDrawable.INFINITE
                                playAnimation()
                            }
                        },
                        modifier = Modifier.height(85.dp)
                    )
                }
            }
        }
    }

    /**
     * WebView Compose 组件
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebViewScreen(
      modifier: Modifier,
        url: String
    ) {
        val context = LocalContext.current

        // 创建WebView实例
        val webViewInstance = remember {
            // remember keeps one WebView across recompositions, so the page and its state survive
            // them; a new one is created only if WebViewScreen leaves and re-enters composition.
            WebView(context).apply {
                // 1. 确保WebView背景透明
                setBackgroundColor(context.getColor(R.color.transparent))

                settings.apply {

                    setJavaScriptEnabled(true)
                    setDomStorageEnabled(true)
                    // ✅ 安全配置
                    setAllowContentAccess(false)
                    setAllowFileAccessFromFileURLs(false)
                    setAllowFileAccess(false)
                    // Compatibility mode lets an HTTPS page load some insecure sub-resources while
                    // blocking others, following the WebView platform rules.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                    // ✅ 滚动支持
                    setScrollContainer(true)
                }

                // These focus settings let the page take touch focus, so inputs inside it can
                // bring up the keyboard.
                requestFocusFromTouch()
                webChromeClient = WebChromeClient()
                isFocusable = true
                isFocusable = true
                isFocusableInTouchMode = true

                // 设置WebView客户端
                webViewClient = object : WebViewClient() {
                    // Marks the page loaded as soon as WebView reports the page finished, even if
                    // the page's own onContentLoadFinish has not arrived; whichever comes first
                    // reveals the WebView.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        isWebViewLoaded.value = true

                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX, "onPageFinished")
                        }

                    }
                }
            }
        }


        // 保存WebView实例
        webView = webViewInstance
        // 初始化WebView助手
        val webPageHelper = MemoryWebPageHelper(webViewInstance, context, url,lifecycleScope)

        // 使用助手类初始化WebView
        webPageHelper.initWebView(object : MemoryWebInterfaceListener() {


            // Takes a target URL, a page type string and an optional title; nothing happens when
            // NetworkMonitor does not report a validated network or when pageType matches none of
            // the three PageType values.
            override fun nativeToPage(url: String, pageType: String, title: String?) {
                if (!NetworkMonitor.isNetworkValidated()) {
                return
            }
                // Each branch launches on the main dispatcher in lifecycleScope, so navigation
                // runs on the UI thread and is cancelled if the fragment is destroyed first. Only
                // the edit route receives the title, which may be null.
                if (pageType == PageType.MEMORY_PAGE.value) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        MemoryRouter.navigateToMemoryDetail(
                            this@MemoryDetailFragment,
                            url
                        )
                    }
                }else  if (pageType == PageType.MEMORY_IMAGE_PAGE.value) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        MemoryRouter.navigateToMemoryImage(
                            this@MemoryDetailFragment,
                            url
                        )
                    }
                }else  if (pageType == PageType.MEMORY_EDIT.value) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        MemoryRouter.navigateToMemoryEdit(
                            this@MemoryDetailFragment,
                            url,
                            title
                        )
                    }
                }
            }

            // Second path to the loaded flag, driven by the page rather than by WebView; setting
            // true again has no further effect.
            override fun onContentLoadFinish() {
                super.onContentLoadFinish()
                isWebViewLoaded.value = true
            }

            // Pops this fragment without calling onImgRevisedChanged, unlike the close icon and
            // the back handler.
            override fun popFragment() {
                super.popFragment()
                lifecycleScope.launch(Dispatchers.Main) {
                    findNavController().popBackStack()
                }
            }
        })


        // 显示WebView
        Box(modifier = modifier) {
            // Until the flag is true the WebView is not attached at all, and the spinner box from
            // MemoryDetailScreen fills this area instead.
            if (isWebViewLoaded.value) {
                // The factory returns the remembered instance instead of building a view, so the
                // WebView configured above is the one shown.
                AndroidView(
                    factory = { webViewInstance },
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
        // A missing argument gives an empty URL, which is passed on unchanged.
        val url = arguments?.getString("show_url") ?: ""
        // Observed with the view lifecycle, so the observer is dropped after onDestroyView; a
        // false value is ignored.
        reloadStatusViewModel.isReloadStatusChanged().observe(viewLifecycleOwner) { isChange ->
            if(isChange){
                // 重新加载页面
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "reload webView")
                }
                // Safe call: after onDestroyView clears the field, or before WebViewScreen has
                // stored it, a reload signal does nothing.
                webView?.reload()
            }
        }
        // The fragment's whole view is a ComposeView; the content set here is composed once the
        // view is attached.
        return ComposeView(requireContext()).apply {
            setContent() {
                // Close pops the back stack first and then sets the shared flag, the same order as
                // the back handler in onViewCreated.
                MemoryDetailScreen(
                    url = url,
                    onCloseClick = {
                     findNavController().popBackStack()
                     reloadStatusViewModel.onImgRevisedChanged(true)
                    }
                )
            }
        }
    }


    override fun onDestroyView() {
        // Destroys the WebView as the view goes away and clears the field, so later reload signals
        // no longer reach a destroyed instance.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjust-resize shrinks the window when the soft keyboard opens, so fields in the page
        // stay visible; the mode is set on the activity window and is not reset here.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Enabled from the start, so every back press while this view exists pops the stack and
        // sets the shared flag; back never steps through the page's own history.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                reloadStatusViewModel.onImgRevisedChanged(true)
            }
        }
        // Registered with viewLifecycleOwner, so the callback is removed automatically when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }
}
