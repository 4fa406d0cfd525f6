/*
 * Mutable holder of four string values, read and written only through plain getters and setters;
 * nothing is checked or defaulted, so each field stays null until its setter runs.
 */
package io.onemore.h5.bean;

public class BaiduFaceParams {
    private String callbackMethod;
    private String clzName;
    private String srcUrl;
    private String userId;

    public String getCallbackMethod() {
        return this.callbackMethod;
    }

    public String getClzName() {
        return this.clzName;
    }

    public String getSrcUrl() {
        return this.srcUrl;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
