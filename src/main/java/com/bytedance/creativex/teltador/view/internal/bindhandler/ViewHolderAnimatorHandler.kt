/*
 * Sets a media thumbnail's look from its selection state on each bind: selected items are scaled
 * to 1.1 and get a shadow, and unselectable ones are dimmed to half alpha. Alpha is always set
 * directly, while scale and shadow change only when the current scale differs from the target,
 * either through a 300 ms animation during a part load or at once.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import ui.viewutils.setVisibleOrGone

/**
 * Viewholder 多状态动画处理器：part load 时执行动画，否则直接改属性值
 *
 */
abstract class ViewHolderAnimatorHandler<DATA>(protected val itemView: View) :
    ItemBinder<DATA, BaseMediaViewHolder.SelectionState>, MediaItemAccessor<DATA> {
    /**
     * Both views are resolved on first use, so subclass overrides of the find methods apply.
     */
    protected val imageView by lazy { findImageView(itemView) }

    protected val shadowView by lazy { findShadowView(itemView) }

    override fun bind(data: DATA, position: Int, state: BaseMediaViewHolder.SelectionState) {
        val selected = state.selectedState.isSelected
        val targetAlpha: Float
        val targetScale: Float
        val targetShadowAlpha: Float
        var shouldShowShadow = false

        if (selected) {
            targetAlpha = 1f
            targetScale = 1.1f
            targetShadowAlpha = 1f
            shouldShowShadow = true
        } else {
            // An unselected item stays opaque if selectable and drops to 0.5 otherwise; for
            // example, selectable=false gives alpha 0.5 and scale 1.
            targetAlpha = if (state.selectable) 1f else 0.5f
            targetScale = 1f
            targetShadowAlpha = 0f
        }

        if (imageView.alpha != targetAlpha) {
            imageView.alpha = targetAlpha
        }

        // Only scaleX is compared, and it gates the shadow too: if the scale already matches, the
        // shadow is left as it is.
        if (imageView.scaleX != targetScale) {
            if (state.partLoad) {
                imageView.animate()
                    .scaleY(targetScale)
                    .scaleX(targetScale)
                    .setDuration(300)
                    .start()

                shadowView?.let {
                    // When hiding, the shadow is made gone first and its alpha is still animated
                    // toward 0.
                    if (!shouldShowShadow) {
                        it.setVisibleOrGone(false)
                    }
                    val animator = it.animate()
                        .alpha(targetShadowAlpha)
                        .setDuration(300)

                    if (shouldShowShadow) {
                        // When showing, the shadow becomes visible only once the alpha animation
                        // starts.
                        animator.withStartAction { it.setVisibleOrGone(true) }
                    }
                    animator.start()
                }
            } else {
                imageView.scaleX = targetScale
                imageView.scaleY = targetScale
                // Visibility and alpha are set directly here.
                shadowView?.run {
                    alpha = targetShadowAlpha
                    setVisibleOrGone(shouldShowShadow)
                }
            }
        }
    }

    protected open fun findImageView(content: View): View = content.requireViewById(R.id.iv_thumbnail)

    /**
     * findViewById may return null, so the shadow is optional and each use is null-checked.
     */
    protected open fun findShadowView(content: View): View? = content.findViewById(R.id.shadow_view)

    /**
     * [IMaterialItem] 实现类
     */
    open class MaterialItemAnimatorHandler(itemView: View) :
        ViewHolderAnimatorHandler<IMaterialItem>(itemView), MediaItemAccessor<IMaterialItem> by MediaItemAccessor
}
