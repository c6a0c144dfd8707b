package com.ss.android.ugc.aweme.mediachoose.helper

/**
 * Description:媒体检索条件
 */
data class MediaQueryParams(
    var selectAlbumPath: String? = null,
    var startTime: Long = -1,
    var endTime: Long = -1,
    var order: String = "DESC",
    var selection: String? = null,
    var selectionArgs: Array<String>? = null,
    var deepFetchImgResolution: Boolean = true,//深度获取图片
    var isLoadLocationData: Boolean = false,
    var hasGif: Boolean = false,
    var mediaQueryFilter: IMediaQueryFilter?= null,
)
