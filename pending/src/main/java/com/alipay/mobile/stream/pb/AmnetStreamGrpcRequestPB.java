/*
 * Protobuf message sent from client to server on the streaming call. It holds a payload, a send
 * sequence number, an acknowledged sequence number, a packet type and a compression type. Fields
 * are public and are set either directly or by tag through fillTagValue. The DEFAULT_ constants
 * give the values for fields left unset, and the TAG_ constants match the @ProtoField tags.
 */
package com.alipay.mobile.stream.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public final class AmnetStreamGrpcRequestPB extends Message {

	public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
	
	public static final Long DEFAULT_MESSAGEINDEX = Long.valueOf(0L);
	
	public static final Long DEFAULT_ACKINDEX = Long.valueOf(0L);
	
	public static final AmnetStreamGrpcTypePB DEFAULT_TYPE = AmnetStreamGrpcTypePB.DATA;
	
	public static final AmnetStreamGrpcCompressTypePB DEFAULT_COMPRESSTYPE = AmnetStreamGrpcCompressTypePB.NONE;

	public static final int TAG_DATA = 1;
	
	public static final int TAG_MESSAGEINDEX = 2;
	
	public static final int TAG_ACKINDEX = 3;
	
	public static final int TAG_TYPE = 4;
	
	public static final int TAG_COMPRESSTYPE = 5;
	
	/**
	 * 数据内容
	 */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public ByteString data;
    
    /**
     * 发送消息序号
     */
    @ProtoField(tag = 2 ,type = Message.Datatype.INT64)
    public Long messageIndex;
    
    /**
     * 回包消息序号
     */
    @ProtoField(tag = 3 ,type = Message.Datatype.INT64)
    public Long ackIndex;
    
    /**
     * 请求包类型
     */
    @ProtoField(tag = 4 ,type = Message.Datatype.ENUM)
    public AmnetStreamGrpcTypePB type;
    
    /**
     * 压缩类型
     */
    @ProtoField(tag = 5 ,type = Message.Datatype.ENUM)
    public AmnetStreamGrpcCompressTypePB compressType;
    
    public AmnetStreamGrpcRequestPB() {
    	super();
    }
    
    /**
     * Copies each field reference from the source. With a null source, it returns right after
     * super and leaves every field unset.
     */
    public AmnetStreamGrpcRequestPB(AmnetStreamGrpcRequestPB builder) {
    	super(builder);
    	if (builder == null) {
    		return;
    	}
    	this.data = builder.data;
    	this.messageIndex = builder.messageIndex;
    	this.ackIndex = builder.ackIndex;
    	this.type = builder.type;
    	this.compressType = builder.compressType;
    }

    /**
     * Sets the field whose tag matches and returns this so calls can be chained. An unknown tag is
     * ignored, and a value of the wrong type throws ClassCastException.
     */
    public AmnetStreamGrpcRequestPB fillTagValue(int tag, Object value) {
    	switch (tag) {
    	case TAG_DATA:
    		this.data =  (ByteString)value;
    		break;
    	case TAG_MESSAGEINDEX:
    		this.messageIndex = (Long)value;
    		break;
    	case TAG_ACKINDEX:
    		this.ackIndex = (Long)value;
    		break;
    	case TAG_TYPE:
    		this.type = (AmnetStreamGrpcTypePB)value;
    		break;
    	case TAG_COMPRESSTYPE:
    		this.compressType = (AmnetStreamGrpcCompressTypePB) value;
    		break;
    	default:
    		break;
    	}
    	
    	return this;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AmnetStreamGrpcRequestPB)) {
            return false;
        }
        AmnetStreamGrpcRequestPB other = (AmnetStreamGrpcRequestPB)obj;
        // Two requests are equal only when all five fields match.
        return (equals(data ,other.data))
        		&& (equals(messageIndex, other.messageIndex))
        		&& (equals(ackIndex, other.ackIndex))
        		&& (equals(type, other.type))
        		&& (equals(compressType, other.compressType));
    }

    @Override
    public int hashCode() {
    	// The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    	// yet, so a hash that works out to 0 is recomputed on each call. With only messageIndex =
    	// 1 set, the chain goes 0, 1, 37, 1369, 50653. Enum hashes are identity-based, so the
    	// result can differ between runs.
    	int result = hashCode;
    	if (result == 0) {
    		result = data != null ? data.hashCode() : 0;
    		result = result * 37 + (messageIndex != null ? messageIndex.hashCode() : 0);
    		result = result * 37  + (ackIndex != null ? ackIndex.hashCode() : 0);
    		result = result * 37  + (type != null ? type.hashCode() : 0);
    		result = result * 37  + (compressType != null ? compressType.hashCode() : 0);
    		hashCode = result;
    	}
    	return result;
    }

}
