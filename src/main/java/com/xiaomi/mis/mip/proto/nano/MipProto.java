/*
 * Encodes and decodes the top-level MIP packet with the protobuf nano runtime. MipPacket carries
 * three integer header fields and two byte-string forwarding fields. It also holds at most one
 * payload message, chosen from six variants: auth, ctrl, spec, ota, la or routing. The payload is
 * a oneof stored as an untyped Object plus a case number, and the getters, setters, writer, size
 * computer and parser all branch on that case number, which equals the payload's field number.
 * writeTo and computeSerializedSize must visit the same fields under the same conditions. Decoding
 * goes through parseFrom into mergeFrom, which reads tags until the end of input.
 */
package com.xiaomi.mis.mip.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface MipProto {

    /**
     * Fields at their default value (zero ints, zero-length byte arrays, payload case 0) are left
     * off the wire, so a freshly cleared packet serializes to zero bytes.
     */
    public static final class MipPacket extends
            MessageNano {

        /**
         * Shared zero-length array. It is volatile so that the double-checked initialization in
         * emptyArray publishes a fully built array to other threads.
         */
        private static volatile MipPacket[] _emptyArray;

        public static MipPacket[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second check under the lock: another thread may have created the array
                    // between the first check and taking the lock, and this check keeps a single
                    // shared instance.
                    if (_emptyArray == null) {
                        _emptyArray = new MipPacket[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <code>uint32 id = 1;</code>
         */
        public int id;

        /**
         * <code>uint32 mip_ver = 2;</code>
         */
        public int mipVer;

        /**
         * <code>type = 3;</code>
         */
        public int type;

        /**
         * Field numbers of the payload variants. Each equals the value payloadCase_ takes when
         * that variant is set; for example, setCtrl stores 5.
         */
        public static final int AUTH_FIELD_NUMBER = 4;
        public static final int CTRL_FIELD_NUMBER = 5;
        public static final int SPEC_FIELD_NUMBER = 6;
        public static final int OTA_FIELD_NUMBER = 7;
        public static final int LA_FIELD_NUMBER = 8;
        public static final int ROUTING_FIELD_NUMBER = 9;

        /**
         * <code>bytes forward_from = 14;</code>
         */
        public byte[] forwardFrom;
        /**
         * <code>bytes forward_to = 15;</code>
         */
        public byte[] forwardTo;
        /**
         * Records which variant payload_ holds: 0 for none, otherwise 4 to 9. payload_ is cast
         * according to this value, so every setter, clearPayload and mergeFrom assign the two
         * together.
         */
        private int payloadCase_ = 0;
        private Object payload_;

        /**
         * Starts from clear's defaults, so the byte fields begin as empty arrays rather than null
         * and the cached size starts out stale.
         */
        public MipPacket() {
            clear();
        }

        /**
         * Wraps the bytes in a coded input and parses them into a new packet; malformed data
         * surfaces as InvalidProtocolBufferNanoException.
         */
        public static MipPacket parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MipPacket(), data);
        }

        public static MipPacket parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MipPacket().mergeFrom(input);
        }

        public int getPayloadCase() {
            return payloadCase_;
        }

        /**
         * Returns null whenever another variant, or none, is set. Use hasAuth or getPayloadCase to
         * tell an absent payload from a present one.
         */
        public MipAuthProto.MipAuth getAuth() {
            if (payloadCase_ == 4) {
                return (MipAuthProto.MipAuth) payload_;
            }
            return null;
        }

        /**
         * Replaces any payload already set, whatever its variant, since the oneof holds only one.
         * Null is refused, so payload_ is non-null whenever the case is non-zero.
         */
        public MipPacket setAuth(MipAuthProto.MipAuth value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 4;
            payload_ = value;
            return this;
        }

        public boolean hasAuth() {
            return payloadCase_ == 4;
        }

        public MipCtrlProto.MipCtrl getCtrl() {
            if (payloadCase_ == 5) {
                return (MipCtrlProto.MipCtrl) payload_;
            }
            return null;
        }

        public MipPacket setCtrl(MipCtrlProto.MipCtrl value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 5;
            payload_ = value;
            return this;
        }

        public boolean hasCtrl() {
            return payloadCase_ == 5;
        }

        public MipSpecProto.MipSpec getSpec() {
            if (payloadCase_ == 6) {
                return (MipSpecProto.MipSpec) payload_;
            }
            return null;
        }

        public MipPacket setSpec(MipSpecProto.MipSpec value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 6;
            payload_ = value;
            return this;
        }

        public boolean hasSpec() {
            return payloadCase_ == 6;
        }

        public MipOtaProto.MipOta getOta() {
            if (payloadCase_ == 7) {
                return (MipOtaProto.MipOta) payload_;
            }
            return null;
        }

        public MipPacket setOta(MipOtaProto.MipOta value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 7;
            payload_ = value;
            return this;
        }

        public boolean hasOta() {
            return payloadCase_ == 7;
        }

        public MipLaProto.MipLa getLa() {
            if (payloadCase_ == 8) {
                return (MipLaProto.MipLa) payload_;
            }
            return null;
        }

        public MipPacket setLa(MipLaProto.MipLa value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 8;
            payload_ = value;
            return this;
        }

        public boolean hasLa() {
            return payloadCase_ == 8;
        }

        public MipRoutingProto.MipRouting getRouting() {
            if (payloadCase_ == 9) {
                return (MipRoutingProto.MipRouting) payload_;
            }
            return null;
        }

        public MipPacket setRouting(
                MipRoutingProto.MipRouting value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 9;
            payload_ = value;
            return this;
        }

        public boolean hasRouting() {
            return payloadCase_ == 9;
        }

        /**
         * Resets every field to its default and drops the payload. cachedSize = -1 marks the
         * cached serialized size as stale, so the next size query recomputes it.
         */
        public MipPacket clear() {
            id = 0;
            mipVer = 0;
            type = 0;
            clearPayload();
            forwardFrom = WireFormatNano.EMPTY_BYTES;
            forwardTo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        public MipPacket clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        /**
         * Writes fields in ascending field-number order, skipping defaults, then lets the base
         * class append its part. For id 5 and type 3, the output is tag 8, value 5, tag 24, value
         * 3: four bytes in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (id != 0) {
                output.writeUInt32(1, id);
            }
            if (mipVer != 0) {
                output.writeUInt32(2, mipVer);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            // At most one of these six branches runs, because payloadCase_ holds a single value.
            if (payloadCase_ == 4) {
                output.writeMessage(4, (MipAuthProto.MipAuth) payload_);
            }
            if (payloadCase_ == 5) {
                output.writeMessage(5, (MipCtrlProto.MipCtrl) payload_);
            }
            if (payloadCase_ == 6) {
                output.writeMessage(6, (MipSpecProto.MipSpec) payload_);
            }
            if (payloadCase_ == 7) {
                output.writeMessage(7, (MipOtaProto.MipOta) payload_);
            }
            if (payloadCase_ == 8) {
                output.writeMessage(8, (MipLaProto.MipLa) payload_);
            }
            if (payloadCase_ == 9) {
                output.writeMessage(9, (MipRoutingProto.MipRouting) payload_);
            }
            // A zero-length array counts as unset and is omitted, matching the default that clear
            // assigns.
            if (!Arrays.equals(forwardFrom, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(14, forwardFrom);
            }
            if (!Arrays.equals(forwardTo, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(15, forwardTo);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch, since the runtime uses this size to write length
         * prefixes for nested messages. For a packet with only id 5, computeUInt32Size(1, 5) is
         * one tag byte plus one varint byte, giving 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, id);
            }
            if (mipVer != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, mipVer);
            }
            // Uses the int32 size to match the writeInt32 call in writeTo; the uint32 and int32
            // encodings differ for negative values.
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, type);
            }
            if (payloadCase_ == 4) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, (MipAuthProto.MipAuth) payload_);
            }
            if (payloadCase_ == 5) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, (MipCtrlProto.MipCtrl) payload_);
            }
            if (payloadCase_ == 6) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, (MipSpecProto.MipSpec) payload_);
            }
            if (payloadCase_ == 7) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, (MipOtaProto.MipOta) payload_);
            }
            if (payloadCase_ == 8) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, (MipLaProto.MipLa) payload_);
            }
            if (payloadCase_ == 9) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, (MipRoutingProto.MipRouting) payload_);
            }
            if (!Arrays.equals(forwardFrom, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(14, forwardFrom);
            }
            if (!Arrays.equals(forwardTo, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(15, forwardTo);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the data, dispatching on the whole tag:
         * the field number shifted left three bits, ORed with the wire type. For example, 34 is (4
         * << 3) | 2, field 4 length-delimited. A scalar field that appears twice keeps its last
         * value.
         */
        @Override
        public MipPacket mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags not listed here are skipped. parseUnknownField returns false on an
                    // end-group tag, which ends parsing of this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id = input.readUInt32();
                        break;
                    }
                    case 16: {
                        mipVer = input.readUInt32();
                        break;
                    }
                    // Only the values 0 to 6 are stored. Any other number is read and dropped,
                    // leaving type unchanged; for example, an incoming 9 leaves an earlier 2 in
                    // place.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                type = value;
                                break;
                        }
                        break;
                    }
                    // If an auth payload is already held, the new bytes merge into that instance;
                    // otherwise a fresh message replaces whatever variant was there. The same
                    // pattern applies to cases 42 through 74.
                    case 34: {
                        if (payloadCase_ != 4) {
                            payload_ = new MipAuthProto.MipAuth();
                        }
                        input.readMessage((MipAuthProto.MipAuth) payload_);
                        payloadCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (payloadCase_ != 5) {
                            payload_ = new MipCtrlProto.MipCtrl();
                        }
                        input.readMessage((MipCtrlProto.MipCtrl) payload_);
                        payloadCase_ = 5;
                        break;
                    }
                    case 50: {
                        if (payloadCase_ != 6) {
                            payload_ = new MipSpecProto.MipSpec();
                        }
                        input.readMessage((MipSpecProto.MipSpec) payload_);
                        payloadCase_ = 6;
                        break;
                    }
                    case 58: {
                        if (payloadCase_ != 7) {
                            payload_ = new MipOtaProto.MipOta();
                        }
                        input.readMessage((MipOtaProto.MipOta) payload_);
                        payloadCase_ = 7;
                        break;
                    }
                    case 66: {
                        if (payloadCase_ != 8) {
                            payload_ = new MipLaProto.MipLa();
                        }
                        input.readMessage((MipLaProto.MipLa) payload_);
                        payloadCase_ = 8;
                        break;
                    }
                    case 74: {
                        if (payloadCase_ != 9) {
                            payload_ = new MipRoutingProto.MipRouting();
                        }
                        input.readMessage((MipRoutingProto.MipRouting) payload_);
                        payloadCase_ = 9;
                        break;
                    }
                    // Tag 114 is (14 << 3) | 2. The bytes replace any earlier value rather than
                    // being appended to it.
                    case 114: {
                        forwardFrom = input.readBytes();
                        break;
                    }
                    case 122: {
                        forwardTo = input.readBytes();
                        break;
                    }
                }
            }
        }
    }
}
