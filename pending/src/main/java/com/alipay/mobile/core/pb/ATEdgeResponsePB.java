/*
 * Carries an edge response as a Wire message made of a result code, an error message, an opaque
 * byte payload, two QPS figures and an edge cost, all nullable, with tags 1 to 6. An instance
 * starts empty and is filled field by field, through fillTagValue by tag number, or by copying
 * another response. equals compares all six fields. hashCode combines them in tag order with the
 * multiplier 37 and caches a nonzero result in the inherited hashCode field.
 */
package com.alipay.mobile.core.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

@MpaasClassInfo(BundleName="android-phone-mobilesdk-edgenetwork", ExportJarName="unknown", Level="base-component", Product="基础组件")
public final class ATEdgeResponsePB extends Message
{
  /**
   * The four Integer defaults chain back to one boxed 0, so DEFAULT_MAXQPS, DEFAULT_CURRENTQPS and
   * DEFAULT_EDGECOST are the same object as DEFAULT_CODE; the chain works only because each line
   * reads a constant initialised above it.
   */
  public static final Integer DEFAULT_CODE = Integer.valueOf(0);
  public static final Integer DEFAULT_MAXQPS = DEFAULT_CODE;
  public static final Integer DEFAULT_CURRENTQPS = DEFAULT_MAXQPS;
  public static final Integer DEFAULT_EDGECOST = DEFAULT_CURRENTQPS;
  public static final String DEFAULT_ERRMSG = "";
  public static final ByteString DEFAULT_DATAS = ByteString.EMPTY;
  public static final int TAG_CODE = 1;
  public static final int TAG_CURRENTQPS = 5;
  public static final int TAG_DATAS = 3;
  public static final int TAG_EDGECOST = 6;
  public static final int TAG_ERRMSG = 2;
  public static final int TAG_MAXQPS = 4;

  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public Integer code;

  @ProtoField(tag=5, type=Message.Datatype.INT32)
  public Integer currentQPS;

  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public ByteString datas;

  @ProtoField(tag=6, type=Message.Datatype.INT32)
  public Integer edgeCost;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String errMsg;

  @ProtoField(tag=4, type=Message.Datatype.INT32)
  public Integer maxQPS;

  public ATEdgeResponsePB()
  {
  }

  /**
   * Makes a shallow copy of all six references; a null source leaves every field null.
   */
  public ATEdgeResponsePB(ATEdgeResponsePB paramATEdgeResponsePB)
  {
    super(paramATEdgeResponsePB);
    if (paramATEdgeResponsePB == null)
      return;
    this.code = paramATEdgeResponsePB.code;
    this.errMsg = paramATEdgeResponsePB.errMsg;
    this.datas = paramATEdgeResponsePB.datas;
    this.maxQPS = paramATEdgeResponsePB.maxQPS;
    this.currentQPS = paramATEdgeResponsePB.currentQPS;
    this.edgeCost = paramATEdgeResponsePB.edgeCost;
  }

  public final boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof ATEdgeResponsePB))
      return false;
    ATEdgeResponsePB localATEdgeResponsePB = (ATEdgeResponsePB)paramObject;
    return equals(this.code, localATEdgeResponsePB.code) && equals(this.errMsg, localATEdgeResponsePB.errMsg) && equals(this.datas, localATEdgeResponsePB.datas) && equals(this.maxQPS, localATEdgeResponsePB.maxQPS) && equals(this.currentQPS, localATEdgeResponsePB.currentQPS) && equals(this.edgeCost, localATEdgeResponsePB.edgeCost);
  }

  /**
   * Follows the same contract as the other messages: an unknown tag is ignored, a value of the
   * wrong type throws ClassCastException, and tag 6 reaches the edgeCost assignment by leaving the
   * switch.
   */
  public final ATEdgeResponsePB fillTagValue(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    default:
      return this;
    case 1:
      this.code = ((Integer)paramObject);
      return this;
    case 2:
      this.errMsg = ((String)paramObject);
      return this;
    case 3:
      this.datas = ((ByteString)paramObject);
      return this;
    case 4:
      this.maxQPS = ((Integer)paramObject);
      return this;
    case 5:
      this.currentQPS = ((Integer)paramObject);
      return this;
    case 6:
    }
    this.edgeCost = ((Integer)paramObject);
    return this;
  }

  public final int hashCode()
  {
    // Example: a code of 0 with every other field null hashes to 0, so an empty or all-default
    // response recomputes its hash on every call.
    int i = this.hashCode;
    if (i == 0)
    {
      Integer localInteger1 = this.code;
      int j = 0;
      if (localInteger1 != null)
        j = this.code.hashCode();
      int k = j * 37;
      String str = this.errMsg;
      int m = 0;
      if (str != null)
        m = this.errMsg.hashCode();
      int n = 37 * (m + k);
      ByteString localByteString = this.datas;
      int i1 = 0;
      if (localByteString != null)
        i1 = this.datas.hashCode();
      int i2 = 37 * (i1 + n);
      Integer localInteger2 = this.maxQPS;
      int i3 = 0;
      if (localInteger2 != null)
        i3 = this.maxQPS.hashCode();
      // The operand order differs from the lines above, but addition commutes, so each of these
      // steps is still 37 * (previous + fieldHash).
      int i4 = 37 * (i2 + i3);
      Integer localInteger3 = this.currentQPS;
      int i5 = 0;
      if (localInteger3 != null)
        i5 = this.currentQPS.hashCode();
      int i6 = 37 * (i4 + i5);
      Integer localInteger4 = this.edgeCost;
      int i7 = 0;
      if (localInteger4 != null)
        i7 = this.edgeCost.hashCode();
      i = i6 + i7;
      this.hashCode = i;
    }
    return i;
  }
}
