/*
 * Holds one protobuf message of six scalar fields on Wire's Message base: sc and st as INT32, mk
 * as INT64, and the strings m_id, app_id and ext. It is filled through fillTagValue or the copy
 * constructor. equals and hashCode compare and fold all six fields in tag order, and the hash is
 * cached after it is first computed. Its annotations mark tags 3 and 4 as REQUIRED, while the
 * other four fields are optional.
 */
package com.alipay.mobilesync.core.model.spcode.pb;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class ProtoUpAckMsg extends Message {

    public static final Integer DEFAULT_SC = 0;
    /**
     * Aliases the boxed zero of DEFAULT_SC, so both defaults are 0.
     */
    public static final Integer DEFAULT_ST = DEFAULT_SC;
    public static final Long DEFAULT_MK = 0L;
    public static final String DEFAULT_M_ID = "";
    public static final String DEFAULT_APP_ID = "";
    public static final String DEFAULT_EXT = "";
    public static final int TAG_SC = 1;
    public static final int TAG_ST = 2;
    public static final int TAG_MK = 3;
    public static final int TAG_M_ID = 4;
    public static final int TAG_APP_ID = 5;
    public static final int TAG_EXT = 6;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public Integer sc;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer st;
    /**
     * mk and m_id carry Message.Label.REQUIRED, yet the constructors, fillTagValue, equals and
     * hashCode shown here still accept and handle them as null like any other field.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.INT64)
    public Long mk;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public String m_id;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String app_id;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String ext;

    public ProtoUpAckMsg(ProtoUpAckMsg builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.sc = builder.sc;
        this.st = builder.st;
        this.mk = builder.mk;
        this.m_id = builder.m_id;
        this.app_id = builder.app_id;
        this.ext = builder.ext;
    }

    public ProtoUpAckMsg() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoUpAckMsg)) {
            return false;
        }
        ProtoUpAckMsg message = (ProtoUpAckMsg) obj;
        // True only when all six fields match under Message's two-argument equals helper, checked
        // in tag order.
        return !equals(this.sc, message.sc) || !equals(this.st, message.st) || !equals(this.mk, message.mk) || !equals(this.m_id, message.m_id) || !equals(this.app_id, message.app_id) || !equals(this.ext, message.ext) ? false : true;
    }

    /**
     * Sets the field for the given protobuf tag, 1 to 6 as in the TAG_ constants, and returns
     * this; unknown tags are ignored, and a value of the wrong type throws ClassCastException at
     * the cast.
     */
    public com.alipay.mobilesync.core.model.spcode.pb.ProtoUpAckMsg fillTagValue(int tag, Object obj) {
        switch (tag) {
            case 1:
                this.sc = (Integer) obj;
                break;
            case 2:
                this.st = (Integer) obj;
                break;
            case 3:
                this.mk = (Long) obj;
                break;
            case 4:
                this.m_id = (String) obj;
                break;
            case 5:
                this.app_id = (String) obj;
                break;
            case 6:
                this.ext = (String) obj;
                break;
        }
        return this;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Null fields count as 0 and there is no list, so an all-null message hashes to 0,
            // which the cache check treats as not yet computed; with only mk = 1L set,
            // Long.hashCode gives 1 and three more multiplications by 37 yield 50653.
            int hashCode = ((((((((((this.sc != null ? this.sc.hashCode() : 0) * 37) + (this.st != null ? this.st.hashCode() : 0)) * 37) + (this.mk != null ? this.mk.hashCode() : 0)) * 37) + (this.m_id != null ? this.m_id.hashCode() : 0)) * 37) + (this.app_id != null ? this.app_id.hashCode() : 0)) * 37) + (this.ext != null ? this.ext.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }
        return result;
    }
}
