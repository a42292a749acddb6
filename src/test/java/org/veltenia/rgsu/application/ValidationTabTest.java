/*
 * Drives the Validation tab the way a user does. fill types the XML path and both output
 * directories and picks a report format. press clicks a button on the event thread, and
 * SwingTestSupport records and closes each message dialog that the click opens. The tests check
 * the messages in the order they appeared, whether the Preliminary button is enabled, and the
 * files written into the temporary folder.
 */
package org.veltenia.rgsu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.ui.SwingTestSupport;

/**
 * Schema validation and the preliminary check as a user runs them on the Validation tab: XML
 * file, format, directories, then the "XML Schema Validation" and "Preliminary" buttons.
 */
public class ValidationTabTest {

	/**
	 * The temporary folder serves as both the schema error directory and the DQR directory, so
	 * every output file lands there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	SwingTestSupport swing;
	JFrame frame;
	List<JTextField> fields;
	List<JRadioButton> formats;
	List<JButton> buttons;

	@Before
	public void setUp() {
		// Created before the frame so that its answering thread is already running when the first
		// dialog opens.
		swing = new SwingTestSupport();
		ReportValidationApplication application = new ReportValidationApplication();
		frame = application.getJFrame();
		JPanel tab = application.getValidation();
		// The field order is XML file, schema error directory, then DQR directory; fill depends on
		// this depth-first order.
		fields = SwingTestSupport.find(tab, JTextField.class);
		formats = SwingTestSupport.find(tab, JRadioButton.class);
		buttons = SwingTestSupport.find(tab, JButton.class);
	}

	@After
	public void tearDown() {
		swing.stop();
		frame.dispose();
	}

	/** Fills XML file, schema error and DQR directories, and picks a format (0 ARF, 1 TRF, 2 CRF). */
	void fill(String xml, int format) {
		fields.get(0).setText(xml);
		fields.get(1).setText(tmp.getRoot().getPath());
		fields.get(2).setText(tmp.getRoot().getPath());
		// A negative format leaves the current radio selection unchanged.
		if (format >= 0) {
			formats.get(format).setSelected(true);
		}
	}

	/**
	 * Because invokeAndWait returns only after the click's listener finishes, and that listener
	 * blocks on its modal dialog until the dialog is answered, the message has already been
	 * recorded when press returns.
	 */
	void press(final int button) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				buttons.get(button).doClick();
			}
		});
	}

	/**
	 * Indexes into the tab's buttons in depth-first order.
	 */
	static final int SCHEMA = 3, PRELIMINARY = 4;

	@Test
	public void schemaThenPreliminaryRulesWriteTheDQR() throws Exception {
		fill(new File("examples/CRF_rule_errors.xml").getPath(), 2);
		// Preliminary stays disabled until a schema validation has passed.
		assertFalse(buttons.get(PRELIMINARY).isEnabled());
		press(SCHEMA);
		assertEquals(Arrays.asList("Schema Validation Done"), swing.takeMessages());
		assertTrue(buttons.get(PRELIMINARY).isEnabled());
		press(PRELIMINARY);
		assertEquals(Arrays.asList("Schematron Errors found, Refer DQR Error File"), swing
				.takeMessages());
		// The DQR is named after the XML file's base name with _DQR.xml added, and is written to
		// the DQR directory.
		String dqr = new String(Files.readAllBytes(new File(tmp.getRoot(),
				"CRF_rule_errors_DQR.xml").toPath()));
		assertTrue(dqr.contains("<XMLFileName>CRF_rule_errors.xml</XMLFileName>"));
		assertTrue(dqr.contains("<ReportRejectCount>2</ReportRejectCount>"));
	}

	@Test
	public void schemaErrorsGoToTheErrorFileAndKeepPreliminaryOff() throws Exception {
		fill(new File("examples/ARF_schema_errors.xml").getPath(), 0);
		press(SCHEMA);
		assertEquals(Arrays.asList("Schema Errors found, Refer Error File"), swing.takeMessages());
		assertFalse(buttons.get(PRELIMINARY).isEnabled());
		// A failed schema check writes exactly one file and no DQR.
		String[] files = tmp.getRoot().list();
		assertEquals(1, files.length);
		// The file name is the format prefix followed by a timestamp in six parts: a four-digit
		// year and then five two-digit fields.
		assertTrue(files[0].matches("ARF_Schema_Validation_Errors_\\d{4}(_\\d\\d){5}\\.txt"));
	}

	@Test
	public void wrongInputsShowTheirMessages() throws Exception {
		File notXml = tmp.newFile("notes.xml");
		Files.write(notXml.toPath(), "not xml".getBytes());
		fill("", 0);
		press(SCHEMA);
		fill(new File("examples/TRF_valid.xml").getPath(), 0);
		press(SCHEMA);
		fill(notXml.getPath(), 0);
		press(SCHEMA);
		fill(new File("examples/TRF_valid.xml").getPath(), 1);
		press(SCHEMA);
		fields.get(2).setText("");
		press(PRELIMINARY);
		fill(new File("examples/TRF_valid.xml").getPath(), 1);
		((DefaultButtonModel) formats.get(1).getModel()).getGroup().clearSelection();
		press(PRELIMINARY);
		// A later file that fails before validation turns the preliminary button off again
		fill(notXml.getPath(), 0);
		press(SCHEMA);
		// A file without ReportFormatType has no format, whatever was read before
		File noFormat = tmp.newFile("no_format.xml");
		Files.write(noFormat.toPath(), "<Batch><ReportType>TXN</ReportType></Batch>".getBytes());
		fill(new File("examples/TRF_valid.xml").getPath(), 1);
		press(SCHEMA);
		fill(noFormat.getPath(), 1);
		press(SCHEMA);
		assertFalse(buttons.get(PRELIMINARY).isEnabled());
		// The messages match the nine presses in order: empty path; TRF file with ARF chosen; a
		// non-XML file; a valid TRF; Preliminary with no DQR directory; Preliminary with no
		// format; a non-XML file again; a valid TRF; and a file with no ReportFormatType.
		assertEquals(Arrays.asList("Please Select XML File.", "Select Valid Schema",
				"Invalid File.", "Schema Validation Done", "Please Select DQR File Location.",
				"Please Select Report type and DQR Directory", "Invalid File.",
				"Schema Validation Done", "Plese Select Valid XML"), swing.takeMessages());
	}
}
