/*
 * Data source holding a single item: itemCount is always 1, and every position gets the same
 * config and the same editor. The editor is the one passed in, or else a private NLEEditor created
 * on first use.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import android.view.SurfaceView
import com.bytedance.ies.nle.editor_jni.INLEMediaSessionDataSourceAdapter
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEModel

class SingleModelDataSourceAdapter(
    private val surfaceView: SurfaceView?,
    private val mediaConfig: NLEMediaConfig,
    private val editor: NLEEditor?
) : INLEMediaSessionDataSourceAdapter() {
    fun getSurfaceView(): SurfaceView? {
        return surfaceView
    }

    private var model: NLEModel? = null

    private val editorLazy = lazy { NLEEditor() }

    fun getModel(): NLEModel? {
        return model
    }

    /**
     * Only without a passed-in editor is the model also loaded into the private editor and
     * committed; a passed-in editor is left untouched.
     */
    fun setModel2(model2: NLEModel?) {
        model = model2
        if (editor == null) {
            editorLazy.value.setModel(model)
            editorLazy.value.commit()
        }
    }

    override fun itemCount(): Int {
        return 1
    }

    override fun getMediaSessionConfig(pos: Int): NLEMediaConfig {
        return mediaConfig
    }

    override fun getNLEEditor(pos: Int): NLEEditor {
        return editor ?: editorLazy.value
    }
}
