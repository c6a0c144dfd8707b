/*
 * Defines the messages of one protocol-buffer schema and how each is serialized and parsed with
 * the nano runtime. Interconnection is the top-level envelope, holding up to seven sub-messages as
 * fields 1 to 7, and its writeTo, computeSerializedSize and mergeFrom all walk those fields in the
 * same order. Every class follows one pattern. The constructor calls clear() to set defaults, and
 * parseFrom makes a fresh instance and merges input into it. writeTo emits only fields that differ
 * from their defaults, and mergeFrom loops over wire tags until it reads tag 0 or an unknown field
 * cannot be stored. Mis and Cert hold no fields of their own; their nested classes carry the data
 * that Interconnection embeds.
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

/** Wear protocol messages (InterconnectionProtos), in the form of the other nano message classes of this package. */
public interface InterconnectionProtos {

    /**
     * Envelope message whose seven optional sub-message fields use numbers 1 to 7. A field left
     * null is neither written nor counted in the size, so a sender sets only the parts it needs,
     * and a receiver tests them with the has methods.
     */
    public static final class Interconnection extends ExtendableMessageNano<Interconnection> {
        /**
         * Shared zero-length array created lazily by emptyArray(). It is volatile so that a thread
         * reading it outside the lock sees the fully built array rather than a half-published
         * reference.
         */
        private static volatile Interconnection[] _emptyArray;
        /**
         * Each sub-message field starts null after clear(). The has methods test for null, and
         * mergeFrom creates the object the first time its tag appears.
         */
        public Mis.Payload misPayload;
        /**
         * certDeviceRequest (field 2) and certServerRequest (field 3) share the Cert.Request type
         * and differ only in their field number on the wire.
         */
        public Cert.Request certDeviceRequest;
        public Cert.Request certServerRequest;
        public Cert.Response certResponse;
        public LiveStreaming liveStreaming;
        public LiveStreaming.Request liveStreamingRequest;
        public LiveStreaming.Status liveStreamingStatus;

        /**
         * Calls clear() so that a new instance starts with every field at its default, no unknown
         * data and no cached size.
         */
        public Interconnection() {
            clear();
        }

        /**
         * Double-checked locking: the outer null check avoids taking InternalNano.LAZY_INIT_LOCK
         * once the array exists, and the inner check stops two racing threads from each creating
         * one. Every caller receives the same zero-length instance.
         */
        public static Interconnection[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Interconnection[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Merges the whole byte array into a fresh instance through MessageNano.mergeFrom, which
         * throws InvalidProtocolBufferNanoException on malformed input. An empty array yields a
         * message with every field at its default, because the first readTag returns 0.
         */
        public static Interconnection parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Interconnection(), data);
        }

        /**
         * Reads from the caller's stream until mergeFrom stops, so the stream's position advances
         * past whatever was consumed.
         */
        public static Interconnection parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Interconnection().mergeFrom(input);
        }

        /**
         * Resets every field and drops unknown fields, returning this for chaining. Sub-messages
         * are detached, not cleared, so objects the caller still holds keep their contents.
         */
        public Interconnection clear() {
            this.misPayload = null;
            this.certDeviceRequest = null;
            this.certServerRequest = null;
            this.certResponse = null;
            this.liveStreaming = null;
            this.liveStreamingRequest = null;
            this.liveStreamingStatus = null;
            this.unknownFieldData = null;
            // A cachedSize of -1 marks the size as not yet computed, so the runtime's next size
            // query runs computeSerializedSize again instead of reusing a stale length.
            this.cachedSize = -1;
            return this;
        }

        public Mis.Payload getMisPayload() {
            return this.misPayload;
        }

        /**
         * Stores the reference as given, with no copy. Passing null removes field 1 from the
         * output.
         */
        public Interconnection setMisPayload(Mis.Payload value) {
            this.misPayload = value;
            return this;
        }

        /**
         * True whenever the field is non-null, even if the sub-message has all defaults. Such a
         * present but empty sub-message still writes its tag and a zero length.
         */
        public boolean hasMisPayload() {
            return this.misPayload != null;
        }

        public Cert.Request getCertDeviceRequest() {
            return this.certDeviceRequest;
        }

