/*
 * Protobuf message the server sends back on the streaming call. Besides the payload, it has the
 * same sequence, acknowledgment, type and compression fields as the request, plus a result status
 * code, two text fields and an error message. Fields are public and are filled either directly or
 * by tag through fillTagValue, and equals and hashCode cover all nine fields.
 */
package com.alipay.mobile.stream.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public final class AmnetStreamGrpcResponsePB extends Message {

	public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
	
	public static final Integer DEFAULT_RESULTSTATUS = Integer.valueOf(0);
	
	public static final String DEFAULT_TIPS = "";
	
	public static final String DEFAULT_MEMO = "";
	
	public static final Long DEFAULT_MESSAGEINDEX = Long.valueOf(0L);
	
	public static final Long DEFAULT_ACKINDEX = Long.valueOf(0L);
	
	public static final AmnetStreamGrpcTypePB DEFAULT_TYPE = AmnetStreamGrpcTypePB.DATA;

	public static final AmnetStreamGrpcCompressTypePB DEFAULT_COMPRESSTYPE = AmnetStreamGrpcCompressTypePB.NONE;
	
	public static final String DEFAULT_ERRORMSG = "";
	
	public static final int TAG_DATA = 1;
	
	public static final int TAG_RESULTSTATUS = 2;
	
	public static final int TAG_TIPS = 3;
	
	public static final int TAG_MEMO = 4;
	
	public static final int TAG_MESSAGEINDEX = 5;
	
	public static final int TAG_ACKINDEX = 6;
	
	public static final int TAG_TYPE = 7;
	
	public static final int TAG_COMPRESSTYPE = 8;
	
	public static final int TAG_ERRORMSG = 9;
	
	/**
	 * 数据内容
	 */
    @ProtoField(tag = 1 ,type = Message.Datatype.BYTES)
    public ByteString data;
    
    /**
     * 响应结果状态码
     */
    @ProtoField(tag = 2 ,type = Message.Datatype.INT32)
    public Integer resultStatus;
    
    @ProtoField(tag = 3 ,type = Message.Datatype.STRING)
    public String tips;
    
    /**
     * 展示文案
     */
    @ProtoField(tag = 4 ,type = Message.Datatype.STRING)
    public String memo;
    
    /**
     * 请求包消息序号
     */
    @ProtoField(tag = 5 ,type = Message.Datatype.INT64)
    public Long messageIndex;
    
    /**
     * 请求包确认序号
     */
    @ProtoField(tag = 6 ,type = Message.Datatype.INT64)
    public Long ackIndex;
    
    /**
     * 请求包类型
     */
    @ProtoField(tag = 7 ,type = Message.Datatype.ENUM)
    public AmnetStreamGrpcTypePB type;
    
    /**
     * 压缩类型
     */
    @ProtoField(tag = 8 ,type = Message.Datatype.ENUM)
    public AmnetStreamGrpcCompressTypePB compressType;
    
    /**
     * 错误信息
     */
    @ProtoField(tag = 9,type = Message.Datatype.STRING)
    public String errorMsg;
    
    public AmnetStreamGrpcResponsePB() {
    	super();
    }
    
    /**
     * Copies all nine field references, so the copy shares the same ByteString and String objects.
     * A null source returns right after super and leaves every field unset.
     */
    public AmnetStreamGrpcResponsePB(AmnetStreamGrpcResponsePB builder) {
    	super(builder);
    	if (builder == null) {
    		return;
    	}
    	this.data = builder.data;
    	this.resultStatus = builder.resultStatus;
    	this.tips = builder.tips;
    	this.memo = builder.memo;
    	this.messageIndex = builder.messageIndex;
    	this.ackIndex = builder.ackIndex;
    	this.type = builder.type;
    	this.compressType = builder.compressType;
    	this.errorMsg = builder.errorMsg;
    }
    
    /**
     * Assigns the value to the field named by the tag and returns this so calls can be chained. A
     * tag outside 1 to 9 changes nothing, and a value of the wrong type throws ClassCastException;
     * for example, a Long passed for TAG_RESULTSTATUS.
     */
    public AmnetStreamGrpcResponsePB fillTagValue(int tag, Object value) {
    	switch (tag) {
    	case TAG_DATA:
    		this.data = (ByteString)value;
    		break;
    	case TAG_RESULTSTATUS:
    		this.resultStatus = (Integer)value;
    		break;
    	case TAG_TIPS:
    		this.tips = (String)value;
    		break;
    	case TAG_MEMO:
    		this.memo = (String)value;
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
    		this.compressType = (AmnetStreamGrpcCompressTypePB)value;
    		break;
    	case TAG_ERRORMSG:
    		this.errorMsg = (String)value;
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
        if (!(obj instanceof AmnetStreamGrpcResponsePB)) {
            return false;
        }
        AmnetStreamGrpcResponsePB other = (AmnetStreamGrpcResponsePB)obj;
        // Two responses are equal only when all nine fields match; the fields are checked in the
        // same order hashCode combines them.
        return (equals(data, other.data)
        		&& (equals(resultStatus, other.resultStatus))
        		&& (equals(tips, other.tips))
        		&& (equals(memo, other.memo))
        		&& (equals(messageIndex, other.messageIndex))
        		&& (equals(ackIndex, other.ackIndex))
        		&& (equals(type, other.type))
        		&& (equals(compressType, other.compressType))
        		&& (equals(errorMsg, other.errorMsg)));
    }

    @Override
    public int hashCode() {
    	// The result is cached in the inherited hashCode field, and 0 marks it as not yet
    	// computed, so a response whose hash comes out 0 recomputes it on each call. Each step
    	// multiplies by 37 and adds the next field's hash, with null counting as 0. With only
    	// resultStatus = 2 set, the chain goes 0, 2, 74, 2738 and continues through the remaining
    	// multiplications.
    	int result = hashCode;
    	if (result == 0) {
    		result = data != null ? data.hashCode() : 0;
    		result = result * 37 + (resultStatus != null ? resultStatus.hashCode() : 0);
    		result = result * 37 + (tips != null ? tips.hashCode() : 0);
    		result = result * 37 + (memo != null ? memo.hashCode() : 0);
    		result = result * 37 + (messageIndex != null ? messageIndex.hashCode() : 0);
    		result = result * 37 + (ackIndex != null ? ackIndex.hashCode() : 0);
    		result = result * 37 + (type != null ? type.hashCode() :0);
    		result = result * 37 + (compressType != null ? compressType.hashCode() : 0);
    		result = result * 37 + (errorMsg != null ? errorMsg.hashCode() : 0);
    		hashCode = result;
    	}
    	return result;
    }
}
