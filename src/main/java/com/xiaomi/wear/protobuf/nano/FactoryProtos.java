/*
 * Defines protocol buffer nano messages that carry a Factory envelope and its nested SelfChecking
 * payloads to and from the wire format. A Factory holds an int mode and up to three optional
 * sub-messages: SelfChecking.Request, StepRequest and StepResult. Each sub-message is written as a
 * length-delimited field whose length comes from that sub-message's own size computation. Every
 * message pairs writeTo with computeSerializedSize, which must test the same fields the same way,
 * and has a mergeFrom loop that reads keys until the input ends. Zero and null fields are omitted
 * on output, so a zero value reads back the same as an absent one.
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

/** Wear protocol messages (FactoryProtos), in the form of the other nano message classes of this package. */
public interface FactoryProtos {

    /**
     * Top-level message with the int32 mode as field 1 and the three SelfChecking sub-messages as
     * fields 2 to 4; the three references are independent, so any combination of them, including
     * all or none, can be set and serialized together.
     */
    public static final class Factory extends ExtendableMessageNano<Factory> {
        /**
         * Lazily created shared zero-length array; it is volatile so that the double-checked
         * initialization in emptyArray publishes the finished array to other threads.
         */
        private static volatile Factory[] _emptyArray;
        public int mode;
        public SelfChecking.Request selfCheckingRequest;
        public SelfChecking.StepRequest selfCheckingStepRequest;
        public SelfChecking.StepResult selfCheckingStepResult;

        /**
         * Starts from the cleared state, so cachedSize is -1 and every field is zero or null
         * before any merge.
         */
        public Factory() {
            clear();
        }

