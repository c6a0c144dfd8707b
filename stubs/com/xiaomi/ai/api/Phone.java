package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Phone namespace (com.xiaomi.ai.api.Phone): the phone contacts and calls
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Phone {

    public static class ContactRet implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class FetchContactsMatch implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class MakeCall implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class MatchContactsResult implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum MatchSource { CONTACTS }

    public enum MatchType { MATCH_CERTAIN, MATCH_DIGIT, MATCH_FUZZY, MATCH_UNIGRAM, MATCH_MISS }

    public enum NameType {  }

    public static class PhoneState implements EventPayload, InstructionPayload, ContextPayload {
        private boolean selectDefaultCard;
        public boolean getSelectDefaultCard() { return selectDefaultCard; }
        public void setSelectDefaultCard(boolean value) { this.selectDefaultCard = value; }
    }

    public static class UploadContacts implements EventPayload, InstructionPayload, ContextPayload {
    }
}
