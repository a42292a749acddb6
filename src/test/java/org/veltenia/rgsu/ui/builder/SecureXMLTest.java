/*
 * Checks the Secure XML tab from end to end. generateHash uses the browse buttons, answered by
 * SwingTestSupport's file choice, to pick the source file and target folder, then presses Generate
 * Hash. The signing tests then press Sign XML with either a PFX key store or a PKCS#11 token, and
 * assertSignatureVerifies parses the signed output and checks its XML signature. The tests build
 * keys and tokens with keytool and softhsm2-util through run, so those tools must be on the path.
 */
package org.veltenia.rgsu.ui.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.ui.SwingTestSupport;
import org.veltenia.rgsu.application.ReportValidationApplication;
import org.veltenia.rgsu.xml.ClientHash;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Secure XML tab: Generate Hash, then Sign XML with a PFX file or a PKCS#11
 * token (SoftHSM2 standing in for the USB token).
 */
public class SecureXMLTest {

	/**
	 * signWithToken is skipped through assumeTrue when no library exists at this path.
	 */
	static final String TOKEN_LIBRARY = "/usr/lib/softhsm/libsofthsm2.so";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	SwingTestSupport swing;
	JFrame frame;
	// source, target, PFX file, key password, token password, token library
	List<JTextField> fields;
	// source browse, target browse, Generate Hash, PFX browse, token browse, Sign XML
	List<JButton> buttons;
	List<JRadioButton> radios;
	/**
	 * An absolute path, so that the chooser's current directory is set from a real parent
	 * directory.
	 */
	File source = new File("examples/TRF_valid.xml").getAbsoluteFile();
	File hashed;

	@Before
	public void setUp() throws Exception {
		swing = new SwingTestSupport();
		frame = new ReportValidationApplication().getJFrame();
		JTabbedPane tabs = SwingTestSupport.find(frame.getContentPane(), JTabbedPane.class).get(0);
		java.awt.Container tab = (java.awt.Container) tabs.getComponentAt(2);
		fields = SwingTestSupport.find(tab, JTextField.class);
		buttons = SwingTestSupport.find(tab, JButton.class);
		radios = SwingTestSupport.find(tab, JRadioButton.class);
		// Generate Hash writes its output as "Hash_" plus the source name in the chosen target
		// folder.
		hashed = new File(tmp.getRoot(), "Hash_TRF_valid.xml");
	}

	@After
	public void tearDown() {
		swing.stop();
		frame.dispose();
	}

	/**
	 * Clicks on the event thread and waits, so that any dialog the click opens has been answered
	 * before the call returns.
	 */
	void press(final JButton button) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Chooses the source and the target directory through the browse buttons, then hashes. */
	void generateHash() throws Exception {
		// The choice is set before each browse press, because the answering thread approves
		// whatever file is current when the chooser appears.
		swing.choose(source);
		press(buttons.get(0));
		swing.choose(tmp.getRoot());
		press(buttons.get(1));
		press(buttons.get(2));
		assertEquals(Arrays.asList("Hash_TRF_valid.xml is generated successfully."), swing
				.takeMessages());
	}

	static void run(String... command) throws Exception {
		// inheritIO sends the tool's output to the test log, and a non-zero exit code fails the
		// test.
		Process process = new ProcessBuilder(command).inheritIO().start();
		assertEquals(0, process.waitFor());
	}

