/*
 * Declares MipCtrl, a nano message with no fields of its own. Writing it emits nothing, and
 * reading it walks past every field in the input without keeping any.
 */
package com.xiaomi.mis.mip.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message for the MIP control payload (field 5 of MipPacket); no field is read or written here.
 */
public interface MipCtrlProto {
    public static final class MipCtrl extends MessageNano {

        public MipCtrl() {
            clear();
        }

        public MipCtrl clear() {
            // Setting cachedSize to -1 forces the next getCachedSize to recompute the size, which
            // here is always 0.
            cachedSize = -1;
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
        public MipCtrl mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // With no numbered cases, each field falls through to this skip. The
                        // base-class defaults keep writeTo and computeSerializedSize at zero
                        // bytes.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MipCtrl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MipCtrl(), data);
        }
    }
}
