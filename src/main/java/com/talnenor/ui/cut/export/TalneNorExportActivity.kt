/*
 * Renders the shared player's edit to an MP4 file with a watermark that switches position halfway
 * through, shows the progress over a still preview, and records the finished file. onCreate binds
 * the views and calls initView. initView sizes the preview from the video dimensions, asks the
 * player for a frame and, once that frame is shown on the UI thread, calls export. export builds
 * the output path, compile parameters and watermark off the main thread and passes a listener to
 * the player. The listener's progress callback moves a marker bar and widens a mask across the
 * preview, and its done or error callback reaches updateResultViews through notifyExportResult.
 * Until a result is shown, onPause cancels the compile and closes the screen; after that, the
 * finish button either returns RESULT_OK or recreates the activity to try again.
 */
package com.talnenor.ui.cut.export

import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SharedViewModelProvider

import com.bytedance.ies.talnenor.util.Size
import com.bytedance.ies.talnenor.veadapter.CompileListener
import com.bytedance.ies.nle.editor_jni.NLEWaterMarkPosition
import com.bytedance.ies.nle.editor_jni.NLEWatermarkEntity
import com.bytedance.ies.nle.editor_jni.NLEWatermarkParam
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_BITRATE_MODE
import com.bytedance.ies.nle.editor_jni.VecNLEWatermarkEntity
import com.bytedance.ies.nle.editor_jni.VecString
import com.talnenor.solution.compile.CompileParam
import com.talnenor.solution.compile.ExportResolution
import com.talnenor.solution.player.TalneNorPlayer
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.utils.CloseableCoroutineScope
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.talnenor.ui.utils.setInvisible
import com.talnenor.ui.utils.setVisible
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.event.TalneNorExportEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.gyf.immersionbar.ImmersionBar
import com.volcengine.talnenor.album.event.TalneNorAlbumEventTracker
import com.volcengine.effectone.ui.BaseActivity
import com.volcengine.effectone.utils.EOUtils
import com.volcengine.effectone.utils.FileUtil
import com.volcengine.effectone.widget.EOStateToaster
import app.analytics.TalneNorEventTracker
import app.appholder.ApplicationHolder
import talnenor.R
import org.greenrobot.eventbus.EventBus

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Holds two flags that control the screen's exits: exportFinished decides whether pausing aborts
 * the export, and exportSucceeded decides what the finish button does.
 */
class TalneNorExportActivity : BaseActivity() {
    companion object {
        private const val TAG = "TalneNorExportActivity"

        /**
         * Passed as the first argument to player.getVideoFrame in initView; the bitmap that call
         * returns becomes the preview image.
         */
        private const val PREVIEW_FRAME_COUNT = 500
        /**
         * The watermark offsets are scaled from these base lengths, and the progress bar's
         * geometry uses fractions of MARGIN_LARGE_DP: 32/4 = 8 dp of lift, 32/16 = 2 dp of width
         * and 32/2 = 16 dp of extra height.
         */
        private const val MARGIN_SMALL_DP = 24f
        private const val MARGIN_LARGE_DP = 32f

        /**
         * Switches the screen from the in-progress state to the result state, so it must run on
         * the UI thread, which notifyExportResult ensures. Both outcomes hide the mask, marker,
         * percentage and close button and show the back and finish buttons. Only the three texts
         * and exportSucceeded differ between success and failure.
         */
        private fun updateResultViews(success: Boolean, activity: TalneNorExportActivity) {
            val context = activity

            if (success) {
                activity.exportTipTitleView.text = context.resources.getText(R.string.mt_export_title_success)
                activity.exportTipView.text = context.resources.getText(R.string.mt_export_msg_success)
                activity.exportFinishView.text = context.resources.getText(R.string.mt_export_finish)
                activity.exportSucceeded = true
            } else {
                activity.exportTipTitleView.text = context.resources.getText(R.string.mt_export_title_fail)
                activity.exportTipView.text = context.resources.getText(R.string.mt_export_msg_fail)
                activity.exportFinishView.text = context.resources.getText(R.string.mt_export_repeat)
                activity.exportSucceeded = false
            }
            activity.exportPreview.clearColorFilter()
            activity.exportMask.setInvisible()
            activity.exportProgressBar.setInvisible()
            activity.closeView.setInvisible()
            activity.backView.setVisible()
            activity.exportProgressTextView.setInvisible()
            activity.exportFinishView.setVisible()
            // Once this is true, onPause no longer cancels the export and closes the screen, so
            // the user can leave and come back to the result.
            activity.exportFinished = true
        }
    }

