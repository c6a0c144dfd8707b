/*
 * Drives one agent task over a stream RPC. process turns the caller's parts and metadata into a
 * JSON-RPC request and hands it to ATAgentClient, which later feeds each decoded response back
 * into handleResponse. Each response is sorted by its result kind: parts go to the callback by
 * type, and terminal task states end the task with onComplete or onError. Every terminal path runs
 * cancel, which marks the bound AHA2ATask invalid, closes the RPC and session, and clears the
 * callback, so responses that arrive later reach no callback.
 */
package com.alipay.mobile.a2a.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.a2a.jsonrpc.JSONRPCRequest;
import com.alipay.mobile.a2a.jsonrpc.JSONRPCResponse;
import com.alipay.mobile.a2a.model.AHA2ADataPart;
import com.alipay.mobile.a2a.model.AHA2AFilePart;
import com.alipay.mobile.a2a.model.AHA2APart;
import com.alipay.mobile.a2a.model.AHA2ATextPart;
import com.alipay.mobile.a2a.model.Message;
import com.alipay.mobile.a2a.model.Task;
import com.alipay.mobile.a2a.model.TaskArtifactUpdateEvent;
import com.alipay.mobile.a2a.model.TaskState;
import com.alipay.mobile.a2a.model.TaskStatusUpdateEvent;
import com.alipay.mobile.a2a.service.AHA2ATaskCallback;
import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;
import com.alipay.mobile.a2a.utils.AHA2AUtils;
import com.alipay.mobile.lui.util.LUIStreamError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AHA2AProcessor {
  private final static String TAG = "AHA2AProcessor";
  private final AHA2ASession session;
  private final ATAgentClient  client;
  /**
   * Set to null by cancel, which is how the rest of the class knows the task has ended; readers
   * take a local copy so the field cannot turn null between the check and the call.
   */
  private AHA2ATaskCallback  callback;
  /**
   * Null until bind runs, and cancel marks the task invalid only after that.
   */
  private AHA2ATask  task;

  public AHA2AProcessor(AHA2ASession mSession, ATAgentClient client, AHA2ATaskCallback callback){
    this.session = mSession;
    this.client = client;
    this.callback = callback;
    // From here on, the client routes its output, completion and error callbacks to this
    // processor; before this point the client drops them.
    client.setProcessor(this);
  }
  private void dispatchParts(List<AHA2APart> parts) {
    // After cancel, parts from late responses are logged and discarded here.
    if (callback == null) {
      AHA2ALogUtil.error(TAG,"callback is null, task is closed");
      return;
    }
    for (AHA2APart part : parts) {
      if(part instanceof AHA2ATextPart) {
        callback.onTextParts((AHA2ATextPart)part);
      }else if( part instanceof AHA2ADataPart) {
        callback.onDataParts((AHA2ADataPart)part);
      }else if (part instanceof  AHA2AFilePart){
        callback.onFileParts((AHA2AFilePart)part);
      }
    }
  }
  private void handleStatusUpdate(TaskState state) {
    // COMPLETED, FAILED, CANCELED and REJECTED are terminal: each notifies the callback once and
    // then runs cancel.
    switch(state) {
      case COMPLETED:
        handleComplete();
        break;
      case FAILED:
        handleCommonError(new A2ATaskError(A2AErrorConstant.AHA_ERROR_A2A_TASK_STATE_FAILED));
        break;
      case CANCELED:
        handleCommonError(new A2ATaskError(A2AErrorConstant.AHA_ERROR_A2A_TASK_STATE_CANCELLED));
        break;
      case REJECTED:
        handleCommonError(new A2ATaskError(A2AErrorConstant.AHA_ERROR_A2A_TASK_STATE_REJECTED));
        break;
      // Any other state is only logged, and the task stays open for further responses.
      default:
        AHA2ALogUtil.debug(TAG,"Received task message, curr status:" +  state.getValue());

    }
  }

  private void handleSuccessResponse( String kind, String finalRsp){
    List<AHA2APart> parts = Collections.emptyList();
    // kind comes from the result's "kind" field; "task" and "status-update" carry a state to act
    // on, while "message" and "artifact-update" carry parts for the callback.
    switch (kind){
      case "task":
        Task task = JSON.parseObject(finalRsp, Task.class);
        handleStatusUpdate(task.getStatus().getState());
        break;
      case "message":
        Message message = JSON.parseObject(finalRsp, Message.class);
        dispatchParts(message.getParts());
        break;
      case "status-update":
        TaskStatusUpdateEvent taskstatus = JSON.parseObject(finalRsp, TaskStatusUpdateEvent.class);

        handleStatusUpdate(taskstatus.getStatus().getState());
        AHA2ALogUtil.debug(TAG,"Received status-update message, curr status: " + taskstatus.getStatus().getState().getValue());
        break;
      case "artifact-update":
        TaskArtifactUpdateEvent artifactEvent = JSON.parseObject(finalRsp, TaskArtifactUpdateEvent.class);
        dispatchParts(artifactEvent.getArtifact().getParts());
        break;
      default:
        // An unknown kind is reported as unsupported, and the task is torn down.
        handleCommonError(new A2ATaskError(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_RSP_KIND_NOT_SUPPORT));
        cancel();
        break;
    }
  }

  public void cancel(){
    try{
      if(task != null){
        task.setInvalidStatus();
      }
      // The RPC and session are closed before the client itself; client.close also asks the
      // session to close the RPC.
      if(session != null && client != null){
        session.closeRPC(client);
        client.close();
      }
      callback = null;
      AHA2AUtils.closeMediaService();
    }catch(Exception e){
      AHA2ALogUtil.error(TAG,e.getMessage());
    }
  }

  public void handleCommonError(A2ATaskError error) {
    AHA2ATaskCallback callback = this.callback;
    if (callback != null) {
      callback.onError(error);
    }
    // cancel runs even when the callback is already cleared, so each repeated terminal event
    // repeats the teardown.
    cancel();
  }

  public void handleComplete() {
    AHA2ATaskCallback callback = this.callback;
    if (callback != null) {
      callback.onComplete();
    }
    cancel();
  }

  public void handleNetworkError(LUIStreamError error) {
    AHA2ALogUtil.error(TAG,"Network error: " + error.getMsg());
    AHA2ATaskCallback callback = this.callback;
    if (callback != null) {
      callback.onError(new A2ATaskError(error));
    }
    cancel();
  }

  public void handleResponse(XUIA2AInfo msg) {
    JSONRPCResponse rsp;
    try {
      rsp = JSON.parseObject(msg.body, JSONRPCResponse.class);
      // A JSON-RPC error object ends the task with that error, and the result is not read.
      if(rsp.getError() != null) {
        handleCommonError(new A2ATaskError(rsp.getError()));
        return;
      }
      // A null or non-object result throws here, and the catch below reports it as a native
      // exception.
      JSONObject resultObj =(JSONObject)rsp.getResult();
      String kind = resultObj.getString("kind");
      AHA2ALogUtil.debug(TAG,"JSONRPCResponse: " + resultObj.toJSONString());
      handleSuccessResponse(kind, resultObj.toJSONString());
    } catch (Exception e) {
      AHA2ALogUtil.error(TAG,"handleResponse parse error: " + e.getMessage());
      handleCommonError(new A2ATaskError(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_EXCEPTION.getCode(), e.getMessage()));
    }
  }

  public void process(List<AHA2APart>  parts, Map<String,Object> metadata){
    try{
      // Reads the session id generated when the hub session was opened in createTask.
      JSONRPCRequest request = AHA2AUtils.buildA2ARequestData(session.getSessionId(), parts, metadata );
      String agentId = AHA2AUtils.extractAgentId(session.getTaskInfo().agentURL);
      XUIA2AInfo  data = new XUIA2AInfo(JSON.toJSONString(request),agentId, session.getTaskInfo().extHeaders, session.getTaskInfo().extParams);
      AHA2ALogUtil.debug(TAG,"JSONRPCRequest: " + request);
      client.input(data,true);
    }catch (Exception e){
      AHA2ALogUtil.error(TAG,"process error: " + e.getMessage());
      handleCommonError(new A2ATaskError(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_EXCEPTION.getCode(), e.getMessage()));
    }

  }

  /**
   * Called by AHA2ATask.createTask right after the task is built.
   */
  public void bind(AHA2ATask task){
    this.task = task;
  }
}
