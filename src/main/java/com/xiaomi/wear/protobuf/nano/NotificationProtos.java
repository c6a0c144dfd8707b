/*
 * Declares protobuf nano messages nested in one interface. Notification is the envelope: its
 * single payload slot (payloadCase_ plus payload_) holds one of sixteen bodies, such as NotifyData
 * or NotifyId records and lists, AppInfo settings, ReplyMsg and ReplyRequest messages, app-icon
 * messages, or a boxed bool or enum int. Every class follows one cycle: clear() restores defaults,
 * writeTo() and computeSerializedSize() emit and count the same bytes, and mergeFrom() reads tags
 * until 0. While reading, it overwrites scalars, appends repeated fields and merges nested
 * messages. Unknown tags go to storeUnknownField and are written back by super.writeTo, so they
 * survive a round trip.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Classes declared inside an interface are implicitly public and static. The nested types marked
 * only final are therefore still reachable as NotificationProtos.X from other packages and need no
 * outer instance.
 */
public interface NotificationProtos {
    /**
     * These int constants have no type that ties them to a field. Two groups share the interface
     * and their numbers overlap: 3 is both NO_REPLY_PERMISSION and OUTGOING_CALL, and 4 is both
     * REPLY_FAIL and ANSWER_CALL. A value only has meaning next to the field that carries it.
     */
    public static final int TARGET_NOT_SUPPORT = 1;
    public static final int REPLY_SUCCESS = 0;
    public static final int REPLY_FAIL = 4;
    public static final int OUTGOING_CALL = 3;

    public static final int HANGUP_CALL = 5;
    public static final int NO_REPLY_PERMISSION = 3;
    public static final int NOTIFY_NOT_FOUND = 2;
    public static final int MISSED_CALL = 2;
    public static final int ANSWER_CALL = 4;
    public static final int NOTHING = 0;
    public static final int INCOMING_CALL = 1;

