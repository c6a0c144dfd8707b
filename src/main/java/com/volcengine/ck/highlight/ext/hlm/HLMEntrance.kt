/*
 * Starts the highlight-moment flow: it checks an authorization flag, asks for storage permission,
 * then opens the album so the user can pick several images and videos. The album hands the
 * confirmed selection to HLMFinishImpl, which is named as its finish class, so all work after
 * picking happens there. The resource panel config is read once, on first use of the object, and
 * is reconfigured on each launch where permission is granted.
 */
package com.volcengine.ck.highlight.ext.hlm

import androidx.fragment.app.FragmentActivity
import app.appholder.ApplicationHolder
import app.effect.EffectOneConfigurer
import app.talnenor.navigation.TalneNorIntentFactory
import app.resource2.ResourcePanelItem
import com.volcengine.auth.api.EOAuthorizationInternal
import com.volcengine.ck.album.AlbumLauncher
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.highlight.ext.utils.requestStoragePermissions
import com.volcengine.ck.smart.AlbumExtraConfig
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.utils.EOUtils
import com.volcengine.effectone.widget.ToastHelper
import com.xiaomi.lannerex.feature_highlight_moment.EOQuickInitHelper
import com.xiaomi.lannerex.feature_highlight_moment.R as R2
import com.xiaomi.lannerex.feature_highlight_moment.R as StringR

object HLMEntrance {

    private const val MIN_SELECT_COUNT = 3
    private const val MAX_SELECT_COUNT = 20
    /**
     * If the registry holds no ResourcePanelItem under this key, or holds another type, a new
     * default instance is used instead.
     */
    private val config = InnerEffectOneConfigList.configMap[ResourcePanelItem::class.java] as? ResourcePanelItem ?: ResourcePanelItem()

    fun startHLM(activity: FragmentActivity) {
        // Without authorization the flow stops at a toast, before any permission prompt appears.
        if(!EOAuthorizationInternal.isBachAuthorized) {
            ToastHelper.showResToast(ApplicationHolder.instance, R2.string.eo_auth_fail)
            return
        }
        EOUtils.permission.requestStoragePermissions(activity, {
            // The resource panel converter is set only after storage permission is granted, just before
            // the album opens.
            EffectOneConfigurer.configure(config) {
                converter = TalneNorIntentFactory.getEffectResource()
            }
            // 10001 is the request code, and the selection must hold between 3 and 20 items.
            AlbumLauncher.startAlbum(
                activity,
                10001,
                AlbumConfig(
                    videoEnable = true, imageEnable = true, singleSelect = false,
                    maxSelectCount = MAX_SELECT_COUNT, minSelectCount = MIN_SELECT_COUNT,
                    albumExtraConfig = AlbumExtraConfig(supportRightHeader = true, rightHeaderTitle = activity.getString(StringR.string.filespace)),
                    finishClazz = HLMFinishImpl::class.java,
                    softDecodeVideoPlay = EOQuickInitHelper.isDeviceSoftDecodeVideo,
                )
            )
        }, {
            // Runs when storage permission is refused, and no album opens.
            AlbumLauncher.showUnauthAlert(activity)
        })
    }

}
