/*
 * Protocol-buffer message for the Wire library holding four string fields, m_id, app_id, payload
 * and to_id, with tags 1 to 4. The fields are public and are set directly, by the copy
 * constructor, or by tag through fillTagValue. equals and hashCode both use all four fields, so
 * two messages with the same strings compare equal and hash alike.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice", BundleName = "android-phone-wallet-syncservice")
public final class ProtoUpMsg extends Message {
    public static final String DEFAULT_APP_ID = "";
    public static final String DEFAULT_M_ID = "";
    public static final String DEFAULT_PAYLOAD = "";
    public static final String DEFAULT_TO_ID = "";
    public static final int TAG_APP_ID = 2;
    public static final int TAG_M_ID = 1;
    public static final int TAG_PAYLOAD = 3;
    public static final int TAG_TO_ID = 4;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public String app_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public String m_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public String payload;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public String to_id;

    public ProtoUpMsg() {
    }

    /**
     * Copies the four fields from message; when message is null they stay null.
     */
    public ProtoUpMsg(ProtoUpMsg message) {
        super(message);
        if (message != null) {
            this.m_id = message.m_id;
            this.app_id = message.app_id;
            this.payload = message.payload;
            this.to_id = message.to_id;
        }
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ProtoUpMsg)) {
            return false;
        }
        ProtoUpMsg protoUpMsg = (ProtoUpMsg) object;
        // Each field is compared with the inherited two-argument equals helper, in tag order.
        return equals(this.m_id, protoUpMsg.m_id) && equals(this.app_id, protoUpMsg.app_id) && equals(this.payload, protoUpMsg.payload) && equals(this.to_id, protoUpMsg.to_id);
    }

    /**
     * Sets the field whose tag is i, matching the TAG_ constants. Any other tag is ignored and the
     * message is returned unchanged, and a non-String obj throws ClassCastException. Returning
     * this lets calls be chained.
     */
    public ProtoUpMsg fillTagValue(int i, Object obj) {
        if (i == 1) {
            this.m_id = (String) obj;
        } else if (i == 2) {
            this.app_id = (String) obj;
        } else if (i == 3) {
            this.payload = (String) obj;
        } else if (i == 4) {
            this.to_id = (String) obj;
        }
        return this;
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where zero means not yet computed,
        // so a message whose hash is zero recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        String str = this.m_id;
        int hashCode = (str != null ? str.hashCode() : 0) * 37;
        String str2 = this.app_id;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 37;
        String str3 = this.payload;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 37;
        String str4 = this.to_id;
        // Null fields count as zero, giving ((m*37 + a)*37 + p)*37 + t. For example, with all four
        // fields null the result is 0.
        int result = hashCode3 + (str4 != null ? str4.hashCode() : 0);
        this.hashCode = result;
        return result;
    }
}
