/*
 * Shows a bottom-anchored, full-width dialog for editing a watermark text and reports a changed,
 * non-blank value through a callback. The starting text travels in the fragment arguments, while
 * the callback lives only in a field. onCreate sets the dialog style, onViewCreated fills the edit
 * field and wires the buttons, and onStart positions the window once the dialog exists. Saving
 * closes the dialog whether or not the text changed.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.DialogDeviceWaterMarkBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceWaterMarkDialogFragment() : BaseDialogFragment() {
    // The listener can't go in the arguments, so a recreated dialog has none.
    private var listener: ((String) -> Unit)? = null

    /**
     * Storing the text in the arguments lets it survive recreation, unlike the listener.
     */
    constructor(waterMark: String, listener: (String) -> Unit) : this() {
        arguments = Bundle().apply { putString("waterMark", waterMark) }
        this.listener = listener
    }

    /**
     * A missing argument reads as an empty string.
     */
    private val waterMark: String get() = requireArguments().getString("waterMark").orEmpty()

    private val viewBinding: DialogDeviceWaterMarkBinding by FragmentViewBindingDelegate(
        DialogDeviceWaterMarkBinding::class.java,
        this
    )

    private fun initListener() {
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Saves the edited watermark; a blank value only shows a hint toast.
        viewBinding.tvSave.clicks().throttleFirst(1000L).onEach {
            val text = viewBinding.etWaterMark.text?.toString()
            if (text.isNullOrBlank()) {
                launchToast(R.string.deviceSignature)
                return@onEach
            }
            // The comparison is exact and untrimmed: with "abc" as the original, saving "abc"
            // closes without a callback, but " abc" triggers it.
            if (text != waterMark) {
                listener?.invoke(text)
            }
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        // Applies input filters on the field using MaxLength, which is 15.
        AppUtils2.setInputFilters(viewBinding.etWaterMark, MaxLength)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_device_water_mark, container)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set here because the dialog and its window exist by onStart.
        val window = dialog!!.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode shrinks the window when the soft keyboard opens, so the bottom-anchored
        // field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        viewBinding.etWaterMark.setText(waterMark)
        initListener()
    }

    companion object {
        private const val MaxLength = 15
    }
}
