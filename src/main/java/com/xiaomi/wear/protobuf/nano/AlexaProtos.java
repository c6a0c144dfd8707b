/*
 * Defines the Alexa message types that travel in the protobuf nano wire format, together with the
 * integer codes those messages carry. Every message class runs the same cycle: the constructor
 * calls clear() to set defaults, computeSerializedSize() predicts the byte count, writeTo() emits
 * the fields in ascending field-number order, and mergeFrom() reads tags until the input ends,
 * folding each value into the current object. Alexa is the top-level envelope whose single payload
 * is an instruction list, a config or a quiet-mode flag. Each AlexaInstruction carries a result
 * code plus optional template, alert, speech or indicator sub-messages. The nested List classes
 * wrap repeated sub-messages so that a variable number of them can be embedded as one field.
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
import java.util.Objects;

/**
 * Holds the integer codes carried in message fields. Several values repeat across groups: 0 and 1
 * appear as alert kinds, as auth states and as listening states. A number therefore only has
 * meaning together with the field it came from.
 */
public interface AlexaProtos {
    /**
     * Alert kinds -1, 0, 1 and 2 (ALEXA_AlertType_UNKNOWN, ALEXA_ALARM, ALEXA_REMINDER,
     * ALEXA_TIMER) are exactly the values AlexaAlertsSetAlert.mergeFrom accepts for its type
     * field. Any other number read from the wire is dropped.
     */
    public static final int ALEXA_ALARM = 0;
    /**
     * Codes 257 through 265 form the upper block of values that AlexaInstruction.mergeFrom keeps
     * for resultType. Adding a code here without a matching case in that switch means the parser
     * will discard it.
     */
    public static final int ALEXA_ALERTS_DELETEALERTS = 261;
    public static final int ALEXA_ALERTS_SETALERT = 260;
    /**
     * ALEXA_AUTH (0) and ALEXA_NO_AUTH (1) are the only two values AlexaInstruction.mergeFrom
     * stores into authStatus_. setAuthStatus itself accepts any int without this check.
     */
    public static final int ALEXA_AUTH = 0;
    public static final int ALEXA_AUTH_STATUS = 3;
    public static final int ALEXA_AlertType_UNKNOWN = -1;
    /**
     * ALEXA_START_LISTENING (0), ALEXA_END_LISTENING (1) and ALEXA_AUTH_STATUS (3) are the low
     * values accepted for resultType. 2 is not in that set, so a resultType of 2 arriving on the
     * wire is discarded.
     */
    public static final int ALEXA_END_LISTENING = 1;
    /**
     * Error codes 80 through 87 are contiguous, and all of them are accepted by
     * AlexaInstruction.mergeFrom. A new error code also needs a case there, or parsing will
     * silently leave resultType unchanged.
     */
    public static final int ALEXA_ERROR_ANDROID_DEVICE_NOT_SUPPORT = 86;
    public static final int ALEXA_ERROR_AUTH = 81;
    public static final int ALEXA_ERROR_CONTENT_TOO_LONG = 82;
    public static final int ALEXA_ERROR_IOS_DEVICE_NOT_SUPPORT = 85;
    public static final int ALEXA_ERROR_NETWORK = 80;
    public static final int ALEXA_ERROR_PLAY_NOT_SUPPORT = 87;
    public static final int ALEXA_ERROR_UNRECOGNIZABLE_SPEECH = 83;
    public static final int ALEXA_ERROR_UNSUPPORTED_AREA = 84;
    public static final int ALEXA_NOTIFICATIONS_CLEARINDICATOR = 265;
    public static final int ALEXA_NOTIFICATIONS_SETINDICATOR = 264;
    public static final int ALEXA_NO_AUTH = 1;
    public static final int ALEXA_REMINDER = 1;
    public static final int ALEXA_SPEECHRECOGNIZER_EXPECTSPEECH = 263;
    public static final int ALEXA_SPEECHSYNTHESIZER_SPEAK = 262;
    public static final int ALEXA_START_LISTENING = 0;
    public static final int ALEXA_TEMPLATE_GENERAL = 257;
    public static final int ALEXA_TEMPLATE_LISTS = 259;
    public static final int ALEXA_TEMPLATE_WEATHER = 258;
    public static final int ALEXA_TIMER = 2;

    /**
     * Top-level envelope holding at most one payload. payloadCase_ records which of field 1
     * (instruction list), field 2 (config) or field 3 (quiet mode) is present, and payload_ holds
     * that object, cast back on each access. Setting one payload replaces any other. Readers
     * should check getPayloadCase() or a has method first, because a getter returns null when its
     * case is not the active one.
     */
    public static final class Alexa extends ExtendableMessageNano<Alexa> {
        /**
         * The *_FIELD_NUMBER values match both the numbers passed to writeMessage and the case
         * numbers stored in payloadCase_.
         */
        public static final int CONFIG_FIELD_NUMBER = 2;
        /**
         * GET_CONFIG, SET_CONFIG, SYNC_INSTRUCTION_LIST and REPORT_QUIET_MODE are plain integers
         * and are separate from the field numbers even where values coincide: SET_CONFIG is 1,
         * while field 1 is the instruction list.
         */
        public static final int GET_CONFIG = 2;
        public static final int INSTRUCTION_LIST_FIELD_NUMBER = 1;
        public static final int QUIET_MODE_FIELD_NUMBER = 3;
        public static final int REPORT_QUIET_MODE = 3;
        public static final int SET_CONFIG = 1;
        public static final int SYNC_INSTRUCTION_LIST = 0;
        /**
         * Volatile, so that the double-checked lazy initialisation in emptyArray() publishes the
         * fully built array to other threads.
         */
        private static volatile Alexa[] _emptyArray;
        /**
         * Typed Object because it holds whichever payload message is active; its real class is
         * fixed by payloadCase_.
         */
        private Object payload_;
        /**
         * 0 means no payload is set. 1, 2 and 3 name the field number whose message is stored in
         * payload_.
         */
        private int payloadCase_ = 0;

