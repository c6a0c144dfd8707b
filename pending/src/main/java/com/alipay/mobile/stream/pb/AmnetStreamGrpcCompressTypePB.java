/*
 * Compression types carried in the compressType field of stream requests and responses; getValue
 * gives the integer written to the wire, 0 for NONE and 1 for GZIP.
 */
package com.alipay.mobile.stream.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.ProtoEnum;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public enum AmnetStreamGrpcCompressTypePB implements ProtoEnum {

	NONE(0),
	
	GZIP(1);
	
	private final int value;
	
	private AmnetStreamGrpcCompressTypePB(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
