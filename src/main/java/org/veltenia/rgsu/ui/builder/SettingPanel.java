/*
 * Builds and caches a settings panel that shows the utility's version with a button that opens a
 * web link, plus two rows showing the schema-error and DQR directory paths with edit buttons.
 * getSetting first reloads the path and link values through getProperties, then creates the
 * components once and returns the same panel on later calls. Each edit button holds a
 * ChangePathButtonListener that opens a directory chooser, writes the chosen path back under its
 * property key and refreshes the matching label. The version button holds OpenURL listeners that
 * start a browser for the configured link.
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
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.common.PropertiesFileHandler;

public class SettingPanel 
{
	static Logger	logger			= Logger.getLogger(SettingPanel.class);

	JPanel topPanel = null;
	JPanel middelPanel = null;
	JPanel bottomPanel = null;
	JPanel schemaErrPanel = null;
	JPanel dqrPanel = null;
	JPanel hashPanel = null;
	JPanel digitalCerPanel = null;
	JPanel xmlPanel = null;
	JPanel settingPanel = null;
	JLabel xmlFilePath = null;
	JLabel setVersion;		// ### Version Labels
	JLabel schemaErrFilePath = null;
	JLabel dqrFilePath = null;
	JLabel hashFilePath = null;
	JLabel digitalPath = null;
	JLabel selectXMLPath = null;
	JLabel dataFilePath = null;

	JFrame jFrame = null;
	
	/**
	 * These initial values are replaced by getProperties, which getSetting runs before any label
	 * is built from them.
	 */
	String schemaErrPath = "c://";
	String dqrPath = "c://";
	String hashPath = "c://";
	String sCurrentDirectory=".";
	/**
	 * Relative path ".", so every directory chooser opens in the process's working directory.
	 */
	File fCurrentDirectory=new File(sCurrentDirectory);
	/**
	 * Used only as the parent component passed to the directory chooser dialog.
	 */
	JPanel directoryChooserPanel=new JPanel();
	String link = null;
	PropertiesFileHandler propertiesFileHandler = null;
	
	JButton verifyVersionButton = null;
	JButton schemaErrButton = null;
	JButton dqrButton = null;
	JButton hashButton = null;
	
	/**
	 * Properties are reread on every call, but the components, listeners and stored jFrame come
	 * from the first call only, so later calls return the same panel with the labels and link
	 * captured at that time.
	 */
	public JPanel getSetting(JFrame jFrame) {
		URL versionValidity = null;
		URL changeDefault = null;
		
		// The context class loader resolves the button images as classpath resources under
		// images/.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		
		// Must run before the build below so the path labels, tooltips and link start from the
		// settings file.
		getProperties();
		
		if (settingPanel == null) {
			this.jFrame = jFrame;
			settingPanel = new JPanel();
			// A null layout means absolute positioning, so every child below needs setLocation and
			// setSize or it gets no visible area.
			settingPanel.setLayout(null);

			topPanel = new JPanel();
			topPanel.setLayout(null);
			
			bottomPanel = new JPanel();
			bottomPanel.setLayout(null);

			schemaErrPanel = new JPanel();
			schemaErrPanel.setLayout(null);

			dqrPanel = new JPanel();
			dqrPanel.setLayout(null);

			hashPanel = new JPanel();
			hashPanel.setLayout(null);

			// Version Panel
			JLabel label1 = new JLabel(
					"Version of Validation Utility                      : ");
			label1.setFont(new Font("Calibri (Body)", Font.PLAIN, 15));
			label1.setLocation(5, 10);
			label1.setSize(300, 30);

			//!!!!version label
			JLabel setVersion = new JLabel("2.9.0");
			setVersion.setFont(new Font("Calibri (Body)", Font.PLAIN, 15));
			setVersion.setLocation(271, 10);
			setVersion.setSize(50, 30);
			

			versionValidity  = cl.getResource("images/btn_vertify.gif");
			verifyVersionButton = new JButton(new ImageIcon (versionValidity));
			verifyVersionButton.setActionCommand("version");
			verifyVersionButton.setLocation(500, 10);
			verifyVersionButton.setSize(130, 27);
			
			topPanel.add(label1);
			topPanel.add(setVersion);
			topPanel.add(verifyVersionButton);
			topPanel.setLocation(30, 30);
			topPanel.setSize(700, 40);
			topPanel.setBackground(Color.white);
	        
	        // Swaps the border between red and gray so keyboard focus on the image button is
	        // visible; the edit buttons repeat this pattern.
	        verifyVersionButton.addFocusListener(                            
			        new FocusListener() {
			                  public void focusLost( FocusEvent e ) {                    
			                	  verifyVersionButton.setBorder(new LineBorder(Color.GRAY));     
			                 	          
			                  }

							public void focusGained( FocusEvent e ) {
			                	  verifyVersionButton.setBorder(new LineBorder(Color.RED));     
			                 	          
			                  }
			          });
	        
	        // Two separate OpenURL instances get the link as read at build time, one answering
	        // Enter and one answering a click.
	        verifyVersionButton.addKeyListener(new OpenURL(link));
	        verifyVersionButton.addActionListener(new OpenURL(link));

			JLabel label4 = new JLabel("Default path for schema error directory : ");
			label4.setFont(new Font("Calibri (Body)", Font.PLAIN, 15));
			label4.setLocation(5, 10);
			label4.setSize(300, 30);

			//!!!!schemaErrFilePath label
			schemaErrFilePath = new JLabel(schemaErrPath);
			schemaErrFilePath.setFont(new Font("Calibri (Body)", Font.PLAIN, 13));
			
			// With both scrollbars disabled, a path longer than the 190-pixel viewport is clipped
			// rather than scrolled.
			JScrollPane schemaErrScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The same listener object, given the path label, is registered on the viewport for
			// mouse, mouse-motion and hierarchy events.
			DragMoverListener se = new DragMoverListener(schemaErrFilePath);
			JViewport sv = schemaErrScroll.getViewport();
			sv.add(schemaErrFilePath);
			sv.addMouseMotionListener(se);
			sv.addMouseListener(se);
			sv.addHierarchyListener(se);
			sv.setBackground(Color.white);
			// The tooltip carries the full path; choosing a new directory updates it with the label.
			sv.setToolTipText(schemaErrPath);
			schemaErrScroll.setLocation(270, 10);
			schemaErrScroll.setSize(190, 30);
			schemaErrScroll.setBorder(new LineBorder(Color.white));

			// The edit image URL is loaded once here and reused for the DQR button.
			changeDefault = cl.getResource("images/btn_edit.gif");
			schemaErrButton = new JButton(new ImageIcon (changeDefault));
			schemaErrButton.setActionCommand("version");
	        schemaErrButton.setLocation(500, 10);
	        schemaErrButton.setSize(61, 26);
			
	        schemaErrButton.addFocusListener(                            
			        new FocusListener() {
			                  public void focusLost( FocusEvent e ) {                    
			                	  schemaErrButton.setBorder(new LineBorder(Color.GRAY));     
			                 	          
			                  }

							public void focusGained( FocusEvent e ) {
			                	  schemaErrButton.setBorder(new LineBorder(Color.RED));     
			                 	          
			                  }
			          });
	        
	        // The key tells the listener which property to write and which label to refresh after
	        // a directory is chosen.
	        schemaErrButton.addKeyListener(new ChangePathButtonListener(schemaErrPath,"default_schema_error_path"));
	        schemaErrButton.addActionListener(new ChangePathButtonListener(schemaErrPath,"default_schema_error_path"));


	        schemaErrPanel.add(label4);
	        schemaErrPanel.add(schemaErrScroll);
	        schemaErrPanel.add(schemaErrButton);
	        // Rows sit at y 30, 100 and 170 inside the settings panel, leaving gaps between the
	        // 40- and 45-pixel-high rows.
	        schemaErrPanel.setLocation(30,100);
	        schemaErrPanel.setSize(700,45);
	        schemaErrPanel.setBackground(Color.white);

			JLabel label5 = new JLabel("Default path for dqr directory                  : ");
			label5.setFont(new Font("Calibri (Body)", Font.PLAIN, 15));
			label5.setLocation(5, 10);
			label5.setSize(300, 30);

			//!!!!dqrFilePath label
			dqrFilePath = new JLabel(dqrPath);
			dqrFilePath.setFont(new Font("Calibri (Body)", Font.PLAIN, 13));
			
			JScrollPane dqrScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			DragMoverListener dqr = new DragMoverListener(dqrFilePath);
			JViewport dqrView = dqrScroll.getViewport();
			dqrView.add(dqrFilePath);
			dqrView.addMouseMotionListener(dqr);
			dqrView.addMouseListener(dqr);
			dqrView.addHierarchyListener(dqr);
			dqrView.setBackground(Color.white);
			dqrView.setToolTipText(dqrPath);
			dqrScroll.setLocation(270, 10);
			dqrScroll.setSize(190, 30);
			dqrScroll.setBorder(new LineBorder(Color.white));

			dqrButton = new JButton(new ImageIcon (changeDefault));
			dqrButton.setActionCommand("version");
	        dqrButton.setLocation(500, 10);
	        dqrButton.setSize(61, 26);
			
	        dqrButton.addFocusListener(                            
			        new FocusListener() {
			                  public void focusLost( FocusEvent e ) {                    
			                	  dqrButton.setBorder(new LineBorder(Color.GRAY));     
			                 	          
			                  }

							public void focusGained( FocusEvent e ) {
			                	  dqrButton.setBorder(new LineBorder(Color.RED));     
			                 	          
			                  }
			          });
	        
	        // Same listener pattern as the schema-error button, but bound to the DQR key and
	        // label.
	        dqrButton.addKeyListener(new ChangePathButtonListener(dqrPath,"default_dqr_file_path"));
	        dqrButton.addActionListener(new ChangePathButtonListener(dqrPath,"default_dqr_file_path"));


	        dqrPanel.add(label5);
	        dqrPanel.add(dqrScroll);
	        dqrPanel.add(dqrButton);
	        dqrPanel.setLocation(30,170);
	        dqrPanel.setSize(700,45);
	        dqrPanel.setBackground(Color.white);

			settingPanel.add(topPanel);
			settingPanel.add(bottomPanel);
			settingPanel.add(schemaErrPanel);
			settingPanel.add(dqrPanel);
			settingPanel.setBackground(Color.white);
		}

		return settingPanel;
	}
	
	
	/**
	 * Opens a URL in a browser when its button is clicked or receives Enter.
	 */
	public class OpenURL implements ActionListener,KeyListener {
		String url = "";
		/**
		 * Read once per instance and used to choose between the Windows launcher and the browser
		 * probe.
		 */
		String osName = System.getProperty("os.name");	// Getting the O/S Name
		
		OpenURL(String url){
			this.url = url;
			
		}
	    public void doIt(){
	    	try {
				// On Windows the URL is passed to rundll32's FileProtocolHandler, which opens it
				// with the system default handler.
				if (osName.startsWith("Windows")){
				
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+this.url);
				
				} else {
					// Probes the browser names in order with `which`; exit status 0 means found,
					// and the loop stops at the first hit because browser is no longer null. If
					// firefox is absent but opera exists, count 0 fails, count 1 sets "opera" and
					// the loop ends.
					String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
					String browser = null;
					for (int count = 0; count < browsers.length && browser == null; count++)
						if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0)
							browser = browsers[count];
						// Passing an argument array starts the browser directly, with the URL as a
						// single argument.
						Runtime.getRuntime().exec(new String[] {browser, url});
				}
				
	    	}catch(IndexOutOfBoundsException e) {
	    		logger.error(e.getMessage());
	    	
	    	}catch (Exception e) {
				JOptionPane.showMessageDialog(null,
						"Error in opening browser" + ":\n" + e.getLocalizedMessage());
			
	    	}
	      
	    }
	    
	    @Override
		public void actionPerformed(ActionEvent e) {
		    doIt();
			
		}
	    
	    @Override
		public void keyTyped(KeyEvent arg) {	
		}
		
		@Override
		public void keyReleased(KeyEvent arg) {	
		}
		
		@Override
		public void keyPressed(KeyEvent arg) {	
			// Enter on the focused button behaves like a click.
			if(arg.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
		}
	    
	}
	
	
	/**
	 * Lets the user pick a directory, stores it in the settings under one key and shows it in the
	 * label tied to that key.
	 */
	public class ChangePathButtonListener 
	implements ActionListener , KeyListener {
		String key = null;
		/**
		 * Starts as the path given to the constructor and is overwritten with the absolute path of
		 * each approved selection.
		 */
		String path = null;
		private boolean waitCursorIsShowing;
		private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

		ChangePathButtonListener(String file, String key) {
			path = file;
			this.key = key;
		
		}

		public void doIt() {
			// The wait cursor stays on the frame while the modal chooser is open.
			waitCursorIsShowing = true;
			jFrame.setCursor(waitCursor);
			// This static setting affects dialogs created from here on, including the chooser
			// below.
			JDialog.setDefaultLookAndFeelDecorated(true);
		    final JFileChooser fc = new JFileChooser();
		    fc.setCurrentDirectory(fCurrentDirectory);
		    
		    try {
		    	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    	
		    }
		    catch(Exception e) {
		    	logger.error(e.getMessage());
		    
		    }

		    // Blocks until the dialog closes; returnVal tells approval apart from cancel or error.
		    int returnVal = fc.showOpenDialog(directoryChooserPanel);
		    try {
			    // Only an approved selection writes the property or changes a label; cancelling
			    // leaves both as they were.
			    if (returnVal == JFileChooser.APPROVE_OPTION)
				{
				    path  = fc.getSelectedFile().getAbsolutePath(); 
					// The property is written before the label changes, so if writing throws, the
					// catch below logs and shows it and the label keeps its old text. The settings file is
					// loaded first, because the handler's table holds whatever file was read last.
					new PropertiesFileHandler("properties/Settings.properties");
					PropertiesFileHandler.writeProperty(key,path);
					
					// Keys are compared ignoring case; a key that matches none of these branches
					// still gets its property written, but no label changes.
					if(key.equalsIgnoreCase("default_xml_directory_path")){
					    xmlFilePath.setText(path);
					
					}else if(key.equalsIgnoreCase("default_data_file_path")){
					    dataFilePath.setText(path);
					
					}else if(key.equalsIgnoreCase("default_schema_error_path")) {
				    	schemaErrFilePath.setText(path);
				    	((JComponent) schemaErrFilePath.getParent()).setToolTipText(path);
	
				    	logger.info("Path of Schema Error File Directory changed");
				    	logger.debug("Schema Error Directory Path set in Settings: " + schemaErrFilePath.getText());

				    }else if(key.equalsIgnoreCase("default_dqr_file_path")) {
				    	dqrFilePath.setText(path);
				    	((JComponent) dqrFilePath.getParent()).setToolTipText(path);

				    	logger.info("Path of DQR Error File Directory changed");
				    	logger.debug("DQR Error Directory Path set in Settings: " + dqrFilePath.getText());

				    }else if(key.equalsIgnoreCase("default_digital_certificate_path")) {
					    digitalPath.setText(path);
				
					
					}else if(key.equalsIgnoreCase("default_xml_file_path")) {
					    selectXMLPath.setText(path);
					
					}
					
				}
			    // Reached after both approve and cancel, restoring the normal cursor.
			    waitCursorIsShowing = false;
			    jFrame.setCursor(defaultCursor);
			    
				}catch(NullPointerException npe){
					logger.error(npe.getMessage());
				}
			    catch(Exception e) {
			    	logger.error(e.getMessage());
			    	waitCursorIsShowing = false;
			    	jFrame.setCursor(defaultCursor);
			    	JOptionPane.showMessageDialog(jFrame, "Setting not saved: " + e.getLocalizedMessage(),
			    			"Error", JOptionPane.ERROR_MESSAGE);
			    }		
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			doIt();		
		}

		@Override
		public void keyTyped(KeyEvent arg) {
		
		}

		@Override
		public void keyReleased(KeyEvent arg) {
			
		}

		@Override
		public void keyPressed(KeyEvent arg) {
			
			// Enter triggers the same chooser as a click.
			if(arg.getKeyCode() == KeyEvent.VK_ENTER) {
				doIt();
			}
			
		}
		
	}

	/**
	 * Constructs handlers for the alert-message and settings files without keeping the instances,
	 * then reads the two directory paths and the version link through the static readValue.
	 */
	private void getProperties()
	{
		new PropertiesFileHandler(
				"properties/Alert_messages.properties");
		new PropertiesFileHandler("properties/Settings.properties");
		schemaErrPath=PropertiesFileHandler.readValue("default_schema_error_path");
		dqrPath = PropertiesFileHandler.readValue("default_dqr_file_path");
		link = PropertiesFileHandler.readValue("link_verify_version");
	}
}
