/*
 * Builds the client side of a bidirectional streaming tunnel that carries RtsCmd messages both
 * ways. getRtsTunnelMethod produces the method descriptor, whose full name depends on an optional
 * service suffix. newStub3 and newStub2 wrap a Channel in an async stub.
 * RtsServiceStub.startTunnel opens the stream with that descriptor and the stub's call options.
 */
package com.alipay.mobile.streamingrpc.rts.grpc;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.io.grpc.CallOptions;
import com.alipay.mobile.streamingrpc.io.grpc.Channel;
import com.alipay.mobile.streamingrpc.io.grpc.MethodDescriptor;
import com.alipay.mobile.streamingrpc.io.internal.GrpcUtil;
import com.alipay.mobile.streamingrpc.io.protobuflite.ProtoLiteUtils;
import com.alipay.mobile.streamingrpc.io.stub.AbstractAsyncStub;
import com.alipay.mobile.streamingrpc.io.stub.AbstractStub;
import com.alipay.mobile.streamingrpc.io.stub.ClientCalls;
import com.alipay.mobile.streamingrpc.io.stub.StreamObserver;
import com.alipay.mobile.streamingrpc.io.stub.annotations.RpcMethod;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmd;

import java.util.Map;

/**
 * <pre>
 * 1、设备上行
 * 2、云端下行
 * </pre>
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public final class RtsServiceGrpc {

  /**
   * Only static members are used; the class is not instantiated.
   */
  private RtsServiceGrpc() {}

  /**
   * Base service name; a non-empty service argument is appended after a dot before the method
   * name.
   */
  private static final String SERVICE_NAME = "com.alipay.rts.core.grpc.pb.RtsService";

  @RpcMethod(
          fullMethodName = SERVICE_NAME + ".rtsType/rtsTunnel",
          requestType = RtsCmd.class,
          responseType = RtsCmd.class,
          methodType = MethodDescriptor.MethodType.BIDI_STREAMING)
  public static MethodDescriptor<RtsCmd, RtsCmd> getRtsTunnelMethod(String service) {
    MethodDescriptor<RtsCmd, RtsCmd> getRtsTunnelMethod;
    // A fresh descriptor is built on every call rather than cached. Example: service "a" gives
    // "com.alipay.rts.core.grpc.pb.RtsService.a/rtsTunnel", while null or "" gives
    // "com.alipay.rts.core.grpc.pb.RtsService/rtsTunnel". Both directions use the protobuf-lite
    // marshaller for RtsCmd.
    synchronized (RtsServiceGrpc.class) {
      getRtsTunnelMethod =
              MethodDescriptor.<RtsCmd, RtsCmd>newBuilder()
                      .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                      .setFullMethodName(MethodDescriptor.generateFullMethodName(
                              (service != null && !service.isEmpty()) ? SERVICE_NAME + '.' + service : SERVICE_NAME, "rtsTunnel"))
                      .setSampledToLocalTracing(true)
                      .setRequestMarshaller(ProtoLiteUtils.marshaller(RtsCmd.class))
                      .setResponseMarshaller(ProtoLiteUtils.marshaller(RtsCmd.class))
                      .build();
    }
    return getRtsTunnelMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RtsServiceStub newStub3(Channel channel) {
    // Uses the channel's default call options; newStub2 below takes explicit ones.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<RtsServiceStub>() {
      @Override
      public RtsServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new RtsServiceStub(channel, callOptions);
      }
    }, channel);
  }
  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RtsServiceStub newStub2(Channel channel,CallOptions options) {
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<RtsServiceStub>() {
      @Override
      public RtsServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new RtsServiceStub(channel, callOptions);
      }
    }, channel, options);
  }

  /**
   * <pre>
   * 1、设备上行
   * 2、云端下行
   * </pre>
   */
  @MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
  public static final class RtsServiceStub extends AbstractAsyncStub<RtsServiceStub> {
    private RtsServiceStub(
            Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub base class calls this when a with* method derives a copy carrying changed call
     * options.
     */
    @Override
    protected RtsServiceStub build(
            Channel channel, CallOptions callOptions) {
      return new RtsServiceStub(channel, callOptions);
    }

    /**
     * Returns the observer used to send RtsCmd messages up the tunnel, while server messages go to
     * responseObserver. A non-null annotation map is attached under BIF_ANNOTATION_KEY for this
     * call only; the stub's own options stay unchanged.
     */
    public StreamObserver<RtsCmd> startTunnel(String service, StreamObserver<RtsCmd> responseObserver, Map<String, String> annotation) {
      CallOptions callOptions = (annotation != null)
              ? getCallOptions().withOption(GrpcUtil.BIF_ANNOTATION_KEY,annotation)
              : getCallOptions();
      return ClientCalls.asyncBidiStreamingCall(
              getChannel().newCall(getRtsTunnelMethod(service), callOptions), responseObserver);
    }
  }
}
