/*
 * Receiving-side route node for image data. prep takes the RouteImageData stored under the IMAGE
 * type name from the params map, and exec logs its size, converts it with ModelConversion and
 * passes the result to IntentInterface.
 */
package com.pelrilia.glasses.services.route.mobile.node;

import android.util.Log;

import com.pelrilia.glasses.intention.api.IntentInterface;
import com.pelrilia.glasses.services.route.base.Node;
import com.pelrilia.glasses.services.route.model.RouteDataType;
import com.pelrilia.glasses.services.route.model.sub.RouteImageData;
import com.pelrilia.glasses.services.route.utils.ModelConversion;

import java.util.Map;

/**
 * 接收端，处理意图数据
 */
public class IntentImageNode extends Node<RouteImageData, Void> {
    @Override
    public Void exec(RouteImageData routeImageData) {
        // The argument and its data array must be non-null here, because the array length is read
        // for this log before conversion.
        Log.i("IntentImageNode", "receiveImageData success, data size = " + routeImageData.data.length);
        IntentInterface.getInstance().receiveImageData(ModelConversion.RouteImageDataToImageIntentData(routeImageData));
        return null;
    }

    @Override
    public RouteImageData prep(Map<String, Object> params) {
        // The value under the IMAGE name must be a RouteImageData or the cast throws; a missing
        // key returns null.
        return (RouteImageData) params.get(RouteDataType.IMAGE.getName());
    }
}
