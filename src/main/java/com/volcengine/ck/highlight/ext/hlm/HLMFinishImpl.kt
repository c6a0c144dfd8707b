/*
 * Handles the album's confirmed selection for the highlight-moment flow: it matches the picked
 * media to templates and returns an intent for the preview screen, or null when it stops early. A
 * single loading dialog stays up for the whole call and moves through progress 30, 60 and 100.
 * Matching runs on the IO dispatcher. Template download and parsing go through a view model looked
 * up by the activity's lifecycle, and its progress callback updates the same dialog.
 */
package com.volcengine.ck.highlight.ext.hlm

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SharedViewModelProvider
import albumfinish.FinishAction
import app.analytics.EventReporter
import app.talnenor.navigation.TalneNorIntentFactory
import app.resource2.ResourceUrlProvider
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import talnenor.TalneNorPlayItem
import com.talnenor.ui.customwidget.EOTalneNorLoadingDialog
import com.talnenor.ui.cut.hl.HLResultCode
import com.talnenor.ui.cut.videoedit.customview.TipDialog
import com.talnenor.ui.init.TalneNorInitializer
import com.talnenor.ui.share.TalneNorSourceShareVM
import com.ss.android.ugc.cut_ui.MediaItem
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.statistic.O95Statistic
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.highlight.ext.utils.HighLightSDKInitHelper
import com.volcengine.ck.highlight.ext.utils.toMediaInfo
import com.volcengine.ck.highlight.ext.utils.toMediaItem
import com.volcengine.ck.highlight.scope.HighLightSdkInit
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.resource.api.EOResourceManager
import com.xiaomi.lannerex.feature_highlight_moment.EOQuickInitHelper
import com.xiaomi.lannerex.feature_highlight_moment.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Keep
class HLMFinishImpl : FinishAction {

    override suspend fun finishAction(
        activity: Activity,
        mediaList: List<IMaterialItem>,
        albumConfig: AlbumConfig
    ): Intent? {
        O95Statistic.trackVideoResultClick()
        TalneNorInitializer.initSdk()
        // The activity must be a FragmentActivity, or this cast throws before any dialog is shown.
        val viewModel = SharedViewModelProvider().get(
            (activity as FragmentActivity).lifecycle,
            TalneNorSourceShareVM::class.java
        )
        // The dialog cannot be cancelled, so the user cannot back out while the suspend work runs.
        // 30 is the first of three progress steps: 30, 60 and 100.
        val dialog = EOTalneNorLoadingDialog(activity).apply {
            setCancelable(false)
            setContent(activity.getString(R.string.hv_get_template_list))
            setProgress(30)
            if (!isShowing) {
                show()
            }
        }

        // This exit and the SDK-init exit below sit outside the try block, so each one dismisses
        // the dialog itself.
        if (!NetworkMonitor.isNetworkConnected()) {
            Toast.makeText(activity, R.string.toast_net_disconnect, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            return null
        }

        // Suspends until the highlight SDK has finished initializing. A false result ends the call
        // with a toast and null.
        val initResult = HighLightSDKInitHelper.awaitInit()
        if (!initResult) {
            Toast.makeText(activity, "SDK Init Error", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            return null
        }

        // 性能监控开始
        Timber.d("HLMPerf: ==========一键成片开始==========")
        EventReporter.postEvent(CK_HLM_MONITOR_START)
        try {
        // Converts the picked items to media info and scans them, then matches templates against
        // the scan result using the SDK options and scan limit.
        val matchedList = withContext(Dispatchers.IO) {
            val s1 = System.currentTimeMillis()
            val existMedia = HighLightSdkInit.scanAssets(mediaList.map { it.toMediaInfo() })
            Timber.d("HLMPerf: 素材识别时间：${System.currentTimeMillis() - s1}ms")
            val options = HighLightSdkInit.getOptions()
            val baseUrl = (EOResourceManager.resourceConfig.requestBuilder as ResourceUrlProvider).baseUrl
            // When the resource request builder has no base URL yet, the resource config is
            // extended here, before the filter config is fetched and matching runs. The cast to
            // ResourceUrlProvider throws if the builder is another type.
            if (baseUrl.isNullOrEmpty()) {
                EOQuickInitHelper.extendResourceConfig()
            }
            val filterConfig = HighLightSdkInit.getFilterConfig()
            filterConfig.matchTemplates(existMedia, options, HighLightSdkInit.getScanLimit())
        }
        // If the dialog was closed while matching ran, the method returns null and shows nothing
        // further.
        if (!dialog.isShowing) {
            return null
        }
        // No template fits the selection, so an explanatory tip replaces the loading dialog.
        if (matchedList.isEmpty()) {
            dialog.dismiss()
            TipDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hv_no_find_template_title))
                .setDescription(activity.getString(R.string.hv_no_find_template_content))
                .setSureText(activity.getString(R.string.hv_no_find_template_know))
                .setCancelText("")
                .create().show()
            return null
        }

        val items = matchedList.map {
            // Each match's template is cast to IEOResourceItem. Any other type throws, and the
            // catch below dismisses the dialog before rethrowing.
            val template = it.matchedTemplate.any as IEOResourceItem
            val matchedMedia: List<MediaItem> = it.templateMatchedItems.map { m ->
                m.toMediaItem()
            }
            TalneNorPlayItem(template, matchedMedia)
        }

        // The callback reports stage 1 and then stage 2, which move the dialog to 60 and then 100.
        // Any other value leaves the dialog unchanged. The returned code is then checked against
        // HLResultCode values.
        val result = viewModel.initPlayItems(items) { process ->
            when (process) {
                1 -> {
                    dialog.setContent(activity.getString(R.string.hv_get_template_down))
                    dialog.setProgress(60)
                }

                2 -> {
                    dialog.setContent(activity.getString(R.string.hv_get_template_analysis))
                    dialog.setProgress(100)
                }
            }
        }
        // Only download and parse failures get a tip dialog. Any other non-OK code just closes the
        // loading dialog and returns null.
        if (result != HLResultCode.OK.value) {
            dialog.dismiss()
            when (result) {
                HLResultCode.DOWNLOAD_TEMPLATE_FAILED.value -> {
                    TipDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.hv_down_template_error_title))
                        .setDescription(activity.getString(R.string.hv_down_template_error_content))
                        .setSureText(activity.getString(R.string.hv_down_template_error_know))
                        .setCancelText("")
                        .create().show()
                }

                HLResultCode.PARSER_TEMPLATE_FAILED.value -> {
                    TipDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.hv_template_analysis_failed_title))
                        .setDescription(activity.getString(R.string.hv_template_analysis_failed_content))
                        .setSureText(activity.getString(R.string.hv_template_analysis_failed_know))
                        .setCancelText("")
                        .create().show()
                }
            }
            return null
        }
        // On success the dialog closes and the caller receives an intent for the preview screen.
        dialog.dismiss()
        return TalneNorIntentFactory.createPreviewIntent(activity, true)
        } catch (e: Throwable) {
            // Throwable is caught, which includes coroutine cancellation, only so the dialog can
            // be closed. The error is then rethrown unchanged.
            dialog.dismiss()
            throw e
        }
    }

    companion object {
        private const val CK_HLM_MONITOR_START = "ck_hlm_monitor_start"
    }

}
