/*
 * Holds one content array under the BaseIdentifier contract used by IdentifierInfo: getIdentifier
 * and getMarker return fixed class values, and setContent stores the array reference that
 * getContent later returns, without copying it.
 */
package com.xiaomi.algoprocessor.core.utils;

public class IccProfileIdentifier extends BaseIdentifier {
    private static String TAG = "IccProfileIdentifier";
    private static byte MARKER = (byte) 0xe2;
    static final byte[] IDENTIFIER_ICC_PROFILE_APP2 = "".getBytes(ExifInterface.ASCII);
    private byte[] iccData = null;

    @Override
    public byte[] getContent() {
        return iccData;
    }

    @Override
    public byte[] getIdentifier() {
        return IDENTIFIER_ICC_PROFILE_APP2;
    }

    @Override
    public byte getMarker() {
        return MARKER;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setContent(byte[] content) {
        iccData = content;
    }


}
