package com.zy.cowa.entity;

/**
 * Outcome of an account request: the success flag, the server's message and the teacher built from
 * the reply.
 */
public class LoginResult {
    private boolean success;
    private String message;
    private UserInfo user;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
