/*
 * Defines protocol buffer messages in the nano runtime's wire format for an exchange built from a
 * prepare request, a prepare response and a control message, each of which can travel wrapped in
 * Mass. Mass holds at most one of the three as its payload, chosen by an integer case value that
 * its setters and parser keep paired with the stored object. To send, a caller fills a message and
 * the runtime calls computeSerializedSize to size it, then writeTo to emit it. To receive,
 * parseFrom builds an empty message and mergeFrom reads tags until the input ends. Tags the code
 * does not recognise are kept as unknown fields and written out again unchanged.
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
 * Serves only as a namespace for the four nested message classes and declares no methods of its
 * own.
 */
public interface MassProtos {

    /**
     * Wrapper message with one payload slot: field 1 holds a PrepareRequest, field 2 a
     * PrepareResponse and field 3 a MassControl. Only the most recently set or parsed of these is
     * kept.
     */
    public static final class Mass extends ExtendableMessageNano<com.xiaomi.wear.protobuf.nano.MassProtos.Mass> {
        /**
         * Shared zero-length array, created once by emptyArray and then reused by all callers.
         */
        private static volatile com.xiaomi.wear.protobuf.nano.MassProtos.Mass[] _emptyArray;
        /**
         * Field numbers of the three payload alternatives; each also serves as the payloadCase_
         * value for that alternative.
         */
        public static final int MASS_CONTROL_FIELD_NUMBER = 3;
        /**
         * Used as payload case values: 0 means no payload is set and 1 means a PrepareRequest is
         * set. Cases 2 and 3 are written as bare literals below.
         */
        public static final int CONTROL = 1;
        public static final int PREPARE = 0;
        /**
         * Must always match the runtime type of payload_: 1 means PrepareRequest, 2
         * PrepareResponse, 3 MassControl, and 0 means payload_ is null. The casts in the getters,
         * writeTo and mergeFrom rely on this pairing.
         */
        private int payloadCase_ = PREPARE;
        /**
         * Typed as Object because it holds whichever of the three message classes payloadCase_
         * selects.
         */
        private Object payload_;
        public static final int PREPARE_REQUEST_FIELD_NUMBER = 1;
        public static final int PREPARE_RESPONSE_FIELD_NUMBER = 2;

        public Mass() {
            
            // Runs clear so that a new instance starts with no payload and no cached size.
            this.clear();
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Resets the case to 0 and drops the reference together, so a later hasX check never finds
         * a stale payload.
         */
        public Mass clearPayload() {
            this.payloadCase_ = PREPARE;
            this.payload_ = null;
            return this;
        }

        /**
         * Double-checked lazy creation: the unsynchronised null check skips the lock once the
         * array exists, and the volatile field makes the array visible to other threads. The lock
         * is the runtime's shared lazy-init lock rather than a per-class one.
         */
        public static com.xiaomi.wear.protobuf.nano.MassProtos.Mass[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.xiaomi.wear.protobuf.nano.MassProtos.Mass[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Returns the message to its freshly constructed state so it can be reused for another
         * parse.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.Mass clear() {
            this.clearPayload();
            this.unknownFieldData = null;
            // A value of -1 marks the size as not yet computed, so the runtime calls
            // computeSerializedSize again before it next needs the size.
            this.cachedSize = -1;
            return this;
        }

        /**
         * At most one of the three branches runs, because payloadCase_ holds a single value. With
         * case 0 only the stored unknown fields are written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.payloadCase_ == CONTROL) {
                output.writeMessage(1, (MessageNano)this.payload_);
            }

            if(this.payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano)this.payload_);
            }

            if(this.payloadCase_ == 3) {
                output.writeMessage(3, (MessageNano)this.payload_);
            }

            // Unknown fields kept by mergeFrom are appended after the known payload.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch. If the two disagree, the size the runtime
         * reserves no longer matches the bytes that are written.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.payloadCase_ == CONTROL) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.payload_);
            }

            if(this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.payload_);
            }

            if(this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.payload_);
            }

            return size;
        }

        /**
         * Reads tags until the end of input. Each tag is the field number shifted left by three,
         * OR'd with the wire type: 10, 18 and 26 are fields 1, 2 and 3 as length-delimited (type
         * 2) records.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.Mass mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    // PREPARE is the constant 0 here, which is also the tag readTag reports at end
                    // of input, so this case ends the loop.
                    case PREPARE:
                        return this;
                    case 10:
                        // If a field-1 record arrives while a PrepareRequest is already held, the
                        // new bytes merge into that object. A different case in place replaces it.
                        // Example: a field-1 record followed by a field-2 record leaves only the
                        // PrepareResponse.
                        if(this.payloadCase_ != CONTROL) {
                            this.payload_ = new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest();
                        }

                        input.readMessage((MessageNano)this.payload_);
                        this.payloadCase_ = CONTROL;
                        break;
                    case 18:
                        if(this.payloadCase_ != 2) {
                            this.payload_ = new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse();
                        }

                        input.readMessage((MessageNano)this.payload_);
                        this.payloadCase_ = 2;
                        break;
                    case 26:
                        if(this.payloadCase_ != 3) {
                            this.payload_ = new com.xiaomi.wear.protobuf.nano.MassProtos.MassControl();
                        }

                        input.readMessage((MessageNano)this.payload_);
                        this.payloadCase_ = 3;
                        break;
                    // Any other tag is skipped and kept in unknownFieldData. When
                    // storeUnknownField reports false, parsing stops and returns the message as
                    // read so far.
                    default:
                        if(!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a new Mass through the runtime's static mergeFrom, which
         * also checks that the whole array was consumed.
         */
        public static com.xiaomi.wear.protobuf.nano.MassProtos.Mass parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (com.xiaomi.wear.protobuf.nano.MassProtos.Mass)MessageNano.mergeFrom(new com.xiaomi.wear.protobuf.nano.MassProtos.Mass(), data);
        }

        /**
         * Reads from the given stream until tag 0 or an unrecognised terminating tag, so it can
         * stop partway through a larger buffer.
         */
        public static com.xiaomi.wear.protobuf.nano.MassProtos.Mass parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new com.xiaomi.wear.protobuf.nano.MassProtos.Mass()).mergeFrom(input);
        }

