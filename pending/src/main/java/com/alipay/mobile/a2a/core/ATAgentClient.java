/*
 * Adapts the stream hub to the task processor. It opens a stream RPC for the session's operation
 * type and turns outgoing XUIA2AInfo messages into hub requests. As the hub callback, it forwards
 * each decoded response, completion and error to the processor given by setProcessor. The session
 * is held only weakly, and close releases both it and the hub client after asking the session to
 * close the RPC. Each callback re-reads the processor field and skips the call when that field is
 * null.
 */
package com.alipay.mobile.a2a.core;

import android.text.TextUtils;

import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;
import com.alipay.mobile.a2a.utils.AHA2AUtils;
import com.alipay.mobile.lui.api.LUIRequestInfo;
import com.alipay.mobile.lui.api.LUIResponseInfo;
import com.alipay.mobile.lui.api.LUIStreamHubCallback;
import com.alipay.mobile.lui.api.LUIStreamHubClient;
import com.alipay.mobile.lui.util.LUIException;
import com.alipay.mobile.lui.util.LUIStreamError;

import java.lang.ref.WeakReference;
import java.util.List;

public class ATAgentClient implements ATAgentClientCallback , LUIStreamHubCallback
{

  private static final String TAG = "ATAgentClient";

  /**
   * Weak, so the client does not keep the session alive; code that reads it must handle a cleared
   * reference or a field that close has set to null.
   */
  private WeakReference<AHA2ASession> mSessionRef;
  private LUIStreamHubClient mHubClient;
  /**
   * Only the three-argument constructor sets this; otherwise it stays null, and onComplete logs
   * null.
   */
  private String mContextId;
  private AHA2AProcessor  processor;



  /**
   * Reuses the session's existing hub session. Any failure, including the null-client exception
   * thrown inside the try, is rewrapped with the create-stream-RPC-failed code.
   */
  ATAgentClient(final String operationType, final String contextId, AHA2ASession session) throws AHA2AException {
    mContextId = contextId;
    try{
      mSessionRef = new WeakReference<AHA2ASession>(session);
      mHubClient = session.getStreamHubSession().createStreamRPC(operationType, this);
      if(mHubClient == null) {
        throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_FAILED);
      }
    }catch (Exception e) {
      throw new AHA2AException(e.getMessage(), A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_FAILED.getCode(), e);
    }
  }

  /**
   * Opens a new hub session with this client as its callback. Only a LUIException is rewrapped,
   * keeping its code, while the null-client exception passes through unchanged.
   */
  ATAgentClient(final String operationType, AHA2ASession session) throws AHA2AException {
    try{
      mSessionRef = new WeakReference<AHA2ASession>(session);
      mHubClient = session.createSession(this).createStreamRPC(operationType, this);
      if(mHubClient == null) {
        throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_FAILED);
      }
    }catch (LUIException e) {
      throw new AHA2AException(e.getMessage(), e.getCode(), e);
    }
  }


  public static ATAgentClient createAgentClient(AHA2ASession session)  throws AHA2AException {
    String operationType = session.getOperationType();
    // An empty or null operation type fails before any hub session is opened.
    if(TextUtils.isEmpty(operationType)) {
      throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_PARAM_ILLEGAL);
    }
    return new ATAgentClient(operationType, session);
  }


  @Override
  public void close()
  {
    try {
      AHA2ASession session = mSessionRef.get();
      if(session != null) {
        // Runs before mHubClient is cleared, because closeRPC reads it through getInnerHubClient.
        session.closeRPC(this);
      }
      mSessionRef = null;
      mHubClient = null;
    }catch (Exception e) {
      AHA2ALogUtil.error(TAG,"");
    }
  }

  String getContextId()
  {
    return mContextId;
  }

  LUIStreamHubClient getInnerHubClient(){
    return mHubClient;
  }


  @Override
  public void input(XUIA2AInfo input, boolean isContinue)
  {
    LUIRequestInfo requestInfo = null;
    try {
       // A request that cannot be built is reported to the processor and never sent.
       requestInfo = AHA2AUtils.buildRequest(input.body, input.agentId, input.headers, input.extParams, isContinue);
    }catch (AHA2AException e) {
      AHA2AProcessor processor = this.processor;
      if(processor != null) {
        processor.handleCommonError(new A2ATaskError(e));
      }
      return;
    }
    mHubClient.input(requestInfo);
  }

  @Override
  public void onComplete()
  {
    String sessionId = "";
    // Copied to a local because close sets the field to null.
    WeakReference<AHA2ASession> sessionRef = mSessionRef;
    AHA2ASession session = sessionRef != null ? sessionRef.get() : null;
    if(session != null) {
      sessionId = session.getSessionId();
    }
    AHA2ALogUtil.info(TAG, "[ATAgentClient]: onComplete, contextId: " + getContextId()
            + ", sessionId: " + sessionId);
    AHA2AProcessor processor = this.processor;
    if(processor != null) {
      // handleComplete notifies the callback and runs the processor's cancel, which also closes
      // this client.
      processor.handleComplete();
    }
    this.close();

  }

  @Override
  public void onError(LUIStreamError luiStreamError)
  {
    AHA2AProcessor processor = this.processor;
    if(processor != null) {
      processor.handleNetworkError(luiStreamError);
    }
    this.close();
  }

  @Override
  public void output(LUIResponseInfo luiResponseInfo)
  {
    try {
      // One hub response may expand to several messages, and each is handled in order.
      List<XUIA2AInfo> outputList = AHA2AUtils.convertRsp2A2AInfo(luiResponseInfo);
      for(XUIA2AInfo output: outputList) {
        AHA2AProcessor processor = this.processor;
        if(processor != null) {
          processor.handleResponse(output);
        }
      }
    }catch (Exception e) {
      // Conversion failures land here; handleResponse catches and reports its own parse errors.
      AHA2ALogUtil.error(TAG,"output error: " + e.getMessage());
      AHA2AProcessor processor = this.processor;
      if(processor != null) {
        processor.handleCommonError(new A2ATaskError(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_EXCEPTION, e.getMessage()));
      }
    }


  }

  public void setProcessor(AHA2AProcessor processor) {
    // Called from the AHA2AProcessor constructor.
    this.processor = processor;
  }
}
