package editor.talnenor

import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel

/**
 * A draft of an edit: the editor it wraps, its model, extras and the files it uses.
 */
interface TalneNorDraftApi {
    fun getEditor(): NLEEditor

    fun initWithJson(draftJson: String)

    fun initWithEditor(nleEditor: NLEEditor)

    fun exportDraft(): String

    fun getResourcePaths(): List<String>

    fun putExtra(key: String, value: String)

    fun getExtra(key: String): String?

    fun getModel(): NLEModel

    fun release()
}
