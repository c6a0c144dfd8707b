/*
 * Wraps one request as a Wire message that pairs the shared ATEdgeCommonFieldsPB header (tag 1)
 * with an opaque byte payload (tag 2). equals and hashCode delegate to the nested header's own
 * methods, so two requests match only when their headers match field by field and their payload
 * bytes are equal.
 */
package com.alipay.mobile.core.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

@MpaasClassInfo(BundleName="android-phone-mobilesdk-edgenetwork", ExportJarName="unknown", Level="base-component", Product="基础组件")
public final class ATEdgeRequestPB extends Message
{
  public static final ByteString DEFAULT_DATAS = ByteString.EMPTY;
  public static final int TAG_COMM = 1;
  public static final int TAG_DATAS = 2;

  @ProtoField(tag=1)
  public ATEdgeCommonFieldsPB comm;

  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public ByteString datas;

  public ATEdgeRequestPB()
  {
  }

  /**
   * Copies both references, so the copy and the source share one comm object; a change to that
   * header shows through both.
   */
  public ATEdgeRequestPB(ATEdgeRequestPB paramATEdgeRequestPB)
  {
    super(paramATEdgeRequestPB);
    if (paramATEdgeRequestPB == null)
      return;
    this.comm = paramATEdgeRequestPB.comm;
    this.datas = paramATEdgeRequestPB.datas;
  }

  public final boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof ATEdgeRequestPB))
      return false;
    ATEdgeRequestPB localATEdgeRequestPB = (ATEdgeRequestPB)paramObject;
    return equals(this.comm, localATEdgeRequestPB.comm) && equals(this.datas, localATEdgeRequestPB.datas);
  }

  public final ATEdgeRequestPB fillTagValue(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    default:
      return this;
    case 1:
      this.comm = ((ATEdgeCommonFieldsPB)paramObject);
      return this;
    // Tag 2 leaves the switch and falls through to the datas assignment; the cast requires an okio
    // ByteString.
    case 2:
    }
    this.datas = ((ByteString)paramObject);
    return this;
  }

  public final int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      ATEdgeCommonFieldsPB localATEdgeCommonFieldsPB = this.comm;
      int j = 0;
      if (localATEdgeCommonFieldsPB != null)
        j = this.comm.hashCode();
      // Example: a comm hashing to 1 and datas hashing to 2 give 1 * 37 + 2 = 39; when both are
      // null the result is 0, which is never cached.
      int k = j * 37;
      ByteString localByteString = this.datas;
      int m = 0;
      if (localByteString != null)
        m = this.datas.hashCode();
      i = k + m;
      this.hashCode = i;
    }
    return i;
  }
}
