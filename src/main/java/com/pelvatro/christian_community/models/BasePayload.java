/*
 * Generic request envelope that pairs an action name and a numeric action type with a typed data
 * body.
 */
package com.pelvatro.christian_community.models;

public class BasePayload<T> {
    public String action;
    public int action_type;
    public T data;

    public BasePayload(String action, int action_type, T data) {
        this.action = action;
        this.action_type = action_type;
        this.data = data;
    }
}
