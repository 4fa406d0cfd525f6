package io.onemore.h5.upgrades;

/**
 * A build of the app: the installed one (version name and code) or the one the server offers
 * (version, download url and an HTML description).
 */
public class VersionEntity {
    private String description;
    private String url;
    private String version;
    private int versionCode;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
