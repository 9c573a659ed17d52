package com.cyvirex.blink.models;

/**
 * The backend's generic reply: a status code and message, and the session and user ids after
 * sign-in or a new session.
 */
public class Response {
    private String code;
    private String message;
    private String sessionId;
    private String passwordHash;
    private String data;
    private String userId;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Only the session id, user id, password hash and data have setters; code and message can be
     * read but are set only by whatever fills the fields directly.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
