/*
 * Shared string constants for the validation UI: output file name parts, image and properties file
 * paths, report type codes with their schema and rule files, XML element names for batch headers,
 * and user-facing messages. All are compile-time constants, so callers embed the values and must
 * be recompiled after any change.
 */
package org.veltenia.rgsu.ui.common;

public class UtilityConstants {
	/**
	 * Schema error file name prefixes for the CRF, ARF and TRF report types; each ends in an
	 * underscore, so a suffix completes the file name.
	 */
	public static final String SCHEMAERROR_FILE_CCR = "CRF_Schema_Validation_Errors_";
	public static final String SCHEMAERROR_FILE_ACC = "ARF_Schema_Validation_Errors_";
	public static final String SCHEMAERROR_FILE_TRAN = "TRF_Schema_Validation_Errors_";
	/**
	 * A complete file name with no suffix, unlike the schema error prefixes above.
	 */
	public static final String DQRERROR_FILE = "DQRValidationErrorFile.xml";
	public static final String _DQR = "_DQR";
	public static final String BATCH_LEVEL_ERRORS = "BatchLevelErrors";
	/**
	 * Relative image paths; passed to ImagePanel(String) or ImageIcon(String) they resolve against
	 * the process working directory, not the classpath.
	 */
	public static final String BROWSE_BUTTON = "images/btn_browse.gif";
	public static final String GENERATE_HASH_BUTTON = "images/Generate_hash.jpg";
	public static final String HELP_BUTTON = "images/Help.png";
	public static final String SIGN_XML_BUTTON_IMAGE = "images/sign-xml.JPG";
	public static final String XML_SCHEMA_BUTTON = "images/btn_xmlschema.gif";
	public static final String PRV_BUTTON = "images/btn_preliminary.gif";
	public static final String DQR_VIEW_BUTTON = "images/btn_viewdqr.gif";
	public static final String SETTING_TAB_VERIFY_BUTTON = "images/btn_vertify.gif";
	public static final String SETTING_CHANGE_DEFAULG_BUTTON = "images/btn_edit.gif";
	
	public static final String MESSAGE = "Message";
	public static final String COMMENT_XML_SCHEMA_ERROR = "Schema Errors found, Refer Error File";
	public static final String SCHEMA_VALIDATION = "Schema Validation Done";
	public static final String VERSION = "2.8";
	/**
	 * Short report type codes that match the CRF, ARF and TRF parts of the schema error file
	 * prefixes above.
	 */
	public static final String CRF = "CRF";
	public static final String ARF = "ARF";
	public static final String TRF = "TRF";
	/**
	 * Each report type name is followed by its Schematron rule file, so CCR pairs with
	 * CCRBasedReportRules.sch, ACCOUNTBASEDREPORT with AccountBasedReportRules.sch and
	 * TRANSACTIONBASEDREPORT with TransactionBasedReportRules.sch.
	 */
	public static final String CCR_REPORT = "CCR";
	public static final String CCR_REPORT_RULE = "CCRBasedReportRules.sch";
	public static final String ACCOUNT_BASED_REPORT = "ACCOUNTBASEDREPORT";
	public static final String ACCOUNT_REPORT_RULE = "AccountBasedReportRules.sch";
	public static final String TRANSACTION_BASED_REPORT = "TRANSACTIONBASEDREPORT";
	public static final String TRANSACTION_REPORT_RULE = "TransactionBasedReportRules.sch";
	public static final String BATCH_CAPITAL = "BATCH";
	public static final String REPORT_CAPITAL = "REPORT";
	public static final String LINE_SMALL = "line";
	public static final String EMPTY = "";
	public static final String ERROR = "Error";
	/**
	 * Numbered prompt texts whose numbering is not in declaration order: COMMENT8 sits between
	 * COMMENT2 and COMMENT3, and COMMENT5 appears further down.
	 */
	public static final String COMMENT1 = "Please Select Report type and DQR Directory";
	public static final String COMMENT2 = "Preliminary Validation Done";
	public static final String COMMENT8 = "Schematron Errors found, Refer DQR Error File";
	public static final String SUCCESS = "Success";
	public static final String COMMENT3 = "Please Select an xml File";
	public static final String COMMENT4 = "Please Select Report type and Error File Location";

	/**
	 * XSD file names, one per report type, in the same CCR, account, transaction order as the rule
	 * files above.
	 */
	public static final String CCR_BASED_FILE_XSD = "CCRBasedReport.xsd";
	public static final String ACCOUNT_BASED_FILE_XSD = "AccountBasedReport.xsd";
	public static final String TRANSACTION_BASED_FILE_XSD = "TransactionBasedReport.xsd";

	public static final String FOOTER_IMAGE = "images/footer.gif";
	public static final String VALIDATION_TITLE_IMAGE = "images/report_validation_title.gif";
	public static final String HEADER_IMAGE = "images/header.gif";
	public static final String REPORT_IMAGE = "images/Report.GIF";
	public static final String GRADIENT_IMAGE = "images/gradient_bg.jpg";
	public static final String VALIDATE_IMAGE = "images/validate.gif";
	public static final String VIEW_DQR_IMAGE = "images/view_DQR.gif";
	public static final String SETTING_IMAGE = "images/setting.gif";

