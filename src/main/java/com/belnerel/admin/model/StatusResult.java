package com.belnerel.admin.model;

public class StatusResult {

	private String text = "";
	private int code = -1;

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	/**
	 * Only statusText and displayMsg are kept, so getCode returns the displayMsg argument.
	 */
	public StatusResult(int statusCode, int offline, String statusText, int displayMsg, int errorType) {
		this.text = statusText;
		this.code = displayMsg;
	}

}