    /**
     * Pairs an app-type code with an on/off flag. The constants below name appType values, but
     * neither writeTo nor mergeFrom checks appType against them, so any unsigned 32-bit number
     * passes through unchanged. Their declaration order does not follow their numeric order.
     */
    public final class AppInfo extends
            ExtendableMessageNano<AppInfo> {

        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so the
         * double-checked lazy creation publishes the array to other threads only once it is fully
         * built.
         */
        private static volatile AppInfo[] _emptyArray;
        public static final int TIKTOK = 10;
        public static final int YOUKU = 30;
        public static final int DIDI = 17;
        public static final int ELEME = 40;
        public static final int TAOBAOLITE = 43;
        public static final int TICKET12306 = 48;
        public static final int JDJR = 52;
        public static final int XIMALAYA = 36;
        public static final int WEIBO = 8;
        public static final int MEITUANWM = 39;
        public static final int MAIL = 7;
        public static final int CALL = 1;
        public static final int ALIPAY = 4;
        public static final int TAOBAO = 9;
        public static final int PINDUODUO = 14;
        public static final int KAKAO = 75;
        public static final int KUGOU = 21;
        public static final int CB = 53;
        public static final int GAODEMAP = 19;
        public static final int SUNING = 47;
        public static final int CMB = 51;
        public static final int QQBROWSER = 60;
        public static final int QQ = 3;
        public static final int QQZONE = 24;
        public static final int DOUBAN = 65;
        public static final int QQMUSIC = 16;
        public static final int UNIONPAY = 50;
        public static final int BAIDU = 22;
        public static final int KUSISHOULITE = 35;
        public static final int XIANYU = 42;
        public static final int JTBANK = 57;
        public static final int WECHAT = 2;
        public static final int SNAPCHAT = 70;
        public static final int QQLIVE = 31;
        public static final int BAIDUMAP = 18;
        public static final int TANTAN = 64;
        public static final int MEITUAN = 28;
        public static final int KEEP = 29;
        public static final int ZSSH = 55;
        public static final int WEREAD = 58;
        public static final int ABC = 56;
        public static final int ICBC = 54;
        public static final int LINE = 77;
        public static final int ZHIHU = 41;
        public static final int DINGDING = 11;
        public static final int NOTIFICATION = 0;
        public static final int MOMO = 63;
        public static final int FBMESSENGER = 73;
        public static final int CLOUDMUSIC = 20;
        public static final int OTHER = 5;
        public static final int DEWU = 45;
        public static final int VIBER = 69;
        public static final int SMS = 6;
        public static final int MIHOME = 12;
        public static final int QQMAIL = 23;
        public static final int TMALL = 46;
        public static final int IQIYI = 32;
        public static final int BILIBILI = 33;
        public static final int DIANPING = 38;
        public static final int SOUL = 62;
        public static final int WHATSAPP = 68;
        public static final int JD = 44;
        public static final int TOUTIAO = 26;
        public static final int TIKTOKLITE = 34;
        public static final int SHUQI = 59;
        public static final int TELEGRAM = 72;
        public static final int UCBROWSER = 61;
        public static final int WEWORK = 27;
        public static final int CCB = 49;
        public static final int TENCENTNEWS = 25;
        public static final int TIEBA = 66;
        public static final int XIAOHONGSHU = 13;
        public static final int DISCORD = 74;
        public static final int BIP = 84;
        public static final int FB = 81;
        public static final int GMAIL = 79;
        public static final int HANGOUT = 83;
        public static final int INSTAGRAM = 88;
        public static final int KUAISHOU = 15;
        public static final int MAMBA = 87;
        public static final int NAVER = 82;
        public static final int OK = 85;
        public static final int OUTLOOK = 80;
        public static final int SHARECHAT = 86;
        public static final int SKYPE = 71;
        public static final int TWITTER = 78;
        public static final int VKONTAKTE = 76;
        public static final int WEISHI = 37;
        public static final int WPS = 90;
        public static final int WUBA = 67;
        public static final int YOUTUBE = 89;
        /**
         * Written as an unsigned varint on field 1 even when 0, so NOTIFICATION (0) is still sent
         * explicitly. Every value in the constant list is below 128, so each one encodes in a
         * single byte.
         */
        public int appType;
        /**
         * Field 2. A false value is still written, costing two bytes (tag 16 plus a zero byte).
         */
        public boolean enable;

        /**
         * Wraps a repeated AppInfo on field 1 so a whole app list travels as one message.
         * Notification carries it as payload case 6.
         */
        public static final class List extends ExtendableMessageNano<List> {

            private static volatile List[] _emptyArray;
            public AppInfo[] list;

            public List() {
                clear();
            }

            /**
             * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The unlocked
             * read keeps the common path lock-free, and the second check inside the lock stops two
             * racing threads from each creating an array. After the first call, every caller
             * receives the same instance.
             */
            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets to the shared empty array rather than null, so the writeTo and size loops see
             * length 0. Setting cachedSize to -1 marks the cached wire size as stale, so the next
             * getSerializedSize recomputes it.
             */
            public List clear() {
                list = AppInfo.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Emits one length-delimited field-1 record per element, in array order. Null slots
             * are skipped, and computeSerializedSize skips the same slots, so the precomputed
             * length matches the bytes written.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        AppInfo element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Starts from the unknown-field size held by the superclass. For each non-null element
             * it adds the tag byte, the length varint and the element's own size.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        AppInfo element = list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1,
                                    element);
                        }
                    }
                }
                return size;
            }

            /**
             * Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Each run of consecutive field-1
             * records is appended to whatever the list already holds, so merging two encoded lists
             * concatenates them.
             */
            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            // Counts this record plus the records with the same tag that directly
                            // follow it, then rewinds so they can be read for real. Example: the
                            // list already has 2 entries and 3 tag-10 records arrive back to back.
                            // arrayLength is 3, newArray has 5 slots, and reading fills indexes 2,
                            // 3 and 4.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                    10);
                            int i = list == null ? 0 : list.length;
                            AppInfo[] newArray = new AppInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(list, 0, newArray, 0, i);
                            }
                            // Reads every record except the last. The readTag after each one
                            // consumes the repeated tag that getRepeatedFieldArrayLength found
                            // next.
                            while (i < newArray.length - 1) {
                                newArray[i] = new AppInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }

                            // The last record is read without consuming a tag, so the outer loop's
                            // readTag sees whatever field follows the run.
                            newArray[i] = new AppInfo();
                            input.readMessage(newArray[i]);
                            list = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // readTag returns 0 at the end of the buffer or at the current pushed
                        // limit. That is how a nested message read through readMessage stops at
                        // its own length.
                        return this;
                    }
                }
            }

            /**
             * Parses a whole byte array through the library helper, which reports malformed bytes
             * as InvalidProtocolBufferNanoException.
             */
            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            /**
             * Reads from the stream's current position until it reports tag 0. It adds no
             * end-of-buffer check of its own.
             */
            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }
        }

        /**
         * Defers to clear(), so a new instance and a cleared one start from identical defaults.
         */
        public AppInfo() {
            clear();
        }

        public static AppInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The defaults are appType 0 and enable false, the values an absent field leaves behind.
         * Nulling unknownFieldData drops any fields kept from an earlier parse.
         */
        public AppInfo clear() {
            appType = 0;
            enable = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Both fields are written even at their defaults, so the smallest encoding is 4 bytes.
         * Example: appType 10 and enable true give tag 8, byte 10, tag 16, byte 1. Unknown fields
         * follow via super.writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, appType);
            output.writeBool(2, enable);
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo exactly: two tagged varints plus the superclass's unknown-field
         * bytes, which is 4 bytes for the example above.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, appType)
                    + CodedOutputByteBufferNano.computeBoolSize(2, enable);
        }

        /**
         * Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. A repeated occurrence
         * overwrites the earlier value, so the last one on the wire wins.
         */
        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        appType = input.readUInt32();
                    } else if (tag == 16) {
                        enable = input.readBool();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppInfo(), data);
        }

        public static AppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppInfo().mergeFrom(input);
        }
    }

    /**
     * Carries a single package-name string on field 1. Notification sends it as payload case 16.
     */
    final class AppIconApply extends ExtendableMessageNano<AppIconApply> {

        private static volatile AppIconApply[] _emptyArray;
        public String packageName;

        public AppIconApply() {
            clear();
        }

        public static AppIconApply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppIconApply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppIconApply clear() {
            packageName = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * packageName is written even when empty, which costs 2 bytes (tag 10 and a zero length).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, packageName);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size + CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }

        /**
         * Tag 10 replaces packageName with the decoded UTF-8 string, and a later tag-10 occurrence
         * overwrites it again.
         */
        @Override
        public AppIconApply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        packageName = input.readString();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static AppIconApply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppIconApply(), data);
        }

        public static AppIconApply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppIconApply().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own. It only scopes the Request and Response types, which Notification
     * carries as payload cases 14 and 15, so its own encoding contains unknown fields only.
     */
    final class PrepareAppIcon extends ExtendableMessageNano<PrepareAppIcon> {

        private static volatile PrepareAppIcon[] _emptyArray;

        /**
         * Names a package on field 1, which is always written. It can also carry a
         * compression-mode number on field 2, written only after setSupportCompressMode or a
         * parsed tag 16.
         */
        public static final class Request extends ExtendableMessageNano<Request> {

            private static volatile Request[] _emptyArray;
            /**
             * Bit 1 records whether supportCompressMode_ was set. The bit, not the value, decides
             * whether field 2 is written, so an explicit 0 is still sent once set.
             */
            private int bitField0_;
            public String packageName;
            private int supportCompressMode_;

            public Request() {
                clear();
            }

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Request clear() {
                bitField0_ = 0;
                packageName = "";
                supportCompressMode_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasSupportCompressMode() {
                return (bitField0_ & 1) != 0;
            }

            public int getSupportCompressMode() {
                return supportCompressMode_;
            }

            public Request setSupportCompressMode(int compressMode) {
                supportCompressMode_ = compressMode;
                bitField0_ |= 1;
                return this;
            }

            /**
             * -2 is ~1 in two's complement, so the AND clears only the presence bit and leaves the
             * other bits alone.
             */
            public Request clearSupportCompressMode() {
                supportCompressMode_ = 0;
                bitField0_ &= -2;
                return this;
            }

            /**
             * packageName is emitted unconditionally. Field 2 goes out only when bit 1 is set, so
             * a mode of 0 that was never set stays off the wire.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, packageName);
                if ((bitField0_ & 1) != 0) {
                    output.writeUInt32(2, supportCompressMode_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, supportCompressMode_);
                }
                return size;
            }

            /**
             * Tag 16 stores the mode and sets bit 1 even for a value of 0. A parsed message
             * therefore re-serializes with the field present.
             */
            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            packageName = input.readString();
                        } else if (tag == 16) {
                            supportCompressMode_ = input.readUInt32();
                            bitField0_ |= 1;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
            }
        }

        /**
         * Reply to an icon request. prepareStatus on field 1 is always written; four optional
         * unsigned settings follow on fields 2 to 5, each gated by its presence bit.
         */
        public static final class Response extends ExtendableMessageNano<Response> {

            private static volatile Response[] _emptyArray;
            /**
             * Presence bits are 1 for supportImageFormat_, 2 for expectedMaxSize_, 4 for
             * selectCompressMode_ and 8 for expectedSliceLength_. Each setter ORs its bit in, and
             * each clear method ANDs it out with the complement (-2, -3, -5, -9).
             */
            private int bitField0_;
            private int expectedMaxSize_;
            private int expectedSliceLength_;
            /**
             * Written as a signed int32 even when 0. mergeFrom accepts only 0 to 10 and 255, but
             * assigning the public field directly bypasses that check.
             */
            public int prepareStatus;
            private int selectCompressMode_;
            private int supportImageFormat_;

            public Response() {
                clear();
            }

            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Response clear() {
                bitField0_ = 0;
                prepareStatus = 0;
                supportImageFormat_ = 0;
                expectedMaxSize_ = 0;
                selectCompressMode_ = 0;
                expectedSliceLength_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Stores any int and sets bit 1. Unlike mergeFrom it does not reject values outside 0
             * to 12, so a value set here can be dropped when the bytes are parsed back.
             */
            public Response setSupportImageFormat(int format) {
                supportImageFormat_ = format;
                bitField0_ |= 1;
                return this;
            }

            public Response clearSupportImageFormat() {
                supportImageFormat_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasExpectedMaxSize() {
                return (bitField0_ & 2) != 0;
            }

            public int getExpectedMaxSize() {
                return expectedMaxSize_;
            }

            public Response setExpectedMaxSize(int size) {
                expectedMaxSize_ = size;
                bitField0_ |= 2;
                return this;
            }

            public boolean hasSupportImageFormat() {
                return (bitField0_ & 1) != 0;
            }

            public boolean hasSelectCompressMode() {
                return (bitField0_ & 4) != 0;
            }

            public int getSelectCompressMode() {
                return selectCompressMode_;
            }

            public Response setSelectCompressMode(int compressMode) {
                selectCompressMode_ = compressMode;
                bitField0_ |= 4;
                return this;
            }

            public Response clearSelectCompressMode() {
                selectCompressMode_ = 0;
                bitField0_ &= -5;
                return this;
            }

            public boolean hasExpectedSliceLength() {
                return (bitField0_ & 8) != 0;
            }

            public int getExpectedSliceLength() {
                return expectedSliceLength_;
            }

            public Response setExpectedSliceLength(int len) {
                expectedSliceLength_ = len;
                bitField0_ |= 8;
                return this;
            }

            public Response clearExpectedSliceLength() {
                expectedSliceLength_ = 0;
                bitField0_ &= -9;
                return this;
            }

            public int getSupportImageFormat() {
                return supportImageFormat_;
            }

            /**
             * -3 is ~2, so only the expectedMaxSize_ bit is cleared and field 3 stops being
             * written.
             */
            public Response clearExpectedMaxSize() {
                expectedMaxSize_ = 0;
                bitField0_ &= -3;
                return this;
            }

            /**
             * Fields go out in number order. prepareStatus and supportImageFormat_ use signed
             * int32 encoding, where a negative value costs 10 bytes; the other three use unsigned
             * varints.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, prepareStatus);
                if ((bitField0_ & 1) != 0) {
                    output.writeInt32(2, supportImageFormat_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeUInt32(3, expectedMaxSize_);
                }
                if ((bitField0_ & 4) != 0) {
                    output.writeUInt32(4, selectCompressMode_);
                }
                if ((bitField0_ & 8) != 0) {
                    output.writeUInt32(5, expectedSliceLength_);
                }
                super.writeTo(output);
            }

            /**
             * Adds the same fields under the same bit tests as writeTo. The early return under bit
             * 8 is simply the final addition.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, prepareStatus);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, supportImageFormat_);
                }
                if ((bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, expectedMaxSize_);
                }
                if ((bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(4, selectCompressMode_);
                }
                if ((bitField0_ & 8) != 0) {
                    return size + CodedOutputByteBufferNano.computeUInt32Size(5,
                            expectedSliceLength_);
                }
                return size;
            }

            /**
             * Nested negated tests select the tag: 8 is prepareStatus, 16 supportImageFormat_, 24
             * expectedMaxSize_, 32 selectCompressMode_ and 40 expectedSliceLength_ (a field-n
             * varint has tag n << 3). Anything else falls through to storeUnknownField.
             */
            @Override
            public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag != 8) {
                            int value;
                            if (tag != 16) {
                                if (tag != 24) {
                                    if (tag != 32) {
                                        if (tag == 40) {
                                            expectedSliceLength_ = input.readUInt32();
                                            bitField0_ |= 8;
                                        } else if (!storeUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        selectCompressMode_ = input.readUInt32();
                                        bitField0_ |= 4;
                                    }
                                } else {
                                    expectedMaxSize_ = input.readUInt32();
                                    bitField0_ |= 2;
                                }
                            } else {
                                // Only 0 to 12 are accepted. Any other value is read and
                                // discarded, and both the bit and the previous format stay as they
                                // were; for example, 13 leaves supportImageFormat_ untouched.
                                value = input.readInt32();
                                if (value == 0 || value == 1 || value == 2 || value == 3
                                        || value == 4 || value == 5 || value == 6 || value == 7
                                        || value == 8 || value == 9 || value == 10 || value == 11
                                        || value == 12) {
                                    supportImageFormat_ = value;
                                    bitField0_ |= 1;
                                }
                            }
                        } else {
                            // prepareStatus accepts 0 to 10 and 255. A value such as 11 is
                            // consumed from the stream but ignored, so the field keeps its prior
                            // value (0 after clear).
                            int value2 = input.readInt32();
                            if (value2 == 0 || value2 == 1 || value2 == 2 || value2 == 3
                                    || value2 == 4 || value2 == 5 || value2 == 6 || value2 == 7
                                    || value2 == 8 || value2 == 9 || value2 == 10
                                    || value2 == 255) {
                                prepareStatus = value2;
                            }
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Response().mergeFrom(input);
            }
        }

        public PrepareAppIcon() {
            clear();
        }

        public static PrepareAppIcon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareAppIcon[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PrepareAppIcon clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Knows no tags, so every field is handed to storeUnknownField. The loop ends on tag 0, or
         * when storeUnknownField refuses an end-group tag.
         */
        @Override
        public PrepareAppIcon mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (storeUnknownField(input, tag));
            return this;
        }

        public static PrepareAppIcon parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrepareAppIcon(), data);
        }

        public static PrepareAppIcon parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrepareAppIcon().mergeFrom(input);
        }
    }

    /**
     * Request for a reply: target, text contents and a needResult flag, plus one data item chosen
     * by dataCase_. The data item is a phone-number string (4), a NotifyId (5) or an ActionReply
     * (6).
     */
    final class ReplyRequest extends ExtendableMessageNano<ReplyRequest> {

        /**
         * These constants equal the dataCase_ values and field numbers that the accessors below
         * test.
         */
        public static final int ACTION_REPLY_FIELD_NUMBER = 6;
        private static volatile ReplyRequest[] _emptyArray;
        public static final int NOTIFY_ID_FIELD_NUMBER = 5;
        public static final int PHONE_NUMBER_FIELD_NUMBER = 4;
        public String contents;
        private Object data_;
        /**
         * 0 means no data item; otherwise the value names the field held in data_. data_ is cast
         * according to this value, so the two are always changed together.
         */
        private int dataCase_ = 0;
        public boolean needResult;
        public int target;

        public ReplyRequest() {
            clear();
        }

        public static ReplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * target defaults to 1, the lowest value mergeFrom accepts, rather than 0. clearData
         * empties the one-of slot.
         */
        public ReplyRequest clear() {
            target = 1;
            contents = "";
            needResult = false;
            clearData();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public ReplyRequest clearData() {
            dataCase_ = 0;
            data_ = null;
            return this;
        }

        /**
         * Returns null, not an empty NotifyId, when another data case or none is active.
         */
        public NotifyId getNotifyId() {
            if (dataCase_ == 5) {
                return (NotifyId) data_;
            }
            return null;
        }

        /**
         * Replaces whatever data item was held, whichever case it was. A null argument throws
         * NullPointerException and leaves the state untouched.
         */
        public ReplyRequest setNotifyId(NotifyId value) {
            if (value != null) {
                dataCase_ = 5;
                data_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasNotifyId() {
            return dataCase_ == 5;
        }

        /**
         * Returns an empty string when the phone-number case is not active. Callers therefore need
         * hasPhoneNumber to tell an absent number from an empty one.
         */
        public String getPhoneNumber() {
            if (dataCase_ == 4) {
                return (String) data_;
            }
            return "";
        }

        public ReplyRequest setPhoneNumber(String value) {
            dataCase_ = 4;
            data_ = value;
            return this;
        }

        public boolean hasPhoneNumber() {
            return dataCase_ == 4;
        }

        public ActionReply getActionReply() {
            if (dataCase_ == 6) {
                return (ActionReply) data_;
            }
            return null;
        }

        public ReplyRequest setActionReply(ActionReply value) {
            if (value != null) {
                dataCase_ = 6;
                data_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasActionReply() {
            return dataCase_ == 6;
        }

        /**
         * Returns one of 0, 4, 5 or 6. Switch on it to know which getter returns real data.
         */
        public int getDataCase() {
            return dataCase_;
        }

        /**
         * target, contents and needResult are written even at their defaults. At most one of
         * fields 4 to 6 follows, chosen by dataCase_.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, target);
            output.writeString(2, contents);
            output.writeBool(3, needResult);
            if (dataCase_ == 4) {
                output.writeString(4, (String) data_);
            }
            if (dataCase_ == 5) {
                output.writeMessage(5, (MessageNano) data_);
            }
            if (dataCase_ == 6) {
                output.writeMessage(6, (MessageNano) data_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: three always-present fields plus the single active data field.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, target);
            size += CodedOutputByteBufferNano.computeStringSize(2, contents);
            size += CodedOutputByteBufferNano.computeBoolSize(3, needResult);
            if (dataCase_ == 4) {
                size += CodedOutputByteBufferNano.computeStringSize(4, (String) data_);
            }
            if (dataCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) data_);
            }
            if (dataCase_ == 6) {
                return size + CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) data_);
            }
            return size;
        }

        /**
         * Tag 8 accepts only 1, 2 or 3 for target. Any other value is consumed and dropped,
         * leaving the previous target (1 after clear).
         */
        @Override
        public ReplyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        if (value == 1 || value == 2 || value == 3) {
                            target = value;
                        }
                    } else if (tag == 18) {
                        contents = input.readString();
                    } else if (tag == 24) {
                        needResult = input.readBool();
                    } else if (tag == 34) {
                        // Switching to the phone-number case discards any message held before,
                        // because data_ is simply replaced.
                        data_ = input.readString();
                        dataCase_ = 4;
                    } else if (tag == 42) {
                        // If field 5 is already active, the existing NotifyId is reused, so a
                        // second field-5 record merges into it. Otherwise a fresh one replaces
                        // whatever case held data_.
                        if (dataCase_ != 5) {
                            data_ = new NotifyId();
                        }
                        input.readMessage((MessageNano) data_);
                        dataCase_ = 5;
                    } else if (tag == 50) {
                        // Same reuse rule for ActionReply: two field-6 records merge, and a
                        // field-6 record after a phone number or NotifyId starts from a new
                        // object.
                        if (dataCase_ != 6) {
                            data_ = new ActionReply();
                        }
                        input.readMessage((MessageNano) data_);
                        dataCase_ = 6;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ReplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplyRequest(), data);
        }

        public static ReplyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplyRequest().mergeFrom(input);
        }
    }

    /**
     * Two strings sent as ReplyRequest's data case 6. Both are written even when empty.
     */
    final class ActionReply extends ExtendableMessageNano<ActionReply> {

        private static volatile ActionReply[] _emptyArray;
        public String actionId;
        public String resultKey;

        public ActionReply() {
            clear();
        }

        public static ActionReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActionReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActionReply clear() {
            actionId = "";
            resultKey = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, actionId);
            output.writeString(2, resultKey);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, actionId);
            return size + CodedOutputByteBufferNano.computeStringSize(2, resultKey);
        }

        /**
         * Tag 10 fills actionId and tag 18 fills resultKey. Repeated tags overwrite the earlier
         * value.
         */
        @Override
        public ActionReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        actionId = input.readString();
                    } else if (tag == 18) {
                        resultKey = input.readString();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ActionReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActionReply(), data);
        }

        public static ActionReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActionReply().mergeFrom(input);
        }
    }

    /**
     * List of reply texts for a target. target defaults to 1 and is filtered to 1 to 3 on read;
     * repeated contents strings go on field 2; an optional supportMaxNumbers_ goes on field 3,
     * gated by bit 1.
     */
    final class ReplyMsg extends ExtendableMessageNano<ReplyMsg> {

        /**
         * SUCCESS, EXCEED_LIMIT, INVALID_ID and FAIL form one group, and the three target-valued
         * constants form another. The values 1 and 2 appear in both groups.
         */
        public static final int FAIL = 10;
        public static final int REMOTE_INPUT_ACTION = 3;
        public static final int SUCCESS = 0;
        public static final int SMS = 1;
        public static final int WECHAT = 2;
        private static volatile ReplyMsg[] _emptyArray;
        private int bitField0_;
        public String[] contents;
        private int supportMaxNumbers_;
        public int target;
        public static final int INVALID_ID = 2;
        public static final int EXCEED_LIMIT = 1;


        /**
         * Names reply entries to delete: a target and a list of unsigned ids. Notification carries
         * it as payload case 10.
         */
        public static final class Removal extends ExtendableMessageNano<Removal> {

            private static volatile Removal[] _emptyArray;
            public int[] id;
            public int target;

            public Removal() {
                clear();
            }

            public static Removal[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Removal[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * id starts as the library's shared empty int array. mergeFrom replaces the array; it
             * never writes into it.
             */
            public Removal clear() {
                target = 1;
                id = WireFormatNano.EMPTY_INT_ARRAY;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * ids are written unpacked, one tag-16 varint per element, even though mergeFrom also
             * accepts the packed form.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, target);
                if (id != null && id.length > 0) {
                    for (int i = 0; i < id.length; i++) {
                        output.writeUInt32(2, id[i]);
                    }
                }
                super.writeTo(output);
            }

            /**
             * Each id costs its varint size plus one tag byte (tag 16 fits in one byte), hence the
             * trailing id.length. Example: ids {5, 300} with target 1 give 2 bytes for target, 1+2
             * for the varints and 2 tag bytes, 7 in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, target);
                if (id == null || id.length <= 0) {
                    return size;
                }
                int dataSize = 0;
                for (int element : id) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                return size + dataSize + id.length;
            }

            /**
             * Field 2 may arrive unpacked (tag 16, one varint per record) or packed (tag 18, one
             * length-delimited run of varints). Both forms append to id.
             */
            @Override
            public Removal mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            int value = input.readInt32();
                            if (value == 1 || value == 2 || value == 3) {
                                target = value;
                            }
                        } else {
                            int limit;
                            if (tag == 16) {
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                        16);
                                int i = id == null ? 0 : id.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(id, 0, newArray, 0, i);
                                }
                                // Reads every varint but the last, consuming the repeated tag 16
                                // after each. The last read leaves the next tag for the outer
                                // loop.
                                while (i < newArray.length - 1) {
                                    newArray[i] = input.readUInt32();
                                    input.readTag();
                                    i++;
                                }

                                newArray[i] = input.readUInt32();
                                id = newArray;
                            } else if (tag == 18) {
                                // Packed form: the length prefix bounds reading through pushLimit,
                                // so the loops below stop at the end of this field rather than the
                                // end of the message.
                                limit = input.pushLimit(input.readRawVarint32());
                                int arrayLength2 = 0;
                                int startPos = input.getPosition();
                                // The first pass only counts varints so the array can be sized
                                // exactly. Example: a 3-byte run holding 5 (one byte) and 300 (two
                                // bytes) counts 2.
                                while (input.getBytesUntilLimit() > 0) {
                                    input.readUInt32();
                                    arrayLength2++;
                                }

                                // Rewinds to the start of the run for the second pass, which
                                // stores the values after any ids already present.
                                input.rewindToPosition(startPos);
                                int i2 = id == null ? 0 : id.length;
                                int[] newArray2 = new int[i2 + arrayLength2];
                                if (i2 != 0) {
                                    System.arraycopy(id, 0, newArray2, 0, i2);
                                }
                                while (i2 < newArray2.length) {
                                    newArray2[i2] = input.readUInt32();
                                    i2++;
                                }

                                id = newArray2;
                                // Restores the enclosing limit so parsing continues with the rest
                                // of the message.
                                input.popLimit(limit);
                            } else if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Removal parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Removal(), data);
            }

            public static Removal parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Removal().mergeFrom(input);
            }
        }

        public ReplyMsg() {
            clear();
        }

        public static ReplyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * target defaults to 1 and contents to the shared empty string array. The presence bit is
         * cleared, so supportMaxNumbers_ is not written.
         */
        public ReplyMsg clear() {
            bitField0_ = 0;
            target = 1;
            contents = WireFormatNano.EMPTY_STRING_ARRAY;
            supportMaxNumbers_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public boolean hasSupportMaxNumbers() {
            return (bitField0_ & 1) != 0;
        }

        public int getSupportMaxNumbers() {
            return supportMaxNumbers_;
        }

        /**
         * Sets bit 1 even for 0, so the field is written afterwards. clearSupportMaxNumbers
         * removes both the value and the bit.
         */
        public ReplyMsg setSupportMaxNumbers(int supportMaxNumbers) {
            supportMaxNumbers_ = supportMaxNumbers;
            bitField0_ |= 1;
            return this;
        }

        public ReplyMsg clearSupportMaxNumbers() {
            supportMaxNumbers_ = 0;
            bitField0_ &= -2;
            return this;
        }

        /**
         * Writes target, then each non-null content string on field 2 in order, then field 3 only
         * when its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, target);
            if (contents != null && contents.length > 0) {
                for (int i = 0; i < contents.length; i++) {
                    String element = contents[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if ((bitField0_ & 1) != 0) {
                output.writeUInt32(3, supportMaxNumbers_);
            }
            super.writeTo(output);
        }

        /**
         * Counts only non-null strings; each adds its length-prefixed size plus one tag byte.
         * Example: contents {"hi", null, "ok"} give 3+3 data bytes and 2 tag bytes, 8 in total,
         * plus 2 for target.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, target);
            if (contents != null && contents.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : contents) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + dataCount;
            }
            if ((bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(3, supportMaxNumbers_);
            }
            return size;
        }

        /**
         * Tag 8 accepts only targets 1 to 3. Tag 18 appends a run of strings with the same
         * count-then-read scheme as the other repeated fields. Tag 24 sets supportMaxNumbers_ and
         * its bit.
         */
        @Override
        public ReplyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        if (value == 1 || value == 2 || value == 3) {
                            target = value;
                        }
                    } else if (tag == 18) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = contents == null ? 0 : contents.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(contents, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }

                        newArray[i] = input.readString();
                        contents = newArray;
                    } else if (tag == 24) {
                        supportMaxNumbers_ = input.readUInt32();
                        bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ReplyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplyMsg(), data);
        }

        public static ReplyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplyMsg().mergeFrom(input);
        }
    }

    /**
     * Top-level envelope with no fields outside its single payload slot. Each setter replaces
     * whatever payload was held, and each getter returns null or a default unless its case is
     * active. writeTo emits only the active case, so at most one payload field appears on the
     * wire.
     */
    public final class Notification extends
            ExtendableMessageNano<Notification> {

        /**
         * There are two kinds of constants. The *_FIELD_NUMBER values equal the payloadCase_
         * numbers used by the accessors and wire fields; the others form a separate numbered list.
         * Values can coincide across the two (APP_ICON_APPLY and APP_ICON_APPLY_FIELD_NUMBER are
         * both 16).
         */
        public static final int ADD_REPLY_MSG = 10;
        public static final int APP_ICON_APPLY = 16;
        public static final int APP_ICON_APPLY_FIELD_NUMBER = 16;
        public static final int APP_ICON_REQUEST_FIELD_NUMBER = 14;
        public static final int APP_ICON_RESPONSE_FIELD_NUMBER = 15;
        public static final int APP_INFO_FIELD_NUMBER = 5;
        public static final int APP_INFO_LIST_FIELD_NUMBER = 6;
        private static volatile Notification[] _emptyArray;
        public static final int DATA_FIELD_NUMBER = 1;
        public static final int DATA_LIST_FIELD_NUMBER = 3;
        public static final int ENABLE_AUTO_SCREEN_FIELD_NUMBER = 7;
        public static final int GET_APP_LIST = 3;
        public static final int GET_AUTO_SCREEN = 6;
        public static final int GET_REPLY_MSG = 9;
        public static final int HANG_UP = 2;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int ID_LIST_FIELD_NUMBER = 4;
        public static final int INCOMING_CALL_MUTE = 5;
        /**
         * Holds the active payload as an Object: a message for most cases, a Boolean for case 7,
         * and an Integer for cases 8, 11 and 13. Casts throughout rely on payloadCase_ matching
         * the stored type.
         */
        private Object payload_;
        private int payloadCase_ = 0;
        public static final int PREPARE_APP_ICON = 15;
        public static final int REMOVE_REPLY_MSG = 11;
        public static final int REPLY_MSG_FIELD_NUMBER = 9;
        public static final int REPLY_MSG_REMOVAL_FIELD_NUMBER = 10;
        public static final int REPLY_MSG_REQUEST = 13;
        public static final int REPLY_MSG_RESULT = 14;
        public static final int REPLY_MSG_RESULT_FIELD_NUMBER = 11;
        public static final int REPLY_MSG_TARGET_FIELD_NUMBER = 8;
        public static final int REPLY_REQUEST_FIELD_NUMBER = 12;
        public static final int REPLY_RESULT_FIELD_NUMBER = 13;
        public static final int SET_APP = 4;
        public static final int SET_AUTO_SCREEN = 7;
        public static final int UPDATE_REPLY_MSG = 12;
        public static final int ADD_NOTIFY = 0;
        public static final int REMOVE_NOTIFY = 1;
        public static final int OPEN_NOTIFY = 8;

        public Notification() {
            clear();
        }

        public static Notification[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Notification[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Empties the payload slot and the unknown fields, so a cleared Notification encodes to
         * zero bytes.
         */
        public Notification clear() {
            clearPayload();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Case 0 means no payload, and every getter then returns its null or default value.
         */
        public Notification clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        public NotifyData getData() {
            if (payloadCase_ == 1) {
                return (NotifyData) payload_;
            }
            return null;
        }

        /**
         * Switching payloads simply overwrites payload_; the old object is neither cleared nor
         * reused. A null argument throws NullPointerException before anything changes.
         */
        public Notification setData(NotifyData value) {
            if (value != null) {
                payloadCase_ = 1;
                payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasData() {
            return payloadCase_ == 1;
        }

        public NotifyId getId() {
            if (payloadCase_ == 2) {
                return (NotifyId) payload_;
            }
            return null;
        }

        public Notification setId(NotifyId id) {
            if (id != null) {
                payloadCase_ = 2;
                payload_ = id;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasId() {
            return payloadCase_ == 2;
        }

        public NotifyData.List getDataList() {
            if (payloadCase_ == 3) {
                return (NotifyData.List) payload_;
            }
            return null;
        }

        public Notification setDataList(NotifyData.List dataList) {
            if (dataList != null) {
                payloadCase_ = 3;
                payload_ = dataList;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasDataList() {
            return payloadCase_ == 3;
        }

        public NotifyId.List getIdList() {
            if (payloadCase_ == 4) {
                return (NotifyId.List) payload_;
            }
            return null;
        }

        public Notification setIdList(NotifyId.List idList) {
            if (idList != null) {
                payloadCase_ = 4;
                payload_ = idList;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasIdList() {
            return payloadCase_ == 4;
        }

        public AppInfo getAppInfo() {
            if (payloadCase_ == 5) {
                return (AppInfo) payload_;
            }
            return null;
        }

        public Notification setAppInfo(AppInfo appInfo) {
            if (appInfo != null) {
                payloadCase_ = 5;
                payload_ = appInfo;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppInfo() {
            return payloadCase_ == 5;
        }

        public AppInfo.List getAppInfoList() {
            if (payloadCase_ == 6) {
                return (AppInfo.List) payload_;
            }
            return null;
        }

        public Notification setAppInfoList(AppInfo.List appList) {
            if (appList != null) {
                payloadCase_ = 6;
                payload_ = appList;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppInfoList() {
            return payloadCase_ == 6;
        }

        /**
         * Unboxes the stored Boolean for case 7. With another case active it returns false, the
         * same as an explicit false, so use hasEnableAutoScreen to tell the two apart.
         */
        public boolean getEnableAutoScreen() {
            if (payloadCase_ == 7) {
                return ((Boolean) payload_).booleanValue();
            }
            return false;
        }

        /**
         * Scalar cases box their value so it can share the Object slot with message payloads.
         */
        public Notification setEnableAutoScreen(boolean enableAutoScreen) {
            payloadCase_ = 7;
            payload_ = Boolean.valueOf(enableAutoScreen);
            return this;
        }

        public boolean hasEnableAutoScreen() {
            return payloadCase_ == 7;
        }

        /**
         * Defaults to 1 when case 8 is not active, matching the target default used by
         * ReplyRequest and ReplyMsg.
         */
        public int getReplyMsgTarget() {
            if (payloadCase_ == 8) {
                return ((Integer) payload_).intValue();
            }
            return 1;
        }

        /**
         * Accepts any int. The value is later written with writeEnum, and mergeFrom does not
         * filter it on the way back.
         */
        public Notification setReplyMsgTarget(int value) {
            payloadCase_ = 8;
            payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasReplyMsgTarget() {
            return payloadCase_ == 8;
        }

        public ReplyMsg getReplyMsg() {
            if (payloadCase_ == 9) {
                return (ReplyMsg) payload_;
            }
            return null;
        }

        public Notification setReplyMsg(ReplyMsg replyMsg) {
            if (replyMsg != null) {
                payloadCase_ = 9;
                payload_ = replyMsg;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReplyMsg() {
            return payloadCase_ == 9;
        }

        public ReplyMsg.Removal getReplyMsgRemoval() {
            if (payloadCase_ == 10) {
                return (ReplyMsg.Removal) payload_;
            }
            return null;
        }

        public Notification setReplyMsgRemoval(ReplyMsg.Removal replyMsgRemoval) {
            if (replyMsgRemoval != null) {
                payloadCase_ = 10;
                payload_ = replyMsgRemoval;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReplyMsgRemoval() {
            return payloadCase_ == 10;
        }

        /**
         * Returns 0 when case 11 is not active, which cannot be told from a stored 0 without
         * hasReplyMsgResult.
         */
        public int getReplyMsgResult() {
            if (payloadCase_ == 11) {
                return ((Integer) payload_).intValue();
            }
            return 0;
        }

        public Notification setReplyMsgResult(int value) {
            payloadCase_ = 11;
            payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasReplyMsgResult() {
            return payloadCase_ == 11;
        }

        public ReplyRequest getReplyRequest() {
            if (payloadCase_ == 12) {
                return (ReplyRequest) payload_;
            }
            return null;
        }

        public Notification setReplyRequest(ReplyRequest replyRequest) {
            if (replyRequest != null) {
                payloadCase_ = 12;
                payload_ = replyRequest;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReplyRequest() {
            return payloadCase_ == 12;
        }

        /**
         * Same default-0 behaviour as getReplyMsgResult, for case 13.
         */
        public int getReplyResult() {
            if (payloadCase_ == 13) {
                return ((Integer) payload_).intValue();
            }
            return 0;
        }

        public Notification setReplyResult(int value) {
            payloadCase_ = 13;
            payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasReplyResult() {
            return payloadCase_ == 13;
        }

        public PrepareAppIcon.Request getAppIconRequest() {
            if (payloadCase_ == 14) {
                return (PrepareAppIcon.Request) payload_;
            }
            return null;
        }

        public Notification setAppIconRequest(PrepareAppIcon.Request iconRequest) {
            if (iconRequest != null) {
                payloadCase_ = 14;
                payload_ = iconRequest;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppIconRequest() {
            return payloadCase_ == 14;
        }

        public PrepareAppIcon.Response getAppIconResponse() {
            if (payloadCase_ == 15) {
                return (PrepareAppIcon.Response) payload_;
            }
            return null;
        }

        public Notification setAppIconResponse(PrepareAppIcon.Response iconResponse) {
            if (iconResponse != null) {
                payloadCase_ = 15;
                payload_ = iconResponse;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppIconResponse() {
            return payloadCase_ == 15;
        }

        public AppIconApply getAppIconApply() {
            if (payloadCase_ == 16) {
                return (AppIconApply) payload_;
            }
            return null;
        }

        public Notification setAppIconApply(AppIconApply iconApply) {
            if (iconApply != null) {
                payloadCase_ = 16;
                payload_ = iconApply;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppIconApply() {
            return payloadCase_ == 16;
        }

        /**
         * Returns 0 when empty, otherwise 1 to 16, matching the *_FIELD_NUMBER constants.
         */
        public int getPayloadCase() {
            return payloadCase_;
        }

        /**
         * Tests each case in turn, but only the matching branch fires. So exactly one field (or
         * none for case 0) comes before the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payloadCase_ == 1) {
                output.writeMessage(1, (MessageNano) payload_);
            }
            if (payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano) payload_);
            }
            if (payloadCase_ == 3) {
                output.writeMessage(3, (MessageNano) payload_);
            }
            if (payloadCase_ == 4) {
                output.writeMessage(4, (MessageNano) payload_);
            }
            if (payloadCase_ == 5) {
                output.writeMessage(5, (MessageNano) payload_);
            }
            if (payloadCase_ == 6) {
                output.writeMessage(6, (MessageNano) payload_);
            }
            if (payloadCase_ == 7) {
                output.writeBool(7, ((Boolean) payload_).booleanValue());
            }
            if (payloadCase_ == 8) {
                // Enum cases are written with writeEnum, which uses the same varint encoding as
                // int32, so a negative value takes 10 bytes.
                output.writeEnum(8, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 9) {
                output.writeMessage(9, (MessageNano) payload_);
            }
            if (payloadCase_ == 10) {
                output.writeMessage(10, (MessageNano) payload_);
            }
            if (payloadCase_ == 11) {
                output.writeEnum(11, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 12) {
                output.writeMessage(12, (MessageNano) payload_);
            }
            if (payloadCase_ == 13) {
                output.writeEnum(13, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 14) {
                output.writeMessage(14, (MessageNano) payload_);
            }
            if (payloadCase_ == 15) {
                output.writeMessage(15, (MessageNano) payload_);
            }
            if (payloadCase_ == 16) {
                output.writeMessage(16, (MessageNano) payload_);
            }
            super.writeTo(output);
        }

        /**
         * Adds the size of the one active payload field to the unknown-field size. Field 16 needs
         * a 2-byte tag, which computeMessageSize includes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) payload_);
            }
            if (payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) payload_);
            }
            if (payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) payload_);
            }
            if (payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) payload_);
            }
            if (payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) payload_);
            }
            if (payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) payload_);
            }
            if (payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, ((Boolean) payload_).booleanValue());
            }
            if (payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeEnumSize(8, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) payload_);
            }
            if (payloadCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) payload_);
            }
            if (payloadCase_ == 11) {
                size += CodedOutputByteBufferNano.computeEnumSize(11, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) payload_);
            }
            if (payloadCase_ == 13) {
                size += CodedOutputByteBufferNano.computeEnumSize(13, ((Integer) payload_).intValue());
            }
            if (payloadCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) payload_);
            }
            if (payloadCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) payload_);
            }
            if (payloadCase_ == 16) {
                return size + CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) payload_);
            }
            return size;
        }

        /**
         * Tags are field << 3 | wire type. Tags 10, 18 and so on up to 130 are the
         * length-delimited cases 1 to 16; 56, 64, 88 and 104 are the varint cases 7, 8, 11 and 13.
         * A later payload field of a different case replaces an earlier one.
         */
        @Override
        public Notification mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reuses the existing NotifyData only when case 1 is already active, so
                        // two field-1 records merge. Coming from any other case, a fresh object is
                        // created.
                        if (payloadCase_ != 1) {
                            payload_ = new NotifyData();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 1;
                        break;
                    case 18:
                        if (payloadCase_ != 2) {
                            payload_ = new NotifyId();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 2;
                        break;
                    case 26:
                        if (payloadCase_ != 3) {
                            payload_ = new NotifyData.List();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 3;
                        break;
                    case 34:
                        if (payloadCase_ != 4) {
                            payload_ = new NotifyId.List();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 4;
                        break;
                    case 42:
                        if (payloadCase_ != 5) {
                            payload_ = new AppInfo();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 5;
                        break;
                    case 50:
                        if (payloadCase_ != 6) {
                            payload_ = new AppInfo.List();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 6;
                        break;
                    case 56:
                        // Scalar cases are replaced, not merged: the newest value wins.
                        payload_ = Boolean.valueOf(input.readBool());
                        payloadCase_ = 7;
                        break;
                    case 64:
                        // readEnum applies no range check here, unlike ReplyRequest's target
                        // filter, so any int is stored.
                        payload_ = Integer.valueOf(input.readEnum());
                        payloadCase_ = 8;
                        break;
                    case 74:
                        if (payloadCase_ != 9) {
                            payload_ = new ReplyMsg();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 9;
                        break;
                    case 82:
                        if (payloadCase_ != 10) {
                            payload_ = new ReplyMsg.Removal();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 10;
                        break;
                    case 88:
                        payload_ = Integer.valueOf(input.readEnum());
                        payloadCase_ = 11;
                        break;
                    case 98:
                        if (payloadCase_ != 12) {
                            payload_ = new ReplyRequest();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 12;
                        break;
                    case 104:
                        payload_ = Integer.valueOf(input.readEnum());
                        payloadCase_ = 13;
                        break;
                    case 114:
                        if (payloadCase_ != 14) {
                            payload_ = new PrepareAppIcon.Request();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 14;
                        break;
                    case 122:
                        if (payloadCase_ != 15) {
                            payload_ = new PrepareAppIcon.Response();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 15;
                        break;
                    // Tag 130 (16 << 3 | 2) is the first tag that needs two varint bytes. readTag
                    // returns it already decoded, so the case matches normally.
                    case 130:
                        if (payloadCase_ != 16) {
                            payload_ = new AppIconApply();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 16;
                        break;
                    default:
                        // Anything else is kept as an unknown field and re-emitted by writeTo.
                        // That includes a known field number sent with the wrong wire type.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Notification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Notification(), data);
        }

        public static Notification parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Notification().mergeFrom(input);
        }
    }

    /**
     * One notification record. App identity, texts and uid on fields 1 to 7 are written every
     * time; seven optional scalars are gated by presence bits. Optional Focus, FocusV2 and
     * MessagingStyle sub-messages are written when non-null, and Action entries repeat on field
     * 17. Notification sends a record alone (case 1) or inside NotifyData.List (case 3).
     */
    final class NotifyData extends ExtendableMessageNano<NotifyData> {

        private static volatile NotifyData[] _emptyArray;
        public String appId;
        public String appName;
        private String appGroup_;
        private String key_;
        /**
         * Presence bits are 1 appGroup_, 2 key_, 4 callType_, 8 callNumber_, 16 supportReply_, 32
         * supportOpen_ and 64 voipCallIncoming_. The bit order does not follow field numbers
         * (appGroup_ is field 9 but bit 1), so match them through the has methods, not by
         * position.
         */
        private int bitField0_;
        public int uid;
        public String title;
        public String text;
        public Action[] actions;
        /**
         * Sub-message fields use null to mean absent. mergeFrom creates them when first seen and
         * merges later records into the same object.
         */
        public FocusV2 focusV2;

        public String subTitle;
        public String date;

        public Focus focus;
        private int callType_;
        private String callNumber_;
        private boolean supportReply_;
        private boolean supportOpen_;
        private boolean voipCallIncoming_;
        public MessagingStyle messagingStyle;

        /**
         * A string with optional raw color bytes. chars (field 1) is always written; color_ (field
         * 2) is written only after setColor or a parsed tag 18.
         */
        public static final class Text extends ExtendableMessageNano<Text> {

            private static volatile Text[] _emptyArray;
            private int bitField0_;
            private byte[] color_;
            public String chars;

            public Text() {
                clear();
            }

            public static Text[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Text[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Text clear() {
                bitField0_ = 0;
                chars = "";
                color_ = WireFormatNano.EMPTY_BYTES;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasColor() {
                return (bitField0_ & 1) != 0;
            }

            public byte[] getColor() {
                return color_;
            }

            /**
             * Keeps the caller's array reference as given, so later changes to that array show up
             * in the message. A null argument throws NullPointerException.
             */
            public Text setColor(byte[] color) {
                if (color != null) {
                    color_ = color;
                    bitField0_ |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Resets to the shared empty byte array and drops bit 1, so field 2 is no longer
             * written.
             */
            public Text clearColor() {
                color_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= -2;
                return this;
            }

            /**
             * A set but empty color is still written as tag 18 with length 0, because presence
             * comes from the bit, not the length.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, chars);
                if ((bitField0_ & 1) != 0) {
                    output.writeBytes(2, color_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, chars);
                if ((bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeBytesSize(2, color_);
                }
                return size;
            }

            @Override
            public Text mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            chars = input.readString();
                        } else if (tag == 18) {
                            color_ = input.readBytes();
                            bitField0_ |= 1;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Text parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Text(), data);
            }

            public static Text parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Text().mergeFrom(input);
            }
        }

        /**
         * sectionCount and progress are always written as unsigned varints on fields 1 and 2.
         * Optional color bytes go on field 3, gated by bit 1.
         */
        public static final class Progress extends ExtendableMessageNano<Progress> {

            private static volatile Progress[] _emptyArray;
            private int bitField0_;
            private byte[] color_;
            public int progress;
            public int sectionCount;

            public Progress() {
                clear();
            }

            public static Progress[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Progress[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Progress clear() {
                bitField0_ = 0;
                sectionCount = 0;
                progress = 0;
                color_ = WireFormatNano.EMPTY_BYTES;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasColor() {
                return (bitField0_ & 1) != 0;
            }

            public byte[] getColor() {
                return color_;
            }

            public Progress setColor(byte[] color) {
                if (color != null) {
                    color_ = color;
                    bitField0_ |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            public Progress clearColor() {
                color_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= -2;
                return this;
            }

            /**
             * With no color set the encoding is still 4 bytes (two tags and two varints), even
             * when both counts are 0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, sectionCount);
                output.writeUInt32(2, progress);
                if ((bitField0_ & 1) != 0) {
                    output.writeBytes(3, color_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, sectionCount);
                size += CodedOutputByteBufferNano.computeUInt32Size(2, progress);
                if ((bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeBytesSize(3, color_);
                }
                return size;
            }

            /**
             * Tags 8, 16 and 26 map to fields 1 to 3. The bytes read for tag 26 replace any
             * earlier color wholesale.
             */
            @Override
            public Progress mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            sectionCount = input.readUInt32();
                        } else if (tag == 16) {
                            progress = input.readUInt32();
                        } else if (tag == 26) {
                            color_ = input.readBytes();
                            bitField0_ |= 1;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Progress parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Progress(), data);
            }

            public static Progress parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Progress().mergeFrom(input);
            }
        }

        /**
         * Styled block: a style number, optional Text title/content/desc and Progress written only
         * when non-null, and optional updatable_ and sequence_ gated by bits 1 and 2. NotifyData
         * writes it as field 14.
         */
        public static final class Focus extends ExtendableMessageNano<Focus> {

            private static volatile Focus[] _emptyArray;
            private int bitField0_;
            public Text content;
            public Text desc;
            public Progress progress;
            private int sequence_;
            public Text title;
            public int style;
            private boolean updatable_;

            public Focus() {
                clear();
            }

            public static Focus[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Focus[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Sub-messages reset to null, not to empty instances, so a cleared Focus writes only
             * the style field (2 bytes).
             */
            public Focus clear() {
                bitField0_ = 0;
                style = 0;
                title = null;
                content = null;
                desc = null;
                progress = null;
                updatable_ = false;
                sequence_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasUpdatable() {
                return (bitField0_ & 1) != 0;
            }

            public boolean getUpdatable() {
                return updatable_;
            }

            public Focus setUpdatable(boolean updatable) {
                updatable_ = updatable;
                bitField0_ |= 1;
                return this;
            }

            public boolean hasSequence() {
                return (bitField0_ & 2) != 0;
            }

            public int getSequence() {
                return sequence_;
            }

            /**
             * Sets bit 2 even for 0, so sequence 0 is sent explicitly once set.
             */
            public Focus setSequence(int sequence) {
                sequence_ = sequence;
                bitField0_ |= 2;
                return this;
            }

            public Focus clearSequence() {
                sequence_ = 0;
                bitField0_ &= -3;
                return this;
            }

            public Focus clearUpdatable() {
                updatable_ = false;
                bitField0_ &= -2;
                return this;
            }

            /**
             * Writes fields 1 to 7 in order. Null Text or Progress fields are skipped entirely
             * rather than sent empty.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, style);
                if (title != null) {
                    output.writeMessage(2, title);
                }
                if (content != null) {
                    output.writeMessage(3, content);
                }
                if (desc != null) {
                    output.writeMessage(4, desc);
                }
                if (progress != null) {
                    output.writeMessage(5, progress);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeBool(6, updatable_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeUInt32(7, sequence_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, style);
                if (title != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, title);
                }
                if (content != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, content);
                }
                if (desc != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, desc);
                }
                if (progress != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, progress);
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeBoolSize(6, updatable_);
                }
                if ((bitField0_ & 2) != 0) {
                    return size + CodedOutputByteBufferNano.computeUInt32Size(7, sequence_);
                }
                return size;
            }

            /**
             * A Text field seen twice merges into the same object, because it is created only
             * while still null. A second title therefore overwrites chars but keeps the first
             * one's color if the second has none.
             */
            @Override
            public Focus mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            style = input.readUInt32();
                        } else if (tag == 18) {
                            if (title == null) {
                                title = new Text();
                            }
                            input.readMessage(title);
                        } else if (tag == 26) {
                            if (content == null) {
                                content = new Text();
                            }
                            input.readMessage(content);
                        } else if (tag == 34) {
                            if (desc == null) {
                                desc = new Text();
                            }
                            input.readMessage(desc);
                        } else if (tag == 42) {
                            if (progress == null) {
                                progress = new Progress();
                            }
                            input.readMessage(progress);
                        } else if (tag == 48) {
                            updatable_ = input.readBool();
                            bitField0_ |= 1;
                        } else if (tag == 56) {
                            sequence_ = input.readUInt32();
                            bitField0_ |= 2;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Focus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Focus(), data);
            }

            public static Focus parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Focus().mergeFrom(input);
            }
        }

        /**
         * Alternative styled block. scene and ticker are always written; optional Info
         * basicInfo/hintInfo and Progress go out when non-null, and updatable_/sequence_ sit
         * behind bits 1 and 2. NotifyData writes it as field 15.
         */
        public static final class FocusV2 extends ExtendableMessageNano<FocusV2> {

            private static volatile FocusV2[] _emptyArray;
            private int bitField0_;
            public Info basicInfo;
            public Info hintInfo;
            public Progress progress;
            private int sequence_;
            public int scene;
            public String ticker;
            private boolean updatable_;

            public FocusV2() {
                clear();
            }

            public static FocusV2[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FocusV2[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Sub-messages reset to null and ticker to empty, so a cleared FocusV2 writes only
             * scene and ticker (4 bytes).
             */
            public FocusV2 clear() {
                bitField0_ = 0;
                scene = 0;
                ticker = "";
                basicInfo = null;
                hintInfo = null;
                progress = null;
                updatable_ = false;
                sequence_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasUpdatable() {
                return (bitField0_ & 1) != 0;
            }

            public boolean getUpdatable() {
                return updatable_;
            }

            public FocusV2 setUpdatable(boolean updatable) {
                updatable_ = updatable;
                bitField0_ |= 1;
                return this;
            }

            public boolean hasSequence() {
                return (bitField0_ & 2) != 0;
            }

            public int getSequence() {
                return sequence_;
            }

            public FocusV2 setSequence(int sequence) {
                sequence_ = sequence;
                bitField0_ |= 2;
                return this;
            }

            public FocusV2 clearSequence() {
                sequence_ = 0;
                bitField0_ &= -3;
                return this;
            }

            public FocusV2 clearUpdatable() {
                updatable_ = false;
                bitField0_ &= -2;
                return this;
            }

            /**
             * scene and ticker always lead. Absent sub-messages and unset optional scalars add no
             * bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, scene);
                output.writeString(2, ticker);
                if (basicInfo != null) {
                    output.writeMessage(3, basicInfo);
                }
                if (hintInfo != null) {
                    output.writeMessage(4, hintInfo);
                }
                if (progress != null) {
                    output.writeMessage(5, progress);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeBool(6, updatable_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeUInt32(7, sequence_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, scene);
                size += CodedOutputByteBufferNano.computeStringSize(2, ticker);
                if (basicInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, basicInfo);
                }
                if (hintInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, hintInfo);
                }
                if (progress != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, progress);
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeBoolSize(6, updatable_);
                }
                if ((bitField0_ & 2) != 0) {
                    return size + CodedOutputByteBufferNano.computeUInt32Size(7, sequence_);
                }
                return size;
            }

            /**
             * Same tag layout as Focus, except that tag 18 is the ticker string and tags 26/34
             * carry Info messages merged into existing objects.
             */
            @Override
            public FocusV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            scene = input.readUInt32();
                        } else if (tag == 18) {
                            ticker = input.readString();
                        } else if (tag == 26) {
                            if (basicInfo == null) {
                                basicInfo = new Info();
                            }
                            input.readMessage(basicInfo);
                        } else if (tag == 34) {
                            if (hintInfo == null) {
                                hintInfo = new Info();
                            }
                            input.readMessage(hintInfo);
                        } else if (tag == 42) {
                            if (progress == null) {
                                progress = new Progress();
                            }
                            input.readMessage(progress);
                        } else if (tag == 48) {
                            updatable_ = input.readBool();
                            bitField0_ |= 1;
                        } else if (tag == 56) {
                            sequence_ = input.readUInt32();
                            bitField0_ |= 2;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static FocusV2 parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FocusV2(), data);
            }

            public static FocusV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new FocusV2().mergeFrom(input);
            }
        }

        /**
         * Five optional Text slots on fields 1 to 5, written when non-null, plus optional
         * background bytes on field 6, gated by bit 1. FocusV2 holds two of these.
         */
        public static final class Info extends ExtendableMessageNano<Info> {

            private static volatile Info[] _emptyArray;
            private int bitField0_;
            public Text content;
            public Text specialTitle;
            private byte[] specialTitleBg_;
            public Text subContent;
            public Text subTitle;
            public Text title;

            public Info() {
                clear();
            }

            public static Info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Info[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Info clear() {
                bitField0_ = 0;
                title = null;
                subTitle = null;
                content = null;
                subContent = null;
                specialTitle = null;
                specialTitleBg_ = WireFormatNano.EMPTY_BYTES;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasSpecialTitleBg() {
                return (bitField0_ & 1) != 0;
            }

            public byte[] getSpecialTitleBg() {
                return specialTitleBg_;
            }

            /**
             * Stores the given array reference and sets bit 1. A null argument throws
             * NullPointerException.
             */
            public Info setSpecialTitleBg(byte[] specialTitleBg) {
                if (specialTitleBg != null) {
                    specialTitleBg_ = specialTitleBg;
                    bitField0_ |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            public Info clearSpecialTitleBg() {
                specialTitleBg_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= -2;
                return this;
            }

            /**
             * Every field is optional, so a cleared Info encodes to zero bytes apart from any
             * unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (title != null) {
                    output.writeMessage(1, title);
                }
                if (subTitle != null) {
                    output.writeMessage(2, subTitle);
                }
                if (content != null) {
                    output.writeMessage(3, content);
                }
                if (subContent != null) {
                    output.writeMessage(4, subContent);
                }
                if (specialTitle != null) {
                    output.writeMessage(5, specialTitle);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeBytes(6, specialTitleBg_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (title != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, title);
                }
                if (subTitle != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, subTitle);
                }
                if (content != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, content);
                }
                if (subContent != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, subContent);
                }
                if (specialTitle != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, specialTitle);
                }
                if ((bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeBytesSize(6, specialTitleBg_);
                }
                return size;
            }

            /**
             * Tags 10 to 42 (fields 1 to 5, wire type 2) fill or merge the Text slots. Tag 50
             * replaces the background bytes and sets bit 1.
             */
            @Override
            public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            if (title == null) {
                                title = new Text();
                            }
                            input.readMessage(title);
                        } else if (tag == 18) {
                            if (subTitle == null) {
                                subTitle = new Text();
                            }
                            input.readMessage(subTitle);
                        } else if (tag == 26) {
                            if (content == null) {
                                content = new Text();
                            }
                            input.readMessage(content);
                        } else if (tag == 34) {
                            if (subContent == null) {
                                subContent = new Text();
                            }
                            input.readMessage(subContent);
                        } else if (tag == 42) {
                            if (specialTitle == null) {
                                specialTitle = new Text();
                            }
                            input.readMessage(specialTitle);
                        } else if (tag == 50) {
                            specialTitleBg_ = input.readBytes();
                            bitField0_ |= 1;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Info(), data);
            }

            public static Info parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Info().mergeFrom(input);
            }
        }

        /**
         * Conversation view with four parts: an optional user Person, a groupConversation flag
         * that is always written, and an optional conversationTitle_ gated by bit 1. Message
         * entries repeat on field 4. NotifyData writes it as field 18.
         */
        public static final class MessagingStyle extends
                ExtendableMessageNano<MessagingStyle> {

            private static volatile MessagingStyle[] _emptyArray;
            private int bitField0_;
            private String conversationTitle_;
            public boolean groupConversation;
            public Message[] messages;
            public Person user;

            public MessagingStyle() {
                clear();
            }

            public static MessagingStyle[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MessagingStyle[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MessagingStyle clear() {
                bitField0_ = 0;
                user = null;
                groupConversation = false;
                conversationTitle_ = "";
                messages = Message.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasConversationTitle() {
                return (bitField0_ & 1) != 0;
            }

            public String getConversationTitle() {
                return conversationTitle_;
            }

            /**
             * A null argument throws NullPointerException. An empty title is allowed and, once
             * set, is written because the bit is set.
             */
            public MessagingStyle setConversationTitle(String conversationTitle) {
                if (conversationTitle != null) {
                    conversationTitle_ = conversationTitle;
                    bitField0_ |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            public MessagingStyle clearConversationTitle() {
                conversationTitle_ = "";
                bitField0_ &= -2;
                return this;
            }

            /**
             * Messages are written in array order with null slots skipped. The flag on field 2 is
             * written even when false.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (user != null) {
                    output.writeMessage(1, user);
                }
                output.writeBool(2, groupConversation);
                if ((bitField0_ & 1) != 0) {
                    output.writeString(3, conversationTitle_);
                }
                if (messages != null && messages.length > 0) {
                    for (int i = 0; i < messages.length; i++) {
                        Message element = messages[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                size += CodedOutputByteBufferNano.computeBoolSize(2, groupConversation);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, conversationTitle_);
                }
                if (messages == null || messages.length <= 0) {
                    return size;
                }
                for (int i = 0; i < messages.length; i++) {
                    Message element = messages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
                return size;
            }

            /**
             * Field-4 runs are appended to any messages already present, using the count-then-read
             * scheme. A second user record merges into the existing Person.
             */
            @Override
            public MessagingStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            if (user == null) {
                                user = new Person();
                            }
                            input.readMessage(user);
                        } else if (tag == 16) {
                            groupConversation = input.readBool();
                        } else if (tag == 26) {
                            conversationTitle_ = input.readString();
                            bitField0_ |= 1;
                        } else if (tag == 34) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = messages == null ? 0 : messages.length;
                            Message[] newArray = new Message[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(messages, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new Message();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }

                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            messages = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static MessagingStyle parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MessagingStyle(), data);
            }

            public static MessagingStyle parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new MessagingStyle().mergeFrom(input);
            }
        }

        /**
         * An action with id, title and allowGeneratedReplies always written, plus RemoteInput
         * entries repeated on field 4. NotifyData holds these on field 17.
         */
        public static final class Action extends ExtendableMessageNano<Action> {

            private static volatile Action[] _emptyArray;
            public String id;
            public String title;
            public boolean allowGeneratedReplies;
            public RemoteInput[] remoteInput;

            public Action() {
                clear();
            }

            public static Action[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Action[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Action clear() {
                id = "";
                title = "";
                allowGeneratedReplies = false;
                remoteInput = RemoteInput.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, id);
                output.writeString(2, title);
                output.writeBool(3, allowGeneratedReplies);
                if (remoteInput != null && remoteInput.length > 0) {
                    for (int i = 0; i < remoteInput.length; i++) {
                        RemoteInput element = remoteInput[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Adds the three fixed fields, then each non-null RemoteInput with its tag and length.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
                size += CodedOutputByteBufferNano.computeBoolSize(3, allowGeneratedReplies);
                if (remoteInput == null || remoteInput.length <= 0) {
                    return size;
                }
                for (int i = 0; i < remoteInput.length; i++) {
                    RemoteInput element = remoteInput[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
                return size;
            }

            /**
             * Tag 34 appends RemoteInput runs after any already held. Scalar tags overwrite.
             */
            @Override
            public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            id = input.readString();
                        } else if (tag == 18) {
                            title = input.readString();
                        } else if (tag == 24) {
                            allowGeneratedReplies = input.readBool();
                        } else if (tag == 34) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = remoteInput == null ? 0 : remoteInput.length;
                            RemoteInput[] newArray = new RemoteInput[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(remoteInput, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new RemoteInput();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }

                            newArray[i] = new RemoteInput();
                            input.readMessage(newArray[i]);
                            remoteInput = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Action parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Action(), data);
            }

            public static Action parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Action().mergeFrom(input);
            }
        }

        /**
         * Input spec attached to an Action. resultKey, label and allowFreeInput are always
         * written; choice strings repeat on field 4, with null slots skipped.
         */
        public static final class RemoteInput extends ExtendableMessageNano<RemoteInput> {

            private static volatile RemoteInput[] _emptyArray;
            public boolean allowFreeInput;
            public String[] choices;
            public String label;
            public String resultKey;

            public static RemoteInput[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteInput[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteInput() {
                clear();
            }

            public RemoteInput clear() {
                resultKey = "";
                label = "";
                allowFreeInput = false;
                choices = WireFormatNano.EMPTY_STRING_ARRAY;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, resultKey);
                output.writeString(2, label);
                output.writeBool(3, allowFreeInput);
                if (choices != null && choices.length > 0) {
                    for (int i = 0; i < choices.length; i++) {
                        String element = choices[i];
                        if (element != null) {
                            output.writeString(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Each non-null choice adds its length-prefixed size plus one byte for tag 34.
             * Example: choices {"yes", "no"} give 4 + 3 data bytes and 2 tag bytes, 9 in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, resultKey);
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
                size += CodedOutputByteBufferNano.computeBoolSize(3, allowFreeInput);
                if (choices == null || choices.length <= 0) {
                    return size;
                }
                int dataCount = 0;
                int dataSize = 0;
                for (String element : choices) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                return size + dataSize + dataCount;
            }

            /**
             * Tag 34 runs append strings after the existing choices. Repeated scalar tags
             * overwrite.
             */
            @Override
            public RemoteInput mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            resultKey = input.readString();
                        } else if (tag == 18) {
                            label = input.readString();
                        } else if (tag == 24) {
                            allowFreeInput = input.readBool();
                        } else if (tag == 34) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = choices == null ? 0 : choices.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(choices, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = input.readString();
                                input.readTag();
                                i++;
                            }

                            newArray[i] = input.readString();
                            choices = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static RemoteInput parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteInput(), data);
            }

            public static RemoteInput parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RemoteInput().mergeFrom(input);
            }
        }

        /**
         * One conversation line: an unsigned 64-bit timestamp and the text, both always written,
         * plus an optional sender Person written when non-null.
         */
        public static final class Message extends ExtendableMessageNano<Message> {

            private static volatile Message[] _emptyArray;
            public Person person;
            public String text;
            public long timestamp;

            public Message() {
                clear();
            }

            public static Message[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Message[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Message clear() {
                timestamp = 0;
                text = "";
                person = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // writeUInt64 treats the long as unsigned, so a negative value takes 10 bytes.
                output.writeUInt64(1, timestamp);
                output.writeString(2, text);
                if (person != null) {
                    output.writeMessage(3, person);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
                if (person != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(3, person);
                }
                return size;
            }

            @Override
            public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            timestamp = input.readUInt64();
                        } else if (tag == 18) {
                            text = input.readString();
                        } else if (tag == 26) {
                            if (person == null) {
                                person = new Person();
                            }
                            input.readMessage(person);
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Message(), data);
            }

            public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Message().mergeFrom(input);
            }
        }

        /**
         * A participant: name is always written on field 1, and key_ goes on field 2 only when bit
         * 1 is set.
         */
        public static final class Person extends ExtendableMessageNano<Person> {

            private static volatile Person[] _emptyArray;
            private int bitField0_;
            private String key_;
            public String name;

            public Person() {
                clear();
            }

            public static Person[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Person[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Person clear() {
                bitField0_ = 0;
                name = "";
                key_ = "";
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public boolean hasKey() {
                return (bitField0_ & 1) != 0;
            }

            public String getKey() {
                return key_;
            }

            /**
             * A null argument throws NullPointerException. Any other string, even an empty one,
             * sets the bit so field 2 is written.
             */
            public Person setKey(String key) {
                if (key != null) {
                    key_ = key;
                    bitField0_ |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            public Person clearKey() {
                key_ = "";
                bitField0_ &= -2;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, name);
                if ((bitField0_ & 1) != 0) {
                    output.writeString(2, key_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
                if ((bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeStringSize(2, key_);
                }
                return size;
            }

            @Override
            public Person mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            name = input.readString();
                        } else if (tag == 18) {
                            key_ = input.readString();
                            bitField0_ |= 1;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static Person parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Person(), data);
            }

            public static Person parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Person().mergeFrom(input);
            }
        }

        /**
         * Wraps repeated NotifyData on field 1. Notification sends it as payload case 3.
         */
        public static final class List extends ExtendableMessageNano<List> {

            private static volatile List[] _emptyArray;
            public NotifyData[] list;

            public List() {
                clear();
            }

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List clear() {
                list = NotifyData.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        NotifyData element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        NotifyData element = list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Consecutive field-1 records append after the existing entries, each one parsed into
             * a fresh NotifyData.
             */
            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                    10);
                            int i = list == null ? 0 : list.length;
                            NotifyData[] newArray = new NotifyData[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(list, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new NotifyData();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }

                            newArray[i] = new NotifyData();
                            input.readMessage(newArray[i]);
                            list = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }
        }

        public NotifyData() {
            clear();
        }

        public static NotifyData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all strings to empty, uid to 0, every presence bit to clear, sub-messages to null
         * and actions to the shared empty array. Fields 1 to 7 are still written, so a cleared
         * NotifyData encodes to 14 bytes: six empty strings at 2 each plus uid 0 at 2.
         */
        public NotifyData clear() {
            bitField0_ = 0;
            appId = "";
            appName = "";
            title = "";
            subTitle = "";
            text = "";
            date = "";
            uid = 0;
            appGroup_ = "";
            key_ = "";
            callType_ = 0;
            callNumber_ = "";
            supportReply_ = false;
            supportOpen_ = false;
            voipCallIncoming_ = false;
            focus = null;
            focusV2 = null;
            actions = Action.emptyArray();
            messagingStyle = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Bit 4 marks callType_ as set, and field 8 is written only when it is.
         */
        public boolean hasCallType() {
            return (bitField0_ & 4) != 0;
        }

        public int getCallType() {
            return callType_;
        }

        /**
         * Accepts any int and sets bit 4. mergeFrom only accepts 0 to 5, so a value outside that
         * range set here is dropped when read back.
         */
        public NotifyData setCallType(int callType) {
            callType_ = callType;
            bitField0_ |= 4;
            return this;
        }

        public NotifyData clearCallType() {
            callType_ = 0;
            bitField0_ &= -5;
            return this;
        }

        public boolean hasCallNumber() {
            return (bitField0_ & 8) != 0;
        }

        public String getCallNumber() {
            return callNumber_;
        }

        /**
         * A null argument throws NullPointerException before the bit changes. Otherwise bit 8 is
         * set so field 10 is written.
         */
        public NotifyData setCallNumber(String callNumber) {
            if (callNumber != null) {
                callNumber_ = callNumber;
                bitField0_ |= 8;
                return this;
            }
            throw new NullPointerException();
        }

        public NotifyData clearCallNumber() {
            callNumber_ = "";
            bitField0_ &= -9;
            return this;
        }

        public boolean hasSupportReply() {
            return (bitField0_ & 16) != 0;
        }

        public boolean getSupportReply() {
            return supportReply_;
        }

        /**
         * Sets bit 16 even for false, so an explicit false is sent as field 11.
         */
        public NotifyData setSupportReply(boolean supportReply) {
            supportReply_ = supportReply;
            bitField0_ |= 16;
            return this;
        }

        public NotifyData clearSupportReply() {
            supportReply_ = false;
            bitField0_ &= -17;
            return this;
        }

        public boolean hasVoipCallIncoming() {
            return (bitField0_ & 64) != 0;
        }

        public boolean getVoipCallIncoming() {
            return voipCallIncoming_;
        }

        /**
         * Bit 64 gates field 16, whose tag needs two bytes.
         */
        public NotifyData setVoipCallIncoming(boolean voipCallIncoming) {
            voipCallIncoming_ = voipCallIncoming;
            bitField0_ |= 64;
            return this;
        }

        public NotifyData clearVoipCallIncoming() {
            voipCallIncoming_ = false;
            bitField0_ &= -65;
            return this;
        }

        public boolean hasSupportOpen() {
            return (bitField0_ & 32) != 0;
        }

        public boolean getSupportOpen() {
            return supportOpen_;
        }

        public boolean hasAppGroup() {
            return (bitField0_ & 1) != 0;
        }

        public String getAppGroup() {
            return appGroup_;
        }

        public NotifyData setAppGroup(String appGroup) {
            if (appGroup != null) {
                appGroup_ = appGroup;
                bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public NotifyData clearAppGroup() {
            appGroup_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasKey() {
            return (bitField0_ & 2) != 0;
        }

        public String getKey() {
            return key_;
        }

        /**
         * -3 clears bit 2 only. key_ returns to empty and field 12 is no longer written.
         */
        public NotifyData clearKey() {
            key_ = "";
            bitField0_ &= -3;
            return this;
        }

        public NotifyData setKey(String key) {
            if (key != null) {
                key_ = key;
                bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Bit 32 gates field 13, so an explicit false is still sent once set.
         */
        public NotifyData setSupportOpen(boolean supportOpen) {
            supportOpen_ = supportOpen;
            bitField0_ |= 32;
            return this;
        }

        public NotifyData clearSupportOpen() {
            supportOpen_ = false;
            bitField0_ &= -33;
            return this;
        }

        /**
         * Fields 1 to 7 are always written. Fields 8 to 18 follow in number order, each gated by
         * its presence bit or a null check; the Action array goes out element by element.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, appId);
            output.writeString(2, appName);
            output.writeString(3, title);
            output.writeString(4, subTitle);
            output.writeString(5, text);
            output.writeString(6, date);
            output.writeUInt32(7, uid);
            if ((bitField0_ & 4) != 0) {
                output.writeInt32(8, callType_);
            }
            if ((bitField0_ & 1) != 0) {
                output.writeString(9, appGroup_);
            }
            if ((bitField0_ & 8) != 0) {
                output.writeString(10, callNumber_);
            }
            if ((bitField0_ & 16) != 0) {
                output.writeBool(11, supportReply_);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeString(12, key_);
            }
            if ((bitField0_ & 32) != 0) {
                output.writeBool(13, supportOpen_);
            }
            if (focus != null) {
                output.writeMessage(14, focus);
            }
            if (focusV2 != null) {
                output.writeMessage(15, focusV2);
            }
            if ((bitField0_ & 64) != 0) {
                output.writeBool(16, voipCallIncoming_);
            }
            if (actions != null && actions.length > 0) {
                for (int i = 0; i < actions.length; i++) {
                    Action element = actions[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            if (messagingStyle != null) {
                output.writeMessage(18, messagingStyle);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field. Fields 16 to 18 need two-byte tags, which
         * computeBoolSize and computeMessageSize include; for example, setting voipCallIncoming_
         * adds 3 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            size += CodedOutputByteBufferNano.computeStringSize(2, appName);
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
            size += CodedOutputByteBufferNano.computeStringSize(4, subTitle);
            size += CodedOutputByteBufferNano.computeStringSize(5, text);
            size += CodedOutputByteBufferNano.computeStringSize(6, date);
            size += CodedOutputByteBufferNano.computeUInt32Size(7, uid);
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, callType_);
            }
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, appGroup_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, callNumber_);
            }
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, supportReply_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(12, key_);
            }
            if ((bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, supportOpen_);
            }
            if (focus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, focus);
            }
            if (focusV2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, focusV2);
            }
            if ((bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, voipCallIncoming_);
            }
            if (actions != null && actions.length > 0) {
                for (int i = 0; i < actions.length; i++) {
                    Action element = actions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            if (messagingStyle != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(18, messagingStyle);
            }
            return size;
        }

        /**
         * The default branch is listed first but only runs for tags that no case matches. A string
         * or message field n has tag n << 3 | 2 and a varint field has n << 3, e.g. 56 for uid and
         * 128 for voipCallIncoming_.
         */
        @Override
        public NotifyData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        appName = input.readString();
                        break;
                    case 26:
                        title = input.readString();
                        break;
                    case 34:
                        subTitle = input.readString();
                        break;
                    case 42:
                        text = input.readString();
                        break;
                    case 50:
                        date = input.readString();
                        break;
                    case 56:
                        uid = input.readUInt32();
                        break;
                    case 64:
                        // callType_ accepts 0 to 5 only. Any other value is consumed but ignored,
                        // and the presence bit is left unchanged.
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
                            callType_ = value;
                            bitField0_ |= 4;
                            break;
                        } else {
                            break;
                        }
                    case 74:
                        appGroup_ = input.readString();
                        bitField0_ |= 1;
                        break;
                    case 82:
                        callNumber_ = input.readString();
                        bitField0_ |= 8;
                        break;
                    case 88:
                        supportReply_ = input.readBool();
                        bitField0_ |= 16;
                        break;
                    case 98:
                        key_ = input.readString();
                        bitField0_ |= 2;
                        break;
                    case 104:
                        supportOpen_ = input.readBool();
                        bitField0_ |= 32;
                        break;
                    case 114:
                        // focus is created when first seen, and later records merge into it.
                        if (focus == null) {
                            focus = new Focus();
                        }
                        input.readMessage(focus);
                        break;
                    case 122:
                        if (focusV2 == null) {
                            focusV2 = new FocusV2();
                        }
                        input.readMessage(focusV2);
                        break;
                    case 128:
                        voipCallIncoming_ = input.readBool();
                        bitField0_ |= 64;
                        break;
                    case 138:
                        // Tag 138 is field 17, length-delimited. The run of Action records is
                        // counted, then read with the usual count-then-read scheme and appended
                        // after the existing actions.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = actions == null ? 0 : actions.length;
                        Action[] newArray = new Action[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(actions, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new Action();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }

                        newArray[i] = new Action();
                        input.readMessage(newArray[i]);
                        actions = newArray;
                        break;
                    case 146:
                        if (messagingStyle == null) {
                            messagingStyle = new MessagingStyle();
                        }
                        input.readMessage(messagingStyle);
                        break;
                }
            }
        }

        public static NotifyData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyData(), data);
        }

        public static NotifyData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotifyData().mergeFrom(input);
        }
    }

    /**
     * Identifies a notification. uid is always written on field 1; appId_, appGroup_ and key_ go
     * on fields 2 to 4 only when their presence bits 1, 2 and 4 are set. It is used alone as
     * Notification case 2, inside NotifyId.List (case 4), and as ReplyRequest data case 5.
     */
    final class NotifyId extends ExtendableMessageNano<NotifyId> {

        private static volatile NotifyId[] _emptyArray;
        private String appGroup_;
        private String appId_;
        private int bitField0_;
        private String key_;
        public int uid;

        /**
         * Wraps repeated NotifyId on field 1 for Notification payload case 4.
         */
        public static final class List extends ExtendableMessageNano<List> {

            private static volatile List[] _emptyArray;
            public NotifyId[] list;

            public List() {
                clear();
            }

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List clear() {
                list = NotifyId.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        NotifyId element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        NotifyId element = list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                    10);
                            int i = list == null ? 0 : list.length;
                            NotifyId[] newArray = new NotifyId[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(list, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new NotifyId();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }

                            newArray[i] = new NotifyId();
                            input.readMessage(newArray[i]);
                            list = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }
        }

        public NotifyId() {
            clear();
        }

        public static NotifyId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyId[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings reset to empty and all bits clear, so a cleared NotifyId writes only uid (2
         * bytes).
         */
        public NotifyId clear() {
            bitField0_ = 0;
            uid = 0;
            appId_ = "";
            appGroup_ = "";
            key_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public boolean hasAppId() {
            return (bitField0_ & 1) != 0;
        }

        public String getAppId() {
            return appId_;
        }

        /**
         * A null argument throws NullPointerException. An empty string still sets bit 1 and is
         * written.
         */
        public NotifyId setAppId(String appId) {
            if (appId != null) {
                appId_ = appId;
                bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasAppGroup() {
            return (bitField0_ & 2) != 0;
        }

        public String getAppGroup() {
            return appGroup_;
        }

        /**
         * -3 is ~2, so only the appGroup_ bit is cleared.
         */
        public NotifyId clearAppGroup() {
            appGroup_ = "";
            bitField0_ &= -3;
            return this;
        }

        public NotifyId clearAppId() {
            appId_ = "";
            bitField0_ &= -2;
            return this;
        }

        public NotifyId setAppGroup(String appGroup) {
            if (appGroup != null) {
                appGroup_ = appGroup;
                bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasKey() {
            return (bitField0_ & 4) != 0;
        }

        public String getKey() {
            return key_;
        }

        public NotifyId setKey(String key) {
            if (key != null) {
                key_ = key;
                bitField0_ |= 4;
                return this;
            }
            throw new NullPointerException();
        }

        public NotifyId clearKey() {
            key_ = "";
            bitField0_ &= -5;
            return this;
        }

        /**
         * Presence bits, not string emptiness, decide fields 2 to 4. An explicitly set empty key
         * is written, while an unset one is not.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, uid);
            if ((bitField0_ & 1) != 0) {
                output.writeString(2, appId_);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeString(3, appGroup_);
            }
            if ((bitField0_ & 4) != 0) {
                output.writeString(4, key_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, uid);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appId_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, appGroup_);
            }
            if ((bitField0_ & 4) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, key_);
            }
            return size;
        }

        /**
         * Tag 8 is uid. Tags 18, 26 and 34 set the three strings and their bits, and a repeated
         * tag overwrites the earlier value.
         */
        @Override
        public NotifyId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        uid = input.readUInt32();
                    } else if (tag == 18) {
                        appId_ = input.readString();
                        bitField0_ |= 1;
                    } else if (tag == 26) {
                        appGroup_ = input.readString();
                        bitField0_ |= 2;
                    } else if (tag == 34) {
                        key_ = input.readString();
                        bitField0_ |= 4;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static NotifyId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyId(), data);
        }

        public static NotifyId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotifyId().mergeFrom(input);
        }
    }
}