        /**
         * Returns one shared zero-length array, created on the first call under the library's
         * lazy-init lock. The second null check inside the lock stops two racing threads from each
         * creating their own array. Later calls take the fast path without locking.
         */
        public static Alexa[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Alexa[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Resets to the no-payload state. Nulling payload_ as well as the case lets the old
         * message be garbage-collected and keeps every getter returning null.
         */
        public Alexa clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Returns the instruction list only while case 1 is active. For any other case, including
         * none, the result is null rather than an empty list.
         */
        public AlexaInstruction.List getInstructionList() {
            if (this.payloadCase_ == 1) {
                return (AlexaInstruction.List) this.payload_;
            }
            return null;
        }

        public boolean hasInstructionList() {
            return this.payloadCase_ == 1;
        }

        /**
         * Rejects null, so case 1 never pairs with a null payload_. Any config or quiet mode set
         * earlier is replaced.
         */
        public Alexa setInstructionList(AlexaInstruction.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 1;
            this.payload_ = list;
            return this;
        }

        /**
         * Returns null unless case 2 is active, even if a config was set earlier and then replaced
         * by another payload.
         */
        public AlexaConfig getConfig() {
            if (this.payloadCase_ == 2) {
                return (AlexaConfig) this.payload_;
            }
            return null;
        }

        public boolean hasConfig() {
            return this.payloadCase_ == 2;
        }

        /**
         * Rejects null and makes the config the sole payload, discarding any instruction list or
         * quiet mode.
         */
        public Alexa setConfig(AlexaConfig alexaConfig) {
            Objects.requireNonNull(alexaConfig);
            this.payloadCase_ = 2;
            this.payload_ = alexaConfig;
            return this;
        }

        /**
         * Returns null unless case 3 is active.
         */
        public AlexaQuietMode getQuietMode() {
            if (this.payloadCase_ == 3) {
                return (AlexaQuietMode) this.payload_;
            }
            return null;
        }

        public boolean hasQuietMode() {
            return this.payloadCase_ == 3;
        }

        /**
         * Rejects null and makes quiet mode the sole payload.
         */
        public Alexa setQuietMode(AlexaQuietMode alexaQuietMode) {
            Objects.requireNonNull(alexaQuietMode);
            this.payloadCase_ = 3;
            this.payload_ = alexaQuietMode;
            return this;
        }

        /**
         * Runs clear(), so a new instance starts with no payload, no retained unknown fields and a
         * stale size cache.
         */
        public Alexa() {
            clear();
        }

        /**
         * A cachedSize of -1 marks the cached size as stale, so the next size query recomputes it
         * instead of returning an old value.
         */
        public Alexa clear() {
            clearPayload();
            // Discards fields kept from earlier parses that this class did not recognise;
            // otherwise the superclass writeTo would emit them again.
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // At most one of these three branches runs, because payloadCase_ holds a single value.
            // With case 0, only unknown fields are written, by the superclass.
            if (this.payloadCase_ == 1) {
                codedOutputByteBufferNano.writeMessage(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                codedOutputByteBufferNano.writeMessage(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                codedOutputByteBufferNano.writeMessage(3, (MessageNano) this.payload_);
            }
            // Unknown fields retained by mergeFrom are appended after the known payload.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the retained unknown fields, then adds the one active
            // payload with its tag and length prefix. A case-0 message therefore costs only its
            // unknown fields, and an empty one costs 0 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
            }
            return this.payloadCase_ == 3 ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_) : computeSerializedSize;
        }

        @Override
        public Alexa mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted, which ends the parse with
                // whatever has been merged so far.
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message. If
                // the list is already the active payload, the new bytes merge into it. Otherwise a
                // fresh list replaces whatever payload was there, so when different payload fields
                // appear in one stream, only the last one survives.
                if (readTag == 10) {
                    if (this.payloadCase_ != 1) {
                        this.payload_ = new AlexaInstruction.List();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 1;
                } else if (readTag == 18) {
                    if (this.payloadCase_ != 2) {
                        this.payload_ = new AlexaConfig();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 2;
                } else if (readTag == 26) {
                    if (this.payloadCase_ != 3) {
                        this.payload_ = new AlexaQuietMode();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 3;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance. MessageNano.mergeFrom reports malformed
         * input as InvalidProtocolBufferNanoException.
         */
        public static Alexa parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Alexa(), data);
        }

        /**
         * Reads from an already positioned stream until it ends or reaches its limit. Unlike the
         * array form, it propagates plain IOException.
         */
        public static Alexa parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new Alexa().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single alert deletion identified by token in field 1. Several deletions travel together as
     * the nested List, which AlexaInstruction carries in field 12.
     */
    public static final class AlexaAlertsDeleteAlert extends ExtendableMessageNano<AlexaAlertsDeleteAlert> {
        private static volatile AlexaAlertsDeleteAlert[] _emptyArray;
        /**
         * Never null after clear(). It is empty by default and is written even when empty.
         */
        public String token;

        /**
         * Wraps a repeated field 1 of AlexaAlertsDeleteAlert, so a variable number of deletions
         * can be embedded as one message.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * Starts as the shared empty array. mergeFrom replaces it with a larger copy instead
             * of growing it in place.
             */
            public AlexaAlertsDeleteAlert[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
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
                // Uses the shared empty array instead of null, so after clear() readers can take
                // list.length without a null check.
                this.list = AlexaAlertsDeleteAlert.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Each non-null element becomes its own field-1 record, in array order. Null slots
                // are skipped rather than written as empty messages, so a list containing nulls
                // comes back shorter after a round trip.
                AlexaAlertsDeleteAlert[] alexaAlertsDeleteAlertArr = this.list;
                if (alexaAlertsDeleteAlertArr != null && alexaAlertsDeleteAlertArr.length > 0) {
                    int i = 0;
                    while (true) {
                        // The loop rereads this.list on every step and tests the index against
                        // that current array.
                        AlexaAlertsDeleteAlert[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaAlertsDeleteAlert alexaAlertsDeleteAlert = current[i];
                        if (alexaAlertsDeleteAlert != null) {
                            codedOutputByteBufferNano.writeMessage(1, alexaAlertsDeleteAlert);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            protected int computeSerializedSize() {
                // Mirrors writeTo element for element, including the null skip, so the predicted
                // size matches the bytes actually written.
                int computeSerializedSize = super.computeSerializedSize();
                AlexaAlertsDeleteAlert[] alexaAlertsDeleteAlertArr = this.list;
                if (alexaAlertsDeleteAlertArr != null && alexaAlertsDeleteAlertArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaAlertsDeleteAlert[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaAlertsDeleteAlert alexaAlertsDeleteAlert = current[i];
                        if (alexaAlertsDeleteAlert != null) {
                            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaAlertsDeleteAlert);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    // Tags other than 10 are kept as unknown data, or end the parse at a group
                    // boundary.
                    if (readTag != 10) {
                        if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Counts how many field-1 records follow back to back from the current
                        // position and then rewinds. This lets the array be sized once for the
                        // whole run instead of once per element.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        AlexaAlertsDeleteAlert[] alexaAlertsDeleteAlertArr = this.list;
                        int length = alexaAlertsDeleteAlertArr == null ? 0 : alexaAlertsDeleteAlertArr.length;
                        // The new size is the old length plus the run. Example: 2 existing
                        // deletions and a run of 3 give an array of 5, with new entries at indexes
                        // 2, 3 and 4.
                        int i = repeatedFieldArrayLength + length;
                        AlexaAlertsDeleteAlert[] newArray = new AlexaAlertsDeleteAlert[i];
                        // Earlier entries are copied across, so repeated merges append instead of
                        // overwriting.
                        if (length != 0) {
                            System.arraycopy(alexaAlertsDeleteAlertArr, 0, newArray, 0, length);
                        }
                        // Every entry except the last is read here. readTag consumes the tag of
                        // the next record in the run, which the count guarantees is another 10. In
                        // the example above, indexes 2 and 3 are filled in this loop.
                        while (length < i - 1) {
                            AlexaAlertsDeleteAlert alexaAlertsDeleteAlert = new AlexaAlertsDeleteAlert();
                            newArray[length] = alexaAlertsDeleteAlert;
                            codedInputByteBufferNano.readMessage(alexaAlertsDeleteAlert);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The last entry is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever comes after the run. In the example, this
                        // fills index 4.
                        AlexaAlertsDeleteAlert lastAlert = new AlexaAlertsDeleteAlert();
                        newArray[length] = lastAlert;
                        codedInputByteBufferNano.readMessage(lastAlert);
                        // The new array is assigned only after every entry has been read, so an
                        // exception midway leaves this.list as it was.
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        /**
         * Shared zero-length array that List.clear() uses as its default list.
         */
        public static AlexaAlertsDeleteAlert[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaAlertsDeleteAlert[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaAlertsDeleteAlert() {
            clear();
        }

        public AlexaAlertsDeleteAlert clear() {
            // Reset to empty rather than null, since writeTo emits the token unconditionally.
            this.token = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Written on every call, so even an empty token produces a field-1 record.
            codedOutputByteBufferNano.writeString(1, this.token);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // The size is the unknown-field bytes plus the tag, length prefix and UTF-8 bytes of
            // token.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }

        @Override
        public AlexaAlertsDeleteAlert mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Only tag 10 (field 1, a length-delimited string) is known. If the token field
                // repeats, the later value overwrites the earlier one.
                if (readTag != 10) {
                    if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.token = codedInputByteBufferNano.readString();
                }
            }
        }

        public static AlexaAlertsDeleteAlert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaAlertsDeleteAlert(), data);
        }

        public static AlexaAlertsDeleteAlert parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaAlertsDeleteAlert().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * An alert to schedule: token, type, scheduledTime and an optional label. The first three are
     * written on every serialization. label is tracked by bit 0 of bitField0_, so an explicitly
     * set empty label can be told apart from no label.
     */
    public static final class AlexaAlertsSetAlert extends ExtendableMessageNano<AlexaAlertsSetAlert> {
        private static volatile AlexaAlertsSetAlert[] _emptyArray;
        /**
         * Bit 0 records whether label_ was set, either by setLabel or by parsing field 4.
         */
        private int bitField0_;
        /**
         * Private so that its presence bit stays in step; access it through setLabel, clearLabel
         * and hasLabel.
         */
        private String label_;
        public String scheduledTime;
        public String token;
        /**
         * Holds one of the alert-kind codes. clear() sets it to -1, the unknown kind.
         */
        public int type;

        public static AlexaAlertsSetAlert[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaAlertsSetAlert[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaAlertsSetAlert() {
            clear();
        }

        public AlexaAlertsSetAlert clear() {
            // Resetting bitField0_ to 0 marks the label as absent, matching the empty label_ set
            // below.
            this.bitField0_ = 0;
            this.token = "";
            // -1 is ALEXA_AlertType_UNKNOWN, so an alert parsed without field 2 reports an unknown
            // kind rather than ALEXA_ALARM (0).
            this.type = -1;
            this.scheduledTime = "";
            this.label_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, this.token);
            // type goes out as int32, so the default -1 is encoded as a ten-byte varint after its
            // one-byte tag.
            codedOutputByteBufferNano.writeInt32(2, this.type);
            codedOutputByteBufferNano.writeString(3, this.scheduledTime);
            // Field 4 appears only when bit 0 is set, so a cleared label leaves no trace on the
            // wire.
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(4, this.label_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same field order and conditions as writeTo; the label term is added only
            // under the same bit test.
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.token) + CodedOutputByteBufferNano.computeInt32Size(2, this.type) + CodedOutputByteBufferNano.computeStringSize(3, this.scheduledTime);
            return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.label_) : computeSerializedSize;
        }

        public boolean hasLabel() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Returns the empty string when no label is present. Use hasLabel to tell an absent label
         * from an empty one.
         */
        public String getLabel() {
            return this.label_;
        }

        /**
         * Rejects null and sets bit 0, so even an empty string counts as present and will be
         * written.
         */
        public AlexaAlertsSetAlert setLabel(String str) {
            Objects.requireNonNull(str);
            this.label_ = str;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * -2 has every bit set except bit 0, so the AND clears only the label flag.
         */
        public AlexaAlertsSetAlert clearLabel() {
            this.label_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public AlexaAlertsSetAlert mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.token = codedInputByteBufferNano.readString();
                } else if (readTag == 16) {
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    // Only -1, 0, 1 and 2 are stored. Any other number is consumed and discarded,
                    // leaving type at its previous value, which is -1 after clear().
                    switch (readInt32) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            this.type = readInt32;
                            break;
                    }
                } else if (readTag == 26) {
                    this.scheduledTime = codedInputByteBufferNano.readString();
                } else if (readTag == 34) {
                    this.label_ = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaAlertsSetAlert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaAlertsSetAlert(), data);
        }

        public static AlexaAlertsSetAlert parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaAlertsSetAlert().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Configuration carried inside Alexa's field 2. clientId and refreshToken are always written,
     * while language uses a presence bit the same way the alert label does.
     */
    public static final class AlexaConfig extends ExtendableMessageNano<AlexaConfig> {
        private static volatile AlexaConfig[] _emptyArray;
        /**
         * Bit 0 marks language_ as set.
         */
        private int bitField0_;
        public String clientId;
        /**
         * Private so that its presence bit stays in step with it; use the language accessors.
         */
        private String language_;
        public String refreshToken;

        public static AlexaConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaConfig() {
            clear();
        }

        public AlexaConfig clear() {
            // Clearing the bits marks language as absent; the strings go to empty, not null,
            // because writeTo emits two of them unconditionally.
            this.bitField0_ = 0;
            this.clientId = "";
            this.refreshToken = "";
            this.language_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // clientId and refreshToken are written even when empty. language is written only when
            // bit 0 is set.
            codedOutputByteBufferNano.writeString(1, this.clientId);
            codedOutputByteBufferNano.writeString(2, this.refreshToken);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(3, this.language_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the two unconditional strings first and the language term only under the same
            // bit test writeTo uses.
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.clientId) + CodedOutputByteBufferNano.computeStringSize(2, this.refreshToken);
            return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.language_) : computeSerializedSize;
        }

        public boolean hasLanguage() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getLanguage() {
            return this.language_;
        }

        /**
         * Rejects null and marks language as present, so an empty string set here is still
         * serialized as field 3.
         */
        public AlexaConfig setLanguage(String str) {
            Objects.requireNonNull(str);
            this.language_ = str;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Restores the empty default and clears only bit 0, since -2 masks out the lowest bit.
         */
        public AlexaConfig clearLanguage() {
            this.language_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public AlexaConfig mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited strings. A later
                // occurrence of the same field replaces the earlier value.
                if (readTag == 10) {
                    this.clientId = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    this.refreshToken = codedInputByteBufferNano.readString();
                } else if (readTag == 26) {
                    // Parsing field 3 sets the presence bit, so a language received over the wire
                    // is written back out even if it is empty.
                    this.language_ = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaConfig(), data);
        }

        public static AlexaConfig parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaConfig().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * One instruction: resultType says what kind it is, and the optional sub-message fields hold
     * its content. Nothing here ties a resultType to a particular sub-message, so several can be
     * set at once, and each non-null one is serialized. authStatus uses a presence bit, while the
     * sub-messages use null to mean absent.
     */
    public static final class AlexaInstruction extends ExtendableMessageNano<AlexaInstruction> {
        private static volatile AlexaInstruction[] _emptyArray;
        /**
         * Field 12 on the wire: a wrapper that holds any number of deletions.
         */
        public AlexaAlertsDeleteAlert.List alertsDeletealerts;
        public AlexaAlertsSetAlert alertsSetalert;
        /**
         * Private so that reads and writes go through the accessors, which keep bit 0 of
         * bitField0_ in step.
         */
        private int authStatus_;
        private int bitField0_;
        public AlexaNotificationsSetIndicator notificationsSetindicator;
        /**
         * Defaults to 0 and is always written. Only the codes listed in mergeFrom survive parsing.
         */
        public int resultType;
        public AlexaSpeechSynthesizerSpeak speechsynthesizerSpeak;
        public AlexaTemplateGeneral templateGeneral;
        public AlexaTemplateLists templateLists;
        public AlexaTemplateWeather templateWeather;

        /**
         * Wraps a repeated AlexaInstruction in field 1; this is the type carried as Alexa's
         * field-1 payload.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public AlexaInstruction[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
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
                // Falls back to the shared empty array rather than null, so list.length is safe to
                // read right after clear().
                this.list = AlexaInstruction.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Writes each non-null instruction as a separate field-1 record in array order,
                // skipping null slots.
                AlexaInstruction[] alexaInstructionArr = this.list;
                if (alexaInstructionArr != null && alexaInstructionArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaInstruction[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaInstruction alexaInstruction = current[i];
                        if (alexaInstruction != null) {
                            codedOutputByteBufferNano.writeMessage(1, alexaInstruction);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            protected int computeSerializedSize() {
                // Follows writeTo exactly, including the null skip, so size and output agree.
                int computeSerializedSize = super.computeSerializedSize();
                AlexaInstruction[] alexaInstructionArr = this.list;
                if (alexaInstructionArr != null && alexaInstructionArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaInstruction[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaInstruction alexaInstruction = current[i];
                        if (alexaInstruction != null) {
                            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaInstruction);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag != 10) {
                        if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Uses the same run-counting growth scheme as AlexaAlertsDeleteAlert.List:
                        // count the run, copy the old entries, read all but the last with a tag
                        // read in between, then read the last one.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        AlexaInstruction[] alexaInstructionArr = this.list;
                        int length = alexaInstructionArr == null ? 0 : alexaInstructionArr.length;
                        // Example: with an empty list and a single record, i is 1, the loop body
                        // never runs, and only the final read fills index 0.
                        int i = repeatedFieldArrayLength + length;
                        AlexaInstruction[] newArray = new AlexaInstruction[i];
                        if (length != 0) {
                            System.arraycopy(alexaInstructionArr, 0, newArray, 0, length);
                        }
                        while (length < i - 1) {
                            AlexaInstruction alexaInstruction = new AlexaInstruction();
                            newArray[length] = alexaInstruction;
                            codedInputByteBufferNano.readMessage(alexaInstruction);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        AlexaInstruction lastInstruction = new AlexaInstruction();
                        newArray[length] = lastInstruction;
                        codedInputByteBufferNano.readMessage(lastInstruction);
                        // Assigned only after the whole run has parsed, so a failure partway keeps
                        // the previous list.
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        public static AlexaInstruction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaInstruction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaInstruction() {
            clear();
        }

        /**
         * True only after setAuthStatus, or after parsing field 7 with 0 or 1. A value of 0 on its
         * own does not prove presence.
         */
        public boolean hasAuthStatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getAuthStatus() {
            return this.authStatus_;
        }

        /**
         * Stores any int without a range check and marks it present, so writeTo will emit it even
         * if mergeFrom would have refused that value.
         */
        public AlexaInstruction setAuthStatus(int i) {
            this.authStatus_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Restores the default 0 and clears the presence bit, so field 7 is omitted from the next
         * write.
         */
        public AlexaInstruction clearAuthStatus() {
            this.authStatus_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Sub-message fields go to null, meaning absent; writeTo and computeSerializedSize skip
         * null ones.
         */
        public AlexaInstruction clear() {
            this.bitField0_ = 0;
            this.resultType = 0;
            this.templateGeneral = null;
            this.templateWeather = null;
            this.templateLists = null;
            this.alertsSetalert = null;
            this.speechsynthesizerSpeak = null;
            this.authStatus_ = 0;
            this.alertsDeletealerts = null;
            this.notificationsSetindicator = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields go out in ascending field number, and resultType is written unconditionally,
            // even as 0.
            codedOutputByteBufferNano.writeInt32(1, this.resultType);
            AlexaTemplateGeneral alexaTemplateGeneral = this.templateGeneral;
            if (alexaTemplateGeneral != null) {
                codedOutputByteBufferNano.writeMessage(2, alexaTemplateGeneral);
            }
            AlexaTemplateWeather alexaTemplateWeather = this.templateWeather;
            if (alexaTemplateWeather != null) {
                codedOutputByteBufferNano.writeMessage(3, alexaTemplateWeather);
            }
            AlexaTemplateLists alexaTemplateLists = this.templateLists;
            if (alexaTemplateLists != null) {
                codedOutputByteBufferNano.writeMessage(4, alexaTemplateLists);
            }
            AlexaAlertsSetAlert alexaAlertsSetAlert = this.alertsSetalert;
            if (alexaAlertsSetAlert != null) {
                codedOutputByteBufferNano.writeMessage(5, alexaAlertsSetAlert);
            }
            AlexaSpeechSynthesizerSpeak alexaSpeechSynthesizerSpeak = this.speechsynthesizerSpeak;
            if (alexaSpeechSynthesizerSpeak != null) {
                codedOutputByteBufferNano.writeMessage(6, alexaSpeechSynthesizerSpeak);
            }
            // authStatus (field 7) is written only when its presence bit is set.
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.authStatus_);
            }
            // The field numbers jump from 7 to 12 and 13. The mergeFrom tags 98 and 106 follow
            // from 12 << 3 | 2 and 13 << 3 | 2.
            AlexaAlertsDeleteAlert.List list = this.alertsDeletealerts;
            if (list != null) {
                codedOutputByteBufferNano.writeMessage(12, list);
            }
            AlexaNotificationsSetIndicator alexaNotificationsSetIndicator = this.notificationsSetindicator;
            if (alexaNotificationsSetIndicator != null) {
                codedOutputByteBufferNano.writeMessage(13, alexaNotificationsSetIndicator);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the same fields under the same null and bit checks as writeTo. A change to one
            // of the two methods must be mirrored in the other, or the length prefix written by an
            // enclosing message will be wrong.
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.resultType);
            AlexaTemplateGeneral alexaTemplateGeneral = this.templateGeneral;
            if (alexaTemplateGeneral != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, alexaTemplateGeneral);
            }
            AlexaTemplateWeather alexaTemplateWeather = this.templateWeather;
            if (alexaTemplateWeather != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, alexaTemplateWeather);
            }
            AlexaTemplateLists alexaTemplateLists = this.templateLists;
            if (alexaTemplateLists != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, alexaTemplateLists);
            }
            AlexaAlertsSetAlert alexaAlertsSetAlert = this.alertsSetalert;
            if (alexaAlertsSetAlert != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, alexaAlertsSetAlert);
            }
            AlexaSpeechSynthesizerSpeak alexaSpeechSynthesizerSpeak = this.speechsynthesizerSpeak;
            if (alexaSpeechSynthesizerSpeak != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, alexaSpeechSynthesizerSpeak);
            }
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.authStatus_);
            }
            AlexaAlertsDeleteAlert.List list = this.alertsDeletealerts;
            if (list != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(12, list);
            }
            AlexaNotificationsSetIndicator alexaNotificationsSetIndicator = this.notificationsSetindicator;
            return alexaNotificationsSetIndicator != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(13, alexaNotificationsSetIndicator) : computeSerializedSize;
        }

        @Override
        public AlexaInstruction mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint.
                if (readTag == 8) {
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    // The accepted values are exactly the interface constants for listening, auth
                    // status, errors 80 to 87 and codes 257 to 265. Anything else, such as 2 or
                    // 88, is read and dropped, leaving resultType unchanged.
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 3:
                        case 80:
                        case 81:
                        case 82:
                        case 83:
                        case 84:
                        case 85:
                        case 86:
                        case 87:
                        case 257:
                        case 258:
                        case 259:
                        case 260:
                        case 261:
                        case 262:
                        case 263:
                        case 264:
                        case 265:
                            this.resultType = readInt32;
                            break;
                    }
                } else if (readTag == 18) {
                    if (this.templateGeneral == null) {
                        this.templateGeneral = new AlexaTemplateGeneral();
                    }
                    codedInputByteBufferNano.readMessage(this.templateGeneral);
                } else if (readTag == 26) {
                    if (this.templateWeather == null) {
                        this.templateWeather = new AlexaTemplateWeather();
                    }
                    codedInputByteBufferNano.readMessage(this.templateWeather);
                } else if (readTag == 34) {
                    if (this.templateLists == null) {
                        this.templateLists = new AlexaTemplateLists();
                    }
                    codedInputByteBufferNano.readMessage(this.templateLists);
                } else if (readTag == 42) {
                    if (this.alertsSetalert == null) {
                        this.alertsSetalert = new AlexaAlertsSetAlert();
                    }
                    codedInputByteBufferNano.readMessage(this.alertsSetalert);
                } else if (readTag == 50) {
                    if (this.speechsynthesizerSpeak == null) {
                        this.speechsynthesizerSpeak = new AlexaSpeechSynthesizerSpeak();
                    }
                    codedInputByteBufferNano.readMessage(this.speechsynthesizerSpeak);
                } else if (readTag == 56) {
                    int authStatus = codedInputByteBufferNano.readInt32();
                    // Only 0 and 1 set the value and the presence bit. Other numbers are
                    // discarded, and hasAuthStatus keeps its previous answer.
                    if (authStatus == 0 || authStatus == 1) {
                        this.authStatus_ = authStatus;
                        this.bitField0_ |= 1;
                    }
                } else if (readTag == 98) {
                    if (this.alertsDeletealerts == null) {
                        this.alertsDeletealerts = new AlexaAlertsDeleteAlert.List();
                    }
                    codedInputByteBufferNano.readMessage(this.alertsDeletealerts);
                } else if (readTag == 106) {
                    if (this.notificationsSetindicator == null) {
                        this.notificationsSetindicator = new AlexaNotificationsSetIndicator();
                    }
                    codedInputByteBufferNano.readMessage(this.notificationsSetindicator);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaInstruction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaInstruction(), data);
        }

        public static AlexaInstruction parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaInstruction().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A row of a list template with left and right text, both written on every serialization.
     */
    public static final class AlexaListsItem extends ExtendableMessageNano<AlexaListsItem> {
        private static volatile AlexaListsItem[] _emptyArray;
        public String left;
        public String right;

        /**
         * Wraps a repeated AlexaListsItem in field 1 and is carried as field 2 of
         * AlexaTemplateLists.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public AlexaListsItem[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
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
                // Uses the shared empty array so that a cleared list reports zero rows instead of
                // null.
                this.list = AlexaListsItem.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Emits one field-1 record per non-null row, in array order.
                AlexaListsItem[] alexaListsItemArr = this.list;
                if (alexaListsItemArr != null && alexaListsItemArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaListsItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaListsItem alexaListsItem = current[i];
                        if (alexaListsItem != null) {
                            codedOutputByteBufferNano.writeMessage(1, alexaListsItem);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            protected int computeSerializedSize() {
                // Counts the same rows writeTo emits, skipping nulls identically.
                int computeSerializedSize = super.computeSerializedSize();
                AlexaListsItem[] alexaListsItemArr = this.list;
                if (alexaListsItemArr != null && alexaListsItemArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaListsItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaListsItem alexaListsItem = current[i];
                        if (alexaListsItem != null) {
                            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaListsItem);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag != 10) {
                        if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Counts the consecutive field-1 records ahead and rewinds, so the array
                        // is sized once for the run.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        AlexaListsItem[] alexaListsItemArr = this.list;
                        int length = alexaListsItemArr == null ? 0 : alexaListsItemArr.length;
                        // Example: with 4 rows already present and a run of 1, the array grows to
                        // 5; the loop body is skipped and the final read fills index 4.
                        int i = repeatedFieldArrayLength + length;
                        AlexaListsItem[] newArray = new AlexaListsItem[i];
                        if (length != 0) {
                            System.arraycopy(alexaListsItemArr, 0, newArray, 0, length);
                        }
                        // Reads every row but the last and consumes the next row's tag, which the
                        // count guarantees is 10.
                        while (length < i - 1) {
                            AlexaListsItem alexaListsItem = new AlexaListsItem();
                            newArray[length] = alexaListsItem;
                            codedInputByteBufferNano.readMessage(alexaListsItem);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The last row is read without taking the following tag, so the outer loop
                        // handles whatever comes next.
                        AlexaListsItem lastItem = new AlexaListsItem();
                        newArray[length] = lastItem;
                        codedInputByteBufferNano.readMessage(lastItem);
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        public static AlexaListsItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaListsItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaListsItem() {
            clear();
        }

        public AlexaListsItem clear() {
            this.left = "";
            this.right = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Both strings are written even when empty, so every row costs at least two tags and
            // two length bytes.
            codedOutputByteBufferNano.writeString(1, this.left);
            codedOutputByteBufferNano.writeString(2, this.right);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.left) + CodedOutputByteBufferNano.computeStringSize(2, this.right);
        }

        @Override
        public AlexaListsItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 10 and 18 are fields 1 and 2 as strings; a repeated field overwrites the
                // earlier value.
                if (readTag == 10) {
                    this.left = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    this.right = codedInputByteBufferNano.readString();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaListsItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaListsItem(), data);
        }

        public static AlexaListsItem parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaListsItem().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Two flags sent in AlexaInstruction's field 13. Both are written every time, including when
     * false.
     */
    public static final class AlexaNotificationsSetIndicator extends ExtendableMessageNano<AlexaNotificationsSetIndicator> {
        private static volatile AlexaNotificationsSetIndicator[] _emptyArray;
        public boolean persistVisualIndicator;
        public boolean playAudioIndicator;

        public static AlexaNotificationsSetIndicator[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaNotificationsSetIndicator[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaNotificationsSetIndicator() {
            clear();
        }

        public AlexaNotificationsSetIndicator clear() {
            this.playAudioIndicator = false;
            this.persistVisualIndicator = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writing both flags unconditionally means false is sent explicitly rather than
            // implied by absence.
            codedOutputByteBufferNano.writeBool(1, this.playAudioIndicator);
            codedOutputByteBufferNano.writeBool(2, this.persistVisualIndicator);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Each bool costs one tag byte and one value byte, because field numbers 1 and 2 fit
            // in a one-byte tag.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.playAudioIndicator) + CodedOutputByteBufferNano.computeBoolSize(2, this.persistVisualIndicator);
        }

        @Override
        public AlexaNotificationsSetIndicator mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 8 and 16 are fields 1 and 2 as varints.
                if (readTag == 8) {
                    this.playAudioIndicator = codedInputByteBufferNano.readBool();
                } else if (readTag == 16) {
                    this.persistVisualIndicator = codedInputByteBufferNano.readBool();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaNotificationsSetIndicator parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaNotificationsSetIndicator(), data);
        }

        public static AlexaNotificationsSetIndicator parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaNotificationsSetIndicator().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single on/off flag carried as Alexa's field-3 payload.
     */
    public static final class AlexaQuietMode extends ExtendableMessageNano<AlexaQuietMode> {
        private static volatile AlexaQuietMode[] _emptyArray;
        public boolean on;

        public static AlexaQuietMode[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaQuietMode[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaQuietMode() {
            clear();
        }

        public AlexaQuietMode clear() {
            this.on = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Written unconditionally, so the off state is sent explicitly rather than implied by
            // absence.
            codedOutputByteBufferNano.writeBool(1, this.on);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.on);
        }

        @Override
        public AlexaQuietMode mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Only tag 8 (field 1, a varint) is known; everything else is kept as unknown data
                // or ends the parse at a group boundary.
                if (readTag != 8) {
                    if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.on = codedInputByteBufferNano.readBool();
                }
            }
        }

        public static AlexaQuietMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaQuietMode(), data);
        }

        public static AlexaQuietMode parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaQuietMode().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Speech text carried in field 6 of AlexaInstruction; it is empty by default and written even
     * when empty.
     */
    public static final class AlexaSpeechSynthesizerSpeak extends ExtendableMessageNano<AlexaSpeechSynthesizerSpeak> {
        private static volatile AlexaSpeechSynthesizerSpeak[] _emptyArray;
        public String text;

        public static AlexaSpeechSynthesizerSpeak[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaSpeechSynthesizerSpeak[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaSpeechSynthesizerSpeak() {
            clear();
        }

        public AlexaSpeechSynthesizerSpeak clear() {
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Written on every call, so even an empty text produces a field-1 record.
            codedOutputByteBufferNano.writeString(1, this.text);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }

        @Override
        public AlexaSpeechSynthesizerSpeak mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // If field 1 repeats, the later text overwrites the earlier one, so the last
                    // text in the stream wins.
                    this.text = codedInputByteBufferNano.readString();
                }
            }
        }

        public static AlexaSpeechSynthesizerSpeak parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaSpeechSynthesizerSpeak(), data);
        }

        public static AlexaSpeechSynthesizerSpeak parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaSpeechSynthesizerSpeak().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A title plus body text. The title is a nested message that may be null, while text is always
     * written.
     */
    public static final class AlexaTemplateGeneral extends ExtendableMessageNano<AlexaTemplateGeneral> {
        private static volatile AlexaTemplateGeneral[] _emptyArray;
        public String text;
        public AlexaTitle title;

        public static AlexaTemplateGeneral[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaTemplateGeneral[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaTemplateGeneral() {
            clear();
        }

        public AlexaTemplateGeneral clear() {
            // The title goes to null, meaning absent, and text goes to empty, since only the title
            // is optional on the wire.
            this.title = null;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // A null title is skipped entirely; a non-null one is written as a length-delimited
            // field 1.
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                codedOutputByteBufferNano.writeMessage(1, alexaTitle);
            }
            codedOutputByteBufferNano.writeString(2, this.text);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the title only when it is non-null, then the text unconditionally, matching
            // writeTo.
            int computeSerializedSize = super.computeSerializedSize();
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaTitle);
            }
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }

        @Override
        public AlexaTemplateGeneral mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // A repeated field-1 record merges into the existing title instead of replacing
                // it, so a later subtitle can be added without losing the main title.
                if (readTag == 10) {
                    if (this.title == null) {
                        this.title = new AlexaTitle();
                    }
                    codedInputByteBufferNano.readMessage(this.title);
                } else if (readTag == 18) {
                    this.text = codedInputByteBufferNano.readString();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaTemplateGeneral parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaTemplateGeneral(), data);
        }

        public static AlexaTemplateGeneral parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaTemplateGeneral().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * List template: an optional title, an optional item list and an exceedMaxItems flag that is
     * always written.
     */
    public static final class AlexaTemplateLists extends ExtendableMessageNano<AlexaTemplateLists> {
        private static volatile AlexaTemplateLists[] _emptyArray;
        public boolean exceedMaxItems;
        public AlexaListsItem.List items;
        public AlexaTitle title;

        public static AlexaTemplateLists[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaTemplateLists[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaTemplateLists() {
            clear();
        }

        public AlexaTemplateLists clear() {
            this.title = null;
            // items is null after clear(), not an empty List, so readers must check for null
            // before reading items.list.
            this.items = null;
            this.exceedMaxItems = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Title and items are written only when non-null; exceedMaxItems follows as field 3
            // every time.
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                codedOutputByteBufferNano.writeMessage(1, alexaTitle);
            }
            AlexaListsItem.List list = this.items;
            if (list != null) {
                codedOutputByteBufferNano.writeMessage(2, list);
            }
            codedOutputByteBufferNano.writeBool(3, this.exceedMaxItems);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo: the two optional messages are counted only when non-null, and the
            // bool is always counted.
            int computeSerializedSize = super.computeSerializedSize();
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaTitle);
            }
            AlexaListsItem.List list = this.items;
            if (list != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, list);
            }
            return computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(3, this.exceedMaxItems);
        }

        @Override
        public AlexaTemplateLists mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.title == null) {
                        this.title = new AlexaTitle();
                    }
                    codedInputByteBufferNano.readMessage(this.title);
                } else if (readTag == 18) {
                    // Repeated field-2 records merge into one List, whose own mergeFrom appends
                    // rows, so item runs split across records are joined in order.
                    if (this.items == null) {
                        this.items = new AlexaListsItem.List();
                    }
                    codedInputByteBufferNano.readMessage(this.items);
                } else if (readTag == 24) {
                    this.exceedMaxItems = codedInputByteBufferNano.readBool();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaTemplateLists parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaTemplateLists(), data);
        }

        public static AlexaTemplateLists parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaTemplateLists().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Weather template: an optional title and forecast list, five strings that are always written,
     * and an int weatherCode written last.
     */
    public static final class AlexaTemplateWeather extends ExtendableMessageNano<AlexaTemplateWeather> {
        private static volatile AlexaTemplateWeather[] _emptyArray;
        public String currentWeather;
        public String description;
        public String highTemperature;
        public String image;
        public String lowTemperature;
        public AlexaTitle title;
        /**
         * Unlike resultType, weatherCode is not range-checked when parsed, so any int32 is kept.
         */
        public int weatherCode;
        public AlexaWeatherItem.List weatherForecast;

        public static AlexaTemplateWeather[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaTemplateWeather[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaTemplateWeather() {
            clear();
        }

        public AlexaTemplateWeather clear() {
            // The title and forecast go to null, meaning absent; the strings go to empty because
            // writeTo emits them unconditionally.
            this.title = null;
            this.currentWeather = "";
            this.description = "";
            this.highTemperature = "";
            this.lowTemperature = "";
            this.image = "";
            this.weatherForecast = null;
            this.weatherCode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // The title is skipped when null. The five strings that follow are written even when
            // empty.
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                codedOutputByteBufferNano.writeMessage(1, alexaTitle);
            }
            codedOutputByteBufferNano.writeString(2, this.currentWeather);
            codedOutputByteBufferNano.writeString(3, this.description);
            codedOutputByteBufferNano.writeString(4, this.highTemperature);
            codedOutputByteBufferNano.writeString(5, this.lowTemperature);
            codedOutputByteBufferNano.writeString(6, this.image);
            // The forecast is written as field 7 only when non-null, then weatherCode as field 8
            // every time.
            AlexaWeatherItem.List list = this.weatherForecast;
            if (list != null) {
                codedOutputByteBufferNano.writeMessage(7, list);
            }
            codedOutputByteBufferNano.writeInt32(8, this.weatherCode);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            AlexaTitle alexaTitle = this.title;
            if (alexaTitle != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaTitle);
            }
            // Adds the five strings unconditionally after the optional title, then the optional
            // forecast and the int, in the same order and under the same conditions as writeTo.
            int computeStringSize = computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.currentWeather) + CodedOutputByteBufferNano.computeStringSize(3, this.description) + CodedOutputByteBufferNano.computeStringSize(4, this.highTemperature) + CodedOutputByteBufferNano.computeStringSize(5, this.lowTemperature) + CodedOutputByteBufferNano.computeStringSize(6, this.image);
            AlexaWeatherItem.List list = this.weatherForecast;
            if (list != null) {
                computeStringSize += CodedOutputByteBufferNano.computeMessageSize(7, list);
            }
            return computeStringSize + CodedOutputByteBufferNano.computeInt32Size(8, this.weatherCode);
        }

        @Override
        public AlexaTemplateWeather mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 10 to 58 step by 8 because each is field n << 3 | 2 for fields 1 to 7; tag
                // 64 is field 8 as a varint.
                switch (readTag) {
                    case 10:
                        if (this.title == null) {
                            this.title = new AlexaTitle();
                        }
                        codedInputByteBufferNano.readMessage(this.title);
                        break;
                    case 18:
                        this.currentWeather = codedInputByteBufferNano.readString();
                        break;
                    case 26:
                        this.description = codedInputByteBufferNano.readString();
                        break;
                    case 34:
                        this.highTemperature = codedInputByteBufferNano.readString();
                        break;
                    case 42:
                        this.lowTemperature = codedInputByteBufferNano.readString();
                        break;
                    case 50:
                        this.image = codedInputByteBufferNano.readString();
                        break;
                    case 58:
                        // The forecast list is created on first sight and merged into on repeats,
                        // so forecast days from several field-7 records accumulate.
                        if (this.weatherForecast == null) {
                            this.weatherForecast = new AlexaWeatherItem.List();
                        }
                        codedInputByteBufferNano.readMessage(this.weatherForecast);
                        break;
                    case 64:
                        this.weatherCode = codedInputByteBufferNano.readInt32();
                        break;
                    // Unknown tags are kept; an end-group tag makes storeUnknownField return false
                    // and ends the parse.
                    default:
                        if (storeUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static AlexaTemplateWeather parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaTemplateWeather(), data);
        }

        public static AlexaTemplateWeather parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaTemplateWeather().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Main and subtitle strings used by the general, list and weather templates; both are always
     * written.
     */
    public static final class AlexaTitle extends ExtendableMessageNano<AlexaTitle> {
        private static volatile AlexaTitle[] _emptyArray;
        public String mainTitle;
        public String subTitle;

        public static AlexaTitle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaTitle[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaTitle() {
            clear();
        }

        public AlexaTitle clear() {
            this.mainTitle = "";
            this.subTitle = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Both strings are emitted even when empty, so a title always produces two records.
            codedOutputByteBufferNano.writeString(1, this.mainTitle);
            codedOutputByteBufferNano.writeString(2, this.subTitle);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.mainTitle) + CodedOutputByteBufferNano.computeStringSize(2, this.subTitle);
        }

        @Override
        public AlexaTitle mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    // Tags 10 and 18 are fields 1 and 2 as strings; the last occurrence of each
                    // wins.
                    this.mainTitle = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    this.subTitle = codedInputByteBufferNano.readString();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaTitle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaTitle(), data);
        }

