/*
 * Fastjson codec for the polymorphic part types. Deserialization picks a text, file or data part
 * from the "kind" field, and write emits the matching shape of kind, one type-specific field and
 * metadata. A file part nests its mime type, its name and either a uri or bytes under "file".
 */
package com.alipay.mobile.a2a.utils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alipay.mobile.a2a.model.AHA2ADataPart;
import com.alipay.mobile.a2a.model.AHA2AFilePart;
import com.alipay.mobile.a2a.model.AHA2APart;
import com.alipay.mobile.a2a.model.AHA2ATextPart;
import com.alipay.mobile.a2a.model.FileContent;
import com.alipay.mobile.a2a.model.FileWithBytes;
import com.alipay.mobile.a2a.model.FileWithUri;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public class PartCodec implements ObjectSerializer, ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();
        String kind = json.getString("kind");
        // A missing "kind" makes the switch on a null String throw NullPointerException, and an
        // unrecognized value throws JSONException.
        switch (kind) {
            case "text":
                return (T) new AHA2ATextPart(
                        json.getString("text"),
                        json.getObject("metadata", Map.class)
                );
            case "file":
                JSONObject fileJson = json.getJSONObject("file");
                FileContent file;
                // Any file object without "uri" becomes FileWithBytes, with null bytes if "bytes"
                // is also absent. Unlike FileContentDeserializer, this branch never throws for a
                // missing key.
                if (fileJson.containsKey("uri")) {
                    file = new FileWithUri(
                            fileJson.getString("mimeType"),
                            fileJson.getString("name"),
                            fileJson.getString("uri")
                    );
                } else {
                    file = new FileWithBytes(
                            fileJson.getString("mimeType"),
                            fileJson.getString("name"),
                            fileJson.getString("bytes")
                    );
                }

                return (T) new AHA2AFilePart(
                        file,
                        json.getObject("metadata", Map.class)
                );
            case "data":
                return (T) new AHA2ADataPart(
                        json.get("data"),
                        json.getObject("metadata", Map.class)
                );
            default:
                throw new JSONException("Unknown part kind: " + kind);
        }
    }

    @Override
    public int getFastMatchToken() {
        // 12 is fastjson's token for an opening brace, matching that each part is read as a JSON
        // object.
        return 12;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        AHA2APart part = (AHA2APart) object;
        JSONObject json = new JSONObject();
        json.put("kind", part.getKind());

        // The kind string comes from getKind, so reading the output back works only when it is
        // text, file or data.
        if (part instanceof AHA2ATextPart) {
            json.put("text", ((AHA2ATextPart) part).getText());
        } else if (part instanceof AHA2AFilePart) {
            FileContent file = ((AHA2AFilePart) part).getFile();
            JSONObject fileJson = new JSONObject();
            fileJson.put("mimeType", file.getMimeType());
            fileJson.put("name", file.getName());

            // A file that is neither FileWithUri nor FileWithBytes is written with only mimeType
            // and name, which deserialze reads back as FileWithBytes with null bytes.
            if (file instanceof FileWithUri) {
                fileJson.put("uri", ((FileWithUri) file).getUri());
            } else if (file instanceof FileWithBytes) {
                fileJson.put("bytes", ((FileWithBytes) file).getBytes());
            }
            json.put("file", fileJson);
        } else if (part instanceof AHA2ADataPart) {
            json.put("data", ((AHA2ADataPart) part).getData());
        }

        // Metadata is written for every part type, even when it is null.
        json.put("metadata", part.getMetadata());
        serializer.write(json);
    }
}
