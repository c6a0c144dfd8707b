package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's FullScreenTemplate namespace (com.xiaomi.ai.api.FullScreenTemplate): the full-screen stream dialog
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class FullScreenTemplate {

    public static class StreamDialog implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<StreamDialogType> type = Optional.empty();
        private Optional<Avatar> avatar = Optional.empty();
        private Optional<String> welcome = Optional.empty();
        private Optional<String> skillId = Optional.empty();
        public Optional<StreamDialogType> getType() { return type; }
        public StreamDialog setType(StreamDialogType value) { this.type = Optional.ofNullable(value); return this; }
        public Optional<Avatar> getAvatar() { return avatar; }
        public Optional<String> getWelcome() { return welcome; }
        public Optional<String> getSkillId() { return skillId; }
    }

    public static class Avatar {
        private Optional<String> name = Optional.empty();
        private Optional<Template.Image> icon = Optional.empty();
        public Optional<String> getName() { return name; }
        public Optional<Template.Image> getIcon() { return icon; }
    }

    public enum StreamDialogType { CHAT_SKILL, AGENT_SKILL, ALI_AQ_SKILL, ALI_PAY_SKILL, CHINESE_AI_SKILL, ENGLISH_TEACHER_SKILL, HEALTH_REPORT_SKILL, QUIZ_ENG, ROLE_PLAY_SKILL }

    /** A text's translation, as the cloud answers a text-translation request. */
    public static class TranslationDialog implements EventPayload, InstructionPayload, ContextPayload {
        private String srcText;
        private String destText;
        private String srcLanguage;
        private String destLanguage;
        private String destTextAudioUrl;
        public TranslationDialog() {
        }
        public TranslationDialog(String srcText, String destText, String srcLanguage, String destLanguage, String destTextAudioUrl) {
            this.srcText = srcText;
            this.destText = destText;
            this.srcLanguage = srcLanguage;
            this.destLanguage = destLanguage;
            this.destTextAudioUrl = destTextAudioUrl;
        }
        public String getSrcText() { return srcText; }
        public String getDestText() { return destText; }
        public String getSrcLanguage() { return srcLanguage; }
        public String getDestLanguage() { return destLanguage; }
        public String getDestTextAudioUrl() { return destTextAudioUrl; }
    }
}
