package io.onemore.h5.bean;

/**
 * The connected Wi-Fi network: its SSID as name and its BSSID as macAddress.
 */
public class WifiEntity {
    private String macAddress;
    private String name;

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
