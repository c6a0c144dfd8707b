/*
 * Encodes and decodes a family of nested messages in the protocol buffer wire format, using the
 * nano runtime. MipRouting is the top-level envelope: an int type code plus at most one payload,
 * tracked by payloadCase_ and payload_. The payload is a routing table, a device information
 * table, a device change notice, a SyncDdfInd, or one of the status replies. Every message class
 * follows the same cycle: clear() resets it to defaults, computeSerializedSize() and writeTo()
 * emit only non-default fields in ascending field number, and mergeFrom() reads tags until end of
 * input, skipping unknown ones. Nested messages are framed by the size cached in their cachedSize
 * field, so a message tree must not change between computing its serialized size and writing it
 * out. Each class keeps its own lazily created, shared zero-length array for empty repeated
 * fields.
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

/**
 * Acts only as a namespace holding MipRouting and its nested message classes; it declares no
 * methods or fields of its own.
 */
public interface MipRoutingProto {
    /**
     * Top-level envelope: a type code in field 1 and a one-of payload in fields 2 to 8, of which
     * at most one is held at a time. Nested classes reach the constants declared here, such as
     * NO_ERROR, without qualification.
     */
    public static final class MipRouting extends MessageNano {
        /**
         * The constants mix four sets in one scope: RoutingTable.type values (CAR_CLOUD_TABLE,
         * NEAR_FIELD_TABLE), status codes (NO_ERROR, INVALID_PARAM, DEV_BUSY, UNSPECIFIED_ERROR),
         * type codes for MipRouting.type (START to END), and *_FIELD_NUMBER wire field numbers.
         * The sets reuse numbers, e.g. DEV_BUSY, ROUTING_TABLE_CNF and
         * ROUTING_TABLE_IND_FIELD_NUMBER are all 2, so the compiler cannot catch a constant taken
         * from the wrong set.
         */
        public static final int CAR_CLOUD_TABLE = 0;
        public static final int NEAR_FIELD_TABLE = 1;
        public static final int DEV_BUSY = 2;
        /**
         * Each payload's field number is one more than the matching type code, e.g.
         * DEVICE_INFO_IND is 3 while its payload sits in field 4. No code here converts between
         * the two, so setting a payload leaves type unchanged; callers set both.
         */
        public static final int DEVICE_INFO_IND_FIELD_NUMBER = 4;
        public static final int DEVICE_INFO_IND = 3;
        public static final int DEVICE_INFO_CNF_FIELD_NUMBER = 5;
        public static final int START = 0;
        public static final int DEVICE_INFO_CNF = 4;
        public static final int END = 255;
        public static final int SYNC_DDF_CNF = 7;
        public static final int ROUTING_TABLE_IND_FIELD_NUMBER = 2;
        public static final int SYNC_DDF_IND_FIELD_NUMBER = 7;
        /**
         * UNSPECIFIED_ERROR and END are 255, which needs a two-byte varint (0xFF 0x01), so either
         * costs three bytes on the wire with its one-byte tag.
         */
        public static final int UNSPECIFIED_ERROR = 255;
        public static final int ROUTING_TABLE_CNF = 2;
        public static final int NOTIFY = 5;
        public static final int ROUTING_TABLE_IND = 1;
        public static final int NOTIFY_DEVICE_CHANGE_FIELD_NUMBER = 6;
        public static final int SYNC_DDF_IND = 6;
        public static final int SYNC_DDF_CNF_FIELD_NUMBER = 8;
        public static final int ROUTING_TABLE_CNF_FIELD_NUMBER = 3;
        public static final int INVALID_PARAM = 1;
        public static final int NO_ERROR = 0;
        /**
         * Volatile so that a thread reading it outside the lock in emptyArray() sees either null
         * or the fully built array.
         */
        private static volatile MipRouting[] _emptyArray;
        /**
         * Holds one of the nine type codes START through END; mergeFrom drops any other value read
         * from the wire and keeps the previous one.
         */
        public int type;
        /**
         * Field number of the payload now held, or 0 for none; payload_ is cast by this number in
         * every getter and in writeTo, so the two must always be changed together.
         */
        private int payloadCase_ = 0;
        private Object payload_;

        public MipRouting() {
            clear();
        }

