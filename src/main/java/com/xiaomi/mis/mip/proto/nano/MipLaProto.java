/*
 * Holds a small envelope message, MipLa, and its four payload messages, all written and read with
 * the protobuf nano library. A sender sets type and at most one payload through a setter; writeTo
 * and computeSerializedSize emit field 1 for type, then the single payload field (2 to 5) that
 * payloadCase_ selects. mergeFrom reads tags until the input ends, storing type and creating or
 * reusing the payload object. payloadCase_ and payload_ must always change together, because every
 * getter, writer and size routine casts payload_ according to the case number. Nothing ties the
 * type value to the payload actually carried.
 */
package com.xiaomi.mis.mip.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no members of its own; it only groups MipLa and its nested message classes under one
 * name.
 */
public interface MipLaProto {

    final class MipLa extends MessageNano {
        /**
         * Shared by every caller of emptyArray(); volatile so that a thread outside the lock sees
         * the fully built array once another thread has published it.
         */
        private static volatile MipLa[] _emptyArray;
        /**
         * Wire field numbers of the payload messages. They are not the type values below: for
         * example, GET_LA_SCRIPT_REQ is 3 but its payload travels in field 4.
         */
        public static final int GET_LA_SCRIPT_RSP_FIELD_NUMBER = 5;
        public static final int GET_LA_SCRIPT_REQ_FIELD_NUMBER = 4;
        public static final int GET_LA_SCRIPT_VERSION_RSP_FIELD_NUMBER = 3;
        /**
         * Values accepted for type when parsing. mergeFrom drops any other number, and START (0)
         * is never written because zero is the default.
         */
        public static final int START = 0;
        public static final int GET_LA_SCRIPT_RSP = 4;
        public static final int GET_LA_SCRIPT_REQ = 3;
        public static final int GET_LA_SCRIPT_VERSION_RSP = 2;
        public static final int GET_LA_SCRIPT_VERSION_REQ = 1;
        public int type;
        /**
         * Holds the current payload message, or null when payloadCase_ is 0. payloadCase_ equals
         * that payload's field number (2 to 5), so the two fields form one state and must be set
         * together.
         */
        private Object payload_;
        private int payloadCase_ = 0;
        public static final int GET_LA_SCRIPT_VERSION_REQ_FIELD_NUMBER = 2;
        public static final int END = 255;

        public static final class GetLAScriptVersionReq extends
                MessageNano {
            private static volatile MipLa.GetLAScriptVersionReq[] _emptyArray;

            public static GetLAScriptVersionReq[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Re-checks inside the lock because another thread may have created the
                        // array between the first check and acquiring the lock; without it two
                        // arrays could be handed out.
                        if (_emptyArray == null) {
                            _emptyArray = new MipLa.GetLAScriptVersionReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetLAScriptVersionReq() {
                clear();
            }

            /**
             * Has no fields to reset, so it only drops the cached size. It returns this so calls
             * can be chained.
             */
            public MipLa.GetLAScriptVersionReq clear() {
                // A negative cachedSize tells MessageNano that the size must be recomputed before
                // it is next used.
                cachedSize = -1;
                return this;
            }

            /**
             * Reads fields until readTag returns 0 at the end of input. This message declares no
             * fields, so every tag is skipped as unknown and nothing is kept.
             */
            public MipLa.GetLAScriptVersionReq mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // When parseUnknownField returns false, parsing stops and the message
                            // read so far is returned; otherwise the field has been skipped and
                            // the loop goes on.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static GetLAScriptVersionReq parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetLAScriptVersionReq(), data);
            }

            public static GetLAScriptVersionReq parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetLAScriptVersionReq().mergeFrom(input);
            }
        }

