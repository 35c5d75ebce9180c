/*
 * A server reply that carries its payload in data beside Response's common fields.
 */
package com.beltetor.delivery.model;

public class BaseResponse<T> extends Response {
    private T data;

    public T getData() {
        return data;
    }
}
