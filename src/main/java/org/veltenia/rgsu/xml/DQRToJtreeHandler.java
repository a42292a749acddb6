/*
 * Reads a data quality report XML with SAX and turns it into a Swing error browser and an HTML
 * summary. While elements open and close, the parsing handler gathers several things in instance
 * fields: per-report error lists keyed by serial number, the batch-level errors, the report header
 * details and the summary counts. When the DataQualityReport element closes, it builds the tree,
 * split panes and buttons on the shared panel. Selecting a report or batch node fills an error
 * table. Clicking a row evaluates that row's XPath on the submitted XML file and shows the
 * report's subtree with the error node selected.
 */
package org.veltenia.rgsu.xml;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.application.ReportValidationApplication;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * <p>
 * Description: This class creates Tree from DQR file.
 * </p>
 */

public class DQRToJtreeHandler implements ContentHandler, TreeSelectionListener {

	/** Instance of logger is defined for logging purpose. */
	Logger logger = Logger.getLogger(DQRToJtreeHandler.class);

	/** Instance of JTree is defined. */
	JTree xmljtree = new JTree();

	/** Instance of HashMap is defined. */
	HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

	/** Instance of ArrayList is defined. */
	ArrayList<String> list = null;

	/** Instance of ArrayList is defined. */
	ArrayList<String> batchList = null;

	/** Instance of ArrayList is defined. */
	ArrayList<String> fatalList = null;

	/** Instance of boolean is defined. */
	boolean flag = false;

	/** Instance of boolean is defined. */
	boolean again = false;

	/** Instance of JFrame is defined. */
	JFrame jframe = null;

	/** Instance of boolean is defined. */
	boolean reportSerialagain = false;

	/** Instance of boolean is defined. */
	boolean batchFlag = false;

	/** Instance of boolean is defined. */
	boolean batchIDFlag = false;

	/** Initializing value for current directory. */
	String sCurrentDirectory = ".";

	/** Instance of file is defined. */
	File fCurrentDirectory = new File(sCurrentDirectory);

	/** Initialize object of string. */
	String batchID = "";

	/** Initialize object of string. */
	String batchErrors = "";

	/** Initialize object of string. */
	String s = "";

	/** Initialize object of integer. */
	int batRptFatal = 0;

	/** Initialize object of integer. */
	int batRptNonFatal = 0;

	/** Initialize object of integer. */
	int rptFatal = 0;

	/** Initialize object of integer. */
	int rptNonFatal = 0;

	/** Initialize object of integer. */
	int reportCount = 0;

	/** Initialize object of integer. */
	int preBatFatal = 0;

	/** Initialize object of integer. */
	int preBatNonFatal = 0;

	/** Initialize object of integer. */
	int preRptFatal = 0;

	/** Initialize object of integer. */
	int preRptNonFatal = 0;

	/** Initialize object of integer. */
	int advBatFatal = 0;

	/** Initialize object of integer. */
	int advRptFatal = 0;

	/** Initialize object of integer. */
	int advBatNonFatal = 0;

	/** Initialize object of integer. */
	int advRptNonFatal = 0;

	/** Initialize object of Boolean. */
	boolean firsttime = false;

	/** Initialize object of Boolean. */
	boolean batchHeaderFlag = false;

	/** Initialize object of Boolean. */
	boolean rptFlag = false;

	/** Initialize object of Boolean. */
	boolean firstRpt = true;

	/** Initialize object of Boolean. */
	boolean monthFlag = false;

	/** Initialize object of Boolean. */
	boolean firstMonthFlag = true;

	/** Initialize object of Boolean. */
	boolean yearFlag = false;

	/** Initialize object of Boolean. */
	boolean firstYearFlag = true;

	/** Initialize object of Boolean. */
	boolean bankFlag = false;

	/** Initialize object of Boolean. */
	boolean firstBankFlag = true;

	/** Initialize object of Boolean. */
	boolean poNameFlag = false;

	/** Initialize object of Boolean. */
	boolean firstPONameFlag = true;

	/** Initialize object of Boolean. */
	boolean poDesigFlag = false;

	/** Initialize object of Boolean. */
	boolean firstPODesigFlag = true;

	/** Initialize object of Boolean. */
	boolean addressFlag = false;

	/** Initialize object of Boolean. */
	boolean firstAddressFlag = true;

	/** Initialize object of Boolean. */
	boolean emailFlag = false;

	/** Initialize object of Boolean. */
	boolean firstEmailFlag = true;

	/** Initialize object of Boolean. */
	boolean telFlag = false;

	/** Initialize object of Boolean. */
	boolean firstTelFlag = true;

	/** Initialize object of Boolean. */
	boolean faxFlag = false;

	/** Initialize object of Boolean. */
	boolean firstFaxFlag = true;

	/** Initialize object of Boolean. */
	boolean rptRejectFlag = false;

	/** Initialize object of Boolean. */
	boolean firstRptRejectFlag = true;

	/** Initialize object of Boolean. */
	boolean errorFlag = false;

	/** Initialize object of Boolean. */
	boolean fatalRptFlag = false;

	/** Initialize object of Boolean. */
	boolean nonFatalRptFlag = false;

	/** Initialize object of Boolean. */
	boolean preFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean preNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advRptFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advRptNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean batRptFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean batRptNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean prebatFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean prebatNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advbatFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean advbatNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean preRptFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean preRptNonFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean rptFatalFlag = false;

	/** Initialize object of Boolean. */
	boolean rptNonFatalFlag = false;

	/** StringBuffer object reportSB. */
	public StringBuffer reportSB = new StringBuffer();

	/** Serial number of the report currently being read. */
	String reportSerialKey = "";

	/** Initializing DefaultMutableTreeNode. */
	DefaultMutableTreeNode root = new DefaultMutableTreeNode(
			"DataQualityReport");

	/** define DefaultMutableTreeNode. */
	DefaultMutableTreeNode treenode = null;

	/** count. */
	static int count = 0;

	/** Import File Details Value Object. */
	static ImportFileDetailsVO importFileDetailsVO;

	/**
	 * The object of Frame.
	 */
	static JFrame utilityFunctionFrame;

	/**
	 * The object of Panel.
	 */
	static JPanel parentPanel = null;

	/**
	 * default cursor.
	 */
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * The object of error detail table.
	 */
	private JTable errorDetailTable;

	/**
	 * The object of Default Table Model.
	 */
	private DefaultTableModel controlTableModel;

	/**
	 * The object of Array List.
	 */
	private ArrayList<String> nodeNameList = new ArrayList<String>();

	/**
	 * The object of Array List.
	 */
	private ArrayList<Integer> nodeIndexList = new ArrayList<Integer>();

	/**
	 * The object of Integer.
	 */
	private int treeDepthLevelFromReportNode = 0;

	/**
	 * The object of Integer.
	 */
	private int treeDepthLevelCounter = 0;

	/**
	 * instace of TreePath.
	 */
	private TreePath errorNodePath = null;

	/**
	 * Instance of String.
	 */
	String rptType = null;

	/**
	 * Instance of String.
	 */
	String month = null;

	/**
	 * Instance of String.
	 */
	String year = null;

	/**
	 * Instance of String.
	 */
	String bank = null;

	/**
	 * Instance of String.
	 */
	String poName = null;

	/**
	 * Instance of String.
	 */
	String poDesig = null;

	/**
	 * Instance of String.
	 */
	String address = null;

	/**
	 * Instance of String.
	 */
	String telephone = null;

	/**
	 * Instance of String.
	 */
	String poEmail = null;

	/**
	 * Instance of String.
	 */
	String fax = null;

	/**
	 * Instance of Integer.
	 */
	int rptReject = 0;

	/**
	 * Instance of String.
	 */
	String messageInvalidFile = null;

	/**
	 * Instance of String.
	 */
	String fileNotFound = null;

	/**
	 * Instance of String.
	 */
	String xmlFile = null;

	/**
	 * Instance of String.
	 */
	String xPathNotFound = null;

	/**
	 * Instance of String.
	 */
	String xmlNotFound = null;

	/**
	 * Instance of String.
	 */
	String xmlGenerated_s = null;

	/**
	 * Instance of JPanel.
	 */
	JPanel htmlPanel = null;

	/**
	 * Instance of URL.
	 */
	URL backButtonImage = null;

	/**
	 * Instance of URL.
	 */
	URL createResubmissionButtonImage = null;

	/**
	 * Instance of URL.
	 */
	URL viewDQRButtonImage = null;

	/**
	 * Instance of JDialog.
	 */
	JDialog htmlGetFrame = null;

	/**
	 * Instance of JTextField.
	 */
	JTextField htmlField = null;

	/**
	 * Instance of ClassLoader.
	 */
	ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

	/** JSplitPane. */
	JSplitPane jSplitPane;

	/** Error details panel. */
	JScrollPane errorDetail;

	/** Error Child details panel. */
	JSplitPane childSplitPane;

	/** Error Tree panel. */
	JScrollPane errorTreeScrollPane;

	/** View DQR Button. */
	JButton viewDQRSummary;

	/** Back Button. */
	JButton backButton;

	/** Create resubmission Button. */
	JButton createXmlButton;

	/**
	 * parameterized constructor.
	 * 
	 * @param importFileDetailsVO
	 *            ImportFileDetailsVO
	 */
	public DQRToJtreeHandler(ImportFileDetailsVO importFileDetailsVO) {
		// The details object, frame and panel go into static fields because DQRhandler parses with
		// a second instance made by the no-argument constructor. That instance owns the tree and
		// all parse state, and it reaches the window only through these statics. This constructor
		// must therefore run before DQRhandler, and calling it again swaps the window for every
		// instance.
		DQRToJtreeHandler.importFileDetailsVO = importFileDetailsVO;
		utilityFunctionFrame = importFileDetailsVO.getFrame();
		parentPanel = importFileDetailsVO.getPanel();
	}

