/*
 * Defines weather messages and reads and writes them in the protocol-buffer wire format through
 * the protobuf nano runtime. Weather is the top-level envelope and holds at most one payload at a
 * time, selected by payloadCase_. Its payloads nest further messages: WeatherLatest and
 * WeatherForecast carry a WeatherId, forecast Data entries, Alerts and SunRiseSet, and
 * UltravioletInfo carries per-series Data with Items. Each message has the same cycle. The
 * constructor calls clear() to set defaults, mergeFrom reads tags until the input ends,
 * computeSerializedSize counts exactly the bytes writeTo will emit, and writeTo emits known fields
 * in ascending field-number order before the unknown fields kept by the base class. Optional
 * scalar and string fields record presence in a bitField0_ mask; public string and number fields
 * are always written, even at their defaults.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.xiaomi.wear.protobuf.nano.CommonProtos.KeyValue;
import com.xiaomi.wear.protobuf.nano.CommonProtos.RangeValue;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds the message classes as nested types. Classes declared inside an interface are implicitly
 * public and static, so callers name them as WeatherProtos.Weather, WeatherProtos.Alerts and so
 * on.
 */
public interface WeatherProtos {

    /**
     * A single alert entry. type (field 1) and level (field 2) are plain public strings and are
     * always written. title (field 3), detail (field 4) and id (field 5) are optional, and their
     * presence lives in bitField0_. An optional string set to "" is therefore still written once
     * its bit is on.
     */
    final class Alerts extends ExtendableMessageNano<Alerts> {
        /**
         * Shared zero-length array returned by emptyArray(). It is volatile so that the
         * double-checked lazy initialization publishes the finished array to other threads.
         */
        private static volatile Alerts[] _emptyArray;
        /**
         * Presence mask for the optional fields: bit 1 is id, bit 2 is title and bit 4 is detail.
         * The bit order does not follow field order, because id is field 5 but uses the lowest
         * bit.
         */
        private int bitField0_;
        private String detail_;
        private String id_;
        public String level;
        private String title_;
        public String type;

        /**
         * Wraps a repeated Alerts field (field 1) so that a whole list can travel as one nested
         * message. clear() points list at the shared empty array, so list is non-null right after
         * construction.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public Alerts[] list;

            /**
             * Uses double-checked locking on the runtime-wide InternalNano.LAZY_INIT_LOCK. The
             * unsynchronized first check skips the lock once the array exists, and the second
             * check inside the lock stops two racing threads from each creating an array.
             */
            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    Object object = InternalNano.LAZY_INIT_LOCK;
                    synchronized (object) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            public List clear() {
                this.list = Alerts.emptyArray();
                // Dropping unknownFieldData discards any unrecognized fields kept from an earlier
                // parse, so they are not written out again.
                this.unknownFieldData = null;
                // A cachedSize of -1 marks the size as not yet computed, so the next
                // getSerializedSize call runs computeSerializedSize again instead of returning a
                // stale count.
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                // The base class size covers unknown fields and extensions, which super.writeTo
                // emits after the known fields.
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Alerts element = this.list[i];
                        // Null elements are skipped both here and in writeTo, which keeps the
                        // counted size equal to the bytes actually written.
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // readTag returns 0 when the input, or the current nested-message limit, is
                    // exhausted, so this is the normal end of parsing.
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 =
                    // 10.
                    if (tag != 10) {
                        // storeUnknownField keeps the unrecognized field's bytes in
                        // unknownFieldData. It returns false when the field cannot be skipped,
                        // such as an end-group tag, and parsing of this message then stops.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Counts how many consecutive field-1 entries begin at the current
                        // position and restores the read position afterwards, so the array can be
                        // sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Appends to any elements read earlier rather than replacing them. For
                        // example, 2 existing elements and a run of 3 give a new array of length
                        // 5, and filling starts at index 2.
                        int i = this.list == null ? 0 : this.list.length;
                        Alerts[] newArray = new Alerts[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by another tag 10 (the count
                        // guarantees this), so readTag consumes that tag before the next
                        // readMessage. In the 2-plus-3 example this loop fills indices 2 and 3.
                        while (i < newArray.length - 1) {
                            Alerts alerts = new Alerts();
                            newArray[i] = alerts;
                            input.readMessage(alerts);
                            input.readTag();
                            i++;
                        }
                        // The last element of the run is read without a following readTag, so the
                        // outer loop's readTag fetches whatever field comes after the run.
                        Alerts alerts2 = new Alerts();
                        newArray[i] = alerts2;
                        input.readMessage(alerts2);
                        // The field is replaced only after the whole run is read. If readMessage
                        // throws partway through, list keeps its earlier contents.
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                // MessageNano.mergeFrom wraps the whole array as the input, and malformed bytes
                // surface as InvalidProtocolBufferNanoException instead of a plain IOException.
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Alerts element = this.list[i];
                        if (element != null) {
                            // writeMessage writes the tag, a length prefix taken from the
                            // element's serialized size and then the element body, so each
                            // element's computeSerializedSize must match its writeTo.
                            output.writeMessage(1, element);
                        }
                    }
                }
                // Unknown fields and extensions are written last, after all known fields.
                super.writeTo(output);
            }
        }

        /**
         * Same lazy double-checked pattern as List.emptyArray(). List.clear() uses this array as
         * its initial list value.
         */
        public static Alerts[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new Alerts[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Alerts() {
            // clear() gives every string field "" rather than null, so getters and writeTo never
            // see null on a fresh instance.
            clear();
        }

        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getId() {
            return this.id_;
        }

        /**
         * Objects.requireNonNull throws NullPointerException on null, so id_ can never hold null;
         * setting the bit makes writeTo emit field 5.
         */
        public Alerts setId(String value) {
            Objects.requireNonNull(value);
            this.id_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public Alerts clearId() {
            // Clearing both the value and bit 1 makes getId() return "" and hasId() return false,
            // and writeTo then omits field 5 entirely.
            this.id_ = "";
            this.bitField0_ = this.bitField0_ & (~1);
            return this;
        }

        public boolean hasTitle() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getTitle() {
            return this.title_;
        }

        /**
         * Same contract as setId: null is rejected, and bit 2 turns on field 3 in writeTo and
         * computeSerializedSize.
         */
        public Alerts setTitle(String value) {
            Objects.requireNonNull(value);
            this.title_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public Alerts clearTitle() {
            this.title_ = "";
            this.bitField0_ = this.bitField0_ & (~2);
            return this;
        }

        public boolean hasDetail() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getDetail() {
            return this.detail_;
        }

        /**
         * Same contract for detail: null is rejected, and bit 4 turns on field 4 in output.
         */
        public Alerts setDetail(String value) {
            Objects.requireNonNull(value);
            this.detail_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public Alerts clearDetail() {
            this.detail_ = "";
            this.bitField0_ = this.bitField0_ & (~4);
            return this;
        }

        /**
         * Resets the presence mask first, then every field to its default. Both the constructor
         * and a caller reusing an instance depend on this to start from an empty message.
         */
        public Alerts clear() {
            this.bitField0_ = 0;
            this.id_ = "";
            this.type = "";
            this.level = "";
            this.title_ = "";
            this.detail_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // type and level are counted without any check because writeTo always writes them.
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so an empty
            // type still costs 2 bytes (one tag byte and a zero length).
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.type) + CodedOutputByteBufferNano.computeStringSize(2, this.level);
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.detail_);
            }
            // Bit 1 guards field 5 (id). This final check returns early only as a shortcut; the
            // result is the same as falling through.
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.id_);
            }
            return size;
        }

