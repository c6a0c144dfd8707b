/*
 * Models the spec-service messages carried over MIP as nano protobuf classes. MipSpec holds
 * addressing strings and at most one payload message, tracked together by payloadCase_ and
 * payload_; each typed setter replaces whatever payload was there. Payloads are either list
 * messages wrapping repeated per-property entries under field 1, or single action and event
 * records with an optional Arguments list. Serialization follows proto3 rules: zero numbers, empty
 * strings and unset oneofs are left off the wire. Parsing fills a fresh instance through parseFrom
 * and skips tags it does not know.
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
 * Nano protobuf messages for the MIP spec payload (field 6 of MipPacket): type (field 1) names which
 * payload message of the oneof (fields 11 to 24, in type order 1 to 14) is set; from, to and controllerId
 * address the spec service. Only the messages and fields the spec code reads or writes are here.
 */
public interface MipSpecProto {
    /**
     * Envelope of one spec message. type, from, to and controllerId are public fields that callers
     * set directly. The payload is reached only through the typed getters and setters, which keep
     * payloadCase_ and payload_ in step.
     */
    public static final class MipSpec extends MessageNano {
        /**
         * Written as field 1 only when nonzero. Nothing here ties it to payloadCase_, so a sender
         * must set both, and a parsed message can carry a type that does not match its payload.
         */
        public int type;
        public String from;
        public String to;
        public String controllerId;
        /**
         * 0 means no payload. Otherwise it holds the field number, 11 to 24, of the object in
         * payload_, whose class must match because writeTo, computeSerializedSize and the getters
         * all cast on this number.
         */
        private int payloadCase_ = 0;
        private Object payload_;

        public MipSpec() {
            clear();
        }

        public GetPropertiesReq getGetPropertiesReq() {
            // Returns the held instance, not a copy, so edits to it change what this MipSpec will
            // serialize. Any other payload case gives null.
            return payloadCase_ == 11 ? (GetPropertiesReq) payload_ : null;
        }

        public MipSpec setGetPropertiesReq(GetPropertiesReq value) {
            // Null is refused so that payloadCase_ never points at an absent object. Choosing a
            // new payload discards the previous one, as with any oneof.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 11;
            payload_ = value;
            return this;
        }

        public GetPropertiesRsp getGetPropertiesRsp() {
            // Case 12 pairs with field 12 in writeTo and with tag 98 (12 << 3 | 2,
            // length-delimited) in mergeFrom.
            return payloadCase_ == 12 ? (GetPropertiesRsp) payload_ : null;
        }

        public MipSpec setGetPropertiesRsp(GetPropertiesRsp value) {
            // Refusing null keeps getGetPropertiesRsp from returning null while payloadCase_
            // claims a response is present.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 12;
            payload_ = value;
            return this;
        }

        public SetPropertiesReq getSetPropertiesReq() {
            // Case 13 maps to tag 106 (13 << 3 | 2) when parsing.
            return payloadCase_ == 13 ? (SetPropertiesReq) payload_ : null;
        }

        public MipSpec setSetPropertiesReq(SetPropertiesReq value) {
            // Replaces any payload, including a GetPropertiesReq set earlier; only the last setter
            // called before writeTo decides what goes on the wire.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 13;
            payload_ = value;
            return this;
        }

        public SetPropertiesReqNoRsp getSetPropertiesReqNoRsp() {
            // Case 14 maps to tag 114. Its content class has the same layout as case 13, so only
            // the number tells the two apart.
            return payloadCase_ == 14 ? (SetPropertiesReqNoRsp) payload_ : null;
        }

        public MipSpec setSetPropertiesReqNoRsp(SetPropertiesReqNoRsp value) {
            // The case number is assigned before payload_, but both change together inside this
            // call, so no caller sees them out of step.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 14;
            payload_ = value;
            return this;
        }

        public SetPropertiesRsp getSetPropertiesRsp() {
            // Case 15 maps to tag 122 (15 << 3 | 2), the last payload whose tag fits in a single
            // varint byte.
            return payloadCase_ == 15 ? (SetPropertiesRsp) payload_ : null;
        }

        public MipSpec setSetPropertiesRsp(SetPropertiesRsp value) {
            // Null is refused as in the other setters. Passing the same instance again just
            // re-selects it.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 15;
            payload_ = value;
            return this;
        }

        public PropertiesChangedInd getPropertiesChangedInd() {
            // Case 16 maps to tag 130. From here on each payload tag takes two varint bytes on the
            // wire, 0x82 0x01 for this one.
            return payloadCase_ == 16 ? (PropertiesChangedInd) payload_ : null;
        }

        public MipSpec setPropertiesChangedInd(PropertiesChangedInd value) {
            // Replaces any current payload.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 16;
            payload_ = value;
            return this;
        }

        public PropertiesChangedIndNoCnf getPropertiesChangedIndNoCnf() {
            // Case 17 maps to tag 138. It shares its element type, PropertyChangedInd, with case
            // 16.
            return payloadCase_ == 17 ? (PropertiesChangedIndNoCnf) payload_ : null;
        }

        public MipSpec setPropertiesChangedIndNoCnf(PropertiesChangedIndNoCnf value) {
            // Sets case 17 and drops whatever payload was held before.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 17;
            payload_ = value;
            return this;
        }

        public PropertiesChangedCnf getPropertiesChangedCnf() {
            // Case 18 maps to tag 146 (18 << 3 | 2).
            return payloadCase_ == 18 ? (PropertiesChangedCnf) payload_ : null;
        }

        public MipSpec setPropertiesChangedCnf(PropertiesChangedCnf value) {
            // Sets case 18. Refusing null here keeps writeTo's writeMessage call from receiving a
            // null message.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 18;
            payload_ = value;
            return this;
        }

        public ActionReq getActionReq() {
            // Case 19 maps to tag 154.
            return payloadCase_ == 19 ? (ActionReq) payload_ : null;
        }

        public MipSpec setActionReq(ActionReq value) {
            // Sets case 19. The ActionReq is stored as given, so later changes to its ids or
            // arguments still reach the wire.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 19;
            payload_ = value;
            return this;
        }