        /**
         * Double-checked lazy init under the runtime's shared lock. All callers get the same
         * zero-length array, which can stand for an empty repeated field without a fresh
         * allocation.
         */
        public static MipRouting[] emptyArray() {
            if (_emptyArray == null) {
                Object o = InternalNano.LAZY_INIT_LOCK;
                synchronized (o) {
                    if (_emptyArray == null) {
                        _emptyArray = new MipRouting[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Wraps the whole array as one message with no length prefix. Throws
         * InvalidProtocolBufferNanoException when the bytes cannot be parsed.
         */
        public static MipRouting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (MipRouting) MessageNano.mergeFrom(new MipRouting(), data);
        }

        /**
         * Reads until the input reports end (tag 0) or an end-group tag. A caller reading a
         * length-delimited message must push the limit first, as readMessage does.
         */
        public static MipRouting parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MipRouting().mergeFrom(input);
        }

        /**
         * Returns null whenever another payload or none is held, so a null result never means a
         * failed cast. The same holds for every payload getter below.
         */
        public DeviceInfoCnf getDeviceInfoCnf() {
            if (payloadCase_ == DEVICE_INFO_CNF_FIELD_NUMBER) {
                return (DeviceInfoCnf) payload_;
            }
            return null;
        }

        /**
         * Returns a field number from 2 to 8, or 0 when empty, never a type code; compare it with
         * the *_FIELD_NUMBER constants.
         */
        public int getPayloadCase() {
            return payloadCase_;
        }

        public SyncDdfCnf getSyncDdfCnf() {
            if (payloadCase_ == SYNC_DDF_CNF_FIELD_NUMBER) {
                return (SyncDdfCnf) payload_;
            }
            return null;
        }

        public DeviceInfoInd getDeviceInfoInd() {
            if (payloadCase_ == DEVICE_INFO_IND_FIELD_NUMBER) {
                return (DeviceInfoInd) payload_;
            }
            return null;
        }

        public SyncDdfInd getSyncDdfInd() {
            if (payloadCase_ == SYNC_DDF_IND_FIELD_NUMBER) {
                return (SyncDdfInd) payload_;
            }
            return null;
        }

        public RoutingTableInd getRoutingTableInd() {
            if (payloadCase_ == ROUTING_TABLE_IND_FIELD_NUMBER) {
                return (RoutingTableInd) payload_;
            }
            return null;
        }

        public RoutingTableCnf getRoutingTableCnf() {
            if (payloadCase_ == ROUTING_TABLE_CNF_FIELD_NUMBER) {
                return (RoutingTableCnf) payload_;
            }
            return null;
        }

        public NotifyDeviceChange getNotifyDeviceChange() {
            if (payloadCase_ == NOTIFY_DEVICE_CHANGE_FIELD_NUMBER) {
                return (NotifyDeviceChange) payload_;
            }
            return null;
        }

        /**
         * Called by the constructor and usable to reuse an instance. Resets type to 0 (START),
         * drops the payload and marks the cached size unknown.
         */
        public MipRouting clear() {
            type = 0;
            clearPayload();
            // -1 tells the runtime that the size must be recomputed before framing this message
            // inside another.
            cachedSize = -1;
            return this;
        }

        /**
         * Drops only the payload; type and cachedSize are left as they were, so a caller who then
         * serializes relies on getSerializedSize recomputing the size.
         */
        public MipRouting clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        /**
         * Writes field 1 and then the single payload branch matching payloadCase_; the if chain
         * tests each case in turn, yet at most one can match. Field order and tests must stay
         * identical to computeSerializedSize, or the length prefix the runtime writes will not
         * match the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // NO_ERROR and START are both 0, so a type of START is not written and reads back as 0
            // from clear().
            if (type != NO_ERROR) {
                output.writeInt32(1, type);
            }
            // writeMessage writes tag, then the nested message's cached size, then its bytes; the
            // cast is sound only because payloadCase_ and payload_ are set together.
            if (payloadCase_ == ROUTING_TABLE_IND_FIELD_NUMBER) {
                output.writeMessage(2, (RoutingTableInd) payload_);
            }
            if (payloadCase_ == ROUTING_TABLE_CNF_FIELD_NUMBER) {
                output.writeMessage(3, (RoutingTableCnf) payload_);
            }
            if (payloadCase_ == DEVICE_INFO_IND_FIELD_NUMBER) {
                output.writeMessage(4, (DeviceInfoInd) payload_);
            }
            if (payloadCase_ == DEVICE_INFO_CNF_FIELD_NUMBER) {
                output.writeMessage(5, (DeviceInfoCnf) payload_);
            }
            if (payloadCase_ == NOTIFY_DEVICE_CHANGE_FIELD_NUMBER) {
                output.writeMessage(6, (NotifyDeviceChange) payload_);
            }
            if (payloadCase_ == SYNC_DDF_IND_FIELD_NUMBER) {
                output.writeMessage(7, (SyncDdfInd) payload_);
            }
            if (payloadCase_ == SYNC_DDF_CNF_FIELD_NUMBER) {
                output.writeMessage(8, (SyncDdfCnf) payload_);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fields writeTo writes. Example: type END (255) and no payload gives
         * computeInt32Size(1, 255) = 1 tag byte + 2 varint bytes = 3.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != NO_ERROR) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            // computeMessageSize also refreshes the nested message's cachedSize, which
            // writeMessage later reuses as the length prefix.
            if (payloadCase_ == ROUTING_TABLE_IND_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (RoutingTableInd) payload_);
            }
            if (payloadCase_ == ROUTING_TABLE_CNF_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (RoutingTableCnf) payload_);
            }
            if (payloadCase_ == DEVICE_INFO_IND_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (DeviceInfoInd) payload_);
            }
            if (payloadCase_ == DEVICE_INFO_CNF_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (DeviceInfoCnf) payload_);
            }
            if (payloadCase_ == NOTIFY_DEVICE_CHANGE_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (NotifyDeviceChange) payload_);
            }
            if (payloadCase_ == SYNC_DDF_IND_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (SyncDdfInd) payload_);
            }
            if (payloadCase_ == SYNC_DDF_CNF_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (SyncDdfCnf) payload_);
            }
            return size;
        }

        /**
         * Merges into the current state instead of resetting it. Each tag is (field number << 3) |
         * wire type, so field 1 as varint is 8 and fields 2 to 8 as length-delimited messages are
         * 18, 26, 34, 42, 50, 58 and 66.
         */
        @Override
        public MipRouting mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input or the current pushed limit is exhausted.
                    case 0:
                        return this;
                    // Skips fields this class does not know and discards them; parseUnknownField
                    // returns false only on an end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Field 1, wire type 0: the type code as an int32 varint.
                    case 8: {
                        int value = input.readInt32();
                        // Only the nine listed codes are kept. A value such as 9 hits default,
                        // whose continue restarts the outer read loop and skips the assignment, so
                        // type keeps its earlier value.
                        switch (value) {
                            case START:
                            case ROUTING_TABLE_IND:
                            case ROUTING_TABLE_CNF:
                            case DEVICE_INFO_IND:
                            case DEVICE_INFO_CNF:
                            case NOTIFY:
                            case SYNC_DDF_IND:
                            case SYNC_DDF_CNF:
                            case END:
                                break;
                            default:
                                continue;
                        }
                        type = value;
                        break;
                    }
                    // Field 2, length-delimited: a RoutingTableInd payload.
                    case 18: {
                        // If the same payload is already held, the new bytes merge into it field
                        // by field; any other payload is replaced by a fresh object, so the last
                        // payload kind on the wire wins.
                        if (payloadCase_ != ROUTING_TABLE_IND_FIELD_NUMBER) {
                            payload_ = new RoutingTableInd();
                        }
                        input.readMessage((RoutingTableInd) payload_);
                        payloadCase_ = ROUTING_TABLE_IND_FIELD_NUMBER;
                        break;
                    }
                    case 26: {
                        if (payloadCase_ != ROUTING_TABLE_CNF_FIELD_NUMBER) {
                            payload_ = new RoutingTableCnf();
                        }
                        input.readMessage((RoutingTableCnf) payload_);
                        payloadCase_ = ROUTING_TABLE_CNF_FIELD_NUMBER;
                        break;
                    }
                    case 34: {
                        if (payloadCase_ != DEVICE_INFO_IND_FIELD_NUMBER) {
                            payload_ = new DeviceInfoInd();
                        }
                        input.readMessage((DeviceInfoInd) payload_);
                        payloadCase_ = DEVICE_INFO_IND_FIELD_NUMBER;
                        break;
                    }
                    // Field 5: a DeviceInfoCnf payload. Example: input holding a RoutingTableInd
                    // then a DeviceInfoCnf ends with payloadCase_ 5 and the routing payload
                    // dropped.
                    case 42: {
                        if (payloadCase_ != DEVICE_INFO_CNF_FIELD_NUMBER) {
                            payload_ = new DeviceInfoCnf();
                        }
                        input.readMessage((DeviceInfoCnf) payload_);
                        payloadCase_ = DEVICE_INFO_CNF_FIELD_NUMBER;
                        break;
                    }
                    case 50: {
                        if (payloadCase_ != NOTIFY_DEVICE_CHANGE_FIELD_NUMBER) {
                            payload_ = new NotifyDeviceChange();
                        }
                        input.readMessage((NotifyDeviceChange) payload_);
                        payloadCase_ = NOTIFY_DEVICE_CHANGE_FIELD_NUMBER;
                        break;
                    }
                    case 58: {
                        if (payloadCase_ != SYNC_DDF_IND_FIELD_NUMBER) {
                            payload_ = new SyncDdfInd();
                        }
                        input.readMessage((SyncDdfInd) payload_);
                        payloadCase_ = SYNC_DDF_IND_FIELD_NUMBER;
                        break;
                    }
                    // Field 8: a SyncDdfCnf payload, the last case of the one-of.
                    case 66: {
                        if (payloadCase_ != SYNC_DDF_CNF_FIELD_NUMBER) {
                            payload_ = new SyncDdfCnf();
                        }
                        input.readMessage((SyncDdfCnf) payload_);
                        payloadCase_ = SYNC_DDF_CNF_FIELD_NUMBER;
                        break;
                    }
                }
            }
        }

