/*
 * Generic response envelope with a message, a status flag, a data body of type T and extra data of
 * type E.
 */
package com.pelvatro.christian_community.models;

public class BaseResponsePayload<T, E> {
    public String msg;
    public boolean status;
    public T data;
    public E additional_data;

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public E getAdditional_data() {
        return additional_data;
    }
}