        public ActionReqNoRsp getActionReqNoRsp() {
            // Case 20 maps to tag 162. Its layout matches ActionReq, so this is told apart from
            // case 19 only by the field number.
            return payloadCase_ == 20 ? (ActionReqNoRsp) payload_ : null;
        }

        public MipSpec setActionReqNoRsp(ActionReqNoRsp value) {
            // Sets case 20 and drops any other payload.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 20;
            payload_ = value;
            return this;
        }

        public ActionRsp getActionRsp() {
            // Case 21 maps to tag 170 (21 << 3 | 2).
            return payloadCase_ == 21 ? (ActionRsp) payload_ : null;
        }

        public MipSpec setActionRsp(ActionRsp value) {
            // Sets case 21.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 21;
            payload_ = value;
            return this;
        }

        public EventOccuredInd getEventOccuredInd() {
            // Case 22 maps to tag 178.
            return payloadCase_ == 22 ? (EventOccuredInd) payload_ : null;
        }

        public MipSpec setEventOccuredInd(EventOccuredInd value) {
            // Sets case 22 and replaces any payload held.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 22;
            payload_ = value;
            return this;
        }

        public EventOccuredIndNoCnf getEventOccuredIndNoCnf() {
            // Case 23 maps to tag 186. This is the one event payload that also carries a did byte
            // field.
            return payloadCase_ == 23 ? (EventOccuredIndNoCnf) payload_ : null;
        }

        public MipSpec setEventOccuredIndNoCnf(EventOccuredIndNoCnf value) {
            // Sets case 23.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 23;
            payload_ = value;
            return this;
        }

        public EventOccuredCnf getEventOccuredCnf() {
            // Case 24 maps to tag 194, the highest payload field this class handles.
            return payloadCase_ == 24 ? (EventOccuredCnf) payload_ : null;
        }

        public MipSpec setEventOccuredCnf(EventOccuredCnf value) {
            // Sets case 24. Any payload set earlier is dropped.
            if (value == null) throw new NullPointerException();
            payloadCase_ = 24;
            payload_ = value;
            return this;
        }

        /**
         * Resets to proto3 defaults, so a cleared message writes nothing. Strings become empty
         * rather than null, which writeTo and computeSerializedSize rely on when they call equals
         * on them.
         */
        public MipSpec clear() {
            type = 0;
            from = "";
            to = "";
            controllerId = "";
            payloadCase_ = 0;
            payload_ = null;
            // -1 marks the cached size as stale, so the next serialization pass recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order; type 3, for example, writes bytes 08
            // 03. A negative type costs ten varint bytes because int32 values are sign-extended to
            // 64 bits on the wire.
            if (type != 0) output.writeInt32(1, type);
            // Empty strings are skipped. A two-character ASCII from writes four bytes: tag 18
            // (0x12), length 2, then the two UTF-8 bytes.
            if (!from.equals("")) output.writeString(2, from);
            if (!to.equals("")) output.writeString(3, to);
            if (!controllerId.equals("")) output.writeString(4, controllerId);
            // Only payload_ writers set payloadCase_: the typed setters, clear and mergeFrom, each
            // with the matching class. So at most one of these fourteen checks is true, and its
            // cast matches.
            if (payloadCase_ == 11) output.writeMessage(11, (GetPropertiesReq) payload_);
            if (payloadCase_ == 12) output.writeMessage(12, (GetPropertiesRsp) payload_);
            if (payloadCase_ == 13) output.writeMessage(13, (SetPropertiesReq) payload_);
            if (payloadCase_ == 14) output.writeMessage(14, (SetPropertiesReqNoRsp) payload_);
            if (payloadCase_ == 15) output.writeMessage(15, (SetPropertiesRsp) payload_);
            if (payloadCase_ == 16) output.writeMessage(16, (PropertiesChangedInd) payload_);
            if (payloadCase_ == 17) output.writeMessage(17, (PropertiesChangedIndNoCnf) payload_);
            if (payloadCase_ == 18) output.writeMessage(18, (PropertiesChangedCnf) payload_);
            if (payloadCase_ == 19) output.writeMessage(19, (ActionReq) payload_);
            if (payloadCase_ == 20) output.writeMessage(20, (ActionReqNoRsp) payload_);
            if (payloadCase_ == 21) output.writeMessage(21, (ActionRsp) payload_);
            if (payloadCase_ == 22) output.writeMessage(22, (EventOccuredInd) payload_);
            if (payloadCase_ == 23) output.writeMessage(23, (EventOccuredIndNoCnf) payload_);
            if (payloadCase_ == 24) output.writeMessage(24, (EventOccuredCnf) payload_);
            // The base MessageNano adds no bytes here. Unknown fields met while parsing were
            // skipped rather than stored, so they are lost if a parsed message is written again.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo condition for condition. writeMessage prefixes each nested
            // message with its cached size, so a field counted here but not written, or the
            // reverse, would leave a wrong length prefix on the wire.
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (!from.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, from);
            if (!to.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, to);
            if (!controllerId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, controllerId);
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size. It recomputes and caches that size on the nested message, and the later
            // writeTo reads it from there.
            if (payloadCase_ == 11) size += CodedOutputByteBufferNano.computeMessageSize(11, (GetPropertiesReq) payload_);
            if (payloadCase_ == 12) size += CodedOutputByteBufferNano.computeMessageSize(12, (GetPropertiesRsp) payload_);
            if (payloadCase_ == 13) size += CodedOutputByteBufferNano.computeMessageSize(13, (SetPropertiesReq) payload_);
            if (payloadCase_ == 14) size += CodedOutputByteBufferNano.computeMessageSize(14, (SetPropertiesReqNoRsp) payload_);
            if (payloadCase_ == 15) size += CodedOutputByteBufferNano.computeMessageSize(15, (SetPropertiesRsp) payload_);
            if (payloadCase_ == 16) size += CodedOutputByteBufferNano.computeMessageSize(16, (PropertiesChangedInd) payload_);
            if (payloadCase_ == 17) size += CodedOutputByteBufferNano.computeMessageSize(17, (PropertiesChangedIndNoCnf) payload_);
            if (payloadCase_ == 18) size += CodedOutputByteBufferNano.computeMessageSize(18, (PropertiesChangedCnf) payload_);
            if (payloadCase_ == 19) size += CodedOutputByteBufferNano.computeMessageSize(19, (ActionReq) payload_);
            if (payloadCase_ == 20) size += CodedOutputByteBufferNano.computeMessageSize(20, (ActionReqNoRsp) payload_);
            if (payloadCase_ == 21) size += CodedOutputByteBufferNano.computeMessageSize(21, (ActionRsp) payload_);
            if (payloadCase_ == 22) size += CodedOutputByteBufferNano.computeMessageSize(22, (EventOccuredInd) payload_);
            if (payloadCase_ == 23) size += CodedOutputByteBufferNano.computeMessageSize(23, (EventOccuredIndNoCnf) payload_);
            if (payloadCase_ == 24) size += CodedOutputByteBufferNano.computeMessageSize(24, (EventOccuredCnf) payload_);
            return size;
        }

