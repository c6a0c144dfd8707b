/*
 * Contract for models that read and write JSON, get and set typed data, and move files.
 */
package com.lannerex.supervision.library.alvaza.model.template;

import org.json.JSONObject;

public interface BaseInfo<T> {
    boolean readJson(JSONObject json);

    JSONObject toJson();

    T getData(String key);

    boolean setData(T data);

    boolean moveFile(String in, String out, String fileName);
}
