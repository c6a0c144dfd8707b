/*
 * Shows a bottom-anchored upgrade prompt built from the DeviceUpdateInfo passed to the
 * constructor. onCreate sets the style, onCreateDialog supplies a dialog that ignores Back, and
 * onCreateView fills in the text, shows buttons according to the forced flag, wires throttled
 * clicks and keeps the inflated view in rootView. A confirm or force click checks the network and
 * free storage, then hands the info to UpgradeManager.download and shows 0%. updateProgress later
 * rewrites the button labels through rootView, so it does nothing before onCreateView has run.
 */
package com.lannerex.supervision.library.crash.upgrade

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.StorageUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttle
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetworkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import res.R

import timber.log.Timber

class UpgradeDialog(private val upgradeInfo: DeviceUpdateInfo) : BaseDialogFragment() {
    companion object {
        /**
         * Progress value at which the download buttons are enabled again: 100 enables them, and 99
         * keeps them disabled.
         */
        private const val MAX_PROGRESS = 100
    }
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(context, R.layout.upgrade_dialog, null).apply {
            switchState(this)
            initListner(this)
            // updateProgress reads rootView, so it has no effect until this assignment has run.
            rootView = this
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a forced upgrade the cancel button is hidden, so ignoring Back leaves the user no
        // way to close the prompt.
        return NoBackDialog(requireActivity(), theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, because onCreateDialog reads theme,
        // which this call sets.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onStart() {
        super.onStart()
        // `dialog!!` throws if there is no dialog. The window is only stretched once it exists,
        // which is why this is done in onStart and not during view creation.
        dialog!!.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun initListner(view: View) {
        // Each button accepts at most one click per 1000 ms, so a double tap can't start two
        // downloads. The collectors run in the view's lifecycle scope, falling back to MainScope.
        view.findViewById<View>(R.id.confirmButton).clicks().throttle(1000L).onEach {
            startDownlload()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        view.findViewById<View>(R.id.cancelButton).clicks().throttle(1000L).onEach {
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        view.findViewById<View>(R.id.forceButton).clicks().throttle(1000L).onEach {
            startDownlload()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    internal fun startDownlload() {
        // Each failed check shows a toast and returns before any download starts.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            launchToast(R.string.No_Network)
            return
        }
        // Package size in GB, compared against the free storage in GB
        val otaSize: Float = upgradeInfo.sizeByte / 1024f / 1024f /1024f
        val fileSpace = StorageUtils.getAvailableSpaceGb(LibBaseApplication.instance)
        Timber.d(" otaSize=%s, fileSpace=%s", otaSize, fileSpace)
        if (fileSpace < otaSize) {
            Timber.d(" otaDownloadError %s", "空间不足")
            launchToast(R.string.spaceNotEnough)
            return
        }
        UpgradeManager.download(upgradeInfo)
        // Disables both download buttons and labels them "0%" as soon as the download is handed
        // off.
        updateProgress(0)
    }

    private fun switchState(view: View) {
        view.findViewById<TextView>(R.id.messageText).text =
            String.format(requireContext().getString(R.string.upgrade_dialog_description), upgradeInfo.description)
        // Forced upgrades show only forceButton; otherwise confirm and cancel are shown.
        view.findViewById<View>(R.id.confirmButton).setVisible(!upgradeInfo.forceUpgrade)
        view.findViewById<View>(R.id.cancelButton).setVisible(!upgradeInfo.forceUpgrade)
        view.findViewById<View>(R.id.forceButton).setVisible(upgradeInfo.forceUpgrade)
    }

    /**
     * Posts to the main dispatcher. A progress of 42 shows "42%" with the buttons disabled, and
     * only exactly 100 enables them. The cancel label switches to the exit string.
     */
    fun updateProgress(progress: Int) = launch(Dispatchers.Main) {
        val enable = progress == MAX_PROGRESS
        val text = "$progress%"
        rootView?.run {
            findViewById<AppCompatTextView>(R.id.forceButton).apply {
                isEnabled = enable
                this.text = text
            }
            findViewById<AppCompatTextView>(R.id.confirmButton).apply {
                isEnabled = enable
                this.text = text
            }
            findViewById<AppCompatTextView>(R.id.cancelButton).apply {
                this.text = getString(R.string.libs_exit)
            }
        }
    }

    // Reads the private dismissed flag of the underlying DialogFragment
    fun isDimissed() = getPrivateValue<Boolean>("mDismissed")

    // Ignores the back key so the dialog can't be closed that way
    class NoBackDialog(context: FragmentActivity, theme:Int) : Dialog(context, theme) {
        override fun onBackPressed() {}
    }
}
