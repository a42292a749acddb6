/*
 * Builds and runs a Swing desktop tool that takes an XML report and checks it in two steps. The
 * user picks the file, one of three report formats and two output directories. A schema validation
 * run must succeed before the preliminary rule check is enabled. Every component is created lazily
 * by a getter that builds it once and caches it in a field, so getJFrame must assign the frame
 * before the content pane is built, because the tab builders receive that frame. Default
 * directories and dialog texts come from two properties files. Each validation run passes a fresh
 * value object to its validator and reads the result flag back from that same object.
 */
package org.veltenia.rgsu.application;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.ui.builder.HashingPanel;
import org.veltenia.rgsu.ui.builder.SettingPanel;
import org.veltenia.rgsu.ui.builder.ViewDQR;
import org.veltenia.rgsu.ui.common.ImagePanel;
import org.veltenia.rgsu.ui.common.ValidationLogger;
import org.veltenia.rgsu.validate.prv.preliminary.PreliminaryRulesValidation;
import org.veltenia.rgsu.validate.schema.ReportSchemaValidator;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.veltenia.rgsu.xml.ReadingXML;

public class ReportValidationApplication {

	/**
	 * Instance logger that the inner listener classes reach through the enclosing instance.
	 */
	Logger logger = Logger.getLogger(ReportValidationApplication.class);

	/**
	 * Main window, set in getJFrame or replaced by getBackJFrame; it must be non-null before any
	 * tab panel is built, because the builders receive it and getValidationCentralPanel calls
	 * setResizable on it.
	 */
	private JFrame jFrame = null; // @jve:decl-index=0:visual-constraint="50,-6"
	private JPanel jContentPane = null;
	private JLabel headerLabel = null;
	private JLabel titleLabel = null; // @jve:decl-index=0:visual-constraint="636,142"
	private JPanel topPaddingPanel = null;
	private JPanel centerPanel = null;
	private JPanel lowerPaddingPanel = null;
	private JLabel footerLabel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel validationPanel = null;
	private JPanel settingsPanel = null;
	private JPanel settingCentralPanel = null;
	private JPanel viewDQRPanel = null;
	private JPanel validation = null; // @jve:decl-index=0:visual-constraint="88,220"
	private JPanel topPanel = null; // @jve:decl-index=0:visual-constraint="54,58"
	private JPanel middelPanel = null; // @jve:decl-index=0:visual-constraint="54,232"
	private JPanel bottomPanel = null; // @jve:decl-index=0:visual-constraint="54,402"
	private JPanel southPanel = null; // @jve:decl-index=0:visual-constraint="54,154"
	private JPanel rightPanel = null; // @jve:decl-index=0:visual-constraint="489,46"
	private JTextField dqrFile = null;
	private JTextField xmlSource = null;
	private JTextField schemaError = null;
	private ButtonGroup group = null; // @jve:decl-index=0:visual-constraint="683,399"
	/**
	 * Tab index last requested through getBackJFrame.
	 */
	private int index;
	/**
	 * Preliminary rule result copied from the value object; true leads to the DQR error dialog.
	 */
	boolean stat;
	private ImagePanel validationCentralPanel = null;
	private ImagePanel dqrViewCentralPanel = null;
	private ImagePanel signCentralPanel = null;
	/**
	 * Parent for both file chooser dialogs; this class only ever holds null here, so the dialogs
	 * open with no parent component.
	 */
	private JPanel fileChooserPanel = null;
	/**
	 * Paths loaded by getProperties; schemaErrorPath and dqrPath prefill their text fields, and
	 * PreliminaryRuleListener later overwrites xmlPath and dqrPath with what the user entered.
	 */
	private String xmlPath = null;
	private String schemaErrorPath = null;
	private String dqrPath = null;
	private JRadioButton accountBasedReport;
	private JRadioButton transactionBasedReport;
	private JRadioButton ccr;
	/**
	 * Set true while a validation runs and false on every exit path, tracking which cursor jFrame
	 * shows.
	 */
	private boolean waitCursorIsShowing;
	private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Top and height shared by every unselected tab, computed from the first unselected tab
	 * painted; 0 means not yet computed.
	 */
	private int yCoordinateForNotSelectedTab = 0;
	private int heightForNotSelectedTab = 0;
	private JPanel signPanel = null;
	/**
	 * Schema validation status copied from the value object; true selects the error dialog and
	 * keeps preRuleButton disabled.
	 */
	private boolean errStat;

	/**
	 * Dialog texts read from the alert messages properties file; any key not reached because of a
	 * read failure stays null.
	 */
	private String messageDQRErr = null;
	private String messageSuccess = null;
	private String messageSchErr = null;
	private String messageSchSuc = null;
	private String selectXml = null;
	private String schematronMessage = null;
	private String messageSelectLoc = null;

	URL helpButtonImage = null;
	/**
	 * Preliminary rule button; created disabled, enabled only after a schema run with no errors,
	 * and disabled again by a later run that has errors.
	 */
	JButton preRuleButton = null; // @jve:decl-index=0:
	private JButton helpButton = null;
	JButton browseButton1 = null; // @jve:decl-index=0:
	JButton browseButton2 = null; // @jve:decl-index=0:
	JButton browseButton3 = null; // @jve:decl-index=0:
	JButton xmlSchemaButton = null; // @jve:decl-index=0:

