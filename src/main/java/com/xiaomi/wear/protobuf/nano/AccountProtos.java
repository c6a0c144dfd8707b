/*
 * Defines the protobuf-nano messages exchanged for account binding, authentication and login. Each
 * message can parse itself from bytes or a coded stream and write itself back out. Account is the
 * envelope: it holds at most one payload at a time in payload_, with payloadCase_ naming the field
 * number that is set, and its getters, has-methods, size computation and writeTo all dispatch on
 * that number. Twenty-three of the message types here can travel as Account payloads, while Login,
 * Auth, BindLocal and BindPsk hold no fields and only group related nested messages. Every
 * message's constructor calls clear() to install defaults, mergeFrom reads tags until the stream
 * ends, and computeSerializedSize and writeTo must cover the same fields under the same conditions
 * so that the cached size matches the bytes written.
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
 * Acts only as a namespace. Classes nested in an interface are implicitly public and static, and
 * its int fields are implicitly public static final constants, so callers write
 * AccountProtos.Account or AccountProtos.SERVER_PSK without any instance.
 */
public interface AccountProtos {

    /**
     * Has no fields of its own and groups the login messages PassTokenApply, PassTokenReply and
     * StatusChange, which Account carries as payload fields 34, 35 and 36.
     */
    final class Login extends ExtendableMessageNano<Login> {
        /**
         * Holds the single zero-length Login array handed out by emptyArray(). It is volatile so
         * that the double-checked initialization below publishes a fully built array to other
         * threads.
         */
        private static volatile Login[] _emptyArray;

