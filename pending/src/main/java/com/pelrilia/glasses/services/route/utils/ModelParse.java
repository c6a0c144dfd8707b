/*
 * Maps route model classes to and from their RouteDataType names. getBaseModelType names the type
 * of an object, and parseBaseData reads a wrapper's dataType to choose which class its JSON data
 * string is parsed into with fastjson. Both methods cover the same seven types. A name returned by
 * the first therefore lets the second rebuild the matching class.
 */
package com.pelrilia.glasses.services.route.utils;

import com.alibaba.fastjson.JSON;
import com.pelrilia.glasses.services.route.model.RouteDataType;
import com.pelrilia.glasses.services.route.model.RouteDataWrapper;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.model.sub.BaseData;
import com.pelrilia.glasses.services.route.model.sub.RouteAudioData;
import com.pelrilia.glasses.services.route.model.sub.RouteCommandData;
import com.pelrilia.glasses.services.route.model.sub.RouteImageData;
import com.pelrilia.glasses.services.route.model.sub.RouteIntentData;
import com.pelrilia.glasses.services.route.model.sub.RouteTextData;

/**
 * 模型解析
 */
public class ModelParse {

    /**
     * The instanceof chain is checked in order, so if a listed class extends one listed later, the
     * earlier branch wins. A null argument or an unlisted type returns null.
     */
    public static String getBaseModelType(BaseData baseData) {
        if (baseData instanceof RouteAudioData) {
            return RouteDataType.AUDIO.getName();
        } else if (baseData instanceof RouteImageData) {
            return RouteDataType.IMAGE.getName();
        } else if (baseData instanceof RouteIntentData) {
            return RouteDataType.INTENT.getName();
        } else if (baseData instanceof RouteCommandData) {
            return RouteDataType.COMMAND.getName();
        } else if (baseData instanceof RouteTextData) {
            return RouteDataType.TEXT.getName();
        } else if (baseData instanceof IntentionData) {
            return RouteDataType.MAIN_INTENT.getName();
        } else if (baseData instanceof RouteDataWrapper) {
            return RouteDataType.WRAPPER.getName();
        } else {
            return null;
        }
    }

    /**
     * Returns null when dataType matches no known name, when the data string parses to nothing, or
     * when anything throws. A null wrapper also gives null, because its exception is caught below.
     */
    public static BaseData parseBaseData(RouteDataWrapper dataWrapper) {
        BaseData baseData = null;
        try {
            String dataType = dataWrapper.dataType;
            SRLog.i("ModelParse", "parseBaseData dataType: " + dataType);
            // The constant name is the receiver of equals, so a null dataType matches nothing
            // instead of throwing.
            if (RouteDataType.AUDIO.getName().equals(dataType)) {
                baseData = com.alibaba.fastjson.JSON.parseObject(dataWrapper.data, RouteAudioData.class);
            } else if (RouteDataType.IMAGE.getName().equals(dataType)) {
                baseData = com.alibaba.fastjson.JSON.parseObject(dataWrapper.data, RouteImageData.class);
            } else if (RouteDataType.INTENT.getName().equals(dataType)) {
                baseData = com.alibaba.fastjson.JSON.parseObject(dataWrapper.data, RouteIntentData.class);
            } else if (RouteDataType.COMMAND.getName().equals(dataType)) {
                baseData = com.alibaba.fastjson.JSON.parseObject(dataWrapper.data, RouteCommandData.class);
            } else if (RouteDataType.TEXT.getName().equals(dataType)) {
                baseData = com.alibaba.fastjson.JSON.parseObject(dataWrapper.data, RouteTextData.class);
            } else if (RouteDataType.MAIN_INTENT.getName().equals(dataType)) {
                baseData = JSON.parseObject(dataWrapper.data, IntentionData.class);
            } else if (RouteDataType.WRAPPER.getName().equals(dataType)) {
                // A WRAPPER payload parses into another RouteDataWrapper, which can be passed back
                // into this method to reach the inner model.
                baseData = JSON.parseObject(dataWrapper.data, RouteDataWrapper.class);
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed, leaving baseData null.
            SRLog.e("ModelParse", "parseBaseData error: ", t);
        }
        return baseData;
    }
}
