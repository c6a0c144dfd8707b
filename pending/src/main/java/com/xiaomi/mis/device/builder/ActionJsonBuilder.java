/*
 * Builds the JSON text of one action_v3 request for a device. The factory fixes the request id,
 * device id and iid, and each add call appends one argument object of the form {"value": ...} in
 * call order. build nests the argument list under "in" inside params, which gives
 * {"id":..,"method":"action_v3","params":{"did":..,"iid":..,"in":[...]}}. Every add returns the
 * same builder, so calls chain, and build is the step that puts the arguments and params into the
 * request.
 */
package com.xiaomi.mis.device.builder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Base64;

public class ActionJsonBuilder extends SpecJsonBuilder{
    private JsonObject specJson = new JsonObject();
    private JsonObject specParams = new JsonObject();
    /**
     * Arguments in the order the add calls were made; each element is an object holding a single
     * "value" key.
     */
    private JsonArray arguments= new JsonArray();

    /**
     * Serializes any other object through a fresh Gson instance, so its fields become a nested
     * JSON value, and a null object becomes a JSON null. Only arguments with no more specific
     * overload land here, such as a List or a custom class.
     */
    public ActionJsonBuilder add(Object obj) throws JsonSyntaxException, JsonIOException {
        JsonObject pro = new JsonObject();
        pro.add("value",new Gson().toJsonTree(obj));
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(String value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(boolean value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    /**
     * A primitive char does not reach this overload: Java widens it to int first, so add('a')
     * sends 97, while add(Character.valueOf('a')) sends the string "a".
     */
    public ActionJsonBuilder add(Character value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(int value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(long value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(short value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(float value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(double value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    public ActionJsonBuilder add(byte value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    /**
     * Boxed numbers such as Integer or Long resolve here rather than to add(Object), because
     * Number is the more specific type.
     */
    public ActionJsonBuilder add(Number value){
        JsonObject pro = new JsonObject();
        pro.addProperty("value",value);
        arguments.add(pro);
        return this;
    }

    /**
     * Inserts an already built JSON tree as the value without serializing it again, so a JsonArray
     * becomes a nested array.
     */
    public ActionJsonBuilder add(JsonElement value){
        JsonObject pro = new JsonObject();
        pro.add("value",value);
        arguments.add(pro);
        return this;
    }

    /**
     * Byte arrays are sent as Base64 text, not as a JSON array of numbers: {1, 2, 3} becomes
     * "AQID".
     */
    public ActionJsonBuilder add(byte value[]) {
        JsonObject pro = new JsonObject();
        pro.addProperty("value", new String(Base64.getEncoder().encode(value)));
        arguments.add(pro);
        return this;
    }

    /**
     * Private so that instances come only from actionBuilder; the method name is fixed here, while
     * did and iid go into the nested params object rather than the top level.
     */
    private ActionJsonBuilder(int id, String deviceId, String iid) {
        specJson.addProperty("id",id);
        specJson.addProperty("method","action_v3");
        specParams.addProperty("did",deviceId);
        specParams.addProperty("iid",iid);
    }

    public static ActionJsonBuilder actionBuilder(int id, String deviceId, String iid){
        return new ActionJsonBuilder(id,deviceId,iid);
    }

    /**
     * Fills params with the argument list under "in" and then nests params in the request, e.g.
     * one add(true) gives
     * {"id":1,"method":"action_v3","params":{"did":"d","iid":"x","in":[{"value":true}]}}.
     */
    @Override
    public String build() {
        specParams.add("in",arguments);
        specJson.add("params", specParams);
        return specJson.toString();
    }
}
