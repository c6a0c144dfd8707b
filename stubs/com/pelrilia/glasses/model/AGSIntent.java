package com.pelrilia.glasses.model;

import java.util.Map;

/** Stands in for the glasses agent SDK's recognition request (closed payment/agent SDK). */
public class AGSIntent {
    public String text;
    public AGSIntentType type;
    public Map<String, String> extInfo;
    public Object data;
}
