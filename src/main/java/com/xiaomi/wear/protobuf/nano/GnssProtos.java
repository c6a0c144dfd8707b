/*
 * Defines three protobuf-nano messages. Gnss carries at most one of three payload alternatives: a
 * day count, a Data record or a GpsInfo record. Data describes a typed request with a source
 * string and optional numeric and boolean fields, and GpsInfo holds a position fix. Each class
 * decodes by looping over wire tags in mergeFrom until tag 0. It reports its encoded length in
 * computeSerializedSize and encodes in ascending field-number order in writeTo, then hands stored
 * unknown fields to the superclass. Callers use parseFrom or mergeFrom to decode and the setters
 * to build messages.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The interface has no methods of its own and only groups the nested message classes under one
 * name.
 */
public interface GnssProtos {
    public static final class Gnss extends ExtendableMessageNano<Gnss> {
        /**
         * One zero-length array per class, created on first use and shared by every caller of
         * emptyArray.
         */
        private static volatile Gnss[] _emptyArray;
        public static final int DATA_FIELD_NUMBER = 2;
        public static final int DAYS_FIELD_NUMBER = 1;
        public static final int GPS_INFO_FIELD_NUMBER = 3;
        /**
         * Holds an Integer when payloadCase_ is 1, a Data when it is 2 and a GpsInfo when it is 3.
         * It is null when payloadCase_ is 0, which means no alternative is set.
         */
        private Object payload_;
        private int payloadCase_;
        public static final int REQUEST_GPS_INFO = 3;
        public static final int REQUEST_OFFLINE = 1;
        public static final int REQUEST_ONLINE = 0;
        public static final int SEND_GPS_INFO = 2;

