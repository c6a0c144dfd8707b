/*
 * Holds one per-topic protobuf entry of the kind that ProtoSyncOpCode9001 lists: a topic id, a
 * business type and name, a sync key, a repeated list of ProtoOplog records, and several flags and
 * counters. Like the other messages on Wire's Message base, it is created empty and filled through
 * fillTagValue one tag at a time, or built from another instance by the copy constructor. equals
 * compares all eleven fields and hashCode folds them in tag order, caching the result in the
 * inherited hashCode field; the fold is split into two steps but gives the same value as the
 * single-expression form in the other messages.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class ProtoTopicSyncData extends Message {

    public static final String DEFAULT_TOPIC_ID = "";
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final String DEFAULT_BIZ_NAME = "";
    public static final Long DEFAULT_SYNC_KEY = 0L;
    public static final List<ProtoOplog> DEFAULT_OPLOG = Collections.emptyList();
    public static final Boolean DEFAULT_HAS_MORE = Boolean.FALSE;
    /**
     * The defaults after DEFAULT_HAS_MORE are chained aliases: the three Boolean ones all resolve
     * to Boolean.FALSE, DEFAULT_MAX_DELETE_MSG_ID to the same boxed 0L as DEFAULT_SYNC_KEY, and
     * DEFAULT_SERVER_MESSAGE_COUNT to the boxed 0 of DEFAULT_BIZ_TYPE.
     */
    public static final Boolean DEFAULT_MULTI_DEVICE = DEFAULT_HAS_MORE;
    public static final Boolean DEFAULT_PERSISTENT_BIZ = DEFAULT_MULTI_DEVICE;
    public static final Long DEFAULT_MAX_DELETE_MSG_ID = DEFAULT_SYNC_KEY;
    public static final Boolean DEFAULT_DELETE_OVER_THRESHOLD = DEFAULT_PERSISTENT_BIZ;
    public static final Integer DEFAULT_SERVER_MESSAGE_COUNT = DEFAULT_BIZ_TYPE;
    public static final int TAG_TOPIC_ID = 1;
    public static final int TAG_BIZ_TYPE = 2;
    public static final int TAG_BIZ_NAME = 3;
    public static final int TAG_SYNC_KEY = 4;
    public static final int TAG_OPLOG = 5;
    public static final int TAG_HAS_MORE = 6;
    public static final int TAG_MULTI_DEVICE = 7;
    public static final int TAG_PERSISTENT_BIZ = 8;
    public static final int TAG_MAX_DELETE_MSG_ID = 9;
    public static final int TAG_DELETE_OVER_THRESHOLD = 10;
    public static final int TAG_SERVER_MESSAGE_COUNT = 11;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String topic_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer biz_type;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String biz_name;
    /**
     * sync_key and max_delete_msg_id are INT64 on the wire and held as Long, while
     * server_message_count is UINT32 held in an Integer, so its values past 2147483647 show as
     * negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public Long sync_key;
    @ProtoField(label = Message.Label.REPEATED, tag = 5)
    public List<ProtoOplog> oplog;
    @ProtoField(tag = 6, type = Message.Datatype.BOOL)
    public Boolean has_more;
    @ProtoField(tag = 7, type = Message.Datatype.BOOL)
    public Boolean multi_device;
    @ProtoField(tag = 8, type = Message.Datatype.BOOL)
    public Boolean persistent_biz;
    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public Long max_delete_msg_id;
    @ProtoField(tag = 10, type = Message.Datatype.BOOL)
    public Boolean delete_over_threshold;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public Integer server_message_count;

    public ProtoTopicSyncData(ProtoTopicSyncData builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.topic_id = builder.topic_id;
        this.biz_type = builder.biz_type;
        this.biz_name = builder.biz_name;
        this.sync_key = builder.sync_key;
        // oplog is the only field routed through Message.copyOf; the ten scalar fields are
        // assigned directly.
        this.oplog = Message.copyOf(builder.oplog);
        this.has_more = builder.has_more;
        this.multi_device = builder.multi_device;
        this.persistent_biz = builder.persistent_biz;
        this.max_delete_msg_id = builder.max_delete_msg_id;
        this.delete_over_threshold = builder.delete_over_threshold;
        this.server_message_count = builder.server_message_count;
    }

    public ProtoTopicSyncData() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoTopicSyncData)) {
            return false;
        }
        ProtoTopicSyncData message = (ProtoTopicSyncData) obj;
        // Compares the eleven fields in tag order and returns false at the first one that differs
        // under Message's two-argument equals helper.
        return !equals(this.topic_id, message.topic_id) || !equals(this.biz_type, message.biz_type) || !equals(this.biz_name, message.biz_name) || !equals(this.sync_key, message.sync_key) || !equals(this.oplog, message.oplog) || !equals(this.has_more, message.has_more) || !equals(this.multi_device, message.multi_device) || !equals(this.persistent_biz, message.persistent_biz) || !equals(this.max_delete_msg_id, message.max_delete_msg_id) || !equals(this.delete_over_threshold, message.delete_over_threshold) || !equals(this.server_message_count, message.server_message_count) ? false : true;
    }

    /**
     * Dispatches on the protobuf tag, 1 through 11 as in the TAG_ constants. Tag 5 stores the
     * oplog list through Message.immutableCopyOf, every other known tag assigns the cast value,
     * and unknown tags are ignored. A value of the wrong class for its tag throws
     * ClassCastException.
     */
    public com.alipay.mobilesync.core.model.spcode.pb.ProtoTopicSyncData fillTagValue(int tag, Object obj) {
        switch (tag) {
            case 1:
                this.topic_id = (String) obj;
                break;
            case 2:
                this.biz_type = (Integer) obj;
                break;
            case 3:
                this.biz_name = (String) obj;
                break;
            case 4:
                this.sync_key = (Long) obj;
                break;
            case 5:
                this.oplog = Message.immutableCopyOf((List) obj);
                break;
            case 6:
                this.has_more = (Boolean) obj;
                break;
            case 7:
                this.multi_device = (Boolean) obj;
                break;
            case 8:
                this.persistent_biz = (Boolean) obj;
                break;
            case 9:
                this.max_delete_msg_id = (Long) obj;
                break;
            case 10:
                this.delete_over_threshold = (Boolean) obj;
                break;
            case 11:
                this.server_message_count = (Integer) obj;
                break;
        }
        return this;
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed, so a message that really hashes to 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            int serverMessageCountHash = 0;
            // Covers the first ten fields and multiplies by 37 once more, which leaves room for
            // server_message_count to be added below; a null oplog contributes 1 and any other
            // null field contributes 0.
            int hashCode = (((((((((((((((((((this.topic_id != null ? this.topic_id.hashCode() : 0) * 37) + (this.biz_type != null ? this.biz_type.hashCode() : 0)) * 37) + (this.biz_name != null ? this.biz_name.hashCode() : 0)) * 37) + (this.sync_key != null ? this.sync_key.hashCode() : 0)) * 37) + (this.oplog != null ? this.oplog.hashCode() : 1)) * 37) + (this.has_more != null ? this.has_more.hashCode() : 0)) * 37) + (this.multi_device != null ? this.multi_device.hashCode() : 0)) * 37) + (this.persistent_biz != null ? this.persistent_biz.hashCode() : 0)) * 37) + (this.max_delete_msg_id != null ? this.max_delete_msg_id.hashCode() : 0)) * 37) + (this.delete_over_threshold != null ? this.delete_over_threshold.hashCode() : 0)) * 37;
            if (this.server_message_count != null) {
                serverMessageCountHash = this.server_message_count.hashCode();
            }
            // With all fields null the total before this step is 1 * 37^6 = 2565726409, which
            // wraps in int arithmetic to -1729240887, and adding 0 leaves that value.
            hashCode += serverMessageCountHash;
            // fillTagValue never resets this cache, so fields set after the first hashCode call do
            // not change the returned value.
            this.hashCode = hashCode;
            return hashCode;
        }
        return result;
    }
}
