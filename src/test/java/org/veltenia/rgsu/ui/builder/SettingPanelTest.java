/*
 * Tests the Settings tab against the real properties files. setUp saves their bytes and tearDown
 * writes them back, so the test's edits do not carry over. tab builds a fresh window for each call
 * and returns one of its tabs, and buttons leaves out the scroll bars' arrow buttons so that
 * indexes count only the tab's own buttons.
 */
package org.veltenia.rgsu.ui.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.veltenia.rgsu.application.ReportValidationApplication;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.ui.SwingTestSupport;

/**
 * The Settings tab: the version link and the default directories.
 */
public class SettingPanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These paths are relative to the working directory, the same files the application reads and
	 * writes.
	 */
	File settings = new File("properties/Settings.properties");
	File alerts = new File("properties/Alert_messages.properties");
	byte[] settingsBefore;
	byte[] alertsBefore;
	SwingTestSupport swing;
	JFrame frame;

	@Before
	public void setUp() throws Exception {
		// Saved before any change, so tearDown can restore both files byte for byte.
		settingsBefore = Files.readAllBytes(settings.toPath());
		alertsBefore = Files.readAllBytes(alerts.toPath());
		swing = new SwingTestSupport();
	}

	@After
	public void tearDown() throws Exception {
		swing.stop();
		frame.dispose();
		Files.write(settings.toPath(), settingsBefore);
		Files.write(alerts.toPath(), alertsBefore);
	}

	Container tab(int index) {
		// Each call replaces frame, so tearDown disposes only the most recent window; an earlier
		// one must be disposed by the caller, as the first test does.
		frame = new ReportValidationApplication().getJFrame();
		JTabbedPane tabs = SwingTestSupport.find(frame.getContentPane(), JTabbedPane.class).get(0);
		return (Container) tabs.getComponentAt(index);
	}

	/** The tab's own buttons, leaving out the arrows of the path boxes' scroll bars. */
	static List<JButton> buttons(Container tab) {
		List<JButton> buttons = SwingTestSupport.find(tab, JButton.class);
		// Scroll bars add BasicArrowButton instances to the tree, which would shift the indexes of
		// the tab's own buttons.
		buttons.removeIf(b -> b instanceof BasicArrowButton);
		return buttons;
	}

	static void press(final JButton button) throws Exception {
		SwingTestSupport.onEdt(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	@Test
	public void editedDirectoryIsStoredInTheSettingsFile() throws Exception {
		File directory = tmp.newFolder("schema-errors");
		Container settingsTab = tab(3);
		// As after a validation run: the handler's table now holds the alert messages.
		new PropertiesFileHandler("properties/Alert_messages.properties");
		swing.choose(directory);
		// Button 1 browses for the schema error directory; the answering thread approves the
		// folder chosen above.
		press(buttons(settingsTab).get(1));

		List<JLabel> labels = SwingTestSupport.find(settingsTab, JLabel.class);
		// The tab shows the new path as a label's text.
		assertTrue(labels.stream().anyMatch(l -> directory.getPath().equals(l.getText())));
		Properties stored = new Properties();
		stored.load(new FileInputStream(settings));
		assertEquals(directory.getPath(), stored.getProperty("default_schema_error_path"));
		// The DQR path keeps its stored value "output", so only the edited key changes.
		assertEquals("output", stored.getProperty("default_dqr_file_path"));
		// The alerts file must stay byte for byte unchanged even though the handler's table has
		// been loaded from it.
		assertEquals(new String(alertsBefore), new String(Files.readAllBytes(alerts.toPath())));

		frame.dispose();
		// A new window reads the stored default into the Validation tab's second text field, the
		// schema error directory.
		JTextField schemaError = SwingTestSupport.find(tab(0), JTextField.class).get(1);
		assertEquals(directory.getPath(), schemaError.getText());
	}

	@Test
	public void verifyHandsTheVersionLinkToABrowser() throws Exception {
		// Button 0 is the version check, which opens the version page in the browser.
		press(buttons(tab(3)).get(0));
		assertTrue(SwingTestSupport.browserGot("http://localhost:8080/version.html").contains(
				"http://localhost:8080/version.html"));
	}
}
