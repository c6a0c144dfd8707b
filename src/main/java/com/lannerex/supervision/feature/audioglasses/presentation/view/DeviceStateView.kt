/*
 * Shows a paired device's name, connection status, battery line and picture in an inflated layout,
 * with a clickable mask over the picture. Callers push updates through the sync methods.
 * syncDeviceConnectState stores the current state, re-lays out the status row and sets the text,
 * colours, loader, motion transition and click enabling. syncDeviceInfoState caches the latest
 * basic info and only shows battery text while the state is ChannelSuccess. It runs again whenever
 * ChannelSuccess is applied, so the two calls can come in either order.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.databinding.ViewDeviceSsStateBinding
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class DeviceStateView : FrameLayout {

    constructor(context: Context) : this(context, null)
    /**
     * Kotlin runs the delegated constructor, property initializers and init first, so binding
     * already exists when this body applies the styled image. If the attribute is absent, the
     * ss_home_device default is used, and a resolved 0 leaves the image as it is.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){
        attrs?.let {
            context.obtainStyledAttributes(it, AudioGlassesResources.Styleable.DeviceStateView).apply {
                getResourceId(AudioGlassesResources.Styleable.DeviceStateView_stateViewsrc, AudioGlassesResources.Drawable2.ss_home_device).let {
                    if (it != 0) binding.ivDevice.setImageResource(it)
                }
                recycle()
            }
        }
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defstyleAttr: Int) : super(context, attrs, defstyleAttr)

    /**
     * The layout is inflated into this view on construction; every method reaches its children
     * through this binding.
     */
    private val binding = ViewDeviceSsStateBinding.inflate(LayoutInflater.from(context), this, true)

    private var connectState: DeviceState = DeviceState.None

    /**
     * The last basic info received, kept so battery text can be restored when ChannelSuccess is
     * applied after the info came in.
     */
    private var basicInfo: GetBasicInfoResponse? = null

    /**
     * Starts every instance in the None layout and text before any caller sync.
     */
    init {
        syncDeviceConnectState(connectState = connectState)
    }

    private fun changeConstraintLayoutLayout(connectState: DeviceState) {
        Timber.d("changeLayout ${resources.configuration.locales[0]}")
        val userLocale = resources.configuration.locales[0]
        Timber.d("changeLayout language:${userLocale.language}")

        // Connecting, ChannelSuccess or any language code containing "zh" give a status row that
        // wraps its content and is not pinned to the parent's end. Other cases, for example a
        // Disconnected state under "en", get width 0 so the row fills the space up to the end
        // margin.
        val isTrans = (connectState is DeviceState.Connecting || connectState is DeviceState.ChannelSuccess
                || userLocale.language.contains("zh"))
        //状态修改
        val stateLayoutParam = if (isTrans) (binding.stateRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                this.endToEnd = ConstraintLayout.LayoutParams.UNSET
            } else (binding.stateRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 0
                this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                this.marginEnd = resources.getDimensionPixelOffset(AudioGlassesResources.Dimen.dp_26)
            }
        val statusParam = if (isTrans) binding.tvStatus.layoutParams.apply {
                this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            } else binding.tvStatus.layoutParams.apply {
                this.width = 0
            }

        binding.stateRoot.layoutParams = stateLayoutParam
        binding.tvStatus.layoutParams = statusParam
    }


    fun setDefaultImageSrc(@DrawableRes resId: Int) {
        binding.ivDevice.setImageResource(resId)
    }

    /**
     * Clicks are passed through throttleFirst(1000) and collected in the owner's lifecycleScope,
     * so collection stops when that scope is cancelled. Each call starts another collector.
     */
    fun setGlassFrameClickListener(lifecycleOwner: LifecycleOwner, action: (view: View) -> Unit) {
        binding.ivDeviceClickMask.clicks()
            .throttleFirst(1000)
            .onEach {
                action(binding.ivDeviceClickMask)
            }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    fun syncBindDeviceState(bindDevice: BondDevice?) {
        Timber.d("syncBindDeviceState--------%s", bindDevice)
        // A null device clears the name.
        binding.tvName.text = bindDevice?.nickname
    }

    /**
     * isSppDevice only matters for None and Disconnected, where it adds the Bluetooth-settings
     * shortcut.
     */
    fun syncDeviceConnectState(connectState: DeviceState, isSppDevice: Boolean = false) {
        Timber.d("syncDeviceConnectState--------%s", connectState)
        // Must be stored before the branches below, because syncDeviceInfoState checks this field.
        this.connectState = connectState
        changeConstraintLayoutLayout(connectState)
        // Drops any settings listener left from an earlier SPP disconnected state, so status taps
        // do nothing in other states.
        binding.tvStatus.setOnClickListener(null)
        when (connectState) {
            is DeviceState.Connecting -> {
                binding.tvStatus.text = context.getString(AudioGlassesResources.StringIds.libs_connecting_device)
                binding.tvStatus.setTextColor(context.getColor(AudioGlassesResources.Color2.white_60))
                binding.loadingView.setVisible(true)
                binding.deviceHandel.transitionToStart()
                // The picture mask only takes clicks while ChannelSuccess is shown.
                binding.ivDeviceClickMask.isEnabled = false
                binding.ivArrow.visibility = View.GONE
            }

            is DeviceState.ChannelSuccess -> {
                binding.tvStatus.text = context.getString(AudioGlassesResources.StringIds.deviceConnectedNoBatteryStatus)
                binding.tvStatus.setTextColor(context.getColor(AudioGlassesResources.Color2.white_60))
                binding.loadingView.setVisible()
                binding.deviceHandel.transitionToEnd()
                // Replaces the generic connected text with battery text when info was cached
                // earlier; with no cached info the generic text stays.
                syncDeviceInfoState(basicInfo = basicInfo)
                binding.ivDeviceClickMask.isEnabled = true
                binding.ivArrow.visibility = View.GONE
            }

            is DeviceState.None, is DeviceState.Disconnected -> {
                binding.loadingView.setVisible()
                if (isSppDevice) {
                    binding.tvStatus.text = context.getString(AudioGlassesResources.StringIds.deviceDisconnectPlsRetry2)
                    binding.ivArrow.visibility = View.VISIBLE
                    binding.tvStatus.setOnClickListener {
                            val intent = Intent()
                            // Needed because the view's context may not be an Activity when
                            // starting a new activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                            context.startActivity(intent)
                    }
                    // The arrow repeats the status text's action; it is hidden (GONE) in every
                    // other branch.
                    binding.ivArrow.setOnClickListener {
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                        context.startActivity(intent)

                    }
                } else {
                    binding.tvStatus.text = context.getString(AudioGlassesResources.StringIds.deviceDisconnectPlsRetry)
                    binding.ivArrow.visibility = View.GONE
                }
                binding.tvStatus.setTextColor(context.getColor(AudioGlassesResources.Color2.color_ff0050))
                binding.deviceHandel.transitionToStart()
                binding.ivDeviceClickMask.isEnabled = false
            }
        }
    }

    fun syncDeviceInfoState(basicInfo: GetBasicInfoResponse?) {
        // Cached even when it can't be shown, so a later ChannelSuccess can display it.
        this.basicInfo = basicInfo
        if (connectState !is DeviceState.ChannelSuccess || basicInfo == null) return
        val pair = when {
            // Only rightCapacity is read. A value outside 0..100, for example 255, shows a status
            // without a number: the charging variant if charging is set, otherwise the plain
            // connected text.
            basicInfo.rightCapacity > BATTERY_MAX || basicInfo.rightCapacity < BATTERY_MIN -> {
                if (basicInfo.charging) {
                    context.getString(AudioGlassesResources.StringIds.chargingNoBatteryDeviceStatus)
                } else {
                    context.getString(AudioGlassesResources.StringIds.deviceConnectedNoBatteryStatus)
                }
            }
            // In range and charging, for example 40, the charging string is formatted with 40 and
            // converted with toSpanned.
            basicInfo.charging -> {
                context.getString(AudioGlassesResources.StringIds.deviceSS2ChangeStatus, basicInfo.rightCapacity)
                    .toSpanned()
            }
            else -> {
                context.getString(AudioGlassesResources.StringIds.deviceSS2ConnectedStatus, basicInfo.rightCapacity)
                    .toSpanned()
            }
        }

        binding.tvStatus.text = pair
    }

    /**
     * Loads over the picture set from XML or setDefaultImageSrc.
     */
    fun syncGlassFrame(imgUrl: String) {
        Timber.d("syncGlassFrame--------%s", imgUrl)
        GlideUtils.loadUrl(context, imgUrl, binding.ivDevice)
    }

    companion object {
        /**
         * Inclusive bounds: 0 and 100 still count as valid capacities.
         */
        private const val BATTERY_MAX = 100
        private const val BATTERY_MIN = 0
    }
}
