/*
 * Defines the three direction constants with wire numbers 1, 2 and 3, which getValue returns;
 * these numbers differ from the ordinals 0 to 2.
 */
package com.alipay.mobile.core.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.ProtoEnum;

@MpaasClassInfo(BundleName="android-phone-mobilesdk-edgenetwork", ExportJarName="unknown", Level="base-component", Product="基础组件")
public enum ResultDirectionPB
  implements ProtoEnum
{
  ToCloud(1),
  ToClient(2),
  ToClientAndCloud(3);

  private final int value;

  private ResultDirectionPB(int paramInt1)
  {
    this.value = paramInt1;
  }

  @Override
  public final int getValue()
  {
    return this.value;
  }
}
