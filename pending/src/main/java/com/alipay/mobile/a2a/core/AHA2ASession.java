/*
 * Holds one task's agent details and its stream-hub session. The operation type and agent id are
 * parsed from the task's agent URL once, at construction. createSession builds session info with a
 * fresh random session id and opens the hub session, so getSessionId returns null before that
 * call. closeRPC closes one client's stream RPC and then the whole hub session.
 */
package com.alipay.mobile.a2a.core;

import com.alipay.mobile.a2a.service.A2ATaskInfo;
import com.alipay.mobile.a2a.service.AHAAgentService;
import com.alipay.mobile.a2a.utils.AHA2AUtils;
import com.alipay.mobile.lui.api.LUISessionInfo;
import com.alipay.mobile.lui.api.LUIStreamHubCallback;
import com.alipay.mobile.lui.api.LUIStreamHubSession;
import com.alipay.mobile.lui.util.LUIException;

import java.util.UUID;

public class AHA2ASession {
  private static final String TAG = "AHAA2ASession";
  private String sessionId;
  private String operationType;
  private String agentId;
  private A2ATaskInfo taskInfo;
  private LUIStreamHubSession session;
  AHA2ASession(){
  }

  AHA2ASession(A2ATaskInfo taskInfo){
    this.taskInfo = taskInfo;
    this.operationType = AHA2AUtils.extractOperationType(taskInfo.agentURL);
    this.agentId = AHA2AUtils.extractAgentId(taskInfo.agentURL);
  }
  public LUISessionInfo buildSessionInfo() {
    LUISessionInfo sessionInfo = new LUISessionInfo();
    // Each call replaces sessionId with a new random UUID, so a second call changes the id that
    // getSessionId returns.
    sessionInfo.sessionId = UUID.randomUUID().toString();
    sessionId = sessionInfo.sessionId;
    sessionInfo.sceneCode = "a2a-glass";
    sessionInfo.agentId = agentId;
    String userId = AHAAgentService.getService().getSessionHandler().getUserid();
    // A missing user id is sent as an empty string.
    sessionInfo.userId = userId == null ? "":userId;
    sessionInfo.setNoLogin(true);
    return sessionInfo;
  }

  public synchronized void closeRPC(ATAgentClient client) {
    if(session != null) {
      // Needs the client's hub client to still be set; ATAgentClient.close calls this before it
      // clears that field.
      session.closeStreamRPC(client.getInnerHubClient());
    }
    closeSession();
  }

  public synchronized void closeSession(){
    if(session != null){
      session.closeSession();
    }
  }

  public LUIStreamHubSession  createSession(LUIStreamHubCallback  callback) throws LUIException {
    session = LUIStreamHubSession.createSession(buildSessionInfo(), callback);
    return  session;
  }

  public String getOperationType() {
    return operationType;
  }

  public synchronized String getSessionId() {
    return sessionId;
  }

  synchronized LUIStreamHubSession getStreamHubSession (){
    return session;
  }
  public A2ATaskInfo getTaskInfo(){
    return taskInfo;
  }

  public void registerLUISession(LUIStreamHubSession session) {
    this.session = session;
  }
}
