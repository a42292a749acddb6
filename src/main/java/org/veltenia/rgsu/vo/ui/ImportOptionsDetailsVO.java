/*
 * Carries the options chosen on an import options screen between UI code as a plain mutable bean.
 * It holds the frame and several layout panels, the function, type, version and operation strings,
 * and the output file locations. It also holds the XML source and encrypt file names and the
 * certificate location, password and digital signature flag. Fields are reached only through
 * direct getters and setters, with no checks or derived values, so each one reads as null or false
 * until set.
 */
package org.veltenia.rgsu.vo.ui;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ImportOptionsDetailsVO {
	/**
	 * The frame and panels are references to the caller's components; setting them does not add
	 * them to any layout.
	 */
	private JFrame frame;
	private JPanel panel;
	private String functionType;
	private String reType;
	private String reportType;
	private String version;
	private String operationType;
	private JPanel topPanel;
	private JPanel bottomPanel;
	/**
	 * The accessors keep the field's spelling, as getMiddelPanel and setMiddelPanel.
	 */
	private JPanel middelPanel;
	private JPanel parentpanel;
	private JPanel rightpanel;
	private String xmlFileLocation;
	private String dqrFileLocation;
	private String schemaErrorFileLocation;
	private JPanel imagePanel;
	private String xmlSourceFile;
	private String digitalCertificationLocation;
	/**
	 * Held as given and returned unchanged by getPassword.
	 */
	private String password;
	/**
	 * False until setDigitalSignature(true) is called. Only the flag is kept here; the certificate
	 * location and password are separate fields.
	 */
	private boolean digitalSignature;
	private String xmlEncryptFile;
	
	public String getXmlEncryptFile() {
		return xmlEncryptFile;
	}

	public void setXmlEncryptFile(String xmlEncryptFile) {
		this.xmlEncryptFile = xmlEncryptFile;
	}

	public JPanel getBottomPanel() {
		return bottomPanel;
	}

	public void setBottomPanel(JPanel bottomPanel) {
		this.bottomPanel = bottomPanel;
	}

	public JPanel getImagePanel() {
		return imagePanel;
	}

	public void setImagePanel(JPanel imagePanel) {
		this.imagePanel = imagePanel;
	}
	
	public String getXmlSourceFile() {
		return xmlSourceFile;
	}

	public void setXmlSourceFile(String xmlSourceFile) {
		this.xmlSourceFile = xmlSourceFile;
	}

	public String getDigitalCertificationLocation() {
		return digitalCertificationLocation;
	}

	public void setDigitalCertificationLocation(String digitalCertificationLocation) {
		this.digitalCertificationLocation = digitalCertificationLocation;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Uses only the is prefix; there is no get accessor for this flag.
	 */
	public boolean isDigitalSignature() {
		return digitalSignature;
	}

	public void setDigitalSignature(boolean digitalSignature) {
		this.digitalSignature = digitalSignature;
	}

	public String getSchemaErrorFileLocation() {
		return schemaErrorFileLocation;
	}

	public void setSchemaErrorFileLocation(String schemaErrorFileLocation) {
		this.schemaErrorFileLocation = schemaErrorFileLocation;
	}

	public JPanel getRightpanel() {
		return rightpanel;
	}

	public void setRightpanel(JPanel rightpanel) {
		this.rightpanel = rightpanel;
	}

	public JPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(JPanel parentpanel) {
		this.parentpanel = parentpanel;
	}

	public JPanel getTopPanel() {
		return topPanel;
	}

	public void setTopPanel(JPanel topPanel) {
		this.topPanel = topPanel;
	}

	public JPanel getMiddelPanel() {
		return middelPanel;
	}

	public void setMiddelPanel(JPanel middelPanel) {
		this.middelPanel = middelPanel;
	}

	public String getXmlFileLocation() {
		return xmlFileLocation;
	}

	public void setXmlFileLocation(String xmlFileLocation) {
		this.xmlFileLocation = xmlFileLocation;
	}

	public String getDqrFileLocation() {
		return dqrFileLocation;
	}

	public void setDqrFileLocation(String dqrFileLocation) {
		this.dqrFileLocation = dqrFileLocation;
	}

	public String getFunctionType() {
		return functionType;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setPanel(JPanel panel) {
		this.panel = panel;
	}

	public String getReType() {
		return reType;
	}

	public void setReType(String reType) {
		this.reType = reType;
	}

	public String getReportType() {
		return reportType;
	}

	/**
	 * Stored without checks; reType and reportType are independent strings.
	 */
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
