/*
 * Describes how one identify kind is read: its identify value, its primary and secondary property
 * ids, and its data type.
 */
package com.alroren.audiosdk.structures;

import com.alroren.audiosdk.enums.SAMICoreDataType;
import com.alroren.audiosdk.enums.SAMICoreIdentify;
import com.alroren.audiosdk.enums.SAMICorePropertyId;

public class IdentifyRule {
    public SAMICoreIdentify identify;
    public SAMICorePropertyId propertyId;
    public SAMICoreDataType dataType;
    public SAMICorePropertyId secondaryPropertyId;
}
