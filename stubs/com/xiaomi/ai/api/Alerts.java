package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Alerts namespace (com.xiaomi.ai.api.Alerts): the reminders
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Alerts {

    public enum AlertOperation { OPEN, CLOSE, AMEND }

    public static class AlertsResult implements EventPayload, InstructionPayload, ContextPayload {
        private List<AlertItem> alerts;
        public List<AlertItem> getAlerts() { return alerts; }
        public void setAlerts(List<AlertItem> value) { this.alerts = value; }
    }

    public static class AlertItem {
    }

    public static class AlertOpItem {
        private String id;
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
    }

    public static class DeleteAlert implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class DeleteAlerts implements EventPayload, InstructionPayload, ContextPayload {
        private List<AlertOpItem> alerts = new ArrayList<>();
        public List<AlertOpItem> getAlerts() { return alerts; }
        public void setAlerts(List<AlertOpItem> value) { this.alerts = value; }
    }

    public static class SetAlert implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class SetAlerts implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class UpdateAlerts implements EventPayload, InstructionPayload, ContextPayload {
        private AlertOperation operation;
        private List<AlertOpItem> alerts = new ArrayList<>();
        public AlertOperation getOperation() { return operation; }
        public void setOperation(AlertOperation value) { this.operation = value; }
        public List<AlertOpItem> getAlerts() { return alerts; }
        public void setAlerts(List<AlertOpItem> value) { this.alerts = value; }
    }

    public static class UploadAlerts implements EventPayload, InstructionPayload, ContextPayload {
    }
}
