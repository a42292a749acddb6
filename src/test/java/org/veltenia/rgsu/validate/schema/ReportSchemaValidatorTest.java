/*
 * Checks schema validation of sample files in the three report formats, using the setup that
 * XMLSchemaListener uses: the details object carries the file, error folder, report type and
 * schema name. The helper validate runs ReportSchemaValidator, then returns the text of the single
 * ".txt" error file in the temporary folder, or null when there is none. Its checks show that
 * status is true exactly when an error file was written. The tests cover clean files, how messages
 * are worded per case, and a file that is not XML.
 */
package org.veltenia.rgsu.validate.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;

public class ReportSchemaValidatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Validates as XMLSchemaListener does and returns the error file's text, or null. */
	String validate(String xml, String reportType, String schema) throws Exception {
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		vo.setXmlFileLocation(xml);
		vo.setSchemaErrorFileLocation(tmp.getRoot().getPath());
		vo.setReportType(reportType);
		vo.setFileType(schema);
		new ReportSchemaValidator(vo).validate(xml, tmp.getRoot().getPath());
		// Only ".txt" files are listed, so the input files and other folders in the root do not
		// count.
		File[] files = tmp.getRoot().listFiles((d, name) -> name.endsWith(".txt"));
		// Status is true exactly when one error file exists, and false when none exists.
		assertEquals(vo.getStatus(), files.length == 1);
		return files.length == 0 ? null : new String(Files.readAllBytes(files[0].toPath()));
	}

	@Test
	public void validFilesOfEachFormatPass() throws Exception {
		// A null result means no error file was written for any of the three formats.
		assertEquals(null, validate("examples/ARF_valid.xml", "ACCOUNTBASEDREPORT",
				"AccountBasedReport.xsd"));
		assertEquals(null, validate("examples/TRF_valid.xml", "TRANSACTIONBASEDREPORT",
				"TransactionBasedReport.xsd"));
		assertEquals(null, validate("examples/CRF_valid.xml", "CCR", "CCRBasedReport.xsd"));
	}

	@Test
	public void messagesComeFromTheMessageFileOfTheirCase() throws Exception {
		String errors = validate("examples/TRF_schema_errors.xml", "TRANSACTIONBASEDREPORT",
				"TransactionBasedReport.xsd");
		// message2 (FIUREID), message3 (telephone), message1 (PAN), message (anything else)
		assertTrue(errors.contains("Parsing error: FIUREID \"XX12\" is not valid"));
		assertTrue(errors.contains("Parsing error: Telephone number \"26001234\" is not valid"));
		assertTrue(errors.contains("Parsing error: PAN \"ABCDE12345\" is not valid"));
		assertTrue(errors.contains("Parsing error: Element Currency holds the invalid value \"inr\""));
		// Each error's line number ends with a newline.
		assertTrue(errors.contains("Parsing Line Number: 48\n"));
		// No error entry has an empty message.
		assertFalse(errors.contains("Parsing error: \n"));
	}

	@Test
	public void mobileAndUnexpectedElementMessages() throws Exception {
		File xml = new File(tmp.newFolder("in"), "mobile.xml");
		// The mobile number is cut to five digits, and an unknown empty Pager element is inserted
		// before Fax.
		Files.write(xml.toPath(), new String(Files.readAllBytes(new File("examples/CRF_valid.xml")
				.toPath())).replace("<Mobile>9876543210</Mobile>", "<Mobile>98765</Mobile>")
				.replace("<Fax>", "<Pager/><Fax>").getBytes());
		String errors = validate(xml.getPath(), "CCR", "CCRBasedReport.xsd");
		assertTrue(errors.contains("Mobile number \"98765\" is not valid: it is ten digits"));
		assertTrue(errors.contains("Element Pager is not expected here. Expected: {Fax}"));
	}

	/**
	 * The catch checks the message and then rethrows, so the expected-exception check still sees
	 * the RVALException.
	 */
	@Test(expected = RVALException.class)
	public void aFileThatIsNotXmlIsRefused() throws Exception {
		File xml = new File(tmp.newFolder("in"), "notes.xml");
		Files.write(xml.toPath(), "not xml".getBytes());
		try {
			validate(xml.getPath(), "CCR", "CCRBasedReport.xsd");
		} catch (RVALException e) {
			assertEquals("Invalid file,Select a Valid XML File", e.getMessage());
			throw e;
		}
	}
}