	/**
	 * The standard W3C XML Schema namespace URI, the value JAXP expects as the schema language for
	 * XSD validation.
	 */
	public static final String LINK_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	/**
	 * Relative paths readable with ResourceConfig.load, which leaves its Properties object
	 * unchanged when a path does not exist.
	 */
	public static final String PROPERTY_FILE_NAME1 = "properties/Settings.properties";
	public static final String PROPERTY_FILE_NAME2 = "properties/Alert_messages.properties";
	/**
	 * XML element names match case-sensitively, so these strings must keep their exact case.
	 */
	public static final String PRINCIPAL_OFFICER = "PrincipalOfficer";
	public static final String REPORTING_ENTITY ="ReportingEntity";
	public static final String BATCH_HEADER = "BatchHeader";
	public static final String REPORT_TYPE = "ReportType";	
	public static final String BATCH_DETAILS = "BatchDetails";
	
	public static final String PO_NAME = "POName";
	public static final String PO_DESIGNATION ="PODesignation";
	public static final String PO_EMAIL ="POEmail";
	/**
	 * Holds the same string as PO_DESIGNATION, so code using either constant refers to the same
	 * element.
	 */
	public static final String PO_DESGINATION = "PODesignation";
	public static final String PO_ADDRESS ="POAddress";
	public static final String ADDRRESS = "Address";
	public static final String CITY = "City";
	public static final String STATE_CODE = "StateCode";
	public static final String PIN_CODE = "PinCode";
	public static final String COUNTRY_CODE ="CountryCode";
	public static final String PO_PHONE ="POPhone";
	public static final String TELEPHONE = "Telephone";
	public static final String MOBILE = "Mobile";
	public static final String FAX = "Fax";
	
	public static final String REPORTING_ENTITY_NAME ="ReportingEntityName";
	public static final String REPORTING_ENTITY_CATEGORY ="ReportingEntityCategory";
	public static final String REREGISTRATION_NUMBER = "RERegistrationNumber";
	
	/**
	 * Version element names; VERSION above is a plain value, not an element name.
	 */
	public static final String DATASTRURCTURE_VERSION ="DataStructureVersion";
	public static final String GENERATION_UTILITY_VERSION = "GenerationUtilityVersion";
	public static final String VALIDATION_RULES_VERSION ="ValidationRulesVersion";
	public static final String SUBMISSION_UTILITY_VERSION = "SubmissionUtilityVersion";
	
	public static final String DATA_SOURCE ="DataSource";
	public static final String BATCH_NUMBER ="BatchNumber";
	public static final String REPORT_COUNT ="ReportCount";
	/**
	 * Same tag name that HelperXML.createBatchDate searches for as a literal, so renaming one
	 * without the other breaks that extraction.
	 */
	public static final String BATCH_DATE = "BatchDate";
	public static final String MONTH_OF_REPORT ="MonthOfReport";
	public static final String YEAR_OF_REPORT = "YearOfReport";
	/**
	 * Name and value differ: OPERATION_MODE holds OperationalMode, so search by value when tracing
	 * this element.
	 */
	public static final String OPERATION_MODE ="OperationalMode"; 
	public static final String BATCH_TYPE ="BatchType";
	public static final String ORIGINAL_BATCH_ID ="OriginalBatchID";
	/**
	 * Likewise, the value here is ReasonOfRevision.
	 */
	public static final String REASON_OF_VISION ="ReasonOfRevision";
	
	public static final String COMMENT5 = "Please Select Valid DQR File.";
	
	/**
	 * More properties paths, loadable through ResourceConfig the same way as the two above.
	 */
	public static final String MESSAGE_PROPERTIES = "properties/message.properties";
	public static final String MESSAGE1_PROPERTIES = "properties/message1.properties";
	public static final String MESSAGE2_PROPERTIES = "properties/message2.properties";
	public static final String MESSAGE3_PROPERTIES = "properties/message3.properties";
	public static final String MESSAGE4_PROPERTIES = "properties/message4.properties";
	/**
	 * Same pattern as HelperXML.DATE_FORMAT_NOW, which defines its own copy, so a change here does
	 * not reach HelperXML.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_FORMAT1 = "yyyy_MM_dd_HH_ss";
	/**
	 * File name that HelperXML writes and deletes, relative to the working directory.
	 */
	public static final String HELPER_XML = "Helper.xml";
	public static final String CCR_HELPER_XML = "CCRHelper.xml";
	public static final String VIEW_DQR = "viewDQRPage.html";
	
	public static final String FILE_NOT_FOUND = "Selected File not Found,Select a Valid XML File";
	public static final String INVALID_FILE = "Invalid file,Select a Valid XML File";
	public static final String SELEC_VALID ="Select a Valid XML File";
	public static final String SELECT_XML_FILE = "Select a XML File";
	public static final String SELECT_DIRECTORY = "Please Select Directory Location";
	public static final String XML_FILE_GENERATED_NULL = "XML File Cannot Be Created. Target File Directory not Found";

}
