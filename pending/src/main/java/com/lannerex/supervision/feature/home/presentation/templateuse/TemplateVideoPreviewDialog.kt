/*
 * Shows a full-screen dialog that tracks a template video export and then previews the result.
 * Export progress (a Float fraction) and the final ExportResult arrive through
 * communicateLiveData. Progress updates the percent text and progress board, success loads the
 * video into the GSY player, and failure shows an alert whose cancel closes this dialog. Preview
 * data is read from the "PreviewData" binder in onViewCreated, before onStart builds the player
 * from it. The host learns the outcome only through the action callback, and view-bound player and
 * click resources are released in onDestroyView.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.lannerex.supervision.feature.home.presentation.templateuse.PreviewDataHolder
import com.example.feature_home.databinding.FragmentTemplateVideoPreviewBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import ui.viewutils.setVisibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.ImageLoader
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.AlertDialogLikeIOS
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.Statistic
import com.lannerex.supervision.library.alvaza.utils.UriUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.R
import timber.log.Timber
import java.io.File

/**
 * communicateLiveData may be null, in which case no progress or result is ever shown; otherwise it
 * is expected to emit Float progress values or ExportResult items.
 */
class TemplateVideoPreviewDialog(
    private val communicateLiveData: LiveData<Any>? = null,
    // action参数的含义(输出)
    // -1取消导出
    // 1 完成导出
    private val action:(action:Int) -> Unit = {}
): BaseDialogFragment() {

    private val ct get() = requireContext()
    private val viewBinding by FragmentViewBindingDelegate(FragmentTemplateVideoPreviewBinding::class.java, this)
    private val videoView get() = viewBinding.videoView
    // Public and mutable. onViewCreated overwrites it from the arguments binder, and it stays null
    // if that binder is missing or of another type, which turns sharing, player setup and
    // exportSuccess into no-ops.
    var data: TemplatePreviewDataWrapper? = null
    // Holds the MainScope that runs the click flows so onDestroyView can cancel it.
    private var clickScope: CoroutineScope? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.dialoglikeAcvitivyWithoutExitAnim
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Back presses are swallowed unless the close button is visible. When it is, they
                // go through its click flow, so the quit confirmation appears instead of closing
                // directly.
                if (viewBinding.btnClose.visibility == View.VISIBLE) {
                    viewBinding.btnClose.performClick()
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_template_video_preview,container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player manager is a shared singleton, so the media player is released here.
        // Cancelling clickScope stops all three click collectors.
        GSYVideoManager.instance().releaseMediaPlayer()
        clickScope?.cancel()
        clickScope = null
    }

    // 暂停播放
    override fun onPause() {
        super.onPause()
        if(GSYVideoManager.instance().isPlaying) {
            GSYVideoManager.instance().pause()
        }
    }

    override  fun onResume() {
        super.onResume()
        // Playback resumes only after a successful export; during export or after a failure the
        // player stays idle.
        if(communicateLiveData?.value == ExportResult.ExportSuccess) {
            if(!GSYVideoManager.instance().isPlaying) {
                videoView.startPlayLogic()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        data?.let {
            it.cover.apply {
                ImageLoader.load(requireContext(),this,viewBinding.ivCover)
            }
            // Options are rebuilt onto videoView on every start, because onStop stops the shared
            // player. Once state 2 is reported, the listener swaps the making UI for the completed
            // UI.
            GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(it.videoPath)
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedShowWifiTip(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setLooping(true)
                .setGSYStateUiListener { statue ->
                    Timber.e("videoView %s ", statue)
                    // 2: 播放中
                    if(statue == 2) {
                        viewBinding.makingGroup.setVisible(false)
                        viewBinding.makeCompletedGroup.setVisible(true)
                        viewBinding.progressBoard.showOrHideBoard(false)
                    }
                }
                .build(videoView)
        }
    }
    // 停止播放
    override fun onStop() {
        super.onStop()
        GSYVideoManager.instance().stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            data = (args.getBinder("PreviewData") as? PreviewDataHolder)?.previewData() as? TemplatePreviewDataWrapper
            data?.let { previewData ->
                ImageLoader.load(ct, previewData.cover ,viewBinding.ivCover)
            }
        }
        subscribeUI()
        initListener()
    }

    private fun subscribeUI() {
        communicateLiveData?.observe(viewLifecycleOwner, {
            when(it) {
                // 导出进度
                is Float -> {
                    // Values outside 0.0..1.0 are ignored. For example, 0.42 passes 42.0 to
                    // percentValue and sets the board to 0.42, while 1.3 changes nothing.
                    if(range.contains(it.toDouble())) {
                        viewBinding.tvProgress.text = getString(R.string.percentValue,it * hundred)
                        viewBinding.progressBoard.setProgress(it)
                    }
                }
                // 导出结果
                is ExportResult -> {
                    if(it == ExportResult.ExportSuccess) {
                        viewBinding.ivCover.setVisibleOrGone(false)
                        exportSuccess()
                        // 非导出进度, 其他状态(成功or失败,作出相应的处理)
                    }else if (it == ExportResult.ExportFailed) {
                        viewBinding.ivCover.setVisibleOrGone(false)
                        exportError(it.message)
                    }
                }
            }
        })
    }

    private fun exportSuccess() {
        // Called before the video is loaded with caching on and started. The UI switch to the
        // completed state happens later, in the state listener set up in onStart.
        DraftManager.refresh()
        data?.let {
            videoView.setUp(it.videoPath,true, "")
            videoView.startPlayLogic()
        }
    }

    private fun exportError(msg:String) {
        // Restores the close button and cover and hides the completed group. The alert's only
        // button uses the libs_ok text, and cancelling the alert dismisses this whole dialog.
        viewBinding.makeCompletedGroup.setVisible(false)
        viewBinding.btnClose.setVisible(true)
        viewBinding.ivCover.setVisible(true)
        val iosDialog = AlertDialogLikeIOS()
        iosDialog.setLayout(R.layout.dialog_diy_iknow)
        iosDialog.setTitleAndHint(msg, "")
        iosDialog.setSureAndCancle(cancel = getString(R.string.libs_ok))
        iosDialog.setOnCancelListener{
            dismiss()
        }
        iosDialog.show(childFragmentManager,"AlertDialogLikeIOS")
    }

    private fun initListener() {
        // One scope backs every click flow, and each flow is throttled with a 1000 ms window so
        // repeated taps don't stack dialogs or fire the callback twice.
        val scope = MainScope().also { clickScope = it }
        // 关闭单个按钮
        viewBinding.btnClose.clicks().throttleFirst(1000L).onEach {
            CommonBottomHintDialog({
                // Confirming in the bottom dialog reports cancelMaking to the host and then closes
                // this dialog.
                action(cancelMaking)
                dismiss()
            }).apply {
                setTitleDesc(this@TemplateVideoPreviewDialog.getString(R.string.videoIsMakingQuit))
                setConfirmAndDismissText(
                    this@TemplateVideoPreviewDialog.getString(R.string.quit_making),
                    this@TemplateVideoPreviewDialog.getString(R.string.continue_making)
                )
            }.show(childFragmentManager, "QuitVideoMake")
        }.launchIn(scope)

        viewBinding.tvShare.clicks().throttleFirst(1000L).onEach {
            data?.let {
                Statistic.track("EventKey_SV1_SHARE")
                // Uri 和 File 型数据都兼容
                if(UriUtils.isUri(it.videoPath)) {
                    ShareHelper.shareUri(ct, Uri.parse(it.videoPath), getString(R.string.shareto))
                }else {
                    ShareHelper.shareFile(ct,File(it.videoPath), getString(R.string.shareto))
                }
            }
        }.launchIn(scope)
        // 完成导出视频的动作
        viewBinding.tvComplete.clicks().throttleFirst(1000L).onEach {
            Statistic.track("EventKey_SV1_CLICK_FINISHED")
            // Reports Finish to the host before dismissing, so the host sees the result while this
            // dialog is still attached.
            action(Finish)
            dismiss()
        }.launchIn(scope)
    }

    companion object {
        /**
         * hundred turns a progress fraction into a percent, and range bounds the accepted progress
         * values. Finish and cancelMaking are the codes handed to action.
         */
        const val delayInterval = 2 * 1000L
        const val hundred = 100f
        const val Finish = 1
        const val cancelMaking = -1
        val range = 0.0..1.0
    }
}
