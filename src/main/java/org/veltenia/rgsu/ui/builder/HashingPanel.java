/*
 * Builds a Swing panel that writes a copy of a chosen XML file with a HashCode element inserted
 * before its closing Batch tag, then optionally signs that copy with a PFX key or a USB token.
 * getHashPane lays out the controls once, using absolute positions, and wires the listeners.
 * Choosing a source locks the signing controls and fixes the output name "Hash_" plus the source
 * name. The directory browse listener appends that name to the chosen folder, and the generate
 * listener parses, cleans, hashes and writes the file, then unlocks signing. The inner listeners
 * share state through the instance fields, and the signing listener acts on whatever path the
 * target field holds, so it signs the file most recently written there.
 */
package org.veltenia.rgsu.ui.builder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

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
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.security.XMLSigner;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportOptionsDetailsVO;
import org.veltenia.rgsu.xml.ClientHash;
import org.veltenia.rgsu.xml.XMLParser;

/**
 * This class will create the Hash XML and add the HASH Code in the File.
 */
public class HashingPanel {

	/**
	 * Root panel, built on the first getHashPane call and returned unchanged on every later call.
	 */
	private JPanel hashPanel = null;
	private String directoryPath = null;
	private JPanel topPanel = null;
	private JPanel firstPanel = null;
	private JPanel secondPanel = null;
	private JPanel radioPanel = null;
	private JTextField xmlSourceFileLocation = null;
	private JTextField xmlTargetFileLocation = null;

	private JPanel fileChooserPanel = new JPanel();
	String sCurrentDirectory = ".";
	String path = "";
	/**
	 * Start folder for ChangePathButtonListener's chooser; "." resolves against the process
	 * working directory.
	 */
	File fCurrentDirectory = new File(sCurrentDirectory);
	JPanel directoryChooserPanel = new JPanel();
	Logger logger = Logger.getLogger(HashingPanel.class);

	@SuppressWarnings("unused")
	private ImportOptionsDetailsVO importOptionsDetailsVO;
	private JFrame jFrame = null;
	@SuppressWarnings("unused")
	private boolean waitCursorIsShowing;
	/**
	 * The frame's cursor is set back to defaultCursor at the end of every action and on every
	 * error path below.
	 */
	private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Default target path from the settings file, shown in the target field when the panel is
	 * first built.
	 */
	private String hashPath = null;
	/**
	 * Default token library path from the settings file, shown in the token library field when the
	 * panel is first built.
	 */
	private String tokenLibFilePath = null;

	URL browseButtonImage = null;
	URL generateHashButtonImage = null;
	URL signXMLButtonImage = null;

	private JRadioButton pfxRadioButton = null;
	private JRadioButton tokenRadioButton = null;
	private JTextField pfxFileLocation = null;
	private JButton pfxFileBrowseButton = null;
	private JTextField tokenLibraryLocation = null;
	private JButton tokenFileBrowseButton = null;
	private JPasswordField keyPassword = null;
	private JPasswordField tokenPassword = null;
	private JButton signXMLButton = null;
	/**
	 * Holds both radio buttons so that at most one is selected, which lets the signing listener
	 * test each button with its own if.
	 */
	ButtonGroup group = null;
	/**
	 * Set when a source file is chosen; its name is stored in filename and used as the output file
	 * name and in the success message.
	 */
	File xmlFileName = null;
	String filename = null;

