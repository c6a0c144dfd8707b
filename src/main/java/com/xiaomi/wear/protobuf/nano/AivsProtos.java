/*
 * Holds nano-protobuf message classes that share one pattern: public fields reset by clear(),
 * fluent setters, has-checks that count zero, empty and null as absent, and a writeTo,
 * computeSerializedSize and mergeFrom trio keyed by field numbers. Aivs is the outer envelope, and
 * its seven optional sub-messages lead to the rest: WakeUpEvent and MultiModal wrap an
 * AivsRequestInfo, AivsInstruction.List holds AivsInstruction items that point to
 * SystemSetProperty and WearableController.Action or Execute, and SoundRequest wraps a Sound.
 * Bytes leave through writeTo, which must emit exactly what computeSerializedSize counted, and
 * come back through parseFrom, which merges the input into a cleared instance.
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

/** Wear protocol messages (AivsProtos), in the form of the other nano message classes of this package. */
public interface AivsProtos {

    /**
     * Envelope message in which fields 1 to 7 each hold one sub-message. Nothing here limits how
     * many of them are set at once, so a reader has to test every has-method rather than assume a
     * single payload.
     */
    public static final class Aivs extends ExtendableMessageNano<Aivs> {
        /**
         * Zero-length array built lazily and shared by every emptyArray() caller. It is volatile
         * so that the double-checked initialisation below publishes it safely to other threads.
         */
        private static volatile Aivs[] _emptyArray;
        public WakeUpEvent wakeupEvent;
        public MultiModal multiModel;
        public SoundRequest soundRequest;
        public AivsInstruction.List instructionList;
        public AivsStatus aivsStatus;
        public AivsError aivsError;
        public TtsRequest ttsRequest;

        /**
         * Starts from the cleared state: every sub-message is null and the cached size is -1 until
         * it is first computed.
         */
        public Aivs() {
            clear();
        }

        /**
         * Double-checked lazy init. The unsynchronised read skips the library-wide lock once the
         * array exists, and the second read inside the lock stops two threads from each creating
         * one. One shared instance is enough because a zero-length array holds nothing to change.
         */
        public static Aivs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Aivs[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Merges the whole array into a fresh instance. The library wraps the bytes, runs
         * mergeFrom and throws InvalidProtocolBufferNanoException on malformed input, including
         * input whose parse stops on an end-group tag instead of at the end of the data.
         */
        public static Aivs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Aivs(), data);
        }

