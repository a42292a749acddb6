/*
 * Records one failed preliminary rule as six strings: error type, rule name, message, XPath, error
 * level and report serial number. Each string starts empty.
 */
package org.veltenia.rgsu.beans;

/**
 * This class holds one failed preliminary (Schematron) rule
 */
public class ErrorRecordPRV {

	private String errorType = "";
	private String ruleName = "";
	private String message = "";
	/**
	 * Path of the node the rule failed on, stored as given, with no check that it parses as XPath.
	 */
	private String xpath = "";
	private String errorLevel = "";
	private String rptSrlNo = "";

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
	}

	public void setRptSrlNo(String rptSrlNo) {
		this.rptSrlNo = rptSrlNo;
	}

}