	/** default constructor. */
	public DQRToJtreeHandler() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] text, int start, int length)
			throws SAXException {
		// The first three branches exclude each other: header-fragment text wins, then the serial
		// number, then report error text. While batchHeaderFlag is set, every chunk, whitespace
		// included, is copied into reportSB so the fragment from BatchNumber to BatchDetails is
		// rebuilt with its text.
		if (batchHeaderFlag) {
			String s = new String(text, start, length);
			reportSB.append(s);
		} else if (flag) {

			// flag is set only by a ReportSerialNum start tag and cleared by every start tag, so
			// the serial number is the text seen between that tag and the next one. The first
			// chunk replaces reportSerialKey; later non-blank chunks are appended, so a number
			// delivered as "12" and "3" becomes "123".
			if (!reportSerialagain) {
				reportSerialKey = new String(text, start, length);
			} else {

				String value = new String(text, start, length);
				if (value == null || value.trim().equals("")) {

				} else {
					String k = reportSerialKey;
					reportSerialKey = k + value.toString();
				}
			}
			// reportSerialagain is cleared at every start tag and set by the first chunk, which
			// marks any later chunk of the same element for appending. The batch branch below
			// shares this marker.
			reportSerialagain = true;

		} else if (firsttime) {
			if (again) {
				String value = new String(text, start, length);
				if (value == null || value.trim().equals("")) {

				} else {
					String sk = s;
					s = sk + value.toString();
				}
			} else {
				s = new String(text, start, length);
				again = true;
			}
		}

		// batchFlag stays set from the BatchLevelErrors start tag to its end tag, so this check
		// runs alongside the branches above. batchErrors follows the same replace-then-append
		// rule, and endElement copies it into batchList at each inner end tag.
		if (batchFlag) {

			if (!reportSerialagain) {
				batchErrors = new String(text, start, length);
			} else {
				String value = new String(text, start, length);
				if (value == null || value.trim().equals("")) {

				} else {
					String k = batchErrors;
					batchErrors = k + value.toString();
				}
			}
			reportSerialagain = true;
		}

		// Each header field below is captured once. Its start tag sets the matching flag only
		// while the first* flag is still true, and the first chunk received clears first*, so
		// later occurrences of that element are ignored. Only that first chunk is kept, trimmed.
		if (rptFlag && firstRpt) {
			rptType = new String(text, start, length).trim();
			firstRpt = false;
		}

		if (firstMonthFlag && monthFlag) {
			month = new String(text, start, length).trim();
			firstMonthFlag = false;
		}

		if (firstYearFlag && yearFlag) {
			year = new String(text, start, length).trim();
			firstYearFlag = false;
		}

		if (firstBankFlag && bankFlag) {
			bank = new String(text, start, length).trim();
			firstBankFlag = false;
		}

		if (firstPONameFlag && poNameFlag) {
			poName = new String(text, start, length).trim();
			firstPONameFlag = false;
		}

		if (firstPODesigFlag && poDesigFlag) {
			poDesig = new String(text, start, length).trim();
			firstPODesigFlag = false;
		}

		if (firstAddressFlag && addressFlag) {
			address = new String(text, start, length).trim();
			firstAddressFlag = false;
		}

		if (firstTelFlag && telFlag) {
			telephone = new String(text, start, length).trim();
			firstTelFlag = false;
		}

		if (firstEmailFlag && emailFlag) {
			poEmail = new String(text, start, length).trim();
			firstEmailFlag = false;
		}

		if (firstFaxFlag && faxFlag) {

			fax = new String(text, start, length).trim();
			firstFaxFlag = false;
		}

		// The reject count must be an integer after trimming. Other text throws
		// NumberFormatException out of this callback, which ends the parse; DQRhandler's general
		// catch only logs it.
		if (firstRptRejectFlag && rptRejectFlag) {
			rptReject = Integer.parseInt(new String(text, start, length)
					.trim());
			firstRptRejectFlag = false;
		}

		// batchIDFlag is on between BatchNumber's start and end tags, and each chunk overwrites
		// batchID. Unlike the serial number, the last chunk wins.
		if (batchIDFlag) {
			batchID = new String(text, start, length).trim();
		}

		// Each count flag is one-shot. The TotalBatchCount or TotalReportCount start tag sets it
		// while the group flag is on, and the next text chunk is parsed and clears it. The
		// report-count branches also clear the group flag, so a TotalBatchCount is only counted
		// when it precedes its group's TotalReportCount. For example, inside FatalErrorCount,
		// TotalBatchCount 2 then TotalReportCount 5 give batRptFatal 2 and rptFatal 5, shown as 7
		// fatal errors in the summary.
		if (batRptFatalFlag) {
			batRptFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			batRptFatalFlag = false;
		}

		if (rptFatalFlag) {
			rptFatal = Integer
					.parseInt(new String(text, start, length).trim());
			rptFatalFlag = false;
			fatalRptFlag = false;
		}

		if (batRptNonFatalFlag) {
			batRptNonFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			batRptNonFatalFlag = false;
		}

		if (rptNonFatalFlag) {
			rptNonFatal = Integer
					.parseInt(new String(text, start, length).trim());
			rptNonFatalFlag = false;
			nonFatalRptFlag = false;
		}

		// Preliminary counts follow the same one-shot rule, with preFatalFlag and preNonFatalFlag
		// as group flags cleared by their report counts.
		if (prebatFatalFlag) {
			preBatFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			prebatFatalFlag = false;
		}

		if (preRptFatalFlag) {
			preRptFatal = Integer
					.parseInt(new String(text, start, length).trim());
			preRptFatalFlag = false;
			preFatalFlag = false;
		}

		if (prebatNonFatalFlag) {
			preBatNonFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			prebatNonFatalFlag = false;
		}

		if (preRptNonFatalFlag) {
			preRptNonFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			preRptNonFatalFlag = false;
			preNonFatalFlag = false;
		}

		// Advanced counts follow the same rule, with advFatalFlag and advNonFatalFlag as group
		// flags.
		if (advbatFatalFlag) {
			advBatFatal = Integer
					.parseInt(new String(text, start, length).trim());
			advbatFatalFlag = false;
		}

		if (advRptFatalFlag) {
			advRptFatal = Integer
					.parseInt(new String(text, start, length).trim());
			advRptFatalFlag = false;
			advFatalFlag = false;
		}

		if (advbatNonFatalFlag) {
			advBatNonFatal = Integer.parseInt(new String(text, start, length)
					.trim());
			advbatNonFatalFlag = false;
		}

		if (advRptNonFatalFlag) {
			advRptNonFatal = Integer
					.parseInt(new String(text, start, length).trim());
			advRptNonFatalFlag = false;
			advNonFatalFlag = false;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
	 */
	@Override
	public void setDocumentLocator(Locator locator) {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	@Override
	public void startDocument() {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	@Override
	public void endDocument() {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void startPrefixMapping(String prefix, String uri) {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
	 */
	@Override
	public void endPrefixMapping(String prefix) {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes atts) {
		// Clearing these three markers at every start tag ties each text accumulation to the
		// element just opened. Text after a new tag therefore starts a fresh value instead of
		// extending the previous one.
		again = false;
		flag = false;
		reportSerialagain = false;
		// The root start tag is copied into reportSB before the batch header begins, so the
		// rebuilt fragment is wrapped in a DataQualityReport element, which endElement closes when
		// BatchDetails ends.
		if (!batchHeaderFlag
				&& localName.equalsIgnoreCase("DataQualityReport")) {
			reportSB.append("<".concat(localName).concat(">").trim());
		}

		// rptFlag only matters until the first ReportType text is captured, because characters
		// clears firstRpt at that point.
		if (firstRpt && localName.equalsIgnoreCase("ReportType")) {
			rptFlag = true;
		}

		// Once BatchNumber opens, batchHeaderFlag stays true until BatchDetails closes, so every
		// start tag in between, BatchNumber's own included, is copied into reportSB.
		if (batchHeaderFlag || localName.equalsIgnoreCase("BatchNumber")) {
			reportSB.append("<".concat(localName).concat(">").trim());
			batchHeaderFlag = true;
		}

		// A ReportSerialNum tag starts a fresh list for the next report and turns on firsttime.
		// Every other element opened while it is on has its local name appended. A report's list
		// thus interleaves element names with the text values endElement adds, in the layout
		// valueChanged expects: ErrorType, its value, then three name and value pairs.
		if ((localName.equalsIgnoreCase("ReportSerialNum")) || (firsttime)) {
			if ((localName.equalsIgnoreCase("ReportSerialNum"))) {

				flag = true;
				list = null;
				list = new ArrayList<String>();

			}
			firsttime = true;
		}
		if (firsttime && (!localName.equalsIgnoreCase("ReportSerialNum"))) {

			list.add(localName);
		}

		// Each BatchLevelErrors start tag replaces batchList, so only the last batch-level error
		// block is kept for the tree and table.
		if (localName.equalsIgnoreCase("BatchLevelErrors")) {
			batchFlag = true;
			batchList = new ArrayList<String>();
		}

		if (localName.equalsIgnoreCase("BatchNumber")) {
			batchIDFlag = true;
		}

		if (firstMonthFlag && localName.equalsIgnoreCase("MonthOfReport")) {
			monthFlag = true;
		}

		if (firstYearFlag && localName.equalsIgnoreCase("YearOfReport")) {
			yearFlag = true;
		}

		if (firstBankFlag && localName.equalsIgnoreCase("ReportingEntityName")) {
			bankFlag = true;
		}

		if (firstPONameFlag && localName.equalsIgnoreCase("POName")) {
			poNameFlag = true;
		}

		if (firstAddressFlag && localName.equalsIgnoreCase("Address")) {
			addressFlag = true;
		}

		if (firstPODesigFlag && localName.equalsIgnoreCase("PODesignation")) {
			poDesigFlag = true;
		}

		if (firstTelFlag && localName.equalsIgnoreCase("Telephone")) {
			telFlag = true;
		}

		if (firstEmailFlag && localName.equalsIgnoreCase("POEmail")) {
			emailFlag = true;
		}

		if (firstFaxFlag && localName.equalsIgnoreCase("Fax")) {
			faxFlag = true;
		}

		if (firstRptRejectFlag && localName.equalsIgnoreCase("ReportRejectCount")) {
			rptRejectFlag = true;
		}

		// Group start tags only set their group flags. The TotalBatchCount and TotalReportCount
		// tests below fire while a group flag is on, and characters turns the group flag off once
		// that group's report count is read.
		if (localName.equalsIgnoreCase("FatalErrorCount")) {
			fatalRptFlag = true;
		}

		if (fatalRptFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			batRptFatalFlag = true;
		}

		if (fatalRptFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			rptFatalFlag = true;
		}

		if (localName.equalsIgnoreCase("NonFatalErrorCount")) {
			nonFatalRptFlag = true;
		}

		if (nonFatalRptFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			batRptNonFatalFlag = true;
		}

		if (nonFatalRptFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			rptNonFatalFlag = true;
		}

		// Every ReportSerialNum tag is counted, repeats included. The summary page shows this
		// value as the number of reports having errors.
		if ((localName.equalsIgnoreCase("ReportSerialNum"))) {
			reportCount++;
		}

		if (localName.equalsIgnoreCase("FatalPreliminaryCount")) {
			preFatalFlag = true;
		}

		if (preFatalFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			prebatFatalFlag = true;
		}

		if (preFatalFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			preRptFatalFlag = true;
		}

		if (localName.equalsIgnoreCase("NonFatalPreliminaryCount")) {
			preNonFatalFlag = true;
		}

		if (preNonFatalFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			prebatNonFatalFlag = true;
		}

		if (preNonFatalFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			preRptNonFatalFlag = true;
		}

		if (localName.equalsIgnoreCase("FatalAdvancedCount")) {
			advFatalFlag = true;
		}

		if (advFatalFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			advbatFatalFlag = true;
		}

		if (advFatalFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			advRptFatalFlag = true;
		}

		if (localName.equalsIgnoreCase("NonFatalAdvancedCount")) {
			advNonFatalFlag = true;
		}

		if (advNonFatalFlag && localName.equalsIgnoreCase("TotalBatchCount")) {
			advbatNonFatalFlag = true;
		}

		if (advNonFatalFlag && localName.equalsIgnoreCase("TotalReportCount")) {
			advRptNonFatalFlag = true;

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName,
			String qualifiedName) {

		// The whole body is guarded, so a runtime failure, including one while building the Swing
		// components below, is logged and the rest of this step is skipped while parsing
		// continues.
		try {

			int fatal = 0;
			int fatalReport = 0;
			fatalList = new ArrayList<String>();

			int reportNum = 0;

			// s is appended at every end tag while it is non-blank, including end tags of elements
			// that had no text of their own; that repeat is why valueChanged blanks a column equal
			// to the one before it. Before the first ReportSerialNum, s stays empty, so nothing is
			// added here.
			if (s == null || s.trim().equals("")) {

			} else {
				list.add((s.trim()));
			}
			// While the header fragment is open, each end tag is copied into reportSB. Closing
			// BatchDetails closes both that element and the wrapping root, ends the fragment, and
			// returns early, skipping the report and batch checks below for this one tag.
			if (batchHeaderFlag) {
				if (localName.equalsIgnoreCase("BatchDetails")) {

					reportSB.append("</".concat(localName).concat(">").trim());
					reportSB.append("</".concat("DataQualityReport")
							.concat(">").trim());

					batchHeaderFlag = false;

					try {

						// treenode becomes the result tree's root. It is assigned first, so if a
						// later step fails the root still exists without its BatchNumber child,
						// labelled from batchID, for example "BatchNumber (42)".
						treenode = new DefaultMutableTreeNode(
								"DataQualityReport");
						DefaultMutableTreeNode batchId = new DefaultMutableTreeNode(
								"BatchNumber (" + batchID + ")");
						treenode.add(batchId);

					} catch (Exception ex) {

						logger.error("Problem in creating DQR Quality element : ");
						logger.error("Problem in creating Batch id element : ");
						logger.debug("Exception : " + ex.getMessage());

					}
					return;
				}
				reportSB.append("</".concat(localName).concat(">"));
			}

			// Closing ReportLevelError stops name collection and files the current list under the
			// serial number read last. A repeated serial number replaces the earlier list in the
			// map.
			if ((localName.equals("ReportLevelError"))) {
				firsttime = false;
				try {
					map.put(reportSerialKey, list);
				} catch (Exception e) {
					logger.debug("Problem in creating map of report serial key and list."
							+ e.getMessage());
				}
			}

			// BatchLevelErrors is closed before the append below runs, so its own end tag adds
			// nothing to batchList.
			if (localName.equalsIgnoreCase("BatchLevelErrors")) {
				batchFlag = false;
			}

			// Every end tag inside the batch block except Error appends the current batchErrors
			// text. The tree label and valueChanged both read four entries per batch error.
			if (batchFlag && (!localName.equalsIgnoreCase("Error"))) {
				batchList.add(batchErrors);

			}

			if (localName.equalsIgnoreCase("BatchNumber")) {
				batchIDFlag = false;
			}
		
			// At the root's end tag all report lists, batch entries and counts are complete, so
			// the tree and the window are built here, once.
			if (localName.equals("DataQualityReport")) {

				// errorCount totals ErrorType markers across all reports. With two reports holding
				// three and two markers, the group node reads "ReportErrors (5)  (2 Reports)",
				// with two spaces between the parts.
				Set<String> errorSet = null;
				if (map.size() > 0)
					errorSet = map.keySet();
				Iterator<String> errorItr = null;
				if (errorSet != null)
					errorItr = errorSet.iterator();

				int errorCount = 0;
				if (errorItr != null) {
					while (errorItr.hasNext()) {

						try {
							String rptKey = errorItr.next();
							ArrayList<String> errorList = map.get(rptKey);

							for (int m = 0; errorList.size() > m; m++) {

								if (errorList.get(m).toString()
										.equalsIgnoreCase("ErrorType")) {

									errorCount = errorCount + 1;

								}

							}
						} catch (Exception e) {
							logger.debug("Problem in getting list.");
							logger.debug("Exception : " + e.getMessage());
						}
					}
				}

				// This pass counts entries whose value after an ErrorType marker is F, and the
				// reports holding at least one such entry.
				Iterator<String> fatalItr = null;
				if (errorSet != null)
					fatalItr = errorSet.iterator();
				if (fatalItr != null) {
					while (fatalItr.hasNext()) {
						
						String rptKey = fatalItr.next();
						ArrayList<String> errorList = null;
						try {
							errorList = map.get(rptKey);
						} catch (Exception e) {

							logger.debug(
									"Problem in getting list.  *********");
							logger.debug("Exception : " + e.getMessage());
						}
						boolean fatalFlag = false;
						for (int m = 0; errorList.size() > m; m++) {

							if (errorList.get(m).toString()
									.equalsIgnoreCase("ErrorType")) {

								if (errorList.get(m + 1).toString()
										.equalsIgnoreCase("F")) {
									fatal = fatal + 1;
									fatalFlag = true;
									
								}
								
							}
						}
						
						if(fatalFlag){
							fatalReport = fatalReport + 1;
						}
					}
				}

				// The label uses integer division by four entries per error, so nine batch entries
				// show "BatchErrors (2) ".
				DefaultMutableTreeNode batchErr = null;
				if (batchList != null)
					batchErr = new DefaultMutableTreeNode("BatchErrors ("+ batchList.size()/4 + ") ");

				DefaultMutableTreeNode reportErrors = null;
				// The ReportErrors node exists only when at least one ErrorType marker was
				// collected. Without it, the per-report nodes built below are created but not
				// attached.
				if (errorCount > 0 && map.size() > 0)

					reportErrors = new DefaultMutableTreeNode(
							"ReportErrors" + " (" + errorCount + ")" + " "
									+ " (" + map.size() + " Reports)");

				DefaultMutableTreeNode report = null; 
				DefaultMutableTreeNode fatalRpt = null;
				
				DefaultMutableTreeNode nonFatalNode = null;
				DefaultMutableTreeNode fatalNode = null;
				DefaultMutableTreeNode probNode = null;
				DefaultMutableTreeNode validationRule = null;
				DefaultMutableTreeNode message = null;
				DefaultMutableTreeNode xpath = null;
				DefaultMutableTreeNode error = null;
				

				// Keys are parsed to ints and sorted numerically, so serials "10" and "9" are
				// listed 9 then 10 rather than in string order. Each key is then turned back into
				// text to look up its list.
				Set<String> set = null;
				int[] report_nums = null;
				
				if (map.size() > 0){
					set = map.keySet();
					report_nums = new int[map
					                             .size()];
				}
				Iterator<String> itr = null;
				
				if (set != null)
					itr = set.iterator();

				int l = 0;
				if (itr != null) {
					while (itr.hasNext()) {
						try {
							report_nums[l] = Integer.parseInt(itr.next());
							l = l + 1;
						} catch (Exception e) {
							logger.error("Problem in getting report.");
						}
					}

					Arrays.sort(report_nums);

					for (int z = 0; z < report_nums.length; z++) {

						list = null;
						list = map.get(String.valueOf((report_nums[z])));
						
						nonFatalNode = new DefaultMutableTreeNode("NONFATAL");
						fatalNode = new DefaultMutableTreeNode("FATAL");
						probNode = new DefaultMutableTreeNode("PROB");
						
						int f = 0;
						int n = 0;
						int p = 0;
					
						boolean fatalFlag = false;
						
						// The value after each ErrorType marker decides the bucket: N counts as
						// non-fatal, P as PROB, and anything else as fatal; i then skips past that
						// value. Markers with values F, N and F in report 7 give "Report No. 7 - F
						// (2) N (1) P (0)", the label the renderer and valueChanged later parse.
						for (int i = 0; list.size() > i; i++) {

							if (list.get(i).toString()
									.equalsIgnoreCase("ErrorType")) {
								
								if (list.get(i + 1).toString()
												.equalsIgnoreCase("N")) {
									i = i + 1;
									n++;

									
								}
								else if (list.get(i + 1).toString()
										.equalsIgnoreCase("P")) {
									
									i = i + 1;
									p++;
								
								}
								else {
									i = i + 1;
									f++;
									fatalFlag = true;
									reportNum = report_nums[z];

								}
							}
						}
						
						report = new DefaultMutableTreeNode("Report No. "
								+ String.valueOf((report_nums[z])) + " - "
								+ "F (" + f + ") "+"N (" + n + ") "+"P (" + p + ")");
						if (reportErrors != null)
							reportErrors.add(report);
						
						
					}

				}

				// The batch node is added before the reports node, so it appears first under the
				// root.
				if (treenode != null) {
					if (batchErr != null)
						treenode.add(batchErr);
					if (reportErrors != null)
						treenode.add(reportErrors);
				}

				// Setting error detail and tree panel
				// JSplitPane.
				errorDetail = new JScrollPane();
				// A toggle click count of zero stops mouse clicks from expanding or collapsing
				// nodes, so a click on a node only selects it and triggers valueChanged.
				xmljtree.setToggleClickCount(0);
				// The tree sits on the left of a horizontal split. The right side
				// is a vertical split with the error table above and the report subtree below;
				// both start empty and are replaced by valueChanged and onTableRowSelection.
				errorTreeScrollPane = new JScrollPane();
				childSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
						errorDetail, errorTreeScrollPane);
				childSplitPane.setDividerLocation(200);
				// This handler is the selection listener, so valueChanged runs on the same
				// instance that holds map, batchList and the window fields.
				jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(xmljtree),
						childSplitPane);
				/** Adding listener to xmljtree **/
				xmljtree.addTreeSelectionListener(this);
				jSplitPane.setVisible(true);

				// Button images are looked up through the context class loader. Each button is
				// placed by fixed coordinates just below the 360-pixel-high split pane, because
				// the panel's layout is set to null further down.
				try {
					// creating image for back button
					backButtonImage = classLoader
							.getResource("images/btn_back.gif");
					backButton = new JButton(new ImageIcon(backButtonImage));
				} catch (Exception e) {
					logger.error("Problem in adding image of back button.");
					logger.debug("Exception : " + e.getMessage());
				}

				// create back button to go back again for showing report.
				backButton.setActionCommand("XML Schema Validation");
				// One listener class serves both as key listener, reacting to Enter, and as action
				// listener, reacting to clicks, so both inputs run the same doIt.
				backButton.setLocation(340, 360);
				backButton.setSize(65, 18);
				// The focused button gets a red border and turns back to gray when focus leaves,
				// which marks keyboard focus on these image buttons.
				backButton.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						backButton.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						backButton.setBorder(new LineBorder(Color.RED));
					}
				});

				// invoking back button listener key listener
				backButton.addKeyListener(new DQRToJtreeHandler.BackButtonListener());

				// invoking back button listener action listener
				backButton
						.addActionListener(new DQRToJtreeHandler.BackButtonListener());

				try {
					// create image of view dqr summary button
					viewDQRButtonImage = classLoader
							.getResource("images/View_DQR_Summary.gif");
					viewDQRSummary = new JButton(new ImageIcon(
							viewDQRButtonImage));
				} catch (Exception e1) {
					logger
							.error("Problem in adding image of view dqr button.");
					logger.debug("Exception : " + e1.getMessage());
				}

				// setting action command to view DQR button
				viewDQRSummary.setActionCommand("View DQR Summary");
				viewDQRSummary.setLocation(50, 360);
				viewDQRSummary.setSize(138, 18);
				viewDQRSummary.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						viewDQRSummary.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						viewDQRSummary.setBorder(new LineBorder(Color.RED));
					}
				});

				// adding listener to view DQR button
				viewDQRSummary.addKeyListener(new ViewDQRButtonListener());
				viewDQRSummary
						.addActionListener(new ViewDQRButtonListener());

				try {
					// create image of create dqr button
					createResubmissionButtonImage = classLoader
							.getResource("images/btn_extract.gif");
					createXmlButton = new JButton(new ImageIcon(
							createResubmissionButtonImage));
				} catch (Exception e1) {
					logger
							.error("Problem in adding image of create resubmission button.");
					logger.debug("Exception : " + e1.getMessage());
				}

				createXmlButton.setLocation(480, 360);
				createXmlButton.setSize(140, 18);
				createXmlButton.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						createXmlButton
								.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						createXmlButton
								.setBorder(new LineBorder(Color.RED));
					}
				});

				createXmlButton
						.addKeyListener(new GenerateXMLButtonListener());
				createXmlButton
						.addActionListener(new GenerateXMLButtonListener());

				// setting some property to JSplitPane.
				jSplitPane.setOneTouchExpandable(true);
				jSplitPane.setDividerLocation(250);
				jSplitPane.setLocation(0, 0);
				jSplitPane.setSize(735, 360);

				// The panel is emptied and given a null layout so the fixed locations and sizes
				// set above take effect; repaint and setVisible then show the new content in the
				// shared frame.
				parentPanel.removeAll();
				parentPanel.setLayout(null);
				parentPanel.add(jSplitPane);
				parentPanel.add(viewDQRSummary);
				parentPanel.add(backButton);
				parentPanel.add(createXmlButton);
				utilityFunctionFrame.repaint();
				utilityFunctionFrame.setVisible(true);

				// TreeRenderer draws image-backed labels and CustomTreeUI stretches each row to
				// the tree's width. A large model needs a fixed positive row height, set here to
				// 25.
				xmljtree.setCellRenderer(new TreeRenderer());
				xmljtree.setUI(new CustomTreeUI());
				xmljtree.setLargeModel(true);
				xmljtree.setRowHeight(25);
				// The model's root is replaced only when a BatchDetails block created treenode;
				// otherwise the tree keeps the model it was constructed with.
				if (treenode != null)
					((DefaultTreeModel) xmljtree.getModel()).setRoot(treenode
							.getRoot());

				// Enables selection of only in tree node at a time([i.e.
				// Report]).
				xmljtree.getSelectionModel().setSelectionMode(
						TreeSelectionModel.SINGLE_TREE_SELECTION);
			}
		} catch (Exception e) {
			// Any failure while building the tree or window ends this step. It is printed and
			// logged, not rethrown, so parsing continues.
			logger.error("Problem in creating error tree.");
			e.printStackTrace();
			logger.debug("Exception : " + e.getMessage());
		}
	}

	/**
	 * This inner class is an implementation for TreeCellRender.
	 */
	private class TreeRenderer implements TreeCellRenderer {

		Logger logger = Logger.getLogger(TreeRenderer.class);

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax
		 * .swing.JTree, java.lang.Object, boolean, boolean, boolean, int,
		 * boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			logger.debug("getTreeCellRendererComponent method called.");
			// The three highlight images are looked up again on every render call, once per
			// painted row.
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			URL highlightImage1 = (cl.getResource("images/rec1.GIF"));
			URL highlightImage2 = (cl.getResource("images/rec2.GIF"));
			URL highlightImage3 = (cl.getResource("images/rec3.GIF"));
			JLabel label = null;
			int index = 0;
			int errorCount = 0;

			try {

				String nodeName = value.toString();

				// Only "Report No. " nodes carry a fatal count. The single character after the
				// first "(" is read, which is the first digit of F. For "Report No. 7 - F (12) N
				// (0) P (0)" that character is "1", still non-zero, so the test only separates
				// zero from non-zero fatal counts.
				boolean isReport = nodeName.startsWith("Report No. ");
				if (isReport) {
					index = nodeName.indexOf("(");
					errorCount = Integer.parseInt(nodeName.substring(
							index + 1, index + 2));

				}
				// Invoke the label class which creates the label icon.
				if (errorCount > 0)
					label = new TextOverImageLabel(new ImageIcon(
							highlightImage3), " " + value.toString());
				else
					label = new TextOverImageLabel(new ImageIcon(
							highlightImage1), " " + value.toString());

				// When the tree has a selection, a selected cell gets the rec2 image if the
				// selected node is a report or the batch node. Otherwise reports with fatal errors
				// get rec3 and all other nodes rec1, matching the choice made above.
				if (tree != null
						&& tree.getLastSelectedPathComponent() != null) {
					if ((selected
							&& tree.getLastSelectedPathComponent().toString()
									.startsWith("Report "))
							|| (selected && tree.getLastSelectedPathComponent()
									.toString().startsWith("BatchErrors"))) {
						label = new TextOverImageLabel(new ImageIcon(
								highlightImage2), " " + value.toString());
					} // Color label when selection is made on the leaf.
					else if (errorCount > 0)
						label = new TextOverImageLabel(new ImageIcon(
								highlightImage3), " " + value.toString());

					// for other Nodes, don't do anything
					else
						label = new TextOverImageLabel(new ImageIcon(
								highlightImage1), " " + value.toString());

				}
			} catch (NullPointerException npe) {
				logger
						.error("Problem in getTreeCellRendererComponent method.");
				logger.debug("Null Pointer Exception : " + npe.getMessage());
			} catch (StringIndexOutOfBoundsException se) {
				logger
						.error("Problem in getTreeCellRendererComponent method.");
				logger.debug("String Index Out Of Bounds Exception : "
						+ se.getMessage());
			} catch (Exception e) {
				logger
						.error("Problem in getTreeCellRendererComponent method.");
				logger.debug("Exception : " + e.getMessage());
			}
			return label;
		}
	}

	/**
	 * This Class draws the rectangle using graphic method and also sets the
	 * nodes text over this rectangle.
	 */
	private class TextOverImageLabel extends JLabel {

		/**
		 * This Constructor.
		 * 
		 * @param icon
		 *            Is type of ImageIcon.
		 * @param text
		 *            Is type of String.
		 */
		TextOverImageLabel(ImageIcon icon, String text) {

			// The label holds text and icon left-aligned, with a bold 12-point font used for every
			// tree node.
			super(text, icon, JLabel.LEFT);

			setFont(new Font("Lucida Grande", Font.BOLD, 12));
			setBackground(Color.BLACK);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		public void paintComponent(Graphics g) {

			int recwidth = 0;

			// Width grows with the text at three pixels per character plus 100. " Report No. 7 - F
			// (1) N (0) P (0)" has 33 characters and gets 199 pixels. The icon image is stretched
			// to that width and 20 pixels high, the text is drawn over it at (10, 16), and the
			// rectangle is outlined.
			recwidth = ((getText().length() * 3) + 100);
			g.drawImage(((ImageIcon) getIcon()).getImage(), 0, 0, recwidth, 20,
					null);
			g.drawString(this.getText(), 10, 16);
			g.drawRect(0, 0, recwidth, 20);
		}
	}

	/**
	 * This inner class Implements Tree.
	 */
	public class CustomTreeUI extends BasicTreeUI {

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.plaf.basic.BasicTreeUI#createNodeDimensions()
		 */
		protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
			return new NodeDimensionsHandler() {

				/*
				 * (non-Javadoc)
				 * 
				 * @seejavax.swing.plaf.basic.BasicTreeUI$NodeDimensionsHandler#
				 * getNodeDimensions(java
				 * .lang.Object,int,int,boolean,java.awt.Rectangle)
				 */
				public Rectangle getNodeDimensions(Object val, int row,
						int depth, boolean expanded, Rectangle size) {
					// The default size comes from the renderer's component; only the width is
					// replaced by the tree's current width, so every row's bounds span the whole
					// tree.
					Rectangle dimensions = super.getNodeDimensions(val, row,
							depth, expanded, size);
					dimensions.width = tree.getWidth();

					return dimensions;
				}
			};
		}
	}

	/**
	 * Called when the selection in the error tree changes; shows the errors of
	 * the selected report or batch in the error table.
	 * 
	 * @param event
	 *            TreeSelectionEvent instance.
	 */
	public void valueChanged(TreeSelectionEvent event) {

		logger.debug("valueChanged method called.");

		// If the selection is cleared, getLastSelectedPathComponent returns null, and the
		// resulting NullPointerException ends this call quietly, leaving the previous table in
		// place.
		try {

			// If node name starts with "Report"
			if ((xmljtree.getLastSelectedPathComponent().toString())
					.startsWith("Report ")
					|| (xmljtree.getLastSelectedPathComponent().toString())
							.startsWith("BatchErrors")) {

				String rpt = null;
				ArrayList li = null;
				ArrayList<String[]> colData = new ArrayList<String[]>();
				String[][] compData = null;
				int row = 0;
				logger
						.debug("ArrayList contains the errors to be displed in Error table"
								+ list);

				try {

					if ((xmljtree.getLastSelectedPathComponent().toString())
							.startsWith("Report ")) {
						
						rpt = xmljtree.getLastSelectedPathComponent()
								.toString();
						
						// "Report No. 12 - F (1) N (0) P (0)" splits on spaces into "Report",
						// "No.", "12", and so on, so rptStr[2] is the map key "12".
						String[] rptStr = rpt.split(" ");
						li = map.get(rptStr[2]);
						// Loop through the Array List and copy the error data
						// in rowData to display them in table.
						for (int i = 0; li.size() > i; i++) {
							String[] data = new String[4];

							try {
								// At each ErrorType marker the next seven entries are read as
								// value, name, value, name, value, name, value. The names are
								// skipped and the four values fill Error Type, Validation Rule,
								// Message and XPath. i stops on the last value and the loop adds
								// one, so scanning resumes after this row.
								if (li.get(i).toString()
										.equalsIgnoreCase("ErrorType")) {

									row++;
									i++;
									data[0] = li.get(i).toString();
									i++;
									li.get(i).toString();
									i++;
									data[1] = li.get(i).toString();
									// A column equal to the one before is shown blank. This drops
									// the repeated text that endElement appends when an element
									// with no text of its own closes; for example, ErrorType, F,
									// an empty element's name, then F again gives a blank rule.
									if(data[0].equalsIgnoreCase(data[1])){
										data[1] = "";
									}
									i++;
									li.get(i).toString();
									i++;
									data[2] = li.get(i).toString();
									if(data[1].equalsIgnoreCase(data[2])){
										data[2] = "";
									}
									i++;
									li.get(i).toString();
									i++;
									data[3] = li.get(i).toString();
									if(data[2].equalsIgnoreCase(data[3])){
										data[3] = "";
									}

									colData.add(data);

								}
							} catch (IndexOutOfBoundsException iob) {
								logger
										.error("Problem in valueChanged method.");
								logger.debug("Index Out Of Bounds Exception : "
										+ iob.getMessage());
							} catch (Exception e) {
								logger
										.error("Problem in valueChanged method.");
								logger.debug("Exception : " + e.getMessage());
							}
						}
					}
					if ((xmljtree.getLastSelectedPathComponent().toString())
							.startsWith("BatchErrors")) {
						// Loop through the Array List and copy the error data
								// in rowData to display them in table.
								for (int i = 0; batchList.size() > i; i++) {
									String[] data = new String[4];

									try {
										
											row++;
											data[0] = batchList.get(i).toString();
											i++;
											data[1] = batchList.get(i).toString();
											i++;
											data[2] = batchList.get(i).toString();
											i++;
											data[3] = batchList.get(i).toString();
											

											colData.add(data);

										
									} catch (IndexOutOfBoundsException iob) {
										logger
												.debug("Problem in valueChanged method.");
										logger.debug("Index Out Of Bounds Exception : "
												+ iob.getMessage());
									} catch (Exception e) {
										logger
												.debug("Problem in valueChanged method.");
										logger.debug("Exception : " + e.getMessage());
									}
								}
					}
				} catch (NullPointerException npe) {
					logger.debug("Problem in valueChanged method.");
					logger.debug("Null Pointer Exception : " + npe.getMessage());
				}

				// Create Column Names Array.
				String[] colName = new String[4];
				colName[0] = "Error Type";
				colName[1] = "Validation Rule";
				colName[2] = "Message";
				colName[3] = "XPath";

				// Convert The Array List to 2D Array.
				compData = colData.toArray(new String[row][]);

				// Create the table with Data and Column Names
				controlTableModel = new DefaultTableModel(compData, colName) {

					public boolean isCellEditable(int row, int col) {
						return false;
					}
				};

				// Specify the Model in which data to be displayed.
				errorDetailTable = new JTable(controlTableModel);

				
				// With auto resize off, the preferred widths below (80, 170, 400 and 350, 1000
				// pixels in all) are kept, and the table scrolls sideways instead of squeezing
				// into the pane.
				errorDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

				// Set the Column Size and Heading for Different Columns
				for (int j = 0; j < 4; j++) {
					errorDetailTable.getColumnModel().getColumn(j)
							.setHeaderValue(colName[j]);
					errorDetailTable.setRowHeight(30);

				}
				// Set the Column Size and Heading for Different Columns
				errorDetailTable.getColumnModel().getColumn(0)
						.setPreferredWidth(80);
				errorDetailTable.getColumnModel().getColumn(1)
						.setPreferredWidth(170);
				errorDetailTable.getColumnModel().getColumn(2)
						.setPreferredWidth(400);
				errorDetailTable.getColumnModel().getColumn(3)
						.setPreferredWidth(350);

				errorDetailTable.addMouseListener(new MouseListener() {

					@Override
					public void mouseReleased(MouseEvent arg0) {
					}

					@Override
					public void mousePressed(MouseEvent arg0) {
					}

					@Override
					public void mouseExited(MouseEvent arg0) {
					}

					@Override
					public void mouseEntered(MouseEvent arg0) {
					}

					@Override
					public void mouseClicked(MouseEvent arg0) {
						// A click shows the clicked error inside its report's XML subtree. An
						// RVALException, such as a missing XML file, is shown in an error dialog
						// and the cursor is reset.
						try {
							onTableRowSelection();
						} catch (RVALException e) {
							JOptionPane.showMessageDialog(
									utilityFunctionFrame, e.getMessage(),
									"Error", JOptionPane.ERROR_MESSAGE);
							utilityFunctionFrame
									.setCursor(defaultCursor);
						}

					}

				});

				// Create scrollable frame to display table.
				errorDetail = new JScrollPane(errorDetailTable);

				// The new table replaces the top pane, and the bottom pane is emptied because any
				// subtree shown there belongs to the previous selection.
				childSplitPane.setTopComponent(errorDetail);
				childSplitPane.setBottomComponent(new JScrollPane());
				childSplitPane.setDividerLocation(200);

				jSplitPane.setVisible(true);
				jSplitPane.setOneTouchExpandable(true);
				jSplitPane.setDividerLocation(250);
				jSplitPane.setLocation(0, 0);
				jSplitPane.setSize(735, 360);

				// creating image for back button
				backButtonImage = classLoader
						.getResource("images/btn_back.gif");
				backButton = new JButton(new ImageIcon(backButtonImage));

				// create back button to go back again for showing report.
				backButton.setActionCommand("XML Schema Validation");
				backButton.setLocation(340, 360);
				backButton.setSize(65, 18);
				backButton.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						backButton.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						backButton.setBorder(new LineBorder(Color.RED));
					}
				});

				// invoking back button listener key listener
				backButton.addKeyListener(new DQRToJtreeHandler.BackButtonListener());

				// invoking back button listener action listener
				backButton
						.addActionListener(new DQRToJtreeHandler.BackButtonListener());

				// create image of view dqr summary button
				viewDQRButtonImage = classLoader
						.getResource("images/View_DQR_Summary.gif");
				viewDQRSummary = new JButton(new ImageIcon(viewDQRButtonImage));

				// setting action command to view DQR button
				viewDQRSummary.setActionCommand("View DQR Summary");
				viewDQRSummary.setLocation(50, 360);
				viewDQRSummary.setSize(138, 18);
				viewDQRSummary.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						viewDQRSummary.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						viewDQRSummary.setBorder(new LineBorder(Color.RED));
					}
				});

				// adding listener to view DQR button
				viewDQRSummary.addKeyListener(new ViewDQRButtonListener());
				viewDQRSummary
						.addActionListener(new ViewDQRButtonListener());

				// create image of create dqr button
				createResubmissionButtonImage = classLoader
						.getResource("images/btn_extract.gif");
				createXmlButton = new JButton(new ImageIcon(
						createResubmissionButtonImage));

				createXmlButton.setLocation(480, 360);
				createXmlButton.setSize(140, 18);
				createXmlButton.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent arg0) {

						createXmlButton
								.setBorder(new LineBorder(Color.GRAY));

					}

					@Override
					public void focusGained(FocusEvent arg0) {

						createXmlButton
								.setBorder(new LineBorder(Color.RED));
					}
				});

				createXmlButton
						.addKeyListener(new GenerateXMLButtonListener());
				createXmlButton
						.addActionListener(new GenerateXMLButtonListener());

				parentPanel.removeAll();
				parentPanel.setLayout(null);
				parentPanel.add(jSplitPane);
				parentPanel.add(viewDQRSummary);
				parentPanel.add(backButton);
				parentPanel.add(createXmlButton);
				utilityFunctionFrame.setVisible(true);

				xmljtree.getSelectionModel().setSelectionMode(
						TreeSelectionModel.SINGLE_TREE_SELECTION);

			}

		} catch (NullPointerException npe) {
		}
	}

	/**
	 * This private class implements TreeCellRenderer Interface.
	 */
	private class SelectRenderer implements TreeCellRenderer {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax
		 * .swing.JTree, java.lang.Object, boolean, boolean, boolean, int,
		 * boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			// Every node gets the rec1 image regardless of selection or error count.
			JLabel label = null;
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			URL highlightImage1 = (cl.getResource("images/rec1.GIF"));
			label = new SetColorImageLabel(new ImageIcon(highlightImage1),
					" " + value.toString());
			return label;
		}
	}

	/**
	 * This private class sets the text on the ImageLabel.
	 */
	private class SetColorImageLabel extends JLabel {

		/**
		 * Constructor.
		 * 
		 * @param icon
		 *            Is of type Icon.
		 * @param text
		 *            Is of type String.
		 */
		SetColorImageLabel(ImageIcon icon, String text) {

			super(text, icon, JLabel.LEFT);
			setFont(new Font("Lucida Grande", Font.BOLD, 30));
			setBackground(Color.blue);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		public void paintComponent(Graphics g) {

			// The image is drawn 100 pixels wide at the label's height, while the outline grows at
			// seven pixels per character plus eight, so " abc" gets a 36-pixel outline.
			g.drawImage(((ImageIcon) getIcon()).getImage(), 0, 0, 100,
					this.getHeight(), null);
			g.drawString(this.getText(), 10, 16);
			int recwidth = ((getText().length() * 7) + 8);
			g.drawRect(0, 0, recwidth, 20);
		}
	}

	/**
	 * Gets the node type.
	 * 
	 * @param node
	 *            is an instance of Node.
	 * @return the Node type in String format.
	 */
	private String getNodeType(Node node) {

		// Get the node type.
		String type = "???";

		// DOM node type constants map to readable names; any type not listed keeps "???".
		switch (node.getNodeType()) {

		case Node.ELEMENT_NODE:
			type = "Element";
			break;

		case Node.ATTRIBUTE_NODE:
			type = "Attribute";
			break;

		case Node.TEXT_NODE:
			type = "Text";
			break;

		case Node.CDATA_SECTION_NODE:
			type = "CData section";
			break;

		case Node.ENTITY_REFERENCE_NODE:
			type = "Entity reference";
			break;

		case Node.ENTITY_NODE:
			type = "Entity";
			break;

		case Node.PROCESSING_INSTRUCTION_NODE:
			type = "Processing instruction";
			break;

		case Node.COMMENT_NODE:
			type = "Comment";
			break;

		case Node.DOCUMENT_NODE:
			type = "Document";
			break;

		case Node.DOCUMENT_TYPE_NODE:
			type = "Document type";
			break;

		case Node.DOCUMENT_FRAGMENT_NODE:
			type = "Document fragment";
			break;

		case Node.NOTATION_NODE:
			type = "Notation";
			break;
		}

		return type;
	}

	/**
	 * Creates the tree node.
	 * 
	 * @param root
	 *            is an instance of Node.
	 * @return tree node.
	 */
	private DefaultMutableTreeNode createTreeNode(Node root) {

		// Mirrors a DOM subtree as tree nodes for the lower pane.
		DefaultMutableTreeNode treeNode = null;
		// Get the node name.
		String name = root.getNodeName();
		// Get the node value.
		String value = root.getNodeValue();

		try {
			// Text nodes are labelled by their value and all other nodes by their node name (for
			// example "#comment"), so element labels match the names getSelectedNode searches for.
			treeNode = new DefaultMutableTreeNode((root.getNodeType() == Node.TEXT_NODE) ? value
					: name);

			// Do we have any child(ren) ?
			if (root.hasChildNodes()) {
				// If "Yes", then get children.
				NodeList children = root.getChildNodes();

				if (children != null) {

					// Get number of children.
					int numChildren = children.getLength();

					// If we have children, then recursively add them to the
					// root node.
					for (int i = 0; i < numChildren; i++) {
						Node node = children.item(i);

						if (node != null) {

							// Element children are built recursively. An element's node value is
							// null, so the check below does not add it again; text, comment and
							// CDATA children with non-blank trimmed values become leaves, and
							// whitespace between tags is dropped.
							if (node.getNodeType() == Node.ELEMENT_NODE)
								treeNode.add(createTreeNode(node));// Recursively.

							String data = node.getNodeValue();

							if (data != null) {
								data = data.trim();
								if (!data.equals("\n") && !data.equals("\r\n")
										&& data.length() > 0)
									treeNode.add(createTreeNode(node));
							}
						}
					}
				}
			} else {

				// An element with no children gets one empty leaf so it still shows as expandable.
				if (root.getNodeType() == Node.ELEMENT_NODE) {
					treeNode.add(new DefaultMutableTreeNode(""));
				}
			}
		} catch (IndexOutOfBoundsException ioe) {
			logger.error(ioe.getMessage());
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (NoSuchElementException nse) {
			logger.error(nse.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return treeNode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	@Override
	public void ignorableWhitespace(char[] text, int start, int length)
			throws SAXException {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void processingInstruction(String target, String data) {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	@Override
	public void skippedEntity(String name) {
		// nothing to do
	}

	/**
	 * This method creates object of XMLReader class and then the file is parsed
	 * using this class.
	 * 
	 * @throws RVALException
	 */
	public void DQRhandler() throws RVALException {

		// read local properties
		getProperties();

		// Messages are loaded first so the exceptions below carry them.
		try {

			// Create Object of XMLReader Class.
			XMLReader parser = XMLReaderFactory.createXMLReader();

			// Get handler to the XML file.
			ContentHandler handler = new DQRToJtreeHandler(); // Receives
			// parsing
			// events
			// from
			// parser.

			parser.setContentHandler(handler); // Set the handler to receive
			// parsing events.

			// Do not resolve external entities of the DQR file.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are switched off, so reading the DQR file
			// loads no outside content through entity references.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Get name of the file DQR XML.
			if (importFileDetailsVO == null) {
				// Without a details object there is no file path or window, so the method returns
				// quietly.
				return;
			}

			// File is parsed here.
			if (importFileDetailsVO.getDQRDirectory() != null
					&& !importFileDetailsVO.getDQRDirectory().equalsIgnoreCase("")) {
				// The path is passed as a system identifier. The whole window is built inside this
				// call, when the root end tag arrives.
				parser.parse(importFileDetailsVO.getDQRDirectory());
			} else {
				JOptionPane.showMessageDialog(jframe,
						"Please Select DQR File.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} catch (SAXParseException sae) {
			// Malformed XML and a missing file are rethrown with messages from the properties
			// file. Other failures, such as a non-numeric count, are only logged.
			logger.error("Problem in reading xml file.");
			logger.debug("SaxParserException : " + sae.getMessage());
			throw new RVALException(messageInvalidFile);
		} catch (FileNotFoundException ioe) {
			logger.error("File not found.");
			logger.debug("File Not Found Exception : " + ioe.getMessage());
			throw new RVALException(fileNotFound);
		} catch (NullPointerException npe) {
			logger.error("File is empty.");
			logger.debug("Null Pointer Exception.");
		} catch (Exception e) {
			logger.error("Problem in getting file.");
			logger.debug("Exception : " + e.getMessage());
		}
	}

	/** On Table Row selection. */
	private void onTableRowSelection() throws RVALException {

		// localize properties
		getProperties();

		// Get the name of selected node in error detail table.
		String selectedNodePath = null;
		// The XPath comes from the last column of the selected table row.
		selectedNodePath = getSelectedNodePath();
		
		// Holds the nodeList for report Node & error node or delegating node
		NodeList reportNodeList = null;
		NodeList nodeList = null;

		// Get the name of selected XML file location.
		String xmlFilePath = importFileDetailsVO.getXmlFileLocation();

		try {
			// XML file location should not be null or empty
			if (xmlFilePath == null || xmlFilePath.trim().length() == 0) {
				throw new RVALException(this.xmlFile);
			}
		} catch (Exception e1) {
			logger.error(e1.getMessage());
			throw new RVALException(this.xmlFile);
		}

		// A path naming no existing file raises RVALException, which the table's mouse handler
		// shows in a dialog.
		File xmlFile = new File(xmlFilePath);
		if (!xmlFile.exists()) {
			throw new RVALException(this.xmlNotFound);
		}

		// Initializes the report Node & error xPath.
		StringTokenizer stringTokenizer = new StringTokenizer(selectedNodePath,
				"/");
		// The first two steps locate the report element and the remaining steps lead from it to
		// the error node. For example, "/A[1]/B[2]/C[1]/D[3]" gives "/A[1]/B[2]" and "/C[1]/D[3]".
		String reportNodeXPath = "";
		String errorNodeXPath = "";

		// Holds the location of report Node in xPath.
		int reportNodeLocation = 0;

		// Separates Report Node xPath & Error Node xPath.
		while (stringTokenizer.hasMoreTokens()) {
			if (reportNodeLocation <= 1) {
				reportNodeXPath += "/" + stringTokenizer.nextToken();
			} else {
				errorNodeXPath += "/" + stringTokenizer.nextToken();
			}
			reportNodeLocation++;
		}

		// Gets the report node from the xml document using xPath of report Node.
		try {
			// Each lookup reads the file again. A failure on the report path is shown in a dialog,
			// while a failure on the full path is only logged.
			reportNodeList = getNodeList(xmlFile, reportNodeXPath);
		} catch (RVALException e2) {
            JOptionPane.showMessageDialog(utilityFunctionFrame, e2.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}

		// Gets the delegating node from the xml document using xPath of
		// delegation Node.
		try {
			nodeList = getNodeList(xmlFile, selectedNodePath);
		} catch (RVALException rve) {
			logger.error(rve.getMessage());

		}

		// A lookup that failed above leaves nothing to show.
		if (reportNodeList == null || nodeList == null) {
			return;
		}

		// Gets 1st node from the NodeList i.e. the report node.
		Node reportNode = reportNodeList.item(0);

		// Gets 1st node from the NodeList i.e. the delegating node.
		Node errorNode = nodeList.item(0);

		// If reportNode and errorNode is not null then process the following
		// code.
		if (reportNode != null && errorNode != null) {

			// Process xPath of error node.
			manageNodeNameAndIndex(errorNodeXPath);

			// Create the tree node.
			DefaultMutableTreeNode rootReportNode = createTreeNode(reportNode);
			// The subtree is built from the report element alone, so its root matches the second
			// XPath step and the remaining steps lead down from it.
			DefaultTreeModel reportTreeModel = new DefaultTreeModel(
					rootReportNode);
			JTree reportTree = new JTree(reportTreeModel);

			// Enables selection of only in tree node at a time([i.e. Report]).
			reportTree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			// Selecting row 0 makes errorNodePath start at the subtree's root; getSelectedNode
			// then appends one child per remaining XPath step.
			reportTree.setSelectionRow(0);
			errorNodePath = reportTree.getSelectionPath();

			if (errorNodePath == null) {
				return;
			}

			// After the walk, errorNodePath ends at the error node, which is selected and, once
			// the tree is in the lower pane, expanded and scrolled into view.
			TreeNode selectedNode = getSelectedNode(rootReportNode);
			if (selectedNode == null) {
				reportTree.setSelectionRow(0);
			} else {
				reportTree.setScrollsOnExpand(true);
				reportTree.setSelectionPath(errorNodePath);
			}

			errorTreeScrollPane = new JScrollPane(reportTree);
			childSplitPane.setBottomComponent(errorTreeScrollPane);
			childSplitPane.setDividerLocation(200);
			jSplitPane.setVisible(true);
			jSplitPane.setOneTouchExpandable(true);
			jSplitPane.setDividerLocation(250);

			// Sets the selected row using treepath.
			reportTree.scrollPathToVisible(errorNodePath);
			reportTree.expandPath(errorNodePath);
		}
	}

	/**
	 * Evaluates the given xPath on the XML file.
	 * 
	 * @return the nodes matching the xPath.
	 * @throws RVALException
	 */
	private NodeList getNodeList(File xmlFile, String selectedNodePath)
			throws RVALException {

		// read local properties
		getProperties();

		// A new XPath object is created per call. A missing file returns null, a bad expression
		// becomes RVALException, and other failures are logged with null returned.
		XPathFactory factory = XPathFactory.newInstance();
		XPath xPath = factory.newXPath();
		InputSource inputSource = null;
		try {
			inputSource = new InputSource(new FileInputStream(xmlFile));
		} catch (FileNotFoundException fne) {
			logger.error(fne.getMessage());
			return null;
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		NodeList nodeList = null;

		try {
			// Evaluating against an InputSource parses the whole file anew, so each call costs one
			// full read.
			nodeList = (NodeList) xPath.evaluate(selectedNodePath, inputSource,
					XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			logger.error(e.getMessage());
			throw new RVALException(xPathNotFound);
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (NoSuchElementException nse) {
			logger.error(nse.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return nodeList;
	}

	/**
	 * Gets the selected node path.
	 * 
	 * @return xPath of selected node.
	 */
	private String getSelectedNodePath() {

		String tempString = null;
		try {
			// The selected row and the last column index (3, the XPath column) locate the cell;
			// any failure is logged and null returned.
			int selectedIndex = errorDetailTable.getSelectedRow();
			int totalColumn = errorDetailTable.getColumnCount();
			tempString = (String) controlTableModel.getValueAt(selectedIndex,
					totalColumn - 1);

		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (NoSuchElementException nse) {
			logger.error(nse.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return tempString;
	}

	/**
	 * Splits the xPath of the error node into node names and indexes.
	 * 
	 * @param path
	 *            is an instance of String.
	 */
	private void manageNodeNameAndIndex(String path) {

		// Tokenizes the xPath of the error node.
		StringTokenizer stringTokenizer = new StringTokenizer(path, "/");

		// Copies the tokens from stringTokenizer to nodeName.
		String nodeName = "";

		// Holds the exact node name without the node index.
		String exactNodeName = "";

		try {
			// Each step such as "D[3]" gives the name "D" and the one-based index 3. "/C[1]/D[3]"
			// adds names C and D, indexes 1 and 3, and raises the depth by two. A step without "["
			// makes substring throw, which is logged and stops the loop.
			while (stringTokenizer.hasMoreTokens()) {
				nodeName = stringTokenizer.nextToken();

				// Gets the exact node name from nodeName.
				exactNodeName = nodeName.substring(0, nodeName.indexOf("["));

				// Gets the exact node index from nodeName.
				int index = Integer.parseInt(nodeName.substring(nodeName
						.indexOf("[") + 1, nodeName.length() - 1));
				// The names, indexes and depth are fields shared with getSelectedNode, which
				// advances treeDepthLevelCounter through them.
				nodeNameList.add(exactNodeName);
				nodeIndexList.add(Integer.valueOf(index));
				treeDepthLevelFromReportNode++;
			}
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (NoSuchElementException nse) {
			logger.error(nse.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * Gets the selected node.
	 * 
	 * @param tn
	 *            is an instance of TreeNode.
	 * @return treenode with path.
	 */
	private TreeNode getSelectedNode(TreeNode tn) {

		try {

			// Each call resolves one step: it counts children whose label equals the step's name,
			// ignoring case, until the one-based index reaches zero, then extends errorNodePath
			// and recurses into that child. For names C and D with indexes 1 and 3, it takes the
			// first C under the report root, then the third D under that. When the counter reaches
			// the depth, or no child matches the step, the current node is returned.
			if (treeDepthLevelFromReportNode != treeDepthLevelCounter) {
				int index = nodeIndexList.get(treeDepthLevelCounter);
				for (int childCount = 0; childCount < tn.getChildCount(); childCount++) {
					if (nodeNameList.get(treeDepthLevelCounter)
							.equalsIgnoreCase(tn.getChildAt(childCount)
									.toString())) {
						if ((--index) == 0) {
							treeDepthLevelCounter++;
							errorNodePath = errorNodePath
									.pathByAddingChild(tn
											.getChildAt(childCount));
							return getSelectedNode(tn.getChildAt(childCount));
						}
					}
				}
			}

		} catch (IndexOutOfBoundsException ioe) {
			logger.error(ioe.getMessage());
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return tn;
	}

	/**
	 * Back button listener inner class. for common process
	 */
	public class BackButtonListener implements ActionListener, KeyListener {

		/**
		 * action to be performed.
		 */
		public void doIt() {

			// The frame's look-and-feel delegates are refreshed, then the frame and the value 1
			// are handed to getBackJFrame.
			ReportValidationApplication application = new ReportValidationApplication();
			SwingUtilities.updateComponentTreeUI(utilityFunctionFrame);
			application.getBackJFrame(utilityFunctionFrame, 1);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(KeyEvent event) {
			// do nothing
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent event) {
			// do nothing
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent event) {
			// Enter runs the same action as a click; all other keys are ignored.
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * View DQR button listener inner class for common process
	 */
	public class ViewDQRButtonListener implements ActionListener, KeyListener {
		
		/**
		 * action to be performed.
		 */
		public void doIt() {
						
			// The summary is written to viewDQRPage.html in the working directory, replacing any
			// earlier copy, and then opened in a browser.
			try {
				logger.info("View DQR Summary Button Clicked");
				// create html file to
				// show DQR Summary
				File viewDQR = new File("viewDQRPage.html");

				// write data to html file 
				BufferedWriter buf = new BufferedWriter(new FileWriter(viewDQR,
						false));

				buf
						.write("<HTML><HEAD><TITLE> Financial Intelligence Unit India(FIU-IND) </TITLE></HEAD>");
				// Header values pass through escapeHtml, so markup characters in them are shown as
				// text and a field never captured prints as "null".
				buf.write("<BODY><H3><CENTER><u> DATA  QUALITY  REPORT  FOR  "+escapeHtml(rptType)+"</u></CENTER></H3>");
				
				buf.write("<center><TABLE BORDER=1 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14>"
								+ "<tr><td>");
				buf
						.write("<TABLE BORDER=0 CELLSPACING=1 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14><b>&nbsp;Details of "
								+ escapeHtml(rptType) + "</b></table></td></tr>");
				buf.write("<tr><td><TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14>");
				buf.write("<TR><TD  ALIGN=RIGHT width=200 height=20><I>Month:</I>"
								+ escapeHtml(month)
								+ "</TD><TD "
								+ "ALIGN=RIGHT width=100 height=20 >");
				buf.write("<I>Year:</I> "
								+ escapeHtml(year)
								+ "</TD></TR><TR><TD ALIGN=RIGHT width=200 height=20 valign=top>");
				buf.write("<I>Name of Bank:</I></TD><TD ALIGN=LEFT width=300 height=20 valign=top>");
				buf.write("<font size='2'>" + escapeHtml(bank) + "</font>");
				buf.write("</TD></TR><TR><TD ALIGN=RIGHT width=200 height=20 valign=top ><I>Principal Officer: </I>");
				buf.write("</TD><TD ALIGN=LEFT  width=300 height=20 valign=top>");
				buf.write("<font size='2'>" + escapeHtml(poName) + "</font>");
				buf
						.write("</TD></TR><TR><TD ALIGN=RIGHT width=200 height=20 valign=top><I>Designation: </I></TD><TD ALIGN=LEFT  width=300 height=20 valign=top>");
				buf.write("<font size=2>" + escapeHtml(poDesig) + "</font>"
						+ "</TD></TR><TR><TD ALIGN=RIGHT width=200 height=10 ></TD>");
				buf.write("<TD ALIGN=LEFT  width=300 height=10 ></TD></TR><TR><TD ALIGN=RIGHT width=200 height=10 valign=top><I>Address: </I>");
				buf.write("</TD><TD ALIGN=LEFT width=300 height=20 valign=top wrap=true>");
				buf.write("<font size=2>" + escapeHtml(address) + "</font>" + "</TD></TR>");
				buf.write("<TR><TD ALIGN=RIGHT width=200 height=20 ><I>Tel:</I>");
				buf.write("<TD ALIGN=LEFT width=300 height=20 >");
				buf.write("<font size='2'>" + escapeHtml(telephone) + "</font>");
				buf.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				buf
						.write("<I>Fax:</I> <font size=2>"
								+ escapeHtml(fax)
								+ "</font>"
								+ "</TD></TR><TR><TD ALIGN=RIGHT width=200 height=20 ><I>Email: </I>  </TD>");
				buf.write("<TD ALIGN=LEFT  width=300 height=20 ><font size='2'>"
								+ escapeHtml(poEmail) + "</font>" + "</TD></TR></table></td></tr>");
				buf.write("<tr><td><TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14><b>&nbsp;Validation Result</b></table></td></tr>");
				buf.write("<tr><TD>");
				buf.write("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14>");
				buf.write("<TR><TD width=200 height=20 valign=top>&nbsp;<B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Fields</B></CENTER></TD>");
				buf.write("<TD width=300 ALIGN=Center height=20 valign=top><B>&nbsp;Total Errors</B></CENTER></TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Report Having Errors</I></TD>");
				// The rows show reportCount, the reject count, and, per group, batch count plus
				// report count: for example, fatal batch 2 and report 5 show 7.
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ reportCount
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Report Having Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ rptReject
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (batRptFatal + rptFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Non Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (batRptNonFatal + rptNonFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TABLE></TR></tr></td>");
				buf.write("<tr><td><TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14><b>&nbsp;Preliminary Result</b></table></td></tr>");
				buf.write("<tr><TD>");
				buf.write("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14>");
				buf.write("<TR><TD width=200 height=20 valign=top>&nbsp;<B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Fields</B></CENTER></TD>");
				buf.write("<TD width=300 ALIGN=Center height=20 valign=top><B>&nbsp;Total Errors</B></CENTER></TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (preRptFatal + preBatFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Non Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (preRptNonFatal + preBatNonFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR></TABLE></td></tr>");
				buf.write("<tr><td><TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14><b>&nbsp;Advanced Result</b></table></td></tr>");
				buf.write("<tr><TD>");
				buf.write("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14>");
				buf.write("<TR><TD width=200 height=20 valign=top>&nbsp;<B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Fields</B></CENTER></TD>");
				buf.write("<TD width=300 ALIGN=Center height=20 valign=top><B>&nbsp;Total Errors</B></CENTER></TD>");
				buf.write("</TR>");
				buf.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (advRptFatal + advBatFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR>");
				buf
						.write("<TR><TD  ALIGN=LEFT width=200 height=20>&nbsp;&nbsp;Non Fatal Errors</I></TD>");
				buf
						.write("<TD  ALIGN=Center width=300 height=20>"
								+ (advRptNonFatal + advBatNonFatal)
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>");
				buf.write("</TR></TABLE></td></tr>");
				
				buf.write("<tr><td><TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 BORDERCOLOR=000000 style=border-collapse:collapse;font-size=14 align=left>");
				buf
						.write("<TR><TD width=600 height=20 valign=top style=text-align:left>");
				buf.write("<center><b>Note: You are requested to take all steps to improve the quality of data submitted by you. </b></center>");
				buf.write("</TD></tr></table></td></tr>");
				
				buf.write("</TABLE></BODY></HTML>");
				// The writer is closed before the browser starts, so the file is complete when it
				// is opened.
				buf.close();

				// created html path
				String url = viewDQR.getName();
				// The launch depends on the OS name. Names containing "win" use the Windows URL
				// handler, names containing "mac" use open, and others run a shell command where
				// each browser runs only if the one before failed, as in epiphany
				// "viewDQRPage.html"  || firefox "viewDQRPage.html". Launch errors are ignored,
				// and the bare file name is resolved against the process's working directory.
				String os = System.getProperty("os.name").toLowerCase();

				// invoking runtime instance and show the html file in browser
				Runtime rt = Runtime.getRuntime();

				try {
					if (os.indexOf("win") >= 0) {
						rt.exec("rundll32 url.dll,FileProtocolHandler " + url);
					} else if (os.indexOf("mac") >= 0) {
						rt.exec("open " + url);
					} else {
						String[] browsers = { "epiphany", "firefox", "mozilla",
								"konqueror", "netscape", "opera", "links",
								"lynx" };

						StringBuffer cmd = new StringBuffer();
						for (int i = 0; i < browsers.length; i++) {
							cmd.append((i == 0 ? "" : " || ") + browsers[i]
									+ " \"" + url + "\" ");
						}

						rt.exec(new String[] { "sh", "-c", cmd.toString() });
						logger.info("DQR Summary Created");
					}

				} catch (Exception e) {
				}

			} catch (FileNotFoundException fnf) {
				fnf.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(KeyEvent event) {
			// do nothing
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent event) {
			// do nothing
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}
	

	/**
	 * Generate XML Button listener inner class for common process.
	 */
	public class GenerateXMLButtonListener implements ActionListener,
			KeyListener {

		/** Code to execute when button is clicked. */
		public void doIt() {
			try{
				
				// read local properties
				getProperties();
				
				// Cancelling the directory dialog gives "", which returns without generating
				// anything.
				String filename = directoryLocation();
				
				DQRToResubmissionXML dqrToReportSerialNumberHandler = new DQRToResubmissionXML();
				
				if (filename == null || filename.equalsIgnoreCase("")){
					return;
				}
				else if(importFileDetailsVO.getXmlDirectory() != null && !importFileDetailsVO.getXmlDirectory().equalsIgnoreCase("")) {
					// The DQR path, the submitted XML directory and the chosen target directory
					// are passed together. A success message from the properties file follows, and
					// any RVALException is logged and shown to the user.
					dqrToReportSerialNumberHandler.dqrToReportSerialNum(importFileDetailsVO
									.getDQRDirectory(), importFileDetailsVO
									.getXmlDirectory(), filename);
					JOptionPane.showMessageDialog(utilityFunctionFrame, xmlGenerated_s,
							"Success", JOptionPane.INFORMATION_MESSAGE);
					logger.info("Regeneration of XML  Successfull and Saved at Location:  "+filename);
				}
				else{
					JOptionPane.showMessageDialog(utilityFunctionFrame, "Original xml file not found.","Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch(RVALException rval){
				logger.error(rval.getMessage());
				rval.showMessage(utilityFunctionFrame);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(final KeyEvent key) {
			// No implementation
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(final KeyEvent key) {
			// No implementation
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(final KeyEvent key) {
			if (key.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}
	
	/**
	 * Directory location.
	 * 
	 * @return path chosen by the user, or an empty string.
	 */
	public String directoryLocation(){
		
		// This setting is static and applies to every dialog created afterwards, not just this
		// chooser.
		JDialog.setDefaultLookAndFeelDecorated(true);
		JFileChooser fc = new JFileChooser();
		// The chooser opens at "." (the working directory) and accepts directories only.
		fc.setCurrentDirectory(fCurrentDirectory);
		int returnVal;
		try {
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} catch (IllegalArgumentException iae) {
			logger.error(iae.getMessage());
		}
		returnVal = fc.showOpenDialog(parentPanel);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			
			// A name containing ":" is returned as is. Otherwise the current directory, the
			// platform's separator and the name are joined, so "/data/out" and "run1" give
			// "/data/out/run1".
			if(fc.getSelectedFile().getName().contains(":")) {
				return fc.getSelectedFile().getName();
			}
			else {
				return fc.getCurrentDirectory().toString().concat(
						File.separator).concat(fc.getSelectedFile().getName());
			}
		}
		// Cancel or close returns "", which callers treat as no choice.
		return "";
	}

	/**
	 * Encodes a text value for use in the HTML summary page.
	 * 
	 * @param value
	 *            text value, may be null.
	 * @return the value with HTML special characters encoded.
	 */
	private static String escapeHtml(String value) {
		// String.valueOf turns null into "null". Each markup character is replaced, so "A&B <x>"
		// becomes "A&amp;B &lt;x&gt;"; quotes are also encoded, so the result fits in text and in
		// quoted attribute values.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * This method reads all the properties from properties file and stores them
	 * in local variables.
	 */
	private void getProperties() {

		// Messages are reloaded on every call. A failure partway is logged, leaving later fields
		// with their previous values, which start as null.
		try {

			// Create an object of PropertiesFileHandler class to read alert
			// messages.
			new PropertiesFileHandler(
					"properties/Alert_messages.properties");

			messageInvalidFile = PropertiesFileHandler
					.readValue("message_valid_file");

			fileNotFound = PropertiesFileHandler
					.readValue("message_file_not_found");

			xmlFile = PropertiesFileHandler.readValue("xml_file");

			xPathNotFound = PropertiesFileHandler.readValue("xPath_notcorrect");

			xmlNotFound = PropertiesFileHandler.readValue("xml_notFound");
			
			xmlGenerated_s = PropertiesFileHandler
			.readValue("xml_generated_S");
			
		} catch (SecurityException se) {
			logger.error(se.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
}