    /**
     * Keeps the preset's height and derives the other side from the canvas ratio with integer
     * division. Take a preset of 1280 by 720 and a 1920x1080 canvas: the long side is
     * 720*1920/1080 = 1280. A 1000x1000 canvas gives 720x720. For both orientations the result
     * lists the derived side first and the kept side second, and export swaps them for portrait
     * video. A null canvas leaves the preset unchanged.
     */
    private fun createCompileParam(exportResolution: ExportResolution, canvasSize: Size?): CompileParam {
        val context = this
        var adjustExportResolution: ExportResolution = exportResolution
        // set hwEncode true by default
        val hwEncode = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("eo_talnenor_hw_encode", true);

        if(canvasSize != null) {
            // A square canvas has equal sides, so it takes the landscape branch.
            val isPortrait = canvasSize.width < canvasSize.height

            val firstPair = if(isPortrait) {
                Pair(exportResolution.height, exportResolution.width)
            } else {
                Pair(exportResolution.width, exportResolution.height)
            }
            var firstDim = firstPair.first
            var secondDim = firstPair.second

            if(isPortrait) {
                // Portrait example with a 1080x1920 canvas: firstDim starts at the preset height
                // of 720, and secondDim becomes 720*1920/1080 = 1280.
                secondDim = firstDim * canvasSize.height / canvasSize.width
            } else {
                firstDim = secondDim * canvasSize.width / canvasSize.height
            }

            adjustExportResolution = if(isPortrait) {
                ExportResolution("${secondDim}x$firstDim", secondDim, firstDim, secondDim)
            } else {
                ExportResolution("${firstDim}x$secondDim", firstDim, secondDim, firstDim)
            }

            Timber.d("exportResolution=${exportResolution.width}*${exportResolution.height}" +
                    "  canvasSize=${canvasSize.width}*${canvasSize.height}" +
                    "  adjustExportResolution=${firstDim}*$secondDim")
        }

        // The numeric arguments are fixed. Only the resolution and the hardware-encode flag change
        // from one call to the next.
        return CompileParam(adjustExportResolution, hwEncode, 16 * 1024 * 1024, 30, 35, 30 * 1024 * 1024L, 21, NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF, true)
    }

    /**
     * Created on first use. export launches in it and onDestroy cancels it.
     */
    private val scope: CloseableCoroutineScope by lazy { CloseableCoroutineScope() }

    /**
     * The player is read from this shared view model rather than built here, so the export uses
     * whatever edit the shared player holds when onCreate reads it.
     */
    private val sharePlayerViewModel: TalneNorPlayerShareViewModel by lazy {
        SharedViewModelProvider().get(lifecycle, TalneNorPlayerShareViewModel::class.java)
    }

    /**
     * If the view model has no player, this stays null. Every use is null-safe, and initView then
     * sees a 0x0 size and closes the screen.
     */
    internal var player: TalneNorPlayer? = null
    /**
     * Set only by updateResultViews.
     */
    private var exportFinished = false
    private var exportSucceeded = false

    //Views
    internal lateinit var exportPreview: ImageView
    internal lateinit var exportProgressBar: View
    internal lateinit var exportProgressTextView: TextView
    internal lateinit var exportMask: View

    private lateinit var backView: ImageView
    private lateinit var closeView: ImageView
    private lateinit var exportFinishView: TextView

    private lateinit var exportTipTitleView: TextView
    private lateinit var exportTipView: TextView

