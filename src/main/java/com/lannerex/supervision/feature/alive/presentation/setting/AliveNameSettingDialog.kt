/*
 * Shows a bottom-anchored dialog for editing a name, prefilled from its arguments, and returns a
 * changed, non-blank name to the calling fragment. showFor registers a result listener on the
 * caller's child fragment manager and shows the dialog in that same manager. The dialog's
 * parentFragmentManager is therefore where the listener waits. A text watcher keeps a character
 * counter in step with the field. The confirm button validates the entry, posts a result only when
 * the name differs from the original, and then dismisses.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.databinding.DialogAliveNameSettingBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AliveNameSettingDialog : BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogAliveNameSettingBinding::class.java, this)

    private fun initListener() {
        viewBinding.etAliveName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // A null sequence counts as 0. For example, typing a fifth character makes the
                // counter show 5.
                updataDescCount(s?.length ?: 0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viewBinding.tvCancel.setOnClickListener { dismiss() }
        // Confirm clicks pass through throttleFirst(1000L). They are collected in the view
        // lifecycle scope when one exists and in MainScope otherwise.
        viewBinding.tvSuer.clicks().throttleFirst(1000L).onEach action@{
            val aliveName = viewBinding.etAliveName.text?.toString()
            // A null or whitespace-only entry shows a hint toast and keeps the dialog open, and no
            // result is sent.
            if (aliveName.isNullOrBlank()) {
                this.launchToast(AliveResources.string.aliveNameConfigHint)
                return@action
            }

            // Only a changed name is published. If the argument was "Cam1", confirming "Cam1" just
            // dismisses, while confirming "Cam2" first sets a result under
            // AliveNameConfigRequestKey. With no argument, any non-blank name counts as changed.
            if (aliveName != arguments?.getString(AliveName)) {
                parentFragmentManager.setFragmentResult(
                    AliveNameConfigRequestKey,
                    bundleOf(AliveName to aliveName)
                )
            }
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        // Applies the MaxLength limit of 100 to the field through AppUtils2.
        AppUtils2.setInputFilters(viewBinding.etAliveName, MaxLength)
    }

    private fun updataDescCount(count: Int) {
        // The alivedescCount string is used as a format pattern, with the count as its single
        // argument.
        viewBinding.tvDescCount.text =
            String.format(requireContext().getString(AliveResources.string.alivedescCount), count)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it does not take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, AliveResources.StyleRes.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        inflater.inflate(AliveResources.AliveLayout.dialog_alive_name_setting, container)

    override fun onStart() {
        super.onStart()
        // Window attributes are changed here because the dialog and its window exist by onStart.
        // The dialog is pinned to the bottom edge and stretched to full width.
        val window = dialog!!.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adjust-resize lets the window shrink when the keyboard opens, so the field and buttons
        // stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams. SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        initListener()

        // Prefilling runs after initListener, so the watcher fires and the counter starts at the
        // current name's length. Without an argument, the field stays empty and the counter is not
        // set by this code until the user types.
        arguments?.getString(AliveName)?.let {
            viewBinding.etAliveName.setText(it)
        }
    }

    companion object {
        private const val AliveNameConfigRequestKey = "aliveNameConfigRequestKey"
        private const val AliveName = "aliveName"
        private const val MaxLength = 100
        private fun deliverResult(
            resultCallback: (String) -> Unit,
            requestKey: String,
            result: Bundle,
        ) {
            // Forwards the name only when the bundle holds one, so the empty-string fallback is
            // not reached.
            if (result.getString(AliveName) != null) {
                resultCallback(result.getString(AliveName) ?: "")
            }
        }

        /**
         * The listener is tied to the caller's view lifecycle. It delivers results only while that
         * view is started and is removed when the view is destroyed, so this must be called after
         * the caller's view exists. Registering again under the same key replaces the earlier
         * listener.
         */
        fun showFor(
            fragment: Fragment,
            currentName: String,
            callback: (String) -> Unit,
        ) {
            fragment.childFragmentManager.setFragmentResultListener(
                AliveNameConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { key, result ->
                deliverResult(callback, key, result)
            }
            AliveNameSettingDialog().apply {
                arguments = bundleOf(AliveName to currentName)
            }.show(fragment.childFragmentManager, "aliveNameConfiDialog")
        }
    }
}
