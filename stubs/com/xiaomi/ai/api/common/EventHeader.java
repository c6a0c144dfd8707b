package com.xiaomi.ai.api.common;

/**
 * Stand-in for the closed speech SDK's EventHeader: namespace, name and id of an event, and the
 * flags the client sets on it.
 */
public class EventHeader {
    private final String namespace;
    private final String name;
    private final String id;
    private boolean passive;
    private boolean fetchDeviceInfo;

    public EventHeader(String namespace, String name, String id) {
        this.namespace = namespace;
        this.name = name;
        this.id = id;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }
    public String getFullName() { return namespace + "." + name; }
    public String getId() { return id; }
    public boolean isPassive() { return passive; }
    public void setPassive(boolean value) { this.passive = value; }
    public boolean isFetchDeviceInfo() { return fetchDeviceInfo; }
    public void setFetchDeviceInfo(boolean value) { this.fetchDeviceInfo = value; }

    @Override
    public String toString() {
        return "{\"namespace\":\"" + namespace + "\",\"name\":\"" + name + "\",\"id\":\"" + id + "\"}";
    }
}
