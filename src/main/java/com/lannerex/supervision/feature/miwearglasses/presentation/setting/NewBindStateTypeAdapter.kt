/*
 * Converts NewBindState to and from a one-field Gson JSON object keyed by newBindState, holding
 * the state's class simple name. A round trip only works while the strings in the when match the
 * class names, because a missing or unknown value reads back as Idle.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

// 自定义 NewBindState 序列化器和反序列化器
class NewBindStateTypeAdapter : JsonSerializer<NewBindState>, JsonDeserializer<NewBindState> {
    override fun serialize(
        src: NewBindState,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        // For example, NewBindSuccess is written as {"newBindState":"NewBindSuccess"}.
        jsonObject.addProperty(BIND_STATE_KEY, src::class.simpleName)
        return jsonObject
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NewBindState {
        // asJsonObject throws if the element is not a JSON object, so arrays and primitives are
        // not accepted here.
        val jsonObject = json.asJsonObject
        val stateName = jsonObject?.get(BIND_STATE_KEY)?.asString ?: "Idle"
        return when (stateName) {
            "Idle" -> NewBindState.Idle
            "StartNewBind" -> NewBindState.StartNewBind
            "NewBindSuccess" -> NewBindState.NewBindSuccess
            "NewBindFail" -> NewBindState.NewBindFail
            "NewBindSetting" -> NewBindState.NewBindSetting
            else -> NewBindState.Idle
        }
    }

    companion object {
        private const val BIND_STATE_KEY = "newBindState"
    }
}
