package com.pelrilia.glasses.model;

/** Stands in for the glasses agent SDK's intent kinds (closed payment/agent SDK). */
public enum AGSIntentType {
    RecIntent,
    BussinessIntent
}
