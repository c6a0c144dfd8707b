/*
 * Packet types for stream requests and responses. getValue returns the integer sent on the wire,
 * running from 0 for DATA to 6 for ERROR_ACK, and DATA is the default type in both messages.
 */
package com.alipay.mobile.stream.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.ProtoEnum;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public enum  AmnetStreamGrpcTypePB implements ProtoEnum {

	DATA(0),
	
	ONLY_ACK(1),
	
	SETTING(2),
	
	FINISH(3),
	
	FINISH_ACK(4),
	
	ERROR(5),
	
	ERROR_ACK(6);
	
	private final int value;
	
	private AmnetStreamGrpcTypePB(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}
}
