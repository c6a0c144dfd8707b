/*
 * Abstract Compose fragment that shows conversation history inside an embedded WebView, with a
 * title bar above it. Instruction lists from the view model's history and records are merged into
 * one string. That string is pushed into the page through WebPageHelper and also returned whenever
 * the page asks for it. Page callbacks come back through a WebAppInterfaceListener to navigate,
 * open memory details, forward image requests or delete records. The WebView is stored in the view
 * model's webViewState so it outlives recomposition, and onDestroyView detaches, destroys and
 * clears it. onViewCreated stamps the entry time that onStop later reports as a stay-duration
 * event.
 */
package com.xiaomi.aimiwear_ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.xiaomi.ai.wear.spec.model.AppPointData
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.record.AudioRecorder
import com.xiaomi.aimiwear.sdk.base.extension.toast
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.webviewhelper.PageType
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.xiaomi.aimiwear_ui.chat.webview.WebAppInterfaceListener
import com.xiaomi.aimiwear_ui.chat.webview.WebPageHelper
import com.xiaomi.aimiwear_ui.chat.webview.WebViewState
import com.xiaomi.aimiwear_ui.components.CommonTitleBar
import com.xiaomi.aimiwear_ui.components.FullScreenImagePreview
import com.xiaomi.aimiwear_ui.memory.MemoryActivity
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.theme.colorChatPageBg
import com.xiaomi.aimiwear_ui.theme.dp_12
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import me.drakeet.support.toast.ToastCompat
import org.json.JSONObject

