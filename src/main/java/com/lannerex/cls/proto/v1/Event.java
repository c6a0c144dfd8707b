/*
 * Defines a message type, EventRecordMeta, that declares no fields of its own, plus three enums
 * nested inside it for event keys, screen names and property keys, together with the static
 * descriptor state they all resolve against. The outer class's static block turns a serialized
 * descriptor into a FileDescriptor and extracts the message descriptor and an accessor table. The
 * message, its builder and each enum reach their descriptors through that shared state, so the
 * block must finish before any descriptor lookup. Messages come either from PARSER, which runs a
 * stream constructor that stores each tag it reads as an unknown field, or from
 * EventRecordMetaBuilder, which merges unknown fields and builds an immutable instance. Each enum
 * maps wire numbers to constants through forNumber, and maps constants to descriptor values by
 * declaration position.
 */
package com.lannerex.cls.proto.v1;

/**
 * Holds no instances, because the private constructor below blocks creation. It serves as the
 * namespace for the message and enums and owns the static descriptor fields that they read.
 */
public final class Event {
  private Event() {}
  /**
   * Accepts the full registry and passes it on to the lite overload. The cast is required so that
   * the call resolves to the other overload instead of calling this method again without end.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * The body is empty, so passing any registry here leaves it unchanged; the full-registry
   * overload above ends up here as well.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by the immutable message and its builder. It adds nothing to
   * MessageOrBuilder because the message has no declared fields, so there are no typed getters to
   * expose.
   */
  public interface EventRecordMetaOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.lannerex.cls.proto.v1.EventRecordMeta)
      com.google.protobuf.MessageOrBuilder {
  }
  /**
   * Protobuf type {@code com.lannerex.cls.proto.v1.EventRecordMeta}
   */
  public static  final class EventRecordMeta extends
      com.google.protobuf.GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.lannerex.cls.proto.v1.EventRecordMeta)
      EventRecordMetaOrBuilder {
  /**
   * Pinned so that Java serialization uses this id instead of one computed from the class's shape.
   */
  private static final long serialVersionUID = 0L;
    // Use EventRecordMeta.newBuilder() to construct.
    private EventRecordMeta(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // The superclass constructor takes the builder's unknown fields, which are the message's
      // only contents; there are no declared fields to copy over afterwards.
      super(builder);
    }
    /**
     * No-argument form, used to create the shared default instance and as the first step of the
     * parsing constructor. With no fields, there is nothing to set.
     */
    private EventRecordMeta() {
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    protected java.lang.Object newInstance(
        UnusedPrivateParameter unused) {
      // Hook that lets the runtime create blank instances; the ignored parameter type only serves
      // to give this hook a distinct signature.
      return new EventRecordMeta();
    }

    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      // Because the message declares no fields, this set holds every field read from the wire.
      // writeTo, getSerializedSize, equals and hashCode all work from this set and nothing else.
      return this.unknownFields;
    }
    /**
     * Reads one message from the stream until the end of input or an end-group tag, storing each
     * tag as an unknown field. It is private and is reached through PARSER.parsePartialFrom.
     */
    private EventRecordMeta(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Chains to the no-argument constructor so the base message state is set up before parsing
      // starts.
      this();
      // A null registry fails right here with NullPointerException, before a single byte is read.
      // The overloads that take no registry never get this far with null, because the library
      // supplies its empty registry for them.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      // Fields are collected in a local builder and only become this.unknownFields in the finally
      // block, so even a failed parse leaves this instance holding whatever had been read.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 once the input, or its current length limit, is exhausted; the case
          // below treats this as the normal end of the message.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // The message has no declared fields, so every tag is kept as unknown
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                // parseUnknownField returns false when it meets an end-group tag, which ends this
                // message when it is being read as a group inside another message.
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly filled instance to the exception, so a caller such as the builder's
        // mergeFrom can recover it through getUnfinishedMessage.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // I/O failures other than protocol errors are wrapped, so they too reach the caller as
        // InvalidProtocolBufferException carrying the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. setUnfinishedMessage above is called before this
        // line, but it holds a reference to this instance, so by the time a caller inspects the
        // exception the unknown fields are in place.
        this.unknownFields = unknownFields.build();
        // Called last, so the instance is finished and immutable once the constructor returns or
        // throws.
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Resolves to the descriptor that Event's static block extracts as message type 0 of the
      // file. The nested enums derive their own descriptors from this one, so all of them depend
      // on that block having run.
      return Event.eventRecordMetaDescriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table to the message and builder classes on
      // first use, and later calls reuse that binding. The table lists no field names, so it maps
      // no accessors.
      return Event.eventRecordMetaFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Event.EventRecordMeta.class,
      Event.EventRecordMeta.EventRecordMetaBuilder.class);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. Only the
     * value 1 is ever stored, because the message has no required fields to check.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      // Reads the field once into a local, so both tests below see the same value.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // With no required fields and no sub-messages, there is nothing that could be missing, so
      // the first call caches true and returns it.
      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Writes only the retained unknown fields, in the order the set keeps them; an empty message
      // writes zero bytes.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSize is inherited and starts at -1, so the first call computes the size and later
      // calls return the cached value. This works only because the message never changes after
      // construction.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // The size is exactly the unknown fields' encoded size. For example, one varint field with
      // number 1 and value 150 takes 1 tag byte (1 shifted left by 3, giving 8) plus 2 bytes for
      // 150, a total of 3.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      // The identity check comes first, so comparing an instance with itself skips the field-set
      // comparison.
      if (obj == this) {
       return true;
      }
      // Anything that is not an EventRecordMeta, including null, goes to the superclass's generic
      // equals instead of returning false here directly.
      if (!(obj instanceof Event.EventRecordMeta)) {
        return super.equals(obj);
      }
      Event.EventRecordMeta other = (Event.EventRecordMeta) obj;

      // Two instances are equal exactly when their unknown field sets are equal, because nothing
      // else is stored.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      // memoizedHashCode uses 0 to mean not yet computed, so a hash that truly comes out as 0 is
      // recomputed on every call. The value returned is still the same each time.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor hash and the unknown-field hash using fixed multipliers, and the int
      // products wrap silently on overflow. For example, with a descriptor hash of 1 and an
      // unknown-field hash of 2: 19*41+1 = 780, then 29*780+2 = 22622.
      int hash = 41;
      // Including the descriptor's hash makes the result depend on the message type as well as on
      // the stored fields.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload hands its input to PARSER, which builds a complete message or
     * throws InvalidProtocolBufferException on malformed data. The overloads differ only in the
     * input type and in whether an extension registry is passed.
     */
    public static Event.EventRecordMeta parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Event.EventRecordMeta parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // The registry goes straight through to the stream constructor, which throws
      // NullPointerException if it is null.
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Event.EventRecordMeta parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Event.EventRecordMeta parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Event.EventRecordMeta parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // The whole array is parsed as one message, reading tags until the array ends.
      return PARSER.parseFrom(data);
    }
    public static Event.EventRecordMeta parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Event.EventRecordMeta parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // InputStream variants go through parseWithIOException, so a failure of the stream itself
      // reaches the caller as a plain IOException rather than being wrapped in
      // InvalidProtocolBufferException.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Event.EventRecordMeta parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Event.EventRecordMeta parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Delimited variants first read a varint length and then parse exactly that many bytes, so
      // several messages can follow each other in one stream. If the stream is already at its end,
      // the library returns null instead of throwing.
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static Event.EventRecordMeta parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Event.EventRecordMeta parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      // Reads from the CodedInputStream's current position up to its end or its current limit,
      // whichever comes first.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Event.EventRecordMeta parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public EventRecordMetaBuilder newBuilderForType() { return newBuilder(); }
    /**
     * Builders start from the default instance, which has no unknown fields, so a new builder is
     * empty.
     */
    public static EventRecordMetaBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static EventRecordMetaBuilder newBuilder(Event.EventRecordMeta prototype) {
      // Copies the prototype's unknown fields into a fresh builder. Passing the default instance
      // gives an empty builder, because mergeEventRecordMeta skips it by identity.
      return DEFAULT_INSTANCE.toBuilder().mergeEventRecordMeta(prototype);
    }
    @java.lang.Override
    public EventRecordMetaBuilder toBuilder() {
      // The shared default instance gets a plain empty builder, skipping a merge that would add
      // nothing; any other instance is copied in through mergeEventRecordMeta.
      return this == DEFAULT_INSTANCE
          ? new EventRecordMetaBuilder() : new EventRecordMetaBuilder().mergeEventRecordMeta(this);
    }

    @java.lang.Override
    protected EventRecordMetaBuilder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      // Used when this message is built as part of another message's builder. The parent is
      // recorded, so later changes to this builder mark the parent as changed.
      EventRecordMetaBuilder builder = new EventRecordMetaBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.lannerex.cls.proto.v1.EventRecordMeta}
     */
    public static final class EventRecordMetaBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<EventRecordMetaBuilder> implements
        // @@protoc_insertion_point(builder_implements:com.lannerex.cls.proto.v1.EventRecordMeta)
        Event.EventRecordMetaOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // Same descriptor as the message class, reachable without an instance.
        return Event.eventRecordMetaDescriptor;
      }

      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Binds the same shared table as the message does, naming both classes so that reflective
        // access works from either side.
        return Event.eventRecordMetaFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Event.EventRecordMeta.class,
      Event.EventRecordMeta.EventRecordMetaBuilder.class);
      }

      // Construct using Event.EventRecordMeta.newBuilder()
      private EventRecordMetaBuilder() {
        maybeForceBuilderInitialization();
      }

      private EventRecordMetaBuilder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // super(parent) records the parent builder, which onChanged later notifies.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @java.lang.Override
      public EventRecordMetaBuilder clear() {
        // super.clear() drops the unknown fields; with no declared fields, that returns the
        // builder to the empty state.
        super.clear();
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Event.eventRecordMetaDescriptor;
      }

      @java.lang.Override
      public Event.EventRecordMeta getDefaultInstanceForType() {
        // Returns the shared DEFAULT_INSTANCE, the same object that toBuilder and
        // mergeEventRecordMeta compare against by identity.
        return Event.EventRecordMeta.getDefaultInstance();
      }

      @java.lang.Override
      public Event.EventRecordMeta build() {
        // build calls buildPartial and then checks isInitialized. That check returns true for
        // every EventRecordMeta, so newUninitializedMessageException is never thrown here.
        Event.EventRecordMeta result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public Event.EventRecordMeta buildPartial() {
        // The message constructor that takes a builder copies this builder's unknown fields into
        // the new immutable instance.
        Event.EventRecordMeta result = new Event.EventRecordMeta(this);
        // onBuilt marks the builder as clean, so the next change made to it notifies a parent
        // builder, if there is one, again.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public EventRecordMetaBuilder clone() {
        // Returns a separate builder with the same contents; changes to either builder do not
        // affect the other.
        return super.clone();
      }
      /**
       * This override and the reflective ones that follow only delegate to the base class and
       * narrow the return type to this builder, so calls can be chained. The base class resolves
       * fields through the accessor table, which maps none, so any FieldDescriptor passed in
       * belongs to some other message type and the base class refuses it.
       */
      @java.lang.Override
      public EventRecordMetaBuilder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public EventRecordMetaBuilder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public EventRecordMetaBuilder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public EventRecordMetaBuilder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public EventRecordMetaBuilder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public EventRecordMetaBuilder mergeFrom(com.google.protobuf.Message other) {
        // A typed EventRecordMeta takes the direct typed merge. Any other Message goes to the base
        // class's reflective merge, which refuses messages whose descriptor differs from this one.
        if (other instanceof Event.EventRecordMeta) {
          return mergeEventRecordMeta((Event.EventRecordMeta)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public EventRecordMetaBuilder mergeEventRecordMeta(Event.EventRecordMeta other) {
        // Identity check against the shared default instance. Merging it would add nothing, so the
        // builder is returned untouched and onChanged is not fired.
        if (other == Event.EventRecordMeta.getDefaultInstance()) return this;
        // Unknown fields merge by field number, and values for a number already present are
        // appended. For example, merging a message with field 1 = 5 into a builder that holds
        // field 1 = 3 leaves both values, 3 then 5.
        this.mergeUnknownFields(other.unknownFields);
        // Notifies a parent builder, if there is one, that this builder's contents changed.
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        // Also true for the builder, matching the message, since no field can be missing.
        return true;
      }

      @java.lang.Override
      public EventRecordMetaBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts as null so that the finally block can tell whether any message, complete or
        // partial, is available to merge.
        Event.EventRecordMeta parsedMessage = null;
        try {
          // parsePartialFrom skips the initialization check; the stream constructor behind PARSER
          // does the actual reading.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Whatever was parsed before the failure is still merged
          parsedMessage = (Event.EventRecordMeta) e.getUnfinishedMessage();
          // unwrapIOException returns the underlying IOException when the protocol exception was
          // only wrapping one, so stream failures reach the caller as a plain IOException.
          throw e.unwrapIOException();
        } finally {
          // Runs after success and after failure. If the exception carried no partial message,
          // nothing is merged and the builder keeps its earlier contents.
          if (parsedMessage != null) {
            mergeEventRecordMeta(parsedMessage);
          }
        }
        return this;
      }
      @java.lang.Override
      public final EventRecordMetaBuilder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Replaces the builder's unknown fields with the given set as a whole, unlike
        // mergeUnknownFields below, which combines the two.
        return super.setUnknownFields(unknownFields);
      }

      @java.lang.Override
      public final EventRecordMetaBuilder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Combines the given set with the existing one number by number, appending values for
        // numbers that are already present.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.lannerex.cls.proto.v1.EventRecordMeta)
    }

    // @@protoc_insertion_point(class_scope:com.lannerex.cls.proto.v1.EventRecordMeta)
    private static final Event.EventRecordMeta DEFAULT_INSTANCE;
    static {
      // Created once, when the class is initialized. It has no unknown fields and is the object
      // that every identity check for the default compares against.
      DEFAULT_INSTANCE = new Event.EventRecordMeta();
    }

    public static Event.EventRecordMeta getDefaultInstance() {
      // Returns the single shared empty instance on every call, never a new object.
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser for this message. parsePartialFrom only constructs a message from the stream;
     * the library's parseFrom wrappers around it add the end-of-input and initialization checks.
     */
    private static final com.google.protobuf.Parser<EventRecordMeta>
        PARSER = new com.google.protobuf.AbstractParser<EventRecordMeta>() {
      @java.lang.Override
      public EventRecordMeta parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Each call creates a new message. On failure, the constructor's exception carries the
        // partly read instance instead of returning it.
        return new EventRecordMeta(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<EventRecordMeta> parser() {
      // parser() and getParserForType below return the same PARSER: the first is for static use,
      // the second for code that only has an instance.
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<EventRecordMeta> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public Event.EventRecordMeta getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  /**
   * Event key constants with wire numbers 0 to 104 and then 1000, so the numbers 105 to 999 map to
   * no constant. Declaration order matters, because getValueDescriptor and
   * valueOf(EnumValueDescriptor) match constants to descriptor values by position, not by number.
   */
  public enum EventKey
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>EventKey_BUDOU_APP_START = 0;</code>
     */
    EventKey_BUDOU_APP_START(0),
    /**
     * <code>EventKey_BUDOU_APP_END = 1;</code>
     */
    EventKey_BUDOU_APP_END(1),
    /**
     * <code>EventKey_BUDOU_APP_VIEW_SCREEN = 2;</code>
     */
    EventKey_BUDOU_APP_VIEW_SCREEN(2),
    /**
     * <code>EventKey_BUDOU_CLICK_SELECT_VIDEO = 3;</code>
     */
    EventKey_BUDOU_CLICK_SELECT_VIDEO(3),
    /**
     * <code>EventKey_BUDOU_SELECT_VIDEO = 4;</code>
     */
    EventKey_BUDOU_SELECT_VIDEO(4),
    /**
     * <code>EventKey_BUDOU_PROCESS_VIDEO = 5;</code>
     */
    EventKey_BUDOU_PROCESS_VIDEO(5),
    /**
     * <code>EventKey_BUDOU_PROCESS_DONE = 6;</code>
     */
    EventKey_BUDOU_PROCESS_DONE(6),
    /**
     * <code>EventKey_BUDOU_EVALUATE = 7;</code>
     */
    EventKey_BUDOU_EVALUATE(7),
    /**
     * <code>EventKey_BUDOU_POPUP_EXPOSE = 8;</code>
     */
    EventKey_BUDOU_POPUP_EXPOSE(8),
    /**
     * <code>EventKey_BUDOU_CLOSE_SHUNT = 9;</code>
     */
    EventKey_BUDOU_CLOSE_SHUNT(9),
    /**
     * <code>EventKey_BUDOU_APP_STORE_RATE = 10;</code>
     */
    EventKey_BUDOU_APP_STORE_RATE(10),
    /**
     * <code>EventKey_BUDOU_CLICK_FEEDBACK = 11;</code>
     */
    EventKey_BUDOU_CLICK_FEEDBACK(11),
    /**
     * <code>EventKey_BUDOU_CLICK_BUTTON = 12;</code>
     */
    EventKey_BUDOU_CLICK_BUTTON(12),
    /**
     * <code>EventKey_SV1_APP_START = 13;</code>
     */
    EventKey_SV1_APP_START(13),
    /**
     * <code>EventKey_SV1_APP_END = 14;</code>
     */
    EventKey_SV1_APP_END(14),
    /**
     * <code>EventKey_SV1_FILESPACE_CARD_CLICK = 15;</code>
     */
    EventKey_SV1_FILESPACE_CARD_CLICK(15),
    /**
     * <code>EventKey_SV1_MULTI_SELECT_ACT = 16;</code>
     */
    EventKey_SV1_MULTI_SELECT_ACT(16),
    /**
     * <code>EventKey_SV1_SELECT_ALL = 17;</code>
     */
    EventKey_SV1_SELECT_ALL(17),
    /**
     * <code>EventKey_SV1_MULTI_SELECT = 18;</code>
     */
    EventKey_SV1_MULTI_SELECT(18),
    /**
     * <code>EventKey_SV1_AI_EDIT = 19;</code>
     */
    EventKey_SV1_AI_EDIT(19),
    /**
     * <code>EventKey_SV1_SAVE_TO_ALBUM = 20;</code>
     */
    EventKey_SV1_SAVE_TO_ALBUM(20),
    /**
     * <code>EventKey_SV1_DELTE_FILES = 21;</code>
     */
    EventKey_SV1_DELTE_FILES(21),
    /**
     * <code>EventKey_SV1_FILE_CLICK = 22;</code>
     */
    EventKey_SV1_FILE_CLICK(22),
    /**
     * <code>EventKey_SV1_CANCEL_SAVE = 23;</code>
     */
    EventKey_SV1_CANCEL_SAVE(23),
    /**
     * <code>EventKey_SV1_SHARE_FILE = 24;</code>
     */
    EventKey_SV1_SHARE_FILE(24),
    /**
     * <code>EventKey_SV1_FAVOURITE = 25;</code>
     */
    EventKey_SV1_FAVOURITE(25),
    /**
     * <code>EventKey_SV1_CANCEL_FAVOURITE = 26;</code>
     */
    EventKey_SV1_CANCEL_FAVOURITE(26),
    /**
     * <code>EventKey_SV1_CANCEL_MUTE = 27;</code>
     */
    EventKey_SV1_CANCEL_MUTE(27),
    /**
     * <code>EventKey_SV1_MUTE = 28;</code>
     */
    EventKey_SV1_MUTE(28),
    /**
     * <code>EventKey_SV1_DOWNLOAD_FINISHED = 29;</code>
     */
    EventKey_SV1_DOWNLOAD_FINISHED(29),
    /**
     * <code>EventKey_SV1_DOWNLOAD_BREAK_UP = 30;</code>
     */
    EventKey_SV1_DOWNLOAD_BREAK_UP(30),
    /**
     * <code>EventKey_SV1_REQUEST_TRANSMISSION = 31;</code>
     */
    EventKey_SV1_REQUEST_TRANSMISSION(31),
    /**
     * <code>EventKey_SV1_CONFIRM_TRANSMISSION = 32;</code>
     */
    EventKey_SV1_CONFIRM_TRANSMISSION(32),
    /**
     * <code>EventKey_SV1_CANCEL_TRANSMISSION = 33;</code>
     */
    EventKey_SV1_CANCEL_TRANSMISSION(33),
    /**
     * <code>EventKey_SV1_WIFI_ACCESSED = 34;</code>
     */
    EventKey_SV1_WIFI_ACCESSED(34),
    /**
     * <code>EventKey_SV1_ACCESS_EXPIRE = 35;</code>
     */
    EventKey_SV1_ACCESS_EXPIRE(35),
    /**
     * <code>EventKey_SV1_ACCESS_AGAIN = 36;</code>
     */
    EventKey_SV1_ACCESS_AGAIN(36),
    /**
     * <code>EventKey_SV1_MANUAL_ACCESS = 37;</code>
     */
    EventKey_SV1_MANUAL_ACCESS(37),
    /**
     * <code>EventKey_SV1_TRANSMISSION_FINISHED = 38;</code>
     */
    EventKey_SV1_TRANSMISSION_FINISHED(38),
    /**
     * <code>EventKey_SV1_TRANSMISSION_BREAKUP = 39;</code>
     */
    EventKey_SV1_TRANSMISSION_BREAKUP(39),
    /**
     * <code>EventKey_SV1_ENTER_MINE = 40;</code>
     */
    EventKey_SV1_ENTER_MINE(40),
    /**
     * <code>EventKey_SV1_ENTER_PROFILE = 41;</code>
     */
    EventKey_SV1_ENTER_PROFILE(41),
    /**
     * <code>EventKey_SV1_MODIFY_AVATAR = 42;</code>
     */
    EventKey_SV1_MODIFY_AVATAR(42),
    /**
     * <code>EventKey_SV1_SAVE_AVATAR = 43;</code>
     */
    EventKey_SV1_SAVE_AVATAR(43),
    /**
     * <code>EventKey_SV1_MODIFY_NICKNAME = 44;</code>
     */
    EventKey_SV1_MODIFY_NICKNAME(44),
    /**
     * <code>EventKey_SV1_SAVE_NICKNAME = 45;</code>
     */
    EventKey_SV1_SAVE_NICKNAME(45),
    /**
     * <code>EventKey_SV1_MODIFY_GENDER = 46;</code>
     */
    EventKey_SV1_MODIFY_GENDER(46),
    /**
     * <code>EventKey_SV1_SAVE_GENDER = 47;</code>
     */
    EventKey_SV1_SAVE_GENDER(47),
    /**
     * <code>EventKey_SV1_MODIFY_REGION = 48;</code>
     */
    EventKey_SV1_MODIFY_REGION(48),
    /**
     * <code>EventKey_SV1_SAVE_REGION = 49;</code>
     */
    EventKey_SV1_SAVE_REGION(49),
    /**
     * <code>EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE = 50;</code>
     */
    EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE(50),
    /**
     * <code>EventKey_SV1_ENTER_ACCOUNT = 51;</code>
     */
    EventKey_SV1_ENTER_ACCOUNT(51),
    /**
     * <code>EventKey_SV1_MODIFY_PASSWORD = 52;</code>
     */
    EventKey_SV1_MODIFY_PASSWORD(52),
    /**
     * <code>EventKey_SV1_MANAGE_FEDERATED_ACCOUNT = 53;</code>
     */
    EventKey_SV1_MANAGE_FEDERATED_ACCOUNT(53),
    /**
     * <code>EventKey_SV1_BIND_FEDERATED_ACCOUNT = 54;</code>
     */
    EventKey_SV1_BIND_FEDERATED_ACCOUNT(54),
    /**
     * <code>EventKey_SV1_UNBIND_FEDERATED_ACCOUNT = 55;</code>
     */
    EventKey_SV1_UNBIND_FEDERATED_ACCOUNT(55),
    /**
     * <code>EventKey_SV1_CONFIRM_UNBIND_FEDERATED = 56;</code>
     */
    EventKey_SV1_CONFIRM_UNBIND_FEDERATED(56),
    /**
     * <code>EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY = 57;</code>
     */
    EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY(57),
    /**
     * <code>EventKey_SV1_CHECK_UPDATE = 58;</code>
     */
    EventKey_SV1_CHECK_UPDATE(58),
    /**
     * <code>EventKey_SV1_RATE_APP = 59;</code>
     */
    EventKey_SV1_RATE_APP(59),
    /**
     * <code>EventKey_SV1_CHECK_AGREEMENT = 60;</code>
     */
    EventKey_SV1_CHECK_AGREEMENT(60),
    /**
     * <code>EventKey_SV1_JOIN_IMPROVEMENT = 61;</code>
     */
    EventKey_SV1_JOIN_IMPROVEMENT(61),
    /**
     * <code>EventKey_SV1_RESET_USE_GUIDE = 62;</code>
     */
    EventKey_SV1_RESET_USE_GUIDE(62),
    /**
     * <code>EventKey_SV1_SHOW_FIRST_DEVICE = 63;</code>
     */
    EventKey_SV1_SHOW_FIRST_DEVICE(63),
    /**
     * <code>EventKey_SV1_CLICK_CHECK_MORE_DEVICE = 64;</code>
     */
    EventKey_SV1_CLICK_CHECK_MORE_DEVICE(64),
    /**
     * <code>EventKey_SV1_CANCEL_BINDING = 65;</code>
     */
    EventKey_SV1_CANCEL_BINDING(65),
    /**
     * <code>EventKey_SV1_CONFIRM_TO_BIND = 66;</code>
     */
    EventKey_SV1_CONFIRM_TO_BIND(66),
    /**
     * <code>EventKey_SV1_SELECT_A_DEVICE_TO_BIND = 67;</code>
     */
    EventKey_SV1_SELECT_A_DEVICE_TO_BIND(67),
    /**
     * <code>EventKey_SV1_CODE_SHOWN = 68;</code>
     */
    EventKey_SV1_CODE_SHOWN(68),
    /**
     * <code>EventKey_SV1_COMFIRM_CODE_ON_DEVICE = 69;</code>
     */
    EventKey_SV1_COMFIRM_CODE_ON_DEVICE(69),
    /**
     * <code>EventKey_SV1_BIND_SUCCESSFULLY = 70;</code>
     */
    EventKey_SV1_BIND_SUCCESSFULLY(70),
    /**
     * <code>EventKey_SV1_BIND_FAIL = 71;</code>
     */
    EventKey_SV1_BIND_FAIL(71),
    /**
     * <code>EventKey_SV1_CLICK_BIND_ENTRANCE = 72;</code>
     */
    EventKey_SV1_CLICK_BIND_ENTRANCE(72),
    /**
     * <code>EventKey_SV1_CLICK_HELP = 73;</code>
     */
    EventKey_SV1_CLICK_HELP(73),
    /**
     * <code>EventKey_SV1_OTA_NOTICE_POPUP = 74;</code>
     */
    EventKey_SV1_OTA_NOTICE_POPUP(74),
    /**
     * <code>EventKey_SV1_CONFIRM_OTA = 75;</code>
     */
    EventKey_SV1_CONFIRM_OTA(75),
    /**
     * <code>EventKey_SV1_CANCEL_OTA = 76;</code>
     */
    EventKey_SV1_CANCEL_OTA(76),
    /**
     * <code>EventKey_SV1_OTA_RESULT = 77;</code>
     */
    EventKey_SV1_OTA_RESULT(77),
    /**
     * <code>EventKey_SV1_UNBIND = 78;</code>
     */
    EventKey_SV1_UNBIND(78),
    /**
     * <code>EventKey_SV1_CANCEL_UNBIND = 79;</code>
     */
    EventKey_SV1_CANCEL_UNBIND(79),
    /**
     * <code>EventKey_SV1_CONFIRM_UNBIND = 80;</code>
     */
    EventKey_SV1_CONFIRM_UNBIND(80),
    /**
     * <code>EventKey_SV1_CONTINUE_UNBIND = 81;</code>
     */
    EventKey_SV1_CONTINUE_UNBIND(81),
    /**
     * <code>EventKey_SV1_UNBIND_RESULT = 82;</code>
     */
    EventKey_SV1_UNBIND_RESULT(82),
    /**
     * <code>EventKey_SV1_ONE_CLICK_LOGIN = 83;</code>
     */
    EventKey_SV1_ONE_CLICK_LOGIN(83),
    /**
     * <code>EventKey_SV1_USE_ACCOUNT_LOGIN = 84;</code>
     */
    EventKey_SV1_USE_ACCOUNT_LOGIN(84),
    /**
     * <code>EventKey_SV1_FEDERATED_LOGIN = 85;</code>
     */
    EventKey_SV1_FEDERATED_LOGIN(85),
    /**
     * <code>EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY = 86;</code>
     */
    EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY(86),
    /**
     * <code>EventKey_SV1_LOGIN = 87;</code>
     */
    EventKey_SV1_LOGIN(87),
    /**
     * <code>EventKey_SV1_LOGIN_RESULT = 88;</code>
     */
    EventKey_SV1_LOGIN_RESULT(88),
    /**
     * <code>EventKey_SV1_PHONE_VERIFICATION_RESULT = 89;</code>
     */
    EventKey_SV1_PHONE_VERIFICATION_RESULT(89),
    /**
     * <code>EventKey_SV1_RESET_PASSWORD_RESULT = 90;</code>
     */
    EventKey_SV1_RESET_PASSWORD_RESULT(90),
    /**
     * <code>EventKey_SV1_FINISH_FEDERATED_LOGIN = 91;</code>
     */
    EventKey_SV1_FINISH_FEDERATED_LOGIN(91),
    /**
     * <code>EventKey_SV1_BIND_FEDERATED_RESULT = 92;</code>
     */
    EventKey_SV1_BIND_FEDERATED_RESULT(92),
    /**
     * <code>EventKey_SV1_DOWNLOAD_TEMPLATE = 93;</code>
     */
    EventKey_SV1_DOWNLOAD_TEMPLATE(93),
    /**
     * <code>EventKey_SV1_USE_TEMPLATE = 94;</code>
     */
    EventKey_SV1_USE_TEMPLATE(94),
    /**
     * <code>EventKey_SV1_PREVIEW_VIDEO = 95;</code>
     */
    EventKey_SV1_PREVIEW_VIDEO(95),
    /**
     * <code>EventKey_SV1_GO_TO_MAKE_VIDEO = 96;</code>
     */
    EventKey_SV1_GO_TO_MAKE_VIDEO(96),
    /**
     * <code>EventKey_SV1_EDIT_VIDEO = 97;</code>
     */
    EventKey_SV1_EDIT_VIDEO(97),
    /**
     * <code>EventKey_SV1_REPLACE_VIDEO = 98;</code>
     */
    EventKey_SV1_REPLACE_VIDEO(98),
    /**
     * <code>EventKey_SV1_REPLACE_FILM_TAIL = 99;</code>
     */
    EventKey_SV1_REPLACE_FILM_TAIL(99),
    /**
     * <code>EventKey_SV1_EDIT_TEXT_ON_TAIL = 100;</code>
     */
    EventKey_SV1_EDIT_TEXT_ON_TAIL(100),
    /**
     * <code>EventKey_SV1_RENDER = 101;</code>
     */
    EventKey_SV1_RENDER(101),
    /**
     * <code>EventKey_SV1_SHARE = 102;</code>
     */
    EventKey_SV1_SHARE(102),
    /**
     * <code>EventKey_SV1_CLICK_FINISHED = 103;</code>
     */
    EventKey_SV1_CLICK_FINISHED(103),
    /**
     * <code>EventKey_SV1_VIEW_EXAMPLE_VIDEO = 104;</code>
     */
    EventKey_SV1_VIEW_EXAMPLE_VIDEO(104),
    /**
     * <code>EventKey_ROMSV1_SUBMIT_FEEDBACK = 1000;</code>
     */
    EventKey_ROMSV1_SUBMIT_FEEDBACK(1000),
    /**
     * Stands for a wire number this enum does not know. Its stored -1 is not a real number, so
     * getNumber and getValueDescriptor throw for it. It is declared last, so the ordinals of the
     * real constants stay aligned with the descriptor's values.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>EventKey_BUDOU_APP_START = 0;</code>
     */
    public static final int EventKey_BUDOU_APP_START_VALUE = 0;
    /**
     * <code>EventKey_BUDOU_APP_END = 1;</code>
     */
    public static final int EventKey_BUDOU_APP_END_VALUE = 1;
    /**
     * <code>EventKey_BUDOU_APP_VIEW_SCREEN = 2;</code>
     */
    public static final int EventKey_BUDOU_APP_VIEW_SCREEN_VALUE = 2;
    /**
     * <code>EventKey_BUDOU_CLICK_SELECT_VIDEO = 3;</code>
     */
    public static final int EventKey_BUDOU_CLICK_SELECT_VIDEO_VALUE = 3;
    /**
     * <code>EventKey_BUDOU_SELECT_VIDEO = 4;</code>
     */
    public static final int EventKey_BUDOU_SELECT_VIDEO_VALUE = 4;
    /**
     * <code>EventKey_BUDOU_PROCESS_VIDEO = 5;</code>
     */
    public static final int EventKey_BUDOU_PROCESS_VIDEO_VALUE = 5;
    /**
     * <code>EventKey_BUDOU_PROCESS_DONE = 6;</code>
     */
    public static final int EventKey_BUDOU_PROCESS_DONE_VALUE = 6;
    /**
     * <code>EventKey_BUDOU_EVALUATE = 7;</code>
     */
    public static final int EventKey_BUDOU_EVALUATE_VALUE = 7;
    /**
     * <code>EventKey_BUDOU_POPUP_EXPOSE = 8;</code>
     */
    public static final int EventKey_BUDOU_POPUP_EXPOSE_VALUE = 8;
    /**
     * <code>EventKey_BUDOU_CLOSE_SHUNT = 9;</code>
     */
    public static final int EventKey_BUDOU_CLOSE_SHUNT_VALUE = 9;
    /**
     * <code>EventKey_BUDOU_APP_STORE_RATE = 10;</code>
     */
    public static final int EventKey_BUDOU_APP_STORE_RATE_VALUE = 10;
    /**
     * <code>EventKey_BUDOU_CLICK_FEEDBACK = 11;</code>
     */
    public static final int EventKey_BUDOU_CLICK_FEEDBACK_VALUE = 11;
    /**
     * <code>EventKey_BUDOU_CLICK_BUTTON = 12;</code>
     */
    public static final int EventKey_BUDOU_CLICK_BUTTON_VALUE = 12;
    /**
     * <code>EventKey_SV1_APP_START = 13;</code>
     */
    public static final int EventKey_SV1_APP_START_VALUE = 13;
    /**
     * <code>EventKey_SV1_APP_END = 14;</code>
     */
    public static final int EventKey_SV1_APP_END_VALUE = 14;
    /**
     * <code>EventKey_SV1_FILESPACE_CARD_CLICK = 15;</code>
     */
    public static final int EventKey_SV1_FILESPACE_CARD_CLICK_VALUE = 15;
    /**
     * <code>EventKey_SV1_MULTI_SELECT_ACT = 16;</code>
     */
    public static final int EventKey_SV1_MULTI_SELECT_ACT_VALUE = 16;
    /**
     * <code>EventKey_SV1_SELECT_ALL = 17;</code>
     */
    public static final int EventKey_SV1_SELECT_ALL_VALUE = 17;
    /**
     * <code>EventKey_SV1_MULTI_SELECT = 18;</code>
     */
    public static final int EventKey_SV1_MULTI_SELECT_VALUE = 18;
    /**
     * <code>EventKey_SV1_AI_EDIT = 19;</code>
     */
    public static final int EventKey_SV1_AI_EDIT_VALUE = 19;
    /**
     * <code>EventKey_SV1_SAVE_TO_ALBUM = 20;</code>
     */
    public static final int EventKey_SV1_SAVE_TO_ALBUM_VALUE = 20;
    /**
     * <code>EventKey_SV1_DELTE_FILES = 21;</code>
     */
    public static final int EventKey_SV1_DELTE_FILES_VALUE = 21;
    /**
     * <code>EventKey_SV1_FILE_CLICK = 22;</code>
     */
    public static final int EventKey_SV1_FILE_CLICK_VALUE = 22;
    /**
     * <code>EventKey_SV1_CANCEL_SAVE = 23;</code>
     */
    public static final int EventKey_SV1_CANCEL_SAVE_VALUE = 23;
    /**
     * <code>EventKey_SV1_SHARE_FILE = 24;</code>
     */
    public static final int EventKey_SV1_SHARE_FILE_VALUE = 24;
    /**
     * <code>EventKey_SV1_FAVOURITE = 25;</code>
     */
    public static final int EventKey_SV1_FAVOURITE_VALUE = 25;
    /**
     * <code>EventKey_SV1_CANCEL_FAVOURITE = 26;</code>
     */
    public static final int EventKey_SV1_CANCEL_FAVOURITE_VALUE = 26;
    /**
     * <code>EventKey_SV1_CANCEL_MUTE = 27;</code>
     */
    public static final int EventKey_SV1_CANCEL_MUTE_VALUE = 27;
    /**
     * <code>EventKey_SV1_MUTE = 28;</code>
     */
    public static final int EventKey_SV1_MUTE_VALUE = 28;
    /**
     * <code>EventKey_SV1_DOWNLOAD_FINISHED = 29;</code>
     */
    public static final int EventKey_SV1_DOWNLOAD_FINISHED_VALUE = 29;
    /**
     * <code>EventKey_SV1_DOWNLOAD_BREAK_UP = 30;</code>
     */
    public static final int EventKey_SV1_DOWNLOAD_BREAK_UP_VALUE = 30;
    /**
     * <code>EventKey_SV1_REQUEST_TRANSMISSION = 31;</code>
     */
    public static final int EventKey_SV1_REQUEST_TRANSMISSION_VALUE = 31;
    /**
     * <code>EventKey_SV1_CONFIRM_TRANSMISSION = 32;</code>
     */
    public static final int EventKey_SV1_CONFIRM_TRANSMISSION_VALUE = 32;
    /**
     * <code>EventKey_SV1_CANCEL_TRANSMISSION = 33;</code>
     */
    public static final int EventKey_SV1_CANCEL_TRANSMISSION_VALUE = 33;
    /**
     * <code>EventKey_SV1_WIFI_ACCESSED = 34;</code>
     */
    public static final int EventKey_SV1_WIFI_ACCESSED_VALUE = 34;
    /**
     * <code>EventKey_SV1_ACCESS_EXPIRE = 35;</code>
     */
    public static final int EventKey_SV1_ACCESS_EXPIRE_VALUE = 35;
    /**
     * <code>EventKey_SV1_ACCESS_AGAIN = 36;</code>
     */
    public static final int EventKey_SV1_ACCESS_AGAIN_VALUE = 36;
    /**
     * <code>EventKey_SV1_MANUAL_ACCESS = 37;</code>
     */
    public static final int EventKey_SV1_MANUAL_ACCESS_VALUE = 37;
    /**
     * <code>EventKey_SV1_TRANSMISSION_FINISHED = 38;</code>
     */
    public static final int EventKey_SV1_TRANSMISSION_FINISHED_VALUE = 38;
    /**
     * <code>EventKey_SV1_TRANSMISSION_BREAKUP = 39;</code>
     */
    public static final int EventKey_SV1_TRANSMISSION_BREAKUP_VALUE = 39;
    /**
     * <code>EventKey_SV1_ENTER_MINE = 40;</code>
     */
    public static final int EventKey_SV1_ENTER_MINE_VALUE = 40;
    /**
     * <code>EventKey_SV1_ENTER_PROFILE = 41;</code>
     */
    public static final int EventKey_SV1_ENTER_PROFILE_VALUE = 41;
    /**
     * <code>EventKey_SV1_MODIFY_AVATAR = 42;</code>
     */
    public static final int EventKey_SV1_MODIFY_AVATAR_VALUE = 42;
    /**
     * <code>EventKey_SV1_SAVE_AVATAR = 43;</code>
     */
    public static final int EventKey_SV1_SAVE_AVATAR_VALUE = 43;
    /**
     * <code>EventKey_SV1_MODIFY_NICKNAME = 44;</code>
     */
    public static final int EventKey_SV1_MODIFY_NICKNAME_VALUE = 44;
    /**
     * <code>EventKey_SV1_SAVE_NICKNAME = 45;</code>
     */
    public static final int EventKey_SV1_SAVE_NICKNAME_VALUE = 45;
    /**
     * <code>EventKey_SV1_MODIFY_GENDER = 46;</code>
     */
    public static final int EventKey_SV1_MODIFY_GENDER_VALUE = 46;
    /**
     * <code>EventKey_SV1_SAVE_GENDER = 47;</code>
     */
    public static final int EventKey_SV1_SAVE_GENDER_VALUE = 47;
    /**
     * <code>EventKey_SV1_MODIFY_REGION = 48;</code>
     */
    public static final int EventKey_SV1_MODIFY_REGION_VALUE = 48;
    /**
     * <code>EventKey_SV1_SAVE_REGION = 49;</code>
     */
    public static final int EventKey_SV1_SAVE_REGION_VALUE = 49;
    /**
     * <code>EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE = 50;</code>
     */
    public static final int EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE_VALUE = 50;
    /**
     * <code>EventKey_SV1_ENTER_ACCOUNT = 51;</code>
     */
    public static final int EventKey_SV1_ENTER_ACCOUNT_VALUE = 51;
    /**
     * <code>EventKey_SV1_MODIFY_PASSWORD = 52;</code>
     */
    public static final int EventKey_SV1_MODIFY_PASSWORD_VALUE = 52;
    /**
     * <code>EventKey_SV1_MANAGE_FEDERATED_ACCOUNT = 53;</code>
     */
    public static final int EventKey_SV1_MANAGE_FEDERATED_ACCOUNT_VALUE = 53;
    /**
     * <code>EventKey_SV1_BIND_FEDERATED_ACCOUNT = 54;</code>
     */
    public static final int EventKey_SV1_BIND_FEDERATED_ACCOUNT_VALUE = 54;
    /**
     * <code>EventKey_SV1_UNBIND_FEDERATED_ACCOUNT = 55;</code>
     */
    public static final int EventKey_SV1_UNBIND_FEDERATED_ACCOUNT_VALUE = 55;
    /**
     * <code>EventKey_SV1_CONFIRM_UNBIND_FEDERATED = 56;</code>
     */
    public static final int EventKey_SV1_CONFIRM_UNBIND_FEDERATED_VALUE = 56;
    /**
     * <code>EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY = 57;</code>
     */
    public static final int EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY_VALUE = 57;
    /**
     * <code>EventKey_SV1_CHECK_UPDATE = 58;</code>
     */
    public static final int EventKey_SV1_CHECK_UPDATE_VALUE = 58;
    /**
     * <code>EventKey_SV1_RATE_APP = 59;</code>
     */
    public static final int EventKey_SV1_RATE_APP_VALUE = 59;
    /**
     * <code>EventKey_SV1_CHECK_AGREEMENT = 60;</code>
     */
    public static final int EventKey_SV1_CHECK_AGREEMENT_VALUE = 60;
    /**
     * <code>EventKey_SV1_JOIN_IMPROVEMENT = 61;</code>
     */
    public static final int EventKey_SV1_JOIN_IMPROVEMENT_VALUE = 61;
    /**
     * <code>EventKey_SV1_RESET_USE_GUIDE = 62;</code>
     */
    public static final int EventKey_SV1_RESET_USE_GUIDE_VALUE = 62;
    /**
     * <code>EventKey_SV1_SHOW_FIRST_DEVICE = 63;</code>
     */
    public static final int EventKey_SV1_SHOW_FIRST_DEVICE_VALUE = 63;
    /**
     * <code>EventKey_SV1_CLICK_CHECK_MORE_DEVICE = 64;</code>
     */
    public static final int EventKey_SV1_CLICK_CHECK_MORE_DEVICE_VALUE = 64;
    /**
     * <code>EventKey_SV1_CANCEL_BINDING = 65;</code>
     */
    public static final int EventKey_SV1_CANCEL_BINDING_VALUE = 65;
    /**
     * <code>EventKey_SV1_CONFIRM_TO_BIND = 66;</code>
     */
    public static final int EventKey_SV1_CONFIRM_TO_BIND_VALUE = 66;
    /**
     * <code>EventKey_SV1_SELECT_A_DEVICE_TO_BIND = 67;</code>
     */
    public static final int EventKey_SV1_SELECT_A_DEVICE_TO_BIND_VALUE = 67;
    /**
     * <code>EventKey_SV1_CODE_SHOWN = 68;</code>
     */
    public static final int EventKey_SV1_CODE_SHOWN_VALUE = 68;
    /**
     * <code>EventKey_SV1_COMFIRM_CODE_ON_DEVICE = 69;</code>
     */
    public static final int EventKey_SV1_COMFIRM_CODE_ON_DEVICE_VALUE = 69;
    /**
     * <code>EventKey_SV1_BIND_SUCCESSFULLY = 70;</code>
     */
    public static final int EventKey_SV1_BIND_SUCCESSFULLY_VALUE = 70;
    /**
     * <code>EventKey_SV1_BIND_FAIL = 71;</code>
     */
    public static final int EventKey_SV1_BIND_FAIL_VALUE = 71;
    /**
     * <code>EventKey_SV1_CLICK_BIND_ENTRANCE = 72;</code>
     */
    public static final int EventKey_SV1_CLICK_BIND_ENTRANCE_VALUE = 72;
    /**
     * <code>EventKey_SV1_CLICK_HELP = 73;</code>
     */
    public static final int EventKey_SV1_CLICK_HELP_VALUE = 73;
    /**
     * <code>EventKey_SV1_OTA_NOTICE_POPUP = 74;</code>
     */
    public static final int EventKey_SV1_OTA_NOTICE_POPUP_VALUE = 74;
    /**
     * <code>EventKey_SV1_CONFIRM_OTA = 75;</code>
     */
    public static final int EventKey_SV1_CONFIRM_OTA_VALUE = 75;
    /**
     * <code>EventKey_SV1_CANCEL_OTA = 76;</code>
     */
    public static final int EventKey_SV1_CANCEL_OTA_VALUE = 76;
    /**
     * <code>EventKey_SV1_OTA_RESULT = 77;</code>
     */
    public static final int EventKey_SV1_OTA_RESULT_VALUE = 77;
    /**
     * <code>EventKey_SV1_UNBIND = 78;</code>
     */
    public static final int EventKey_SV1_UNBIND_VALUE = 78;
    /**
     * <code>EventKey_SV1_CANCEL_UNBIND = 79;</code>
     */
    public static final int EventKey_SV1_CANCEL_UNBIND_VALUE = 79;
    /**
     * <code>EventKey_SV1_CONFIRM_UNBIND = 80;</code>
     */
    public static final int EventKey_SV1_CONFIRM_UNBIND_VALUE = 80;
    /**
     * <code>EventKey_SV1_CONTINUE_UNBIND = 81;</code>
     */
    public static final int EventKey_SV1_CONTINUE_UNBIND_VALUE = 81;
    /**
     * <code>EventKey_SV1_UNBIND_RESULT = 82;</code>
     */
    public static final int EventKey_SV1_UNBIND_RESULT_VALUE = 82;
    /**
     * <code>EventKey_SV1_ONE_CLICK_LOGIN = 83;</code>
     */
    public static final int EventKey_SV1_ONE_CLICK_LOGIN_VALUE = 83;
    /**
     * <code>EventKey_SV1_USE_ACCOUNT_LOGIN = 84;</code>
     */
    public static final int EventKey_SV1_USE_ACCOUNT_LOGIN_VALUE = 84;
    /**
     * <code>EventKey_SV1_FEDERATED_LOGIN = 85;</code>
     */
    public static final int EventKey_SV1_FEDERATED_LOGIN_VALUE = 85;
    /**
     * <code>EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY = 86;</code>
     */
    public static final int EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY_VALUE = 86;
    /**
     * <code>EventKey_SV1_LOGIN = 87;</code>
     */
    public static final int EventKey_SV1_LOGIN_VALUE = 87;
    /**
     * <code>EventKey_SV1_LOGIN_RESULT = 88;</code>
     */
    public static final int EventKey_SV1_LOGIN_RESULT_VALUE = 88;
    /**
     * <code>EventKey_SV1_PHONE_VERIFICATION_RESULT = 89;</code>
     */
    public static final int EventKey_SV1_PHONE_VERIFICATION_RESULT_VALUE = 89;
    /**
     * <code>EventKey_SV1_RESET_PASSWORD_RESULT = 90;</code>
     */
    public static final int EventKey_SV1_RESET_PASSWORD_RESULT_VALUE = 90;
    /**
     * <code>EventKey_SV1_FINISH_FEDERATED_LOGIN = 91;</code>
     */
    public static final int EventKey_SV1_FINISH_FEDERATED_LOGIN_VALUE = 91;
    /**
     * <code>EventKey_SV1_BIND_FEDERATED_RESULT = 92;</code>
     */
    public static final int EventKey_SV1_BIND_FEDERATED_RESULT_VALUE = 92;
    /**
     * <code>EventKey_SV1_DOWNLOAD_TEMPLATE = 93;</code>
     */
    public static final int EventKey_SV1_DOWNLOAD_TEMPLATE_VALUE = 93;
    /**
     * <code>EventKey_SV1_USE_TEMPLATE = 94;</code>
     */
    public static final int EventKey_SV1_USE_TEMPLATE_VALUE = 94;
    /**
     * <code>EventKey_SV1_PREVIEW_VIDEO = 95;</code>
     */
    public static final int EventKey_SV1_PREVIEW_VIDEO_VALUE = 95;
    /**
     * <code>EventKey_SV1_GO_TO_MAKE_VIDEO = 96;</code>
     */
    public static final int EventKey_SV1_GO_TO_MAKE_VIDEO_VALUE = 96;
    /**
     * <code>EventKey_SV1_EDIT_VIDEO = 97;</code>
     */
    public static final int EventKey_SV1_EDIT_VIDEO_VALUE = 97;
    /**
     * <code>EventKey_SV1_REPLACE_VIDEO = 98;</code>
     */
    public static final int EventKey_SV1_REPLACE_VIDEO_VALUE = 98;
    /**
     * <code>EventKey_SV1_REPLACE_FILM_TAIL = 99;</code>
     */
    public static final int EventKey_SV1_REPLACE_FILM_TAIL_VALUE = 99;
    /**
     * <code>EventKey_SV1_EDIT_TEXT_ON_TAIL = 100;</code>
     */
    public static final int EventKey_SV1_EDIT_TEXT_ON_TAIL_VALUE = 100;
    /**
     * <code>EventKey_SV1_RENDER = 101;</code>
     */
    public static final int EventKey_SV1_RENDER_VALUE = 101;
    /**
     * <code>EventKey_SV1_SHARE = 102;</code>
     */
    public static final int EventKey_SV1_SHARE_VALUE = 102;
    /**
     * <code>EventKey_SV1_CLICK_FINISHED = 103;</code>
     */
    public static final int EventKey_SV1_CLICK_FINISHED_VALUE = 103;
    /**
     * <code>EventKey_SV1_VIEW_EXAMPLE_VIDEO = 104;</code>
     */
    public static final int EventKey_SV1_VIEW_EXAMPLE_VIDEO_VALUE = 104;
    /**
     * <code>EventKey_ROMSV1_SUBMIT_FEEDBACK = 1000;</code>
     */
    public static final int EventKey_ROMSV1_SUBMIT_FEEDBACK_VALUE = 1000;


    public final int getNumber()  {
      // This guard stops UNRECOGNIZED's stored -1 from being returned as though it were a wire
      // number; an IllegalArgumentException is thrown instead.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // For example, EventKey_ROMSV1_SUBMIT_FEEDBACK returns 1000, even though it is ordinal 105.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventKey valueOf(int value) {
      // Kept only as an alias: it gives exactly the same result as forNumber, including null for
      // unknown numbers.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static EventKey forNumber(int value) {
      // Maps a wire number to its constant through a switch. For example, 104 gives
      // EventKey_SV1_VIEW_EXAMPLE_VIDEO, 105 gives null and 1000 gives
      // EventKey_ROMSV1_SUBMIT_FEEDBACK.
      switch (value) {
        // Number 0 is the enum's default value, so a zero on the wire decodes to this first
        // constant.
        case 0: return EventKey_BUDOU_APP_START;
        case 1: return EventKey_BUDOU_APP_END;
        case 2: return EventKey_BUDOU_APP_VIEW_SCREEN;
        case 3: return EventKey_BUDOU_CLICK_SELECT_VIDEO;
        case 4: return EventKey_BUDOU_SELECT_VIDEO;
        case 5: return EventKey_BUDOU_PROCESS_VIDEO;
        case 6: return EventKey_BUDOU_PROCESS_DONE;
        case 7: return EventKey_BUDOU_EVALUATE;
        case 8: return EventKey_BUDOU_POPUP_EXPOSE;
        case 9: return EventKey_BUDOU_CLOSE_SHUNT;
        case 10: return EventKey_BUDOU_APP_STORE_RATE;
        case 11: return EventKey_BUDOU_CLICK_FEEDBACK;
        case 12: return EventKey_BUDOU_CLICK_BUTTON;
        case 13: return EventKey_SV1_APP_START;
        case 14: return EventKey_SV1_APP_END;
        case 15: return EventKey_SV1_FILESPACE_CARD_CLICK;
        case 16: return EventKey_SV1_MULTI_SELECT_ACT;
        case 17: return EventKey_SV1_SELECT_ALL;
        case 18: return EventKey_SV1_MULTI_SELECT;
        case 19: return EventKey_SV1_AI_EDIT;
        case 20: return EventKey_SV1_SAVE_TO_ALBUM;
        case 21: return EventKey_SV1_DELTE_FILES;
        case 22: return EventKey_SV1_FILE_CLICK;
        case 23: return EventKey_SV1_CANCEL_SAVE;
        case 24: return EventKey_SV1_SHARE_FILE;
        case 25: return EventKey_SV1_FAVOURITE;
        case 26: return EventKey_SV1_CANCEL_FAVOURITE;
        case 27: return EventKey_SV1_CANCEL_MUTE;
        case 28: return EventKey_SV1_MUTE;
        case 29: return EventKey_SV1_DOWNLOAD_FINISHED;
        case 30: return EventKey_SV1_DOWNLOAD_BREAK_UP;
        case 31: return EventKey_SV1_REQUEST_TRANSMISSION;
        case 32: return EventKey_SV1_CONFIRM_TRANSMISSION;
        case 33: return EventKey_SV1_CANCEL_TRANSMISSION;
        case 34: return EventKey_SV1_WIFI_ACCESSED;
        case 35: return EventKey_SV1_ACCESS_EXPIRE;
        case 36: return EventKey_SV1_ACCESS_AGAIN;
        case 37: return EventKey_SV1_MANUAL_ACCESS;
        case 38: return EventKey_SV1_TRANSMISSION_FINISHED;
        case 39: return EventKey_SV1_TRANSMISSION_BREAKUP;
        case 40: return EventKey_SV1_ENTER_MINE;
        case 41: return EventKey_SV1_ENTER_PROFILE;
        case 42: return EventKey_SV1_MODIFY_AVATAR;
        case 43: return EventKey_SV1_SAVE_AVATAR;
        case 44: return EventKey_SV1_MODIFY_NICKNAME;
        case 45: return EventKey_SV1_SAVE_NICKNAME;
        case 46: return EventKey_SV1_MODIFY_GENDER;
        case 47: return EventKey_SV1_SAVE_GENDER;
        case 48: return EventKey_SV1_MODIFY_REGION;
        case 49: return EventKey_SV1_SAVE_REGION;
        case 50: return EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE;
        case 51: return EventKey_SV1_ENTER_ACCOUNT;
        case 52: return EventKey_SV1_MODIFY_PASSWORD;
        case 53: return EventKey_SV1_MANAGE_FEDERATED_ACCOUNT;
        case 54: return EventKey_SV1_BIND_FEDERATED_ACCOUNT;
        case 55: return EventKey_SV1_UNBIND_FEDERATED_ACCOUNT;
        case 56: return EventKey_SV1_CONFIRM_UNBIND_FEDERATED;
        case 57: return EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY;
        case 58: return EventKey_SV1_CHECK_UPDATE;
        case 59: return EventKey_SV1_RATE_APP;
        case 60: return EventKey_SV1_CHECK_AGREEMENT;
        case 61: return EventKey_SV1_JOIN_IMPROVEMENT;
        case 62: return EventKey_SV1_RESET_USE_GUIDE;
        case 63: return EventKey_SV1_SHOW_FIRST_DEVICE;
        case 64: return EventKey_SV1_CLICK_CHECK_MORE_DEVICE;
        case 65: return EventKey_SV1_CANCEL_BINDING;
        case 66: return EventKey_SV1_CONFIRM_TO_BIND;
        case 67: return EventKey_SV1_SELECT_A_DEVICE_TO_BIND;
        case 68: return EventKey_SV1_CODE_SHOWN;
        case 69: return EventKey_SV1_COMFIRM_CODE_ON_DEVICE;
        case 70: return EventKey_SV1_BIND_SUCCESSFULLY;
        case 71: return EventKey_SV1_BIND_FAIL;
        case 72: return EventKey_SV1_CLICK_BIND_ENTRANCE;
        case 73: return EventKey_SV1_CLICK_HELP;
        case 74: return EventKey_SV1_OTA_NOTICE_POPUP;
        case 75: return EventKey_SV1_CONFIRM_OTA;
        case 76: return EventKey_SV1_CANCEL_OTA;
        case 77: return EventKey_SV1_OTA_RESULT;
        case 78: return EventKey_SV1_UNBIND;
        case 79: return EventKey_SV1_CANCEL_UNBIND;
        case 80: return EventKey_SV1_CONFIRM_UNBIND;
        case 81: return EventKey_SV1_CONTINUE_UNBIND;
        case 82: return EventKey_SV1_UNBIND_RESULT;
        case 83: return EventKey_SV1_ONE_CLICK_LOGIN;
        case 84: return EventKey_SV1_USE_ACCOUNT_LOGIN;
        case 85: return EventKey_SV1_FEDERATED_LOGIN;
        case 86: return EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY;
        case 87: return EventKey_SV1_LOGIN;
        case 88: return EventKey_SV1_LOGIN_RESULT;
        case 89: return EventKey_SV1_PHONE_VERIFICATION_RESULT;
        case 90: return EventKey_SV1_RESET_PASSWORD_RESULT;
        case 91: return EventKey_SV1_FINISH_FEDERATED_LOGIN;
        case 92: return EventKey_SV1_BIND_FEDERATED_RESULT;
        case 93: return EventKey_SV1_DOWNLOAD_TEMPLATE;
        case 94: return EventKey_SV1_USE_TEMPLATE;
        case 95: return EventKey_SV1_PREVIEW_VIDEO;
        case 96: return EventKey_SV1_GO_TO_MAKE_VIDEO;
        case 97: return EventKey_SV1_EDIT_VIDEO;
        case 98: return EventKey_SV1_REPLACE_VIDEO;
        case 99: return EventKey_SV1_REPLACE_FILM_TAIL;
        case 100: return EventKey_SV1_EDIT_TEXT_ON_TAIL;
        case 101: return EventKey_SV1_RENDER;
        case 102: return EventKey_SV1_SHARE;
        case 103: return EventKey_SV1_CLICK_FINISHED;
        case 104: return EventKey_SV1_VIEW_EXAMPLE_VIDEO;
        // The only number above 104. This case, the constant's declaration and its _VALUE field
        // all have to carry the same 1000, or decoding that number stops matching.
        case 1000: return EventKey_ROMSV1_SUBMIT_FEEDBACK;
        // Unknown numbers, such as 105 or -1, give null; no case in this switch returns
        // UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EventKey>
        internalGetValueMap() {
      // Exposes the number-to-constant lookup as an EnumLiteMap for library code that works with
      // numbers alone.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        EventKey> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EventKey>() {
            // Delegates to forNumber, so unknown numbers give null here as well.
            public EventKey findValueByNumber(int number) {
              return EventKey.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED has no value in the descriptor, so it is refused with IllegalStateException
      // before the lookup by ordinal below runs.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // The lookup goes by ordinal, not by number, so the constants must be declared in the same
      // order as the descriptor's values. For example, EventKey_ROMSV1_SUBMIT_FEEDBACK takes the
      // value at index 105, even though its number is 1000.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // EventKey is enum type 0 inside EventRecordMeta's descriptor, so this index and the order
      // of the enum types in the descriptor have to agree.
      return Event.EventRecordMeta.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() builds a new array on every call. UNRECOGNIZED is its last
     * element, at index 106.
     */
    private static final EventKey[] VALUES = values();

    public static EventKey valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Descriptors are compared by identity, so a value descriptor from any other enum type is
      // refused with IllegalArgumentException.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 marks a value descriptor created for a number that this enum does not declare;
      // such a descriptor maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Under the same ordering rule as getValueDescriptor, a descriptor's index is the constant's
      // ordinal; for example, index 13 gives EventKey_SV1_APP_START.
      return VALUES[desc.getIndex()];
    }

    /**
     * The constant's wire number, or -1 for UNRECOGNIZED, which getNumber refuses to return.
     */
    private final int value;

    private EventKey(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.lannerex.cls.proto.v1.EventRecordMeta.EventKey)
  }

  /**
   * Screen constants numbered 0 to 44 with no gaps and in numeric order, so each constant's
   * ordinal equals its number and forNumber covers exactly 0 to 44. Declaration order still
   * matters, because descriptor lookups go by ordinal.
   */
  public enum ScreenName
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>ScreenName_BUDOU_UNKNOWN = 0;</code>
     */
    ScreenName_BUDOU_UNKNOWN(0),
    /**
     * <code>ScreenName_BUDOU_MAIN_PAGE = 1;</code>
     */
    ScreenName_BUDOU_MAIN_PAGE(1),
    /**
     * <code>ScreenName_BUDOU_ALBUM_PAGE = 2;</code>
     */
    ScreenName_BUDOU_ALBUM_PAGE(2),
    /**
     * <code>ScreenName_BUDOU_PRODUCE_PAGE = 3;</code>
     */
    ScreenName_BUDOU_PRODUCE_PAGE(3),
    /**
     * <code>ScreenName_BUDOU_PROCESSING_PAGE = 4;</code>
     */
    ScreenName_BUDOU_PROCESSING_PAGE(4),
    /**
     * <code>ScreenName_BUDOU_PROCESS_DONE_PAGE = 5;</code>
     */
    ScreenName_BUDOU_PROCESS_DONE_PAGE(5),
    /**
     * <code>ScreenName_BUDOU_MORE_PAGE = 6;</code>
     */
    ScreenName_BUDOU_MORE_PAGE(6),
    /**
     * <code>ScreenName_BUDOU_FEEDBACK_PAGE = 7;</code>
     */
    ScreenName_BUDOU_FEEDBACK_PAGE(7),
    /**
     * <code>ScreenName_BUDOU_ABOUT_PAGE = 8;</code>
     */
    ScreenName_BUDOU_ABOUT_PAGE(8),
    /**
     * <code>ScreenName_BUDOU_USER_AGREEMENT_PAGE = 9;</code>
     */
    ScreenName_BUDOU_USER_AGREEMENT_PAGE(9),
    /**
     * <code>ScreenName_BUDOU_PRIVACY_POLITY_PAGE = 10;</code>
     */
    ScreenName_BUDOU_PRIVACY_POLITY_PAGE(10),
    /**
     * <code>ScreenName_SV1_MAIN = 11;</code>
     */
    ScreenName_SV1_MAIN(11),
    /**
     * <code>ScreenName_SV1_FILE_SPACE = 12;</code>
     */
    ScreenName_SV1_FILE_SPACE(12),
    /**
     * <code>ScreenName_SV1_PLAYER = 13;</code>
     */
    ScreenName_SV1_PLAYER(13),
    /**
     * <code>ScreenName_SV1_MOVING_FILES_LIST = 14;</code>
     */
    ScreenName_SV1_MOVING_FILES_LIST(14),
    /**
     * <code>ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST = 15;</code>
     */
    ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST(15),
    /**
     * <code>ScreenName_SV1_SCAN_FAILD = 16;</code>
     */
    ScreenName_SV1_SCAN_FAILD(16),
    /**
     * <code>ScreenName_SV1_BINDING = 17;</code>
     */
    ScreenName_SV1_BINDING(17),
    /**
     * <code>ScreenName_SV1_BIND_CUCCESSFULLY = 18;</code>
     */
    ScreenName_SV1_BIND_CUCCESSFULLY(18),
    /**
     * <code>ScreenName_SV1_BIND_FAILD = 19;</code>
     */
    ScreenName_SV1_BIND_FAILD(19),
    /**
     * <code>ScreenName_SV1_SCANING_EQUIPMENT = 20;</code>
     */
    ScreenName_SV1_SCANING_EQUIPMENT(20),
    /**
     * <code>ScreenName_SV1_EQUIPMENT_LIST = 21;</code>
     */
    ScreenName_SV1_EQUIPMENT_LIST(21),
    /**
     * <code>ScreenName_SV1_EQUIPMENT_SETTING = 22;</code>
     */
    ScreenName_SV1_EQUIPMENT_SETTING(22),
    /**
     * <code>ScreenName_SV1_VIDEO_RESOLUTION = 23;</code>
     */
    ScreenName_SV1_VIDEO_RESOLUTION(23),
    /**
     * <code>ScreenName_SV1_PHOTO_TATIO = 24;</code>
     */
    ScreenName_SV1_PHOTO_TATIO(24),
    /**
     * <code>ScreenName_SV1_SCREEN_REST = 25;</code>
     */
    ScreenName_SV1_SCREEN_REST(25),
    /**
     * <code>ScreenName_SV1_BRIGHTNESS = 26;</code>
     */
    ScreenName_SV1_BRIGHTNESS(26),
    /**
     * <code>ScreenName_SV1_WATERMARK = 27;</code>
     */
    ScreenName_SV1_WATERMARK(27),
    /**
     * <code>ScreenName_SV1_MINE = 28;</code>
     */
    ScreenName_SV1_MINE(28),
    /**
     * <code>ScreenName_SV1_ACCOUNT = 29;</code>
     */
    ScreenName_SV1_ACCOUNT(29),
    /**
     * <code>ScreenName_SV1_ACCOUNT_MANAGE = 30;</code>
     */
    ScreenName_SV1_ACCOUNT_MANAGE(30),
    /**
     * <code>ScreenName_SV1_FEDERATED_ACCOUNT = 31;</code>
     */
    ScreenName_SV1_FEDERATED_ACCOUNT(31),
    /**
     * <code>ScreenName_SV1_ABOUT_APP = 32;</code>
     */
    ScreenName_SV1_ABOUT_APP(32),
    /**
     * <code>ScreenName_SV1_HELP_CENTER = 33;</code>
     */
    ScreenName_SV1_HELP_CENTER(33),
    /**
     * <code>ScreenName_SV1_FEEDBACK = 34;</code>
     */
    ScreenName_SV1_FEEDBACK(34),
    /**
     * <code>ScreenName_SV1_QUESTION_CLASSIFICATION = 35;</code>
     */
    ScreenName_SV1_QUESTION_CLASSIFICATION(35),
    /**
     * <code>ScreenName_SV1_LOGIN_MAIN = 36;</code>
     */
    ScreenName_SV1_LOGIN_MAIN(36),
    /**
     * <code>ScreenName_SV1_LOGIN_VERIFICATION_CODE = 37;</code>
     */
    ScreenName_SV1_LOGIN_VERIFICATION_CODE(37),
    /**
     * <code>ScreenName_SV1_LOGIN_PASSWORD = 38;</code>
     */
    ScreenName_SV1_LOGIN_PASSWORD(38),
    /**
     * <code>ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION = 39;</code>
     */
    ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION(39),
    /**
     * <code>ScreenName_SV1_RESET_VERIFICATION = 40;</code>
     */
    ScreenName_SV1_RESET_VERIFICATION(40),
    /**
     * <code>ScreenName_SV1_RESET_PASSWORD = 41;</code>
     */
    ScreenName_SV1_RESET_PASSWORD(41),
    /**
     * <code>ScreenName_SV1_RESET_DONE = 42;</code>
     */
    ScreenName_SV1_RESET_DONE(42),
    /**
     * <code>ScreenName_SV1_OTA_PROCESSING = 43;</code>
     */
    ScreenName_SV1_OTA_PROCESSING(43),
    /**
     * <code>ScreenName_SV1_TEMPLATE_LIST = 44;</code>
     */
    ScreenName_SV1_TEMPLATE_LIST(44),
    /**
     * Last constant, at ordinal 45. As in EventKey, it has no wire number and no descriptor value,
     * and sitting last keeps the other ordinals aligned with the descriptor.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ScreenName_BUDOU_UNKNOWN = 0;</code>
     */
    public static final int ScreenName_BUDOU_UNKNOWN_VALUE = 0;
    /**
     * <code>ScreenName_BUDOU_MAIN_PAGE = 1;</code>
     */
    public static final int ScreenName_BUDOU_MAIN_PAGE_VALUE = 1;
    /**
     * <code>ScreenName_BUDOU_ALBUM_PAGE = 2;</code>
     */
    public static final int ScreenName_BUDOU_ALBUM_PAGE_VALUE = 2;
    /**
     * <code>ScreenName_BUDOU_PRODUCE_PAGE = 3;</code>
     */
    public static final int ScreenName_BUDOU_PRODUCE_PAGE_VALUE = 3;
    /**
     * <code>ScreenName_BUDOU_PROCESSING_PAGE = 4;</code>
     */
    public static final int ScreenName_BUDOU_PROCESSING_PAGE_VALUE = 4;
    /**
     * <code>ScreenName_BUDOU_PROCESS_DONE_PAGE = 5;</code>
     */
    public static final int ScreenName_BUDOU_PROCESS_DONE_PAGE_VALUE = 5;
    /**
     * <code>ScreenName_BUDOU_MORE_PAGE = 6;</code>
     */
    public static final int ScreenName_BUDOU_MORE_PAGE_VALUE = 6;
    /**
     * <code>ScreenName_BUDOU_FEEDBACK_PAGE = 7;</code>
     */
    public static final int ScreenName_BUDOU_FEEDBACK_PAGE_VALUE = 7;
    /**
     * <code>ScreenName_BUDOU_ABOUT_PAGE = 8;</code>
     */
    public static final int ScreenName_BUDOU_ABOUT_PAGE_VALUE = 8;
    /**
     * <code>ScreenName_BUDOU_USER_AGREEMENT_PAGE = 9;</code>
     */
    public static final int ScreenName_BUDOU_USER_AGREEMENT_PAGE_VALUE = 9;
    /**
     * <code>ScreenName_BUDOU_PRIVACY_POLITY_PAGE = 10;</code>
     */
    public static final int ScreenName_BUDOU_PRIVACY_POLITY_PAGE_VALUE = 10;
    /**
     * <code>ScreenName_SV1_MAIN = 11;</code>
     */
    public static final int ScreenName_SV1_MAIN_VALUE = 11;
    /**
     * <code>ScreenName_SV1_FILE_SPACE = 12;</code>
     */
    public static final int ScreenName_SV1_FILE_SPACE_VALUE = 12;
    /**
     * <code>ScreenName_SV1_PLAYER = 13;</code>
     */
    public static final int ScreenName_SV1_PLAYER_VALUE = 13;
    /**
     * <code>ScreenName_SV1_MOVING_FILES_LIST = 14;</code>
     */
    public static final int ScreenName_SV1_MOVING_FILES_LIST_VALUE = 14;
    /**
     * <code>ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST = 15;</code>
     */
    public static final int ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST_VALUE = 15;
    /**
     * <code>ScreenName_SV1_SCAN_FAILD = 16;</code>
     */
    public static final int ScreenName_SV1_SCAN_FAILD_VALUE = 16;
    /**
     * <code>ScreenName_SV1_BINDING = 17;</code>
     */
    public static final int ScreenName_SV1_BINDING_VALUE = 17;
    /**
     * <code>ScreenName_SV1_BIND_CUCCESSFULLY = 18;</code>
     */
    public static final int ScreenName_SV1_BIND_CUCCESSFULLY_VALUE = 18;
    /**
     * <code>ScreenName_SV1_BIND_FAILD = 19;</code>
     */
    public static final int ScreenName_SV1_BIND_FAILD_VALUE = 19;
    /**
     * <code>ScreenName_SV1_SCANING_EQUIPMENT = 20;</code>
     */
    public static final int ScreenName_SV1_SCANING_EQUIPMENT_VALUE = 20;
    /**
     * <code>ScreenName_SV1_EQUIPMENT_LIST = 21;</code>
     */
    public static final int ScreenName_SV1_EQUIPMENT_LIST_VALUE = 21;
    /**
     * <code>ScreenName_SV1_EQUIPMENT_SETTING = 22;</code>
     */
    public static final int ScreenName_SV1_EQUIPMENT_SETTING_VALUE = 22;
    /**
     * <code>ScreenName_SV1_VIDEO_RESOLUTION = 23;</code>
     */
    public static final int ScreenName_SV1_VIDEO_RESOLUTION_VALUE = 23;
    /**
     * <code>ScreenName_SV1_PHOTO_TATIO = 24;</code>
     */
    public static final int ScreenName_SV1_PHOTO_TATIO_VALUE = 24;
    /**
     * <code>ScreenName_SV1_SCREEN_REST = 25;</code>
     */
    public static final int ScreenName_SV1_SCREEN_REST_VALUE = 25;
    /**
     * <code>ScreenName_SV1_BRIGHTNESS = 26;</code>
     */
    public static final int ScreenName_SV1_BRIGHTNESS_VALUE = 26;
    /**
     * <code>ScreenName_SV1_WATERMARK = 27;</code>
     */
    public static final int ScreenName_SV1_WATERMARK_VALUE = 27;
    /**
     * <code>ScreenName_SV1_MINE = 28;</code>
     */
    public static final int ScreenName_SV1_MINE_VALUE = 28;
    /**
     * <code>ScreenName_SV1_ACCOUNT = 29;</code>
     */
    public static final int ScreenName_SV1_ACCOUNT_VALUE = 29;
    /**
     * <code>ScreenName_SV1_ACCOUNT_MANAGE = 30;</code>
     */
    public static final int ScreenName_SV1_ACCOUNT_MANAGE_VALUE = 30;
    /**
     * <code>ScreenName_SV1_FEDERATED_ACCOUNT = 31;</code>
     */
    public static final int ScreenName_SV1_FEDERATED_ACCOUNT_VALUE = 31;
    /**
     * <code>ScreenName_SV1_ABOUT_APP = 32;</code>
     */
    public static final int ScreenName_SV1_ABOUT_APP_VALUE = 32;
    /**
     * <code>ScreenName_SV1_HELP_CENTER = 33;</code>
     */
    public static final int ScreenName_SV1_HELP_CENTER_VALUE = 33;
    /**
     * <code>ScreenName_SV1_FEEDBACK = 34;</code>
     */
    public static final int ScreenName_SV1_FEEDBACK_VALUE = 34;
    /**
     * <code>ScreenName_SV1_QUESTION_CLASSIFICATION = 35;</code>
     */
    public static final int ScreenName_SV1_QUESTION_CLASSIFICATION_VALUE = 35;
    /**
     * <code>ScreenName_SV1_LOGIN_MAIN = 36;</code>
     */
    public static final int ScreenName_SV1_LOGIN_MAIN_VALUE = 36;
    /**
     * <code>ScreenName_SV1_LOGIN_VERIFICATION_CODE = 37;</code>
     */
    public static final int ScreenName_SV1_LOGIN_VERIFICATION_CODE_VALUE = 37;
    /**
     * <code>ScreenName_SV1_LOGIN_PASSWORD = 38;</code>
     */
    public static final int ScreenName_SV1_LOGIN_PASSWORD_VALUE = 38;
    /**
     * <code>ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION = 39;</code>
     */
    public static final int ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION_VALUE = 39;
    /**
     * <code>ScreenName_SV1_RESET_VERIFICATION = 40;</code>
     */
    public static final int ScreenName_SV1_RESET_VERIFICATION_VALUE = 40;
    /**
     * <code>ScreenName_SV1_RESET_PASSWORD = 41;</code>
     */
    public static final int ScreenName_SV1_RESET_PASSWORD_VALUE = 41;
    /**
     * <code>ScreenName_SV1_RESET_DONE = 42;</code>
     */
    public static final int ScreenName_SV1_RESET_DONE_VALUE = 42;
    /**
     * <code>ScreenName_SV1_OTA_PROCESSING = 43;</code>
     */
    public static final int ScreenName_SV1_OTA_PROCESSING_VALUE = 43;
    /**
     * <code>ScreenName_SV1_TEMPLATE_LIST = 44;</code>
     */
    public static final int ScreenName_SV1_TEMPLATE_LIST_VALUE = 44;


    public final int getNumber()  {
      // UNRECOGNIZED throws IllegalArgumentException here instead of returning its stored -1.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ScreenName valueOf(int value) {
      // Alias for forNumber, with identical results, including null.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ScreenName forNumber(int value) {
      // The cases cover 0 to 44 in a row: 44 gives ScreenName_SV1_TEMPLATE_LIST, while 45 or any
      // negative number falls through to the default.
      switch (value) {
        // Zero, the enum's default value, decodes to ScreenName_BUDOU_UNKNOWN.
        case 0: return ScreenName_BUDOU_UNKNOWN;
        case 1: return ScreenName_BUDOU_MAIN_PAGE;
        case 2: return ScreenName_BUDOU_ALBUM_PAGE;
        case 3: return ScreenName_BUDOU_PRODUCE_PAGE;
        case 4: return ScreenName_BUDOU_PROCESSING_PAGE;
        case 5: return ScreenName_BUDOU_PROCESS_DONE_PAGE;
        case 6: return ScreenName_BUDOU_MORE_PAGE;
        case 7: return ScreenName_BUDOU_FEEDBACK_PAGE;
        case 8: return ScreenName_BUDOU_ABOUT_PAGE;
        case 9: return ScreenName_BUDOU_USER_AGREEMENT_PAGE;
        case 10: return ScreenName_BUDOU_PRIVACY_POLITY_PAGE;
        case 11: return ScreenName_SV1_MAIN;
        case 12: return ScreenName_SV1_FILE_SPACE;
        case 13: return ScreenName_SV1_PLAYER;
        case 14: return ScreenName_SV1_MOVING_FILES_LIST;
        case 15: return ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST;
        case 16: return ScreenName_SV1_SCAN_FAILD;
        case 17: return ScreenName_SV1_BINDING;
        case 18: return ScreenName_SV1_BIND_CUCCESSFULLY;
        case 19: return ScreenName_SV1_BIND_FAILD;
        case 20: return ScreenName_SV1_SCANING_EQUIPMENT;
        case 21: return ScreenName_SV1_EQUIPMENT_LIST;
        case 22: return ScreenName_SV1_EQUIPMENT_SETTING;
        case 23: return ScreenName_SV1_VIDEO_RESOLUTION;
        case 24: return ScreenName_SV1_PHOTO_TATIO;
        case 25: return ScreenName_SV1_SCREEN_REST;
        case 26: return ScreenName_SV1_BRIGHTNESS;
        case 27: return ScreenName_SV1_WATERMARK;
        case 28: return ScreenName_SV1_MINE;
        case 29: return ScreenName_SV1_ACCOUNT;
        case 30: return ScreenName_SV1_ACCOUNT_MANAGE;
        case 31: return ScreenName_SV1_FEDERATED_ACCOUNT;
        case 32: return ScreenName_SV1_ABOUT_APP;
        case 33: return ScreenName_SV1_HELP_CENTER;
        case 34: return ScreenName_SV1_FEEDBACK;
        case 35: return ScreenName_SV1_QUESTION_CLASSIFICATION;
        case 36: return ScreenName_SV1_LOGIN_MAIN;
        case 37: return ScreenName_SV1_LOGIN_VERIFICATION_CODE;
        case 38: return ScreenName_SV1_LOGIN_PASSWORD;
        case 39: return ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION;
        case 40: return ScreenName_SV1_RESET_VERIFICATION;
        case 41: return ScreenName_SV1_RESET_PASSWORD;
        case 42: return ScreenName_SV1_RESET_DONE;
        case 43: return ScreenName_SV1_OTA_PROCESSING;
        case 44: return ScreenName_SV1_TEMPLATE_LIST;
        // Returns null, never UNRECOGNIZED, for any number outside 0 to 44.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ScreenName>
        internalGetValueMap() {
      // Number lookup for library code, backed by forNumber through the map below.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ScreenName> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ScreenName>() {
            public ScreenName findValueByNumber(int number) {
              return ScreenName.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED has no descriptor value, so it is refused before the lookup by ordinal.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // The lookup is by ordinal, which here happens to equal the number; for example,
      // ScreenName_SV1_MAIN is both ordinal 11 and number 11. Declaring a constant out of
      // descriptor order would make these two differ and would return the wrong value.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // ScreenName is enum type 1 inside EventRecordMeta's descriptor, so this index and the
      // descriptor's enum order have to agree.
      return Event.EventRecordMeta.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached copy of values(), with UNRECOGNIZED last at index 45.
     */
    private static final ScreenName[] VALUES = values();

    public static ScreenName valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Identity check on the enum descriptor; value descriptors from any other enum are refused.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // A value descriptor with index -1 stands for a number this enum does not declare, and maps
      // to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Indexes the cached array by descriptor position; for example, index 44 gives
      // ScreenName_SV1_TEMPLATE_LIST.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private ScreenName(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.lannerex.cls.proto.v1.EventRecordMeta.ScreenName)
  }

  /**
   * Property constants numbered 0 to 43, but not declared in numeric order:
   * Property_ALBUM_VIDEO_QUANTITY (31) comes after Property_HEXA_VIDEO_QUANTITY (42). As a result,
   * from Property_OTA_TYPE (number 32, ordinal 31) on, ordinal and number differ, until
   * Property_FILM_TAIL_NAME, where both are 43. Only forNumber gives the mapping from number to
   * constant.
   */
  public enum Property
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>Property_IS_FIRST_TIME = 0;</code>
     */
    Property_IS_FIRST_TIME(0),
    /**
     * <code>Property_FROM_BACKGRAND = 1;</code>
     */
    Property_FROM_BACKGRAND(1),
    /**
     * <code>Property_SCREEN_NAME = 2;</code>
     */
    Property_SCREEN_NAME(2),
    /**
     * <code>Property_EVENT_DURATION = 3;</code>
     */
    Property_EVENT_DURATION(3),
    /**
     * <code>Property_TRANSMISSION_STATE = 4;</code>
     */
    Property_TRANSMISSION_STATE(4),
    /**
     * <code>Property_ACT_WAY = 5;</code>
     */
    Property_ACT_WAY(5),
    /**
     * <code>Property_GROUP_FILES_AMOUNT = 6;</code>
     */
    Property_GROUP_FILES_AMOUNT(6),
    /**
     * <code>Property_SELECT_TYPE = 7;</code>
     */
    Property_SELECT_TYPE(7),
    /**
     * <code>Property_SELECTED_FILES_AMOUNT = 8;</code>
     */
    Property_SELECTED_FILES_AMOUNT(8),
    /**
     * <code>Property_FILE_TYPE = 9;</code>
     */
    Property_FILE_TYPE(9),
    /**
     * <code>Property_ENTRANCE = 10;</code>
     */
    Property_ENTRANCE(10),
    /**
     * <code>Property_VIDEO_TOTAL_DURATION = 11;</code>
     */
    Property_VIDEO_TOTAL_DURATION(11),
    /**
     * <code>Property_FAVOURITED_AMOUNT = 12;</code>
     */
    Property_FAVOURITED_AMOUNT(12),
    /**
     * <code>Property_FILE_TRANSMISSION_STATE = 13;</code>
     */
    Property_FILE_TRANSMISSION_STATE(13),
    /**
     * <code>Property_IS_FAVOURITED = 14;</code>
     */
    Property_IS_FAVOURITED(14),
    /**
     * <code>Property_CANCEL_SCENE = 15;</code>
     */
    Property_CANCEL_SCENE(15),
    /**
     * <code>Property_CANCEL_AMOUNT = 16;</code>
     */
    Property_CANCEL_AMOUNT(16),
    /**
     * <code>Property_TOTAL_SIZE = 17;</code>
     */
    Property_TOTAL_SIZE(17),
    /**
     * <code>Property_INITIATOR = 18;</code>
     */
    Property_INITIATOR(18),
    /**
     * <code>Property_FILES_AMOUNT = 19;</code>
     */
    Property_FILES_AMOUNT(19),
    /**
     * <code>Property_AVG_SPEED = 20;</code>
     */
    Property_AVG_SPEED(20),
    /**
     * <code>Property_FINISHED_FILES_AMOUNT = 21;</code>
     */
    Property_FINISHED_FILES_AMOUNT(21),
    /**
     * <code>Property_NUMBER_OF_CHARACTERS = 22;</code>
     */
    Property_NUMBER_OF_CHARACTERS(22),
    /**
     * <code>Property_ACT_TYPE = 23;</code>
     */
    Property_ACT_TYPE(23),
    /**
     * <code>Property_FEDERATED_ACCOUNT_TYPE = 24;</code>
     */
    Property_FEDERATED_ACCOUNT_TYPE(24),
    /**
     * <code>Property_AGREEMENT_TYPE = 25;</code>
     */
    Property_AGREEMENT_TYPE(25),
    /**
     * <code>Property_STEP_DURATION = 26;</code>
     */
    Property_STEP_DURATION(26),
    /**
     * <code>Property_STEP_NAME = 27;</code>
     */
    Property_STEP_NAME(27),
    /**
     * <code>Property_DEVICE_ID = 28;</code>
     */
    Property_DEVICE_ID(28),
    /**
     * <code>Property_BINDING_TOTAL_DURATION = 29;</code>
     */
    Property_BINDING_TOTAL_DURATION(29),
    /**
     * <code>Property_FAIL_REASON = 30;</code>
     */
    Property_FAIL_REASON(30),
    /**
     * <code>Property_OTA_TYPE = 32;</code>
     */
    Property_OTA_TYPE(32),
    /**
     * <code>Property_DEVICE_CONNECTION_STATE = 33;</code>
     */
    Property_DEVICE_CONNECTION_STATE(33),
    /**
     * <code>Property_OTA_PROCESS = 34;</code>
     */
    Property_OTA_PROCESS(34),
    /**
     * <code>Property_RESULT = 35;</code>
     */
    Property_RESULT(35),
    /**
     * <code>Property_POPUP_TYPE = 36;</code>
     */
    Property_POPUP_TYPE(36),
    /**
     * <code>Property_LOGIN_TYPE = 37;</code>
     */
    Property_LOGIN_TYPE(37),
    /**
     * <code>Property_TEMPLATE_NAME = 38;</code>
     */
    Property_TEMPLATE_NAME(38),
    /**
     * <code>Property_TEMPLATE_TAB = 39;</code>
     */
    Property_TEMPLATE_TAB(39),
    /**
     * <code>Property_VIDEO_QUANTITY = 40;</code>
     */
    Property_VIDEO_QUANTITY(40),
    /**
     * <code>Property_TEMPLATE_DURATION = 41;</code>
     */
    Property_TEMPLATE_DURATION(41),
    /**
     * <code>Property_HEXA_VIDEO_QUANTITY = 42;</code>
     */
    Property_HEXA_VIDEO_QUANTITY(42),
    /**
     * <code>Property_ALBUM_VIDEO_QUANTITY = 31;</code>
     */
    Property_ALBUM_VIDEO_QUANTITY(31),
    /**
     * <code>Property_FILM_TAIL_NAME = 43;</code>
     */
    Property_FILM_TAIL_NAME(43),
    /**
     * Last constant, at ordinal 44. It has no wire number and no descriptor value.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Property_IS_FIRST_TIME = 0;</code>
     */
    public static final int Property_IS_FIRST_TIME_VALUE = 0;
    /**
     * <code>Property_FROM_BACKGRAND = 1;</code>
     */
    public static final int Property_FROM_BACKGRAND_VALUE = 1;
    /**
     * <code>Property_SCREEN_NAME = 2;</code>
     */
    public static final int Property_SCREEN_NAME_VALUE = 2;
    /**
     * <code>Property_EVENT_DURATION = 3;</code>
     */
    public static final int Property_EVENT_DURATION_VALUE = 3;
    /**
     * <code>Property_TRANSMISSION_STATE = 4;</code>
     */
    public static final int Property_TRANSMISSION_STATE_VALUE = 4;
    /**
     * <code>Property_ACT_WAY = 5;</code>
     */
    public static final int Property_ACT_WAY_VALUE = 5;
    /**
     * <code>Property_GROUP_FILES_AMOUNT = 6;</code>
     */
    public static final int Property_GROUP_FILES_AMOUNT_VALUE = 6;
    /**
     * <code>Property_SELECT_TYPE = 7;</code>
     */
    public static final int Property_SELECT_TYPE_VALUE = 7;
    /**
     * <code>Property_SELECTED_FILES_AMOUNT = 8;</code>
     */
    public static final int Property_SELECTED_FILES_AMOUNT_VALUE = 8;
    /**
     * <code>Property_FILE_TYPE = 9;</code>
     */
    public static final int Property_FILE_TYPE_VALUE = 9;
    /**
     * <code>Property_ENTRANCE = 10;</code>
     */
    public static final int Property_ENTRANCE_VALUE = 10;
    /**
     * <code>Property_VIDEO_TOTAL_DURATION = 11;</code>
     */
    public static final int Property_VIDEO_TOTAL_DURATION_VALUE = 11;
    /**
     * <code>Property_FAVOURITED_AMOUNT = 12;</code>
     */
    public static final int Property_FAVOURITED_AMOUNT_VALUE = 12;
    /**
     * <code>Property_FILE_TRANSMISSION_STATE = 13;</code>
     */
    public static final int Property_FILE_TRANSMISSION_STATE_VALUE = 13;
    /**
     * <code>Property_IS_FAVOURITED = 14;</code>
     */
    public static final int Property_IS_FAVOURITED_VALUE = 14;
    /**
     * <code>Property_CANCEL_SCENE = 15;</code>
     */
    public static final int Property_CANCEL_SCENE_VALUE = 15;
    /**
     * <code>Property_CANCEL_AMOUNT = 16;</code>
     */
    public static final int Property_CANCEL_AMOUNT_VALUE = 16;
    /**
     * <code>Property_TOTAL_SIZE = 17;</code>
     */
    public static final int Property_TOTAL_SIZE_VALUE = 17;
    /**
     * <code>Property_INITIATOR = 18;</code>
     */
    public static final int Property_INITIATOR_VALUE = 18;
    /**
     * <code>Property_FILES_AMOUNT = 19;</code>
     */
    public static final int Property_FILES_AMOUNT_VALUE = 19;
    /**
     * <code>Property_AVG_SPEED = 20;</code>
     */
    public static final int Property_AVG_SPEED_VALUE = 20;
    /**
     * <code>Property_FINISHED_FILES_AMOUNT = 21;</code>
     */
    public static final int Property_FINISHED_FILES_AMOUNT_VALUE = 21;
    /**
     * <code>Property_NUMBER_OF_CHARACTERS = 22;</code>
     */
    public static final int Property_NUMBER_OF_CHARACTERS_VALUE = 22;
    /**
     * <code>Property_ACT_TYPE = 23;</code>
     */
    public static final int Property_ACT_TYPE_VALUE = 23;
    /**
     * <code>Property_FEDERATED_ACCOUNT_TYPE = 24;</code>
     */
    public static final int Property_FEDERATED_ACCOUNT_TYPE_VALUE = 24;
    /**
     * <code>Property_AGREEMENT_TYPE = 25;</code>
     */
    public static final int Property_AGREEMENT_TYPE_VALUE = 25;
    /**
     * <code>Property_STEP_DURATION = 26;</code>
     */
    public static final int Property_STEP_DURATION_VALUE = 26;
    /**
     * <code>Property_STEP_NAME = 27;</code>
     */
    public static final int Property_STEP_NAME_VALUE = 27;
    /**
     * <code>Property_DEVICE_ID = 28;</code>
     */
    public static final int Property_DEVICE_ID_VALUE = 28;
    /**
     * <code>Property_BINDING_TOTAL_DURATION = 29;</code>
     */
    public static final int Property_BINDING_TOTAL_DURATION_VALUE = 29;
    /**
     * <code>Property_FAIL_REASON = 30;</code>
     */
    public static final int Property_FAIL_REASON_VALUE = 30;
    /**
     * <code>Property_OTA_TYPE = 32;</code>
     */
    public static final int Property_OTA_TYPE_VALUE = 32;
    /**
     * <code>Property_DEVICE_CONNECTION_STATE = 33;</code>
     */
    public static final int Property_DEVICE_CONNECTION_STATE_VALUE = 33;
    /**
     * <code>Property_OTA_PROCESS = 34;</code>
     */
    public static final int Property_OTA_PROCESS_VALUE = 34;
    /**
     * <code>Property_RESULT = 35;</code>
     */
    public static final int Property_RESULT_VALUE = 35;
    /**
     * <code>Property_POPUP_TYPE = 36;</code>
     */
    public static final int Property_POPUP_TYPE_VALUE = 36;
    /**
     * <code>Property_LOGIN_TYPE = 37;</code>
     */
    public static final int Property_LOGIN_TYPE_VALUE = 37;
    /**
     * <code>Property_TEMPLATE_NAME = 38;</code>
     */
    public static final int Property_TEMPLATE_NAME_VALUE = 38;
    /**
     * <code>Property_TEMPLATE_TAB = 39;</code>
     */
    public static final int Property_TEMPLATE_TAB_VALUE = 39;
    /**
     * <code>Property_VIDEO_QUANTITY = 40;</code>
     */
    public static final int Property_VIDEO_QUANTITY_VALUE = 40;
    /**
     * <code>Property_TEMPLATE_DURATION = 41;</code>
     */
    public static final int Property_TEMPLATE_DURATION_VALUE = 41;
    /**
     * <code>Property_HEXA_VIDEO_QUANTITY = 42;</code>
     */
    public static final int Property_HEXA_VIDEO_QUANTITY_VALUE = 42;
    /**
     * <code>Property_ALBUM_VIDEO_QUANTITY = 31;</code>
     */
    public static final int Property_ALBUM_VIDEO_QUANTITY_VALUE = 31;
    /**
     * <code>Property_FILM_TAIL_NAME = 43;</code>
     */
    public static final int Property_FILM_TAIL_NAME_VALUE = 43;


    public final int getNumber()  {
      // UNRECOGNIZED throws IllegalArgumentException rather than returning its stored -1.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // For example, Property_ALBUM_VIDEO_QUANTITY returns 31, while its ordinal is 42.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static Property valueOf(int value) {
      // Alias for forNumber, with identical results, including null.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Property forNumber(int value) {
      // The cases run in numeric order, unlike the declarations, so 31 is matched between 30 and
      // 32 even though its constant is declared near the end of the enum.
      switch (value) {
        case 0: return Property_IS_FIRST_TIME;
        case 1: return Property_FROM_BACKGRAND;
        case 2: return Property_SCREEN_NAME;
        case 3: return Property_EVENT_DURATION;
        case 4: return Property_TRANSMISSION_STATE;
        case 5: return Property_ACT_WAY;
        case 6: return Property_GROUP_FILES_AMOUNT;
        case 7: return Property_SELECT_TYPE;
        case 8: return Property_SELECTED_FILES_AMOUNT;
        case 9: return Property_FILE_TYPE;
        case 10: return Property_ENTRANCE;
        case 11: return Property_VIDEO_TOTAL_DURATION;
        case 12: return Property_FAVOURITED_AMOUNT;
        case 13: return Property_FILE_TRANSMISSION_STATE;
        case 14: return Property_IS_FAVOURITED;
        case 15: return Property_CANCEL_SCENE;
        case 16: return Property_CANCEL_AMOUNT;
        case 17: return Property_TOTAL_SIZE;
        case 18: return Property_INITIATOR;
        case 19: return Property_FILES_AMOUNT;
        case 20: return Property_AVG_SPEED;
        case 21: return Property_FINISHED_FILES_AMOUNT;
        case 22: return Property_NUMBER_OF_CHARACTERS;
        case 23: return Property_ACT_TYPE;
        case 24: return Property_FEDERATED_ACCOUNT_TYPE;
        case 25: return Property_AGREEMENT_TYPE;
        case 26: return Property_STEP_DURATION;
        case 27: return Property_STEP_NAME;
        case 28: return Property_DEVICE_ID;
        case 29: return Property_BINDING_TOTAL_DURATION;
        case 30: return Property_FAIL_REASON;
        // 31 maps to the constant declared second to last among the real values, at ordinal 42.
        case 31: return Property_ALBUM_VIDEO_QUANTITY;
        case 32: return Property_OTA_TYPE;
        case 33: return Property_DEVICE_CONNECTION_STATE;
        case 34: return Property_OTA_PROCESS;
        case 35: return Property_RESULT;
        case 36: return Property_POPUP_TYPE;
        case 37: return Property_LOGIN_TYPE;
        case 38: return Property_TEMPLATE_NAME;
        case 39: return Property_TEMPLATE_TAB;
        case 40: return Property_VIDEO_QUANTITY;
        case 41: return Property_TEMPLATE_DURATION;
        case 42: return Property_HEXA_VIDEO_QUANTITY;
        case 43: return Property_FILM_TAIL_NAME;
        // Numbers above 43, and any negative number, give null rather than UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Property>
        internalGetValueMap() {
      // Number lookup for library code, backed by forNumber through the map below.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Property> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Property>() {
            public Property findValueByNumber(int number) {
              // Delegates to forNumber, so 31 gives Property_ALBUM_VIDEO_QUANTITY here too,
              // whatever its declared position.
              return Property.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED has no descriptor value, so it is refused before the lookup by ordinal.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // This lookup by ordinal is why declaration order matters here.
      // Property_ALBUM_VIDEO_QUANTITY, ordinal 42, takes the descriptor value at index 42, so the
      // Java declaration order must match the descriptor's value order even where that order
      // departs from numeric order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Property is enum type 2 inside EventRecordMeta's descriptor, so this index and the
      // descriptor's enum order have to agree.
      return Event.EventRecordMeta.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * Cached copy of values(), with UNRECOGNIZED last at index 44.
     */
    private static final Property[] VALUES = values();

    public static Property valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Identity check on the enum descriptor; value descriptors from any other enum are refused.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 stands for a number this enum does not declare, and maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Goes by position, not number: index 42 gives Property_ALBUM_VIDEO_QUANTITY and index 31
      // gives Property_OTA_TYPE, the reverse of what their numbers would suggest.
      return VALUES[desc.getIndex()];
    }

    /**
     * The wire number. From Property_OTA_TYPE through Property_ALBUM_VIDEO_QUANTITY it differs
     * from the ordinal, so neither value can be used in place of the other.
     */
    private final int value;

    private Property(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.lannerex.cls.proto.v1.EventRecordMeta.Property)
  }

  }

  /**
   * Set once by the static block below and read by EventRecordMeta, its builder and, through
   * EventRecordMeta.getDescriptor, all three enums.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    eventRecordMetaDescriptor;
  /**
   * Accessor table used for reflective access. It is built below with no field names, and
   * ensureFieldAccessorsInitialized binds it to the concrete classes on first use.
   */
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      eventRecordMetaFieldAccessorTable;

  /**
   * Returns the file-level descriptor built in the static block; it is null until that block has
   * run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getFileDescriptor() {
    return fileDescriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static {
    // The serialized descriptor for the whole file, split across string literals and read only by
    // internalBuildGeneratedFileFrom below. Any change to it has to keep each enum's value order
    // and numbers in step with the Java constants above, because descriptor lookups go by ordinal.
    String[] descriptorData = {
      "\n\013event.proto\022\032com.lannerex.cls.proto.v1" +
      "\"\2642\n\017EventRecordMeta\"\376\033\n\010EventKey\022\034\n\030Ev" +
      "entKey_BUDOU_APP_START\020\000\022\032\n\026EventKey_BUD" +
      "OU_APP_END\020\001\022\"\n\036EventKey_BUDOU_APP_VIEW_" +
      "SCREEN\020\002\022%\n!EventKey_BUDOU_CLICK_SELECT_" +
      "VIDEO\020\003\022\037\n\033EventKey_BUDOU_SELECT_VIDEO\020\004" +
      "\022 \n\034EventKey_BUDOU_PROCESS_VIDEO\020\005\022\037\n\033Ev" +
      "entKey_BUDOU_PROCESS_DONE\020\006\022\033\n\027EventKey_" +
      "BUDOU_EVALUATE\020\007\022\037\n\033EventKey_BUDOU_POPUP" +
      "_EXPOSE\020\010\022\036\n\032EventKey_BUDOU_CLOSE_SHUNT\020" +
      "\t\022!\n\035EventKey_BUDOU_APP_STORE_RATE\020\n\022!\n\035" +
      "EventKey_BUDOU_CLICK_FEEDBACK\020\013\022\037\n\033Event" +
      "Key_BUDOU_CLICK_BUTTON\020\014\022\032\n\026EventKey_SV1" +
      "_APP_START\020\r\022\030\n\024EventKey_SV1_APP_END\020\016\022%" +
      "\n!EventKey_SV1_FILESPACE_CARD_CLICK\020\017\022!\n" +
      "\035EventKey_SV1_MULTI_SELECT_ACT\020\020\022\033\n\027Even" +
      "tKey_SV1_SELECT_ALL\020\021\022\035\n\031EventKey_SV1_MU" +
      "LTI_SELECT\020\022\022\030\n\024EventKey_SV1_AI_EDIT\020\023\022\036" +
      "\n\032EventKey_SV1_SAVE_TO_ALBUM\020\024\022\034\n\030EventK" +
      "ey_SV1_DELTE_FILES\020\025\022\033\n\027EventKey_SV1_FIL" +
      "E_CLICK\020\026\022\034\n\030EventKey_SV1_CANCEL_SAVE\020\027\022" +
      "\033\n\027EventKey_SV1_SHARE_FILE\020\030\022\032\n\026EventKey" +
      "_SV1_FAVOURITE\020\031\022!\n\035EventKey_SV1_CANCEL_F" +
      "AVOURITE\020\032\022\034\n\030EventKey_SV1_CANCEL_MUTE\020\033" +
      "\022\025\n\021EventKey_SV1_MUTE\020\034\022\"\n\036EventKey_SV1_" +
      "DOWNLOAD_FINISHED\020\035\022\"\n\036EventKey_SV1_DOWN" +
      "LOAD_BREAK_UP\020\036\022%\n!EventKey_SV1_REQUEST_T" +
      "RANSMISSION\020\037\022%\n!EventKey_SV1_CONFIRM_TR" +
      "ANSMISSION\020 \022$\n EventKey_SV1_CANCEL_TRANS" +
      "MISSION\020!\022\036\n\032EventKey_SV1_WIFI_ACCESSED\020\"" +
      "\022\036\n\032EventKey_SV1_ACCESS_EXPIRE\020#\022\035\n\031Even" +
      "tKey_SV1_ACCESS_AGAIN\020$\022\036\n\032EventKey_SV1_" +
      "MANUAL_ACCESS\020%\022&\n\"EventKey_SV1_TRANSMIS" +
      "SION_FINISHED\020&\022%\n!EventKey_SV1_TRANSMISS" +
      "ION_BREAKUP\020\'\022\033\n\027EventKey_SV1_ENTER_MINE\020" +
      "(\022\036\n\032EventKey_SV1_ENTER_PROFILE\020)\022\036\n\032Even" +
      "tKey_SV1_MODIFY_AVATAR\020*\022\034\n\030EventKey_SV1_" +
      "SAVE_AVATAR\020+\022 \n\034EventKey_SV1_MODIFY_NICK" +
      "NAME\020,\022\036\n\032EventKey_SV1_SAVE_NICKNAME\020-\022\036\n" +
      "\032EventKey_SV1_MODIFY_GENDER\020.\022\034\n\030EventKey" +
      "_SV1_SAVE_GENDER\020/\022\036\n\032EventKey_SV1_MODIFY" +
      "_REGION\0200\022\034\n\030EventKey_SV1_SAVE_REGION\0201\022" +
      "\'\n#EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE\0202" +
      "\022\036\n\032EventKey_SV1_ENTER_ACCOUNT\0203\022 \n\034Event" +
      "Key_SV1_MODIFY_PASSWORD\0204\022)\n%EventKey_SV" +
      "1_MANAGE_FEDERATED_ACCOUNT\0205\022\'\n#EventKey" +
      "_SV1_BIND_FEDERATED_ACCOUNT\0206\022)\n%EventKe" +
      "y_SV1_UNBIND_FEDERATED_ACCOUNT\0207\022)\n%Even" +
      "tKey_SV1_CONFIRM_UNBIND_FEDERATED\0208\022.\n*E" +
      "ventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY" +
      "\0209\022\035\n\031EventKey_SV1_CHECK_UPDATE\020:\022\031\n\025Even" +
      "tKey_SV1_RATE_APP\020;\022 \n\034EventKey_SV1_CHEC" +
      "K_AGREEMENT\020<\022!\n\035EventKey_SV1_JOIN_IMPROV" +
      "EMENT\020=\022 \n\034EventKey_SV1_RESET_USE_GUIDE\020" +
      ">\022\"\n\036EventKey_SV1_SHOW_FIRST_DEVICE\020?\022(\n$" +
      "EventKey_SV1_CLICK_CHECK_MORE_DEVICE\020@\022\037\n" +
      "\033EventKey_SV1_CANCEL_BINDING\020A\022 \n\034EventK" +
      "ey_SV1_CONFIRM_TO_BIND\020B\022(\n$EventKey_SV1" +
      "_SELECT_A_DEVICE_TO_BIND\020C\022\033\n\027EventKey_S" +
      "V1_CODE_SHOWN\020D\022\'\n#EventKey_SV1_COMFIRM_" +
      "CODE_ON_DEVICE\020E\022\"\n\036EventKey_SV1_BIND_SU" +
      "CCESSFULLY\020F\022\032\n\026EventKey_SV1_BIND_FAIL\020G" +
      "\022$\n EventKey_SV1_CLICK_BIND_ENTRANCE\020H\022\033" +
      "\n\027EventKey_SV1_CLICK_HELP\020I\022!\n\035EventKey_S" +
      "V1_OTA_NOTICE_POPUP\020J\022\034\n\030EventKey_SV1_CON" +
      "FIRM_OTA\020K\022\033\n\027EventKey_SV1_CANCEL_OTA\020L\022\033" +
      "\n\027EventKey_SV1_OTA_RESULT\020M\022\027\n\023EventKey_" +
      "SV1_UNBIND\020N\022\036\n\032EventKey_SV1_CANCEL_UNBI" +
      "ND\020O\022\037\n\033EventKey_SV1_CONFIRM_UNBIND\020P\022 \n" +
      "\034EventKey_SV1_CONTINUE_UNBIND\020Q\022\036\n\032Event" +
      "Key_SV1_UNBIND_RESULT\020R\022 \n\034EventKey_SV1_" +
      "ONE_CLICK_LOGIN\020S\022\"\n\036EventKey_SV1_USE_AC" +
      "COUNT_LOGIN\020T\022 \n\034EventKey_SV1_FEDERATED_" +
      "LOGIN\020U\0224\n0EventKey_SV1_SEND_VERIFICATIO" +
      "N_CODE_SUCCESSFULLY\020V\022\026\n\022EventKey_SV1_LO" +
      "GIN\020W\022\035\n\031EventKey_SV1_LOGIN_RESULT\020X\022*\n&E" +
      "ventKey_SV1_PHONE_VERIFICATION_RESULT\020Y\022" +
      "&\n\"EventKey_SV1_RESET_PASSWORD_RESULT\020Z\022" +
      "\'\n#EventKey_SV1_FINISH_FEDERATED_LOGIN\020[" +
      "\022&\n\"EventKey_SV1_BIND_FEDERATED_RESULT\020\\" +
      "\022\"\n\036EventKey_SV1_DOWNLOAD_TEMPLATE\020]\022\035\n\031E" +
      "ventKey_SV1_USE_TEMPLATE\020^\022\036\n\032EventKey_S" +
      "V1_PREVIEW_VIDEO\020_\022!\n\035EventKey_SV1_GO_TO_" +
      "MAKE_VIDEO\020`\022\033\n\027EventKey_SV1_EDIT_VIDEO\020a" +
      "\022\036\n\032EventKey_SV1_REPLACE_VIDEO\020b\022\"\n\036Even" +
      "tKey_SV1_REPLACE_FILM_TAIL\020c\022\"\n\036EventKey" +
      "_SV1_EDIT_TEXT_ON_TAIL\020d\022\027\n\023EventKey_SV1_" +
      "RENDER\020e\022\026\n\022EventKey_SV1_SHARE\020f\022\037\n\033Even" +
      "tKey_SV1_CLICK_FINISHED\020g\022#\n\037EventKey_SV" +
      "1_VIEW_EXAMPLE_VIDEO\020h\022$\n\037EventKey_ROMSV" +
      "1_SUBMIT_FEEDBACK\020\350\007\"\236\014\n\nScreenName\022\034\n\030S" +
      "creenName_BUDOU_UNKNOWN\020\000\022\036\n\032ScreenName_" +
      "BUDOU_MAIN_PAGE\020\001\022\037\n\033ScreenName_BUDOU_AL" +
      "BUM_PAGE\020\002\022!\n\035ScreenName_BUDOU_PRODUCE_P" +
      "AGE\020\003\022$\n ScreenName_BUDOU_PROCESSING_PAG" +
      "E\020\004\022&\n\"ScreenName_BUDOU_PROCESS_DONE_PAG" +
      "E\020\005\022\036\n\032ScreenName_BUDOU_MORE_PAGE\020\006\022\"\n\036S" +
      "creenName_BUDOU_FEEDBACK_PAGE\020\007\022\037\n\033Scree" +
      "nName_BUDOU_ABOUT_PAGE\020\010\022(\n$ScreenName_B" +
      "UDOU_USER_AGREEMENT_PAGE\020\t\022(\n$ScreenName" +
      "_BUDOU_PRIVACY_POLITY_PAGE\020\n\022\027\n\023ScreenNa" +
      "me_SV1_MAIN\020\013\022\035\n\031ScreenName_SV1_FILE_SPA" +
      "CE\020\014\022\031\n\025ScreenName_SV1_PLAYER\020\r\022$\n Screen" +
      "Name_SV1_MOVING_FILES_LIST\020\016\022+\n\'ScreenNa" +
      "me_SV1_AVAILABLE_EQUIPMENT_LIST\020\017\022\035\n\031Scr" +
      "eenName_SV1_SCAN_FAILD\020\020\022\032\n\026ScreenName_S" +
      "V1_BINDING\020\021\022$\n ScreenName_SV1_BIND_CUCC" +
      "ESSFULLY\020\022\022\035\n\031ScreenName_SV1_BIND_FAILD\020" +
      "\023\022$\n ScreenName_SV1_SCANING_EQUIPMENT\020\024\022!" +
      "\n\035ScreenName_SV1_EQUIPMENT_LIST\020\025\022$\n ScreenName_SV1_EQUIPMENT_SETTING\020" +
      "\026\022#\n\037ScreenName_SV1_VIDEO_RESOLUTION\020\027\022\036\n" +
      "\032ScreenName_SV1_PHOTO_TATIO\020\030\022\036\n\032ScreenN" +
      "ame_SV1_SCREEN_REST\020\031\022\035\n\031ScreenName_SV1_" +
      "BRIGHTNESS\020\032\022\034\n\030ScreenName_SV1_WATERMARK" +
      "\020\033\022\027\n\023ScreenName_SV1_MINE\020\034\022\032\n\026ScreenNam" +
      "e_SV1_ACCOUNT\020\035\022!\n\035ScreenName_SV1_ACCOUN" +
      "T_MANAGE\020\036\022$\n ScreenName_SV1_FEDERATED_A" +
      "CCOUNT\020\037\022\034\n\030ScreenName_SV1_ABOUT_APP\020 \022\036" +
      "\n\032ScreenName_SV1_HELP_CENTER\020!\022\033\n\027Screen" +
      "Name_SV1_FEEDBACK\020\"\022*\n&ScreenName_SV1_QU" +
      "ESTION_CLASSIFICATION\020#\022\035\n\031ScreenName_SV" +
      "1_LOGIN_MAIN\020$\022*\n&ScreenName_SV1_LOGIN_V" +
      "ERIFICATION_CODE\020%\022!\n\035ScreenName_SV1_LOG" +
      "IN_PASSWORD\020&\022/\n+ScreenName_SV1_LOGIN_FE" +
      "DERATED_VERIFICATION\020\'\022%\n!ScreenName_SV1" +
      "_RESET_VERIFICATION\020(\022!\n\035ScreenName_SV1_" +
      "RESET_PASSWORD\020)\022\035\n\031ScreenName_SV1_RESET" +
      "_DONE\020*\022!\n\035ScreenName_SV1_OTA_PROCESSING" +
      "\020+\022 \n\034ScreenName_SV1_TEMPLATE_LIST\020,\"\376\t\n" +
      "\010Property\022\032\n\026Property_IS_FIRST_TIME\020\000\022\033\n" +
      "\027Property_FROM_BACKGRAND\020\001\022\030\n\024Property_S" +
      "CREEN_NAME\020\002\022\033\n\027Property_EVENT_DURATION\020" +
      "\003\022\037\n\033Property_TRANSMISSION_STATE\020\004\022\024\n\020Pr" +
      "operty_ACT_WAY\020\005\022\037\n\033Property_GROUP_FILES" +
      "_AMOUNT\020\006\022\030\n\024Property_SELECT_TYPE\020\007\022\"\n\036P" +
      "roperty_SELECTED_FILES_AMOUNT\020\010\022\026\n\022Proper" +
      "ty_FILE_TYPE\020\t\022\025\n\021Property_ENTR" +
      "ANCE\020\n\022!\n\035Property_VIDEO_TOTAL_DURATION\020\013" +
      "\022\036\n\032Property_FAVOURITED_AMOUNT\020\014\022$\n Prop" +
      "erty_FILE_TRANSMISSION_STATE\020\r\022\032\n\026Proper" +
      "ty_IS_FAVOURITED\020\016\022\031\n\025Property_CANCEL_SC" +
      "ENE\020\017\022\032\n\026Property_CANCEL_AMOUNT\020\020\022\027\n\023Prop" +
      "erty_TOTAL_SIZE\020\021\022\026\n\022Property_INITIATOR\020\022" +
      "\022\031\n\025Property_FILES_AMOUNT\020\023\022\026\n\022Property_A" +
      "VG_SPEED\020\024\022\"\n\036Property_FINISHED_FILES_AM" +
      "OUNT\020\025\022!\n\035Property_NUMBER_OF_CHARACTERS\020" +
      "\026\022\025\n\021Property_ACT_TYPE\020\027\022#\n\037Property_FED" +
      "ERATED_ACCOUNT_TYPE\020\030\022\033\n\027Property_AGREEM" +
      "ENT_TYPE\020\031\022\032\n\026Property_STEP_DURATION\020\032\022\026" +
      "\n\022Property_STEP_NAME\020\033\022\026\n\022Property_DEVIC" +
      "E_ID\020\034\022#\n\037Property_BINDING_TOTAL_DURATIO" +
      "N\020\035\022\030\n\024Property_FAIL_REASON\020\036\022\025\n\021Propert" +
      "y_OTA_TYPE\020 \022$\n Property_DEVICE_CONNECTI" +
      "ON_STATE\020!\022\030\n\024Property_OTA_PROCESS\020\"\022\023\n\017" +
      "Property_RESULT\020#\022\027\n\023Property_POPUP_TYPE" +
      "\020$\022\027\n\023Property_LOGIN_TYPE\020%\022\032\n\026Property_" +
      "TEMPLATE_NAME\020&\022\031\n\025Property_TEMPLATE_TAB\020" +
      "\'\022\033\n\027Property_VIDEO_QUANTITY\020(\022\036\n\032Propert" +
      "y_TEMPLATE_DURATION\020)\022 \n\034Property_HEXA_V" +
      "IDEO_QUANTITY\020*\022!\n\035Property_ALBUM_VIDEO_" +
      "QUANTITY\020\037\022\033\n\027Property_FILM_TAIL_NAME\020+b" +
      "\006proto3"
    };
    // Builds the FileDescriptor from the serialized data. The empty array means this file is built
    // without depending on any other descriptor file.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // EventRecordMeta is the message type at index 0 and the only one looked up here; the three
    // enums then reach their descriptors through it by enum index.
    eventRecordMetaDescriptor =
      getFileDescriptor().getMessageTypes().get(0);
    // The field-name array is empty because the message declares no fields. The table is bound to
    // the message and builder classes later, on first use, by ensureFieldAccessorsInitialized.
    eventRecordMetaFieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        eventRecordMetaDescriptor,
        new String[] { });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