        /**
         * Changes made through this reference after the call show up in the next serialization,
         * since the object is shared, not copied.
         */
        public Interconnection setCertDeviceRequest(Cert.Request value) {
            this.certDeviceRequest = value;
            return this;
        }

        public boolean hasCertDeviceRequest() {
            return this.certDeviceRequest != null;
        }

        public Cert.Request getCertServerRequest() {
            return this.certServerRequest;
        }

        public Interconnection setCertServerRequest(Cert.Request value) {
            this.certServerRequest = value;
            return this;
        }

        /**
         * Reports only field 3; a value set through setCertDeviceRequest does not affect this
         * result.
         */
        public boolean hasCertServerRequest() {
            return this.certServerRequest != null;
        }

        public Cert.Response getCertResponse() {
            return this.certResponse;
        }

        /**
         * Passing null removes field 4 from both writeTo and the size computation.
         */
        public Interconnection setCertResponse(Cert.Response value) {
            this.certResponse = value;
            return this;
        }

        public boolean hasCertResponse() {
            return this.certResponse != null;
        }

        public LiveStreaming getLiveStreaming() {
            return this.liveStreaming;
        }

        /**
         * The LiveStreaming message here travels as field 5, separately from its nested Request
         * (field 6) and Status (field 7).
         */
        public Interconnection setLiveStreaming(LiveStreaming value) {
            this.liveStreaming = value;
            return this;
        }

        public boolean hasLiveStreaming() {
            return this.liveStreaming != null;
        }

        public LiveStreaming.Request getLiveStreamingRequest() {
            return this.liveStreamingRequest;
        }

        public Interconnection setLiveStreamingRequest(LiveStreaming.Request value) {
            this.liveStreamingRequest = value;
            return this;
        }

        public boolean hasLiveStreamingRequest() {
            return this.liveStreamingRequest != null;
        }

        public LiveStreaming.Status getLiveStreamingStatus() {
            return this.liveStreamingStatus;
        }

        public Interconnection setLiveStreamingStatus(LiveStreaming.Status value) {
            this.liveStreamingStatus = value;
            return this;
        }

        /**
         * Like the other has methods of this class, it tests only for null, not for the content of
         * the sub-message.
         */
        public boolean hasLiveStreamingStatus() {
            return this.liveStreamingStatus != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field number. super.writeTo then appends any unknown
            // fields kept from parsing, so a parse-and-write round trip preserves data this class
            // does not understand.
            if (this.misPayload != null) output.writeMessage(1, this.misPayload);
            if (this.certDeviceRequest != null) output.writeMessage(2, this.certDeviceRequest);
            if (this.certServerRequest != null) output.writeMessage(3, this.certServerRequest);
            if (this.certResponse != null) output.writeMessage(4, this.certResponse);
            if (this.liveStreaming != null) output.writeMessage(5, this.liveStreaming);
            if (this.liveStreamingRequest != null) output.writeMessage(6, this.liveStreamingRequest);
            if (this.liveStreamingStatus != null) output.writeMessage(7, this.liveStreamingStatus);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the unknown-field size reported by the superclass and adds the tag,
            // length prefix and body for each non-null sub-message. The conditions mirror writeTo
            // exactly, and the two must stay in step, or the length prefix that an enclosing
            // writer puts before this message would not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.misPayload != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.misPayload);
            if (this.certDeviceRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.certDeviceRequest);
            if (this.certServerRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.certServerRequest);
            if (this.certResponse != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.certResponse);
            if (this.liveStreaming != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.liveStreaming);
            if (this.liveStreamingRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.liveStreamingRequest);
            if (this.liveStreamingStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.liveStreamingStatus);
            return size;
        }