        public static final class GetLAScriptVersionRsp extends
                MessageNano {
            private static volatile MipLa.GetLAScriptVersionRsp[] _emptyArray;
            /**
             * Read and written as an unsigned 32-bit value but stored in a Java int, so values
             * above 2147483647 appear negative here.
             */
            public int version;

            public static GetLAScriptVersionRsp[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MipLa.GetLAScriptVersionRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetLAScriptVersionRsp() {
                clear();
            }

            public MipLa.GetLAScriptVersionRsp clear() {
                version = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Zero is the default and is left out of the output. A reader that finds no field
                // 1 therefore gets 0 back from clear().
                if (this.version != 0) {
                    output.writeUInt32(1, this.version);
                }
                super.writeTo(output);
            }

            /**
             * Must test exactly the same conditions as writeTo. The enclosing writeMessage uses
             * this size as the length prefix, so any mismatch would make the written bytes
             * disagree with their declared length.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.version != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.version);
                }
                return size;
            }

            public MipLa.GetLAScriptVersionRsp mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), which is the varint form
                        // that version is written in.
                        case 8: {
                            this.version = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            public static GetLAScriptVersionRsp parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetLAScriptVersionRsp(), data);
            }

            public static GetLAScriptVersionRsp parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetLAScriptVersionRsp().mergeFrom(input);
            }
        }

        /**
         * Same parse loop as the other empty request, written with if statements instead of a
         * switch: tag 0 ends the loop, and every other tag is skipped.
         */
        public static final class GetLAScriptReq extends MessageNano {
            private static volatile GetLAScriptReq[] _emptyArray;

            public static GetLAScriptReq[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetLAScriptReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetLAScriptReq() {
                clear();
            }

            public GetLAScriptReq clear() {
                cachedSize = -1;
                return this;
            }

            public MipLa.GetLAScriptReq mergeFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static GetLAScriptReq parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MipLa.GetLAScriptReq(), data);
            }

            public static GetLAScriptReq parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetLAScriptReq().mergeFrom(input);
            }
        }

        public static final class GetLAScriptRsp extends MessageNano {
            private static volatile GetLAScriptRsp[] _emptyArray;
            /**
             * Never null after clear(); writeTo and computeSerializedSize call equals on it, so it
             * must not be set to null before either runs.
             */
            public String script;

            public static GetLAScriptRsp[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetLAScriptRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetLAScriptRsp() {
                clear();
            }

            public GetLAScriptRsp clear() {
                // Starts from the empty string, which counts as unset and is not written.
                script = "";
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // An empty script is not written, so it reads back as the same empty default.
                if (!this.script.equals("")) {
                    output.writeString(1, this.script);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.script.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.script);
                }
                return size;
            }

