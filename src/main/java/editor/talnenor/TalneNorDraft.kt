/*
 * Holds one NLEEditor that is set up once, either by restoring it from a JSON draft or by adopting
 * a given editor. The initialized flag is checked and set under the instance lock, so any later
 * init call only logs and returns. Until one init has run, exportDraft, putExtra and getExtra log
 * and return early.
 */
package editor.talnenor

import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.ss.android.ugc.cut_log.LogUtil

/**
 * 使用json初始化NLEModel对象
 */
class TalneNorDraft : TalneNorDraftApi {
    companion object {
        private const val TAG = "TalneNorDraft"
    }

    private var editor: NLEEditor? = null
    private var initialized = false

    /**
     * Throws NullPointerException if neither init method has run, because editor is still null.
     */
    override fun getEditor(): NLEEditor {
        return editor!!
    }

    override fun initWithJson(draftJson: String) {
        synchronized(this) {

            if (initialized) {
                LogUtil.w(TAG, "init with json TalneNorDraft is already init")
                return
            } else {
                // The flag is set before restore runs, so a second caller waiting on the lock sees
                // it and returns.
                initialized = true
            }

            if (editor == null) {
                editor = NLEEditor()
            }
            editor?.restore(draftJson)
        }
    }

    override fun initWithEditor(nleEditor: NLEEditor) {
        synchronized(this) {
            if (initialized) {
                LogUtil.w(TAG, "init with editor TalneNorDraft is already init")
                return
            } else {
                initialized = true
            }
            editor = nleEditor
        }
    }

    override fun exportDraft(): String {
        if (!initialized) {
            LogUtil.w(TAG, "exportDraft TalneNorDraft is not init")
            return ""
        }

        //导出前调用done
        editor?.done()
        return editor?.store() ?: ""
    }

    override fun getResourcePaths(): List<String> {
        val resourcePath = mutableListOf<String>()
        editor?.model?.allResources?.forEach {
            if (it.resourceFile.isNotEmpty()) {
                // A value containing '[' is read as a quoted list: the brackets are stripped, the
                // rest is split on commas, and each part is unquoted and trimmed, so
                // ["a.mp4","b.png"] yields a.mp4 and b.png. Any other value is kept only if it
                // contains '/'.
                if (it.resourceFile.contains('[')) {
                    it.resourceFile.removePrefix("[").removeSuffix("]").split(",").forEach {
                        val fileName = it.removeSuffix("\"").removePrefix("\"").trim()
                        resourcePath.add(fileName)
                    }
                } else if (it.resourceFile.contains('/')) {
                    resourcePath.add(it.resourceFile)
                }
            }
        }
        return resourcePath
    }

    override fun putExtra(key: String, value: String) {
        if (!initialized) {
            LogUtil.w(TAG, "putExtra TalneNorDraft is not init")
            return
        }
        editor?.model?.setExtra(key, value)
        editor?.commit()
    }

    override fun getExtra(key: String): String? {
        if (!initialized) {
            LogUtil.w(TAG, "getExtra TalneNorDraft is not init")
            // Returns an empty string before init, but can return null after init when the editor
            // or the model gives none.
            return ""
        }
        return editor?.model?.getExtra(key)
    }

    override fun getModel(): NLEModel {
        // Without an editor, this returns a new empty NLEModel that no editor holds, so
        // exportDraft does not see changes made to it.
        return editor?.model ?: NLEModel()
    }

    @Synchronized
    override fun release() {
        editor?.model?.delete()
        editor?.delete()
    }
}
