/*
 * Defines the protobuf nano message classes for one wire protocol, plus three int constants used
 * as the allowed values of a prepare request. Lpa is the envelope: it carries at most one payload
 * at a time, either a string or one of the nested messages, and payloadCase_ records which one.
 * Each message builds its bytes in two passes: computeSerializedSize sums the encoded size and
 * caches it, then writeTo emits the fields in the same order. Parsing runs the other way:
 * mergeFrom reads tags until the input ends and fills fields, nesting into child messages through
 * readMessage. Every class clears itself in its constructor and keeps one lazily created
 * zero-length array, built under the library-wide lock.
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
 * Classes nested in an interface are implicitly public and static, and its int fields are
 * implicitly public static final, so callers refer to them as LpaProtos.Lpa,
 * LpaProtos.Profile.List and so on.
 */
public interface LpaProtos {

    /**
     * Behaves like a protobuf oneof: setting any payload replaces the one before it, so a message
     * never carries two payloads on the wire. Each payload case number equals the protobuf field
     * number of that payload.
     */
    final class Lpa extends ExtendableMessageNano<Lpa> {
        public static final int COMMAND = 0;
        public static final int GET_EUICC_INFO = 1;
        public static final int GET_PROFILE_LIST = 2;
        public static final int OPERATE_PROFILE = 3;
        public static final int REPORT_OPERATE_RESULT = 4;
        public static final int PREPARE_DOWNLOAD_PROFILE = 5;
        public static final int DOWNLOAD_PROFILE = 6;
        public static final int REPORT_DOWNLOAD_PROGRESS = 7;
        public static final int REQUEST_HTTP = 8;
        public static final int RESPONSE_HTTP = 9;
        /**
         * Each field number here equals the payloadCase_ value of that payload and the field
         * number inside its wire tag. A tag is (number << 3) | 2 for these length-delimited
         * fields, so field 2 gives tag 18 and field 10 gives tag 82, the values tested in
         * mergeFrom.
         */
        public static final int DATA_FIELD_NUMBER = 1;
        public static final int EUICC_INFO_FIELD_NUMBER = 2;
        public static final int PROFILE_LIST_FIELD_NUMBER = 3;
        public static final int PROFILE_OPERATOR_FIELD_NUMBER = 4;
        public static final int OPERATE_RESULT_FIELD_NUMBER = 5;
        public static final int PROFILE_PREPARE_FIELD_NUMBER = 6;
        public static final int PROFILE_DOWNLOAD_FIELD_NUMBER = 7;
        public static final int DOWNLOAD_RESULT_FIELD_NUMBER = 8;
        public static final int HTTP_REQUEST_FIELD_NUMBER = 9;
        public static final int HTTP_RESPONSE_FIELD_NUMBER = 10;
        /**
         * Shared zero-length array, created at most once. It is volatile so that a thread outside
         * the lock sees the fully built array.
         */
        private static volatile Lpa[] _emptyArray;
        /**
         * 0 means no payload is set; 1 to 10 say which field payload_ holds. The getters, writeTo
         * and computeSerializedSize all branch on this value alone and never inspect the type of
         * payload_.
         */
        private int payloadCase_ = 0;
        /**
         * Holds a String when the case is 1, the matching nested message for cases 2 to 10, and
         * null after clearPayload.
         */
        private Object payload_;

        /**
         * Double-checked locking: the outer null test skips the lock once the array exists, and
         * the inner test stops a second thread that waited on the lock from allocating another
         * array.
         */
        public static Lpa[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is one object shared across the protobuf nano runtime, so first-time
                // creation of every class's empty array waits on the same monitor.
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Lpa[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Merges the whole array into a new, cleared message. Bytes that are not valid protobuf
         * surface as InvalidProtocolBufferNanoException, not as a partly filled result.
         */
        public static Lpa parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Lpa) MessageNano.mergeFrom(new Lpa(), data);
        }

        /**
         * Reads until readTag returns 0, which happens at the end of the buffer or at a length
         * limit pushed by an enclosing readMessage.
         */
        public static Lpa parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new Lpa().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Calling clear here sets every field to its default, so a new message serializes to the
         * same bytes as a cleared one.
         */
        public Lpa() {
            clear();
        }