        /**
         * True exactly when getRoutingTableInd() would return non-null.
         */
        public boolean hasRoutingTableInd() {
            return payloadCase_ == ROUTING_TABLE_IND_FIELD_NUMBER;
        }

        /**
         * value.getClass() throws NullPointerException on a null argument before any state
         * changes. The reference is stored as is, not copied, so later edits to value show up in
         * this message; any other payload is dropped and type is left alone.
         */
        public MipRouting setRoutingTableInd(RoutingTableInd value) {
            value.getClass();
            payloadCase_ = ROUTING_TABLE_IND_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasRoutingTableCnf() {
            return payloadCase_ == ROUTING_TABLE_CNF_FIELD_NUMBER;
        }

        /**
         * Same rules as the other setters: rejects null, stores the reference, replaces any held
         * payload.
         */
        public MipRouting setRoutingTableCnf(RoutingTableCnf value) {
            value.getClass();
            payloadCase_ = ROUTING_TABLE_CNF_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasDeviceInfoInd() {
            return payloadCase_ == DEVICE_INFO_IND_FIELD_NUMBER;
        }

        /**
         * Selects field 4; a caller sending a device information indication also sets type to
         * DEVICE_INFO_IND (3) itself.
         */
        public MipRouting setDeviceInfoInd(DeviceInfoInd value) {
            value.getClass();
            payloadCase_ = DEVICE_INFO_IND_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasDeviceInfoCnf() {
            return payloadCase_ == DEVICE_INFO_CNF_FIELD_NUMBER;
        }

        public MipRouting setDeviceInfoCnf(DeviceInfoCnf value) {
            value.getClass();
            payloadCase_ = DEVICE_INFO_CNF_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasNotifyDeviceChange() {
            return payloadCase_ == NOTIFY_DEVICE_CHANGE_FIELD_NUMBER;
        }

        /**
         * Selects field 6, whose matching type code is NOTIFY (5).
         */
        public MipRouting setNotifyDeviceChange(NotifyDeviceChange value) {
            value.getClass();
            payloadCase_ = NOTIFY_DEVICE_CHANGE_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasSyncDdfInd() {
            return payloadCase_ == SYNC_DDF_IND_FIELD_NUMBER;
        }

        /**
         * Selects field 7; the payload is the same SyncDdfInd class that CloudExtendInfo holds in
         * its repeated list.
         */
        public MipRouting setSyncDdfInd(SyncDdfInd value) {
            value.getClass();
            payloadCase_ = SYNC_DDF_IND_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        public boolean hasSyncDdfCnf() {
            return payloadCase_ == SYNC_DDF_CNF_FIELD_NUMBER;
        }

        /**
         * Selects field 8, whose matching type code is SYNC_DDF_CNF (7).
         */
        public MipRouting setSyncDdfCnf(SyncDdfCnf value) {
            value.getClass();
            payloadCase_ = SYNC_DDF_CNF_FIELD_NUMBER;
            payload_ = value;
            return this;
        }

        /**
         * Wraps a single optional RoutingTable in field 1; null means absent and nothing is
         * written for it.
         */
        public static final class RoutingTableInd extends MessageNano {
            private static volatile RoutingTableInd[] _emptyArray;
            public RoutingTable routingTable;

            public RoutingTableInd() {
                clear();
            }

            public static RoutingTableInd[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoutingTableInd[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static RoutingTableInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (RoutingTableInd) MessageNano.mergeFrom(new RoutingTableInd(), data);
            }

            public static RoutingTableInd parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RoutingTableInd().mergeFrom(input);
            }

            /**
             * Sets routingTable to null rather than an empty table, so absence survives a round
             * trip.
             */
            public RoutingTableInd clear() {
                routingTable = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // An empty but non-null RoutingTable is still written as tag 10 plus a zero
                // length, two bytes, so presence is kept.
                if (routingTable != null) {
                    output.writeMessage(1, routingTable);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (routingTable != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, routingTable);
                }
                return size;
            }

            @Override
            public RoutingTableInd mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1, length-delimited (1 << 3 | 2 = 10). An existing table is
                        // reused, so a repeated occurrence merges into it instead of replacing it.
                        case 10:
                            if (routingTable == null) {
                                routingTable = new RoutingTable();
                            }
                            input.readMessage(routingTable);
                            break;
                    }
                }
            }
        }

        /**
         * Holds did bytes (field 1), repeated RoutingItem entries (field 2), a table type (field
         * 3) and a one-of of CloudExtendInfo (field 4) or NearbyFieldExtendInfo (field 5). Its
         * one-of state is separate from MipRouting's.
         */
        public static final class RoutingTable extends MessageNano {
            /**
             * Field numbers for this class's one-of, compared against its own payloadCase_.
             */
            public static final int NEARBYFIELDEXTENDINFO_FIELD_NUMBER = 5;
            public static final int CLOUDEXTENDINFO_FIELD_NUMBER = 4;
            private static volatile RoutingTable[] _emptyArray;
            public byte[] did;
            /**
             * Never null after clear(); starts as the shared empty array, and mergeFrom replaces
             * it with a larger copy rather than growing it in place.
             */
            public RoutingItem[] routingItems;
            /**
             * Holds CAR_CLOUD_TABLE (0) or NEAR_FIELD_TABLE (1); mergeFrom drops any other value.
             */
            public int type;
            private int payloadCase_ = 0;
            private Object payload_;

            public RoutingTable() {
                clear();
            }

            public static RoutingTable[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoutingTable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static RoutingTable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (RoutingTable) MessageNano.mergeFrom(new RoutingTable(), data);
            }

            public static RoutingTable parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RoutingTable().mergeFrom(input);
            }

            /**
             * Null unless field 4 is the held payload.
             */
            public CloudExtendInfo getCloudExtendInfo() {
                if (payloadCase_ == CLOUDEXTENDINFO_FIELD_NUMBER) {
                    return (CloudExtendInfo) payload_;
                }
                return null;
            }

            /**
             * Returns 4, 5 or 0 for none.
             */
            public int getPayloadCase() {
                return payloadCase_;
            }

            public NearbyFieldExtendInfo getNearbyFieldExtendInfo() {
                if (payloadCase_ == NEARBYFIELDEXTENDINFO_FIELD_NUMBER) {
                    return (NearbyFieldExtendInfo) payload_;
                }
                return null;
            }

            /**
             * Resets did to the shared empty byte array and routingItems to the shared empty item
             * array, so later code can read .length without a null check.
             */
            public RoutingTable clear() {
                did = WireFormatNano.EMPTY_BYTES;
                routingItems = RoutingItem.emptyArray();
                type = 0;
                clearPayload();
                cachedSize = -1;
                return this;
            }

            public RoutingTable clearPayload() {
                payloadCase_ = 0;
                payload_ = null;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Arrays.equals treats any zero-length did as default, so an empty array is
                // omitted just like EMPTY_BYTES itself.
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                // Null slots are skipped, so a round trip closes gaps: an array of [a, null, b]
                // reads back with length 2.
                if (routingItems != null && routingItems.length > 0) {
                    for (int i = 0; i < routingItems.length; i++) {
                        RoutingItem item = routingItems[i];
                        if (item != null) {
                            output.writeMessage(2, item);
                        }
                    }
                }
                // Type 0 is the default and is not written; only NEAR_FIELD_TABLE adds bytes (1
                // tag + 1 value = 2).
                if (type != CAR_CLOUD_TABLE) {
                    output.writeInt32(3, type);
                }
                if (payloadCase_ == CLOUDEXTENDINFO_FIELD_NUMBER) {
                    output.writeMessage(4, (CloudExtendInfo) payload_);
                }
                // NearbyFieldExtendInfo has no fields, so it is written as tag 42 plus length 0,
                // two bytes whose only job is to mark the case.
                if (payloadCase_ == NEARBYFIELDEXTENDINFO_FIELD_NUMBER) {
                    output.writeMessage(5, (NearbyFieldExtendInfo) payload_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: did of 6 bytes costs 1 + 1 + 6 = 8; one RoutingItem holding only a
                // 6-byte did is 8 bytes inside, so 1 + 1 + 8 = 10 here; type NEAR_FIELD_TABLE adds
                // 2; the total is 20.
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (routingItems != null && routingItems.length > 0) {
                    for (int i = 0; i < routingItems.length; i++) {
                        RoutingItem item = routingItems[i];
                        if (item != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                        }
                    }
                }
                if (type != CAR_CLOUD_TABLE) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, type);
                }
                if (payloadCase_ == CLOUDEXTENDINFO_FIELD_NUMBER) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, (CloudExtendInfo) payload_);
                }
                if (payloadCase_ == NEARBYFIELDEXTENDINFO_FIELD_NUMBER) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, (NearbyFieldExtendInfo) payload_);
                }
                return size;
            }

