/*
 * Defines binary message classes on the protobuf nano runtime for clock, reminder, work-and-rest,
 * phone-alarm and world-clock data, with Clock as the envelope that carries at most one of
 * eighteen payloads. Every class runs the same cycle: the constructor calls clear() to set
 * defaults, mergeFrom reads tags from a CodedInputByteBufferNano until tag 0 or until
 * storeUnknownField declines a tag, computeSerializedSize predicts the byte count, and writeTo
 * emits fields in field-number order, then the unknown fields kept by the superclass. Optional
 * scalars record presence in a private bitField0_, so each has/set/clear trio must keep the bit
 * and the value in step. Size and write logic must stay matched, because nested messages are
 * length-prefixed using the computed size.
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
 * Declares no methods; it only groups int constants and static nested message classes, which
 * callers reach as ClockProtos.Clock, ClockProtos.ClockInfo.Data and so on.
 */
public interface ClockProtos {
    public static final int EXCEED_LIMIT = 1;
    public static final int ID_NOT_SUPPORT = 1;
    public static final int INVALID_DATA = 3;
    public static final int INVALID_ID = 2;
    public static final int NOT_SUPPORT_HOLIDAY = 4;
    public static final int OPERATE_SUCCESS = 0;
    public static final int OVER_LIMIT = 2;

    /**
     * Envelope message whose payload is a oneof. payload_ holds the single active value as an
     * Object (a nested message, an Integer, a Boolean or a String), and payloadCase_ records the
     * field number it belongs to, with 0 meaning none. Every getter casts payload_ according to
     * payloadCase_, so every path that changes one of the two fields also changes the other.
     */
    public static final class Clock extends ExtendableMessageNano<Clock> {
        /**
         * The *_FIELD_NUMBER constants equal both the wire field numbers and the payloadCase_
         * values used below; for example, CLOCK_DATA_FIELD_NUMBER 2 is the case that setClockData
         * sets and that tag 18 (2 << 3 | 2) fills. The other constants in this block are plain int
         * codes whose values overlap the field numbers (ADD_CLOCK and CLOCK_INFO_LIST_FIELD_NUMBER
         * are both 1), so compare getPayloadCase() only against the *_FIELD_NUMBER names.
         */
        public static final int ADD_CLOCK = 1;
        public static final int ADD_REMINDER = 15;
        public static final int ADD_WORLD_CLOCK = 11;
        public static final int CLOCK_DATA_FIELD_NUMBER = 2;
        public static final int CLOCK_ERROR_FIELD_NUMBER = 8;
        public static final int CLOCK_HOLIDAY_FIELD_NUMBER = 7;
        public static final int CLOCK_ID_LIST_FIELD_NUMBER = 5;
        public static final int CLOCK_INFO_FIELD_NUMBER = 3;
        public static final int CLOCK_INFO_LIST_FIELD_NUMBER = 1;
        public static final int ENABLE_FIELD_NUMBER = 6;
        public static final int ENABLE_OR_DISABLE_CLOCK = 5;
        public static final int GET_CLOCK_LIST = 0;
        public static final int GET_REMINDER_LIST = 14;
        public static final int GET_WORK_AND_REST = 8;
        public static final int GET_WORLD_CLOCK_LIST = 10;
        public static final int ID_FIELD_NUMBER = 4;
        public static final int MARK_REMINDER = 20;
        public static final int PHONE_ALARM_OPERATION = 16;
        public static final int PHONE_ALARM_OPERATION_FIELD_NUMBER = 16;
        public static final int REMINDER_DATA_FIELD_NUMBER = 14;
        public static final int REMINDER_ID_LIST_FIELD_NUMBER = 17;
        public static final int REMINDER_INFO_FIELD_NUMBER = 15;
        public static final int REMINDER_INFO_LIST_FIELD_NUMBER = 10;
        public static final int REMINDER_MARK_FIELD_NUMBER = 18;
        public static final int REMOVE_CLOCK = 3;
        public static final int REMOVE_CLOCKS = 4;
        public static final int REMOVE_REMINDERS = 18;
        public static final int REMOVE_WORLD_CLOCK = 12;
        public static final int REMOVE_WORLD_CLOCKS = 13;
        public static final int REQUEST_REMINDERS = 21;
        public static final int SET_WORK_AND_REST = 9;
        public static final int SYNC_HOLIDAY = 6;
        public static final int SYNC_REMINDER_LIST = 19;
        public static final int UPDATE_CLOCK = 2;
        public static final int UPDATE_REMINDER = 17;
        public static final int WEAR_REQUEST_HOLIDAY = 7;
        public static final int WORK_AND_REST_FIELD_NUMBER = 9;
        public static final int WORLD_CLOCK_ID_FIELD_NUMBER = 12;
        public static final int WORLD_CLOCK_ID_LIST_FIELD_NUMBER = 11;
        public static final int WORLD_CLOCK_RESULT_FIELD_NUMBER = 13;
        /**
         * Shared zero-length array, created lazily by emptyArray(). It is volatile so that a
         * thread taking the unsynchronized read path in emptyArray sees a fully published
         * reference.
         */
        private static volatile Clock[] _emptyArray;
        /**
         * Runtime type depends on payloadCase_: Integer for cases 4, 8 and 13, Boolean for case 6,
         * String for case 12, and a MessageNano subclass for all other cases. It is null only
         * while payloadCase_ is 0.
         */
        private Object payload_;
        /**
         * Starts at 0, meaning no payload. The constructor's clear() and clearPayload() both reset
         * it to 0.
         */
        private int payloadCase_ = 0;

        /**
         * Parses a complete byte array into a new Clock. MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static Clock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Clock) MessageNano.mergeFrom(new Clock(), data);
        }

        /**
         * Reads from a stream the caller already holds and stops where mergeFrom stops, so an
         * enclosing parser can set limits around it.
         */
        public static Clock parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Clock().mergeFrom(input);
        }