        /**
         * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK: the outer null
         * test avoids taking the lock after first use, and the inner test stops two threads that
         * both saw null from each creating an array.
         */
        public static Factory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Factory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array into a new, cleared Factory; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static Factory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Factory(), data);
        }

        /**
         * Reads from the stream's current position until a zero key or an end-group key, into a
         * fresh instance so no earlier values leak in.
         */
        public static Factory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Factory().mergeFrom(input);
        }

        /**
         * Resets all fields and drops unknown field data; setting cachedSize to -1 forces the next
         * size query to recompute instead of reusing a stale length. Returns this so calls can be
         * chained.
         */
        public Factory clear() {
            this.mode = 0;
            this.selfCheckingRequest = null;
            this.selfCheckingStepRequest = null;
            this.selfCheckingStepResult = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getMode() {
            return this.mode;
        }

        public Factory setMode(int value) {
            this.mode = value;
            return this;
        }

        /**
         * Presence is inferred from a non-zero value: after setMode(0) this returns false and
         * writeTo omits field 1, so a receiver cannot tell 0 from unset.
         */
        public boolean hasMode() {
            return this.mode != 0;
        }

        public SelfChecking.Request getSelfCheckingRequest() {
            return this.selfCheckingRequest;
        }

        public Factory setSelfCheckingRequest(SelfChecking.Request value) {
            this.selfCheckingRequest = value;
            return this;
        }

        /**
         * Sub-message presence is a null check only; an attached but empty Request still counts as
         * present and is written as key 18 followed by length 0, two bytes.
         */
        public boolean hasSelfCheckingRequest() {
            return this.selfCheckingRequest != null;
        }

        public SelfChecking.StepRequest getSelfCheckingStepRequest() {
            return this.selfCheckingStepRequest;
        }

        public Factory setSelfCheckingStepRequest(SelfChecking.StepRequest value) {
            this.selfCheckingStepRequest = value;
            return this;
        }

        public boolean hasSelfCheckingStepRequest() {
            return this.selfCheckingStepRequest != null;
        }

        public SelfChecking.StepResult getSelfCheckingStepResult() {
            return this.selfCheckingStepResult;
        }

        public Factory setSelfCheckingStepResult(SelfChecking.StepResult value) {
            this.selfCheckingStepResult = value;
            return this;
        }

        public boolean hasSelfCheckingStepResult() {
            return this.selfCheckingStepResult != null;
        }

        /**
         * Emits fields in ascending field-number order, skipping zero and null values, then
         * appends any preserved unknown fields through super.writeTo. Each writeMessage writes the
         * key, the sub-message length and then its bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: mode = 1 writes key byte 0x08 (field 1 shifted left by three, varint type
            // 0) and then 0x01, two bytes in all; a negative mode is sign-extended to a ten-byte
            // varint.
            if (this.mode != 0) output.writeInt32(1, this.mode);
            if (this.selfCheckingRequest != null) output.writeMessage(2, this.selfCheckingRequest);
            if (this.selfCheckingStepRequest != null) output.writeMessage(3, this.selfCheckingStepRequest);
            if (this.selfCheckingStepResult != null) output.writeMessage(4, this.selfCheckingStepResult);
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo condition for condition; if the two disagree, the length prefix
         * written for this message inside a parent would not match its bytes, and the parent's
         * stream would be misread. For mode = -1, computeInt32Size(1, -1) is 11: one key byte plus
         * ten value bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
            if (this.selfCheckingRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.selfCheckingRequest);
            if (this.selfCheckingStepRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.selfCheckingStepRequest);
            if (this.selfCheckingStepResult != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.selfCheckingStepResult);
            return size;
        }

        /**
         * Merges rather than replaces: fields absent from the input keep their current values, so
         * a reused instance needs clear() first. Each key is the field number shifted left by
         * three, ORed with the wire type, so 8, 18, 26 and 34 are fields 1 to 4, with the first a
         * varint and the rest length-delimited.
         */
        @Override
        public Factory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the message normally.
                    case 0:
                        return this;
                    // A repeated field 1 overwrites the earlier value, so the last occurrence
                    // wins.
                    case 8: {
                        this.mode = input.readInt32();
                        break;
                    }
                    // An existing sub-message is reused and merged into, so two occurrences of
                    // field 2 combine their contents instead of the second replacing the first.
                    case 18: {
                        if (this.selfCheckingRequest == null) this.selfCheckingRequest = new SelfChecking.Request();
                        input.readMessage(this.selfCheckingRequest);
                        break;
                    }
                    case 26: {
                        if (this.selfCheckingStepRequest == null) this.selfCheckingStepRequest = new SelfChecking.StepRequest();
                        input.readMessage(this.selfCheckingStepRequest);
                        break;
                    }
                    case 34: {
                        if (this.selfCheckingStepResult == null) this.selfCheckingStepResult = new SelfChecking.StepResult();
                        input.readMessage(this.selfCheckingStepResult);
                        break;
                    }
                    // Unrecognized keys are kept as unknown field data and written back out by
                    // super.writeTo; storeUnknownField returns false on an end-group key, which
                    // ends this message.
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Container for the three self-checking messages with no declared fields of its own, so every
     * field it reads is kept only as unknown data and written back unchanged.
     */
    public static final class SelfChecking extends ExtendableMessageNano<SelfChecking> {
        private static volatile SelfChecking[] _emptyArray;

        public SelfChecking() {
            clear();
        }

        public static SelfChecking[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SelfChecking[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SelfChecking parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelfChecking(), data);
        }

        public static SelfChecking parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SelfChecking().mergeFrom(input);
        }

        /**
         * Only the base-class state needs resetting, since there are no declared fields.
         */
        public SelfChecking clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * With no declared fields, the size is just the unknown-field bytes counted by the base
         * class, which is 0 for a fresh instance.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every key other than 0 goes to the default branch, so a SelfChecking parsed from bytes
         * carries them all in unknownFieldData and reproduces them on output.
         */
        @Override
        public SelfChecking mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * Carries the int32 fields func, step and result as fields 1 to 3; keys 8, 16 and 24 in
         * mergeFrom are those numbers shifted left by three with varint type 0.
         */
        public static final class StepResult extends ExtendableMessageNano<StepResult> {
            private static volatile StepResult[] _emptyArray;
            public int func;
            public int step;
            public int result;

            public StepResult() {
                clear();
            }

            /**
             * Same double-checked lazy creation as in Factory, under the same shared lock.
             */
            public static StepResult[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StepResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static StepResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StepResult(), data);
            }

            public static StepResult parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new StepResult().mergeFrom(input);
            }

            /**
             * Clearing result to 0 also makes hasResult false, so a zero result is never
             * serialized and reads back as absent.
             */
            public StepResult clear() {
                this.func = 0;
                this.step = 0;
                this.result = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getFunc() {
                return this.func;
            }

            public StepResult setFunc(int value) {
                this.func = value;
                return this;
            }

            public boolean hasFunc() {
                return this.func != 0;
            }

            public int getStep() {
                return this.step;
            }

            public StepResult setStep(int value) {
                this.step = value;
                return this;
            }

            public boolean hasStep() {
                return this.step != 0;
            }

            public int getResult() {
                return this.result;
            }

            public StepResult setResult(int value) {
                this.result = value;
                return this;
            }

            public boolean hasResult() {
                return this.result != 0;
            }

            /**
             * Example: func = 2, step = 5, result = 0 produces bytes 0x08 0x02 0x10 0x05, four
             * bytes, with field 3 left out because it is zero.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.func != 0) output.writeInt32(1, this.func);
                if (this.step != 0) output.writeInt32(2, this.step);
                if (this.result != 0) output.writeInt32(3, this.result);
                super.writeTo(output);
            }

            /**
             * Sums the same three conditional terms that writeTo emits; for the example above this
             * is 2 + 2 = 4, plus any unknown-field bytes counted by super.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.func != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.func);
                if (this.step != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.step);
                if (this.result != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
                return size;
            }

            /**
             * Later keys overwrite earlier values field by field, and fields absent from the input
             * keep whatever this instance already held.
             */
            @Override
            public StepResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.func = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.step = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.result = input.readInt32();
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
         * Single int32 field cmd as field 1; a Request with cmd 0 writes no bytes of its own,
         * though a parent still writes its key and a zero length for it.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int cmd;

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
             * Resets cmd to 0, which hasCmd and writeTo both treat as absent.
             */
            public Request clear() {
                this.cmd = 0;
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

            /**
             * True for any non-zero cmd, including negative values, which are written as ten-byte
             * varints.
             */
            public boolean hasCmd() {
                return this.cmd != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.cmd != 0) output.writeInt32(1, this.cmd);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmd);
                return size;
            }

            /**
             * Only key 8 (field 1, varint) is recognized; any other key is preserved as unknown
             * data rather than rejected.
             */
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
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Carries func and step as fields 1 and 2, with the same numbers and types that StepResult
         * uses for its first two fields, so StepRequest bytes also parse as a StepResult whose
         * result stays 0.
         */
        public static final class StepRequest extends ExtendableMessageNano<StepRequest> {
            private static volatile StepRequest[] _emptyArray;
            public int func;
            public int step;

            public StepRequest() {
                clear();
            }

            public static StepRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StepRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static StepRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StepRequest(), data);
            }

            public static StepRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new StepRequest().mergeFrom(input);
            }

            /**
             * Zeroes both fields and forgets the cached size, so the next size query recomputes
             * from scratch.
             */
            public StepRequest clear() {
                this.func = 0;
                this.step = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getFunc() {
                return this.func;
            }

            public StepRequest setFunc(int value) {
                this.func = value;
                return this;
            }

            public boolean hasFunc() {
                return this.func != 0;
            }

            public int getStep() {
                return this.step;
            }

            public StepRequest setStep(int value) {
                this.step = value;
                return this;
            }

            public boolean hasStep() {
                return this.step != 0;
            }

            /**
             * Writes func before step, and either may be skipped independently when it is zero.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.func != 0) output.writeInt32(1, this.func);
                if (this.step != 0) output.writeInt32(2, this.step);
                super.writeTo(output);
            }

            /**
             * Must test the same two conditions as writeTo; func = 1 with step = 0 gives 2 bytes,
             * and both set to 1 give 4.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.func != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.func);
                if (this.step != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.step);
                return size;
            }

            /**
             * Keys 8 and 16 assign func and step directly; a repeated key keeps the last value,
             * and end of input or an end-group key returns this.
             */
            @Override
            public StepRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.func = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.step = input.readInt32();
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
