/*
 * Builds the main window the same way main does and checks three things: the four tabs and the
 * window size, that the Help button passes the help file to the browser, and that closing the
 * window deletes its working files. Each test disposes its frame so that no window outlives it.
 */
package org.veltenia.rgsu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;
import org.veltenia.rgsu.ui.SwingTestSupport;

/**
 * Start, help and close: the window as main builds it.
 */
public class ReportValidationApplicationTest {

	/**
	 * Searches depth first and returns the first JTabbedPane found under the container, or null
	 * when there is none.
	 */
	static JTabbedPane findTabs(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTabbedPane) {
				return (JTabbedPane) c;
			}
			if (c instanceof Container) {
				JTabbedPane found = findTabs((Container) c);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void windowHoldsTheFourTabsInOrder() {
		JFrame frame = new ReportValidationApplication().getJFrame();
		JTabbedPane tabs = findTabs(frame.getContentPane());
		assertNotNull(tabs);
		assertEquals(4, tabs.getTabCount());
		String[] titles = { "Validation", "View DQR", "Secure XML", "Settings" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getTitleAt(i));
		}
		// The window must open at exactly 905 by 737 pixels.
		assertEquals(905, frame.getWidth());
		assertEquals(737, frame.getHeight());
		frame.dispose();
	}

	@Test
	public void helpHandsTheHelpFileToAnOpener() throws Exception {
		JFrame frame = new ReportValidationApplication().getJFrame();
		// Clicks every button whose tooltip is "Help", without relying on the button's position.
		for (JButton button : SwingTestSupport.find(frame.getContentPane(), JButton.class)) {
			if ("Help".equals(button.getToolTipText())) {
				button.doClick();
			}
		}
		// browserGot polls for up to ten seconds, because the browser is launched in a separate
		// process.
		assertTrue(SwingTestSupport.browserGot("RVU-Online_Help.chm").contains(
				"RVU-Online_Help.chm"));
		// The read must fill all four bytes, so a help file shorter than four bytes fails the test
		// here.
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream("RVU-Online_Help.chm")) {
			assertEquals(4, in.read(head));
		}
		// The help file on disk must begin with the four ASCII bytes ITSF.
		assertEquals("ITSF", new String(head, "US-ASCII"));
		frame.dispose();
	}

	@Test
	public void closingRemovesTheWorkingFiles() throws Exception {
		File page = new File("viewDQRPage.html");
		File helper = new File("Helper.xml");
		// Makes sure each file exists before the close, whether this call creates it or an earlier
		// run left it behind.
		assertTrue(page.createNewFile() || page.exists());
		assertTrue(helper.createNewFile() || helper.exists());
		JFrame frame = new ReportValidationApplication().getJFrame();
		// Called directly, so that EXIT_ON_CLOSE does not end the test run.
		for (WindowListener listener : frame.getWindowListeners()) {
			listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}
		// Both working files must be gone once windowClosing has run.
		assertFalse(page.exists());
		assertFalse(helper.exists());
		frame.dispose();
	}
}
