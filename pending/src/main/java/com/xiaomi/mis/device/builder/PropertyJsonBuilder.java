/*
 * Builds the JSON text of a get_properties_v3 or set_properties_v3 request for one device, and the
 * two factories differ only in the method string. The device id is kept in a field and copied into
 * every entry, so each add call appends one object {"did":..,"iid":..} to the params array, with
 * or without a "value", in call order. build puts that array under "params" next to the id and
 * method and returns the text. Nothing ties the entry shape to the method: either factory accepts
 * entries with and without a value.
 */
package com.xiaomi.mis.device.builder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Base64;

public class PropertyJsonBuilder extends SpecJsonBuilder {

    /**
     * Top-level request object; id and method are set in the constructor, and params is attached
     * by build.
     */
    private JsonObject specJson = new JsonObject();
    /**
     * Unlike the action builder, params here is an array of per-property entries rather than a
     * single object.
     */
    private JsonArray specParams = new JsonArray();
    /**
     * Device id repeated in every entry; each add reads it at the time of the call.
     */
    String did;

    /**
     * Fallback for values without a more specific overload: a fresh Gson serializes the object
     * into a JSON tree, and null becomes a JSON null. Boxed numbers go to add(String, Number) and
     * JSON trees go to add(String, JsonElement) instead.
     */
    public PropertyJsonBuilder add(String iid,Object value) throws JsonSyntaxException, JsonIOException{
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid",iid);
        iidJson.add("value", (new Gson()).toJsonTree(value));
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,String value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,boolean value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    /**
     * A primitive char argument widens to int and is handled by add(String, int), so 'a' is sent
     * as 97; only a Character object is written as a one-character string.
     */
    public PropertyJsonBuilder add(String iid,Character value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,int value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,long value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,short value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,float value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,double value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,byte value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,JsonElement value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.add("value",value);
        specParams.add(iidJson);
        return this;
    }

    /**
     * The bytes are written as a Base64 string, e.g. {1, 2, 3} gives "AQID".
     */
    public PropertyJsonBuilder add(String iid,byte value[]){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value",new String(Base64.getEncoder().encode(value)));
        specParams.add(iidJson);
        return this;
    }

    public PropertyJsonBuilder add(String iid,Number value){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        iidJson.addProperty("value", value);
        specParams.add(iidJson);
        return this;
    }

    /**
     * Appends an entry with only did and iid and no value key.
     */
    public PropertyJsonBuilder add(String iid){
        JsonObject iidJson = new JsonObject();
        iidJson.addProperty("did",did);
        iidJson.addProperty("iid", iid);
        specParams.add(iidJson);
        return this;
    }

    /**
     * Private constructor shared by both factories; the method name passed in decides which
     * request is built.
     */
    private PropertyJsonBuilder(int id, String did, String method) {
        specJson.addProperty("id",id);
        specJson.addProperty("method",method);
        this.did = did;
    }

    public static PropertyJsonBuilder getPropBuilder(int id, String did){
        return new PropertyJsonBuilder(id, did, "get_properties_v3");
    }

    public static PropertyJsonBuilder setPropBuilder(int id, String did){
        return new PropertyJsonBuilder(id, did, "set_properties_v3");
    }

    /**
     * For example setPropBuilder(1, "d").add("x", 5).build() returns
     * {"id":1,"method":"set_properties_v3","params":[{"did":"d","iid":"x","value":5}]}; with no
     * add calls params is an empty array.
     */
    @Override
    public String build() {
        specJson.add("params", specParams);
        return specJson.toString();
    }

}
