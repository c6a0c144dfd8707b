/*
 * Holds image loading settings (target size, scale type, placeholder resource and bitmap format),
 * built through a fluent builder whose setters each return the builder for chaining. build copies
 * the builder's values into a new options object, so builder changes made afterwards do not affect
 * options that were already built.
 */
package app.imageloader

import android.graphics.Bitmap
import android.widget.ImageView

class ImageLoadOptions private constructor(builder: ImageLoadOptionsBuilder) {

    /**
     * A width, height or placeholder id the builder never sets stays 0, and an unset scaleType or
     * format stays null.
     */
    var width: Int = 0
    var height: Int = 0

    var scaleType: ImageView.ScaleType? = null

    var placeholderResId: Int = 0

    var format: Bitmap.Config? = null

    init {
        this.placeholderResId = builder.placeholderResId
        this.width = builder.width
        this.format = builder.format
        this.height = builder.height
        this.scaleType = builder.scaleType
    }

    open class ImageLoadOptionsBuilder {
        var width: Int = 0
        var height: Int = 0

        var scaleType: ImageView.ScaleType? = null

        var placeholderResId: Int = 0

        var format: Bitmap.Config? = null

        fun width(width: Int): ImageLoadOptionsBuilder {
            this.width = width
            return this
        }

        fun height(height: Int): ImageLoadOptionsBuilder {
            this.height = height
            return this
        }

        fun scaleType(scaleType: ImageView.ScaleType): ImageLoadOptionsBuilder {
            this.scaleType = scaleType
            return this
        }

        fun placeholderResId(placeholderResId: Int): ImageLoadOptionsBuilder {
            this.placeholderResId = placeholderResId
            return this
        }

        fun format(format: Bitmap.Config): ImageLoadOptionsBuilder {
            this.format = format
            return this
        }

        fun build(): ImageLoadOptions {
            return ImageLoadOptions(this)
        }
    }

}
