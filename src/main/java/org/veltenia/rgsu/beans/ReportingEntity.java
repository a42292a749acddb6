/*
 * Holds the reporting entity's name, category, registration number and FIU RE ID as four strings.
 * Each is exposed through a getter and setter and starts as the empty string.
 */
package org.veltenia.rgsu.beans;

/**
 * This class holds information for Reporting Entity
 */
public class ReportingEntity {

	private String reportingEntityName = "";
	private String reportingEntityCategory = "";
	private String reRegistrationNumber = "";
	/**
	 * Kept as given; no format, case or length check is applied here.
	 */
	private String fiuREID = "";

	public String getReportingEntityName() {
		return reportingEntityName;
	}

	public void setReportingEntityName(String reportingEntityName) {
		this.reportingEntityName = reportingEntityName;
	}

	public String getReportingEntityCategory() {
		return reportingEntityCategory;
	}

	public void setReportingEntityCategory(String reportingEntityCategory) {
		this.reportingEntityCategory = reportingEntityCategory;
	}

	public String getReRegistrationNumber() {
		return reRegistrationNumber;
	}

	public void setReRegistrationNumber(String reRegistrationNumber) {
		this.reRegistrationNumber = reRegistrationNumber;
	}

	public String getFiuREID() {
		return fiuREID;
	}

	public void setFiuREID(String fiuREID) {
		this.fiuREID = fiuREID;
	}

}
