/*
 * Builds A2A messages that hold a single text part, for either the agent or the user role, and
 * reads the text back out. Every public factory funnels into toMessage, and the factories differ
 * only in the role and in whether a message id is set.
 */
package com.alipay.ditcore.facade.model.agent;

import java.util.Collections;
import java.util.HashMap;

public class A2AUtil {
    public static Message toAgentMessage(String text) {
        return toMessage(text, Message.Role.AGENT, null);
    }

    public static Message toUserMessage(String text) {
        return toMessage(text, Message.Role.USER, null);
    }

    public static Message toAgentMessage(String text, String messageId) {
        return toMessage(text, Message.Role.AGENT, messageId);
    }

    public static Message toUserMessage(String text, String messageId) {
        return toMessage(text, Message.Role.USER, messageId);
    }

    /**
     * Returns null when the message or its part list is null, but an empty string when parts exist
     * and none is a text part. Only the first matching part counts.
     */
    public static String getText(Message message) {
        if (message == null || message.getParts() == null) {
            return null;
        }

        return message.getParts().stream()
                .filter(part -> part.getKind().equals(Part.Kind.TEXT) && part instanceof TextPart)
                .map(part -> ((TextPart) part).getText())
                .findFirst()
                .orElse("");
    }

    /**
     * Every message gets a fresh, empty, mutable metadata map and a one-element part list holding
     * a new TextPart.
     */
    private static Message toMessage(String text, Message.Role role, String messageId) {
        Message.Builder builder = new Message.Builder()
                .role(role)
                .metadata(new HashMap<>())
                .parts(Collections.singletonList(new TextPart(text)));
        if (messageId != null) {
            builder.messageId(messageId);
        }
        return builder.build();
    }
}
