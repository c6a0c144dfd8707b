/*
 * Collects named arguments into a Gson JsonArray in call order, one {"name": key, "value": value}
 * object per add call. The add overloads differ only in how the value becomes JSON: primitives and
 * Character become JSON primitives, a JsonElement is attached as is, and a byte array becomes a
 * Base64 string. Every add returns the same builder, so calls chain. buildJsonArray or
 * buildJsonString can read the accumulated array at any point.
 */
package com.xiaomi.mis.sdk.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.util.Base64;

public class ArgumentBuilder {

  /**
   * Grows by one element per add call. Entries with the same key are not merged, so adding "a"
   * twice yields two objects.
   */
  private JsonArray arguments;

  public ArgumentBuilder() {
    arguments = new JsonArray();
  }

  /**
   * A null value is stored by Gson as a JSON null under "value". Only the key is logged, never the
   * value.
   */
  public ArgumentBuilder add(String key, String value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder String add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, boolean value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder boolean add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * A char primitive never reaches this overload: Java prefers widening to boxing, so add("k",
   * 'A') picks add(String, int) and stores 65. Pass a Character object to store "A".
   */
  public ArgumentBuilder add(String key, Character value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder Character add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, int value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder int add key  : " + key);
    arguments.add(jo);
    return this;
  }


  public ArgumentBuilder add(String key, long value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder long add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, short value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder short add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, float value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder float add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, double value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder double add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public ArgumentBuilder add(String key, byte value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.addProperty(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder byte add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * The element is attached by reference, not copied, so later changes to it show up in the
   * output.
   */
  public ArgumentBuilder add(String key, JsonElement value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    jo.add(AGRS_VALUE, value);
    MisLogger.v(TAG, "ArgumentBuilder JsonElement add key  : " + key);
    arguments.add(jo);
    return this;
  }

  /**
   * Uses the standard Base64 alphabet with padding; for example, bytes {1, 2, 3} become "AQID". A
   * null array throws NullPointerException from the encoder before anything is added.
   */
  public ArgumentBuilder add(String key, byte[] value) {
    JsonObject jo = new JsonObject();
    jo.addProperty(AGRS_NAME, key);
    //base64
    jo.addProperty(AGRS_VALUE, new String(Base64.getEncoder().encode(value)));
    MisLogger.v(TAG, "ArgumentBuilder byteArray add key  : " + key);
    arguments.add(jo);
    return this;
  }

  public static ArgumentBuilder builder() {
    return new ArgumentBuilder();
  }

  /**
   * Returns the live internal array, so later add calls also change an array that was already
   * returned.
   */
  public JsonArray buildJsonArray() {
    return arguments;
  }

  /**
   * Serializes the current contents, e.g. [{"name":"on","value":true}] after add("on", true).
   */
  public String buildJsonString() {
    return arguments.toString();
  }

  private static final String TAG = "MisSpec";
  private static final String AGRS_NAME = "name";
  private static final String AGRS_VALUE = "value";

}
