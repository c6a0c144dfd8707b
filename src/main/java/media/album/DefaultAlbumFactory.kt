/*
 * Builds the folder key for the entire-album folder, pairing the localized album title with a
 * fixed identifier string.
 */
package media.album

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.volcengine.ck.album.R

fun createDefaultAlbum(
    context: Context,
    sourceTypesInFolder: List<MediaQuery>
): FolderKey {
    val name = context.getString(R.string.eo_album_title)
    return FolderKey(
        name,
        "creativex:DEFAULT_ENTIRE_FOLDER"
    )
}