        /**
         * Reads from the stream until tag 0 (end of input) or an end-group tag. Unlike the byte[]
         * form, it does not check which of the two ended the parse.
         */
        public static Aivs parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Aivs().mergeFrom(input);
        }

        /**
         * Resets in place and returns this, so an instance can be reused. Sub-messages are dropped
         * rather than cleared, and any unknown fields kept by earlier parses are discarded.
         */
        public Aivs clear() {
            this.wakeupEvent = null;
            this.multiModel = null;
            this.soundRequest = null;
            this.instructionList = null;
            this.aivsStatus = null;
            this.aivsError = null;
            this.ttsRequest = null;
            this.unknownFieldData = null;
            // A cached size of -1 means unknown, so the next size query recomputes it instead of
            // reusing a length measured before the reset.
            this.cachedSize = -1;
            return this;
        }

        public WakeUpEvent getWakeupEvent() {
            return this.wakeupEvent;
        }

        /**
         * Stores the reference as given, so a sub-message attached to two parents is written by
         * both, and later edits show in each. Passing null removes field 1 from the output, since
         * writeTo skips null sub-messages.
         */
        public Aivs setWakeupEvent(WakeUpEvent value) {
            this.wakeupEvent = value;
            return this;
        }

        /**
         * Presence is a plain null test. An attached but empty WakeUpEvent still counts and is
         * written as field 1 with length 0, which is the two bytes 0x0A 0x00.
         */
        public boolean hasWakeupEvent() {
            return this.wakeupEvent != null;
        }

        public MultiModal getMultiModel() {
            return this.multiModel;
        }

        public Aivs setMultiModel(MultiModal value) {
            this.multiModel = value;
            return this;
        }

        public boolean hasMultiModel() {
            return this.multiModel != null;
        }

        public SoundRequest getSoundRequest() {
            return this.soundRequest;
        }

        public Aivs setSoundRequest(SoundRequest value) {
            this.soundRequest = value;
            return this;
        }

        public boolean hasSoundRequest() {
            return this.soundRequest != null;
        }

        public AivsInstruction.List getInstructionList() {
            return this.instructionList;
        }

        public Aivs setInstructionList(AivsInstruction.List value) {
            this.instructionList = value;
            return this;
        }

        public boolean hasInstructionList() {
            return this.instructionList != null;
        }

        public AivsStatus getAivsStatus() {
            return this.aivsStatus;
        }

        public Aivs setAivsStatus(AivsStatus value) {
            this.aivsStatus = value;
            return this;
        }

        public boolean hasAivsStatus() {
            return this.aivsStatus != null;
        }

        public AivsError getAivsError() {
            return this.aivsError;
        }

        public Aivs setAivsError(AivsError value) {
            this.aivsError = value;
            return this;
        }

        public boolean hasAivsError() {
            return this.aivsError != null;
        }

        public TtsRequest getTtsRequest() {
            return this.ttsRequest;
        }

        public Aivs setTtsRequest(TtsRequest value) {
            this.ttsRequest = value;
            return this;
        }

        public boolean hasTtsRequest() {
            return this.ttsRequest != null;
        }

        /**
         * Writes the set fields in ascending field order, each as a tag, a varint length and the
         * body. The order of the tests fixes the output order but not what a reader accepts,
         * because mergeFrom dispatches on each tag as it arrives.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.wakeupEvent != null) output.writeMessage(1, this.wakeupEvent);
            if (this.multiModel != null) output.writeMessage(2, this.multiModel);
            if (this.soundRequest != null) output.writeMessage(3, this.soundRequest);
            if (this.instructionList != null) output.writeMessage(4, this.instructionList);
            if (this.aivsStatus != null) output.writeMessage(5, this.aivsStatus);
            if (this.aivsError != null) output.writeMessage(6, this.aivsError);
            if (this.ttsRequest != null) output.writeMessage(7, this.ttsRequest);
            // The base class then appends any unknown fields kept from parsing, so fields this
            // class does not know survive a parse-and-write round trip.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the fields writeTo emits, and the base class starts the sum with
            // the unknown-field bytes. For a nested message, computeMessageSize adds the tag byte,
            // the length varint and the body: a TtsRequest whose body is 3 bytes adds 1 + 1 + 3 =
            // 5 under field 7.
            int size = super.computeSerializedSize();
            if (this.wakeupEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.wakeupEvent);
            if (this.multiModel != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.multiModel);
            if (this.soundRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.soundRequest);
            if (this.instructionList != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.instructionList);
            if (this.aivsStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.aivsStatus);
            if (this.aivsError != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.aivsError);
            if (this.ttsRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.ttsRequest);
            return size;
        }

        @Override
        public Aivs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at the end of input. A tag is the field number
            // shifted left by 3, with the wire type in the low bits, so 10 = 1<<3|2 is field 1
            // length-delimited and 58 = 7<<3|2 is field 7.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing sub-message is reused, so a field that occurs twice is
                        // merged into one object rather than replaced: later scalar values win and
                        // repeated values append. Calling mergeFrom on an Aivs that already holds
                        // data merges the same way.
                        if (this.wakeupEvent == null) this.wakeupEvent = new WakeUpEvent();
                        input.readMessage(this.wakeupEvent);
                        break;
                    }
                    case 18: {
                        if (this.multiModel == null) this.multiModel = new MultiModal();
                        input.readMessage(this.multiModel);
                        break;
                    }
                    case 26: {
                        if (this.soundRequest == null) this.soundRequest = new SoundRequest();
                        input.readMessage(this.soundRequest);
                        break;
                    }
                    case 34: {
                        if (this.instructionList == null) this.instructionList = new AivsInstruction.List();
                        input.readMessage(this.instructionList);
                        break;
                    }
                    case 42: {
                        if (this.aivsStatus == null) this.aivsStatus = new AivsStatus();
                        input.readMessage(this.aivsStatus);
                        break;
                    }
                    case 50: {
                        if (this.aivsError == null) this.aivsError = new AivsError();
                        input.readMessage(this.aivsError);
                        break;
                    }
                    case 58: {
                        if (this.ttsRequest == null) this.ttsRequest = new TtsRequest();
                        input.readMessage(this.ttsRequest);
                        break;
                    }
                    // Any other tag goes to storeUnknownField, including a known field number with
                    // an unexpected wire type (for example tag 8, field 1 as a varint). It skips
                    // the field and keeps its bytes for writeTo, and returns false only for an
                    // end-group tag, which ends this message.
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Carries one int32 error code in field 1. Zero is both the default and the unset value, so an
     * error code of 0 cannot be told apart from one that was never sent.
     */
    public static final class AivsError extends ExtendableMessageNano<AivsError> {
        private static volatile AivsError[] _emptyArray;
        public int errorCode;

        public AivsError() {
            clear();
        }

        public static AivsError[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AivsError[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The bytes 0x08 0x05 parse to errorCode 5. Empty input parses to errorCode 0, the same
         * result as a sent 0.
         */
        public static AivsError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AivsError(), data);
        }

        public static AivsError parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AivsError().mergeFrom(input);
        }

        public AivsError clear() {
            this.errorCode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public AivsError setErrorCode(int value) {
            this.errorCode = value;
            return this;
        }

        public boolean hasErrorCode() {
            return this.errorCode != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Negative codes are written as 10-byte varints because int32 is sign-extended to 64
            // bits: -1 costs 1 tag byte + 10 = 11 bytes, while 5 costs 2.
            if (this.errorCode != 0) output.writeInt32(1, this.errorCode);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same sign-extension rule, so the counted size for -1 is also 11 and matches
            // what writeTo produces.
            if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
            return size;
        }

        @Override
        public AivsError mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint. readInt32 keeps the low 32 bits, so the
                    // 10-byte form of -1 reads back as -1.
                    case 8: {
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

    /**
     * Holds text in field 1. The empty string is the default and is never written, so sending ""
     * gives the same bytes as sending nothing.
     */
    public static final class TtsRequest extends ExtendableMessageNano<TtsRequest> {
        private static volatile TtsRequest[] _emptyArray;
        public String message;

        public TtsRequest() {
            clear();
        }

        public static TtsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TtsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static TtsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TtsRequest(), data);
        }

        public static TtsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TtsRequest().mergeFrom(input);
        }

        /**
         * The default is "" rather than null, and writeTo and computeSerializedSize call equals on
         * message directly, so the field is expected to stay non-null whenever the message is
         * serialised.
         */
        public TtsRequest clear() {
            this.message = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getMessage() {
            return this.message;
        }

        public TtsRequest setMessage(String value) {
            this.message = value;
            return this;
        }

        /**
         * True only for non-empty text, which matches the writeTo rule: false here means field 1
         * would not be written.
         */
        public boolean hasMessage() {
            return this.message != null && !this.message.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings are written as UTF-8 with a varint byte length, so "hi" under field 1 is
            // 0x0A 0x02 plus two bytes, 4 in all.
            if (!this.message.equals("")) output.writeString(1, this.message);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            return size;
        }

        @Override
        public TtsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited. If field 1 appears more than once, the
                    // later text overwrites the earlier one.
                    case 10: {
                        this.message = input.readString();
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
     * Identifies a request with two opaque byte strings (fields 1 and 2) and a text payload (field
     * 3). All three default to empty, and empty values are left out of the output.
     */
    public static final class AivsRequestInfo extends ExtendableMessageNano<AivsRequestInfo> {
        private static volatile AivsRequestInfo[] _emptyArray;
        public byte[] transactionId;
        public byte[] requestId;
        public String payload;

        public AivsRequestInfo() {
            clear();
        }

        public static AivsRequestInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AivsRequestInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AivsRequestInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AivsRequestInfo(), data);
        }

        public static AivsRequestInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AivsRequestInfo().mergeFrom(input);
        }

        public AivsRequestInfo clear() {
            // Both byte fields start out referring to the shared WireFormatNano.EMPTY_BYTES.
            // mergeFrom replaces the reference with the array returned by readBytes and does not
            // write into the existing array.
            this.transactionId = WireFormatNano.EMPTY_BYTES;
            this.requestId = WireFormatNano.EMPTY_BYTES;
            this.payload = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public byte[] getTransactionId() {
            return this.transactionId;
        }

        /**
         * The array is stored by reference, so changing its contents after this call changes what
         * gets written.
         */
        public AivsRequestInfo setTransactionId(byte[] value) {
            this.transactionId = value;
            return this;
        }

        /**
         * The length test matches writeTo, which skips any array equal in content to the empty
         * array, not only EMPTY_BYTES itself.
         */
        public boolean hasTransactionId() {
            return this.transactionId != null && this.transactionId.length > 0;
        }

        public byte[] getRequestId() {
            return this.requestId;
        }

        public AivsRequestInfo setRequestId(byte[] value) {
            this.requestId = value;
            return this;
        }

        public boolean hasRequestId() {
            return this.requestId != null && this.requestId.length > 0;
        }

        public String getPayload() {
            return this.payload;
        }

        public AivsRequestInfo setPayload(String value) {
            this.payload = value;
            return this;
        }

        public boolean hasPayload() {
            return this.payload != null && !this.payload.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so a newly allocated byte[0] is also left out. A
            // 16-byte id under field 1 costs 1 + 1 + 16 = 18 bytes.
            if (!java.util.Arrays.equals(this.transactionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.transactionId);
            if (!java.util.Arrays.equals(this.requestId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.requestId);
            if (!this.payload.equals("")) output.writeString(3, this.payload);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.transactionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.transactionId);
            if (!java.util.Arrays.equals(this.requestId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.requestId);
            if (!this.payload.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            return size;
        }

        @Override
        public AivsRequestInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The array from readBytes replaces any earlier value, so a repeated field
                        // 1 keeps only its last occurrence.
                        this.transactionId = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.requestId = input.readBytes();
                        break;
                    }
                    case 26: {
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
     * Pairs optional request info (field 1) with an int32 command (field 2). MultiModal has the
     * same layout, so the bytes of one parse as the other, and only the enclosing Aivs field
     * number (1 or 2) tells them apart.
     */
    public static final class WakeUpEvent extends ExtendableMessageNano<WakeUpEvent> {
        private static volatile WakeUpEvent[] _emptyArray;
        public AivsRequestInfo requestInfo;
        /**
         * Zero is the unset value, so a command of 0 is never written.
         */
        public int cmd;

        public WakeUpEvent() {
            clear();
        }

        public static WakeUpEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WakeUpEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WakeUpEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WakeUpEvent(), data);
        }

        public static WakeUpEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WakeUpEvent().mergeFrom(input);
        }

        public WakeUpEvent clear() {
            this.requestInfo = null;
            this.cmd = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public AivsRequestInfo getRequestInfo() {
            return this.requestInfo;
        }

        public WakeUpEvent setRequestInfo(AivsRequestInfo value) {
            this.requestInfo = value;
            return this;
        }

        public boolean hasRequestInfo() {
            return this.requestInfo != null;
        }

        public int getCmd() {
            return this.cmd;
        }

        public WakeUpEvent setCmd(int value) {
            this.cmd = value;
            return this;
        }

        public boolean hasCmd() {
            return this.cmd != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.requestInfo != null) output.writeMessage(1, this.requestInfo);
            // A cmd of 3 adds the two bytes 0x10 0x03 after any request info.
            if (this.cmd != 0) output.writeInt32(2, this.cmd);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.requestInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.requestInfo);
            if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.cmd);
            return size;
        }

        @Override
        public WakeUpEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same merge rule as in Aivs: a second field 1 merges into the existing
                        // AivsRequestInfo. Its payload is replaced, but a transactionId that only
                        // the first copy carried is kept.
                        if (this.requestInfo == null) this.requestInfo = new AivsRequestInfo();
                        input.readMessage(this.requestInfo);
                        break;
                    }
                    // Tag 16 = 2<<3|0, which is field 2 as a varint.
                    case 16: {
                        this.cmd = input.readInt32();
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
     * Same shape as WakeUpEvent, with request info in field 1 and an int32 command in field 2;
     * Aivs carries it in field 2.
     */
    public static final class MultiModal extends ExtendableMessageNano<MultiModal> {
        private static volatile MultiModal[] _emptyArray;
        public AivsRequestInfo requestInfo;
        public int cmd;

        public MultiModal() {
            clear();
        }

        public static MultiModal[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiModal[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static MultiModal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiModal(), data);
        }

        public static MultiModal parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiModal().mergeFrom(input);
        }

        public MultiModal clear() {
            this.requestInfo = null;
            this.cmd = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public AivsRequestInfo getRequestInfo() {
            return this.requestInfo;
        }

        public MultiModal setRequestInfo(AivsRequestInfo value) {
            this.requestInfo = value;
            return this;
        }

        public boolean hasRequestInfo() {
            return this.requestInfo != null;
        }

        public int getCmd() {
            return this.cmd;
        }

        public MultiModal setCmd(int value) {
            this.cmd = value;
            return this;
        }

        public boolean hasCmd() {
            return this.cmd != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With requestInfo null and cmd 0 nothing is written, so an attached but blank
            // MultiModal still costs the two bytes of its Aivs entry.
            if (this.requestInfo != null) output.writeMessage(1, this.requestInfo);
            if (this.cmd != 0) output.writeInt32(2, this.cmd);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.requestInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.requestInfo);
            if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.cmd);
            return size;
        }

        @Override
        public MultiModal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 merges into the request info that is already present
                        // instead of replacing it.
                        if (this.requestInfo == null) this.requestInfo = new AivsRequestInfo();
                        input.readMessage(this.requestInfo);
                        break;
                    }
                    case 16: {
                        this.cmd = input.readInt32();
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
     * One instruction: an int32 resultType (field 1) plus up to three optional bodies, namely a
     * system property (2), a wearable action (3) and an execute directive (4). Nothing requires
     * exactly one body, so consumers should check each has-method.
     */
    public static final class AivsInstruction extends ExtendableMessageNano<AivsInstruction> {
        private static volatile AivsInstruction[] _emptyArray;
        public int resultType;
        public SystemSetProperty systemSetproperty;
        public WearableController.Action wearableControllerAction;
        public WearableController.Execute wearableControllerExecute;

        public AivsInstruction() {
            clear();
        }

        public static AivsInstruction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AivsInstruction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AivsInstruction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AivsInstruction(), data);
        }

        public static AivsInstruction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AivsInstruction().mergeFrom(input);
        }

        public AivsInstruction clear() {
            this.resultType = 0;
            this.systemSetproperty = null;
            this.wearableControllerAction = null;
            this.wearableControllerExecute = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getResultType() {
            return this.resultType;
        }

        public AivsInstruction setResultType(int value) {
            this.resultType = value;
            return this;
        }

        public boolean hasResultType() {
            return this.resultType != 0;
        }

        public SystemSetProperty getSystemSetproperty() {
            return this.systemSetproperty;
        }

        public AivsInstruction setSystemSetproperty(SystemSetProperty value) {
            this.systemSetproperty = value;
            return this;
        }

        public boolean hasSystemSetproperty() {
            return this.systemSetproperty != null;
        }

        public WearableController.Action getWearableControllerAction() {
            return this.wearableControllerAction;
        }

        public AivsInstruction setWearableControllerAction(WearableController.Action value) {
            this.wearableControllerAction = value;
            return this;
        }

        public boolean hasWearableControllerAction() {
            return this.wearableControllerAction != null;
        }

        public WearableController.Execute getWearableControllerExecute() {
            return this.wearableControllerExecute;
        }

        public AivsInstruction setWearableControllerExecute(WearableController.Execute value) {
            this.wearableControllerExecute = value;
            return this;
        }

        public boolean hasWearableControllerExecute() {
            return this.wearableControllerExecute != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // resultType is written only when it is non-zero, so a result type of 0 reads back the
            // same as one that was never set.
            if (this.resultType != 0) output.writeInt32(1, this.resultType);
            if (this.systemSetproperty != null) output.writeMessage(2, this.systemSetproperty);
            if (this.wearableControllerAction != null) output.writeMessage(3, this.wearableControllerAction);
            if (this.wearableControllerExecute != null) output.writeMessage(4, this.wearableControllerExecute);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultType);
            if (this.systemSetproperty != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.systemSetproperty);
            if (this.wearableControllerAction != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.wearableControllerAction);
            if (this.wearableControllerExecute != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.wearableControllerExecute);
            return size;
        }

        @Override
        public AivsInstruction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; tags 18, 26 and 34 are fields 2, 3 and 4,
                    // length-delimited.
                    case 8: {
                        this.resultType = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.systemSetproperty == null) this.systemSetproperty = new SystemSetProperty();
                        input.readMessage(this.systemSetproperty);
                        break;
                    }
                    case 26: {
                        // Action and Execute are types nested inside WearableController, and no
                        // message here has a field of type WearableController itself.
                        if (this.wearableControllerAction == null) this.wearableControllerAction = new WearableController.Action();
                        input.readMessage(this.wearableControllerAction);
                        break;
                    }
                    case 34: {
                        if (this.wearableControllerExecute == null) this.wearableControllerExecute = new WearableController.Execute();
                        input.readMessage(this.wearableControllerExecute);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Wraps a repeated AivsInstruction field (field 1). This is the type that Aivs carries in
         * field 4.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * clear sets this to a zero-length array. writeTo and computeSerializedSize also
             * accept a null array and skip null elements.
             */
            public AivsInstruction[] list;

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
                // Uses AivsInstruction.emptyArray() so that every empty list shares one instance
                // instead of allocating its own.
                this.list = AivsInstruction.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public AivsInstruction[] getList() {
                return this.list;
            }

            /**
             * Stored by reference. Null entries are left out of the output, so the number of items
             * written can be smaller than list.length.
             */
            public List setList(AivsInstruction[] value) {
                this.list = value;
                return this;
            }

            public boolean hasList() {
                return this.list != null && this.list.length > 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null) {
                    // Each element becomes its own field-1 record (tag, length, body), so three
                    // elements give three 0x0A-tagged records one after another.
                    for (AivsInstruction element : this.list) {
                        if (element != null) output.writeMessage(1, element);
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null) {
                    for (AivsInstruction element : this.list) {
                        if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
                return size;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Each field-1 record grows the array by one. With 2 items already
                            // parsed, i = 2, a 3-slot array is made, the old two are copied in and
                            // the new instruction is read into slot 2. Items keep their wire
                            // order, merging into a non-empty list appends to it, and a list set
                            // to null starts from size 0.
                            int i = this.list == null ? 0 : this.list.length;
                            AivsInstruction[] grown = new AivsInstruction[i + 1];
                            if (i != 0) java.lang.System.arraycopy(this.list, 0, grown, 0, i);
                            grown[i] = new AivsInstruction();
                            // The new slot is filled before list is reassigned, so if readMessage
                            // throws, list still holds the earlier items.
                            input.readMessage(grown[i]);
                            this.list = grown;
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
     * Six independent int32 status values in fields 1 to 6. Each uses 0 as unset and is written
     * only when non-zero, so a status of 0 reads back the same as one never sent.
     */
    public static final class AivsStatus extends ExtendableMessageNano<AivsStatus> {
        private static volatile AivsStatus[] _emptyArray;
        public int voiceStatus;
        public int deviceStatus;
        public int ttsStatus;
        public int imageStatus;
        public int operatingStatus;
        public int mediaPlayStatus;

        public AivsStatus() {
            clear();
        }

        public static AivsStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AivsStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AivsStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AivsStatus(), data);
        }

        public static AivsStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AivsStatus().mergeFrom(input);
        }

        public AivsStatus clear() {
            this.voiceStatus = 0;
            this.deviceStatus = 0;
            this.ttsStatus = 0;
            this.imageStatus = 0;
            this.operatingStatus = 0;
            this.mediaPlayStatus = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getVoiceStatus() {
            return this.voiceStatus;
        }

        public AivsStatus setVoiceStatus(int value) {
            this.voiceStatus = value;
            return this;
        }

        public boolean hasVoiceStatus() {
            return this.voiceStatus != 0;
        }

        public int getDeviceStatus() {
            return this.deviceStatus;
        }

        public AivsStatus setDeviceStatus(int value) {
            this.deviceStatus = value;
            return this;
        }

        public boolean hasDeviceStatus() {
            return this.deviceStatus != 0;
        }

        public int getTtsStatus() {
            return this.ttsStatus;
        }

        public AivsStatus setTtsStatus(int value) {
            this.ttsStatus = value;
            return this;
        }

        public boolean hasTtsStatus() {
            return this.ttsStatus != 0;
        }

        public int getImageStatus() {
            return this.imageStatus;
        }

        public AivsStatus setImageStatus(int value) {
            this.imageStatus = value;
            return this;
        }

        public boolean hasImageStatus() {
            return this.imageStatus != 0;
        }

        public int getOperatingStatus() {
            return this.operatingStatus;
        }

        public AivsStatus setOperatingStatus(int value) {
            this.operatingStatus = value;
            return this;
        }

        public boolean hasOperatingStatus() {
            return this.operatingStatus != 0;
        }

        public int getMediaPlayStatus() {
            return this.mediaPlayStatus;
        }

        public AivsStatus setMediaPlayStatus(int value) {
            this.mediaPlayStatus = value;
            return this;
        }

        public boolean hasMediaPlayStatus() {
            return this.mediaPlayStatus != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A status of 1 in every field encodes as six 2-byte pairs, 12 bytes in all, with the
            // tags 0x08, 0x10, 0x18, 0x20, 0x28 and 0x30.
            if (this.voiceStatus != 0) output.writeInt32(1, this.voiceStatus);
            if (this.deviceStatus != 0) output.writeInt32(2, this.deviceStatus);
            if (this.ttsStatus != 0) output.writeInt32(3, this.ttsStatus);
            if (this.imageStatus != 0) output.writeInt32(4, this.imageStatus);
            if (this.operatingStatus != 0) output.writeInt32(5, this.operatingStatus);
            if (this.mediaPlayStatus != 0) output.writeInt32(6, this.mediaPlayStatus);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts each field only under the same non-zero test that writeTo uses, so the size
            // and the bytes written agree.
            int size = super.computeSerializedSize();
            if (this.voiceStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.voiceStatus);
            if (this.deviceStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceStatus);
            if (this.ttsStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.ttsStatus);
            if (this.imageStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.imageStatus);
            if (this.operatingStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.operatingStatus);
            if (this.mediaPlayStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaPlayStatus);
            return size;
        }

        @Override
        public AivsStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6 with wire type 0, which
                    // makes each tag the field number times 8.
                    case 8: {
                        this.voiceStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.deviceStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.ttsStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.imageStatus = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.operatingStatus = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.mediaPlayStatus = input.readInt32();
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
     * An int32 command (field 1) and an optional Sound (field 2); Aivs carries it in field 3.
     */
    public static final class SoundRequest extends ExtendableMessageNano<SoundRequest> {
        private static volatile SoundRequest[] _emptyArray;
        public int cmd;
        public SoundRequest.Sound sound;

        public SoundRequest() {
            clear();
        }

        public static SoundRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SoundRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SoundRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SoundRequest(), data);
        }

        public static SoundRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SoundRequest().mergeFrom(input);
        }

        public SoundRequest clear() {
            this.cmd = 0;
            this.sound = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getCmd() {
            return this.cmd;
        }

        public SoundRequest setCmd(int value) {
            this.cmd = value;
            return this;
        }

        public boolean hasCmd() {
            return this.cmd != 0;
        }

        public SoundRequest.Sound getSound() {
            return this.sound;
        }

        public SoundRequest setSound(SoundRequest.Sound value) {
            this.sound = value;
            return this;
        }

        public boolean hasSound() {
            return this.sound != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The command is written first and the sound second, and each is left out at its
            // default (0 or null).
            if (this.cmd != 0) output.writeInt32(1, this.cmd);
            if (this.sound != null) output.writeMessage(2, this.sound);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmd);
            if (this.sound != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.sound);
            return size;
        }

        @Override
        public SoundRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // A second field 2 merges into the existing Sound, so a later record that
                        // sets only looping keeps the index from the earlier one.
                        if (this.sound == null) this.sound = new SoundRequest.Sound();
                        input.readMessage(this.sound);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Chooses a sound by int32 index (field 1) and whether it loops (field 2, a bool). Index 0
         * and looping false are the defaults and are not written.
         */
        public static final class Sound extends ExtendableMessageNano<Sound> {
            private static volatile Sound[] _emptyArray;
            public int index;
            /**
             * Read and set through the public field.
             */
            public boolean looping;

            public Sound() {
                clear();
            }

            public static Sound[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Sound[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Sound parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Sound(), data);
            }

            public static Sound parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Sound().mergeFrom(input);
            }

            public Sound clear() {
                this.index = 0;
                this.looping = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getIndex() {
                return this.index;
            }

            public Sound setIndex(int value) {
                this.index = value;
                return this;
            }

            public boolean hasIndex() {
                return this.index != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.index != 0) output.writeInt32(1, this.index);
                // A bool is one varint byte, so looping set to true adds 0x10 0x01, 2 bytes, and
                // false adds nothing.
                if (this.looping) output.writeBool(2, this.looping);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.index != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
                if (this.looping) size += CodedOutputByteBufferNano.computeBoolSize(2, this.looping);
                return size;
            }

            @Override
            public Sound mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.index = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Tag 16 is field 2 as a varint, and readBool treats any non-zero
                            // varint as true.
                            this.looping = input.readBool();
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
     * A name and value pair of strings (fields 1 and 2), carried in AivsInstruction field 2. Empty
     * strings are the defaults and are left out, so a value of "" cannot be sent as distinct from
     * no value at all.
     */
    public static final class SystemSetProperty extends ExtendableMessageNano<SystemSetProperty> {
        private static volatile SystemSetProperty[] _emptyArray;
        public String name;
        public String value;

        public SystemSetProperty() {
            clear();
        }

        public static SystemSetProperty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemSetProperty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SystemSetProperty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemSetProperty(), data);
        }

        public static SystemSetProperty parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemSetProperty().mergeFrom(input);
        }

        public SystemSetProperty clear() {
            this.name = "";
            this.value = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getName() {
            return this.name;
        }

        public SystemSetProperty setName(String value) {
            this.name = value;
            return this;
        }

        public boolean hasName() {
            return this.name != null && !this.name.isEmpty();
        }

        public String getValue() {
            return this.value;
        }

        public SystemSetProperty setValue(String value) {
            this.value = value;
            return this;
        }

        public boolean hasValue() {
            return this.value != null && !this.value.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The name is written before the value. With name "a" and value "b" the body is 0x0A
            // 0x01 'a' 0x12 0x01 'b', 6 bytes.
            if (!this.name.equals("")) output.writeString(1, this.name);
            if (!this.value.equals("")) output.writeString(2, this.value);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            if (!this.value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            return size;
        }

        @Override
        public SystemSetProperty mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // For each of the two fields, a later occurrence replaces the earlier one.
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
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
     * Has no fields of its own; its nested Action and Execute are what AivsInstruction fields 3
     * and 4 hold.
     */
    public static final class WearableController extends ExtendableMessageNano<WearableController> {
        private static volatile WearableController[] _emptyArray;

        public WearableController() {
            clear();
        }

        public static WearableController[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WearableController[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WearableController parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WearableController(), data);
        }

        public static WearableController parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WearableController().mergeFrom(input);
        }

        /**
         * The only state to reset is the kept unknown fields and the cached size.
         */
        public WearableController clear() {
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

        @Override
        public WearableController mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every non-zero tag is stored as unknown data, so whatever fields a
            // WearableController carries on input are kept and written back out by writeTo.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Returns at an end-group tag, just as the other messages do.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * A named action with a string payload (fields 1 and 2), held by AivsInstruction field 3.
         * Both default to "" and are left out when empty.
         */
        public static final class Action extends ExtendableMessageNano<Action> {
            private static volatile Action[] _emptyArray;
            public String name;
            public String payload;

            public Action() {
                clear();
            }

            public static Action[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Action[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Action parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Action(), data);
            }

            public static Action parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Action().mergeFrom(input);
            }

            public Action clear() {
                this.name = "";
                this.payload = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getName() {
                return this.name;
            }

            public Action setName(String value) {
                this.name = value;
                return this;
            }

            public boolean hasName() {
                return this.name != null && !this.name.isEmpty();
            }

            public String getPayload() {
                return this.payload;
            }

            public Action setPayload(String value) {
                this.payload = value;
                return this;
            }

            public boolean hasPayload() {
                return this.payload != null && !this.payload.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Lengths count UTF-8 bytes. A 200-byte payload needs a 2-byte length varint,
                // since 200 > 127, so field 2 costs 1 + 2 + 200 = 203 bytes.
                if (!this.name.equals("")) output.writeString(1, this.name);
                if (!this.payload.equals("")) output.writeString(2, this.payload);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
                if (!this.payload.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.payload);
                return size;
            }

            @Override
            public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.name = input.readString();
                            break;
                        }
                        // Tag 18 is field 2 length-delimited; the last payload in the input wins.
                        case 18: {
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
         * A single directive string in field 1, held by AivsInstruction field 4. An empty
         * directive is not written, and hasDirective returns false for it.
         */
        public static final class Execute extends ExtendableMessageNano<Execute> {
            private static volatile Execute[] _emptyArray;
            public String directive;

            public Execute() {
                clear();
            }

            public static Execute[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Execute[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Execute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Execute(), data);
            }

            public static Execute parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Execute().mergeFrom(input);
            }

            public Execute clear() {
                this.directive = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getDirective() {
                return this.directive;
            }

            public Execute setDirective(String value) {
                this.directive = value;
                return this;
            }

            public boolean hasDirective() {
                return this.directive != null && !this.directive.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written only when non-empty, under tag 0x0A followed by the UTF-8 byte length.
                if (!this.directive.equals("")) output.writeString(1, this.directive);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.directive.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.directive);
                return size;
            }

            @Override
            public Execute mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1 length-delimited; the last directive in the input
                        // wins.
                        case 10: {
                            this.directive = input.readString();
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
