/*
 * Holds the shared header fields sent with edge requests as a Wire protobuf message: eleven
 * nullable fields, each bound to a tag from 1 to 11 by its @ProtoField annotation and by a
 * matching TAG_ constant. An instance can be filled field by field, copied from another instance,
 * or set one tag at a time through fillTagValue. equals compares all eleven fields. hashCode folds
 * them in tag order and caches the result in the inherited hashCode field, so changing a field
 * after hashCode has run leaves the cached value stale.
 */
package com.alipay.mobile.core.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * edge public fields
 */
@MpaasClassInfo(BundleName="android-phone-mobilesdk-edgenetwork", ExportJarName="unknown", Level="base-component", Product="基础组件")
public final class ATEdgeCommonFieldsPB extends Message
{
  public static final String DEFAULT_BIZTYPE = "";
  public static final String DEFAULT_CLIENTVERSION = "";
  public static final String DEFAULT_CLOUDID = "";
  public static final String DEFAULT_EDGEID = "";
  public static final String DEFAULT_MD5 = "";
  public static final String DEFAULT_PLATFORMID = "";
  public static final String DEFAULT_SCENECODE = "";
  public static final String DEFAULT_UID = "";
  public static final String DEFAULT_UTDID = "";
  public static final int TAG_BIZTYPE = 3;
  public static final int TAG_CLIENTVERSION = 6;
  public static final int TAG_CLOUDID = 9;
  public static final int TAG_DIRECTION = 11;
  public static final int TAG_EDGEID = 7;
  public static final int TAG_MD5 = 10;
  public static final int TAG_PLATFORMID = 2;
  public static final int TAG_SCENECODE = 8;
  public static final int TAG_TIMESTAMP = 1;
  public static final int TAG_UID = 4;
  public static final int TAG_UTDID = 5;
  /**
   * The timestamp default is a boxed 0 and the direction default is ToCloud, the constant with
   * wire value 1; the fields themselves start as null, not as these defaults.
   */
  public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
  public static final ResultDirectionPB DEFAULT_DIRECTION = ResultDirectionPB.ToCloud;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public String bizType;

  @ProtoField(tag=6, type=Message.Datatype.STRING)
  public String clientVersion;

  @ProtoField(tag=9, type=Message.Datatype.STRING)
  public String cloudId;

  /**
   * The ENUM datatype pairs with ResultDirectionPB implementing ProtoEnum, whose getValue supplies
   * the number 1, 2 or 3 for this field.
   */
  @ProtoField(tag=11, type=Message.Datatype.ENUM)
  public ResultDirectionPB direction;

  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public String edgeId;

  @ProtoField(tag=10, type=Message.Datatype.STRING)
  public String md5;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String platformId;

  @ProtoField(tag=8, type=Message.Datatype.STRING)
  public String sceneCode;

  /**
   * The INT64 value is boxed as a Long, so an unset timestamp stays null and can be told apart
   * from 0.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT64)
  public Long timestamp;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public String uid;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public String utdid;

  public ATEdgeCommonFieldsPB()
  {
  }

  /**
   * Makes a shallow copy in which every field is assigned by reference from the source; a null
   * source leaves all fields null.
   */
  public ATEdgeCommonFieldsPB(ATEdgeCommonFieldsPB paramATEdgeCommonFieldsPB)
  {
    super(paramATEdgeCommonFieldsPB);
    if (paramATEdgeCommonFieldsPB == null)
      return;
    this.timestamp = paramATEdgeCommonFieldsPB.timestamp;
    this.platformId = paramATEdgeCommonFieldsPB.platformId;
    this.bizType = paramATEdgeCommonFieldsPB.bizType;
    this.uid = paramATEdgeCommonFieldsPB.uid;
    this.utdid = paramATEdgeCommonFieldsPB.utdid;
    this.clientVersion = paramATEdgeCommonFieldsPB.clientVersion;
    this.edgeId = paramATEdgeCommonFieldsPB.edgeId;
    this.sceneCode = paramATEdgeCommonFieldsPB.sceneCode;
    this.cloudId = paramATEdgeCommonFieldsPB.cloudId;
    this.md5 = paramATEdgeCommonFieldsPB.md5;
    this.direction = paramATEdgeCommonFieldsPB.direction;
  }

