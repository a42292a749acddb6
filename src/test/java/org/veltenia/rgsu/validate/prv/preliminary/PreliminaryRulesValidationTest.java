/*
 * Runs the preliminary rule checks over sample report files and checks both the Data Quality
 * Report (DQR) they write and the error records that ReportValidation collects. The helper run
 * puts the report type on the details object, validates into the temporary folder, and parses the
 * "<name>_DQR.xml" file written there. The DQR tests read single values and counts through one
 * shared XPath evaluator. The later tests call ReportValidation directly to check each rule's
 * type, name, message and path, and how records are split between batch level and report level,
 * keyed by serial number.
 */
package org.veltenia.rgsu.validate.prv.preliminary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.beans.ErrorRecordPRV;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PreliminaryRulesValidationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared by value and by the test that follows an error's recorded XPath back into the source
	 * file.
	 */
	XPath xpath = XPathFactory.newInstance().newXPath();

	/** Runs the rules as PreliminaryRuleListener does and parses the DQR. */
	Document run(String name, String reportType, ImportFileDetailsVO vo) throws Exception {
		// The type is stored on the details object first, and the same value is then passed back
		// through getReportType.
		vo.setReportType(reportType);
		new PreliminaryRulesValidation(vo).preliminaryReportValidation("examples/" + name + ".xml",
				tmp.getRoot().getPath(), vo.getReportType());
		// The DQR file name is the input's base name plus "_DQR.xml", so "ARF_rule_errors" is read
		// back from "ARF_rule_errors_DQR.xml" in the output folder.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new File(tmp.getRoot(), name + "_DQR.xml"));
	}

	String value(Document doc, String path) throws Exception {
		// Evaluating without a return type gives the XPath string value: "" for a missing node,
		// and "3" for a count() of three nodes.
		return xpath.evaluate(path, doc);
	}

	@Test
	public void dqrHoldsTheHeaderCountsAndErrorsOfTheFile() throws Exception {
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		Document dqr = run("ARF_rule_errors", "ACCOUNTBASEDREPORT", vo);
		// The stat flag is expected to be set when the file has rule errors; the clean-file test
		// expects it to be clear.
		assertTrue(vo.isStat());
		assertEquals("411001", value(dqr, "/DataQualityReport/PrincipalOfficer/POAddress/PinCode"));
		assertEquals("XXXX123456", value(dqr, "/DataQualityReport/ReportingEntity/FIUREID"));
		assertEquals("ARF_rule_errors.xml", value(dqr, "//AckSummary/XMLFileName"));
		// Reports 2 (F, N, P) and the second report 3 (F: serial repeated; N) are rejected.
		assertEquals("2", value(dqr, "//AckSummary/ReportRejectCount"));
		// The fatal and non-fatal totals are counted separately, so one report can count under
		// both.
		assertEquals("1", value(dqr, "//FatalErrorCount/TotalBatchCount"));
		assertEquals("2", value(dqr, "//FatalErrorCount/TotalReportCount"));
		assertEquals("2", value(dqr, "//NonFatalErrorCount/TotalBatchCount"));
		assertEquals("3", value(dqr, "//NonFatalErrorCount/TotalReportCount"));
		assertEquals("3", value(dqr, "count(//BatchLevelErrors/Error)"));
		assertEquals("5", value(dqr, "count(//ReportLevelError/Error)"));

		// The XPath recorded for report 2's non-fatal error is evaluated against the source file,
		// which shows that the indexed path points at the faulty Balance element.
		String path = value(dqr, "//ReportLevelError[ReportSerialNum='2']/Error[ErrorType='N']/XPath");
		Document original = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new File("examples/ARF_rule_errors.xml"));
		Node faulty = (Node) xpath.evaluate(path, original, XPathConstants.NODE);
		assertEquals("Balance", faulty.getNodeName());
		assertEquals("-10.00", faulty.getTextContent());
	}

	@Test
	public void headerSectionsAreReadEachOnItsOwn() throws Exception {
		// No ReportType and no PrincipalOfficer; the bank's name holds an escaped ampersand
		File xml = tmp.newFile("TRF_header.xml");
		// The (?s) flag lets "." cross line breaks, and the greedy ".*" removes everything from
		// the first PrincipalOfficer start tag to the last end tag.
		java.nio.file.Files.write(xml.toPath(), new String(java.nio.file.Files.readAllBytes(new File(
				"examples/TRF_valid.xml").toPath())).replace("<ReportType>TXN</ReportType>", "")
				.replaceAll("(?s)<PrincipalOfficer>.*</PrincipalOfficer>", "").replace(
						"BANK</", "BANK &amp; TRUST</").getBytes());
		// The output name comes from the input file name: "TRF_header.xml" gives
		// "TRF_header_DQR.xml".
		new PreliminaryRulesValidation(new ImportFileDetailsVO()).preliminaryReportValidation(xml
				.getPath(), tmp.getRoot().getPath(), "TRANSACTIONBASEDREPORT");
		Document dqr = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new File(tmp.getRoot(), "TRF_header_DQR.xml"));
		assertEquals("1.0", value(dqr, "//BatchHeader/DataStrutureVersion"));
		// The parsed DQR holds a plain "&", so the writer must have escaped it, or this parse
		// would fail.
		assertEquals("EXAMPLE CO-OPERATIVE BANK & TRUST", value(dqr,
				"//ReportingEntity/ReportingEntityName"));
		assertEquals("17", value(dqr, "//BatchDetails/BatchNumber"));
	}

	@Test
	public void aCleanFileGivesEmptyErrorLists() throws Exception {
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		Document dqr = run("TRF_valid", "TRANSACTIONBASEDREPORT", vo);
		// A clean file leaves stat clear while status is true.
		assertFalse(vo.isStat());
		assertTrue(vo.getStatus());
		assertEquals("0", value(dqr, "count(//Error)"));
		assertEquals("0", value(dqr, "//AckSummary/ReportRejectCount"));
	}

	@Test
	public void aMissingDqrDirectoryIsReported() throws Exception {
		try {
			// The target folder "gone" is never created, so writing the DQR must fail.
			new PreliminaryRulesValidation(new ImportFileDetailsVO()).preliminaryReportValidation(
					"examples/CRF_valid.xml", new File(tmp.getRoot(), "gone").getPath(), "CCR");
			// An AssertionError is not an RVALException, so it escapes the catch below and fails
			// the test.
			throw new AssertionError("no RVALException");
		} catch (RVALException e) {
			assertEquals("XML File Cannot Be Created. Target File Directory not Found", e
					.getMessage());
		}
	}

	@Test
	public void failuresReachTheCallerAndLeaveNoStatus() throws Exception {
		try {
			// A missing input file is expected to surface as a SAXException naming the path.
			new ReportValidation(new ImportFileDetailsVO()).validate("examples/missing.xml", "CCR");
			throw new AssertionError("no SAXException");
		} catch (org.xml.sax.SAXException e) {
			assertTrue(e.getMessage().startsWith("Cannot read examples/missing.xml"));
		}
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		try {
			new PreliminaryRulesValidation(vo).preliminaryReportValidation("examples/CRF_valid.xml",
					tmp.getRoot().getPath(), "UNKNOWN");
			throw new AssertionError("no RVALException");
		} catch (RVALException e) {
			// After a failure with an unknown report type, status is expected to be false.
			assertFalse(vo.getStatus());
		}
	}

	/** type,rule,level,serial,xpath of each record, in order. */
	static List<String> describe(List<?> records) {
		// Each record becomes error type, rule name, message and trimmed XPath, joined by commas.
		List<String> out = new ArrayList<String>();
		for (Object o : records) {
			ErrorRecordPRV r = (ErrorRecordPRV) o;
			out.add(r.getErrorType() + "," + r.getRuleName() + "," + r.getMessage() + ","
					+ r.getXpath().trim());
		}
		return out;
	}

	@Test
	public void batchLevelRules() throws Exception {
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		ReportValidation validation = new ReportValidation(vo);
		validation.validate("examples/TRF_rule_errors.xml", "TRANSACTIONBASEDREPORT");
		// Batch errors are expected in file order, one of each level: F, N, then P.
		assertEquals(java.util.Arrays.asList(
				"F,BR01,BatchNumber is blank,/Batch[1]/BatchDetails[1]",
				"N,BR02,YearOfReport 2026 is after the year of BatchDate,/Batch[1]/BatchDetails[1]",
				"P,BR03,POEmail po.example.bank does not look like an e-mail address,"
						+ "/Batch[1]/PrincipalOfficer[1]/POEmail[1]"), describe(validation
				.getBatchErrors()));
	}

	@Test
	public void reportLevelRulesAreKeyedBySerialNumber() throws Exception {
		ImportFileDetailsVO vo = new ImportFileDetailsVO();
		ReportValidation validation = new ReportValidation(vo);
		validation.validate("examples/CRF_rule_errors.xml", "CCR");
		// Report errors map serial numbers, as strings, to lists of records, so two keys mean two
		// reports had errors.
		assertEquals(2, validation.getReportErrors().size());
		assertEquals(java.util.Arrays.asList(
				"F,RR02,NoteCount 0 is not greater than zero,"
						+ "/Batch[1]/Report[2]/CounterfeitNote[1]/NoteCount[1]",
				"N,RR03,DetectionDate 2025-02-20 is after the batch date,"
						+ "/Batch[1]/Report[2]/DetectionDate[1]",
				"P,RR04,Denomination 300 is not a note value in use,"
						+ "/Batch[1]/Report[2]/CounterfeitNote[1]/Denomination[1]"), describe(
				(List<?>) validation.getReportErrors().get("2")));
		assertEquals(1, ((List<?>) validation.getReportErrors().get("3")).size());
		// Report-level errors do not change the three batch-level records.
		assertTrue(validation.getBatchErrors().size() == 3);
	}
}
