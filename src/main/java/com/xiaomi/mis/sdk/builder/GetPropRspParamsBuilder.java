/*
 * Builds the two parallel parts of a property read response: an ordered list of keys, and a Gson
 * JsonArray of {"value": ..., "code": ...} objects. Each add overload appends the key to the list
 * and the matching object to the array in the same call, so index i of buildDescriptions names
 * element i of buildJsonArray. The key itself never enters the JSON. The overloads differ only in
 * how the value is converted, and a byte array becomes a Base64 string. Every add returns the
 * builder, so calls chain.
 */
package com.xiaomi.mis.sdk.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class GetPropRspParamsBuilder {

  /**
   * Both collections start empty. With no add calls, buildDescriptions returns an empty array and
   * buildJsonString returns "[]".
   */
  public GetPropRspParamsBuilder() {
    arguments = new JsonArray();
    descriptions = new ArrayList<>();
  }

  /**
   * Example: add("on", "yes", 0) appends "on" to the keys and {"value":"yes","code":0} to the
   * array. The code integer is stored as given, with no range check.
   */
  public GetPropRspParamsBuilder add(String key, String value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);

    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder String add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, boolean value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder boolean add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * A char primitive resolves to the int overload because Java prefers widening to boxing, so 'A'
   * is stored as 65. Only a Character object reaches this method.
   */
  public GetPropRspParamsBuilder add(String key, Character value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder Character add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, int value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder int add key  : " + key);
    arguments.add(jo);
    return this;
  }


  public GetPropRspParamsBuilder add(String key, long value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder long add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, short value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder short add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, float value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder float add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, double value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder double add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public GetPropRspParamsBuilder add(String key, byte value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.addProperty(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder byte add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * The JsonElement is attached by reference, not copied.
   */
  public GetPropRspParamsBuilder add(String key, JsonElement value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    jo.add(AGRS_VALUE, value);
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder JsonElement add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * Uses standard Base64 with padding, e.g. {1, 2, 3} becomes "AQID". The key is added to
   * descriptions before encoding, so a null array throws NullPointerException after the key list
   * has already grown by one, leaving the two collections with different lengths.
   */
  public GetPropRspParamsBuilder add(String key, byte[] value, int code) {
    JsonObject jo = new JsonObject();
    descriptions.add(key);
    //base64
    jo.addProperty(AGRS_VALUE, new String(Base64.getEncoder().encode(value)));
    jo.addProperty(AGRS_CODE, code);
    MisLogger.d(TAG, "GetPropRspParamsBuilder byteArray add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public static GetPropRspParamsBuilder builder() {
    return new GetPropRspParamsBuilder();
  }

  /**
   * The array is sized exactly to the list, so toArray fills it and returns it. It is a fresh
   * array, so changing it leaves the builder untouched.
   */
  public String[] buildDescriptions() {
    String[] pron = new String[descriptions.size()];
    return descriptions.toArray(pron);
  }

  /**
   * Returns the internal array itself, so later add calls change an array that was already handed
   * out.
   */
  public JsonArray buildJsonArray() {
    return arguments;
  }

  public String buildJsonString() {
    return arguments.toString();
  }

  private static final String TAG = "MisSpec";

  private static final String AGRS_VALUE = "value";
  private static final String AGRS_CODE = "code";

  /**
   * Must keep the same length and order as arguments; every add appends to both.
   */
  private List<String> descriptions;
  private JsonArray arguments;

}
