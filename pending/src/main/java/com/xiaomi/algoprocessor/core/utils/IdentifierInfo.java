/*
 * Keeps one BaseIdentifier per class in a map seeded with an IccProfileIdentifier and an
 * AlgoCommonIdentifier. extraIdentifier and put fill the entries, and get reads one back. forEach
 * and writeIdentifierData visit only entries whose isValidData is true, while isValidData reports
 * whether at least one entry is valid.
 */
package com.xiaomi.algoprocessor.core.utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public class IdentifierInfo {

    public Map<Class<? extends BaseIdentifier>, BaseIdentifier> map;

    private static String TAG = "IdentifierInfo";

    public IdentifierInfo() {
        map = new HashMap<>();
        map.put(IccProfileIdentifier.class, new IccProfileIdentifier());
        map.put(AlgoCommonIdentifier.class, new AlgoCommonIdentifier());
    }

    public void forEach(BiConsumer<Class<? extends BaseIdentifier>, ? super BaseIdentifier> action) {
        map.forEach((clazz, identifier) -> {
            if (identifier.isValidData())
                action.accept(clazz, identifier);
        });
    }

    public boolean isValidData() {
        AtomicBoolean isValidData = new AtomicBoolean(false);
        map.forEach((key, value) -> {
            if (value != null) {
                if (value.isValidData()) {
                    isValidData.set(true);
                }
            }
        });
        return isValidData.get();
    }

    /**
     * Only the classes registered in the constructor are present; any other class makes map.get
     * return null, and setContent then throws a NullPointerException. A null content is stored as
     * it is.
     */
    public void put(Class<? extends BaseIdentifier> clz, byte[] content) {
        BaseIdentifier identifier = map.get(clz);
        if (content != null) {
            byte[] identifiers = identifier.getIdentifier();
        }
        identifier.setContent(content);
    }

    public void writeIdentifierData(ExifInterface.ByteOrderedDataOutputStream dataOutputStream) {
        map.forEach((key, value) -> {
            if (value.isValidData()) {
                try {
                    value.write(dataOutputStream);
                } catch (IOException e) {
                    Log.e(TAG, "writeIdentifierData error", e);
                }
            }
        });
    }

    /**
     * Each entry whose identifier bytes ExifInterfaceUtils.startsWith reports at the start of
     * bytes receives the rest of the array after that prefix; e.g. a 10-byte identifier on a
     * 300-byte payload stores bytes 10..299, which is 290 bytes.
     */
    public void extraIdentifier(byte[] bytes, int bytesOffset) {
        if (bytes == null || bytes.length == 0) {
            Log.d(TAG, "extraIdentifier error bytes is null or length == 0");
            return;
        }
        AtomicBoolean isSymbolWriteAgain = new AtomicBoolean(false);
        map.forEach((key, value) -> {

            if (ExifInterfaceUtils.startsWith(bytes, value.getIdentifier())) {
                value.setContent(Arrays.copyOfRange(bytes, value.getIdentifier().length,
                        bytes.length));
                map.put(key, value);
                isSymbolWriteAgain.set(true);
            }
        });

    }

    /**
     * An unregistered class throws NullPointerException here, and a registered entry with no
     * content yet returns null.
     */
    public byte[] get(Class<? extends BaseIdentifier> baseIdentifierClass) {
        return map.get(baseIdentifierClass).getContent();
    }
}