            /**
             * Same read loop as MipRouting: unknown tags are skipped, enum values outside the
             * table type set are ignored, and a repeated one-of field merges into the held object.
             */
            @Override
            public RoutingTable mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1 bytes: each occurrence replaces did, so the last one wins.
                        case 10:
                            did = input.readBytes();
                            break;
                        // Field 2, repeated RoutingItem; new entries are appended to those already
                        // held, never replacing them.
                        case 18: {
                            // Counts how many tag-18 fields follow back to back from here,
                            // including the one just read, then rewinds the input so the messages
                            // can be read.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            // Starts writing after the existing entries. Example: 2 held and 3
                            // ahead gives i = 2 and newSize = 5.
                            int i = routingItems == null ? 0 : routingItems.length;
                            int newSize = i + arrayLength;
                            RoutingItem[] newArray = new RoutingItem[newSize];
                            if (i != 0) {
                                System.arraycopy(routingItems, 0, newArray, 0, i);
                            }
                            // Reads every element but the last, calling readTag after each to
                            // consume the tag-18 that introduces the next one. With i = 2 and
                            // newSize = 5 this reads slots 2 and 3.
                            while (i < newSize - 1) {
                                newArray[i] = new RoutingItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            // The last element (slot 4 in the example) is read outside the loop
                            // with no readTag after it, because the tag that follows belongs to
                            // the outer loop.
                            newArray[i] = new RoutingItem();
                            input.readMessage(newArray[i]);
                            routingItems = newArray;
                            break;
                        }
                        // Field 3 varint (3 << 3 | 0 = 24): the table type.
                        case 24: {
                            int value = input.readInt32();
                            switch (value) {
                                // Only 0 and 1 are kept; any other value continues the outer loop
                                // and leaves type unchanged.
                                case NEAR_FIELD_TABLE:
                                case CAR_CLOUD_TABLE:
                                    break;
                                default:
                                    continue;
                            }
                            type = value;
                            break;
                        }
                        // Field 4: CloudExtendInfo payload, reused when already held so its
                        // repeated list keeps growing across occurrences.
                        case 34: {
                            if (payloadCase_ != CLOUDEXTENDINFO_FIELD_NUMBER) {
                                payload_ = new CloudExtendInfo();
                            }
                            input.readMessage((CloudExtendInfo) payload_);
                            payloadCase_ = CLOUDEXTENDINFO_FIELD_NUMBER;
                            break;
                        }
                        // Field 5: NearbyFieldExtendInfo; reading it only consumes and skips
                        // whatever bytes it contains.
                        case 42: {
                            if (payloadCase_ != NEARBYFIELDEXTENDINFO_FIELD_NUMBER) {
                                payload_ = new NearbyFieldExtendInfo();
                            }
                            input.readMessage((NearbyFieldExtendInfo) payload_);
                            payloadCase_ = NEARBYFIELDEXTENDINFO_FIELD_NUMBER;
                            break;
                        }
                    }
                }
            }

            public boolean hasCloudExtendInfo() {
                return payloadCase_ == CLOUDEXTENDINFO_FIELD_NUMBER;
            }

            /**
             * Rejects null, stores the reference and replaces a NearbyFieldExtendInfo if one was
             * held.
             */
            public RoutingTable setCloudExtendInfo(CloudExtendInfo value) {
                value.getClass();
                payloadCase_ = CLOUDEXTENDINFO_FIELD_NUMBER;
                payload_ = value;
                return this;
            }

            public boolean hasNearbyFieldExtendInfo() {
                return payloadCase_ == NEARBYFIELDEXTENDINFO_FIELD_NUMBER;
            }

            /**
             * Rejects null and selects field 5; an empty instance is enough to mark the case.
             */
            public RoutingTable setNearbyFieldExtendInfo(NearbyFieldExtendInfo value) {
                value.getClass();
                payloadCase_ = NEARBYFIELDEXTENDINFO_FIELD_NUMBER;
                payload_ = value;
                return this;
            }
        }

        /**
         * Declares no fields: it keeps the base class writeTo and computeSerializedSize, so it
         * serializes to zero bytes and is useful only as a case marker.
         */
        public static final class NearbyFieldExtendInfo extends MessageNano {
            private static volatile NearbyFieldExtendInfo[] _emptyArray;

            public NearbyFieldExtendInfo() {
                clear();
            }

            public static NearbyFieldExtendInfo[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new NearbyFieldExtendInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static NearbyFieldExtendInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (NearbyFieldExtendInfo) MessageNano.mergeFrom(new NearbyFieldExtendInfo(), data);
            }

            public static NearbyFieldExtendInfo parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new NearbyFieldExtendInfo().mergeFrom(input);
            }

            /**
             * Only marks the cached size unknown, since there is no field to reset.
             */
            public NearbyFieldExtendInfo clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Every tag falls to default, so all content is skipped and discarded until end of
             * input or an end-group tag.
             */
            @Override
            public NearbyFieldExtendInfo mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }

        /**
         * Holds uidMd5 as a string (field 1) and a repeated list of SyncDdfInd messages (field 2).
         */
        public static final class CloudExtendInfo extends MessageNano {
            private static volatile CloudExtendInfo[] _emptyArray;
            public SyncDdfInd[] syncDdfInd;
            public String uidMd5;

            public CloudExtendInfo() {
                clear();
            }

            public static CloudExtendInfo[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new CloudExtendInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static CloudExtendInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (CloudExtendInfo) MessageNano.mergeFrom(new CloudExtendInfo(), data);
            }

            public static CloudExtendInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CloudExtendInfo().mergeFrom(input);
            }

            /**
             * Sets uidMd5 to "" and the list to the shared empty array; both must stay non-null
             * for writeTo, which calls equals on uidMd5.
             */
            public CloudExtendInfo clear() {
                uidMd5 = "";
                syncDdfInd = SyncDdfInd.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // An empty uidMd5 is the default and is omitted; it reads back as "".
                if (!uidMd5.equals("")) {
                    output.writeString(1, uidMd5);
                }
                // Each non-null element becomes its own tag-18 field; null slots are skipped and
                // vanish on a round trip.
                if (syncDdfInd != null && syncDdfInd.length > 0) {
                    for (int i = 0; i < syncDdfInd.length; i++) {
                        SyncDdfInd element = syncDdfInd[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // String size is 1 tag byte plus a varint length plus the UTF-8 byte count, e.g. a
                // 32-character ASCII value costs 1 + 1 + 32 = 34.
                if (!uidMd5.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, uidMd5);
                }
                if (syncDdfInd != null && syncDdfInd.length > 0) {
                    for (int i = 0; i < syncDdfInd.length; i++) {
                        SyncDdfInd element = syncDdfInd[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public CloudExtendInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            // Field 1 string; a later occurrence overwrites an earlier one.
                            uidMd5 = input.readString();
                            break;
                        // Field 2, repeated SyncDdfInd, appended with the same count-then-read
                        // steps as RoutingTable. Example: empty list and 1 element ahead gives an
                        // array of length 1; the loop is skipped and slot 0 is read after it.
                        case 18: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = syncDdfInd == null ? 0 : syncDdfInd.length;
                            SyncDdfInd[] newArray = new SyncDdfInd[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(syncDdfInd, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new SyncDdfInd();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new SyncDdfInd();
                            input.readMessage(newArray[i]);
                            syncDdfInd = newArray;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * One route entry: did bytes (field 1), model string (field 2), distance as uint32 (field
         * 3) and gwDid bytes (field 4).
         */
        public static final class RoutingItem extends MessageNano {
            private static volatile RoutingItem[] _emptyArray;
            public byte[] did;
            /**
             * Carried as an unsigned 32-bit value in a Java int; 0 is the default and is not
             * written.
             */
            public int distance;
            public byte[] gwDid;
            public String model;

            public RoutingItem() {
                clear();
            }

            public static RoutingItem[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoutingItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static RoutingItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (RoutingItem) MessageNano.mergeFrom(new RoutingItem(), data);
            }

            public static RoutingItem parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RoutingItem().mergeFrom(input);
            }

            /**
             * Resets both byte fields to the shared empty array and model to "", so writeTo can
             * compare them without null checks.
             */
            public RoutingItem clear() {
                did = WireFormatNano.EMPTY_BYTES;
                model = "";
                distance = 0;
                gwDid = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Both did and gwDid are left out when zero-length, so an item with no did reads
                // back with EMPTY_BYTES.
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                if (!model.equals("")) {
                    output.writeString(2, model);
                }
                // A negative int is written as its unsigned 32-bit value, so -1 becomes a
                // five-byte varint; computeUInt32Size must give the same five.
                if (distance != 0) {
                    output.writeUInt32(3, distance);
                }
                if (!Arrays.equals(gwDid, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(4, gwDid);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (!model.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, model);
                }
                if (distance != 0) {
                    // Example: distance 3 costs 1 tag byte + 1 varint byte = 2; distance 300 needs
                    // two varint bytes, so 3.
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, distance);
                }
                if (!Arrays.equals(gwDid, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(4, gwDid);
                }
                return size;
            }

            @Override
            public RoutingItem mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            did = input.readBytes();
                            break;
                        case 18:
                            model = input.readString();
                            break;
                        // Field 3 varint; readUInt32 returns an int, so values above
                        // Integer.MAX_VALUE come back negative.
                        case 24:
                            distance = input.readUInt32();
                            break;
                        // Field 4 bytes (4 << 3 | 2 = 34): gwDid, replaced by each occurrence.
                        case 34:
                            gwDid = input.readBytes();
                            break;
                    }
                }
            }
        }

        /**
         * Reply carrying did bytes (field 1) and a status code (field 2); DeviceInfoCnf has the
         * same layout and tags.
         */
        public static final class RoutingTableCnf extends MessageNano {
            private static volatile RoutingTableCnf[] _emptyArray;
            public byte[] did;
            public int status;

            public RoutingTableCnf() {
                clear();
            }

            public static RoutingTableCnf[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoutingTableCnf[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static RoutingTableCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (RoutingTableCnf) MessageNano.mergeFrom(new RoutingTableCnf(), data);
            }

            public static RoutingTableCnf parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RoutingTableCnf().mergeFrom(input);
            }

            /**
             * status defaults to NO_ERROR (0), which writeTo omits, so a success reply with empty
             * did serializes to zero bytes.
             */
            public RoutingTableCnf clear() {
                did = WireFormatNano.EMPTY_BYTES;
                status = NO_ERROR;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                // Any of the three other status codes is written; UNSPECIFIED_ERROR (255) takes
                // three bytes.
                if (status != NO_ERROR) {
                    output.writeInt32(2, status);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (status != NO_ERROR) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, status);
                }
                return size;
            }

            @Override
            public RoutingTableCnf mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            did = input.readBytes();
                            break;
                        // Field 2 varint (2 << 3 | 0 = 16). Only NO_ERROR, INVALID_PARAM, DEV_BUSY
                        // and UNSPECIFIED_ERROR are kept; other values continue the loop and leave
                        // status unchanged.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case NO_ERROR:
                                case INVALID_PARAM:
                                case DEV_BUSY:
                                case UNSPECIFIED_ERROR:
                                    break;
                                default:
                                    continue;
                            }
                            status = value;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Holds a type (field 1), ddfMd5 string (field 2), ddfFile bytes (field 3) and ddfUrn
         * string (field 4). Used both as a MipRouting payload and as an element of
         * CloudExtendInfo's list.
         */
        public static final class SyncDdfInd extends MessageNano {
            /**
             * Values of this class's own type field, separate from MipRouting's type codes
             * although the numbers overlap.
             */
            public static final int ACTIVE_INTELLIGENCE = 2;
            public static final int ML_DYNAMIC = 1;
            public static final int VOICE_ASSIST = 0;
            private static volatile SyncDdfInd[] _emptyArray;
            /**
             * Raw bytes of any length; clear() sets it to the shared empty array and writeTo omits
             * it when empty.
             */
            public byte[] ddfFile;
            public String ddfMd5;
            public String ddfUrn;
            public int type;

            public SyncDdfInd() {
                clear();
            }

            public static SyncDdfInd[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new SyncDdfInd[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static SyncDdfInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (SyncDdfInd) MessageNano.mergeFrom(new SyncDdfInd(), data);
            }

            public static SyncDdfInd parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SyncDdfInd().mergeFrom(input);
            }

            /**
             * type 0 is VOICE_ASSIST, so a cleared instance carries that value without writing it.
             */
            public SyncDdfInd clear() {
                type = 0;
                ddfMd5 = "";
                ddfFile = WireFormatNano.EMPTY_BYTES;
                ddfUrn = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // VOICE_ASSIST (0) is the default and is not written; ML_DYNAMIC or
                // ACTIVE_INTELLIGENCE costs 2 bytes.
                if (type != VOICE_ASSIST) {
                    output.writeInt32(1, type);
                }
                if (!ddfMd5.equals("")) {
                    output.writeString(2, ddfMd5);
                }
                if (!Arrays.equals(ddfFile, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(3, ddfFile);
                }
                if (!ddfUrn.equals("")) {
                    output.writeString(4, ddfUrn);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: type ML_DYNAMIC (2 bytes) plus a 32-character ddfMd5 (1 + 1 + 32 = 34)
                // gives 36 when the other fields are empty.
                int size = super.computeSerializedSize();
                if (type != VOICE_ASSIST) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, type);
                }
                if (!ddfMd5.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, ddfMd5);
                }
                if (!Arrays.equals(ddfFile, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(3, ddfFile);
                }
                if (!ddfUrn.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, ddfUrn);
                }
                return size;
            }

            @Override
            public SyncDdfInd mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1 varint; only 0, 1 and 2 are kept and any other value is ignored,
                        // leaving type as it was.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case VOICE_ASSIST:
                                case ML_DYNAMIC:
                                case ACTIVE_INTELLIGENCE:
                                    break;
                                default:
                                    continue;
                            }
                            type = value;
                            break;
                        }
                        case 18:
                            ddfMd5 = input.readString();
                            break;
                        // Field 3 bytes (3 << 3 | 2 = 26): the file content replaces any earlier
                        // value.
                        case 26:
                            ddfFile = input.readBytes();
                            break;
                        case 34:
                            ddfUrn = input.readString();
                            break;
                    }
                }
            }
        }

        /**
         * Carries a single optional DeviceInfoItem in field 1; it is the MipRouting payload for
         * field 6.
         */
        public static final class NotifyDeviceChange extends MessageNano {
            private static volatile NotifyDeviceChange[] _emptyArray;
            public DeviceInfoItem deviceInfoItem;

            public NotifyDeviceChange() {
                clear();
            }

            public static NotifyDeviceChange[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyDeviceChange[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static NotifyDeviceChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (NotifyDeviceChange) MessageNano.mergeFrom(new NotifyDeviceChange(), data);
            }

            public static NotifyDeviceChange parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new NotifyDeviceChange().mergeFrom(input);
            }

            /**
             * Sets the item to null, so absence is kept and nothing is written for it.
             */
            public NotifyDeviceChange clear() {
                deviceInfoItem = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (deviceInfoItem != null) {
                    output.writeMessage(1, deviceInfoItem);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (deviceInfoItem != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, deviceInfoItem);
                }
                return size;
            }

            @Override
            public NotifyDeviceChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1; an existing item is reused, so a second occurrence overwrites
                        // only the fields it carries.
                        case 10:
                            if (deviceInfoItem == null) {
                                deviceInfoItem = new DeviceInfoItem();
                            }
                            input.readMessage(deviceInfoItem);
                            break;
                    }
                }
            }
        }

        /**
         * Describes one device: did as bytes in field 1 and nine strings in fields 2 to 10, in the
         * order of writeTo.
         */
        public static final class DeviceInfoItem extends MessageNano {
            private static volatile DeviceInfoItem[] _emptyArray;
            public String accountName;
            public String ddfVer;
            public byte[] did;
            public String fwVer;
            public String gwVer;
            public String model;
            public String name;
            public String pid;
            public String uid;
            public String vid;

            public DeviceInfoItem() {
                clear();
            }

            public static DeviceInfoItem[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceInfoItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static DeviceInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (DeviceInfoItem) MessageNano.mergeFrom(new DeviceInfoItem(), data);
            }

            public static DeviceInfoItem parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceInfoItem().mergeFrom(input);
            }

            /**
             * Every string starts as "" and did as the shared empty array; none may be null when
             * writing, since writeTo calls equals on each.
             */
            public DeviceInfoItem clear() {
                did = WireFormatNano.EMPTY_BYTES;
                model = "";
                name = "";
                uid = "";
                vid = "";
                pid = "";
                fwVer = "";
                ddfVer = "";
                gwVer = "";
                accountName = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields go out in ascending number, each only when non-empty.
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                if (!model.equals("")) {
                    output.writeString(2, model);
                }
                if (!name.equals("")) {
                    output.writeString(3, name);
                }
                if (!uid.equals("")) {
                    output.writeString(4, uid);
                }
                if (!vid.equals("")) {
                    output.writeString(5, vid);
                }
                if (!pid.equals("")) {
                    output.writeString(6, pid);
                }
                if (!fwVer.equals("")) {
                    output.writeString(7, fwVer);
                }
                if (!ddfVer.equals("")) {
                    output.writeString(8, ddfVer);
                }
                if (!gwVer.equals("")) {
                    output.writeString(9, gwVer);
                }
                if (!accountName.equals("")) {
                    output.writeString(10, accountName);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: did of 6 bytes (8) plus model "abc" (1 + 1 + 3 = 5) plus name "lamp" (1
                // + 1 + 4 = 6) gives 19, with the other fields empty.
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (!model.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, model);
                }
                if (!name.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, name);
                }
                if (!uid.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, uid);
                }
                if (!vid.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, vid);
                }
                if (!pid.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, pid);
                }
                if (!fwVer.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, fwVer);
                }
                if (!ddfVer.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(8, ddfVer);
                }
                if (!gwVer.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(9, gwVer);
                }
                if (!accountName.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(10, accountName);
                }
                return size;
            }

            /**
             * All ten fields are length-delimited, so their tags are (n << 3) | 2: 10, 18, 26 up
             * to 82 for field 10. Each occurrence replaces the field, so the last value wins.
             */
            @Override
            public DeviceInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            did = input.readBytes();
                            break;
                        case 18:
                            model = input.readString();
                            break;
                        case 26:
                            name = input.readString();
                            break;
                        case 34:
                            uid = input.readString();
                            break;
                        case 42:
                            vid = input.readString();
                            break;
                        case 50:
                            pid = input.readString();
                            break;
                        case 58:
                            fwVer = input.readString();
                            break;
                        case 66:
                            ddfVer = input.readString();
                            break;
                        case 74:
                            gwVer = input.readString();
                            break;
                        // Field 10 (10 << 3 | 2 = 82): accountName.
                        case 82:
                            accountName = input.readString();
                            break;
                    }
                }
            }
        }

        /**
         * Wraps a single optional DeviceInfoTable in field 1; it is the MipRouting payload for
         * field 4.
         */
        public static final class DeviceInfoInd extends MessageNano {
            private static volatile DeviceInfoInd[] _emptyArray;
            public DeviceInfoTable deviceInfoTable;

            public DeviceInfoInd() {
                clear();
            }

            public static DeviceInfoInd[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceInfoInd[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static DeviceInfoInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (DeviceInfoInd) MessageNano.mergeFrom(new DeviceInfoInd(), data);
            }

            public static DeviceInfoInd parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceInfoInd().mergeFrom(input);
            }

            /**
             * null rather than an empty table, so an absent table is not written.
             */
            public DeviceInfoInd clear() {
                deviceInfoTable = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (deviceInfoTable != null) {
                    output.writeMessage(1, deviceInfoTable);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (deviceInfoTable != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, deviceInfoTable);
                }
                return size;
            }

            @Override
            public DeviceInfoInd mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1; an existing table is reused, so its item list grows with each
                        // occurrence.
                        case 10:
                            if (deviceInfoTable == null) {
                                deviceInfoTable = new DeviceInfoTable();
                            }
                            input.readMessage(deviceInfoTable);
                            break;
                    }
                }
            }
        }

        /**
         * Holds did bytes (field 1) and a repeated list of DeviceInfoItem (field 2).
         */
        public static final class DeviceInfoTable extends MessageNano {
            private static volatile DeviceInfoTable[] _emptyArray;
            public byte[] did;
            public DeviceInfoItem[] deviceInfoItem;

            public DeviceInfoTable() {
                clear();
            }

            public static DeviceInfoTable[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceInfoTable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static DeviceInfoTable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (DeviceInfoTable) MessageNano.mergeFrom(new DeviceInfoTable(), data);
            }

            public static DeviceInfoTable parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new DeviceInfoTable().mergeFrom(input);
            }

            /**
             * The list starts as the shared empty array of DeviceInfoItem and is replaced, not
             * grown, by mergeFrom.
             */
            public DeviceInfoTable clear() {
                did = WireFormatNano.EMPTY_BYTES;
                deviceInfoItem = DeviceInfoItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                // Null elements are skipped, so the list read back can be shorter than the one
                // written.
                if (deviceInfoItem != null && deviceInfoItem.length > 0) {
                    for (int i = 0; i < deviceInfoItem.length; i++) {
                        DeviceInfoItem element = deviceInfoItem[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (deviceInfoItem != null && deviceInfoItem.length > 0) {
                    for (int i = 0; i < deviceInfoItem.length; i++) {
                        DeviceInfoItem element = deviceInfoItem[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public DeviceInfoTable mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            did = input.readBytes();
                            break;
                        // Field 2, repeated DeviceInfoItem, appended with the same count-then-read
                        // steps as RoutingTable. Example: 1 held and 2 ahead gives length 3; slot
                        // 1 is read in the loop with a readTag after it, and slot 2 after the
                        // loop.
                        case 18: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = deviceInfoItem == null ? 0 : deviceInfoItem.length;
                            DeviceInfoItem[] newArray = new DeviceInfoItem[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(deviceInfoItem, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new DeviceInfoItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new DeviceInfoItem();
                            input.readMessage(newArray[i]);
                            deviceInfoItem = newArray;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Reply with did bytes (field 1) and a status (field 2); it is the MipRouting payload for
         * field 5.
         */
        public static final class DeviceInfoCnf extends MessageNano {
            private static volatile DeviceInfoCnf[] _emptyArray;
            public byte[] did;
            public int status;

            public DeviceInfoCnf() {
                clear();
            }

            public static DeviceInfoCnf[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeviceInfoCnf[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static DeviceInfoCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (DeviceInfoCnf) MessageNano.mergeFrom(new DeviceInfoCnf(), data);
            }

            public static DeviceInfoCnf parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceInfoCnf().mergeFrom(input);
            }

            /**
             * status defaults to NO_ERROR, which writeTo leaves out.
             */
            public DeviceInfoCnf clear() {
                did = WireFormatNano.EMPTY_BYTES;
                status = NO_ERROR;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, did);
                }
                if (status != NO_ERROR) {
                    output.writeInt32(2, status);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, did);
                }
                if (status != NO_ERROR) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, status);
                }
                return size;
            }

            @Override
            public DeviceInfoCnf mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 10:
                            did = input.readBytes();
                            break;
                        // Field 2 varint; the same four status codes are kept and any other value
                        // is ignored.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case NO_ERROR:
                                case INVALID_PARAM:
                                case DEV_BUSY:
                                case UNSPECIFIED_ERROR:
                                    break;

                                default:
                                    continue;
                            }
                            status = value;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Reply with a status in field 1 and ddfMd5 in field 2. Unlike RoutingTableCnf and
         * DeviceInfoCnf, the status sits in field 1 with tag 8, and there is no did.
         */
        public static final class SyncDdfCnf extends MessageNano {
            private static volatile SyncDdfCnf[] _emptyArray;
            public String ddfMd5;
            public int status;

            public SyncDdfCnf() {
                clear();
            }

            public static SyncDdfCnf[] emptyArray() {
                if (_emptyArray == null) {
                    Object o = InternalNano.LAZY_INIT_LOCK;
                    synchronized (o) {
                        if (_emptyArray == null) {
                            _emptyArray = new SyncDdfCnf[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static SyncDdfCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (SyncDdfCnf) MessageNano.mergeFrom(new SyncDdfCnf(), data);
            }

            public static SyncDdfCnf parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SyncDdfCnf().mergeFrom(input);
            }

            /**
             * A cleared instance means NO_ERROR with an empty ddfMd5 and serializes to zero bytes.
             */
            public SyncDdfCnf clear() {
                status = NO_ERROR;
                ddfMd5 = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Only a non-zero status is written, e.g. DEV_BUSY costs 1 tag byte + 1 value byte
                // = 2.
                if (status != NO_ERROR) {
                    output.writeInt32(1, status);
                }
                if (!ddfMd5.equals("")) {
                    output.writeString(2, ddfMd5);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (status != NO_ERROR) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, status);
                }
                if (!ddfMd5.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, ddfMd5);
                }
                return size;
            }

            @Override
            public SyncDdfCnf mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // Field 1 varint; only the four status codes are kept and any other value
                        // leaves status unchanged.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case NO_ERROR:
                                case INVALID_PARAM:
                                case DEV_BUSY:
                                case UNSPECIFIED_ERROR:
                                    break;
                                default:
                                    continue;
                            }
                            status = value;
                            break;
                        }
                        // Field 2 string (2 << 3 | 2 = 18): ddfMd5, replaced by each occurrence.
                        case 18:
                            ddfMd5 = input.readString();
                            break;
                    }
                }
            }
        }
    }
}