        @Override
        public Interconnection mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or of the current length-limited
                // sub-message, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited), following the
                    // protobuf rule tag = field * 8 + wire type. Likewise 18, 26, 34, 42, 50 and
                    // 58 are fields 2 to 7.
                    case 10: {
                        // Reuses an existing sub-message instead of replacing it, so a second
                        // occurrence of the field merges into the first, as protobuf specifies for
                        // embedded messages.
                        if (this.misPayload == null) this.misPayload = new Mis.Payload();
                        input.readMessage(this.misPayload);
                        break;
                    }
                    case 18: {
                        if (this.certDeviceRequest == null) this.certDeviceRequest = new Cert.Request();
                        input.readMessage(this.certDeviceRequest);
                        break;
                    }
                    case 26: {
                        if (this.certServerRequest == null) this.certServerRequest = new Cert.Request();
                        input.readMessage(this.certServerRequest);
                        break;
                    }
                    case 34: {
                        if (this.certResponse == null) this.certResponse = new Cert.Response();
                        input.readMessage(this.certResponse);
                        break;
                    }
                    case 42: {
                        if (this.liveStreaming == null) this.liveStreaming = new LiveStreaming();
                        input.readMessage(this.liveStreaming);
                        break;
                    }
                    case 50: {
                        if (this.liveStreamingRequest == null) this.liveStreamingRequest = new LiveStreaming.Request();
                        input.readMessage(this.liveStreamingRequest);
                        break;
                    }
                    case 58: {
                        if (this.liveStreamingStatus == null) this.liveStreamingStatus = new LiveStreaming.Status();
                        input.readMessage(this.liveStreamingStatus);
                        break;
                    }
                    // Any other tag is kept as an unknown field, including a known field number
                    // that arrives with a different wire type. storeUnknownField returns false on
                    // an end-group tag, which stops parsing at that point.
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Holds no fields of its own. Every tag read is stored as an unknown field and written back
     * unchanged by super.writeTo, so the class passes such data through intact.
     */
    public static final class Mis extends ExtendableMessageNano<Mis> {
        private static volatile Mis[] _emptyArray;

        public Mis() {
            clear();
        }

        public static Mis[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Mis[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Mis parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Mis(), data);
        }

        public static Mis parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Mis().mergeFrom(input);
        }

        /**
         * Only unknown data and the cached size exist to reset here.
         */
        public Mis clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With no fields of its own, the size is exactly the unknown-field bytes counted by
            // the superclass.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Mis mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Because no tag is known here, every field of an incoming Mis lands in
                        // the unknown-field store.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Carries a byte array as field 1 and a string as field 2. For both, the empty value is
         * the default and is never written, so empty and unset cannot be told apart after a round
         * trip.
         */
        public static final class Payload extends ExtendableMessageNano<Payload> {
            private static volatile Payload[] _emptyArray;
            public byte[] packet;
            public String spec;

            public Payload() {
                clear();
            }

            /**
             * Follows the same lazy pattern as Interconnection.emptyArray, but each class keeps
             * its own array so that callers get a correctly typed Payload[].
             */
            public static Payload[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Payload[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Payload(), data);
            }

            public static Payload parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Payload().mergeFrom(input);
            }

