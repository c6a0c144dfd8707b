/*
 * Supplies a fixed list of four models whose files sit under the SDK's model directory. The other
 * methods do no real work. downloadModels reports success at once, and diffModels returns a new
 * StringVector.
 */
package app.jalvivel

import app.ila.ModelDownloader
import com.bytedance.jalvivel.jni.JALVIVELError
import com.bytedance.jalvivel.jni.Model
import com.bytedance.jalvivel.jni.ModelNameInfoVector
import com.bytedance.jalvivel.jni.ModelVector
import com.bytedance.jalvivel.jni.StringVector
import com.volcengine.ck.highlight.scope.HighLightSdkInit

class ModelListProvider : ModelDownloader {

    override fun getModels(): ModelVector {
        //[(name,path),...]
        val modelVector = ModelVector()
        listOf(
            "nodehub_c3_300_jalvivel" to "algo_ctvh0k4lqblbyyl59puvs_v1_0_model",
            "tt_after_effect" to "algo_gglp1gh7lh11hqg_v6_0_size0_model",
            "tt_face" to "algo_ggl1pqh_v11_2_size0_model",
            "tt_face_extra" to "algo_ggl1pqhlhmg7p_v15_0_size0_model",

            ).forEach { triple ->
            modelVector.add(Model().apply {
                model_name_ = triple.first
                // No separator is inserted, so the path is only well-formed if getModelDir ends
                // with one.
                model_file_path_= "${HighLightSdkInit.getModelDir()}${triple.second}"
            })
        }
        return modelVector
    }

    override fun downloadModels(
        modelPath: String,
        model_names: ModelNameInfoVector,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
    ) {
        // Neither modelPath nor model_names is read, and onFailure is never called.
        onSuccess?.invoke()
    }

    override fun diffModels(oldModels: ModelVector, newModels: ModelVector): StringVector {
        return StringVector()
    }


    override fun getModelCount(): Int {
        // The value is the swig value of kILASucc and does not come from the list that getModels
        // builds.
        return JALVIVELError.kILASucc.swigValue()
    }
}
