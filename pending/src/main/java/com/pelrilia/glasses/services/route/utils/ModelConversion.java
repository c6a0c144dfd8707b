/*
 * Converts the route transport models for audio, image and text into intent API models by copying
 * fields one by one. Each converter returns null for null input. Each resolves the extension map
 * the same way: a non-empty extInfo map is used as is, otherwise the dataExt JSON string is parsed
 * by StringToMap.
 */
package com.pelrilia.glasses.services.route.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.intention.api.AudioIntentData;
import com.pelrilia.glasses.intention.api.ImageIntentData;
import com.pelrilia.glasses.intention.api.TextIntentData;
import com.pelrilia.glasses.services.route.model.sub.RouteAudioData;
import com.pelrilia.glasses.services.route.model.sub.RouteImageData;
import com.pelrilia.glasses.services.route.model.sub.RouteTextData;

import java.util.HashMap;
import java.util.Map;

/**
 * 模型转换
 */
public class ModelConversion {

    /**
     * 音频数据转换
     *
     * @param routeAudioData route audio data
     * @return audio intent data
     */
    public static AudioIntentData RouteAudioDataToAudioIntentData(RouteAudioData routeAudioData) {
        if (routeAudioData == null) {
            return null;
        }
        AudioIntentData audioIntentData = new AudioIntentData();
        audioIntentData.agentId = routeAudioData.agentId;
        // Only the reference is assigned, so both models point at the same data object.
        audioIntentData.audioData = routeAudioData.data;
        audioIntentData.sampleType = routeAudioData.sampleType;
        audioIntentData.channelCount = routeAudioData.channelCount;
        audioIntentData.codeName = routeAudioData.codeName;
        audioIntentData.sampleRate = routeAudioData.sampleRate;
        Map<String, String> dataExt = routeAudioData.extInfo;
        // extInfo wins only with at least one entry; an empty or null map falls back to parsing
        // the dataExt string.
        if (dataExt != null && dataExt.size() > 0) {
            audioIntentData.dataExt = routeAudioData.extInfo;
        } else {
            // StringToMap gives null for a null, empty or unparsable string, so dataExt may end up
            // null.
            audioIntentData.dataExt = StringToMap(routeAudioData.dataExt);
        }
        return audioIntentData;
    }

    /**
     * 图片数据转换
     *
     * @param routeImageData route image data
     * @return image intent data
     */
    public static ImageIntentData RouteImageDataToImageIntentData(RouteImageData routeImageData) {
        if (routeImageData == null) {
            return null;
        }
        ImageIntentData imageIntentData = new ImageIntentData();
        // The byte array is shared with the route model, not copied, so changes through either
        // object show in both.
        imageIntentData.imageData = routeImageData.data;
        imageIntentData.format = routeImageData.format;
        imageIntentData.width = routeImageData.width;
        imageIntentData.height = routeImageData.height;
        imageIntentData.orientation = routeImageData.orientation;
        imageIntentData.agentId = routeImageData.agentId;
        Map<String, String> dataExt = routeImageData.extInfo;
        // Same rule as audio: a non-empty extInfo is reused, otherwise the dataExt string is
        // parsed.
        if (dataExt != null && dataExt.size() > 0) {
            imageIntentData.dataExt = routeImageData.extInfo;
        } else {
            imageIntentData.dataExt = StringToMap(routeImageData.dataExt);
        }
        return imageIntentData;
    }

    public static TextIntentData RouteTextDataToTextIntentData(RouteTextData routeTextData) {
        if (routeTextData == null) {
            return null;
        }
        TextIntentData textIntentData = new TextIntentData();
        textIntentData.agentId = routeTextData.agentId;
        // The route model's content becomes textData; agentId and the extension map are the only
        // other fields carried across.
        textIntentData.textData = routeTextData.content;
        Map<String, String> dataExt = routeTextData.extInfo;
        if (dataExt != null && dataExt.size() > 0) {
            textIntentData.dataExt = routeTextData.extInfo;
        } else {
            textIntentData.dataExt = StringToMap(routeTextData.dataExt);
        }
        return textIntentData;
    }

    /**
     * Parses a JSON object string into a map that keeps only the string-valued entries. For
     * example {"a":"x","b":1} yields {a=x}, because the number is dropped rather than converted.
     */
    public static Map<String, String> StringToMap(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(str);
            // A new map each call; nested objects, numbers, booleans and null values are skipped
            // by the instanceof check below.
            Map<String, String> obj = new HashMap<>();
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                Object object = entry.getValue();
                String key = entry.getKey();
                if (object instanceof String) {
                    obj.put(key, (String) object);
                }
            }
            return obj;
        } catch (Throwable t) {
            // Any parse failure, such as malformed text, is logged and ends in null instead of
            // propagating.
            SRLog.e("ModelConversion", "dataExt json parse error: ", t);
        }
        return null;
    }
}