            public Payload clear() {
                // Defaults to the shared empty array and the empty string rather than null.
                // writeTo and computeSerializedSize compare against these values to decide whether
                // to emit each field.
                this.packet = WireFormatNano.EMPTY_BYTES;
                this.spec = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public byte[] getPacket() {
                return this.packet;
            }

            /**
             * Keeps the caller's array without copying, so later writes into that array change
             * what is serialized.
             */
            public Payload setPacket(byte[] value) {
                this.packet = value;
                return this;
            }

            /**
             * Presence is judged by content: an empty array counts as absent, which matches
             * writeTo skipping it.
             */
            public boolean hasPacket() {
                return this.packet != null && this.packet.length > 0;
            }

            public String getSpec() {
                return this.spec;
            }

            public Payload setSpec(String value) {
                this.spec = value;
                return this;
            }

            /**
             * An empty string counts as absent, the same test writeTo uses before writing tag 18.
             */
            public boolean hasSpec() {
                return this.spec != null && !this.spec.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Arrays.equals compares contents, so any zero-length array is skipped, not only
                // the shared EMPTY_BYTES instance. A one-byte packet such as {0} is still written
                // as tag 10, length 1, then the byte.
                if (!java.util.Arrays.equals(this.packet, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.packet);
                // spec is written as a length-delimited UTF-8 string. For example, "ab" adds 4
                // bytes: tag 18, length 2 and the two characters.
                if (!this.spec.equals("")) output.writeString(2, this.spec);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // For a 3-byte packet this adds 5: one tag byte, one length byte and the three
                // data bytes. Lengths of 128 or more need a two-byte length varint.
                if (!java.util.Arrays.equals(this.packet, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.packet);
                if (!this.spec.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.spec);
                return size;
            }

            @Override
            public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // A later occurrence of field 1 replaces the earlier value outright,
                            // unlike sub-message fields, which merge.
                            this.packet = input.readBytes();
                            break;
                        }
                        case 18: {
                            // readString decodes the length-delimited bytes as UTF-8; as with
                            // packet, the last occurrence wins.
                            this.spec = input.readString();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Like Mis, it keeps only unknown fields. Its nested Request and Response are the types
     * Interconnection embeds as fields 2, 3 and 4.
     */
    public static final class Cert extends ExtendableMessageNano<Cert> {
        private static volatile Cert[] _emptyArray;

        public Cert() {
            clear();
        }

        public static Cert[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Cert[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Cert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Cert(), data);
        }

        public static Cert parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Cert().mergeFrom(input);
        }

        public Cert clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every tag goes to the unknown-field store, so Cert round-trips any content without
         * interpreting it.
         */
        @Override
        public Cert mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * A single string payload at field 1, written under tag 10. The same type serves both
         * certificate request fields of Interconnection.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public String payload;

            public Request() {
                clear();
            }

            /**
             * Returns the shared zero-length Cert.Request array. It is distinct from the
             * LiveStreaming.Request array even though both classes share a simple name.
             */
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
             * An empty payload is the default, so a freshly cleared Request serializes to zero
             * bytes.
             */
            public Request clear() {
                this.payload = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getPayload() {
                return this.payload;
            }

            public Request setPayload(String value) {
                this.payload = value;
                return this;
            }

            /**
             * An empty string counts as absent, the same test writeTo applies.
             */
            public boolean hasPayload() {
                return this.payload != null && !this.payload.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Omitted when empty, so a Request holding "" serializes to zero bytes. Inside
                // Interconnection it then costs two bytes: its tag (18 or 26) and length 0.
                if (!this.payload.equals("")) output.writeString(1, this.payload);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.payload.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.payload);
                return size;
            }

            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Replaces any earlier payload; repeated occurrences do not
                            // concatenate.
                            this.payload = input.readString();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Holds a string result at field 1 and an int32 errorCode at field 2. Each is left out of
         * the output when it holds its default.
         */
        public static final class Response extends ExtendableMessageNano<Response> {
            private static volatile Response[] _emptyArray;
            public String result;
            public int errorCode;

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

            public Response clear() {
                this.result = "";
                // Zero is both the default and the value treated as absent by hasErrorCode and
                // writeTo.
                this.errorCode = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getResult() {
                return this.result;
            }

            public Response setResult(String value) {
                this.result = value;
                return this;
            }

            public boolean hasResult() {
                return this.result != null && !this.result.isEmpty();
            }

            public int getErrorCode() {
                return this.errorCode;
            }

            public Response setErrorCode(int value) {
                this.errorCode = value;
                return this;
            }

            /**
             * Since 0 is never written, an explicit error code of 0 and an unset one look the same
             * after a round trip.
             */
            public boolean hasErrorCode() {
                return this.errorCode != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.result.equals("")) output.writeString(1, this.result);
                // Written as an int32 varint. A negative code such as -1 is sign-extended to ten
                // bytes, so computeInt32Size reports 11 with the tag, while a code of 5 costs 2.
                if (this.errorCode != 0) output.writeInt32(2, this.errorCode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.result.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.result);
                // Uses the same non-zero test as writeTo, so the computed size and the written
                // bytes agree for every errorCode value.
                if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
                return size;
            }

            @Override
            public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.result = input.readString();
                            break;
                        }
                        // Tag 16 is field 2 with wire type 0 (varint).
                        case 16: {
                            // readInt32 reads a varint and keeps its low 32 bits, so a
                            // sign-extended negative value comes back unchanged.
                            this.errorCode = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Two int32 fields numbered 1 and 2. The class also encloses Param, Request and Status, which
     * Interconnection and Request embed separately.
     */
    public static final class LiveStreaming extends ExtendableMessageNano<LiveStreaming> {
        private static volatile LiveStreaming[] _emptyArray;
        /**
         * Both mode fields default to 0, and 0 is never written, so a mode of 0 and an unset mode
         * look the same on the wire.
         */
        public int supportedLiveMode;
        public int currentLiveMode;

        public LiveStreaming() {
            clear();
        }

        public static LiveStreaming[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveStreaming[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static LiveStreaming parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveStreaming(), data);
        }

        public static LiveStreaming parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveStreaming().mergeFrom(input);
        }

        public LiveStreaming clear() {
            this.supportedLiveMode = 0;
            this.currentLiveMode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getSupportedLiveMode() {
            return this.supportedLiveMode;
        }

        public LiveStreaming setSupportedLiveMode(int value) {
            this.supportedLiveMode = value;
            return this;
        }

        public boolean hasSupportedLiveMode() {
            return this.supportedLiveMode != 0;
        }

        public int getCurrentLiveMode() {
            return this.currentLiveMode;
        }

        public LiveStreaming setCurrentLiveMode(int value) {
            this.currentLiveMode = value;
            return this;
        }

        public boolean hasCurrentLiveMode() {
            return this.currentLiveMode != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-zero modes are written. For example, supportedLiveMode 3 writes two bytes
            // (tag 8, then 3), while 300 needs a two-byte varint, three bytes in all.
            if (this.supportedLiveMode != 0) output.writeInt32(1, this.supportedLiveMode);
            if (this.currentLiveMode != 0) output.writeInt32(2, this.currentLiveMode);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.supportedLiveMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.supportedLiveMode);
            // Each non-zero int32 adds one tag byte plus its varint length, matching the bytes
            // writeTo produces.
            if (this.currentLiveMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.currentLiveMode);
            return size;
        }

        @Override
        public LiveStreaming mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, and tag 16 below is field 2. A repeated field
                    // overwrites the earlier value.
                    case 8: {
                        this.supportedLiveMode = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.currentLiveMode = input.readInt32();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Six settings: five int32 fields numbered 1 to 5 and a string liveUrl at field 6.
         * LiveStreaming.Request embeds it as field 2.
         */
        public static final class Param extends ExtendableMessageNano<Param> {
            private static volatile Param[] _emptyArray;
            public int resolution;
            public int fps;
            public int bps;
            public int livePlatform;
            public int liveMode;
            public String liveUrl;

            public Param() {
                clear();
            }

            public static Param[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Param[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Param parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Param(), data);
            }

            public static Param parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Param().mergeFrom(input);
            }

            public Param clear() {
                this.resolution = 0;
                this.fps = 0;
                this.bps = 0;
                this.livePlatform = 0;
                this.liveMode = 0;
                // liveUrl defaults to the empty string rather than null, which writeTo compares
                // against before writing field 6.
                this.liveUrl = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getResolution() {
                return this.resolution;
            }

            public Param setResolution(int value) {
                this.resolution = value;
                return this;
            }

            public boolean hasResolution() {
                return this.resolution != 0;
            }

            public int getFps() {
                return this.fps;
            }

            public Param setFps(int value) {
                this.fps = value;
                return this;
            }

            public boolean hasFps() {
                return this.fps != 0;
            }

            public int getBps() {
                return this.bps;
            }

            public Param setBps(int value) {
                this.bps = value;
                return this;
            }

            public boolean hasBps() {
                return this.bps != 0;
            }

            public int getLivePlatform() {
                return this.livePlatform;
            }

            public Param setLivePlatform(int value) {
                this.livePlatform = value;
                return this;
            }

            public boolean hasLivePlatform() {
                return this.livePlatform != 0;
            }

            public int getLiveMode() {
                return this.liveMode;
            }

            public Param setLiveMode(int value) {
                this.liveMode = value;
                return this;
            }

            public boolean hasLiveMode() {
                return this.liveMode != 0;
            }

            public String getLiveUrl() {
                return this.liveUrl;
            }

            /**
             * Stores the string as given. An empty value is treated as absent by both hasLiveUrl
             * and writeTo.
             */
            public Param setLiveUrl(String value) {
                this.liveUrl = value;
                return this;
            }

            public boolean hasLiveUrl() {
                return this.liveUrl != null && !this.liveUrl.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each int32 field is written only when non-zero, in field order. A Param with fps
                // 30 and all else at default serializes to two bytes: tag 16, then 30.
                if (this.resolution != 0) output.writeInt32(1, this.resolution);
                if (this.fps != 0) output.writeInt32(2, this.fps);
                if (this.bps != 0) output.writeInt32(3, this.bps);
                if (this.livePlatform != 0) output.writeInt32(4, this.livePlatform);
                if (this.liveMode != 0) output.writeInt32(5, this.liveMode);
                // The URL goes out last as field 6 under tag 50, as a length-delimited UTF-8
                // string.
                if (!this.liveUrl.equals("")) output.writeString(6, this.liveUrl);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.resolution != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.resolution);
                if (this.fps != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.fps);
                if (this.bps != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.bps);
                if (this.livePlatform != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.livePlatform);
                if (this.liveMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveMode);
                // Mirrors the six conditions in writeTo. With resolution 1 and liveUrl "x" the
                // total is 2 + 3 = 5 bytes.
                if (!this.liveUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.liveUrl);
                return size;
            }

            @Override
            public Param mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 carried as varints. Tag 50
                        // below is field 6, length-delimited.
                        case 8: {
                            this.resolution = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.fps = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.bps = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.livePlatform = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.liveMode = input.readInt32();
                            break;
                        }
                        case 50: {
                            // The last occurrence of field 6 wins; earlier values are discarded.
                            this.liveUrl = input.readString();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * A command as int32 field 1 plus an embedded Param as field 2. Both are optional on the
         * wire.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int cmd;
            public LiveStreaming.Param param;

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
                this.cmd = 0;
                // param starts null, unlike the scalar fields, so presence is tested with a null
                // check rather than by content.
                this.param = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCmd() {
                return this.cmd;
            }

            public Request setCmd(int value) {
                this.cmd = value;
                return this;
            }

            public boolean hasCmd() {
                return this.cmd != 0;
            }

            public LiveStreaming.Param getParam() {
                return this.param;
            }

            /**
             * Keeps the given Param by reference. Setting null drops field 2 from the output.
             */
            public Request setParam(LiveStreaming.Param value) {
                this.param = value;
                return this;
            }

            public boolean hasParam() {
                return this.param != null;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.cmd != 0) output.writeInt32(1, this.cmd);
                // Unlike cmd, param is written whenever it is non-null, even if every Param field
                // holds its default; that case costs two bytes, tag 18 and length 0.
                if (this.param != null) output.writeMessage(2, this.param);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmd);
                // computeMessageSize counts the tag, the length varint and Param's own computed
                // size, so the nested Param's size is computed too.
                if (this.param != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.param);
                return size;
            }

            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.cmd = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Merges into an existing Param, so two occurrences of field 2 combine
                            // field by field. A later non-zero scalar overrides an earlier one,
                            // but a zero in the second occurrence, never written, leaves the first
                            // value in place.
                            if (this.param == null) this.param = new LiveStreaming.Param();
                            input.readMessage(this.param);
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * A single int32 code at field 1. A Status with code 0 serializes to zero bytes.
         */
        public static final class Status extends ExtendableMessageNano<Status> {
            private static volatile Status[] _emptyArray;
            public int code;

            public Status() {
                clear();
            }

            public static Status[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Status[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Status parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Status(), data);
            }

            public static Status parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Status().mergeFrom(input);
            }

            public Status clear() {
                this.code = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCode() {
                return this.code;
            }

            /**
             * Any int value is accepted. Zero marks the field as absent for hasCode and writeTo.
             */
            public Status setCode(int value) {
                this.code = value;
                return this;
            }

            public boolean hasCode() {
                return this.code != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A code of 1 writes two bytes, tag 8 then 1; a negative code takes eleven bytes
                // because of sign extension.
                if (this.code != 0) output.writeInt32(1, this.code);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                return size;
            }

            @Override
            public Status mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8 is field 1 as a varint. A repeated tag overwrites the code
                            // rather than accumulating.
                            this.code = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }
}
