/*
 * Defines the wire messages for a contact and emergency-help exchange as protocol buffer nano
 * messages. Each Java class holds its own fields and encodes and decodes itself. Contact is the
 * envelope: it carries at most one payload, selected by payloadCase_. The payload can be an
 * EmergencyContact, a number string, a ContactInfo or its List, a MiuiSOS Request or Response, a
 * HelpRequest, or a PhoneContact List, Removal or Request. Every class follows one cycle: the
 * constructor calls clear(), setters or public fields fill it, computeSerializedSize() and
 * writeTo() emit the same fields in the same order, and mergeFrom() reads tags until input ends.
 * Optional scalars record presence in a private bitField0_, so a field set to its default value is
 * still written once its bit is on.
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
 * The interface only groups the message classes; it has no members of its own, so each nested
 * class is used directly, for example ContactProtos.Contact.
 */
public interface ContactProtos {
    /**
     * Envelope message whose payload works like a protobuf oneof. The single payload_ slot is read
     * through typed getters that check payloadCase_ first. Field numbers 1 to 10 each map to one
     * payload type, and the case value equals the field number. A case of 0 means nothing is set
     * and nothing is written.
     */
    public static final class Contact extends ExtendableMessageNano<Contact> {
        /**
         * Shared zero-length array, created lazily on first request. It is volatile so that a
         * thread seeing it non-null outside the lock also sees a fully built array.
         */
        private static volatile Contact[] _emptyArray;
        /**
         * This set of int constants runs from 0 to 15 and is separate from the *_FIELD_NUMBER
         * constants. Values overlap between the two sets, for example GET_CONTACT_LIST and
         * CONTACT_INFO_LIST_FIELD_NUMBER are both 4, so a value from one set must not be read as a
         * member of the other.
         */
        public static final int ADD_CONTACT_LIST = 5;
        public static final int ADD_OR_UPDATE_CONTACT = 13;
        public static final int APPLY_FALL_HELP = 10;
        /**
         * The *_FIELD_NUMBER constants are the same numbers used as payloadCase_ values and as
         * field numbers in the tags written by writeTo.
         */
        public static final int CONTACT_INFO_FIELD_NUMBER = 3;
        public static final int CONTACT_INFO_LIST_FIELD_NUMBER = 4;
        public static final int CONTACT_LIST_FIELD_NUMBER = 8;
        public static final int CONTACT_REMOVAL_FIELD_NUMBER = 9;
        public static final int CONTACT_REQUEST_FIELD_NUMBER = 10;
        public static final int EMERGENCY_CONTACT_FIELD_NUMBER = 1;
        public static final int END_FALL_HELP = 11;
        public static final int GET_CONTACT_LIST = 4;
        public static final int GET_EMERGENCY_CONTACT = 0;
        public static final int HELP_REQUEST_FIELD_NUMBER = 7;
        public static final int MIUI_SOS_REQUEST_FIELD_NUMBER = 5;
        public static final int MIUI_SOS_RESPONSE_FIELD_NUMBER = 6;
        public static final int NUMBER_FIELD_NUMBER = 2;
        public static final int QUERY_CONTACT_INFO = 2;
        public static final int REMOVE_CONTACT = 14;
        public static final int REMOVE_CONTACT_LIST = 6;
        public static final int REQUEST_MIUI_SOS = 8;
        public static final int REQUEST_PHONE_CONTACT = 15;
        public static final int RESPONSE_MIUI_SOS = 9;
        public static final int SEND_CONTACT_INFO = 3;
        public static final int SET_EMERGENCY_CONTACT = 1;
        public static final int SYNC_CONTACT_LIST = 7;
        public static final int SYNC_PHONE_CONTACT = 12;
        /**
         * Holds the current payload: an EmergencyContact, ContactInfo, ContactInfo.List,
         * MiuiSOS.Request or Response, HelpRequest, PhoneContact.List, Removal or Request, or a
         * String for case 2. Its runtime type must match payloadCase_, because every reader casts
         * it on the strength of the case value alone.
         */
        private Object payload_;
        /**
         * Which payload is held, from 0 (none) to 10. Writing any payload through a setter or
         * mergeFrom updates this together with payload_.
         */
        private int payloadCase_;

        /**
         * Sets the case to 0 before clear(), which sets it again through clearPayload(), so a new
         * Contact starts with no payload.
         */
        public Contact() {
            this.payloadCase_ = 0;
            clear();
        }

        /**
         * Double-checked lazy init: the first check skips the lock once the array exists, and the
         * second check inside InternalNano.LAZY_INIT_LOCK stops two racing threads from each
         * creating one. Every caller then shares the same empty array.
         */
        public static Contact[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Contact[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array into a fresh Contact. A malformed encoding surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static Contact parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Contact(), data);
        }

        /**
         * Reads from an existing stream into a fresh instance. Because the instance starts
         * cleared, the result holds only what this stream supplied.
         */
        public static Contact parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Contact().mergeFrom(input);
        }

