/*
 * Describes one top menu entry by name, icon and callback. getIcon turns a bare icon name into a
 * packaged asset path and returns http or https URLs unchanged.
 */
package io.onemore.h5.bean;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class TopMenu {
    private String callback;
    private String icon;
    private String name;

    public String getCallback() {
        return this.callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getIcon() {
        if (TextUtils.isEmpty(this.icon)) {
            return this.icon;
        }
        try {
            URL u = new URL(this.icon);
            if ("https".equals(u.getProtocol().toLowerCase()) || "http".equals(u.getProtocol().toLowerCase())) {
                return this.icon;
            }
            return "file:///android_asset/images/" + this.icon + ".png";
        } catch (MalformedURLException e) {
            return "file:///android_asset/images/" + this.icon + ".png";
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
