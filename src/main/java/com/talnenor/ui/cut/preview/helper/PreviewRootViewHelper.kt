/*
 * Connects a text-editing controller to the shared video player and the preview view models, so
 * that on-screen text items can be selected, edited and previewed over the video. attachTo must
 * run first: it binds the lateinit views, defers a dimension update until layout, and registers
 * the LiveData observers. Each time playback reports true, initTextEditController hands the
 * controller a callback object whose methods drive the player: play and pause, seek, material
 * bounds, and frame capture. A text edit goes first to the player and, only when the player
 * returns 0, into the shared text item list. onDestroy releases the controller.
 */
package com.talnenor.ui.cut.preview.helper

import android.graphics.Bitmap
import android.graphics.RectF
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.talnenor.solution.player.BasePlayer
import com.talnenor.solution.player.ImageDataListener
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.cut.textedit.TextEditAnimator
import com.talnenor.ui.cut.textedit.TextEditItem
import com.talnenor.ui.cut.textedit.TextEditTransform
import com.talnenor.ui.cut.textedit.controller.PlayerTextEditController
import com.talnenor.ui.cut.textedit.listener.BitmapCallback
import com.talnenor.ui.cut.textedit.listener.EmptyTextPlayerCallback
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.share.ShareContentProvider
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.TextItem
import talnenor.R
import java.nio.ByteBuffer
import timber.log.Timber

