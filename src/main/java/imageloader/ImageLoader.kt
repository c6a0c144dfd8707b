package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {

    /**
     * Loads a drawable resource (animated ones play) into the view; placeholder shows until it is
     * loaded, 0 for none.
     */
    @JvmStatic
    fun loadResource(imageView: ImageView, resId: Int, placeholder: Int) {
        Glide.with(imageView).load(resId)
            .let { if (placeholder != 0) it.placeholder(placeholder) else it }
            .into(imageView)
    }
}
