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

    public enum AlertType { REMINDER, TIMER }

    public enum AlertStatus { ON, OFF }

    public enum AlertCircleType { ONCE, EVERYDAY, WEEKLY, MONTHLY, YEARLY, MONDAY_TO_FRIDAY, WEEKEND, UNKNOWN }

    public static class AlertsResult implements EventPayload, InstructionPayload, ContextPayload {
        private List<AlertItem> alerts;
        public List<AlertItem> getAlerts() { return alerts; }
        public void setAlerts(List<AlertItem> value) { this.alerts = value; }
    }

    public static class AlertItem {
        private String id;
        private String event;
        private AlertType type;
        private String datetime;
        private AlertStatus status;
        private AlertCircleType circle;
        private ReminderParam reminderParam;
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
        public String getEvent() { return event; }
        public void setEvent(String value) { this.event = value; }
        public AlertType getType() { return type; }
        public void setType(AlertType value) { this.type = value; }
        public String getDatetime() { return datetime; }
        public void setDatetime(String value) { this.datetime = value; }
        public AlertStatus getStatus() { return status; }
        public void setStatus(AlertStatus value) { this.status = value; }
        public AlertCircleType getCircle() { return circle; }
        public void setCircle(AlertCircleType value) { this.circle = value; }
        public ReminderParam getReminderParam() { return reminderParam; }
        public void setReminderParam(ReminderParam value) { this.reminderParam = value; }
    }

    public static class ReminderParam {
        private boolean allDay;
        private String eventLocation;
        private String circleRule;
        public boolean isAllDay() { return allDay; }
        public ReminderParam setAllDay(boolean value) { this.allDay = value; return this; }
        public String getEventLocation() { return eventLocation; }
        public ReminderParam setEventLocation(String value) { this.eventLocation = value; return this; }
        public String getCircleRule() { return circleRule; }
        public void setCircleRule(String value) { this.circleRule = value; }
    }

    public static class AlertOpItem {
        private String id;
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
    }

    public static class DeleteAlert implements EventPayload, InstructionPayload, ContextPayload {
        private String id;
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
    }

    public static class DeleteAlerts implements EventPayload, InstructionPayload, ContextPayload {
        private List<AlertOpItem> alerts = new ArrayList<>();
        public List<AlertOpItem> getAlerts() { return alerts; }
        public void setAlerts(List<AlertOpItem> value) { this.alerts = value; }
    }

    public static class SetAlert implements EventPayload, InstructionPayload, ContextPayload {
        private String id;
        private AlertType type;
        private String datetime;
        private Optional<String> event = Optional.empty();
        private Optional<String> reminder = Optional.empty();
        private Optional<String> offset = Optional.empty();
        private Optional<Integer> advanceReminder = Optional.empty();
        private Optional<AlertCircleType> circle = Optional.empty();
        private Optional<String> circleExtra = Optional.empty();
        public String getId() { return id; }
        public AlertType getType() { return type; }
        public String getDatetime() { return datetime; }
        public Optional<String> getEvent() { return event; }
        public Optional<String> getReminder() { return reminder; }
        public Optional<String> getOffset() { return offset; }
        public Optional<Integer> getAdvanceReminder() { return advanceReminder; }
        public Optional<AlertCircleType> getCircle() { return circle; }
        public Optional<String> getCircleExtra() { return circleExtra; }
        public SetAlert setId(String value) { this.id = value; return this; }
        public SetAlert setType(AlertType value) { this.type = value; return this; }
        public SetAlert setDatetime(String value) { this.datetime = value; return this; }
        public SetAlert setEvent(String value) { this.event = Optional.ofNullable(value); return this; }
        public SetAlert setReminder(String value) { this.reminder = Optional.ofNullable(value); return this; }
        public SetAlert setAdvanceReminder(Integer value) { this.advanceReminder = Optional.ofNullable(value); return this; }
        public SetAlert setCircle(AlertCircleType value) { this.circle = Optional.ofNullable(value); return this; }
    }

    public static class SetAlerts implements EventPayload, InstructionPayload, ContextPayload {
        private List<SetAlert> alerts = new ArrayList<>();
        public List<SetAlert> getAlerts() { return alerts; }
        public void setAlerts(List<SetAlert> value) { this.alerts = value; }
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
