package com.zy.cowa.entity;

import java.util.List;

/**
 * Outcome of a server call on the com.zy.cowa side: the success flag, the server's message, and
 * whatever the parser put into object, object1 and objectList.
 */
public class Result {
    private boolean success;
    private String message;
    private Object object;
    private Object object1;
    private List<Object> objectList;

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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public List<Object> getObjectList() {
        return objectList;
    }

    public void setObjectList(List<Object> objectList) {
        this.objectList = objectList;
    }
}
