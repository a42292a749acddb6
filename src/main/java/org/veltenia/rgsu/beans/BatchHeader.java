/*
 * Holds six text values of a batch header as a plain mutable bean, with one getter and setter pair
 * per value and no validation or rules linking the fields.
 */
package org.veltenia.rgsu.beans;

/**
 * This class holds information for Batch Header
 */
public class BatchHeader {

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a
	 * setter stores some other value.
	 */
	private String reportType = "";
	private String dataStrutureVersion = "";
	private String validationRulesVersion = "";
	private String generationUtilityVersion = "";
	private String submissionUtilityVersion = "";
	private String dataSource = "";

	public String getReportType() {
		return reportType;
	}

	/**
	 * Setters store the argument as given, so passing null replaces the empty-string default.
	 */
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getDataStrutureVersion() {
		return dataStrutureVersion;
	}

	public void setDataStrutureVersion(String dataStrutureVersion) {
		this.dataStrutureVersion = dataStrutureVersion;
	}

	public String getValidationRulesVersion() {
		return validationRulesVersion;
	}

	public void setValidationRulesVersion(String validationRulesVersion) {
		this.validationRulesVersion = validationRulesVersion;
	}

	public String getGenerationUtilityVersion() {
		return generationUtilityVersion;
	}

	public void setGenerationUtilityVersion(String generationUtilityVersion) {
		this.generationUtilityVersion = generationUtilityVersion;
	}

	public String getSubmissionUtilityVersion() {
		return submissionUtilityVersion;
	}

	public void setSubmissionUtilityVersion(String submissionUtilityVersion) {
		this.submissionUtilityVersion = submissionUtilityVersion;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

}