        public static AlexaTitle parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaTitle().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * One forecast day: five strings and a weatherCode, all written on every serialization. These
     * are grouped in the nested List used as AlexaTemplateWeather's field 7.
     */
    public static final class AlexaWeatherItem extends ExtendableMessageNano<AlexaWeatherItem> {
        private static volatile AlexaWeatherItem[] _emptyArray;
        public String date;
        public String highTemperature;
        public String image;
        public String lowTemperature;
        public int weatherCode;
        public String weekday;

        /**
         * Wraps a repeated AlexaWeatherItem in field 1 so a forecast of any length fits in one
         * field.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public AlexaWeatherItem[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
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
                // The shared empty array stands in for an empty forecast, so list.length is usable
                // right after clear().
                this.list = AlexaWeatherItem.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // One field-1 record per non-null day, in array order; null slots are left out of
                // the output.
                AlexaWeatherItem[] alexaWeatherItemArr = this.list;
                if (alexaWeatherItemArr != null && alexaWeatherItemArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaWeatherItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaWeatherItem alexaWeatherItem = current[i];
                        if (alexaWeatherItem != null) {
                            codedOutputByteBufferNano.writeMessage(1, alexaWeatherItem);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            protected int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                AlexaWeatherItem[] alexaWeatherItemArr = this.list;
                if (alexaWeatherItemArr != null && alexaWeatherItemArr.length > 0) {
                    int i = 0;
                    while (true) {
                        AlexaWeatherItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        AlexaWeatherItem alexaWeatherItem = current[i];
                        if (alexaWeatherItem != null) {
                            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, alexaWeatherItem);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag != 10) {
                        if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Counts the consecutive field-1 records and rewinds, then grows the array
                        // once for the whole run.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        AlexaWeatherItem[] alexaWeatherItemArr = this.list;
                        int length = alexaWeatherItemArr == null ? 0 : alexaWeatherItemArr.length;
                        // Example: 7 existing days and a run of 2 make an array of 9; index 7 is
                        // read in the loop and index 8 by the final read.
                        int i = repeatedFieldArrayLength + length;
                        AlexaWeatherItem[] newArray = new AlexaWeatherItem[i];
                        if (length != 0) {
                            System.arraycopy(alexaWeatherItemArr, 0, newArray, 0, length);
                        }
                        // Reads all days but the last and consumes the next day's tag, which the
                        // count guarantees is 10.
                        while (length < i - 1) {
                            AlexaWeatherItem alexaWeatherItem = new AlexaWeatherItem();
                            newArray[length] = alexaWeatherItem;
                            codedInputByteBufferNano.readMessage(alexaWeatherItem);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The final day is read without consuming the following tag, leaving it
                        // for the outer loop.
                        AlexaWeatherItem lastItem = new AlexaWeatherItem();
                        newArray[length] = lastItem;
                        codedInputByteBufferNano.readMessage(lastItem);
                        this.list = newArray;
                    }
                }
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        public static AlexaWeatherItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlexaWeatherItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlexaWeatherItem() {
            clear();
        }

        public AlexaWeatherItem clear() {
            this.date = "";
            this.weekday = "";
            this.highTemperature = "";
            this.lowTemperature = "";
            this.image = "";
            this.weatherCode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // All six fields are written unconditionally, so an empty day still produces five
            // string records and a varint.
            codedOutputByteBufferNano.writeString(1, this.date);
            codedOutputByteBufferNano.writeString(2, this.weekday);
            codedOutputByteBufferNano.writeString(3, this.highTemperature);
            codedOutputByteBufferNano.writeString(4, this.lowTemperature);
            codedOutputByteBufferNano.writeString(5, this.image);
            codedOutputByteBufferNano.writeInt32(6, this.weatherCode);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // The sum mirrors writeTo field for field, since nothing here is optional.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.date) + CodedOutputByteBufferNano.computeStringSize(2, this.weekday) + CodedOutputByteBufferNano.computeStringSize(3, this.highTemperature) + CodedOutputByteBufferNano.computeStringSize(4, this.lowTemperature) + CodedOutputByteBufferNano.computeStringSize(5, this.image) + CodedOutputByteBufferNano.computeInt32Size(6, this.weatherCode);
        }

        @Override
        public AlexaWeatherItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 10 to 42 are string fields 1 to 5; tag 48 is field 6 as a varint (6 << 3 |
                // 0).
                if (readTag == 10) {
                    this.date = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    this.weekday = codedInputByteBufferNano.readString();
                } else if (readTag == 26) {
                    this.highTemperature = codedInputByteBufferNano.readString();
                } else if (readTag == 34) {
                    this.lowTemperature = codedInputByteBufferNano.readString();
                } else if (readTag == 42) {
                    this.image = codedInputByteBufferNano.readString();
                } else if (readTag == 48) {
                    // No range check is applied, so any int32 read here is stored as the weather
                    // code.
                    this.weatherCode = codedInputByteBufferNano.readInt32();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public static AlexaWeatherItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlexaWeatherItem(), data);
        }

        public static AlexaWeatherItem parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AlexaWeatherItem().mergeFrom(codedInputByteBufferNano);
        }
    }
}
