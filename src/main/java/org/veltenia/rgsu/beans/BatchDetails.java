/*
 * Holds eight text values that describe one batch: its number, date, report month and year,
 * operational mode, type, original batch ID and reason of revision. Each value is read and written
 * through its own getter and setter, with no checking or conversion in between.
 */
package org.veltenia.rgsu.beans;

/**
 * This class holds information for Batch Details
 */
public class BatchDetails {

	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null for a value
	 * never set; a setter given null stores null.
	 */
	private String batchNumber = "";
	private String batchDate = "";
	/**
	 * Month and year are kept as text, so nothing here checks that the month lies in 1 to 12 or
	 * that the year is numeric.
	 */
	private String monthOfReport = "";
	private String yearOfReport = "";
	private String operationalMode = "";
	private String batchType = "";
	/**
	 * Nothing ties this field or reasonOfRevision to batchType, so any combination of the three
	 * may be set.
	 */
	private String originalBatchID = "";
	private String reasonOfRevision = "";

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	public String getBatchDate() {
		return batchDate;
	}

	public void setBatchDate(String batchDate) {
		this.batchDate = batchDate;
	}

	public String getMonthOfReport() {
		return monthOfReport;
	}

	public void setMonthOfReport(String monthOfReport) {
		this.monthOfReport = monthOfReport;
	}

	public String getYearOfReport() {
		return yearOfReport;
	}

	public void setYearOfReport(String yearOfReport) {
		this.yearOfReport = yearOfReport;
	}

	public String getOperationalMode() {
		return operationalMode;
	}

	public void setOperationalMode(String operationalMode) {
		this.operationalMode = operationalMode;
	}

	public String getBatchType() {
		return batchType;
	}

	public void setBatchType(String batchType) {
		this.batchType = batchType;
	}

	public String getOriginalBatchID() {
		return originalBatchID;
	}

	public void setOriginalBatchID(String originalBatchID) {
		this.originalBatchID = originalBatchID;
	}

	public String getReasonOfRevision() {
		return reasonOfRevision;
	}

	public void setReasonOfRevision(String reasonOfRevision) {
		this.reasonOfRevision = reasonOfRevision;
	}

}
