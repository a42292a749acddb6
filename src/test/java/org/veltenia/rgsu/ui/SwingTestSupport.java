package org.veltenia.rgsu.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds components in a window and answers the modal dialogs that the listeners open: a file
 * chooser gets the file set with choose, a message dialog is recorded and closed.
 */
public class SwingTestSupport {

	private final List<String> messages = new ArrayList<String>();
	private File choice;
	private volatile boolean running = true;

	public SwingTestSupport() {
		Thread answerer = new Thread(new Runnable() {
			public void run() {
				while (running) {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							answer((JDialog) window);
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	private void answer(final JDialog dialog) {
		List<JFileChooser> choosers = find(dialog, JFileChooser.class);
		List<JOptionPane> panes = find(dialog, JOptionPane.class);
		if (!choosers.isEmpty()) {
			final JFileChooser chooser = choosers.get(0);
			final File file = choice;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (file == null) {
						chooser.cancelSelection();
					} else {
						chooser.setCurrentDirectory(file.getParentFile());
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					}
				}
			});
		} else if (!panes.isEmpty()) {
			synchronized (messages) {
				messages.add(String.valueOf(panes.get(0).getMessage()));
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The file the next chooser approves; null cancels it. */
	public void choose(File file) {
		choice = file;
	}

	/** The dialog messages shown so far, oldest first; the list is emptied. */
	public List<String> takeMessages() {
		synchronized (messages) {
			List<String> taken = new ArrayList<String>(messages);
			messages.clear();
			return taken;
		}
	}

	public void stop() {
		running = false;
	}

	/** Runs the action on the event dispatch thread and waits for it. */
	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Waits up to ten seconds for the recording stand-in browser (src/test/resources/bin) to be
	 * handed a page containing the text, and returns what it was handed.
	 */
	public static String browserGot(String text) throws Exception {
		File log = new File(System.getenv("RVU_BROWSER_LOG"));
		String got = "";
		for (int i = 0; i < 100 && !got.contains(text); i++) {
			Thread.sleep(100);
			got = log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath())) : "";
		}
		return got;
	}

	/** All components of a type under the container, depth first in order. */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}
}
