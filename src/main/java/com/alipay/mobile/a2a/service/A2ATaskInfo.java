/*
 * Plain holder for an agent URL and extra header and parameter maps, passed to createA2ATask.
 */
package com.alipay.mobile.a2a.service;

import java.util.Map;

public class A2ATaskInfo {
    public String agentURL;
    public Map<String, String> extHeaders;
    public Map<String, String> extParams;
}
