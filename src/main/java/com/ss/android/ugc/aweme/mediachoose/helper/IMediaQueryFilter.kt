/*
 * A per-MediaModel check, attached to queries through MediaQueryParams.mediaQueryFilter.
 */
package com.ss.android.ugc.aweme.mediachoose.helper

interface IMediaQueryFilter {
    fun isFilter(mediaModel: MediaModel): Boolean
}
