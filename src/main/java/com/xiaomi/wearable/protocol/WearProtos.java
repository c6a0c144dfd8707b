/*
 * Defines the wire message WearPacket in protobuf nano form: an integer type, an unsigned id and a
 * one-of payload kept as an untyped object plus a case number. Callers fill it through the
 * setters, and computeSerializedSize and writeTo then emit type and id first, the active payload
 * field next, and unknown or extension data last. Parsing runs the other way, from parseFrom into
 * mergeFrom. mergeFrom reads type, id, an Account at field 3 and an error code at field 100, and
 * passes every other tag to the base class as unknown data. payloadCase_ and payload_ are shared
 * state that each accessor checks together, so they must always agree, because the payload casts
 * trust the case number.
 */
package com.xiaomi.wearable.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.xiaomi.wear.protobuf.nano.AccountProtos;

import java.io.IOException;

public interface WearProtos {

    public static final class WearPacket extends ExtendableMessageNano<WearPacket> {
        /**
         * ACCOUNT, OTHER and SYSTEM are the only type values mergeFrom accepts; any other value
         * read for field 1 is skipped and the previous type is kept.
         */
        public static final int ACCOUNT = 1;
        /**
         * Field number of the error-code payload; its varint tag on the wire is 100 << 3 = 800,
         * the value mergeFrom matches.
         */
        public static final int ERROR_CODE_FIELD_NUMBER = 100;
        public static final int OTHER = 0;
        public static final int SYSTEM = 2;
        /**
         * Shared zero-length array created on first use; volatile so that the double-checked lock
         * in emptyArray publishes it fully to other threads.
         */
        private static volatile WearPacket[] _emptyArray;
        public int id;
        /**
         * Holds the active payload: a MessageNano for field numbers 3 to 25, or a boxed Integer
         * for 100; it means something only together with payloadCase_.
         */
        private Object payload_;
        /**
         * Field number of the active payload, 0 when none is set; every payload read and write
         * tests it before casting payload_.
         */
        private int payloadCase_;
        public int type;

        public WearPacket() {
            this.payloadCase_ = 0;
            clear();
        }

        public static WearPacket[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WearPacket[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a packet.
         */
        public static WearPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WearPacket) MessageNano.mergeFrom(new WearPacket(), data);
        }

