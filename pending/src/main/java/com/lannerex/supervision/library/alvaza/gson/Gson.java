/*
 * Builds one shared Gson configuration for the library's models, reached through getInstance,
 * which always returns the single holder instance. Numeric adapters turn an empty string into zero
 * for int, long, float and double, boxed or primitive. VideoOb and ExtSceneParam are written as
 * one string produced by ParcelUtils. VisualFilterConfig is chosen by its "type" field, and
 * AnimationGroup may have its JSON rewritten before parsing. The VisualFilterConfig and
 * AnimationGroup adapters each build their own inner Gson without their own adapter, so delegating
 * to it never loops back into them.
 */
package com.lannerex.supervision.library.alvaza.gson;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannerex.supervision.library.alvaza.model.ExtSceneParam;
import com.lannerex.supervision.library.alvaza.model.VideoOb;
import com.lannerex.supervision.library.alvaza.utils.ParcelUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.FrameInfo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gson {
    /**
     * Parameterized type for SparseArray<FrameInfo>. Gson matches registered types exactly, so
     * only fields declared with this exact type use the sparse-array adapter.
     */
    private static final Type sparseFrameInfoType = new TypeToken<SparseArray<FrameInfo>>() {
    }.getType();
    /**
     * Created once in the constructor and handed out as-is by getGson.
     */
    private com.google.gson.Gson gson;

    public Gson() {
        // One instance of each adapter serves both the boxed and the primitive registration below.
        IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
        LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
        FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
        DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
        VideoObAdapter videoObTypeAdapter = new VideoObAdapter();
        ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
        VisualFilterConfigAdapter visualFilterConfigAdapter = new VisualFilterConfigAdapter();
        AnimationGroupAdapter animationGroupAdapter = new AnimationGroupAdapter();
        // serializeSpecialFloatingPointValues lets NaN and the infinities be written instead of
        // rejected. This matters because the float and double serializers emit the raw value.
        gson = new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                // sparse array of FrameInfo
                .registerTypeAdapter(sparseFrameInfoType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                .registerTypeAdapter(VideoOb.class, videoObTypeAdapter)
                .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                .registerTypeAdapter(Integer.class, integerTypeAdapter)
                .registerTypeAdapter(int.class, integerTypeAdapter)
                .registerTypeAdapter(Long.class, longTypeAdapter)
                .registerTypeAdapter(long.class, longTypeAdapter)
                .registerTypeAdapter(Float.class, floatTypeAdapter)
                .registerTypeAdapter(float.class, floatTypeAdapter)
                .registerTypeAdapter(Double.class, doubleTypeAdapter)
                .registerTypeAdapter(double.class, doubleTypeAdapter)
                .registerTypeAdapter(VisualFilterConfig.class, visualFilterConfigAdapter)
                .registerTypeAdapter(AnimationGroup.class, animationGroupAdapter)
                .setLenient() // allow parsing of illegal json format
                .create();
    }

    /**
     * Gives VisualFilterConfigAdapter the same Type object used for the outer registration.
     */
    static Type getFrameInfoType() {
        return sparseFrameInfoType;
    }

    /**
     * Delegates to GsonHolder, so the shared instance is created on the first call, not when this
     * class loads.
     */
    public static Gson getInstance() {
        return GsonHolder.getInstance();
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }

    /**
     * An empty string is treated as 0 when deserializing
     */
    static class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        /**
         * Example: "" gives 0, "42" or 42 gives 42, and "4x" throws. The first try only detects an
         * empty string; everything else falls through to getAsInt.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsString throws for elements without a single string value, such as an object.
            // The exception is swallowed so that getAsInt raises the error instead.
            try {
                if (json.getAsString().equals("")) {// Judging the empty string
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                // Wrapping the NumberFormatException makes Gson report a bad number as a JSON
                // syntax error.
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same pattern as IntegerDefault0Adapter for long: "" becomes 0L and unparseable text becomes
     * a JsonSyntaxException.
     */
    static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// Judging the empty string
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same pattern for float: "" becomes 0F. A NaN written by serialize is accepted because the
     * builder allows special floating-point values.
     */
    static class FloatDefault0Adapter implements JsonSerializer<Float>, JsonDeserializer<Float> {

        @Override
        public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// Judging the empty string
                    return 0F;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsFloat();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same pattern for double: "" becomes 0D and unparseable text becomes a JsonSyntaxException.
     */
    static class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {// Judging the empty string
                    return 0D;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Stores a VideoOb inside JSON as the single string from ParcelUtils.marshall, and reads it
     * back with unmarshall and VideoOb.CREATOR. Reading and writing must therefore use the same
     * marshall format.
     */
    static class VideoObAdapter implements JsonSerializer<VideoOb>, JsonDeserializer<VideoOb> {
        private static final String TAG = "VideoObAdapter";

        @Override
        public VideoOb deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Only a primitive, in practice the marshalled string, is accepted; an object or array
            // throws JsonParseException.
            if (json instanceof JsonPrimitive) {
                String videoObStr = json.getAsString();
                // Decoding needs both the requested type to be VideoOb and a non-empty string. An
                // empty string, or a call for another type, ends in null.
                if (typeOfT != null && typeOfT == new TypeToken<VideoOb>(){}.getType() && !TextUtils.isEmpty(videoObStr)) {
                    return ParcelUtils.unmarshall(videoObStr, VideoOb.CREATOR);
                }
            } else {
                throw new JsonParseException("The value error ");
            }
            return null;
        }

        @Override
        public JsonElement serialize(VideoOb src, Type typeOfSrc, JsonSerializationContext context) {
            // A null VideoOb gives no JSON element.
            if (src == null) {
                return null;
            }
            final String jsonStr = ParcelUtils.marshall(src);
            JsonPrimitive element = new JsonPrimitive(jsonStr);
            return element;
        }
    }

    /**
     * Writes an ExtSceneParam as its marshalled string. No deserializer is registered, so reading
     * an ExtSceneParam is left to Gson's other adapters.
     */
    static class ExtSceneParamAdapter implements JsonSerializer<ExtSceneParam> {
        private static final String TAG = "ExtSceneParamAdapter";

        @Override
        public JsonElement serialize(ExtSceneParam src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }
            final String jsonStr = ParcelUtils.marshall(src);
            JsonPrimitive element = new JsonPrimitive(jsonStr);
            return element;
        }
    }

    /**
     * Deserializes AnimationGroup, first checking the "I" array to decide whether the JSON text
     * needs key rewriting.
     */
    static class AnimationGroupAdapter implements JsonDeserializer<AnimationGroup> {

        private com.google.gson.Gson gson;

        public AnimationGroupAdapter() {
            IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
            LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
            FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
            DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
            // The inner Gson has the numeric and sparse-array adapters but no AnimationGroup
            // adapter. Its fromJson therefore maps fields directly instead of calling back into
            // deserialize.
            gson = new GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    // sparse array of FrameInfo
                    .registerTypeAdapter(sparseFrameInfoType, new SparseArrayTypeAdapter<>(FrameInfo.class))
                    .registerTypeAdapter(Integer.class, integerTypeAdapter)
                    .registerTypeAdapter(int.class, integerTypeAdapter)
                    .registerTypeAdapter(Long.class, longTypeAdapter)
                    .registerTypeAdapter(long.class, longTypeAdapter)
                    .registerTypeAdapter(Float.class, floatTypeAdapter)
                    .registerTypeAdapter(float.class, floatTypeAdapter)
                    .registerTypeAdapter(Double.class, doubleTypeAdapter)
                    .registerTypeAdapter(double.class, doubleTypeAdapter)
                    .setLenient()// allow parsing of illegal json format
                    .create();
        }

        @Override
        public AnimationGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Only a JSON object is handled; any other element skips to the final null.
                if (json.isJsonObject()) {
                    String aniInfo_str = json.toString();
                    if (!TextUtils.isEmpty(aniInfo_str)) {
                        JSONObject animation_obj = new JSONObject(aniInfo_str);
                        JSONArray I_array = animation_obj.optJSONArray("I");
                        if (I_array != null && I_array.length() > 0) {
                            // Only the first element of "I" decides whether the rewrite applies.
                            JSONObject i_obj = I_array.optJSONObject(0);
                            if (!i_obj.has("there")) {// no "there" key: replace "yet" with "there"
                                // The replace works on the whole JSON text, so every "yet" in keys
                                // or values becomes "there". For example, {"I":[{"yet":2}]} is
                                // parsed as {"I":[{"there":2}]}.
                                return gson.fromJson(aniInfo_str.replace("yet", "there"), AnimationGroup.class);
                            }
                        }
                        // Reached when "I" is absent or empty, or when its first element already
                        // has "there".
                        return gson.fromJson(aniInfo_str, AnimationGroup.class);
                    }
                }
            } catch (JSONException | IllegalStateException ignore) {// malformed JSON
            }
            // Non-object input, and JSON that org.json rejects with JSONException or that triggers
            // IllegalStateException, yield null instead of an exception.
            return null;
        }
    }

    /**
     * Reads and writes VisualFilterConfig by the concrete class named in its "type" field.
     * Subclass fields therefore survive a round trip even when the declared type is the base
     * class.
     */
    static class VisualFilterConfigAdapter implements JsonSerializer<VisualFilterConfig>, JsonDeserializer<VisualFilterConfig> {

        private com.google.gson.Gson gson;
        /**
         * Maps each supported class name, as returned by getName, to its class; a "type" value
         * outside these seven keys is rejected.
         */
        private Map<String, Class> typeMap;

        public VisualFilterConfigAdapter() {
            IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
            LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
            FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
            DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
            VideoObAdapter videoObTypeAdapter = new VideoObAdapter();
            ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
            // The inner Gson has every outer adapter except VisualFilterConfigAdapter and
            // AnimationGroupAdapter. Delegating a VisualFilterConfig to it therefore uses field
            // mapping, not a recursive call.
            gson = new GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    // sparse array of FrameInfo
                    .registerTypeAdapter(Gson.getFrameInfoType(), new SparseArrayTypeAdapter<>(FrameInfo.class))
                    .registerTypeAdapter(VideoOb.class, videoObTypeAdapter)
                    .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                    .registerTypeAdapter(Integer.class, integerTypeAdapter)
                    .registerTypeAdapter(int.class, integerTypeAdapter)
                    .registerTypeAdapter(Long.class, longTypeAdapter)
                    .registerTypeAdapter(long.class, longTypeAdapter)
                    .registerTypeAdapter(Float.class, floatTypeAdapter)
                    .registerTypeAdapter(float.class, floatTypeAdapter)
                    .registerTypeAdapter(Double.class, doubleTypeAdapter)
                    .registerTypeAdapter(double.class, doubleTypeAdapter)
                    .setLenient()// allow parsing of illegal json format
                    .create();
            // Keys come from getName, so nested classes use a dollar sign: ChromaKey's key ends in
            // "VisualFilterConfig$ChromaKey", not a dot.
            typeMap = new TreeMap<>();
            typeMap.put(VisualFilterConfig.class.getName(), VisualFilterConfig.class);
            typeMap.put(VisualFilterConfig.ChromaKey.class.getName(), VisualFilterConfig.ChromaKey.class);
            typeMap.put(VisualFilterConfig.SkinBeauty.class.getName(), VisualFilterConfig.SkinBeauty.class);
            typeMap.put(VisualFilterConfig.FaceAdjustment.class.getName(), VisualFilterConfig.FaceAdjustment.class);
            typeMap.put(VisualFilterConfig.Pixelate.class.getName(), VisualFilterConfig.Pixelate.class);
            typeMap.put(VisualFilterConfig.AutoKeying.class.getName(), VisualFilterConfig.AutoKeying.class);
            typeMap.put(VisualFilterConfig.BlurConfig.class.getName(), VisualFilterConfig.BlurConfig.class);
        }


        @Override
        public VisualFilterConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The JSON must be an object with a string "type" holding one of the typeMap keys.
            final String classType = json.getAsJsonObject().get("type").getAsString();
            final Class type = typeMap.get(classType);

            if (type == null) {
                throw new RuntimeException("Unknow class: " + classType);
            } else {
                // Parses with the concrete class. For example, a "type" naming Pixelate yields a
                // Pixelate, returned as its VisualFilterConfig base.
                return (VisualFilterConfig) gson.fromJson(json, type);
            }
        }

        @Override
        public JsonElement serialize(VisualFilterConfig src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                // The object's own type field, not its runtime class, selects the writer, so that
                // field must hold a typeMap key.
                final Class type = typeMap.get(src.type);
                if (type == null) {
                    throw new RuntimeException("Unknow class: " + src.type);
                } else {
                    // Serializing with the looked-up class includes the subclass's fields that the
                    // declared base type would not cover.
                    return gson.toJsonTree(src, type);
                }
            }
            // A null config gives no JSON element.
            return null;
        }
    }

    /**
     * Holder class: the JVM initialises it only on first access and only once, so every
     * getInstance call returns the same Gson even across threads.
     */
    private static class GsonHolder {
        private static final Gson instance = new Gson();

        static Gson getInstance() {
            return instance;
        }
    }

}