	/**
	 * This method initializes hashPanel.
	 */
	public JPanel getHashPane(JFrame jF) {
		// The context class loader finds the button images on the classpath under images/.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Settings are re-read and the frame is replaced on every call, even when the cached panel
		// is returned, so dialogs always attach to the latest caller's frame.
		getProperties();
		this.jFrame = jF;

		// Components are created only on the first call; every panel uses a null layout, so each
		// component needs an explicit location and size or it will not appear.
		if (hashPanel == null) {
			hashPanel = new JPanel(null);

			topPanel = new JPanel();
			topPanel.setLayout(null);
			firstPanel = new JPanel(null);
			firstPanel.setLayout(null);
			secondPanel = new JPanel();
			secondPanel.setLayout(null);
			radioPanel = new JPanel();
			radioPanel.setLayout(null);

			JLabel label = null;

			// All signing inputs start read-only or disabled and are unlocked only after a hash
			// file has been written.
			keyPassword = new JPasswordField(40);
			keyPassword.setSize(182, 20);
			keyPassword.setLocation(115, 50);
			keyPassword.setEditable(false);

			tokenPassword = new JPasswordField(40);
			tokenPassword.setSize(182, 20);
			tokenPassword.setLocation(115, 15);
			tokenPassword.setEditable(false);

			browseButtonImage = loader.getResource("images/btn_browse.gif");

			pfxFileBrowseButton = new JButton(new ImageIcon(browseButtonImage));
			pfxFileBrowseButton.setEnabled(false);

			pfxFileLocation = new JTextField(40);
			pfxFileLocation.setLocation(115, 15);
			pfxFileLocation.setSize(182, 20);
			pfxFileLocation.setEditable(false);

			tokenFileBrowseButton = new JButton(new ImageIcon(
					browseButtonImage));
			tokenFileBrowseButton.setEnabled(false);

			tokenLibraryLocation = new JTextField(40);
			tokenLibraryLocation.setText(tokenLibFilePath);
			tokenLibraryLocation.setEditable(false);
			tokenLibraryLocation.setLocation(115, 50);
			tokenLibraryLocation.setSize(182, 20);

			label = new JLabel("XML File");
			label.setFont(new Font("", Font.PLAIN, 12));
			label.setSize(100, 15);
			label.setLocation(40, 30);
			JLabel targetFileLabel = new JLabel("Target File Location");
			targetFileLabel.setFont(new Font("", Font.PLAIN, 12));
			targetFileLabel.setSize(110, 15);
			targetFileLabel.setLocation(40, 70);

			xmlSourceFileLocation = new JTextField(40);
			xmlSourceFileLocation.setLocation(160, 30);
			xmlSourceFileLocation.setSize(182, 20);

			JButton selectFileLocationButton1 = new JButton(new ImageIcon(
					browseButtonImage));
			selectFileLocationButton1.setLocation(360, 30);
			selectFileLocationButton1.setSize(71, 20);
			selectFileLocationButton1
					.setBackground(Color.decode("#CDC9C9"));
			// Choosing a source through this button locks the signing controls again and fixes the
			// output file name.
			selectFileLocationButton1
					.addActionListener(new SourceXMLBrowseButtonListener(
							xmlSourceFileLocation));

			xmlTargetFileLocation = new JTextField(40);
			// The field starts with the configured default; the directory browse button replaces
			// it with the chosen folder plus the output file name.
			xmlTargetFileLocation.setText(hashPath);
			xmlTargetFileLocation.setLocation(160, 70);
			xmlTargetFileLocation.setSize(182, 20);

			JButton selectFileLocationButton2 = new JButton(new ImageIcon(
					browseButtonImage));
			selectFileLocationButton2.setLocation(360, 70);
			selectFileLocationButton2.setSize(71, 20);
			selectFileLocationButton2
					.setBackground(Color.decode("#CDC9C9"));
			selectFileLocationButton2
					.addActionListener(new BrowseDirectoryButtonListener(
							xmlTargetFileLocation));

			generateHashButtonImage = loader
					.getResource("images/Generate_hash.jpg");
			JButton generateHashButton = new JButton(new ImageIcon(
					generateHashButtonImage));
			generateHashButton.setBackground(Color.decode("#CDC9C9"));
			generateHashButton.setLocation(475, 50);
			generateHashButton.setSize(102, 22);
			generateHashButton.addActionListener(new GenerateHashButtonListener());

			topPanel.add(label);
			topPanel.add(xmlSourceFileLocation);
			topPanel.add(selectFileLocationButton1);

			topPanel.add(targetFileLabel);
			topPanel.add(xmlTargetFileLocation);
			topPanel.add(selectFileLocationButton2);
			topPanel.add(generateHashButton);

			topPanel.setLocation(40, 2);
			topPanel.setSize(600, 110);
			topPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(
					Color.decode("#CDC9C9")), "Hash XML",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			topPanel.setBackground(Color.white);

			// Both radio buttons start disabled with PFX preselected; a successful hash enables
			// them.
			pfxRadioButton = new JRadioButton();
			pfxRadioButton.setEnabled(false);
			pfxRadioButton.setSelected(true);
			pfxRadioButton.setLocation(15, 40);
			pfxRadioButton.setSize(20, 17);
			pfxRadioButton.setBackground(Color.white);

			// Pressing Enter on the focused button selects it, so the keyboard has the same effect
			// as a click.
			pfxRadioButton.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
				}

				@Override
				public void keyPressed(KeyEvent arg0) {
					if(arg0.getKeyCode() == KeyEvent.VK_ENTER){
						pfxRadioButton.setSelected(true);
					}
				}
			});

			pfxRadioButton.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					pfxRadioButton.setBorderPainted(false);
				}

				// Field state follows focus, not selection: when this button gains focus, the PFX
				// fields become usable and the token password is cleared and locked. A mouse click
				// also moves focus here, so both mouse and keyboard reach this handler.
				@Override
				public void focusGained(FocusEvent arg0) {
					pfxRadioButton.setBorderPainted(true);
					
					keyPassword.setEditable(true);
					
					pfxFileLocation.setEditable(true);
					pfxFileBrowseButton.setEnabled(true);
					
					tokenPassword.setEditable(false);
					tokenPassword.setText("");
					tokenFileBrowseButton.setEnabled(false);
					tokenLibraryLocation.setEditable(false);
				}
			});
			radioPanel.add(pfxRadioButton);

			JLabel pfxLabel = new JLabel("Use PFX");
			pfxLabel.setFont(new Font("", Font.PLAIN, 12));
			pfxLabel.setLocation(40, 40);
			pfxLabel.setSize(100, 15);

			radioPanel.add(pfxLabel);

			tokenRadioButton = new JRadioButton();
			tokenRadioButton.setEnabled(false);
			tokenRadioButton.setLocation(15, 140);
			tokenRadioButton.setSize(20, 17);
			tokenRadioButton.setBackground(Color.white);
			tokenRadioButton.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
				}

				@Override
				public void keyPressed(KeyEvent arg0) {
					if(arg0.getKeyCode() == KeyEvent.VK_ENTER){
						tokenRadioButton.setSelected(true);
					}
				}
			});

			tokenRadioButton.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					tokenRadioButton.setBorderPainted(false);
				}

				// Mirror of the PFX focus handler: the key password and PFX path are cleared and
				// locked, and the token fields are unlocked.
				@Override
				public void focusGained(FocusEvent arg0) {
					tokenRadioButton.setBorderPainted(true);
					
					keyPassword.setEditable(false);
					keyPassword.setText("");
					
					pfxFileLocation.setEditable(false);
					pfxFileLocation.setText("");
					pfxFileBrowseButton.setEnabled(false);
					
					tokenPassword.setEditable(true);
					tokenFileBrowseButton.setEnabled(true);
					tokenLibraryLocation.setEditable(true);
				}
			});
			radioPanel.add(tokenRadioButton);

			JLabel tokenLabel = new JLabel("Use USB Token");
			tokenLabel.setFont(new Font("", Font.PLAIN, 12));
			tokenLabel.setLocation(40, 140);
			tokenLabel.setSize(100, 15);

			radioPanel.add(tokenLabel);

			group = new ButtonGroup();
			group.add(pfxRadioButton);
			group.add(tokenRadioButton);

			JLabel label1 = new JLabel("PFX File");
			label1.setFont(new Font("", Font.PLAIN, 12));
			label1.setLocation(10, 17);
			label1.setSize(100, 15);

			pfxFileBrowseButton.setLocation(315, 15);
			pfxFileBrowseButton.setSize(71, 20);
			pfxFileBrowseButton.setBackground(Color.decode("#CDC9C9"));
			// Writes the chosen PFX file's path into pfxFileLocation.
			pfxFileBrowseButton
					.addActionListener(new BrowseButtonListener(pfxFileLocation));

			firstPanel.add(label1);
			firstPanel.add(pfxFileLocation);
			firstPanel.add(pfxFileBrowseButton);

			JLabel label2 = new JLabel("Key Password");
			label2.setFont(new Font("", Font.PLAIN, 12));
			label2.setSize(100, 15);
			label2.setLocation(10, 52);

			firstPanel.add(keyPassword);
			firstPanel.add(label2);

			firstPanel.setLocation(160, 40);
			firstPanel.setSize(400, 85);
			firstPanel.setBorder(BorderFactory.createTitledBorder(
					new LineBorder(Color.decode("#CDC9C9")), "",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			firstPanel.setBackground(Color.white);

			JLabel label3 = new JLabel("Token Password");
			label3.setFont(new Font("", Font.PLAIN, 12));
			label3.setSize(100, 15);
			label3.setLocation(10, 17);

			secondPanel.add(tokenPassword);
			secondPanel.add(label3);
			JLabel label4 = new JLabel("Token Library File");
			label4.setFont(new Font("", Font.PLAIN, 12));
			label4.setLocation(10, 52);
			label4.setSize(100, 15);

			tokenFileBrowseButton.setLocation(315, 50);
			tokenFileBrowseButton.setSize(71, 20);
			tokenFileBrowseButton.setBackground(Color.decode("#CDC9C9"));
			// Reuses the same listener type to fill the token library field.
			tokenFileBrowseButton
					.addActionListener(new BrowseButtonListener(
							tokenLibraryLocation));

			secondPanel.add(label4);
			secondPanel.add(tokenLibraryLocation);
			secondPanel.add(tokenFileBrowseButton);

			secondPanel.setLocation(160, 140);
			secondPanel.setSize(400, 85);
			secondPanel.setBorder(BorderFactory.createTitledBorder(
					new LineBorder(Color.decode("#CDC9C9")), "",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));
			secondPanel.setBackground(Color.white);

			signXMLButtonImage = loader.getResource("images/sign-xml.JPG");
			signXMLButton = new JButton(new ImageIcon(signXMLButtonImage));
			signXMLButton.setBackground(Color.decode("#CDC9C9"));
			// Signing stays disabled until a hashed file has been written.
			signXMLButton.setEnabled(false);
			signXMLButton.setLocation(475, 232);
			signXMLButton.setSize(102, 20);
			signXMLButton
					.addActionListener(new SignXMLButtonListener());

			radioPanel.add(firstPanel);
			radioPanel.add(secondPanel);
			radioPanel.add(signXMLButton);

			radioPanel.setLocation(40, 115);
			radioPanel.setSize(600, 260);
			radioPanel.setBackground(Color.white);
			radioPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(
					Color.decode("#CDC9C9")), "Digital Signature (Optional)",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("", Font.BOLD, 15)));

			hashPanel.setBackground(Color.white);
			hashPanel.add(topPanel);
			hashPanel.add(radioPanel);

		}

		return hashPanel;
	}

	/**
	 * This will call when we will click on Generate Hash Button
	 */
	class GenerateHashButtonListener implements ActionListener {
		/**
		 * Checks both paths, parses the source, cleans its two text forms, hashes one of them and
		 * writes the other with the hash inserted, then unlocks the signing controls.
		 */
		public void actionPerformed(ActionEvent e) {

			logger.info("xmlSourceFileLocation:"
					+ xmlSourceFileLocation.getText());
			logger.info("xmlTargetFileLocation:"
					+ xmlTargetFileLocation.getText());

			// Blank or whitespace-only text counts as missing; each check shows one error and
			// returns before any file is touched.
			if (xmlSourceFileLocation.getText() == null
					|| xmlSourceFileLocation.getText().trim()
							.equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(jFrame,
						"Please Select source File location.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else if (xmlTargetFileLocation.getText() == null
					|| xmlTargetFileLocation.getText().trim()
							.equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(jFrame,
						"Please Select Target directory.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else {

				String xmlFile = xmlSourceFileLocation.getText();
				Map<String, String> xmlContent = new HashMap<String, String>();
				XMLParser xmlParser = new XMLParser(xmlFile);

				try {
					// xmlParsing supplies two strings under the keys "contentWithoutNode" and
					// "contentWithNode"; if a key is absent its value is null and its cleanup
					// below is skipped. A RVALException from parsing goes to the outer catch.
					xmlContent = xmlParser.xmlParsing();
					ClientHash clientHash = new ClientHash();
					String hashCalculated = null;

					String contentWithoutNode = xmlContent
							.get("contentWithoutNode");
					if (contentWithoutNode != null) {
						// Cleans the hash input: trim it, drop every character outside printable
						// ASCII 0x20–0x7E (this also removes tabs and line breaks), then escape
						// entities. For example, "a<TAB>b & 'c'" becomes "ab &amp; &apos;c&apos;".
						contentWithoutNode = contentWithoutNode.trim()
								.replaceAll("[^\\x20-\\x7e]", "");
						// The & replacement must come first; run after the others, it would turn
						// the & in &apos; and &quot; into &amp;apos; and &amp;quot;.
						contentWithoutNode = contentWithoutNode.replaceAll("&",
								"&amp;");
						contentWithoutNode = contentWithoutNode.replaceAll("'",
								"&apos;");
						contentWithoutNode = contentWithoutNode.replaceAll("\"",
								"&quot;");
					}

					String contentWithNode = xmlContent.get("contentWithNode");
					if (contentWithNode != null) {
						// The output text keeps the whole 0x00–0x7F range, so line breaks survive
						// here, unlike in the hash input; only non-ASCII characters are dropped
						// before the same escaping order.
						contentWithNode = contentWithNode.replaceAll(
								"[^\\x00-\\x7f]", "");
						contentWithNode = contentWithNode.replaceAll("&",
								"&amp;");
						contentWithNode = contentWithNode.replaceAll("'",
								"&apos;");
						contentWithNode = contentWithNode.replaceAll("\"",
								"&quot;");
					}

					try {
						// The hash is computed over the cleaned contentWithoutNode, with both
						// paths passed through as typed. If createHash throws, the trace is
						// printed, an error is shown and nothing is written.
						hashCalculated = clientHash.createHash(
								contentWithoutNode,
								xmlSourceFileLocation.getText(),
								xmlTargetFileLocation.getText());

					} catch (Exception ex) {
						ex.printStackTrace();
						JOptionPane.showMessageDialog(jFrame,
								"Error Writing Hashed XML.", "Error",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}

					// The output is the XML declaration followed directly by contentWithNode.
					StringBuffer sb = new StringBuffer(
							"<?xml version='1.0' encoding='UTF-8'?>");
					sb.append(contentWithNode);

					int index = 0;

					// Insert the hash code just before the closing Batch tag
					index = sb.indexOf("</Batch>");

					// The declaration alone is 38 characters, so a tag that is found always has an
					// index of at least 38, and this test only screens out -1. When the tag is
					// missing, the file is written with no HashCode. Example: declaration plus
					// "<Batch></Batch>" gives index 45, and the element is inserted there.
					if (index > 0) {
						sb.insert(index, "<HashCode>" + hashCalculated
								+ "</HashCode>");
					}

					// Create file
					BufferedWriter out = null;

					try {
						logger.info("xmlSourceFileLocation:"
								+ xmlSourceFileLocation.getText());
						logger.info("xmlTargetFileLocation:"
								+ xmlTargetFileLocation.getText());
						logger.info("File.separator:" + File.separator);
						// The target field text is used as the complete output path, so it must
						// already end with a file name, which the directory browse listener
						// appends; FileWriter replaces any existing file at that path.
						out = new BufferedWriter(new FileWriter(new File(
								xmlTargetFileLocation.getText())));
						out.write(sb.toString());

						// After the write, signing is unlocked with PFX as the default and the
						// token fields are reset. This matches the state the PFX focus handler
						// sets.
						keyPassword.setEditable(true);
						pfxFileBrowseButton.setEnabled(true);
						pfxFileLocation.setEditable(true);
						pfxRadioButton.setEnabled(true);
						tokenRadioButton.setEnabled(true);
						pfxRadioButton.setSelected(true);
						tokenPassword.setText("");
						tokenPassword.setEditable(false);
						tokenFileBrowseButton.setEnabled(false);
						tokenLibraryLocation.setEditable(false);
						signXMLButton.setEnabled(true);
						JOptionPane.showMessageDialog(
								jFrame,
								filename + " is generated successfully.", null,
								JOptionPane.INFORMATION_MESSAGE);

					} catch (IOException ex) {
						JOptionPane.showMessageDialog(jFrame,
								"Error Writing Hashed XML.", "Error",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
					} catch (NullPointerException npe) {
						logger.error("NullPointerException ####");
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
					} catch (Exception ex) {
						ex.printStackTrace();
						logger.error("Exception ####");
						JOptionPane.showMessageDialog(jFrame,
								"Error Writing Hashed XML.", "Error",
								JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
					} finally {
						// out is still null when the FileWriter constructor failed, so close
						// raises the NullPointerException caught below. Closing also flushes the
						// buffered text to disk.
						try {
							out.close();
						} catch (IOException ex) {
							logger.error("Read write error");
							waitCursorIsShowing = false;
							jFrame.setCursor(defaultCursor);
						} catch (NullPointerException npe) {
							logger.error("null pointer error");
							waitCursorIsShowing = false;
							jFrame.setCursor(defaultCursor);
						}
						xmlContent = null;
						sb = null;

					}

				} catch (RVALException rvale) {
					// Parsing failed, so nothing was written.
					JOptionPane.showMessageDialog(jFrame,
							"Error Writing Hashed XML.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
				}
			}

			// Reached on every path except the early validation returns, so the frame cursor is
			// back to default after each run.
			waitCursorIsShowing = false;
			jFrame.setCursor(defaultCursor);
		}
	}

	/**
	 * Puts the path of the chosen file into the given text field.
	 */
	public class BrowseButtonListener implements ActionListener {

		private JTextField file;

		/**
		 * Keeps the field to fill; each browse button gets its own instance.
		 */
		public BrowseButtonListener(JTextField textField) {
			file = textField;
		}

		public void actionPerformed(ActionEvent e) {
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFileChooser fc = new JFileChooser();
			int returnVal = fc.showOpenDialog(fileChooserPanel);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The path is rebuilt from the chooser's current directory, the platform's
				// separator and the file name, and the bare name is stored as the field's
				// component name. Example: picking key.pfx in /certs gives /certs/key.pfx.
				file.setText(fc.getCurrentDirectory().toString().concat(File.separator)
						.concat(fc.getSelectedFile().getName()));
				file.setName(fc.getSelectedFile().getName());
			}
		}
	}

	/**
	 * When we will select XML Source File location
	 */
	public class SourceXMLBrowseButtonListener implements ActionListener {

		private JTextField file;

		public SourceXMLBrowseButtonListener(JTextField textField) {
			file = textField;
		}

		public void actionPerformed(ActionEvent e) {

			JDialog.setDefaultLookAndFeelDecorated(true);

			JFileChooser fc = new JFileChooser();

			int returnVal = fc.showOpenDialog(fileChooserPanel);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				file.setText(fc.getCurrentDirectory().toString().concat(File.separator)
						.concat(fc.getSelectedFile().getName()));
				file.setName(fc.getSelectedFile().getName());
				// A new source locks every signing control, so a signature can only follow a hash
				// of the current source.
				pfxRadioButton.setEnabled(false);
				tokenRadioButton.setEnabled(false);
				pfxFileLocation.setEditable(false);
				pfxFileBrowseButton.setEnabled(false);
				keyPassword.setEditable(false);
				tokenPassword.setEditable(false);
				tokenLibraryLocation.setEditable(false);
				tokenFileBrowseButton.setEnabled(false);
				signXMLButton.setEnabled(false);
				// filename becomes "Hash_" plus the source file name; for example, report.xml
				// gives Hash_report.xml. Because the separator is joined just before it, getName
				// returns only that last part.
				xmlFileName = new File(file.getText().concat(File.separator)
						.concat("Hash_").concat(file.getName()));
				filename = xmlFileName.getName();

			}
		}
	}

	/**
	 * This will return file path on File chooser box.
	 */
	public class ChangePathButtonListener implements ActionListener {
		JTextField pathTextField = null;

		/**
		 * Fills pathTextField with the absolute path of a chosen file.
		 */
		ChangePathButtonListener(JTextField tf) {
			pathTextField = tf;
		}

		public void actionPerformed(ActionEvent e) {
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFileChooser fc = new JFileChooser();
			// The chooser opens in fCurrentDirectory and accepts files only.
			fc.setCurrentDirectory(fCurrentDirectory);
			try {
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			fc.showOpenDialog(directoryChooserPanel);
			// getSelectedFile returns null when nothing was chosen, so the NullPointerException is
			// caught and logged and the field keeps its previous text.
			try {
				if (fc.getSelectedFile().getAbsolutePath() == null
						|| fc.getSelectedFile().getAbsolutePath().trim()
								.equalsIgnoreCase("")) {
					pathTextField.setText("");
				} else {
					pathTextField.setText(fc.getSelectedFile()
							.getAbsolutePath());
				}
			} catch (NullPointerException npe) {

				logger.error("Null Pointer Exception  in ChangePathButtonListener class.");
				logger.debug("Null Pointer Exception : " + npe.getMessage());
			}
		}
	}

	/**
	 * This method will read all the values from properties file
	 */
	private void getProperties() {

		// Reads properties/Settings.properties. On any failure the message is logged, and any
		// value not yet read keeps its earlier content, which is null on the first call, so that
		// field has no default.
		PropertiesFileHandler prop;
		try {
			prop = new PropertiesFileHandler("properties/Settings.properties");
			hashPath = prop.readValue("default_save_hash_xml_path");
			tokenLibFilePath = prop
					.readValue("default_token_library_file_path");
		} catch (SecurityException se) {
			logger.error(se.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * This will call when we will click on Sign XML Button
	 */
	class SignXMLButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (pfxRadioButton.isSelected()) {
				// An empty path is rejected first. The extension test accepts only ".pfx" and
				// ".PFX", so a name ending in ".Pfx" is rejected.
				if (pfxFileLocation.getText().equalsIgnoreCase("")
						|| pfxFileLocation.getText() == null) {
					JOptionPane.showMessageDialog(jFrame,
							"Please select PFX file.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				} else if (!pfxFileLocation.getText().endsWith(".pfx")
						&& !pfxFileLocation.getText().endsWith(".PFX")) {
					JOptionPane.showMessageDialog(jFrame,
							"Please select PFX file.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				} else if (keyPassword.getText().equalsIgnoreCase("")
						|| keyPassword.getText() == null) {
					JOptionPane.showMessageDialog(jFrame,
							"Please enter key password.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				} 
				
				//  Pass XML file location and PFX file to sign XML
				File xmlFile = new File(xmlTargetFileLocation.getText());
				File pfxFile = new File(pfxFileLocation.getText());
				XMLSigner signer = new XMLSigner(xmlFile, pfxFile,
						keyPassword.getText());
				// The message from signXMLWithPFX is shown unchanged in an information dialog.
				String message = signer.signXMLWithPFX();
				JOptionPane.showMessageDialog(jFrame, message, null,
						JOptionPane.INFORMATION_MESSAGE);
			}

			if (tokenRadioButton.isSelected()) {
				
				if (tokenLibraryLocation.getText().equalsIgnoreCase("")
						|| tokenLibraryLocation.getText() == null) {
					JOptionPane.showMessageDialog(jFrame,
							"Please select token library file.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				} else if (tokenPassword.getText().equalsIgnoreCase("")
						|| tokenPassword.getText() == null) {
					JOptionPane.showMessageDialog(jFrame,
							"Please enter token password.", "Error",
							JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				} 

				File xmlFile = new File(xmlTargetFileLocation.getText());
				
				// The token signer receives the library as a path string rather than a File,
				// together with the token password.
				XMLSigner signer = new XMLSigner(xmlFile,tokenLibraryLocation.getText(), tokenPassword.getText());
				String message = signer.signXMLWithUSBToken();
				JOptionPane.showMessageDialog(jFrame, message, null,
						JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Puts the chosen directory, followed by the hash file name, into the text field.
	 */
	class BrowseDirectoryButtonListener implements ActionListener, KeyListener {

		private JTextField text;

		public BrowseDirectoryButtonListener(JTextField textField) {
			text = textField;
		}

		/**
		 * Accepts directories only and sets the field to the chooser's current directory, the
		 * chosen folder's name and filename, joined by the platform's separator. Example: choosing
		 * folder out inside /data with filename Hash_report.xml gives /data/out/Hash_report.xml. filename
		 * is taken again from the source field, so a typed source names the output as well.
		 */
		public void doIt() {
			JFileChooser c = new JFileChooser();
			try {
				c.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			}
			int rVal = c.showOpenDialog(fileChooserPanel);
			if (rVal == JFileChooser.APPROVE_OPTION) {
				filename = "Hash_".concat(new File(xmlSourceFileLocation.getText()).getName());
				text.setText(c.getCurrentDirectory().toString().concat(File.separator)
						.concat(c.getSelectedFile().getName()).concat(File.separator)
						.concat(filename));
			}

		}

		/**
		 * A click and the Enter key both run doIt.
		 */
		public void actionPerformed(ActionEvent e) {
			doIt();
		}

		// Implement the KeyListener interface
		@Override
		public void keyTyped(KeyEvent event) {/* Do Nothing */
		}

		@Override
		public void keyReleased(KeyEvent event) {

		}

		@Override
		public void keyPressed(KeyEvent event) {
			// Only Enter opens the chooser; every other key is ignored.
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			} else {
				return;
			}
		}
	}
}