        /**
         * Loops over tags until readTag returns 0 at end of input. Each tag is (field number << 3)
         * | wire type; for example, 26 is 3 << 3 | 2, the length-delimited ClockInfo. If a message
         * case is already active and the same field arrives again, the new bytes merge into the
         * existing object. A different case replaces payload_ outright, so when several payload
         * fields appear, the last one read decides the case. Scalar cases always overwrite.
         */
        public Clock mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The existing object is reused only when the case is already 1; payload_
                        // from any other case has a different type, and casting it for readMessage
                        // would merge into the wrong message or throw ClassCastException.
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new ClockInfo.List();
                        }
                        // readMessage reads the length prefix, limits the input to that many
                        // bytes, and runs the nested mergeFrom inside the limit, so a nested
                        // message cannot read past its own bytes.
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 1;
                        break;
                    case 18:
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new ClockInfo.Data();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 2;
                        break;
                    case 26:
                        if (this.payloadCase_ != 3) {
                            this.payload_ = new ClockInfo();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 3;
                        break;
                    case 32:
                        // Tag 32 is field 4 with varint wire type. The uint32 is boxed because
                        // payload_ is an Object, and getId later unboxes it.
                        this.payload_ = Integer.valueOf(input.readUInt32());
                        this.payloadCase_ = 4;
                        break;
                    case 42:
                        if (this.payloadCase_ != 5) {
                            this.payload_ = new ClockIdList();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 5;
                        break;
                    case 48:
                        // Tag 48 is field 6 as a varint; readBool turns any non-zero varint into
                        // true.
                        this.payload_ = Boolean.valueOf(input.readBool());
                        this.payloadCase_ = 6;
                        break;
                    case 58:
                        if (this.payloadCase_ != 7) {
                            this.payload_ = new CommonProtos.ClockHoliday();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 7;
                        break;
                    case 64:
                        // Tag 64 is field 8. It is read as an enum with no range check, so any int
                        // that arrives is kept as the error value.
                        this.payload_ = Integer.valueOf(input.readEnum());
                        this.payloadCase_ = 8;
                        break;
                    case 74:
                        if (this.payloadCase_ != 9) {
                            this.payload_ = new WorkAndRest();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 9;
                        break;
                    case 82:
                        if (this.payloadCase_ != 10) {
                            this.payload_ = new ReminderInfo.List();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 10;
                        break;
                    case 90:
                        if (this.payloadCase_ != 11) {
                            this.payload_ = new WorldClockIdList();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 11;
                        break;
                    case 98:
                        // Tag 98 is field 12 (12 << 3 | 2), a length-delimited UTF-8 string stored
                        // directly as payload_.
                        this.payload_ = input.readString();
                        this.payloadCase_ = 12;
                        break;
                    case 104:
                        // Tag 104 is field 13, an enum read without a range check, like field 8.
                        this.payload_ = Integer.valueOf(input.readEnum());
                        this.payloadCase_ = 13;
                        break;
                    case 114:
                        if (this.payloadCase_ != 14) {
                            this.payload_ = new ReminderInfo.Data();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 14;
                        break;
                    case 122:
                        if (this.payloadCase_ != 15) {
                            this.payload_ = new ReminderInfo();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 15;
                        break;
                    // From field 16 on, the tag takes two bytes on the wire, but readTag returns
                    // the decoded value, so 130 here is 16 << 3 | 2.
                    case 130:
                        if (this.payloadCase_ != 16) {
                            this.payload_ = new PhoneAlarm.Operation();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 16;
                        break;
                    case 138:
                        if (this.payloadCase_ != 17) {
                            this.payload_ = new ReminderIdList();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 17;
                        break;
                    case 146:
                        if (this.payloadCase_ != 18) {
                            this.payload_ = new ReminderInfo.Mark();
                        }
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 18;
                        break;
                    // Any other tag goes to storeUnknownField, which keeps the raw field in
                    // unknownFieldData so that writeTo re-emits it through super.writeTo. When it
                    // returns false, parsing stops and the message keeps everything read so far.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Construction goes through clear() so that every field starts at its default and
         * cachedSize starts at -1.
         */
        public Clock() {
            clear();
        }

        /**
         * Double-checked lazy initialisation: the first null test keeps the common path lock-free,
         * and the second test under InternalNano.LAZY_INIT_LOCK stops two racing threads from each
         * publishing a different array. All callers share one instance, which works because a
         * zero-length array has no element anyone could change.
         */
        public static Clock[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Clock[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the payload, drops stored unknown fields, and sets cachedSize to -1 so that the
         * next size query recomputes rather than reusing an old count. Returns this for chaining.
         */
        public Clock clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Clears only the oneof; unknownFieldData and cachedSize keep their values.
         */
        public Clock clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Returns the active field number (one of the *_FIELD_NUMBER values) or 0 when no payload
         * is set, which is the value to switch on before calling a typed getter.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasClockInfoList() {
            return this.payloadCase_ == 1;
        }

        /**
         * Returns null instead of throwing when another case is active, so a null result alone
         * does not show which case is set.
         */
        public ClockInfo.List getClockInfoList() {
            if (this.payloadCase_ == 1) {
                return (ClockInfo.List) this.payload_;
            }
            return null;
        }

        /**
         * Setting any payload silently replaces whatever case was active before. A null value
         * throws NullPointerException before anything changes, which keeps the invariant that a
         * message case never holds null.
         */
        public Clock setClockInfoList(ClockInfo.List value) {
            if (value != null) {
                this.payloadCase_ = 1;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasClockData() {
            return this.payloadCase_ == 2;
        }

        public ClockInfo.Data getClockData() {
            if (this.payloadCase_ == 2) {
                return (ClockInfo.Data) this.payload_;
            }
            return null;
        }

        public Clock setClockData(ClockInfo.Data value) {
            if (value != null) {
                this.payloadCase_ = 2;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasClockInfo() {
            return this.payloadCase_ == 3;
        }

        public ClockInfo getClockInfo() {
            if (this.payloadCase_ == 3) {
                return (ClockInfo) this.payload_;
            }
            return null;
        }

        public Clock setClockInfo(ClockInfo value) {
            if (value != null) {
                this.payloadCase_ = 3;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasId() {
            return this.payloadCase_ == 4;
        }

        /**
         * Returns 0 when case 4 is not active, which looks the same as a real id of 0; hasId tells
         * the two apart.
         */
        public int getId() {
            if (this.payloadCase_ == 4) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        /**
         * Primitive setters need no null check; the int is boxed into payload_ and the case
         * switches to 4, dropping any previous payload.
         */
        public Clock setId(int value) {
            this.payloadCase_ = 4;
            this.payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasClockIdList() {
            return this.payloadCase_ == 5;
        }

        public ClockIdList getClockIdList() {
            if (this.payloadCase_ == 5) {
                return (ClockIdList) this.payload_;
            }
            return null;
        }

        public Clock setClockIdList(ClockIdList value) {
            if (value != null) {
                this.payloadCase_ = 5;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasEnable() {
            return this.payloadCase_ == 6;
        }

        /**
         * Returns false when case 6 is not active, which looks the same as an explicit false; use
         * hasEnable to tell them apart.
         */
        public boolean getEnable() {
            if (this.payloadCase_ == 6) {
                return ((Boolean) this.payload_).booleanValue();
            }
            return false;
        }

        public Clock setEnable(boolean value) {
            this.payloadCase_ = 6;
            this.payload_ = Boolean.valueOf(value);
            return this;
        }

        public boolean hasClockHoliday() {
            return this.payloadCase_ == 7;
        }

        public CommonProtos.ClockHoliday getClockHoliday() {
            if (this.payloadCase_ == 7) {
                return (CommonProtos.ClockHoliday) this.payload_;
            }
            return null;
        }

        public Clock setClockHoliday(CommonProtos.ClockHoliday value) {
            if (value != null) {
                this.payloadCase_ = 7;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasClockError() {
            return this.payloadCase_ == 8;
        }

        /**
         * When another case is active this returns 1, not 0, so an unset error reads as the code
         * 1; check hasClockError before trusting the value.
         */
        public int getClockError() {
            if (this.payloadCase_ == 8) {
                return ((Integer) this.payload_).intValue();
            }
            return 1;
        }

        /**
         * Stores the error code as a boxed Integer. writeTo sends it as an enum, so negative codes
         * cost ten bytes on the wire.
         */
        public Clock setClockError(int value) {
            this.payloadCase_ = 8;
            this.payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasWorkAndRest() {
            return this.payloadCase_ == 9;
        }

        /**
         * Returns the stored WorkAndRest instance itself, so changes made through it also change
         * this Clock's payload.
         */
        public WorkAndRest getWorkAndRest() {
            if (this.payloadCase_ == 9) {
                return (WorkAndRest) this.payload_;
            }
            return null;
        }

        public Clock setWorkAndRest(WorkAndRest value) {
            if (value != null) {
                this.payloadCase_ = 9;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReminderInfoList() {
            return this.payloadCase_ == 10;
        }

        public ReminderInfo.List getReminderInfoList() {
            if (this.payloadCase_ == 10) {
                return (ReminderInfo.List) this.payload_;
            }
            return null;
        }

        public Clock setReminderInfoList(ReminderInfo.List value) {
            if (value != null) {
                this.payloadCase_ = 10;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasWorldClockIdList() {
            return this.payloadCase_ == 11;
        }

        public WorldClockIdList getWorldClockIdList() {
            if (this.payloadCase_ == 11) {
                return (WorldClockIdList) this.payload_;
            }
            return null;
        }

        public Clock setWorldClockIdList(WorldClockIdList value) {
            if (value != null) {
                this.payloadCase_ = 11;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasWorldClockId() {
            return this.payloadCase_ == 12;
        }

        /**
         * Returns the empty string when case 12 is not active.
         */
        public String getWorldClockId() {
            if (this.payloadCase_ == 12) {
                return (String) this.payload_;
            }
            return "";
        }

        /**
         * Stores the given String as it is and switches the case to 12, replacing any previous
         * payload.
         */
        public Clock setWorldClockId(String value) {
            this.payloadCase_ = 12;
            this.payload_ = value;
            return this;
        }

        public boolean hasWorldClockResult() {
            return this.payloadCase_ == 13;
        }

        /**
         * Returns 0 both when case 13 is not active and when the stored result is 0;
         * hasWorldClockResult separates the two.
         */
        public int getWorldClockResult() {
            if (this.payloadCase_ == 13) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        public Clock setWorldClockResult(int value) {
            this.payloadCase_ = 13;
            this.payload_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasReminderData() {
            return this.payloadCase_ == 14;
        }

        public ReminderInfo.Data getReminderData() {
            if (this.payloadCase_ == 14) {
                return (ReminderInfo.Data) this.payload_;
            }
            return null;
        }

        public Clock setReminderData(ReminderInfo.Data value) {
            if (value != null) {
                this.payloadCase_ = 14;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReminderInfo() {
            return this.payloadCase_ == 15;
        }

        public ReminderInfo getReminderInfo() {
            if (this.payloadCase_ == 15) {
                return (ReminderInfo) this.payload_;
            }
            return null;
        }

        public Clock setReminderInfo(ReminderInfo value) {
            if (value != null) {
                this.payloadCase_ = 15;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasPhoneAlarmOperation() {
            return this.payloadCase_ == 16;
        }

        /**
         * Returns null unless case 16 is active; the returned Operation is the live payload
         * object.
         */
        public PhoneAlarm.Operation getPhoneAlarmOperation() {
            if (this.payloadCase_ == 16) {
                return (PhoneAlarm.Operation) this.payload_;
            }
            return null;
        }

        public Clock setPhoneAlarmOperation(PhoneAlarm.Operation value) {
            if (value != null) {
                this.payloadCase_ = 16;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReminderIdList() {
            return this.payloadCase_ == 17;
        }

        public ReminderIdList getReminderIdList() {
            if (this.payloadCase_ == 17) {
                return (ReminderIdList) this.payload_;
            }
            return null;
        }

        public Clock setReminderIdList(ReminderIdList value) {
            if (value != null) {
                this.payloadCase_ = 17;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasReminderMark() {
            return this.payloadCase_ == 18;
        }

        public ReminderInfo.Mark getReminderMark() {
            if (this.payloadCase_ == 18) {
                return (ReminderInfo.Mark) this.payload_;
            }
            return null;
        }

        public Clock setReminderMark(ReminderInfo.Mark value) {
            if (value != null) {
                this.payloadCase_ = 18;
                this.payload_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Because payloadCase_ holds one value, at most one branch adds bytes to the unknown-field
         * total from super. computeMessageSize counts the tag, the length prefix and the nested
         * size. Example: case 4 with id 300 adds one tag byte (32) and two varint bytes, 3 in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeEnumSize(8, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                size += CodedOutputByteBufferNano.computeStringSize(12, (String) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                size += CodedOutputByteBufferNano.computeEnumSize(13, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano) this.payload_);
            }
            // The early return for case 18 gives the same total as falling through to the final
            // return.
            if (this.payloadCase_ == 18) {
                return size + CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano) this.payload_);
            }
            return size;
        }

        /**
         * Writes exactly the branch that computeSerializedSize counted. The two methods must
         * change together, because nested messages are prefixed with their computed size, and a
         * mismatch produces bytes that do not parse. Unknown fields are appended last by
         * super.writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                output.writeUInt32(4, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 5) {
                output.writeMessage(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                output.writeBool(6, ((Boolean) this.payload_).booleanValue());
            }
            if (this.payloadCase_ == 7) {
                output.writeMessage(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                output.writeEnum(8, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 9) {
                output.writeMessage(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                output.writeMessage(10, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                output.writeMessage(11, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                output.writeString(12, (String) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                output.writeEnum(13, ((Integer) this.payload_).intValue());
            }
            if (this.payloadCase_ == 14) {
                output.writeMessage(14, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 15) {
                output.writeMessage(15, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 16) {
                output.writeMessage(16, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 17) {
                output.writeMessage(17, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 18) {
                output.writeMessage(18, (MessageNano) this.payload_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Repeated uint32 ids under field 1. mergeFrom accepts both the unpacked form (one tag 8 per
     * value) and the packed form (one tag 10 followed by a length-delimited run of varints), while
     * writeTo always emits the unpacked form.
     */
    public static final class ClockIdList extends ExtendableMessageNano<ClockIdList> {
        private static volatile ClockIdList[] _emptyArray;
        /**
         * Set by clear() to the shared empty int array from WireFormatNano, so it is non-null
         * unless a caller assigns null.
         */
        public int[] id;

        public static ClockIdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ClockIdList) MessageNano.mergeFrom(new ClockIdList(), data);
        }

        public static ClockIdList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockIdList().mergeFrom(input);
        }

        public ClockIdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Unpacked run: getRepeatedFieldArrayLength counts the current entry plus any
                // directly following entries with the same tag, then rewinds. The loop reads each
                // value and consumes the repeated tag after it; the last value is read without a
                // readTag, so the outer loop sees whatever tag comes next. Example: 2 existing ids
                // plus 3 new ones gives length 5; indexes 2 and 3 are read with a tag skip after
                // each, and index 4 is read last.
                if (tag == 8) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i;
                    int[] iArr = this.id;
                    // Copying into a larger array appends to the ids already present, so calling
                    // mergeFrom repeatedly accumulates values rather than replacing them.
                    int[] newArray = new int[(iArr == null ? 0 : iArr.length) + arrayLength];
                    if (iArr != null) {
                        System.arraycopy(iArr, 0, newArray, 0, iArr.length);
                        i = this.id.length;
                    } else {
                        i = 0;
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt32();
                    this.id = newArray;
                } else if (tag == 10) {
                    // Packed run: the length varint becomes a temporary limit. A first pass counts
                    // varints up to the limit, rewindToPosition returns to the start, and a second
                    // pass fills the array. Example: a length of 4 holding 1, 2 and 300 counts
                    // three values (1 + 1 + 2 bytes).
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength2++;
                    }
                    input.rewindToPosition(startPos);
                    int[] iArr2 = this.id;
                    int i2 = iArr2 == null ? 0 : iArr2.length;
                    int[] newArray2 = new int[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(iArr2, 0, newArray2, 0, iArr2.length);
                    }
                    while (i2 < newArray2.length) {
                        newArray2[i2] = input.readUInt32();
                        i2++;
                    }
                    this.id = newArray2;
                    // popLimit must run after every read in the run, so that the enclosing
                    // message's limit is back in force for its remaining fields.
                    input.popLimit(limit);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public ClockIdList() {
            clear();
        }

        public static ClockIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockIdList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to the shared empty array rather than null, so size and write find an empty list
         * and emit nothing for field 1.
         */
        public ClockIdList clear() {
            this.id = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Size is the sum of each id's varint length plus one tag byte per id, because field 1
         * with varint wire type encodes as the single byte 8. Example: ids {1, 300} give 1 + 2
         * data bytes plus 2 tag bytes, 5 in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int[] iArr = this.id;
            if (iArr == null || iArr.length <= 0) {
                return size;
            }
            int dataSize = 0;
            int i = 0;
            while (true) {
                int[] iArr2 = this.id;
                if (i >= iArr2.length) {
                    return size + dataSize + (iArr2.length * 1);
                }
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(iArr2[i]);
                i++;
            }
        }

        /**
         * Emits each id under its own field-1 tag, the unpacked form that computeSerializedSize
         * counts. An empty array writes nothing before the unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int[] iArr = this.id;
            if (iArr != null && iArr.length > 0) {
                int i = 0;
                while (true) {
                    int[] iArr2 = this.id;
                    if (i >= iArr2.length) {
                        break;
                    }
                    output.writeUInt32(1, iArr2[i]);
                    i++;
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Pairs a uint32 id (field 1, written every time) with an optional Data message (field 2,
     * written only when non-null). List and Data nest inside it for bulk transfer and per-item
     * settings.
     */
    public static final class ClockInfo extends ExtendableMessageNano<ClockInfo> {
        private static volatile ClockInfo[] _emptyArray;
        public Data data;
        public int id;

        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * Presence bits for List's optional scalars: 1 is supportMaxClocks_, 2 is
             * supportHoliday_, 4 is supportIntelligence_ and 8 is supportLabel_. Only fields whose
             * bit is set are counted and written, even when their value is the default.
             */
            private int bitField0_;
            /**
             * Repeated field 1. Each element becomes its own length-prefixed ClockInfo on the
             * wire, and null elements are skipped when sizing and writing.
             */
            public ClockInfo[] list;
            private boolean supportHoliday_;
            private boolean supportIntelligence_;
            private boolean supportLabel_;
            private int supportMaxClocks_;

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Same counted-run approach as ClockIdList's unpacked path, but each element
                    // is a new ClockInfo filled by readMessage from its length-prefixed bytes. The
                    // readTag between elements consumes the repeated tag 10, and the final element
                    // leaves the next tag for the outer loop.
                    if (tag == 10) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = 0;
                        ClockInfo[] clockInfoArr = this.list;
                        ClockInfo[] newArray = new ClockInfo[(clockInfoArr == null ? 0 : clockInfoArr.length) + arrayLength];
                        if (clockInfoArr != null) {
                            System.arraycopy(clockInfoArr, 0, newArray, 0, clockInfoArr.length);
                            i = this.list.length;
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ClockInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ClockInfo();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                    } else if (tag == 16) {
                        this.supportMaxClocks_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (tag == 24) {
                        this.supportHoliday_ = input.readBool();
                        this.bitField0_ |= 2;
                    } else if (tag == 32) {
                        this.supportIntelligence_ = input.readBool();
                        this.bitField0_ |= 4;
                    } else if (tag == 40) {
                        this.supportLabel_ = input.readBool();
                        this.bitField0_ |= 8;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public List() {
                clear();
            }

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

            /**
             * Zeroing bitField0_ drops all four presence bits at once; list returns to ClockInfo's
             * shared empty array.
             */
            public List clear() {
                this.bitField0_ = 0;
                this.list = ClockInfo.emptyArray();
                this.supportMaxClocks_ = 0;
                this.supportHoliday_ = false;
                this.supportIntelligence_ = false;
                this.supportLabel_ = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Reports the presence bit, not whether the value is non-zero: after
             * setSupportMaxClocks(0) this is true and field 2 is written as 0.
             */
            public boolean hasSupportMaxClocks() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getSupportMaxClocks() {
                return this.supportMaxClocks_;
            }

            public List setSupportMaxClocks(int value) {
                this.supportMaxClocks_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * -2 is ~1 in two's complement, so this clears bit 1 and leaves the others; for
             * example, bitField0_ 0b1011 becomes 0b1010.
             */
            public List clearSupportMaxClocks() {
                this.supportMaxClocks_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasSupportHoliday() {
                return (this.bitField0_ & 2) != 0;
            }

            public boolean getSupportHoliday() {
                return this.supportHoliday_;
            }

            public List setSupportHoliday(boolean value) {
                this.supportHoliday_ = value;
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * -3 is ~2, so only supportHoliday_'s bit is cleared.
             */
            public List clearSupportHoliday() {
                this.supportHoliday_ = false;
                this.bitField0_ &= -3;
                return this;
            }

            public boolean hasSupportIntelligence() {
                return (this.bitField0_ & 4) != 0;
            }

            public boolean getSupportIntelligence() {
                return this.supportIntelligence_;
            }

            public List setSupportIntelligence(boolean value) {
                this.supportIntelligence_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * -5 is ~4, clearing only supportIntelligence_'s bit.
             */
            public List clearSupportIntelligence() {
                this.supportIntelligence_ = false;
                this.bitField0_ &= -5;
                return this;
            }

            public boolean hasSupportLabel() {
                return (this.bitField0_ & 8) != 0;
            }

            public boolean getSupportLabel() {
                return this.supportLabel_;
            }

            public List setSupportLabel(boolean value) {
                this.supportLabel_ = value;
                this.bitField0_ |= 8;
                return this;
            }

            /**
             * -9 is ~8, clearing only supportLabel_'s bit.
             */
            public List clearSupportLabel() {
                this.supportLabel_ = false;
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * Adds a tagged, length-prefixed size for each non-null list element, then one entry
             * per set presence bit. A bool field costs 2 bytes (a tag plus a single varint byte),
             * so a List with only supportHoliday_ set totals 2.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                ClockInfo[] clockInfoArr = this.list;
                if (clockInfoArr != null && clockInfoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        ClockInfo[] clockInfoArr2 = this.list;
                        if (i >= clockInfoArr2.length) {
                            break;
                        }
                        ClockInfo element = clockInfoArr2[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                        i++;
                    }
                }
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, this.supportMaxClocks_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeBoolSize(3, this.supportHoliday_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, this.supportIntelligence_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    return size + CodedOutputByteBufferNano.computeBoolSize(5, this.supportLabel_);
                }
                return size;
            }

            /**
             * Writes list entries first, then optional fields 2 to 5 in field order, using the
             * same null-skip and bit tests as computeSerializedSize.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                ClockInfo[] clockInfoArr = this.list;
                if (clockInfoArr != null && clockInfoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        ClockInfo[] clockInfoArr2 = this.list;
                        if (i >= clockInfoArr2.length) {
                            break;
                        }
                        ClockInfo element = clockInfoArr2[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(2, this.supportMaxClocks_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeBool(3, this.supportHoliday_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeBool(4, this.supportIntelligence_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    output.writeBool(5, this.supportLabel_);
                }
                super.writeTo(output);
            }
        }

        /**
         * Per-clock settings. time (field 2) and alarmRing (field 8) are optional messages written
         * only when non-null; clockMode (3) and enable (5) are written on every call; weekDays_,
         * label_ and intelligence_ are optional behind bits 1, 2 and 4 of bitField0_.
         */
        public static final class Data extends ExtendableMessageNano<Data> {
            private static volatile Data[] _emptyArray;
            public CommonProtos.AlarmRing alarmRing;
            private int bitField0_;
            public int clockMode;
            public boolean enable;
            private int intelligence_;
            private String label_;
            public CommonProtos.Time time;
            private int weekDays_;

            public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Data) MessageNano.mergeFrom(new Data(), data);
            }

            public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Data().mergeFrom(input);
            }

            public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 18 is field 2. An existing time object is merged into rather than
                    // replaced, so a partial Time in the input updates only the fields it carries.
                    if (tag == 18) {
                        if (this.time == null) {
                            this.time = new CommonProtos.Time();
                        }
                        input.readMessage(this.time);
                    } else if (tag == 24) {
                        // clockMode is read as int32 and kept only if it is one of 0 to 8 or 15.
                        // Any other value is consumed and dropped, leaving the previous clockMode
                        // in place, and it is not saved as an unknown field, so writeTo will not
                        // send it back.
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6 || value == 7 || value == 8 || value == 15) {
                            this.clockMode = value;
                        }
                    } else if (tag == 32) {
                        this.weekDays_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (tag == 40) {
                        // enable has no presence bit; it is written back on every call, including
                        // as false.
                        this.enable = input.readBool();
                    } else if (tag == 50) {
                        this.label_ = input.readString();
                        this.bitField0_ |= 2;
                    } else if (tag == 56) {
                        // Same filter for intelligence: only 0, 1 or 2 stores the value and sets
                        // bit 4. Any other value is discarded, and both the field and its bit stay
                        // as they were.
                        int value2 = input.readInt32();
                        if (value2 == 0 || value2 == 1 || value2 == 2) {
                            this.intelligence_ = value2;
                            this.bitField0_ |= 4;
                        }
                    } else if (tag == 66) {
                        if (this.alarmRing == null) {
                            this.alarmRing = new CommonProtos.AlarmRing();
                        }
                        input.readMessage(this.alarmRing);
                    } else if (!storeUnknownField(input, tag)) {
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

            /**
             * Clears every presence bit and nulls both nested messages, so a cleared Data writes
             * only clockMode and enable.
             */
            public Data clear() {
                this.bitField0_ = 0;
                this.time = null;
                this.clockMode = 0;
                this.weekDays_ = 0;
                this.enable = false;
                this.label_ = "";
                this.intelligence_ = 0;
                this.alarmRing = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Reports bit 1, which mergeFrom sets for any uint32 received under tag 32, with no
             * filtering of the value.
             */
            public boolean hasWeekDays() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getWeekDays() {
                return this.weekDays_;
            }

            public Data setWeekDays(int value) {
                this.weekDays_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Data clearWeekDays() {
                this.weekDays_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasLabel() {
                return (this.bitField0_ & 2) != 0;
            }

            public String getLabel() {
                return this.label_;
            }

            /**
             * Rejects null with NullPointerException before changing anything, so label_ is never
             * null when writeTo emits field 6.
             */
            public Data setLabel(String value) {
                if (value != null) {
                    this.label_ = value;
                    this.bitField0_ |= 2;
                    return this;
                }
                throw new NullPointerException();
            }

            public Data clearLabel() {
                this.label_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            public boolean hasIntelligence() {
                return (this.bitField0_ & 4) != 0;
            }

            public int getIntelligence() {
                return this.intelligence_;
            }

            public Data setIntelligence(int value) {
                this.intelligence_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            public Data clearIntelligence() {
                this.intelligence_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * clockMode and enable are always counted. Example: a cleared Data takes 2 bytes for
             * clockMode 0 (tag 24 plus a zero varint) and 2 bytes for enable false, 4 in all
             * before unknown fields.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CommonProtos.Time time2 = this.time;
                if (time2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, time2);
                }
                int size2 = size + CodedOutputByteBufferNano.computeInt32Size(3, this.clockMode);
                if ((this.bitField0_ & 1) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt32Size(4, this.weekDays_);
                }
                int size3 = size2 + CodedOutputByteBufferNano.computeBoolSize(5, this.enable);
                if ((this.bitField0_ & 2) != 0) {
                    size3 += CodedOutputByteBufferNano.computeStringSize(6, this.label_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    size3 += CodedOutputByteBufferNano.computeInt32Size(7, this.intelligence_);
                }
                CommonProtos.AlarmRing alarmRing2 = this.alarmRing;
                if (alarmRing2 != null) {
                    return size3 + CodedOutputByteBufferNano.computeMessageSize(8, alarmRing2);
                }
                return size3;
            }

            /**
             * Field order is 2, 3, 4, 5, 6, 7, 8, following the same null and bit tests as
             * computeSerializedSize.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CommonProtos.Time time2 = this.time;
                if (time2 != null) {
                    output.writeMessage(2, time2);
                }
                output.writeInt32(3, this.clockMode);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(4, this.weekDays_);
                }
                output.writeBool(5, this.enable);
                if ((this.bitField0_ & 2) != 0) {
                    output.writeString(6, this.label_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeInt32(7, this.intelligence_);
                }
                CommonProtos.AlarmRing alarmRing2 = this.alarmRing;
                if (alarmRing2 != null) {
                    output.writeMessage(8, alarmRing2);
                }
                super.writeTo(output);
            }
        }

        public static ClockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ClockInfo) MessageNano.mergeFrom(new ClockInfo(), data);
        }

        public static ClockInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockInfo().mergeFrom(input);
        }

        /**
         * id (tag 8) overwrites on every occurrence; data (tag 18) is created on first sight and
         * merged into after that.
         */
        public ClockInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.id = input.readUInt32();
                } else if (tag == 18) {
                    if (this.data == null) {
                        this.data = new Data();
                    }
                    input.readMessage(this.data);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public ClockInfo() {
            clear();
        }

        public static ClockInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClockInfo clear() {
            this.id = 0;
            this.data = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * id is counted even when 0, so a cleared ClockInfo still takes 2 bytes: tag 8 and a zero
         * varint.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
            Data data2 = this.data;
            if (data2 != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, data2);
            }
            return size;
        }

        /**
         * id is written first, then data when non-null, then unknown fields; computeSerializedSize
         * counts the same fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.id);
            Data data2 = this.data;
            if (data2 != null) {
                output.writeMessage(2, data2);
            }
            super.writeTo(output);
        }
    }

    /**
     * Same shape as ClockInfo, an id plus an optional Data. Its nested Data adds date, label,
     * source, status, update time and a SubTodo list, and List, Mark and SubTodo are the related
     * messages built from those pieces.
     */
    public static final class ReminderInfo extends ExtendableMessageNano<ReminderInfo> {
        private static volatile ReminderInfo[] _emptyArray;
        public Data data;
        public int id;

        public static final class Data extends ExtendableMessageNano<Data> {
            private static volatile Data[] _emptyArray;
            /**
             * Presence bits: 1 is weekDays_, 2 is label_, 4 is truncated_, 8 is source_, 16 is
             * status_ and 32 is updateTime_. date, time, clockMode and subList have no bit.
             */
            private int bitField0_;
            public int clockMode;
            public CommonProtos.Date date;
            private String label_;
            private int source_;
            private int status_;
            public SubTodo[] subList;
            public CommonProtos.Time time;
            private boolean truncated_;
            private long updateTime_;
            private int weekDays_;

            public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Data) MessageNano.mergeFrom(new Data(), data);
            }

            public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Data().mergeFrom(input);
            }

            /**
             * A switch over tags replaces the if-chain used elsewhere, with the same rule: end of
             * input or a declined unknown tag returns this.
             */
            public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1. An existing date is merged into, so repeated date
                        // fields combine rather than replace.
                        case 10:
                            if (this.date == null) {
                                this.date = new CommonProtos.Date();
                            }
                            input.readMessage(this.date);
                            break;
                        case 18:
                            if (this.time == null) {
                                this.time = new CommonProtos.Time();
                            }
                            input.readMessage(this.time);
                            break;
                        case 24:
                            // Uses the same filter as ClockInfo.Data: only 0 to 8 or 15 is stored,
                            // and other values are dropped without being kept as unknown fields.
                            int value = input.readInt32();
                            if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6 || value == 7 || value == 8 || value == 15) {
                                this.clockMode = value;
                            }
                            break;
                        case 32:
                            this.weekDays_ = input.readUInt32();
                            this.bitField0_ |= 1;
                            break;
                        case 42:
                            this.label_ = input.readString();
                            this.bitField0_ |= 2;
                            break;
                        case 48:
                            this.truncated_ = input.readBool();
                            this.bitField0_ |= 4;
                            break;
                        case 56:
                            this.source_ = input.readUInt32();
                            this.bitField0_ |= 8;
                            break;
                        case 64:
                            this.status_ = input.readUInt32();
                            this.bitField0_ |= 16;
                            break;
                        case 72:
                            // Tag 72 is field 9, a uint64 stored in a Java long. Values above
                            // Long.MAX_VALUE read as negative in Java but are written back with
                            // the same bits by writeUInt64.
                            this.updateTime_ = input.readUInt64();
                            this.bitField0_ |= 32;
                            break;
                        case 82:
                            // Tag 82 is field 10. SubTodo elements are appended to any already
                            // present, using the counted-run pattern, with a new SubTodo per
                            // element.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                            int i = 0;
                            SubTodo[] subTodoArr = this.subList;
                            SubTodo[] newArray = new SubTodo[(subTodoArr == null ? 0 : subTodoArr.length) + arrayLength];
                            if (subTodoArr != null) {
                                System.arraycopy(subTodoArr, 0, newArray, 0, subTodoArr.length);
                                i = this.subList.length;
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new SubTodo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new SubTodo();
                            input.readMessage(newArray[i]);
                            this.subList = newArray;
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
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

            /**
             * subList returns to SubTodo's shared empty array, and zeroing bitField0_ clears all
             * six presence bits.
             */
            public Data clear() {
                this.bitField0_ = 0;
                this.date = null;
                this.time = null;
                this.clockMode = 0;
                this.weekDays_ = 0;
                this.label_ = "";
                this.truncated_ = false;
                this.source_ = 0;
                this.status_ = 0;
                this.updateTime_ = 0;
                this.subList = SubTodo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean hasWeekDays() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getWeekDays() {
                return this.weekDays_;
            }

            public Data setWeekDays(int value) {
                this.weekDays_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Data clearWeekDays() {
                this.weekDays_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasLabel() {
                return (this.bitField0_ & 2) != 0;
            }

            public String getLabel() {
                return this.label_;
            }

            public Data setLabel(String value) {
                if (value != null) {
                    this.label_ = value;
                    this.bitField0_ |= 2;
                    return this;
                }
                throw new NullPointerException();
            }

            public Data clearLabel() {
                this.label_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            public boolean hasTruncated() {
                return (this.bitField0_ & 4) != 0;
            }

            public boolean getTruncated() {
                return this.truncated_;
            }

            /**
             * Sets bit 4 as well as the value, so setTruncated(false) still makes field 6 appear
             * in the output.
             */
            public Data setTruncated(boolean value) {
                this.truncated_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            public Data clearTruncated() {
                this.truncated_ = false;
                this.bitField0_ &= -5;
                return this;
            }

            public boolean hasSource() {
                return (this.bitField0_ & 8) != 0;
            }

            public int getSource() {
                return this.source_;
            }

            public Data setSource(int value) {
                this.source_ = value;
                this.bitField0_ |= 8;
                return this;
            }

            public Data clearSource() {
                this.source_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            public boolean hasStatus() {
                return (this.bitField0_ & 16) != 0;
            }

            public int getStatus() {
                return this.status_;
            }

            public Data setStatus(int value) {
                this.status_ = value;
                this.bitField0_ |= 16;
                return this;
            }

            public Data clearStatus() {
                this.status_ = 0;
                this.bitField0_ &= -17;
                return this;
            }

            public boolean hasUpdateTime() {
                return (this.bitField0_ & 32) != 0;
            }

            public long getUpdateTime() {
                return this.updateTime_;
            }

            public Data setUpdateTime(long value) {
                this.updateTime_ = value;
                this.bitField0_ |= 32;
                return this;
            }

            /**
             * -33 is ~32, so only updateTime_'s bit is cleared and the other five stay.
             */
            public Data clearUpdateTime() {
                this.updateTime_ = 0;
                this.bitField0_ &= -33;
                return this;
            }

            /**
             * clockMode is always counted; date and time only when non-null; the six optional
             * scalars only when their bits are set; null subList entries are skipped. A cleared
             * Data is 2 bytes, from clockMode alone.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CommonProtos.Date date2 = this.date;
                if (date2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, date2);
                }
                CommonProtos.Time time2 = this.time;
                if (time2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, time2);
                }
                int size2 = size + CodedOutputByteBufferNano.computeInt32Size(3, this.clockMode);
                if ((this.bitField0_ & 1) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt32Size(4, this.weekDays_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    size2 += CodedOutputByteBufferNano.computeStringSize(5, this.label_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    size2 += CodedOutputByteBufferNano.computeBoolSize(6, this.truncated_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt32Size(7, this.source_);
                }
                if ((this.bitField0_ & 16) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt32Size(8, this.status_);
                }
                if ((this.bitField0_ & 32) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt64Size(9, this.updateTime_);
                }
                SubTodo[] subTodoArr = this.subList;
                if (subTodoArr != null && subTodoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        SubTodo[] subTodoArr2 = this.subList;
                        if (i >= subTodoArr2.length) {
                            break;
                        }
                        SubTodo element = subTodoArr2[i];
                        if (element != null) {
                            size2 += CodedOutputByteBufferNano.computeMessageSize(10, element);
                        }
                        i++;
                    }
                }
                return size2;
            }

            /**
             * Field order is 1 to 10, with subList last, matching computeSerializedSize term for
             * term.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CommonProtos.Date date2 = this.date;
                if (date2 != null) {
                    output.writeMessage(1, date2);
                }
                CommonProtos.Time time2 = this.time;
                if (time2 != null) {
                    output.writeMessage(2, time2);
                }
                output.writeInt32(3, this.clockMode);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(4, this.weekDays_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeString(5, this.label_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeBool(6, this.truncated_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    output.writeUInt32(7, this.source_);
                }
                if ((this.bitField0_ & 16) != 0) {
                    output.writeUInt32(8, this.status_);
                }
                if ((this.bitField0_ & 32) != 0) {
                    output.writeUInt64(9, this.updateTime_);
                }
                SubTodo[] subTodoArr = this.subList;
                if (subTodoArr != null && subTodoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        SubTodo[] subTodoArr2 = this.subList;
                        if (i >= subTodoArr2.length) {
                            break;
                        }
                        SubTodo element = subTodoArr2[i];
                        if (element != null) {
                            output.writeMessage(10, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * List of ReminderInfo under field 1, plus an optional supportMaxReminders_ under field 2
         * whose presence is bit 1.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            private int bitField0_;
            public ReminderInfo[] list;
            private int supportMaxReminders_;

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // Counted-run read of tag-10 elements, the same as ClockInfo.List,
                        // appending new ReminderInfo objects after any already in list.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = 0;
                        ReminderInfo[] reminderInfoArr = this.list;
                        ReminderInfo[] newArray = new ReminderInfo[(reminderInfoArr == null ? 0 : reminderInfoArr.length) + arrayLength];
                        if (reminderInfoArr != null) {
                            System.arraycopy(reminderInfoArr, 0, newArray, 0, reminderInfoArr.length);
                            i = this.list.length;
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ReminderInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ReminderInfo();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                    } else if (tag == 16) {
                        this.supportMaxReminders_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public List() {
                clear();
            }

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

            /**
             * Resets list to ReminderInfo's shared empty array and clears the presence bit.
             */
            public List clear() {
                this.bitField0_ = 0;
                this.list = ReminderInfo.emptyArray();
                this.supportMaxReminders_ = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean hasSupportMaxReminders() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getSupportMaxReminders() {
                return this.supportMaxReminders_;
            }

            public List setSupportMaxReminders(int value) {
                this.supportMaxReminders_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public List clearSupportMaxReminders() {
                this.supportMaxReminders_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Sums the length-prefixed size of each non-null element, then adds field 2 only when
             * bit 1 is set.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                ReminderInfo[] reminderInfoArr = this.list;
                if (reminderInfoArr != null && reminderInfoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        ReminderInfo[] reminderInfoArr2 = this.list;
                        if (i >= reminderInfoArr2.length) {
                            break;
                        }
                        ReminderInfo element = reminderInfoArr2[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                        i++;
                    }
                }
                if ((this.bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.supportMaxReminders_);
                }
                return size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                ReminderInfo[] reminderInfoArr = this.list;
                if (reminderInfoArr != null && reminderInfoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        ReminderInfo[] reminderInfoArr2 = this.list;
                        if (i >= reminderInfoArr2.length) {
                            break;
                        }
                        ReminderInfo element = reminderInfoArr2[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(2, this.supportMaxReminders_);
                }
                super.writeTo(output);
            }
        }

        /**
         * id (1), status (3) and updateTime (4) are plain public fields written on every call;
         * only source_ (2) has a presence bit, and subList entries go under field 5 (tag 42).
         */
        public static final class Mark extends ExtendableMessageNano<Mark> {
            private static volatile Mark[] _emptyArray;
            private int bitField0_;
            public int id;
            private int source_;
            public int status;
            public SubTodo[] subList;
            public long updateTime;

            public static Mark parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Mark) MessageNano.mergeFrom(new Mark(), data);
            }

            public static Mark parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Mark().mergeFrom(input);
            }

            public Mark mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.id = input.readUInt32();
                    } else if (tag == 16) {
                        this.source_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (tag == 24) {
                        this.status = input.readUInt32();
                    } else if (tag == 32) {
                        this.updateTime = input.readUInt64();
                    } else if (tag == 42) {
                        // Tag 42 is field 5 (5 << 3 | 2); SubTodo elements are appended with the
                        // counted-run pattern.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = 0;
                        SubTodo[] subTodoArr = this.subList;
                        SubTodo[] newArray = new SubTodo[(subTodoArr == null ? 0 : subTodoArr.length) + arrayLength];
                        if (subTodoArr != null) {
                            System.arraycopy(subTodoArr, 0, newArray, 0, subTodoArr.length);
                            i = this.subList.length;
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new SubTodo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new SubTodo();
                        input.readMessage(newArray[i]);
                        this.subList = newArray;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public Mark() {
                clear();
            }

            public static Mark[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Mark[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Clears source_'s bit and resets subList to the shared empty SubTodo array; the
             * always-written fields go back to 0.
             */
            public Mark clear() {
                this.bitField0_ = 0;
                this.id = 0;
                this.source_ = 0;
                this.status = 0;
                this.updateTime = 0;
                this.subList = SubTodo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean hasSource() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getSource() {
                return this.source_;
            }

            public Mark setSource(int value) {
                this.source_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Mark clearSource() {
                this.source_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * The three always-written varints each cost at least 2 bytes, so a cleared Mark
             * serializes to 6 bytes; setting source_ adds field 2, and each non-null SubTodo adds
             * a length-prefixed entry under field 5.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                int size2 = size + CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
                if ((this.bitField0_ & 1) != 0) {
                    size2 += CodedOutputByteBufferNano.computeUInt32Size(2, this.source_);
                }
                int size3 = size2 + CodedOutputByteBufferNano.computeUInt32Size(3, this.status) + CodedOutputByteBufferNano.computeUInt64Size(4, this.updateTime);
                SubTodo[] subTodoArr = this.subList;
                if (subTodoArr != null && subTodoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        SubTodo[] subTodoArr2 = this.subList;
                        if (i >= subTodoArr2.length) {
                            break;
                        }
                        SubTodo element = subTodoArr2[i];
                        if (element != null) {
                            size3 += CodedOutputByteBufferNano.computeMessageSize(5, element);
                        }
                        i++;
                    }
                }
                return size3;
            }

            /**
             * Writes fields 1 to 5 in order, skipping field 2 unless bit 1 is set, to match
             * computeSerializedSize.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.id);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(2, this.source_);
                }
                output.writeUInt32(3, this.status);
                output.writeUInt64(4, this.updateTime);
                SubTodo[] subTodoArr = this.subList;
                if (subTodoArr != null && subTodoArr.length > 0) {
                    int i = 0;
                    while (true) {
                        SubTodo[] subTodoArr2 = this.subList;
                        if (i >= subTodoArr2.length) {
                            break;
                        }
                        SubTodo element = subTodoArr2[i];
                        if (element != null) {
                            output.writeMessage(5, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * id (1), status (2) and content (3) are written on every call; truncated_ (4) is optional
         * behind bit 1.
         */
        public static final class SubTodo extends ExtendableMessageNano<SubTodo> {
            private static volatile SubTodo[] _emptyArray;
            private int bitField0_;
            public String content;
            public int id;
            public int status;
            private boolean truncated_;

            public static SubTodo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (SubTodo) MessageNano.mergeFrom(new SubTodo(), data);
            }

            public static SubTodo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SubTodo().mergeFrom(input);
            }

            /**
             * Tag 26 is field 3, a length-delimited string; tag 32 is field 4, which also sets the
             * presence bit.
             */
            public SubTodo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.id = input.readUInt32();
                    } else if (tag == 16) {
                        this.status = input.readUInt32();
                    } else if (tag == 26) {
                        this.content = input.readString();
                    } else if (tag == 32) {
                        this.truncated_ = input.readBool();
                        this.bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public SubTodo() {
                clear();
            }

            public static SubTodo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SubTodo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * content starts as a non-null string, so writeString in writeTo has a value after
             * clear().
             */
            public SubTodo clear() {
                this.bitField0_ = 0;
                this.id = 0;
                this.status = 0;
                this.content = "";
                this.truncated_ = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean hasTruncated() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean getTruncated() {
                return this.truncated_;
            }

            public SubTodo setTruncated(boolean value) {
                this.truncated_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public SubTodo clearTruncated() {
                this.truncated_ = false;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * A cleared SubTodo takes 6 bytes: 2 each for id and status and 2 for content (a tag
             * plus a zero length byte); truncated_ adds 2 more when its bit is set.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.id) + CodedOutputByteBufferNano.computeUInt32Size(2, this.status) + CodedOutputByteBufferNano.computeStringSize(3, this.content);
                if ((this.bitField0_ & 1) != 0) {
                    return size + CodedOutputByteBufferNano.computeBoolSize(4, this.truncated_);
                }
                return size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.id);
                output.writeUInt32(2, this.status);
                output.writeString(3, this.content);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeBool(4, this.truncated_);
                }
                super.writeTo(output);
            }
        }

        public static ReminderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ReminderInfo) MessageNano.mergeFrom(new ReminderInfo(), data);
        }

        public static ReminderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReminderInfo().mergeFrom(input);
        }

        /**
         * id overwrites; data is created once and merged into after that, as in ClockInfo.
         */
        public ReminderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.id = input.readUInt32();
                } else if (tag == 18) {
                    if (this.data == null) {
                        this.data = new Data();
                    }
                    input.readMessage(this.data);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public ReminderInfo() {
            clear();
        }

        public static ReminderInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReminderInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReminderInfo clear() {
            this.id = 0;
            this.data = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts id on every call and data only when non-null, matching writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
            Data data2 = this.data;
            if (data2 != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, data2);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.id);
            Data data2 = this.data;
            if (data2 != null) {
                output.writeMessage(2, data2);
            }
            super.writeTo(output);
        }
    }

    /**
     * Repeated uint32 ids, handled on the wire the same way as ClockIdList: both packed and
     * unpacked input are read, and unpacked output is written.
     */
    public static final class ReminderIdList extends ExtendableMessageNano<ReminderIdList> {
        private static volatile ReminderIdList[] _emptyArray;
        public int[] id;

        public static ReminderIdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ReminderIdList) MessageNano.mergeFrom(new ReminderIdList(), data);
        }

        public static ReminderIdList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReminderIdList().mergeFrom(input);
        }

        public ReminderIdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Unpacked run of tag-8 values, counted ahead and read with a tag skip between
                // elements, appended to any ids already present.
                if (tag == 8) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i;
                    int[] iArr = this.id;
                    int[] newArray = new int[(iArr == null ? 0 : iArr.length) + arrayLength];
                    if (iArr != null) {
                        System.arraycopy(iArr, 0, newArray, 0, iArr.length);
                        i = this.id.length;
                    } else {
                        i = 0;
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt32();
                    this.id = newArray;
                } else if (tag == 10) {
                    // Packed run: counts varints within a temporary limit, rewinds, fills the
                    // array, then popLimit restores the outer limit.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength2++;
                    }
                    input.rewindToPosition(startPos);
                    int[] iArr2 = this.id;
                    int i2 = iArr2 == null ? 0 : iArr2.length;
                    int[] newArray2 = new int[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(iArr2, 0, newArray2, 0, iArr2.length);
                    }
                    while (i2 < newArray2.length) {
                        newArray2[i2] = input.readUInt32();
                        i2++;
                    }
                    this.id = newArray2;
                    input.popLimit(limit);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public ReminderIdList() {
            clear();
        }

        public static ReminderIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReminderIdList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from WireFormatNano's shared empty int array, so size and write treat a cleared
         * list as empty, not null.
         */
        public ReminderIdList clear() {
            this.id = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * One tag byte (8) per id plus each varint's length; ids {5, 200} give 2 tag bytes + 1 + 2
         * data bytes = 5.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int[] iArr = this.id;
            if (iArr == null || iArr.length <= 0) {
                return size;
            }
            int dataSize = 0;
            int i = 0;
            while (true) {
                int[] iArr2 = this.id;
                if (i >= iArr2.length) {
                    return size + dataSize + (iArr2.length * 1);
                }
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(iArr2[i]);
                i++;
            }
        }

        /**
         * Writes each id under its own field-1 tag, matching the per-id tag byte counted by
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int[] iArr = this.id;
            if (iArr != null && iArr.length > 0) {
                int i = 0;
                while (true) {
                    int[] iArr2 = this.id;
                    if (i >= iArr2.length) {
                        break;
                    }
                    output.writeUInt32(1, iArr2[i]);
                    i++;
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * source (field 1) is written on every call and accepted on input only as 0, 1 or 2, the
     * values of the three constants declared at the top of this class. data (2) is an optional
     * message, and getupClock_ (3) is optional behind bit 1 and filtered to 0 to 2 the same way.
     */
    public static final class WorkAndRest extends ExtendableMessageNano<WorkAndRest> {
        public static final int MANUAL = 2;
        public static final int MIUI = 1;
        public static final int NONE = 0;
        private static volatile WorkAndRest[] _emptyArray;
        private int bitField0_;
        public Data data;
        private int getupClock_;
        public int source;

        /**
         * bedtime (1) and getupTime (2) are optional Time messages; remindBed (3) is a sint32
         * written on every call.
         */
        public static final class Data extends ExtendableMessageNano<Data> {
            private static volatile Data[] _emptyArray;
            public CommonProtos.Time bedtime;
            public CommonProtos.Time getupTime;
            public int remindBed;

            public static Data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Data) MessageNano.mergeFrom(new Data(), data);
            }

            public static Data parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Data().mergeFrom(input);
            }

            public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        if (this.bedtime == null) {
                            this.bedtime = new CommonProtos.Time();
                        }
                        input.readMessage(this.bedtime);
                    } else if (tag == 18) {
                        if (this.getupTime == null) {
                            this.getupTime = new CommonProtos.Time();
                        }
                        input.readMessage(this.getupTime);
                    } else if (tag == 24) {
                        // sint32 uses zigzag encoding (0 to 0, -1 to 1, 1 to 2, -2 to 3), so small
                        // negative values take one byte instead of the ten that a negative int32
                        // varint needs.
                        this.remindBed = input.readSInt32();
                    } else if (!storeUnknownField(input, tag)) {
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
                this.bedtime = null;
                this.getupTime = null;
                this.remindBed = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CommonProtos.Time time = this.bedtime;
                if (time != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, time);
                }
                CommonProtos.Time time2 = this.getupTime;
                if (time2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, time2);
                }
                // remindBed is counted even when 0, so a Data with both times null still takes 2
                // bytes.
                return size + CodedOutputByteBufferNano.computeSInt32Size(3, this.remindBed);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CommonProtos.Time time = this.bedtime;
                if (time != null) {
                    output.writeMessage(1, time);
                }
                CommonProtos.Time time2 = this.getupTime;
                if (time2 != null) {
                    output.writeMessage(2, time2);
                }
                output.writeSInt32(3, this.remindBed);
                super.writeTo(output);
            }
        }

        public static WorkAndRest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WorkAndRest) MessageNano.mergeFrom(new WorkAndRest(), data);
        }

        public static WorkAndRest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WorkAndRest().mergeFrom(input);
        }

        public WorkAndRest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // Values outside 0 to 2 are consumed and dropped, so source keeps its previous
                    // value and nothing is kept as an unknown field.
                    int value = input.readInt32();
                    if (value == 0 || value == 1 || value == 2) {
                        this.source = value;
                    }
                } else if (tag == 18) {
                    if (this.data == null) {
                        this.data = new Data();
                    }
                    input.readMessage(this.data);
                } else if (tag == 24) {
                    int value2 = input.readInt32();
                    // Only a value from 0 to 2 stores getupClock_ and sets bit 1; any other value
                    // leaves both as they were.
                    if (value2 == 0 || value2 == 1 || value2 == 2) {
                        this.getupClock_ = value2;
                        this.bitField0_ |= 1;
                    }
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public WorkAndRest() {
            clear();
        }

        public static WorkAndRest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WorkAndRest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zeroing bitField0_ clears getupClock_'s presence, so a cleared WorkAndRest writes only
         * source.
         */
        public WorkAndRest clear() {
            this.bitField0_ = 0;
            this.source = 0;
            this.data = null;
            this.getupClock_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasGetupClock() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getGetupClock() {
            return this.getupClock_;
        }

        public WorkAndRest setGetupClock(int value) {
            this.getupClock_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public WorkAndRest clearGetupClock() {
            this.getupClock_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * source is counted on every call (2 bytes when 0), data only when non-null, and
         * getupClock_ only when bit 1 is set.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.source);
            Data data2 = this.data;
            if (data2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, data2);
            }
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.getupClock_);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.source);
            Data data2 = this.data;
            if (data2 != null) {
                output.writeMessage(2, data2);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(3, this.getupClock_);
            }
            super.writeTo(output);
        }
    }

    /**
     * id (field 1) is written on every call; alertTime_ (2) and label_ (3) are optional behind
     * bits 1 and 2. The nested Operation carries a PhoneAlarm together with an opCode.
     */
    public static final class PhoneAlarm extends ExtendableMessageNano<PhoneAlarm> {
        public static final int ALERT = 0;
        public static final int DISMISS = 1;
        public static final int SNOOZE = 2;
        private static volatile PhoneAlarm[] _emptyArray;
        private int alertTime_;
        private int bitField0_;
        public int id;
        private String label_;

        /**
         * opCode (field 1) is written on every call and accepted on input only as 0, 1 or 2, the
         * values of PhoneAlarm's three constants; phoneAlarm (2) is written only when non-null.
         */
        public static final class Operation extends ExtendableMessageNano<Operation> {
            private static volatile Operation[] _emptyArray;
            public int opCode;
            public PhoneAlarm phoneAlarm;

            public static Operation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Operation) MessageNano.mergeFrom(new Operation(), data);
            }

            public static Operation parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Operation().mergeFrom(input);
            }

            public Operation mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        // Values outside 0 to 2 are consumed and discarded, leaving opCode
                        // unchanged, so a cleared Operation keeps opCode 0.
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            this.opCode = value;
                        }
                    } else if (tag == 18) {
                        // An existing phoneAlarm is merged into, so its id is overwritten while
                        // presence bits set earlier stay set.
                        if (this.phoneAlarm == null) {
                            this.phoneAlarm = new PhoneAlarm();
                        }
                        input.readMessage(this.phoneAlarm);
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public Operation() {
                clear();
            }

            public static Operation[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Operation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Operation clear() {
                this.opCode = 0;
                this.phoneAlarm = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * opCode is counted even when 0, and the nested PhoneAlarm adds its tag, length prefix
             * and size when present.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.opCode);
                PhoneAlarm phoneAlarm2 = this.phoneAlarm;
                if (phoneAlarm2 != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(2, phoneAlarm2);
                }
                return size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.opCode);
                PhoneAlarm phoneAlarm2 = this.phoneAlarm;
                if (phoneAlarm2 != null) {
                    output.writeMessage(2, phoneAlarm2);
                }
                super.writeTo(output);
            }
        }

        public static PhoneAlarm parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (PhoneAlarm) MessageNano.mergeFrom(new PhoneAlarm(), data);
        }

        public static PhoneAlarm parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneAlarm().mergeFrom(input);
        }

        /**
         * Tag 8 sets id, tag 16 sets alertTime_ with bit 1, and tag 26 (3 << 3 | 2) sets label_
         * with bit 2.
         */
        public PhoneAlarm mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.id = input.readUInt32();
                } else if (tag == 16) {
                    this.alertTime_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 26) {
                    this.label_ = input.readString();
                    this.bitField0_ |= 2;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public PhoneAlarm() {
            clear();
        }

        public static PhoneAlarm[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneAlarm[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhoneAlarm clear() {
            this.bitField0_ = 0;
            this.id = 0;
            this.alertTime_ = 0;
            this.label_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasAlertTime() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getAlertTime() {
            return this.alertTime_;
        }

        public PhoneAlarm setAlertTime(int value) {
            this.alertTime_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public PhoneAlarm clearAlertTime() {
            this.alertTime_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasLabel() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getLabel() {
            return this.label_;
        }

        /**
         * Rejects null before touching state, so label_ is non-null whenever bit 2 causes it to be
         * written.
         */
        public PhoneAlarm setLabel(String value) {
            if (value != null) {
                this.label_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw new NullPointerException();
        }

        public PhoneAlarm clearLabel() {
            this.label_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * A cleared PhoneAlarm is 2 bytes (the id tag plus a zero varint); each set bit adds its
         * field.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.alertTime_);
            }
            if ((this.bitField0_ & 2) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.label_);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.id);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(2, this.alertTime_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.label_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Repeated strings under field 1. Because each string is length-delimited, there is no packed
     * form, and mergeFrom handles only tag 10.
     */
    public static final class WorldClockIdList extends ExtendableMessageNano<WorldClockIdList> {
        private static volatile WorldClockIdList[] _emptyArray;
        public String[] id;

        public static WorldClockIdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (WorldClockIdList) MessageNano.mergeFrom(new WorldClockIdList(), data);
        }

        public static WorldClockIdList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WorldClockIdList().mergeFrom(input);
        }

        public WorldClockIdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counted run of tag-10 strings appended after existing ids; the readTag
                    // between elements consumes the repeated tag, and the last element leaves the
                    // next tag for the outer loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    String[] strArr = this.id;
                    String[] newArray = new String[(strArr == null ? 0 : strArr.length) + arrayLength];
                    if (strArr != null) {
                        System.arraycopy(strArr, 0, newArray, 0, strArr.length);
                        i = this.id.length;
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.id = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public WorldClockIdList() {
            clear();
        }

        public static WorldClockIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WorldClockIdList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from WireFormatNano's shared empty String array, never null after clear().
         */
        public WorldClockIdList clear() {
            this.id = WireFormatNano.EMPTY_STRING_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts only non-null entries: each adds a one-byte tag (10) plus its length-prefixed
         * UTF-8 size. Example: {"ab", null, "c"} gives 3 + 2 data bytes plus 2 tags, 7 in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            String[] strArr = this.id;
            if (strArr == null || strArr.length <= 0) {
                return size;
            }
            int i = 0;
            int dataCount = 0;
            int dataSize = 0;
            while (true) {
                String[] strArr2 = this.id;
                if (i >= strArr2.length) {
                    return size + dataSize + (dataCount * 1);
                }
                String element = strArr2[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                i++;
            }
        }

        /**
         * Skips null entries exactly as computeSerializedSize does, so the written byte count
         * matches the computed size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            String[] strArr = this.id;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.id;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String element = strArr2[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }
    }
}
