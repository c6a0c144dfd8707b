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
        private String id;
        private String name;
        private List<String> tails = new ArrayList<>();
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
        public String getName() { return name; }
        public void setName(String value) { this.name = value; }
        public List<String> getTails() { return tails; }
        public void setTails(List<String> value) { this.tails = value; }
    }

    public static class Contact {
        private String number;
        private String name;
        public String getNumber() { return number; }
        public Contact setNumber(String value) { this.number = value; return this; }
        public String getName() { return name; }
        public Contact setName(String value) { this.name = value; return this; }
    }

    public static class FetchContactsMatch implements EventPayload, InstructionPayload, ContextPayload {
        private String name;
        private Optional<MatchSource> matchSource = Optional.empty();
        private Optional<NameType> nameType = Optional.empty();
        private Optional<String> tag = Optional.empty();
        public String getName() { return name; }
        public Optional<MatchSource> getMatchSource() { return matchSource; }
        public Optional<NameType> getNameType() { return nameType; }
        public Optional<String> getTag() { return tag; }
    }

    public static class MakeCall implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<Contact> contact = Optional.empty();
        public Optional<Contact> getContact() { return contact; }
        public MakeCall setContact(Contact value) { this.contact = Optional.ofNullable(value); return this; }
    }

    public static class MatchContactsResult implements EventPayload, InstructionPayload, ContextPayload {
        private MatchType matchType;
        private List<ContactRet> contacts = new ArrayList<>();
        private NameType nameType;
        public MatchType getMatchType() { return matchType; }
        public void setMatchType(MatchType value) { this.matchType = value; }
        public List<ContactRet> getContacts() { return contacts; }
        public void setContacts(List<ContactRet> value) { this.contacts = value; }
        public NameType getNameType() { return nameType; }
        public void setNameType(NameType value) { this.nameType = value; }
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