class PreviewRootViewHelper(
    override val activity: FragmentActivity,
    override val owner: LifecycleOwner,
    private val talnenorSourceShareApi: ShareContentProvider,
    private val talneNorPlayerShareViewModel: TalneNorPlayerShareViewModel
) : IPreviewHelper {

    /**
     * Created eagerly, so the observers can forward ready state and text items to it even before
     * init has run.
     */
    private var textEditController: PlayerTextEditController = PlayerTextEditController()
    /**
     * Assigned in attachTo; getCanvasSize reads it, so attachTo must run before the controller
     * asks for a canvas size.
     */
    private lateinit var videoSurface: SurfaceView
    private lateinit var rootLayout: View
    private lateinit var videoError: TextView

    /**
     * Obtained from the activity on first access, which happens in initObservers.
     */
    private val previewRootViewModel by lazy {
        PreviewRootViewModel.obtain(activity)
    }

    private val previewPlayerViewModel by lazy {
        PreviewPlayerViewModel.obtain(activity)
    }

    private fun initObservers() {

        // init runs again on every true emission, not just the first one.
        previewPlayerViewModel.playing.observe(owner) {
            if (it) {
                initTextEditController()
            }
        }

        previewPlayerViewModel.ready.observe(owner) {
            textEditController.setSeekEnabled(it)
        }

        previewRootViewModel.textItems.observe(owner) {
            textEditController.setTextItems(it)
        }

        // Any emission, whatever its value, switches the controller into edit mode.
        previewRootViewModel.textChanged.observe(owner) {
            textEditController.enterEditMode()
        }
    }

    private fun initTextEditController() {

        textEditController.init(
            activity,
            rootLayout,
            object : EmptyTextPlayerCallback() {

                // Toggles playback as a side effect: a playing player is paused and false is
                // returned, otherwise start is called and true is returned. With no player the
                // state comparison fails, so the result is true.
                override fun isReady(): Boolean {
                    return if (talneNorPlayerShareViewModel.player?.getPlayState() == BasePlayer.PlayState.PLAYING) {
                        talneNorPlayerShareViewModel.player?.pause2()
                        false
                    } else {
                        talneNorPlayerShareViewModel.player?.start()
                        true
                    }
                }

                override fun isPlaying(): Boolean {
                    return talneNorPlayerShareViewModel.player?.getPlayState() == BasePlayer.PlayState.PLAYING
                }

                override fun getCurrentTime(): Long {
                    // Reports 0 when no player is available.
                    return talneNorPlayerShareViewModel.player?.getCurrentPosition2() ?: 0
                }

                // Items with a null or empty materialId produce null; otherwise the player fills
                // the rect with the material's bounds and the item's rotation is added.
                override fun getTextItemView(item: TextEditItem?): TextEditTransform? {
                    item?.let {
                        if (!TextUtils.isEmpty(item.materialId)) {
                            val rect = RectF()
                            talneNorPlayerShareViewModel.player?.setMaterialPosition(item.materialId ?: "", rect)
                            return TextEditTransform.fromRect(rect, item.rotation)
                        }
                    }
                    return null
                }

                override fun selectTextItem(item: TextEditItem?, index: Int, callback: ((Int) -> Unit)?) {
                    // A null item or a negative startTime skips the seek, so the callback is never
                    // invoked in those cases.
                    if (item == null) return
                    if (item.startTime >= 0)
                        talneNorPlayerShareViewModel.player?.seekTo(
                            item.startTime.toInt(),
                            false,
                            { callback?.invoke(it) })
                }

                override fun updateText(item: TextEditItem?, textStr: String?) {
                    if (item != null && textStr != null)
                        // Edits for items without a materialId are dropped.
                        item.materialId?.let {
                            updateTextItem(it, textStr)
                        }
                }

                // Fits the video's aspect ratio inside the surface. Example: a 1920x1080 video has
                // a ratio of about 1.778. A 1080x1920 surface has a ratio of 0.5625, which is
                // smaller, so the width stays 1080 and the height becomes 1080/1.778 = 607. A
                // 2000x1000 surface has a ratio of 2, which is larger, so the result is 1777x1000.
                override fun getCanvasSize(): IntArray? {
                    talneNorPlayerShareViewModel.player?.getVideoSize()?.also {
                        val width = it.width
                        val height = it.height
                        val canvasRatio = width / height.toFloat()
                        val surfaceWidth = videoSurface.width
                        val surfaceHeight = videoSurface.height
                        return if (surfaceWidth / surfaceHeight.toFloat() > canvasRatio) {
                            intArrayOf((surfaceHeight * canvasRatio).toInt(), surfaceHeight)
                        } else {
                            intArrayOf(surfaceWidth, (surfaceWidth / canvasRatio).toInt())
                        }
                    }
                    return null
                }

                override fun setPlaybackEnabled(enable: Boolean) {
                    if (enable) talneNorPlayerShareViewModel.player?.start() else talneNorPlayerShareViewModel.player?.pause2()
                }

                override fun loadSource(materialId: String?, srcPlay: Boolean) {
                    // A null or empty id leaves the sticker animation setting unchanged.
                    if (TextUtils.isEmpty(materialId)) return
                    talneNorPlayerShareViewModel.player?.setStickerAnimationsEnabled(srcPlay)
                }

                override fun captureFrame(
                    textInfos: IntArray?,
                    width: Int,
                    height: Int,
                    bitmapCallback: BitmapCallback?
                ) {
                    // No requested frames means an immediate empty result, a blank key with a null
                    // bitmap, and no call to the player.
                    if (textInfos == null || textInfos.isEmpty()) {
                        bitmapCallback?.onBitmapReady("", null)
                        return
                    }

                    // Cancels frame requests that are still pending before a new batch starts.
                    talneNorPlayerShareViewModel.player?.cancelFrameRequests()
                    talneNorPlayerShareViewModel.player?.getVideoFrames(
                        textInfos,
                        width,
                        height,
                        object : ImageDataListener {
                            // Called once per delivered frame; each bitmap is keyed by its pts
                            // rendered as a string.
                            override fun onGetImageData(
                                imgData: ByteArray?,
                                pts: Int,
                                width: Int,
                                height: Int,
                                frameRate: Float
                            ) {
                                if (imgData != null) {
                                    val bitmap = Bitmap.createBitmap(
                                        width,
                                        height,
                                        Bitmap.Config.ARGB_8888
                                    ).also {
                                        // Assumes imgData holds at least width*height*4 bytes in
                                        // ARGB_8888 order, since copyPixelsFromBuffer needs that
                                        // many.
                                        it.copyPixelsFromBuffer(ByteBuffer.wrap(imgData))
                                    }
                                    bitmapCallback?.onBitmapReady("$pts", bitmap)
                                } else {
                                    // Missing data cancels the remaining requests and reports the
                                    // same blank result as an empty request.
                                    talneNorPlayerShareViewModel.player?.cancelFrameRequests()
                                    bitmapCallback?.onBitmapReady("", null)
                                }
                            }
                        })
                }
            })

        textEditController.setEditCallback(object : TextEditAnimator.AnimationCallback {
            override fun onSlideProgress(
                sliderHeight: Float,
                maxSliderHeight: Float,
                selSurfaceTop: Int,
                editTop: Int,
                isShowing: Boolean
            ) {
                // Playback resumes once the edit panel reports that it is not showing.
                if (!isShowing) {
                    talneNorPlayerShareViewModel.player?.start()
                }
            }

            override fun onFrameUpdate(
                cardTop: Float,
                cardHeight: Float,
                cardWidth: Int,
                fontSize: Int,
                maxCard: Float,
                isCheck: Boolean
            ) {
            }
        })
        // Only items marked mutable are handed to the controller for editing. A missing player
        // passes null.
        textEditController.setTextItems(talneNorPlayerShareViewModel.player?.getTextItems()?.filter {
            it.mutable
        })
    }

    /**
     * Edits the player first and changes the shared list only on success, so the list never holds
     * text the player rejected.
     */
    private fun updateTextItem(materialId: String, newText: String) {
        val textItems = talnenorSourceShareApi.getTextItems()
        var index = textItems.indexOfFirst {
            it.materialId == materialId
        }
        Timber.d("updateTextItem materialId = $materialId, index=$index")
        // An unknown materialId is ignored, and the player is not called.
        if (index == -1) return

        // -16 stands for "no player available"
        val ret = talneNorPlayerShareViewModel.player?.updateText(materialId, newText) ?: -16
        if (ret == 0) {
            // Replaces the entry with a copy holding the new text, so the list must support
            // indexed assignment.
            textItems[index] = textItems[index].copy(text = newText)
            LogUtil.d(
                TAG,
                "onPlayerTextItemUpdate : ${textItems[index]}"
            )
        } else {
            LogUtil.e(
                TAG,
                "updateTextItem error = $ret"
            )
        }
    }

    override fun attachTo(rootView: ViewGroup) {
        videoSurface = rootView.findViewById<View>(R.id.videoSurface) as SurfaceView
        // requireViewById throws if the id is absent, while the casts on the other two lines throw
        // if their lookups return null.
        rootLayout = rootView.requireViewById(R.id.root_view)
        videoError = rootView.findViewById<View>(R.id.videoError) as TextView

        // Posting defers the call until the view has been laid out, when the surface has real
        // dimensions.
        rootView.post {
            TextEditAnimator.updateDimensions(videoSurface)
        }

        initObservers()
    }

    /**
     * Runs when the owning lifecycle is destroyed, provided this object is registered as its
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        textEditController.release()
    }

    companion object {
        const val TAG = "TalneNorPreviewRootViewHelper"
    }

}
