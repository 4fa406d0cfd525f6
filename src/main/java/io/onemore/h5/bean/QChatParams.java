/*
 * Mutable holder of a class name, a source URL and a user given as a JSON string; the user is kept
 * as raw text, not parsed, and every field is null until set.
 */
package io.onemore.h5.bean;

public class QChatParams {
    private String clzName;
    private String jsonUser;
    private String srcUrl;

    public String getClzName() {
        return this.clzName;
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public String getJsonUser() {
        return this.jsonUser;
    }

    public void setJsonUser(String jsonUser) {
        this.jsonUser = jsonUser;
    }

    public String getSrcUrl() {
        return this.srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
