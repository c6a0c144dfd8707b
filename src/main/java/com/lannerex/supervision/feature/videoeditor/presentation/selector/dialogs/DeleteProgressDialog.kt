/*
 * Drives a bottom dialog that asks the user to confirm deleting the selected media and then
 * reports how the deletion is going. onViewCreated reads the selected list from the arguments,
 * shows how many items there are and marks each item Wait. The confirm button switches panels and
 * calls onSureListener. After that, the caller reports counts through setDelProgress, which ends
 * in either a success panel that closes itself or a failure panel showing how many items are left.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.DialogDelProgressBinding
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteProgressDialog : BaseDialogFragment() {
    companion object {
        /**
         * Scale of the progress bar: the fraction of finished items is multiplied by this to give
         * a percent.
         */
        const val maxProgress = 100.0f
        /**
         * Milliseconds the success panel stays visible before the dialog dismisses itself.
         */
        const val second = 1000L
        const val zero = 0
    }

    private val viewBinding: DialogDelProgressBinding by FragmentViewBindingDelegate(
        DialogDelProgressBinding::class.java,
        this
    )
    /**
     * Set by the caller before confirm is tapped; if it is null, confirming only switches panels
     * and nothing else happens.
     */
    var onSureListener: OnSureListener? = null

    private fun initListener() {
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.tvIknown.setOnClickListener {
            dismiss()
        }
        // Switches the choose and progress panels through setGone before calling onSure, so the
        // progress panel is already in place when progress starts arriving.
        viewBinding.tvConfirmDel.setOnClickListener {
            viewBinding.clChoose.setGone(false)
            viewBinding.clProgress.setGone(true)
            onSureListener?.onSure()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the dialogFromBottom2 style with no title bar; setStyle has to run in onCreate,
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_del_progress, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything here, including wiring the buttons, runs only when arguments were passed. The
        // list is unwrapped from a BinderWrapperBean under the key SelectedList, and a missing or
        // mistyped entry gives a count of 0.
        arguments?.let { bundle ->
            val list = (bundle.getBinder("SelectedList") as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>
            val size = list?.size ?: 0
            viewBinding.tvHint.text = getString(R.string.sureForDelete, size)
            if (list != null) {
                // Every selected item is set to Wait as soon as the view is created, before the
                // user confirms and whether or not deletion goes ahead.
                for (item in list) {
                    item.saveState = TransState.Wait
                }
            }
            initListener()
        }
    }

    interface OnSureListener {
        fun onSure()
    }

    fun setDelProgress(size: Int, totalSize: Int, isFinish: Boolean) {
        // The block waits until the fragment is resumed, so updates sent while it is paused or
        // stopped are applied later instead of touching the views early.
        lifecycleScope.launchWhenResumed {
            if (isFinish) {
                // If every item was deleted, show the success panel and close after one second.
                // Otherwise report the number that failed: for example, totalSize 10 and size 7
                // show 3.
                if (size == totalSize) {
                    viewBinding.clProgress.setGone(false)
                    viewBinding.clSuccess.setGone(true)
                    launch {
                        delay(second)
                        dismiss()
                    }
                } else {
                    viewBinding.clProgress.setGone(false)
                    viewBinding.clFailed.setGone(true)
                    viewBinding.tvDelFailedDesc.text =
                        getString(
                            R.string.xfailedPlsRetry,
                            (totalSize - size).toString()
                        )
                }
            } else {
                // Percent done, for example 3 of 12 gives 3 * 100 / 12 = 25.0.
                val progress = (size * maxProgress) / totalSize
                viewBinding.progressBar.progress = progress
                viewBinding.tvDelProgressHint.text =
                    getString(R.string.delProgresshint, size, totalSize).toSpanned()
            }
        }
    }
}