        @Override
        public MipSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at end of input. Each tag is field << 3 | wire
            // type, so 8 is field 1 as a varint, and 18, 26 and 34 are fields 2 to 4 as
            // length-delimited strings.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // The default branch sits above the numbered cases, but Java matches case
                        // labels first whatever their order, so only unknown tags get here. A
                        // false result means an end-group tag, which stops this message early; the
                        // parseFrom helper then rejects the input.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A field repeated on the wire overwrites the earlier value, so the last
                        // one read wins. The same holds for the three strings below.
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        from = input.readString();
                        break;
                    }
                    case 26: {
                        to = input.readString();
                        break;
                    }
                    case 34: {
                        controllerId = input.readString();
                        break;
                    }
                    // 90 = 11 << 3 | 2. If this payload is already the current case, the new bytes
                    // merge into the existing instance, as protobuf does for a message field seen
                    // twice. Any other current payload is replaced by a fresh object.
                    case 90: {
                        if (payloadCase_ != 11) payload_ = new GetPropertiesReq();
                        input.readMessage((GetPropertiesReq) payload_);
                        // The case is set after the read, so if readMessage throws partway,
                        // payloadCase_ may still name the earlier kind while payload_ already
                        // holds the new object.
                        payloadCase_ = 11;
                        break;
                    }
                    case 98: {
                        if (payloadCase_ != 12) payload_ = new GetPropertiesRsp();
                        input.readMessage((GetPropertiesRsp) payload_);
                        payloadCase_ = 12;
                        break;
                    }
                    case 106: {
                        if (payloadCase_ != 13) payload_ = new SetPropertiesReq();
                        input.readMessage((SetPropertiesReq) payload_);
                        payloadCase_ = 13;
                        break;
                    }
                    case 114: {
                        if (payloadCase_ != 14) payload_ = new SetPropertiesReqNoRsp();
                        input.readMessage((SetPropertiesReqNoRsp) payload_);
                        payloadCase_ = 14;
                        break;
                    }
                    case 122: {
                        if (payloadCase_ != 15) payload_ = new SetPropertiesRsp();
                        input.readMessage((SetPropertiesRsp) payload_);
                        payloadCase_ = 15;
                        break;
                    }
                    // 130 = 16 << 3 | 2, the first tag here that arrives as two varint bytes. The
                    // value readTag returns is already decoded, so the case label stays a plain
                    // number.
                    case 130: {
                        if (payloadCase_ != 16) payload_ = new PropertiesChangedInd();
                        input.readMessage((PropertiesChangedInd) payload_);
                        payloadCase_ = 16;
                        break;
                    }
                    case 138: {
                        if (payloadCase_ != 17) payload_ = new PropertiesChangedIndNoCnf();
                        input.readMessage((PropertiesChangedIndNoCnf) payload_);
                        payloadCase_ = 17;
                        break;
                    }
                    case 146: {
                        if (payloadCase_ != 18) payload_ = new PropertiesChangedCnf();
                        input.readMessage((PropertiesChangedCnf) payload_);
                        payloadCase_ = 18;
                        break;
                    }
                    case 154: {
                        if (payloadCase_ != 19) payload_ = new ActionReq();
                        input.readMessage((ActionReq) payload_);
                        payloadCase_ = 19;
                        break;
                    }
                    case 162: {
                        if (payloadCase_ != 20) payload_ = new ActionReqNoRsp();
                        input.readMessage((ActionReqNoRsp) payload_);
                        payloadCase_ = 20;
                        break;
                    }
                    case 170: {
                        if (payloadCase_ != 21) payload_ = new ActionRsp();
                        input.readMessage((ActionRsp) payload_);
                        payloadCase_ = 21;
                        break;
                    }
                    case 178: {
                        if (payloadCase_ != 22) payload_ = new EventOccuredInd();
                        input.readMessage((EventOccuredInd) payload_);
                        payloadCase_ = 22;
                        break;
                    }
                    case 186: {
                        if (payloadCase_ != 23) payload_ = new EventOccuredIndNoCnf();
                        input.readMessage((EventOccuredIndNoCnf) payload_);
                        payloadCase_ = 23;
                        break;
                    }
                    // The last payload case. A tag for field 25 or above falls to default and is
                    // skipped, leaving the current payload untouched.
                    case 194: {
                        if (payloadCase_ != 24) payload_ = new EventOccuredCnf();
                        input.readMessage((EventOccuredCnf) payload_);
                        payloadCase_ = 24;
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed input. An empty
         * array parses to a cleared MipSpec with payloadCase_ 0.
         */
        public static MipSpec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MipSpec(), data);
        }

        /**
         * One named argument of an action or event: a key in field 1, plus a value that is either
         * an int (field 10) or a string (field 12), held boxed in value_ with valueCase_ naming
         * the kind.
         */
        public static final class Argument extends MessageNano {
            /**
             * A shared zero-length array used as the default for repeated Argument fields. Because
             * it holds nothing it can be shared; volatile together with the lock makes the lazy
             * creation publish one instance to every thread.
             */
            private static volatile Argument[] _emptyArray;
            public String key;
            private int valueCase_ = 0;
            private Object value_;

            public static Argument[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Argument[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Argument() {
                clear();
            }

            public int getIntVal() {
                // Returns 0 both for the int 0 and when the value is a string or unset, so this
                // getter alone cannot tell those apart.
                return valueCase_ == 10 ? (Integer) value_ : 0;
            }

            public Argument setIntVal(int value) {
                // Setting the int drops any string previously held, since both kinds share value_.
                valueCase_ = 10;
                value_ = value;
                return this;
            }

            public String getStrVal() {
                // Returns "" when no string is held, including when an int is.
                return valueCase_ == 12 ? (String) value_ : "";
            }

            public Argument setStrVal(String value) {
                if (value == null) throw new NullPointerException();
                valueCase_ = 12;
                value_ = value;
                return this;
            }

            public Argument clear() {
                key = "";
                valueCase_ = 0;
                value_ = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!key.equals("")) output.writeString(1, key);
                // A set value is written even when it equals the default, because being set is
                // what the oneof records. setIntVal(0) produces bytes 50 00: tag 80, then value 0.
                if (valueCase_ == 10) output.writeInt32(10, (Integer) value_);
                if (valueCase_ == 12) output.writeString(12, (String) value_);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counts the same three conditional fields as writeTo, so the length prefix
                // written by an enclosing Arguments matches.
                if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
                if (valueCase_ == 10) size += CodedOutputByteBufferNano.computeInt32Size(10, (Integer) value_);
                if (valueCase_ == 12) size += CodedOutputByteBufferNano.computeStringSize(12, (String) value_);
                return size;
            }

            @Override
            public Argument mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 (the key) as length-delimited; 80 = 10 << 3 | 0 and 98 =
                        // 12 << 3 | 2 select the two value kinds. A value of any other kind, such
                        // as a bool in field 11, falls to default and is skipped, leaving the
                        // earlier value in place.
                        case 10: {
                            key = input.readString();
                            break;
                        }
                        case 80: {
                            // The int32 read is boxed to Integer, the type that getIntVal and
                            // writeTo cast back to.
                            value_ = input.readInt32();
                            valueCase_ = 10;
                            break;
                        }
                        case 98: {
                            value_ = input.readString();
                            valueCase_ = 12;
                            break;
                        }
                    }
                }
            }

            public static Argument parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Argument(), data);
            }
        }

        /**
         * An ordered list of Argument entries, all under field 1. It serves as the in, out and
         * args fields of the action and event messages.
         */
        public static final class Arguments extends MessageNano {
            /**
             * Not null after clear, where it starts as the shared empty array. Parsing replaces it
             * with a new, longer array rather than writing into the old one.
             */
            public Argument[] args;

            public Arguments() {
                clear();
            }

            public Arguments clear() {
                args = Argument.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null slots are skipped, so holes in a hand-built array simply do not appear in
                // the output.
                for (Argument element : args) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (Argument element : args) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public Arguments mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // getRepeatedFieldArrayLength counts how many field-1 entries follow
                            // back to back, starting with the one whose tag was just read, then
                            // rewinds so that entry's body is next. For example, with 2 entries
                            // already held and a run of 3 on the wire, newArray has length 5.
                            // Slots 0 and 1 are copied, slots 2 and 3 are each read and followed
                            // by readTag, and slot 4 is read without it, so the outer readTag sees
                            // whatever follows the run.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = args == null ? 0 : args.length;
                            Argument[] newArray = new Argument[i + arrayLength];
                            // Entries from an earlier, separate run stay in front, so runs split
                            // by other fields are appended in wire order.
                            if (i != 0) System.arraycopy(args, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Argument();
                                input.readMessage(newArray[i]);
                                // Consumes the next entry's tag. The counting above already proved
                                // it is 10.
                                input.readTag();
                            }
                            newArray[i] = new Argument();
                            input.readMessage(newArray[i]);
                            args = newArray;
                            break;
                        }
                    }
                }
            }

            public static Arguments parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Arguments(), data);
            }
        }

        /**
         * Names one property by three ids, miid, siid and piid. Each is an int32 written only when
         * nonzero.
         */
        public static final class GetPropertyReq extends MessageNano {
            private static volatile GetPropertyReq[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;

            public static GetPropertyReq[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetPropertyReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetPropertyReq() {
                clear();
            }

            public GetPropertyReq clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // With miid 0, siid 2 and piid 1 this writes four bytes, 10 02 18 01. Field 1 is
                // left out; field 2 is tag 16 (0x10) and field 3 is tag 24 (0x18), each value
                // fitting in one varint byte.
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Mirrors writeTo: the example above gives 0 + 2 + 2 = 4 bytes. An id of 128 or
                // more needs a second varint byte, and a negative id needs ten.
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                return size;
            }

            @Override
            public GetPropertyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint). Zero ids
                        // never appear on the wire and keep their cleared value.
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static GetPropertyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPropertyReq(), data);
            }
        }

        /**
         * A list of property reads, each a GetPropertyReq under field 1. MipSpec holds this as
         * payload case 11.
         */
        public static final class GetPropertiesReq extends MessageNano {
            public GetPropertyReq[] getPropertyReq;

            public GetPropertiesReq() {
                clear();
            }

            public GetPropertiesReq clear() {
                getPropertyReq = GetPropertyReq.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // An entry whose ids are all zero still produces two bytes, tag 10 and length 0,
                // because a non-null element is always written.
                for (GetPropertyReq element : getPropertyReq) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (GetPropertyReq element : getPropertyReq) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public GetPropertiesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Uses the same counting-and-append scheme as Arguments. With no
                            // earlier entries and a single entry on the wire, arrayLength is 1,
                            // the loop body never runs, and only the final read fills slot 0.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // The null check covers a caller that set the array to null before
                            // merging. After clear it is the shared empty array with length 0.
                            int i = getPropertyReq == null ? 0 : getPropertyReq.length;
                            GetPropertyReq[] newArray = new GetPropertyReq[i + arrayLength];
                            if (i != 0) System.arraycopy(getPropertyReq, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new GetPropertyReq();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new GetPropertyReq();
                            input.readMessage(newArray[i]);
                            getPropertyReq = newArray;
                            break;
                        }
                    }
                }
            }

            public static GetPropertiesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPropertiesReq(), data);
            }
        }

        /**
         * Holds only the three ids, in the same layout as GetPropertyReq. It is the element of
         * GetPropertiesRsp.
         */
        public static final class GetPropertyRsp extends MessageNano {
            private static volatile GetPropertyRsp[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;

            public static GetPropertyRsp[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetPropertyRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetPropertyRsp() {
                clear();
            }

            public GetPropertyRsp clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each id is written only when nonzero. An entry with piid 300 and the other ids
                // zero writes 18 AC 02: tag 24, then 300 as a two-byte varint.
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                return size;
            }

            @Override
            public GetPropertyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Ids are read as int32, so a ten-byte negative varint decodes back to the
                        // same negative int.
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static GetPropertyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPropertyRsp(), data);
            }
        }

        /**
         * A list of GetPropertyRsp entries under field 1, held by MipSpec as payload case 12.
         */
        public static final class GetPropertiesRsp extends MessageNano {
            public GetPropertyRsp[] getPropertyRsp;

            public GetPropertiesRsp() {
                clear();
            }

            public GetPropertiesRsp clear() {
                getPropertyRsp = GetPropertyRsp.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes entries in array order, so their order on the wire matches the order a
                // caller built.
                for (GetPropertyRsp element : getPropertyRsp) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (GetPropertyRsp element : getPropertyRsp) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public GetPropertiesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // The run count starts at the entry whose tag was just read, so
                            // arrayLength is at least 1, and the last slot of newArray is always
                            // filled after the loop.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = getPropertyRsp == null ? 0 : getPropertyRsp.length;
                            GetPropertyRsp[] newArray = new GetPropertyRsp[i + arrayLength];
                            if (i != 0) System.arraycopy(getPropertyRsp, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new GetPropertyRsp();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new GetPropertyRsp();
                            input.readMessage(newArray[i]);
                            getPropertyRsp = newArray;
                            break;
                        }
                    }
                }
            }

            public static GetPropertiesRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPropertiesRsp(), data);
            }
        }

        /**
         * Three ids naming the property to write. This is the element type of both
         * SetPropertiesReq and SetPropertiesReqNoRsp.
         */
        public static final class SetPropertyReq extends MessageNano {
            private static volatile SetPropertyReq[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;

            public static SetPropertyReq[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetPropertyReq[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetPropertyReq() {
                clear();
            }

            public SetPropertyReq clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // All three ids follow the write-only-when-nonzero rule. A request with every id
                // zero is an empty message.
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                return size;
            }

            @Override
            public SetPropertyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetPropertyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetPropertyReq(), data);
            }
        }

        /**
         * A list of SetPropertyReq entries under field 1, held by MipSpec as payload case 13.
         */
        public static final class SetPropertiesReq extends MessageNano {
            public SetPropertyReq[] setPropertyReq;

            public SetPropertiesReq() {
                clear();
            }

            public SetPropertiesReq clear() {
                setPropertyReq = SetPropertyReq.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null elements are skipped and non-null ones are written even when empty, as in
                // the other list messages.
                for (SetPropertyReq element : setPropertyReq) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (SetPropertyReq element : setPropertyReq) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public SetPropertiesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Appends the counted run to any entries already held. Parsing two
                            // separate runs of 2 and 1 entries yields 3 entries in wire order.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = setPropertyReq == null ? 0 : setPropertyReq.length;
                            SetPropertyReq[] newArray = new SetPropertyReq[i + arrayLength];
                            if (i != 0) System.arraycopy(setPropertyReq, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new SetPropertyReq();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new SetPropertyReq();
                            input.readMessage(newArray[i]);
                            setPropertyReq = newArray;
                            break;
                        }
                    }
                }
            }

            public static SetPropertiesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetPropertiesReq(), data);
            }
        }

        /**
         * Same wire shape as SetPropertiesReq, a repeated SetPropertyReq under field 1. MipSpec
         * holds it as case 14, so the two are told apart only by the enclosing field number.
         */
        public static final class SetPropertiesReqNoRsp extends MessageNano {
            /**
             * Uses the shared SetPropertyReq element type, so entries can be moved between the two
             * list kinds without conversion.
             */
            public SetPropertyReq[] setPropertyReqNoRsp;

            public SetPropertiesReqNoRsp() {
                clear();
            }

            public SetPropertiesReqNoRsp clear() {
                setPropertyReqNoRsp = SetPropertyReq.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                for (SetPropertyReq element : setPropertyReqNoRsp) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (SetPropertyReq element : setPropertyReqNoRsp) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public SetPropertiesReqNoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Same run-count parse as the other lists; each readTag in the loop
                            // consumes a tag already known to be 10.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = setPropertyReqNoRsp == null ? 0 : setPropertyReqNoRsp.length;
                            SetPropertyReq[] newArray = new SetPropertyReq[i + arrayLength];
                            if (i != 0) System.arraycopy(setPropertyReqNoRsp, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new SetPropertyReq();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new SetPropertyReq();
                            input.readMessage(newArray[i]);
                            setPropertyReqNoRsp = newArray;
                            break;
                        }
                    }
                }
            }

            public static SetPropertiesReqNoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetPropertiesReqNoRsp(), data);
            }
        }

        /**
         * Holds only three ids, serving as the element of SetPropertiesRsp.
         */
        public static final class SetPropertyRsp extends MessageNano {
            private static volatile SetPropertyRsp[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;

            public static SetPropertyRsp[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetPropertyRsp[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetPropertyRsp() {
                clear();
            }

            public SetPropertyRsp clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written in id order, with zero ids omitted; the matching size sum is below.
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                return size;
            }

            @Override
            public SetPropertyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetPropertyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetPropertyRsp(), data);
            }
        }

        /**
         * A list of SetPropertyRsp entries under field 1, held by MipSpec as payload case 15.
         */
        public static final class SetPropertiesRsp extends MessageNano {
            public SetPropertyRsp[] setPropertyRsp;

            public SetPropertiesRsp() {
                clear();
            }

            public SetPropertiesRsp clear() {
                setPropertyRsp = SetPropertyRsp.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                for (SetPropertyRsp element : setPropertyRsp) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (SetPropertyRsp element : setPropertyRsp) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public SetPropertiesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Grows the array by exactly the run length, so no trailing null slots
                            // are left after a parse.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = setPropertyRsp == null ? 0 : setPropertyRsp.length;
                            SetPropertyRsp[] newArray = new SetPropertyRsp[i + arrayLength];
                            if (i != 0) System.arraycopy(setPropertyRsp, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new SetPropertyRsp();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new SetPropertyRsp();
                            input.readMessage(newArray[i]);
                            setPropertyRsp = newArray;
                            break;
                        }
                    }
                }
            }

            public static SetPropertiesRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetPropertiesRsp(), data);
            }
        }

        /**
         * Reports one property's new value: three ids plus a oneof value of seven kinds in fields
         * 10 to 16. The value is boxed in value_ as Integer, Boolean, String, byte[], Long, Float
         * or Double.
         */
        public static final class PropertyChangedInd extends MessageNano {
            private static volatile PropertyChangedInd[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;
            /**
             * 0 means no value. Otherwise it is the field number whose boxed type value_ holds,
             * and the getters and writeTo cast on that pairing.
             */
            private int valueCase_ = 0;
            private Object value_;

            public static PropertyChangedInd[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PropertyChangedInd[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public PropertyChangedInd() {
                clear();
            }

            public int getIntVal() {
                return valueCase_ == 10 ? (Integer) value_ : 0;
            }

            public PropertyChangedInd setIntVal(int value) {
                valueCase_ = 10;
                value_ = value;
                return this;
            }

            public boolean getBoolVal() {
                // Returns false both for a false value and when the held value is another kind or
                // unset.
                return valueCase_ == 11 ? (Boolean) value_ : false;
            }

            public PropertyChangedInd setBoolVal(boolean value) {
                valueCase_ = 11;
                value_ = value;
                return this;
            }

            public String getStrVal() {
                return valueCase_ == 12 ? (String) value_ : "";
            }

            public PropertyChangedInd setStrVal(String value) {
                if (value == null) throw new NullPointerException();
                valueCase_ = 12;
                value_ = value;
                return this;
            }

            public byte[] getBytesVal() {
                // Unlike the other value getters, this returns null rather than an empty default
                // when the value is not bytes, so callers must check before use.
                return valueCase_ == 13 ? (byte[]) value_ : null;
            }

            public PropertyChangedInd setBytesVal(byte[] value) {
                // The array is stored as given, not copied, so changing it afterwards changes what
                // is serialized.
                if (value == null) throw new NullPointerException();
                valueCase_ = 13;
                value_ = value;
                return this;
            }

            public long getLongVal() {
                // Returns 0L unless case 14 is set; an int held in case 10 is not widened here.
                return valueCase_ == 14 ? (Long) value_ : 0L;
            }

            public PropertyChangedInd setLongVal(long value) {
                valueCase_ = 14;
                value_ = value;
                return this;
            }

            public float getFloatVal() {
                // Case 15 only; a double held in case 16 is not narrowed here.
                return valueCase_ == 15 ? (Float) value_ : 0F;
            }

            public PropertyChangedInd setFloatVal(float value) {
                valueCase_ = 15;
                value_ = value;
                return this;
            }

            public double getDoubleVal() {
                return valueCase_ == 16 ? (Double) value_ : 0D;
            }

            public PropertyChangedInd setDoubleVal(double value) {
                valueCase_ = 16;
                value_ = value;
                return this;
            }

            public PropertyChangedInd clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                valueCase_ = 0;
                value_ = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                // A set value is written even when it equals its default. setBoolVal(false) still
                // writes 58 00: tag 88, then value 0.
                if (valueCase_ == 10) output.writeInt32(10, (Integer) value_);
                if (valueCase_ == 11) output.writeBool(11, (Boolean) value_);
                if (valueCase_ == 12) output.writeString(12, (String) value_);
                if (valueCase_ == 13) output.writeBytes(13, (byte[]) value_);
                if (valueCase_ == 14) output.writeInt64(14, (Long) value_);
                // A float goes out as field 15 with wire type 5 as four little-endian bytes, and a
                // double as field 16 with wire type 1 as eight bytes.
                if (valueCase_ == 15) output.writeFloat(15, (Float) value_);
                if (valueCase_ == 16) output.writeDouble(16, (Double) value_);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                if (valueCase_ == 10) size += CodedOutputByteBufferNano.computeInt32Size(10, (Integer) value_);
                // Bool costs the tag plus one byte, while float and double cost the tag plus a
                // fixed 4 or 8 bytes. Field 16's tag, 129, needs two varint bytes, so a double
                // costs 10 bytes in all.
                if (valueCase_ == 11) size += CodedOutputByteBufferNano.computeBoolSize(11, (Boolean) value_);
                if (valueCase_ == 12) size += CodedOutputByteBufferNano.computeStringSize(12, (String) value_);
                if (valueCase_ == 13) size += CodedOutputByteBufferNano.computeBytesSize(13, (byte[]) value_);
                if (valueCase_ == 14) size += CodedOutputByteBufferNano.computeInt64Size(14, (Long) value_);
                if (valueCase_ == 15) size += CodedOutputByteBufferNano.computeFloatSize(15, (Float) value_);
                if (valueCase_ == 16) size += CodedOutputByteBufferNano.computeDoubleSize(16, (Double) value_);
                return size;
            }

            @Override
            public PropertyChangedInd mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                        // 80, 88, 98, 106 and 112 are fields 10 to 14 (varint, varint,
                        // length-delimited, length-delimited, varint). 125 = 15 << 3 | 5 and 129 =
                        // 16 << 3 | 1 are the fixed 32-bit and 64-bit kinds. Each case overwrites
                        // value_, so when several appear the last one read decides the kind.
                        case 80: {
                            value_ = input.readInt32();
                            valueCase_ = 10;
                            break;
                        }
                        case 88: {
                            value_ = input.readBool();
                            valueCase_ = 11;
                            break;
                        }
                        case 98: {
                            value_ = input.readString();
                            valueCase_ = 12;
                            break;
                        }
                        case 106: {
                            value_ = input.readBytes();
                            valueCase_ = 13;
                            break;
                        }
                        case 112: {
                            value_ = input.readInt64();
                            valueCase_ = 14;
                            break;
                        }
                        case 125: {
                            value_ = input.readFloat();
                            valueCase_ = 15;
                            break;
                        }
                        case 129: {
                            value_ = input.readDouble();
                            valueCase_ = 16;
                            break;
                        }
                    }
                }
            }

            public static PropertyChangedInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PropertyChangedInd(), data);
            }
        }

        /**
         * A list of PropertyChangedInd entries under field 1, held by MipSpec as payload case 16.
         */
        public static final class PropertiesChangedInd extends MessageNano {
            public PropertyChangedInd[] propertyChangedInd;

            public PropertiesChangedInd() {
                clear();
            }

            public PropertiesChangedInd clear() {
                propertyChangedInd = PropertyChangedInd.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                for (PropertyChangedInd element : propertyChangedInd) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (PropertyChangedInd element : propertyChangedInd) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public PropertiesChangedInd mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Counts the run of field-1 entries and appends them after any already
                            // held. The final slot is read without consuming a following tag.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = propertyChangedInd == null ? 0 : propertyChangedInd.length;
                            PropertyChangedInd[] newArray = new PropertyChangedInd[i + arrayLength];
                            if (i != 0) System.arraycopy(propertyChangedInd, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PropertyChangedInd();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new PropertyChangedInd();
                            input.readMessage(newArray[i]);
                            propertyChangedInd = newArray;
                            break;
                        }
                    }
                }
            }

            public static PropertiesChangedInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PropertiesChangedInd(), data);
            }
        }

        /**
         * Same element type and layout as PropertiesChangedInd, held by MipSpec as case 17. The
         * enclosing field number is the only difference on the wire.
         */
        public static final class PropertiesChangedIndNoCnf extends MessageNano {
            public PropertyChangedInd[] propertyChangedIndNoCnf;

            public PropertiesChangedIndNoCnf() {
                clear();
            }

            public PropertiesChangedIndNoCnf clear() {
                propertyChangedIndNoCnf = PropertyChangedInd.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                for (PropertyChangedInd element : propertyChangedIndNoCnf) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (PropertyChangedInd element : propertyChangedIndNoCnf) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public PropertiesChangedIndNoCnf mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Parses exactly like PropertiesChangedInd, into this class's own
                            // array.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = propertyChangedIndNoCnf == null ? 0 : propertyChangedIndNoCnf.length;
                            PropertyChangedInd[] newArray = new PropertyChangedInd[i + arrayLength];
                            if (i != 0) System.arraycopy(propertyChangedIndNoCnf, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PropertyChangedInd();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new PropertyChangedInd();
                            input.readMessage(newArray[i]);
                            propertyChangedIndNoCnf = newArray;
                            break;
                        }
                    }
                }
            }

            public static PropertiesChangedIndNoCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PropertiesChangedIndNoCnf(), data);
            }
        }

        /**
         * Names one property by its three ids and carries no value. It is the element of
         * PropertiesChangedCnf.
         */
        public static final class PropertyChangedCnf extends MessageNano {
            private static volatile PropertyChangedCnf[] _emptyArray;
            public int miid;
            public int siid;
            public int piid;

            public static PropertyChangedCnf[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PropertyChangedCnf[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public PropertyChangedCnf() {
                clear();
            }

            public PropertyChangedCnf clear() {
                miid = 0;
                siid = 0;
                piid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // An entry with all three ids zero serializes to nothing, yet as a list element it
                // still costs its tag and a zero length.
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (piid != 0) output.writeInt32(3, piid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (piid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, piid);
                return size;
            }

            @Override
            public PropertyChangedCnf mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            piid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static PropertyChangedCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PropertyChangedCnf(), data);
            }
        }

        /**
         * A list of PropertyChangedCnf entries under field 1, held by MipSpec as payload case 18.
         */
        public static final class PropertiesChangedCnf extends MessageNano {
            public PropertyChangedCnf[] propertyChangedCnf;

            public PropertiesChangedCnf() {
                clear();
            }

            public PropertiesChangedCnf clear() {
                propertyChangedCnf = PropertyChangedCnf.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                for (PropertyChangedCnf element : propertyChangedCnf) {
                    if (element != null) output.writeMessage(1, element);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                for (PropertyChangedCnf element : propertyChangedCnf) {
                    if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                return size;
            }

            @Override
            public PropertiesChangedCnf mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            // Same run-count parse as the other lists.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = propertyChangedCnf == null ? 0 : propertyChangedCnf.length;
                            PropertyChangedCnf[] newArray = new PropertyChangedCnf[i + arrayLength];
                            if (i != 0) System.arraycopy(propertyChangedCnf, 0, newArray, 0, i);
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PropertyChangedCnf();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new PropertyChangedCnf();
                            input.readMessage(newArray[i]);
                            propertyChangedCnf = newArray;
                            break;
                        }
                    }
                }
            }

            public static PropertiesChangedCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PropertiesChangedCnf(), data);
            }
        }

        /**
         * One action call: miid, siid and aiid in fields 1 to 3, and optional input arguments in
         * field 4. MipSpec holds it as payload case 19.
         */
        public static final class ActionReq extends MessageNano {
            public int miid;
            public int siid;
            public int aiid;
            public Arguments in;

            public ActionReq() {
                clear();
            }

            public ActionReq clear() {
                miid = 0;
                siid = 0;
                aiid = 0;
                in = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (aiid != 0) output.writeInt32(3, aiid);
                // A null in writes nothing. A non-null but empty Arguments still writes tag 34
                // (0x22) and length 0, two bytes, and parsing those bytes yields a non-null empty
                // list, so the two cases survive a round trip.
                if (in != null) output.writeMessage(4, in);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (aiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, aiid);
                if (in != null) size += CodedOutputByteBufferNano.computeMessageSize(4, in);
                return size;
            }

            @Override
            public ActionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            aiid = input.readInt32();
                            break;
                        }
                        case 34: {
                            // A second field-4 occurrence merges into the same Arguments,
                            // appending its entries after the first ones.
                            if (in == null) in = new Arguments();
                            input.readMessage(in);
                            break;
                        }
                    }
                }
            }

            public static ActionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ActionReq(), data);
            }
        }

        /**
         * Same layout and parsing as ActionReq, held by MipSpec as payload case 20.
         */
        public static final class ActionReqNoRsp extends MessageNano {
            public int miid;
            public int siid;
            public int aiid;
            public Arguments in;

            public ActionReqNoRsp() {
                clear();
            }

            public ActionReqNoRsp clear() {
                miid = 0;
                siid = 0;
                aiid = 0;
                in = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (aiid != 0) output.writeInt32(3, aiid);
                // Follows the same null-versus-empty rule for in as ActionReq.
                if (in != null) output.writeMessage(4, in);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (aiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, aiid);
                if (in != null) size += CodedOutputByteBufferNano.computeMessageSize(4, in);
                return size;
            }

            @Override
            public ActionReqNoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            aiid = input.readInt32();
                            break;
                        }
                        case 34: {
                            if (in == null) in = new Arguments();
                            input.readMessage(in);
                            break;
                        }
                    }
                }
            }

            public static ActionReqNoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ActionReqNoRsp(), data);
            }
        }

        /**
         * The result of an action: the three ids, a status code in field 4 and output arguments in
         * field 5. MipSpec holds it as payload case 21.
         */
        public static final class ActionRsp extends MessageNano {
            public int miid;
            public int siid;
            public int aiid;
            public int code;
            public Arguments out;

            public ActionRsp() {
                clear();
            }

            public ActionRsp clear() {
                miid = 0;
                siid = 0;
                aiid = 0;
                code = 0;
                out = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (aiid != 0) output.writeInt32(3, aiid);
                // A zero code is not written, so on the receiving side an absent code and code 0
                // read back the same.
                if (code != 0) output.writeInt32(4, code);
                if (out != null) output.writeMessage(5, out);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (aiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, aiid);
                if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, code);
                if (out != null) size += CodedOutputByteBufferNano.computeMessageSize(5, out);
                return size;
            }

            @Override
            public ActionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            aiid = input.readInt32();
                            break;
                        }
                        // 32 = 4 << 3 | 0 (code as a varint) and 42 = 5 << 3 | 2 (out as a nested
                        // message).
                        case 32: {
                            code = input.readInt32();
                            break;
                        }
                        case 42: {
                            if (out == null) out = new Arguments();
                            input.readMessage(out);
                            break;
                        }
                    }
                }
            }

            public static ActionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ActionRsp(), data);
            }
        }

        /**
         * One event report: miid, siid and eiid in fields 1 to 3, and optional arguments in field
         * 4. MipSpec holds it as payload case 22.
         */
        public static final class EventOccuredInd extends MessageNano {
            public int miid;
            public int siid;
            public int eiid;
            public Arguments args;

            public EventOccuredInd() {
                clear();
            }

            public EventOccuredInd clear() {
                miid = 0;
                siid = 0;
                eiid = 0;
                args = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (eiid != 0) output.writeInt32(3, eiid);
                // A null args is omitted, while an empty non-null Arguments costs two bytes, as
                // with ActionReq.
                if (args != null) output.writeMessage(4, args);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (eiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, eiid);
                if (args != null) size += CodedOutputByteBufferNano.computeMessageSize(4, args);
                return size;
            }

            @Override
            public EventOccuredInd mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            eiid = input.readInt32();
                            break;
                        }
                        case 34: {
                            if (args == null) args = new Arguments();
                            input.readMessage(args);
                            break;
                        }
                    }
                }
            }

            public static EventOccuredInd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EventOccuredInd(), data);
            }
        }

        /**
         * Same fields as EventOccuredInd plus did as bytes in field 5. MipSpec holds it as payload
         * case 23.
         */
        public static final class EventOccuredIndNoCnf extends MessageNano {
            public int miid;
            public int siid;
            public int eiid;
            public Arguments args;
            public byte[] did;

            public EventOccuredIndNoCnf() {
                clear();
            }

            public EventOccuredIndNoCnf clear() {
                miid = 0;
                siid = 0;
                eiid = 0;
                args = null;
                // did defaults to the shared empty byte array. Any zero-length array compares
                // equal to it in writeTo and is left off the wire.
                did = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (eiid != 0) output.writeInt32(3, eiid);
                if (args != null) output.writeMessage(4, args);
                // Arrays.equals compares contents, so a fresh new byte[0] is also skipped, not
                // only the shared constant.
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, did);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (eiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, eiid);
                if (args != null) size += CodedOutputByteBufferNano.computeMessageSize(4, args);
                if (!Arrays.equals(did, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, did);
                return size;
            }

            @Override
            public EventOccuredIndNoCnf mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            eiid = input.readInt32();
                            break;
                        }
                        case 34: {
                            if (args == null) args = new Arguments();
                            input.readMessage(args);
                            break;
                        }
                        case 42: {
                            // 42 = 5 << 3 | 2. A repeated did field overwrites, so the last one
                            // read wins.
                            did = input.readBytes();
                            break;
                        }
                    }
                }
            }

            public static EventOccuredIndNoCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EventOccuredIndNoCnf(), data);
            }
        }

        /**
         * Carries only the three ids that name an event. MipSpec holds it as payload case 24.
         */
        public static final class EventOccuredCnf extends MessageNano {
            public int miid;
            public int siid;
            public int eiid;

            public EventOccuredCnf() {
                clear();
            }

            public EventOccuredCnf clear() {
                miid = 0;
                siid = 0;
                eiid = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (miid != 0) output.writeInt32(1, miid);
                if (siid != 0) output.writeInt32(2, siid);
                if (eiid != 0) output.writeInt32(3, eiid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (miid != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, miid);
                if (siid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, siid);
                if (eiid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, eiid);
                return size;
            }

            @Override
            public EventOccuredCnf mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            miid = input.readInt32();
                            break;
                        }
                        case 16: {
                            siid = input.readInt32();
                            break;
                        }
                        case 24: {
                            eiid = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Returns a fresh EventOccuredCnf merged from the bytes. Malformed or truncated input
             * throws InvalidProtocolBufferNanoException rather than returning a partial message.
             */
            public static EventOccuredCnf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EventOccuredCnf(), data);
            }
        }
    }
}
