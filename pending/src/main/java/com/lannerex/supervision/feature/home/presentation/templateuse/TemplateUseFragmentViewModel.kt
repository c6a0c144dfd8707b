/*
 * Backs the template-use screen by holding its UI state, taken from the current template or a
 * saved draft, and loading a list of ending clips to offer after the video. When neither a
 * template nor a draft exists, a default event is sent to the UI on the main thread instead of a
 * state change. Ending options are built on the IO dispatcher: each bundled zip is copied from
 * assets and unzipped into a cache folder once, and its first Media clip and config.json become a
 * wrapper whose caption is timed to run right after the video. The result LiveData carries either
 * an ExportResult or a Float progress value, so observers must check the type.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import account.AccountManager2
import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceText
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import com.lannerex.supervision.library.alvaza.model.WordInfo
import com.lannerex.supervision.library.alvaza.model.WordInfoExt
import com.lannerex.supervision.library.alvaza.model.WordTemplateInfo
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.lannerex.supervision.library.alvaza.model.template.ReplaceType
import com.lannerex.supervision.library.alvaza.model.template.bean.TemplateWordExt
import com.lannerex.supervision.library.alvaza.utils.ListUtils
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.models.MediaObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import resources.R
import timber.log.Timber
import java.io.File
import java.io.IOException

class TemplateUseFragmentViewModel : BaseViewModelEx() {
    private val application = LibBaseApplication.instance
    /**
     * postValue lets export code report from a background thread; only the last value posted
     * before the main thread runs is delivered.
     */
    fun postViewState(state: ExportResult) {
        mutableResult.postValue(state)
    }
    fun postProgress( value:Float) {
        mutableResult.postValue(value)
    }

    /**
     * UI状态
     */
    private val mutableStates = MutableLiveData(TemplateUseFragmentViewStates())
    val viewStates: LiveData<TemplateUseFragmentViewStates> = mutableStates

    /**
     * 事件回调
     */
    val eventCallback = LifecycleCallback<(TemplateUseEvent) -> Unit>()

    private val mutableResult = MutableLiveData<Any>()
    val result: LiveData<Any> = mutableResult
    /**
     * A null replace-media list is stored as is; only a missing shortInfoImp diverts to the
     * default event, and then the state is left unchanged.
     */
    fun initFromTemplate() {
        val shortVideoInfoImp = AlvaZaManager.currentTemplateInfo()?.shortInfoImp
        val replaceMediaList = AlvaZaManager.replaceMediaLiveData().value?.mediaList
        Timber.d("mvi viewModel init info  replaceList.size %s", replaceMediaList?.size)
        if (shortVideoInfoImp == null) {
            eventCallback.dispatchOnMainThread { invoke(TemplateUseEvent.DefaultEvent) }


        } else {
            mutableStates.updateState { it.copy(shortVideoInfoImp = shortVideoInfoImp, replaceMediaList = replaceMediaList) }
        }
    }

    /**
     * Same pattern as initFromTemplate, but the source is the current draft, so the UI is seeded
     * from a saved session.
     */
    fun restoreDraft() {
        val draft = DraftManager.currentDraft()
        if (draft==null){
            eventCallback.dispatchOnMainThread { invoke(TemplateUseEvent.DefaultEvent) }
        }else{
            mutableStates.updateState { it.copy(shortVideoInfoImp = draft.shortVideoInfoImp, replaceMediaList = draft.replaceMediaList) }
        }
    }


    /**
     * Resolved once at construction and used as the label of the leading "no ending" entry.
     */
    private val noEndingText = application.getString(R.string.noEnding)



    /**
     * Only InitEndingInfo is handled; every other action is ignored.
     */
    fun handleAction(action: TemplateUseAction) {
        when (action) {
            is TemplateUseAction.InitEndingInfo -> loadUserEndings(action.readDuration())
            else -> {}
        }
    }
    //遮盖顺序sort
    fun sortMediaList(mMediaList: MutableList<ReplaceMedia>) {
        // Water-type items sort after all others, and the rest sort by ascending timeLineStart.
        // For example, starts of 5 and 2 plus a water item at 0 give 2, 5, then the water item.
        // Null entries compare as equal.
        mMediaList.sortWith(Comparator { o1: ReplaceMedia?, o2: ReplaceMedia? ->
            when {
                o1 == null || o2 == null -> 0
                o1.mediaType == ReplaceType.TypeWater -> if (o2.mediaType == ReplaceType.TypeWater) 0 else 1
                o2.mediaType == ReplaceType.TypeWater -> -1
                else -> o1.timeLineStart - o2.timeLineStart
            }
        })
    }


    fun copyReplaceMedia(mReplaceList: List<ReplaceMedia>, mMediaList: MutableList<ReplaceMedia>) {
        // An empty source leaves the destination untouched rather than clearing it.
        if (mReplaceList.isNotNullOrEmpty()) {
            mMediaList.clear()
            mReplaceList.forEach {
                handleReplaceMedia(it)
                // The destination receives copies, so later edits to its items are not made
                // through the source objects.
                val dst = it.copy()
                mMediaList.add(dst)
            }
        }
    }

    private fun loadUserEndings(videoDuration:Float) {
        // 用户名
        val accountInfo = AccountManager2.getAccountFlow().value
        // With no account, nothing is set and the ending list keeps its previous value.
        accountInfo?.let {
            val userName = it.userName ?: ""
            Timber.d("mvi account userName %s", userName)
            mutableStates.updateState {ending-> ending.copy(name = userName) }
            // The name is set at once, while the list is built off the main thread because it
            // copies and unzips files.
            launch(Dispatchers.IO) {
                val allEndingList = buildEndingList(application.getAssets(), videoDuration, userName)
                mutableStates.updateValue {ending-> ending.copy(endingList = allEndingList) }
            }
        }
    }
    private fun buildEndingList(
        assetsManager: AssetManager,
        videoDuration: Float,
        userName: String,
    ): MutableList<TemplateEndingWrapper> {
        // The result holds one to three entries: the "no ending" entry first, then each bundled
        // ending whose Media folder has a file, in fixed order.
        val endingList: MutableList<TemplateEndingWrapper> = ArrayList()
        endingList.clear()
        endingList.add(
            TemplateEndingWrapper(
                "",
                noEndingText,
                ArrayList<WordTemplateInfo>(),
                ArrayList<WordInfoExt>(),
                ArrayList<WordInfo>()
            )
        )
        applyEnding(assetsManager, "ending001", videoDuration, userName) { ending ->
            endingList.add(ending)
        }
        applyEnding(assetsManager, "ending002", videoDuration, userName) { ending ->
            endingList.add(ending)
        }
        return endingList
    }

    private fun applyEnding(
        assets: AssetManager,
        name: String,
        videoDuration: Float,
        userName: String,
        applyEnding: (TemplateEndingWrapper) -> Unit = {}
    ) {
        // The zip path and the unzip folder differ only by the ".zip" suffix, so each name maps to
        // one cached pair.
        val endingPath = ListUtils.getCacheEndingPath(name, ".zip")
        val endingRootPath = ListUtils.getCacheEndingPath(name, "")
        // The zip is copied from assets and unzipped only when absent, so cached files are reused
        // on later calls. An IOException from unzip is printed and the partial folder removed so a
        // later call unzips again, and the Media check below
        // decides whether this ending is offered.
        if (!File(endingPath).exists())
            CoreUtils.assetRes2File(assets, "$name.zip", endingPath)
        if (!File(endingRootPath).exists()) {
            try {
                FileUtils.unzip(endingPath, endingRootPath)
            } catch (e: IOException) {
                e.printStackTrace()
                File(endingRootPath).deleteRecursively()
            }
        }

        val mediaPath =
            endingRootPath + File.separator + "Media"
        val configFilePath =
            endingRootPath + File.separator + "config.json"
        if (File(mediaPath).exists()) {
            // File.listFiles gives no ordering guarantee, so which clip counts as first depends on
            // the file system.
            val listFiles = File(mediaPath).listFiles()
            if (listFiles.isNotEmpty()) {
                val endingFilePath = listFiles[0].absolutePath
                //只取第一个片尾视频
                val endingTxt = FileUtils.readTxtFile(configFilePath)
                // The ending starts where the video ends. For example, a 12.0 video and a 3.5 clip
                // give a span from 12.0 to 15.5.
                val to = videoDuration + MediaObject(endingFilePath).duration
                val templateEnding =
                    parseEndingWrapper(
                        endingFilePath,
                        videoDuration,
                        to,
                        endingTxt,
                        endingRootPath,
                        userName
                    )
                applyEnding.invoke(templateEnding)
            }
        }
    }

    /**
     * A config that is not valid JSON throws from the JSONObject constructor, which sits before
     * the try, so only errors inside the try are logged and swallowed.
     */
    private fun parseEndingWrapper(
        endingPath: String,
        startTime: Float,
        endTime: Float,
        endingTxt: String,
        endingRootPath: String,
        userName: String
    ): TemplateEndingWrapper {
        val jsonObject = JSONObject(endingTxt)
        val endingWordTemplateList = ArrayList<WordTemplateInfo>()
        endingWordTemplateList.clear()
        val wordExts = ArrayList<WordInfoExt>()
        wordExts.clear()
        val wordsInfo = ArrayList<WordInfo>()
        wordsInfo.clear()
        // The wrapper shares these list instances, so the caption added to wordExts below appears
        // in it. The template and word lists stay empty here.
        val endingWrapper = TemplateEndingWrapper(
            endingPath,
            "",
            endingWordTemplateList,
            wordExts,
            wordsInfo
        )
        try {
            endingWrapper.name = jsonObject.optString(NAME_KEY)
            val subtitleJsonArray = jsonObject.optJSONArray(SUBTITLE_EXS_KEY)
            if (subtitleJsonArray != null) { // 片尾字幕
                // Only the first subtitleExs element is read.
                val subtitleObject = subtitleJsonArray.optJSONObject(0)
                val subtitleInfo = TemplateWordExt()
                // If readJson returns false, the wrapper is returned with a name but no captions.
                val bRead = subtitleInfo.readJson(subtitleObject)
                if (bRead) {
                    subtitleInfo.timelineFrom = startTime
                    subtitleInfo.timelineTo = endTime
                    if (subtitleInfo.itemList.isNotNullOrEmpty()) { //背景框x轴相对字幕起点的偏移
                        // Shifts the background box by the first item's x offset, so the box lines
                        // up with where the caption text begins.
                        subtitleInfo.showInfo.x += subtitleInfo.itemList.first().showInfo.x
                    }
                    val wordInfoExt = subtitleInfo.getData(endingRootPath)
                    if (wordInfoExt != null) {
                        // A blank user name keeps the template's own caption text.
                        if (userName.isNotBlank()) {
                            wordInfoExt.caption.text = userName
                        }
                        // The caption covers the same span as the ending clip, and its size is
                        // refreshed after scaling so its layout matches the new scale.
                        wordInfoExt.caption.setTimeline(startTime, endTime)
                        wordInfoExt.caption.scale = subtitleInfo.scale
                        wordInfoExt.caption.refreshSize()
                        wordExts.add(wordInfoExt)
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e(e.stackTraceText())
        }
        return endingWrapper
    }

    /**
     * Keys read from an ending's config.json. The name value labels the entry, and subtitleExs
     * holds the caption definitions.
     */
    companion object {
        private const val SUBTITLES_KEY = "subtitles"
        private const val SUBTITLE_EXS_KEY = "subtitleExs"
        private const val SUBTITLES_TEMPLATE_KEY = "subtitlesTemplate"
        private const val NAME_KEY = "name"

    }
}
