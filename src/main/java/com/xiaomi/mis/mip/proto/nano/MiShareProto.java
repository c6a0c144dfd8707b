/*
 * Defines protocol-buffer nano message classes, nested inside the MiShare envelope: MiShare holds
 * an int type plus at most one payload, which is a published service list, a subscribed service
 * list or a tagged byte packet, while ServiceOobInfo carries names and a list of LinkInfo records
 * that each hold either a WifiInfo or a HotspotInfo. Every class runs the same cycle: the
 * constructor calls clear() for defaults, computeSerializedSize sums the encoded size of each
 * non-default field, writeTo emits those same fields in field-number order, and mergeFrom reads
 * tags until readTag returns 0. Fields at their default value are never written, so a parsed
 * message shows the cleared default for them. A nested message is written with a length prefix
 * taken from its cached size, so sizing and writing must skip and include exactly the same fields.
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
 * The hiding suppression matters for MisPacketTag and MisPacketBytesData, where mergeFrom declares
 * a local int named tag that shadows a field also named tag; inside those methods the field is
 * reached only through this.tag.
 */
@SuppressWarnings("hiding")
public interface MiShareProto {

  /**
   * MiShare is the outer envelope: type is field 1, and payload_ holds one of fields 2, 3 or 4 as
   * a oneof, with payloadCase_ recording which one, 0 meaning none.
   */
  public static final class MiShare extends
      MessageNano {

    /**
     * SyncDeviceInfo carries a single string, deviceId, as field 1, and uses the same clear, size,
     * write and merge cycle as the other classes here.
     */
    public static final class SyncDeviceInfo extends
        MessageNano {

      private static volatile SyncDeviceInfo[] _emptyArray = null;
      /**
       * Lazily creates one shared zero-length array under the library-wide LAZY_INIT_LOCK. The
       * volatile field makes the published reference visible to other threads, and the second null
       * check inside the lock keeps two racing callers from each building one. Because the array
       * is empty and shared, it can serve as a default for repeated fields without allocating each
       * time.
       */
      public static SyncDeviceInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SyncDeviceInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>string deviceId = 1;</code>
       */
      public String deviceId;

      /**
       * Construction goes through clear(), so a new instance and a cleared one start in the same
       * state.
       */
      public SyncDeviceInfo() {
        clear();
      }

      /**
       * Strings reset to "" rather than null, because writeTo and computeSerializedSize call
       * equals on them with no null check. Setting cachedSize to -1 marks the cached size as not
       * computed, so the next size query recomputes it instead of reusing a stale length.
       */
      public SyncDeviceInfo clear() {
        deviceId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // An empty deviceId writes nothing; a parser then leaves the field at the "" set by
        // clear(), so empty and absent read back the same.
        if (!this.deviceId.equals("")) {
          output.writeString(1, this.deviceId);
        }
        // The base class adds its own part last; super.computeSerializedSize counts the same part,
        // which keeps the two methods in step.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Starts from the base size and adds tag plus length-prefixed bytes for each written
        // field. A parent message uses this value as the length prefix when it embeds this one, so
        // it must match writeTo field for field.
        int size = super.computeSerializedSize();
        if (!this.deviceId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        return size;
      }

      @Override
      public SyncDeviceInfo mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        // Reads tag after tag, and a later occurrence of a field overwrites an earlier one.
        // Calling mergeFrom on an instance that already holds values therefore merges into it
        // instead of starting fresh.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, or at the limit set while reading an embedded
            // message, so this is the normal exit.
            case 0:
              return this;
            default: {
              // Unknown tags are skipped and their content dropped, not kept for re-serialization.
              // parseUnknownField returns false only on an end-group tag, which also ends this
              // message.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
            case 10: {
              this.deviceId = input.readString();
              break;
            }
          }
        }
      }

      /**
       * Parses a complete byte array into a fresh, cleared instance; malformed input surfaces as
       * InvalidProtocolBufferNanoException.
       */
      public static SyncDeviceInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncDeviceInfo(), data);
      }

      /**
       * Reads from the stream's current position until readTag yields 0, so the stream must end,
       * or be limited, where this message ends.
       */
      public static SyncDeviceInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SyncDeviceInfo().mergeFrom(input);
      }
    }
    /**
     * ServiceOobInfo uses field numbers 1, 2, 4 and 5. Field 3 has no case in mergeFrom, so a
     * field 3 on the wire is skipped like any unknown tag.
     */
    public static final class ServiceOobInfo extends
        MessageNano {

      private static volatile ServiceOobInfo[] _emptyArray = null;
      public static ServiceOobInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ServiceOobInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>string deviceId = 1;</code>
       */
      public String deviceId;
      /**
       * <code>string serviceName = 2;</code>
       */
      public String serviceName;
      /**
       * <code>string protocol = 4;</code>
       */
      public String protocol;
      /**
       * <code>repeated LinkInfo linkInfos = 5;</code>
       */
      public MiShare.LinkInfo[] linkInfos;

      public ServiceOobInfo() {
        clear();
      }

      /**
       * linkInfos resets to the shared empty LinkInfo array, so after clear() it is never null.
       */
      public ServiceOobInfo clear() {
        deviceId = "";
        serviceName = "";
        protocol = "";
        linkInfos = MiShare.LinkInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Each string field is checked separately, so any subset of the three can be present on
        // the wire.
        if (!this.deviceId.equals("")) {
          output.writeString(1, this.deviceId);
        }
        if (!this.serviceName.equals("")) {
          output.writeString(2, this.serviceName);
        }
        if (!this.protocol.equals("")) {
          output.writeString(4, this.protocol);
        }
        // A null array or null entries are tolerated: null elements are skipped, so {a, null, b}
        // serializes as two entries, a then b. computeSerializedSize applies the same skip so the
        // length prefix still matches.
        if (this.linkInfos != null && this.linkInfos.length > 0) {
          for (int i = 0; i < this.linkInfos.length; i++) {
            MiShare.LinkInfo element = this.linkInfos[i];
            if (element != null) {
              // Each element goes out as its own field 5 record, tag then length then body,
              // repeated once per non-null element.
              output.writeMessage(5, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Accumulates exactly what writeTo emits, including one tag, length and body per non-null
        // linkInfos entry.
        int size = super.computeSerializedSize();
        if (!this.deviceId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        if (!this.serviceName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.serviceName);
        }
        if (!this.protocol.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.protocol);
        }
        if (this.linkInfos != null && this.linkInfos.length > 0) {
          for (int i = 0; i < this.linkInfos.length; i++) {
            MiShare.LinkInfo element = this.linkInfos[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(5, element);
            }
          }
        }
        return size;
      }

      @Override
      public ServiceOobInfo mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
            // Tag 10 = (1 << 3) | 2 for deviceId, tag 18 = (2 << 3) | 2 for serviceName and tag 34
            // = (4 << 3) | 2 for protocol, all length-delimited strings.
            case 10: {
              this.deviceId = input.readString();
              break;
            }
            case 18: {
              this.serviceName = input.readString();
              break;
            }
            case 34: {
              this.protocol = input.readString();
              break;
            }
            // Tag 42 = (5 << 3) | 2, one length-delimited LinkInfo per occurrence.
            case 42: {
              // Counts this entry and any immediately following entries that carry the same tag
              // 42, then returns the stream to where it was, so the whole run can go into one
              // resized array.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
              // New entries are appended after any already held. Example: with 2 existing links
              // and a run of 3 on the wire, arrayLength is 3, newArray has length 5, indices 0 and
              // 1 are copied, and 2, 3 and 4 are parsed.
              int i = this.linkInfos == null ? 0 : this.linkInfos.length;
              MiShare.LinkInfo[] newArray = new MiShare.LinkInfo[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.linkInfos, 0, newArray, 0, i);
              }
              // Every element but the last is followed by readTag, which consumes the next tag 42
              // that the count already saw.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MiShare.LinkInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new MiShare.LinkInfo();
              // The last element is read without consuming a tag, so the outer loop's readTag
              // picks up whatever different tag comes next.
              input.readMessage(newArray[i]);
              this.linkInfos = newArray;
              break;
            }
          }
        }
      }

      public static ServiceOobInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServiceOobInfo(), data);
      }

      public static ServiceOobInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new ServiceOobInfo().mergeFrom(input);
      }
    }
    /**
     * ServiceItem carries one string, serviceName, as field 1; lists of it form the payload of
     * both publish and subscribe messages.
     */
    public static final class ServiceItem extends
        MessageNano {

      private static volatile ServiceItem[] _emptyArray = null;
      public static ServiceItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ServiceItem[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>string serviceName = 1;</code>
       */
      public String serviceName;

      public ServiceItem() {
        clear();
      }

      /**
       * serviceName starts as "" so writeTo can test it with equals without a null check.
       */
      public ServiceItem clear() {
        serviceName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // An empty name is not written, so an item with an empty name serializes to zero bytes,
        // though its parent still writes a tag and a zero length for it.
        if (!this.serviceName.equals("")) {
          output.writeString(1, this.serviceName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.serviceName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.serviceName);
        }
        return size;
      }

      @Override
      public ServiceItem mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
              this.serviceName = input.readString();
              break;
            }
          }
        }
      }

      public static ServiceItem parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServiceItem(), data);
      }

      public static ServiceItem parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new ServiceItem().mergeFrom(input);
      }
    }
    /**
     * PublishServiceList pairs a needResponse flag, field 1, with a repeated list of ServiceItem,
     * field 2.
     */
    public static final class PublishServiceList extends
        MessageNano {

      private static volatile PublishServiceList[] _emptyArray = null;
      public static PublishServiceList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PublishServiceList[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>bool needResponse = 1;</code>
       */
      public boolean needResponse;
      /**
       * <code>repeated ServiceItem serviceList = 2;</code>
       */
      public MiShare.ServiceItem[] serviceList;

      public PublishServiceList() {
        clear();
      }

      /**
       * needResponse defaults to false and serviceList to the shared empty ServiceItem array,
       * never null after clear().
       */
      public PublishServiceList clear() {
        needResponse = false;
        serviceList = MiShare.ServiceItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Only true is written; false is the default and produces no bytes, so a parser sees false
        // either way.
        if (this.needResponse != false) {
          output.writeBool(1, this.needResponse);
        }
        // Null array entries are skipped here and in computeSerializedSize alike, keeping written
        // bytes and computed length equal.
        if (this.serviceList != null && this.serviceList.length > 0) {
          for (int i = 0; i < this.serviceList.length; i++) {
            MiShare.ServiceItem element = this.serviceList[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.needResponse != false) {
          // A true bool costs 2 bytes: one tag byte, 8, and one varint byte, 1.
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.needResponse);
        }
        if (this.serviceList != null && this.serviceList.length > 0) {
          for (int i = 0; i < this.serviceList.length; i++) {
            MiShare.ServiceItem element = this.serviceList[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        return size;
      }

      @Override
      public PublishServiceList mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
            // Tag 8 = (1 << 3) | 0, a varint; readBool treats any nonzero varint as true.
            case 8: {
              this.needResponse = input.readBool();
              break;
            }
            case 18: {
              // Same run-length reading as for linkInfos: count the consecutive tag-18 entries,
              // grow the array by that count and append.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = this.serviceList == null ? 0 : this.serviceList.length;
              MiShare.ServiceItem[] newArray = new MiShare.ServiceItem[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.serviceList, 0, newArray, 0, i);
              }
              // All but the last entry consume the following tag 18 after being read; the last
              // leaves the next tag for the outer loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MiShare.ServiceItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new MiShare.ServiceItem();
              input.readMessage(newArray[i]);
              this.serviceList = newArray;
              break;
            }
          }
        }
      }

      public static PublishServiceList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PublishServiceList(), data);
      }

      public static PublishServiceList parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new PublishServiceList().mergeFrom(input);
      }
    }
    /**
     * SubscribeServiceList has the same fields and encoding as PublishServiceList, so the same
     * bytes parse as either; only the MiShare payload field, 2 or 3, tells them apart.
     */
    public static final class SubscribeServiceList extends
        MessageNano {

      private static volatile SubscribeServiceList[] _emptyArray = null;
      public static SubscribeServiceList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscribeServiceList[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>bool needResponse = 1;</code>
       */
      public boolean needResponse;
      /**
       * <code>repeated ServiceItem serviceList = 2;</code>
       */
      public MiShare.ServiceItem[] serviceList;

      public SubscribeServiceList() {
        clear();
      }

      /**
       * Resets to false and the shared empty ServiceItem array, exactly as PublishServiceList
       * does.
       */
      public SubscribeServiceList clear() {
        needResponse = false;
        serviceList = MiShare.ServiceItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // needResponse is written only when true.
        if (this.needResponse != false) {
          output.writeBool(1, this.needResponse);
        }
        if (this.serviceList != null && this.serviceList.length > 0) {
          for (int i = 0; i < this.serviceList.length; i++) {
            MiShare.ServiceItem element = this.serviceList[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.needResponse != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.needResponse);
        }
        // Sums one tag, length and body per non-null ServiceItem, matching the writeTo loop.
        if (this.serviceList != null && this.serviceList.length > 0) {
          for (int i = 0; i < this.serviceList.length; i++) {
            MiShare.ServiceItem element = this.serviceList[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        return size;
      }

      @Override
      public SubscribeServiceList mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
              this.needResponse = input.readBool();
              break;
            }
            case 18: {
              // Counts the run of consecutive tag-18 entries, then appends that many parsed
              // ServiceItems after any already present.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = this.serviceList == null ? 0 : this.serviceList.length;
              MiShare.ServiceItem[] newArray = new MiShare.ServiceItem[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.serviceList, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MiShare.ServiceItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new MiShare.ServiceItem();
              input.readMessage(newArray[i]);
              this.serviceList = newArray;
              break;
            }
          }
        }
      }

      public static SubscribeServiceList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribeServiceList(), data);
      }

      public static SubscribeServiceList parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SubscribeServiceList().mergeFrom(input);
      }
    }

    /**
     * <code>START = 0;</code>
     */
    public static final int START = 0;
    /**
     * <code>PUBLISH_SERVICE_LIST = 1;</code>
     */
    public static final int PUBLISH_SERVICE_LIST = 1;
    /**
     * <code>SUBSCRIBE_SERVICE_LIST = 2;</code>
     */
    public static final int SUBSCRIBE_SERVICE_LIST = 2;
    /**
     * <code>MIS_PACKET_BYTES_DATA = 3;</code>
     */
    public static final int MIS_PACKET_BYTES_DATA = 3;
    /**
     * <code>END = 255;</code>
     */
    public static final int END = 255;

    /**
     * <code>NONE = 0;</code>
     */
    public static final int NONE = 0;
    /**
     * <code>LOCAL_ONLY_WIFI = 1;</code>
     */
    public static final int LOCAL_ONLY_WIFI = 1;
    /**
     * <code>TETHERED_HOTSPOT = 2;</code>
     */
    public static final int TETHERED_HOTSPOT = 2;

    /**
     * HotspotInfo carries ip, port, ssid and pwd, plus two byte fields, ipByteArray and bestBssid,
     * as fields 1 to 6.
     */
    public static final class HotspotInfo extends
        MessageNano {

      private static volatile HotspotInfo[] _emptyArray = null;
      public static HotspotInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new HotspotInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>string ip = 1;</code>
       */
      public String ip;
      /**
       * <code>int32 port = 2;</code>
       */
      public int port;
      /**
       * <code>string ssid = 3;</code>
       */
      public String ssid;
      /**
       * <code>string pwd = 4;</code>
       */
      public String pwd;
      /**
       * <code>bytes ipByteArray = 5;</code>
       */
      public byte[] ipByteArray;
      /**
       * <code>bytes bestBssid = 6;</code>
       */
      public byte[] bestBssid;

      public HotspotInfo() {
        clear();
      }

      /**
       * Byte fields reset to WireFormatNano.EMPTY_BYTES, not null, so the Arrays.equals checks in
       * writeTo have a real array to compare.
       */
      public HotspotInfo clear() {
        ip = "";
        port = 0;
        ssid = "";
        pwd = "";
        ipByteArray = WireFormatNano.EMPTY_BYTES;
        bestBssid = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (!this.ip.equals("")) {
          output.writeString(1, this.ip);
        }
        // port is an int32 varint. Example: 8080 is below 16384, so it takes 2 varint bytes plus 1
        // tag byte, 3 in all. A negative port is sign-extended and always costs 10 varint bytes.
        if (this.port != 0) {
          output.writeInt32(2, this.port);
        }
        if (!this.ssid.equals("")) {
          output.writeString(3, this.ssid);
        }
        if (!this.pwd.equals("")) {
          output.writeString(4, this.pwd);
        }
        // Arrays.equals compares contents, so any zero-length array counts as default and is
        // skipped, not only the shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.ipByteArray, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(5, this.ipByteArray);
        }
        if (!Arrays.equals(this.bestBssid, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(6, this.bestBssid);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.ip.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.ip);
        }
        if (this.port != 0) {
          // computeInt32Size mirrors writeInt32, including the 10-byte cost for negative values.
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.port);
        }
        if (!this.ssid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
        }
        if (!this.pwd.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.pwd);
        }
        if (!Arrays.equals(this.ipByteArray, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(5, this.ipByteArray);
        }
        if (!Arrays.equals(this.bestBssid, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(6, this.bestBssid);
        }
        return size;
      }

      @Override
      public HotspotInfo mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
              this.ip = input.readString();
              break;
            }
            // Tag 16 = (2 << 3) | 0, the varint-encoded port.
            case 16: {
              this.port = input.readInt32();
              break;
            }
            case 26: {
              this.ssid = input.readString();
              break;
            }
            case 34: {
              this.pwd = input.readString();
              break;
            }
            // Tags 42 and 50 are fields 5 and 6, both length-delimited byte strings read as raw
            // bytes.
            case 42: {
              this.ipByteArray = input.readBytes();
              break;
            }
            case 50: {
              this.bestBssid = input.readBytes();
              break;
            }
          }
        }
      }

      public static HotspotInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HotspotInfo(), data);
      }

      public static HotspotInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new HotspotInfo().mergeFrom(input);
      }
    }
    /**
     * WifiInfo carries only ipByteArray, field 1, as raw bytes.
     */
    public static final class WifiInfo extends
        MessageNano {

      private static volatile WifiInfo[] _emptyArray = null;
      public static WifiInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new WifiInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>bytes ipByteArray = 1;</code>
       */
      public byte[] ipByteArray;

      public WifiInfo() {
        clear();
      }

      public WifiInfo clear() {
        ipByteArray = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Only a non-empty array is written; an empty one leaves the field absent.
        if (!Arrays.equals(this.ipByteArray, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(1, this.ipByteArray);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(this.ipByteArray, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(1, this.ipByteArray);
        }
        return size;
      }

      @Override
      public WifiInfo mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
              // Tag 10 = (1 << 3) | 2; the byte string replaces any earlier ipByteArray.
              this.ipByteArray = input.readBytes();
              break;
            }
          }
        }
      }

      public static WifiInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WifiInfo(), data);
      }

      public static WifiInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new WifiInfo().mergeFrom(input);
      }
    }
    /**
     * LinkInfo holds an int type, field 1, and a oneof info that is either a WifiInfo, field 2, or
     * a HotspotInfo, field 3.
     */
    public static final class LinkInfo extends
        MessageNano {

      /**
       * These constants equal the infoCase_ values used below, 2 for Wi-Fi and 3 for hotspot, so
       * getInfoCase() can be compared against them.
       */
      public static final int WIFIINFO_FIELD_NUMBER = 2;
      public static final int HOTSPOTINFO_FIELD_NUMBER = 3;

      /**
       * infoCase_ is 0 when no variant is held; info_ is then null, and otherwise holds an object
       * of the type matching the case.
       */
      private int infoCase_ = 0;
      private Object info_;
      public int getInfoCase() {
        return this.infoCase_;
      }

      private static volatile LinkInfo[] _emptyArray = null;
      public static LinkInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LinkInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>int32 type = 1;</code>
       */
      public int type;

      /**
       * Returns null unless the Wi-Fi variant is the one currently held.
       */
      public MiShare.WifiInfo getWifiInfo() {
        if (this.infoCase_ == 2) {
          return (MiShare.WifiInfo) this.info_;
        }
        return null;
      }
      /**
       * Null is rejected, so a nonzero case always has an object behind it. Setting replaces
       * whichever variant was held before; after setWifiInfo, getHotspotInfo returns null.
       */
      public LinkInfo setWifiInfo(MiShare.WifiInfo v) {
        if (v == null) {
          throw new NullPointerException();
        }
        this.infoCase_ = 2;
        this.info_ = v;
        return this;
      }
      public boolean hasWifiInfo() {
        return this.infoCase_ == 2;
      }

      public MiShare.HotspotInfo getHotspotInfo() {
        if (this.infoCase_ == 3) {
          return (MiShare.HotspotInfo) this.info_;
        }
        return null;
      }
      /**
       * Same rule as setWifiInfo: hotspot replaces any Wi-Fi variant, and null throws.
       */
      public LinkInfo setHotspotInfo(MiShare.HotspotInfo v) {
        if (v == null) {
          throw new NullPointerException();
        }
        this.infoCase_ = 3;
        this.info_ = v;
        return this;
      }
      public boolean hasHotspotInfo() {
        return this.infoCase_ == 3;
      }    
      /**
       * Drops both the case and the object, so every has...() method returns false afterwards.
       */
      public LinkInfo clearInfo() {
        this.infoCase_ = 0;
        this.info_ = null;
        return this;
      }

      public LinkInfo() {
        clear();
      }

      /**
       * type returns to 0, which equals NONE, and the oneof is emptied.
       */
      public LinkInfo clear() {
        type = 0;
        clearInfo();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.type != 0) {
          output.writeInt32(1, this.type);
        }
        // infoCase_ holds one value, so at most one of these two branches writes; with case 0
        // neither does.
        if (this.infoCase_ == 2) {
          output.writeMessage(2, (MiShare.WifiInfo) this.info_);
        }
        if (this.infoCase_ == 3) {
          output.writeMessage(3, (MiShare.HotspotInfo) this.info_);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        // Adds the selected variant's size only, matching the single branch writeTo takes.
        if (this.infoCase_ == 2) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, (MiShare.WifiInfo) this.info_);
        }
        if (this.infoCase_ == 3) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, (MiShare.HotspotInfo) this.info_);
        }
        return size;
      }

      @Override
      public LinkInfo mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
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
            // Tag 8 is the varint type. Only 0, 1 and 2 (NONE, LOCAL_ONLY_WIFI, TETHERED_HOTSPOT)
            // are stored; any other value is read and dropped, so type keeps its earlier value.
            // Example: a 7 on the wire after clear() leaves type at 0.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case MiShare.NONE:
                case MiShare.LOCAL_ONLY_WIFI:
                case MiShare.TETHERED_HOTSPOT: {
                  this.type = value;
                  break;
                }
              }
              break;
            }
            // If the Wi-Fi variant is already held, a second field 2 merges into that same object.
            // If the hotspot variant was held, it is replaced by a fresh WifiInfo. Example:
            // hotspot then Wi-Fi on the wire leaves only Wi-Fi.
            case 18: {
              if (this.infoCase_ != 2) {
                this.info_ = new MiShare.WifiInfo();
              }
              input.readMessage((MiShare.WifiInfo) this.info_);
              this.infoCase_ = 2;
              break;
            }
            // Tag 26 = (3 << 3) | 2, with the same merge-or-replace rule applied to the hotspot
            // variant.
            case 26: {
              if (this.infoCase_ != 3) {
                this.info_ = new MiShare.HotspotInfo();
              }
              input.readMessage((MiShare.HotspotInfo) this.info_);
              this.infoCase_ = 3;
              break;
            }
          }
        }
      }

      public static LinkInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LinkInfo(), data);
      }

      public static LinkInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new LinkInfo().mergeFrom(input);
      }
    }
    /**
     * MisPacketTag pairs a serviceName and an isPublisher flag with an opaque byte array, fields 1
     * to 3.
     */
    public static final class MisPacketTag extends
        MessageNano {

      private static volatile MisPacketTag[] _emptyArray = null;
      public static MisPacketTag[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MisPacketTag[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>string serviceName = 1;</code>
       */
      public String serviceName;
      /**
       * <code>bool isPublisher = 2;</code>
       */
      public boolean isPublisher;
      /**
       * <code>bytes tag = 3;</code>
       */
      public byte[] tag;

      public MisPacketTag() {
        clear();
      }

      /**
       * Defaults are "", false and EMPTY_BYTES, none null, so writeTo can test each field without
       * null checks.
       */
      public MisPacketTag clear() {
        serviceName = "";
        isPublisher = false;
        tag = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (!this.serviceName.equals("")) {
          output.writeString(1, this.serviceName);
        }
        if (this.isPublisher != false) {
          output.writeBool(2, this.isPublisher);
        }
        // The byte field tag is written only when it has content; the local variable named tag in
        // mergeFrom is unrelated.
        if (!Arrays.equals(this.tag, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(3, this.tag);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.serviceName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.serviceName);
        }
        if (this.isPublisher != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.isPublisher);
        }
        if (!Arrays.equals(this.tag, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(3, this.tag);
        }
        return size;
      }

      @Override
      public MisPacketTag mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          // This local tag is the wire tag; the byte field of the same name is written below only
          // as this.tag.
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
              this.serviceName = input.readString();
              break;
            }
            // Tag 16 = (2 << 3) | 0, the bool; tag 26 = (3 << 3) | 2, the bytes.
            case 16: {
              this.isPublisher = input.readBool();
              break;
            }
            case 26: {
              this.tag = input.readBytes();
              break;
            }
          }
        }
      }

      public static MisPacketTag parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MisPacketTag(), data);
      }

      public static MisPacketTag parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new MisPacketTag().mergeFrom(input);
      }
    }
    /**
     * MisPacketBytesData wraps a MisPacketTag, field 1, and a data byte array, field 2.
     */
    public static final class MisPacketBytesData extends
        MessageNano {

      private static volatile MisPacketBytesData[] _emptyArray = null;
      public static MisPacketBytesData[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MisPacketBytesData[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * <code>MisPacketTag tag = 1;</code>
       */
      public MiShare.MisPacketTag tag;
      /**
       * <code>bytes data = 2;</code>
       */
      public byte[] data;

      public MisPacketBytesData() {
        clear();
      }

      /**
       * Unlike scalar fields, the nested tag defaults to null, so its presence is tested by null
       * rather than by default value.
       */
      public MisPacketBytesData clear() {
        tag = null;
        data = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // A non-null tag is written even when all of its own fields are defaults, producing a tag
        // byte and a zero length.
        if (this.tag != null) {
          output.writeMessage(1, this.tag);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(2, this.data);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.tag != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.tag);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        return size;
      }

      @Override
      public MisPacketBytesData mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          // The local tag here is the wire tag and shadows the MisPacketTag field, which is
          // reached only as this.tag.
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
              // The first field 1 creates a MisPacketTag; later occurrences merge into that same
              // object rather than replacing it.
              if (this.tag == null) {
                this.tag = new MiShare.MisPacketTag();
              }
              input.readMessage(this.tag);
              break;
            }
            case 18: {
              // Tag 18 = (2 << 3) | 2; the bytes replace any earlier data.
              this.data = input.readBytes();
              break;
            }
          }
        }
      }

      public static MisPacketBytesData parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MisPacketBytesData(), data);
      }

      public static MisPacketBytesData parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new MisPacketBytesData().mergeFrom(input);
      }
    }

    /**
     * These are payload field numbers, not type values: PUBLISH_SERVICE_LIST as a type is 1 but
     * travels as field 2. mergeFrom never checks that type agrees with the payload case.
     */
    public static final int PUBLISH_SERVICE_LIST_FIELD_NUMBER = 2;
    public static final int SUBSCRIBE_SERVICE_LIST_FIELD_NUMBER = 3;
    public static final int MIS_PACKET_BYTES_DATA_FIELD_NUMBER = 4;

    /**
     * payloadCase_ is 0 with payload_ null when empty; otherwise it is 2, 3 or 4 and payload_
     * holds the matching message.
     */
    private int payloadCase_ = 0;
    private Object payload_;
    public int getPayloadCase() {
      return this.payloadCase_;
    }

    private static volatile MiShare[] _emptyArray = null;
    public static MiShare[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MiShare[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * <code>type = 1;</code>
     */
    public int type;

    /**
     * Each getter returns null unless its case is the current one, so callers can test the result
     * instead of calling has...().
     */
    public SubscribeServiceList getSubscribeServiceList() {
      if (this.payloadCase_ == 3) {
        return (SubscribeServiceList) this.payload_;
      }
      return null;
    }
    /**
     * Setting one payload replaces any other; null throws, so a nonzero case always has an object.
     */
    public MiShare setSubscribeServiceList(SubscribeServiceList v) {
      if (v == null) {
        throw new NullPointerException();
      }
      this.payloadCase_ = 3;
      this.payload_ = v;
      return this;
    }
    public boolean hasSubscribeServiceList() {
      return this.payloadCase_ == 3;
    }
    public MisPacketBytesData getMisPacketBytesData() {
      if (this.payloadCase_ == 4) {
        return (MisPacketBytesData) this.payload_;
      }
      return null;
    }
    public MiShare setMisPacketBytesData(MisPacketBytesData v) {
      if (v == null) {
        throw new NullPointerException();
      }
      this.payloadCase_ = 4;
      this.payload_ = v;
      return this;
    }
    public boolean hasMisPacketBytesData() {
      return this.payloadCase_ == 4;
    }
    public PublishServiceList getPublishServiceList() {
      if (this.payloadCase_ == 2) {
        return (PublishServiceList) this.payload_;
      }
      return null;
    }
    public MiShare setPublishServiceList(PublishServiceList v) {
      if (v == null) {
        throw new NullPointerException();
      }
      this.payloadCase_ = 2;
      this.payload_ = v;
      return this;
    }
    public boolean hasPublishServiceList() {
      return this.payloadCase_ == 2;
    }    
    /**
     * Empties the oneof; a following writeTo emits no payload field.
     */
    public MiShare clearPayload() {
      this.payloadCase_ = 0;
      this.payload_ = null;
      return this;
    }

    public MiShare() {
      clear();
    }

    /**
     * type returns to 0, which equals START, and the payload is emptied.
     */
    public MiShare clear() {
      type = 0;
      clearPayload();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Since START is 0, a START message writes no field 1, and a parser reads type back as 0
      // from clear().
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      // Only the branch matching payloadCase_ writes, so at most one payload goes out.
      if (this.payloadCase_ == 2) {
        output.writeMessage(2, (PublishServiceList) this.payload_);
      }
      if (this.payloadCase_ == 3) {
        output.writeMessage(3, (SubscribeServiceList) this.payload_);
      }
      if (this.payloadCase_ == 4) {
        output.writeMessage(4, (MisPacketBytesData) this.payload_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: type END (255) costs 3 bytes: tag 8 plus a 2-byte varint, since 255 is above 127.
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.payloadCase_ == 2) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, (PublishServiceList) this.payload_);
      }
      if (this.payloadCase_ == 3) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, (SubscribeServiceList) this.payload_);
      }
      if (this.payloadCase_ == 4) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, (MisPacketBytesData) this.payload_);
      }
      return size;
    }

    @Override
    public MiShare mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Only 0, 1, 2, 3 and 255 are stored as type; any other varint is consumed and ignored,
          // so type keeps its previous value.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case MiShare.START:
              case MiShare.PUBLISH_SERVICE_LIST:
              case MiShare.SUBSCRIBE_SERVICE_LIST:
              case MiShare.MIS_PACKET_BYTES_DATA:
              case MiShare.END: {
                this.type = value;
                break;
              }
            }
            break;
          }
          // Tag 18 is field 2. A second publish list merges into the one already held, and its
          // serviceList entries are appended. A list of a different kind is discarded first.
          case 18: {
            if (this.payloadCase_ != 2) {
              this.payload_ = new PublishServiceList();
            }
            input.readMessage((PublishServiceList) this.payload_);
            this.payloadCase_ = 2;
            break;
          }
          // Tag 26 is field 3, with the same merge-or-replace rule for the subscribe list.
          case 26: {
            if (this.payloadCase_ != 3) {
              this.payload_ = new SubscribeServiceList();
            }
            input.readMessage((SubscribeServiceList) this.payload_);
            this.payloadCase_ = 3;
            break;
          }
          // Tag 34 is field 4, the packet payload, following the same rule.
          case 34: {
            if (this.payloadCase_ != 4) {
              this.payload_ = new MisPacketBytesData();
            }
            input.readMessage((MisPacketBytesData) this.payload_);
            this.payloadCase_ = 4;
            break;
          }
        }
      }
    }

    /**
     * Builds a cleared MiShare and fills it from the whole array, so fields missing from the bytes
     * keep their cleared defaults.
     */
    public static MiShare parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MiShare(), data);
    }

    /**
     * Reads until readTag yields 0, at end of input or at an enclosing limit.
     */
    public static MiShare parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new MiShare().mergeFrom(input);
    }
  }
}