        /**
         * Creates a fresh Login and lets MessageNano.mergeFrom decode the whole array into it;
         * malformed bytes surface as InvalidProtocolBufferNanoException rather than as a partly
         * filled message.
         */
        public static Login parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Login(), data);
        }

        /**
         * Stream variant: decodes from the input's current position until readTag reports the end,
         * so the caller controls where the message stops by how the stream was limited.
         */
        public static Login parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Login().mergeFrom(input);
        }

        /**
         * Login declares no fields, so every tag read is passed to storeUnknownField, which keeps
         * the raw field in unknownFieldData for re-serialization. The loop ends when readTag
         * returns 0 at end of input, or when storeUnknownField returns false, which the library
         * does for an end-group tag.
         */
        @Override
        public Login mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && storeUnknownField(input, tag));
            return this;
        }

        /**
         * Calling clear() here gives a new instance the same state as a cleared one: no unknown
         * fields and no cached size.
         */
        public Login() {
            clear();
        }

        /**
         * Creates the shared zero-length array on first use. The lock is the library-wide
         * InternalNano.LAZY_INIT_LOCK, and the second null test inside it stops two threads that
         * both saw null from each creating an array.
         */
        public static Login[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Login[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to defaults. Setting cachedSize to -1 marks the serialized size as not yet known,
         * so the next size query recomputes it instead of returning a figure from before the
         * reset.
         */
        public Login clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Carries one unsigned 32-bit status as field 1; Account holds it as payload case 36.
         */
        public static final class StatusChange extends ExtendableMessageNano<StatusChange> {
            private static volatile StatusChange[] _emptyArray;
            /**
             * Defaults to 0 after clear(). Parsing stores any uint32 value read, with no range
             * check.
             */
            public int status;

            /**
             * Decodes a complete StatusChange from a byte array; extra unknown fields in the data
             * are kept, not rejected.
             */
            public static StatusChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StatusChange(), data);
            }

            public static StatusChange parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new StatusChange().mergeFrom(input);
            }

            /**
             * Tag 8 is field 1 with wire type 0, computed as 1 << 3 | 0, the varint form of
             * status. Any other nonzero tag is stored as an unknown field. If field 1 appears
             * twice, the later value overwrites the earlier one.
             */
            @Override
            public StatusChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.status = input.readUInt32();
                    }
                }
            }

            public StatusChange() {
                clear();
            }

            /**
             * Same double-checked lazy creation as Login.emptyArray, guarding a separate
             * StatusChange array.
             */
            public static StatusChange[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new StatusChange[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Puts status back to 0 and drops unknown fields, so a reused instance does not carry
             * data from an earlier parse.
             */
            public StatusChange clear() {
                this.status = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Adds the size of stored unknown fields to the tag and varint size of status. Status
             * is counted even when it is 0, because writeTo writes it unconditionally; for a
             * status of 5 this adds 2 bytes, one for the tag and one for the value.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.status);
            }

            /**
             * Writes status first and then the unknown fields kept by the superclass, so a parsed
             * message that is written back has its known field ahead of the unknown ones whatever
             * their order on input.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.status);
                super.writeTo(output);
            }
        }

        /**
         * Pairs a transactionId (field 1) with a loginData string (field 2); Account holds it as
         * payload case 35.
         */
        public static final class PassTokenReply extends ExtendableMessageNano<PassTokenReply> {
            private static volatile PassTokenReply[] _emptyArray;
            /**
             * Becomes the empty string in clear() rather than null, so size computation and
             * writeTo can use it with no null test.
             */
            public String loginData;
            /**
             * Read and written as an unsigned 64-bit varint but stored in a signed long, so values
             * above Long.MAX_VALUE appear negative in Java while keeping their bit pattern on the
             * wire.
             */
            public long transactionId;

            public static PassTokenReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PassTokenReply(), data);
            }

            public static PassTokenReply parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PassTokenReply().mergeFrom(input);
            }

            /**
             * Tag 8 (field 1, varint) fills transactionId and tag 18 (field 2, wire type 2,
             * computed as 2 << 3 | 2) fills loginData as a length-prefixed UTF-8 string. The
             * nested ifs are only a dispatch on these two tags.
             */
            @Override
            public PassTokenReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.loginData = input.readString();
                        }
                    } else {
                        this.transactionId = input.readUInt64();
                    }
                }
            }

            public PassTokenReply() {
                clear();
            }

            public static PassTokenReply[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new PassTokenReply[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Restores both fields to their zero values; cachedSize -1 forces a fresh size
             * calculation afterwards.
             */
            public PassTokenReply clear() {
                this.transactionId = 0L;
                this.loginData = "";
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Must stay in step with writeTo: both include transactionId and loginData even when
             * they hold 0 and the empty string, which still cost a tag and a zero length or value
             * on the wire.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.transactionId) + CodedOutputByteBufferNano.computeStringSize(2, this.loginData);
            }

            /**
             * Field order on the wire is 1 then 2, followed by unknown fields; readers do not
             * depend on the order, but the total must equal computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt64(1, this.transactionId);
                output.writeString(2, this.loginData);
                super.writeTo(output);
            }
        }

        /**
         * Request carrying four fields that are serialized every time: transactionId (1), ua (2),
         * nonce (3) and sign (4). Account holds it as payload case 34.
         */
        public static final class PassTokenApply extends ExtendableMessageNano<PassTokenApply> {
            private static volatile PassTokenApply[] _emptyArray;
            /**
             * The fields are declared alphabetically, not by field number: nonce is field 3, sign
             * field 4, transactionId field 1 and ua field 2.
             */
            public String nonce;
            public String sign;
            public long transactionId;
            public String ua;

            public static PassTokenApply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PassTokenApply(), data);
            }

            public static PassTokenApply parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PassTokenApply().mergeFrom(input);
            }

            /**
             * Tags 8, 18, 26 and 34 are fields 1 to 4. Tag 26 is 3 << 3 | 2 and tag 34 is 4 << 3 |
             * 2, both length-delimited strings, while tag 8 is the varint transactionId.
             * Unrecognised tags go to the unknown-field store.
             */
            @Override
            public PassTokenApply mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.sign = input.readString();
                                }
                            } else {
                                this.nonce = input.readString();
                            }
                        } else {
                            this.ua = input.readString();
                        }
                    } else {
                        this.transactionId = input.readUInt64();
                    }
                }
            }

            /**
             * Starting from clear() means all three strings begin as empty strings, never null.
             */
            public PassTokenApply() {
                clear();
            }

            public static PassTokenApply[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new PassTokenApply[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets every field, including the three strings, to its default so that a cleared
             * request writes four empty-valued fields.
             */
            public PassTokenApply clear() {
                this.transactionId = 0L;
                this.ua = "";
                this.nonce = "";
                this.sign = "";
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Split over two statements only for length: the total is the unknown-field size plus
             * all four fields, each counted even when it is empty or zero.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.transactionId);
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.ua) + CodedOutputByteBufferNano.computeStringSize(3, this.nonce) + CodedOutputByteBufferNano.computeStringSize(4, this.sign);
            }

            /**
             * Writes the fields in field-number order, matching the terms summed in
             * computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt64(1, this.transactionId);
                output.writeString(2, this.ua);
                output.writeString(3, this.nonce);
                output.writeString(4, this.sign);
                super.writeTo(output);
            }
        }
    }

    /**
     * Carries a single unsigned appCapability as field 1; Account holds it as payload case 37.
     */
    final class CompanionCapability extends ExtendableMessageNano<CompanionCapability> {
        private static volatile CompanionCapability[] _emptyArray;
        /**
         * Always serialized, so a value of 0 still produces a tag and one zero byte.
         */
        public int appCapability;

        public static CompanionCapability parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompanionCapability(), data);
        }

        public static CompanionCapability parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CompanionCapability().mergeFrom(input);
        }

        /**
         * Tag 8 is field 1 as a varint; any other tag is preserved as unknown, and parsing stops
         * early only when storeUnknownField returns false.
         */
        @Override
        public CompanionCapability mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.appCapability = input.readUInt32();
                }
            }
        }

        public CompanionCapability() {
            clear();
        }

        public static CompanionCapability[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompanionCapability[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets appCapability to 0 and discards unknown fields and the cached size.
         */
        public CompanionCapability clear() {
            this.appCapability = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * For an appCapability of 300 the field costs 3 bytes: one tag byte and a two-byte varint,
         * since 300 exceeds 127.
         */
        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.appCapability);
        }

        /**
         * Writes appCapability and then any unknown fields kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.appCapability);
            super.writeTo(output);
        }
    }

    /**
     * Fieldless grouping class for the four Auth messages that Account carries as payload cases 30
     * to 33. When parsed directly, it keeps whatever bytes it sees only as unknown fields.
     */
    final class Auth extends ExtendableMessageNano<Auth> {
        private static volatile Auth[] _emptyArray;

        public static Auth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Auth(), data);
        }

        public static Auth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Auth().mergeFrom(input);
        }

        /**
         * Same loop as Login.mergeFrom in do-while form: read a tag, stop on 0, otherwise store
         * the field and repeat while storeUnknownField reports success.
         */
        @Override
        public Auth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && storeUnknownField(input, tag));
            return this;
        }

        public Auth() {
            clear();
        }

        public static Auth[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Auth[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops unknown fields and the cached size; Auth has no other state.
         */
        public Auth clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * appRandom is serialized every time, while appDeviceId_ and checkDynamicCode_ are
         * optional fields whose presence is tracked in bitField0_: bit value 1 for appDeviceId_
         * and 2 for checkDynamicCode_. Account holds this message as payload case 30.
         */
        public static final class AppVerify extends ExtendableMessageNano<AppVerify> {
            private static volatile AppVerify[] _emptyArray;
            /**
             * Private so that every change goes through setAppDeviceId or clearAppDeviceId, which
             * keep bit 1 of bitField0_ in step with the value.
             */
            private String appDeviceId_;
            /**
             * Written as field 1 even when empty, in which case it takes a tag and a zero length
             * byte.
             */
            public byte[] appRandom;
            /**
             * Presence mask for the optional fields. A field is written only when its bit is set,
             * so an explicitly set empty string or false still goes on the wire, while a field
             * that was never set does not.
             */
            private int bitField0_;
            private boolean checkDynamicCode_;

            public static AppVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppVerify(), data);
            }

            public static AppVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppVerify().mergeFrom(input);
            }

            /**
             * Tag 10 is field 1 as bytes, 18 is field 2 as a string and 24 is field 3 as a varint
             * bool. Reading an optional field also sets its presence bit, so a parsed message
             * reports hasAppDeviceId() true even when the received string was empty.
             */
            @Override
            public AppVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 24) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.checkDynamicCode_ = input.readBool();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.appDeviceId_ = input.readString();
                            this.bitField0_ |= 1;
                        }
                    } else {
                        this.appRandom = input.readBytes();
                    }
                }
            }

            public AppVerify() {
                clear();
            }

            public static AppVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Clearing bitField0_ marks both optional fields absent. appRandom gets
             * WireFormatNano.EMPTY_BYTES rather than null; that shared array has length 0, so
             * nothing can be written into it.
             */
            public AppVerify clear() {
                this.bitField0_ = 0;
                this.appRandom = WireFormatNano.EMPTY_BYTES;
                this.appDeviceId_ = "";
                this.checkDynamicCode_ = false;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * -2 is ~1 in two's complement, so the AND clears only the appDeviceId bit; a mask of
             * 3 becomes 2 and the checkDynamicCode bit survives.
             */
            public AppVerify clearAppDeviceId() {
                this.appDeviceId_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * -3 is ~2: a mask of 3 becomes 1, removing only the checkDynamicCode bit.
             */
            public AppVerify clearCheckDynamicCode() {
                this.checkDynamicCode_ = false;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Counts field 1 always and fields 2 and 3 only when their bits are set, exactly as
             * writeTo does. Changing one method without the other would make the cached size
             * disagree with the bytes written.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.appRandom);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.appDeviceId_);
                }
                return (this.bitField0_ & 2) != 0 ? size + CodedOutputByteBufferNano.computeBoolSize(3, this.checkDynamicCode_) : size;
            }

            /**
             * Returns the stored value whether or not the field is present; use hasAppDeviceId to
             * tell an absent field from one set to the empty string.
             */
            public String getAppDeviceId() {
                return this.appDeviceId_;
            }

            public boolean getCheckDynamicCode() {
                return this.checkDynamicCode_;
            }

            /**
             * Presence comes only from the mask, never from the value, so an empty string that was
             * set counts as present.
             */
            public boolean hasAppDeviceId() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasCheckDynamicCode() {
                return (this.bitField0_ & 2) != 0;
            }

            /**
             * The getClass() call acts as a null check: a null argument throws
             * NullPointerException before the field or the mask changes.
             */
            public AppVerify setAppDeviceId(String appDeviceId) {
                appDeviceId.getClass();
                this.appDeviceId_ = appDeviceId;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Sets bit 2 even for false, so an explicit false is serialized as field 3, while a
             * cleared flag is left out entirely.
             */
            public AppVerify setCheckDynamicCode(boolean checkDynamicCode) {
                this.checkDynamicCode_ = checkDynamicCode;
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Writes field 1 unconditionally, then each optional field whose bit is set, then
             * unknown fields, in the same order as the size calculation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.appRandom);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeString(2, this.appDeviceId_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeBool(3, this.checkDynamicCode_);
                }
                super.writeTo(output);
            }
        }

        /**
         * Two byte-string fields, appSign (1) and encryptCompanionDevice (2), both serialized
         * every time; Account holds it as payload case 32.
         */
        public static final class AppConfirm extends ExtendableMessageNano<AppConfirm> {
            private static volatile AppConfirm[] _emptyArray;
            public byte[] appSign;
            public byte[] encryptCompanionDevice;

            public static AppConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppConfirm(), data);
            }

            public static AppConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppConfirm().mergeFrom(input);
            }

            /**
             * Tag 10 fills appSign and tag 18 fills encryptCompanionDevice; each read replaces the
             * array reference with newly read bytes.
             */
            @Override
            public AppConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.encryptCompanionDevice = input.readBytes();
                        }
                    } else {
                        this.appSign = input.readBytes();
                    }
                }
            }

            public AppConfirm() {
                clear();
            }

            public static AppConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Both fields point at the same zero-length WireFormatNano.EMPTY_BYTES array; a later
             * parse replaces the references rather than writing into that array.
             */
            public AppConfirm clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.encryptCompanionDevice = emptyBytes;
                this.appSign = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Each bytes field costs a tag byte, a varint length and the bytes; for a 32-byte
             * appSign that is 1 + 1 + 32 = 34 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.appSign) + CodedOutputByteBufferNano.computeBytesSize(2, this.encryptCompanionDevice);
            }

            /**
             * Writes appSign before encryptCompanionDevice, matching the field numbers and the
             * size calculation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.appSign);
                output.writeBytes(2, this.encryptCompanionDevice);
                super.writeTo(output);
            }
        }

        /**
         * confirmResult is serialized every time as field 1. The three capability values are
         * optional fields 2, 3 and 4, tracked in bitField0_ with the bit values 1, 2 and 4.
         * Account holds this message as payload case 33.
         */
        public static final class DeviceConfirm extends ExtendableMessageNano<DeviceConfirm> {
            private static volatile DeviceConfirm[] _emptyArray;
            /**
             * Bit value 1 marks deviceCapability_, 2 marks deviceCapability2_ and 4 marks
             * deviceCapability3_; confirmResult has no bit because it is always written.
             */
            private int bitField0_;
            public boolean confirmResult;
            private int deviceCapability2_;
            /**
             * Read and written as uint64; the long keeps the full 64-bit pattern, so large values
             * show up negative in Java.
             */
            private long deviceCapability3_;
            private int deviceCapability_;

            public static DeviceConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceConfirm(), data);
            }

            public static DeviceConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceConfirm().mergeFrom(input);
            }

            /**
             * Here the end-of-input test is the outer if: tag 0 falls to the final else and
             * returns. Tags 16, 24 and 32 are fields 2, 3 and 4 as varints, and each read also
             * sets that field's presence bit. Tag 8 fills confirmResult without touching the mask.
             */
            @Override
            public DeviceConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag != 8) {
                            if (tag != 16) {
                                if (tag != 24) {
                                    if (tag != 32) {
                                        if (!storeUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.deviceCapability3_ = input.readUInt64();
                                        this.bitField0_ |= 4;
                                    }
                                } else {
                                    this.deviceCapability2_ = input.readUInt32();
                                    this.bitField0_ |= 2;
                                }
                            } else {
                                this.deviceCapability_ = input.readUInt32();
                                this.bitField0_ |= 1;
                            }
                        } else {
                            this.confirmResult = input.readBool();
                        }
                    } else {
                        return this;
                    }
                }
            }

            public DeviceConfirm() {
                clear();
            }

            public static DeviceConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets the mask to 0 first, so all three capabilities read as absent, and then
             * zeroes each value.
             */
            public DeviceConfirm clear() {
                this.bitField0_ = 0;
                this.confirmResult = false;
                this.deviceCapability_ = 0;
                this.deviceCapability2_ = 0;
                this.deviceCapability3_ = 0L;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * -2 is ~1, so only the deviceCapability_ bit is removed; a full mask of 7 becomes 6.
             */
            public DeviceConfirm clearDeviceCapability() {
                this.deviceCapability_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * -3 is ~2: a mask of 7 becomes 5, dropping only deviceCapability2_.
             */
            public DeviceConfirm clearDeviceCapability2() {
                this.deviceCapability2_ = 0;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * -5 is ~4: a mask of 7 becomes 3, dropping only deviceCapability3_.
             */
            public DeviceConfirm clearDeviceCapability3() {
                this.deviceCapability3_ = 0L;
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Adds confirmResult unconditionally and each capability only when its bit is set.
             * With all three present and the values 1, 1 and 1, the total is 2 + 2 + 2 + 2 = 8
             * bytes plus unknown fields.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.confirmResult);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, this.deviceCapability_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, this.deviceCapability2_);
                }
                return (this.bitField0_ & 4) != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(4, this.deviceCapability3_) : size;
            }

            /**
             * Returns 0 both when the field was never set and when it was set to 0;
             * hasDeviceCapability separates the two cases.
             */
            public int getDeviceCapability() {
                return this.deviceCapability_;
            }

            public int getDeviceCapability2() {
                return this.deviceCapability2_;
            }

            public long getDeviceCapability3() {
                return this.deviceCapability3_;
            }

            /**
             * True only after a setter call or a parse that read field 2, and false again after
             * clear() or clearDeviceCapability().
             */
            public boolean hasDeviceCapability() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasDeviceCapability2() {
                return (this.bitField0_ & 2) != 0;
            }

            public boolean hasDeviceCapability3() {
                return (this.bitField0_ & 4) != 0;
            }

            /**
             * Stores the value and marks it present, so even 0 is written as field 2.
             */
            public DeviceConfirm setDeviceCapability(int deviceCapability) {
                this.deviceCapability_ = deviceCapability;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Same pattern for field 3, marking bit value 2.
             */
            public DeviceConfirm setDeviceCapability2(int deviceCapability2) {
                this.deviceCapability2_ = deviceCapability2;
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Same pattern for the 64-bit field 4, marking bit value 4.
             */
            public DeviceConfirm setDeviceCapability3(long deviceCapability3) {
                this.deviceCapability3_ = deviceCapability3;
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Writes confirmResult, then each capability whose bit is set in field-number order,
             * then unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBool(1, this.confirmResult);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(2, this.deviceCapability_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeUInt32(3, this.deviceCapability2_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeUInt64(4, this.deviceCapability3_);
                }
                super.writeTo(output);
            }
        }

        /**
         * Two byte fields, deviceRandom (1) and deviceSign (2), serialized every time; Account
         * holds it as payload case 31.
         */
        public static final class DeviceVerify extends ExtendableMessageNano<DeviceVerify> {
            private static volatile DeviceVerify[] _emptyArray;
            public byte[] deviceRandom;
            public byte[] deviceSign;

            public static DeviceVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceVerify(), data);
            }

            public static DeviceVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceVerify().mergeFrom(input);
            }

            /**
             * Tag 10 is field 1 and tag 18 is field 2, both length-delimited byte strings; other
             * tags are kept as unknown fields.
             */
            @Override
            public DeviceVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.deviceSign = input.readBytes();
                        }
                    } else {
                        this.deviceRandom = input.readBytes();
                    }
                }
            }

            public DeviceVerify() {
                clear();
            }

            public static DeviceVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Both arrays start as the shared zero-length EMPTY_BYTES instance, so an unfilled
             * message writes two empty fields rather than failing on null.
             */
            public DeviceVerify clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.deviceRandom = emptyBytes;
                this.deviceSign = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The sum must list the same two fields that writeTo writes; each costs at least two
             * bytes even when empty.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.deviceRandom) + CodedOutputByteBufferNano.computeBytesSize(2, this.deviceSign);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.deviceRandom);
                output.writeBytes(2, this.deviceSign);
                super.writeTo(output);
            }
        }
    }

    /**
     * Interface-level constants. SERVER_PSK (1) and APP_LOCAL (2) equal the only verifyMode values
     * that BindInfoV2.mergeFrom keeps, and NO_OOB through BUTTON_CONFIRM cover 0 to 3, the oobMode
     * values it keeps. DYNAMIC_CODE shares the value 2 with APP_LOCAL, so the value alone does not
     * show which name was meant.
     */
    int APP_LOCAL = 2;
    int BUTTON_CONFIRM = 3;
    int DYNAMIC_CODE = 2;
    int NO_OOB = 0;
    int NUMERIC_COMPARISON = 1;
    int SERVER_PSK = 1;

    /**
     * Carries a single byte string, encryptResultInfo, as field 1; Account holds it as payload
     * case 29.
     */
    final class BindResultV2 extends ExtendableMessageNano<BindResultV2> {
        private static volatile BindResultV2[] _emptyArray;
        public byte[] encryptResultInfo;

        public static BindResultV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindResultV2(), data);
        }

        public static BindResultV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindResultV2().mergeFrom(input);
        }

        /**
         * Tag 10 is field 1, wire type 2; any other tag is retained in unknownFieldData.
         */
        @Override
        public BindResultV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.encryptResultInfo = input.readBytes();
                }
            }
        }

        public BindResultV2() {
            clear();
        }

        public static BindResultV2[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindResultV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets encryptResultInfo to the shared empty array and drops unknown fields.
         */
        public BindResultV2 clear() {
            this.encryptResultInfo = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * One bytes field plus unknown fields; for an empty encryptResultInfo this is 2 bytes, a
         * tag and a zero length.
         */
        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.encryptResultInfo);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, this.encryptResultInfo);
            super.writeTo(output);
        }
    }

    /**
     * Fieldless grouping class for the messages Account carries as payload cases 17 to 20, plus
     * ResultInfo, which Account does not carry directly.
     */
    final class BindLocal extends ExtendableMessageNano<BindLocal> {
        private static volatile BindLocal[] _emptyArray;

        /**
         * Holds only the bool confirmResult as field 1. It is a different class from
         * Auth.DeviceConfirm, which also carries optional capabilities; Java tells them apart by
         * the enclosing class name. Account holds this one as payload case 20.
         */
        public static final class DeviceConfirm extends ExtendableMessageNano<DeviceConfirm> {
            private static volatile DeviceConfirm[] _emptyArray;
            public boolean confirmResult;

            public static DeviceConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceConfirm(), data);
            }

            public static DeviceConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceConfirm().mergeFrom(input);
            }

            /**
             * Tag 8 is field 1 as a varint bool; a repeat overwrites the earlier value.
             */
            @Override
            public DeviceConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.confirmResult = input.readBool();
                    }
                }
            }

            public DeviceConfirm() {
                clear();
            }

            public static DeviceConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Sets confirmResult back to false and clears unknown fields.
             */
            public DeviceConfirm clear() {
                this.confirmResult = false;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * A bool always encodes as one value byte, so this adds exactly 2 bytes to the
             * unknown-field size.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.confirmResult);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBool(1, this.confirmResult);
                super.writeTo(output);
            }
        }

        /**
         * Pairs a userId string (field 1) with an optional nested CompanionDevice (field 2); a
         * null reference stands for an absent device.
         */
        public static final class ResultInfo extends ExtendableMessageNano<ResultInfo> {
            private static volatile ResultInfo[] _emptyArray;
            /**
             * Null means the device is absent; size computation and writeTo both test for null
             * before touching it.
             */
            public CompanionDevice companionDevice;
            public String userId;

            public static ResultInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ResultInfo(), data);
            }

            public static ResultInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ResultInfo().mergeFrom(input);
            }

            /**
             * Tag 18 carries an embedded CompanionDevice. The instance is created only the first
             * time that tag appears, and readMessage merges into it, so when field 2 appears twice
             * the second copy's fields overwrite the first while its absent optional fields keep
             * their earlier values.
             */
            @Override
            public ResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            if (this.companionDevice == null) {
                                this.companionDevice = new CompanionDevice();
                            }
                            input.readMessage(this.companionDevice);
                        }
                    } else {
                        this.userId = input.readString();
                    }
                }
            }

            public ResultInfo() {
                clear();
            }

            public static ResultInfo[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new ResultInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Setting companionDevice to null, rather than to an empty device, means a cleared
             * ResultInfo writes no field 2 at all.
             */
            public ResultInfo clear() {
                this.userId = "";
                this.companionDevice = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The nested device counts only when non-null; computeMessageSize includes the tag, a
             * varint length and the device's own serialized size.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.userId);
                CompanionDevice device = this.companionDevice;
                return device != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, device) : size;
            }

            /**
             * Writes userId unconditionally and the device only when present, mirroring the size
             * calculation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.userId);
                CompanionDevice device = this.companionDevice;
                if (device != null) {
                    output.writeMessage(2, device);
                }
                super.writeTo(output);
            }
        }

        /**
         * Parses a complete BindLocal from bytes; since it has no fields, everything read lands in
         * unknownFieldData.
         */
        public static BindLocal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindLocal(), data);
        }

        public static BindLocal parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindLocal().mergeFrom(input);
        }

        /**
         * Same tag loop as the other fieldless grouping classes, ending on tag 0 or when
         * storeUnknownField returns false.
         */
        @Override
        public BindLocal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && storeUnknownField(input, tag));
            return this;
        }

        public BindLocal() {
            clear();
        }

        public static BindLocal[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindLocal[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops unknown fields and the cached size; BindLocal holds no other state.
         */
        public BindLocal clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Holds appDeviceId (field 1, string) and appPublicKey (field 2, bytes) as plain fields
         * with no presence bits, unlike Auth.AppVerify. Account holds it as payload case 17.
         */
        public static final class AppVerify extends ExtendableMessageNano<AppVerify> {
            private static volatile AppVerify[] _emptyArray;
            public String appDeviceId;
            public byte[] appPublicKey;

            public static AppVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppVerify(), data);
            }

            public static AppVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppVerify().mergeFrom(input);
            }

            /**
             * Tag 10 fills the string appDeviceId and tag 18 fills the byte array appPublicKey.
             */
            @Override
            public AppVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.appPublicKey = input.readBytes();
                        }
                    } else {
                        this.appDeviceId = input.readString();
                    }
                }
            }

            public AppVerify() {
                clear();
            }

            public static AppVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets appDeviceId to the empty string and appPublicKey to the shared empty array,
             * so both can be written without null checks.
             */
            public AppVerify clear() {
                this.appDeviceId = "";
                this.appPublicKey = WireFormatNano.EMPTY_BYTES;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Both fields are counted every time; an empty id and key still add two bytes each.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.appDeviceId) + CodedOutputByteBufferNano.computeBytesSize(2, this.appPublicKey);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.appDeviceId);
                output.writeBytes(2, this.appPublicKey);
                super.writeTo(output);
            }
        }

        /**
         * Three byte fields written in the order devicePublicKey (1), deviceRandom (2), deviceSign
         * (3); Account holds it as payload case 18.
         */
        public static final class DeviceVerify extends ExtendableMessageNano<DeviceVerify> {
            private static volatile DeviceVerify[] _emptyArray;
            public byte[] devicePublicKey;
            public byte[] deviceRandom;
            public byte[] deviceSign;

            public static DeviceVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceVerify(), data);
            }

            public static DeviceVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceVerify().mergeFrom(input);
            }

            /**
             * Tags 10, 18 and 26 are fields 1, 2 and 3, all wire type 2; 26 is 3 << 3 | 2.
             */
            @Override
            public DeviceVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.deviceSign = input.readBytes();
                            }
                        } else {
                            this.deviceRandom = input.readBytes();
                        }
                    } else {
                        this.devicePublicKey = input.readBytes();
                    }
                }
            }

            public DeviceVerify() {
                clear();
            }

            public static DeviceVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * All three fields share one zero-length array reference until a parse or assignment
             * replaces them.
             */
            public DeviceVerify clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.devicePublicKey = emptyBytes;
                this.deviceRandom = emptyBytes;
                this.deviceSign = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Sums the three length-prefixed fields; each costs one tag byte, a varint length and
             * its content.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.devicePublicKey) + CodedOutputByteBufferNano.computeBytesSize(2, this.deviceRandom) + CodedOutputByteBufferNano.computeBytesSize(3, this.deviceSign);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.devicePublicKey);
                output.writeBytes(2, this.deviceRandom);
                output.writeBytes(3, this.deviceSign);
                super.writeTo(output);
            }
        }

        /**
         * Holds appRandom (1) and appSign (2); Account holds it as payload case 19.
         */
        public static final class AppConfirm extends ExtendableMessageNano<AppConfirm> {
            private static volatile AppConfirm[] _emptyArray;
            public byte[] appRandom;
            public byte[] appSign;

            public static AppConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppConfirm(), data);
            }

            public static AppConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppConfirm().mergeFrom(input);
            }

            /**
             * Tag 10 fills appRandom and tag 18 fills appSign; unknown tags are preserved.
             */
            @Override
            public AppConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.appSign = input.readBytes();
                        }
                    } else {
                        this.appRandom = input.readBytes();
                    }
                }
            }

            public AppConfirm() {
                clear();
            }

            public static AppConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Points both fields at the shared empty array so an unfilled message still
             * serializes.
             */
            public AppConfirm clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.appRandom = emptyBytes;
                this.appSign = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.appRandom) + CodedOutputByteBufferNano.computeBytesSize(2, this.appSign);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.appRandom);
                output.writeBytes(2, this.appSign);
                super.writeTo(output);
            }
        }
    }

    /**
     * Fieldless grouping class for the messages Account carries as payload cases 13 to 16, plus
     * ResultInfo.
     */
    final class BindPsk extends ExtendableMessageNano<BindPsk> {
        private static volatile BindPsk[] _emptyArray;

        /**
         * Three byte fields: deviceRandom (1), deviceSign (2) and bindSign (3). The declaration
         * order is alphabetical and does not match these numbers. Account holds it as payload case
         * 16.
         */
        public static final class DeviceConfirm extends ExtendableMessageNano<DeviceConfirm> {
            private static volatile DeviceConfirm[] _emptyArray;
            public byte[] bindSign;
            public byte[] deviceRandom;
            public byte[] deviceSign;

            public static DeviceConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceConfirm(), data);
            }

            public static DeviceConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceConfirm().mergeFrom(input);
            }

            /**
             * Tag 10 is deviceRandom, 18 is deviceSign and 26 is bindSign; the mapping follows
             * field numbers, not the order the fields are declared in.
             */
            @Override
            public DeviceConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.bindSign = input.readBytes();
                            }
                        } else {
                            this.deviceSign = input.readBytes();
                        }
                    } else {
                        this.deviceRandom = input.readBytes();
                    }
                }
            }

            public DeviceConfirm() {
                clear();
            }

            public static DeviceConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets all three byte fields to the shared empty array and clears unknown fields.
             */
            public DeviceConfirm clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.deviceRandom = emptyBytes;
                this.deviceSign = emptyBytes;
                this.bindSign = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Counts the fields in field-number order, the same order writeTo uses.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.deviceRandom) + CodedOutputByteBufferNano.computeBytesSize(2, this.deviceSign) + CodedOutputByteBufferNano.computeBytesSize(3, this.bindSign);
            }

            /**
             * Writes deviceRandom, deviceSign and bindSign as fields 1, 2 and 3, then unknown
             * fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.deviceRandom);
                output.writeBytes(2, this.deviceSign);
                output.writeBytes(3, this.bindSign);
                super.writeTo(output);
            }
        }

        /**
         * Same layout as BindLocal.ResultInfo, a userId and an optional CompanionDevice, but a
         * separate class; an instance of one cannot be used where the other is expected.
         */
        public static final class ResultInfo extends ExtendableMessageNano<ResultInfo> {
            private static volatile ResultInfo[] _emptyArray;
            public CompanionDevice companionDevice;
            public String userId;

            public static ResultInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ResultInfo(), data);
            }

            public static ResultInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ResultInfo().mergeFrom(input);
            }

            /**
             * As in BindLocal.ResultInfo, the nested device is created on the first tag 18 and
             * merged into on any later one.
             */
            @Override
            public ResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            if (this.companionDevice == null) {
                                this.companionDevice = new CompanionDevice();
                            }
                            input.readMessage(this.companionDevice);
                        }
                    } else {
                        this.userId = input.readString();
                    }
                }
            }

            public ResultInfo() {
                clear();
            }

            public static ResultInfo[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new ResultInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * A null companionDevice after clear() means field 2 is left out of the output.
             */
            public ResultInfo clear() {
                this.userId = "";
                this.companionDevice = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Adds the nested message only when present; its size includes its own unknown fields
             * as well.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.userId);
                CompanionDevice device = this.companionDevice;
                return device != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, device) : size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.userId);
                CompanionDevice device = this.companionDevice;
                if (device != null) {
                    output.writeMessage(2, device);
                }
                super.writeTo(output);
            }
        }

        /**
         * Three byte fields: serverPublicKey (1), serverSign (2) and serverRandom (3), with sign
         * numbered before random. Account holds it as payload case 13.
         */
        public static final class ServerVerify extends ExtendableMessageNano<ServerVerify> {
            private static volatile ServerVerify[] _emptyArray;
            public byte[] serverPublicKey;
            public byte[] serverRandom;
            public byte[] serverSign;

            public static ServerVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ServerVerify(), data);
            }

            public static ServerVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ServerVerify().mergeFrom(input);
            }

            /**
             * Tag 18 is serverSign and tag 26 is serverRandom, which reverses the order in which
             * the fields are declared.
             */
            @Override
            public ServerVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.serverRandom = input.readBytes();
                            }
                        } else {
                            this.serverSign = input.readBytes();
                        }
                    } else {
                        this.serverPublicKey = input.readBytes();
                    }
                }
            }

            public ServerVerify() {
                clear();
            }

            public static ServerVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new ServerVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * All three fields start as the shared zero-length array.
             */
            public ServerVerify clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.serverPublicKey = emptyBytes;
                this.serverSign = emptyBytes;
                this.serverRandom = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Total of three length-prefixed fields plus unknown fields, in the same order writeTo
             * uses.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.serverPublicKey) + CodedOutputByteBufferNano.computeBytesSize(2, this.serverSign) + CodedOutputByteBufferNano.computeBytesSize(3, this.serverRandom);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.serverPublicKey);
                output.writeBytes(2, this.serverSign);
                output.writeBytes(3, this.serverRandom);
                super.writeTo(output);
            }
        }

        /**
         * Holds appRandom (1), appSign (2) and bindKey (3) as byte strings; Account holds it as
         * payload case 15.
         */
        public static final class AppConfirm extends ExtendableMessageNano<AppConfirm> {
            private static volatile AppConfirm[] _emptyArray;
            public byte[] appRandom;
            public byte[] appSign;
            public byte[] bindKey;

            public static AppConfirm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppConfirm(), data);
            }

            public static AppConfirm parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppConfirm().mergeFrom(input);
            }

            /**
             * Tag 26, field 3, carries bindKey; tags 10 and 18 carry appRandom and appSign.
             */
            @Override
            public AppConfirm mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.bindKey = input.readBytes();
                            }
                        } else {
                            this.appSign = input.readBytes();
                        }
                    } else {
                        this.appRandom = input.readBytes();
                    }
                }
            }

            public AppConfirm() {
                clear();
            }

            public static AppConfirm[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppConfirm[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets the three fields to the shared empty array.
             */
            public AppConfirm clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.appRandom = emptyBytes;
                this.appSign = emptyBytes;
                this.bindKey = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * All three fields are counted even when empty, matching the unconditional writes in
             * writeTo.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.appRandom) + CodedOutputByteBufferNano.computeBytesSize(2, this.appSign) + CodedOutputByteBufferNano.computeBytesSize(3, this.bindKey);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.appRandom);
                output.writeBytes(2, this.appSign);
                output.writeBytes(3, this.bindKey);
                super.writeTo(output);
            }
        }

        /**
         * Holds devicePublicKey (1) and deviceSign (2); Account holds it as payload case 14.
         */
        public static final class DeviceVerify extends ExtendableMessageNano<DeviceVerify> {
            private static volatile DeviceVerify[] _emptyArray;
            public byte[] devicePublicKey;
            public byte[] deviceSign;

            public static DeviceVerify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceVerify(), data);
            }

            public static DeviceVerify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceVerify().mergeFrom(input);
            }

            /**
             * Tag 10 is devicePublicKey and tag 18 is deviceSign.
             */
            @Override
            public DeviceVerify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.deviceSign = input.readBytes();
                        }
                    } else {
                        this.devicePublicKey = input.readBytes();
                    }
                }
            }

            public DeviceVerify() {
                clear();
            }

            public static DeviceVerify[] emptyArray() {
                if (_emptyArray == null) {
                    Object obj = InternalNano.LAZY_INIT_LOCK;
                    synchronized (obj) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceVerify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets both fields to the shared empty array.
             */
            public DeviceVerify clear() {
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.deviceSign = emptyBytes;
                this.devicePublicKey = emptyBytes;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.devicePublicKey) + CodedOutputByteBufferNano.computeBytesSize(2, this.deviceSign);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.devicePublicKey);
                output.writeBytes(2, this.deviceSign);
                super.writeTo(output);
            }
        }

        /**
         * Parses a BindPsk; as a fieldless container it keeps every field it reads as unknown
         * data.
         */
        public static BindPsk parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindPsk(), data);
        }

        public static BindPsk parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindPsk().mergeFrom(input);
        }

        /**
         * Same unknown-field loop as Login, Auth and BindLocal.
         */
        @Override
        public BindPsk mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && storeUnknownField(input, tag));
            return this;
        }

        public BindPsk() {
            clear();
        }

        public static BindPsk[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindPsk[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BindPsk clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
    }

    /**
     * Carries hashUserId as a single byte field 1; Account holds it as payload case 9.
     */
    final class BondApply extends ExtendableMessageNano<BondApply> {
        private static volatile BondApply[] _emptyArray;
        public byte[] hashUserId;

        public static BondApply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BondApply(), data);
        }

        public static BondApply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BondApply().mergeFrom(input);
        }

        /**
         * Tag 10 is field 1, length-delimited; anything else is kept as an unknown field.
         */
        @Override
        public BondApply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hashUserId = input.readBytes();
                }
            }
        }

        public BondApply() {
            clear();
        }

        public static BondApply[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BondApply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets hashUserId to the shared empty array.
         */
        public BondApply clear() {
            this.hashUserId = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * For a 32-byte hashUserId the field costs 34 bytes: tag, one length byte and the content.
         */
        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.hashUserId);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, this.hashUserId);
            super.writeTo(output);
        }
    }

    /**
     * deviceType is written every time as field 1. Five optional fields use presence bits that do
     * not follow field order: systemVersion_ 1, deviceName_ 2, region_ 4, serverPrefix_ 8 and
     * appCapability_ 16. Embedded in BindResult and in both ResultInfo classes.
     */
    final class CompanionDevice extends ExtendableMessageNano<CompanionDevice> {
        /**
         * The four values mergeFrom accepts for deviceType; any other value read from the wire is
         * dropped.
         */
        public static final int ANDROID = 0;
        public static final int IOS = 1;
        public static final int OTHER = 15;
        public static final int VELA = 2;
        private static volatile CompanionDevice[] _emptyArray;
        /**
         * Field 4 on the wire but tracked by bit value 16, because its bit comes after those of
         * region_ and serverPrefix_.
         */
        private int appCapability_;
        /**
         * Presence mask for the five optional fields; every setter ORs in its bit and every clearX
         * method ANDs it out.
         */
        private int bitField0_;
        private String deviceName_;
        /**
         * Public and unchecked when assigned directly, so only parsing limits it to the values 0,
         * 1, 2 and 15.
         */
        public int deviceType;
        private String region_;
        private String serverPrefix_;
        /**
         * Field 2, encoded as a fixed 32-bit float, so it always takes four value bytes whatever
         * its value.
         */
        private float systemVersion_;

        public static CompanionDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompanionDevice(), data);
        }

        public static CompanionDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CompanionDevice().mergeFrom(input);
        }

        /**
         * Tag 21 is 2 << 3 | 5, a fixed 32-bit float for systemVersion_. Tags 26, 42 and 50 are
         * the strings of fields 3, 5 and 6, and tag 32 is the varint appCapability_. For tag 8 the
         * int is read first and kept only if it matches one of the four constants; a value such as
         * 7 is consumed and discarded, leaving deviceType as it was and not storing it as an
         * unknown field.
         */
        @Override
        public CompanionDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 21) {
                            if (tag != 26) {
                                if (tag != 32) {
                                    if (tag != 42) {
                                        if (tag != 50) {
                                            if (!storeUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.serverPrefix_ = input.readString();
                                            this.bitField0_ |= 8;
                                        }
                                    } else {
                                        this.region_ = input.readString();
                                        this.bitField0_ |= 4;
                                    }
                                } else {
                                    this.appCapability_ = input.readUInt32();
                                    this.bitField0_ |= 16;
                                }
                            } else {
                                this.deviceName_ = input.readString();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.systemVersion_ = input.readFloat();
                            this.bitField0_ |= 1;
                        }
                    } else {
                        int value = input.readInt32();
                        if ((value == 0 || value == 1 || value == 2 || value == 15)) {
                            this.deviceType = value;
                        }
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Running clear() sets deviceType to 0, the value of ANDROID, and marks every optional
         * field absent.
         */
        public CompanionDevice() {
            clear();
        }

        public static CompanionDevice[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompanionDevice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Clearing the mask first makes all five optional fields absent; the values are then
         * zeroed so the getters return defaults.
         */
        public CompanionDevice clear() {
            this.bitField0_ = 0;
            this.deviceType = 0;
            this.systemVersion_ = 0.0f;
            this.deviceName_ = "";
            this.region_ = "";
            this.serverPrefix_ = "";
            this.appCapability_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * -17 is ~16, so a full mask of 31 becomes 15 and only appCapability_ loses its presence.
         */
        public CompanionDevice clearAppCapability() {
            this.appCapability_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        /**
         * -3 is ~2: only the deviceName_ bit is removed.
         */
        public CompanionDevice clearDeviceName() {
            this.deviceName_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * -5 is ~4: only the region_ bit is removed.
         */
        public CompanionDevice clearRegion() {
            this.region_ = "";
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * -9 is ~8: a mask of 31 becomes 23, dropping only serverPrefix_.
         */
        public CompanionDevice clearServerPrefix() {
            this.serverPrefix_ = "";
            this.bitField0_ &= -9;
            return this;
        }

        /**
         * -2 is ~1: only the systemVersion_ bit is removed.
         */
        public CompanionDevice clearSystemVersion() {
            this.systemVersion_ = 0.0f;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * The tests follow field numbers 1 to 6, so bit 16 (field 4) is checked before bits 4 and
         * 8 (fields 5 and 6). With only systemVersion_ present and deviceType 0, the total is 2 +
         * 5 = 7 bytes plus unknown fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.systemVersion_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceName_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.appCapability_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.region_);
            }
            return (this.bitField0_ & 8) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(6, this.serverPrefix_) : size;
        }

        /**
         * Returns 0 when the field is absent; hasAppCapability tells absence apart from an
         * explicit 0.
         */
        public int getAppCapability() {
            return this.appCapability_;
        }

        public String getDeviceName() {
            return this.deviceName_;
        }

        public String getRegion() {
            return this.region_;
        }

        public String getServerPrefix() {
            return this.serverPrefix_;
        }

        /**
         * Returns 0.0f when the field is absent, which looks the same as an explicit zero unless
         * hasSystemVersion is checked.
         */
        public float getSystemVersion() {
            return this.systemVersion_;
        }

        /**
         * Tests bit value 16, the bit assigned to field 4.
         */
        public boolean hasAppCapability() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasDeviceName() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasRegion() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasServerPrefix() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasSystemVersion() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Marks field 4 present via bit value 16, so even 0 is written.
         */
        public CompanionDevice setAppCapability(int appCapability) {
            this.appCapability_ = appCapability;
            this.bitField0_ |= 16;
            return this;
        }

        /**
         * The getClass() call throws NullPointerException for null before the field or mask
         * changes, so a failed call leaves the message as it was.
         */
        public CompanionDevice setDeviceName(String deviceName) {
            deviceName.getClass();
            this.deviceName_ = deviceName;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Same null check and update pattern, setting bit value 4 for field 5.
         */
        public CompanionDevice setRegion(String region) {
            region.getClass();
            this.region_ = region;
            this.bitField0_ |= 4;
            return this;
        }

        /**
         * Same pattern for serverPrefix_, setting bit value 8 for field 6.
         */
        public CompanionDevice setServerPrefix(String serverPrefix) {
            serverPrefix.getClass();
            this.serverPrefix_ = serverPrefix;
            this.bitField0_ |= 8;
            return this;
        }

        /**
         * Marks field 2 present via bit value 1; a value of 0.0f is then still written.
         */
        public CompanionDevice setSystemVersion(float systemVersion) {
            this.systemVersion_ = systemVersion;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Writes deviceType, then each present optional field in field-number order, then unknown
         * fields, the same sequence computeSerializedSize counts.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.deviceType);
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(2, this.systemVersion_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.deviceName_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(4, this.appCapability_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(5, this.region_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeString(6, this.serverPrefix_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries a single status field; Account holds it as payload case 10.
     */
    final class BondReply extends ExtendableMessageNano<BondReply> {
        /**
         * The four status values mergeFrom keeps; clear() starts status at NOT_SUPPORT (1), not at
         * 0.
         */
        public static final int BOND_FAIL = 3;
        public static final int BOND_SUCCESS = 2;
        public static final int NOT_SUPPORT = 1;
        public static final int RETRY_BLE_LINK = 4;
        private static volatile BondReply[] _emptyArray;
        public int status;

        public static BondReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BondReply(), data);
        }

        public static BondReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BondReply().mergeFrom(input);
        }

        /**
         * Tag 8 is field 1. Only the values 1 to 4 are stored; anything else, such as 0, is read
         * and dropped, so parsing a fresh BondReply that carries 0 leaves status at its default of
         * 1.
         */
        @Override
        public BondReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int value = input.readInt32();
                    if ((value == 1 || value == 2 || value == 3 || value == 4)) {
                        this.status = value;
                    }
                }
            }
        }

        public BondReply() {
            clear();
        }

        public static BondReply[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BondReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults status to 1, the value of NOT_SUPPORT, so a BondReply that was never assigned
         * reports that value.
         */
        public BondReply clear() {
            this.status = 1;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Encoded as int32; since parsing keeps only 1 to 4, a parsed status always fits in one
         * varint byte, for 2 bytes with the tag.
         */
        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.status);
            super.writeTo(output);
        }
    }

    /**
     * verifyMode (1), serialNumber (2), mac (3), model (4) and oobMode (5) are serialized every
     * time; deviceRandom_ (6) and did_ (7) are optional, using the bit values 1 and 2. Account
     * holds it as payload case 12.
     */
    final class BindInfoV2 extends ExtendableMessageNano<BindInfoV2> {
        private static volatile BindInfoV2[] _emptyArray;
        /**
         * Bit value 1 marks deviceRandom_ and 2 marks did_; the five public fields need no bits
         * because they are always written.
         */
        private int bitField0_;
        private byte[] deviceRandom_;
        private String did_;
        public String mac;
        public String model;
        /**
         * Parsing keeps only the values 0 to 3; direct assignment is not checked.
         */
        public int oobMode;
        public String serialNumber;
        /**
         * Parsing keeps only 1 or 2, and clear() starts it at 1.
         */
        public int verifyMode;

        public static BindInfoV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindInfoV2(), data);
        }

        public static BindInfoV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindInfoV2().mergeFrom(input);
        }

        /**
         * Tag 8 and tag 40 are varints for verifyMode and oobMode, each filtered to its allowed
         * set; a verifyMode of 3 is read and dropped, keeping the earlier value. Tags 50 and 58
         * fill the optional deviceRandom_ and did_ and set their bits.
         */
        @Override
        public BindInfoV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 40) {
                                        if (tag != 50) {
                                            if (tag != 58) {
                                                if (!storeUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.did_ = input.readString();
                                                this.bitField0_ |= 2;
                                            }
                                        } else {
                                            this.deviceRandom_ = input.readBytes();
                                            this.bitField0_ |= 1;
                                        }
                                    } else {
                                        int value = input.readInt32();
                                        if (value == 0 || value == 1 || value == 2 || value == 3) {
                                            this.oobMode = value;
                                        }
                                    }
                                } else {
                                    this.model = input.readString();
                                }
                            } else {
                                this.mac = input.readString();
                            }
                        } else {
                            this.serialNumber = input.readString();
                        }
                    } else {
                        int value = input.readInt32();
                        if (value == 1 || value == 2) {
                            this.verifyMode = value;
                        }
                    }
                } else {
                    return this;
                }
            }
        }

        public BindInfoV2() {
            clear();
        }

        public static BindInfoV2[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindInfoV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * verifyMode defaults to 1 rather than 0, which lies outside the set parsing accepts;
         * oobMode defaults to 0.
         */
        public BindInfoV2 clear() {
            this.bitField0_ = 0;
            this.verifyMode = 1;
            this.serialNumber = "";
            this.mac = "";
            this.model = "";
            this.oobMode = 0;
            this.deviceRandom_ = WireFormatNano.EMPTY_BYTES;
            this.did_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * -2 is ~1: only the deviceRandom_ bit is dropped, and the field goes back to the shared
         * empty array.
         */
        public BindInfoV2 clearDeviceRandom() {
            this.deviceRandom_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * -3 is ~2: only the did_ bit is dropped.
         */
        public BindInfoV2 clearDid() {
            this.did_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * The five fixed fields are summed in one expression and the two optional ones only when
         * their bits are set, matching writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.verifyMode) + CodedOutputByteBufferNano.computeStringSize(2, this.serialNumber) + CodedOutputByteBufferNano.computeStringSize(3, this.mac) + CodedOutputByteBufferNano.computeStringSize(4, this.model) + CodedOutputByteBufferNano.computeInt32Size(5, this.oobMode);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.deviceRandom_);
            }
            return (this.bitField0_ & 2) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(7, this.did_) : size;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to it show up in later
         * serialization.
         */
        public byte[] getDeviceRandom() {
            return this.deviceRandom_;
        }

        public String getDid() {
            return this.did_;
        }

        public boolean hasDeviceRandom() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasDid() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * Keeps the caller's array by reference after the null check; the caller should not modify
         * it afterwards unless that change is meant to be serialized.
         */
        public BindInfoV2 setDeviceRandom(byte[] deviceRandom) {
            deviceRandom.getClass();
            this.deviceRandom_ = deviceRandom;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Null-checks did, stores it and marks field 7 present.
         */
        public BindInfoV2 setDid(String did) {
            did.getClass();
            this.did_ = did;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Writes fields 1 to 5 unconditionally, then fields 6 and 7 when present, then unknown
         * fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.verifyMode);
            output.writeString(2, this.serialNumber);
            output.writeString(3, this.mac);
            output.writeString(4, this.model);
            output.writeInt32(5, this.oobMode);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(6, this.deviceRandom_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(7, this.did_);
            }
            super.writeTo(output);
        }
    }

    /**
     * checkDynamicCode (1) is serialized every time; hashUserId_ (2), deviceName_ (3) and pid_ (4)
     * are optional, using the bit values 1, 2 and 4. Account holds it as payload case 11.
     */
    final class BindStartV2 extends ExtendableMessageNano<BindStartV2> {
        private static volatile BindStartV2[] _emptyArray;
        /**
         * Bit value 1 marks hashUserId_, 2 marks deviceName_ and 4 marks pid_.
         */
        private int bitField0_;
        public boolean checkDynamicCode;
        private String deviceName_;
        private byte[] hashUserId_;
        private int pid_;

        public static BindStartV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindStartV2(), data);
        }

        public static BindStartV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindStartV2().mergeFrom(input);
        }

        /**
         * Tag 8 is the bool checkDynamicCode; tags 18, 26 and 32 fill the optional fields and set
         * their bits. Tag 0 leads to the final else and ends parsing.
         */
        @Override
        public BindStartV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 32) {
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.pid_ = input.readUInt32();
                                    this.bitField0_ |= 4;
                                }
                            } else {
                                this.deviceName_ = input.readString();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.hashUserId_ = input.readBytes();
                            this.bitField0_ |= 1;
                        }
                    } else {
                        this.checkDynamicCode = input.readBool();
                    }
                } else {
                    return this;
                }
            }
        }

        public BindStartV2() {
            clear();
        }

        public static BindStartV2[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindStartV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the mask and every field; hashUserId_ becomes the shared empty array.
         */
        public BindStartV2 clear() {
            this.bitField0_ = 0;
            this.checkDynamicCode = false;
            this.hashUserId_ = WireFormatNano.EMPTY_BYTES;
            this.deviceName_ = "";
            this.pid_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * -3 is ~2: only the deviceName_ bit is dropped.
         */
        public BindStartV2 clearDeviceName() {
            this.deviceName_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * -2 is ~1: only the hashUserId_ bit is dropped.
         */
        public BindStartV2 clearHashUserId() {
            this.hashUserId_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * -5 is ~4: a mask of 7 becomes 3, dropping only pid_.
         */
        public BindStartV2 clearPid() {
            this.pid_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * checkDynamicCode always adds 2 bytes; the optional fields add their size only when
         * present.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.checkDynamicCode);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.hashUserId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceName_);
            }
            return (this.bitField0_ & 4) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, this.pid_) : size;
        }

        public String getDeviceName() {
            return this.deviceName_;
        }

        /**
         * Returns the internal array reference, not a copy.
         */
        public byte[] getHashUserId() {
            return this.hashUserId_;
        }

        public int getPid() {
            return this.pid_;
        }

        public boolean hasDeviceName() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasHashUserId() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasPid() {
            return (this.bitField0_ & 4) != 0;
        }

        public BindStartV2 setDeviceName(String deviceName) {
            deviceName.getClass();
            this.deviceName_ = deviceName;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Null-checks and stores the given array by reference, marking field 2 present.
         */
        public BindStartV2 setHashUserId(byte[] hashUserId) {
            hashUserId.getClass();
            this.hashUserId_ = hashUserId;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Marks field 4 present, so a pid of 0 is still written.
         */
        public BindStartV2 setPid(int pid) {
            this.pid_ = pid;
            this.bitField0_ |= 4;
            return this;
        }

        /**
         * Writes the fields in field-number order, each optional one only if its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, this.checkDynamicCode);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(2, this.hashUserId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.deviceName_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(4, this.pid_);
            }
            super.writeTo(output);
        }
    }

    /**
     * bindKey (1), did (2), model (3), mac (4) and sign (5) are serialized every time;
     * serialNumber_ (6) is optional with bit value 1. Account holds it as payload case 4.
     */
    final class BindInfo extends ExtendableMessageNano<BindInfo> {
        private static volatile BindInfo[] _emptyArray;
        public String bindKey;
        private int bitField0_;
        public String did;
        public String mac;
        public String model;
        /**
         * The only optional field here, private so that its presence bit is kept in step.
         */
        private String serialNumber_;
        public String sign;

        public static BindInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindInfo(), data);
        }

        public static BindInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindInfo().mergeFrom(input);
        }

        /**
         * Tags 10 through 50 in steps of 8 are fields 1 to 6, all length-delimited strings; field
         * 2 is did and field 3 is model, which differs from declaration order. Only field 6 sets a
         * presence bit.
         */
        @Override
        public BindInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        if (tag != 50) {
                                            if (!storeUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.serialNumber_ = input.readString();
                                            this.bitField0_ |= 1;
                                        }
                                    } else {
                                        this.sign = input.readString();
                                    }
                                } else {
                                    this.mac = input.readString();
                                }
                            } else {
                                this.model = input.readString();
                            }
                        } else {
                            this.did = input.readString();
                        }
                    } else {
                        this.bindKey = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        public BindInfo() {
            clear();
        }

        public static BindInfo[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all six strings to empty and the mask to 0.
         */
        public BindInfo clear() {
            this.bitField0_ = 0;
            this.bindKey = "";
            this.did = "";
            this.model = "";
            this.mac = "";
            this.sign = "";
            this.serialNumber_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * -2 is ~1: clears the serialNumber_ presence bit.
         */
        public BindInfo clearSerialNumber() {
            this.serialNumber_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Adds five strings unconditionally and serialNumber_ only when its bit is set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.bindKey) + CodedOutputByteBufferNano.computeStringSize(2, this.did) + CodedOutputByteBufferNano.computeStringSize(3, this.model) + CodedOutputByteBufferNano.computeStringSize(4, this.mac) + CodedOutputByteBufferNano.computeStringSize(5, this.sign);
            return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(6, this.serialNumber_) : size;
        }

        public String getSerialNumber() {
            return this.serialNumber_;
        }

        public boolean hasSerialNumber() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Null-checks the argument before storing it and marking field 6 present.
         */
        public BindInfo setSerialNumber(String serialNumber) {
            serialNumber.getClass();
            this.serialNumber_ = serialNumber;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Writes fields 1 to 5, then serialNumber_ if present, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.bindKey);
            output.writeString(2, this.did);
            output.writeString(3, this.model);
            output.writeString(4, this.mac);
            output.writeString(5, this.sign);
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(6, this.serialNumber_);
            }
            super.writeTo(output);
        }
    }

    /**
     * userId (1) and token (2) are serialized every time; companionDevice (3) is written only when
     * non-null. Account holds it as payload case 5.
     */
    final class BindResult extends ExtendableMessageNano<BindResult> {
        private static volatile BindResult[] _emptyArray;
        public CompanionDevice companionDevice;
        public String token;
        public String userId;

        public static BindResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindResult(), data);
        }

        public static BindResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindResult().mergeFrom(input);
        }

        /**
         * Tag 26 is the embedded CompanionDevice, created on first sight and merged into on any
         * repeat; tags 10 and 18 are the userId and token strings.
         */
        @Override
        public BindResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            if (this.companionDevice == null) {
                                this.companionDevice = new CompanionDevice();
                            }
                            input.readMessage(this.companionDevice);
                        }
                    } else {
                        this.token = input.readString();
                    }
                } else {
                    this.userId = input.readString();
                }
            }
        }

        public BindResult() {
            clear();
        }

        public static BindResult[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null companionDevice after clearing means field 3 is omitted from output.
         */
        public BindResult clear() {
            this.userId = "";
            this.token = "";
            this.companionDevice = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the nested device's tagged, length-prefixed size only when it is present.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.userId) + CodedOutputByteBufferNano.computeStringSize(2, this.token);
            CompanionDevice device = this.companionDevice;
            return device != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, device) : size;
        }

        /**
         * Writes userId, token, then the device if present, the same sequence the size calculation
         * uses.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.userId);
            output.writeString(2, this.token);
            CompanionDevice device = this.companionDevice;
            if (device != null) {
                output.writeMessage(3, device);
            }
            super.writeTo(output);
        }
    }

    /**
     * Envelope message whose payload acts as a oneof. payload_ holds a Boolean, String, Integer or
     * message object, and payloadCase_ holds the field number it came from, 0 meaning none.
     * Setting any payload replaces whatever was held before.
     */
    final class Account extends ExtendableMessageNano<Account> {
        /**
         * Constants without the _FIELD_NUMBER suffix are plain int values for callers; their
         * values overlap the field numbers and one another, for example BIND_RESULT and
         * BIND_KEY_FIELD_NUMBER are both 2, so a value alone does not show which set it belongs
         * to.
         */
        public static final int ACCOUNT_VERIFY = 5;
        public static final int APPLY_DEVICE_PASSTOKEN = 28;
        /**
         * Constants ending in _FIELD_NUMBER equal the payloadCase_ values tested by the matching
         * getter and has-method, for example BIND_INFO_FIELD_NUMBER 4 for getBindInfo; they are
         * also the field numbers used on the wire.
         */
        public static final int AUTH_APP_CONFIRM_FIELD_NUMBER = 32;
        public static final int AUTH_APP_VERIFY_FIELD_NUMBER = 30;
        public static final int AUTH_CONFIRM = 27;
        public static final int AUTH_DEVICE_CONFIRM_FIELD_NUMBER = 33;
        public static final int AUTH_DEVICE_VERIFY_FIELD_NUMBER = 31;
        public static final int AUTH_VERIFY = 26;
        public static final int BIND_CONFIRM = 19;
        public static final int BIND_INFO_FIELD_NUMBER = 4;
        public static final int BIND_INFO_V2_FIELD_NUMBER = 12;
        public static final int BIND_KEY_FIELD_NUMBER = 2;
        public static final int BIND_RESULT = 2;
        public static final int BIND_RESULT_FIELD_NUMBER = 5;
        public static final int BIND_RESULT_V2 = 25;
        public static final int BIND_RESULT_V2_FIELD_NUMBER = 29;
        public static final int BIND_START = 1;
        public static final int BIND_START_V2 = 17;
        public static final int BIND_START_V2_FIELD_NUMBER = 11;
        public static final int BIND_STATUS = 0;
        public static final int BIND_STATUS_FIELD_NUMBER = 1;
        public static final int BIND_VERIFY = 18;
        public static final int BOND_APPLY = 16;
        public static final int BOND_APPLY_FIELD_NUMBER = 9;
        public static final int BOND_REPLY_FIELD_NUMBER = 10;
        public static final int CANCEL = 6;
        public static final int COMPANION_CAPABILITY_FIELD_NUMBER = 37;
        public static final int CONNECTION_REACH_LIMIT = 10;
        public static final int ERROR_CODE_FIELD_NUMBER = 3;
        public static final int HAVE_BOUND = 1;
        public static final int INFO_MISSING = 2;
        public static final int INVALID_PARAM = 3;
        public static final int LOCAL_APP_CONFIRM_FIELD_NUMBER = 19;
        public static final int LOCAL_APP_VERIFY_FIELD_NUMBER = 17;
        public static final int LOCAL_DEVICE_CONFIRM_FIELD_NUMBER = 20;
        public static final int LOCAL_DEVICE_VERIFY_FIELD_NUMBER = 18;
        public static final int LOGIN_START = 4;
        public static final int LOGIN_STATUS = 3;
        public static final int LOGIN_STATUS_FIELD_NUMBER = 6;
        public static final int NOTIFY_LOGIN_STATUS_CHANGED = 30;
        public static final int NO_BOUND = 4;
        public static final int NO_ERROR = 0;
        public static final int PASS_TOKEN_APPLY_FIELD_NUMBER = 34;
        public static final int PASS_TOKEN_REPLY_FIELD_NUMBER = 35;
        public static final int PSK_APP_CONFIRM_FIELD_NUMBER = 15;
        public static final int PSK_DEVICE_CONFIRM_FIELD_NUMBER = 16;
        public static final int PSK_DEVICE_VERIFY_FIELD_NUMBER = 14;
        public static final int PSK_SERVER_VERIFY_FIELD_NUMBER = 13;
        public static final int REPLY_DEVICE_PASSTOKEN = 29;
        public static final int SERVER_ERROR = 5;
        public static final int STATE_NOT_MATCH = 8;
        public static final int STATUS_CHANGE_FIELD_NUMBER = 36;
        public static final int UNKNOWN = 100;
        public static final int UPDATE_COMPANION_CAPABILITY = 31;
        public static final int USER_CHANGED = 9;
        public static final int VERIFY_ERROR = 7;
        public static final int VERIFY_KEY_FIELD_NUMBER = 7;
        public static final int VERIFY_RESULT_FIELD_NUMBER = 8;
        private static volatile Account[] _emptyArray;
        /**
         * Typed only as Object. Every read casts it according to payloadCase_, so the two fields
         * must always change together or a getter will throw ClassCastException.
         */
        private Object payload_;
        /**
         * 0 means no payload; otherwise it is one of the field numbers 1 to 20 or 29 to 37.
         */
        private int payloadCase_ = 0;

        public static Account parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Account(), data);
        }

        public static Account parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Account().mergeFrom(input);
        }

        /**
         * Each case label is a full wire tag, field number << 3 plus wire type: 8 is field 1 as a
         * varint, 18 is field 2 length-delimited, and 234 is 29 << 3 | 2. Scalar cases replace
         * payload_ outright. Message cases reuse the held object only when payloadCase_ already
         * names the same field, so a repeated field merges into it, while an earlier different
         * payload is discarded for a fresh instance.
         */
        @Override
        public Account mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Booleans are boxed so they fit in the Object-typed payload_; the getters
                        // unbox them again.
                        this.payload_ = Boolean.valueOf(input.readBool());
                        this.payloadCase_ = 1;
                        break;
                    case 18:
                        this.payload_ = input.readString();
                        this.payloadCase_ = 2;
                        break;
                    case 24:
                        // readEnum returns the raw int, and unlike BondReply and CompanionDevice,
                        // no check limits which error codes are kept.
                        this.payload_ = Integer.valueOf(input.readEnum());
                        this.payloadCase_ = 3;
                        break;
                    case 34:
                        // A new BindInfo is created only when case 4 is not already active, so a
                        // second field 4 merges into the first. The cast below is therefore always
                        // applied to an object of the type this case stored.
                        if (this.payloadCase_ != 4) {
                            this.payload_ = new BindInfo();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 4;
                        break;
                    case 42:
                        // The same reuse-or-replace rule applies to every message case that
                        // follows, each tied to its own field number.
                        if (this.payloadCase_ != 5) {
                            this.payload_ = new BindResult();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 5;
                        break;
                    case 48:
                        this.payload_ = Boolean.valueOf(input.readBool());
                        this.payloadCase_ = 6;
                        break;
                    case 58:
                        this.payload_ = input.readString();
                        this.payloadCase_ = 7;
                        break;
                    case 64:
                        this.payload_ = Boolean.valueOf(input.readBool());
                        this.payloadCase_ = 8;
                        break;
                    case 74:
                        if (this.payloadCase_ != 9) {
                            this.payload_ = new BondApply();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 9;
                        break;
                    case 82:
                        if (this.payloadCase_ != 10) {
                            this.payload_ = new BondReply();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 10;
                        break;
                    case 90:
                        if (this.payloadCase_ != 11) {
                            this.payload_ = new BindStartV2();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 11;
                        break;
                    case 98:
                        if (this.payloadCase_ != 12) {
                            this.payload_ = new BindInfoV2();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 12;
                        break;
                    case 106:
                        if (this.payloadCase_ != 13) {
                            this.payload_ = new BindPsk.ServerVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 13;
                        break;
                    case 114:
                        if (this.payloadCase_ != 14) {
                            this.payload_ = new BindPsk.DeviceVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 14;
                        break;
                    case 122:
                        if (this.payloadCase_ != 15) {
                            this.payload_ = new BindPsk.AppConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 15;
                        break;
                    case 130:
                        if (this.payloadCase_ != 16) {
                            this.payload_ = new BindPsk.DeviceConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 16;
                        break;
                    case 138:
                        if (this.payloadCase_ != 17) {
                            this.payload_ = new BindLocal.AppVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 17;
                        break;
                    case 146:
                        if (this.payloadCase_ != 18) {
                            this.payload_ = new BindLocal.DeviceVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 18;
                        break;
                    case 154:
                        if (this.payloadCase_ != 19) {
                            this.payload_ = new BindLocal.AppConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 19;
                        break;
                    case 162:
                        if (this.payloadCase_ != 20) {
                            this.payload_ = new BindLocal.DeviceConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 20;
                        break;
                    // Tag 234 is field 29; no cases exist for fields 21 to 28, so those tags reach
                    // the default branch.
                    case 234:
                        if (this.payloadCase_ != 29) {
                            this.payload_ = new BindResultV2();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 29;
                        break;
                    case 242:
                        if (this.payloadCase_ != 30) {
                            this.payload_ = new Auth.AppVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 30;
                        break;
                    case 250:
                        if (this.payloadCase_ != 31) {
                            this.payload_ = new Auth.DeviceVerify();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 31;
                        break;
                    case 258:
                        if (this.payloadCase_ != 32) {
                            this.payload_ = new Auth.AppConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 32;
                        break;
                    case 266:
                        if (this.payloadCase_ != 33) {
                            this.payload_ = new Auth.DeviceConfirm();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 33;
                        break;
                    case 274:
                        if (this.payloadCase_ != 34) {
                            this.payload_ = new Login.PassTokenApply();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 34;
                        break;
                    case 282:
                        if (this.payloadCase_ != 35) {
                            this.payload_ = new Login.PassTokenReply();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 35;
                        break;
                    case 290:
                        if (this.payloadCase_ != 36) {
                            this.payload_ = new Login.StatusChange();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 36;
                        break;
                    case 298:
                        if (this.payloadCase_ != 37) {
                            this.payload_ = new CompanionCapability();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 37;
                        break;
                    // Tags with no case, including any for fields 21 to 28, are kept as unknown
                    // fields. A false return ends parsing with the payload read so far.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public Account() {
            clear();
        }

        public static Account[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Account[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clearPayload empties the oneof first; unknown fields and the cached size are then reset
         * as in every other message.
         */
        public Account clear() {
            clearPayload();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Every test checks the same payloadCase_, so at most one branch adds to the size: a tag
         * plus the encoded payload. A BindStatus of true adds 2 bytes. For fields 29 and above the
         * tag itself needs two varint bytes, because 234 and larger exceed 127.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeStringSize(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeEnumSize(3, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeStringSize(7, (String) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 18) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 19) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 20) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 29) {
                size += CodedOutputByteBufferNano.computeMessageSize(29, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 30) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 31) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 32) {
                size += CodedOutputByteBufferNano.computeMessageSize(32, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 33) {
                size += CodedOutputByteBufferNano.computeMessageSize(33, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 34) {
                size += CodedOutputByteBufferNano.computeMessageSize(34, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 35) {
                size += CodedOutputByteBufferNano.computeMessageSize(35, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 36) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, (MessageNano) this.payload_);
            }
            return this.payloadCase_ == 37 ? size + CodedOutputByteBufferNano.computeMessageSize(37, (MessageNano) this.payload_) : size;
        }

        /**
         * Returns null rather than an empty message when another payload, or none, is held; the
         * has-methods answer the same question without a null check.
         */
        public Auth.AppConfirm getAuthAppConfirm() {
            if (this.payloadCase_ == 32) {
                return (Auth.AppConfirm) this.payload_;
            }
            return null;
        }

        public Auth.AppVerify getAuthAppVerify() {
            if (this.payloadCase_ == 30) {
                return (Auth.AppVerify) this.payload_;
            }
            return null;
        }

        public Auth.DeviceConfirm getAuthDeviceConfirm() {
            if (this.payloadCase_ == 33) {
                return (Auth.DeviceConfirm) this.payload_;
            }
            return null;
        }

        public Auth.DeviceVerify getAuthDeviceVerify() {
            if (this.payloadCase_ == 31) {
                return (Auth.DeviceVerify) this.payload_;
            }
            return null;
        }

        public BindInfo getBindInfo() {
            if (this.payloadCase_ == 4) {
                return (BindInfo) this.payload_;
            }
            return null;
        }

        public BindInfoV2 getBindInfoV2() {
            if (this.payloadCase_ == 12) {
                return (BindInfoV2) this.payload_;
            }
            return null;
        }

        /**
         * Returns the empty string when no bind key is held, so an absent key looks like an empty
         * one unless hasBindKey is consulted.
         */
        public String getBindKey() {
            if (this.payloadCase_ == 2) {
                return (String) this.payload_;
            }
            return "";
        }

        public BindResult getBindResult() {
            if (this.payloadCase_ == 5) {
                return (BindResult) this.payload_;
            }
            return null;
        }

        public BindResultV2 getBindResultV2() {
            if (this.payloadCase_ == 29) {
                return (BindResultV2) this.payload_;
            }
            return null;
        }

        public BindStartV2 getBindStartV2() {
            if (this.payloadCase_ == 11) {
                return (BindStartV2) this.payload_;
            }
            return null;
        }

        /**
         * Returns false both when the bind status is false and when a different payload is held.
         */
        public boolean getBindStatus() {
            if (this.payloadCase_ == 1) {
                return ((Boolean) this.payload_).booleanValue();
            }
            return false;
        }

        public BondApply getBondApply() {
            if (this.payloadCase_ == 9) {
                return (BondApply) this.payload_;
            }
            return null;
        }

        public BondReply getBondReply() {
            if (this.payloadCase_ == 10) {
                return (BondReply) this.payload_;
            }
            return null;
        }

        public CompanionCapability getCompanionCapability() {
            if (this.payloadCase_ == 37) {
                return (CompanionCapability) this.payload_;
            }
            return null;
        }

        /**
         * Returns 0 when no error code is held, the same value as NO_ERROR.
         */
        public int getErrorCode() {
            if (this.payloadCase_ == 3) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        public BindLocal.AppConfirm getLocalAppConfirm() {
            if (this.payloadCase_ == 19) {
                return (BindLocal.AppConfirm) this.payload_;
            }
            return null;
        }

        public BindLocal.AppVerify getLocalAppVerify() {
            if (this.payloadCase_ == 17) {
                return (BindLocal.AppVerify) this.payload_;
            }
            return null;
        }

        public BindLocal.DeviceConfirm getLocalDeviceConfirm() {
            if (this.payloadCase_ == 20) {
                return (BindLocal.DeviceConfirm) this.payload_;
            }
            return null;
        }

        public BindLocal.DeviceVerify getLocalDeviceVerify() {
            if (this.payloadCase_ == 18) {
                return (BindLocal.DeviceVerify) this.payload_;
            }
            return null;
        }

        /**
         * Unboxes the stored Boolean only when case 6 is active, and otherwise returns false.
         */
        public boolean getLoginStatus() {
            if (this.payloadCase_ == 6) {
                return ((Boolean) this.payload_).booleanValue();
            }
            return false;
        }

        public Login.PassTokenApply getPassTokenApply() {
            if (this.payloadCase_ == 34) {
                return (Login.PassTokenApply) this.payload_;
            }
            return null;
        }

        public Login.PassTokenReply getPassTokenReply() {
            if (this.payloadCase_ == 35) {
                return (Login.PassTokenReply) this.payload_;
            }
            return null;
        }

        /**
         * Gives the field number of the current payload, or 0 when empty, which callers can switch
         * on before picking a getter.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public BindPsk.AppConfirm getPskAppConfirm() {
            if (this.payloadCase_ == 15) {
                return (BindPsk.AppConfirm) this.payload_;
            }
            return null;
        }

        public BindPsk.DeviceConfirm getPskDeviceConfirm() {
            if (this.payloadCase_ == 16) {
                return (BindPsk.DeviceConfirm) this.payload_;
            }
            return null;
        }

        public BindPsk.DeviceVerify getPskDeviceVerify() {
            if (this.payloadCase_ == 14) {
                return (BindPsk.DeviceVerify) this.payload_;
            }
            return null;
        }

        public BindPsk.ServerVerify getPskServerVerify() {
            if (this.payloadCase_ == 13) {
                return (BindPsk.ServerVerify) this.payload_;
            }
            return null;
        }

        public Login.StatusChange getStatusChange() {
            if (this.payloadCase_ == 36) {
                return (Login.StatusChange) this.payload_;
            }
            return null;
        }

        /**
         * Returns the empty string unless a verify key is held.
         */
        public String getVerifyKey() {
            if (this.payloadCase_ == 7) {
                return (String) this.payload_;
            }
            return "";
        }

        /**
         * Returns false unless case 8 is active.
         */
        public boolean getVerifyResult() {
            if (this.payloadCase_ == 8) {
                return ((Boolean) this.payload_).booleanValue();
            }
            return false;
        }

        /**
         * Presence is decided by payloadCase_ alone; the stored object is not examined.
         */
        public boolean hasAuthAppConfirm() {
            return this.payloadCase_ == 32;
        }

        public boolean hasAuthAppVerify() {
            return this.payloadCase_ == 30;
        }

        public boolean hasAuthDeviceConfirm() {
            return this.payloadCase_ == 33;
        }

        public boolean hasAuthDeviceVerify() {
            return this.payloadCase_ == 31;
        }

        public boolean hasBindInfo() {
            return this.payloadCase_ == 4;
        }

        public boolean hasBindInfoV2() {
            return this.payloadCase_ == 12;
        }

        public boolean hasBindKey() {
            return this.payloadCase_ == 2;
        }

        public boolean hasBindResult() {
            return this.payloadCase_ == 5;
        }

        public boolean hasBindResultV2() {
            return this.payloadCase_ == 29;
        }

        public boolean hasBindStartV2() {
            return this.payloadCase_ == 11;
        }

        public boolean hasBindStatus() {
            return this.payloadCase_ == 1;
        }

        public boolean hasBondApply() {
            return this.payloadCase_ == 9;
        }

        public boolean hasBondReply() {
            return this.payloadCase_ == 10;
        }

        public boolean hasCompanionCapability() {
            return this.payloadCase_ == 37;
        }

        public boolean hasErrorCode() {
            return this.payloadCase_ == 3;
        }

        public boolean hasLocalAppConfirm() {
            return this.payloadCase_ == 19;
        }

        public boolean hasLocalAppVerify() {
            return this.payloadCase_ == 17;
        }

        public boolean hasLocalDeviceConfirm() {
            return this.payloadCase_ == 20;
        }

        public boolean hasLocalDeviceVerify() {
            return this.payloadCase_ == 18;
        }

        public boolean hasLoginStatus() {
            return this.payloadCase_ == 6;
        }

        public boolean hasPassTokenApply() {
            return this.payloadCase_ == 34;
        }

        public boolean hasPassTokenReply() {
            return this.payloadCase_ == 35;
        }

        public boolean hasPskAppConfirm() {
            return this.payloadCase_ == 15;
        }

        public boolean hasPskDeviceConfirm() {
            return this.payloadCase_ == 16;
        }

        public boolean hasPskDeviceVerify() {
            return this.payloadCase_ == 14;
        }

        public boolean hasPskServerVerify() {
            return this.payloadCase_ == 13;
        }

        public boolean hasStatusChange() {
            return this.payloadCase_ == 36;
        }

        public boolean hasVerifyKey() {
            return this.payloadCase_ == 7;
        }

        public boolean hasVerifyResult() {
            return this.payloadCase_ == 8;
        }

        /**
         * The getClass() call throws NullPointerException before payloadCase_ changes, so a failed
         * call leaves the old payload in place. The object is stored by reference, so later
         * changes to it show in this Account.
         */
        public Account setAuthAppConfirm(Auth.AppConfirm appConfirm) {
            appConfirm.getClass();
            this.payloadCase_ = 32;
            this.payload_ = appConfirm;
            return this;
        }

        public Account setAuthAppVerify(Auth.AppVerify appVerify) {
            appVerify.getClass();
            this.payloadCase_ = 30;
            this.payload_ = appVerify;
            return this;
        }

        public Account setAuthDeviceConfirm(Auth.DeviceConfirm deviceConfirm) {
            deviceConfirm.getClass();
            this.payloadCase_ = 33;
            this.payload_ = deviceConfirm;
            return this;
        }

        public Account setAuthDeviceVerify(Auth.DeviceVerify deviceVerify) {
            deviceVerify.getClass();
            this.payloadCase_ = 31;
            this.payload_ = deviceVerify;
            return this;
        }

        public Account setBindInfo(BindInfo bindInfo) {
            bindInfo.getClass();
            this.payloadCase_ = 4;
            this.payload_ = bindInfo;
            return this;
        }

        public Account setBindInfoV2(BindInfoV2 bindInfoV2) {
            bindInfoV2.getClass();
            this.payloadCase_ = 12;
            this.payload_ = bindInfoV2;
            return this;
        }

        /**
         * Switches payloadCase_ to 2 and replaces payload_ in one step, discarding any message
         * payload held before.
         */
        public Account setBindKey(String bindKey) {
            this.payloadCase_ = 2;
            this.payload_ = bindKey;
            return this;
        }

        public Account setBindResult(BindResult bindResult) {
            bindResult.getClass();
            this.payloadCase_ = 5;
            this.payload_ = bindResult;
            return this;
        }

        public Account setBindResultV2(BindResultV2 bindResultV2) {
            bindResultV2.getClass();
            this.payloadCase_ = 29;
            this.payload_ = bindResultV2;
            return this;
        }

        public Account setBindStartV2(BindStartV2 bindStartV2) {
            bindStartV2.getClass();
            this.payloadCase_ = 11;
            this.payload_ = bindStartV2;
            return this;
        }

        /**
         * Boxes the flag into payload_ and marks case 1 active.
         */
        public Account setBindStatus(boolean bindStatus) {
            this.payloadCase_ = 1;
            this.payload_ = Boolean.valueOf(bindStatus);
            return this;
        }

        public Account setBondApply(BondApply bondApply) {
            bondApply.getClass();
            this.payloadCase_ = 9;
            this.payload_ = bondApply;
            return this;
        }

        public Account setBondReply(BondReply bondReply) {
            bondReply.getClass();
            this.payloadCase_ = 10;
            this.payload_ = bondReply;
            return this;
        }

        public Account setCompanionCapability(CompanionCapability companionCapability) {
            companionCapability.getClass();
            this.payloadCase_ = 37;
            this.payload_ = companionCapability;
            return this;
        }

        /**
         * Stores the code boxed as an Integer under case 3; any int is accepted.
         */
        public Account setErrorCode(int errorCode) {
            this.payloadCase_ = 3;
            this.payload_ = Integer.valueOf(errorCode);
            return this;
        }

        public Account setLocalAppConfirm(BindLocal.AppConfirm appConfirm) {
            appConfirm.getClass();
            this.payloadCase_ = 19;
            this.payload_ = appConfirm;
            return this;
        }

        public Account setLocalAppVerify(BindLocal.AppVerify appVerify) {
            appVerify.getClass();
            this.payloadCase_ = 17;
            this.payload_ = appVerify;
            return this;
        }

        public Account setLocalDeviceConfirm(BindLocal.DeviceConfirm deviceConfirm) {
            deviceConfirm.getClass();
            this.payloadCase_ = 20;
            this.payload_ = deviceConfirm;
            return this;
        }

        public Account setLocalDeviceVerify(BindLocal.DeviceVerify deviceVerify) {
            deviceVerify.getClass();
            this.payloadCase_ = 18;
            this.payload_ = deviceVerify;
            return this;
        }

        /**
         * Boxes the flag under case 6.
         */
        public Account setLoginStatus(boolean loginStatus) {
            this.payloadCase_ = 6;
            this.payload_ = Boolean.valueOf(loginStatus);
            return this;
        }

        public Account setPassTokenApply(Login.PassTokenApply passTokenApply) {
            passTokenApply.getClass();
            this.payloadCase_ = 34;
            this.payload_ = passTokenApply;
            return this;
        }

        public Account setPassTokenReply(Login.PassTokenReply passTokenReply) {
            passTokenReply.getClass();
            this.payloadCase_ = 35;
            this.payload_ = passTokenReply;
            return this;
        }

        public Account setPskAppConfirm(BindPsk.AppConfirm appConfirm) {
            appConfirm.getClass();
            this.payloadCase_ = 15;
            this.payload_ = appConfirm;
            return this;
        }

        public Account setPskDeviceConfirm(BindPsk.DeviceConfirm deviceConfirm) {
            deviceConfirm.getClass();
            this.payloadCase_ = 16;
            this.payload_ = deviceConfirm;
            return this;
        }

        public Account setPskDeviceVerify(BindPsk.DeviceVerify deviceVerify) {
            deviceVerify.getClass();
            this.payloadCase_ = 14;
            this.payload_ = deviceVerify;
            return this;
        }

        public Account setPskServerVerify(BindPsk.ServerVerify serverVerify) {
            serverVerify.getClass();
            this.payloadCase_ = 13;
            this.payload_ = serverVerify;
            return this;
        }

        public Account setStatusChange(Login.StatusChange statusChange) {
            statusChange.getClass();
            this.payloadCase_ = 36;
            this.payload_ = statusChange;
            return this;
        }

        /**
         * Stores the string under case 7, replacing any previous payload.
         */
        public Account setVerifyKey(String verifyKey) {
            this.payloadCase_ = 7;
            this.payload_ = verifyKey;
            return this;
        }

        /**
         * Boxes the flag under case 8.
         */
        public Account setVerifyResult(boolean verifyResult) {
            this.payloadCase_ = 8;
            this.payload_ = Boolean.valueOf(verifyResult);
            return this;
        }

        /**
         * Resets both oneof fields together, so has-methods report false and message getters
         * return null.
         */
        public Account clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Mirrors computeSerializedSize: at most one payload field is written, followed by any
         * unknown fields kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payloadCase_ == 1) {
                output.writeBool(1, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 2) {
                output.writeString(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeEnum(3, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                output.writeMessage(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                output.writeBool(6, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 7) {
                output.writeString(7, (String) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                output.writeBool(8, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 9) {
                output.writeMessage(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                output.writeMessage(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                output.writeMessage(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                output.writeMessage(12, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                output.writeMessage(13, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 14) {
                output.writeMessage(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                output.writeMessage(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                output.writeMessage(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                output.writeMessage(17, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 18) {
                output.writeMessage(18, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 19) {
                output.writeMessage(19, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 20) {
                output.writeMessage(20, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 29) {
                output.writeMessage(29, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 30) {
                output.writeMessage(30, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 31) {
                output.writeMessage(31, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 32) {
                output.writeMessage(32, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 33) {
                output.writeMessage(33, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 34) {
                output.writeMessage(34, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 35) {
                output.writeMessage(35, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 36) {
                output.writeMessage(36, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 37) {
                output.writeMessage(37, (MessageNano) this.payload_);
            }
            super.writeTo(output);
        }
    }
}
