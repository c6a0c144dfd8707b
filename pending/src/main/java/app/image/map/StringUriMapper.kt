/*
 * Parses any string into a Uri without checking it, so the result is never null.
 */
package app.image.map

import android.net.Uri
import androidx.core.net.toUri
import coil.request.h_2

class StringUriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: h_2): Uri {
        return data.toUri()
    }
}
