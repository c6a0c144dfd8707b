/*
 * Keeps the root view and icon ImageView that a host hands in through attachView and bindImage,
 * then shows, hides or fills them. Both references start null, so every visibility or icon call
 * does nothing until the matching bind call has run.
 */
package app.menu.tool

import android.view.View
import android.widget.ImageView
import app.image.ImageOptions
import com.volcengine.effectone.data.IEOResourceItem

/**
 *  图标抽象。内部存储根视图与 ImageView 的引用。
 */
abstract class ResourceIconHolder : PreviewHost {
    private var rootView: View? = null
    private var iconView: ImageView? = null
    override fun bindImage(iconView: ImageView) {
        this.iconView = iconView
    }

    override val view: View? get() = rootView
    override fun attachView(rootView: View) {
        this.rootView = rootView
    }

    override val imageView: ImageView? get() = iconView

    fun hideRootView() {
        view?.visibility = View.GONE
    }

    fun showRootView() {
        view?.visibility = View.VISIBLE
    }

    fun setDefaultIcon() {
        imageView?.setImageResource(index)
    }

    /**
     * A null item falls back to the default resource. Otherwise, options built from the
     * ImageView's current width and height, which are both 0 before layout, go with the view and
     * item to the call below.
     */
    fun loadIcon(item: IEOResourceItem?) {
        if (item == null) {
            setDefaultIcon()
        } else {
            val iconImage = imageView ?: return
            val options = ImageOptions.Builder()
                .width(iconImage.width)
                .height(iconImage.height)
                .build()
            com.volcengine.effectone.a_2.a.g().e(iconImage, item, options)
        }
    }
}
