/*
 * Tests the View DQR tab on a DQR that setUp writes by running the preliminary check on a sample
 * TRF file in a temporary folder. view fills the DQR and XML paths and presses View DQR, which
 * replaces the tab pane with a split-pane DQR browser. The tests then select nodes in the error
 * tree, click rows of the error table, and press the browser's Summary, Back and Extract buttons.
 * Dialog messages are collected by SwingTestSupport, and the expected counts come from the sample
 * file's errors.
 */
package org.veltenia.rgsu.ui.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.application.ReportValidationApplication;
import org.veltenia.rgsu.ui.SwingTestSupport;
import org.veltenia.rgsu.validate.prv.preliminary.PreliminaryRulesValidation;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;

/**
 * The View DQR tab on a DQR that the preliminary check wrote, driven through its buttons.
 */
public class ViewDQRTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	SwingTestSupport swing;
	JFrame frame;
	/**
	 * An absolute path, so that the file can be reopened whatever directory a chooser or the
	 * viewer treats as current.
	 */
	File xml = new File("examples/TRF_rule_errors.xml").getAbsoluteFile();
	File dqr;

	@Before
	public void setUp() throws Exception {
		// Writes TRF_rule_errors_DQR.xml into the temporary folder before any window exists.
		new PreliminaryRulesValidation(new ImportFileDetailsVO()).preliminaryReportValidation(xml
				.getPath(), tmp.getRoot().getPath(), "TRANSACTIONBASEDREPORT");
		dqr = new File(tmp.getRoot(), "TRF_rule_errors_DQR.xml");
		// Started before the frame, so that every dialog the window opens is answered.
		swing = new SwingTestSupport();
		frame = new ReportValidationApplication().getJFrame();
	}

	@After
	public void tearDown() {
		swing.stop();
		frame.dispose();
	}

	JTabbedPane tabs() {
		List<JTabbedPane> tabs = SwingTestSupport.find(frame.getContentPane(), JTabbedPane.class);
		// Returns null once the DQR browser has replaced the tab pane.
		return tabs.isEmpty() ? null : tabs.get(0);
	}

	/** Fills the View DQR tab and presses "View DQR", as a user does. */
	void view(String dqrText, String xmlText) throws Exception {
		// Tab 1 is View DQR. Its fields are the DQR file and then the XML file, and button 2 is
		// View DQR.
		Container tab = (Container) tabs().getComponentAt(1);
		List<JTextField> fields = SwingTestSupport.find(tab, JTextField.class);
		final List<JButton> buttons = SwingTestSupport.find(tab, JButton.class);
		fields.get(0).setText(dqrText);
		fields.get(1).setText(xmlText);
		click(buttons.get(2));
	}

	static void click(final JButton button) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The DQR browser's buttons: View DQR Summary, Back, Extract. */
	List<JButton> browserButtons() {
		JSplitPane split = SwingTestSupport.find(frame.getContentPane(), JSplitPane.class).get(0);
		List<JButton> buttons = SwingTestSupport.find(split.getParent(), JButton.class);
		// The browser's three buttons come last in depth-first order under the split pane's
		// parent.
		return buttons.subList(buttons.size() - 3, buttons.size());
	}

	@Test
	public void treeTableAndOriginalSubtree() throws Exception {
		view(dqr.getPath(), xml.getPath());
		final JTree tree = SwingTestSupport.find(frame.getContentPane(), JTree.class).get(0);
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		// The labels are compared exactly, including the trailing space after the count.
		assertEquals("BatchErrors (3) ", model.getChild(root, 1).toString());
		final Object reports = model.getChild(root, 2);
		// Four report errors spread over two reports.
		assertEquals("ReportErrors (4)  (2 Reports)", reports.toString());
		// Report 2 has one fatal, one N and one P error, and report 3 has one fatal error, so the
		// counts add up to 3 + 1 = 4.
		assertEquals("Report No. 2 - F (1) N (1) P (1)", model.getChild(reports, 0).toString());
		assertEquals("Report No. 3 - F (1) N (0) P (0)", model.getChild(reports, 1).toString());

		JTable table = selectFirstReport(tree);
		// Report 2 has three errors, so the table has one row per error: 1 + 1 + 1.
		assertEquals(3, table.getRowCount());
		assertEquals(Arrays.asList("F", "RR02", "Amount 0 is not greater than zero",
				"/Batch[1]/Report[2]/Transaction[1]/Amount[1]"), Arrays.asList(table.getValueAt(0, 0),
				table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));
		// The row's XPath /Batch[1]/Report[2]/Transaction[1]/Amount[1] selects the path Report,
		// Transaction, Amount in the original XML tree.
		assertEquals("[Report, Transaction, Amount]", clickFirstRow(table));
		// Following a valid path opens no dialog.
		assertTrue(swing.takeMessages().isEmpty());
	}

	/** Selects the first report under ReportErrors and returns the error table. */
	JTable selectFirstReport(final JTree tree) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				Object reports = tree.getModel().getChild(tree.getModel().getRoot(), 2);
				// Setting the selection path triggers the tree's selection handling, which fills
				// the error table for that report.
				tree.setSelectionPath(new TreePath(new Object[] { tree.getModel().getRoot(),
						reports, tree.getModel().getChild(reports, 0) }));
			}
		});
		return SwingTestSupport.find(frame.getContentPane(), JTable.class).get(0);
	}

	/** Clicks the table's first row and returns the selection in the original XML's subtree. */
	String clickFirstRow(final JTable table) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				for (MouseListener l : table.getMouseListeners()) {
					// Calls the table's mouse listeners directly with a single click at (5, 5),
					// because a posted event would not reach them synchronously.
					l.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1,
							false));
				}
			}
		});
		List<JTree> trees = SwingTestSupport.find(frame.getContentPane(), JTree.class);
		// The last JTree in the window shows the original XML; String.valueOf gives "null" when
		// nothing is selected.
		return String.valueOf(trees.get(trees.size() - 1).getSelectionPath());
	}

	/**
	 * The timeout fails the test instead of hanging if following the path never ends.
	 */
	@Test(timeout = 30000)
	public void anErrorPathTheTreeCannotFollowStopsAtItsLastMatch() throws Exception {
		// The step *[4] matches no child of Transaction, so following the path stops at the last
		// node that did match.
		Files.write(dqr.toPath(), new String(Files.readAllBytes(dqr.toPath())).replace(
				"Report[2]/Transaction[1]/Amount[1]", "Report[2]/Transaction[1]/*[4]").getBytes());
		view(dqr.getPath(), xml.getPath());
		JTable table = selectFirstReport(SwingTestSupport.find(frame.getContentPane(),
				JTree.class).get(0));
		assertEquals("[Report, Transaction]", clickFirstRow(table));
	}

	@Test
	public void summaryPageHoldsTheHeaderAndCounts() throws Exception {
		// The summary page is written to the working directory and deleted once the test has read
		// it.
		File page = new File("viewDQRPage.html");
		// The summary needs only the DQR, so the XML path is left empty.
		view(dqr.getPath(), "");
		click(browserButtons().get(0));
		String html = new String(Files.readAllBytes(page.toPath()));
		page.delete();
		assertTrue(html.contains("DATA  QUALITY  REPORT  FOR  TXN"));
		assertTrue(html.contains("<I>Month:</I>12"));
		assertTrue(html.contains("<I>Year:</I> 2026"));
		assertTrue(html.contains("EXAMPLE CO-OPERATIVE BANK"));
		assertTrue(html.contains("A. Sharma"));
		// Reports having errors 2, with fatal errors 2, fatal 1 + 2, non-fatal 2 + 2.
		assertTrue(html, html.replaceAll("&nbsp;", "").matches(
				".*Report Having Errors</I></TD><TD[^>]*>2</TD>.*Report Having Fatal Errors</I></TD><TD[^>]*>2</TD>"
						+ ".*Fatal Errors</I></TD><TD[^>]*>3</TD>.*Non Fatal Errors</I></TD><TD[^>]*>4</TD>.*"));
		// The browser must also have been handed the page.
		assertTrue(SwingTestSupport.browserGot("viewDQRPage.html").contains("viewDQRPage.html"));
	}

	@Test
	public void extractWritesTheReportsWithFatalErrors() throws Exception {
		File out = tmp.newFolder("resubmission");
		// Report 1, left out, has a transaction id that reads like the wanted serial 2
		File alt = new File(tmp.newFolder("alt"), xml.getName());
		Files.write(alt.toPath(), new String(Files.readAllBytes(xml.toPath())).replace(">T1<",
				">2<").getBytes());
		new PreliminaryRulesValidation(new ImportFileDetailsVO()).preliminaryReportValidation(alt
				.getPath(), alt.getParent(), "TRANSACTIONBASEDREPORT");
		// The DQR written for the altered copy sits next to it under the same name as the original
		// DQR.
		view(new File(alt.getParent(), dqr.getName()).getPath(), alt.getPath());
		swing.choose(out);
		// Button 2 is Extract, and the answering thread chooses the output folder for it.
		click(browserButtons().get(2));
		assertEquals(Arrays.asList("Resubmission XML DQRXMLFile.xml Generated Successfully"), swing
				.takeMessages());
		String resubmission = new String(Files.readAllBytes(new File(out, "DQRXMLFile.xml")
				.toPath()));
		assertTrue(resubmission.contains("<BatchDetails>"));
		assertTrue(resubmission.contains("<FIUREID>XXXX123456</FIUREID>"));
		// Reports 2 and 3 have fatal errors and report 1 does not, so extraction picks reports by
		// their serial number, not by any field that reads 2.
		assertTrue(resubmission.contains("<ReportSerialNum>2</ReportSerialNum>"));
		assertTrue(resubmission.contains("<ReportSerialNum>3</ReportSerialNum>"));
		assertFalse(resubmission.contains("<ReportSerialNum>1</ReportSerialNum>"));
		// Splitting on "<Report>" gives one part more than there are reports, so the result must
		// hold exactly two.
		assertEquals(2, resubmission.split("<Report>").length - 1);

		// A DQR without fatal errors, read after that one, has nothing to extract.
		File valid = new File("examples/TRF_valid.xml").getAbsoluteFile();
		new PreliminaryRulesValidation(new ImportFileDetailsVO()).preliminaryReportValidation(valid
				.getPath(), tmp.getRoot().getPath(), "TRANSACTIONBASEDREPORT");
		// Back restores the tab pane, which view needs before another DQR can be opened.
		click(browserButtons().get(1));
		view(new File(tmp.getRoot(), "TRF_valid_DQR.xml").getPath(), valid.getPath());
		click(browserButtons().get(2));
		assertEquals(Arrays.asList("No Fatal Report Found."), swing.takeMessages());

		// The DQR is no longer readable when Extract is pressed again
		Files.write(new File(tmp.getRoot(), "TRF_valid_DQR.xml").toPath(), "not xml".getBytes());
		click(browserButtons().get(2));
		assertEquals(Arrays.asList("Content is not allowed in prolog."), swing.takeMessages());
	}

	@Test
	public void backShowsTheTabsAgain() throws Exception {
		view(dqr.getPath(), "");
		JTabbedPane before = tabs();
		click(browserButtons().get(1));
		// Back builds a new tab pane rather than showing the old one again, and the split pane is
		// removed.
		assertNotSame(before, tabs());
		assertTrue(SwingTestSupport.find(frame.getContentPane(), JSplitPane.class).isEmpty());
		// The new tab pane opens on View DQR, the tab the user came from.
		assertEquals(1, tabs().getSelectedIndex());
		assertEquals("View DQR", tabs().getTitleAt(1));
	}

	@Test
	public void wrongInputsAreRefused() throws Exception {
		File notXml = tmp.newFile("notes.xml");
		Files.write(notXml.toPath(), "not xml".getBytes());
		view("", "");
		view(dqr.getPath(), new File("examples/TRF_valid.xml").getAbsolutePath());
		view(notXml.getPath(), "");
		view(new File("examples/TRF_valid.xml").getAbsolutePath(), "");
		// The messages match the four views in order: both paths empty; an XML file that does not
		// belong to the DQR; a non-XML DQR; and a report XML given as the DQR.
		assertEquals(Arrays.asList("Please Select DQR XML File.", "Please Select Correct XML.",
				"Invalid File.", "Please Select Valid DQR XML."), swing.takeMessages());
		// Only one tab pane exists, so none of the wrong inputs opened the DQR browser.
		assertEquals(1, SwingTestSupport.find(frame.getContentPane(), JTabbedPane.class).size());
	}
}
