package com.zy.cowa.entity;

/**
 * One HTTP exchange made by HttpUtil: the address asked, the status code and the raw body.
 */
public class HttpResponseModel {
    private String url;
    private int stateCode;
    private byte[] content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
