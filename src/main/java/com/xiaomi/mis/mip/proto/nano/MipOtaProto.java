/*
 * Protocol-buffer nano message classes for a firmware update exchange. MipOta wraps a type code
 * and one of six payloads, and the two DFU control messages each wrap a type code and one of seven
 * nested sub-messages. Every class resets its fields through clear, sizes and writes only fields
 * that differ from their defaults, in field-number order, and reads tags in mergeFrom until the
 * input ends. While reading, status and type codes not on their list are dropped and unknown
 * fields are skipped. Each one-of keeps an Object slot plus a case number equal to the wire field
 * number, and the type code is set separately from it.
 */
package com.xiaomi.mis.mip.proto.nano;

/**
 * Declares no methods or constants of its own; it only groups the nested message classes. Java
 * makes a class nested in an interface implicitly public and static, so other code names them as
 * MipOtaProto.MipOta and its inner classes without any instance of the interface.
 */
public interface MipOtaProto {

    /**
     * Top-level envelope: an int type code on field 1 and a one-of payload on fields 2 to 7. Its
     * six payload classes are declared inside it, ahead of its own fields and constants. The
     * status constants near its end are shared by every response class in the file, whose
     * mergeFrom switches compare incoming status values against them.
     */
    public static final class MipOta extends com.google.protobuf.nano.MessageNano {

        /**
         * Reply to a data fragment, carried as field 7 of MipOta: a status code on field 1, a
         * round number on field 2 and a byte bitmap on field 3. Only the status goes through a
         * list check; round and bitmap are stored exactly as received, so a negative round or a
         * bitmap of any length reaches the caller unchanged.
         */
        public static final class FwDFUDataRsp extends com.google.protobuf.nano.MessageNano {
            /**
             * Shared zero-length array handed out by emptyArray. It is volatile so that a thread
             * that reads it as non-null also sees the finished array, which the double-checked
             * locking in emptyArray depends on.
             */
            private static volatile FwDFUDataRsp[] _emptyArray;
            /**
             * Holds one of the MipOta error constants. mergeFrom stores only the values 0 to 8 and
             * 255, so a parsed message never carries another status, although code can still
             * assign any int to this public field directly.
             */
            public int status;
            public int fragmentRound;
            /**
             * Must stay non-null. Arrays.equals(null, EMPTY_BYTES) is false, so a null here would
             * be handed on to computeBytesSize and writeBytes instead of being skipped as a
             * default.
             */
            public byte[] fragmentRecvBitmap;

            /**
             * Double-checked locking: the unsynchronized null test skips the lock once the array
             * exists, and the second test inside the lock stops two racing threads from each
             * building one. The lock object is the library-wide one, so every nano class in the
             * process contends on the same monitor during first use.
             */
            public static FwDFUDataRsp[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwDFUDataRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Delegates to clear so the default values are defined in one place and a new instance
             * is identical to a cleared one.
             */
            public FwDFUDataRsp() {
                clear();
            }

            /**
             * Puts every field back to its default (0, or the shared empty array) and returns this
             * for chaining. Calling it before reusing an instance matters, because mergeFrom
             * merges into whatever values are already set instead of starting over.
             */
            public FwDFUDataRsp clear() {
                status = 0;
                fragmentRound = 0;
                fragmentRecvBitmap = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
                // Marks the cached size as unknown so the base class recomputes it on the next
                // getSerializedSize call rather than returning a size taken from the old field
                // values.
                cachedSize = -1;
                return this;
            }

            /**
             * Adds up the bytes writeTo will produce, skipping default fields exactly as writeTo
             * does. Example: status 5, round 2 and a 4-byte bitmap give 2 + 2 + (1 tag + 1 length
             * + 4) = 10 bytes. A negative int32 costs 11 bytes, because its varint is
             * sign-extended to ten bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (status != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(1, status);
                }
                if (fragmentRound != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(2, fragmentRound);
                }
                // Arrays.equals compares contents, so any zero-length array, not only EMPTY_BYTES
                // itself, counts as the default and is left off the wire.
                if (!java.util.Arrays.equals(fragmentRecvBitmap,
                        com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeBytesSize(3, fragmentRecvBitmap);
                }
                return size;
            }

            /**
             * Must test the same conditions in the same order as computeSerializedSize, because
             * the library sizes the output buffer from that method. Writing a field that the size
             * left out would run past the end of the buffer.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (status != 0) {
                    output.writeInt32(1, status);
                }
                if (fragmentRound != 0) {
                    output.writeInt32(2, fragmentRound);
                }
                if (!java.util.Arrays.equals(fragmentRecvBitmap,
                        com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(3, fragmentRecvBitmap);
                }
                // The base MessageNano writes nothing here, so the output ends with the last
                // non-default field above.
                super.writeTo(output);
            }

            /**
             * Reads tag after tag until readTag returns 0 at the end of the input, storing each
             * known field. A field that appears twice keeps its last value, and fields absent from
             * the input keep whatever this instance already held.
             */
            @Override
            public FwDFUDataRsp mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // A tag packs field number and wire type as (number << 3) | type. So 8 is
                    // field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3 as
                    // length-delimited (3 << 3 = 24, plus type 2).
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Written before the cases but taken only when no case matches. The
                        // library skips the unknown field's bytes; a false result, which it gives
                        // for an end-group tag, ends the parse. Skipped fields are not kept on a
                        // plain MessageNano, so they are not written back out.
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Reads the varint, then assigns it only if it matches a listed status.
                        // For example, 9 is consumed and ignored, which leaves status at its prior
                        // value, and that value is 0 on a freshly cleared instance.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case MipOtaProto.MipOta.START:
                                case MipOtaProto.MipOta.UNKNOWN_CMD:
                                case MipOtaProto.MipOta.AUTH_FAILURE:
                                case MipOtaProto.MipOta.INVALID_PARAM:
                                case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                case MipOtaProto.MipOta.DEV_BUSY:
                                case MipOtaProto.MipOta.UNSIGNED_FW:
                                case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                case MipOtaProto.MipOta.LOW_BATTERY:
                                case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                    status = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            fragmentRound = input.readInt32();
                            break;
                        }
                        // readBytes takes the length prefix and returns that many bytes, replacing
                        // rather than appending to any bitmap read earlier. A zero-length value
                        // leaves the field equal to the default.
                        case 26: {
                            fragmentRecvBitmap = input.readBytes();
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh instance and merges the whole array into it. Malformed bytes surface
             * as InvalidProtocolBufferNanoException rather than as a plain IOException.
             */
            public static FwDFUDataRsp parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwDFUDataRsp(), data);
            }

