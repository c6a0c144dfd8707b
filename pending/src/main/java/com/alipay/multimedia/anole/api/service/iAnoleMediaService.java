/*
 * Contract for a media session: start it, pass byte buffers tagged with a data type through
 * processMediaData, then close it.
 */
package com.alipay.multimedia.anole.api.service;

import com.alipay.multimedia.anole.api.data.AnoleDataType;

import java.util.Map;

public interface iAnoleMediaService {
    void close(Map<String, String> map);

    byte[] processMediaData(byte[] bArr, AnoleDataType anoleDataType, Map<String, String> map);

    void start(Map<String, String> map);
}
