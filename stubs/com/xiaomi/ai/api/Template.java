/*
 * Display-template payloads, most with getters only, whose fields start as empty strings, new
 * lists or Optional.empty(), so a freshly built object gives no nulls from them; FillPlaceHolder
 * and PassbyFrontEndData hold nested Instruction lists, and Notification and Jump wrap each set
 * value with Optional.ofNullable.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Template namespace (com.xiaomi.ai.api.Template): the display template
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Template {

    public static class FeedbackCard implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class FillPlaceHolder implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        public List<Instruction<?>> getInstructions() { return instructions; }
        public void setInstructions(List<Instruction<?>> value) { this.instructions = value; }
    }

    public static class ImageQAContent implements EventPayload, InstructionPayload, ContextPayload {
        private List<String> holdImgIds = new ArrayList<>();
        public List<String> getHoldImgIds() { return holdImgIds; }
        public void setHoldImgIds(List<String> value) { this.holdImgIds = value; }
    }

    public static class Image {
        private String url;
        private List<Image> sources = new ArrayList<>();
        public String getUrl() { return url; }
        public List<Image> getSources() { return sources; }
    }

    public static class LLMRichContent implements EventPayload, InstructionPayload, ContextPayload {
        private String title = "";
        private String description = "";
        private Optional<Image> icon = Optional.empty();
        private Optional<String> skillId = Optional.empty();
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public Optional<Image> getIcon() { return icon; }
        public Optional<String> getSkillId() { return skillId; }
    }

    public static class ParkingCard implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<Notification> notification = Optional.empty();
        public Optional<Notification> getNotification() { return notification; }
        public ParkingCard setNotification(Notification value) { this.notification = Optional.ofNullable(value); return this; }
    }

    public static class Notification {
        private Optional<String> title = Optional.empty();
        private Optional<String> subTitle = Optional.empty();
        private Optional<Jump> jump = Optional.empty();
        public Optional<String> getTitle() { return title; }
        public Optional<String> getSubTitle() { return subTitle; }
        public Optional<Jump> getJump() { return jump; }
        public Notification setTitle(String value) { this.title = Optional.ofNullable(value); return this; }
        public Notification setSubTitle(String value) { this.subTitle = Optional.ofNullable(value); return this; }
        public Notification setJump(Jump value) { this.jump = Optional.ofNullable(value); return this; }
    }

    public static class Jump {
        private Optional<String> url = Optional.empty();
        public Optional<String> getUrl() { return url; }
        public Jump setUrl(String value) { this.url = Optional.ofNullable(value); return this; }
    }

    public static class PassbyFrontEndData implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        public List<Instruction<?>> getInstructions() { return instructions; }
        public void setInstructions(List<Instruction<?>> value) { this.instructions = value; }
    }

    public static class PlayInfo implements EventPayload, InstructionPayload, ContextPayload {
        private List<PlayInfoItem> items = new ArrayList<>();
        public List<PlayInfoItem> getItems() { return items; }
    }

    public static class PlayInfoItem implements EventPayload, InstructionPayload, ContextPayload {
        private Title title = new Title();
        public Title getTitle() { return title; }
    }

    public static class Title {
        private String mainTitle = "";
        public String getMainTitle() { return mainTitle; }
    }

    public static class AIGenerate implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Query implements EventPayload, InstructionPayload, ContextPayload {
        private String text;
        public String getText() { return text; }
        public Query setText(String value) { this.text = value; return this; }
    }

    public static class StyleToastStreamFinish implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Toast implements EventPayload, InstructionPayload, ContextPayload {
        private String text;
        public String getText() { return text; }
        public Toast setText(String value) { this.text = value; return this; }
    }

    public static class ToastStream implements EventPayload, InstructionPayload, ContextPayload {
        private String markdownText = "";
        public String getMarkdownText() { return markdownText; }
        public void setMarkdownText(String value) { this.markdownText = value; }
    }
}
