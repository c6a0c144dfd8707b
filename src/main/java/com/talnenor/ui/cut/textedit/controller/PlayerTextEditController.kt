/*
 * Runs a text-editing mode over a video player: it finds the editor views in a content view,
 * relays edits from PlayerTextEditView (which calls back into this class as its edit listener) to
 * the outer TextPlayerCallback, and keeps PlayerTextEditState in step. init must run first because
 * the activity, views and thumbnail creator are lateinit, and setTextItems supplies the items that
 * enterEditMode turns into thumbnails. enterEditMode animates the editor in and enables the back
 * callback. A back press goes through release, which either asks before discarding edits or calls
 * exitEditMode, and resetEditViews animates back out and disables the callback again.
 */
package com.talnenor.ui.cut.textedit.controller

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.talnenor.ui.cut.textedit.PlayerTextThumbCreator
import com.talnenor.ui.cut.textedit.TextEditAnimator
import com.talnenor.ui.cut.textedit.TextEditItem
import com.talnenor.ui.cut.textedit.TextEditItemFactory
import com.talnenor.ui.cut.textedit.TextEditTransform
import com.talnenor.ui.cut.textedit.listener.BitmapCallback
import com.talnenor.ui.cut.textedit.listener.EmptyTextPlayerCallback
import com.talnenor.ui.cut.textedit.listener.KeyboardHeightProvider
import com.talnenor.ui.cut.textedit.listener.TextPlayerCallback
import com.talnenor.ui.cut.textedit.view.PlayerTextEditExtraView
import com.talnenor.ui.cut.textedit.view.PlayerTextEditView
import com.talnenor.ui.cut.videoedit.customview.TipDialog
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.utils.postBlockDelayed
import com.ss.android.ugc.cut_ui.TextItem
import com.volcengine.ck.album.AlbumResources
import cutsameui.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Overrides the callbacks that the edit view raises, so each passes through here and can update
 * local state before or after reaching editListener.
 */
class PlayerTextEditController : EmptyTextPlayerCallback() {
    private lateinit var fragmentActivity: FragmentActivity
    private lateinit var playerTextEditView: PlayerTextEditView
    private lateinit var videoListView: View
    private lateinit var titleCloseView: View
    private lateinit var titleTextView: TextView
    private lateinit var titleExportView: View
    /**
     * Every forward uses a safe call, so with a null callback nothing is sent, getCurrentTime
     * returns 0 and isReady returns false.
     */
    private var editListener: TextPlayerCallback? = null
    /**
     * Width and height stay 0 unless getCanvasSize returns an array; they size the thumbnails and
     * are copied into the transform in syncSelectedItem.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    private var textItems: MutableList<TextEditItem>? = null
    private lateinit var thumbCreator: PlayerTextThumbCreator
    /**
     * Set as soon as enterEditMode has requested thumbnails, without waiting for onThumbsReady,
     * and cleared in resetEditViews.
     */
    private var thumbsReady = false
    private var styleChangeListener: ((TextEditTransform) -> Unit)? = null
    private val editState: PlayerTextEditState = PlayerTextEditState()
    /**
     * Starts disabled so back presses reach other handlers until enterEditMode enables it;
     * resetEditViews disables it again.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            release()
        }
    }
    /**
     * offsetX, offsetY and cropPosition hold the values from the latest slide progress of the
     * enter animation and are later written into the transform.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private var cropPosition = 0

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Closes the provider and nulls the field, so the next clickEditTextItem creates a fresh one.
     */
    private fun releaseKeyboardProvider() {
        keyboardHeightProvider?.apply {
            close()
            keyboardHeightProvider = null
        }
    }

    fun init(activity: FragmentActivity, contentView: View, callback: TextPlayerCallback?) {
        fragmentActivity = activity
        // Registered once here; afterwards only its isEnabled flag is toggled.
        activity.onBackPressedDispatcher.addCallback(onBackPressedCallback)

        playerTextEditView = contentView.requireViewById(R.id.player_edit_view)
        videoListView = contentView.requireViewById(R.id.videoThumbListContainer)
        titleCloseView = contentView.requireViewById(R.id.titleCloseView)
        titleTextView = contentView.requireViewById(R.id.titleText)
        titleExportView = contentView.requireViewById(R.id.titleExportView)
        
        playerTextEditView.setOnDebouncedClickListener { }
        editState.bindExtraView(contentView.requireViewById<PlayerTextEditExtraView>(R.id.play_edit_extra_view))
        editState.bindController(this)
        editListener = callback
        playerTextEditView.initData()
        playerTextEditView.setEditListener(this)

        // The array is read as width at index 0 and height at index 1, so it needs at least two
        // entries.
        val canvasSize = editListener?.getCanvasSize()
        canvasSize?.let {
            canvasWidth = it[0]
            canvasHeight = it[1]
        }

        // The generator reads editListener when each frame is requested, so captures go to
        // whatever callback is set at that time.
        thumbCreator = PlayerTextThumbCreator().setThumbGenerator(object : EmptyTextPlayerCallback() {
            override fun captureFrame(
                pixels: IntArray?,
                width: Int,
                height: Int,
                callback: BitmapCallback?
            ) {
                editListener?.captureFrame(pixels, width, height, callback)
            }
        })

        // A tap on the video area turns text editing off through the shared state.
        contentView.requireViewById<View>(R.id.videoPlayContainer).setOnDebouncedClickListener {
            editState.setEditEnabled(false)
        }
    }

