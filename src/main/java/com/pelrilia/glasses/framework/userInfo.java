/*
 * Mutable holder for a UID and an STID, both starting empty; UserInfoAgent keeps one static
 * instance of it as its cache.
 */
package com.pelrilia.glasses.framework;

public class userInfo {

    private String uid = "";
    private String stid = "";

    public userInfo() {
        this.uid = "";
        this.stid = "";
    }

    public String getStid() {
        return stid;
    }

    public String getUid() {
        return uid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
