/*
 * Prepares an NLE template package and writes user media and text items back into a model. The
 * constructor builds an NLETemplateSource, and prepareSource runs it asynchronously with a
 * listener that removes itself after the first success or error. On success, the NLETemplateModel
 * is kept, media and text items are read from it by SourceUtils, and that same model is delivered
 * as the editing model. insertItems later reads the kept model to set the cover snapshot, so the
 * cover image is only filled after a successful prepare. On error, the source is released and
 * rebuilt so prepare can be retried.
 */
package com.talnenor.solution.source.resource

import android.content.Context
import com.bytedance.ies.talnenor.cut_android.NLEPrepareListener
import com.bytedance.ies.talnenor.cut_android.NLETemplateSource
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceNode
import com.bytedance.ies.nle.editor_jni.NLETemplateModel
import com.talnenor.solution.source.SourceInfo
import com.talnenor.solution.source.effect.OfferLineEffectFetcher
import com.talnenor.solution.utils.SourceUtils
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem

class NleSource(context: Context, private val sourceInfo: SourceInfo) : AbstractSource(context, sourceInfo) {

    lateinit var templateSource: NLETemplateSource
    /**
     * Stays null until a successful prepare, and only then can insertItems take a cover image from
     * it.
     */
    private var templateModel: NLETemplateModel? = null

    init {
        createTemplateSource()
    }

    private fun createTemplateSource() {
        LogUtil.d(getTag(), "createTemplateSource")
        templateSource = NLETemplateSource(
            context, cutSource, sourceInfo.md5,
            sourceInfo.cacheConfig.enableEffectPathCache
        )

        // Only offline sources get OfferLineEffectFetcher reading from cutSource; otherwise no
        // fetcher is set here.
        if (sourceInfo.isOfflineModel()) {
            templateSource.setEffectResourceFetcher(
                OfferLineEffectFetcher(
                    context,
                    cutSource
                )
            )
        }
    }

    override fun insertItems(
        videoItems: List<MediaItem>?,
        textItems: List<TextItem>?,
        model: NLEModel
    ): NLEModel {

        videoItems?.let { items -> SourceUtils.insertVideoItems(model, context, items) }
        textItems?.let { items -> SourceUtils.insertTextItems(model, items) }

        val resourceNode = model.cover
        // Runs only when the model already has a cover. It replaces the snapshot with a new image
        // node, whose resourceFile is empty when templateModel, its cover or the cover image is
        // missing.
        resourceNode?.let { cover ->
            val nodeObj = NLEResourceNode()
            val coverModel = templateModel?.cover
            val materialValue = coverModel?.coverMaterial?.image?.resourceFile ?: ""
            nodeObj.resourceFile = materialValue
            nodeObj.resourceType = NLEResType.IMAGE
            cover.snapshot = nodeObj
        }

        return model
    }

    override fun prepareSource(listener: ResourceCallback) {
        LogUtil.d(getTag(), "nle prepareSource")

        templateSource.addNLEPrepareListener(object : NLEPrepareListener {
            override fun onError(errCode: Int, errMsg: String?) {
                LogUtil.e(
                    getTag(),
                    "nle prepare onError  $errMsg, need createTemplateSource for second prepare"
                )
                // Releases and recreates the source before notifying the caller, so a retry from
                // listener.onError prepares a fresh templateSource.
                templateSource.releaseObject()
                // recreate the template source so that it can be prepared again
                createTemplateSource()
                listener.onError(errCode, errMsg)
                templateSource.removePrepareListener(this)
            }

            override fun onPreSuccess(templateModel: NLETemplateModel?) {
                LogUtil.d(getTag(), "nle prepare onPreSuccess")
            }

            override fun onProgress(progress: Float, msg: String?) {
                LogUtil.d(getTag(), "nle prepare onProgress: $progress")
                listener.onProgress(progress)
            }

            override fun onSuccess(templateModel: NLETemplateModel?) {
                LogUtil.w(getTag(), "nle prepare success model: $templateModel")
                this@NleSource.templateModel = templateModel
                // With a null model, the caller gets neither onSuccess nor onError, yet the
                // listener is still removed.
                templateModel?.let {
                    val nleVideoItems = SourceUtils.getMediaItems(it, context)
                    val nleTextItems = SourceUtils.getTextItems(it)
                    // The template model itself is passed on as the NLEModel, with no copy made
                    // here.
                    val nleModel = it
                    listener.onSuccess(
                        nleVideoItems,
                        nleTextItems,
                        nleModel
                    )
                }
                templateSource.removePrepareListener(this)
            }
        })

        templateSource.prepareAsync()
    }

    override fun release() {
        templateSource.releaseObject()
    }

}
