/*
 * Namespace and name are fixed at construction, transaction and dialog ids start empty, and
 * toString prints an empty transaction_id when none is set.
 */
package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

/**
 * Stand-in for the closed speech SDK's InstructionHeader: namespace, name and the transaction id
 * an instruction belongs to.
 */
public class InstructionHeader {
    private final String namespace;
    private final String name;
    private Optional<String> transactionId = Optional.empty();
    private Optional<String> dialogId = Optional.empty();

    public InstructionHeader(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return namespace + "." + name;
    }

    public Optional<String> getDialogId() {
        return dialogId;
    }

    public InstructionHeader setDialogId(String dialogId) {
        this.dialogId = Optional.ofNullable(dialogId);
        return this;
    }

    public Optional<String> getTransactionId() {
        return transactionId;
    }

    public InstructionHeader setTransactionId(String transactionId) {
        this.transactionId = Optional.ofNullable(transactionId);
        return this;
    }

    @Override
    public String toString() {
        return "{\"namespace\":\"" + namespace + "\",\"name\":\"" + name + "\",\"transaction_id\":\""
                + (transactionId.isPresent() ? transactionId.get() : "") + "\"}";
    }
}
