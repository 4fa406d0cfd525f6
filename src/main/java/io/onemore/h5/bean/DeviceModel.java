/*
 * Holds five string fields with matching getters and setters and no logic of its own; every field
 * stays null until set, and sdk is kept as text, so a numeric SDK level has to be turned into a
 * string by whoever fills it.
 */
package io.onemore.h5.bean;

/**
 * Device facts handed to the page as JSON: SDK level, build display, device id, model and
 * release version.
 */
public class DeviceModel {
    private String display;
    private String id;
    private String model;
    private String sdk;
    private String version;

    public String getDisplay() {
        return this.display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSdk() {
        return this.sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
