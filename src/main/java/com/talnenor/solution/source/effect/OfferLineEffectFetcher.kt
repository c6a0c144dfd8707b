/*
 * Resolves effect items for a template by reading a JSON descriptor for each item from an unpacked
 * template root. It then sets each item's path to either the raw resource file or a folder
 * unzipped into the shared effect directory. The constructor fixes that root from the CutSource
 * type, and onFetch checks that the root is a directory before walking the items in order. The
 * first failure sends one error to the callback and stops; items handled before it keep their new
 * paths. Otherwise the same list, changed in place, goes to notifySuccess.
 */
package com.talnenor.solution.source.effect

import android.content.Context

import com.bytedance.ies.talnenor.cut_android.TemplateFilesManager
import com.bytedance.ies.cutsame.resourcefetcher.EffectResourceFetcher
import com.bytedance.ies.talnenor.util.FileUtils
import com.bytedance.ies.talnenor.util.UnzipException
import com.talnenor.solution.utils.GsonUtils
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.CutSource
import com.ss.android.ugc.cut_ui.CutSourceType

import java.io.File
import java.io.IOException

class OfferLineEffectFetcher(
    val context: Context,
    cutSource: CutSource
) : EffectResourceFetcher() {

    /**
     * These negative codes are the first argument to callback.notifyError; ERROR_INVALID_URL
     * covers both a blank url and a uri that leaves effectDir.
     */
    companion object {
        const val ERROR_NOT_DIR = -1
        const val ERROR_INVALID_JSON = -2
        const val ERROR_INVALID_URL = -3
        const val ERROR_UNZIP_FAILED = -4
        private const val TAG = "OfferLineEffectFetcher"
        private const val EFFECT_PATH_PREFIX = "/effect/"
        private const val JSON_SUFFIX = ".json"
        private const val EFFECT_RESOURCE_PREFIX = "/effectresource/"
    }

    /**
     * Destination shared by all fetches, so a folder already unzipped here is reused through the
     * existence check in onFetch instead of being extracted again.
     */
    private val effectDir: String =
        TemplateFilesManager.getBaseDir(context, TemplateFilesManager.Directory.EFFECT_MANAGER)
    private val unzipPath:String

    init {
        // WORKSPACE uses the source value directly as the root, while PATH maps it to a cache
        // folder named by a digest of the value.
        unzipPath = when (cutSource.type) {
            CutSourceType.WORKSPACE -> {
                cutSource.value
            }
            CutSourceType.PATH -> {
                //unzip_task缓存地址
                TemplateFilesManager.getBaseDir(
                    context,
                    TemplateFilesManager.Directory.TEMPLATE_CACHE
                ) + "/" + TemplateFilesManager.digestStringSafe(cutSource.value)
            }
            else -> {
                ""//默认值，onFetch 中因不是目录而报错
            }
        }
        LogUtil.i(TAG, "cutSource:$cutSource")
    }

    @Throws(IOException::class)
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalFile.toPath()
        return File(path).canonicalFile.toPath().startsWith(base)
    }

    /**
     * Takes the text after the last slash: "a/b/c.zip" gives "c.zip", a string with no slash has
     * lastIndex -1 and comes back whole, and a trailing slash gives "".
     */
    private fun lastPathSegment(path: String): String {
        val lastIndex = path.lastIndexOf("/")
        LogUtil.d(TAG, "lastIndex: $lastIndex")
        return path.substring(lastIndex + 1)
    }

    @Throws(IOException::class)
    override fun onFetch(effectItemList: List<EffectItem>, callback: Callback) {
        LogUtil.i(TAG, "itemList: " + effectItemList.joinToString(prefix = "[", postfix = "]"))
        val unzDir = unzipPath
        val isDir = File(unzDir).isDirectory()
        LogUtil.i(TAG, "unzip：$unzDir isDir: $isDir")
        if (!isDir) {
            callback.notifyError(ERROR_NOT_DIR, "unzipPath:$unzDir is not dir!")
            return
        }
        effectItemList.forEach { item: EffectItem ->
            if (item.id == "6776502040345448973") { // 公共素材
                LogUtil.i(TAG, "it is public resource: $item")
            } else {
                // For type "filter" and id "42" this is root + "/effect/filter/42.json".
                val canonicalPath =
                    unzDir + EFFECT_PATH_PREFIX + item.type + "/" + item.id + JSON_SUFFIX
                val jsonIsExist = FileUtils.isFileExist(context, canonicalPath)
                LogUtil.i(TAG, "json：$canonicalPath isExist: $jsonIsExist")
                if (jsonIsExist) {
                    val json = FileUtils.readFromFile(canonicalPath)
                    if (json.isNullOrEmpty() || json.isBlank()) {
                        LogUtil.e(TAG, "onFetch error: invalid json:$json")
                        callback.notifyError(ERROR_INVALID_JSON, "json:$json")
                        // forEach is inline, so this return leaves onFetch entirely and
                        // notifySuccess is not called.
                        return
                    }
                    val effect = GsonUtils.gson.fromJson(json, Effect::class.java)
                    LogUtil.i(TAG, "effect: $effect")
                    // A missing or empty url_list gives a null url, which the check below reports.
                    val url = effect.url_list?.firstOrNull()
                    if (url.isNullOrEmpty() || url.isBlank()) {
                        callback.notifyError(ERROR_INVALID_URL, "url is invalid!")
                        return
                    }
                    // Only the url's file name is used; "x/abc.zip" maps to root +
                    // "/effectresource/abc.zip".
                    val effectPath =
                        unzipPath + EFFECT_RESOURCE_PREFIX + lastPathSegment(url)//插件资源路径
                    LogUtil.d(TAG, "effectPath: $effectPath")
                    LogUtil.d(TAG, "needUnizp: ${effect.need_unzip}")
                    if (effect.need_unzip) {
                        val disPath = effectDir + "/" + effect.uri
                        LogUtil.d(TAG, "disPath: $disPath")
                        // Both the final folder and its temporary sibling must resolve under
                        // effectDir before anything is written.
                        if (!isInsideDir(effectDir, disPath) ||
                            !isInsideDir(effectDir, "${disPath}_tmp")
                        ) {
                            LogUtil.e(TAG, "onFetch error: invalid uri:${effect.uri}")
                            callback.notifyError(ERROR_INVALID_URL, "uri is invalid!")
                            return
                        }
                        // When disPath already exists, unzip is skipped and the existing folder
                        // is used.
                        if (!FileUtils.isFileExist(context, disPath)) {
                            // Extracting into a "_tmp" sibling and renaming afterwards keeps a
                            // partly extracted folder from sitting at disPath, where the existence
                            // check would accept it.
                            val targetPath = "${disPath}_tmp"
                            try {
                                FileUtils.unZip(effectPath, targetPath)
                            } catch (e: UnzipException) {
                                callback.notifyError(ERROR_UNZIP_FAILED, "unzip error:${e.message}")
                                return
                            }
                            File(targetPath).renameTo(File(disPath))
                            FileUtils.removeDirectory(File(targetPath))
                        }
                        // Unzipped effects point at the extracted folder; others point at the
                        // resource file itself.
                        item.path = disPath
                    } else {
                        item.path = effectPath
                    }
                } else {
                    // A missing descriptor is only logged, and the item keeps its path and still
                    // goes to notifySuccess.
                    LogUtil.w(TAG, "onFetch error: $canonicalPath is not exist!")
                }
            }
        }
        LogUtil.i(
            TAG,
            "final effect list: " + effectItemList.joinToString(prefix = "[", postfix = "]")
        )
        // Reached only when no item returned early; the list passed back is the same instance that
        // came in, with paths filled in.
        callback.notifySuccess(effectItemList)
    }

}
