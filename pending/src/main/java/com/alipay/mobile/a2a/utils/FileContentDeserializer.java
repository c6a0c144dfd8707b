/*
 * Fastjson deserializer that reads a file JSON object into either a URI-based or a byte-based file
 * content object, and rejects objects that have neither form.
 */
package com.alipay.mobile.a2a.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alipay.mobile.a2a.model.FileWithBytes;
import com.alipay.mobile.a2a.model.FileWithUri;

import java.lang.reflect.Type;

public class FileContentDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();

        String mimeType = json.getString("mimeType");
        String name = json.getString("name");

        // "uri" is checked first, so an object with both keys becomes a FileWithUri. mimeType and
        // name are null when absent.
        if (json.containsKey("uri")) {
            String uri = json.getString("uri");
            return (T) new FileWithUri(mimeType, name, uri);
        } else if (json.containsKey("bytes")) {
            String bytes = json.getString("bytes");
            return (T) new FileWithBytes(mimeType, name, bytes);
        } else {
            throw new RuntimeException("Invalid file format: must contain 'uri' or 'bytes'");
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