abstract class BaseHistoryFragment : BaseComposeFragment() {
    private val TAG = "BaseHistoryFragment"
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access, so the
     * WebView held in its state lives as long as this view model.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this)[BaseHistoryViewModel::class.java]
    }
    private val audioRecorder = AudioRecorder()
    private var requestId = ""
    /**
     * Set in onViewCreated and read by onStop to compute how long the page was shown.
     */
    private var enterTime: Long = 0
    private val recorderTxt = mutableStateOf("开始录音")

    override fun onStop() {
        super.onStop()
        // The tracking config is read inside a try because it can throw
        // UninitializedPropertyAccessException, and in that case onStop sends nothing.
        val defaultConfig = try {
            EventTrackHelper.trackConfig
        } catch (_: UninitializedPropertyAccessException) {
            return
        }
        val params = buildMap {
            put("tip", JsonPrimitive(defaultConfig.historyStopTip))
            put(
                "name",
                JsonPrimitive("SelteTo_Chat_Record")
            )
            // Whole seconds by integer division, so a stay of 95,800 ms is reported as 95.
            put("duration_sec", JsonPrimitive(((System.currentTimeMillis() - enterTime) / 1000).toInt()))
            put("enterTime", JsonPrimitive(enterTime))
        }
        // encodeDefaults = true makes the AppPointData fields that still hold their defaults
        // appear in the JSON too.
        val data = Json { encodeDefaults = true }.encodeToString(
            AppPointData.serializer(), AppPointData("SelteTo_Chat_Record", params)
        )
        AiSpeechEngine.INSTANCE.sendEventToApp("", data, 5)
    }

    @Composable
    fun NetworkAwareComponent(content: @Composable () -> Unit) {
        content()
    }

    @Composable
    fun connectivityState(): State<ConnectionState> {
        // The first value comes from NetworkMonitor.isNetworkValidated() at first composition, and
        // the listener below updates it afterwards; only the current flag decides the state, while
        // previous is only logged.
        return produceState(initialValue =if(NetworkMonitor.isNetworkValidated()) ConnectionState.Available else ConnectionState.Unavailable) {
            val callback : (previous: Boolean, current: Boolean) -> Unit = {
                previous, current ->
                if (LOG_DEBUG) mLogHooker?.d(
                    TAG_PREFIX + this.javaClass.simpleName,
                    "onNetworkState:$previous,$current"
                )
                value = if(!current) ConnectionState.Unavailable else ConnectionState.Available
            }
            // The listener is registered against the fragment lifecycle, and awaitDispose removes
            // it when the composable leaves composition so it stops writing into a disposed state.
            NetworkMonitor.addNetworkStateListener(lifecycle, callback)
            awaitDispose {
                NetworkMonitor.removeNetworkStateListener(callback)
            }
        }
    }

    enum class ConnectionState { Available, Unavailable, }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTime = System.currentTimeMillis()
    }

    override fun onDestroyView() {
        // The WebView is removed from its parent before destroy(), and the state is cleared so the
        // next WebViewScreen builds a fresh instance instead of reusing a destroyed one.
        viewModel.webViewState.value?.let { (webView, _) ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        viewModel.webViewState.value = null
        super.onDestroyView()
    }

    /**
     * Defaults to true for subclasses to override; nothing in this class reads it.
     */
    open fun supportPagination(): Boolean {
        return true
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    @Composable
    fun WebViewScreen(modifier: Modifier) {
        val imageState by viewModel.imageState
        val showImagePreview = remember { mutableStateOf(false) }
        // Holds the latest merged instruction list. It starts as "[]", so a page that asks before
        // the first effect runs receives an empty list.
        val mergedInsJson = remember { mutableStateOf("[]") }
        val context = LocalContext.current
        val webViewState = remember { viewModel.webViewState }
        // The WebView lives in the view model's state, so recomposition reuses the same instance
        // and page instead of reloading it. A new one is built only when the state is still null.
        val (webView, isInitial) = webViewState.value ?: run {
            val newWebView =  WebView(context).apply {
                setBackgroundColor(Color.Transparent.toArgb())
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowFileAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                isScrollContainer = true
                requestFocusFromTouch()
                webChromeClient = WebChromeClient()
                isFocusable = true
                isFocusableInTouchMode = true
                // Keep the parent from intercepting touches so the page itself scrolls
                setOnTouchListener { view, event ->
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Returning false lets the WebView still handle the touch itself.
                    return@setOnTouchListener false
                }
            }
            val newState = WebViewState(newWebView, false)
            webViewState.value = newState
            newState
        }
        // Keyed on the WebView instance, so a helper is built only when a different WebView is in
        // use.
        val webViewHelper = remember (webView){
            val helper = WebPageHelper(context, webView)

            // Only a WebView whose state is not yet initialized gets initWebView with the
            // listener; a helper built for an already initialized one only calls
            // syncPageLoadedIfWebViewReady.
            if (!isInitial) {
                helper.initWebView(
                    false,
                    object : WebAppInterfaceListener() {

                        override suspend fun getAccessToken(): JSONObject? {
                            // The page's token request is answered with the view model's local
                            // user info, which can be null.
                            return this@BaseHistoryFragment.viewModel.getLocalUserInfo()
                        }

                        // Called by the page to pull data. Since the page is now asking for
                        // records, the loading indicator is hidden and the current merged string
                        // is returned.
                        override fun getAllRecords(): String {
                            if (LOG_DEBUG) mLogHooker?.d(
                                TAG_PREFIX + javaClass.simpleName,
                                "getAllRecords ${SensitiveLogUtils.encrypt(mergedInsJson.value)}"
                            )
                            viewModel.hideLoading()
                            return mergedInsJson.value
                        }

                        override fun navigateToImagePage(
                            pageType: String,
                            dialogId: String,
                            imageId: String
                        ) {
                            super.navigateToImagePage(pageType, dialogId, imageId)
                            // The page's dialog and image ids are forwarded to the speech engine
                            // together with this fragment.
                            AiSpeechEngine.INSTANCE.sendEventToApp(dialogId, imageId, 3, this@BaseHistoryFragment)
                        }

                        override fun navigateToMemoryDetail(pageType: String, url: String) {
                            super.navigateToMemoryDetail(pageType, url)
                            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "pageType = $pageType, url = $url")
                            // Only the MEMORY_PAGE page type acts. Without a validated network a
                            // toast is shown instead of opening MemoryActivity.
                            if (PageType.MEMORY_PAGE.value == pageType) {
                                if(NetworkMonitor.isNetworkValidated()) {
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        val intent = Intent(context, MemoryActivity::class.java)
                                        intent.putExtra("entry_page", "detail")
                                        intent.putExtra("url", url)
                                        // Starting an activity from a non-Activity context needs
                                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in
                                        // that case.
                                        if (context !is Activity) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                        context.startActivity(intent)
                                    }
                                } else {
                                    context.toast(R.string.text_no_network_tips)
                                }
                            }
                        }

                        override fun navigateToPage(pageType: String, transactionId: String, title: String) {
                            super.navigateToPage(pageType, transactionId, title)
                            // Only RECORD_PAGE navigates. When the engine's status flag is set and
                            // the transaction id matches the engine's stored dialog id, a tip is
                            // shown and navigation is skipped; TextUtils.equals also tolerates
                            // null ids.
                            if (PageType.RECORD_PAGE.value == pageType) {
                                val alipayStatus = AiSpeechEngine.INSTANCE.alipayStatus
                                val alipayDialogID = AiSpeechEngine.INSTANCE.alipayDialogID
                                aiLogi(
                                    TAG,
                                    "navigateToPage,alipayStatus=$alipayStatus, transactionId=$transactionId, alipayDialogID=$alipayDialogID"
                                )
                                if(alipayStatus && TextUtils.equals(transactionId, alipayDialogID)) {
                                    context.toast(R.string.text_alipay_click_card_tips)
                                    return
                                }
                                // Navigation runs on the main dispatcher and passes the
                                // transaction id as session_id and the title as stream_title.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    findNavController().navigate(
                                        R.id.action_to_stream_history,
                                        bundleOf("session_id" to transactionId, "stream_title" to title),
                                    )
                                }
                            }
                        }

                        override fun removeRecord(dialogId: String) {
                            super.removeRecord(dialogId)
                            if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "removeRecord:dialogId $dialogId")
                            // Both view model calls receive the same dialog id, removeRecord first
                            // and queryAndRemoveRecord second.
                            viewModel.removeRecord(dialogId)
                            this@BaseHistoryFragment.viewModel.queryAndRemoveRecord(dialogId)
                        }

                    }
                ) {
                    // The trailing lambda given to initWebView pushes the current merged string
                    // with a millisecond timestamp, the same call the effect below makes.
                    helper.recordChanged(
                        StreamType.RECORD_STREAM,
                        mergedInsJson.value,
                        System.currentTimeMillis().toString()
                    )
                }
                // copy keeps the same WebView but flips isInitialized, so a later helper for this
                // instance takes the else branch and skips a second initWebView.
                webViewState.value = webViewState.value?.copy(isInitialized = true)
            } else {
                helper.syncPageLoadedIfWebViewReady()
            }
            return@remember helper
        }
        // Total instruction count across all history entries, used only as an effect key.
        val records = viewModel.history.sumOf {
            it.instructionList?.size ?: 0
        }
        val recordSize = viewModel.history.size
        val measageSize = viewModel.records.size
        val lastRecordMessage = viewModel.records.lastOrNull()
        val lastRecordContent = lastRecordMessage?.responseContent?.value
        // Re-runs when history size, instruction total, record count, the last record's response
        // content or the mutation counter changes. The counter catches edits that leave every size
        // unchanged, and the content key re-sends while the last response grows.
        LaunchedEffect(recordSize, records, measageSize, lastRecordContent, viewModel.recordInstructionMutationCount.value) {
            val list = mutableListOf<String>()
            (viewModel.history.toList() + viewModel.records.toList()).forEach { record ->
                list.addAll(record.instructionList?.toList().orEmpty())
            }
            mergedInsJson.value = list.toString()
            webViewHelper.recordChanged(
                StreamType.RECORD_STREAM,
                mergedInsJson.value,
                System.currentTimeMillis().toString()
            )
            }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The factory hands back the held WebView rather than creating one, which is why
            // onDestroyView must detach it from its old parent.
            AndroidView(
                factory = { webView },
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            )
        }
        if (showImagePreview.value) {
            val data = imageState
            // The save action runs only when the image state is Success, and it casts explicitly
            // because the delegated property cannot be smart-cast.
            FullScreenImagePreview(
                imageState = data,
                onDismiss = remember(showImagePreview) { { showImagePreview.value = false } },
                onSaveToGallery = {
                    if (imageState is ImageState.Success) {
                        this@BaseHistoryFragment.viewModel.saveToGallery(
                            this@BaseHistoryFragment,
                            (imageState as ImageState.Success).imageFile
                        )
                    }
                }
            )
        }
    }

    override val contentView = @Composable {
        // Loading comes from the view model's mState flow and is re-read on each emission.
        val loading = getViewModel().mState.collectAsState().value.isLoading
        setCancelable(true)
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorChatPageBg)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            val (titleBarRef, action, contentRef) = createRefs()

            CommonTitleBar(
                title = pageTitle(),
                modifier = Modifier.constrainAs(titleBarRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true,
                onClick = {
                    if (!findNavController().popBackStack()) {
                        requireActivity().finish()
                    }
                }
            )
            NetworkAwareComponent(
                content =  {
                    WebViewScreen(
                        modifier = Modifier
                            .constrainAs(contentRef) {
                                // The WebView sits dp_12 below the title bar, and
                                // fillToConstraints stretches its height down to the parent's
                                // bottom edge.
                                top.linkTo(titleBarRef.bottom, dp_12)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                height = Dimension.fillToConstraints
                            }
                    )
                }
            )
        }
        if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "loading:$loading")
        // Keyed on loading, so showLoading or hideLoading is called once per change rather than on
        // every recomposition.
        LaunchedEffect(loading) {
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Collects one-shot effects for as long as contentView stays composed; the key and the
        // collected flow are the same mEffect.
        LaunchedEffect(getViewModel().mEffect) {
            viewModel.mEffect.collect {
               handelEffect(it)
            }
        }
    }
    /**
     * ShowTips shows its literal message, while Toast resolves a string resource first; both show
     * as short toasts through ToastCompat.
     */
    private fun handelEffect(it: ChatHistoryEffect) {
        when (it) {
            is ChatHistoryEffect.ShowTips -> {
                ToastCompat.makeText(requireContext(), it.msg, Toast.LENGTH_SHORT).show()
            }

            is ChatHistoryEffect.Toast -> {
                ToastCompat.makeText(requireContext(), getString(it.stringResId), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun getViewModel() = viewModel
    fun sendEvent(event: ChatHistoryEvent) {
        viewModel.sendEvent(event)
    }

    /**
     * Subclasses can override this to replace the default title resource.
     */
    open fun pageTitle(): String = getString(R.string.libs_selteto_record)
}
