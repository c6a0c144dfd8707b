/*
 * Records changed properties as two parallel, ordered collections: the property names, and a Gson
 * JsonArray holding one {"value": ...} object per change. Each add overload appends the name and
 * the value object in the same call, keeping index i of buildDescriptions aligned with element i
 * of buildJsonArray. Names are never written into the JSON. The overloads differ only in how the
 * value is converted, and byte arrays are sent as Base64 text. Adding the same name twice produces
 * two entries.
 */
package com.xiaomi.mis.sdk.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class PropChangedParamsBuilder {

  /**
   * The fields are declared at the bottom of the class and created here, before any add call.
   */
  public PropChangedParamsBuilder() {
    arguments = new JsonArray();
    descriptions = new ArrayList<>();
  }

  /**
   * Example: add("power", "on").add("level", 3) yields names ["power", "level"] and JSON
   * [{"value":"on"},{"value":3}].
   */
  public PropChangedParamsBuilder add(String propName, String propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder String add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, boolean propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder boolean add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  /**
   * A char primitive goes to add(String, int) because Java widens before it boxes, so 'A' becomes
   * 65. Pass a Character object to store "A".
   */
  public PropChangedParamsBuilder add(String propName, Character propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder Character add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, int propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder int add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, long propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder long add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, short propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder short add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, float propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder float add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, double propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder double add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public PropChangedParamsBuilder add(String propName, byte propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.addProperty(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder byte add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  /**
   * The element is stored by reference, so changing it afterwards changes the built output.
   */
  public PropChangedParamsBuilder add(String propName, JsonElement propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    jo.add(AGRS_VALUE, propValue);
    MisLogger.d(TAG, "PropChangedParamsBuilder JsonElement add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  /**
   * Bytes {1, 2, 3} encode to "AQID". The name is recorded before encoding, so a null array throws
   * NullPointerException after descriptions has already grown by one.
   */
  public PropChangedParamsBuilder add(String propName, byte[] propValue) {
    JsonObject jo = new JsonObject();
    descriptions.add(propName);
    //base64
    jo.addProperty(AGRS_VALUE, new String(Base64.getEncoder().encode(propValue)));
    MisLogger.d(TAG, "PropChangedParamsBuilder byteArray add key  : " + propName);
    arguments.add(jo);
    return this;
  }

  public static PropChangedParamsBuilder builder() {
    return new PropChangedParamsBuilder();
  }

  /**
   * Returns a fresh, exactly sized array of names in add order. The array is empty when nothing
   * was added.
   */
  public String[] buildDescriptions() {
    String[] pron = new String[descriptions.size()];
    return descriptions.toArray(pron);
  }

  /**
   * Returns the live internal array; no copy is made.
   */
  public JsonArray buildJsonArray() {
    return arguments;
  }

  /**
   * Serializes whatever has been added so far, so calling it again after more add calls gives a
   * longer string.
   */
  public String buildJsonString() {
    return arguments.toString();
  }

  private static final String TAG = "MisSpec";
  private static final String AGRS_VALUE = "value";

  /**
   * Parallel to arguments: entry i names the value object at index i.
   */
  private List<String> descriptions;
  private JsonArray arguments;

}
