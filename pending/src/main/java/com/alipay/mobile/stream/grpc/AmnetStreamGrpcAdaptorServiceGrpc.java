/*
 * Describes one bidirectional-streaming RPC and hands out an asynchronous client stub for it.
 * getDoServiceMethod lazily builds a single shared MethodDescriptor whose marshallers turn the
 * request and response protobuf messages into bytes. newStub wraps a Channel in a stub through a
 * factory, and the stub's doService opens a call on that channel with the descriptor. The caller
 * writes requests into the observer that doService returns, and responses, completion or errors
 * arrive on the observer it passed in.
 */
package com.alipay.mobile.stream.grpc;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.stream.pb.AmnetStreamGrpcRequestPB;
import com.alipay.mobile.stream.pb.AmnetStreamGrpcResponsePB;
import com.alipay.mobile.streamingrpc.io.grpc.CallOptions;
import com.alipay.mobile.streamingrpc.io.grpc.Channel;
import com.alipay.mobile.streamingrpc.io.grpc.MethodDescriptor;
import com.alipay.mobile.streamingrpc.io.protobuflite.ProtoLiteUtils;
import com.alipay.mobile.streamingrpc.io.stub.AbstractAsyncStub;
import com.alipay.mobile.streamingrpc.io.stub.AbstractStub;
import com.alipay.mobile.streamingrpc.io.stub.ClientCalls;
import com.alipay.mobile.streamingrpc.io.stub.StreamObserver;
import com.alipay.mobile.streamingrpc.io.stub.annotations.RpcMethod;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public final class AmnetStreamGrpcAdaptorServiceGrpc {

    /**
     * Only static members and the nested stub live here, so the private constructor keeps this
     * class from being instantiated.
     */
    private AmnetStreamGrpcAdaptorServiceGrpc() {}

    /**
     * Service part of the full method name; joined with a slash and "doService" it gives the path
     * that both the annotation and the descriptor builder use.
     */
    public static final String SERVICE_NAME = "com.alipay.amnet.stream.AmnetStreamGrpcAdaptorService";

    /**
     * Cached descriptor; it is volatile so that a thread reading it as non-null also sees the
     * fully built object, which the unlocked first check depends on.
     */
    private static volatile MethodDescriptor<AmnetStreamGrpcRequestPB,
            AmnetStreamGrpcResponsePB> doServiceMethod;

    /**
     * Returns the shared descriptor and builds it at most once through double-checked locking. The
     * fast path reads the volatile field without a lock. Only when that read gives null is the
     * class lock taken and the field checked again, so two racing first callers still end up with
     * one instance.
     */
    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "doService",
            requestType = AmnetStreamGrpcRequestPB.class,
            responseType = AmnetStreamGrpcResponsePB.class,
            methodType = MethodDescriptor.MethodType.BIDI_STREAMING)
    public static MethodDescriptor<AmnetStreamGrpcRequestPB,
            AmnetStreamGrpcResponsePB> getDoServiceMethod() {
        MethodDescriptor<AmnetStreamGrpcRequestPB, AmnetStreamGrpcResponsePB> getDoServiceMethod;
        if ((getDoServiceMethod = AmnetStreamGrpcAdaptorServiceGrpc.doServiceMethod) == null) {
            synchronized (AmnetStreamGrpcAdaptorServiceGrpc.class) {
                if ((getDoServiceMethod = AmnetStreamGrpcAdaptorServiceGrpc.doServiceMethod) == null) {
                    AmnetStreamGrpcAdaptorServiceGrpc.doServiceMethod = getDoServiceMethod =
                            MethodDescriptor.<AmnetStreamGrpcRequestPB, AmnetStreamGrpcResponsePB>newBuilder()
                                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "doService"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            AmnetStreamGrpcRequestPB.class))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            AmnetStreamGrpcResponsePB.class))
                        .build();
                }
            }
        }
        return getDoServiceMethod;
    }

    /**
     * The anonymous factory is how the base stub class constructs this final type, because the
     * stub's own constructor is private.
     */
    public static AmnetStreamGrpcAdaptorServiceStub newStub(Channel channel) {
        return AmnetStreamGrpcAdaptorServiceStub.newStub(new AbstractStub.StubFactory<AmnetStreamGrpcAdaptorServiceStub>() {
            @Override
            public AmnetStreamGrpcAdaptorServiceStub newStub(Channel channel, CallOptions callOptions) {
                return new AmnetStreamGrpcAdaptorServiceStub(channel, callOptions);
            }
        }, channel);
    }

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
    public static final class AmnetStreamGrpcAdaptorServiceStub extends AbstractAsyncStub<AmnetStreamGrpcAdaptorServiceStub> {

        private AmnetStreamGrpcAdaptorServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by the base stub to make a copy that carries different call options.
         */
        @Override
        protected AmnetStreamGrpcAdaptorServiceStub build(Channel channel, CallOptions callOptions) {
            return new AmnetStreamGrpcAdaptorServiceStub(channel, callOptions);
        }

        /**
         * Each call starts a new bidirectional stream using the options passed here, not the ones
         * held by the stub, and returns the observer the caller feeds requests into.
         */
        public StreamObserver<AmnetStreamGrpcRequestPB> doService(StreamObserver<AmnetStreamGrpcResponsePB> responseObserver, CallOptions callOptions) {
            return ClientCalls.asyncBidiStreamingCall(
                    getChannel().newCall(getDoServiceMethod(), callOptions), responseObserver);
        }
    }
}
