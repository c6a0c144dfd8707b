package com.xiaomi.ai.error;

/** Stand-in for the closed speech SDK's AivsError: an error of the speech channel, with the event it belongs to. */
public class AivsError {
    private final int errorCode;
    private final String errorMessage;
    private final String eventId;

    public AivsError(int errorCode, String errorMessage, String eventId) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.eventId = eventId;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public String getEventId() { return eventId; }
}