        public Alerts mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, all length-delimited strings. If a
                // field repeats in the input, the later value overwrites the earlier one.
                if (tag == 10) {
                    this.type = input.readString();
                } else if (tag != 18) {
                    if (tag == 26) {
                        this.title_ = input.readString();
                        // Setting the presence bit on read makes a parsed optional field survive a
                        // write-back even when its value is "".
                        this.bitField0_ |= 2;
                    } else if (tag == 34) {
                        this.detail_ = input.readString();
                        this.bitField0_ |= 4;
                    } else if (tag == 42) {
                        this.id_ = input.readString();
                        this.bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.level = input.readString();
                }
            }
        }

        public static Alerts parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Alerts().mergeFrom(input);
        }

        public static Alerts parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Alerts) MessageNano.mergeFrom(new Alerts(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, and the same conditions are
            // applied as in computeSerializedSize.
            output.writeString(1, this.type);
            output.writeString(2, this.level);
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.title_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(4, this.detail_);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(5, this.id_);
            }
            super.writeTo(output);
        }
    }

    /**
     * A location key with an optional city name. locationKey (field 1) is always written, while
     * cityName_ (field 2) is written only when bit 1 of bitField0_ is set.
     */
    final class CityKey extends ExtendableMessageNano<CityKey> {
        private static volatile CityKey[] _emptyArray;
        private int bitField0_;
        private String cityName_;
        public String locationKey;

        /**
         * Wraps a repeated CityKey field (field 1) so that the set of keys can be carried as one
         * payload of Weather (field 4).
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public CityKey[] list;

            /**
             * Lazily creates the shared empty List array under InternalNano.LAZY_INIT_LOCK,
             * checking again inside the lock.
             */
            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    Object object = InternalNano.LAZY_INIT_LOCK;
                    synchronized (object) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            public List clear() {
                // Starting from the shared empty array means mergeFrom and writeTo see a length of
                // 0 rather than null on a new list.
                this.list = CityKey.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        CityKey element = this.list[i];
                        if (element != null) {
                            // computeMessageSize adds the tag and the length prefix to each
                            // element's own size.
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the run of consecutive field-1 entries so that one array can hold
                        // the existing keys plus the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        CityKey[] newArray = new CityKey[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }
                        // All but the last entry are read here, and each readTag consumes the next
                        // entry's tag 10. The last entry's following tag is left for the outer
                        // loop.
                        while (i < newArray.length - 1) {
                            CityKey cityKey = new CityKey();
                            newArray[i] = cityKey;
                            input.readMessage(cityKey);
                            input.readTag();
                            i++;
                        }
                        CityKey cityKey2 = new CityKey();
                        newArray[i] = cityKey2;
                        input.readMessage(cityKey2);
                        // Published only after the run is fully read, so a failure partway through
                        // leaves the previous list in place.
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        CityKey element = this.list[i];
                        if (element != null) {
                            // Each non-null key is written as its own length-delimited field 1
                            // entry, matching the count in computeSerializedSize.
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        public static CityKey[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new CityKey[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CityKey() {
            clear();
        }

        public boolean hasCityName() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getCityName() {
            return this.cityName_;
        }

        /**
         * Rejects null with NullPointerException and sets bit 1, so writeTo emits field 2 even for
         * an empty name.
         */
        public CityKey setCityName(String value) {
            Objects.requireNonNull(value);
            this.cityName_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public CityKey clearCityName() {
            // After clearing, hasCityName() is false and field 2 is left out of output.
            this.cityName_ = "";
            this.bitField0_ = this.bitField0_ & (~1);
            return this;
        }

        public CityKey clear() {
            this.bitField0_ = 0;
            this.locationKey = "";
            this.cityName_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // locationKey is always counted, even when it is "", because writeTo always writes it.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.locationKey);
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.cityName_);
            }
            return size;
        }

        public CityKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is locationKey (field 1) and tag 18 is cityName_ (field 2), both
                // length-delimited strings.
                if (tag == 10) {
                    this.locationKey = input.readString();
                } else if (tag != 18) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.cityName_ = input.readString();
                    this.bitField0_ |= 1;
                }
            }
        }

        public static CityKey parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CityKey().mergeFrom(input);
        }

        public static CityKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CityKey) MessageNano.mergeFrom(new CityKey(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.locationKey);
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(2, this.cityName_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Top-level envelope whose content is a one-of payload. payloadCase_ records which payload is
     * present (0 for none), and payload_ holds it. Setting or parsing any payload replaces
     * whichever one was there before.
     */
    final class Weather extends ExtendableMessageNano<Weather> {
        /**
         * Among these constants, those ending in FIELD_NUMBER equal the field numbers this class
         * uses for each payload: 1 latest, 2 forecast, 3 pressure, 4 city key list, 5 city key, 6
         * weather config, 7 pressure list and 8 ultraviolet info.
         */
        public static final int ADD_CITY_KEY = 7;
        public static final int CITY_KEY_FIELD_NUMBER = 5;
        public static final int CITY_KEY_LIST_FIELD_NUMBER = 4;
        public static final int DAILY_FORECAST = 1;
        public static final int FORECAST_FIELD_NUMBER = 2;
        public static final int GET_CITY_KEYS = 5;
        public static final int GET_CONFIG = 9;
        public static final int HOURLY_FORECAST = 2;
        public static final int LATEST_FIELD_NUMBER = 1;
        public static final int LATEST_WEATHER = 0;
        public static final int PRESSURE_FIELD_NUMBER = 3;
        public static final int PRESSURE_LIST_FIELD_NUMBER = 7;
        public static final int REMOVE_CITY_KEYS = 8;
        public static final int SET_CONFIG = 10;
        public static final int SET_HOURLY_PRESSURE = 11;
        public static final int SET_PRESSURE = 4;
        public static final int SYNC_ULTRAVIOLET_INFO = 12;
        public static final int ULTRAVIOLET_INFO_FIELD_NUMBER = 8;
        public static final int UPDATE_CITY_KEYS = 6;
        public static final int WEAR_REQUEST = 3;
        public static final int WEATHER_CONFIG_FIELD_NUMBER = 6;
        private static volatile Weather[] _emptyArray;
        /**
         * Holds the active payload: a message object for cases 1, 2 and 4 to 8, a boxed Float for
         * case 3, and null for case 0. The casts throughout this class depend on payload_ always
         * matching payloadCase_.
         */
        private Object payload_;
        /**
         * 0 means no payload; otherwise the value is the field number of the stored payload, so
         * getPayloadCase() can be compared directly with the FIELD_NUMBER constants.
         */
        private int payloadCase_ = 0;

        /**
         * Lazily creates the shared empty Weather array under InternalNano.LAZY_INIT_LOCK,
         * re-checking inside the lock.
         */
        public static Weather[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new Weather[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Weather() {
            clear();
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public Weather clearPayload() {
            // Resetting the case to 0 together with nulling payload_ keeps the pair consistent.
            // Every getter then returns null, or 0.0f for pressure.
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        public boolean hasLatest() {
            return this.payloadCase_ == 1;
        }

        public WeatherLatest getLatest() {
            // Returns null rather than throwing when another payload is active, so a caller must
            // check hasLatest() or getPayloadCase() to tell "absent" from "different payload".
            if (this.payloadCase_ == 1) {
                return (WeatherLatest) this.payload_;
            }
            return null;
        }

        /**
         * Setting any payload overwrites the previous one of whatever type. For example, calling
         * setLatest after setForecast leaves only the latest payload.
         */
        public Weather setLatest(WeatherLatest value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 1;
            this.payload_ = value;
            return this;
        }

        public boolean hasForecast() {
            return this.payloadCase_ == 2;
        }

        public WeatherForecast getForecast() {
            if (this.payloadCase_ == 2) {
                return (WeatherForecast) this.payload_;
            }
            return null;
        }

        public Weather setForecast(WeatherForecast value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 2;
            this.payload_ = value;
            return this;
        }

        public boolean hasPressure() {
            return this.payloadCase_ == 3;
        }

        /**
         * When the active payload is not pressure, this returns 0.0f, which cannot be told apart
         * from a real pressure of 0; hasPressure() makes that distinction.
         */
        public float getPressure() {
            if (this.payloadCase_ == 3) {
                return ((Float) this.payload_).floatValue();
            }
            return 0.0f;
        }

        /**
         * Takes no null check because the value is a primitive. It is boxed into a Float so that
         * it fits the shared Object slot.
         */
        public Weather setPressure(float value) {
            this.payloadCase_ = 3;
            this.payload_ = Float.valueOf(value);
            return this;
        }

        public boolean hasCityKeyList() {
            return this.payloadCase_ == 4;
        }

        public CityKey.List getCityKeyList() {
            if (this.payloadCase_ == 4) {
                return (CityKey.List) this.payload_;
            }
            return null;
        }

        /**
         * The list is stored by reference, so later changes to the passed CityKey.List are seen
         * through this Weather.
         */
        public Weather setCityKeyList(CityKey.List value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 4;
            this.payload_ = value;
            return this;
        }

        public boolean hasCityKey() {
            return this.payloadCase_ == 5;
        }

        public CityKey getCityKey() {
            if (this.payloadCase_ == 5) {
                return (CityKey) this.payload_;
            }
            return null;
        }

        public Weather setCityKey(CityKey value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 5;
            this.payload_ = value;
            return this;
        }

        public boolean hasWeatherConfig() {
            return this.payloadCase_ == 6;
        }

        public WeatherConfig getWeatherConfig() {
            if (this.payloadCase_ == 6) {
                return (WeatherConfig) this.payload_;
            }
            return null;
        }

        public Weather setWeatherConfig(WeatherConfig value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 6;
            this.payload_ = value;
            return this;
        }

        public boolean hasPressureList() {
            return this.payloadCase_ == 7;
        }

        public WeatherPressure.List getPressureList() {
            if (this.payloadCase_ == 7) {
                return (WeatherPressure.List) this.payload_;
            }
            return null;
        }

        public Weather setPressureList(WeatherPressure.List value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 7;
            this.payload_ = value;
            return this;
        }

        public boolean hasUltravioletInfo() {
            return this.payloadCase_ == 8;
        }

        public UltravioletInfo getUltravioletInfo() {
            if (this.payloadCase_ == 8) {
                return (UltravioletInfo) this.payload_;
            }
            return null;
        }

        public Weather setUltravioletInfo(UltravioletInfo value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 8;
            this.payload_ = value;
            return this;
        }

        /**
         * clear() clears the payload and drops unknown fields, but unlike the other messages there
         * are no plain fields to reset.
         */
        public Weather clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // At most one of the following branches matches because payloadCase_ holds a single
            // value. The size is the base size plus the one active payload.
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (WeatherLatest) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (WeatherForecast) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                // A float field is fixed-width: one tag byte plus 4 bytes, so this adds 5 bytes.
                size += CodedOutputByteBufferNano.computeFloatSize(3, ((Float) this.payload_).floatValue());
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (CityKey.List) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (CityKey) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (WeatherConfig) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (WeatherPressure.List) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                // Case 8 is the last possible case, so this branch returns directly.
                return size + CodedOutputByteBufferNano.computeMessageSize(8, (UltravioletInfo) this.payload_);
            }
            return size;
        }

        public Weather mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 (latest). An existing WeatherLatest is reused only when it
                    // is already the active payload, so a repeated field 1 merges into it.
                    // Otherwise a new object replaces whatever payload was held.
                    if (tag == 10) {
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new WeatherLatest();
                        }
                        input.readMessage((WeatherLatest) this.payload_);
                        this.payloadCase_ = 1;
                    } else if (tag != 18) {
                        // Tag 29 is field 3 with wire type 5 (32-bit fixed), since (3 << 3) | 5 =
                        // 29. A float has no sub-fields to merge, so it simply replaces the
                        // payload.
                        if (tag == 29) {
                            this.payload_ = Float.valueOf(input.readFloat());
                            this.payloadCase_ = 3;
                        } else if (tag != 34) {
                            // Tags 42, 50, 58 and 66 are fields 5 to 8, and tag 34 below is field
                            // 4. Each follows the same rule: reuse the payload if its case already
                            // matches, or else start a new message.
                            if (tag == 42) {
                                if (this.payloadCase_ != 5) {
                                    this.payload_ = new CityKey();
                                }
                                input.readMessage((CityKey) this.payload_);
                                this.payloadCase_ = 5;
                            } else if (tag == 50) {
                                if (this.payloadCase_ != 6) {
                                    this.payload_ = new WeatherConfig();
                                }
                                input.readMessage((WeatherConfig) this.payload_);
                                this.payloadCase_ = 6;
                            } else if (tag == 58) {
                                if (this.payloadCase_ != 7) {
                                    this.payload_ = new WeatherPressure.List();
                                }
                                input.readMessage((WeatherPressure.List) this.payload_);
                                this.payloadCase_ = 7;
                            } else if (tag != 66) {
                                // Unrecognized tags are kept as unknown fields and do not change
                                // the current payload.
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                if (this.payloadCase_ != 8) {
                                    this.payload_ = new UltravioletInfo();
                                }
                                input.readMessage((UltravioletInfo) this.payload_);
                                this.payloadCase_ = 8;
                            }
                        } else {
                            // If the input carries field 1 and then field 4, the payload ends up
                            // as the CityKey.List and the earlier WeatherLatest is dropped; the
                            // last payload seen wins.
                            if (this.payloadCase_ != 4) {
                                this.payload_ = new CityKey.List();
                            }
                            input.readMessage((CityKey.List) this.payload_);
                            this.payloadCase_ = 4;
                        }
                    } else {
                        // Tag 18 is field 2 (forecast). A second forecast entry in the same input
                        // merges into the first instead of replacing it.
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new WeatherForecast();
                        }
                        input.readMessage((WeatherForecast) this.payload_);
                        this.payloadCase_ = 2;
                    }
                } else {
                    return this;
                }
            }
        }

        public static Weather parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Weather().mergeFrom(input);
        }

        public static Weather parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Weather) MessageNano.mergeFrom(new Weather(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only the branch for the active case writes anything, so a Weather with no payload
            // writes just its unknown fields.
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (WeatherLatest) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (WeatherForecast) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeFloat(3, ((Float) this.payload_).floatValue());
            }
            if (this.payloadCase_ == 4) {
                output.writeMessage(4, (CityKey.List) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                output.writeMessage(5, (CityKey) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                output.writeMessage(6, (WeatherConfig) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                output.writeMessage(7, (WeatherPressure.List) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                output.writeMessage(8, (UltravioletInfo) this.payload_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Configuration with two optional int fields, temperatureUnit_ (field 1) and alert_ (field 2).
     * Presence is tracked in bitField0_ bits 1 and 2, and mergeFrom accepts only the values 0, 1
     * and 2 for either field.
     */
    final class WeatherConfig extends ExtendableMessageNano<WeatherConfig> {
        private static volatile WeatherConfig[] _emptyArray;
        private int alert_;
        private int bitField0_;
        private int temperatureUnit_;

        /**
         * Lazily creates the shared empty WeatherConfig array under InternalNano.LAZY_INIT_LOCK.
         */
        public static WeatherConfig[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherConfig() {
            clear();
        }

        public boolean hasTemperatureUnit() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getTemperatureUnit() {
            return this.temperatureUnit_;
        }

        /**
         * Unlike mergeFrom, the setter stores any int and marks it present, so whatever is set
         * here is what writeTo emits.
         */
        public WeatherConfig setTemperatureUnit(int value) {
            this.temperatureUnit_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public WeatherConfig clearTemperatureUnit() {
            // Resetting to 0 and clearing bit 1 drops field 1 from output, whereas
            // setTemperatureUnit(0) would still write it.
            this.temperatureUnit_ = 0;
            this.bitField0_ = this.bitField0_ & (~1);
            return this;
        }

        public boolean hasAlert() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getAlert() {
            return this.alert_;
        }

        /**
         * Stores the value and sets bit 2, so field 2 is written even when the value is 0.
         */
        public WeatherConfig setAlert(int value) {
            this.alert_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public WeatherConfig clearAlert() {
            this.alert_ = 0;
            this.bitField0_ = this.bitField0_ & (~2);
            return this;
        }

        public WeatherConfig clear() {
            this.bitField0_ = 0;
            this.temperatureUnit_ = 0;
            this.alert_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // computeInt32Size uses one tag byte plus a varint. Small non-negative values such
                // as 0 to 2 take 1 byte, while a negative int32 is sign-extended to 10 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.temperatureUnit_);
            }
            if ((this.bitField0_ & 2) != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.alert_);
            }
            return size;
        }

        public WeatherConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 and tag 16 is field 2, both varints.
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Values outside 0 to 2 are read and then discarded without setting the
                        // bit or being kept as unknown fields. For example, an input value of 3
                        // leaves the previous temperatureUnit_ and its presence unchanged.
                        if (value == 0 || value == 1 || value == 2) {
                            this.temperatureUnit_ = value;
                            this.bitField0_ |= 1;
                        }
                    } else if (tag == 16) {
                        int value2 = input.readInt32();
                        // The same 0 to 2 filter applies to alert. A rejected value does not clear
                        // an earlier accepted one.
                        if (value2 == 0 || value2 == 1 || value2 == 2) {
                            this.alert_ = value2;
                            this.bitField0_ |= 2;
                        }
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static WeatherConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherConfig().mergeFrom(input);
        }

        public static WeatherConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WeatherConfig) MessageNano.mergeFrom(new WeatherConfig(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(1, this.temperatureUnit_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.alert_);
            }
            super.writeTo(output);
        }
    }

    /**
     * A single pressure reading. timestamp (field 1, uint32 varint) and pressure (field 2, 32-bit
     * float) are plain fields that are always written, even when they are 0.
     */
    final class WeatherPressure extends ExtendableMessageNano<WeatherPressure> {
        private static volatile WeatherPressure[] _emptyArray;
        /**
         * Read with readFloat from a fixed 4-byte field (tag 21).
         */
        public float pressure;
        /**
         * Stored as a Java int while carrying an unsigned 32-bit value. A wire value above
         * 2147483647 reads back negative; for example, 4294967295 becomes -1.
         */
        public int timestamp;

        /**
         * Wraps a repeated WeatherPressure field (field 1) so that a series of readings can be
         * carried as payload 7 of Weather.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public WeatherPressure[] list;

            /**
             * Lazily creates the shared empty List array under InternalNano.LAZY_INIT_LOCK,
             * checking again inside the lock.
             */
            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    Object object = InternalNano.LAZY_INIT_LOCK;
                    synchronized (object) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            public List clear() {
                // The initial value is the shared zero-length array, never null.
                this.list = WeatherPressure.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        WeatherPressure element = this.list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Sizes the new array from the count of consecutive field-1 entries, and
                        // the count step does not advance the input.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        WeatherPressure[] newArray = new WeatherPressure[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }
                        // Reads all but the last reading of the run, and each readTag consumes the
                        // next tag 10. Existing readings keep their positions at the front of the
                        // array.
                        while (i < newArray.length - 1) {
                            WeatherPressure weatherPressure = new WeatherPressure();
                            newArray[i] = weatherPressure;
                            input.readMessage(weatherPressure);
                            input.readTag();
                            i++;
                        }
                        WeatherPressure weatherPressure2 = new WeatherPressure();
                        newArray[i] = weatherPressure2;
                        input.readMessage(weatherPressure2);
                        // The list grows by the whole run at once. Separate runs of field 1 in the
                        // input append one after another.
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        WeatherPressure element = this.list[i];
                        if (element != null) {
                            // Each non-null reading becomes its own field 1 entry, matching the
                            // count in computeSerializedSize.
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        public static WeatherPressure[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherPressure[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherPressure() {
            clear();
        }

        public WeatherPressure clear() {
            this.timestamp = 0;
            this.pressure = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // Both fields are counted unconditionally. With both at 0 the total is 7 bytes: 1 tag
            // byte plus a 1-byte varint for timestamp, and 1 tag byte plus 4 bytes for pressure.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.timestamp) + CodedOutputByteBufferNano.computeFloatSize(2, this.pressure);
        }

        public WeatherPressure mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 (varint) and tag 21 is field 2 with wire type 5, since (2 << 3)
                // | 5 = 21.
                if (tag == 8) {
                    this.timestamp = input.readUInt32();
                } else if (tag != 21) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.pressure = input.readFloat();
                }
            }
        }

        public static WeatherPressure parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherPressure().mergeFrom(input);
        }

        public static WeatherPressure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WeatherPressure) MessageNano.mergeFrom(new WeatherPressure(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The write order and the unconditional writes match computeSerializedSize.
            output.writeUInt32(1, this.timestamp);
            output.writeFloat(2, this.pressure);
            super.writeTo(output);
        }
    }

    /**
     * A forecast with an identifying WeatherId (field 1) and a Data.List of entries (field 2).
     * Both are null until set or parsed, and each is written only when non-null.
     */
    final class WeatherForecast extends ExtendableMessageNano<WeatherForecast> {
        private static volatile WeatherForecast[] _emptyArray;
        public Data.List dataList;
        public WeatherId id;

        /**
         * One forecast entry made of optional nested messages: aqi (1), weather (2), temperature
         * (3), sunRiseSet (5) and windInfo (6). It also has an optional temperatureUnit_ string
         * (4) whose presence is bit 1 of bitField0_; the nested messages mark presence by being
         * non-null.
         */
        public static final class Data extends ExtendableMessageNano<Data> {
            private static volatile Data[] _emptyArray;
            public KeyValue aqi;
            private int bitField0_;
            public SunRiseSet sunRiseSet;
            public RangeValue temperature;
            private String temperatureUnit_;
            public RangeValue weather;
            public KeyValue windInfo;

            /**
             * Wraps a repeated Data field (field 1) so that WeatherForecast can carry all entries
             * as one nested message.
             */
            public static final class List extends ExtendableMessageNano<List> {
                private static volatile List[] _emptyArray;
                public Data[] list;

                /**
                 * Lazily creates the shared empty Data.List array under
                 * InternalNano.LAZY_INIT_LOCK.
                 */
                public static List[] emptyArray() {
                    if (_emptyArray == null) {
                        Object object = InternalNano.LAZY_INIT_LOCK;
                        synchronized (object) {
                            if (_emptyArray == null) {
                                _emptyArray = new List[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public List() {
                    clear();
                }

                public List clear() {
                    // Starting from the shared empty array keeps list non-null for the length
                    // checks below.
                    this.list = Data.emptyArray();
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.list != null && this.list.length > 0) {
                        for (int i = 0; i < this.list.length; i++) {
                            Data element = this.list[i];
                            if (element != null) {
                                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                            }
                        }
                    }
                    return size;
                }

                public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            // Counts the run of consecutive field-1 entries and leaves the read
                            // position where it was.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.list == null ? 0 : this.list.length;
                            Data[] newArray = new Data[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.list, 0, newArray, 0, i);
                            }
                            // Each entry except the last is followed by its successor's tag 10,
                            // which readTag consumes here. The final entry's following tag is left
                            // for the outer loop.
                            while (i < newArray.length - 1) {
                                Data data = new Data();
                                newArray[i] = data;
                                input.readMessage(data);
                                input.readTag();
                                i++;
                            }
                            Data data2 = new Data();
                            newArray[i] = data2;
                            input.readMessage(data2);
                            // Assigned only after the full run is read, so an exception leaves the
                            // previous entries unchanged.
                            this.list = newArray;
                        }
                    }
                }

                public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new List().mergeFrom(input);
                }

                public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return (List) MessageNano.mergeFrom(new List(), data);
                }

                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.list != null && this.list.length > 0) {
                        for (int i = 0; i < this.list.length; i++) {
                            Data element = this.list[i];
                            if (element != null) {
                                output.writeMessage(1, element);
                            }
                        }
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Lazily creates the shared empty Data array under InternalNano.LAZY_INIT_LOCK;
             * List.clear() uses it as its starting value.
             */
            public static Data[] emptyArray() {
                if (_emptyArray == null) {
                    Object object = InternalNano.LAZY_INIT_LOCK;
                    synchronized (object) {
                        if (_emptyArray == null) {
                            _emptyArray = new Data[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Data() {
                clear();
            }

            public boolean hasTemperatureUnit() {
                return (this.bitField0_ & 1) != 0;
            }

            public String getTemperatureUnit() {
                return this.temperatureUnit_;
            }

            /**
             * Rejects null with NullPointerException and sets bit 1 so that field 4 is written.
             */
            public Data setTemperatureUnit(String value) {
                Objects.requireNonNull(value);
                this.temperatureUnit_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Clearing resets the string to "" and drops field 4 from output.
             */
            public Data clearTemperatureUnit() {
                this.temperatureUnit_ = "";
                this.bitField0_ = this.bitField0_ & (~1);
                return this;
            }

            /**
             * The nested message fields go back to null, meaning absent, while the string gets ""
             * with its bit cleared.
             */
            public Data clear() {
                this.bitField0_ = 0;
                this.aqi = null;
                this.weather = null;
                this.temperature = null;
                this.temperatureUnit_ = "";
                this.sunRiseSet = null;
                this.windInfo = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The field is copied to a local before the null check and the size call, the same
                // pattern writeTo uses.
                KeyValue keyValue = this.aqi;
                if (keyValue != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, keyValue);
                }
                RangeValue rangeValue = this.weather;
                if (rangeValue != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, rangeValue);
                }
                RangeValue rangeValue2 = this.temperature;
                if (rangeValue2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, rangeValue2);
                }
                // temperatureUnit_ is counted by its presence bit, not by whether it is empty.
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.temperatureUnit_);
                }
                SunRiseSet sunRiseSet2 = this.sunRiseSet;
                if (sunRiseSet2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, sunRiseSet2);
                }
                KeyValue keyValue2 = this.windInfo;
                if (keyValue2 != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(6, keyValue2);
                }
                return size;
            }

            public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Each nested message is created the first time its tag appears. A later
                    // occurrence of the same tag merges into that instance, so fields from both
                    // occurrences combine.
                    if (tag == 10) {
                        if (this.aqi == null) {
                            this.aqi = new KeyValue();
                        }
                        input.readMessage(this.aqi);
                    } else if (tag == 18) {
                        if (this.weather == null) {
                            this.weather = new RangeValue();
                        }
                        input.readMessage(this.weather);
                    } else if (tag == 26) {
                        if (this.temperature == null) {
                            this.temperature = new RangeValue();
                        }
                        input.readMessage(this.temperature);
                    } else if (tag == 34) {
                        this.temperatureUnit_ = input.readString();
                        this.bitField0_ |= 1;
                    } else if (tag == 42) {
                        if (this.sunRiseSet == null) {
                            this.sunRiseSet = new SunRiseSet();
                        }
                        input.readMessage(this.sunRiseSet);
                    } else if (tag != 50) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        if (this.windInfo == null) {
                            this.windInfo = new KeyValue();
                        }
                        input.readMessage(this.windInfo);
                    }
                }
            }

            public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Data().mergeFrom(input);
            }

            public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Data) MessageNano.mergeFrom(new Data(), data);
            }

            /**
             * Fields are written in ascending order using the same null and bit checks as
             * computeSerializedSize.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                KeyValue keyValue = this.aqi;
                if (keyValue != null) {
                    output.writeMessage(1, keyValue);
                }
                RangeValue rangeValue = this.weather;
                if (rangeValue != null) {
                    output.writeMessage(2, rangeValue);
                }
                RangeValue rangeValue2 = this.temperature;
                if (rangeValue2 != null) {
                    output.writeMessage(3, rangeValue2);
                }
                if ((this.bitField0_ & 1) != 0) {
                    output.writeString(4, this.temperatureUnit_);
                }
                SunRiseSet sunRiseSet2 = this.sunRiseSet;
                if (sunRiseSet2 != null) {
                    output.writeMessage(5, sunRiseSet2);
                }
                KeyValue keyValue2 = this.windInfo;
                if (keyValue2 != null) {
                    output.writeMessage(6, keyValue2);
                }
                super.writeTo(output);
            }
        }

        /**
         * Lazily creates the shared empty WeatherForecast array under InternalNano.LAZY_INIT_LOCK.
         */
        public static WeatherForecast[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherForecast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherForecast() {
            clear();
        }

        public WeatherForecast clear() {
            // Both nested messages go back to null, so a cleared forecast writes only its unknown
            // fields.
            this.id = null;
            this.dataList = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            WeatherId weatherId = this.id;
            if (weatherId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, weatherId);
            }
            Data.List list = this.dataList;
            if (list != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, list);
            }
            return size;
        }

        public WeatherForecast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // WeatherId is created on first sight of tag 10, and a repeated tag 10 merges into
                // the same instance.
                if (tag == 10) {
                    if (this.id == null) {
                        this.id = new WeatherId();
                    }
                    input.readMessage(this.id);
                } else if (tag != 18) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Merging into an existing Data.List appends further entries through the
                    // list's own mergeFrom, rather than replacing the entries already read.
                    if (this.dataList == null) {
                        this.dataList = new Data.List();
                    }
                    input.readMessage(this.dataList);
                }
            }
        }

        public static WeatherForecast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherForecast().mergeFrom(input);
        }

        public static WeatherForecast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WeatherForecast) MessageNano.mergeFrom(new WeatherForecast(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            WeatherId weatherId = this.id;
            if (weatherId != null) {
                output.writeMessage(1, weatherId);
            }
            Data.List list = this.dataList;
            if (list != null) {
                output.writeMessage(2, list);
            }
            super.writeTo(output);
        }
    }

    /**
     * Identity of a weather record. pubTime (1), cityName (2) and locationName (3) are plain
     * strings and are always written, while locationKey_ (4) and isCurrentLocation_ (5) are
     * optional and tracked by bitField0_ bits 1 and 2.
     */
    final class WeatherId extends ExtendableMessageNano<WeatherId> {
        private static volatile WeatherId[] _emptyArray;
        private int bitField0_;
        public String cityName;
        private boolean isCurrentLocation_;
        private String locationKey_;
        public String locationName;
        public String pubTime;

        /**
         * Lazily creates the shared empty WeatherId array under InternalNano.LAZY_INIT_LOCK.
         */
        public static WeatherId[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherId[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherId() {
            clear();
        }

        public boolean hasLocationKey() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getLocationKey() {
            return this.locationKey_;
        }

        /**
         * Rejects null with NullPointerException and sets bit 1, so field 4 is written even for an
         * empty key.
         */
        public WeatherId setLocationKey(String value) {
            Objects.requireNonNull(value);
            this.locationKey_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public WeatherId clearLocationKey() {
            this.locationKey_ = "";
            this.bitField0_ = this.bitField0_ & (~1);
            return this;
        }

        public boolean hasIsCurrentLocation() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean getIsCurrentLocation() {
            return this.isCurrentLocation_;
        }

        /**
         * Sets bit 2 for either value, so an explicit false is still written as field 5. Only
         * clearIsCurrentLocation removes it from output.
         */
        public WeatherId setIsCurrentLocation(boolean value) {
            this.isCurrentLocation_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Clearing leaves getIsCurrentLocation() returning false, the same as an explicit false;
         * hasIsCurrentLocation() tells the two apart.
         */
        public WeatherId clearIsCurrentLocation() {
            this.isCurrentLocation_ = false;
            this.bitField0_ = this.bitField0_ & (~2);
            return this;
        }

        public WeatherId clear() {
            this.bitField0_ = 0;
            this.pubTime = "";
            this.cityName = "";
            this.locationName = "";
            this.locationKey_ = "";
            this.isCurrentLocation_ = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // The three plain strings are always counted, at a minimum of 2 bytes each when empty.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.pubTime) + CodedOutputByteBufferNano.computeStringSize(2, this.cityName) + CodedOutputByteBufferNano.computeStringSize(3, this.locationName);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.locationKey_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // A bool takes one tag byte plus a 1-byte varint.
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.isCurrentLocation_);
            }
            return size;
        }

        public WeatherId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 are the three plain strings (fields 1 to 3), tag 34 is
                // locationKey_, and tag 40 is field 5 as a varint bool, since (5 << 3) | 0 = 40.
                if (tag == 10) {
                    this.pubTime = input.readString();
                } else if (tag == 18) {
                    this.cityName = input.readString();
                } else if (tag != 26) {
                    if (tag == 34) {
                        this.locationKey_ = input.readString();
                        this.bitField0_ |= 1;
                    } else if (tag == 40) {
                        this.isCurrentLocation_ = input.readBool();
                        this.bitField0_ |= 2;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.locationName = input.readString();
                }
            }
        }

        public static WeatherId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherId().mergeFrom(input);
        }

        public static WeatherId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WeatherId) MessageNano.mergeFrom(new WeatherId(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The always-written strings go first, then the optional fields by their presence
            // bits, in field-number order.
            output.writeString(1, this.pubTime);
            output.writeString(2, this.cityName);
            output.writeString(3, this.locationName);
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(4, this.locationKey_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBool(5, this.isCurrentLocation_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Current conditions. It carries an optional WeatherId (1), a weather code written every time
     * as a uint32 (2), and nested KeyValue readings for temperature (3), humidity (4), windInfo
     * (5), uvindex (6) and aqi (7). It also has an Alerts.List (8) and an optional float pressure_
     * (9) whose presence is bit 1 of bitField0_.
     */
    final class WeatherLatest extends ExtendableMessageNano<WeatherLatest> {
        private static volatile WeatherLatest[] _emptyArray;
        public Alerts.List alertsList;
        public KeyValue aqi;
        private int bitField0_;
        public KeyValue humidity;
        public WeatherId id;
        private float pressure_;
        public KeyValue temperature;
        public KeyValue uvindex;
        public int weather;
        public KeyValue windInfo;

        /**
         * Lazily creates the shared empty WeatherLatest array under InternalNano.LAZY_INIT_LOCK.
         */
        public static WeatherLatest[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherLatest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherLatest() {
            clear();
        }

        public boolean hasPressure() {
            return (this.bitField0_ & 1) != 0;
        }

        public float getPressure() {
            return this.pressure_;
        }

        /**
         * Sets bit 1 so that field 9 is written, even when the value is 0.0f.
         */
        public WeatherLatest setPressure(float value) {
            this.pressure_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Only clearPressure removes field 9 from output, whereas setPressure(0.0f) still writes
         * it.
         */
        public WeatherLatest clearPressure() {
            this.pressure_ = 0.0f;
            this.bitField0_ = this.bitField0_ & (~1);
            return this;
        }

        /**
         * The nested messages become null (absent), weather becomes 0 and pressure_ becomes 0.0f
         * with its bit cleared.
         */
        public WeatherLatest clear() {
            this.bitField0_ = 0;
            this.id = null;
            this.weather = 0;
            this.temperature = null;
            this.humidity = null;
            this.windInfo = null;
            this.uvindex = null;
            this.aqi = null;
            this.alertsList = null;
            this.pressure_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            WeatherId weatherId = this.id;
            if (weatherId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, weatherId);
            }
            // weather is counted unconditionally, because writeTo always writes it. A value of 0
            // still costs 2 bytes.
            int size2 = size + CodedOutputByteBufferNano.computeUInt32Size(2, this.weather);
            KeyValue keyValue = this.temperature;
            if (keyValue != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(3, keyValue);
            }
            KeyValue keyValue2 = this.humidity;
            if (keyValue2 != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(4, keyValue2);
            }
            KeyValue keyValue3 = this.windInfo;
            if (keyValue3 != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(5, keyValue3);
            }
            KeyValue keyValue4 = this.uvindex;
            if (keyValue4 != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(6, keyValue4);
            }
            KeyValue keyValue5 = this.aqi;
            if (keyValue5 != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(7, keyValue5);
            }
            Alerts.List list = this.alertsList;
            if (list != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(8, list);
            }
            if ((this.bitField0_ & 1) != 0) {
                // A float field costs one tag byte plus 4 bytes, so a present pressure adds 5
                // bytes.
                return size2 + CodedOutputByteBufferNano.computeFloatSize(9, this.pressure_);
            }
            return size2;
        }

        public WeatherLatest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Nested messages are created on first sight of their tag, and repeated tags merge
                // into the same instance. Tag 16 is the varint weather code and simply overwrites.
                if (tag == 10) {
                    if (this.id == null) {
                        this.id = new WeatherId();
                    }
                    input.readMessage(this.id);
                } else if (tag == 16) {
                    this.weather = input.readUInt32();
                } else if (tag == 26) {
                    if (this.temperature == null) {
                        this.temperature = new KeyValue();
                    }
                    input.readMessage(this.temperature);
                } else if (tag == 34) {
                    if (this.humidity == null) {
                        this.humidity = new KeyValue();
                    }
                    input.readMessage(this.humidity);
                } else if (tag == 42) {
                    if (this.windInfo == null) {
                        this.windInfo = new KeyValue();
                    }
                    input.readMessage(this.windInfo);
                } else if (tag == 50) {
                    if (this.uvindex == null) {
                        this.uvindex = new KeyValue();
                    }
                    input.readMessage(this.uvindex);
                } else if (tag == 58) {
                    if (this.aqi == null) {
                        this.aqi = new KeyValue();
                    }
                    input.readMessage(this.aqi);
                } else if (tag == 66) {
                    // A second tag 66 merges into the existing Alerts.List, which appends the new
                    // alerts after those already read.
                    if (this.alertsList == null) {
                        this.alertsList = new Alerts.List();
                    }
                    input.readMessage(this.alertsList);
                } else if (tag != 77) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.pressure_ = input.readFloat();
                    this.bitField0_ |= 1;
                }
            }
        }

        public static WeatherLatest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherLatest().mergeFrom(input);
        }

        public static WeatherLatest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WeatherLatest) MessageNano.mergeFrom(new WeatherLatest(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            WeatherId weatherId = this.id;
            if (weatherId != null) {
                output.writeMessage(1, weatherId);
            }
            // Written even when 0, between the optional id and temperature, which keeps ascending
            // field order.
            output.writeUInt32(2, this.weather);
            KeyValue keyValue = this.temperature;
            if (keyValue != null) {
                output.writeMessage(3, keyValue);
            }
            KeyValue keyValue2 = this.humidity;
            if (keyValue2 != null) {
                output.writeMessage(4, keyValue2);
            }
            KeyValue keyValue3 = this.windInfo;
            if (keyValue3 != null) {
                output.writeMessage(5, keyValue3);
            }
            KeyValue keyValue4 = this.uvindex;
            if (keyValue4 != null) {
                output.writeMessage(6, keyValue4);
            }
            KeyValue keyValue5 = this.aqi;
            if (keyValue5 != null) {
                output.writeMessage(7, keyValue5);
            }
            Alerts.List list = this.alertsList;
            if (list != null) {
                output.writeMessage(8, list);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(9, this.pressure_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Two plain strings, sunRise (field 1) and sunSet (field 2), both always written, even when
     * empty.
     */
    final class SunRiseSet extends ExtendableMessageNano<SunRiseSet> {
        private static volatile SunRiseSet[] _emptyArray;
        public String sunRise;
        public String sunSet;

        /**
         * Lazily creates the shared empty SunRiseSet array under InternalNano.LAZY_INIT_LOCK.
         */
        public static SunRiseSet[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new SunRiseSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SunRiseSet() {
            clear();
        }

        public SunRiseSet clear() {
            this.sunRise = "";
            this.sunSet = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            // With both strings empty, the size is 4 bytes: a tag byte and a zero-length byte for
            // each field.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.sunRise) + CodedOutputByteBufferNano.computeStringSize(2, this.sunSet);
        }

        public SunRiseSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is sunRise and tag 18 is sunSet. A repeated tag overwrites the earlier
                // value.
                if (tag == 10) {
                    this.sunRise = input.readString();
                } else if (tag != 18) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.sunSet = input.readString();
                }
            }
        }

        public static SunRiseSet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SunRiseSet().mergeFrom(input);
        }

        public static SunRiseSet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SunRiseSet) MessageNano.mergeFrom(new SunRiseSet(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.sunRise);
            output.writeString(2, this.sunSet);
            super.writeTo(output);
        }
    }

    /**
     * Three optional series uvi (1), uva (2) and uvb (3), each a nested Data message that is null
     * when absent. It is carried as payload 8 of Weather.
     */
    final class UltravioletInfo extends ExtendableMessageNano<UltravioletInfo> {
        private static volatile UltravioletInfo[] _emptyArray;
        public Data uva;
        public Data uvb;
        public Data uvi;

        /**
         * One series: firstTimestamp (1) and itemInterval (2) are plain uint32 fields that are
         * always written, followed by a repeated Item field (3) held directly in itemList rather
         * than in a separate List wrapper.
         */
        public static final class Data extends ExtendableMessageNano<Data> {
            private static volatile Data[] _emptyArray;
            public int firstTimestamp;
            public int itemInterval;
            public Item[] itemList;

            /**
             * A pair of plain uint32 fields, level (1) and value (2). Both are always written, so
             * an all-zero Item is 4 bytes.
             */
            public static final class Item extends ExtendableMessageNano<Item> {
                private static volatile Item[] _emptyArray;
                public int level;
                public int value;

                /**
                 * Lazily creates the shared empty Item array under InternalNano.LAZY_INIT_LOCK;
                 * Data.clear() uses it as itemList's starting value.
                 */
                public static Item[] emptyArray() {
                    if (_emptyArray == null) {
                        Object object = InternalNano.LAZY_INIT_LOCK;
                        synchronized (object) {
                            if (_emptyArray == null) {
                                _emptyArray = new Item[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Item() {
                    clear();
                }

                public Item clear() {
                    this.level = 0;
                    this.value = 0;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                protected int computeSerializedSize() {
                    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.level) + CodedOutputByteBufferNano.computeUInt32Size(2, this.value);
                }

                public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        // Tag 8 is level and tag 16 is value, both varints. An unsigned value
                        // above 2147483647 appears negative in these int fields.
                        if (tag == 8) {
                            this.level = input.readUInt32();
                        } else if (tag != 16) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.value = input.readUInt32();
                        }
                    }
                }

                public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new Item().mergeFrom(input);
                }

                public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return (Item) MessageNano.mergeFrom(new Item(), data);
                }

                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeUInt32(1, this.level);
                    output.writeUInt32(2, this.value);
                    super.writeTo(output);
                }
            }

            /**
             * Lazily creates the shared empty Data array under InternalNano.LAZY_INIT_LOCK.
             */
            public static Data[] emptyArray() {
                if (_emptyArray == null) {
                    Object object = InternalNano.LAZY_INIT_LOCK;
                    synchronized (object) {
                        if (_emptyArray == null) {
                            _emptyArray = new Data[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Data() {
                clear();
            }

            public Data clear() {
                this.firstTimestamp = 0;
                this.itemInterval = 0;
                // itemList starts as the shared empty array, so it is non-null on a fresh
                // instance.
                this.itemList = Item.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                // The two plain fields are always counted, and then each non-null item adds its
                // tag, its length prefix and its own size under field 3.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.firstTimestamp) + CodedOutputByteBufferNano.computeUInt32Size(2, this.itemInterval);
                if (this.itemList != null && this.itemList.length > 0) {
                    for (int i = 0; i < this.itemList.length; i++) {
                        Item element = this.itemList[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                        }
                    }
                }
                return size;
            }

            public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.firstTimestamp = input.readUInt32();
                    } else if (tag != 16) {
                        // Tag 26 is field 3, length-delimited, so the run count below uses tag 26
                        // rather than 10.
                        if (tag == 26) {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            // Items append to those already held. For example, a run of 2 items,
                            // then an itemInterval field, then a run of 1 item gives an itemList
                            // of length 3, because each run grows the array from its current
                            // length.
                            int i = this.itemList == null ? 0 : this.itemList.length;
                            Item[] newArray = new Item[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.itemList, 0, newArray, 0, i);
                            }
                            // All but the last item of the run are read here, and each readTag
                            // consumes the following tag 26. The last item is read below without
                            // touching the next tag.
                            while (i < newArray.length - 1) {
                                Item item = new Item();
                                newArray[i] = item;
                                input.readMessage(item);
                                input.readTag();
                                i++;
                            }
                            Item item2 = new Item();
                            newArray[i] = item2;
                            input.readMessage(item2);
                            // Replaced only after the run is fully read, so a failure partway
                            // through leaves the earlier items in place.
                            this.itemList = newArray;
                        } else if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Tag 16 is field 2, read as an unsigned varint into a Java int.
                        this.itemInterval = input.readUInt32();
                    }
                }
            }

            public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Data().mergeFrom(input);
            }

            public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Data) MessageNano.mergeFrom(new Data(), data);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // The plain fields come first, then the non-null items as repeated field 3
                // entries, matching computeSerializedSize.
                output.writeUInt32(1, this.firstTimestamp);
                output.writeUInt32(2, this.itemInterval);
                if (this.itemList != null && this.itemList.length > 0) {
                    for (int i = 0; i < this.itemList.length; i++) {
                        Item element = this.itemList[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * Lazily creates the shared empty UltravioletInfo array under InternalNano.LAZY_INIT_LOCK.
         */
        public static UltravioletInfo[] emptyArray() {
            if (_emptyArray == null) {
                Object object = InternalNano.LAZY_INIT_LOCK;
                synchronized (object) {
                    if (_emptyArray == null) {
                        _emptyArray = new UltravioletInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UltravioletInfo() {
            clear();
        }

        /**
         * The three series go back to null, so a cleared instance writes only its unknown fields.
         */
        public UltravioletInfo clear() {
            this.uvi = null;
            this.uva = null;
            this.uvb = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Data data = this.uvi;
            if (data != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, data);
            }
            Data data2 = this.uva;
            if (data2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, data2);
            }
            Data data3 = this.uvb;
            if (data3 != null) {
                // uvb is field 3, the last one, so this branch returns directly.
                return size + CodedOutputByteBufferNano.computeMessageSize(3, data3);
            }
            return size;
        }

        public UltravioletInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each series is created on first sight of its tag (10, 18 or 26), and a repeated
                // tag merges into the existing series. Merging appends further items to that
                // series' itemList.
                if (tag == 10) {
                    if (this.uvi == null) {
                        this.uvi = new Data();
                    }
                    input.readMessage(this.uvi);
                } else if (tag == 18) {
                    if (this.uva == null) {
                        this.uva = new Data();
                    }
                    input.readMessage(this.uva);
                } else if (tag != 26) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    if (this.uvb == null) {
                        this.uvb = new Data();
                    }
                    input.readMessage(this.uvb);
                }
            }
        }

        public static UltravioletInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UltravioletInfo().mergeFrom(input);
        }

        public static UltravioletInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (UltravioletInfo) MessageNano.mergeFrom(new UltravioletInfo(), data);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each series is written only when non-null, in the same order and under the same
            // checks as computeSerializedSize.
            Data data = this.uvi;
            if (data != null) {
                output.writeMessage(1, data);
            }
            Data data2 = this.uva;
            if (data2 != null) {
                output.writeMessage(2, data2);
            }
            Data data3 = this.uvb;
            if (data3 != null) {
                output.writeMessage(3, data3);
            }
            super.writeTo(output);
        }
    }
}
