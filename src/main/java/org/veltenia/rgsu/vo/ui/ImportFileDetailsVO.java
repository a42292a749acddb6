/*
 * Holds the state of one import screen as a plain mutable bean. It keeps the Swing components that
 * screen works with, the chosen directories and input file names, the type, version and action
 * strings, two status flags, the output file locations and a map of table models. Every member is
 * a field with direct accessors and no checks or derived values, so each field reads as null or
 * false until set. The frame, panel, tree, split pane, menu items and table map are held by
 * reference, so the bean and the UI share the same live components.
 */
package org.veltenia.rgsu.vo.ui;

import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

public class ImportFileDetailsVO {
	private JFrame frame;
	private JPanel panel;
	private String dqrDirectory;
	private String xmlDirectory;
	private String controlFile;
	private String branchFile;
	private String accountFile;
	private String transactionFile;
	private String denominationFile;
	private String lpeFile;
	private String inpFile;
	private String reType;
	private String reportType;
	private String fileType;
	private String version;
	private String action;
	/**
	 * status and stat are two separate flags, and each has both an is and a get accessor returning
	 * the same field.
	 */
	private boolean status;
	private boolean stat;
	private String xmlFileLocation;
	private String dqrFileLocation;
	private String errFileLocation;
	private String schemaErrorFileLocation;
	private JTree jtree;
	private JSplitPane jSplitPane;
	/**
	 * Protected rather than private, so subclasses and classes in this package can reach the menu
	 * items without the accessors.
	 */
	protected JMenuItem schemaValidateMenuItem;
	protected JMenuItem preliminaryValidateMenuItem;
	
	/**
	 * Table models keyed by string; the map is null until setTableModels is called.
	 */
	private HashMap<String, DefaultTableModel> tableModels;

	public void setStat(boolean stat) {
		this.stat = stat;
	}

	public boolean isStat() {
		return stat;
	}

	/**
	 * Returns the same field as isStat, for callers that expect a get-prefixed name.
	 */
	public boolean getStat() {
		return stat;
	}

	public String getErrFileLocation() {
		return errFileLocation;
	}

	public void setErrFileLocation(String errFileLocation) {
		this.errFileLocation = errFileLocation;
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

	public String getSchemaErrorFileLocation() {
		return schemaErrorFileLocation;
	}

	public void setSchemaErrorFileLocation(String schemaErrorFileLocation) {
		this.schemaErrorFileLocation = schemaErrorFileLocation;
	}

	/**
	 * Returns the stored map itself, not a copy, so entries a caller adds or removes are seen
	 * through every other reference to this bean.
	 */
	public HashMap<String, DefaultTableModel> getTableModels() {
		return tableModels;
	}

	/**
	 * Keeps the caller's map by reference, so later changes to it show through getTableModels.
	 */
	public void setTableModels(HashMap<String,DefaultTableModel> tableModels) {
		this.tableModels = tableModels;
	}

	public JFrame getFrame() {
		return frame;
	}

	/**
	 * Only stores the caller's window; the bean neither creates nor disposes it.
	 */
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}

	public JSplitPane getJSplitPane() {
		return jSplitPane;
	}

	public void setJSplitPane(JSplitPane jSplitPane) {
		this.jSplitPane = jSplitPane;
	}

	public JMenuItem getSchemaValidateMenuItem() {
		return schemaValidateMenuItem;
	}

	public void setSchemaValidateMenuItem(JMenuItem schemaValidateMenuItem) {
		this.schemaValidateMenuItem = schemaValidateMenuItem;
	}

	public JMenuItem getPreliminaryValidateMenuItem() {
		return preliminaryValidateMenuItem;
	}

	public void setPreliminaryValidateMenuItem(
			JMenuItem preliminaryValidateMenuItem) {
		this.preliminaryValidateMenuItem = preliminaryValidateMenuItem;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * Same field as isStatus, kept for callers that use the get prefix.
	 */
	public boolean getStatus() {
		return status;
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setPanel(JPanel panel) {
		this.panel = panel;
	}

	/**
	 * These accessors spell DQR in capitals while getDqrFileLocation does not, so the directory
	 * and the file location are reached by differently cased names.
	 */
	public String getDQRDirectory() {
		return dqrDirectory;
	}

	public void setDQRDirectory(String dqrDirectory) {
		this.dqrDirectory = dqrDirectory;
	}

	public String getXmlDirectory() {
		return xmlDirectory;
	}

	public void setXmlDirectory(String xmlDirectory) {
		this.xmlDirectory = xmlDirectory;
	}

	public String getControlFile() {
		return controlFile;
	}

	/**
	 * Sits among the control file accessors but touches only denominationFile.
	 */
	public void setDenominationFile(String denominationFile) {
		this.denominationFile = denominationFile;
	}
	
	public String getDenominationFile() {
		return denominationFile;
	}

	public void setControlFile(String controlFile) {
		this.controlFile = controlFile;
	}

	public String getBranchFile() {
		return branchFile;
	}

	public void setBranchFile(String branchFile) {
		this.branchFile = branchFile;
	}

	public String getAccountFile() {
		return accountFile;
	}

	public void setAccountFile(String accountFile) {
		this.accountFile = accountFile;
	}

	public String getTransactionFile() {
		return transactionFile;
	}

	public void setTransactionFile(String transactionFile) {
		this.transactionFile = transactionFile;
	}

	public String getLpeFile() {
		return lpeFile;
	}

	public void setLpeFile(String lpeFile) {
		this.lpeFile = lpeFile;
	}

	public String getInpFile() {
		return inpFile;
	}

	public void setInpFile(String inpFile) {
		this.inpFile = inpFile;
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

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getAction() {
		return action;
	}

	/**
	 * Any string is accepted; nothing here restricts the action values.
	 */
	public void setAction(String action) {
		this.action = action;
	}
}
