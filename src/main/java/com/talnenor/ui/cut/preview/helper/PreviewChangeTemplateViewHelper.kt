/*
 * Adds a horizontal template picker to a preview screen and switches the shared source to a tapped
 * template. attachTo inflates the picker only when the source provider is a TalneNorSourceShareVM.
 * It wires up the list and buttons, then starts watching the root view model's stop event. Each
 * stop event enters a deferred mode in which taps only mark a pending template, which confirm
 * applies and cancel drops; outside that mode a tap switches at once. Each switch runs in
 * helperScope and pauses the player; on success it updates selectedPosition and posts reset, media
 * and back events to the root view model.
 */
package com.talnenor.ui.cut.preview.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import com.talnenor.ui.customwidget.EOTalneNorLoadingDialog
import com.talnenor.ui.cut.hl.TalneNorTemplateListAdapter
import com.talnenor.ui.cut.hl.TalneNorPlayUIItem
import com.talnenor.ui.cut.hl.HLResultCode
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.share.TalneNorSourceShareVM
import com.talnenor.ui.share.ShareContentProvider
import com.talnenor.ui.utils.CloseableCoroutineScope
import com.talnenor.ui.utils.setGone
import com.talnenor.ui.utils.setVisible
import com.volcengine.effectone.widget.HorizontalItemDecoration
import talnenor.TalneNorPlayItem
import cutsameui.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PreviewChangeTemplateViewHelper(
    override val activity: FragmentActivity,
    override val owner: LifecycleOwner,
    private val talnenorSourceShareApi: ShareContentProvider,
    private val playerShareVM: TalneNorPlayerShareViewModel
) : IPreviewHelper {
    /**
     * 协程作用域
     */
    private val helperScope: CloseableCoroutineScope by lazy {
        // Holds the coroutines launched by clicks; cancelling it in onDestroy also stops a switch
        // still waiting on initSingleItem.
        CloseableCoroutineScope()
    }

    private val previewRootViewModel: PreviewRootViewModel by lazy {
        PreviewRootViewModel.obtain(activity)
    }

    /**
     * These view and model references are set only in attachTo and stay null if the source
     * provider is not a TalneNorSourceShareVM, so every use goes through a safe call.
     */
    private var pickLayout: View? = null
    private var templateRecyclerView: RecyclerView? = null
    private var templateAdapter: TalneNorTemplateListAdapter? = null
    private var sourceShareVM: TalneNorSourceShareVM? = null

    private var bottomLayout: ConstraintLayout? = null
    private var confirmButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var titleView: TextView? = null

    //是否延迟切换模版
    var deferSwitch = false

    //预选中模版
    private var pendingPosition = -1
    // 当前选中模版
    private var selectedPosition = -1


    /**
     * In deferred mode this only highlights the item and records it as pending. Otherwise the
     * loading dialog stays up until a result comes back, and selectedPosition changes only on
     * success, so a failure can restore the previous highlight.
     */
    private suspend fun switchTemplate(item: TalneNorPlayItem, position: Int) {
        if (deferSwitch) {
            //延迟切换
            pendingPosition = position
            templateAdapter?.selectItem(position)
            return
        }
        val loadingDialog = EOTalneNorLoadingDialog(activity)
        loadingDialog.setContent(activity.getString(R.string.mt_get_template_down))
        loadingDialog.show()
        //切换暂停播放
        playerShareVM.player?.pause2()
        //切换模版id
        val resultCode = try {
            // A null sourceShareVM gives a null result, which fails the OK check below and is
            // handled as a failure.
            sourceShareVM?.initSingleItem(item)
        } catch (e: CancellationException) {
            loadingDialog.dismiss()
            throw e
        }
        if (resultCode != HLResultCode.OK.value) {
            loadingDialog.dismiss()
            //回退选中的模版
            templateAdapter?.selectItem(selectedPosition)
            // Only download and parse failures show a toast; any other non-OK code, null included,
            // just reverts the highlight.
            when (resultCode) {
                HLResultCode.DOWNLOAD_TEMPLATE_FAILED.value -> {
                    Toast.makeText(
                        ApplicationHolder.instance,
                        R.string.hv_down_template_error_content,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                HLResultCode.PARSER_TEMPLATE_FAILED.value -> {
                    Toast.makeText(
                        ApplicationHolder.instance,
                        activity.getString(R.string.hv_template_analysis_faile_content),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return
        }
        // The position is committed only after an OK result, so it always points at the template
        // that was actually loaded.
        selectedPosition = position

        //重置编辑模式
        previewRootViewModel.resetEvent.setValue(Unit)
        templateAdapter?.selectItem(position)
        // Needs at least one media item; the first one becomes the selected media after the
        // switch.
        previewRootViewModel.selectedMedia.postValue(talnenorSourceShareApi.getMediaItems()[0])
        previewRootViewModel.backEvent.postValue(Unit)
        loadingDialog.dismiss()
    }

    private fun buildItems(): List<TalneNorPlayUIItem> {
        // Before attachTo, or without a TalneNorSourceShareVM, the list is empty. Only the first
        // item is flagged, e.g. three play items give flags true, false, false.
        val playItems = sourceShareVM?.playItems ?: return emptyList()

        return playItems.mapIndexed { index, item ->
            TalneNorPlayUIItem(item, index == 0)
        }
    }

    private fun observeRootState() {
        // Each stop event starts a deferred choice: pending is reset to the current template, and
        // the confirm and cancel bar replaces the title.
        previewRootViewModel.stopEvent.observe(owner) {
            //显现底部选择
            pendingPosition = selectedPosition
            pickLayout?.setVisible()
            bottomLayout?.setVisible()
            titleView?.setGone()

            deferSwitch = true
        }
    }


    /**
     * Having a listener makes the picker layout take clicks, so taps on its empty area do not
     * reach the views underneath.
     */
    private fun onPickLayoutClick(view: View){
        // 消耗掉
    }

    private fun onConfirmClick(view: View) {
        helperScope.launch {
            deferSwitch = false
            // Nothing is loaded when the pending choice equals the current one, e.g. both -1 when
            // no template was ever switched or tapped. buildItems uses the same positions as the
            // adapter, since both come from playItems.
            if (pendingPosition != selectedPosition) {
                switchTemplate(buildItems()[pendingPosition].item, pendingPosition)
            }
            // The picker is hidden once the switch returns, whether it succeeded or failed.
            pickLayout?.visibility = View.GONE
        }
    }

    private fun onCancelClick(view: View) {
        helperScope.launch {
            // Leaves deferred mode without loading anything; only the highlight moves back to the
            // committed template.
            deferSwitch = false
            //撤销选中状态
            templateAdapter?.selectItem(selectedPosition)
            pickLayout?.visibility = View.GONE
        }
    }

    override fun attachTo(rootView: ViewGroup) {
        // Without a TalneNorSourceShareVM nothing is inflated and no listeners are set up.
        val sourceShareVm = (talnenorSourceShareApi as? TalneNorSourceShareVM) ?: return
        sourceShareVM = sourceShareVm

        //添加模版编辑视图
        LayoutInflater.from(activity).inflate(R.layout.talnenor_view_recommend_layout, rootView, true)

        // requireViewById throws if the inflated layout lacks the picker, unlike the findViewById
        // calls below.
        pickLayout = rootView.requireViewById(R.id.template_pick_layout)
        pickLayout?.setOnClickListener(this::onPickLayoutClick)

        templateRecyclerView = pickLayout?.findViewById(R.id.template_pick_view)
        bottomLayout = pickLayout?.findViewById(R.id.template_pick_bottom_layout)
        // The confirm and cancel bar stays hidden until the first stop event.
        bottomLayout?.setGone()
        confirmButton = pickLayout?.findViewById(R.id.template_pick_confirm)
        cancelButton = pickLayout?.findViewById(R.id.template_pick_cancel)
        titleView = pickLayout?.findViewById(R.id.template_pick_title)

        confirmButton?.setOnClickListener(this::onConfirmClick)
        cancelButton?.setOnClickListener (this::onCancelClick)

        templateRecyclerView?.apply {
            //设置固定大小
            setHasFixedSize(true)
            //创建布局管理
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            //设置adapter
            val adapter = TalneNorTemplateListAdapter(buildItems())
            templateAdapter = adapter
            setAdapter(adapter)
            //添加分割线
            addItemDecoration(HorizontalItemDecoration(12f))
        }

        templateAdapter?.apply {
            // Taps either switch at once or, in deferred mode, only mark a pending template; the
            // work runs in helperScope in both cases.
            itemClickListener = {itemData, position->
                helperScope.launch {
                    switchTemplate(itemData.item, position)
                }
            }
            // A tap on the already selected item enters edit mode once. It records the position,
            // hides the picker and redraws that item.
            selectedClickListener = {position ->
                // 已经是编辑态，不需要再次点击
                if(!editMode){
                    selectedPosition = position
                    pickLayout?.visibility = View.GONE
                    editMode = true
                    notifyItemChanged(selectedPosition)
                }
            }
        }
        // Observation starts only after the views and adapter exist, because the stop handler uses
        // them.
        observeRootState()
    }

    /**
     * Cancelling the scope ends a pending switch through its cancellation branch, which closes the
     * loading dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        helperScope.cancel()
    }
}