        /**
         * Returns null, not an exception, when another alternative or none is set. Because of the
         * case pairing, the cast cannot fail.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest getPrepareRequest() {
            return this.payloadCase_ == CONTROL?(com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest)this.payload_:null;
        }

        /**
         * Rejects null so that case 1 never pairs with a null payload. Setting this alternative
         * discards any other payload that was held.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.Mass setPrepareRequest(com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase_ = CONTROL;
                this.payload_ = value;
                return this;
            }
        }

        public boolean hasPrepareRequest() {
            return this.payloadCase_ == CONTROL;
        }

        /**
         * Returns the payload only when case 2 is set, and null otherwise.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse getPrepareResponse() {
            return this.payloadCase_ == 2?(com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse)this.payload_:null;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.Mass setPrepareResponse(com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase_ = 2;
                this.payload_ = value;
                return this;
            }
        }

        public boolean hasPrepareResponse() {
            return this.payloadCase_ == 2;
        }

        /**
         * Returns the payload only when case 3 is set, and null otherwise.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.MassControl getMassControl() {
            return this.payloadCase_ == 3?(com.xiaomi.wear.protobuf.nano.MassProtos.MassControl)this.payload_:null;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.Mass setMassControl(com.xiaomi.wear.protobuf.nano.MassProtos.MassControl value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase_ = 3;
                this.payload_ = value;
                return this;
            }
        }

        public boolean hasMassControl() {
            return this.payloadCase_ == 3;
        }
    }

    /**
     * Control message with an operation code, a data type and a byte identifier. All three are
     * always serialized, even when they hold default values.
     */
    public static final class MassControl extends ExtendableMessageNano<com.xiaomi.wear.protobuf.nano.MassProtos.MassControl> {
        private static volatile com.xiaomi.wear.protobuf.nano.MassProtos.MassControl[] _emptyArray;
        /**
         * Parsed values are limited to 1, 2 or 3 (PAUSE, CANCEL, ERROR), but because the field is
         * public a caller can assign any int, which writeTo emits as is.
         */
        public int op;
        public static final int PAUSE = 1;
        public int dataType;
        public static final int CANCEL = 2;
        public byte[] dataId;
        public static final int ERROR = 3;

        public MassControl() {
            
            this.clear();
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.MassControl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.xiaomi.wear.protobuf.nano.MassProtos.MassControl[0];
                    }
                }
            }

