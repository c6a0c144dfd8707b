/*
 * Shows a dialog anchored to the bottom of the screen, reachable through its router path, that
 * offers to open the record list. The layout is inflated in onCreateView, bottom gravity and full
 * width are set on the window in onStart, and click listeners are attached in onViewCreated.
 * Cancel only dismisses the dialog. Confirm dismisses it and then routes to the record list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.homelite.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.databinding.DialogRecordExpBinding
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

@Route(path = "/audioglasses/RecordExpDialogFragment")
class RecordExpDialogFragment : BaseDialogFragment() {

    /**
     * Stays null when no arguments or no "deviceUpdatePageFrom" key are supplied.
     */
    private var pageFrom: String? = null

    lateinit var viewBinding: DialogRecordExpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageFrom = arguments?.getString("deviceUpdatePageFrom")
        setStyle(STYLE_NO_FRAME, AudioGlassesResources.StyleResources.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once, so a recreated view returns the same root.
        if (!this::viewBinding.isInitialized) {
            viewBinding = DialogRecordExpBinding.inflate(LayoutInflater.from(context), null, false)
        }
        return viewBinding.root
    }

    /**
     * 一些控件的点击事件
     */
    private fun initListeners() {
        viewBinding.tvCancel.clickDebounce(viewLifecycleOwner) {
            this@RecordExpDialogFragment.dismiss()
        }

        viewBinding.tvSure.clickDebounce(viewLifecycleOwner) {
            this@RecordExpDialogFragment.dismiss()
            // Passes this dialog's name as the source page.
            HexaRouter.AudioGlasses.navigateToRecordList(this@RecordExpDialogFragment, "RecordExpDialogFragment")
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置居底
        val window = dialog!!.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        // 不加这个就只显示Dialog的内容居中，无法占满宽度
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clickDebounce needs viewLifecycleOwner, which is available only once the view exists.
        initListeners()
    }
}