        /**
         * Besides the payload, this drops any unknown fields kept from parsing. Setting cachedSize
         * to -1 marks the size as stale, so the next size request recomputes it.
         */
        public Lpa clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Touches only the oneof; unknown field data and the cached size are left as they are.
         */
        public Lpa clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Returns 0 when nothing is set, otherwise the field number of the payload, from 1 to 10.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Returns the empty string, not null, when the payload is not the string case. An empty
         * result therefore cannot tell "set to empty" from "not set"; hasData can.
         */
        public String getData() {
            return this.payloadCase_ == 1 ? (String) this.payload_ : "";
        }

        public boolean hasData() {
            return this.payloadCase_ == 1;
        }

        /**
         * Switches the case to 1 and replaces any message payload held before.
         */
        public Lpa setData(String str) {
            this.payloadCase_ = 1;
            this.payload_ = str;
            return this;
        }

        /**
         * Unlike getData, the message getters return null when a different case is active, so
         * callers must test hasEuiccInfo or null before using the result.
         */
        public EuiccInfo getEuiccInfo() {
            return this.payloadCase_ == 2 ? (EuiccInfo) this.payload_ : null;
        }

        public boolean hasEuiccInfo() {
            return this.payloadCase_ == 2;
        }

        /**
         * Null is rejected with NullPointerException before any field changes, so a failed call
         * leaves the previous payload in place. The other message setters below follow the same
         * rule.
         */
        public Lpa setEuiccInfo(EuiccInfo euiccInfo) {
            if (euiccInfo != null) {
                this.payloadCase_ = 2;
                this.payload_ = euiccInfo;
                return this;
            }
            throw new NullPointerException();
        }

        public Profile.List getProfileList() {
            return this.payloadCase_ == 3 ? (Profile.List) this.payload_ : null;
        }

        public boolean hasProfileList() {
            return this.payloadCase_ == 3;
        }

        public Lpa setProfileList(Profile.List list) {
            if (list != null) {
                this.payloadCase_ = 3;
                this.payload_ = list;
                return this;
            }
            throw new NullPointerException();
        }

        public ProfileOperator getProfileOperator() {
            return this.payloadCase_ == 4 ? (ProfileOperator) this.payload_ : null;
        }

        public boolean hasProfileOperator() {
            return this.payloadCase_ == 4;
        }

        public Lpa setProfileOperator(ProfileOperator profileOperator) {
            if (profileOperator != null) {
                this.payloadCase_ = 4;
                this.payload_ = profileOperator;
                return this;
            }
            throw new NullPointerException();
        }

        public OperateResult getOperateResult() {
            return this.payloadCase_ == 5 ? (OperateResult) this.payload_ : null;
        }

        public boolean hasOperateResult() {
            return this.payloadCase_ == 5;
        }

        public Lpa setOperateResult(OperateResult operateResult) {
            if (operateResult != null) {
                this.payloadCase_ = 5;
                this.payload_ = operateResult;
                return this;
            }
            throw new NullPointerException();
        }

        public ProfilePrepare getProfilePrepare() {
            return this.payloadCase_ == 6 ? (ProfilePrepare) this.payload_ : null;
        }

        public boolean hasProfilePrepare() {
            return this.payloadCase_ == 6;
        }

        public Lpa setProfilePrepare(ProfilePrepare profilePrepare) {
            if (profilePrepare != null) {
                this.payloadCase_ = 6;
                this.payload_ = profilePrepare;
                return this;
            }
            throw new NullPointerException();
        }

        public ProfileDownload getProfileDownload() {
            return this.payloadCase_ == 7 ? (ProfileDownload) this.payload_ : null;
        }

        public boolean hasProfileDownload() {
            return this.payloadCase_ == 7;
        }

