/*
 * Fields common to every reply, filled by Gson under their snake_case names; a key absent from the
 * reply leaves false or null.
 */
package com.beltetor.delivery.model;

public class Response {
    private boolean success;
    private boolean token_expired;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public boolean isTokenExpired() {
        return token_expired;
    }

    public String getMessage() {
        return message;
    }
}
