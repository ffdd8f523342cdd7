package com.aldara.model;

/** One row of assets/system_setting.xml: the row's view id, whether it shows, and its label and value (the QR row). */
public class SystemSettingXMLModel {
	private String id;
	private String visible;
	private String menu;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