    fun isThumbsReady(): Boolean = thumbsReady

    /**
     * Called from exitEditMode before editListener.release, so the listener gets each item's text
     * after resetText has run on it.
     */
    private fun applyItemChanges() {
        textItems?.let { items ->
            if (items.isNotEmpty()) {
                for (item in items) {
                    item.resetText()
                    editListener?.updateText(item, item.text)
                }
            }
        }
    }

    /**
     * Returns true at the first item whose isTextChanged is set; a null or empty list gives false.
     */
    fun hasEditedItems(): Boolean {
        textItems?.let { items ->
            if (items.isNotEmpty()) {
                for (item in items) {
                    if (item.isTextChanged) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun setSeekEnabled(enabled: Boolean) {
    }

    /**
     * The isInitialized check lets this run even when init or the thumbnail creator was never set
     * up.
     */
    fun releaseAll() {
        releaseKeyboardProvider()
        if (::thumbCreator.isInitialized) {
            thumbCreator.releaseThumbs()
        }
    }

    /**
     * Confirm leaves edit mode through exitEditMode; cancel does nothing, so the editor stays
     * open.
     */
    private fun showGiveUpDialog() {
        TipDialog
            .Builder(fragmentActivity)
            .setListener(object : TipDialog.DialogOperationListener {
                override fun onConfirm() {
                    exitEditMode()
                }

                override fun onCancel() {
                }
            })
            .setTitle(fragmentActivity.getString(AlbumResources.string.eo_album_give_up_edit_title))
            .setDescription("")
            .setSureText(fragmentActivity.getString(AlbumResources.string.eo_album_give_up_edit_btn))
            .setCancelText(fragmentActivity.getString(AlbumResources.string.eo_album_cancel_edit_btn))
            .create()
            .show()
    }

    private var editCallback: TextEditAnimator.AnimationCallback? = null
    fun setEditCallback(callback: TextEditAnimator.AnimationCallback?) {
        editCallback = callback
    }

    /**
     * Returns false with no animation or state change when the edit view has no data.
     */
    fun enterEditMode(): Boolean {
        if (!playerTextEditView.hasData()) return false
        TextEditAnimator.showTextEdit(videoListView, playerTextEditView, object : TextEditAnimator.AnimationCallback {
            // Each slide progress step stores the offsets, moves the selection back to position 0
            // and selects that item again.
            override fun onSlideProgress(
                offsetX: Float,
                offsetY: Float,
                videoAreaHeight: Int,
                scaleY: Int,
                scaleOut: Boolean
            ) {
                editCallback?.onSlideProgress(offsetX, offsetY, videoAreaHeight, scaleY, scaleOut)
                this@PlayerTextEditController.offsetX = offsetX
                this@PlayerTextEditController.offsetY = offsetY
                this@PlayerTextEditController.cropPosition = scaleY
                playerTextEditView.updateCurEditItemStatus(0)
                playerTextEditView.scrollToPos(0)
                selectTextItem(playerTextEditView.getCurSelectItemData(), 0, null)
                editState.setPlaybackEnabled(true)
            }

            override fun onFrameUpdate(
                scale: Float,
                scaleX: Float,
                offsetX: Int,
                offsetY: Int,
                rotation: Float,
                hasLimits: Boolean
            ) {
                // offsetY is halved before forwarding, here and in resetEditViews.
                editCallback?.onFrameUpdate(scale, scaleX, offsetX, offsetY / 2, rotation, hasLimits)
            }
        })
        
        titleTextView.text = fragmentActivity.getString(R.string.mt_video_edit)
        TextEditAnimator.fadeView(titleCloseView, visible = false, false)
        TextEditAnimator.fadeView(titleExportView, visible = false, false)
        TextEditAnimator.fadeView(titleTextView, visible = true, false)
        
        // Shrink one side of the 60dp thumbnail to match the canvas aspect ratio
        var thumbWidth = DensityUtils.dp2px(fragmentActivity, 60f)
        var thumbHeight = DensityUtils.dp2px(fragmentActivity, 60f)
        
        // Example: if 60dp is 180px and the canvas is 1920x1080, the ratio is about 1.78 and the
        // height becomes 101; a 1080x1920 canvas gives a width of 101 instead, and a square canvas
        // keeps 180x180.
        if (canvasWidth > canvasHeight) {
            val ratio = canvasWidth.toFloat() / canvasHeight.toFloat()
            thumbHeight = (thumbWidth / ratio).toInt()
        } else {
            val ratio = canvasHeight.toFloat() / canvasWidth.toFloat()
            thumbWidth = (thumbHeight / ratio).toInt()
        }

        // Thumbnails are requested only if setTextItems has supplied a list, and a null map from
        // the creator is ignored.
        textItems?.let { items ->
            thumbCreator.getThumb(items, thumbWidth, thumbHeight, object : PlayerTextThumbCreator.ThumbCallback {
                override fun onThumbsReady(thumbs: HashMap<String, Bitmap>?) {
                    if (thumbs == null) {
                        return
                    }
                    playerTextEditView.addThumbBitmap(thumbs)
                }
            })
        }
        
        thumbsReady = true
        onBackPressedCallback.isEnabled = true
        return true
    }

    /**
     * The previous list is emptied in place before the new converted list replaces it and is
     * handed to the view.
     */
    fun setTextItems(texts: List<TextItem>?) {
        textItems?.clear()
        textItems = TextEditItemFactory.INSTANCE.toEditItems(texts)
        playerTextEditView.updateTextData(textItems)
    }

    /**
     * The source is loaded with false first. The shared state records the item at once, while
     * syncSelectedItem runs later, posted from the listener's completion. An item with empty text
     * only clears the edited flag there.
     */
    override fun selectTextItem(
        data: TextEditItem?,
        seekTime: Int,
        onCompletion: ((Int?) -> Unit)?
    ) {
        editListener?.loadSource(data?.materialId, false)
        editListener?.selectTextItem(data, seekTime) {
            postBlockDelayed {
                syncSelectedItem(!TextUtils.isEmpty(data?.text))
            }
        }
        editState.setSelectedItem(data)
    }

    /**
     * Fills the transform from the listener with canvas size (index, track), animator view width,
     * height, title height and margin (sourceId, order, flags, layer), and the slide offsets and
     * cropPosition (translateX, translateY, scale). It then pushes the transform to the state and
     * turns playback off. With no selection, no text or no view, it returns after clearing the
     * edited flag.
     */
    private fun syncSelectedItem(itemInitialized: Boolean) {
        editState.setTextEdited(false)
        val curSelectData = playerTextEditView.getCurSelectItemData() ?: return
        if (!itemInitialized) {
            return
        }
        val v = editListener?.getTextItemView(curSelectData) ?: return
        v.index = canvasWidth
        v.track = canvasHeight
        v.sourceId = TextEditAnimator.viewWidth
        v.order = TextEditAnimator.viewHeight
        v.flags = TextEditAnimator.titleHeight
        v.layer = TextEditAnimator.horizontalMargin
        v.translateX = offsetX
        v.translateY = offsetY
        v.scale = cropPosition.toFloat()

        styleChangeListener?.invoke(v)
        editState.setTransform(v)
        editListener?.setPlaybackEnabled(false)
    }

    override fun getCurrentTime(): Long = editListener?.getCurrentTime() ?: 0L

    /**
     * loadSource with true runs straight away, even when the dialog is shown and later cancelled.
     */
    override fun release() {
        if (hasEditedItems()) {
            showGiveUpDialog()
        } else {
            exitEditMode()
        }
        editListener?.loadSource(playerTextEditView.getCurSelectItemData()?.materialId, true)
    }

    /**
     * Unlike exitEditMode, this hides the editor without applying item text or releasing the
     * listener.
     */
    override fun play() {
        resetEditViews()
        editListener?.loadSource(playerTextEditView.getCurSelectItemData()?.materialId, true)
    }

    override fun addTextItem(text: TextEditItem?) {
        editListener?.addTextItem(text)
    }

    /**
     * Unmuting first puts back the text saved in the state; muting hides the editor as INVISIBLE,
     * so it keeps its layout space.
     */
    override fun setMuted(isMuted: Boolean) {
        if (!isMuted) {
            restoreSelectedItemText()
        }
        editListener?.setMuted(isMuted)
        playerTextEditView.visibility = if (isMuted) View.INVISIBLE else View.VISIBLE
    }

    /**
     * An empty or null source only clears the edited flag; any other text syncs the transform
     * again.
     */
    override fun updateText(text: TextEditItem?, source: String?) {
        editListener?.updateText(text, source)
        if (TextUtils.isEmpty(source)) {
            editState.setTextEdited(false)
            return
        }

        syncSelectedItem(true)
    }

    /**
     * Only a true answer reloads the source, clears the edited flag and passes -1 to
     * updateCurEditItemStatus, where enterEditMode passes 0.
     */
    override fun isReady(): Boolean = editListener?.isReady()?.also {
        when (it) {
            true -> {
                editListener?.loadSource(playerTextEditView.getCurSelectItemData()?.materialId, true)
                editState.setTextEdited(false)
                playerTextEditView.updateCurEditItemStatus(-1)
            }
            else -> {}
        }
    } ?: false

    /**
     * Item changes are applied before release so the listener receives the final texts first.
     */
    private fun exitEditMode() {
        applyItemChanges()
        editListener?.release()
        resetEditViews()
        playerTextEditView.refreshAll()
    }

    /**
     * Copies the saved text into the selected item, shows it, and calls this class's updateText so
     * the transform is synced as well as forwarded.
     */
    private fun restoreSelectedItemText() {
        val curSelectData = this.playerTextEditView.getCurSelectItemData()
        curSelectData?.text = this.editState.getText()
        playerTextEditView.updateCurEditItemText(this.playerTextEditView.getCurSelectItemData()?.text)
        playerTextEditView.let { this.updateText(it.getCurSelectItemData(), it.getCurSelectItemData()?.text) }
    }

    /**
     * Plays the hide animation, restores the title buttons, drops the keyboard provider and
     * disables the back callback, undoing what enterEditMode set up.
     */
    private fun resetEditViews() {
        TextEditAnimator.hideTextEdit(videoListView, playerTextEditView, object : TextEditAnimator.AnimationCallback {
            override fun onSlideProgress(offsetX: Float, offsetY: Float, videoAreaHeight: Int, scaleY: Int, scaleOut: Boolean) {
                editCallback?.onSlideProgress(offsetX, offsetY, videoAreaHeight, scaleY, scaleOut)
            }

            override fun onFrameUpdate(scale: Float, scaleX: Float, offsetX: Int, offsetY: Int, rotation: Float, hasLimits: Boolean) {
                editCallback?.onFrameUpdate(scale, scaleX, offsetX, offsetY / 2, rotation, hasLimits)
            }
        })
        editState.setPlaybackEnabled(false)
        editState.setTextEdited(false)
        TextEditAnimator.fadeView(titleCloseView, visible = true, false)
        TextEditAnimator.fadeView(titleExportView, visible = true, false)
        TextEditAnimator.fadeView(titleTextView, visible = false, false)
        releaseKeyboardProvider()
        thumbsReady = false
        onBackPressedCallback.isEnabled = false
    }

    /**
     * The keyboard provider is created only when none exists; its observer passes just its first
     * value to updateSelection.
     */
    override fun clickEditTextItem(text: TextEditItem?, adapterPosition: Int) {
        editListener?.clickEditTextItem(text, adapterPosition)
        if (keyboardHeightProvider == null) {
            keyboardHeightProvider = KeyboardHeightProvider(fragmentActivity).also {
                it.setHeightObserver { offsetX, offsetY ->
                    editState.updateSelection(true, offsetX)
                }
                it.show()
            }
        }
        editState.setEditEnabled(true)
        editState.refresh()
    }

    /**
     * Collects originalText of items whose hasContent is true; gives null when there are no items
     * and an empty list when none has content.
     */
    fun getSelectedTexts(): List<String>? {
        if (textItems.isNullOrEmpty()) {
            return null
        }
        val texts: MutableList<String> = ArrayList<String>()
        for (i in textItems!!) {
            if (i.hasContent()) {
                texts.add(i.originalText!!)
            }
        }
        return texts
    }

    /**
     * Keeps only items whose originalText is non-null, but adds their current text rather than
     * originalText.
     */
    fun getTextStrings(): List<String>? {
        if (textItems.isNullOrEmpty()) {
            return null
        }
        val texts: MutableList<String> = ArrayList<String>()
        for (i in textItems!!) {
            if (i.originalText != null) {
                texts.add(i.text!!)
            }
        }
        return texts
    }
}