    /**
     * Order matters: player is read and every lateinit view is bound before initView and
     * initListeners use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val context = this
        super.onCreate(savedInstanceState)
        TalneNorAlbumEventTracker.reportPrepare()
        ImmersionBar.with(context, false)
                .statusBarColor(R.color.feed_background)
                .navigationBarColor(R.color.feed_background)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init()
        player = sharePlayerViewModel.player
        setContentView(R.layout.talnenor_activity_export)

        exportPreview = requireViewById<ImageView>(R.id.exportPreview)
        exportProgressBar = requireViewById<View>(R.id.exportProgressBar)
        exportProgressTextView = requireViewById<TextView>(R.id.exportProgressTextView)
        exportMask = requireViewById<View>(R.id.exportMask)
        backView = requireViewById<ImageView>(R.id.backView)
        closeView = requireViewById<ImageView>(R.id.closeView)
        exportFinishView = requireViewById<TextView>(R.id.exportFinishView)
        exportTipTitleView = requireViewById<TextView>(R.id.exportTipTitleView)
        exportTipView = requireViewById<TextView>(R.id.exportTipView)

        initView()
        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops any coroutine still running in the scope. The media save runs in its own
        // scope and is not stopped here.
        scope.cancel()
    }

    /**
     * Leaving the screen before a result is shown counts as a cancel. The code reports it, asks
     * the player to stop compiling and finishes. Once a result is shown, pausing does nothing
     * here.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause exportFinish: $exportFinished")
        if(!exportFinished) {
            TalneNorAlbumEventTracker.reportCancel()
            player?.cancelCompile()
            finish()
        }
    }

    /**
     * Called once per activity instance, after the preview frame is shown. The output path is
     * built on the main dispatcher. Asset extraction, building the parameters and the compile call
     * then run on Dispatchers.Default. The listener callbacks post their UI work back with
     * runOnUiThread.
     */
    private fun export() {
        Timber.d("export")
        TalneNorEventTracker.trackEditorExportStart()
        scope.launch(Dispatchers.Main) {
            val nameFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
            // File names follow TalneNor-yyyyMMdd-HHmmss.mp4, using the device's local time.
            val fileName = "TalneNor-${nameFormat.format(Date())}.mp4"

            // Output goes into a TalneNor folder under the app-specific Movies directory, which is
            // created if missing.
            val outputDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            val outputFileDir = File(outputDir, "TalneNor").apply {
                if (!exists()) { mkdirs() }
            }
            val outputPath = File(outputFileDir, fileName)
            // Without a player or a preview helper, the coroutine ends here and no compile starts.
            val draft = player?.getPreviewHelper() ?: return@launch
            withContext(Dispatchers.Default) {
                val watermarkPath = FileUtil.extractAsset("waterMark/watermark.png")
                val resolution = ExportResolution.Presets.get720p()
                // The video size serves as the canvas for createCompileParam.
                val param = createCompileParam(resolution, player?.getVideoSize())

                val videoSize = player?.getVideoSize()
                // For portrait video (width less than height), the parameter's two dimensions are
                // swapped, so width and height follow the video's own orientation. For example, a
                // 1280 by 720 parameter for a 1080x1920 video gives 720x1280. A missing size
                // compares 0 < 0 and takes the landscape branch.
                val width = if ((videoSize?.width ?: 0) < (videoSize?.height ?: 0)) {
                    param.resolution.height
                } else {
                    param.resolution.width
                }

                val height = if ((videoSize?.width ?: 0) < (videoSize?.height ?: 0)) {
                    param.resolution.width
                } else {
                    param.resolution.height
                }

                Timber.i("HLMPerf: ==========模板导出开始==========")
                val startTime = System.currentTimeMillis()
                // The same width and height size the watermark here and are stored on the saved
                // media record.
                player?.compile(
                    draft.getEditor(),
                    outputPath.absolutePath,
                    param,
                    player?.getVideoSize(),
                    createWatermarkParam(
                        player?.getDuration() ?: 0,
                        watermarkPath,
                            Size(width, height)
                    ),
                    object : CompileListener {
                        // UI changes from here go through notifyExportResult, which posts to the
                        // UI thread. The record save is launched separately, so the result screen
                        // can appear before the save completes.
                        override fun onCompileDone() {
                            Timber.i("HLMPerf: 模板导出时间：" + (System.currentTimeMillis() - startTime) + "ms")
                            Timber.d("onCompileDone")
                            // This runs in its own scope, so scope.cancel() in onDestroy does not
                            // stop it. The order is: save to the database, post the event, then
                            // copy to the album.
                            CoroutineScope(Dispatchers.Default).launch {
                                // The record takes the file length measured after the compile. One
                                // timestamp fills the added, modified, identifier and time group
                                // fields, and width and height are the orientation-corrected
                                // values.
                                val mediaBean = MediaBean().apply {
                                    this.fileName = fileName
                                    this.downloadState = MediaBean.Complete
                                    this.downloadProgress = 100
                                    this.path = outputPath.absolutePath
                                    this.size = outputPath.length()
                                    this.fileModified = System.currentTimeMillis()
                                    this.fileAdded = this.fileModified
                                    this.durationMs = player?.getDuration() ?: 0
                                    this.width = width
                                    this.height = height
                                    this.orientation = 0
                                    this.mimeType = "video/mp4"
                                    this.deviceCategory = 1
                                    this.identifier = "EO_video_" + this.fileAdded
                                    this.timeGroup = this.fileAdded
                                }
                                DbHelper.saveMedia(mediaBean)
                                EventBus.getDefault().post(TalneNorExportEvent())
                                FileSpaceHelper.saveToAlbumSuspend(mediaBean)
                            }
                            notifyExportResult(true)
                            TalneNorEventTracker.trackEditorExportEnd()
                            TalneNorAlbumEventTracker.reportSuccess()
                        }

                        // Shows the failure state, where the finish button recreates the activity
                        // to try the export again, and reports the code and message. subCode and
                        // progress are not used.
                        override fun onCompileError(code: Int, subCode: Int, progress: Float, message: String?) {
                            Timber.d("onCompileError msg=$message")
                            notifyExportResult(false)
                            TalneNorAlbumEventTracker.reportFail("$code,msg:$message")
                        }

                        // Progress is a fraction of one. For example, 0.456 shows "45%" after
                        // truncation, and the same fraction positions the marker and sets the
                        // mask's width.
                        override fun onCompileProgress(progress: Float) {
                            runOnUiThread {
                                updateProgressText(this@TalneNorExportActivity, progress)
                            }
                        }

                        private fun updateProgressText(activity: TalneNorExportActivity, progress: Float) {
                            // The geometry change is posted to the bar's message queue, while the
                            // percentage text is set right away.
                            activity.exportProgressBar.post { updateProgressBar(activity, progress) }
                            activity.exportProgressTextView.text = "${(100 *progress).toInt()}%"
                        }

                        private fun updateProgressBar(activity: TalneNorExportActivity,
                                                      progress: Float) {
                            activity.exportProgressBar.let { progressBar ->
                                val previewX = activity.exportPreview.x
                                // The marker sits at that fraction of the preview's width. For
                                // example, a 900 px preview at 0.5 puts it 450 px past the
                                // preview's left edge. Its lift, width and height repeat the
                                // values initView sets.
                                progressBar.x = previewX + activity.exportPreview.width * progress
                                progressBar.y = activity.exportPreview.y -
                                        EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 4)
                                progressBar.layoutParams = (progressBar.layoutParams as ConstraintLayout.LayoutParams)
                                        .apply {
                                            this.width = EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 16)
                                            this.height = activity.exportPreview.height + EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 2)
                                        }

                                progressBar.setVisible()
                            }
                            activity.exportMask.let { mask ->
                                mask.x = activity.exportPreview.x
                                mask.y = activity.exportPreview.y
                                mask.layoutParams = (mask.layoutParams as ConstraintLayout.LayoutParams)
                                        .apply {
                                            // The mask covers the finished part, starting at the
                                            // preview's left edge. The added pixel makes it 1 px
                                            // wide at progress 0 and one pixel wider than the
                                            // preview at 1.
                                            this.width = (activity.exportPreview.width * progress).toInt() + 1
                                            this.height = activity.exportPreview.height
                                        }

                                mask.setVisible()
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns null when no asset path is available, so the compile runs without a watermark.
     * Otherwise it builds two entities that share one image, size and offsets. The top-left entity
     * covers the first half of totalDuration and the bottom-right entity covers the second half,
     * split at totalDuration / 2 with integer division.
     */
    private fun createWatermarkParam(totalDuration: Long, waterMarkPath: String?, outputSize: Size): NLEWatermarkParam? {
        if (waterMarkPath.isNullOrEmpty()) {
            return null
        }

        val markView = Size(29, 31)

        // watermark size and offsets are scaled relative to a 720 wide output
        val outputWidth = outputSize.width
        // Both dimensions scale with output width and are truncated. At width 720 the mark is
        // 29x31 with offsets 32 and 24. At width 1280 it is 51x55 with offsets 56 and 42.
        val width = (markView.width / 720f * outputWidth).toInt()
        val height = (markView.height / 720f * outputWidth).toInt()

        val left = (MARGIN_LARGE_DP / 720 * outputWidth).toInt()
        val top = (MARGIN_SMALL_DP / 720 * outputWidth).toInt()

        val param = NLEWatermarkParam()
        param.needExtFile = false

        val watermarkEntities = VecNLEWatermarkEntity()

        val entityTL = NLEWatermarkEntity()
        entityTL.height = height
        entityTL.width = width
        entityTL.position = NLEWaterMarkPosition.TL
        entityTL.xOffset = left
        entityTL.yOffset = top
        entityTL.images = VecString(arrayOf(waterMarkPath))
        entityTL.sequenceIn = 0
        entityTL.sequenceOut = totalDuration / 2
        watermarkEntities.add(entityTL)

        val entityBR = NLEWatermarkEntity()
        entityBR.width = width
        entityBR.height = height
        entityBR.position = NLEWaterMarkPosition.BR
        entityBR.xOffset = left
        entityBR.yOffset = top
        entityBR.images = VecString(arrayOf(waterMarkPath))
        entityBR.sequenceIn = totalDuration/2
        entityBR.sequenceOut = totalDuration
        watermarkEntities.add(entityBR)

        param.entities = watermarkEntities

        return param
    }

    private fun initListeners() {
        // The back button is shown only after a result exists, so it only finishes the activity.
        backView.setOnDebouncedClickListener {
            finish()
        }

        // The close button is the exit during the export, so it also cancels the compile.
        closeView.setOnDebouncedClickListener {
            player?.cancelCompile()
            finish()
        }

        // After a failure, recreate runs onCreate and initView again, which requests a new frame
        // and starts a new export.
        exportFinishView.setOnDebouncedClickListener {
            if (exportSucceeded) {
                setResult(RESULT_OK)
                finish()
            } else {
                recreate()
            }
        }
    }

    /**
     * Prepares the in-progress state and starts the export chain once the preview frame arrives.
     */
    private fun initView() {
        val videoWidth = player?.getVideoSize()?.width ?: 0
        val videoHeight = player?.getVideoSize()?.height ?: 0
        Timber.d("initView, videoWidth=$videoWidth,videoHeight=$videoHeight")
        // A zero or missing dimension reports a failure and closes the screen before any frame is
        // requested, so export never runs.
        if (videoWidth == 0 || videoHeight == 0) {
            TalneNorAlbumEventTracker.reportFail("video: Width=$videoWidth,Height=$videoHeight")
            finish()
            return
        }
        var exportPreviewWidth = 0
        var exportPreviewHeight = 0
        // The longer side becomes 300 dp and the other side keeps the video's ratio. For example,
        // a 1920x1080 video, with 300 dp at 900 px, gives 900x506.
        if (videoWidth >= videoHeight) {
            exportPreviewWidth = EOUtils.sizeUtil.dpToPx(300f)
            exportPreviewHeight = videoHeight * exportPreviewWidth / videoWidth
        } else {
            exportPreviewHeight = EOUtils.sizeUtil.dpToPx(300f)
            exportPreviewWidth = videoWidth * exportPreviewHeight / videoHeight
        }

        exportPreview.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        width = exportPreviewWidth
                        height = exportPreviewHeight
                    }
        }

        // The marker starts at the preview's left edge, raised 8 dp, 2 dp wide and 16 dp taller
        // than the preview. updateProgressBar applies the same geometry at each progress step.
        exportProgressBar.run {
            x = exportPreview.x
            y = exportPreview.y - EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 4)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        width = EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 16)
                        height = exportPreviewHeight + EOUtils.sizeUtil.dpToPx(MARGIN_LARGE_DP / 2)
                    }

            setVisible()
        }

        // Only the mask's position is set here. Its width is set later from the progress.
        exportMask.run {
            x = exportPreview.x
            y = exportPreview.y
            setVisible()
        }

        // export is called only from this callback, on the UI thread, after the frame is on
        // screen.
        player?.getVideoFrame(PREVIEW_FRAME_COUNT, videoWidth, videoHeight) { bitmap ->
            runOnUiThread {
                exportPreview.setImageBitmap(bitmap)
                export()
            }
        }
    }

    /**
     * Can be called from any thread, because the view update is posted to the UI thread.
     */
    private fun notifyExportResult(isSuccess: Boolean) {
        runOnUiThread {
            updateResultViews(isSuccess, this)
        }
    }

    private fun showSaveToast() {
        EOStateToaster.showToast(ApplicationHolder.instance, resources.getString(R.string.talnenor_export_save_album))
    }
}