	/**
	 * This method initializes topPaddingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopPaddingPanel() {
		// Empty filler panel that only takes up space and background colour; its size comes
		// entirely from the internal padding set in getJContentPane.
		if (topPaddingPanel == null) {
			topPaddingPanel = new JPanel();
			topPaddingPanel.setLayout(new GridBagLayout());
			topPaddingPanel.setBackground(new Color(88, 117, 148));
		}
		return topPaddingPanel;
	}

	/**
	 * This method initializes centerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			// The tabbed pane sits in row 1 with weight 1 and fill BOTH, so it takes all the space
			// the content pane gives this panel.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridx = 0;
			// The help button sits above the tabs at the top right, and the negative internal
			// padding reduces the space the layout gives it by 28 pixels in width and 5 in height.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.ipadx = -28;
			gridBagConstraints2.ipady = -5;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.add(getHelp(), gridBagConstraints2);
			centerPanel.add(getTabbedPane(), gridBagConstraints3);
			centerPanel.setBackground(new Color(88, 117, 148));
		}
		return centerPanel;
	}

	/**
	 * This method initializes lowerPaddingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLowerPaddingPanel() {
		if (lowerPaddingPanel == null) {
			// Same empty filler as the top padding panel, placed below the tab area.
			lowerPaddingPanel = new JPanel();
			lowerPaddingPanel.setLayout(new GridBagLayout());
			lowerPaddingPanel.setBackground(new Color(88, 117, 148));
		}
		return lowerPaddingPanel;
	}

	private JButton getHelp() {
		ClassLoader classLoader = Thread.currentThread()
				.getContextClassLoader();
		// The icon URL is looked up on every call, but the button and its listeners are created
		// only on the first call, so later calls return the same button.
		helpButtonImage = classLoader.getResource("images/Help.png");
		if (helpButton == null) {
			helpButton = new JButton(new ImageIcon(helpButtonImage));
			helpButton.setToolTipText("Help");
			// A click or Enter while the button has focus opens help; the two listener instances
			// share no state.
			helpButton.addActionListener(new HelpButtonListener());
			helpButton.addKeyListener(new HelpButtonListener());
		}
		return helpButton;
	}

	/**
	 * Opens the help file, named relative to the working directory, with a platform command chosen
	 * from the os.name system property.
	 */
	public class HelpButtonListener implements ActionListener, KeyListener {
		public void doIt() {
			String url = "RVU-Online_Help.chm";
			// Lower-cased so the substring tests below match regardless of how the platform
			// capitalises its name.
			String os = System.getProperty("os.name").toLowerCase();
			Runtime rt = Runtime.getRuntime();

			// Any exception from starting the command is caught and dropped, so the button then
			// has no visible effect and nothing is logged.
			try {
				// Tested in this order, so any name containing win takes the Windows branch before
				// the mac test is reached.
				if (os.indexOf("win") >= 0) {

					// Passes the file to the Windows shell association, which opens it with the
					// program registered for its extension.
					rt.exec("rundll32 url.dll,FileProtocolHandler " + url);

				} else if (os.indexOf("mac") >= 0) {

					// On macOS, open likewise hands the file to its associated application.
					rt.exec("open " + url);

				} else {

					// assume Unix or Linux
					String[] browsers = { "epiphany", "firefox", "mozilla",
							"konqueror", "netscape", "opera", "links", "lynx" };

					// Joins one command per browser with ||, so the shell tries the next browser
					// only when the previous one fails, giving epiphany "RVU-Online_Help.chm"  ||
					// firefox "RVU-Online_Help.chm" and so on.
					StringBuffer cmd = new StringBuffer();
					for (int i = 0; i < browsers.length; i++) {
						cmd.append((i == 0 ? "" : " || ") + browsers[i] + " "
								+ "\"" + url + "\" ");
					}

					// Run through sh -c so a shell interprets the || operators; Runtime.exec with
					// a single string only splits on whitespace and would pass them as plain
					// arguments.
					rt.exec(new String[] { "sh", "-c", cmd.toString() });

				}

			}

			catch (Exception ex)
			{
			}
		}

		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		public void keyTyped(KeyEvent event) {
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyPressed(KeyEvent event) {
			// Only Enter is handled here; clicks and the button's own keyboard activation arrive
			// through actionPerformed.
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		// Built once; all four tabs and their content panels are created inside this block, and
		// the add order fixes the tab indexes: 0 Validation, 1 View DQR, 2 Secure XML, 3 Settings.
		if (tabbedPane == null) {
			// Put into UIManager before the pane and its UI delegate exist, so the basic UI reads
			// them when it installs its defaults; the keys are global, so tabbed panes created
			// later see them too.
			UIManager.put("TabbedPane.selected", Color.WHITE);
			UIManager.put("TabbedPane.borderHightlightColor", Color.BLUE);

			// create Tabbed pane
			tabbedPane = new JTabbedPane(SwingConstants.TOP,
					JTabbedPane.SCROLL_TAB_LAYOUT);

			// Custom UI that fixes the tab height and draws unselected tabs lower and shorter, so
			// the selected tab stands out.
			tabbedPane.setUI(new BasicTabbedPaneUI() {
				protected int calculateTabHeight(int tabPlacement, int tabIndex,
						int fontHeight) {
					// Every tab is 40 pixels tall regardless of font, so the icon and title must
					// fit in that height.
					return 40;
				}

				protected void paintTab(Graphics g, int tabPlacement,
						Rectangle[] rects, int tabIndex, Rectangle iconRect,
						Rectangle textRect) {
					// tabPane is the pane this UI is installed on, a field inherited from
					// BasicTabbedPaneUI.
					int selectedIndex = tabPane.getSelectedIndex();
					boolean isSelected = selectedIndex == tabIndex;
					// While painting an unselected tab, the selected tab's title is set black and
					// this tab's title white; the selected tab is painted with its rectangle
					// unchanged.
					if (!isSelected) {
						tabPane.setForegroundAt(selectedIndex, Color.black);
						// The offset is taken from the first unselected tab painted and then
						// reused; for example, a rectangle at y 2 with height 40 gives y 12 and
						// height 30 for every unselected tab.
						if (yCoordinateForNotSelectedTab == 0) {
							yCoordinateForNotSelectedTab = rects[tabIndex].y + 10;
							heightForNotSelectedTab = rects[tabIndex].height - 10;
						}
						// The rectangle is changed in place before super.paintTab, so the base
						// painting draws the smaller tab.
						rects[tabIndex].y = yCoordinateForNotSelectedTab;
						rects[tabIndex].height = heightForNotSelectedTab;
						tabPane.setForegroundAt(tabIndex, Color.white);
					}
					super.paintTab(g, tabPlacement, rects, tabIndex, iconRect,
							textRect);
				}
			});

			// get all images
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			// Icons are loaded from the images folder on the classpath through the context class
			// loader.
			URL validationUrl = cl.getResource("images/validate.gif");
			URL viewDQRUrl = cl.getResource("images/view_DQR.gif");
			URL signUrl = cl.getResource("images/secure3.png");
			URL settingUrl = cl.getResource("images/setting.gif");

			// Background for unselected tabs; the selected tab uses the TabbedPane.selected colour
			// put into UIManager above.
			tabbedPane.setBackground(Color.decode("#2B4F81"));

			// add tabs to pane
			tabbedPane.addTab("Validation", new ImageIcon(validationUrl),
					getValidationPanel(), null);

			tabbedPane.addTab("View DQR", new ImageIcon(viewDQRUrl),
					getViewDQRPanel(), null);

			tabbedPane.addTab("Secure XML", new ImageIcon(signUrl),
					getSignPanel(), null);

			tabbedPane.addTab("Settings", new ImageIcon(settingUrl),
					getSettingsPanel(), null);

		}
		return tabbedPane;
	}

	/**
	 * This method initializes validationPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getValidationPanel() {
		if (validationPanel == null) {
			// Null layout, so the central panel keeps whatever bounds it has, and no layout
			// manager sizes it.
			validationPanel = new JPanel();
			validationPanel.setLayout(null);
			validationPanel.add(getValidationCentralPanel());
		}
		return validationPanel;
	}

	/**
	 * This method initializes viewDQRPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getViewDQRPanel() {
		if (viewDQRPanel == null) {
			viewDQRPanel = new JPanel();
			viewDQRPanel.setLayout(null);
			viewDQRPanel.add(getDQRViewCentralPanel());
		}
		return viewDQRPanel;
	}

	/**
	 * This method initializes settingsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSettingsPanel() {
		if (settingsPanel == null) {
			settingsPanel = new JPanel();
			settingsPanel.setLayout(null);
			settingsPanel.add(getSettingCentralPanel());
		}
		return settingsPanel;
	}

	/**
	 * Wrapper for the Secure XML tab, built the same way as the other tab wrappers.
	 */
	private JPanel getSignPanel() {
		if (signPanel == null) {
			signPanel = new JPanel();
			signPanel.setLayout(null);
			signPanel.add(getSignCentralPanel());
		}
		return signPanel;
	}

	/**
	 * This method initializes settingCentralPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSettingCentralPanel() {
		// Gradient image panel holding the settings form from SettingPanel at a fixed 735 by 380
		// area, offset 20 right and 10 down.
		if (settingCentralPanel == null) {
			URL gradientImage = null;
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			try {

				gradientImage = classLoader.getResource("images/gradient_bg.jpg");

			} catch (NullPointerException npe) {

			}
			// getResource returns null instead of throwing when the image is missing, so a missing
			// resource reaches this constructor as a null URL.
			settingCentralPanel = new ImagePanel(
					new ImageIcon(gradientImage).getImage());
			settingCentralPanel.setLayout(null);

			SettingPanel setPanel = new SettingPanel();
			// The builder receives this.jFrame, which getJFrame or getBackJFrame must already have
			// assigned.
			JPanel sPane = setPanel.getSetting(this.jFrame);
			sPane.setLocation(20, 10);
			sPane.setSize(735, 380);
			settingCentralPanel.add(sPane);

		}
		return settingCentralPanel;
	}

	private JPanel getSignCentralPanel() {
		if (signCentralPanel == null) {
			URL gradientImage = null;
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			try {

				gradientImage = classLoader.getResource("images/gradient_bg.jpg");

			} catch (NullPointerException npe) {

			}
			signCentralPanel = new ImagePanel(
					new ImageIcon(gradientImage).getImage());
			signCentralPanel.setLayout(null);

			// The Secure XML content comes from HashingPanel and uses the same fixed offset and
			// size as the other tab contents.
			HashingPanel hashingPanel = new HashingPanel();
			JPanel hashingPane = hashingPanel.getHashPane(this.jFrame);
			hashingPane.setLocation(20, 10);
			hashingPane.setSize(735, 380);
			signCentralPanel.add(hashingPane);

		}
		return signCentralPanel;
	}

	/**
	 * This method initializes validationCentralPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getValidationCentralPanel() {
		if (validationCentralPanel == null) {
			URL gradientImage = null;
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			try {

				gradientImage = classLoader.getResource("images/gradient_bg.jpg");

			} catch (NullPointerException npe) {

			}
			validationCentralPanel = new ImagePanel(
					new ImageIcon(gradientImage).getImage());
			validationCentralPanel.setLayout(null);
			// Builds the validation form; its first call also loads the settings and message
			// properties.
			JPanel data = getValidation();
			data.setLocation(20, 10);
			data.setSize(735, 380);
			// Requires a non-null jFrame; getJFrame assigns the frame before building the content
			// pane, which reaches this method through the tabbed pane.
			this.jFrame.setResizable(false);
			validationCentralPanel.add(data);
		}
		return validationCentralPanel;
	}

	/**
	 * This method initializes dqrViewCentralPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDQRViewCentralPanel() {
		if (dqrViewCentralPanel == null) {
			URL gradientImage = null;
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();

			try {

				gradientImage = classLoader.getResource("images/gradient_bg.jpg");

			} catch (NullPointerException npe) {

			}
			dqrViewCentralPanel = new ImagePanel(new ImageIcon(gradientImage)
					.getImage());
			dqrViewCentralPanel.setLayout(null);

			// The local name shadows the viewDQRPanel field, so the field keeps the outer wrapper
			// while this builder supplies the inner form.
			ViewDQR viewDQRPanel = new ViewDQR();
			JPanel viewDQRPane = viewDQRPanel.getViewDQR(this.jFrame);
			viewDQRPane.setLocation(20, 10);
			viewDQRPane.setSize(735, 380);
			dqrViewCentralPanel.add(viewDQRPane);

		}
		return dqrViewCentralPanel;
	}

	/**
	 * Logger setup failures are ignored so the window still opens; the frame is then built and
	 * shown on the event dispatch thread.
	 */
	public static void main(String[] args) {
		// initialize logger
		try {
			ValidationLogger.initLogger();
		} catch (Exception e1) {
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ReportValidationApplication application = new ReportValidationApplication();
				application.getJFrame().setVisible(true);
			}
		});
	}