	/** Checks the signature in the signed file with the certificate it carries. */
	void assertSignatureVerifies(File signed) throws Exception {
		// The XML security library has to be initialised before an XMLSignature is built.
		Init.init();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getElementsByTagNameNS to find the Signature element
		// in the XML digital signature namespace.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(signed);
		Element element = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "Signature").item(0);
		XMLSignature signature = new XMLSignature(element, signed.toURI().toString());
		X509Certificate certificate = signature.getKeyInfo().getX509Certificate();
		// Checks the signature value against the certificate carried in KeyInfo; this check does
		// not validate the certificate chain.
		assertTrue(signature.checkSignatureValue(certificate));
		// "<HashCode>" appears in the document's text content rather than its markup, so the
		// hashed file is carried as escaped text inside the signed document.
		assertTrue(doc.getDocumentElement().getTextContent().contains("<HashCode>"));
	}

	@Test
	public void hashIsTheSaltedDigestOfTheFilesText() throws Exception {
		generateHash();
		String text = new String(Files.readAllBytes(hashed.toPath()));
		// Output begins with an XML declaration in single quotes, directly followed by Batch, with
		// no line break between them.
		assertTrue(text.startsWith("<?xml version='1.0' encoding='UTF-8'?><Batch>"));
		// The listener hashes the file's text with all white space taken out.
		String content = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source)
				.getDocumentElement().getTextContent().replaceAll("\\s", "");
		// Computed with the same ClientHash call, passing null for both further arguments; the
		// output must end with exactly this value inside HashCode.
		String hash = new ClientHash().createHash(content, null, null);
		assertTrue(text.endsWith("<HashCode>" + hash + "</HashCode></Batch>"));
		// Button 5, Sign XML, is enabled once a hash has been generated.
		assertTrue(buttons.get(5).isEnabled());
	}

	@Test
	public void signWithPfx() throws Exception {
		File pfx = new File(tmp.newFolder("keys"), "signer.pfx");
		// A PKCS12 store whose store password and key password are both "secret", valid for two
		// days.
		run("keytool", "-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=Signer", "-validity", "2", "-storetype", "PKCS12", "-keystore", pfx
						.getPath(), "-storepass", "secret", "-keypass", "secret");
		// A PFX that holds only a trusted certificate, no key to sign with
		File caOnly = new File(pfx.getParentFile(), "ca-only.pfx");
		// Exports the signer's certificate and imports it into a new store as a trusted entry
		// only, so that store holds no private key.
		run("keytool", "-exportcert", "-alias", "signer", "-keystore", pfx.getPath(), "-storepass",
				"secret", "-file", new File(pfx.getParentFile(), "signer.cer").getPath());
		run("keytool", "-importcert", "-noprompt", "-alias", "ca", "-file", new File(pfx
				.getParentFile(), "signer.cer").getPath(), "-storetype", "PKCS12", "-keystore",
				caOnly.getPath(), "-storepass", "secret");
		generateHash();
		// Four presses in turn: no PFX path, the certificate-only store, a wrong password, then
		// the right one. Messages 0 to 3 belong to these presses in that order.
		fields.get(2).setText("");
		press(buttons.get(5));
		fields.get(2).setText(caOnly.getPath());
		fields.get(3).setText("secret");
		press(buttons.get(5));
		fields.get(2).setText(pfx.getPath());
		fields.get(3).setText("wrong");
		press(buttons.get(5));
		fields.get(3).setText("secret");
		press(buttons.get(5));
		List<String> messages = swing.takeMessages();
		assertEquals("Please select PFX file.", messages.get(0));
		// Only the start of the text is fixed; the failure detail that follows may vary, so the
		// full message is passed as the assertion text.
		assertTrue(messages.get(1), messages.get(1).startsWith("Problem in reading keystore"));
		assertTrue(messages.get(2), messages.get(2).startsWith("Problem in reading"));
		assertEquals("Signed_Hash_TRF_valid.xml is generated successfully.", messages.get(3));
		assertSignatureVerifies(new File(tmp.getRoot(), "Signed_Hash_TRF_valid.xml"));
	}

	@Test
	public void signWithToken() throws Exception {
		assumeTrue(new File(TOKEN_LIBRARY).exists());
		// SOFTHSM2_CONF (set in the pom) names this file; the token lives in the test's folder.
		File conf = new File(System.getenv("SOFTHSM2_CONF"));
		File tokens = tmp.newFolder("tokens");
		// The configuration's folder may not exist yet in a fresh build.
		conf.getParentFile().mkdirs();
		// Points SoftHSM's token directory at the test's temporary folder, with a file object
		// store, so each run starts with no tokens.
		Files.write(conf.toPath(), ("directories.tokendir = " + tokens + "\nobjectstore.backend = file\n")
				.getBytes());
		File config = new File(tmp.getRoot(), "softhsm.cfg");
		// SunPKCS11 provider configuration with just a name and the library path; keytool uses it
		// to reach the token.
		Files.write(config.toPath(), ("name=SoftHSM\nlibrary=" + TOKEN_LIBRARY + "\n").getBytes());
		// Initialises a token labelled rvu in the first free slot, with user PIN 1234 and SO PIN
		// 5678.
		run("softhsm2-util", "--init-token", "--free", "--label", "rvu", "--pin", "1234",
				"--so-pin", "5678");
		// keytool needs "-keystore NONE" for a PKCS11 store; the key pair is generated inside the
		// token, unlocked with the user PIN.
		run("keytool", "-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=Token", "-validity", "2", "-keystore", "NONE", "-storetype", "PKCS11",
				"-addprovider", "SunPKCS11", "-providerArg", config.getPath(), "-storepass", "1234");
		generateHash();
		// The second radio button selects signing with the token instead of a PFX file.
		radios.get(1).setSelected(true);
		fields.get(5).setText(TOKEN_LIBRARY);
		fields.get(4).setText("1234");
		press(buttons.get(5));
		assertEquals(Arrays.asList("Signed_Hash_TRF_valid.xml is generated successfully."), swing
				.takeMessages());
		assertSignatureVerifies(new File(tmp.getRoot(), "Signed_Hash_TRF_valid.xml"));
		// Deletes pkcs11.cfg from the working directory after signing, so the file does not remain
		// for later runs.
		new File("pkcs11.cfg").delete();
	}
}
