/*
 * Public handle for one agent task. createTask wires together a session, a client that opens the
 * hub session, and a processor bound back to this task. The session id is read only after the
 * client exists, because opening the hub session is what generates it. sendData forwards parts
 * while the task is valid, and the processor's cancel clears that flag.
 */
package com.alipay.mobile.a2a.core;

import com.alipay.mobile.a2a.model.AHA2APart;
import com.alipay.mobile.a2a.service.A2ATaskInfo;
import com.alipay.mobile.a2a.service.AHA2ATaskCallback;
import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2AException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AHA2ATask {
  private final static String TAG = "AHA2ATask";
  private String sessionId;
  private AHA2AProcessor processor;
  /**
   * Starts false and becomes true only once the constructor runs.
   */
  private AtomicBoolean isValid = new AtomicBoolean(false);

  private AHA2ATask(String sessionId, AHA2AProcessor processor) {
    this.sessionId = sessionId;
    this.processor = processor;
    isValid.set(true);
  }
  public static AHA2ATask createTask(A2ATaskInfo taskInfo, AHA2ATaskCallback  callback) throws AHA2AException {
    AHA2ASession session = new AHA2ASession(taskInfo);
    ATAgentClient client = ATAgentClient.createAgentClient(session);
    AHA2AProcessor processor = new AHA2AProcessor(session, client, callback);
    AHA2ATask task = new AHA2ATask(session.getSessionId(), processor);
    processor.bind(task);
    return  task;
  }

  public void cancel() {
    processor.cancel();
  }
  public String getSessionId() {
    return sessionId;
  }
  public boolean isValid() {
    return isValid.get();
  }

  public void sendData(List<AHA2APart> parts, Map<String,Object> metadata) {
    if(isValid.get()){
      processor.process(parts,metadata);
    }else{
      // Instead of sending, an invalid task reports AHA_TASK_INVALID through the processor.
      processor.handleCommonError(new A2ATaskError(A2AErrorConstant.AHA_TASK_INVALID));
    }
  }
  /**
   * Marks this task as no longer valid.
   */
  public void setInvalidStatus() {
    // Called from AHA2AProcessor.cancel.
    isValid.set(false);
  }
}
