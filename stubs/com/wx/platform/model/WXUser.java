/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform): the signed-in channel user.
 */
package com.wx.platform.model;

public class WXUser {
    private final String uid;
    private final String sessionId;
    private final String name;
    /**
     * The channel's login data, which the game passes on to its server.
     */
    public final String data;

    public WXUser(String uid, String sessionId, String name, String data) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.name = name;
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getName() {
        return name;
    }
}