            /**
             * Reads from the stream's current position until tag 0 or an end-group tag. The caller
             * therefore decides where the message stops, for example by limiting the input
             * beforehand.
             */
            public static FwDFUDataRsp parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwDFUDataRsp().mergeFrom(input);
            }
        }


        /**
         * One firmware fragment sent toward the device, carried as field 6 of MipOta: the round on
         * field 1, the index within the round on field 2, the payload bytes on field 3 and a flag
         * on field 4. Unlike the response classes, no field here is checked against a constant
         * list, so any int read is kept.
         */
        public static final class FwDFUDataReq extends com.google.protobuf.nano.MessageNano {
            private static volatile FwDFUDataReq[] _emptyArray;
            public int fragmentRound;
            /**
             * Like every int field here, 0 is the default and is omitted, so index 0 and an absent
             * index decode to the same value.
             */
            public int fragmentIndex;
            /**
             * Follows the same non-null rule as the bitmap in FwDFUDataRsp. Arrays.equals against
             * EMPTY_BYTES is false for null, which would send null on to computeBytesSize.
             */
            public byte[] fragmentData;
            /**
             * false is the default and is not written; only true puts field 4 on the wire.
             */
            public boolean needRsp;

            public static FwDFUDataReq[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwDFUDataReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FwDFUDataReq() {
                clear();
            }

            /**
             * Resets all four fields, with fragmentData pointing back at the shared empty array
             * rather than at a new one.
             */
            public FwDFUDataReq clear() {
                fragmentRound = 0;
                fragmentIndex = 0;
                fragmentData = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
                needRsp = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Worked example: round 1, index 3, 128 data bytes and needRsp true give 2 + 2 + (1
             * tag + 2 length + 128) + 2 = 137 bytes. The length takes two varint bytes because 128
             * is above 127.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (fragmentRound != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(1, fragmentRound);
                }
                if (fragmentIndex != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(2, fragmentIndex);
                }
                if (!java.util.Arrays.equals(fragmentData,
                        com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeBytesSize(3, fragmentData);
                }
                if (needRsp != false) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeBoolSize(4, needRsp);
                }
                return size;
            }

            /**
             * Emits fields 1 to 4 in ascending order, using the same default checks as the size
             * method so that the two totals agree.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (fragmentRound != 0) {
                    output.writeInt32(1, fragmentRound);
                }
                if (fragmentIndex != 0) {
                    output.writeInt32(2, fragmentIndex);
                }
                if (!java.util.Arrays.equals(fragmentData,
                        com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(3, fragmentData);
                }
                if (needRsp != false) {
                    output.writeBool(4, needRsp);
                }
                super.writeTo(output);
            }

            /**
             * Uses the same loop as the other messages, but every case stores the decoded value
             * directly, so negative or very large round and index values pass through unchanged.
             */
            @Override
            public FwDFUDataReq mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            fragmentRound = input.readInt32();
                            break;
                        }
                        case 16: {
                            fragmentIndex = input.readInt32();
                            break;
                        }
                        // Tag 26 is field 3, length-delimited. The length prefix tells readBytes
                        // how many bytes belong to this fragment.
                        case 26: {
                            fragmentData = input.readBytes();
                            break;
                        }
                        // Tag 32 is field 4 as a varint (4 << 3). readBool treats any nonzero
                        // varint as true.
                        case 32: {
                            needRsp = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Hands a new instance to MessageNano.mergeFrom, so the result never carries state
             * from an earlier parse.
             */
            public static FwDFUDataReq parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwDFUDataReq(), data);
            }

            public static FwDFUDataReq parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwDFUDataReq().mergeFrom(input);
            }
        }


        /**
         * Reply to a control command, carried as field 5 of MipOta: a type code on field 1 and at
         * most one of seven sub-replies on fields 2 to 8. The sub-reply lives in response_ and is
         * identified by responseCase_, which holds the wire field number of the member currently
         * set, or 0 when none is.
         */
        public static final class FwDFUCtrlRsp extends com.google.protobuf.nano.MessageNano {
            private static volatile FwDFUCtrlRsp[] _emptyArray;
            /**
             * Holds one of the type constants below. mergeFrom accepts only 0 to 7 and 255, and
             * this field is independent of which sub-reply is set.
             */
            public int type;

            public static FwDFUCtrlRsp[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwDFUCtrlRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Type codes run from 0 to 7, with 255 as END. They are a separate numbering from the
             * field-number constants that follow.
             */
            public static final int START = 0;
            public static final int GET_PROTOCOL_VERSION_RSP = 1;
            public static final int GET_TRANS_CAPACITY_RSP = 2;
            public static final int GET_LAST_FRAGMENT_RSP = 3;
            public static final int ACTIVATE_NEW_FW_RSP = 4;
            public static final int START_TRANS_RSP = 5;
            public static final int FINISH_TRANS_RSP = 6;
            public static final int SET_TRANS_MODE_RSP = 7;
            public static final int END = 255;

            /**
             * Each member's wire field number is one more than its type code; for example,
             * GET_PROTOCOL_VERSION_RSP is 1 while its field number is 2. Nothing in this class
             * links type to responseCase_, so a caller who sets a member sets type as well.
             */
            public static final int GET_PROTOCOL_VERSION_RSP_FIELD_NUMBER = 2;
            public static final int GET_TRANS_CAPACITY_RSP_FIELD_NUMBER = 3;
            public static final int GET_LAST_FRAGMENT_RSP_FIELD_NUMBER = 4;
            public static final int ACTIVATE_NEW_FIRMWARE_RSP_FIELD_NUMBER = 5;
            public static final int START_TRANS_RSP_FIELD_NUMBER = 6;
            public static final int FINISH_TRANS_RSP_FIELD_NUMBER = 7;
            public static final int SET_TRANS_MODE_RSP_FIELD_NUMBER = 8;

            /**
             * Holds whichever sub-reply object is set. It is typed as Object so that one slot can
             * serve all seven members, and every read casts it according to responseCase_.
             */
            private Object response_;

            /**
             * 0 means no member is set; otherwise the value is 2 to 8, matching the field numbers.
             * Every cast of response_ is guarded by a check of this value, so the two must change
             * together.
             */
            private int responseCase_ = 0;

            public FwDFUCtrlRsp() {
                clear();
            }

            /**
             * Resets type and drops any sub-reply, so a cleared instance serializes to zero bytes.
             */
            public FwDFUCtrlRsp clear() {
                type = 0;
                clearResponse();
                cachedSize = -1;
                return this;
            }

            /**
             * At most one of the seven member tests can be true, because responseCase_ holds a
             * single value, so only the member that is set is counted. Example: a
             * GetProtocolVersionRsp with protocolVersion 3 is 2 bytes inside, so it adds 1 tag + 1
             * length + 2 = 4 bytes, and with type 1 the total is 6.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (type != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(1, type);
                }
                if (responseCase_ == 2) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, (GetProtocolVersionRsp)response_);
                }
                if (responseCase_ == 3) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, (GetTransCapacityRsp)response_);
                }
                if (responseCase_ == 4) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(4, (GetLastFragmentRsp)response_);
                }
                if (responseCase_ == 5) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(5, (ActivateNewFirmwareRsp)response_);
                }
                if (responseCase_ == 6) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(6, (StartTransRsp)response_);
                }
                if (responseCase_ == 7) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(7, (FinishTransRsp)response_);
                }
                if (responseCase_ == 8) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(8, (SetTransModeRsp)response_);
                }
                return size;
            }

            /**
             * Writes type, then the set member as a length-delimited sub-message. writeMessage
             * takes the member's serialized size for the length prefix before it writes the
             * member's bytes.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (type != 0) {
                    output.writeInt32(1, type);
                }
                if (responseCase_ == 2) {
                    output.writeMessage(2, (GetProtocolVersionRsp)response_);
                }
                if (responseCase_ == 3) {
                    output.writeMessage(3, (GetTransCapacityRsp)response_);
                }
                if (responseCase_ == 4) {
                    output.writeMessage(4, (GetLastFragmentRsp)response_);
                }
                if (responseCase_ == 5) {
                    output.writeMessage(5, (ActivateNewFirmwareRsp)response_);
                }
                if (responseCase_ == 6) {
                    output.writeMessage(6, (StartTransRsp)response_);
                }
                if (responseCase_ == 7) {
                    output.writeMessage(7, (FinishTransRsp)response_);
                }
                if (responseCase_ == 8) {
                    output.writeMessage(8, (SetTransModeRsp)response_);
                }
                super.writeTo(output);
            }

            /**
             * Reads the type and member fields in any order. Each member case either merges into
             * the instance already held for that case or swaps in a new one, so the last member
             * seen on the wire is the one kept.
             */
            @Override
            public FwDFUCtrlRsp mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Stores only the listed type codes. For instance, 8 is read and
                        // discarded, and type keeps its previous value.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case START:
                                case GET_PROTOCOL_VERSION_RSP:
                                case GET_TRANS_CAPACITY_RSP:
                                case GET_LAST_FRAGMENT_RSP:
                                case ACTIVATE_NEW_FW_RSP:
                                case START_TRANS_RSP:
                                case FINISH_TRANS_RSP:
                                case SET_TRANS_MODE_RSP:
                                case END:
                                    type = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 18 is field 2, length-delimited. If a GetProtocolVersionRsp is
                        // already set, the new bytes are merged into it; if a different member was
                        // set, that member is discarded in favour of a new empty instance.
                        case 18: {
                            if (responseCase_ != 2) {
                                response_ = new GetProtocolVersionRsp();
                            }
                            // readMessage reads a length prefix and merges exactly that many bytes
                            // into the sub-message. Only then is the case recorded, so it always
                            // names the object now held in response_.
                            input.readMessage((GetProtocolVersionRsp)response_);
                            responseCase_ = 2;
                            break;
                        }
                        // Tag 26 is field 3, following the same merge-or-replace rule for the
                        // capacity reply.
                        case 26: {
                            if (responseCase_ != 3) {
                                response_ = new GetTransCapacityRsp();
                            }
                            input.readMessage((GetTransCapacityRsp)response_);
                            responseCase_ = 3;
                            break;
                        }
                        // Tag 34 is field 4 (4 << 3 | 2), for the last-fragment reply.
                        case 34: {
                            if (responseCase_ != 4) {
                                response_ = new GetLastFragmentRsp();
                            }
                            input.readMessage((GetLastFragmentRsp)response_);
                            responseCase_ = 4;
                            break;
                        }
                        // Tag 42 is field 5, for the activation reply.
                        case 42: {
                            if (responseCase_ != 5) {
                                response_ = new ActivateNewFirmwareRsp();
                            }
                            input.readMessage((ActivateNewFirmwareRsp)response_);
                            responseCase_ = 5;
                            break;
                        }
                        // Tag 50 is field 6, for the start-transfer reply.
                        case 50: {
                            if (responseCase_ != 6) {
                                response_ = new StartTransRsp();
                            }
                            input.readMessage((StartTransRsp)response_);
                            responseCase_ = 6;
                            break;
                        }
                        // Tag 58 here is field 7; the next case, 66, is field 8. Both are
                        // length-delimited.
                        case 58: {
                            if (responseCase_ != 7) {
                                response_ = new FinishTransRsp();
                            }
                            input.readMessage((FinishTransRsp)response_);
                            responseCase_ = 7;
                            break;
                        }
                        case 66: {
                            if (responseCase_ != 8) {
                                response_ = new SetTransModeRsp();
                            }
                            input.readMessage((SetTransModeRsp)response_);
                            responseCase_ = 8;
                            break;
                        }
                    }
                }
            }

            /**
             * Decodes a standalone control reply from bytes, without the MipOta envelope around
             * it.
             */
            public static FwDFUCtrlRsp parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwDFUCtrlRsp(), data);
            }

            public static FwDFUCtrlRsp parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwDFUCtrlRsp().mergeFrom(input);
            }

            /**
             * Returns the wire field number of the set member (2 to 8), or 0 when none is set.
             * Compare it with the *_FIELD_NUMBER constants, not with the type codes, which are one
             * lower.
             */
            public int getResponseCase() {
                return this.responseCase_;
            }

            /**
             * Drops the member reference and resets the case together, leaving type untouched.
             */
            public FwDFUCtrlRsp clearResponse() {
                this.responseCase_ = 0;
                this.response_ = null;
                return this;
            }

            /**
             * True only while the protocol-version reply is the set member; setting any other
             * member makes it false.
             */
            public boolean hasGetProtocolVersionRsp() {
                return responseCase_ == 2;
            }
            /**
             * Returns null, not a default instance, when another member or none is set. Callers
             * therefore check the matching has method first or handle the null.
             */
            public GetProtocolVersionRsp getGetProtocolVersionRsp() {
                if (responseCase_ == 2) {
                    return (GetProtocolVersionRsp) response_;
                }
                return null;
            }
            /**
             * Stores the given object itself rather than a copy, so later changes to that object
             * show up in this message. The null check keeps responseCase_ from naming a member
             * whose slot is empty. Type is not changed here.
             */
            public FwDFUCtrlRsp setGetProtocolVersionRsp(
                    GetProtocolVersionRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 2;
                response_ = value;
                return this;
            }

            public boolean hasGetTransCapacityRsp() {
                return responseCase_ == 3;
            }
            public GetTransCapacityRsp getGetTransCapacityRsp() {
                if (responseCase_ == 3) {
                    return (GetTransCapacityRsp) response_;
                }
                return null;
            }
            /**
             * Replaces any member set before, such as a protocol-version reply, because all seven
             * members share response_.
             */
            public FwDFUCtrlRsp setGetTransCapacityRsp(
                    GetTransCapacityRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 3;
                response_ = value;
                return this;
            }

            public boolean hasGetLastFragmentRsp() {
                return responseCase_ == 4;
            }
            /**
             * Returns the object held in response_, so edits made through it change this message
             * directly.
             */
            public GetLastFragmentRsp getGetLastFragmentRsp() {
                if (responseCase_ == 4) {
                    return (GetLastFragmentRsp) response_;
                }
                return null;
            }
            public FwDFUCtrlRsp setGetLastFragmentRsp(
                    GetLastFragmentRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 4;
                response_ = value;
                return this;
            }

            public boolean hasActivateNewFirmwareRsp() {
                return responseCase_ == 5;
            }
            public ActivateNewFirmwareRsp getActivateNewFirmwareRsp() {
                if (responseCase_ == 5) {
                    return (ActivateNewFirmwareRsp) response_;
                }
                return null;
            }
            public FwDFUCtrlRsp setActivateNewFirmwareRsp(
                    ActivateNewFirmwareRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 5;
                response_ = value;
                return this;
            }

            public boolean hasStartTransRsp() {
                return responseCase_ == 6;
            }
            /**
             * Follows the same null-on-mismatch rule; a message whose case is 5 returns null here,
             * even though it holds a sub-reply.
             */
            public StartTransRsp getStartTransRsp() {
                if (responseCase_ == 6) {
                    return (StartTransRsp) response_;
                }
                return null;
            }
            public FwDFUCtrlRsp setStartTransRsp(
                    StartTransRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 6;
                response_ = value;
                return this;
            }

            public boolean hasFinishTransRsp() {
                return responseCase_ == 7;
            }
            public FinishTransRsp getFinishTransRsp() {
                if (responseCase_ == 7) {
                    return (FinishTransRsp) response_;
                }
                return null;
            }
            /**
             * Sets case 7. Like every setter in this class, it returns this so that calls can be
             * chained.
             */
            public FwDFUCtrlRsp setFinishTransRsp(
                    FinishTransRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 7;
                response_ = value;
                return this;
            }

            public boolean hasSetTransModeRsp() {
                return responseCase_ == 8;
            }
            public SetTransModeRsp getSetTransModeRsp() {
                if (responseCase_ == 8) {
                    return (SetTransModeRsp) response_;
                }
                return null;
            }
            /**
             * Sets case 8, the last member. Any earlier member is released from response_ by the
             * assignment.
             */
            public FwDFUCtrlRsp setSetTransModeRsp(
                    SetTransModeRsp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                responseCase_ = 8;
                response_ = value;
                return this;
            }


            /**
             * Sub-reply on field 2 of FwDFUCtrlRsp: a status code on field 1 and a protocol
             * version number on field 2. The version is stored as read, while the status goes
             * through the same list check as every other status field.
             */
            public static final class GetProtocolVersionRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile GetProtocolVersionRsp[] _emptyArray;
                public int status;
                public int protocolVersion;

                public static GetProtocolVersionRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetProtocolVersionRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetProtocolVersionRsp() {
                    clear();
                }

                public GetProtocolVersionRsp clear() {
                    status = 0;
                    protocolVersion = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: status 0 and protocolVersion 3 write only field 2, which gives 1 tag
                 * byte + 1 value byte = 2 bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    if (protocolVersion != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(2, protocolVersion);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    if (protocolVersion != 0) {
                        output.writeInt32(2, protocolVersion);
                    }
                    super.writeTo(output);
                }

                /**
                 * Uses the same tag loop as the outer messages. When reached through readMessage,
                 * the input is limited to the length prefix, so readTag returns 0 at the end of
                 * this sub-message rather than at the end of the whole buffer.
                 */
                @Override
                public GetProtocolVersionRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Status values 9 to 254, negative values and any other unlisted
                            // number are consumed and ignored.
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                            case 16: {
                                protocolVersion = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Lets the sub-reply be parsed on its own from raw bytes, outside the FwDFUCtrlRsp
                 * wrapper.
                 */
                public static GetProtocolVersionRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetProtocolVersionRsp(), data);
                }

                public static GetProtocolVersionRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetProtocolVersionRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 3: status on field 1, fragment size on field 2 and fragments per
             * round on field 3, all as varint ints.
             */
            public static final class GetTransCapacityRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile GetTransCapacityRsp[] _emptyArray;
                public int status;
                /**
                 * Stored as received, with no range check, so a zero or negative size reaches the
                 * caller unchanged.
                 */
                public int fragmentSize;
                public int roundFragmentNum;

                public static GetTransCapacityRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetTransCapacityRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetTransCapacityRsp() {
                    clear();
                }

                public GetTransCapacityRsp clear() {
                    status = 0;
                    fragmentSize = 0;
                    roundFragmentNum = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: status 0, fragmentSize 200 and roundFragmentNum 16 give 0 + (1 + 2) +
                 * (1 + 1) = 5 bytes, since 200 needs a two-byte varint.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    if (fragmentSize != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(2, fragmentSize);
                    }
                    if (roundFragmentNum != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(3, roundFragmentNum);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    if (fragmentSize != 0) {
                        output.writeInt32(2, fragmentSize);
                    }
                    if (roundFragmentNum != 0) {
                        output.writeInt32(3, roundFragmentNum);
                    }
                    super.writeTo(output);
                }

                @Override
                public GetTransCapacityRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Field 1 goes through the shared status list; fields 2 and 3 below
                            // are stored as read.
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                            case 16: {
                                fragmentSize = input.readInt32();
                                break;
                            }
                            // Tag 24 is field 3 as a varint (3 << 3 | 0).
                            case 24: {
                                roundFragmentNum = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Creates a fresh GetTransCapacityRsp and merges the array into it.
                 */
                public static GetTransCapacityRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetTransCapacityRsp(), data);
                }

                public static GetTransCapacityRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetTransCapacityRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 4: status, last round and last index, a 64-bit check value and a
             * received-bitmap, on fields 1 to 5 in that order.
             */
            public static final class GetLastFragmentRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile GetLastFragmentRsp[] _emptyArray;
                public int status;
                public int lastFragmentRound;
                public int lastFragmentIndex;
                /**
                 * A long because it is read and written as int64 on field 4. Values beyond the int
                 * range survive the round trip, and a negative one costs ten varint bytes.
                 */
                public long lastFragmentCrc;
                /**
                 * Follows the same non-null rule as the other byte fields; keep it at least a
                 * zero-length array.
                 */
                public byte[] fragmentRecvBitmap;

                public static GetLastFragmentRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetLastFragmentRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetLastFragmentRsp() {
                    clear();
                }

                /**
                 * Resets the long with 0L and points the bitmap back at the shared empty array.
                 */
                public GetLastFragmentRsp clear() {
                    status = 0;
                    lastFragmentRound = 0;
                    lastFragmentIndex = 0;
                    lastFragmentCrc = 0L;
                    fragmentRecvBitmap = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: status 0, round 1, index 5, check value 0 and a 2-byte bitmap give 2 +
                 * 2 + (1 + 1 + 2) = 8 bytes. Fields 1 and 4 are left out as defaults.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    if (lastFragmentRound != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(2, lastFragmentRound);
                    }
                    if (lastFragmentIndex != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(3, lastFragmentIndex);
                    }
                    if (lastFragmentCrc != 0L) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt64Size(4, lastFragmentCrc);
                    }
                    if (!java.util.Arrays.equals(fragmentRecvBitmap,
                            com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeBytesSize(5, fragmentRecvBitmap);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    if (lastFragmentRound != 0) {
                        output.writeInt32(2, lastFragmentRound);
                    }
                    if (lastFragmentIndex != 0) {
                        output.writeInt32(3, lastFragmentIndex);
                    }
                    if (lastFragmentCrc != 0L) {
                        output.writeInt64(4, lastFragmentCrc);
                    }
                    if (!java.util.Arrays.equals(fragmentRecvBitmap,
                            com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
                        output.writeBytes(5, fragmentRecvBitmap);
                    }
                    super.writeTo(output);
                }

                @Override
                public GetLastFragmentRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                            case 16: {
                                lastFragmentRound = input.readInt32();
                                break;
                            }
                            case 24: {
                                lastFragmentIndex = input.readInt32();
                                break;
                            }
                            // Tag 32 is field 4 as a varint, and readInt64 keeps all 64 bits.
                            case 32: {
                                lastFragmentCrc = input.readInt64();
                                break;
                            }
                            // Tag 42 is field 5, length-delimited (5 << 3 | 2).
                            case 42: {
                                fragmentRecvBitmap = input.readBytes();
                                break;
                            }
                        }
                    }
                }

                public static GetLastFragmentRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetLastFragmentRsp(), data);
                }

                public static GetLastFragmentRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetLastFragmentRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 5 with a single status field. A status of 0 serializes to zero
             * bytes, so inside FwDFUCtrlRsp it still costs 2 bytes: a tag and a zero length.
             */
            public static final class ActivateNewFirmwareRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile ActivateNewFirmwareRsp[] _emptyArray;
                public int status;

                public static ActivateNewFirmwareRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ActivateNewFirmwareRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public ActivateNewFirmwareRsp() {
                    clear();
                }

                public ActivateNewFirmwareRsp clear() {
                    status = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Returns 0 when status is 0 and 2 for any status from 1 to 8. Status 255 needs a
                 * two-byte varint, which gives 3.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    super.writeTo(output);
                }

                @Override
                public ActivateNewFirmwareRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // The only field this class reads; every other tag goes to the skip
                            // path above.
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                        }
                    }
                }

                public static ActivateNewFirmwareRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new ActivateNewFirmwareRsp(), data);
                }

                public static ActivateNewFirmwareRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ActivateNewFirmwareRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 6: status on field 1 and two counts of seconds, verifySec on
             * field 2 and installSec on field 3, which are stored without range checks.
             */
            public static final class StartTransRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile StartTransRsp[] _emptyArray;
                public int status;
                public int verifySec;
                public int installSec;

                public static StartTransRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new StartTransRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public StartTransRsp() {
                    clear();
                }

                public StartTransRsp clear() {
                    status = 0;
                    verifySec = 0;
                    installSec = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: status 0, verifySec 10 and installSec 300 give (1 + 1) + (1 + 2) = 5
                 * bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    if (verifySec != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(2, verifySec);
                    }
                    if (installSec != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(3, installSec);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    if (verifySec != 0) {
                        output.writeInt32(2, verifySec);
                    }
                    if (installSec != 0) {
                        output.writeInt32(3, installSec);
                    }
                    super.writeTo(output);
                }

                @Override
                public StartTransRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                            // Tags 16 and 24 are fields 2 and 3 as varints.
                            case 16: {
                                verifySec = input.readInt32();
                                break;
                            }
                            case 24: {
                                installSec = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                public static StartTransRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new StartTransRsp(), data);
                }

                public static StartTransRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new StartTransRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 7 that holds only a status. It has the same single-field layout
             * as the activation and set-mode replies.
             */
            public static final class FinishTransRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile FinishTransRsp[] _emptyArray;
                public int status;

                public static FinishTransRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new FinishTransRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public FinishTransRsp() {
                    clear();
                }

                public FinishTransRsp clear() {
                    status = 0;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    super.writeTo(output);
                }

                @Override
                public FinishTransRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Keeps listed status codes only. A value such as 100 leaves status at
                            // 0 on a fresh instance.
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                        }
                    }
                }

                public static FinishTransRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new FinishTransRsp(), data);
                }

                public static FinishTransRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new FinishTransRsp().mergeFrom(input);
                }
            }


            /**
             * Sub-reply on field 8 with a single status field. With status 0 it writes no bytes at
             * all.
             */
            public static final class SetTransModeRsp extends com.google.protobuf.nano.MessageNano {
                private static volatile SetTransModeRsp[] _emptyArray;
                public int status;

                public static SetTransModeRsp[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new SetTransModeRsp[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public SetTransModeRsp() {
                    clear();
                }

                public SetTransModeRsp clear() {
                    status = 0;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (status != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, status);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (status != 0) {
                        output.writeInt32(1, status);
                    }
                    super.writeTo(output);
                }

                @Override
                public SetTransModeRsp mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Field 1 is the only field. An unlisted value falls through the inner
                            // switch, which has no default, and is lost.
                            case 8: {
                                int value = input.readInt32();
                                switch (value) {
                                    case MipOtaProto.MipOta.START:
                                    case MipOtaProto.MipOta.UNKNOWN_CMD:
                                    case MipOtaProto.MipOta.AUTH_FAILURE:
                                    case MipOtaProto.MipOta.INVALID_PARAM:
                                    case MipOtaProto.MipOta.MEM_CAP_EXCEEDED:
                                    case MipOtaProto.MipOta.DEV_BUSY:
                                    case MipOtaProto.MipOta.UNSIGNED_FW:
                                    case MipOtaProto.MipOta.RECV_FW_FRAGMENT_FAIL:
                                    case MipOtaProto.MipOta.LOW_BATTERY:
                                    case MipOtaProto.MipOta.UNSPECIFIED_ERROR:
                                        status = value;
                                        break;
                                }
                                break;
                            }
                        }
                    }
                }

                /**
                 * Creates a new SetTransModeReply instance and merges the given bytes into it.
                 */
                public static SetTransModeRsp parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new SetTransModeRsp(), data);
                }

                public static SetTransModeRsp parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new SetTransModeRsp().mergeFrom(input);
                }
            }


        }


        /**
         * Control command carried as field 4 of MipOta: a type code on field 1 and at most one of
         * seven sub-requests on fields 2 to 8. The sub-request is held in request_, and
         * requestCase_ names the field number that is set. It mirrors FwDFUCtrlRsp member for
         * member, with requests instead of replies.
         */
        public static final class FwDFUCtrlReq extends com.google.protobuf.nano.MessageNano {
            private static volatile FwDFUCtrlReq[] _emptyArray;
            public int type;

            public static FwDFUCtrlReq[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwDFUCtrlReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Type codes 0 to 7 plus END at 255. This numbering is separate from the field-number
             * constants below, and mergeFrom accepts only these nine values for type.
             */
            public static final int START = 0;
            public static final int GET_PROTOCOL_VERSION_REQ = 1;
            public static final int GET_FRAGMENT_SIZE_REQ = 2;
            public static final int GET_LAST_FRAGMENT_REQ = 3;
            public static final int ACTIVATE_NEW_FW_REQ = 4;
            public static final int START_TRANS_REQ = 5;
            public static final int FINISH_TRANS_REQ = 6;
            public static final int SET_TRANS_MODE_REQ = 7;
            public static final int END = 255;

            /**
             * Field numbers 2 to 8 for the request members. Each is one more than the type code of
             * the similarly named request, and getRequestCase returns these numbers.
             */
            public static final int GET_PROTOCOL_VERSION_REQ_FIELD_NUMBER = 2;
            public static final int GET_TRANS_CAPACITY_REQ_FIELD_NUMBER = 3;
            public static final int GET_LAST_FRAGMENT_REQ_FIELD_NUMBER = 4;
            public static final int ACTIVATE_NEW_FIRMWARE_REQ_FIELD_NUMBER = 5;
            public static final int START_TRANS_REQ_FIELD_NUMBER = 6;
            public static final int FINISH_TRANS_REQ_FIELD_NUMBER = 7;
            public static final int SET_TRANS_MODE_REQ_FIELD_NUMBER = 8;

            /**
             * Holds the one sub-request object that is set; every cast of it is guarded by
             * requestCase_.
             */
            private Object request_;

            /**
             * 0 for no request, otherwise 2 to 8.
             */
            private int requestCase_ = 0;

            public FwDFUCtrlReq() {
                clear();
            }

            /**
             * Resets type and drops any sub-request, so a cleared command serializes to nothing.
             */
            public FwDFUCtrlReq clear() {
                type = 0;
                clearRequest();
                cachedSize = -1;
                return this;
            }

            /**
             * Example: type 1 with an empty GetProtocolVersionReq gives 2 bytes for type plus 1
             * tag + 1 length + 0 = 4 bytes. The empty member still costs two bytes, and that is
             * how a receiver sees that it was set.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (type != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32Size(1, type);
                }
                if (requestCase_ == 2) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, (GetProtocolVersionReq)request_);
                }
                if (requestCase_ == 3) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, (GetTransCapacityReq)request_);
                }
                if (requestCase_ == 4) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(4, (GetLastFragmentReq)request_);
                }
                if (requestCase_ == 5) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(5, (ActivateNewFirmwareReq)request_);
                }
                if (requestCase_ == 6) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(6, (StartTransReq)request_);
                }
                if (requestCase_ == 7) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(7, (FinishTransReq)request_);
                }
                if (requestCase_ == 8) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(8, (SetTransModeReq)request_);
                }
                return size;
            }

            /**
             * Writes type, then the one set member as a length-prefixed sub-message.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (type != 0) {
                    output.writeInt32(1, type);
                }
                if (requestCase_ == 2) {
                    output.writeMessage(2, (GetProtocolVersionReq)request_);
                }
                if (requestCase_ == 3) {
                    output.writeMessage(3, (GetTransCapacityReq)request_);
                }
                if (requestCase_ == 4) {
                    output.writeMessage(4, (GetLastFragmentReq)request_);
                }
                if (requestCase_ == 5) {
                    output.writeMessage(5, (ActivateNewFirmwareReq)request_);
                }
                if (requestCase_ == 6) {
                    output.writeMessage(6, (StartTransReq)request_);
                }
                if (requestCase_ == 7) {
                    output.writeMessage(7, (FinishTransReq)request_);
                }
                if (requestCase_ == 8) {
                    output.writeMessage(8, (SetTransModeReq)request_);
                }
                super.writeTo(output);
            }

            /**
             * Reads in any order. A repeated member tag merges into the held instance, and a
             * different member tag replaces it.
             */
            @Override
            public FwDFUCtrlReq mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Codes outside 0 to 7 and 255 are read and dropped, leaving type as it
                        // was.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case START:
                                case GET_PROTOCOL_VERSION_REQ:
                                case GET_FRAGMENT_SIZE_REQ:
                                case GET_LAST_FRAGMENT_REQ:
                                case ACTIVATE_NEW_FW_REQ:
                                case START_TRANS_REQ:
                                case FINISH_TRANS_REQ:
                                case SET_TRANS_MODE_REQ:
                                case END:
                                    type = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 18 is field 2. It merges into a held GetProtocolVersionReq or
                        // replaces another member with a new one, as in the reply class.
                        case 18: {
                            if (requestCase_ != 2) {
                                request_ = new GetProtocolVersionReq();
                            }
                            input.readMessage((GetProtocolVersionReq)request_);
                            requestCase_ = 2;
                            break;
                        }
                        case 26: {
                            if (requestCase_ != 3) {
                                request_ = new GetTransCapacityReq();
                            }
                            input.readMessage((GetTransCapacityReq)request_);
                            requestCase_ = 3;
                            break;
                        }
                        case 34: {
                            if (requestCase_ != 4) {
                                request_ = new GetLastFragmentReq();
                            }
                            input.readMessage((GetLastFragmentReq)request_);
                            requestCase_ = 4;
                            break;
                        }
                        case 42: {
                            if (requestCase_ != 5) {
                                request_ = new ActivateNewFirmwareReq();
                            }
                            input.readMessage((ActivateNewFirmwareReq)request_);
                            requestCase_ = 5;
                            break;
                        }
                        // Tag 50 is the start-transfer request. If one is already held, its string
                        // and counts are merged field by field.
                        case 50: {
                            if (requestCase_ != 6) {
                                request_ = new StartTransReq();
                            }
                            input.readMessage((StartTransReq)request_);
                            requestCase_ = 6;
                            break;
                        }
                        case 58: {
                            if (requestCase_ != 7) {
                                request_ = new FinishTransReq();
                            }
                            input.readMessage((FinishTransReq)request_);
                            requestCase_ = 7;
                            break;
                        }
                        case 66: {
                            if (requestCase_ != 8) {
                                request_ = new SetTransModeReq();
                            }
                            input.readMessage((SetTransModeReq)request_);
                            requestCase_ = 8;
                            break;
                        }
                    }
                }
            }

            /**
             * Decodes a standalone control command from bytes, without the envelope.
             */
            public static FwDFUCtrlReq parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwDFUCtrlReq(), data);
            }

            public static FwDFUCtrlReq parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwDFUCtrlReq().mergeFrom(input);
            }

            /**
             * Returns 2 to 8 for the set member, or 0 when none is set.
             */
            public int getRequestCase() {
                return this.requestCase_;
            }

            /**
             * Clears the request slot and its case together, leaving type as it is.
             */
            public FwDFUCtrlReq clearRequest() {
                this.requestCase_ = 0;
                this.request_ = null;
                return this;
            }

            public boolean hasGetProtocolVersionReq() {
                return requestCase_ == 2;
            }
            public GetProtocolVersionReq getGetProtocolVersionReq() {
                if (requestCase_ == 2) {
                    return (GetProtocolVersionReq) request_;
                }
                return null;
            }
            /**
             * Stores the reference itself as the sole request and throws on null so the case never
             * points at an empty slot. Type is not changed.
             */
            public FwDFUCtrlReq setGetProtocolVersionReq(
                    GetProtocolVersionReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 2;
                request_ = value;
                return this;
            }

            public boolean hasGetTransCapacityReq() {
                return requestCase_ == 3;
            }
            public GetTransCapacityReq getGetTransCapacityReq() {
                if (requestCase_ == 3) {
                    return (GetTransCapacityReq) request_;
                }
                return null;
            }
            public FwDFUCtrlReq setGetTransCapacityReq(
                    GetTransCapacityReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 3;
                request_ = value;
                return this;
            }

            public boolean hasGetLastFragmentReq() {
                return requestCase_ == 4;
            }
            public GetLastFragmentReq getGetLastFragmentReq() {
                if (requestCase_ == 4) {
                    return (GetLastFragmentReq) request_;
                }
                return null;
            }
            public FwDFUCtrlReq setGetLastFragmentReq(
                    GetLastFragmentReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 4;
                request_ = value;
                return this;
            }

            public boolean hasActivateNewFirmwareReq() {
                return requestCase_ == 5;
            }
            public ActivateNewFirmwareReq getActivateNewFirmwareReq() {
                if (requestCase_ == 5) {
                    return (ActivateNewFirmwareReq) request_;
                }
                return null;
            }
            public FwDFUCtrlReq setActivateNewFirmwareReq(
                    ActivateNewFirmwareReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 5;
                request_ = value;
                return this;
            }

            public boolean hasStartTransReq() {
                return requestCase_ == 6;
            }
            public StartTransReq getStartTransReq() {
                if (requestCase_ == 6) {
                    return (StartTransReq) request_;
                }
                return null;
            }
            /**
             * Replaces any request set before. Type keeps whatever value it had.
             */
            public FwDFUCtrlReq setStartTransReq(
                    StartTransReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 6;
                request_ = value;
                return this;
            }

            public boolean hasFinishTransReq() {
                return requestCase_ == 7;
            }
            public FinishTransReq getFinishTransReq() {
                if (requestCase_ == 7) {
                    return (FinishTransReq) request_;
                }
                return null;
            }
            public FwDFUCtrlReq setFinishTransReq(
                    FinishTransReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 7;
                request_ = value;
                return this;
            }

            public boolean hasSetTransModeReq() {
                return requestCase_ == 8;
            }
            public SetTransModeReq getSetTransModeReq() {
                if (requestCase_ == 8) {
                    return (SetTransModeReq) request_;
                }
                return null;
            }
            /**
             * Sets case 8, the last request member, and returns this for chaining.
             */
            public FwDFUCtrlReq setSetTransModeReq(
                    SetTransModeReq value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestCase_ = 8;
                request_ = value;
                return this;
            }


            /**
             * Sub-request on field 2 with no fields. It keeps the base class's size and write
             * methods, which produce nothing, so its presence is carried only by the enclosing tag
             * and a zero length.
             */
            public static final class GetProtocolVersionReq extends com.google.protobuf.nano.MessageNano {
                private static volatile GetProtocolVersionReq[] _emptyArray;

                public static GetProtocolVersionReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetProtocolVersionReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetProtocolVersionReq() {
                    clear();
                }

                /**
                 * Only the cached size needs resetting, because there are no fields.
                 */
                public GetProtocolVersionReq clear() {
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Consumes and skips every field it finds, so any fields present on the wire are
                 * discarded without error.
                 */
                @Override
                public GetProtocolVersionReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                }

                /**
                 * Parses the bytes into a new, empty request instance.
                 */
                public static GetProtocolVersionReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetProtocolVersionReq(), data);
                }

                public static GetProtocolVersionReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetProtocolVersionReq().mergeFrom(input);
                }
            }


            /**
             * Field-less sub-request on field 3, with the same shape as the protocol-version
             * request. A parsed instance carries no data beyond the fact that it was set.
             */
            public static final class GetTransCapacityReq extends com.google.protobuf.nano.MessageNano {
                private static volatile GetTransCapacityReq[] _emptyArray;

                public static GetTransCapacityReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetTransCapacityReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetTransCapacityReq() {
                    clear();
                }

                public GetTransCapacityReq clear() {
                    cachedSize = -1;
                    return this;
                }

                @Override
                public GetTransCapacityReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                }

                public static GetTransCapacityReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetTransCapacityReq(), data);
                }

                public static GetTransCapacityReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetTransCapacityReq().mergeFrom(input);
                }
            }


            /**
             * Field-less sub-request on field 4. Parsing it only skips the bytes inside its length
             * prefix.
             */
            public static final class GetLastFragmentReq extends com.google.protobuf.nano.MessageNano {
                private static volatile GetLastFragmentReq[] _emptyArray;

                public static GetLastFragmentReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new GetLastFragmentReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public GetLastFragmentReq() {
                    clear();
                }

                public GetLastFragmentReq clear() {
                    cachedSize = -1;
                    return this;
                }

                @Override
                public GetLastFragmentReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                }

                public static GetLastFragmentReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetLastFragmentReq(), data);
                }

                public static GetLastFragmentReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new GetLastFragmentReq().mergeFrom(input);
                }
            }


            /**
             * Sub-request on field 5 with one int on field 1, afterNSecond, which is stored and
             * written without a range check.
             */
            public static final class ActivateNewFirmwareReq extends com.google.protobuf.nano.MessageNano {
                private static volatile ActivateNewFirmwareReq[] _emptyArray;
                public int afterNSecond;

                public static ActivateNewFirmwareReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ActivateNewFirmwareReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public ActivateNewFirmwareReq() {
                    clear();
                }

                public ActivateNewFirmwareReq clear() {
                    afterNSecond = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: afterNSecond 3 gives 2 bytes, while 0 gives none, so a receiver cannot
                 * tell 0 from an absent field.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (afterNSecond != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, afterNSecond);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (afterNSecond != 0) {
                        output.writeInt32(1, afterNSecond);
                    }
                    super.writeTo(output);
                }

                @Override
                public ActivateNewFirmwareReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint. Any int, including a negative one, is
                            // kept.
                            case 8: {
                                afterNSecond = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                public static ActivateNewFirmwareReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new ActivateNewFirmwareReq(), data);
                }

                public static ActivateNewFirmwareReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ActivateNewFirmwareReq().mergeFrom(input);
                }
            }


            /**
             * Sub-request on field 6: a version string on field 1 and five int settings on fields
             * 2 to 6 (total size, fragment size, fragments per round, fragment count and a mode).
             * None of them is validated here.
             */
            public static final class StartTransReq extends com.google.protobuf.nano.MessageNano {
                private static volatile StartTransReq[] _emptyArray;
                /**
                 * Must stay non-null, because computeSerializedSize and writeTo call
                 * fwVersion.equals, which throws NullPointerException on null. The empty string is
                 * the default and is omitted.
                 */
                public String fwVersion;
                public int totalFileSize;
                public int fragmentSize;
                public int roundFragmentNum;
                public int fragmentNum;
                /**
                 * A plain int with no constant list, unlike the status and type fields, so any
                 * mode value is written and read as given.
                 */
                public int transMode;

                public static StartTransReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new StartTransReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public StartTransReq() {
                    clear();
                }

                /**
                 * Resets the string to empty and the five ints to 0.
                 */
                public StartTransReq clear() {
                    fwVersion = "";
                    totalFileSize = 0;
                    fragmentSize = 0;
                    roundFragmentNum = 0;
                    fragmentNum = 0;
                    transMode = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * computeStringSize counts UTF-8 bytes, not chars. Example: fwVersion "abc",
                 * totalFileSize 1000, fragmentSize 200 and the rest 0 give (1 + 1 + 3) + (1 + 2) +
                 * (1 + 2) = 11 bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (!fwVersion.equals("")) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeStringSize(1, fwVersion);
                    }
                    if (totalFileSize != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(2, totalFileSize);
                    }
                    if (fragmentSize != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(3, fragmentSize);
                    }
                    if (roundFragmentNum != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(4, roundFragmentNum);
                    }
                    if (fragmentNum != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(5, fragmentNum);
                    }
                    if (transMode != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(6, transMode);
                    }
                    return size;
                }

                /**
                 * Writes the string first, then fields 2 to 6, with the same checks as the size
                 * method.
                 */
                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (!fwVersion.equals("")) {
                        output.writeString(1, fwVersion);
                    }
                    if (totalFileSize != 0) {
                        output.writeInt32(2, totalFileSize);
                    }
                    if (fragmentSize != 0) {
                        output.writeInt32(3, fragmentSize);
                    }
                    if (roundFragmentNum != 0) {
                        output.writeInt32(4, roundFragmentNum);
                    }
                    if (fragmentNum != 0) {
                        output.writeInt32(5, fragmentNum);
                    }
                    if (transMode != 0) {
                        output.writeInt32(6, transMode);
                    }
                    super.writeTo(output);
                }

                @Override
                public StartTransReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Tag 10 is field 1, length-delimited (1 << 3 | 2). readString decodes
                            // the bytes as UTF-8.
                            case 10: {
                                fwVersion = input.readString();
                                break;
                            }
                            case 16: {
                                totalFileSize = input.readInt32();
                                break;
                            }
                            case 24: {
                                fragmentSize = input.readInt32();
                                break;
                            }
                            case 32: {
                                roundFragmentNum = input.readInt32();
                                break;
                            }
                            // Tags 40 and 48 are fields 5 and 6 as varints.
                            case 40: {
                                fragmentNum = input.readInt32();
                                break;
                            }
                            case 48: {
                                transMode = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                public static StartTransReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new StartTransReq(), data);
                }

                public static StartTransReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new StartTransReq().mergeFrom(input);
                }
            }


            /**
             * Sub-request on field 7 holding one int, code, on field 1. Unlike the status fields,
             * it is not checked against the MipOta constants.
             */
            public static final class FinishTransReq extends com.google.protobuf.nano.MessageNano {
                private static volatile FinishTransReq[] _emptyArray;
                public int code;

                public static FinishTransReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new FinishTransReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public FinishTransReq() {
                    clear();
                }

                public FinishTransReq clear() {
                    code = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Returns 0 for code 0 and 2 for codes 1 to 127; larger or negative codes need
                 * more varint bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (code != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, code);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (code != 0) {
                        output.writeInt32(1, code);
                    }
                    super.writeTo(output);
                }

                @Override
                public FinishTransReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            // Any int code is accepted as read.
                            case 8: {
                                code = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                public static FinishTransReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new FinishTransReq(), data);
                }

                public static FinishTransReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new FinishTransReq().mergeFrom(input);
                }
            }


            /**
             * Sub-request on field 8 carrying one transMode int on field 1. Like
             * StartTransReq.transMode, it accepts any value.
             */
            public static final class SetTransModeReq extends com.google.protobuf.nano.MessageNano {
                private static volatile SetTransModeReq[] _emptyArray;
                public int transMode;

                public static SetTransModeReq[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new SetTransModeReq[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public SetTransModeReq() {
                    clear();
                }

                public SetTransModeReq clear() {
                    transMode = 0;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Example: transMode 1 gives 2 bytes, and transMode 0 gives 0.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (transMode != 0) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeInt32Size(1, transMode);
                    }
                    return size;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (transMode != 0) {
                        output.writeInt32(1, transMode);
                    }
                    super.writeTo(output);
                }

                @Override
                public SetTransModeReq mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                transMode = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                public static SetTransModeReq parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano.mergeFrom(new SetTransModeReq(), data);
                }

                public static SetTransModeReq parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new SetTransModeReq().mergeFrom(input);
                }
            }


        }


        /**
         * Revision reply on field 3 of MipOta: two strings on fields 1 and 2 and a flag on field
         * 3, all stored as read.
         */
        public static final class FwRevisionRsp extends com.google.protobuf.nano.MessageNano {
            private static volatile FwRevisionRsp[] _emptyArray;
            /**
             * Both strings must stay non-null, because the size and write methods call equals on
             * them. An empty string counts as absent.
             */
            public String currVersion;
            public String cachedVersion;
            /**
             * false is the default and is not written.
             */
            public boolean cachedCompletely;

            public static FwRevisionRsp[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwRevisionRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FwRevisionRsp() {
                clear();
            }

            /**
             * Both strings go back to empty and the flag to false.
             */
            public FwRevisionRsp clear() {
                currVersion = "";
                cachedVersion = "";
                cachedCompletely = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: currVersion "abc", an empty cachedVersion and cachedCompletely true give (1
             * + 1 + 3) + 0 + 2 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!currVersion.equals("")) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(1, currVersion);
                }
                if (!cachedVersion.equals("")) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(2, cachedVersion);
                }
                if (cachedCompletely != false) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeBoolSize(3, cachedCompletely);
                }
                return size;
            }

            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (!currVersion.equals("")) {
                    output.writeString(1, currVersion);
                }
                if (!cachedVersion.equals("")) {
                    output.writeString(2, cachedVersion);
                }
                if (cachedCompletely != false) {
                    output.writeBool(3, cachedCompletely);
                }
                super.writeTo(output);
            }

            @Override
            public FwRevisionRsp mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tags 10 and 18 are fields 1 and 2, length-delimited; 24 is field 3 as a
                        // varint.
                        case 10: {
                            currVersion = input.readString();
                            break;
                        }
                        case 18: {
                            cachedVersion = input.readString();
                            break;
                        }
                        case 24: {
                            cachedCompletely = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static FwRevisionRsp parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwRevisionRsp(), data);
            }

            public static FwRevisionRsp parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwRevisionRsp().mergeFrom(input);
            }
        }

        /**
         * Field-less revision request on field 2 of MipOta. It writes no bytes, so the envelope
         * carries it as a tag and a zero length.
         */
        public static final class FwRevisionReq extends com.google.protobuf.nano.MessageNano {
            private static volatile FwRevisionReq[] _emptyArray;

            public static FwRevisionReq[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FwRevisionReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FwRevisionReq() {
                clear();
            }

            public FwRevisionReq clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips any fields it is given, and returns at the end of its length prefix.
             */
            @Override
            public FwRevisionReq mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static FwRevisionReq parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new FwRevisionReq(), data);
            }

            public static FwRevisionReq parseFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FwRevisionReq().mergeFrom(input);
            }
        }

        /**
         * Empty-array holder for the envelope itself. It is declared after the nested classes but
         * uses the same volatile double-checked pattern.
         */
        private static volatile MipOta[] _emptyArray;
        /**
         * Message-kind code on field 1. mergeFrom keeps only 0 to 6 and 255, and the code is
         * independent of payloadCase_, so it can disagree with the payload actually set.
         */
        public int type;

        public static MipOta[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MipOta[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Type codes for the envelope. Each payload's field-number constant below is one more than
         * its type code; for example, FW_DFU_DATA_REQ is 5 and its field number is 6.
         */
        public static final int START = 0;
        public static final int FW_REVISION_REQ = 1;
        public static final int FW_REVISION_RSP = 2;
        public static final int FW_DFU_CTRL_REQ = 3;
        public static final int FW_DFU_CTRL_RSP = 4;
        public static final int FW_DFU_DATA_REQ = 5;
        public static final int FW_DFU_DATA_RSP = 6;
        public static final int END = 255;
        /**
         * Status codes shared by every response class. UNSPECIFIED_ERROR has the same value as END
         * (255), and NO_ERROR the same value as START (0). The status switches list START for 0,
         * which is that same value.
         */
        public static final int LOW_BATTERY = 8;
        public static final int UNSPECIFIED_ERROR = 255;
        public static final int NO_ERROR = 0;
        public static final int UNKNOWN_CMD = 1;
        public static final int AUTH_FAILURE = 2;
        public static final int INVALID_PARAM = 3;
        public static final int MEM_CAP_EXCEEDED = 4;
        public static final int DEV_BUSY = 5;
        public static final int UNSIGNED_FW = 6;
        public static final int RECV_FW_FRAGMENT_FAIL = 7;

        /**
         * Field numbers 2 to 7 for the six payloads; getPayloadCase returns one of these, or 0.
         */
        public static final int FW_REVISION_REQ_FIELD_NUMBER = 2;
        public static final int FW_REVISION_RSP_FIELD_NUMBER = 3;
        public static final int FW_DFU_CTRL_REQ_FIELD_NUMBER = 4;
        public static final int FW_DFU_CTRL_RSP_FIELD_NUMBER = 5;
        public static final int FW_DFU_DATA_REQ_FIELD_NUMBER = 6;
        public static final int FW_DFU_DATA_RSP_FIELD_NUMBER = 7;

        /**
         * Holds the one payload object, and every cast of it is guarded by payloadCase_.
         */
        private Object payload_;

        /**
         * 0 for no payload, otherwise 2 to 7.
         */
        private int payloadCase_ = 0;

        /**
         * Routes through clear, so a new envelope has type 0 and no payload.
         */
        public MipOta() {
            clear();
        }

        /**
         * Resets type, drops the payload and invalidates the cached size.
         */
        public MipOta clear() {
            type = 0;
            clearPayload();
            cachedSize = -1;
            return this;
        }

        /**
         * Example: type 1 with an empty FwRevisionReq costs 2 + (1 + 1 + 0) = 4 bytes. A type-6
         * envelope with a data reply of status 0, round 1 and an empty bitmap costs 2 + (1 + 1 +
         * 2) = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, type);
            }
            if (payloadCase_ == 2) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, (FwRevisionReq)payload_);
            }
            if (payloadCase_ == 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, (FwRevisionRsp)payload_);
            }
            if (payloadCase_ == 4) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(4, (FwDFUCtrlReq)payload_);
            }
            if (payloadCase_ == 5) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, (FwDFUCtrlRsp)payload_);
            }
            if (payloadCase_ == 6) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(6, (FwDFUDataReq)payload_);
            }
            if (payloadCase_ == 7) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(7, (FwDFUDataRsp)payload_);
            }
            return size;
        }

        /**
         * Writes type first and the payload after it. This class's mergeFrom does not depend on
         * that order, since its loop handles tags in any order.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (payloadCase_ == 2) {
                output.writeMessage(2, (FwRevisionReq)payload_);
            }
            if (payloadCase_ == 3) {
                output.writeMessage(3, (FwRevisionRsp)payload_);
            }
            if (payloadCase_ == 4) {
                output.writeMessage(4, (FwDFUCtrlReq)payload_);
            }
            if (payloadCase_ == 5) {
                output.writeMessage(5, (FwDFUCtrlRsp)payload_);
            }
            if (payloadCase_ == 6) {
                output.writeMessage(6, (FwDFUDataReq)payload_);
            }
            if (payloadCase_ == 7) {
                output.writeMessage(7, (FwDFUDataRsp)payload_);
            }
            super.writeTo(output);
        }

        /**
         * Decodes the envelope. Each payload case reads a length-prefixed sub-message and records
         * its field number, so after parsing only the getter matching getPayloadCase returns
         * non-null.
         */
        @Override
        public MipOta mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Codes 7 to 254 and negative values are read and dropped, keeping the
                    // previous type.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case START:
                            case FW_REVISION_REQ:
                            case FW_REVISION_RSP:
                            case FW_DFU_CTRL_REQ:
                            case FW_DFU_CTRL_RSP:
                            case FW_DFU_DATA_REQ:
                            case FW_DFU_DATA_RSP:
                            case END:
                                type = value;
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2. A field-less FwRevisionReq is created if a different
                    // payload was held; merging into an existing one changes nothing.
                    case 18: {
                        if (payloadCase_ != 2) {
                            payload_ = new FwRevisionReq();
                        }
                        input.readMessage((FwRevisionReq)payload_);
                        payloadCase_ = 2;
                        break;
                    }
                    case 26: {
                        if (payloadCase_ != 3) {
                            payload_ = new FwRevisionRsp();
                        }
                        input.readMessage((FwRevisionRsp)payload_);
                        payloadCase_ = 3;
                        break;
                    }
                    // Tag 34 carries a control request. readMessage recurses into
                    // FwDFUCtrlReq.mergeFrom and then into its member's mergeFrom, each bounded by
                    // its own length prefix.
                    case 34: {
                        if (payloadCase_ != 4) {
                            payload_ = new FwDFUCtrlReq();
                        }
                        input.readMessage((FwDFUCtrlReq)payload_);
                        payloadCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (payloadCase_ != 5) {
                            payload_ = new FwDFUCtrlRsp();
                        }
                        input.readMessage((FwDFUCtrlRsp)payload_);
                        payloadCase_ = 5;
                        break;
                    }
                    // Tag 50 carries a data fragment. A second tag 50 merges into the same
                    // FwDFUDataReq, so its later fields overwrite the earlier ones.
                    case 50: {
                        if (payloadCase_ != 6) {
                            payload_ = new FwDFUDataReq();
                        }
                        input.readMessage((FwDFUDataReq)payload_);
                        payloadCase_ = 6;
                        break;
                    }
                    case 58: {
                        if (payloadCase_ != 7) {
                            payload_ = new FwDFUDataRsp();
                        }
                        input.readMessage((FwDFUDataRsp)payload_);
                        payloadCase_ = 7;
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for decoding a whole envelope from a byte array. The payload case afterwards
         * tells which getter returns non-null.
         */
        public static MipOta parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new MipOta(), data);
        }

        /**
         * Reads an envelope from the input's current position until tag 0 or an end-group tag.
         */
        public static MipOta parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MipOta().mergeFrom(input);
        }

        /**
         * Returns 2 to 7 for the set payload, or 0. Compare it with the *_FIELD_NUMBER constants,
         * which are one above the type codes.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Clears the payload slot and its case together, leaving type untouched.
         */
        public MipOta clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * True only while a revision request is the payload.
         */
        public boolean hasFwRevisionReq() {
            return payloadCase_ == 2;
        }
        public FwRevisionReq getFwRevisionReq() {
            if (payloadCase_ == 2) {
                return (FwRevisionReq) payload_;
            }
            return null;
        }
        /**
         * Stores the reference as the sole payload, replacing any other, and throws on null. Type
         * is left as it was.
         */
        public MipOta setFwRevisionReq(
                FwRevisionReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 2;
            payload_ = value;
            return this;
        }

        public boolean hasFwRevisionRsp() {
            return payloadCase_ == 3;
        }
        public FwRevisionRsp getFwRevisionRsp() {
            if (payloadCase_ == 3) {
                return (FwRevisionRsp) payload_;
            }
            return null;
        }
        public MipOta setFwRevisionRsp(
                FwRevisionRsp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 3;
            payload_ = value;
            return this;
        }

        public boolean hasFwDfuCtrlReq() {
            return payloadCase_ == 4;
        }
        public FwDFUCtrlReq getFwDfuCtrlReq() {
            if (payloadCase_ == 4) {
                return (FwDFUCtrlReq) payload_;
            }
            return null;
        }
        /**
         * Makes a control command the payload. Its own request member is whatever the given
         * FwDFUCtrlReq already holds.
         */
        public MipOta setFwDfuCtrlReq(
                FwDFUCtrlReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 4;
            payload_ = value;
            return this;
        }

        public boolean hasFwDfuCtrlRsp() {
            return payloadCase_ == 5;
        }
        public FwDFUCtrlRsp getFwDfuCtrlRsp() {
            if (payloadCase_ == 5) {
                return (FwDFUCtrlRsp) payload_;
            }
            return null;
        }
        /**
         * Makes a control reply the payload, replacing any payload set before.
         */
        public MipOta setFwDfuCtrlRsp(
                FwDFUCtrlRsp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 5;
            payload_ = value;
            return this;
        }

        public boolean hasFwDfuDataReq() {
            return payloadCase_ == 6;
        }
        public FwDFUDataReq getFwDfuDataReq() {
            if (payloadCase_ == 6) {
                return (FwDFUDataReq) payload_;
            }
            return null;
        }
        /**
         * Makes a data fragment the payload. The fragment object is stored, not copied.
         */
        public MipOta setFwDfuDataReq(
                FwDFUDataReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 6;
            payload_ = value;
            return this;
        }

        public boolean hasFwDfuDataRsp() {
            return payloadCase_ == 7;
        }
        /**
         * Returns null unless a data reply is the current payload.
         */
        public FwDFUDataRsp getFwDfuDataRsp() {
            if (payloadCase_ == 7) {
                return (FwDFUDataRsp) payload_;
            }
            return null;
        }
        /**
         * Sets case 7, the last payload member, and returns this for chaining.
         */
        public MipOta setFwDfuDataRsp(
                FwDFUDataRsp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 7;
            payload_ = value;
            return this;
        }

    }
}