            public MipLa.GetLAScriptRsp mergeFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited
                        // form used for strings. A later field-1 entry replaces any earlier value.
                        case 10: {
                            this.script = input.readString();
                        }
                    }
                }
            }

            public static GetLAScriptRsp parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetLAScriptRsp(), data);
            }

            public static GetLAScriptRsp parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetLAScriptRsp().mergeFrom(input);
            }
        }

        public static MipLa[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MipLa[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MipLa() {
            clear();
        }

        /**
         * Resets type to START and removes the payload, so a reused instance carries nothing over
         * from the previous message.
         */
        public MipLa clear() {
            type = 0;
            clearPayload();
            cachedSize = -1;
            return this;
        }

        public MipLa clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A type of 0 (START) is omitted from the output, and it parses back as 0 because
            // clear() set it.
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            // payloadCase_ holds one value at a time, so at most one of these four writes runs.
            // The cast is valid only because each setter and mergeFrom store an object that
            // matches the case.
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
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo test for test so the size agrees with the bytes actually written. The
         * length prefix that writeMessage puts before each payload is included by
         * computeMessageSize.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (payloadCase_ == 2) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, (MessageNano) payload_);
            }
            if (payloadCase_ == 3) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, (MessageNano) payload_);
            }
            if (payloadCase_ == 4) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, (MessageNano) payload_);
            }
            if (payloadCase_ == 5) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, (MessageNano) payload_);
            }
            return size;
        }

        /**
         * Each payload tag is its field number shifted left 3 with wire type 2: 18 = 2 << 3 | 2,
         * 26 for field 3, 34 for field 4 and 42 for field 5. Tag 8 is type, sent as a varint.
         */
        public MipLa mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int value = input.readInt32();
                        // Only the six listed values are kept. For example, a wire value of 7
                        // matches no case, so type keeps whatever it held before and the value is
                        // lost.
                        switch (value) {
                            case START:
                            case GET_LA_SCRIPT_VERSION_REQ:
                            case GET_LA_SCRIPT_VERSION_RSP:
                            case GET_LA_SCRIPT_REQ:
                            case GET_LA_SCRIPT_RSP:
                            case MipLa.END:
                                this.type = value;
                        }
                        break;
                    }
                    case 18: {
                        // When the same payload field arrives again, the existing object is reused
                        // and the new bytes merge into it. For example, two field-3 entries give
                        // one GetLAScriptVersionRsp whose version is the later value. A different
                        // field discards the old payload.
                        if (payloadCase_ != 2) {
                            payload_ = new MipLa.GetLAScriptVersionReq();
                        }
                        input.readMessage((MessageNano) payload_);
                        // The case is set after reading, but payload_ has already been replaced.
                        // If readMessage throws, payload_ may therefore hold an object that does
                        // not match payloadCase_.
                        payloadCase_ = 2;
                        break;
                    }
                    case 26: {
                        if (payloadCase_ != 3) {
                            payload_ = new MipLa.GetLAScriptVersionRsp();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 3;
                        break;
                    }
                    case 34: {
                        if (payloadCase_ != 4) {
                            payload_ = new MipLa.GetLAScriptReq();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (payloadCase_ != 5) {
                            payload_ = new MipLa.GetLAScriptRsp();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 5;
                    }
                }
            }
        }

        /**
         * Each getter returns the payload only when its own case is active and null otherwise. A
         * payload set as field 3 therefore returns null from this getter.
         */
        public MipLa.GetLAScriptVersionReq getGetLaScriptVersionReq() {
            if (payloadCase_ == 2) {
                return (MipLa.GetLAScriptVersionReq) payload_;
            }
            return null;
        }

        public MipLa.GetLAScriptVersionRsp getGetLaScriptVersionRsp() {
            if (payloadCase_ == 3) {
                return (MipLa.GetLAScriptVersionRsp) payload_;
            }
            return null;
        }

        public MipLa.GetLAScriptReq getGetLaScriptReq() {
            if (payloadCase_ == 4) {
                return (MipLa.GetLAScriptReq) payload_;
            }
            return null;
        }

        public MipLa.GetLAScriptRsp getGetLaScriptRsp() {
            if (payloadCase_ == 5) {
                return (MipLa.GetLAScriptRsp) payload_;
            }
            return null;
        }

        /**
         * Null is refused with NullPointerException. Any payload set earlier is replaced,
         * whichever case it had; use clearPayload() to remove a payload instead.
         */
        public MipLa setGetLaScriptVersionReq(MipLa.GetLAScriptVersionReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 2;
            payload_ = value;
            return this;
        }

        public MipLa setGetLaScriptVersionRsp(MipLa.GetLAScriptVersionRsp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 3;
            payload_ = value;
            return this;
        }

        public MipLa setGetLaScriptReq(MipLa.GetLAScriptReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 4;
            payload_ = value;
            return this;
        }

        public MipLa setGetLaScriptRsp(MipLa.GetLAScriptRsp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 5;
            payload_ = value;
            return this;
        }

        /**
         * Returns 0 when no payload is set, otherwise the payload's field number (2 to 5). It
         * matches the *_FIELD_NUMBER constants, not the type constants.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasGetLaScriptVersionReq() {
            return payloadCase_ == 2;
        }

        public boolean hasGetLaScriptVersionRsp() {
            return payloadCase_ == 3;
        }

        public boolean hasGetLaScriptReq() {
            return payloadCase_ == 4;
        }

        public boolean hasGetLaScriptRsp() {
            return payloadCase_ == 5;
        }

        /**
         * Builds a fresh message and fills it from the whole array. The library reports malformed
         * bytes as InvalidProtocolBufferNanoException.
         */
        public static MipLa parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MipLa(), data);
        }

        /**
         * Parses a fresh message from the current position of the input until readTag returns 0 or
         * an unknown-field parse returns false.
         */
        public static com.xiaomi.mis.mip.proto.nano.MipLaProto.MipLa parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.xiaomi.mis.mip.proto.nano.MipLaProto.MipLa().mergeFrom(input);
        }

    }
}
