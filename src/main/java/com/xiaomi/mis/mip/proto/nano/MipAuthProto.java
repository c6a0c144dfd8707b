/*
 * Declares MipAuth, a nano message with no fields of its own. It serializes to zero bytes. Parsing
 * consumes and discards every field in the input, so a message that is parsed and then written
 * comes out empty.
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
 * Nano protobuf message for the MIP auth payload (field 4 of MipPacket); no field is read or written here.
 */
public interface MipAuthProto {
    public static final class MipAuth extends MessageNano {

        public MipAuth() {
            clear();
        }

        public MipAuth clear() {
            // -1 marks the cached size as stale, so getCachedSize recomputes it before the next
            // write.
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
        public MipAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every tag lands here because no case matches it. The field is skipped; a
                        // false result (an end-group tag) stops the loop, and readTag returning 0
                        // ends it at end of input.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MipAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MipAuth(), data);
        }
    }
}
