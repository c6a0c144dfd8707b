/*
 * Shows a bottom-anchored dialog for editing a name, prefilled from its arguments, with the soft
 * keyboard raised shortly after the view is created. A global layout listener compares the view
 * height with 70% of the screen height. Once the keyboard has been seen open and then closes, the
 * dialog dismisses itself. The confirm, back and save buttons, and the IME Done action, dismiss
 * the dialog and post a result to parentFragmentManager under one request key with one of three
 * keys. show() registers the matching listener on the caller's childFragmentManager before showing
 * the dialog and turns each result into one of the three lambdas.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.R
import com.example.feature_home.databinding.DialogEndTemplateBinding
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.basecommon.tools.ViewUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import timber.log.Timber

class TemplateEndDialog : BaseDialogFragment() {
    /**
     * Counts layout passes where the keyboard looked open. It gates the dismiss in the layout
     * listener, so the dialog is not closed before the keyboard has first appeared.
     */
    internal var showKeyBoardCount: Int = 0
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val viewBinding by FragmentViewBindingDelegate(DialogEndTemplateBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Style 样式一定要在 onCreate 里面处理
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_end_template, container)
    }

    /**
     * Set in onStart, when the dialog window exists, this pins the window to the bottom at full
     * width with a transparent, undimmed background.
     */
    override fun onStart() {
        super.onStart()
        //设置窗口显示示长宽属性
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        //设置窗口背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //是否设置背景陰影
        window?.setDimAmount(0.0F)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adjust-resize makes the window shrink when the keyboard opens, which is what lets the
        // layout listener detect the keyboard from the view height.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        // The current name passed in by show() is prefilled, with the cursor placed at its end.
        arguments?.getString(CALLBACK_KEY)?.let {
            viewBinding.etName.setText(it)
            viewBinding.etName.setSelection(viewBinding.etName.text.toString().length)
        }
        showSoftKeyBoard()
        initListener()
    }


    private fun initListener() {

        // Returns true for every action, not only Done, so all editor actions are consumed here.
        viewBinding.etName.setOnEditorActionListener { _ : TextView?, actionId: Int, _ : KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                toValueSetFragmentResult(CALLBACK_KEY,viewBinding.etName.text.toString())
            }
            return@setOnEditorActionListener true
        }

        // Runs on every layout pass, and launchWhenResumed defers the check until the dialog is
        // resumed. On a 2000px screen requestHeight is 1400. A view height of 1400 or less counts
        // as the keyboard being shown. A taller view after at least one such pass means the
        // keyboard closed, so the dialog is dismissed.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            lifecycleScope.launchWhenResumed {
                val requestHeight =
                    DensityUtils.getScreenHeight(LibBaseApplication.instance) * PERCENTANGE
                val visibleHeight = requireView().height
                if (visibleHeight <= requestHeight) {
                    //软键盘弹出
                    showKeyBoardCount++
                    Timber.d("软键盘显示")
                } else {
                    if (showKeyBoardCount > 0) {
                        dismiss()
                        Timber.d( "软键盘隐藏")
                    }
                }
            }
        }
        requireView().viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        viewBinding.btnClose.setOnClickListener {
            dismiss()
        }
        viewBinding.btnBack.setOnClickListener { toSetFragmentResult(BACK_ACTION_KEY) }
        viewBinding.btnSave.setOnClickListener { toSetFragmentResult(SAVE_ACTION_KEY) }
        viewBinding.btnConfirm.setOnClickListener { toValueSetFragmentResult(CALLBACK_KEY,viewBinding.etName.text.toString()) }
    }

    private fun showSoftKeyBoard() {
        viewBinding.etName.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // Focus is requested right away, and the keyboard is shown DelayTime milliseconds
            // later through the view's message queue.
            postDelayed( {
                ViewUtils.showSoftInput(this)
            }, DelayTime)
        }
    }

    /**
     * Sends the key as its own value, so the listener in show() finds a non-null string under that
     * key. The dialog is dismissed before the result is posted.
     */
    private fun toSetFragmentResult(key: String) {
        dismiss()
        parentFragmentManager.setFragmentResult(
            TEMPLATE_END_REQUEST_KEY,
            bundleOf(key to key)
        )
    }

    /**
     * Sends the edited name under key. Even an empty name is a non-null string, so the callback in
     * show() still fires, receiving "".
     */
    private fun toValueSetFragmentResult(key: String,value:String = "") {
        dismiss()
        parentFragmentManager.setFragmentResult(
            TEMPLATE_END_REQUEST_KEY,
            bundleOf(key to value)
        )
    }

    companion object {
        private const val TEMPLATE_END_REQUEST_KEY = "template_end_request_key"
        private const val CALLBACK_KEY = "callback_key"
        private const val BACK_ACTION_KEY = "back_action_key"
        private const val SAVE_ACTION_KEY = "save_action_key"
        private const val DelayTime = 100L
        private const val PERCENTANGE = 0.7f
        /**
         * The listener goes on the caller's childFragmentManager, which is the manager the dialog
         * reaches through parentFragmentManager. It is bound to the caller's view lifecycle. Each
         * result bundle carries a single key, so exactly one of the three branches runs per
         * result.
         */
        fun show(
            fragment: Fragment,
            currentName: String,
            callback: (name: String) -> Unit,
            back: () -> Unit,
            save: () -> Unit
        ) {
            fragment.childFragmentManager.setFragmentResultListener(
                TEMPLATE_END_REQUEST_KEY,fragment.viewLifecycleOwner
            ) { _, bundle ->
                if (bundle.getString(CALLBACK_KEY) != null) {
                    callback(bundle.getString(CALLBACK_KEY) ?: "")
                }
                if (bundle.getString(BACK_ACTION_KEY) != null) {
                    back()
                }
                if (bundle.getString(SAVE_ACTION_KEY) != null) {
                    save()
                }
            }

            // currentName travels in the arguments under CALLBACK_KEY, the same key the edited
            // name comes back under.
            TemplateEndDialog().apply {
                arguments = bundleOf(
                    CALLBACK_KEY to currentName,
                )
            }.show(fragment.childFragmentManager, "templateEndDialog")
        }
    }
}
