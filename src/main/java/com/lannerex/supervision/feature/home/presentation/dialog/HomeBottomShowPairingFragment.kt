/*
 * Shows the pairing prompt inside the device bind dialog. The DeviceInfo passed to newInstance
 * picks which pairing tip image is read from file, and a bundled placeholder is used when no
 * bitmap comes back. Without that argument the image step is skipped and the layout's own image
 * stays. Cancel asks the parent DeviceBindDialog to abort binding and close, and page exposure is
 * reported each time the view is built.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.example.feature_home.databinding.FragmentHomeBottomShowPairingBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.statistic.O95Statistic
import locator.ServiceLocator
import resources.AppResourceIds.DrawableIds
import resources.AppResourceIds.LayoutIds

/**
 * 配对提示
 */
class HomeBottomShowPairingFragment : InjectionFragment(
    LayoutIds.fragment_home_bottom_show_pairing) {
    companion object {

        /**
         * The key used here must match the one read back in onViewCreated, or the device is never
         * found.
         */
        fun newInstance(deviceInfo: DeviceInfo): HomeBottomShowPairingFragment {
            val args = Bundle()
            args.putParcelable("device_rebind_info", deviceInfo)
            val fragment = HomeBottomShowPairingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding: FragmentHomeBottomShowPairingBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomShowPairingBinding::class.java,
        this)
    override fun needDefaultbackground(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getParcelable<DeviceInfo>("device_rebind_info")?.let { deviceInfo->
            val modeId = deviceInfo.model
            //修改展示的图片
            val downloadImageView = viewBinding.image5
            // The path is keyed by the pairing category, the pairing_tip name and the device's
            // model number.
            val path = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath("pairing",
                "pairing_tip", modelNum = modeId)
            val bitmap = ServiceLocator.get(IMiWearModuleApi::class.java).getBitmapFormFilePath(path)
            if (bitmap != null) {
                downloadImageView.setImageBitmap(bitmap)
            } else {
                // CENTER shows the placeholder unscaled at its intrinsic size, and this scale type
                // is set only in this branch.
                downloadImageView.scaleType = ImageView.ScaleType.CENTER
                downloadImageView.setImageResource(DrawableIds.no_cloud_pictures)
            }

        }
        // Cancel does nothing unless this fragment sits inside a DeviceBindDialog. There it logs
        // the click, cancels the binding and only then closes the dialog.
        viewBinding.tvCancel.setOnClickListener {

            (parentFragment as? DeviceBindDialog)?.let {
                O95Statistic.trackErrorClick("Device_Binding_Pair_Determine", "pair_cancel_button")
                it.cancelDuringBindingProcess()
                it.exit()
            }

        }

        // Exposure is logged on every view creation, so a recreated view logs it again.
        O95Statistic.exposeNamedPage("Device_Binding_Pair_Determine")

    }
}
