/*
 * Holds one per-topic protobuf entry of the kind that ProtoSyncOpCode9002 lists: a topic id, a
 * business type, a sync key and a has-more flag, all scalars with no nested list. It is filled tag
 * by tag through fillTagValue or built by the copy constructor, and equals and hashCode cover the
 * four fields in tag order.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class ProtoTopicSyncInfo extends Message {

    public static final String DEFAULT_TOPIC_ID = "";
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Long DEFAULT_SYNC_KEY = 0L;
    public static final Boolean DEFAULT_HAS_MORE = Boolean.FALSE;
    public static final int TAG_TOPIC_ID = 1;
    public static final int TAG_BIZ_TYPE = 2;
    public static final int TAG_SYNC_KEY = 3;
    public static final int TAG_HAS_MORE = 4;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String topic_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer biz_type;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public Long sync_key;
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public Boolean has_more;

    public ProtoTopicSyncInfo(ProtoTopicSyncInfo builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        // With no list field, every field is assigned directly and nothing passes through
        // Message.copyOf.
        this.topic_id = builder.topic_id;
        this.biz_type = builder.biz_type;
        this.sync_key = builder.sync_key;
        this.has_more = builder.has_more;
    }

    public ProtoTopicSyncInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoTopicSyncInfo)) {
            return false;
        }
        ProtoTopicSyncInfo message = (ProtoTopicSyncInfo) obj;
        return !equals(this.topic_id, message.topic_id) || !equals(this.biz_type, message.biz_type) || !equals(this.sync_key, message.sync_key) || !equals(this.has_more, message.has_more) ? false : true;
    }

    /**
     * Tags 1 to 4 are matched by nested ifs; any other tag leaves the message unchanged, and a
     * value not of the field's class fails at the cast.
     */
    public com.alipay.mobilesync.core.model.spcode.pb.ProtoTopicSyncInfo fillTagValue(int tag, Object obj) {
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag == 4) {
                        this.has_more = (Boolean) obj;
                    }
                } else {
                    this.sync_key = (Long) obj;
                }
            } else {
                this.biz_type = (Integer) obj;
            }
        } else {
            this.topic_id = (String) obj;
        }
        return this;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero also serves as the not-yet-computed marker, and with no list field an all-null
        // message hashes to exactly 0, so that case is recomputed on every call.
        if (result == 0) {
            // For example, topic_id null, biz_type 2 and the rest null gives ((0*37+2)*37+0)*37+0
            // = 2738.
            int hashCode = ((((((this.topic_id != null ? this.topic_id.hashCode() : 0) * 37) + (this.biz_type != null ? this.biz_type.hashCode() : 0)) * 37) + (this.sync_key != null ? this.sync_key.hashCode() : 0)) * 37) + (this.has_more != null ? this.has_more.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }
        return result;
    }
}
