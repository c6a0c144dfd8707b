/*
 * Shows a bottom-anchored upgrade prompt for a DeviceUpgradeInfo and starts its download through
 * UpgradeManager. onCreateView inflates the layout, switchState fills in the change log and picks
 * which buttons are active, and initListner wires taps to startDownlload or dismiss. The dialog
 * built in onCreateDialog ignores the back button. updateProgress then rewrites the button labels
 * with a percentage from the kept rootView.
 */
package com.lannerex.lib.channel.presentation.upgrade

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setViewEnabled
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import z3.R

class  UpgradeDialog : BaseDialogFragment() {
    companion object {
        private const val MAX_PROGRESS = 100
    }

    private var upgradeInfo: DeviceUpgradeInfo? = null

    private var rootView: View? = null

    private fun initListner(view: View) {
        // Only the first tap in each 1000 ms window passes, and collection is bound to the view
        // lifecycle, so it stops once the view is destroyed.
        view.findViewById<View>(R.id.confirmButton)!!.clicks().throttleFirst(1000L).onEach {
            startDownlload()
        }.launchIn(
            viewLifecycleOwner.lifecycleScope
        )

        view.findViewById<View>(R.id.cancelButton)!!.clicks().throttleFirst(1000L).onEach {
            dismiss()
        }.launchIn(
            viewLifecycleOwner.lifecycleScope
        )
        /***
         * 强制下载
         */
        view.findViewById<View>(R.id.forceButton)!!.clicks().throttleFirst(1000L).onEach {
            startDownlload()
        }.launchIn(
            viewLifecycleOwner.lifecycleScope
        )

    }

    /**
     * Converts the size from bytes to GB and compares it with free storage; for example,
     * 2147483648 bytes is 2.0 GB, so 1.5 GB free shows spaceNotEnough. A null upgradeInfo counts
     * as size 0, so the space check passes but no download starts.
     */
    fun startDownlload() {
        if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
            launchToast(this@UpgradeDialog, R.string.No_Network)
        } else {
            // package size in GB
            val otaSize = (upgradeInfo?.size ?: 0) * 1.0f / 1024 / 1024 / 1024
            val fileSpace = FileAndDirUtils.getAvailableStorageGb(LibBaseApplication.instance)
            Timber.d(" otaSize=%s, fileSpace=%s", otaSize, fileSpace)
            if (fileSpace < otaSize) {
                Timber.d(" otaDownloadError %s", "空间不足")
                launchToast(this@UpgradeDialog, R.string.spaceNotEnough)
            } else {
                upgradeInfo?.let {
                    UpgradeManager.startDownload(it)
                }
                // Shows "0%" on both download buttons and disables them; the cancel button becomes
                // the exit action.
                updateProgress(0)
            }
        }
    }


    /**
     * Reads the dialog fragment's mDismissed state through getPrivateValue.
     */
    val isDimissed: Boolean
        get() = getPrivateValue("mDismissed")

    private fun switchState(view: View) {
        view.findViewById<TextView>(R.id.messageText)!!.text = String.format(
            requireContext().getString(R.string.upgrade_dialog_description),
            upgradeInfo?.change_log ?: ""
        )
        // new_version 2 means a forced upgrade
        view.findViewById<View>(R.id.confirmButton)!!.setViewEnabled(upgradeInfo?.new_version != 2)
        view.findViewById<View>(R.id.cancelButton)!!.setViewEnabled(upgradeInfo?.new_version != 2)

        view.findViewById<View>(R.id.forceButton)!!.setViewEnabled(upgradeInfo?.new_version == 2)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog, so that theme carries
        // dialogFromBottom into NoBackPressDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogFromBottom)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NoBackPressDialog(
            requireActivity(),
            theme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        @SuppressLint("InflateParams")
        val view = View.inflate(context, R.layout.upgrade_dialog, null)
        switchState(view)
        initListner(view)
        // Kept so that updateProgress can reach the buttons after inflation.
        rootView = view
        return view

    }


    override fun onStart() {
        super.onStart()

        // The window exists by onStart, so it is pinned to the bottom edge at full screen width
        // here.
        dialog!!.window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM // 可设置你想要显示的位置
            params.width = WindowManager.LayoutParams.MATCH_PARENT // 可设置你想要的宽度
            it.attributes = params
        }
    }


    /**
     * Must be called before onCreateView, because switchState reads upgradeInfo only once, at
     * inflation.
     */
    fun setUpgradeInfo(deviceUpdateInfo: DeviceUpgradeInfo) {
        upgradeInfo = deviceUpdateInfo

    }

    /**
     * Runs on the main dispatcher. For example, 45 disables both download buttons and labels them
     * "45%", while 100 enables them again. It does nothing when the view was never created.
     */
    fun updateProgress(progress: Int)=launch(Dispatchers.Main) {
        val upgradeSuccess = progress == MAX_PROGRESS
        val contentText: String = "$progress%"
        rootView?.let { view ->
            view.findViewById<AppCompatTextView>(R.id.forceButton)!!.apply {
                isEnabled = upgradeSuccess
                text = contentText
            }
            view.findViewById<AppCompatTextView>(R.id.confirmButton)!!.apply {
                isEnabled = upgradeSuccess
                text = contentText
            }
            view.findViewById<AppCompatTextView>(R.id.cancelButton)!!.apply {
                text = this@UpgradeDialog.getString(R.string.libs_exit)
            }
        }
    }

}
