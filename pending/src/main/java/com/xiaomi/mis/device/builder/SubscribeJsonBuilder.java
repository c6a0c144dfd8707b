/*
 * Builds the JSON text of a subscribe or unsubscribe request for the events or properties of one
 * device, and the four factories differ only in the method string. Each add appends one iid string
 * to a list. build places that list under "iid" in params next to the did, giving
 * {"id":..,"method":..,"params":{"did":..,"iid":[..]}}.
 */
package com.xiaomi.mis.device.builder;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SubscribeJsonBuilder extends SpecJsonBuilder {

    private JsonObject specJson = new JsonObject();
    private JsonObject specParams = new JsonObject();
    /**
     * Holds plain strings, not the {"value"} objects used by the other builders.
     */
    private JsonArray arguments= new JsonArray();


    private SubscribeJsonBuilder(int id, String did, String method) {
        specJson.addProperty("id",id);
        specJson.addProperty("method",method);
        specParams.addProperty("did",did);
    }

    public static SubscribeJsonBuilder subEventBuilder(int id, String did){
        return new SubscribeJsonBuilder(id, did,"subscribe_events_v3");
    }

    public static SubscribeJsonBuilder subPropBuilder(int id, String did){
        return new SubscribeJsonBuilder(id, did,"subscribe_properties_v3");
    }

    public static SubscribeJsonBuilder unSubEventBuilder(int id, String did){
        return new SubscribeJsonBuilder(id, did,"unsubscribe_events_v3");
    }

    public static SubscribeJsonBuilder unSubPropBuilder(int id, String did){
        return new SubscribeJsonBuilder(id, did,"unsubscribe_properties_v3");
    }

    public SubscribeJsonBuilder add(String iid){
        arguments.add(iid);
        return this;
    }

    /**
     * Appends the fixed string "255.255.255" as one more iid and logs a debug line; iids added
     * earlier stay in the list.
     */
    public SubscribeJsonBuilder addAllIid(){
        arguments.add("255.255.255");
        Log.d("Constant", "SubscribeJsonBuilder subscribe allIid");
        return this;
    }

    /**
     * With no add calls the iid list is serialized as an empty array.
     */
    @Override
    public String build() {
        specParams.add("iid",arguments);
        specJson.add("params", specParams);
        return specJson.toString();
    }

}