        public static WearPacket parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WearPacket().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Resets every field to its default and drops unknown and extension data. It sets
         * cachedSize to -1 so that the next size query recomputes instead of reusing a stale
         * length.
         */
        public WearPacket clear() {
            this.type = 0;
            this.id = 0;
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Clears only the one-of payload; type and id keep their values.
         */
        public WearPacket clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // type and id are counted even when zero, so an otherwise empty packet still takes 4
            // bytes: a one-byte tag plus a one-byte varint for each.
            int i = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type) + CodedOutputByteBufferNano.computeUInt32Size(2, this.id);
            // At most one of these branches fires, because payloadCase_ holds a single number.
            // Each casts payload_ to MessageNano, so a non-message payload under these cases would
            // throw ClassCastException.
            if (this.payloadCase_ == 3) {
                i += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                i += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                i += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                i += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                i += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                i += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                i += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                i += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                i += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 14) {
                i += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                i += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                i += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                i += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 18) {
                i += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 19) {
                i += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 20) {
                i += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 21) {
                i += CodedOutputByteBufferNano.computeMessageSize(21, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 22) {
                i += CodedOutputByteBufferNano.computeMessageSize(22, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 23) {
                i += CodedOutputByteBufferNano.computeMessageSize(23, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 24) {
                i += CodedOutputByteBufferNano.computeMessageSize(24, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 25) {
                i += CodedOutputByteBufferNano.computeMessageSize(25, (MessageNano) this.payload_);
            }
            // The error code is a varint enum under tag 800, and that tag itself needs two varint
            // bytes; for example, code 5 adds 2 + 1 = 3 bytes.
            return this.payloadCase_ == 100 ? i + CodedOutputByteBufferNano.computeEnumSize(100, ((Integer) this.payload_).intValue()) : i;
        }

        /**
         * Returns null, not an empty Account, when the payload is absent or holds another case.
         */
        public AccountProtos.Account getAccount() {
            if (this.payloadCase_ == 3) {
                return (AccountProtos.Account) this.payload_;
            }
            return null;
        }

        /**
         * Returns 0 when no error code is set, the same as an explicit 0, so callers should check
         * hasErrorCode first.
         */
        public int getErrorCode() {
            if (this.payloadCase_ == 100) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasAccount() {
            return this.payloadCase_ == 3;
        }

        public boolean hasErrorCode() {
            return this.payloadCase_ == 100;
        }

        @Override
        public WearPacket mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; tag 16 below is field
                    // 2 built the same way.
                    if (readTag == 8) {
                        int readInt32 = codedInputByteBufferNano.readInt32();
                        if (readInt32 == 0 || readInt32 == 1 || readInt32 == 2) {
                            this.type = readInt32;
                        }
                    } else if (readTag == 16) {
                        this.id = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 26) {
                        // A second Account on the wire merges into the existing one; if another
                        // payload case was active, a fresh Account replaces it.
                        if (this.payloadCase_ != 3) {
                            this.payload_ = new AccountProtos.Account();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 3;
                    } else if (readTag != 800) {
                        if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                    } else {
                        // The error code is stored without checking it against known enum values.
                        // It replaces any Account read earlier, so the last one-of field on the
                        // wire wins.
                        this.payload_ = Integer.valueOf(codedInputByteBufferNano.readEnum());
                        this.payloadCase_ = 100;
                    }
                } else {
                    // readTag returns 0 at the end of input, which ends a normal parse.
                    return this;
                }
            }
            return this;
        }

        /**
         * A null account throws NullPointerException and leaves the packet unchanged.
         */
        public WearPacket setAccount(AccountProtos.Account account) {
            if (account != null) {
                this.payloadCase_ = 3;
                this.payload_ = account;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Replaces any Account payload, because both setters write the same payloadCase_ and
         * payload_.
         */
        public WearPacket setErrorCode(int i) {
            this.payloadCase_ = 100;
            this.payload_ = Integer.valueOf(i);
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // The bytes written must total exactly what computeSerializedSize counts, because
            // MessageNano.toByteArray sizes its buffer from that value.
            codedOutputByteBufferNano.writeInt32(1, this.type);
            codedOutputByteBufferNano.writeUInt32(2, this.id);
            if (this.payloadCase_ == 3) {
                codedOutputByteBufferNano.writeMessage(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                codedOutputByteBufferNano.writeMessage(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                codedOutputByteBufferNano.writeMessage(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                codedOutputByteBufferNano.writeMessage(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                codedOutputByteBufferNano.writeMessage(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                codedOutputByteBufferNano.writeMessage(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                codedOutputByteBufferNano.writeMessage(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                codedOutputByteBufferNano.writeMessage(12, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                codedOutputByteBufferNano.writeMessage(13, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 14) {
                codedOutputByteBufferNano.writeMessage(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                codedOutputByteBufferNano.writeMessage(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                codedOutputByteBufferNano.writeMessage(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                codedOutputByteBufferNano.writeMessage(17, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 18) {
                codedOutputByteBufferNano.writeMessage(18, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 19) {
                codedOutputByteBufferNano.writeMessage(19, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 20) {
                codedOutputByteBufferNano.writeMessage(20, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 21) {
                codedOutputByteBufferNano.writeMessage(21, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 22) {
                codedOutputByteBufferNano.writeMessage(22, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 23) {
                codedOutputByteBufferNano.writeMessage(23, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 24) {
                codedOutputByteBufferNano.writeMessage(24, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 25) {
                codedOutputByteBufferNano.writeMessage(25, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 100) {
                codedOutputByteBufferNano.writeEnum(100, ((Integer) this.payload_).intValue());
            }
            // Unknown fields and extensions are written last, after the payload.
            super.writeTo(codedOutputByteBufferNano);
        }
    }
}