        public Lpa setProfileDownload(ProfileDownload profileDownload) {
            if (profileDownload != null) {
                this.payloadCase_ = 7;
                this.payload_ = profileDownload;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * The payload under case and field 8 is a DownloadProgress message, although the accessors
         * are named for a download result.
         */
        public DownloadProgress getDownloadResult() {
            return this.payloadCase_ == 8 ? (DownloadProgress) this.payload_ : null;
        }

        public boolean hasDownloadResult() {
            return this.payloadCase_ == 8;
        }

        public Lpa setDownloadResult(DownloadProgress downloadProgress) {
            if (downloadProgress != null) {
                this.payloadCase_ = 8;
                this.payload_ = downloadProgress;
                return this;
            }
            throw new NullPointerException();
        }

        public HttpRequest getHttpRequest() {
            return this.payloadCase_ == 9 ? (HttpRequest) this.payload_ : null;
        }

        public boolean hasHttpRequest() {
            return this.payloadCase_ == 9;
        }

        public Lpa setHttpRequest(HttpRequest httpRequest) {
            if (httpRequest != null) {
                this.payloadCase_ = 9;
                this.payload_ = httpRequest;
                return this;
            }
            throw new NullPointerException();
        }

        public HttpResponse getHttpResponse() {
            return this.payloadCase_ == 10 ? (HttpResponse) this.payload_ : null;
        }

        public boolean hasHttpResponse() {
            return this.payloadCase_ == 10;
        }

        public Lpa setHttpResponse(HttpResponse httpResponse) {
            if (httpResponse != null) {
                this.payloadCase_ = 10;
                this.payload_ = httpResponse;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * payloadCase_ has a single value, so at most one branch fires and at most one payload
         * field is written. writeMessage writes the nested message's cached size as its length
         * prefix, so the sizes must be computed first, as getSerializedSize or
         * MessageNano.toByteArray do. super.writeTo then appends any unknown fields kept from
         * parsing.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.payloadCase_ == 1) {
                codedOutputByteBufferNano.writeString(1, (String) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                codedOutputByteBufferNano.writeMessage(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                codedOutputByteBufferNano.writeMessage(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                codedOutputByteBufferNano.writeMessage(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                codedOutputByteBufferNano.writeMessage(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                codedOutputByteBufferNano.writeMessage(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                codedOutputByteBufferNano.writeMessage(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                codedOutputByteBufferNano.writeMessage(8, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                codedOutputByteBufferNano.writeMessage(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                codedOutputByteBufferNano.writeMessage(10, (MessageNano) this.payload_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Mirrors writeTo branch for branch; any change to one must be made in the other, or the
         * length prefix written by an enclosing message will not match the bytes written. Example:
         * an EuiccInfo with an 8-byte eid and a 15-character ASCII imei is 10 + 17 = 27 bytes, so
         * case 2 adds 1 tag byte + 1 length byte + 27 = 29.
         */
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, (String) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.payload_);
            }
            return this.payloadCase_ == 10 ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.payload_) : computeSerializedSize;
        }

        /**
         * A tag of 0 means there is no more input in the current limit, and the message parsed so
         * far is returned. When the same payload field appears more than once, or several payload
         * fields appear, the last one read decides the final case.
         */
        public Lpa mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2. The string replaces any payload of another
                // case outright, with no merging.
                if (readTag == 10) {
                    this.payload_ = codedInputByteBufferNano.readString();
                    this.payloadCase_ = 1;
                } else if (readTag == 18) {
                    // When an EuiccInfo is already held, the new bytes merge into it, as protobuf
                    // requires for a message field that appears twice. Otherwise a fresh instance
                    // replaces the payload. Example: tag 26 followed by tag 18 leaves only the
                    // EuiccInfo, and the Profile.List is dropped.
                    if (this.payloadCase_ != 2) {
                        this.payload_ = new EuiccInfo();
                    }
                    // readMessage reads a length, limits the input to that many bytes, runs the
                    // payload's own mergeFrom, then restores the outer limit.
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 2;
                } else if (readTag == 26) {
                    if (this.payloadCase_ != 3) {
                        this.payload_ = new Profile.List();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 3;
                } else if (readTag == 34) {
                    if (this.payloadCase_ != 4) {
                        this.payload_ = new ProfileOperator();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 4;
                } else if (readTag == 42) {
                    if (this.payloadCase_ != 5) {
                        this.payload_ = new OperateResult();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 5;
                } else if (readTag == 50) {
                    if (this.payloadCase_ != 6) {
                        this.payload_ = new ProfilePrepare();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 6;
                } else if (readTag == 58) {
                    if (this.payloadCase_ != 7) {
                        this.payload_ = new ProfileDownload();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 7;
                } else if (readTag == 66) {
                    if (this.payloadCase_ != 8) {
                        this.payload_ = new DownloadProgress();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 8;
                } else if (readTag == 74) {
                    if (this.payloadCase_ != 9) {
                        this.payload_ = new HttpRequest();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 9;
                } else if (readTag == 82) {
                    if (this.payloadCase_ != 10) {
                        this.payload_ = new HttpResponse();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 10;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Fields 1 to 4 are always written, even at their defaults. simOperator_ and phoneNumber_ are
     * written only when their presence bits are set, so they can tell "set to empty" from
     * "absent".
     */
    final class Profile extends ExtendableMessageNano<Profile> {
        private static volatile Profile[] _emptyArray;
        /**
         * Bit 0x1 marks simOperator_ as present and bit 0x2 marks phoneNumber_. The two bits are
         * independent.
         */
        private int bitField0_;
        public byte[] iccid;
        public String imsi;
        public String name;
        public boolean enable;
        private String simOperator_;
        private String phoneNumber_;

        public static Profile[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Profile[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Profile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Profile) MessageNano.mergeFrom(new Profile(), data);
        }

        public static Profile parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new Profile().mergeFrom(codedInputByteBufferNano);
        }

        public Profile() {
            clear();
        }

        /**
         * Resets both presence bits along with the values, so the optional fields are absent again
         * rather than set to empty.
         */
        public Profile clear() {
            this.bitField0_ = 0;
            this.iccid = WireFormatNano.EMPTY_BYTES;
            this.imsi = "";
            this.name = "";
            this.enable = false;
            this.simOperator_ = "";
            this.phoneNumber_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getSimOperator() {
            return this.simOperator_;
        }

        public boolean hasSimOperator() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Sets the presence bit even for the empty string. setSimOperator("") therefore makes
         * writeTo emit field 5 as a tag byte and a zero length byte, 2 bytes in all.
         */
        public Profile setSimOperator(String str) {
            if (str != null) {
                this.simOperator_ = str;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * -2 is ~1 in two's complement, so only bit 0x1 is cleared and the phoneNumber_ bit is
         * kept.
         */
        public Profile clearSimOperator() {
            this.simOperator_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        public String getPhoneNumber() {
            return this.phoneNumber_;
        }

        public boolean hasPhoneNumber() {
            return (this.bitField0_ & 2) != 0;
        }

        public Profile setPhoneNumber(String str) {
            if (str != null) {
                this.phoneNumber_ = str;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * -3 is ~2, so only bit 0x2 is cleared.
         */
        public Profile clearPhoneNumber() {
            this.phoneNumber_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * A freshly cleared Profile still encodes to 8 bytes: 2 each for the empty iccid, the
         * empty imsi, the empty name, and enable as false, each being a tag byte plus a zero
         * length or value byte.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeBytes(1, this.iccid);
            codedOutputByteBufferNano.writeString(2, this.imsi);
            codedOutputByteBufferNano.writeString(3, this.name);
            codedOutputByteBufferNano.writeBool(4, this.enable);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(5, this.simOperator_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeString(6, this.phoneNumber_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Sums the four fields that are always written, then adds the optional ones on the
            // same bit tests writeTo uses, keeping the size and the written bytes in step.
            int computeBytesSize = computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(1, this.iccid) + CodedOutputByteBufferNano.computeStringSize(2, this.imsi) + CodedOutputByteBufferNano.computeStringSize(3, this.name) + CodedOutputByteBufferNano.computeBoolSize(4, this.enable);
            if ((this.bitField0_ & 1) != 0) {
                computeBytesSize += CodedOutputByteBufferNano.computeStringSize(5, this.simOperator_);
            }
            return (this.bitField0_ & 2) != 0 ? computeBytesSize + CodedOutputByteBufferNano.computeStringSize(6, this.phoneNumber_) : computeBytesSize;
        }

        /**
         * A scalar field that appears more than once keeps the last value read. Tags 10, 18 and 26
         * are fields 1 to 3 with wire type 2.
         */
        public Profile mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 10) {
                        this.iccid = codedInputByteBufferNano.readBytes();
                    } else if (readTag == 18) {
                        this.imsi = codedInputByteBufferNano.readString();
                    } else if (readTag == 26) {
                        this.name = codedInputByteBufferNano.readString();
                    } else if (readTag == 32) {
                        this.enable = codedInputByteBufferNano.readBool();
                    } else if (readTag == 42) {
                        this.simOperator_ = codedInputByteBufferNano.readString();
                        this.bitField0_ |= 1;
                    } else if (readTag == 50) {
                        this.phoneNumber_ = codedInputByteBufferNano.readString();
                        this.bitField0_ |= 2;
                    } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Wraps repeated Profile entries under field 1. Each entry is encoded as its own
         * length-delimited record with tag 10, not packed into one.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * May hold null slots; writeTo and computeSerializedSize skip them, so a null neither
             * writes bytes nor counts toward the size.
             */
            public Profile[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }

            public List() {
                clear();
            }

            public List clear() {
                // Points at Profile's shared zero-length array instead of allocating one for each
                // cleared List.
                this.list = Profile.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes the non-null entries in array order. The list field is read again on each
             * pass, so the loop always bounds its index by the array it is indexing.
             */
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                Profile[] profiles = this.list;
                if (profiles != null && profiles.length > 0) {
                    int i = 0;
                    while (true) {
                        Profile[] currentProfiles = this.list;
                        if (i >= currentProfiles.length) {
                            break;
                        }
                        Profile profile = currentProfiles[i];
                        if (profile != null) {
                            codedOutputByteBufferNano.writeMessage(1, profile);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            /**
             * Adds computeMessageSize for each non-null entry, which is the same set writeTo
             * writes; a null-only or empty array adds nothing beyond unknown fields.
             */
            protected int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                Profile[] profiles = this.list;
                if (profiles != null && profiles.length > 0) {
                    int i = 0;
                    while (true) {
                        Profile[] currentProfiles = this.list;
                        if (i >= currentProfiles.length) {
                            break;
                        }
                        Profile profile = currentProfiles[i];
                        if (profile != null) {
                            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, profile);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag == 10) {
                        // Appends all consecutive repeated entries to the existing array
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        Profile[] existingProfiles = this.list;
                        int length = existingProfiles == null ? 0 : existingProfiles.length;
                        // Example: with 2 profiles already in the list and 3 consecutive entries
                        // on the wire, the new array has 5 slots. The first 2 are copied and slots
                        // 2 to 4 are filled from the input.
                        int i = repeatedFieldArrayLength + length;
                        Profile[] mergedProfiles = new Profile[i];
                        if (length != 0) {
                            System.arraycopy(existingProfiles, 0, mergedProfiles, 0, length);
                        }
                        // Every entry but the last is followed by a tag that the count above
                        // proved to be another tag 10. readTag consumes it here, so the next
                        // readMessage starts on that entry's length.
                        while (length < i - 1) {
                            Profile profile = new Profile();
                            mergedProfiles[length] = profile;
                            codedInputByteBufferNano.readMessage(profile);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The last entry is read with no trailing readTag, so the outer loop's
                        // readTag sees whatever tag follows the run.
                        Profile lastProfile = new Profile();
                        mergedProfiles[length] = lastProfile;
                        codedInputByteBufferNano.readMessage(lastProfile);
                        // Each parsed entry is a new Profile rather than a merge into an existing
                        // one, and the old array object itself is not modified; only the field is
                        // repointed.
                        this.list = mergedProfiles;
                    } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Carries a single progress number, always written, even when it is 0.
     */
    final class DownloadProgress extends ExtendableMessageNano<DownloadProgress> {
        private static volatile DownloadProgress[] _emptyArray;
        /**
         * Encoded as sint32, which uses zigzag encoding, so small negative values stay as short on
         * the wire as small positive ones.
         */
        public int progress;

        public static DownloadProgress[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadProgress[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DownloadProgress parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (DownloadProgress) MessageNano.mergeFrom(new DownloadProgress(), data);
        }

        public static DownloadProgress parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new DownloadProgress().mergeFrom(codedInputByteBufferNano);
        }

        public DownloadProgress() {
            clear();
        }

        public DownloadProgress clear() {
            this.progress = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Zigzag maps n to 2n for n >= 0 and to -2n - 1 for n < 0. Example: 50 is sent as 100, a
         * 1-byte varint; -1 is sent as 1.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeSInt32(1, this.progress);
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: progress 50 gives 1 tag byte + 1 value byte = 2. Progress 64 zigzags to 128,
         * which needs two varint bytes, for 3 in all.
         */
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeSInt32Size(1, this.progress);
        }

        public DownloadProgress mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with wire type 0. readSInt32 undoes the zigzag, so the round
                // trip returns the same signed value.
                if (readTag == 8) {
                    this.progress = codedInputByteBufferNano.readSInt32();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two fields, both always written, even when empty: eid as raw bytes under field 1 and imei as
     * a string under field 2.
     */
    final class EuiccInfo extends ExtendableMessageNano<EuiccInfo> {
        private static volatile EuiccInfo[] _emptyArray;
        public byte[] eid;
        public String imei;

        public static EuiccInfo[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new EuiccInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static EuiccInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (EuiccInfo) MessageNano.mergeFrom(new EuiccInfo(), data);
        }

        public static EuiccInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new EuiccInfo().mergeFrom(codedInputByteBufferNano);
        }

        public EuiccInfo() {
            clear();
        }

        public EuiccInfo clear() {
            this.eid = WireFormatNano.EMPTY_BYTES;
            this.imei = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * With both fields at their defaults this still writes 4 bytes, a tag byte and a zero
         * length byte for each field.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeBytes(1, this.eid);
            codedOutputByteBufferNano.writeString(2, this.imei);
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.eid) + CodedOutputByteBufferNano.computeStringSize(2, this.imei);
        }

        public EuiccInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A repeated field
                // keeps only the last value read.
                if (readTag == 10) {
                    this.eid = codedInputByteBufferNano.readBytes();
                } else if (readTag == 18) {
                    this.imei = codedInputByteBufferNano.readString();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * xid and url are always written; the string payload_ is optional and tracked by bit 0x1 of
     * bitField0_.
     */
    final class HttpRequest extends ExtendableMessageNano<HttpRequest> {
        private static volatile HttpRequest[] _emptyArray;
        private int bitField0_;
        /**
         * Written as uint64, so the long's 64 bits are sent unchanged. A negative value comes back
         * as the same negative long and costs 10 varint bytes.
         */
        public long xid;
        public String url;
        /**
         * This payload_ is a plain String with a presence bit, separate from Lpa's oneof payload_.
         */
        private String payload_;

        public static HttpRequest[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new HttpRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static HttpRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HttpRequest) MessageNano.mergeFrom(new HttpRequest(), data);
        }

        public static HttpRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new HttpRequest().mergeFrom(codedInputByteBufferNano);
        }

        public HttpRequest() {
            clear();
        }

        public HttpRequest clear() {
            this.bitField0_ = 0;
            this.xid = 0;
            this.url = "";
            this.payload_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getPayload() {
            return this.payload_;
        }

        public boolean hasPayload() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Marks the payload present even when the string is empty, so field 3 is then written as a
         * tag byte and a zero length byte.
         */
        public HttpRequest setPayload(String str) {
            if (str != null) {
                this.payload_ = str;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * -2 is ~1, so the presence bit is cleared and the payload is omitted from the next
         * writeTo.
         */
        public HttpRequest clearPayload() {
            this.payload_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * The order is xid, url, the optional payload, then unknown fields; computeSerializedSize
         * adds up the same fields under the same bit test.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeUInt64(1, this.xid);
            codedOutputByteBufferNano.writeString(2, this.url);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(3, this.payload_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.xid) + CodedOutputByteBufferNano.computeStringSize(2, this.url);
            return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.payload_) : computeSerializedSize;
        }

        /**
         * Tag 8 is field 1 as a varint, tag 18 is field 2 and tag 26 is field 3, both
         * length-delimited. Reading field 3 sets the presence bit.
         */
        public HttpRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.xid = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 18) {
                    this.url = codedInputByteBufferNano.readString();
                } else if (readTag == 26) {
                    this.payload_ = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * xid and statusCode are always written; result_ is optional and tracked by bit 0x1 of
     * bitField0_.
     */
    final class HttpResponse extends ExtendableMessageNano<HttpResponse> {
        private static volatile HttpResponse[] _emptyArray;
        private int bitField0_;
        public long xid;
        /**
         * Encoded as plain int32: a non-negative code takes 1 to 5 varint bytes, while a negative
         * one is sign-extended to 10 bytes.
         */
        public int statusCode;
        private String result_;

        public static HttpResponse[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new HttpResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static HttpResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HttpResponse) MessageNano.mergeFrom(new HttpResponse(), data);
        }

        public static HttpResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new HttpResponse().mergeFrom(codedInputByteBufferNano);
        }

        public HttpResponse() {
            clear();
        }

        public HttpResponse clear() {
            this.bitField0_ = 0;
            this.xid = 0;
            this.statusCode = 0;
            this.result_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getResult() {
            return this.result_;
        }

        public boolean hasResult() {
            return (this.bitField0_ & 1) != 0;
        }

        public HttpResponse setResult(String str) {
            if (str != null) {
                this.result_ = str;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public HttpResponse clearResult() {
            this.result_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeUInt64(1, this.xid);
            // Example: statusCode 200 is at least 128, so its varint takes 2 bytes, and the field
            // costs 3 bytes with its tag.
            codedOutputByteBufferNano.writeInt32(2, this.statusCode);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(3, this.result_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            // Example: xid 1, statusCode 200 and no result give 2 + 3 = 5 bytes plus any unknown
            // fields. Setting result to "ok" adds 1 + 1 + 2 = 4.
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.xid) + CodedOutputByteBufferNano.computeInt32Size(2, this.statusCode);
            return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.result_) : computeSerializedSize;
        }

        public HttpResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.xid = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 16) {
                    this.statusCode = codedInputByteBufferNano.readInt32();
                } else if (readTag == 26) {
                    this.result_ = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * activationCode is always written under field 1; confirmationCode_ is written under field 2
     * only when bit 0x1 is set.
     */
    final class ProfileDownload extends ExtendableMessageNano<ProfileDownload> {
        private static volatile ProfileDownload[] _emptyArray;
        private int bitField0_;
        public String activationCode;
        private String confirmationCode_;

        public static ProfileDownload[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileDownload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ProfileDownload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ProfileDownload) MessageNano.mergeFrom(new ProfileDownload(), data);
        }

        public static ProfileDownload parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProfileDownload().mergeFrom(codedInputByteBufferNano);
        }

        public ProfileDownload() {
            clear();
        }

        public ProfileDownload clear() {
            this.bitField0_ = 0;
            this.activationCode = "";
            this.confirmationCode_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getConfirmationCode() {
            return this.confirmationCode_;
        }

        public boolean hasConfirmationCode() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Sets the presence bit even for the empty string, so an empty confirmation code is still
         * sent as a field rather than left out.
         */
        public ProfileDownload setConfirmationCode(String str) {
            if (str != null) {
                this.confirmationCode_ = str;
                this.bitField0_ |= 1;
                return this;
            }
            throw new NullPointerException();
        }

        public ProfileDownload clearConfirmationCode() {
            this.confirmationCode_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * A message holding only the default empty activationCode still writes 2 bytes for field
         * 1.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, this.activationCode);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(2, this.confirmationCode_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.activationCode);
            return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.confirmationCode_) : computeSerializedSize;
        }

        public ProfileDownload mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.activationCode = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    // Tag 18 is field 2. Reading it sets the presence bit, so hasConfirmationCode
                    // reports true even when the parsed string is empty.
                    this.confirmationCode_ = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * One boolean result, always written, so even false costs 2 bytes: tag 8 and value 0.
     */
    final class OperateResult extends ExtendableMessageNano<OperateResult> {
        private static volatile OperateResult[] _emptyArray;
        public boolean success;

        public static OperateResult[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new OperateResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OperateResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (OperateResult) MessageNano.mergeFrom(new OperateResult(), data);
        }

        public static OperateResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new OperateResult().mergeFrom(codedInputByteBufferNano);
        }

        public OperateResult() {
            clear();
        }

        public OperateResult clear() {
            this.success = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeBool(1, this.success);
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.success);
        }

        public OperateResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint; readBool treats any non-zero value as true.
                if (readTag == 8) {
                    this.success = codedInputByteBufferNano.readBool();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Carries one choice among the three int constants declared at the end of the interface,
     * defaulting to 1.
     */
    final class ProfilePrepare extends ExtendableMessageNano<ProfilePrepare> {
        private static volatile ProfilePrepare[] _emptyArray;
        public int telecomOperator;

        public static ProfilePrepare[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfilePrepare[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ProfilePrepare parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ProfilePrepare) MessageNano.mergeFrom(new ProfilePrepare(), data);
        }

        public static ProfilePrepare parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProfilePrepare().mergeFrom(codedInputByteBufferNano);
        }

        public ProfilePrepare() {
            clear();
        }

        public ProfilePrepare clear() {
            // The default is 1, not 0, so a cleared message writes a value of 1, and a parse with
            // no field 1 leaves it at 1.
            this.telecomOperator = 1;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Always written; the size is 2 bytes for any of the accepted values 1 to 3.
            codedOutputByteBufferNano.writeInt32(1, this.telecomOperator);
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.telecomOperator);
        }

        public ProfilePrepare mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    // Only 1, 2 or 3 are kept. Any other value is read and discarded, not stored
                    // as unknown data, and the field keeps its earlier value. Example: a fresh
                    // parse of value 7 leaves telecomOperator at 1, and re-serializing writes 1.
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    if (readInt32 == 1 || readInt32 == 2 || readInt32 == 3) {
                        this.telecomOperator = readInt32;
                    }
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Pairs a command code with raw iccid bytes. Both are always written, even at their defaults.
     */
    final class ProfileOperator extends ExtendableMessageNano<ProfileOperator> {
        /**
         * The only three values mergeFrom accepts for cmd.
         */
        public static final int ENABLE = 0;
        public static final int DISABLE = 1;
        public static final int DELETE = 2;
        private static volatile ProfileOperator[] _emptyArray;
        /**
         * Defaults to 0, equal to ENABLE, so a cleared message encodes an ENABLE command.
         */
        public int cmd;
        public byte[] iccid;

        public static ProfileOperator[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileOperator[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ProfileOperator parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ProfileOperator) MessageNano.mergeFrom(new ProfileOperator(), data);
        }

        public static ProfileOperator parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProfileOperator().mergeFrom(codedInputByteBufferNano);
        }

        public ProfileOperator() {
            clear();
        }

        public ProfileOperator clear() {
            this.cmd = 0;
            this.iccid = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // cmd is written as int32, so each accepted value fits in one varint byte; the empty
            // default iccid still writes a tag and a zero length.
            codedOutputByteBufferNano.writeInt32(1, this.cmd);
            codedOutputByteBufferNano.writeBytes(2, this.iccid);
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.cmd) + CodedOutputByteBufferNano.computeBytesSize(2, this.iccid);
        }

        public ProfileOperator mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    // Values other than 0, 1 or 2 are read and dropped, leaving cmd as it was.
                    // Example: a fresh parse of 5 leaves cmd at 0.
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    if (readInt32 == 0 || readInt32 == 1 || readInt32 == 2) {
                        this.cmd = readInt32;
                    }
                } else if (readTag == 18) {
                    // Tag 18 is field 2, length-delimited; the last occurrence read replaces the
                    // bytes.
                    this.iccid = codedInputByteBufferNano.readBytes();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Implicitly public static final. These are exactly the values ProfilePrepare.mergeFrom
     * accepts for telecomOperator, and the first is also its default.
     */
    int CHINA_MOBILE = 1;
    int CHINA_UNICOM = 2;
    int CHINA_TELECOM = 3;
}
