/*
 * Converts a tag into an HLCategory and a recognized media item into an Asset for the jni layer,
 * copying identity, size, date and path fields.
 */
package app.highlight2

import com.bytedance.jalvivel.jni.AERotateMode
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.AssetMediaType
import com.volcengine.ck.highlight.data.HLCategory
import com.volcengine.ck.highlight.utils.isVideo
import garvotec.RecognizedMedia

/**
 * Passes id, name and probability to HLCategory by position, in that order.
 */
fun com.bytedance.jalvivel.jni.Tag.tagToCategory() : HLCategory {
    return HLCategory(
        this.tag_id_,
        this.tag_name_,
        this.tag_prob_
    )
}

fun RecognizedMedia.toAsset(): Asset {
    return Asset().apply {
        asset_id_ = this@toAsset.mediaId
        width_ = this@toAsset.mediaWidth
        height_ = this@toAsset.mediaHeight
        // The same video check also picks duration, so images always carry -1 as their duration.
        media_type_ = if(this@toAsset.isVideo) AssetMediaType.kAssetTypeVideo else AssetMediaType.kAssetTypeImage
        duration_ms_ = if(this@toAsset.isVideo) this@toAsset.mediaDuration else -1L
        // Location is not taken from the media, so every asset gets 0.0 coordinates and no
        // rotation.
        latitude_ = 0.0
        longitude_ = 0.0
        create_time_ms_ = this@toAsset.mediaDate
        source_ = this@toAsset.mediaPath
        rotate_mode_ = AERotateMode.ROTATE_CW_0
    }

}
