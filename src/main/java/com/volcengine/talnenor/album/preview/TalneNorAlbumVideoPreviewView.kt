/*
 * Video page for the album preview that passes every constructor argument to VideoPreviewPageView
 * and only replaces the content layout. The player comes from videoPlayerProvider, which
 * TalneNorAlbumPreviewView supplies as a call to its createVideoController.
 */
package com.volcengine.talnenor.album.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewVideoPageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.view.preview.VideoPreviewPageView
import talnenor.R
import preview.MaterialInterceptor
import previewapi.MaterialHandler
import previewapi.VideoPlayer

/**
 * 预览区域视频页
 */
class TalneNorAlbumVideoPreviewView constructor(
    context: Context,
    lifecycle: LifecycleOwner,
    materialHandler: MaterialHandler<IMaterialItem>? = null,
    viewGroup: ViewGroup? = null,
    viewVisible: Boolean = false,
    validators: List<MaterialInterceptor<IMaterialItem>> = listOf(),
    onPreviewSelectClick: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)? = null,
    configure: ((BasePreviewVideoPageView.VideoPageConfig) -> Unit)? = null,
    videoPlayerProvider: () -> VideoPlayer
) : VideoPreviewPageView(
    context,
    lifecycle,
    materialHandler,
    viewGroup,
    viewVisible,
    validators,
    onPreviewSelectClick,
    configure,
    videoPlayerProvider
) {

    /**
     * The layout is inflated with attachToRoot set to false, so the caller decides where to add
     * it. When parent is null, the XML root's layout params are not applied.
     */
    override fun inflateContentView(parent: ViewGroup?): ViewGroup {
        return LayoutInflater.from(context).inflate(R.layout.talnenor_album_import_preview_video_root_view, parent, false) as ViewGroup
    }
}
