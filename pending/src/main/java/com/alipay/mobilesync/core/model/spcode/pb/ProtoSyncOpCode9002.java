/*
 * Holds one protobuf message on Wire's reflective Message base: a repeated list of
 * ProtoTopicSyncInfo entries plus a principal type, a principal id and an app name. Its tag
 * numbering differs from ProtoSyncOpCode9001, because here the list is tag 1 and principal_type is
 * tag 2. Instances are filled tag by tag through fillTagValue or built from another instance, and
 * equals and hashCode cover the four fields in tag order, with the hash cached after the first
 * call.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class ProtoSyncOpCode9002 extends Message {

    public static final List<ProtoTopicSyncInfo> DEFAULT_TOPIC_SYNC_INFO = Collections.emptyList();
    public static final Integer DEFAULT_PRINCIPAL_TYPE = 0;
    public static final String DEFAULT_PRINCIPAL_ID = "";
    public static final String DEFAULT_APP_NAME = "";
    public static final int TAG_TOPIC_SYNC_INFO = 1;
    public static final int TAG_PRINCIPAL_TYPE = 2;
    public static final int TAG_PRINCIPAL_ID = 3;
    public static final int TAG_APP_NAME = 4;
    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public List<ProtoTopicSyncInfo> topic_sync_info;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer principal_type;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String principal_id;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String app_name;

    public ProtoSyncOpCode9002(ProtoSyncOpCode9002 builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        // Only the list goes through Message.copyOf; the three scalars are assigned directly.
        this.topic_sync_info = Message.copyOf(builder.topic_sync_info);
        this.principal_type = builder.principal_type;
        this.principal_id = builder.principal_id;
        this.app_name = builder.app_name;
    }

    public ProtoSyncOpCode9002() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoSyncOpCode9002)) {
            return false;
        }
        ProtoSyncOpCode9002 message = (ProtoSyncOpCode9002) obj;
        // Equal only when all four fields match under Message's two-argument equals helper,
        // checked in tag order.
        return !equals(this.topic_sync_info, message.topic_sync_info) || !equals(this.principal_type, message.principal_type) || !equals(this.principal_id, message.principal_id) || !equals(this.app_name, message.app_name) ? false : true;
    }

    /**
     * The nested ifs test tags 1 to 4 in turn, with the same effect as a switch; any other tag is
     * ignored and this is still returned for chaining.
     */
    public com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode9002 fillTagValue(int tag, Object obj) {
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag == 4) {
                        this.app_name = (String) obj;
                    }
                } else {
                    this.principal_id = (String) obj;
                }
            } else {
                this.principal_type = (Integer) obj;
            }
        } else {
            this.topic_sync_info = Message.immutableCopyOf((List) obj);
        }
        return this;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list counts as 1 and null scalars count as 0, so a fully empty message hashes
            // to 37^3 = 50653 rather than 0, and that value is cached.
            int hashCode = ((((((this.topic_sync_info != null ? this.topic_sync_info.hashCode() : 1) * 37) + (this.principal_type != null ? this.principal_type.hashCode() : 0)) * 37) + (this.principal_id != null ? this.principal_id.hashCode() : 0)) * 37) + (this.app_name != null ? this.app_name.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }
        return result;
    }
}
