/*
 * Builds a bottom-anchored dialog that shows one device alert, picked from the alert status passed
 * in, and reports statistics for what it shows and what the user taps. The caller creates it,
 * passes the status through setAlertStateInfo and the two callbacks through addCallback, and then
 * shows it. When the view is created, the alert picks the icon, texts and visible buttons and
 * stores a type key. Each button's handler later uses that key to choose the statistic name it
 * sends. Each button then runs a callback and closes the dialog.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogAlertStatusBinding
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Dialog shown at the bottom of the screen for a device alert status
 */
class AlertStateDialogFragment : BaseDialogFragment() {

    /**
     * Public and lateinit, so it only holds a value after onCreateView has run; onViewCreated and
     * the click handlers read it from then on.
     */
    lateinit var viewBinding: DialogAlertStatusBinding

    /**
     * Reports that the banner with the given name was shown; onViewCreated calls it once, in the
     * alert branch that was picked.
     */
    private fun exposeStatistic(bannerName: String) {
        O95Statistic.exposeNamedBanner(bannerName)
    }

    /**
     * Both callbacks must be set through addCallback before any button is tapped, because reading
     * a lateinit field that was never set throws.
     */
    private lateinit var onDimiss: () -> Unit
    private lateinit var onAction: () -> Unit

    /**
     * Null until setAlertStateInfo is called; if it is still null when the view is created, no
     * alert content is applied.
     */
    private var alertStatus: SystemProtos.AlertStatus? = null

