/*
 * Defines the outer handshake envelope as a protocol buffer message: an integer type (START,
 * KEY_AGREE or END) and an optional one-of payload that can hold only a MiKeyAgree message.
 * Callers fill it through the public field and the payload setters, then serialize it; writeTo and
 * computeSerializedSize skip default values and must agree field for field. mergeFrom reads tags
 * until end of input and keeps payloadCase_ and payload_ in step. Nothing in these methods
 * requires type to match whether a payload is present.
 */
package com.xiaomi.mis.mip.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface MiHandShakeProto {

    final class MiHandShake extends MessageNano {
        public static final int START = 0;
        public static final int KEY_AGREE = 1;
        public static final int END = 255;

        /**
         * Shared zero-length array; volatile so the double-checked initialization in emptyArray
         * publishes it safely to other threads.
         */
        private static volatile MiHandShake[] _emptyArray;

        public int type;

        /**
         * 0 when no payload is held, otherwise the field number of the object in payload_ (only 2
         * here); every accessor checks it before casting.
         */
        private int payloadCase_ = 0;
        private Object payload_;
        public static final int KEY_AGREE_FIELD_NUMBER = 2;

        public static MiHandShake[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // A second null check inside the lock stops two threads that both saw null
                    // from each creating an array.
                    if (_emptyArray == null) {
                        _emptyArray = new MiHandShake[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiHandShake() {
            clear();
        }

        public MiHandShake clear() {
            type = 0;
            clearPayload();
            // -1 marks the cached serialized size as stale so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is omitted, so a message of type START writes no bytes for
            // field 1.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano) payload_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly what writeTo writes, or length prefixes computed from it will
            // disagree with the bytes written.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) payload_);
            }
            return size;
        }

        @Override
        public MiHandShake mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                    case 8: {
                        int value = input.readInt32();
                        // Values other than 0, 1 and 255 are dropped and leave type as it was;
                        // reading 7 after 1 keeps 1.
                        switch (value) {
                            case START:
                            case KEY_AGREE:
                            case END:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                    case 18: {
                        // When a MiKeyAgree is already held, a repeated field 2 merges into it
                        // instead of replacing it.
                        if (payloadCase_ != 2) {
                            payload_ = new MiKeyAgreeProto.MiKeyAgree();
                        }
                        input.readMessage((MessageNano) payload_);
                        payloadCase_ = 2;
                        break;
                    }
                    default: {
                        // parseUnknownField skips a field this class does not know and returns
                        // false on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MiHandShake parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiHandShake(), data);
        }

        public static MiHandShake parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiHandShake().mergeFrom(input);
        }

        public int getPayloadCase() {
            return payloadCase_;
        }

        public MiHandShake clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        public boolean hasKeyAgree() {
            return payloadCase_ == 2;
        }

        public MiKeyAgreeProto.MiKeyAgree getKeyAgree() {
            if (payloadCase_ == 2) {
                return (MiKeyAgreeProto.MiKeyAgree) payload_;
            }
            return null;
        }

        /**
         * Replaces any held payload; null is rejected, so clearPayload is the way to remove it.
         */
        public MiHandShake setKeyAgree(MiKeyAgreeProto.MiKeyAgree value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 2;
            payload_ = value;
            return this;
        }
    }
}
