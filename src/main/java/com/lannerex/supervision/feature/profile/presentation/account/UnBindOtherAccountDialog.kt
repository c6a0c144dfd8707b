/*
 * A bottom-anchored confirmation dialog for unbinding an account, which hands the held
 * BindStateItem to a listener once the user confirms. Callers set the title and hint through the
 * chained setters before showing the dialog. onViewCreated then copies those values into the views
 * and attaches the button handlers. onStart pins the window to the bottom of the screen at full
 * width. Cancel only closes the dialog, while confirm closes it and then reports the item.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.feature.profile.databinding.DialogUnbindOtherAccountBinding
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class UnBindOtherAccountDialog(
    private val listener: UnbindListener?,
    private val item: BindStateItem
) : BaseDialogFragment() {

    /**
     * These are read only in onViewCreated, so setting them later leaves the shown text unchanged;
     * if they are never set, the views show empty strings.
     */
    private var title: String = ""
    private var hint: String = ""
    lateinit var binding: DialogUnbindOtherAccountBinding

    private fun initListener() {
        binding.apply {
            tvCanale.clickDebounce(viewLifecycleOwner) {
                dismiss()
            }
            tvSure.clickDebounce(viewLifecycleOwner) {
                // The dialog is dismissed before the callback runs, and if no listener was given
                // the confirm button only closes the dialog.
                dismiss()
                listener?.onUnbind(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches cannot close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false
        binding =
            DialogUnbindOtherAccountBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window can be adjusted here because it exists by onStart; bottom gravity plus
        // MATCH_PARENT width gives a full-width sheet.
        val window: Window? = dialog!!.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvTitle.text = title
            tvDesc.text = hint
        }
        initListener()
    }

    /**
     * Returns this so calls chain, e.g. setTitle(a).setHint(b) before showing.
     */
    fun setTitle(title: String): UnBindOtherAccountDialog {
        this.title = title
        return this
    }

    fun setHint(hint: String): UnBindOtherAccountDialog {
        this.hint = hint
        return this
    }

    interface UnbindListener {
        /**
         * 解绑的回调
         */
        fun onUnbind(item: BindStateItem)
    }
}