	/**
	 * This method initializes jFrame
	 * 
	 * @return javax.swing.JFrame
	 */
	public JFrame getJFrame() {
		// Logged on every call, not only when the frame is first created.
		logger.info("Start of Application");

		if (jFrame == null) {

			// Assigned to the field before getJContentPane runs, because the tab builders read
			// this.jFrame.
			jFrame = new JFrame();
			jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// Fixed 905 by 737 window at x 70, y 0; resizing is turned off because all the inner
			// content uses absolute positions.
			jFrame.setBounds(new Rectangle(70, 0, 905, 737));

			URL reportImage = null;
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();

			try {

				reportImage = classLoader.getResource("images/Report.GIF");

			} catch (NullPointerException npe) {

			}

			jFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(
					reportImage));
			jFrame.setContentPane(getJContentPane());
			jFrame.setTitle("Report Validation Utility");
			jFrame.setResizable(false);
			// On close, deletes viewDQRPage.html and Helper.xml from the working directory if
			// present; JFrame notifies window listeners before applying EXIT_ON_CLOSE, so this
			// runs before the process exits. A delete that returns false is not reported; only
			// thrown exceptions are logged.
			jFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					// code for safe termination
					// create file instance for html file
					try {
						File viewDQR = new File("viewDQRPage.html");
						File file = new File("Helper.xml");
						if (viewDQR.exists()) {
							viewDQR.delete();
						}
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						logger.error("file can not be delete");
						logger.error("Exception : " + e.getMessage());
					}
				}
			});
		}
		return jFrame;
	}

	/**
	 * Puts the content pane back into the given frame and selects the tab at
	 * the given index.
	 */
	public void getBackJFrame(JFrame jFrame, int index) {
		// Refreshes the look and feel of the given frame's component tree, then adopts that frame
		// as this application's window.
		SwingUtilities.updateComponentTreeUI(jFrame);
		// Assigned before getJContentPane so that any panel still to be built receives this frame.
		this.jFrame = jFrame;
		this.index = index;
		jFrame.setContentPane(getJContentPane());
		jFrame.setTitle("Report Validation Utility");
		// tabbedPane is non-null here because getJContentPane builds it through getCenterPanel; an
		// index past the last of the four tabs makes JTabbedPane throw.
		tabbedPane.setSelectedIndex(index);
		jFrame.requestFocus();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// Six rows in a single column, top to bottom: header image, title image, top filler,
			// tab area, lower filler, footer image.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 5;
			footerLabel = new JLabel();
			footerLabel.setText("");

			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			URL footerImage = cl.getResource("images/footer.gif");

			footerLabel.setIcon(new ImageIcon(footerImage));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.ipadx = 900;
			gridBagConstraints9.ipady = 55;
			gridBagConstraints9.gridy = 4;
			// The center panel gets 670 by 410 pixels on top of its own size, which gives the tabs
			// their working area.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.ipadx = 670;
			gridBagConstraints7.ipady = 410;
			gridBagConstraints7.gridy = 3;
			// The filler panels have no content, so their size is just this padding: 900 by 28
			// above the tabs and 900 by 55 below them.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.ipadx = 900;
			gridBagConstraints6.ipady = 28;
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			titleLabel = new JLabel();
			titleLabel.setText("");

			URL titleImage = cl.getResource("images/report_validation_title.gif");

			titleLabel.setIcon(new ImageIcon(titleImage));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			headerLabel = new JLabel();
			headerLabel.setText("");

			URL headerImage = cl.getResource("images/header.gif");

			headerLabel.setIcon(new ImageIcon(headerImage));
			// Same background as the filler and center panels, so the gaps between rows show one
			// colour.
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setBackground(new Color(88, 117, 148));

			jContentPane.add(headerLabel, gridBagConstraints);
			jContentPane.add(titleLabel, gridBagConstraints1);
			jContentPane.add(getTopPaddingPanel(), gridBagConstraints6);
			jContentPane.add(getCenterPanel(), gridBagConstraints7);
			jContentPane.add(getLowerPaddingPanel(), gridBagConstraints9);
			jContentPane.add(footerLabel, gridBagConstraints10);

		}

		return jContentPane;
	}

	/**
	 * This method initializes the Validation panel
	 * 
	 * @return javax.swing.JPanel
	 */

	public JPanel getValidation() {

		URL schemaButtonImage = null;
		URL browseButtonImage = null;
		URL prvButtonImage = null;

		ClassLoader classLoader = Thread.currentThread()
				.getContextClassLoader();

		// Built once; later calls return the cached panel with whatever the user has typed.
		if (validation == null) {
			// Must run before the text fields are created, since it supplies their default
			// directories and the messages the listeners show.
			getProperties();
			validation = new JPanel(null);

			topPanel = new JPanel();
			topPanel.setLayout(null);
			middelPanel = new JPanel(null);
			middelPanel.setLayout(null);
			bottomPanel = new JPanel(null);
			bottomPanel.setLayout(null);
			rightPanel = new JPanel();
			rightPanel.setLayout(null);
			southPanel = new JPanel();
			southPanel.setLayout(null);

			// XML file path field; unlike the two directory fields it starts empty, and both
			// validation listeners read it directly.
			xmlSource = new JTextField(40);
			xmlSource.setLocation(35, 30);
			xmlSource.setSize(200, 20);

			browseButtonImage = classLoader
					.getResource("images/btn_browse.gif");

			browseButton1 = new JButton(new ImageIcon(browseButtonImage));
			browseButton1.setLocation(250, 30);
			browseButton1.setSize(71, 20);
			// A red border marks keyboard focus and a gray border returns on focus loss; every
			// button in this form follows the same pattern.
			browseButton1.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent event) {
					browseButton1.setBorder(new LineBorder(Color.GRAY));

				}

				public void focusGained(FocusEvent event) {
					browseButton1.setBorder(new LineBorder(Color.RED));
				}
			});
			// The chooser opens on a click or on Enter, and each registration creates its own
			// listener bound to xmlSource.
			browseButton1.addKeyListener(new BrowseButtonListener(xmlSource));
			browseButton1.addActionListener(new BrowseButtonListener(xmlSource));
			topPanel.add(xmlSource);
			topPanel.add(browseButton1);

			topPanel.setLocation(40, 10);
			topPanel.setSize(370, 65);
			topPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(
					Color.decode("#CDC9C9")), "Select XML Source File",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			topPanel.setBackground(Color.white);

			// The three format radio buttons have no text of their own; separate labels next to
			// them show the captions, so clicking a label does not select a button.
			accountBasedReport = new JRadioButton();
			accountBasedReport.setLocation(32, 30);
			accountBasedReport.setSize(20, 17);
			accountBasedReport.setBackground(Color.white);
			accountBasedReport.addKeyListener(new KeyListener() {

				public void keyTyped(KeyEvent event) {

				}

				public void keyReleased(KeyEvent event) {

				}

				// Enter selects this radio button, and the ButtonGroup then clears the other two.
				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_ENTER)
						accountBasedReport.setSelected(true);
				}
			});
			// The border is painted only while the button has focus, acting as the focus mark for
			// a radio button with no text.
			accountBasedReport.addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent event) {
					accountBasedReport.setBorderPainted(false);
				}

				public void focusGained(FocusEvent event) {
					accountBasedReport.setBorderPainted(true);
				}
			});
			southPanel.add(accountBasedReport);
			JLabel accountBasedLabel = new JLabel(
					"Account Based Reporting Format");
			accountBasedLabel.setFont(new Font("", Font.PLAIN, 12));
			accountBasedLabel.setLocation(62, 30);
			accountBasedLabel.setSize(200, 15);
			southPanel.add(accountBasedLabel);

			transactionBasedReport = new JRadioButton();
			transactionBasedReport.setLocation(32, 55);
			transactionBasedReport.setSize(20, 17);
			transactionBasedReport.setBackground(Color.white);

			transactionBasedReport.addKeyListener(new KeyListener() {

				public void keyTyped(KeyEvent event) {

				}

				public void keyReleased(KeyEvent event) {

				}

				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_ENTER)
						transactionBasedReport.setSelected(true);
				}
			});
			transactionBasedReport.addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent event) {
					transactionBasedReport.setBorderPainted(false);
				}

				public void focusGained(FocusEvent event) {
					transactionBasedReport.setBorderPainted(true);
				}
			});

			southPanel.add(transactionBasedReport);
			JLabel transactionBasedLabel = new JLabel(
					"Transaction Based Reporting Format");
			transactionBasedLabel.setFont(new Font("", Font.PLAIN, 12));
			transactionBasedLabel.setLocation(62, 55);
			transactionBasedLabel.setSize(220, 15);
			southPanel.add(transactionBasedLabel);

			ccr = new JRadioButton();
			ccr.setLocation(32, 80);
			ccr.setSize(20, 17);
			ccr.setBackground(Color.white);

			ccr.addKeyListener(new KeyListener() {

				public void keyTyped(KeyEvent event) {

				}

				public void keyReleased(KeyEvent event) {

				}

				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_ENTER)
						ccr.setSelected(true);
				}
			});
			ccr.addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent event) {
					ccr.setBorderPainted(false);
				}

				public void focusGained(FocusEvent event) {
					ccr.setBorderPainted(true);
				}
			});
			southPanel.add(ccr);
			JLabel ccrLabel = new JLabel("CCR Based Reporting Format");
			ccrLabel.setFont(new Font("", Font.PLAIN, 12));
			ccrLabel.setLocation(62, 80);
			ccrLabel.setSize(200, 15);
			southPanel.add(ccrLabel);
			southPanel.setLocation(40, 85);
			southPanel.setSize(370, 125);
			southPanel.setBackground(Color.white);
			southPanel.setBorder(BorderFactory
					.createTitledBorder(new LineBorder(Color
							.decode("#CDC9C9")), "Select XML Schema Format",
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("",
									Font.BOLD, 15)));

			// Makes the three formats mutually exclusive; none is selected at start, so both
			// listeners handle the case where no format is chosen.
			group = new ButtonGroup();
			group.add(ccr);
			group.add(accountBasedReport);
			group.add(transactionBasedReport);

			schemaError = new JTextField(40);
			schemaError.setLocation(35, 30);
			schemaError.setSize(200, 20);
			// Prefilled from default_schema_error_path; JTextField treats a null text as empty.
			schemaError.setText(schemaErrorPath);

			browseButton2 = new JButton(new ImageIcon(browseButtonImage));
			browseButton2.setLocation(250, 30);
			browseButton2.setSize(71, 20);
			browseButton2.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent event) {
					browseButton2.setBorder(new LineBorder(Color.GRAY));

				}

				public void focusGained(FocusEvent event) {
					browseButton2.setBorder(new LineBorder(Color.RED));
				}
			});
			// Directory chooser for the schema error output location, opened by a click or by
			// Enter.
			browseButton2.addKeyListener(new BrowseDirectoryButtonListener(
					schemaError));
			browseButton2
					.addActionListener(new BrowseDirectoryButtonListener(
							schemaError));
			middelPanel.add(schemaError);
			middelPanel.add(browseButton2);

			middelPanel.setLocation(40, 220);
			middelPanel.setSize(370, 65);
			middelPanel.setBorder(BorderFactory.createTitledBorder(
					new LineBorder(Color.decode("#CDC9C9")),
					"Select Schema Error Directory Location",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			middelPanel.setBackground(Color.white);

			dqrFile = new JTextField(40);
			dqrFile.setLocation(35, 30);
			dqrFile.setSize(200, 20);
			// Prefilled from default_dqr_file_path, which is the directory the preliminary check
			// writes to.
			dqrFile.setText(dqrPath);

			browseButton3 = new JButton(new ImageIcon(browseButtonImage));
			browseButton3.setLocation(250, 30);
			browseButton3.setSize(71, 20);

			browseButton3.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent event) {
					browseButton3.setBorder(new LineBorder(Color.GRAY));

				}

				public void focusGained(FocusEvent event) {
					browseButton3.setBorder(new LineBorder(Color.RED));
				}
			});
			browseButton3.addKeyListener(new BrowseDirectoryButtonListener(
					dqrFile));
			browseButton3
					.addActionListener(new BrowseDirectoryButtonListener(dqrFile));
			bottomPanel.add(dqrFile);
			bottomPanel.add(browseButton3);

			bottomPanel.setLocation(40, 295);
			bottomPanel.setSize(370, 65);
			bottomPanel.setBorder(BorderFactory.createTitledBorder(
					new LineBorder(Color.decode("#CDC9C9")),
					"Select DQR Directory Location",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			bottomPanel.setBackground(Color.white);

			schemaButtonImage = classLoader
					.getResource("images/btn_xmlschema.gif");
			xmlSchemaButton = new JButton(new ImageIcon(schemaButtonImage));
			xmlSchemaButton.setActionCommand("XML Schema Validation");
			xmlSchemaButton.setLocation(20, 15);
			xmlSchemaButton.setSize(195, 26);
			xmlSchemaButton.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent event) {
					xmlSchemaButton.setBorder(new LineBorder(Color.GRAY));

				}

				public void focusGained(FocusEvent event) {
					xmlSchemaButton.setBorder(new LineBorder(Color.RED));
				}
			});
			xmlSchemaButton.addKeyListener(new XMLSchemaListener());
			xmlSchemaButton.addActionListener(new XMLSchemaListener());

			prvButtonImage = classLoader
					.getResource("images/btn_preliminary.gif");
			preRuleButton = new JButton(new ImageIcon(prvButtonImage));
			// Stays disabled until XMLSchemaListener records a schema validation with no errors.
			preRuleButton.setEnabled(false);
			preRuleButton.setActionCommand("Prelimainary Rule");
			preRuleButton.setLocation(20, 90);
			preRuleButton.setSize(210, 26);
			preRuleButton.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent event) {
					preRuleButton.setBorder(new LineBorder(Color.GRAY));

				}

				public void focusGained(FocusEvent event) {
					preRuleButton.setBorder(new LineBorder(Color.RED));
				}
			});
			preRuleButton.addKeyListener(new PreliminaryRuleListener());
			preRuleButton.addActionListener(new PreliminaryRuleListener());

			rightPanel.add(xmlSchemaButton);
			rightPanel.add(preRuleButton);

			// The two action buttons sit in a borderless white panel to the right of the lower
			// boxes.
			rightPanel.setLocation(450, 232);
			rightPanel.setSize(230, 130);
			rightPanel.setBackground(Color.white);

			validation.add(topPanel);
			validation.add(southPanel);
			validation.add(middelPanel);
			validation.add(bottomPanel);
			validation.add(rightPanel);
			validation.setBackground(Color.white);

		}
		return validation;
	}

	/**
	 * Lets the user pick a file and writes its full path into the text field given to the
	 * constructor.
	 */
	public class BrowseButtonListener implements ActionListener, KeyListener {
		private JTextField file;

		public BrowseButtonListener(JTextField textField) {
			file = textField;
		}

		public void doIt() {
			// Applies to every JDialog created after this call in the application, not only to
			// this chooser.
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFileChooser fc = new JFileChooser();
			// Blocks until the user approves or cancels; with fileChooserPanel null the dialog has
			// no parent component.
			int returnVal = fc.showOpenDialog(fileChooserPanel);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// On approval the path is rebuilt as the current directory, a separator and the
				// file name, so /data/in and r.xml give /data/in/r.xml; cancelling leaves the
				// field unchanged.
				file.setText(fc.getCurrentDirectory().toString().concat(File.separator)
						.concat(fc.getSelectedFile().getName()));
			}

			String xmlLocation = xmlSource.getText();
			String separator = File.separator;
			if (xmlLocation.length() != 0) {
				int length = xmlLocation.length();
				int index = xmlLocation.lastIndexOf(separator);
				String xmlFile = xmlLocation.substring(index + 1, length);
				logger.info("Selected XML File: " + xmlFile);
			}
		}

		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		public void keyTyped(KeyEvent event) {
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * Same flow as BrowseButtonListener, but limited to directories and without logging.
	 */
	class BrowseDirectoryButtonListener implements ActionListener, KeyListener {
		private JTextField text;

		public BrowseDirectoryButtonListener(JTextField textField) {
			text = textField;
		}

		public void doIt() {
			// Create a new JFileChooser object
			JFileChooser c = new JFileChooser();
			try {

				c
						.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// setting mode of JFileChooser to directories only

			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			}
			// Approving a selection yields the current directory, a separator and the chosen name,
			// so /home/u and out give /home/u/out.
			int rVal = c.showOpenDialog(fileChooserPanel);
			if (rVal == JFileChooser.APPROVE_OPTION) {
				text.setText(c.getCurrentDirectory().toString().concat(File.separator)
						.concat(c.getSelectedFile().getName()));

			}

		}

		public void actionPerformed(ActionEvent e) {
			doIt();
		}

		public void keyTyped(KeyEvent event) {
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * Runs schema validation for the chosen file and format, then enables or disables the
	 * preliminary rule button depending on the result.
	 */
	public class XMLSchemaListener implements ActionListener, KeyListener {
		public void doIt() {

			try {

				// The wait cursor is set first, and every return path below restores the default
				// cursor, either before or after its dialog.
				waitCursorIsShowing = true;
				jFrame.setCursor(waitCursor);
				// Off until this run passes, so a run that stops early does not leave it on.
				preRuleButton.setEnabled(false);
				String xmlLocation = null;
				String schemaErr = null;

				// Both the XML file and the schema error directory are required; an empty field
				// shows a message and stops before any file is read.
				if (xmlSource.getText() == null
						|| xmlSource.getText().equalsIgnoreCase("")) {
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					JOptionPane.showMessageDialog(jFrame,
							"Please Select XML File.", "Message",
							JOptionPane.ERROR_MESSAGE);
					return;
				} else {

					xmlLocation = xmlSource.getText();
				}

				if (schemaError.getText() == null
						|| schemaError.getText().equalsIgnoreCase("")) {
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					JOptionPane.showMessageDialog(jFrame,
							"Please Select Schema Error Directory.", "Message",
							JOptionPane.ERROR_MESSAGE);
					return;
				} else {
					schemaErr = schemaError.getText();
				}

				// A fresh value object for each run; the validator records its status in this same
				// instance, which is read back after validation.
				ImportFileDetailsVO importFileDetailsVO = new ImportFileDetailsVO();
				importFileDetailsVO.setXmlFileLocation(xmlLocation);

				importFileDetailsVO.setSchemaErrorFileLocation(schemaErr);

				// readXML returns a format code that is compared below; if it throws
				// RVALException, the message is shown as is and the run stops.
				ReadingXML rdXML = new ReadingXML(xmlLocation);
				String rptFormat = null;

				try {

					rptFormat = rdXML.readXML();

				} catch (RVALException e) {

					JOptionPane.showMessageDialog(jFrame, e.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}

				// The chosen radio button must match the code read from the file, ignoring case:
				// CCR with CRF, account based with ARF, transaction based with TRF. A mismatch
				// reports an invalid schema, and no selection asks the user to choose one.
				if (rptFormat == null) {

					JOptionPane.showMessageDialog(jFrame,
							"Plese Select Valid XML", "Message",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;

				} else if (ccr.isSelected() && !schemaErr.equals("")) {

					if (rptFormat.equalsIgnoreCase("CRF")) {
						// The report type and schema file name set here reach
						// ReportSchemaValidator through the value object.
						importFileDetailsVO.setReportType("CCR");
						importFileDetailsVO.setFileType("CCRBasedReport.xsd");
					} else {
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				} else if (accountBasedReport.isSelected() && !schemaErr.equals("")) {

					if (rptFormat.equalsIgnoreCase("ARF")) {
						importFileDetailsVO
								.setReportType("ACCOUNTBASEDREPORT");
						importFileDetailsVO.setFileType("AccountBasedReport.xsd");
					} else {
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}

				} else if (transactionBasedReport.isSelected() && !schemaErr.equals("")) {

					if (rptFormat.equalsIgnoreCase("TRF")) {

						importFileDetailsVO
								.setReportType("TRANSACTIONBASEDREPORT");
						importFileDetailsVO.setFileType("TransactionBasedReport.xsd");
					} else {
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				} else {
					JOptionPane.showMessageDialog(jFrame,
							"Please Select Schema.", "Message",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}

				try {
					logger.info("Selected Report Type: "
							+ importFileDetailsVO.getReportType());
					ReportSchemaValidator validator = new ReportSchemaValidator(
							importFileDetailsVO);
					// Validates using the current field texts, which are the same strings copied
					// into the locals earlier in this handler.
					validator.validate(xmlSource.getText(), schemaError.getText());

				} catch (RVALException rve) {
					JOptionPane.showMessageDialog(jFrame, rve.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;

				}

				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);

				// A true status takes the error branch: messageSchErr is shown and the preliminary
				// button is disabled, so a failing rerun also blocks the next step.
				errStat = importFileDetailsVO.getStatus();

				if (errStat) {

					JOptionPane.showMessageDialog(jFrame, messageSchErr,
							"Error", JOptionPane.ERROR_MESSAGE);

					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					preRuleButton.setEnabled(false);

					logger.info("Schema Validation Done with Errors");
					logger.debug("Schema Validation Done with Errors, Error File Saved at Location: "
							+ schemaErr);
				} else {

					// On success the preliminary rule button is enabled, and it stays enabled
					// until the next schema run starts.
					JOptionPane.showMessageDialog(jFrame, messageSchSuc,
							"Message", JOptionPane.INFORMATION_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					preRuleButton.setEnabled(true);

					logger.info("Schema validation Done Successfully");
				}

			} catch (Exception e) {
				// Any other exception only restores the cursor and logs; no dialog is shown and
				// preRuleButton stays disabled.
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		}

		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		public void keyTyped(KeyEvent event) {
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * Runs the preliminary rule checks on the XML file, writes the DQR output to the chosen
	 * directory and reports success or errors in a dialog.
	 */
	public class PreliminaryRuleListener implements ActionListener, KeyListener {
		public void doIt() {
			logger.info("Primary Rule validation Check Started");
			waitCursorIsShowing = true;
			jFrame.setCursor(waitCursor);
			ImportFileDetailsVO importFileDetailsVO = new ImportFileDetailsVO();
			// Read before the checks; it holds the same text later stored in dqrPath and is used
			// only in the tests and debug logs below.
			String dqrLocation = dqrFile.getText();
			if (xmlSource.getText() == null
					|| xmlSource.getText().equalsIgnoreCase("")) {
				logger.info("first else condition");
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				JOptionPane.showMessageDialog(jFrame,
						"Please Select XML File.", "Message",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				logger.info("first if condition");
				// Stores the user's paths in the shared fields, replacing the defaults that
				// getProperties loaded.
				xmlPath = xmlSource.getText();
			}
			if (dqrFile.getText() == null
					|| dqrFile.getText().equalsIgnoreCase("")) {
				logger.info("second else condition");
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				JOptionPane.showMessageDialog(jFrame,
						"Please Select DQR File Location.", "Message",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				logger.info("second if condition");
				dqrPath = dqrFile.getText();
			}

			logger.info("reading xml file");
			ReadingXML rdXML = new ReadingXML(xmlPath);

			String rptFormat = null;
			try {
				logger.info("first try condition");
				rptFormat = rdXML.readXML();

			} catch (RVALException e) {
				logger.info("first catch condition");
				JOptionPane.showMessageDialog(jFrame, e.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				return;

			}

			try {
				logger.info("second try condition");

				if (rptFormat == null) {
					logger.info("third if condition");
					JOptionPane.showMessageDialog(jFrame,
							"Plese Select Valid XML", "Message",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}
				// Same format matching as XMLSchemaListener, but only the report type is set; with
				// no format chosen, the schematron message from the properties file is shown.
				if (ccr.isSelected() && !dqrLocation.equals("")) {
					logger.info("forth if condition");
					if (rptFormat.equalsIgnoreCase("CRF")) {
						logger.info("fifth if condition");
						importFileDetailsVO.setReportType("CCR");
					} else {
						logger.info("third else condition");
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				} else if (accountBasedReport.isSelected() && !dqrLocation.equals("")) {
					logger.info("first else if condition");
					if (rptFormat.equalsIgnoreCase("ARF")) {
						logger.info("first inner (else if) if condition");
						importFileDetailsVO
								.setReportType("ACCOUNTBASEDREPORT");
					} else {
						logger.info("first inner (else if) else condition");
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				} else if (transactionBasedReport.isSelected()
						&& !dqrLocation.equals("")) {
					logger.info("second else if condition");
					if (rptFormat.equalsIgnoreCase("TRF")) {
						logger.info("second inner (else if) if condition");
						importFileDetailsVO
								.setReportType("TRANSACTIONBASEDREPORT");
					} else {
						logger.info("second inner (else if) else condition");
						JOptionPane.showMessageDialog(jFrame,
								"Select Valid Schema", "Message",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				} else {
					logger.info("forth else condition");
					JOptionPane.showMessageDialog(jFrame, schematronMessage,
							"Message", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}

				// The validator gets the same value object and reports its outcome through isStat
				// afterwards.
				PreliminaryRulesValidation preliminaryRulesValidation = new PreliminaryRulesValidation(
						importFileDetailsVO);
				try {
					logger.info("third try condition");
					preliminaryRulesValidation.preliminaryReportValidation(
							xmlPath, dqrPath, importFileDetailsVO
									.getReportType());
				} catch (RVALException rve) {
					logger.info("third catch condition");
					JOptionPane.showMessageDialog(jFrame, rve.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;

				}

				// True means the DQR holds errors and the error message is shown, otherwise the
				// success message; in both cases the output location is written only to the debug
				// log.
				stat = importFileDetailsVO.isStat();
				if (stat) {
					logger.info("stat if condition");
					JOptionPane.showMessageDialog(jFrame, messageDQRErr,
							"Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					logger.info("Primary Rule validation Done with Errors");
					logger
							.debug("Primary Rule validation Done with Errors and DQR Saved at Location"
									+ dqrLocation);
				} else {

					logger.info("stat else condition");
					JOptionPane.showMessageDialog(jFrame, messageSuccess,
							"Success", JOptionPane.INFORMATION_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					logger.info("Primary Rule validation Rule Check Complete");
					logger
							.debug("Primary Rule validation Rule Check Complete and DQR File Saved at Location: "
									+ dqrLocation);
				}
			} catch (NullPointerException npe) {
				// NullPointerException is caught separately from other exceptions, but both paths
				// only restore the cursor and log, with no dialog.
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				logger.error(npe.getMessage());
			} catch (Exception e) {
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				logger.error(e.getMessage());
			}
		}

		public void actionPerformed(ActionEvent actionEvent) {
			doIt();
		}

		public void keyTyped(KeyEvent event) {
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	}

	/**
	 * Loads default directories from properties/Settings.properties and dialog texts from
	 * properties/Alert_messages.properties; how these relative paths are resolved is up to
	 * PropertiesFileHandler.
	 */
	private void getProperties() {
		try {

			// loading properties of settings file to panel
			PropertiesFileHandler fileHandler = new PropertiesFileHandler(
					"properties/Settings.properties");

			// load data in setting panel
			xmlPath = fileHandler.readValue("default_xml_directory_path");
			schemaErrorPath = fileHandler
					.readValue("default_schema_error_path");
			dqrPath = fileHandler.readValue("default_dqr_file_path");

			// A failure at any read skips the reads after it, and those fields keep their earlier
			// values, which are null on the first call.
			fileHandler = new PropertiesFileHandler(
					"properties/Alert_messages.properties");
			messageDQRErr = fileHandler.readValue("message_dqr_errFile");
			messageSuccess = fileHandler
					.readValue("message_validation_successfull");
			messageSchErr = fileHandler.readValue("message_schema_errFile");
			messageSchSuc = fileHandler.readValue("message_schema_success");
			selectXml = fileHandler.readValue("select_xml_file");
			schematronMessage = fileHandler
					.readValue("message_select_schematron_val");
			messageSelectLoc = fileHandler
					.readValue("message_select_schema_location");

		} catch (SecurityException se) {
			// Errors are only logged, and the form is still built with whatever values were read.
			logger.error(se.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}

	}
}
