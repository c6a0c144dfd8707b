/*
 * Turns keyframe parameter JSON into template model state: text sticker position, rotation and
 * bounding box go into a text segment and a RectF, and canvas position, scale, rotation and alpha
 * go into a video segment's clip. Each method walks properties.params, keeps entries whose key
 * matches and whose value is non-empty, and parses that value with a new Gson. When several
 * entries match, each one overwrites the fields, so the last one visited wins.
 */
package com.bytedance.ies.talnenor.cut_android

import android.graphics.RectF
import android.text.TextUtils
import com.bytedance.ies.talnenor.veadapter.KeyframeProperties
import com.bytedance.ies.talnenor.veadapter.TextProperty
import com.bytedance.ies.talnenor.veadapter.VideoProperty
import com.bytedance.ies.cutsameconsumer.templatemodel.TextSegment
import com.bytedance.ies.cutsameconsumer.templatemodel.VideoSegment
import com.google.gson.Gson

object TemplatePlayerHelper {

    fun tryUpdateKeyTextSegment(
        segment: TextSegment,
        rect: RectF,
        properties: KeyframeProperties
    ) {
        properties.params.entries.forEach { entry ->
            if (!entry.value.isNullOrEmpty() && !entry.key.isNullOrEmpty() && TextUtils.equals(
                    entry.key, "text_sticker"
                )
            ) {
                val textProperty: TextProperty = Gson().fromJson(entry.value, TextProperty::class.java)
                // The stored rotation has the opposite sign of the parsed one.
                segment.rotation = -textProperty.rotation.value
                // The position is mapped from -1..1 to 0..1 with y flipped, giving the box centre
                // for now; for example x=0, y=0.5 gives left 0.5, top 0.25.
                rect.left = (((textProperty.position.value[0] as Number).toFloat()+1)/2.0f)
                rect.top = (-((textProperty.position.value[1] as Number).toFloat()-1)/2.0f)
                val rectF = textProperty.boundingBoxWithoutRotate.value
                // Only the width and height of this box are used: width is (v2-v0)/2 and height is
                // (v3-v1)/2, so [-0.2,-0.1,0.2,0.1] gives 0.2 by 0.1. With any other size, left
                // and top hold the centre and right and bottom are not touched.
                if(rectF.size == 4){
                    val rect1 = RectF(
                        ((rectF[0] as Number).toFloat()) / 2.0f +0.5f,
                        -((rectF[3] as Number).toFloat()) / 2.0f +0.5f,
                        ((rectF[2] as Number).toFloat()) / 2.0f +0.5f,
                        -((rectF[1] as Number).toFloat())/ 2.0f +0.5f

                    )
                    // This moves left and top from the centre to the corner. With centre
                    // (0.5,0.25) and a 0.2 by 0.1 box, the result is left 0.4, top 0.2, right 0.6,
                    // bottom 0.3.
                    rect.left = rect.left - rect1.width() / 2
                    rect.top = rect.top - rect1.height() / 2
                    rect.right = rect.left + rect1.width()
                    rect.bottom = rect.top + rect1.height()
                }
            }
        }
    }

    fun tryUpdateKeyframeState(segment: VideoSegment, properties: KeyframeProperties) {
        properties.params.entries.forEach { entry ->
            if (!entry.value.isNullOrEmpty() && !entry.key.isNullOrEmpty() && (TextUtils.equals(
                    entry.key, "canvas blend"
                ) || TextUtils.equals(entry.key, "color_canvas"))
            ) {
                val videoProperty: VideoProperty = Gson().fromJson(entry.value, VideoProperty::class.java)
                // Unlike the text path, the position is only halved, with no offset or flip.
                segment.clip.transform.x = (videoProperty.position.value[0] as Number).toDouble()/2.0
                segment.clip.transform.y = (videoProperty.position.value[1] as Number).toDouble()/2.0
                // One scale value sets both axes, so scaling stays uniform.
                segment.clip.scale.x = videoProperty.scale.value
                segment.clip.scale.y = videoProperty.scale.value
                segment.clip.rotation = videoProperty.rotation.value
                segment.clip.alpha = videoProperty.alpha.value
            }
        }
    }
}