        public static Gnss parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Gnss(), data);
        }

        public static Gnss parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Gnss().mergeFrom(input);
        }

        public Gnss mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by 3, ORed with the wire type. So 8 is
                // field 1 as a varint, 18 is field 2 length-delimited (2<<3|2) and 26 is field 3
                // length-delimited.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            // storeUnknownField keeps fields this class does not know, so writeTo
                            // can emit them again through the superclass. A false return stops
                            // parsing and returns what has been read so far.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // If a GpsInfo is already the active payload, a repeated field 3
                            // merges into that same object. Otherwise the new message replaces
                            // whatever alternative was there before.
                            if (this.payloadCase_ != 3) {
                                this.payload_ = new GpsInfo();
                            }
                            input.readMessage((MessageNano) this.payload_);
                            this.payloadCase_ = 3;
                        }
                    } else {
                        // Same merge-or-replace rule as for GpsInfo, here applied to the Data
                        // alternative.
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new Data();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 2;
                    }
                } else {
                    // The last alternative seen on the wire wins. A days varint arriving after a
                    // message field discards that message.
                    this.payload_ = Integer.valueOf(input.readUInt32());
                    this.payloadCase_ = 1;
                }
            }
        }

        public Gnss() {
            // The constructor goes through clear so a new instance starts with no payload and a
            // cachedSize of -1, meaning its size has not been computed yet.
            clear();
        }

        public static Gnss[] emptyArray() {
            if (_emptyArray == null) {
                // Double-checked locking on the shared library lock. The volatile field makes the
                // array visible to other threads once it is assigned.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Gnss[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public Gnss clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        public Gnss clear() {
            // Clearing also drops stored unknown fields, so a cleared and reused instance writes
            // none of the previously parsed extras.
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasDays() {
            return this.payloadCase_ == 1;
        }

        /**
         * Returns 0 both when days is set to 0 and when another alternative is active. Use hasDays
         * to tell the two cases apart.
         */
        public int getDays() {
            if (this.payloadCase_ == 1) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        /**
         * Setting any alternative switches payloadCase_ and discards the previous payload object.
         */
        public Gnss setDays(int value) {
            this.payloadCase_ = 1;
            this.payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasData() {
            return this.payloadCase_ == 2;
        }

        public Data getData() {
            if (this.payloadCase_ == 2) {
                return (Data) this.payload_;
            }
            return null;
        }

        public Gnss setData(Data value) {
            // A null value is refused up front, because case 2 with a null payload would leave
            // writeTo nothing to encode.
            if (value == null) {
                throw new NullPointerException();
            }
            this.payloadCase_ = 2;
            this.payload_ = value;
            return this;
        }

        public boolean hasGpsInfo() {
            return this.payloadCase_ == 3;
        }

        public GpsInfo getGpsInfo() {
            if (this.payloadCase_ == 3) {
                return (GpsInfo) this.payload_;
            }
            return null;
        }

        public Gnss setGpsInfo(GpsInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.payloadCase_ = 3;
            this.payload_ = value;
            return this;
        }

        /**
         * At most one branch can match, since payloadCase_ holds a single value. For example, days
         * = 30 adds 1 tag byte and 1 varint byte, 2 bytes in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_);
            }
            return size;
        }

        /**
         * Only the active alternative is written. Unknown fields kept from parsing follow it
         * through super.writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payloadCase_ == 1) {
                output.writeUInt32(1, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.payload_);
            }
            super.writeTo(output);
        }
    }

    public static final class Data extends ExtendableMessageNano<Data> {
        private static volatile Data[] _emptyArray;
        /**
         * AGPS, BEIDOU and GALILEO are the values 1 to 3 that mergeFrom accepts for type.
         */
        public static final int AGPS = 1;
        public static final int BEIDOU = 2;
        /**
         * Presence flags for the optional fields: bit 1 is days_, bit 2 is needGpsInfo_ and bit 4
         * is expectedSliceLength_.
         */
        private int bitField0_;
        private int days_;
        private int expectedSliceLength_;
        public static final int GALILEO = 3;
        private boolean needGpsInfo_;
        public String source;
        public int type;

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Data) MessageNano.mergeFrom(new Data(), data);
        }

        public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Data().mergeFrom(input);
        }

        public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Values outside 1 to 3 are dropped and type keeps its previous value. For
                        // example, a wire value of 7 on a freshly cleared Data leaves type at 1.
                        if (value == 1 || value == 2 || value == 3) {
                            this.type = value;
                        }
                    } else if (tag == 18) {
                        this.source = input.readString();
                    } else if (tag == 24) {
                        // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints. Each read also sets
                        // its presence bit, so a value of 0 read from the wire still counts as
                        // present.
                        this.days_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (tag == 32) {
                        this.needGpsInfo_ = input.readBool();
                        this.bitField0_ |= 2;
                    } else if (tag == 40) {
                        this.expectedSliceLength_ = input.readUInt32();
                        this.bitField0_ |= 4;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public Data() {
            clear();
        }

        public static Data[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Data[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Data clear() {
            this.bitField0_ = 0;
            // Type defaults to 1, the AGPS constant, so a message without field 1 still holds an
            // accepted type value.
            this.type = 1;
            this.source = "";
            this.days_ = 0;
            this.needGpsInfo_ = false;
            this.expectedSliceLength_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasDays() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getDays() {
            return this.days_;
        }

        public Data setDays(int value) {
            this.days_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public Data clearDays() {
            this.days_ = 0;
            // -2 is ~1 in two's complement, so only the days bit is cleared. The clear methods
            // below use -3 (~2) and -5 (~4) the same way.
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasNeedGpsInfo() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean getNeedGpsInfo() {
            return this.needGpsInfo_;
        }

        public Data setNeedGpsInfo(boolean value) {
            this.needGpsInfo_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public Data clearNeedGpsInfo() {
            this.needGpsInfo_ = false;
            this.bitField0_ &= -3;
            return this;
        }

        public boolean hasExpectedSliceLength() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getExpectedSliceLength() {
            return this.expectedSliceLength_;
        }

        public Data setExpectedSliceLength(int value) {
            this.expectedSliceLength_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public Data clearExpectedSliceLength() {
            this.expectedSliceLength_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        protected int computeSerializedSize() {
            // Type and source are always counted, even at their defaults. The three flagged fields
            // are counted only when their bit is set. For example, type 1 with an empty source
            // costs 2 + 2 = 4 bytes before any optional field.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type) + CodedOutputByteBufferNano.computeStringSize(2, this.source);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.days_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.needGpsInfo_);
            }
            if ((this.bitField0_ & 4) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(5, this.expectedSliceLength_);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 and 2 are written unconditionally, so every encoded Data carries type and
            // source.
            output.writeInt32(1, this.type);
            output.writeString(2, this.source);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(3, this.days_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBool(4, this.needGpsInfo_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(5, this.expectedSliceLength_);
            }
            super.writeTo(output);
        }
    }

    public static final class GpsInfo extends ExtendableMessageNano<GpsInfo> {
        private static volatile GpsInfo[] _emptyArray;
        /**
         * Altitude is the only optional field here, tracked by bit 1 of bitField0_. Timestamp,
         * longitude and latitude are always present.
         */
        private double altitude_;
        private int bitField0_;
        public double latitude;
        public double longitude;
        /**
         * Filled from an unsigned 32-bit varint, so values above 2147483647 show up as negative
         * ints.
         */
        public int timestamp;

        public static GpsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GpsInfo) MessageNano.mergeFrom(new GpsInfo(), data);
        }

        public static GpsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GpsInfo().mergeFrom(input);
        }

        public GpsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 17, 25 and 33 are fields 2, 3 and 4 with wire type 1, a fixed 64-bit value (for
                // example 2<<3|1 = 17).
                if (tag == 8) {
                    this.timestamp = input.readUInt32();
                } else if (tag == 17) {
                    this.longitude = input.readDouble();
                } else if (tag == 25) {
                    this.latitude = input.readDouble();
                } else if (tag == 33) {
                    this.altitude_ = input.readDouble();
                    // Reading altitude from the wire sets its presence bit, so an explicit 0.0 is
                    // still written back out.
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public GpsInfo() {
            clear();
        }

        public static GpsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GpsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GpsInfo clear() {
            this.bitField0_ = 0;
            this.timestamp = 0;
            this.longitude = 0.0d;
            this.latitude = 0.0d;
            this.altitude_ = 0.0d;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasAltitude() {
            return (this.bitField0_ & 1) != 0;
        }

        public double getAltitude() {
            return this.altitude_;
        }

        public GpsInfo setAltitude(double value) {
            this.altitude_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public GpsInfo clearAltitude() {
            this.altitude_ = 0.0d;
            this.bitField0_ &= -2;
            return this;
        }

        protected int computeSerializedSize() {
            // Each double costs 1 tag byte plus 8 bytes. A zero timestamp takes 2 bytes, so the
            // smallest encoding is 2 + 9 + 9 = 20 bytes, or 29 with altitude, not counting unknown
            // fields.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.timestamp) + CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude) + CodedOutputByteBufferNano.computeDoubleSize(3, this.latitude);
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeDoubleSize(4, this.altitude_);
            }
            return size;
        }

        /**
         * Timestamp, longitude and latitude are written even when zero. Altitude follows only when
         * its bit is set, and stored unknown fields come last.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.timestamp);
            output.writeDouble(2, this.longitude);
            output.writeDouble(3, this.latitude);
            if ((this.bitField0_ & 1) != 0) {
                output.writeDouble(4, this.altitude_);
            }
            super.writeTo(output);
        }
    }
}