        /**
         * Resets the message to its just-constructed state, which lets an instance be reused
         * before a new mergeFrom. It drops the payload and any unknown fields kept from earlier
         * parsing.
         */
        public Contact clear() {
            clearPayload();
            this.unknownFieldData = null;
            // Setting -1 marks the size cache as stale, so the next size query calls
            // computeSerializedSize again instead of returning the size of the old contents.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Dropping both the case and the reference keeps the two fields consistent. A later getter
         * then returns null, or "" for getNumber, and writeTo emits no payload.
         */
        public Contact clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the encoded size of the one active payload to the size of stored unknown
            // fields. At most one branch can match, because payloadCase_ holds a single value.
            // Example: a ContactInfo payload whose body is 9 bytes costs 1 tag byte, 1 length byte
            // and 9 body bytes, so 11 bytes.
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                // Case 2 is a length-delimited string. For a number of 11 ASCII characters this
                // adds 1 tag byte, 1 length byte and 11 data bytes, so 13.
                size += CodedOutputByteBufferNano.computeStringSize(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.payload_);
            }
            // The last case returns straight away; this gives the same total as falling through to
            // the final return.
            if (this.payloadCase_ == 10) {
                return size + CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.payload_);
            }
            return size;
        }

        /**
         * Each typed getter returns the payload only when the case matches and otherwise returns
         * null, never a default instance. Callers must check for null or call the matching has
         * method first.
         */
        public EmergencyContact getEmergencyContact() {
            if (this.payloadCase_ == 1) {
                return (EmergencyContact) this.payload_;
            }
            return null;
        }

        /**
         * Unlike the message getters, this returns an empty string rather than null when another
         * payload or no payload is held.
         */
        public String getNumber() {
            return this.payloadCase_ == 2 ? (String) this.payload_ : "";
        }

        public ContactInfo getContactInfo() {
            if (this.payloadCase_ == 3) {
                return (ContactInfo) this.payload_;
            }
            return null;
        }

        public ContactInfo.List getContactInfoList() {
            if (this.payloadCase_ == 4) {
                return (ContactInfo.List) this.payload_;
            }
            return null;
        }

        public MiuiSOS.Request getMiuiSosRequest() {
            if (this.payloadCase_ == 5) {
                return (MiuiSOS.Request) this.payload_;
            }
            return null;
        }

        public MiuiSOS.Response getMiuiSosResponse() {
            if (this.payloadCase_ == 6) {
                return (MiuiSOS.Response) this.payload_;
            }
            return null;
        }

        public HelpRequest getHelpRequest() {
            if (this.payloadCase_ == 7) {
                return (HelpRequest) this.payload_;
            }
            return null;
        }

        public PhoneContact.List getContactList() {
            if (this.payloadCase_ == 8) {
                return (PhoneContact.List) this.payload_;
            }
            return null;
        }

        public PhoneContact.Removal getContactRemoval() {
            if (this.payloadCase_ == 9) {
                return (PhoneContact.Removal) this.payload_;
            }
            return null;
        }

        public PhoneContact.Request getContactRequest() {
            if (this.payloadCase_ == 10) {
                return (PhoneContact.Request) this.payload_;
            }
            return null;
        }

        /**
         * Returns 0 when nothing is set, or otherwise the field number of the held payload, which
         * can be compared with the *_FIELD_NUMBER constants.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Each has method compares only the case value. It tells which payload is held, not
         * whether that payload has any contents.
         */
        public boolean hasContactInfo() {
            return this.payloadCase_ == 3;
        }

        public boolean hasContactInfoList() {
            return this.payloadCase_ == 4;
        }

        public boolean hasContactList() {
            return this.payloadCase_ == 8;
        }

        public boolean hasContactRemoval() {
            return this.payloadCase_ == 9;
        }

        public boolean hasContactRequest() {
            return this.payloadCase_ == 10;
        }

        public boolean hasEmergencyContact() {
            return this.payloadCase_ == 1;
        }

        public boolean hasHelpRequest() {
            return this.payloadCase_ == 7;
        }

        public boolean hasMiuiSosRequest() {
            return this.payloadCase_ == 5;
        }

        public boolean hasMiuiSosResponse() {
            return this.payloadCase_ == 6;
        }

        public boolean hasNumber() {
            return this.payloadCase_ == 2;
        }

        /**
         * Each message setter rejects null, then replaces any other payload, because the oneof
         * keeps a single slot. Setting ContactInfo after a HelpRequest discards the HelpRequest.
         */
        public Contact setContactInfo(ContactInfo value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 3;
            this.payload_ = value;
            return this;
        }

        public Contact setContactInfoList(ContactInfo.List value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 4;
            this.payload_ = value;
            return this;
        }

        public Contact setContactList(PhoneContact.List value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 8;
            this.payload_ = value;
            return this;
        }

        public Contact setContactRemoval(PhoneContact.Removal value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 9;
            this.payload_ = value;
            return this;
        }

        public Contact setContactRequest(PhoneContact.Request value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 10;
            this.payload_ = value;
            return this;
        }

        public Contact setEmergencyContact(EmergencyContact value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 1;
            this.payload_ = value;
            return this;
        }

        public Contact setHelpRequest(HelpRequest value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 7;
            this.payload_ = value;
            return this;
        }

        public Contact setMiuiSosRequest(MiuiSOS.Request value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 5;
            this.payload_ = value;
            return this;
        }

        public Contact setMiuiSosResponse(MiuiSOS.Response value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 6;
            this.payload_ = value;
            return this;
        }

        /**
         * Switches to the string case 2 and replaces whatever payload was held before.
         */
        public Contact setNumber(String value) {
            this.payloadCase_ = 2;
            this.payload_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes only the active payload, with the same field number and type used in
            // computeSerializedSize, so that the cached size matches the bytes produced.
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeString(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                output.writeMessage(5, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                output.writeMessage(6, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                output.writeMessage(7, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                output.writeMessage(8, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                output.writeMessage(9, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                output.writeMessage(10, (MessageNano) this.payload_);
            }
            // Unknown fields kept from parsing are written after the known payload, so data this
            // class does not recognise survives a round trip.
            super.writeTo(output);
        }

        @Override
        public Contact mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag at a time until the input ends, dispatching on the whole tag value,
            // which is the field number shifted left by three and combined with the wire type.
            while (true) {
                int tag = input.readTag();
                // A tag of 0 signals the end of the input, so parsing stops and returns the merged
                // message.
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2, which means length-delimited. If an
                // EmergencyContact is already held, the new bytes merge into that same object
                // instead of replacing it. This follows protobuf merge rules, and a caller holding
                // that object sees the change.
                if (tag == 10) {
                    if (this.payloadCase_ != 1) {
                        this.payload_ = new EmergencyContact();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 1;
                } else if (tag == 18) {
                    // A string payload is always replaced, never merged. The case is set after the
                    // read, so a failed read leaves the earlier case unchanged.
                    this.payload_ = input.readString();
                    this.payloadCase_ = 2;
                } else if (tag == 26) {
                    if (this.payloadCase_ != 3) {
                        this.payload_ = new ContactInfo();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 3;
                } else if (tag == 34) {
                    if (this.payloadCase_ != 4) {
                        this.payload_ = new ContactInfo.List();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 4;
                } else if (tag == 42) {
                    if (this.payloadCase_ != 5) {
                        this.payload_ = new MiuiSOS.Request();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 5;
                } else if (tag == 50) {
                    if (this.payloadCase_ != 6) {
                        this.payload_ = new MiuiSOS.Response();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 6;
                } else if (tag == 58) {
                    if (this.payloadCase_ != 7) {
                        this.payload_ = new HelpRequest();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 7;
                } else if (tag == 66) {
                    if (this.payloadCase_ != 8) {
                        this.payload_ = new PhoneContact.List();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 8;
                } else if (tag == 74) {
                    if (this.payloadCase_ != 9) {
                        this.payload_ = new PhoneContact.Removal();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 9;
                } else if (tag == 82) {
                    if (this.payloadCase_ != 10) {
                        this.payload_ = new PhoneContact.Request();
                    }
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 10;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A single phone contact: string id and name, a repeated list of Number entries, and an
     * optional favorite flag whose presence is tracked in bit 1 of bitField0_. The nested Number,
     * Removal, Request and List classes are the messages that carry contacts, or requests about
     * them, inside a Contact payload.
     */
    public static final class PhoneContact extends ExtendableMessageNano<PhoneContact> {
        private static volatile PhoneContact[] _emptyArray;
        /**
         * Bit 1 records that favorite_ was set, either by setFavorite or by parsing field 4. No
         * other bit is used in this class.
         */
        private int bitField0_;
        private boolean favorite_;
        /**
         * id and name have no presence tracking: both are always written, even when empty, and
         * both default to "" after clear().
         */
        public String id;
        public String name;
        /**
         * Entries that are null are skipped when sizing and writing, so a null slot is never
         * encoded and never reaches the receiver.
         */
        public Number[] numbers;

        /**
         * One phone number of a contact: the num string, an unsigned type value, and an optional
         * label tracked in bit 1.
         */
        public static final class Number extends ExtendableMessageNano<Number> {
            private static volatile Number[] _emptyArray;
            /**
             * Only bit 1 is used, and it marks label_ as present.
             */
            private int bitField0_;
            private String label_;
            public String num;
            public int type;

            public Number() {
                clear();
            }

            public static Number[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Number[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Number parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Number(), data);
            }

            public static Number parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Number().mergeFrom(input);
            }

            /**
             * Resets num and label to "", type to 0 and the presence bits to 0, so an unset label
             * is neither reported by hasLabel nor written.
             */
            public Number clear() {
                this.bitField0_ = 0;
                this.num = "";
                this.type = 0;
                this.label_ = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * -2 is every bit except bit 1, so the AND clears only the label's presence flag and
             * leaves any other bit unchanged.
             */
            public Number clearLabel() {
                this.label_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // num and type are always counted, even at their defaults. With num "555" and type
                // 2 the body is 5 bytes for field 1 plus 2 bytes for field 2, so 7 bytes before
                // any label.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.num) + CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
                // The label adds its bytes only while bit 1 is set, which matches the condition in
                // writeTo.
                return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(3, this.label_) : size;
            }

            public String getLabel() {
                return this.label_;
            }

            /**
             * Reports presence, not content: after setLabel("") this returns true and the empty
             * label is written.
             */
            public boolean hasLabel() {
                return (this.bitField0_ & 1) != 0;
            }

            /**
             * Rejects null before touching any state, so a failed call leaves both the label and
             * its bit unchanged.
             */
            public Number setLabel(String value) {
                Objects.requireNonNull(value);
                this.label_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Field order 1, 2, 3 matches the order used in computeSerializedSize.
                output.writeString(1, this.num);
                output.writeUInt32(2, this.type);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeString(3, this.label_);
                }
                super.writeTo(output);
            }

            @Override
            public Number mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 10 is field 1 as a string, tag 16 is field 2 as a varint, and tag 26 is
                    // field 3 as a string. A repeated scalar field overwrites the earlier value.
                    if (tag == 10) {
                        this.num = input.readString();
                    } else if (tag == 16) {
                        this.type = input.readUInt32();
                    } else if (tag == 26) {
                        // Parsing the label also sets its presence bit, so a label that was
                        // received is written again on re-encoding.
                        this.label_ = input.readString();
                        this.bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * A list of contact ids, sent as repeated string field 1.
         */
        public static final class Removal extends ExtendableMessageNano<Removal> {
            private static volatile Removal[] _emptyArray;
            public String[] ids;

            public Removal() {
                clear();
            }

            public static Removal[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Removal[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Removal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Removal(), data);
            }

            public static Removal parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Removal().mergeFrom(input);
            }

            public Removal clear() {
                // Starts from the library's shared empty string array rather than null, so the
                // loops that follow never see null after clear().
                this.ids = WireFormatNano.EMPTY_STRING_ARRAY;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Sums each non-null id as a length-prefixed string, then adds one tag byte per
                // counted element, since the tag for field 1, wire type 2 fits in one byte. For
                // {"a", null, "bc"}: data is 2 plus 3, which is 5; two tags add 2, giving 7.
                int size = super.computeSerializedSize();
                String[] elements = this.ids;
                if (elements == null || elements.length <= 0) {
                    return size;
                }
                int i = 0;
                int dataCount = 0;
                int count = 0;
                while (true) {
                    // The array is read again through the field on each pass rather than through
                    // the local copy; both refer to the same array unless the field is reassigned
                    // during the loop.
                    String[] anArray = this.ids;
                    if (i >= anArray.length) {
                        return size + dataCount + (count * 1);
                    }
                    String element = anArray[i];
                    if (element != null) {
                        count++;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                    i++;
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                String[] elements = this.ids;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        String[] anArray = this.ids;
                        if (i >= anArray.length) {
                            break;
                        }
                        String element = anArray[i];
                        if (element != null) {
                            // Null entries are skipped here exactly as in the size calculation, so
                            // the written byte count matches the computed size.
                            output.writeString(1, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }

            @Override
            public Removal mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // Counts how many field-1 entries follow one after another, starting with
                        // the one whose tag was just read, without consuming them. The array can
                        // then grow once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        String[] oldArray = this.ids;
                        // Entries already present are kept and the new ones are appended. To
                        // replace the list instead, call clear() first; parseFrom already starts
                        // from a cleared object.
                        int i = oldArray == null ? 0 : oldArray.length;
                        String[] newArray = new String[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a readTag that consumes the
                        // next, identical tag. The last entry is read without one, so the loop's
                        // own readTag sees the tag that comes next. With 2 old ids and a run of 3,
                        // slots 2 and 3 are filled in the loop and slot 4 after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.ids = newArray;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * A contact request carrying one unsigned reason value, which is always written.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int reason;

            public Request() {
                clear();
            }

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
            }

            public Request clear() {
                this.reason = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // The reason is counted even when 0: that costs 2 bytes, one for the tag and one
                // for the varint. A value of 300 needs a 2-byte varint, so 3 bytes.
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.reason);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.reason);
                super.writeTo(output);
            }

            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1 with wire type 0, a varint.
                    if (tag == 8) {
                        this.reason = input.readUInt32();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * A batch of PhoneContact messages in repeated field 1.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public PhoneContact[] list;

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

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public List clear() {
                // Shares PhoneContact's cached empty array instead of allocating a new one each
                // time.
                this.list = PhoneContact.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Each non-null contact costs one tag byte plus a varint of its own encoded length
                // plus that length. A contact of 200 bytes costs 1 plus 2 plus 200, so 203.
                int size = super.computeSerializedSize();
                PhoneContact[] elements = this.list;
                if (elements == null || elements.length <= 0) {
                    return size;
                }
                int i = 0;
                while (true) {
                    PhoneContact[] anArray = this.list;
                    if (i >= anArray.length) {
                        return size;
                    }
                    PhoneContact element = anArray[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                PhoneContact[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        PhoneContact[] anArray = this.list;
                        if (i >= anArray.length) {
                            break;
                        }
                        PhoneContact element = anArray[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // Sizes the array once for the whole consecutive run of contact entries,
                        // as in Removal.mergeFrom, and keeps any contacts already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        PhoneContact[] oldArray = this.list;
                        int i = oldArray == null ? 0 : oldArray.length;
                        PhoneContact[] newArray = new PhoneContact[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, i);
                        }
                        // A fresh PhoneContact is created for every slot, so contacts that were
                        // parsed never share state. As in the other repeated readers, the readTag
                        // after each non-final entry consumes the repeated tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new PhoneContact();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new PhoneContact();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Every field starts at its default through clear(), and numbers starts as Number's shared
         * empty array.
         */
        public PhoneContact() {
            clear();
        }

        public static PhoneContact[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneContact[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PhoneContact parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhoneContact(), data);
        }

        public static PhoneContact parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneContact().mergeFrom(input);
        }

        /**
         * Resets all four fields and the presence bits. numbers goes back to the shared empty
         * array, never null.
         */
        public PhoneContact clear() {
            this.bitField0_ = 0;
            this.id = "";
            this.name = "";
            this.numbers = Number.emptyArray();
            this.favorite_ = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Clears the stored value and only bit 1, via the mask -2, so hasFavorite turns false and
         * field 4 is no longer written.
         */
        public PhoneContact clearFavorite() {
            this.favorite_ = false;
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // id and name are always counted, even when empty. An empty string still costs 2
            // bytes: a tag and a zero length.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.id) + CodedOutputByteBufferNano.computeStringSize(2, this.name);
            Number[] elements = this.numbers;
            if (elements != null && elements.length > 0) {
                int i = 0;
                while (true) {
                    Number[] anArray = this.numbers;
                    if (i >= anArray.length) {
                        break;
                    }
                    // Each non-null Number costs its message size under field 3; null slots
                    // contribute nothing, just as writeTo skips them.
                    Number number = anArray[i];
                    if (number != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, number);
                    }
                    i++;
                }
            }
            // favorite adds 2 bytes (tag and one-byte bool) only while its presence bit is set,
            // even when the value is false.
            return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeBoolSize(4, this.favorite_) : size;
        }

        public boolean getFavorite() {
            return this.favorite_;
        }

        public boolean hasFavorite() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Setting false still marks the field as present, so false is written explicitly rather
         * than being left out.
         */
        public PhoneContact setFavorite(boolean value) {
            this.favorite_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in number order 1, 2, 3, 4, the same sequence
            // computeSerializedSize adds up.
            output.writeString(1, this.id);
            output.writeString(2, this.name);
            Number[] elements = this.numbers;
            if (elements != null && elements.length > 0) {
                int i = 0;
                while (true) {
                    Number[] anArray = this.numbers;
                    if (i >= anArray.length) {
                        break;
                    }
                    Number number = anArray[i];
                    if (number != null) {
                        output.writeMessage(3, number);
                    }
                    i++;
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeBool(4, this.favorite_);
            }
            super.writeTo(output);
        }

        @Override
        public PhoneContact mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.id = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    // Tag 26 is field 3, length-delimited. Numbers already present are kept and
                    // the new run is appended in wire order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    Number[] oldArray = this.numbers;
                    int i = oldArray == null ? 0 : oldArray.length;
                    Number[] newArray = new Number[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Number();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Number();
                    input.readMessage(newArray[i]);
                    this.numbers = newArray;
                } else if (tag == 32) {
                    this.favorite_ = input.readBool();
                    this.bitField0_ |= 1;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A name and number pair, both always written. It is used on its own as a Contact payload, in
     * ContactInfo.List, and inside EmergencyContact.
     */
    public static final class ContactInfo extends ExtendableMessageNano<ContactInfo> {
        private static volatile ContactInfo[] _emptyArray;
        public String name;
        public String number;

        /**
         * A page of ContactInfo entries plus three optional unsigned counters. Their presence bits
         * do not follow field order: supportMaxNumber is bit 1 (field 4), currentSegment is bit 2
         * (field 2), and totalSegment is bit 4 (field 3).
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * Presence flags for the three counters; the mask each getter and setter uses must
             * match this bit assignment.
             */
            private int bitField0_;
            private int currentSegment_;
            public ContactInfo[] list;
            private int supportMaxNumber_;
            private int totalSegment_;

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

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            /**
             * Zeroes the three counters and their bits together, so no counter is reported or
             * written until it is set again.
             */
            public List clear() {
                this.bitField0_ = 0;
                this.list = ContactInfo.emptyArray();
                this.supportMaxNumber_ = 0;
                this.currentSegment_ = 0;
                this.totalSegment_ = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * -3 clears only bit 2 (currentSegment), -2 only bit 1 (supportMaxNumber), and -5 only
             * bit 4 (totalSegment), so clearing one counter keeps the others.
             */
            public List clearCurrentSegment() {
                this.currentSegment_ = 0;
                this.bitField0_ &= -3;
                return this;
            }

            public List clearSupportMaxNumber() {
                this.supportMaxNumber_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public List clearTotalSegment() {
                this.totalSegment_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // The list entries are sized first, then the counters in the order fields 2, 3, 4,
                // which is the order writeTo emits them.
                int size = super.computeSerializedSize();
                ContactInfo[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        ContactInfo[] anArray = this.list;
                        if (i >= anArray.length) {
                            break;
                        }
                        ContactInfo element = anArray[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                        i++;
                    }
                }
                // Each counter is counted only while its bit is set. currentSegment 1 and
                // totalSegment 3 add 2 bytes each, for 4 in total.
                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, this.currentSegment_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, this.totalSegment_);
                }
                return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, this.supportMaxNumber_) : size;
            }

            public int getCurrentSegment() {
                return this.currentSegment_;
            }

            public int getSupportMaxNumber() {
                return this.supportMaxNumber_;
            }

            public int getTotalSegment() {
                return this.totalSegment_;
            }

            /**
             * Tests bit 2; set by setCurrentSegment or by parsing tag 16.
             */
            public boolean hasCurrentSegment() {
                return (this.bitField0_ & 2) != 0;
            }

            public boolean hasSupportMaxNumber() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasTotalSegment() {
                return (this.bitField0_ & 4) != 0;
            }

            /**
             * Any int is accepted, and the value is encoded as an unsigned 32-bit varint. A
             * negative value comes back from the decoder as the same 32-bit pattern.
             */
            public List setCurrentSegment(int value) {
                this.currentSegment_ = value;
                this.bitField0_ |= 2;
                return this;
            }

            public List setSupportMaxNumber(int value) {
                this.supportMaxNumber_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public List setTotalSegment(int value) {
                this.totalSegment_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Entries are written before the counters, so a reader meets all list items before
                // any of fields 2 to 4.
                ContactInfo[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        ContactInfo[] anArray = this.list;
                        if (i >= anArray.length) {
                            break;
                        }
                        ContactInfo element = anArray[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeUInt32(2, this.currentSegment_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeUInt32(3, this.totalSegment_);
                }
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(4, this.supportMaxNumber_);
                }
                super.writeTo(output);
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // The list is appended to and never replaced, so parsing several encoded pages
                    // into one instance gathers their entries in order.
                    if (tag == 10) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        ContactInfo[] oldArray = this.list;
                        int i = oldArray == null ? 0 : oldArray.length;
                        ContactInfo[] newArray = new ContactInfo[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ContactInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ContactInfo();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                    } else if (tag == 16) {
                        this.currentSegment_ = input.readUInt32();
                        this.bitField0_ |= 2;
                    } else if (tag == 24) {
                        this.totalSegment_ = input.readUInt32();
                        this.bitField0_ |= 4;
                    } else if (tag == 32) {
                        this.supportMaxNumber_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public ContactInfo() {
            clear();
        }

        public static ContactInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContactInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ContactInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactInfo(), data);
        }

        public static ContactInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContactInfo().mergeFrom(input);
        }

        /**
         * Both strings return to "" rather than null, so writeTo can always write them.
         */
        public ContactInfo clear() {
            this.name = "";
            this.number = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Both strings always count. With name "Ann" and number "12345" the body is 5 plus 7,
            // so 12 bytes.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name) + CodedOutputByteBufferNano.computeStringSize(2, this.number);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeString(2, this.number);
            super.writeTo(output);
        }

        @Override
        public ContactInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 fills the name and tag 18 fills the number; a repeated tag keeps the last
                // value read.
                if (tag == 10) {
                    this.name = input.readString();
                } else if (tag == 18) {
                    this.number = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Request for help: a repeated list of SMS numbers, plus optional unsigned reason and
     * shareLocationDuration values tracked in bits 1 and 2 of bitField0_.
     */
    public static final class HelpRequest extends ExtendableMessageNano<HelpRequest> {
        private static volatile HelpRequest[] _emptyArray;
        /**
         * Bit 1 marks reason_ as present and bit 2 marks shareLocationDuration_ as present.
         */
        private int bitField0_;
        private int reason_;
        private int shareLocationDuration_;
        public String[] smsNumber;

        public HelpRequest() {
            clear();
        }

        public static HelpRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HelpRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static HelpRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HelpRequest(), data);
        }

        public static HelpRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HelpRequest().mergeFrom(input);
        }

        /**
         * Empties smsNumber to the library's shared empty array and zeroes both optional values
         * and their presence bits.
         */
        public HelpRequest clear() {
            this.bitField0_ = 0;
            this.smsNumber = WireFormatNano.EMPTY_STRING_ARRAY;
            this.reason_ = 0;
            this.shareLocationDuration_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * -2 clears only the reason bit; clearShareLocationDuration uses -3 to clear only bit 2.
         */
        public HelpRequest clearReason() {
            this.reason_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public HelpRequest clearShareLocationDuration() {
            this.shareLocationDuration_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // smsNumber is sized like Removal.ids: the string data of each non-null entry plus one
            // tag byte per entry. Two numbers of 11 characters give 12 plus 12 data bytes and 2
            // tag bytes, so 26.
            int size = super.computeSerializedSize();
            String[] elements = this.smsNumber;
            int dataCount = 0;
            if (elements != null && elements.length > 0) {
                int i = 0;
                int count = 0;
                while (true) {
                    String[] anArray = this.smsNumber;
                    if (i >= anArray.length) {
                        break;
                    }
                    String element = anArray[i];
                    if (element != null) {
                        count++;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                    i++;
                }
                // Added only when the array is non-empty; an empty or null array contributes
                // nothing and writes nothing.
                size = size + dataCount + (count * 1);
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.reason_);
            }
            // The duration adds its varint size only while bit 2 is set; reason is handled the
            // same way with bit 1 just above.
            return (this.bitField0_ & 2) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(3, this.shareLocationDuration_) : size;
        }

        public int getReason() {
            return this.reason_;
        }

        public int getShareLocationDuration() {
            return this.shareLocationDuration_;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasShareLocationDuration() {
            return (this.bitField0_ & 2) != 0;
        }

        public HelpRequest setReason(int value) {
            this.reason_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public HelpRequest setShareLocationDuration(int value) {
            this.shareLocationDuration_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Numbers are written first as field 1, then reason as field 2 and duration as field
            // 3, each only when its bit is set.
            String[] elements = this.smsNumber;
            if (elements != null && elements.length > 0) {
                int i = 0;
                while (true) {
                    String[] anArray = this.smsNumber;
                    if (i >= anArray.length) {
                        break;
                    }
                    String element = anArray[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                    i++;
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(2, this.reason_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(3, this.shareLocationDuration_);
            }
            super.writeTo(output);
        }

        @Override
        public HelpRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // The nested ifs give the same dispatch as in the other classes: 0 ends, 10
                // appends SMS numbers, 16 reads reason, 24 reads the duration, and anything else
                // is stored as unknown.
                int readTag = input.readTag();
                if (readTag != 0) {
                    if (readTag == 10) {
                        // Numbers already held are kept; the new consecutive run of field-1
                        // strings is appended after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        String[] oldArray = this.smsNumber;
                        int length = oldArray == null ? 0 : oldArray.length;
                        String[] newArray = new String[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        while (length < newArray.length - 1) {
                            newArray[length] = input.readString();
                            input.readTag();
                            length++;
                        }
                        newArray[length] = input.readString();
                        this.smsNumber = newArray;
                    } else if (readTag != 16) {
                        if (readTag != 24) {
                            if (!storeUnknownField(input, readTag)) {
                                return this;
                            }
                        } else {
                            // Tag 24 is field 3 as a varint; reading it also marks the duration as
                            // present.
                            this.shareLocationDuration_ = input.readUInt32();
                            this.bitField0_ |= 2;
                        }
                    } else {
                        this.reason_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Emergency-contact settings: an always-written enabled flag, an optional main ContactInfo, a
     * repeated contactInfo2 list, and five optional values tracked in bitField0_. Three of these
     * (fallDetection_, sosSms_ and shareLocation_) are only accepted from input when they are 0, 1
     * or 2.
     */
    public static final class EmergencyContact extends ExtendableMessageNano<EmergencyContact> {
        private static volatile EmergencyContact[] _emptyArray;
        /**
         * Bit 1 is miuiSos_, bit 2 is sosSms_, bit 4 is fallDetection_, bit 8 is call120_ and bit
         * 16 is shareLocation_. Bit order differs from field order, so each mask must be matched
         * by hand.
         */
        private int bitField0_;
        private boolean call120_;
        /**
         * Written as field 2 only when non-null; null means no main contact, and clear() sets it
         * to null rather than to an empty ContactInfo.
         */
        public ContactInfo contactInfo;
        /**
         * Repeated field 4; null elements are skipped when sizing and writing.
         */
        public ContactInfo[] contactInfo2;
        /**
         * No presence bit: field 1 is always written, so false is sent explicitly.
         */
        public boolean enabled;
        private int fallDetection_;
        private boolean miuiSos_;
        private int shareLocation_;
        private int sosSms_;

        public EmergencyContact() {
            clear();
        }

        public static EmergencyContact[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EmergencyContact[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static EmergencyContact parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmergencyContact(), data);
        }

        public static EmergencyContact parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmergencyContact().mergeFrom(input);
        }

        /**
         * Every optional value and every presence bit returns to zero, the main contact becomes
         * null and the list becomes ContactInfo's shared empty array.
         */
        public EmergencyContact clear() {
            this.bitField0_ = 0;
            this.enabled = false;
            this.miuiSos_ = false;
            this.contactInfo = null;
            this.contactInfo2 = ContactInfo.emptyArray();
            this.sosSms_ = 0;
            this.fallDetection_ = 0;
            this.call120_ = false;
            this.shareLocation_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The masks -9, -5, -2, -17 and -3 are the complements of bits 8, 4, 1, 16 and 2. Each
         * clear method drops exactly its own field's bit.
         */
        public EmergencyContact clearCall120() {
            this.call120_ = false;
            this.bitField0_ &= -9;
            return this;
        }

        public EmergencyContact clearFallDetection() {
            this.fallDetection_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public EmergencyContact clearMiuiSos() {
            this.miuiSos_ = false;
            this.bitField0_ &= -2;
            return this;
        }

        public EmergencyContact clearShareLocation() {
            this.shareLocation_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public EmergencyContact clearSosSms() {
            this.sosSms_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // enabled is always counted (2 bytes). The other fields are added in the same order
            // writeTo emits them: 2, 3, 4, 5, 6, 7, 8.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
            // A main contact with a 10-byte body adds 1 tag byte, 1 length byte and 10 body bytes,
            // so 12.
            ContactInfo mainInfo = this.contactInfo;
            if (mainInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, mainInfo);
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.miuiSos_);
            }
            ContactInfo[] elements = this.contactInfo2;
            if (elements != null && elements.length > 0) {
                int i = 0;
                while (true) {
                    ContactInfo[] anArray = this.contactInfo2;
                    if (i >= anArray.length) {
                        break;
                    }
                    ContactInfo element = anArray[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                    i++;
                }
            }
            // The three int values use signed int32 sizing: 0, 1 or 2 take 2 bytes with the tag. A
            // negative value set through a setter would take 11, because int32 negatives are
            // encoded as 10-byte varints.
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.fallDetection_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.call120_);
            }
            // sosSms_ sits in bit 2 but is field 7, so it is sized and written after fields 5 and
            // 6.
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.sosSms_);
            }
            return (this.bitField0_ & 16) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(8, this.shareLocation_) : size;
        }

        public boolean getCall120() {
            return this.call120_;
        }

        public int getFallDetection() {
            return this.fallDetection_;
        }

        public boolean getMiuiSos() {
            return this.miuiSos_;
        }

        public int getShareLocation() {
            return this.shareLocation_;
        }

        public int getSosSms() {
            return this.sosSms_;
        }

        public boolean hasCall120() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasFallDetection() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasMiuiSos() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasShareLocation() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasSosSms() {
            return (this.bitField0_ & 2) != 0;
        }

        public EmergencyContact setCall120(boolean value) {
            this.call120_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        /**
         * Setters accept any int and are not limited to the 0 to 2 range that mergeFrom enforces,
         * so a value written here may be dropped by a reader that applies the same check.
         */
        public EmergencyContact setFallDetection(int value) {
            this.fallDetection_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public EmergencyContact setMiuiSos(boolean value) {
            this.miuiSos_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public EmergencyContact setShareLocation(int value) {
            this.shareLocation_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public EmergencyContact setSosSms(int value) {
            this.sosSms_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 goes first on every write, even when enabled is false.
            output.writeBool(1, this.enabled);
            // The main contact is written only when present; writeTo never creates one.
            ContactInfo mainInfo = this.contactInfo;
            if (mainInfo != null) {
                output.writeMessage(2, mainInfo);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeBool(3, this.miuiSos_);
            }
            ContactInfo[] elements = this.contactInfo2;
            if (elements != null && elements.length > 0) {
                int i = 0;
                while (true) {
                    ContactInfo[] anArray = this.contactInfo2;
                    if (i >= anArray.length) {
                        break;
                    }
                    ContactInfo element = anArray[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                    i++;
                }
            }
            // The bit tests here use the same masks as computeSerializedSize, so size and output
            // agree for every combination of set fields.
            if ((this.bitField0_ & 4) != 0) {
                output.writeInt32(5, this.fallDetection_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeBool(6, this.call120_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(7, this.sosSms_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeInt32(8, this.shareLocation_);
            }
            super.writeTo(output);
        }

        @Override
        public EmergencyContact mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // The nested conditions dispatch on these tags: 8 enabled, 18 main contact, 24
                // miuiSos, 34 contact list, 40 fallDetection, 48 call120, 56 sosSms, 64
                // shareLocation. Any other tag is stored as unknown, and 0 ends the parse.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag == 18) {
                            // An existing main contact is reused and merged into; only when none
                            // is held is a new ContactInfo created and attached before reading.
                            ContactInfo mainInfo = this.contactInfo;
                            if (mainInfo == null) {
                                mainInfo = new ContactInfo();
                            }
                            this.contactInfo = mainInfo;
                            input.readMessage(mainInfo);
                        } else if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (tag != 64) {
                                                if (!storeUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                // The value is consumed from the input either way.
                                                // Values other than 0, 1 or 2 leave the old value
                                                // and its presence bit untouched, and they are not
                                                // kept as unknown fields, so they are lost on
                                                // re-encoding.
                                                int value = input.readInt32();
                                                if (value == 0 || value == 1 || value == 2) {
                                                    this.shareLocation_ = value;
                                                    this.bitField0_ |= 16;
                                                } else {
                                                    continue;
                                                }
                                            }
                                        } else {
                                            // Tag 56 (field 7) is range-checked the same way: an
                                            // out-of-range value is read and dropped without
                                            // changing sosSms_ or bit 2.
                                            int value2 = input.readInt32();
                                            if (value2 == 0 || value2 == 1 || value2 == 2) {
                                                this.sosSms_ = value2;
                                                this.bitField0_ |= 2;
                                            } else {
                                                continue;
                                            }
                                        }
                                    } else {
                                        // call120 is a plain bool with no range check; reading it
                                        // marks bit 8.
                                        this.call120_ = input.readBool();
                                        this.bitField0_ |= 8;
                                    }
                                } else {
                                    // Tag 40 (field 5), fallDetection, accepts only 0, 1 or 2; any
                                    // other value is skipped and the earlier state remains.
                                    int value3 = input.readInt32();
                                    if (value3 == 0 || value3 == 1 || value3 == 2) {
                                        this.fallDetection_ = value3;
                                        this.bitField0_ |= 4;
                                    } else {
                                        continue;
                                    }
                                }
                            } else {
                                // Tag 34 is field 4, length-delimited. Existing entries are kept
                                // and the run is appended, each entry being a fresh ContactInfo.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                                ContactInfo[] oldArray = this.contactInfo2;
                                int i = oldArray == null ? 0 : oldArray.length;
                                ContactInfo[] newArray = new ContactInfo[(arrayLength + i)];
                                if (i != 0) {
                                    System.arraycopy(oldArray, 0, newArray, 0, i);
                                }
                                while (i < newArray.length - 1) {
                                    newArray[i] = new ContactInfo();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                                    i++;
                                }
                                newArray[i] = new ContactInfo();
                                input.readMessage(newArray[i]);
                                this.contactInfo2 = newArray;
                            }
                        } else {
                            // Tag 24 is field 3 as a varint; reading it sets bit 1 so miuiSos is
                            // written again later.
                            this.miuiSos_ = input.readBool();
                            this.bitField0_ |= 1;
                        }
                    } else {
                        // Tag 8 is field 1; enabled has no presence bit, so only the value
                        // changes.
                        this.enabled = input.readBool();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * A message with no fields of its own. It groups the Request and Response types carried in
     * Contact payload cases 5 and 6.
     */
    public static final class MiuiSOS extends ExtendableMessageNano<MiuiSOS> {
        private static volatile MiuiSOS[] _emptyArray;

        /**
         * Reply carrying a single unsigned code, which is always written.
         */
        public static final class Response extends ExtendableMessageNano<Response> {
            private static volatile Response[] _emptyArray;
            public int code;

            public Response() {
                clear();
            }

            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Response().mergeFrom(input);
            }

            /**
             * Resets code to 0; an encoded Response therefore always contains field 1, even when
             * code is 0.
             */
            public Response clear() {
                this.code = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A code of 0 still costs 2 bytes: one tag byte and a one-byte varint.
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.code);
                super.writeTo(output);
            }

            @Override
            public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1 as a varint; a repeated occurrence overwrites the code.
                    if (tag == 8) {
                        this.code = input.readUInt32();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * An empty message. It has no known fields, so its encoding consists only of any unknown
         * fields it has kept, and it is empty for a freshly built instance.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;

            public Request() {
                clear();
            }

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
            }

            /**
             * With no fields to reset, clearing only drops unknown data and marks the size cache
             * stale.
             */
            public Request clear() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Every nonzero tag goes to storeUnknownField, so anything received is kept and can be
             * written back out unchanged.
             */
            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Constructs the empty grouping message; clear() only resets its unknown data and cached
         * size.
         */
        public MiuiSOS() {
            clear();
        }

        public static MiuiSOS[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiuiSOS[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static MiuiSOS parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiuiSOS(), data);
        }

        public static MiuiSOS parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiuiSOS().mergeFrom(input);
        }

        /**
         * Same reset as MiuiSOS.Request: unknown data is dropped and the size cache is marked
         * stale.
         */
        public MiuiSOS clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Like MiuiSOS.Request, every tag that is read is stored as an unknown field, and parsing
         * ends at tag 0 or when storeUnknownField returns false.
         */
        @Override
        public MiuiSOS mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
