/*
 * A mutable bean for one plugin, filled either from an installed package or from server data.
 * Every field starts as null, and each getter and setter is plain, with no checks.
 */
package app.update;

/**
 * 插件信息：已安装插件的包名和名称，或服务器提供的版本、下载地址和说明
 */
public class PluginInfo {
	private String description;
	private String label;
	private String packageName;
	private String pluginType;
	private String url;
	/**
	 * The version is kept as text; nothing here parses or compares it.
	 */
	private String version;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPluginType() {
		return pluginType;
	}

	public void setPluginType(String pluginType) {
		this.pluginType = pluginType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
