/*
 * Holds one protobuf message on Wire's reflective Message base: a principal type and id, a
 * repeated list of ProtoTopicSyncData entries, a server IP, a system id and an app name. An
 * instance is either created empty and filled one decoded tag at a time through fillTagValue, or
 * built from another instance by the copy constructor. equals and hashCode both walk the six
 * fields in tag order, and hashCode caches its result in the inherited hashCode field, so all
 * fields are expected to be set before it is first called.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class ProtoSyncOpCode9001 extends Message {

    public static final Integer DEFAULT_PRINCIPAL_TYPE = 0;
    public static final String DEFAULT_PRINCIPAL_ID = "";
    public static final List<ProtoTopicSyncData> DEFAULT_TOPIC_SYNC_DATA = Collections.emptyList();
    /**
     * Aliases the same boxed zero as DEFAULT_PRINCIPAL_TYPE, so both defaults are 0.
     */
    public static final Integer DEFAULT_SERVER_IP = DEFAULT_PRINCIPAL_TYPE;
    public static final String DEFAULT_SYS_ID = "";
    public static final String DEFAULT_APP_NAME = "";
    public static final int TAG_PRINCIPAL_TYPE = 1;
    public static final int TAG_PRINCIPAL_ID = 2;
    public static final int TAG_TOPIC_SYNC_DATA = 3;
    public static final int TAG_SERVER_IP = 4;
    public static final int TAG_SYS_ID = 5;
    public static final int TAG_APP_NAME = 6;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public Integer principal_type;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String principal_id;
    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public List<ProtoTopicSyncData> topic_sync_data;
    /**
     * Declared UINT32 on the wire but held in a signed Integer, so values above 2147483647 read
     * back as negative numbers.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public Integer server_ip;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String sys_id;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String app_name;

    public ProtoSyncOpCode9001(ProtoSyncOpCode9001 builder) {
        super(builder);
        // A null source leaves every field null, the same state as the no-argument constructor.
        if (builder == null) {
            return;
        }
        this.principal_type = builder.principal_type;
        this.principal_id = builder.principal_id;
        // Only the list is passed through Message.copyOf; the five scalar fields are assigned
        // directly.
        this.topic_sync_data = Message.copyOf(builder.topic_sync_data);
        this.server_ip = builder.server_ip;
        this.sys_id = builder.sys_id;
        this.app_name = builder.app_name;
    }

    public ProtoSyncOpCode9001() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoSyncOpCode9001)) {
            return false;
        }
        ProtoSyncOpCode9001 message = (ProtoSyncOpCode9001) obj;
        // True only when all six fields match under Message's two-argument equals helper; the
        // first mismatch ends the check.
        return !equals(this.principal_type, message.principal_type) || !equals(this.principal_id, message.principal_id) || !equals(this.topic_sync_data, message.topic_sync_data) || !equals(this.server_ip, message.server_ip) || !equals(this.sys_id, message.sys_id) || !equals(this.app_name, message.app_name) ? false : true;
    }

    /**
     * Sets the field whose protobuf tag is given, numbered as in the TAG_ constants, and returns
     * this so calls can chain; an unknown tag changes nothing, and a value of the wrong class
     * fails at the cast with ClassCastException.
     */
    public com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode9001 fillTagValue(int tag, Object obj) {
        switch (tag) {
            case 1:
                this.principal_type = (Integer) obj;
                break;
            case 2:
                this.principal_id = (String) obj;
                break;
            case 3:
                this.topic_sync_data = Message.immutableCopyOf((List) obj);
                break;
            case 4:
                this.server_ip = (Integer) obj;
                break;
            case 5:
                this.sys_id = (String) obj;
                break;
            case 6:
                this.app_name = (String) obj;
                break;
        }
        return this;
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty, so a message whose fields hash to exactly 0 is rehashed
        // on every call.
        int result = this.hashCode;
        if (result == 0) {
            // Each field is folded into a running total that is multiplied by 37, with 0 for a
            // null scalar and 1 for a null list; with principal_type = 1 and the rest null the
            // steps run 37, 1369 + 1 = 1370, 50690, 1875530, 69394610.
            int hashCode = ((((((((((this.principal_type != null ? this.principal_type.hashCode() : 0) * 37) + (this.principal_id != null ? this.principal_id.hashCode() : 0)) * 37) + (this.topic_sync_data != null ? this.topic_sync_data.hashCode() : 1)) * 37) + (this.server_ip != null ? this.server_ip.hashCode() : 0)) * 37) + (this.sys_id != null ? this.sys_id.hashCode() : 0)) * 37) + (this.app_name != null ? this.app_name.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }
        return result;
    }
}
