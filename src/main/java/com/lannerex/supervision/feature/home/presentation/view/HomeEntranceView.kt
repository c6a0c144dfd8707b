/*
 * Reusable home-screen entrance tile with an icon, a title, an optional beta badge and a throttled
 * click area. The init block applies the title, icon and enabled flag from XML attributes. Later,
 * syncDeviceConnectState switches the enabled look from the Bluetooth binding state through the
 * same setEnableView.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.ViewHomeEntranceBinding
import com.lannerex.lib.channel.presentation.BindBlueToothStateEnum
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

class HomeEntranceView @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Uses the two-argument inflate, which places the layout's views inside this ConstraintLayout.
     */
    private val binding = ViewHomeEntranceBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Without XML attributes none of the setters run, so the icon and title stay as the layout
        // defines them and the tile keeps full opacity.
        attrs?.let {
            context.obtainStyledAttributes(it, AppResourceIds.styleable.HomeEntranceView).apply {
                setTitle(getString(AppResourceIds.styleable.HomeEntranceView_HomeEntranceTitle))
                // A missing icon attribute yields resource id 0, and that value is passed on to
                // setImageResource.
                setImageRes(
                    getResourceId(
                        AppResourceIds.styleable.HomeEntranceView_HomeEntranceSrcCompat,
                        0
                    )
                )
                // The tile starts enabled when the attribute is absent, because getBoolean
                // defaults to true.
                setEnableView(
                    getBoolean(
                        AppResourceIds.styleable.HomeEntranceView_HomeEntranceEnable,
                        true
                    )
                )
            }.recycle()
        }
    }

    fun betaVisibleOrGone(visible: Boolean) {
        binding.betaView.setVisible(visible)
        binding.betaText.setVisible(visible)
    }

    fun setClickDebounce(lifecycleOwner: LifecycleOwner? = null, action: (View) -> Unit) {
        // Throttled clicks on viewItem call action. Without a lifecycleOwner, the collection runs
        // in a new MainScope() that is not tied to any lifecycle.
        binding.viewItem.clicks().throttleFirst(1000L).onEach {
            action(binding.viewItem)
        }.launchIn(lifecycleOwner?.lifecycleScope ?: MainScope())
    }

    fun setEnableView(enable: Boolean) {
        binding.viewItem.isEnabled = enable
        // Dims the whole tile to half opacity when disabled, while only viewItem itself stops
        // taking clicks.
        alpha = if (enable) 1f else 0.5f
    }

    fun setImageRes(imageRes: Int) {
        binding.icon.setImageResource(imageRes)
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun syncDeviceConnectState(connectState: BindBlueToothStateEnum?) {
        Timber.d("syncDeviceConnectState--------%s", connectState)
        // Only ChannelSucc enables the tile, and null or any other state disables it.
        when (connectState) {
            BindBlueToothStateEnum.ChannelSucc -> {
                setEnableView(true)
            }
            else->{
                setEnableView(false)
            }
        }
    }
}
