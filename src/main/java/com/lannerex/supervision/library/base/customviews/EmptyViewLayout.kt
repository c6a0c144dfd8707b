/*
 * Provides a View-based placeholder that inflates its layout into itself and fills an icon, a tip
 * text and a button from an EmptyState. showEmptyView sets all three for the chosen state and then
 * shows emptyContainer; hideEmptyView hides the container again. The click handler from
 * setOnEmptyBtnClickListener stays on the button across state changes. The drawables and strings
 * per state match those of EmptyComposeView.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.databinding.ViewEmptyLayoutBinding

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class EmptyViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : FrameLayout(context, attrs, defstyleAttr) {
    /**
     * Inflated once at construction with attachToParent set to true, so the layout's views become
     * children of this FrameLayout.
     */
    private val binding: ViewEmptyLayoutBinding =
        ViewEmptyLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Each branch sets the icon and tip and then either hides the button or sets its label and
     * shows it, so switching states leaves nothing behind from an earlier state.
     */
    fun showEmptyView(state: EmptyState) {
        when (state) {
            EmptyState.Empty -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_empty_folder)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.emptyDefault)
                binding.tvEmtpyBtn.setGone()
            }

            EmptyState.NoNet, EmptyState.NoNetNoButton -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_service_error)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.No_Network)
                // NoNetNoButton reuses the no-network icon and text but hides the button; NoNet
                // shows it with the refresh label.
                if (state == EmptyState.NoNetNoButton) {
                    binding.tvEmtpyBtn.setGone()
                } else {
                    binding.tvEmtpyBtn.text =
                        context.getString(AppResources.StringIds.emptyRefresh)
                    binding.tvEmtpyBtn.setVisible(true)
                }
            }

            EmptyState.NoPermission -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_no_file)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.emptyUserIntent)
                binding.tvEmtpyBtn.text =
                    context.getString(AppResources.StringIds.emptySetting)
                binding.tvEmtpyBtn.setVisible(true)
            }

            EmptyState.ServiceBasy -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_service_error)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.emptyServiceBasy)
                binding.tvEmtpyBtn.text =
                    context.getString(AppResources.StringIds.emptyRefresh)
                binding.tvEmtpyBtn.setVisible(true)
            }

            EmptyState.NoPage -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_no_page)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.emptyNoPage)
                binding.tvEmtpyBtn.text =
                    context.getString(AppResources.StringIds.emptyBack)
                binding.tvEmtpyBtn.setVisible(true)
            }

            // NoDevice, like Empty, hides the button; a listener set earlier stays attached but
            // cannot be clicked until a later state shows the button.
            EmptyState.NoDevice -> {
                binding.ivEmptyIcon.setImageResource(AppResources.Drawable2.ic_glass_gray)
                binding.tvEmptyTips.text =
                    context.getString(AppResources.StringIds.NoBindDevice)
                binding.tvEmtpyBtn.setGone()
            }
        }
        // Runs for every state, so a container hidden by hideEmptyView becomes visible again on
        // the next call.
        binding.emptyContainer.setVisible(true)
    }

    //  点击事件
    fun setOnEmptyBtnClickListener(listener: (View) -> Unit) {
        // Replaces any earlier listener. The listener receives the button view and can fire in any
        // state that shows the button.
        binding.tvEmtpyBtn.setOnClickListener(listener)
    }

    //  隐藏空布局
    fun hideEmptyView() {
        // Hides only the container; the icon, text and button keep their last values until
        // showEmptyView is called again.
        binding.emptyContainer.setGone()
    }

    /**
     * Shared by this view and EmptyComposeView, so a new value needs a branch in showEmptyView and
     * in the Compose message and icon mappings, plus a choice about the button in both.
     */
    enum class EmptyState {
        //  空列表
        Empty,

        //  网络异常
        NoNet,

        // 网络异常无按钮
        NoNetNoButton,

        //  无权限
        NoPermission,

        //  服务器异常
        ServiceBasy,

        //  无页面
        NoPage,

        //  未绑定眼镜
        NoDevice
    }
}