            return _emptyArray;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.MassControl clear() {
            // The default operation is PAUSE (1), not 0.
            this.op = PAUSE;
            this.dataType = 0;
            this.dataId = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // No presence checks are made, so a cleared message still encodes. Example: op 1,
            // dataType 0 and empty dataId give three two-byte fields, 6 bytes in total.
            output.writeInt32(1, this.op);
            output.writeUInt32(2, this.dataType);
            output.writeBytes(3, this.dataId);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each term is a one-byte tag plus the varint value. A negative op costs ten value
            // bytes, because int32 values are sign-extended to 64 bits on the wire.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.op);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.dataType);
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.dataId);
            return size;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.MassControl mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint.
                    case 8:
                        int error = input.readInt32();
                        // Codes other than 1, 2 and 3 are read and dropped, so op keeps its
                        // previous value; after clear that is PAUSE.
                        switch(error) {
                            case PAUSE:
                            case CANCEL:
                            case ERROR:
                                this.op = error;
                        }
                        break;
                    // Tag 16 is field 2 as a varint. Values of 2^31 or more read back as negative
                    // Java ints.
                    case 16:
                        this.dataType = input.readUInt32();
                        break;
                    // Tag 26 is field 3, length-delimited. The byte array replaces any earlier
                    // value instead of being concatenated with it.
                    case 26:
                        this.dataId = input.readBytes();
                        break;
                    default:
                        if(!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.MassControl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (com.xiaomi.wear.protobuf.nano.MassProtos.MassControl)MessageNano.mergeFrom(new com.xiaomi.wear.protobuf.nano.MassProtos.MassControl(), data);
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.MassControl parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new com.xiaomi.wear.protobuf.nano.MassProtos.MassControl()).mergeFrom(input);
        }
    }

    /**
     * Reply message: dataId and prepareStatus are always written, while three optional unsigned
     * fields are written only when their presence bit is set.
     */
    public static final class PrepareResponse extends ExtendableMessageNano<com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse> {
        private static volatile com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse[] _emptyArray;
        private int expectedSliceLength_;
        private int selectCompressMode_;
        public int prepareStatus;
        /**
         * Presence bits for the optional fields: 1 is selectCompressMode_, 2 is
         * remainedDataLength_, 4 is expectedSliceLength_. The setters and mergeFrom set the bits,
         * and the clearX methods and clear reset them.
         */
        private int bitField0_;
        private int remainedDataLength_;
        public byte[] dataId;

        public PrepareResponse() {
            
            this.clear();
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse[0];
                    }
                }
            }

            return _emptyArray;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse clear() {
            // Resetting the bits makes all three optional fields absent, not merely zero.
            this.bitField0_ = 0;
            this.dataId = WireFormatNano.EMPTY_BYTES;
            this.prepareStatus = 0;
            this.selectCompressMode_ = 0;
            this.remainedDataLength_ = 0;
            this.expectedSliceLength_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The optional fields are gated on their bits rather than their values, so a field
            // explicitly set to 0 is still written.
            output.writeBytes(1, this.dataId);
            output.writeInt32(2, this.prepareStatus);
            if((this.bitField0_ & 1) != 0) {
                output.writeUInt32(3, this.selectCompressMode_);
            }

            if((this.bitField0_ & 2) != 0) {
                output.writeUInt32(4, this.remainedDataLength_);
            }

            if((this.bitField0_ & 4) != 0) {
                output.writeUInt32(5, this.expectedSliceLength_);
            }

            super.writeTo(output);
        }

        /**
         * Example: empty dataId (2 bytes), status 0 (2 bytes) and selectCompressMode set to 1 (2
         * bytes) give 6; each further set optional field adds its tag byte plus its varint length.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.dataId);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.prepareStatus);
            if((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.selectCompressMode_);
            }

            if((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.remainedDataLength_);
            }

            if((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.expectedSliceLength_);
            }

            return size;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited.
                    case 10:
                        this.dataId = input.readBytes();
                        break;
                    case 16:
                        // Only 0 through 10 and 255 are accepted as status codes. Any other value
                        // is consumed but ignored, leaving prepareStatus unchanged.
                        int error = input.readInt32();
                        switch(error) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 255:
                                this.prepareStatus = error;
                            default:
                                break;
                        }
                        break;
                    // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints. Each one also records
                    // presence, so a value parsed as 0 is still written back out.
                    case 24:
                        this.selectCompressMode_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 32:
                        this.remainedDataLength_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 40:
                        this.expectedSliceLength_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if(!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse)MessageNano.mergeFrom(new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse(), data);
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse()).mergeFrom(input);
        }

        public int getSelectCompressMode() {
            return this.selectCompressMode_;
        }

        /**
         * Marks the field present as well as storing the value, so hasSelectCompressMode becomes
         * true even for 0.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse setSelectCompressMode(int value) {
            this.selectCompressMode_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse clearSelectCompressMode() {
            this.selectCompressMode_ = 0;
            // -2 is the complement of 1, so this clears only the selectCompressMode_ presence bit.
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasSelectCompressMode() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getRemainedDataLength() {
            return this.remainedDataLength_;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse setRemainedDataLength(int value) {
            this.remainedDataLength_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse clearRemainedDataLength() {
            this.remainedDataLength_ = 0;
            // -3 is the complement of 2, so this clears only the remainedDataLength_ presence bit.
            this.bitField0_ &= -3;
            return this;
        }

        public boolean hasRemainedDataLength() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getExpectedSliceLength() {
            return this.expectedSliceLength_;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse setExpectedSliceLength(int value) {
            this.expectedSliceLength_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareResponse clearExpectedSliceLength() {
            this.expectedSliceLength_ = 0;
            // -5 is the complement of 4, so this clears only the expectedSliceLength_ presence
            // bit.
            this.bitField0_ &= -5;
            return this;
        }

        public boolean hasExpectedSliceLength() {
            return (this.bitField0_ & 4) != 0;
        }
    }

    /**
     * Request message carrying a data type, a byte identifier and a length, which are always
     * written, plus an optional compression field tracked by bit 1 of bitField0_.
     */
    public static final class PrepareRequest extends ExtendableMessageNano<com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest> {
        private static volatile com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest[] _emptyArray;
        public int dataType;
        private int bitField0_;
        public byte[] dataId;
        private int supportCompressMode_;
        public int dataLength;

        public PrepareRequest() {
            
            this.clear();
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest[0];
                    }
                }
            }

            return _emptyArray;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest clear() {
            // Clearing the bit makes supportCompressMode_ absent, so writeTo omits field 4.
            this.bitField0_ = 0;
            this.dataType = 0;
            this.dataId = WireFormatNano.EMPTY_BYTES;
            this.dataLength = 0;
            this.supportCompressMode_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The three public fields are always encoded. Example: a dataLength of 300 becomes
            // varint bytes AC 02, so field 3 costs 3 bytes including its tag.
            output.writeUInt32(1, this.dataType);
            output.writeBytes(2, this.dataId);
            output.writeUInt32(3, this.dataLength);
            if((this.bitField0_ & 1) != 0) {
                output.writeUInt32(4, this.supportCompressMode_);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.dataType);
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.dataId);
            // Must match writeTo: the first three terms are unconditional, and field 4 is counted
            // only when bit 1 is set.
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.dataLength);
            if((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.supportCompressMode_);
            }

            return size;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 24 and 32 are fields 1 through 4; only field 2 is
                    // length-delimited.
                    case 8:
                        this.dataType = input.readUInt32();
                        break;
                    case 18:
                        this.dataId = input.readBytes();
                        break;
                    case 24:
                        this.dataLength = input.readUInt32();
                        break;
                    // Parsing field 4 records its presence, so the value is re-emitted even when
                    // it is 0.
                    case 32:
                        this.supportCompressMode_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if(!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest)MessageNano.mergeFrom(new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest(), data);
        }

        public static com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest()).mergeFrom(input);
        }

        public int getSupportCompressMode() {
            return this.supportCompressMode_;
        }

        /**
         * Stores the value and marks it present; the plain public fields have no such bit.
         */
        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest setSupportCompressMode(int value) {
            this.supportCompressMode_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public com.xiaomi.wear.protobuf.nano.MassProtos.PrepareRequest clearSupportCompressMode() {
            this.supportCompressMode_ = 0;
            // -2 clears bit 1 only, which drops field 4 from the output.
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasSupportCompressMode() {
            return (this.bitField0_ & 1) != 0;
        }
    }
}
