/*
 * Serializable pair of strings naming a callback and its parameters, with a no-argument
 * constructor for setter-based filling and a two-argument one that sets both at once.
 */
package io.onemore.h5.bean;

import java.io.Serializable;

public class JSCallBack implements Serializable {
    private String callback;
    private String params;

    public JSCallBack() {
    }

    public JSCallBack(String callback, String params) {
        this.callback = callback;
        this.params = params;
    }

    public String getCallback() {
        return this.callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
