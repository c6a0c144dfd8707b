/*
 * Holds one typed value with its property id, text, flags and raw arrays; the int getters and
 * setters turn the enum fields into numbers through getValue and back through fromInt.
 */
package com.alroren.audiosdk.structures;

import com.alroren.audiosdk.enums.SAMICoreDataType;
import com.alroren.audiosdk.enums.SAMICorePropertyId;

public class CoreDataValue {
    public SAMICoreDataType dataType = SAMICoreDataType.SAMICoreDataType_Null;
    public Object payload;
    public SAMICorePropertyId propertyId = SAMICorePropertyId.SAMICorePropertyID_Base_UNKNOWN;
    public String text = "";
    public int flags;
    public Object[] values;
    public byte[] bytes;
    public int count;
    
    public int getDataType() { return dataType.getValue(); }
    /**
     * Returns 0 when text has been set to null.
     */
    public int getTextLength() { return text == null ? 0 : text.length(); }
    public int getPropertyId() { return propertyId.getValue(); }
    public void setDataType(int value) { this.dataType = SAMICoreDataType.fromInt(value); }
    public void setPropertyId(int value) { this.propertyId = SAMICorePropertyId.fromInt(value); }
}