  /**
   * Returns true only for another ATEdgeCommonFieldsPB whose eleven fields all match pairwise
   * through the inherited two-argument equals helper; because the class is final, no subclass
   * instance can reach the comparison.
   */
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof ATEdgeCommonFieldsPB))
      return false;
    ATEdgeCommonFieldsPB localATEdgeCommonFieldsPB = (ATEdgeCommonFieldsPB)paramObject;
    return equals(this.timestamp, localATEdgeCommonFieldsPB.timestamp) && equals(this.platformId, localATEdgeCommonFieldsPB.platformId) && equals(this.bizType, localATEdgeCommonFieldsPB.bizType) && equals(this.uid, localATEdgeCommonFieldsPB.uid) && equals(this.utdid, localATEdgeCommonFieldsPB.utdid) && equals(this.clientVersion, localATEdgeCommonFieldsPB.clientVersion) && equals(this.edgeId, localATEdgeCommonFieldsPB.edgeId) && equals(this.sceneCode, localATEdgeCommonFieldsPB.sceneCode) && equals(this.cloudId, localATEdgeCommonFieldsPB.cloudId) && equals(this.md5, localATEdgeCommonFieldsPB.md5) && equals(this.direction, localATEdgeCommonFieldsPB.direction);
  }

  /**
   * Sets the field whose tag is paramInt to paramObject and returns this, so calls can be chained;
   * a tag outside 1 to 11 changes nothing. The value must already have the field's Java type (Long
   * for tag 1, ResultDirectionPB for tag 11, String for the rest), otherwise the cast throws
   * ClassCastException; a null value clears the field.
   */
  public final ATEdgeCommonFieldsPB fillTagValue(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    default:
      return this;
    case 1:
      this.timestamp = ((Long)paramObject);
      return this;
    case 2:
      this.platformId = ((String)paramObject);
      return this;
    case 3:
      this.bizType = ((String)paramObject);
      return this;
    case 4:
      this.uid = ((String)paramObject);
      return this;
    case 5:
      this.utdid = ((String)paramObject);
      return this;
    case 6:
      this.clientVersion = ((String)paramObject);
      return this;
    case 7:
      this.edgeId = ((String)paramObject);
      return this;
    case 8:
      this.sceneCode = ((String)paramObject);
      return this;
    case 9:
      this.cloudId = ((String)paramObject);
      return this;
    case 10:
      this.md5 = ((String)paramObject);
      return this;
    // Tag 11 leaves the switch and falls through to the direction assignment below; every other
    // tag has already returned.
    case 11:
    }
    this.direction = ((ResultDirectionPB)paramObject);
    return this;
  }

  /**
   * Combines the fields in tag order as h = 37 * (h + fieldHash), and a null field adds 0.
   * Example: timestamp 1L (hash 1) and platformId "a" (hash 97), with the rest null, give (1 * 37
   * + 97) * 37^9, and int overflow wraps around.
   */
  public final int hashCode()
  {
    int i = this.hashCode;
    // Zero means the hash has not been computed yet, so a message whose fields hash to 0, such as
    // one with every field null, is recomputed on every call.
    if (i == 0)
    {
      Long localLong = this.timestamp;
      int j = 0;
      if (localLong != null)
        j = this.timestamp.hashCode();
      int k = j * 37;
      String str1 = this.platformId;
      int m = 0;
      if (str1 != null)
        m = this.platformId.hashCode();
      int n = 37 * (m + k);
      String str2 = this.bizType;
      int i1 = 0;
      if (str2 != null)
        i1 = this.bizType.hashCode();
      int i2 = 37 * (i1 + n);
      String str3 = this.uid;
      int i3 = 0;
      if (str3 != null)
        i3 = this.uid.hashCode();
      int i4 = 37 * (i3 + i2);
      String str4 = this.utdid;
      int i5 = 0;
      if (str4 != null)
        i5 = this.utdid.hashCode();
      int i6 = 37 * (i5 + i4);
      String str5 = this.clientVersion;
      int i7 = 0;
      if (str5 != null)
        i7 = this.clientVersion.hashCode();
      int i8 = 37 * (i7 + i6);
      String str6 = this.edgeId;
      int i9 = 0;
      if (str6 != null)
        i9 = this.edgeId.hashCode();
      int i10 = 37 * (i9 + i8);
      String str7 = this.sceneCode;
      int i11 = 0;
      if (str7 != null)
        i11 = this.sceneCode.hashCode();
      int i12 = 37 * (i11 + i10);
      String str8 = this.cloudId;
      int i13 = 0;
      if (str8 != null)
        i13 = this.cloudId.hashCode();
      int i14 = 37 * (i13 + i12);
      String str9 = this.md5;
      int i15 = 0;
      if (str9 != null)
        i15 = this.md5.hashCode();
      int i16 = 37 * (i15 + i14);
      ResultDirectionPB localResultDirectionPB = this.direction;
      int i17 = 0;
      if (localResultDirectionPB != null)
        i17 = this.direction.hashCode();
      i = i16 + i17;
      // The result is cached in the inherited field, so later changes to any field are not
      // reflected in it.
      this.hashCode = i;
    }
    return i;
  }
}
