package com.belnerel.admin.model;

public class StatusResult {

	private String text = "";
	private int icon = -1;

	public int getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}

	/**
	 * Only text and icon are kept, so getIcon returns the icon argument.
	 */
	public StatusResult(int id, int color, String text, int icon, int errorType) {
		this.text = text;
		this.icon = icon;
	}

}