    /**
     * The first value given to each callback is kept and later values are ignored, so calling this
     * twice does not replace the handlers; returns this so calls can be chained.
     */
    fun addCallback(onDimiss: () -> Unit, onAction: () -> Unit): AlertStateDialogFragment {
        try {
            if (!this::onDimiss.isInitialized) {
                this.onDimiss = onDimiss
            }
            if (!this::onAction.isInitialized) {
                this.onAction = onAction
            }
        } catch (e: Exception) {
            // Any exception here is only logged, and the fragment is still returned.
            Timber.d("AlertStateDialogFragment---addCallback---error=$e")
        }

        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the dialog is created, so it is set in onCreate rather than when the
        // view is built.
        setStyle(STYLE_NO_TITLE, AppResources.Style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses an existing binding when the view is recreated, and inflates with no parent, so
        // the dialog window's layout params in onStart decide the size.
        if (!::viewBinding.isInitialized) {
            val inflater = LayoutInflater.from(context)
            viewBinding = DialogAlertStatusBinding.inflate(inflater, null, false)
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, so the attributes below can take effect;
        // the window sits at the bottom and takes the full screen width.
        dialog!!.window?.apply {
            val params = attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }

    }

    /**
     * Refresh or initialize device alerts displayed at the bottom
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays empty when alertStatus is null or only the recorder branch matches, and then the
        // statistic names below are also empty.
        var dialogType = ""

        // Only the first matching condition applies, in this order: battery type 1, battery type
        // 2, high temperature, storage, recorder, and anything else. For example, a status with
        // battery type 1 and high temperature shows only the low-battery alert.
        alertStatus?.apply {
            when {
                // low battery
                battery?.type == 1 -> {
                    viewBinding.ic.setImageResource(AppResources.DrawableRes2.ic_low_battery)
                    viewBinding.title.setText(getString(AppResources.StringIds.libs_low_battery))
                    viewBinding.desc.setText(getString(AppResources.StringIds.libs_low_battery_desc))
                    // aligned in the center
                    viewBinding.desc.gravity = Gravity.CENTER
                    viewBinding.group.setGone()
                    viewBinding.tvKnown.setVisible(true)
                    dialogType = "low_battery"
                    exposeStatistic("Alert_Low_Battery")
                }

                // low battery power saver mode
                battery?.type == 2 -> {
                    viewBinding.ic.setImageResource(AppResources.DrawableRes2.ic_power_save)
                    viewBinding.title.setText(getString(AppResources.StringIds.libs_power_save))

                    // The formatted text gets an empty string and the capacity with a percent
                    // sign, so a capacity of 15 gives "15%".
                    viewBinding.desc.setText(
                        String.format(
                            getString(AppResources.StringIds.libs_low_battery_notify),
                            "",
                            "${battery?.capacity}%"
                        )
                    )
                    viewBinding.group.setGone()
                    // aligned to the start
                    viewBinding.desc.gravity = Gravity.START
                    viewBinding.tvKnown.setVisible(true)
                    dialogType = "save_power"
                    exposeStatistic("Alert_Power_Saving")
                }

                temperature?.high == true -> {
                    viewBinding.ic.setImageResource(AppResources.DrawableRes2.ic_high_temperature)
                    viewBinding.title.setText(getString(AppResources.StringIds.libs_high_temperature))
                    viewBinding.desc.setText(getString(AppResources.StringIds.libs_high_temperature_desc))
                    // aligned in the center
                    viewBinding.desc.gravity = Gravity.CENTER
                    viewBinding.group.setGone()
                    viewBinding.tvKnown.setVisible(true)
                    dialogType = "high_temperature"
                    exposeStatistic("Alert_Device_Over_Hot")
                }

                // device storage full
                storage != null -> {
                    // This is the only alert that shows the group and hides tvKnown, so only here
                    // can the user reach tvCancel's storage cancel statistic.
                    viewBinding.ic.setImageResource(AppResources.DrawableRes2.ic_storage)
                    viewBinding.title.setText(getString(AppResources.StringIds.libs_dialog_low_storage))
                    viewBinding.desc.setText(getString(AppResources.StringIds.libs_dialog_low_storage_desc))
                    // aligned to the start
                    viewBinding.desc.gravity = Gravity.START
                    viewBinding.group.setVisible(true)
                    viewBinding.tvKnown.setGone()
                    dialogType = "storage_no_space"
                    exposeStatistic("Alert_Device_No_Space")
                }

                // No view is changed and dialogType stays empty here, so the layout shows as
                // inflated.
                recorder != null -> {
                    // recorder alerts are only logged
                    Timber.d("alertStatus:$alertStatus")
                }

                else -> {
                    // fallback: power saving notice
                    viewBinding.run {
                        ic.setImageResource(AppResources.DrawableRes2.ic_power_save)
                        title.setText(getString(AppResources.StringIds.libs_power_save))
                        // When battery is null, the general power-save text is used instead of the
                        // capacity text.
                        desc.text = battery?.run {
                            String.format(
                                getString(AppResources.StringIds.libs_low_battery_notify),
                                "",
                                "${capacity}%"
                            )
                        } ?: getString(AppResources.StringIds.libs_power_save_desc)
                        // aligned to the start
                        viewBinding.desc.gravity = Gravity.START
                        group.setGone()
                        tvKnown.setVisible(true)
                    }
                    dialogType = "save_power"
                    exposeStatistic("Alert_Power_Saving")
                }
            }
        }

        // Taps go through throttleFirst(1000). Collection is tied to the view's lifecycle scope,
        // so it stops when the view is destroyed.
        viewBinding.tvSure.clicks()
            .throttleFirst(1000)
            .onEach {
                // Turns the alert type key into its OK-button statistic name, and any key not
                // listed here gives "". The callback runs before dismiss.
                val feature = when (dialogType) {
                    "low_battery" -> {
                        "low_battery_ok_button"
                    }
                    "save_power" -> {
                        "power_saving_ok_button"
                    }
                    "high_temperature" -> {
                        "device_over_hot_ok_button"
                    }
                    "storage_no_space" -> {
                        "device_no_space_ok_button"
                    }
                    else -> ""
                }
                O95Statistic.trackAlertCollectionClick(feature)
                onAction()
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.tvCancel.clicks()
            .throttleFirst(1000)
            .onEach {
                // Only the storage alert has a named cancel statistic, and every other key sends
                // "".
                val cancelFeature = when (dialogType) {
                    "storage_no_space" -> {
                        "device_no_space_cancel_button"
                    }

                    else -> ""
                }
                O95Statistic.trackAlertCollectionClick(cancelFeature)
                onDimiss()
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Sends no statistic and runs only the dismiss callback before closing.
        viewBinding.tvKnown.clicks()
            .throttleFirst(1000)
            .onEach {
                onDimiss()
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Must be called before the view is created, because onViewCreated reads the status only once.
     */
    fun setAlertStateInfo(alertStatus: SystemProtos.AlertStatus?): AlertStateDialogFragment {
        this.alertStatus = alertStatus
        return this
    }


}
