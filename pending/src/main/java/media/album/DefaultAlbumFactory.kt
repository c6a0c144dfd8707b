package media.album

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.c_2
import com.bytedance.creativex.teltador.repository.api.w0_2
import com.volcengine.ck.album.R

fun createDefaultAlbum(
    context: Context,
    sourceTypesInFolder: List<w0_2>
): c_2 {
    val name = context.getString(R.string.eo_album_title)
    // The display name follows the string resource, while the id string stays fixed across
    // locales.
    return c_2(
        name,
        "creativex:DEFAULT_ENTIRE_FOLDER"
    )
}
